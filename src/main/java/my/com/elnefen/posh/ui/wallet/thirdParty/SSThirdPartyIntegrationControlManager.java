/*
 * Keeps the one pending wallet-integration request from another app, checks it, and sends the
 * reply back. checkIsThirdPartyIntegration parses the launching activity into thirdPartyRequestVO.
 * validateRequestForInAppPurchase and validateRequestForstatusEnquiry check that request against
 * the wallet session, the cards and the wallet config. On failure they schedule an error reply
 * through answerWhilePending. backTo3rdPartyApp copies the return details from the pending
 * request, hands the reply to ThirdPartyIntegrationHandler, and clears the request, so a second
 * reply finds nothing pending.
 */
package my.com.elnefen.posh.ui.wallet.thirdParty;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState;
import my.com.elnefen.SSMobileThirdPartyEngine.ThirdPartyIntegrationDelegate;
import my.com.elnefen.SSMobileThirdPartyEngine.ThirdPartyIntegrationHandler;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationRequestVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationResponseVO;
import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;

import org.junit.Assert;

public class SSThirdPartyIntegrationControlManager implements ThirdPartyIntegrationDelegate {

    //Attribute
    private static SSThirdPartyIntegrationControlManager instance;
    /**
     * Holds the request being served, or null when none is pending. It is set by
     * checkIsThirdPartyIntegration and cleared by resetValues after a reply.
     */
    private WalletIntegrationRequestVO thirdPartyRequestVO;

    private SSThirdPartyIntegrationControlManager() {
        // Asserts that no instance exists yet. getInstance calls this only when instance is null.
        Assert.assertTrue("Duplication of singleton instance", (instance == null));
    }

    public static final SSThirdPartyIntegrationControlManager getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new SSThirdPartyIntegrationControlManager();
        }
        return instance;
    }

    //ThirdPartyIntegrationDelegate
    @Override
    public void thirdPartyIntegrationReceiverAppDidLaunchFailed(Exception error) {

    }

    @Override
    public void thirdPartyIntegrationReceiverAppWillLaunch() {

    }
    //End ThirdPartyIntegrationDelegate

    //WalletSession private method
    private String getWalletProfileId(SSMobileWalletCoreEnumType.ProfileType profileType) {
        // Returns the id of the first wallet profile in the session whose type matches, or null
        // when none matches.
        List<SSWalletProfileVO> profileList = WalletSessionState.getInstance().getUserProfile2().getWalletProfileList();

        for (SSWalletProfileVO profileVO : profileList) {
            if (profileVO.getProfileType() == profileType) {
                return profileVO.getProfileId();
            }
        }
        return null;
    }

    /**
     * Runs every check in order, and each failure overwrites the code and message, so the last
     * failing check decides the reply. For example, an empty mid plus in-app purchase turned off
     * reports 9902. With no pending request it returns false and sends nothing.
     */
    public boolean validateRequestForInAppPurchase() {
        String errorMessage = "";
        String errorCode = "9803";
        boolean isRequestValid = false;
        if (getThirdPartyRequestVO() != null) {
            isRequestValid = true;

            //validate amount
            try {
                // The amount must parse as a long above zero. "0" and "-5" take the else branch,
                // and "12.50" throws NumberFormatException. All three report 9803.
                if (Long.parseLong(getThirdPartyRequestVO().getAmount()) > 0) {
                    errorMessage = "";
                    errorCode = "";
                } else {
                    errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_INVALID_AMOUNT);
                    errorCode = "9803";
                    isRequestValid = false;
                }
            } catch (NumberFormatException ex) {
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_INVALID_AMOUNT);
                errorCode = "9803";
                isRequestValid = false;
            }

            //validate mid
            if (StringFormatUtil.isEmptyString(getThirdPartyRequestVO().getMid())) {
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_MID_EMPTY);
                errorCode = "9801";
                isRequestValid = false;
            }

            //validate trace no
            if (StringFormatUtil.isEmptyString(getThirdPartyRequestVO().getTraceNo())) {
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_TRACE_NO_EMPTY);
                errorCode = "9903";
                isRequestValid = false;
            }

            //validate profile type
            if (StringFormatUtil.isEmptyString(getWalletCardIdByProfile(getThirdPartyRequestVO().getProfileType()))) {
                // The profile counts as supported only when getWalletCardIdByProfile finds a
                // usable card under it.
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_WALLET_PROFILE_NOT_SUPPORTED);
                errorCode = "9901";
                isRequestValid = false;
            }

            //validate whether wallet config allows in-app payment
            if(!SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getPartnerTrxFeatureConfig().isSpendingInAppPurchaseEnabled()){
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_WALLET_CHANNEL_NOT_SUPPORTED);
                errorCode = "9902";
                isRequestValid = false;
            }
            if (!isRequestValid) {
                // Copied into final locals so the delayed lambda can capture them.
                final String finalErrorCode = errorCode;
                final String finalErrorMessage = errorMessage;
                // The error response is posted on the main thread after 500 ms instead of
                // being sent inline, so the caller gets the false result first.
                answerWhilePending(getThirdPartyRequestVO(), () -> backTo3rdPartyAppWithStatus(finalErrorCode, finalErrorMessage));

            }
        }
        return isRequestValid;
    }

    /**
     * Checks only the trace number and the wallet profile, and the later failure wins, as in the
     * in-app purchase check. It returns false without replying when no request is pending.
     */
    public boolean validateRequestForstatusEnquiry() {

        String errorMessage = "";
        String errorCode = "";
        boolean isRequestValid = false;
        if (getThirdPartyRequestVO() != null) {
            isRequestValid = true;

            //validate trace no
            if (StringFormatUtil.isEmptyString(getThirdPartyRequestVO().getTraceNo())) {
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_TRACE_NO_EMPTY);
                errorCode = "9903";
                isRequestValid = false;
            }

            //validate profile type
            if (StringFormatUtil.isEmptyString(getWalletCardIdByProfile(getThirdPartyRequestVO().getProfileType()))) {
                errorMessage = SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.THIRD_PARTY_WALLET_PROFILE_NOT_SUPPORTED);
                errorCode = "9901";
                isRequestValid = false;
            }

            if (!isRequestValid) {
                final String finalErrorCode = errorCode;
                final String finalErrorMessage = errorMessage;
                answerWhilePending(getThirdPartyRequestVO(), () -> backTo3rdPartyAppWithStatus(finalErrorCode, finalErrorMessage));
            }
        }
        return isRequestValid;
    }

    /**
     * Runs the answer on the main thread after 500 ms, and only while the request it answers is
     * still the pending one.
     */
    public void answerWhilePending(final WalletIntegrationRequestVO requestVO, final Runnable answer) {
        SharedHandler.getMainHandler().postDelayed(() -> {
            // Compares by reference. If the request was answered and reset, or replaced, during
            // the 500 ms wait, this stale answer is dropped, so the caller never gets a second
            // reply.
            if (getThirdPartyRequestVO() == requestVO) {
                answer.run();
            }
        }, 500);
    }

    /**
     * Wraps a status code and message into a reply. The reply goes out only if a request is still
     * pending.
     */
    public void backTo3rdPartyAppWithStatus(String statusCode, String errorMessage) {
        WalletIntegrationResponseVO responseVO = new WalletIntegrationResponseVO();
        responseVO.setStatusCode(statusCode);
        responseVO.setStatusMessage(errorMessage);
        backTo3rdPartyApp(responseVO);
    }

    public boolean checkIsThirdPartyIntegration(Activity activity) {
        // Overwrites any pending request. When the activity was not a third-party launch, the
        // result is null, which also clears an earlier request.
        setThirdPartyRequestVO(ThirdPartyIntegrationHandler.processRequestThirdPartyWalletIntegration(activity));
        return getThirdPartyRequestVO() != null;
    }

    public void backTo3rdPartyApp(WalletIntegrationResponseVO walletIntegrationResponseVO) {

        // Nothing is sent without a pending request, for example after it has already been
        // answered.
        if (walletIntegrationResponseVO != null && getThirdPartyRequestVO() != null) {

            walletIntegrationResponseVO.setThirdPartyUrl(getThirdPartyRequestVO().getReturnUrl());
            walletIntegrationResponseVO.setThirdPartyAppIntentName(getThirdPartyRequestVO().getReturnIntentName());
            walletIntegrationResponseVO.setTraceNo(getThirdPartyRequestVO().getTraceNo());

            // Registers this singleton as delegate before responding, so the handler's launch
            // callbacks reach it.
            ThirdPartyIntegrationHandler.setDelegate(instance);

            ThirdPartyIntegrationHandler.responseThirdPartyIntegration(SSPoshApp.getCurrentActiveContext(), walletIntegrationResponseVO);

            // Clearing here turns any further reply or still-scheduled delayed answer for this
            // request into a no-op.
            resetValues();
        }
    }

    /**
     * Returns the id of the first card under the matching personal or business profile whose
     * account type is not credit/debit, CASA or frozen. It returns null when there are no cards,
     * no such card, or another profile type, because the list then stays empty.
     */
    public String getWalletCardIdByProfile(ThirdPartyEnum.WalletProfileType walletProfileType) {
        if (ActivityPreferences.getInstance().getWalletCards() != null) {
            List<SSWalletCardVO> walletCardList = new ArrayList<>();
            if (walletProfileType == ThirdPartyEnum.WalletProfileType.ProfileTypePersonal) {
                walletCardList = ActivityPreferences.getInstance().filterByProfileId(this.getWalletProfileId(SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal));
            } else if (walletProfileType == ThirdPartyEnum.WalletProfileType.ProfileTypeBusiness) {
                walletCardList = ActivityPreferences.getInstance().filterByProfileId(this.getWalletProfileId(SSMobileWalletCoreEnumType.ProfileType.ProfileTypeBusiness));
            }

            for (SSWalletCardVO cardVO : walletCardList) {
                if (!cardVO.getCardAccountType().equals(SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCreditDebit) &&
                        !cardVO.getCardAccountType().equals(SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA) &&
                        !cardVO.getCardAccountType().equals(SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeFrozen)) {
                    return (cardVO.getCardId());
                }
            }
        }
        return null;
    }

    public WalletIntegrationRequestVO getThirdPartyRequestVO() {
        return thirdPartyRequestVO;
    }

    public void setThirdPartyRequestVO(WalletIntegrationRequestVO thirdPartyRequestVO) {
        this.thirdPartyRequestVO = thirdPartyRequestVO;
    }

    /**
     * Drops the pending request, ending the current integration session.
     */
    public void resetValues() {
        setThirdPartyRequestVO(null);
    }


}
