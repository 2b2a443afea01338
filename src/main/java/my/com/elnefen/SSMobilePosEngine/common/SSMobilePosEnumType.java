/*
 * Groups the POS engine's enums; all but ServiceType pair each constant with a wire id, either an
 * int or a String. Each such enum offers getId for the outgoing value and a static fromId that
 * scans values() in declaration order and returns the first constant whose id matches. Unmatched
 * input falls back to a default constant, which is the Unknown entry in every enum except
 * ItemStatusType. String-keyed enums match case-insensitively and skip the scan for empty input,
 * so an empty id can never match their "" Unknown entry.
 */
package my.com.elnefen.SSMobilePosEngine.common;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/* Contains enums specific to the POS engine */

public class SSMobilePosEnumType {

    /**
     * Carries no id value, so unlike the other enums here it has no fromId lookup.
     */
    public enum ServiceType {
        ServiceTypeUnknown,
        ServiceTypeGetMerchantDetailByQR,
        ServiceTypeGetItemListByCategory,
        ServiceTypeOrderCalculate,
        ServiceTypeOrderPlace,
        ServiceTypeGetOrderPickupTimeSlots,
        ServiceTypeGetOrderHistory,
        ServiceTypeGetOrderDetail,
        ServiceTypeOrderPayment,
        ServiceTypeOrderPaymentCheckStatus,
        ServiceTypeMonthlyPassPayment,
        ServiceTypeMonthlyPassCheckStatus;
    }

    public enum CouponType {
        DiscountTypeUnknown(""),
        DiscountTypeAmount("AMOUNT"),
        DiscountTypePercentage("PERCENTAGE"),
        DiscountTypeFree("FREE_ITEM");

        private String mValue;
        CouponType(String id) {
            mValue = id;
        }

        /**
         * Matches case-insensitively, so fromId("percentage") returns DiscountTypePercentage; an
         * id StringFormatUtil reports as empty, or an unlisted one such as "BOGO", returns
         * DiscountTypeUnknown.
         */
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

    public enum  OrderReceivalType {
        OrderReceivalTypeUnknown(0),
        OrderReceivalTypeDelivery(1),
        OrderReceivalTypePickUp(2),
        OrderReceivalTypeDineIn(3),
        OrderReceivalTypeDineInCollection(4);

        private int mValue;
        OrderReceivalType(int id) {
            mValue = id;
        }

        /**
         * Ids run 0 to 4, so fromId(2) returns OrderReceivalTypePickUp and fromId(5) returns
         * OrderReceivalTypeUnknown.
         */
        public static OrderReceivalType fromId(int id) {
            OrderReceivalType returnValue = OrderReceivalTypeUnknown;

            for( OrderReceivalType type: values()) {
                if( type.getId() == id) {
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

    public enum ItemStatusType {
        ItemStatusTypeUnknown(-1),
        ItemStatusTypeAvailable(0),
        ItemStatusTypeUnavailableForever(1);

        private int mValue;
        ItemStatusType(int id) {
            mValue = id;
        }

        public static ItemStatusType  fromId(int id) {
            // Unlike the other lookups, an unmatched id such as 7 yields ItemStatusTypeAvailable,
            // not ItemStatusTypeUnknown; only an explicit -1 maps to Unknown.
            ItemStatusType returnValue = ItemStatusTypeAvailable;

            for( ItemStatusType  type: values()) {
                if( type.getId() == id) {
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

    /**
     * Ids occupy 100 to 107, with -1 for Unknown.
     */
    public enum OrderStatusType {
        OrderStatusTypeUnknown(-1),
        OrderStatusTypeCreated(100),
        OrderStatusTypePendingPayment(101),
        OrderStatusTypePaid(102),
        OrderStatusTypeDelivering(103),
        OrderStatusTypeExpired(104),
        OrderStatusTypeCompleted(105),
        OrderStatusTypeCancelled(106),
        OrderStatusTypeFailed(107);

        private int mValue;
        OrderStatusType(int id) {
            mValue = id;
        }

        /**
         * An id outside 100 to 107, such as 0 or 108, returns OrderStatusTypeUnknown.
         */
        public static OrderStatusType fromId(int id) {
            OrderStatusType returnValue = OrderStatusTypeUnknown;

            for ( OrderStatusType type:values()) {
                if( type.getId() == id) {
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

    /**
     * Sunday is 0 and Monday to Saturday are 1 to 6, so fromId(7) returns DayOfTheWeekTypeUnknown
     * rather than Sunday.
     */
    public enum dayOfTheWeekType {
        DayOfTheWeekTypeUnknown(-1),
        DayOfTheWeekTypeMonday(1),
        DayOfTheWeekTypeTuesday(2),
        DayOfTheWeekTypeWednesday(3),
        DayOfTheWeekTypeThursday(4),
        DayOfTheWeekTypeFriday(5),
        DayOfTheWeekTypeSaturday(6),
        DayOfTheWeekTypeSunday(0);

        private int mValue;
        dayOfTheWeekType(int id) {
            mValue = id;
        }

        public static dayOfTheWeekType fromId(int id) {
            dayOfTheWeekType returnValue = DayOfTheWeekTypeUnknown;

            for( dayOfTheWeekType type: values()) {
                if( type.getId() == id) {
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

    /**
     * Ids are not sequential and not in declaration order: 104, 108, 109 and 120 are the only ones
     * that match.
     */
    public enum ChannelTypeId {
        SpendingChannelTypeUnknown(-1),
        SpendingChannelTypeCreditDebitCard(108),
        SpendingChannelTypeCASA(109),
        SpendingChannelTypeMPOS(120),
        SpendingChannelTypeInAppPurchase(104);

        private int mValue;
        ChannelTypeId(int id) {
            mValue = id;
        }

        /**
         * For example, fromId(104) returns SpendingChannelTypeInAppPurchase, and fromId(110)
         * returns SpendingChannelTypeUnknown.
         */
        public static ChannelTypeId fromId(int id) {
            ChannelTypeId returnValue = SpendingChannelTypeUnknown;

            for( ChannelTypeId channelId : values()) {
                if( channelId.getId() == id) {
                    returnValue = channelId;
                    break;
                }
            }

            return returnValue;
        }

        public int getId() {
            return mValue;
        }
    }

    /**
     * The ids skip 103 and 106, so fromId returns Unknown for those values.
     */
    public enum TransactionStatusType {
        Unknown(-1),
        Created(99),
        Approved(100),
        Processing(101),
        Declined(102),
        Settled(104),
        Cancelled(105),
        Voided(107);

        private int mValue;
        TransactionStatusType(int id) {
            mValue = id;
        }

        public static TransactionStatusType fromId(int id) {
            TransactionStatusType returnValue = Unknown;

            for(TransactionStatusType type: TransactionStatusType.values()) {
                if (type.getId() == id)
                {
                    returnValue = type;
                    break;
                }
            }

            return  returnValue;
        }

        public int getId() {
            return mValue;
        }
    }

    /**
     * Id 4 is unassigned, so fromId(4) returns Unknown while fromId(5) returns CreditDebitCard.
     */
    public enum TransactionMethodType {
        Unknown(-1),
        OnlineBanking(0),
        Visa(1),
        Master(2),
        Amex(3),
        CreditDebitCard(5);

        private int mValue;
        TransactionMethodType(int id) {
            mValue = id;
        }

        public static TransactionMethodType fromId(int id) {
            TransactionMethodType returnValue = Unknown;

            for( TransactionMethodType type: TransactionMethodType.values()) {
                if( type.getId() == id) {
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

    /**
     * Card ids run contiguously from 0 to 8; anything else maps to CardTypeUnknown.
     */
    public enum CardType {
        CardTypeUnknown(-1),
        VISA(0),
        MASTER_CARD(1),
        AMEX(2),
        JCB(3),
        MAESTRO(4),
        CIMB_NIAGA_DEBIT(5),
        BIZCARD(6),
        UNIONPAY(7),
        MCCS(8);

        private int mValue;
        CardType(int id) {
            mValue = id;
        }

        public static CardType fromId(int id) {
            CardType returnValue = CardTypeUnknown;

            for( CardType type: values()) {
                if( type.getId() == id) {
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

    public enum MembershipChannelTypeId {
        MembershipChannelTypePointsUnknown(""),
        MembershipChannelTypePoints("POINTS"),
        MembershipChannelTypePassthrough("PASSTHROUGH");

        private String mValue;
        MembershipChannelTypeId(String id) {
            mValue = id;
        }

        /**
         * The comparison is case-insensitive, so "points" and "POINTS" both give
         * MembershipChannelTypePoints, while an empty or unlisted id gives
         * MembershipChannelTypePointsUnknown.
         */
        public static MembershipChannelTypeId fromId(String id) {
            MembershipChannelTypeId returnValue = MembershipChannelTypePointsUnknown;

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
     * Ids are multiples of 10 from 10 to 50.
     */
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

        /**
         * An id between the steps, such as 25, returns PaymentTypeUnknown.
         */
        public static PaymentType fromId(int id) {
            PaymentType returnValue = PaymentTypeUnknown;

            for( PaymentType type: values()) {
                if( type.getId() == id) {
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

    public enum FilterType {
        FilterTypeUnknown(-1),
        FilterTypeOrderStatus(1),
        FilterTypeOrderReceivalType(2);

        private int mValue;
        FilterType(int id) {
            mValue = id;
        }

        /**
         * Only 1 and 2 match; fromId(1) returns FilterTypeOrderStatus.
         */
        public static FilterType fromId(int id) {
            FilterType returnValue = FilterTypeUnknown;

            for(FilterType type: values()) {
                if(type.getId() == id) {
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

        /**
         * Matches case-insensitively, so "pending_issue" returns CouponStatusPendingIssue; an
         * empty id returns CouponStatusUnknown without scanning.
         */
        public static CouponStatus fromId(String id) {
            CouponStatus returnValue = CouponStatusUnknown;

            if(!StringFormatUtil.isEmptyString(id)) {
                for(CouponStatus type : values()) {
                    if(type.getId().equalsIgnoreCase(id)) {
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
     * CouponRedeemQueueNone carries the literal "NONE", which is distinct from
     * CouponRedeemQueueUnknown, the result for empty or unmatched input.
     */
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

        /**
         * For example, fromId("pull") returns CouponRedeemQueuePull, and fromId("QUEUED") returns
         * CouponRedeemQueueUnknown.
         */
        public static CouponRedeemQueue fromId(String id) {
            CouponRedeemQueue returnValue = CouponRedeemQueueUnknown;

            if(!StringFormatUtil.isEmptyString(id)) {
                for( CouponRedeemQueue type : values()) {
                    if(type.getId().equalsIgnoreCase(id)) {
                        returnValue = type;
                        break;
                    }
                }
            }

            return returnValue;
        }

        public String  getId() {
            return mValue;
        }
    }
}
