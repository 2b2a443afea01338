package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;

/**
 * The wallet core's service table: the model types carried in BaseModelDAO.modelType, and one
 * endpoint per service type with the path it is sent to (appended to the base URL, or handed to
 * the payload sender with the request payload).
 */
public final class ServiceEndpoints {

    /**
     * The "modelType" discriminator of each request and response model; toString() is the key the
     * model DAO map registers.
     */
    public enum ModelType {
        InitModel,
        LoginModel,
        RegisterModel,
        OtpModel,
        WalletCardModel,
        SpendingModel,
        TopUpModel,
        WithdrawalModel,
        TransactionHistoryModel,
        UpdateProfileModel,
        ChangeMobileNumberModel,
        ChangePasswordModel,
        LogoutModel,
        MerchantModel,
        MerchantListModel,
        DirectSpendingModel,
        BindCardModel,
        WalletTransferModel,
        PreAuthModel,
        WalletActionModel,
        UserProfileModel,
        WalletHomeSummaryModel,
        SyncDataModel,
        NotificationModel,
        ReferralModel
    }

    /**
     * One constant per service: the service type that the SDK side names it by, and its path.
     */
    public enum ServiceEndpoint {
        CoreServiceTypeInit(ServiceType.ServiceTypeInit, "/uam/init"),
        CoreServiceTypeRefreshInit(ServiceType.ServiceTypeRefreshInit, "/uam/refreshInit"),
        CoreServiceTypeLogin(ServiceType.ServiceTypeLogin, "/uam/login"),
        CoreServiceTypeConfirmBiometric(ServiceType.ServiceTypeConfirmBiometric, "/uam/confirmBiometric"),
        CoreServiceTypeRegister(ServiceType.ServiceTypeRegister, "/uam/register"),
        CoreServiceTypeRegisterContinue(ServiceType.ServiceTypeRegisterContinue, "/uam/registerContinue"),
        CoreServiceTypeOtpRequest(ServiceType.ServiceTypeOtpRequest, "/uam/otpRequest"),
        CoreServiceTypeOtpValidate(ServiceType.ServiceTypeOtpValidate, "/uam/otpValidate"),
        CoreServiceTypeOtpResend(ServiceType.ServiceTypeOtpResend, "/uam/otpResend"),
        CoreServiceTypeForgotPassword(ServiceType.ServiceTypeForgotPassword, "/uam/forgotPassword"),
        CoreServiceTypeChangePassword(ServiceType.ServiceTypeChangePassword, "/uam/changePassword"),
        CoreServiceTypeVerifyPassword(ServiceType.ServiceTypeVerifyPassword, "/uam/verifyPassword"),
        CoreServiceTypeUpdateWalletCardList(ServiceType.ServiceTypeUpdateWalletCardList, "/wallet/updateWalletCardList"),
        CoreServiceTypeSpending(ServiceType.ServiceTypeSpending, "/wallet/spending"),
        CoreServiceTypeTopUp(ServiceType.ServiceTypeTopUp, "/wallet/topUp"),
        CoreServiceTypeTopUpCheckStatus(ServiceType.ServiceTypeTopUpCheckStatus, "/wallet/topUpCheckStatus"),
        CoreServiceTypeWithdrawalCheck(ServiceType.ServiceTypeWithdrawalCheck, "/wallet/withdrawalCheck"),
        CoreServiceTypeWithdrawal(ServiceType.ServiceTypeWithdrawal, "/wallet/withdrawal"),
        CoreServiceTypeWithdrawalConfirm(ServiceType.ServiceTypeWithdrawalConfirm, "/wallet/withdrawalConfirm"),
        CoreServiceTypeTransactionHistory(ServiceType.ServiceTypeTransactionHistory, "/wallet/transactionHistory"),
        CoreServiceTypeTransactionHistoryDetail(ServiceType.ServiceTypeTransactionHistoryDetail, "/wallet/transactionHistoryDetail"),
        CoreServiceTypeUpdateProfile(ServiceType.ServiceTypeUpdateProfile, "/uam/updateProfile"),
        CoreServiceTypeChangeMobileNumber(ServiceType.ServiceTypeChangeMobileNumber, "/uam/changeMobileNumber"),
        CoreServiceTypeLogout(ServiceType.ServiceTypeLogout, "/uam/logout"),
        CoreServiceTypeGetMerchantList(ServiceType.ServiceTypeGetMerchantList, "/wallet/getMerchantList"),
        CoreServiceTypeGetMerchantGroupList(ServiceType.ServiceTypeGetMerchantGroupList, "/wallet/getMerchantGroupList"),
        CoreServiceTypeGetMerchantDetail(ServiceType.ServiceTypeGetMerchantDetail, "/wallet/getMerchantDetail"),
        CoreServiceTypeGetMerchantDetailByQR(ServiceType.ServiceTypeGetMerchantDetailByQR, "/wallet/getMerchantDetailByQR"),
        CoreServiceTypeInAppPurchase(ServiceType.ServiceTypeInAppPurchase, "/wallet/inAppPurchase"),
        CoreServiceTypeDirectSpending(ServiceType.ServiceTypeDirectSpending, "/wallet/directSpending"),
        CoreServiceTypeEcomPassthroughDo(ServiceType.ServiceTypeEcomDirectSpending, "/wallet/ecomPassthroughDo"),
        CoreServiceTypeDirectSpendingCheckStatus(ServiceType.ServiceTypeDirectSpendingCheckStatus, "/wallet/directSpendingCheckStatus"),
        CoreServiceTypeEcomPassthroughCheckStatus(ServiceType.ServiceTypeEcomDirectSpendingCheckStatus, "/wallet/ecomPassthroughCheckStatus"),
        CoreServiceTypeUpdateCdcvm(ServiceType.ServiceTypeUpdateCdcvm, "/uam/updateCdcvm"),
        CoreServiceSpendingQRRequest(ServiceType.ServiceTypeSpendingQRRequest, "/wallet/spendingQRRequest"),
        CoreServiceSpendingQRCheckStatus(ServiceType.ServiceTypeSpendingQRCheckStatus, "/wallet/spendingQRCheckStatus"),
        CoreServiceTypeValidateReferral(ServiceType.ServiceTypeValidateReferral, "/uam/validateReferral"),
        CoreServiceTypeBindCard(ServiceType.ServiceTypeBindCard, "/wallet/bindCard"),
        CoreServiceTypeEcomBindCard(ServiceType.ServiceTypeEcomBindCard, "/wallet/ecomBindCard"),
        CoreServiceTypeUnBindCard(ServiceType.ServiceTypeUnBindCard, "/wallet/unBindCard"),
        CoreServiceTypeEcomUnbindCard(ServiceType.ServiceTypeEcomUnbindCard, "/wallet/ecomUnbindCard"),
        CoreServiceTypeRegisterOnlinePayment(ServiceType.ServiceTypeRegisterOnlinePayment, "/wallet/registerOnlinePayment"),
        CoreServiceTypeBindCardCheckStatus(ServiceType.ServiceTypeBindCardCheckStatus, "/wallet/bindCardCheckStatus"),
        CoreServiceTypeEcomBindCardCheckStatus(ServiceType.ServiceTypeEcomBindCardCheckStatus, "/wallet/ecomBindCardCheckStatus"),
        CoreServiceTypeUnfavouriteBiller(ServiceType.ServiceTypeUnfavouriteBiller, "/wallet/unfavouriteBiller"),
        CoreServiceTypePayBillInit(ServiceType.ServiceTypePayBillInit, "/wallet/payBillInit"),
        CoreServiceTypePayBillRetrieveInfo(ServiceType.ServiceTypePayBillRetrieveInfo, "/wallet/payBillRetrieveInfo"),
        CoreServiceTypeStatusEnquiry(ServiceType.ServiceTypeStatusEnquiry, "/wallet/statusEnquiry"),
        CoreServiceTypeConfigureSupCard(ServiceType.ServiceTypeConfigureSupCard, "/wallet/configureSupCard"),
        CoreServiceTypeGetSubPartnerMerchantList(ServiceType.ServiceTypeGetSubPartnerMerchantList, "/wallet/getSubPartnerMerchantList"),
        CoreServiceTypeTransferP2P(ServiceType.ServiceTypeTransferP2P, "/wallet/transferP2P"),
        CoreServiceTypeTopUpSupCard(ServiceType.ServiceTypeTopUpSupCard, "/wallet/topUpSupCard"),
        CoreServiceTypeVerifyP2P(ServiceType.ServiceTypeVerifyP2P, "/wallet/verifyP2P"),
        CoreServiceTypeRequestP2P(ServiceType.ServiceTypeRequestP2P, "/wallet/requestP2P"),
        CoreServiceTypeRequestHistory(ServiceType.ServiceTypeRequestHistory, "/wallet/requestHistory"),
        CoreServiceTypeRequestHistoryDetail(ServiceType.ServiceTypeRequestHistoryDetail, "/wallet/requestHistoryDetail"),
        CoreServiceTypeGetProfileBarcode(ServiceType.ServiceTypeGetProfileBarcode, "/uam/getProfileBarcode"),
        CoreServiceTypeProcessDetachQR(ServiceType.ServiceTypeProcessDetachQR, "/uam/processDetachQR"),
        CoreServiceTypeUnlinkSupCard(ServiceType.ServiceTypeUnlinkSupCard, "/wallet/unlinkSupCard"),
        CoreServiceTypeLinkSupCard(ServiceType.ServiceTypeLinkSupCard, "/wallet/linkSupCard"),
        CoreServiceTypePreAuth(ServiceType.ServiceTypePreAuth, "/wallet/preAuth"),
        CoreServiceTypePreAuthCheckStatus(ServiceType.ServiceTypePreAuthCheckStatus, "/wallet/preAuthCheckStatus"),
        CoreServiceTypeValidateProfile(ServiceType.ServiceTypeValidateProfile, "/uam/validateProfile"),
        CoreServiceTypeIssueCard(ServiceType.ServiceTypeIssueCard, "/wallet/issueCard"),
        CoreServiceTypeActivateVisaCard(ServiceType.ServiceTypeActivateVisaCard, "/wallet/activateVisaCard"),
        CoreServiceTypeChangeCardLimit(ServiceType.ServiceTypeChangeCardLimit, "/wallet/changeCardLimit"),
        CoreServiceTypeChangeCardPin(ServiceType.ServiceTypeChangeCardPin, "/wallet/changeCardPin"),
        CoreServiceTypeResetCardPin(ServiceType.ServiceTypeResetCardPin, "/wallet/resetCardPin"),
        CoreServiceTypeViewCardDetails(ServiceType.ServiceTypeViewCardDetails, "/wallet/viewCardDetails"),
        CoreServiceTypeThirdPartyOtpValidate(ServiceType.ServiceTypeThirdPartyOtpValidate, "/uam/thirdPartyOtpValidate"),
        CoreServiceTypeThirdPartyOtpResend(ServiceType.ServiceTypeThirdPartyOtpResend, "/uam/thirdPartyOtpResend"),
        CoreServiceTypeFeeRetrieval(ServiceType.ServiceTypeFeeRetrieval, "/wallet/feeRetrieval"),
        CoreServiceTypeInitialMyInfo(ServiceType.ServiceTypeInitialMyInfo, "/uam/initialMyInfo"),
        CoreServiceTypeRetrieveMyInfo(ServiceType.ServiceTypeRetrieveMyInfo, "/uam/retrieveMyInfo"),
        CoreServiceTypeUserCheckStatus(ServiceType.ServiceTypeUserCheckStatus, "/uam/userCheckStatus"),
        CoreServiceTypeUamSyncData(ServiceType.ServiceTypeUamSyncData, "/uam/uamSyncData"),
        CoreServiceTypeUpdatePrimaryCard(ServiceType.ServiceTypeUpdatePrimaryCard, "/wallet/updatePrimaryCard"),
        CoreServiceTypeWalletHomeSummary(ServiceType.ServiceTypeWalletHomeSummary, "/wallet/walletHomeSummary"),
        CoreServiceTypeGetNotificationList(ServiceType.ServiceTypeGetNotificationList, "/uam/getNotificationList"),
        CoreServiceTypeNotificationDelete(ServiceType.ServiceTypeNotificationDelete, "/uam/notificationDelete"),
        CoreServiceTypeUserQrRequest(ServiceType.ServiceTypeUserQrRequest, "/uam/userQrRequest"),
        CoreServiceTypeAccRemoval(ServiceType.ServiceTypeAccRemoval, "/uam/accRemoval"),
        CoreServiceTypeEcomBindCardList(ServiceType.ServiceTypeEcomGetBindCardList, "/wallet/ecomBindCardList");

        public static final Companion Companion = new Companion();

        private final ServiceType serviceType;
        private final String path;

        ServiceEndpoint(ServiceType serviceType, String path) {
            this.serviceType = serviceType;
            this.path = path;
        }

        public ServiceType getServiceType() {
            return serviceType;
        }

        public String getPath() {
            return path;
        }

        /**
         * Returns the endpoint of the given service type, or null when none has it.
         */
        public static ServiceEndpoint forServiceType(ServiceType serviceType) {
            for (ServiceEndpoint endpoint : values()) {
                if (endpoint.serviceType == serviceType) {
                    return endpoint;
                }
            }
            return null;
        }

        public static final class Companion {
            private Companion() {
            }

            public ServiceEndpoint forServiceType(ServiceType serviceType) {
                return ServiceEndpoint.forServiceType(serviceType);
            }
        }
    }

    private ServiceEndpoints() {
    }
}
