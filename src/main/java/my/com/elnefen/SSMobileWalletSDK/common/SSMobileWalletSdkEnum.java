/*
 * Extends the core SDK's enum holder with one more nested enum, CdcvmTransactionType, which lists
 * the transaction kinds that can trigger a CDCVM check.
 */
package my.com.elnefen.SSMobileWalletSDK.common;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSMobileWalletSdkEnum extends SSMobileWalletCoreEnumType {

    /**
     * The type of transaction triggered by CDCVM
     *
     */
    public enum CdcvmTransactionType {
        /**
         * Declaration order fixes each constant's ordinal(). Appending after
         * CdcvmTransactionTypeDirectSpending keeps existing ordinals, while inserting or
         * reordering shifts them.
         */
        CdcvmTransactionTypeUnknown,
        CdcvmTransactionTypeSpending,
        CdcvmTransactionTypeWithdrawal,
        CdcvmTransactionTypeChangeMobileNo,
        CdcvmTransactionTypeInAppPurchase,
        CdcvmTransactionTypeDetach,
        CdcvmTransactionTypeMisc,
        CdcvmTransactionTypeP2PSendMoney,
        CdcvmTransactionTypeP2PRequestMoney,
        CdcvmTransactionTypeLinkSupCard,
        CdcvmTransactionTypeConfigureSupCard,
        CdcvmTransactionTypeUnlinkSupCard,
        CdcvmTransactionTypeQRRequest,
        CdcvmTransactionTypePremiumVisaCard,
        CdcvmTransactionTypeViewVisaCardDetails,
        CdcvmTransactionTypeViewTopUp,
        CdcvmTransactionTypeLinkCard,
        CdcvmTransactionTypeUnLinkCard,
        CdcvmTransactionTypeDirectSpending
    }
}
