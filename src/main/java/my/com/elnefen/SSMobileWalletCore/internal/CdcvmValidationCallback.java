/*
 * Handles success, completion and errors of the PIN screen reached from the fingerprint validation
 * dialog, repeating the PIN-validation success path of CdcvmModuleHelper. It reaches the helper,
 * transaction type and caller listener through dialogListener.authListener and writes the helper's
 * private state only through its package accessors. Success clears a blocked state, stamps the
 * validation time and type that isCdcvmValid checks, adjusts the session apiType and reports
 * cdcvmValidated.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.util.Calendar;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO;

/**
 * Callback of the CDCVM PIN verification opened from the fingerprint validation dialog.
 */
class CdcvmValidationCallback implements OtpViewCallback {
    private final FingerprintDialogListener dialogListener;

    CdcvmValidationCallback(FingerprintDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void showCdcvmView(WalletSdkEnum.CDCVMViewType viewType) {
        // Fields are read at callback time, not copied in the constructor, so they reflect the
        // auth listener as it is when the PIN screen reports.
        CdcvmAuthListener authListener = dialogListener.authListener;
        CdcvmModuleHelper helper = authListener.moduleHelper;

        CdcvmModuleHelper.callMarkPinConfigured(helper);

        // Time and type are stored together. After this, isCdcvmValid passes for this type for
        // five minutes.
        CdcvmModuleHelper.setValidationTimeMillis(helper, Calendar.getInstance().getTimeInMillis());
        CdcvmModuleHelper.setTransactionType(helper, authListener.transactionType);

        if (authListener.transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending ||
                authListener.transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
            // Leaving apiType unchanged.
        } else {
            SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
        }

        // Must follow the block above so that ViewTopUp ends with the top-up check apiType.
        if (authListener.transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewTopUp) {
            SessionManager.getInstance().setApiType(WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck);
        }

        SSCdcvmVO sdkResponse = new SSCdcvmVO();
        sdkResponse.setCdcvmValidated(true);
        authListener.listener.onResponseCompleted(sdkResponse);
    }

    @Override
    public void onComplete() {
        dialogListener.authListener.listener.onCancelledCdcvm();
    }

    @Override
    public void onCancel() { /* Not used */ }

    @Override
    public void onError(SSError e) {
        CdcvmAuthListener authListener = dialogListener.authListener;
        // notifyError delivers the error to the caller's listener on the UI thread.
        CdcvmModuleHelper.callNotifyError(authListener.moduleHelper, e, authListener.listener);
    }
}
