/*
 * Checks that the card model names a selected card with a non-empty card id before calling the
 * card service. If the check fails, it reports input validation error 80001 through
 * WalletSdkImpl's handleError and makes no request. If it passes, it stores the design in the
 * session and calls the card service's viewCardDetails, with an IssueCardWithPinCallback built
 * from this task receiving the result.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class ResetCardPinTask implements Runnable
{
    /**
     * helper and listener are read by the callback created from this task.
     */
    final VisaModuleHelper helper;
    final SSWalletSdkCardPinListener listener;

    final SSWalletCardModelVO cardModel;

    /**
     * Placed in the session before the service request starts.
     */
    final SSDesignVO design;
    final Context context;

    ResetCardPinTask(VisaModuleHelper that, SSWalletCardModelVO cardModel, SSWalletSdkCardPinListener listener,
                     SSDesignVO design, Context context)
    {
        this.helper=that;

        this.cardModel = cardModel;
        this.listener = listener;

        this.design = design;
        this.context = context;
    }

    /**
     * Meant to be posted and run once; each run validates and issues a new request.
     */
    @Override
    public void run()
    {
        //method to perform visacard resetcardpin
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
        {
            // Logs only when a logger exists and debug is enabled.
            SdkRuntime.getLogger().info("VisaModuleHelper :: " + "===== performResetCardPin =====");
        }

        //Input parameter validation
        String inputString = "";

        // Throws if cardModel is null; a missing selected card or an empty card id is reported as
        // an error.
        if (this.cardModel.getSelectedWalletCard() == null
                || StringFormatUtil.isEmptyString(this.cardModel.getSelectedWalletCard().getCardId()))
        {
            // Each missing field name is appended with a trailing ", " so several could be joined;
            // only cardId is checked here.
            inputString = inputString + "cardId, ";
        }

        // An empty inputString means every check passed.
        if (!StringFormatUtil.isEmptyString(inputString))
        {
            // Drops the last ", ", e.g. "cardId, " (8 chars) becomes "cardId" (6 chars).
            inputString = inputString.substring(0, inputString.length() - 2);
            // With the card id missing, this gives "SSWalletCardModelVO :: cardId".
            String probeErrorMsg = "SSWalletCardModelVO :: " + inputString; // Additional error message

            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001", null, null, null, probeErrorMsg);
            // Validation errors go through WalletSdkImpl's handleError rather than
            // VisaModuleHelper's dispatchErrorFor.
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            // Returning here skips storing the design and calling the service.
            return;
        }

        //Store the Design in Session
        SessionManager.getInstance().setDesign(this.design);

        //Service callback - IssueCardWithPinCallback
        WalletCardService.getInstance20().viewCardDetails(this.context, this.cardModel, new IssueCardWithPinCallback(this));

    }
}
