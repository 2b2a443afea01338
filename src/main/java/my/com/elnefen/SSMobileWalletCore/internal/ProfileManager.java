/*
 * Sends a profile update carrying a wallet id and profile barcode data through the
 * ServiceTypeProcessDetachQR service, and on success removes the profile for the returned wallet
 * id from local caches. updateProfile builds an UpdateProfileModelDAO and launches it through
 * ServiceLauncher with a string hook and a result listener. The listener maps the response's
 * wallet account type and wallet id into SDK value objects. It then deletes the matching
 * SSUserProfileVO from SessionManager and, through removeUserProfileByWalletId, the matching
 * UserProfileDAO from SdkConfigHolder. The class is a lazily created singleton, so context and
 * lastError are shared across calls.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class ProfileManager extends BaseServiceHelper {
    private static volatile ProfileManager instance;

    /**
     * Only the profile barcode data and the wallet id are sent, and the request's user profile and
     * its settings must be non-null. The returned value holds just the wallet account type,
     * converted from its id by fromId, and the wallet id.
     */
    public void updateProfile(final Context context,
                              @NonNull final SSUpdateProfileModelVO ssUpdateProfileModel,
                              @NonNull final ServiceCallback callback) {
        this.context = context;

        final UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();
        final ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        final UserProfileDAO userProfileDAO = new UserProfileDAO();

        profileSettingsDAO.setProfileBarcodeData(ssUpdateProfileModel.getUserProfile().getProfileSettings().getProfileBarcodeData());

        userProfileDAO.setProfileSettings(profileSettingsDAO);

        updateProfileModelDAO.setUserProfile(userProfileDAO);
        updateProfileModelDAO.setWalletId(ssUpdateProfileModel.getWalletId());

        ServiceLauncher.startServiceWithCallbacks(context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeProcessDetachQR,
                updateProfileModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                        onResult(serviceType, object);

                        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) object;
                        SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
                        SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO();
                        SSUserProfileVO userProfileVO = new SSUserProfileVO();

                        profileSettingsVO.setWalletAccountType(SSMobileWalletCoreEnumType.WalletAccountType.fromId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletAccountTypeId()));
                        profileSettingsVO.setWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());

                        userProfileVO.setProfileSettings(profileSettingsVO);

                        updateProfileModelVO.setUserProfile(userProfileVO);

                        // Iterates a copy of the session list so the removal inside the loop does
                        // not affect the iteration. Wallet ids match ignoring case, and only the
                        // first match is removed. The SdkConfigHolder list is cleaned only when a
                        // session profile matched; with no match it is left as it is.
                        List<SSUserProfileVO> userProfileVOList = new ArrayList<>(SessionManager.getInstance().getUserProfileList());
                        for (SSUserProfileVO userProfile : userProfileVOList) {
                            if (userProfile.getProfileSettings().getWalletId().equalsIgnoreCase(profileSettingsVO.getWalletId())) {
                                SessionManager.getInstance().getUserProfileList().remove(userProfile);
                                // Passes the response's wallet id, the same value compared above.
                                removeUserProfileByWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());
                                break;
                            }
                        }

                        onResultOnMainThread(serviceType, updateProfileModelVO, callback);
                    }

                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        // handleError's result is kept in the shared lastError field and forwarded
                        // to notifyError with the caller's callback.
                        lastError = handleError(serviceType, error, callback);

                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {

                            notifyError(serviceType, lastError, callback);
                        } else {
                            notifyError(serviceType, lastError, callback);
                        }
                    }
                });
    }

    /**
     * Removes the first supplementary wallet entry whose wallet id equals walletId ignoring case,
     * and skips a null list. The loop removes from the list it is iterating, and the break right
     * after the removal ends the loop before the iterator advances again. An SSError raised while
     * reading the holder is caught, and the method returns with the list unchanged.
     */
    public void removeUserProfileByWalletId(final String walletId) {
        try {
            final SdkConfigHolder sdkConfigHolder = SdkConfigHolder.getInstance();
            if (sdkConfigHolder.getSupplementaryWalletCardList() != null) {
                for (final UserProfileDAO userProfileDAO : sdkConfigHolder.getSupplementaryWalletCardList()) {
                    if (userProfileDAO.getProfileSettings().getWalletId().equalsIgnoreCase(walletId)) {
                        sdkConfigHolder.getSupplementaryWalletCardList().remove(userProfileDAO);
                        break;
                    }
                }
            }
        } catch (SSError ssError) {

        }
    }

    public ProfileManager() {
        // Throws AssertionError if an instance already exists, so only the first construction
        // succeeds.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static ProfileManager getInstance() {
        // The lock is taken only while the field is still null, and the inner check keeps racing
        // threads from creating two instances.
        if (instance == null) {
            synchronized (ProfileManager.class) {
                if (instance == null) {
                    instance = new ProfileManager();
                }
            }
        }
        return instance;
    }
}
