/*
 * Exposes the wallet SDK's in-house operations as a final class of public static methods that hand
 * their arguments to static methods on WalletSdkImpl (fees, cards, card binding, purchases, OTP,
 * card PIN) or UamSdkImpl (merchants, notifications, sync, mobile number, password, profile,
 * login, registration). Most methods take an Android Activity, a request value object and a
 * listener, and return nothing. The class declares no fields, so it keeps no state of its own
 * between calls. A few methods add a fixed true argument that callers cannot set, and two cancel
 * methods take no Activity or listener.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.UamSdkImpl;
import my.com.elnefen.SSMobileWalletCore.internal.WalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO;

/**
 * This class represents Mobile Wallet SDK
 *
 */
public final class SSMobileWalletSdkInHouse {

    /**
     * Fee retrieval goes to WalletSdkImpl, while the merchant, QR and referral calls below go to
     * UamSdkImpl, so a change to fee handling belongs in the wallet implementation.
     */
    public static final void performFeeRetrieval(@NonNull Activity activity, @NonNull SSWalletActionModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { WalletSdkImpl.feeRetrieval(activity, modelVO, listener); }

    public static final void performGetMerchantList(@NonNull Activity activity, @NonNull SSMerchantModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { UamSdkImpl.performGetMerchantList(activity, modelVO, listener); }

    /**
     * Shares SSMerchantModelVO with the list, detail and QR lookups; each of these four methods
     * picks its operation by the UamSdkImpl method it calls, not by the model type.
     */
    public static final void performGetMerchantGroupList(@NonNull Activity activity, @NonNull SSMerchantModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { UamSdkImpl.performGetMerchantGroupList(activity, modelVO, listener); }

    public static final void performGetMerchantDetail(@NonNull Activity activity, @NonNull SSMerchantModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { UamSdkImpl.performGetMerchantDetail(activity, modelVO, listener); }

    /**
     * Unlike performGetMerchantDetail, this routes to the QR-based lookup, though it takes the
     * same SSMerchantModelVO.
     */
    public static final void performGetMerchantDetailByQR(@NonNull Activity activity, @NonNull SSMerchantModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { UamSdkImpl.performGetMerchantDetailByQR(activity, modelVO, listener); }

    /**
     * The user QR request takes the profile-update model, SSUpdateProfileModelVO, not a merchant
     * or spending model.
     */
    public static final void performUserQrRequest(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { UamSdkImpl.performUserQrRequest(activity, modelVO, listener); }

    public static final void performValidateReferral(@NonNull Activity activity, @NonNull SSReferralModelVO modelVO, @NonNull SSWalletSdkListener listener)
            throws NullArgumentException { UamSdkImpl.performValidateReferral(activity, modelVO, listener);}

    // Notification Interface
    //
    public static final void performGetNotificationList(@NonNull Activity activity, @NonNull SSNotificationModelVO modelVO, @NonNull SSWalletSdkListener listener )
            throws NullArgumentException { UamSdkImpl.performGetNotificationList(activity, modelVO, listener); }

    /**
     * Listing and deleting notifications share SSNotificationModelVO; the delete is a separate
     * UamSdkImpl call, not a flag on the list call.
     */
    public static final void performNotificationDelete(@NonNull Activity activity, @NonNull SSNotificationModelVO modelVO, @NonNull SSWalletSdkListener listener )
            throws NullArgumentException { UamSdkImpl.performNotificationDelete(activity, modelVO, listener); }

    // Perform SyncData for UAM activity
    //
    public static final void performUamSyncData(@NonNull Activity activity, @NonNull SSSyncDataModelVO modelVO, @NonNull SSWalletSdkListener diListener)
            throws NullArgumentException { UamSdkImpl.performUamSyncData(activity, modelVO, diListener); }

    // Denotes user wants to change MSISDN entered
    //
    public static final void performChangeMobileNumber(@NonNull Activity activity, @NonNull SSChangeMobileNumberModelVO modelVO, @NonNull SSWalletSdkChangeMobileNumberListener listener) throws NullArgumentException {
        // The fixed true fourth argument is not exposed to callers of this method; its effect is
        // decided inside UamSdkImpl.performChangeMobileNumber.
        UamSdkImpl.performChangeMobileNumber(activity, modelVO, listener, true);
    }

    // Perform Verify Password
    //
    public static final void performVerifyPassword(@NonNull Activity activity, @NonNull SSChangePasswordModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Verify and change password share SSChangePasswordModelVO and the plain
        // SSWalletSdkListener, and both go to UamSdkImpl.
        UamSdkImpl.performVerifyPassword(activity, modelVO, listener);
    }

    // Change password
    //
    public static final void performChangePassword(@NonNull Activity activity, @NonNull SSChangePasswordModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        UamSdkImpl.performChangePassword(activity, modelVO, listener);
    }

    /**
     * Account removal takes the login model and the login listener rather than a dedicated model
     * type.
     */
    public static final void performAccountRemoval(@NonNull Activity activity, @NonNull SSLoginModelVO modelVO, @NonNull SSWalletSdkLoginListener listener) throws NullArgumentException {
        UamSdkImpl.performAccountRemoval(activity, modelVO, listener);
    }

    public static final void performForgotPassword(@NonNull Activity activity, @NonNull SSForgotPasswordModelVO modelVO, @NonNull SSWalletSdkLoginListener listener) throws NullArgumentException {
        // Uses the login listener like performLogin and performAccountRemoval, not the plain
        // SSWalletSdkListener.
        UamSdkImpl.performForgotPassword(activity, modelVO, listener);
    }
    
    /**
     * Takes no Activity, model or listener and declares no NullArgumentException; the
     * bSendToServer flag is passed through unchanged, and by name it pairs with
     * performValidateProfile.
     */
    public static final void performCancelValidateProfile(boolean bSendToServer){
        UamSdkImpl.performCancelValidateProfile(bSendToServer);
    }

    public static final void performValidateProfile(@NonNull Activity activity, @NonNull SSUpdateProfileModelVO modelVO, @NonNull SSDesignVO inDesign, @NonNull SSWalletSdkProfileValidationListener listener) throws NullArgumentException {
        // Profile validation also takes a design object, passed in the same position it has in
        // this signature.
        UamSdkImpl.performValidateProfile(activity, modelVO, inDesign, listener);
    }
    
    // Wallet API
    //
    public static final void performWalletHomeSummary(@NonNull Activity activity, @NonNull SSWalletHomeSummaryModelVO modelVO, @NonNull SSWalletSdkListener listener ) throws NullArgumentException {
        // Home summary is the first of the WalletSdkImpl-backed wallet calls; its method name
        // there drops the perform prefix.
        WalletSdkImpl.walletHomeSummary(activity, modelVO, listener);
    }

    public static final void performViewCardDetails(@NonNull Activity activity, @NonNull SSWalletCardModelVO modelVO, @NonNull SSDesignVO inDesign, @NonNull SSWalletSdkListener diListener) throws NullArgumentException {
        // Card details also take an SSDesignVO, passed between the model and the listener as in
        // this signature.
        WalletSdkImpl.viewCardDetails(activity, modelVO, inDesign, diListener);
    }

    public static final void performIssueCard(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException{
        // Issue card, primary-card update and credit-limit change all take SSWalletCardModelVO and
        // the plain listener.
        WalletSdkImpl.issueCard(activity, walletCardModelVO, listener );
    }

    /**
     * The static public final modifier order behaves the same as public static final used
     * elsewhere.
     */
    static public final void performUpdatePrimaryCard(@NonNull  Activity activity, @NonNull  SSWalletCardModelVO walletCardModelVO, @NonNull SSWalletSdkListener listener ) throws NullArgumentException {
        WalletSdkImpl.updatePrimaryCard(activity, walletCardModelVO, listener);
    }

    public static final void performChangeCreditLimit(@NonNull Activity activity, @NonNull SSWalletCardModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.changeCreditLimit(activity, modelVO, listener);
    }

    public static final void performCardOcr(@NonNull Activity activity,
                                            @Nullable SSTopUpModelVO my_topUp,
                                            @Nullable SSBindCardModelVO modelVO,
                                            @NonNull boolean bShowExpandedKeyboard,
                                            @Nullable SSBankVO inBank,
                                            @NonNull SSDesignVO inDesign,
                                            @NonNull SSMobileWalletCoreEnumType.CardDetailType inCardDetailType,
                                            @NonNull SSWalletSdkBindCardListener listener) throws NullArgumentException {
        // Argument order differs from this method's own signature: inDesign is passed before
        // inBank here, so reordering either list must keep the two in step.
        WalletSdkImpl.cardOcr(activity, my_topUp, modelVO, bShowExpandedKeyboard, inDesign, inBank, inCardDetailType, listener);
    }

    public static final void performBindCard(@NonNull Activity activity, @NonNull SSDesignVO inDesign, @NonNull SSBindCardModelVO modelVO, @NonNull SSWalletSdkBindCardListener listener ) throws NullArgumentException {
        // The design object comes before the model here, the reverse of the order used by
        // performValidateProfile and performViewCardDetails.
        WalletSdkImpl.bindCard(activity, inDesign, modelVO, listener);
    }

    public static final void performGetBindCardList(@NonNull Activity activity, @NonNull SSBindCardModelVO modelVO, @NonNull SSWalletSdkListener listener ) throws NullArgumentException {
        // Listing bound cards reuses SSBindCardModelVO but reports through the plain
        // SSWalletSdkListener instead of the bind-card listener.
        WalletSdkImpl.getBindCardList(activity, modelVO, listener);
    }

    public static final void performUserCheckStatus(@NonNull Activity activity, @NonNull String inUserId, @NonNull SSWalletSdkListener listener ) throws NullArgumentException {
        // Takes the user id as a bare String instead of a model object, and passes it straight
        // through.
        WalletSdkImpl.userCheckStatus(activity, inUserId, listener);
    }

    public static final void performInAppPurchase(@NonNull Activity activity, @NonNull SSSpendingModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Routes to the CDCVM-option variant with the option fixed to true; performStatusEnquiry
        // below calls the other variant, inAppPurchase, with the same argument types.
        WalletSdkImpl.inAppPurchaseWithCdcvmOption(activity, modelVO, listener, true);
    }

    public static final void performSpendingQRRequest(@NonNull Activity activity, @NonNull SSSpendingModelVO modelVO, @NonNull SSWalletSdkSpendingListener listener) throws NullArgumentException {
        // The QR spending request fixes its extra argument to true and reports through
        // SSWalletSdkSpendingListener rather than the plain listener.
        WalletSdkImpl.qrRequest(activity, modelVO, listener, true);
    }

    // Status Enquiry Request Call
    //
    public static final void performStatusEnquiry(@NonNull Activity activity, @NonNull SSSpendingModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Status enquiry is served by WalletSdkImpl.inAppPurchase, the variant without the CDCVM
        // option argument, so a change to that method affects this call.
        WalletSdkImpl.inAppPurchase(activity, modelVO, listener);
    }

    public static final void performRegisterOnlinePayment(@NonNull Activity activity, @NonNull SSBindCardModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Registering online payment reuses the bind-card model but reports through the plain
        // listener.
        WalletSdkImpl.registerOnlinePayment(activity, modelVO, listener);
    }

    // ThirdParty OTP Validate ...
    //
    public static final void performThirdPartyOTPValidate(@NonNull Activity activity, @NonNull SSOtpModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // OTP validate and resend share SSOtpModelVO and differ only in the WalletSdkImpl method
        // they call.
        WalletSdkImpl.thirdPartyOtpValidate(activity, modelVO, listener);
    }
    public static final void performThirdPartyOTPResend(@NonNull Activity activity, @NonNull SSOtpModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        WalletSdkImpl.thirdPartyOtpResend(activity, modelVO, listener);
    }

    // Card Pin Change; this call does nothing
    //
    public static final void performChangeCardPin(@NonNull Activity activity, @NonNull SSWalletCardModelVO modelVO, @NonNull SSDesignVO inDesign, @NonNull SSWalletSdkCardPinListener listener) throws NullArgumentException {

    }

    // Perform Forgot Card Pin
    //
    public static final void performForgotCardPin(@NonNull Activity activity, @NonNull SSWalletCardModelVO modelVO, @NonNull SSWalletSdkCardPinListener listener) throws NullArgumentException {
        // Forgot card PIN takes no design object, unlike performResetCardPin below; both report
        // through SSWalletSdkCardPinListener.
        WalletSdkImpl.forgotCardPin(activity, modelVO, listener);
    }

    // Perform Card Pin Reset
    public static final void performResetCardPin(@NonNull Activity activity, @NonNull SSWalletCardModelVO modelVO, @NonNull SSDesignVO inDesign, @NonNull SSWalletSdkCardPinListener listener) throws NullArgumentException {
        // Reset passes the design object through in the third position, matching this method's
        // signature.
        WalletSdkImpl.resetCardPin(activity, modelVO, inDesign, listener);
    }

    // Activate Card call
    //
    public static final void performActivateCard(@NonNull Activity activity, @NonNull SSWalletCardModelVO modelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletActivateVisaCardListener listener) throws NullArgumentException {
        // Activation reports through SSWalletActivateVisaCardListener; by name,
        // performCancelActivateVisaCard below pairs with this call.
        WalletSdkImpl.activateCard(activity,modelVO,designVO,listener);
    }

    /**
     * Takes no arguments and declares no NullArgumentException, so it can be called without an
     * Activity or listener in hand.
     */
    public static final void performCancelActivateVisaCard()  {
        WalletSdkImpl.cancelActivateVisaCard();
    }

    // Get the Issue New Card List
    //
    public static final void performGetIssueNewCardList( @NonNull SSWalletSdkListener listener) {
        // Needs only a listener: no Activity or model is passed, and no NullArgumentException is
        // declared.
        WalletSdkImpl.getIssueNewCardList(listener);
    }

    public static final void performLogin(@NonNull Activity activity, @NonNull SSLoginModelVO modelVO, @NonNull SSWalletSdkLoginListener listener) throws NullArgumentException {
        // The fixed true fourth argument is not settable by callers; its effect is decided inside
        // UamSdkImpl.performLogin.
        UamSdkImpl.performLogin(activity, modelVO, listener, true);
    }

    public static final void performConfirmBiometric(@NonNull Activity activity, @NonNull SSLoginModelVO modelVO, @NonNull SSWalletSdkListener listener) throws NullArgumentException {
        // Biometric confirmation takes the login model but reports through the plain
        // SSWalletSdkListener, not the login listener.
        UamSdkImpl.performConfirmBiometric(activity, modelVO, listener);
    }

    public static final void performRegisterContinue(@NonNull Activity activity, @NonNull SSRegisterModelVO modelVO, @NonNull SSDesignVO inDesign, @NonNull SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        // Registration continues with a design object and a fixed true final argument that callers
        // cannot change.
        UamSdkImpl.performRegisterContinue(activity, modelVO, inDesign, listener, true);
    }
}
