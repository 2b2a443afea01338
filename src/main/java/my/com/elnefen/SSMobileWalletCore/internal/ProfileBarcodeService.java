/*
 * Fetches the profile barcode for a wallet and returns it to a ServiceCallback as an
 * update-profile model. requestProfileBarcode stores the context, sends a DAO carrying only the
 * wallet id through ServiceLauncher, and forwards string lookups to the caller. Failures go
 * through handleError and then notifyError. On success, the wallet id, account type and barcode
 * data are copied out of the returned DAO into fresh VOs and handed over via onResultOnMainThread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class ProfileBarcodeService extends BaseServiceHelper {

    /**
     * Kept separate from BaseServiceHelper's instance field, so the two getters return different
     * objects.
     */
    private static volatile ProfileBarcodeService instance25  = null;

    /**
     * Thread safe singleton pattern double-checked locking
     *
     * @return instance of 'ProfileBarcodeService':
     */
    public static ProfileBarcodeService getProfileSettingsInstance() {
        if (instance25 == null) {
            synchronized (ProfileBarcodeService.class) {
                if  (instance25 == null)
                    instance25 = new ProfileBarcodeService();
            }
        }
        return instance25;
    }

    /**
     * The JUnit assertion throws an AssertionError if an instance already exists, so any
     * construction after the singleton is created fails.
     */
    public ProfileBarcodeService() {
        Assert.assertTrue("Duplication of singleton instance", instance25 == null);
    }

    public void requestProfileBarcode(Context context, @NonNull SSUpdateProfileModelVO dataVO, final ServiceCallback callback) {

        // Must be set before any error path runs, because handleError reads strings from this
        // context.
        this.context = context;

        final SSMobileWalletCoreEnumType.ServiceType type = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetProfileBarcode;
        final UpdateProfileModelDAO daoObj = new UpdateProfileModelDAO();

        // Only the wallet id is copied from the input model into the request.
        daoObj.setWalletId(dataVO.getWalletId());

        ServiceLauncher.startServiceWithCallbacks(context, type, daoObj, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
                return dispatchString(type, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
                // handleError may open an alert; in that case the notifyError call below only
                // clears busy, and onError waits until the alert is dismissed.
                lastError = handleError(type, error, callback);
                SSErrorType errorType = lastError.getType();
                if (errorType == SSErrorType.SSErrorTypeBusiness) {

                }
                notifyError(type, lastError, callback);
            }

            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
                // Base hook, which does nothing unless overridden.
                onResult(type, result);

                // Expects the result to be an UpdateProfileModelDAO whose user profile and profile
                // settings are set; the cast and the getter chain depend on it.
                UpdateProfileModelDAO daoObject = (UpdateProfileModelDAO) result;

                SSUpdateProfileModelVO modelVO = new SSUpdateProfileModelVO();
                SSUserProfileVO userProfileVO = new SSUserProfileVO();
                SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO();

                profileSettingsVO.setWalletId(daoObject.getUserProfile().getProfileSettings().getWalletId());
                // The numeric account type id is turned into the enum through fromId.
                profileSettingsVO.setWalletAccountType(SSMobileWalletCoreEnumType.WalletAccountType.fromId(daoObject.getUserProfile().getProfileSettings().getWalletAccountTypeId()));
                profileSettingsVO.setProfileBarcodeData(daoObject.getUserProfile().getProfileSettings().getProfileBarcodeData());

                userProfileVO.setProfileSettings(profileSettingsVO);
                modelVO.setUserProfile(userProfileVO);

                // Only the profile settings are filled in; the other parts of the returned model
                // stay at their defaults.
                onResultOnMainThread(type, modelVO, callback);
            }
        });
    }
}
