package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Dialog;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;

/**
 * Handles the buttons of the key-invalidated alert shown by CdcvmAuthListener.
 */
class FingerprintDialogListener implements ProgressListener {
  /**
   * Handles the button tapped on the key invalidated alert
   */
  @Override
  public void onProgress(int progressArgument, int actionId) {
    // Only the negative button disables fingerprint; any other button value, including the
    // positive one, falls back to PIN.
    if (progressArgument == Dialog.BUTTON_NEGATIVE) {
      // Disable fingerprint and report it to the listener
      authListener.moduleHelper.setFingerprintBypassed(false);

      try {
        // Change the fingerprint flag to false
        SdkConfigHolder.getInstance().setFingerPrintEnabled(false);

        // Report that fingerprint has been disabled
        final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication,
                                          "9958", null,
                                          SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_DISABLED),
                                          null, null);
        // Sent through the SDK error path with code 9958, so the caller sees an error rather than
        // a cancel.
        WalletSdkImpl.getInstance().handleError(error, authListener.listener);
      } catch (SSError error) {
        // Raised when the flag cannot be stored; this error is reported instead of the 9958 one.
        CdcvmModuleHelper.callNotifyError(authListener.moduleHelper, error, authListener.listener);
      }
    } else {
      // Fall back to PIN verification
      authListener.moduleHelper.setFingerprintBypassed(true);
      CardStore.getInstance()
          .openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify, new CdcvmValidationCallback(this));
    }
  }

  final CdcvmAuthListener authListener;

  FingerprintDialogListener(CdcvmAuthListener authListener) {
    this.authListener = authListener;
  }
}
