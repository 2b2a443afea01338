/*
 * Runs on a worker thread in one of two modes, chosen by the constructor that built it. With a
 * WalletProfileHelper owner it checks the wallet id and requests the profile barcode, answered by
 * ProfileUpdateCallback. With an UpdateProfileHelper it validates the update and sends it through
 * ProfileServiceClient, answered by UpdateProfileServiceCallback. Both modes report validation
 * failures through WalletSdkImpl.handleError with the listener and stop before any service call,
 * and the fields stay package-visible so the callbacks, which receive this task, can read the
 * owner and listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;
import java.util.ArrayList;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Task that validates the wallet id and requests the profile barcode, or (built by
 * UpdateProfileHelper) validates and sends a profile update.
 */
class UpdateProfileTask implements Runnable {

    /**
     * Barcode mode; helper stays null.
     */
    UpdateProfileTask(WalletProfileHelper owner, SSUpdateProfileModelVO inputVo, SSWalletSdkListener listener, Context context) {
        this.owner = owner;
        this.vo = inputVo;
        this.listener = listener;
        this.context=context;
    }


    private void requestProfileBarcode() {
        if(SdkRuntime.getLogger() != null
                && SdkRuntime.getLogger().isDebugEnabled()){
            SdkRuntime.getLogger().info("WalletProfileModuleHelper :: ===== performGetProfileBarcode =====");
        }

        String invalidValue="";
        // The wallet id is the only required input here; when it is empty the message becomes
        // "SSUpdateProfileModelVO :: Wallet Id" once the trailing ", " is cut.
        if(StringFormatUtil.isEmptyString(vo.getWalletId())){
            invalidValue+="Wallet Id, ";
        }

        if(!StringFormatUtil.isEmptyString(invalidValue)){
            invalidValue = "SSUpdateProfileModelVO :: "+ invalidValue.substring(0, invalidValue.length()-2);
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, invalidValue), listener);
            return;
        }


        // The callback receives this task and later delivers through owner and listener.
        ProfileBarcodeService.getProfileSettingsInstance().requestProfileBarcode( context, vo, new ProfileUpdateCallback(this));


    }


    /**
     * Set only by the barcode constructor; run uses whether it is null to choose the mode.
     */
    WalletProfileHelper owner;
    SSUpdateProfileModelVO vo;
    SSWalletSdkListener listener;
    Context context;


    UpdateProfileHelper        helper;

    /**
     * Update mode; owner stays null, so run goes to updateProfile.
     */
    UpdateProfileTask(UpdateProfileHelper helper, SSUpdateProfileModelVO vo, SSWalletSdkListener listener, Context context)
    {
        this.helper   = helper;
        this.vo       = vo;
        this.listener = listener;
        this.context  = context;
    }

    private void updateProfile()
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
        {
            SdkRuntime.getLogger().info(UpdateProfileHelper.TAG_PREFIX + "===== performUpdateProfile =====");
        }

        // A refresh-all request skips every check below and goes straight to the service call.
        if (!vo.isRefreshAll())
        {
            String inputValidationErrorMsg = "";

            // Applies only when checkActiveWallet passes and the list is non-empty, and the break
            // ends the loop after one pass, so only the first wallet profile's id is tested for
            // emptiness.
            if (UpdateProfileHelper.checkActiveWallet(helper) && vo.getUserProfile().getWalletProfileList() != null && vo.getUserProfile().getWalletProfileList().size() > 0)
            {
                for (SSWalletProfileVO temp : vo.getUserProfile().getWalletProfileList())
                {
                    inputValidationErrorMsg += "" + (StringFormatUtil.isEmptyString(temp.getProfileId()) ? "SSWalletProfileVO.ProfileId" + UpdateProfileHelper.SEPARATOR : "");
                    break;
                }
            }

            // Address fields are checked only when an address object is present; each empty one
            // adds its label plus SEPARATOR.
            if (vo.getUserProfile().getResidentialAddressObj() != null)
            {
                inputValidationErrorMsg += "" + (StringFormatUtil.isEmptyString(vo.getUserProfile().getResidentialAddressObj().getAddressLine1()) ? "Addressline1" + UpdateProfileHelper.SEPARATOR : "");
                inputValidationErrorMsg += "" + (StringFormatUtil.isEmptyString(vo.getUserProfile().getResidentialAddressObj().getCity()) ? "City" + UpdateProfileHelper.SEPARATOR : "");
                inputValidationErrorMsg += "" + (StringFormatUtil.isEmptyString(vo.getUserProfile().getResidentialAddressObj().getPostalCode()) ? "PostalCode" + UpdateProfileHelper.SEPARATOR : "");
                inputValidationErrorMsg += "" + (StringFormatUtil.isEmptyString(vo.getUserProfile().getResidentialAddressObj().getState()) ? "State" + UpdateProfileHelper.SEPARATOR : "");
            }

            if (!StringFormatUtil.isEmptyString(inputValidationErrorMsg))
            {
                // Trims by SEPARATOR's length rather than a fixed count, so "City" SEPARATOR
                // "State" SEPARATOR becomes "City" SEPARATOR "State" with no trailing separator.
                String errorMsg = "SSUpdateProfileModelVO :: " + inputValidationErrorMsg.substring(0, inputValidationErrorMsg.length() - UpdateProfileHelper.SEPARATOR.length());

                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg), listener);
                return;
            }
            else
            {
                // All profile in walletProfileList MUST have profileId that can be found in sessionManager's userProfile;
                // AND all email in walletProfileList must be valid, if exists
                if (UpdateProfileHelper.checkActiveWallet(helper) && vo.getUserProfile().getWalletProfileList() != null && vo.getUserProfile().getWalletProfileList().size() > 0)
                {
                    // Collects the profile ids held in the session's current user profile to match
                    // the input against.
                    ArrayList<String> walletAccIdList = new ArrayList<>();
                    for (SSWalletProfileVO temp : SessionManager.getInstance().getUserProfile().getWalletProfileList())
                    {
                        walletAccIdList.add(temp.getProfileId());
                    }
                    for (SSWalletProfileVO temp : vo.getUserProfile().getWalletProfileList())
                    {
                        // Each input profile must have an id found in the session list (error
                        // 80006 otherwise) and, if it has an email, pass checkEmailFormat (80007
                        // otherwise); the first failure ends the whole update.
                        if (!walletAccIdList.contains(temp.getProfileId()))
                        {
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80006", null, null, null, null), listener);
                            return;
                        }
                        else if (!StringFormatUtil.isEmptyString(temp.getEmail()) && !StringFormatUtil.checkEmailFormat(temp.getEmail()))
                        {
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80007", null, null, null, null), listener);
                            return;
                        }

                    }
                }

                // The top-level email is checked only when non-empty, so an empty email passes.
                if (!StringFormatUtil.isEmptyString(vo.getUserProfile().getEmail()) && !StringFormatUtil.checkEmailFormat(vo.getUserProfile().getEmail()))
                {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80007", null, null, null, null), listener);
                    return;
                }
            }
        }

        // Reached only when validation passes or refresh-all was requested.
        ProfileServiceClient.getInstance().updateProfile(context, vo, new UpdateProfileServiceCallback(this));
    }

    @Override
    public void run() {
        // owner is non-null only when the barcode constructor got a non-null helper; otherwise the
        // update path runs.
        if (owner != null) {
            requestProfileBarcode();
        }
        else {
            updateProfile();
        }
    }
}
