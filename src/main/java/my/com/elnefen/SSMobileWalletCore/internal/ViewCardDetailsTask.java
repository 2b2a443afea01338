/*
 * Checks that the card model names a selected card with a non-empty card id and then requests that
 * card's details. If the check fails, it reports input validation error 80001 through
 * WalletSdkImpl's handleError and makes no request. If it passes, it stores the design in the
 * session and calls the card service's viewCardDetails with a ViewCardDetailsCallback. That
 * callback reads this task's helper and listener, and it opens the card view screen when the
 * result arrives.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

//viewcard details

class ViewCardDetailsTask implements Runnable
{
    /**
     * helper and listener are read by ViewCardDetailsCallback.
     */
    final VisaModuleHelper helper;
    final SSWalletSdkListener listener;

    /**
     * Its selected card id must be present and non-empty, or no request is made.
     */
    final SSWalletCardModelVO cardModel;

    /**
     * Stored in the session before the request starts.
     */
    final SSDesignVO design;
    final Context context;

    ViewCardDetailsTask(VisaModuleHelper that, SSWalletCardModelVO cardModel, SSWalletSdkListener listener,
                        SSDesignVO design, Context context)
    {
        this.helper=that;

        this.cardModel = cardModel;
        this.listener = listener;

        this.design = design;
        this.context = context;
    }

    /**
     * Each run validates the input and then issues a new details request.
     */
    @Override
    public void run()
    {
        //method to perform visacard viewcarddetails
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
        {
            // Logs only when a logger exists and debug is enabled.
            SdkRuntime.getLogger().info("VisaModuleHelper :: " + "===== performViewCardDetails =====");
        }


        //Input parameter validation
        String inputString = "";

        // Throws if cardModel is null; a missing selected card or an empty card id is reported as
        // an error.
        if (this.cardModel.getSelectedWalletCard() == null
                || StringFormatUtil.isEmptyString(this.cardModel.getSelectedWalletCard().getCardId()))
        {
            // Missing field names are appended with a trailing ", "; cardId is the only field
            // checked.
            inputString = inputString + "cardId, ";
        }

        // A non-empty inputString means at least one check failed.
        if (!StringFormatUtil.isEmptyString(inputString))
        {
            // Removes the trailing ", ", e.g. "cardId, " becomes "cardId".
            inputString = inputString.substring(0, inputString.length() - 2);
            // Gives "SSWalletCardModelVO :: cardId" when the card id is missing.
            String probeErrorMsg = "SSWalletCardModelVO :: " + inputString; // Additional error message

            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001", null, null, null, probeErrorMsg);
            // Validation errors use WalletSdkImpl's handleError, while service errors use
            // VisaModuleHelper's dispatchErrorFor in the callback.
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            // Returning here leaves the session design unchanged and sends no request.
            return;
        }

        //Store the Design in Session
        SessionManager.getInstance().setDesign(this.design);

        //Service callback - ViewCardDetailsCallback
        WalletCardService.getInstance20().viewCardDetails(this.context, this.cardModel, new ViewCardDetailsCallback(this));

    }
}
