package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Task that validates the wallet id and requests the profile barcode.
 */
class UpdateProfileTask implements Runnable {

    UpdateProfileTask(WalletProfileHelper owner, SSUpdateProfileModelVO inputVo, SSWalletSdkListener listener, Context context) {
        this.owner = owner;
        this.vo = inputVo;
        this.listener = listener;
        this.context=context;
    }


    @Override
    public void run() {
        if(SdkRuntime.getLogger() != null
                && SdkRuntime.getLogger().isDebugEnabled()){
            SdkRuntime.getLogger().info("WalletProfileModuleHelper :: ===== performGetProfileBarcode =====");
        }

        String invalidValue="";
        // The wallet id is the only required field. Empty or missing means the task stops with
        // error "80001".
        if(StringFormatUtil.isEmptyString(vo.getWalletId())){
            invalidValue+="Wallet Id, ";
        }

        if(!StringFormatUtil.isEmptyString(invalidValue)){
            // Drops the trailing ", " added after the last field name, leaving
            // "SSUpdateProfileModelVO :: Wallet Id".
            invalidValue = "SSUpdateProfileModelVO :: "+ invalidValue.substring(0, invalidValue.length()-2);
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, invalidValue), listener);
            return;
        }


        // Runs on the helper's single worker thread. The callback delivers the result back through
        // the owning helper.
        ProfileBarcodeService.getProfileSettingsInstance().requestProfileBarcode( context, vo, new ProfileUpdateCallback(this));


    }


    final WalletProfileHelper owner;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;
}
