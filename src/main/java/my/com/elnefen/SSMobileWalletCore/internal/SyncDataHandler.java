/*
 * Runs the account sync-data service and turns its result into SDK value objects, as a singleton
 * on top of BaseServiceHelper. performSync starts the service through ServiceLauncher, giving it a
 * string callback that routes request payloads to dispatchString and a listener for the outcome.
 * On success the DAO is copied into an SSSyncDataModelVO with banners, news, landing URL and a
 * profile carrying eKYC fields, the stored user profile is updated with the same eKYC values, and
 * the VO is delivered on the main thread. On error the handled error is kept in the inherited
 * lastError field and passed to notifyError.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.EKYCStatus;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.NewsDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.SyncDataModelDAO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

import org.junit.Assert;

public class SyncDataHandler extends BaseServiceHelper {

    // Singleton pattern implementation:
    private static volatile SyncDataHandler instance;


    /**
     * Asserts that no instance exists yet; callers go through getInstance.
     */
    public SyncDataHandler() {
        // Checking the singleton pattern:
        Assert.assertTrue("Duplication of singleton instance", (instance == null));
    }

    //=== UM Sync Data Session Handling: ------------------------------------------------------------------------------------

    // UM Sync Data Service:
    public void performSync(final Context context, @NonNull SSSyncDataModelVO syncDataModelVO, final ServiceCallback callback) {
        // Stores the context in an inherited field, so a later performSync call overwrites it.
        this.context = context;

        ServiceLauncher.startServiceWithCallbacks(context, ServiceType.ServiceTypeUamSyncData, new SyncDataModelDAO(),
                new ServiceStringCallback() {
                    @Override
                    public String process(ServiceType serviceType, String path, String payload) {
                        // Each outgoing request is handed to dispatchString with the caller's
                        // callback, and its string is returned to the launcher.
                        return SyncDataHandler.this.dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener() {

                    @Override
                    public void onServiceError(ServiceType serviceType, SSError exception) {
                        // The result of handleError is kept in the shared lastError field before
                        // it is reported.
                        lastError = SyncDataHandler.this.handleError(serviceType, exception, callback);

                        // Both branches do nothing, so every error type goes on to notifyError.
                        switch (lastError.getType()) {
                            case SSErrorTypeBusiness:
                                // Do nothing!
                                break;

                            default:
                                // Do nothing
                                break;
                        }
                        SyncDataHandler.this.notifyError(serviceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType serviceType, Object result) {
                        // The base class gets the raw DAO result before any conversion.
                        SyncDataHandler.this.onResult(serviceType, result);

                        // The service result is cast directly, so it must be a SyncDataModelDAO.
                        SyncDataModelDAO userModelDao_ = (SyncDataModelDAO) result;
                        SSSyncDataModelVO syncDataModelVO = new SSSyncDataModelVO();

                        // A null or empty DAO list leaves the VO list unset rather than empty.
                        // Banner items also copy the action button, which news items below do not.
                        if (userModelDao_.getBannerList() != null && !userModelDao_.getBannerList().isEmpty()){
                            syncDataModelVO.setBannerList(new ArrayList<SSNewsDetailVO>());
                            for (NewsDetailDAO newsDetailDAO: userModelDao_.getBannerList()){
                                SSNewsDetailVO i = new SSNewsDetailVO();
                                i.setNewsId(newsDetailDAO.getNewsId());
                                i.setNewsTitle(newsDetailDAO.getNewsTitle());
                                i.setNewsActionBtn(newsDetailDAO.getNewsActionBtn());
                                i.setNewsImageUrl(newsDetailDAO.getNewsImageUrl());
                                i.setNewsRoutingUrl(newsDetailDAO.getNewsRoutingUrl());
                                syncDataModelVO.getBannerList().add(i);
                            }
                        }

                        if (userModelDao_.getNewsDetailList() != null && !userModelDao_.getNewsDetailList().isEmpty()){
                            syncDataModelVO.setNewsDetailList(new ArrayList<SSNewsDetailVO>());
                            for (NewsDetailDAO newsDetailDAO: userModelDao_.getNewsDetailList()){
                                SSNewsDetailVO i = new SSNewsDetailVO();
                                i.setNewsId(newsDetailDAO.getNewsId());
                                i.setNewsTitle(newsDetailDAO.getNewsTitle());
                                i.setNewsImageUrl(newsDetailDAO.getNewsImageUrl());
                                i.setNewsRoutingUrl(newsDetailDAO.getNewsRoutingUrl());
                                syncDataModelVO.getNewsDetailList().add(i);
                            }
                        }

                        // The landing URL is copied even when both lists are absent.
                        syncDataModelVO.setNewsLandingUrl(userModelDao_.getNewsLandingUrl());

                        // The eKYC status is rebuilt from its id through EKYCStatus.fromId, and
                        // the retry counter is copied as is.
                        SSUserProfileVO userProfile = new SSUserProfileVO(userModelDao_.getUserProfile());

                        userProfile.seteKYCStatus(EKYCStatus.fromId(userModelDao_.getUserProfile().geteKYCStatusId()));
                        userProfile.seteKYCRetryCounter(userModelDao_.getUserProfile().geteKYCRetryCounter());
                        syncDataModelVO.setUserProfile(userProfile);

                        // Update the stored user profile with the synced eKYC data:
                        try {
                            // The locally stored profile gets the synced eKYC status and retry
                            // counter; an SSError while reading or saving is swallowed, so the
                            // result is still delivered.
                            UserProfileDAO storedProfile = SdkConfigHolder.getInstance().getUserProfile();
                            storedProfile.seteKYCStatusId(userModelDao_.getUserProfile().geteKYCStatusId());
                            storedProfile.seteKYCRetryCounter(userModelDao_.getUserProfile().geteKYCRetryCounter());
                            saveUserProfile(storedProfile);

                        } catch (SSError e) {
                            // Do nothing
                        }

                        // Delivery happens after the local profile update has been attempted.
                        SyncDataHandler.this.onResultOnMainThread(serviceType, syncDataModelVO, callback);
                    }
                }
        );
    }

    /**
     * Writes the profile to the config holder, then clears the SessionManager copy so it does not
     * keep the previous profile.
     */
    private void saveUserProfile(UserProfileDAO user_) throws SSError {
        SdkConfigHolder.getInstance().setUserProfile(user_);
        SessionManager.getInstance().clearUserProfile();
    }

    //----------------------------------------------------------------------------------------------
    // Singleton method accessor:
    public static SyncDataHandler getInstance() {
        // Double-checked locking on a volatile field, so concurrent first calls build only one
        // instance.
        if (instance == null) {
            synchronized (SyncDataHandler.class) {
                if (instance == null) {
                    instance = new SyncDataHandler();
                }
            }
        }

        return instance;
    }


}
