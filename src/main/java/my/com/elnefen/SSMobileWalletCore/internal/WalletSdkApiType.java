/*
 * Names each wallet SDK operation as a constant. ChangeMobileNumberCallback uses
 * WalletSdkApiTypePerformChangeMobileNumber as the key under which it stores its OTP model with
 * OtpModuleHelper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

/**
 * ordinal() and values() follow declaration order, so inserting a constant shifts the ordinal of
 * every constant after it, and anything that stores or compares ordinals would then see different
 * numbers.
 */
public enum WalletSdkApiType
{
    /**
     * Declared first, so its ordinal is 0; WalletSdkApiTypePerformInit is 1.
     */
    WalletSdkApiTypeUnknown,
    WalletSdkApiTypePerformInit,
    WalletSdkApiTypePerformLogin,
    WalletSdkApiTypePerformRegister,
    WalletSdkApiTypePerformRegisterContinue,
    WalletSdkApiTypePerformValidateReferral,
    WalletSdkApiTypePerformBindCard,
    WalletSdkApiTypePerformGetBindCardList,
    WalletSdkApiTypePerformUnbindCard,
    WalletSdkApiTypePerformCdcvmValidation,
    WalletSdkApiTypePerformSetupCdcvmPIN,
    WalletSdkApiTypePerformChangeCdcvmPIN,
    WalletSdkApiTypePerformResetCdcvmPIN,
    WalletSdkApiTypePerformSetupCdcvmFingerprint,
    WalletSdkApiTypePerformSyncData,
    WalletSdkApiTypePerformSpendingQRRequest,
    WalletSdkApiTypePerformSpendingQRCheckStatus,
    WalletSdkApiTypePerformSpending,
    WalletSdkApiTypePerformConfirmSpending,
    WalletSdkApiTypePerformTopUpCheck,
    WalletSdkApiTypePerformTopUp,
    WalletSdkApiTypePerformWithdrawalCheck,
    WalletSdkApiTypePerformWithdrawal,
    WalletSdkApiTypePerformConfirmWithdrawal,
    WalletSdkApiTypePerformGetTransactionHistory,
    WalletSdkApiTypePerformGetTransactionHistoryDetail,
    WalletSdkApiTypePerformUpdateProfile,
    /**
     * The key ChangeMobileNumberCallback passes to OtpModuleHelper.storeOtpModel; renaming it
     * changes what valueOf accepts for this operation.
     */
    WalletSdkApiTypePerformChangeMobileNumber,
    WalletSdkApiTypePerformOTPValidation,
    WalletSdkApiTypePerformOTPResend,
    WalletSdkApiTypePerformLogout,
    WalletSdkApiTypePerformUnfavouriteBiller,
    WalletSdkApiTypePerformPayBillInit,
    WalletSdkApiTypePerformBillPayRetrieveInfo,
    WalletSdkApiTypePerformStatusEnquiry,
    WalletSdkApiTypePerformInAppPurchase,

    /**
     * Password, biometric and account-removal operations follow; the blank lines only group
     * constants and do not affect ordinals.
     */
    WalletSdkApiTypePerformForgotPassword,
    WalletSdkApiTypePerformChangePassword,
    WalletSdkApiTypePerformVerifyPassword,
    WalletSdkApiTypePerformConfirmBiometric,
    WalletSdkApiTypePerformAccountRemoval,


    /**
     * Merchant lookup operations, including one that looks up a merchant by QR.
     */
    WalletSdkApiTypePerformGetMerchantList,
    WalletSdkApiTypePerformGetMerchantGroupList,
    WalletSdkApiTypePerformGetMerchantDetail,
    WalletSdkApiTypePerformGetMerchantDetailByQR,

    WalletSdkApiTypePerformDirectSpendingCheck,
    WalletSdkApiTypePerformDirectSpending,

    WalletSdkApiTypePerformConfigureSupCard,
    WalletSdkApiTypePerformGetSubPartnerMerchantList,
    WalletSdkApiTypePerformVerifyP2PBarcode,

    WalletSdkApiTypePerformTransferP2P,

    WalletSdkApiTypePerformTopUpSupCard,


    WalletSdkApiTypePerformVerifyP2P,
    WalletSdkApiTypePerformRequestP2P,
    WalletSdkApiTypePerformRequestHistory,
    WalletSdkApiTypePerformRequestHistoryDetail,
    WalletSdkApiTypePerformGetProfileBarcode,
    WalletSdkApiTypePerformProcessDetachQR,
    WalletSdkApiTypePerformUnlinkSupCard,
    WalletSdkApiTypePerformLinkSupCard,

    WalletSdkApiTypePerformPreAuthCheckStatus,
    WalletSdkApiTypePerformPreAuth,

    WalletSdkApiTypePerformValidateProfile,
    
    /**
     * Card management operations: activation, card PIN handling, credit limit and card details.
     */
    WalletSdkApiTypePerformActivateCard,
    WalletSdkApiTypePerformCardPINValidation,
    WalletSdkApiTypePerformCardPIN,
    WalletSdkApiTypePerformChangeCardPIN,
    WalletSdkApiTypePerformResetCardPIN,
    WalletSdkApiTypePerformForgotCardPIN,
    WalletSdkApiTypePerformChangeCreditLimit,
    WalletSdkApiTypePerformViewCardDetails,

    WalletSdkApiTypePerformThirdPartyOtpValidate,
    WalletSdkApiTypePerformThirdPartyOtpResend,
    WalletSdkApiTypePerformRegisterOnlinePayment,
    WalletSdkApiTypePerformFeeRetrieval,

    WalletSdkApiTypePerformInitialMyInfo,
    WalletSdkApiTypePerformRetrieveMyInfo,
    WalletSdkApiTypePerformIssueCard,
    WalletSdkApiTypePerformUserCheckStatus,
    WalletSdkApiTypePerformUAMSyncData,
    WalletSdkApiTypePerformUpdatePrimaryCard,
    WalletSdkApiTypePerformWalletHomeSummary,
    WalletSdkApiTypePerformGetNotificationList,
    WalletSdkApiTypePerformNotificationDelete,
    /**
     * The semicolon ends the constant list; any fields or methods added to this enum must come
     * after it.
     */
    WalletSdkApiTypePerformUserQrRequest;




}
