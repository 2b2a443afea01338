package my.com.elnefen.SSMobileSuperksEngine.common;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/* Contains enums specific to the Superks engine */

public class SSMobileSuperksEnumType {

    /**
     * Identifies which engine service a request or response belongs to.
     */
    public enum ServiceType {
        ServiceTypeUnknown,
        ServiceTypeCrmSyncData,
        ServiceTypeCorporateTagVerify,
        ServiceTypeCorporateTagConfirm,
        ServiceTypeCampaignList,
        ServiceTypeCampaignDetail,
        ServiceTypeCampaignPurchaseCouponInit,
        ServiceTypeCouponCollect,
        ServiceTypeCouponList,
        ServiceTypeCouponDetail,
        ServiceTypeCouponPreValidate,
        ServiceTypeCouponRedeem,
        ServiceTypeMembershipDetail,
        ServiceTypeMonthlyPassDetail,
        ServiceTypeMonthlyPassHistoryList,
        ServiceTypeMonthlyPassPurchaseInit,
        ServiceTypeMonthlyPassPurchaseList,
        ServiceTypePaidMembershipPurchaseInit,
        ServiceTypePaidMembershipPurchaseList,
        ServiceTypeStampList,
        ServiceTypeStampDetail,
        ServiceTypeStampCollect,
        ServiceTypeStampCompleteRedeem,
        ServiceTypeTierList,
        ServiceTypeTierDetail,
        ServiceTypeRewardPointsDetail,
        ServiceTypeRewardPointsRedemptionList,
        ServiceTypeRewardPointsHistoryList,
        ServiceTypePurchaseWithRewardPoints,
        ServiceTypeGetTransactionHistoryList,
        ServiceTypeGetTransactionHistoryDetail;
    }

    /**
     * The kind of app the engine serves; set from the configuration at start-up.
     */
    public enum SuperksAppType {
        SuperksAppTypeUnknown,
        SuperksAppTypeMembership;
    }

    /**
     * The QR codes the engine accepts when the user scans one; each has its own prefix in the
     * scanned text.
     */
    public enum QrType {
        QrTypeCollectVoucher("SPKV"),
        QrTypeCollectStamp("SPKS");

        private String mValue;
        QrType(String id) {
            mValue = id;
        }

        public String getId() {
            return mValue;
        }
    }

    /**
     * Each constant holds the exact string the server uses. Lookup ignores case.
     */
    public enum CampaignType {
        CampaignTypeUnknown(""),
        CampaignTypeCampaign("CAMPAIGN");

        private String mValue;
        CampaignType(String id) {
            mValue = id;
        }

        public static CampaignType fromId(String id) {
            CampaignType returnValue = CampaignTypeUnknown;

            if (!StringFormatUtil.isEmptyString(id)) {
                for (CampaignType type : values()) {
                    if (type.getId().equalsIgnoreCase(id)) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String getId() {
            return mValue;
        }
    }

    public enum CouponIssuanceType {
        CouponIssuanceTypeUnknown(""),
        CouponIssuanceTypeTradeCoupon("TRADE_COUPON");

        private String mValue;
        CouponIssuanceType(String id) {
            mValue = id;
        }

        public String getId() {
            return mValue;
        }
    }

    /**
     * Each constant holds the exact string the server uses. Lookup ignores case.
     */
    public enum CouponType {
        DiscountTypeUnknown(""),
        DiscountTypeAmount("AMOUNT"),
        DiscountTypePercentage("PERCENTAGE"),
        DiscountTypeFree("FREE_ITEM");

        private String mValue;
        CouponType(String id) {
            mValue = id;
        }

        public static CouponType fromId(String id) {
            CouponType returnValue = DiscountTypeUnknown;

            if (!StringFormatUtil.isEmptyString(id)) {
                for (CouponType type : values()) {
                    if (type.getId().equalsIgnoreCase(id)) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String getId() {
            return mValue;
        }
    }

    public enum CouponStatus {
        CouponStatusUnknown(""),
        CouponStatusActive("ACTIVE"),
        CouponStatusUsed("USED"),
        CouponStatusExpired("EXPIRED"),
        CouponStatusClosed("CLOSED"),
        CouponStatusPendingIssue("PENDING_ISSUE");

        private String mValue;
        CouponStatus(String id) {
            mValue = id;
        }

        public static CouponStatus fromId(String id) {
            CouponStatus returnValue = CouponStatusUnknown;

            if (!StringFormatUtil.isEmptyString(id)) {
                for (CouponStatus type : values()) {
                    if (type.getId().equalsIgnoreCase(id)) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String getId() {
            return mValue;
        }
    }

    public enum CouponRedeemQueue {
        CouponRedeemQueueUnknown(""),
        CouponRedeemQueueNone("NONE"),
        CouponRedeemQueuePush("PUSH"),
        CouponRedeemQueuePull("PULL"),
        CouponRedeemQueueConsumed("CONSUMED");

        private String mValue;
        CouponRedeemQueue(String id) {
            mValue = id;
        }

        public static CouponRedeemQueue fromId(String id) {
            CouponRedeemQueue returnValue = CouponRedeemQueueUnknown;

            if (!StringFormatUtil.isEmptyString(id)) {
                for (CouponRedeemQueue type : values()) {
                    if (type.getId().equalsIgnoreCase(id)) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String getId() {
            return mValue;
        }
    }

    /**
     * The filter a list request is narrowed by. Its values travel as strings in filterValues.
     */
    public enum FilterType {
        FilterTypeUnknown(-1),
        FilterTypeCouponStatus(1),
        FilterTypeCampaignType(2),
        FilterTypeCouponIssuanceType(3),
        FilterTypeMembershipChannelType(4),
        FilterTypeOutletId(5),
        FilterTypePaymentOptionType(6),
        FilterTypeRewardPointsHistoryType(7),
        FilterTypeStampStatusType(8);

        private int mValue;
        FilterType(int id) {
            mValue = id;
        }

        public static FilterType fromId(Integer id) {
            FilterType returnValue = FilterTypeUnknown;

            if (id != null) {
                for (FilterType type : values()) {
                    if (type.getId() == id) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public int getId() {
            return mValue;
        }
    }

    /**
     * How a campaign, pass or membership is paid for. The unknown entry stays first.
     */
    public enum MembershipChannelTypeId {
        MembershipChannelTypeUnknown(""),
        MembershipChannelTypePoints("POINTS"),
        MembershipChannelTypePassthrough("PASSTHROUGH"),
        MembershipChannelTypePointsOrAmount("POINTS_OR_AMOUNT"),
        MembershipChannelTypeFree("FREE");

        private String mValue;
        MembershipChannelTypeId(String id) {
            mValue = id;
        }

        public static MembershipChannelTypeId fromId(String id) {
            MembershipChannelTypeId returnValue = MembershipChannelTypeUnknown;

            if (!StringFormatUtil.isEmptyString(id)) {
                for (MembershipChannelTypeId membershipChannelTypeId : values()) {
                    if (membershipChannelTypeId.getId().equalsIgnoreCase(id)) {
                        returnValue = membershipChannelTypeId;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String getId() {
            return mValue;
        }
    }

    /**
     * The state of a paid membership, worked out by the app from its dates and flags.
     */
    public enum MembershipSubscriptionStatus {
        MembershipSubscriptionStatusNotSubscribe,
        MembershipSubscriptionStatusSubscribing,
        MembershipSubscriptionStatusExpiring,
        MembershipSubscriptionStatusExpired;
    }

    public enum PaymentType {
        PaymentTypeUnknown(-1),
        PaymentTypeQRPayment(10),
        PaymentTypeCardPayment(20),
        PaymentTypeEcom(30),
        PaymentTypeCash(40),
        PaymentTypePoints(50);

        private int mValue;
        PaymentType(int id) {
            mValue = id;
        }

        public static PaymentType fromId(int id) {
            PaymentType returnValue = PaymentTypeUnknown;

            for (PaymentType type : values()) {
                if (type.getId() == id) {
                    returnValue = type;
                    break;
                }
            }

            return returnValue;
        }

        public int getId() {
            return mValue;
        }
    }

    public enum ChannelTypeId {
        SpendingChannelTypeUnknown(-1),
        SpendingChannelTypeCreditDebitCard(108),
        SpendingChannelTypeCASA(109);

        private int mValue;
        ChannelTypeId(int id) {
            mValue = id;
        }

        public int getId() {
            return mValue;
        }
    }

    /**
     * Any number not listed maps to TierTypeUnknown.
     */
    public enum TierType {
        TierTypeUnknown(-1),
        TierTypeFirst(1),
        TierTypeSecond(2),
        TierTypeThird(3),
        TierTypeFourth(4),
        TierTypeFifth(5);

        private int mValue;
        TierType(int id) {
            mValue = id;
        }

        public static TierType fromId(int id) {
            TierType returnValue = TierTypeUnknown;

            for (TierType type : values()) {
                if (type.getId() == id) {
                    returnValue = type;
                    break;
                }
            }

            return returnValue;
        }

        public int getId() {
            return mValue;
        }
    }

    public enum StampStatusType {
        StampStatusTypeUnknown(""),
        StampStatusTypePending("PENDING"),
        StampStatusTypeCollecting("COLLECTING"),
        StampStatusTypeCompleted("COMPLETED"),
        StampStatusTypeRedeemed("REDEEMED"),
        StampStatusTypeExpired("EXPIRED");

        private String mValue;
        StampStatusType(String id) {
            mValue = id;
        }

        public String getId() {
            return mValue;
        }
    }

    public enum RewardPointsHistoryTypeId {
        RewardPointsHistoryTypeIdUnknown(""),
        RewardPointsHistoryTypeIdReceived("RECEIVED");

        private String mValue;
        RewardPointsHistoryTypeId(String id) {
            mValue = id;
        }

        public static RewardPointsHistoryTypeId fromId(String id) {
            RewardPointsHistoryTypeId returnValue = RewardPointsHistoryTypeIdUnknown;

            if (!StringFormatUtil.isEmptyString(id)) {
                for (RewardPointsHistoryTypeId type : values()) {
                    if (type.getId().equalsIgnoreCase(id)) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String getId() {
            return mValue;
        }
    }
}
