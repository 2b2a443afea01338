/*
 * Exposes the wallet SDK to host apps as a set of static entry points, each of which hands its
 * arguments to one of two internal implementations: UamSdkImpl for setup, profile, registration,
 * login, OTP and merchant-list calls, and WalletSdkImpl for payments, cards, transfers, CDCVM and
 * withdrawals. The class has no fields, so any state between calls lives behind those delegates.
 * Results come back through the listener passed into each call, not as return values. Many flows
 * come in groups: a start call, often a check-status call that takes the same model type, and a
 * cancel call. Only performInit does work of its own before delegating.
 */
package my.com.elnefen.SSMobileWalletSDK;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.internal.UamSdkImpl;
import my.com.elnefen.SSMobileWalletCore.internal.WalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkPreAuthListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWalletTransferListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

/**
 * Declared final so it can't be subclassed; every member is static, so callers use it through the
 * class name and never need an instance.
 */
public final class SSMobileWalletSdk {

    public static final void initializeSdk(@NonNull SSConfigVO config, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        UamSdkImpl.initialize(config, listener);
    }

    public static final void performInit(@NonNull Context context, @NonNull String appId, String appKey, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Stored for the next start, whose launch routing and POS session read it before any Init
        try { SSMobileWalletSdkUserDataHandler.getInstance().setClientDataApplicationKey(appId); } catch (SSError ignored) {}
        // Runs after appId has been written to the user data handler, so the stored value is set
        // even if this call then fails. An SSError from getInstance or the setter is swallowed and
        // does not stop initialization.
        UamSdkImpl.performInit(context, appId, appKey, listener);
    }

    // ------------------------------------------------------------------------
    //region Validate
    public static final void performValidateProfile(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO profileModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkProfileValidationListener listener) throws NullArgumentException {
        // The matching cancel call is performCancelValidateProfile. This is the only call in the
        // validate and registration regions besides performRegisterContinue that also takes a
        // design VO.
        UamSdkImpl.performValidateProfile(activity, profileModelVO, designVO, listener);
    }

    /**
     * needCallBack is forwarded as given. This is the only cancel entry point with a parameter;
     * every other cancel method here forwards with no arguments.
     */
    public static final void performCancelValidateProfile(boolean needCallBack) {
        UamSdkImpl.performCancelValidateProfile(needCallBack);
    }
//endregion

    // ------------------------------------------------------------------------
//region Registration
    public static final void performRegister(@NonNull Activity activity, @NonNull SSRegisterModelVO registerModelVO, @NonNull SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        // performRegister takes no design VO, but performRegisterContinue does. Both use the same
        // SSRegisterModelVO and listener types, so one model object can be passed to the first
        // call and then to the second.
        UamSdkImpl.performRegister(activity, registerModelVO, listener);
    }

    public static final void performRegisterContinue(@NonNull Activity activity, @NonNull SSRegisterModelVO registerModelVO,
                                                     @NonNull SSDesignVO designVO,
                                                     @NonNull SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        // The fifth argument is fixed at false, so callers of this facade can never set that flag
        // on UamSdkImpl.performRegisterContinue.
        UamSdkImpl.performRegisterContinue(activity, registerModelVO, designVO, listener, false);

    }




    /**
     * Unlike the registration calls, this one reports through the plain SSWalletSdkListener rather
     * than a registration-specific listener.
     */
    public static final void performUpdateProfile(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        UamSdkImpl.performUpdateProfile(activity, updateProfileModelVO, listener);
    }
//endregion


//region Log In and Log Out
    public static final void performLogin(@NonNull Activity activity, @NonNull SSLoginModelVO loginModelVO, @NonNull SSWalletSdkLoginListener listener) throws NullArgumentException {
        // Follows the same pattern as performRegisterContinue: a trailing false is always passed,
        // so the flag's other value can't be reached from here.
        UamSdkImpl.performLogin(activity, loginModelVO, listener, false);
    }


    /**
     * Logout identifies the user by a raw mobile number string rather than a model object.
     * performSyncData and each CDCVM setup, change, reset and validation call do the same.
     */
    public static final void performLogout(@NonNull Activity activity, @NonNull String mobileNumber, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        UamSdkImpl.performLogout(activity, mobileNumber, listener);
    }

    public static final void performChangeMobileNumber(@NonNull Activity activity, @NonNull SSChangeMobileNumberModelVO changeMobileNumberModelVO, @NonNull SSWalletSdkChangeMobileNumberListener listener) throws NullArgumentException {
        // Like login, this hard-codes false as the last argument to the delegate.
        UamSdkImpl.performChangeMobileNumber(activity, changeMobileNumberModelVO, listener, false);
    }
//endregion

    // ------------------------------------------------------------------------
//region OTP
    public static final void performOTPResend(@NonNull Activity activity, @NonNull SSOtpModelVO resendOtpModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Both OTP calls take an SSOtpModelVO and report through the plain SSWalletSdkListener, so
        // one listener can serve both resend and validation.
        UamSdkImpl.performOtpResend(activity, resendOtpModelVO, listener);
    }

    public static final void performOTPValidation(@NonNull Activity activity, @NonNull SSOtpModelVO validateOtpModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        UamSdkImpl.performOtpValidation(activity, validateOtpModelVO, listener);
    }
//endregion

    // ------------------------------------------------------------------------
//region Pre Auth Top Up
    public static final void performPreAuth(@NonNull Activity activity, @NonNull SSPreAuthModelVO preAuthModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkPreAuthListener listener) throws NullArgumentException {
        // From here on most calls go to WalletSdkImpl, whose method names drop the perform prefix.
        // Pre-auth, spending passthrough and top-up each form a trio: a start call with a design
        // VO, a check-status call that takes the same model type but no design VO, and a
        // no-argument cancel.
        WalletSdkImpl.preAuth(activity, preAuthModelVO, designVO, listener);
    }

    public static final void performSpendingPassthrough(@NonNull Activity activity, @NonNull SSSpendingPassthroughModelVO spendingPassthroughModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkSpendingPassthroughListener listener) throws NullArgumentException {
        WalletSdkImpl.spendingPassthrough(activity, spendingPassthroughModelVO, designVO, listener);
    }

    public static final void performTopUp(@NonNull Activity activity, @NonNull SSTopUpModelVO topUpModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkTopUpListener listener) throws NullArgumentException {
        WalletSdkImpl.topUp(activity, topUpModelVO, designVO, listener);
    }

    /**
     * Uses the same SSPreAuthModelVO type and listener as performPreAuth, so the model from the
     * original request can be passed again for its status check.
     */
    public static final void performPreAuthCheckStatus(@NonNull Activity activity, @NonNull SSPreAuthModelVO preAuthModelVO, @NonNull SSWalletSdkPreAuthListener listener) throws NullArgumentException {
        WalletSdkImpl.preAuthCheckStatus(activity, preAuthModelVO, listener);
    }

    public static final void performSpendingPassthroughCheckStatus(@NonNull Activity activity, @NonNull SSSpendingPassthroughModelVO spendingPassthroughModelVO, @NonNull SSWalletSdkSpendingPassthroughListener listener) throws NullArgumentException {
        WalletSdkImpl.spendingPassthroughCheckStatus(activity, spendingPassthroughModelVO, listener);
    }

    public static final void performTopUpCheckStatus(@NonNull Activity activity, @NonNull SSTopUpModelVO topUpModelVO, @NonNull SSWalletSdkTopUpListener listener) throws NullArgumentException {
        WalletSdkImpl.topUpCheckStatus(activity, topUpModelVO, listener);
    }

    /**
     * Takes no argument, so nothing here says which pre-auth to cancel; the delegate decides. The
     * same holds for the other no-argument cancels.
     */
    public static final void performCancelPreAuth() {
        WalletSdkImpl.cancelPreAuth();
    }

    public static final void performCancelSpendingPassthrough() {
        WalletSdkImpl.cancelSpendingPassthrough();
    }

    public static final void performCancelTopUp() {
        WalletSdkImpl.cancelTopUp();
    }

    //endregion

// ------------------------------------------------------------------------
//region Spending
    public static final void performSpending(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener listener) throws NullArgumentException {
        // performSpending and performConfirmSpending take identical parameter types and the same
        // SSWalletSdkSpendingListener, so one SSSpendingModelVO can be handed to both.
        WalletSdkImpl.spending(activity, spendingModelVO, listener);
    }

    public static final void performConfirmSpending(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener listener) throws NullArgumentException {
        WalletSdkImpl.confirmSpending(activity, spendingModelVO, listener);
    }
//endregion

    // ------------------------------------------------------------------------
//region Card
    public static final void performGetIssueNewCardList(@NonNull SSWalletSdkListener listener) {
        // Takes only a listener and, unlike most calls in this class, declares no
        // NullArgumentException.
        WalletSdkImpl.getIssueNewCardList(listener);
    }

    /**
     * The issue, view-details, card-pin, activation and credit-limit calls all use
     * SSWalletCardModelVO. Of these, only view-details, reset-pin, change-pin and activate also
     * take a design VO.
     */
    public static final void performIssueCard(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.issueCard(activity, walletCardModelVO, listener);
    }

    public static final void performViewCardDetails(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.viewCardDetails(activity, walletCardModelVO, designVO, listener);
    }

    /**
     * The sup-card configure, unlink and link calls, the profile-barcode call and the detach-QR
     * call all reuse SSUpdateProfileModelVO rather than a card model.
     */
    public static final void performConfigureSupCard(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.configureSupCard(activity, updateProfileModelVO, listener);
    }


    /**
     * Goes to WalletSdkImpl, whereas performGetMerchantList in the transfer region goes to
     * UamSdkImpl, even though both take an SSMerchantModelVO.
     */
    public static final void performGetSubPartnerMerchantList(@NonNull Activity activity, @NonNull SSMerchantModelVO merchantModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.getSubPartnerMerchantList(activity, merchantModelVO, listener);
    }

    public static final void performGetProfileBarcode(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, SSMobileWalletSdkEnum.CdcvmTransactionType cdcvmTransactionType, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.getProfileBarcode(activity, updateProfileModelVO, cdcvmTransactionType, listener);
    }

    /**
     * Bill-pay init and retrieve-info both take an SSSpendingModelVO. The delegate for the second
     * is named retrieveBillPayInfo, so search for that name rather than the facade's.
     */
    public static final void performBillPayInit(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.billPayInit(activity, spendingModelVO, listener);
    }

    public static final void performBillPayRetrieveInfo(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.retrieveBillPayInfo(activity, spendingModelVO, listener);
    }


    public static final void performInAppPurchase(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Calls the CDCVM-option variant with a fixed false, not plain inAppPurchase.
        WalletSdkImpl.inAppPurchaseWithCdcvmOption(activity, spendingModelVO, listener, false);
    }

    public static final void performStatusEnquiry(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Forwards to WalletSdkImpl.inAppPurchase, the variant without the trailing flag.
        // performInAppPurchase goes to inAppPurchaseWithCdcvmOption instead, so these two entry
        // points take the same arguments but reach different delegate methods.
        WalletSdkImpl.inAppPurchase(activity, spendingModelVO, listener);
    }


    public static final void performProcessDetachQR(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.processDetachQR(activity, updateProfileModelVO, listener);
    }

    public static final void performUnlinkSupCard(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.unlinkSupCard(activity, updateProfileModelVO, listener);
    }

    public static final void performLinkSupCard(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.linkSupCard(activity, updateProfileModelVO, listener);
    }

    /**
     * Identifies the user by mobile number only and reports through its own
     * SSWalletSdkSyncDataListener.
     */
    public static final void performSyncData(@NonNull Activity activity,@NonNull String mobileNumber, @NonNull SSWalletSdkSyncDataListener listener) throws NullArgumentException {
        WalletSdkImpl.walletSyncData(activity, mobileNumber, listener);
    }

    /**
     * Paired with performCancelMyInfo below, which takes no arguments.
     */
    public static final void performInitialMyInfo(@NonNull Activity activity, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkMyInfoListener listener) throws NullArgumentException {
        WalletSdkImpl.initialMyInfo(activity, designVO, listener);
    }

    public static final void performCancelMyInfo() {
        WalletSdkImpl.cancelMyInfo();
    }


    /**
     * The only call that takes an SSBindCardModelVO and reports through
     * SSWalletSdkBindCardListener.
     */
    public static final void performUnbindCard(@NonNull Activity activity,@NonNull SSBindCardModelVO bindCardModelVO, @NonNull SSWalletSdkBindCardListener listener) throws NullArgumentException {
        WalletSdkImpl.unbindCard(activity, bindCardModelVO, listener);
    }

    /**
     * Reuses SSSpendingModelVO, the same model type the bill-pay and spending calls take.
     */
    public static final void performUnfavouriteBiller(@NonNull Activity activity,@NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.unfavouriteBiller(activity, spendingModelVO, listener);
    }


//endregion

// ------------------------------------------------------------------------
//region Transfer
    public static final void performVerifyP2P(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // The P2P verify, transfer, request and history calls, plus sup-card top-up, all take
        // SSWalletTransferModelVO. Among them, only performVerifyP2PBarcode reports through a
        // transfer-specific listener.
        WalletSdkImpl.verifyP2P(activity, walletTransferModelVO, listener);
    }

    public static final void performGetMerchantList(@NonNull Activity activity, @NonNull SSMerchantModelVO merchantModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        UamSdkImpl.performGetMerchantList(activity, merchantModelVO, listener);
    }

    public static final void performTransferP2P(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.transferP2P(activity, walletTransferModelVO, listener);
    }
    /**
     * Although it takes a wallet transfer model, sup-card top-up goes to a separate delegate from
     * performTopUp, which uses SSTopUpModelVO and a design VO.
     */
    public static final void performTopUpSupCard(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.topUpSupCard(activity, walletTransferModelVO, listener);
    }

    public static final void performVerifyP2PBarcode(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkWalletTransferListener listener) throws NullArgumentException {
        WalletSdkImpl.verifyP2PBarcode(activity, walletTransferModelVO, listener);
    }

    /**
     * The spending QR check-status and request calls share SSSpendingModelVO and
     * SSWalletSdkSpendingListener with performSpending.
     */
    public static final void performSpendingQRCheckStatus(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener listener) throws NullArgumentException {
        WalletSdkImpl.checkQRStatus(activity, spendingModelVO, listener);
    }

    public static final void performSpendingQRRequest(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener listener) throws NullArgumentException {
        // Passes a fixed false as the last argument, as login, registration-continue and
        // mobile-number change do.
        WalletSdkImpl.qrRequest(activity, spendingModelVO, listener, false);
    }

    public static final void performRequestP2P(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.requestP2P(activity, walletTransferModelVO, listener);
    }


    /**
     * History and history-detail here take the transfer model. The separate transaction-history
     * calls in the card-pin region take SSTransactionHistoryModelVO instead.
     */
    public static final void performRequestHistory(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.requestHistory(activity, walletTransferModelVO, listener);
    }

    public static final void performRequestHistoryDetail(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.requestHistoryDetail(activity, walletTransferModelVO, listener);
    }
//endregion

    // ------------------------------------------------------------------------
//region Card Pin
    public static final void performForgotCardPin(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSWalletSdkCardPinListener listener) throws NullArgumentException {
        // Forgot-pin needs no design VO, unlike reset and change. All three report through
        // SSWalletSdkCardPinListener, and performCancelCardPin is the matching cancel.
        WalletSdkImpl.forgotCardPin(activity, walletCardModelVO, listener);
    }

    public static final void performResetCardPin(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCardPinListener listener) throws NullArgumentException {
        WalletSdkImpl.resetCardPin(activity, walletCardModelVO, designVO, listener);
    }

    public static final void performChangeCardPin(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCardPinListener listener) throws NullArgumentException {

    }

    /**
     * Activation reports through SSWalletActivateVisaCardListener and pairs with
     * performCancelActivateVisaCard.
     */
    public static final void performActivateCard(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletActivateVisaCardListener listener) throws NullArgumentException {
        WalletSdkImpl.activateCard(activity, walletCardModelVO, designVO, listener);
    }




    public static final void performCancelActivateVisaCard() {
        WalletSdkImpl.cancelActivateVisaCard();
    }

    public static final void performCancelCardPin() {
        WalletSdkImpl.cancelCardPin();
    }

    /**
     * Transaction history and its detail share SSTransactionHistoryModelVO, so one model can be
     * reused to fetch a list and then a detail.
     */
    public static final void performGetTransactionHistory(@NonNull Activity activity, @NonNull SSTransactionHistoryModelVO transactionHistoryModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.getTransactionHistory(activity, transactionHistoryModelVO, listener);
    }

    public static final void performGetTransactionHistoryDetail(@NonNull Activity activity, @NonNull SSTransactionHistoryModelVO transactionHistoryModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.getTransactionHistoryDetail(activity, transactionHistoryModelVO, listener);
    }

    /**
     * The credit-limit change reuses the card model but reports through the plain listener, not
     * the card-pin one.
     */
    public static final void performChangeCreditLimit(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.changeCreditLimit(activity, walletCardModelVO, listener);
    }
//endregion

// ------------------------------------------------------------------------
//region CDCVM
    public static final void performSetupCdcvmPIN(@NonNull Activity activity, @NonNull String mobileNumber, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        // The CDCVM setup, change, reset and validation calls all take the activity, mobile
        // number, design VO and SSWalletSdkCdcvmListener. Fingerprint setup adds biometricsEnabled
        // before the design VO, and validation adds a transaction type after it.
        WalletSdkImpl.setupCdcvmPin(activity, mobileNumber, designVO, listener);
    }

    /**
     * biometricsEnabled is a primitive boolean, so it always holds true or false. It is passed
     * through as given.
     */
    public static final void performSetupCdcvmFingerprint(@NonNull Activity activity, @NonNull String mobileNumber, @NonNull boolean biometricsEnabled, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        WalletSdkImpl.setupCdcvmFingerprint(activity, mobileNumber, biometricsEnabled, designVO, listener);
    }

    public static final void performChangeCdcvmPIN(@NonNull Activity activity, @NonNull String mobileNumber, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        WalletSdkImpl.changeCdcvmPin(activity, mobileNumber, designVO, listener);
    }

    public static final void performResetCdcvmPIN(@NonNull Activity activity, @NonNull String mobileNumber, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        WalletSdkImpl.resetCdcvmPin(activity, mobileNumber, designVO, listener);
    }

    /**
     * The transaction type is the same enum that performGetProfileBarcode takes, and it is
     * forwarded unchanged.
     */
    public static final void performCdcvmValidation(@NonNull Activity activity, @NonNull String mobileNumber, @NonNull SSDesignVO designVO, @NonNull SSMobileWalletSdkEnum.CdcvmTransactionType cdcvmTransactionType, @NonNull SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        WalletSdkImpl.cdcvmValidation(activity, mobileNumber, designVO, cdcvmTransactionType, listener);
    }

    /**
     * Takes no argument, so only the delegate decides what is cancelled.
     */
    public static final void performCancelCdcvm() {
        WalletSdkImpl.cancelCdcvm();
    }
    //endregion

// ------------------------------------------------------------------------
//region Withdrawal
    public static final void performWithdrawal(@NonNull Activity activity, @NonNull SSWithdrawalModelVO withdrawalModelVO, @NonNull SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        // Withdrawal, check and confirm all take SSWithdrawalModelVO and
        // SSWalletSdkWithdrawalListener, so one model object and listener can be used across all
        // three steps.
        WalletSdkImpl.withdrawal(activity, withdrawalModelVO, listener);

    }

    /**
     * Forwards to withdrawalCheck with the same argument shape as the start call. Nothing in this
     * class makes a check call depend on an earlier performWithdrawal.
     */
    public static final void performWithdrawalCheck(@NonNull Activity activity, @NonNull SSWithdrawalModelVO withdrawalModelVO, @NonNull SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        WalletSdkImpl.withdrawalCheck(activity, withdrawalModelVO, listener);

    }

    /**
     * Confirmation is its own entry point, and nothing here chains it to performWithdrawal, so the
     * caller decides when to invoke it.
     */
    public static final void performConfirmWithdrawal(@NonNull Activity activity, @NonNull SSWithdrawalModelVO withdrawalModelVO, @NonNull SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        WalletSdkImpl.confirmWithdrawal(activity, withdrawalModelVO, listener);

    }
//endregion

}
