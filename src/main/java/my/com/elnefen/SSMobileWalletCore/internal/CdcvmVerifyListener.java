package my.com.elnefen.SSMobileWalletCore.internal;

import java.util.Calendar;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO;

/**
 * Receives the outcome of the PIN view opened as a fallback from the fingerprint popup, and
 * reports through the same listener as CdcvmAuthListener.
 */
class CdcvmVerifyListener implements OtpViewCallback {
  /**
   * Called once the CDCVM has been verified
   */
  @Override
  public void showCdcvmView(WalletSdkEnum.CDCVMViewType cdcvmViewType) {
    // Follows the same steps as CdcvmAuthListener.onSuccess, so both paths leave the helper and
    // the cached API type in the same state.
    CdcvmModuleHelper.setValidationTimeMillis(authListener.moduleHelper, Calendar.getInstance().getTimeInMillis());

    final CdcvmModuleHelper helper = authListener.moduleHelper;
    final SSMobileWalletSdkEnum.CdcvmTransactionType transactionType = authListener.transactionType;
    CdcvmModuleHelper.setTransactionType(helper, transactionType);

    // Spending and withdrawal keep the cached API type; view top-up is then overwritten with the
    // top-up check type.
    if (transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending &&
        transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
      // Reset the api type if cdcvm is not displayed for spending and withdrawal
      SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
    }

    if (authListener.transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewTopUp) {
      // Set the API type for view topup
      SessionManager.getInstance().setApiType(WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck);
    }

    final SSCdcvmVO cdcvmVo = new SSCdcvmVO();
    cdcvmVo.setCdcvmValidated(true);

    authListener.listener.onResponseCompleted(cdcvmVo);
  }

  /**
   * Reports the cancelled CDCVM to the listener
   */
  @Override
  public void onComplete() {
    // Completion without success is reported to the caller as a cancelled CDCVM.
    authListener.listener.onCancelledCdcvm();
  }

  /**
   * Left empty; cancellation reaches the listener through onComplete.
   */
  @Override
  public void onCancel() {
  }

  /**
   * Forwards the error to the listener
   */
  @Override
  public void onError(SSError error) {
    CdcvmModuleHelper.callNotifyError(authListener.moduleHelper, error, authListener.listener);
  }

  private final CdcvmAuthListener authListener;

  CdcvmVerifyListener(CdcvmAuthListener authListener) {
    this.authListener = authListener;
  }
}
