/*
 * Handles the outcome of the fingerprint popup in a CDCVM check. A success stamps the helper with
 * the validation time and transaction type, adjusts the session API type and reports a validated
 * result to the listener. Otherwise the completion path shows a key-invalidated alert, maps a
 * crypto error or falls back to PIN verification. The fields are read by FingerprintDialogListener
 * and CdcvmVerifyListener, which receive this object and finish the flow the same way.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.util.Calendar;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;

class CdcvmAuthListener implements FingerprintDialogFragment.FingerprintPopupListener {
  /**
   * Called on successful finger validation
   */
  @Override
  public void onSuccess(FingerprintDialogFragment.FingerprintPopupType fingerprintPopupType) {
    CdcvmModuleHelper.callMarkPinConfigured(moduleHelper);

    final CdcvmModuleHelper helper = moduleHelper;
    // Validation time is the current wall-clock time in epoch milliseconds.
    CdcvmModuleHelper.setValidationTimeMillis(helper, Calendar.getInstance().getTimeInMillis());
    CdcvmModuleHelper.setTransactionType(helper, transactionType);

    // Spending and withdrawal keep the session API type they already have; every other type resets
    // it from WalletSdkImpl.
    if (transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending &&
        transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
      // Reset the api type if cdcvm is not displayed for spending and withdrawal
      SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
    }

    // Must run after the reset above. View top-up also passes that check, so it is reset first and
    // then overwritten, leaving PerformTopUpCheck.
    if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewTopUp) {
      // Set the API type for view topup
      SessionManager.getInstance().setApiType(WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck);
    }

    final SSCdcvmVO cdcvmVo = new SSCdcvmVO();
    cdcvmVo.setCdcvmValidated(true);

    // Reported last, after the helper and session have been updated.
    listener.onResponseCompleted(cdcvmVo);
  }

  /**
   * Called if the user cancels the action
   */
  @Override
  public void onCancel() {
    listener.onCancelledCdcvm();
  }

  /**
   * Called when handling has completed
   */
  @Override
  public void onComplete(FingerprintDialogFragment.FingerprintPopupType fingerprintPopupType, boolean keyInvalidated, SSError cryptoError) {
    // In this order, an invalidated key takes precedence over a crypto error; with neither, PIN
    // verification is opened.
    if (keyInvalidated) {
      // Both alert buttons go to FingerprintDialogListener, which either disables fingerprint or
      // falls back to PIN.
      AlertDialogManager.show(
          activity,
          new FingerprintDialogListener(this),
          AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
          0,
          SdkRuntime.getContext().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE),
          SdkRuntime.getContext().getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_CDCVM),
          SdkRuntime.getContext().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK),
          SdkRuntime.getContext().getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_BTN_DISABLE));
    } else if (cryptoError != null) {
      // Only code 9959, compared ignoring case, also turns fingerprint off; getCode must not
      // return null here or this call throws.
      if (cryptoError.getCode()
          .equalsIgnoreCase("9959")) {
        // Disable the fingerprint setting
        try {
          SdkConfigHolder.getInstance().setFingerPrintEnabled(false);
        } catch (SSError sdkError) {

        }
      }

      // Delegate the handling to a helper method
      CdcvmModuleHelper.callMapFingerprintError(moduleHelper, cryptoError, listener, false);
    } else {
      // We fallback to the custom PIN flow
      CardStore.getInstance()
          .openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify, new CdcvmVerifyListener(this));
    }
  }

  /**
   * Package-private so the dialog and verify listeners can reach the helper, transaction type and
   * listener.
   */
  final CdcvmModuleHelper moduleHelper;
  final SSMobileWalletSdkEnum.CdcvmTransactionType transactionType;
  final SSWalletSdkCdcvmListener listener;
  final Activity activity;

  CdcvmAuthListener(CdcvmModuleHelper moduleHelper, SSMobileWalletSdkEnum.CdcvmTransactionType transactionType,
                    SSWalletSdkCdcvmListener listener, Activity activity) {
    this.moduleHelper = moduleHelper;
    this.transactionType = transactionType;
    this.listener = listener;
    this.activity = activity;
  }
}
