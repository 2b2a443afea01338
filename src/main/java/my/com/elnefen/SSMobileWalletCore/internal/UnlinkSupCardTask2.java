/*
 * Validates a supplementary-card request on a worker thread and, if it passes, hands it to
 * SupplementCardManager.linkSupplementCard with a RefreshSupCardCallback built on this task. Which
 * fields are required depends on whether the profile settings carry a wallet id. Missing fields
 * are joined into one input-validation error sent through WalletSdkImpl to the listener, and then
 * no link request is made.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Task that validates the input and links a supplementary card: linkSupCard runs it through
 * CardMaintenanceModuleHelper.performRefreshSupCard. Unlinking is UnlinkSupCardTask.
 */
class UnlinkSupCardTask2 implements Runnable {

    /**
     * The four values are stored in package-visible final fields, so the RefreshSupCardCallback
     * given this task can read them.
     */
    UnlinkSupCardTask2(CardMaintenanceModuleHelper owner,SSUpdateProfileModelVO vo, SSWalletSdkListener listener, Context context) {
        this.owner = owner;
        this.vo = vo;
        this.listener = listener;
        this.context = context;


    }


    @Override
    public void run() {
        if(SdkRuntime.getLogger() != null
                && SdkRuntime.getLogger().isDebugEnabled()){
            SdkRuntime.getLogger().info("CardMaintenanceModuleHelper :: ===== performUnlinkSupCard =====");
        }

        // Collect the names of all missing fields
        String invalidValue="";
        // Without a wallet id, the supplementary QR, identification number and full name are all
        // required; each missing one adds its label followed by ", ".
        if(StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getWalletId())){
            if(StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getSupplementQR())){
                invalidValue+="supplementQR, ";
            }
            if(StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getIdentificationNo())){
                invalidValue+="supplement identification No., ";
            }
            if(StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getFullName())){
                invalidValue+="supplement full name, ";
            }
        } else {
            // With a wallet id set, the supplementary card's serial number is required.
            if(StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getWalletId())){
                invalidValue += "ProfileSetting.walletId, ";
            }
            if(StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo())){
                invalidValue += "SupCardSerialNo, ";
            }
        }






        if(!StringFormatUtil.isEmptyString(invalidValue)){
            // Cuts the trailing ", ": "supplementQR, supplement full name, " becomes
            // "SSUpdateProfileModelVO :: supplementQR, supplement full name".
            invalidValue = "SSUpdateProfileModelVO :: "+ invalidValue.substring(0, invalidValue.length()-2);
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, invalidValue), listener);
            // Returning here means no link request is made after a validation error.
            return;
        }


        SupplementCardManager.getInstance().linkSupplementCard(context,vo,new RefreshSupCardCallback(this));


    }


    final CardMaintenanceModuleHelper owner;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;
}
