/*
 * Validates a change-mobile-number request on the helper's executor thread and, when it passes,
 * starts the service call with a ChangeMobileNumberCallback that wraps this task. The callback and
 * OtpValidationRunnable read this task's listener and helper, so those fields are the shared state
 * of one request. Missing fields are gathered into one message and reported through
 * WalletSdkImpl's error handler, and the service is not called.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;

class ChangeMobileNumberTask implements Runnable {

    final SSChangeMobileNumberModelVO model;
    final SSWalletSdkChangeMobileNumberListener listener;
    final Context context;
    final boolean resetPassword;

    final ChangeMobileNumberHelper helper;

    ChangeMobileNumberTask(ChangeMobileNumberHelper helper,
                           SSChangeMobileNumberModelVO model,
                           SSWalletSdkChangeMobileNumberListener listener,
                           Context context,
                           boolean resetPassword) {
        this.helper        = helper;
        this.model         = model;
        this.listener      = listener;
        this.context       = context;
        this.resetPassword = resetPassword;
    }

    @Override
    public void run() {

        // The check tests for info level, matching the level the message is written at.
        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeMobileNumber =====");

        // Validate mandatory fields
        String str = "" +
                (StringFormatUtil.isEmptyString(model.getNewMobileNo()) ? "NewMobileNo" + SEPARATOR : "") +
                (StringFormatUtil.isEmptyString(model.getNewMobileNoCountryCode()) ? "NewMobileNoCountryCode" + SEPARATOR : "");

        // str lists each empty field followed by a separator; with both fields empty it is
        // "NewMobileNo, NewMobileNoCountryCode, ".
        if (!StringFormatUtil.isEmptyString(str)) {
            // Strips the trailing separator, turning that example into "NewMobileNo,
            // NewMobileNoCountryCode".
            String message = "SSChangeMobileNumberModelVO :: " + str.substring(0, str.length() - SEPARATOR.length());
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null, null, null, message
            );
            WalletSdkImpl.getInstance().handleError(error, listener);
            // Returning stops the service call for an invalid model.
            return;
        }

        // resetPassword is passed through unchanged from performChangeMobileNumber.
        ChangeMobileNumberService.getInstance()
                .changeMobileNumber(context, model, new ChangeMobileNumberCallback(this), resetPassword);
    }

    /**
     * Same values as the helper's constants, which are private there and so not visible here.
     */
    private static final String LOG_PREFIX = "ChangeMobileNumberModuleHelper :: ";
    private static final String SEPARATOR  = ", ";

}
