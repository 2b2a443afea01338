/*
 * Groups the enums used for third-party integration. IntegrationType and ActionType are plain
 * enums, while the others carry an int code and map a code back to a constant through fromId,
 * which scans values() in declaration order. RecurringPaymentFrequency, WalletActionType,
 * WalletChannelType and WalletProfileType return null when no code matches, so callers must check
 * for it. TransactionStatusType instead falls back to its Unknown constant, so its lookup never
 * yields null.
 */
package my.com.elnefen.SSMobileThirdPartyEngine.shared;

public class ThirdPartyEnum {
    public enum IntegrationType {
        IntegrationTypeNormal,  // Normal type
        IntegrationTypeSSO,     // SSO type
        IntegrationTypeUndefined    // Undefined Type
    }

    public enum ActionType {
        ActionTypeGetToken,         // Custom Action Type
        ActionTypePayment,          // Custom Action Type
        ActionTypeSalesHistory,     // Custom Action Type
        ActionTypeGetTransactionStatus,     // Custom Action Type
        ActionTypeVoidPayment,      // Custom Action Type
        ActionTypeCreditSettlement, // Custom Action Type
        ActionTypeRefund,           // Custom Action Type
        ActionTypeRecurringPayment, // Custom Action Type
        ActionTypePaymentOption,    // Custom Action Type
        ActionTypeQRPaymentOption,  // Custom Action Type
        ActionTypeQRPayment,        // Custom Action Type
        ActionTypeQRRefund,         // Custom Action Type
        ActionTypeQRCheckStatus,    // Custom Action Type
        ActionTypeUndefined         //Undefined Action Type
    }

    public enum RecurringPaymentFrequency {
        ThirdPartyRecurringPaymentFrequencyMonthly(0),
        ThirdPartyRecurringPaymentFrequencyQuarterly(1),
        ThirdPartyRecurringPaymentFrequencyHalfYearly(2),
        ThirdPartyRecurringPaymentFrequencyAnnually(3);

        /**
         * Lookup compares this code and not the ordinal, so reordering the constants leaves fromId
         * results unchanged even though the codes 0 to 3 currently match declaration order.
         */
        private final int value;

        RecurringPaymentFrequency (int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the four constants, for example fromId(2) returns HalfYearly, while
         * fromId(4) or a negative id matches nothing and returns null.
         */
        public static RecurringPaymentFrequency fromId(int id) {
            for(RecurringPaymentFrequency type : RecurringPaymentFrequency.values()) {
                if(type.getValue() == id) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum WalletActionType {
        /**
         * Code 0 maps to ActionTypeUndefined, but an unknown code such as 5 makes fromId return
         * null rather than this constant.
         */
        ActionTypeUndefined(0),
        ActionTypeCheckStatus(1),
        ActionTypeSpending(2);


        private final int value;

        WalletActionType (int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static WalletActionType fromId(int id) {
            for(WalletActionType type : WalletActionType.values()) {
                if(type.getValue() == id) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum WalletChannelType {
        /**
         * With a single constant, fromId returns it only for 104, and every other id gives null.
         */
        ChannelTypeInAppPurchase(104);


        private final int value;

        WalletChannelType (int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static WalletChannelType fromId(int id) {
            for(WalletChannelType type : WalletChannelType.values()) {
                if(type.getValue() == id) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum WalletProfileType {
        /**
         * fromId(1) returns ProfileTypeBusiness, and any id other than 0 or 1 returns null.
         */
        ProfileTypePersonal(0),
        ProfileTypeBusiness(1);


        private final int value;

        WalletProfileType (int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static WalletProfileType fromId(int id) {
            for(WalletProfileType type : WalletProfileType.values()) {
                if(type.getValue() == id) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum TransactionStatusType {
        TransactionStatusTypeUnknown(0),    // 0: Unknown
        TransactionStatusTypeApproved(100),    // 100 : Approved
        TransactionStatusTypeProcessing(101),    // 101 : Processing
        TransactionStatusTypeDeclined(102),    // 102 : Declined
        TransactionStatusTypeSettled(104),    // 104 : Settled
        TransactionStatusTypeCancelled(105),   //105: Cancelled
        TransactionStatusTypeVoided(107);       //107: Voided

        /**
         * Status code matched by fromId, with values taken from the comments on each constant.
         */
        private int id;

        TransactionStatusType(int id) {
            this.id = id;
        }

        public static TransactionStatusType fromId(int id) {
            for(TransactionStatusType type : TransactionStatusType.values()) {
                if(type.getId() == id) {
                    return type;
                }
            }
            // Unmatched codes such as 103, which falls between Declined and Settled, collapse to
            // Unknown, the same result as fromId(0).
            return TransactionStatusTypeUnknown;
        }

        public int getId() {
            return id;
        }
    }
}
