package my.com.elnefen.SSMobileSuperksEngine.common.internal;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

/**
 * Internal extension of the public enum type holder, adding the server URL path for each service
 * and the model names used to look up DAO classes.
 */
public class SuperksEnumType extends SSMobileSuperksEnumType {

    /**
     * Each constant pairs a relative URL path with the public ServiceType it serves, so callers
     * can go from ServiceType to the path to post to.
     */
    public enum SuperksServiceType {

        SuperksServiceTypeUnknown(""),
        SuperksServiceTypeCrmSyncData("/v3/posh/superks/crm/syncData", ServiceType.ServiceTypeCrmSyncData),
        SuperksServiceTypeCorporateTagVerify("/v3/posh/superks/corporateTag/verify", ServiceType.ServiceTypeCorporateTagVerify),
        SuperksServiceTypeCorporateTagConfirm("/v3/posh/superks/corporateTag/confirm", ServiceType.ServiceTypeCorporateTagConfirm),
        SuperksServiceTypeCampaignList("/v3/posh/superks/campaign/list", ServiceType.ServiceTypeCampaignList),
        SuperksServiceTypeCampaignDetail("/v3/posh/superks/campaign/detail", ServiceType.ServiceTypeCampaignDetail),
        SuperksServiceTypeCampaignPurchaseCouponInit("/v3/posh/superks/campaign/purchaseCouponInit", ServiceType.ServiceTypeCampaignPurchaseCouponInit),
        SuperksServiceTypeCouponCollect("/v3/posh/superks/coupon/collect", ServiceType.ServiceTypeCouponCollect),
        SuperksServiceTypeCouponList("/v3/posh/superks/coupon/list", ServiceType.ServiceTypeCouponList),
        SuperksServiceTypeCouponDetail("/v3/posh/superks/coupon/detail", ServiceType.ServiceTypeCouponDetail),
        SuperksServiceTypeCouponPreValidate("/v3/posh/superks/coupon/preValidate", ServiceType.ServiceTypeCouponPreValidate),
        SuperksServiceTypeCouponRedeem("/v3/posh/superks/coupon/redeem", ServiceType.ServiceTypeCouponRedeem),
        SuperksServiceTypeMembershipDetail("/v3/posh/superks/membership/detail", ServiceType.ServiceTypeMembershipDetail),
        SuperksServiceTypeMonthlyPassDetail("/v3/posh/superks/monthlyPass/detail", ServiceType.ServiceTypeMonthlyPassDetail),
        SuperksServiceTypeMonthlyPassHistoryList("/v3/posh/superks/monthlyPass/historyList", ServiceType.ServiceTypeMonthlyPassHistoryList),
        SuperksServiceTypeMonthlyPassPurchaseInit("/v3/posh/superks/monthlyPass/purchaseInit", ServiceType.ServiceTypeMonthlyPassPurchaseInit),
        SuperksServiceTypeMonthlyPassPurchaseList("/v3/posh/superks/monthlyPass/purchaseList", ServiceType.ServiceTypeMonthlyPassPurchaseList),
        SuperksServiceTypePaidMembershipPurchaseInit("/v3/posh/superks/paidMembership/purchaseInit", ServiceType.ServiceTypePaidMembershipPurchaseInit),
        SuperksServiceTypePaidMembershipPurchaseList("/v3/posh/superks/paidMembership/purchaseList", ServiceType.ServiceTypePaidMembershipPurchaseList),
        SuperksServiceTypeStampList("/v3/posh/superks/stamp/list", ServiceType.ServiceTypeStampList),
        SuperksServiceTypeStampDetail("/v3/posh/superks/stamp/detail", ServiceType.ServiceTypeStampDetail),
        SuperksServiceTypeStampCollect("/v3/posh/superks/stamp/collect", ServiceType.ServiceTypeStampCollect),
        SuperksServiceTypeStampCompleteRedeem("/v3/posh/superks/stamp/completeRedeem", ServiceType.ServiceTypeStampCompleteRedeem),
        SuperksServiceTypeTierList("/v3/posh/superks/tier/list", ServiceType.ServiceTypeTierList),
        SuperksServiceTypeTierDetail("/v3/posh/superks/tier/detail", ServiceType.ServiceTypeTierDetail),
        SuperksServiceTypeRewardPointsDetail("/v3/posh/superks/rewardPoints/detail", ServiceType.ServiceTypeRewardPointsDetail),
        SuperksServiceTypeRewardPointsRedemptionList("/v3/posh/superks/rewardPoints/redemptionList", ServiceType.ServiceTypeRewardPointsRedemptionList),
        SuperksServiceTypeRewardPointsHistoryList("/v3/posh/superks/rewardPoints/historyList", ServiceType.ServiceTypeRewardPointsHistoryList),
        SuperksServiceTypePurchaseWithRewardPoints("/v3/posh/superks/rewardPoints/purchase", ServiceType.ServiceTypePurchaseWithRewardPoints),
        SuperksServiceTypeGetTransactionHistoryList("/v3/posh/superks/transaction/historyList", ServiceType.ServiceTypeGetTransactionHistoryList),
        SuperksServiceTypeGetTransactionHistoryDetail("/v3/posh/superks/transaction/historyDetail", ServiceType.ServiceTypeGetTransactionHistoryDetail),
        ;

        public static final Companion Companion = new Companion();

        private String urlPath;
        private ServiceType serviceType;

        /**
         * Single-argument form maps the constant to ServiceTypeUnknown.
         */
        private SuperksServiceType(String urlPath) {
            this.urlPath = urlPath;
            this.serviceType = ServiceType.ServiceTypeUnknown;
        }

        private SuperksServiceType(String urlPath, ServiceType serviceType) {
            this.urlPath = urlPath;
            this.serviceType = serviceType;
        }

        public ServiceType getServiceType() {
            return this.serviceType;
        }

        public String getUrlPath() {
            return this.urlPath;
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Returns the constant whose serviceType matches; unmatched input yields
             * SuperksServiceTypeUnknown, never null.
             */
            public final SuperksServiceType convert(ServiceType serviceType) {
                if (serviceType != ServiceType.ServiceTypeUnknown) {
                    for (SuperksServiceType superksServiceType : SuperksServiceType.values()) {
                        if (superksServiceType.serviceType == serviceType) {
                            return superksServiceType;
                        }
                    }
                }
                return SuperksServiceTypeUnknown;
            }
        }
    }

    /**
     * The toString names of these constants are the keys of the model DAO map built in
     * SuperksEngineManager, so renaming one changes the lookup key.
     */
    public enum ModelType {
        HomeModel,
        CorporateTagModel,
        CampaignModel,
        CouponRedemptionModel,
        MembershipModel,
        MonthlyPassModel,
        PaidMembershipModel,
        StampModel,
        TierModel,
        RewardPointsModel,
        TransactionHistoryModel
    }
}
