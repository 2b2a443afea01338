/*
 * Groups the app's shared enumerations as nested types of one holder class, most of them plain
 * labels that screens and flows switch on. Two of them, FoodServiceType and QRFeatureType, carry a
 * code on each constant. Each also has a static fromId lookup that turns a code received as a
 * String or int back into a constant. Several are read as fixed settings elsewhere:
 * PartnerConstants picks one constant each of LandingMembershipPointsLayout, OutletListViewStyle
 * and ShowQRLayout, and builds its home section lists from HomeFeatureType.
 */
package my.com.elnefen.posh.common;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

public class Enums {

    public enum OrderDetailType {

        OrderConfirmationDetailType,
        OrderHistoryDetailType
    }

    /**
     * PartnerConstants.SHOW_QR_LAYOUT_TYPE fixes this to ShowQRLayoutBoth.
     */
    public enum ShowQRLayout {

        ShowQRLayoutBoth,
        ShowQRLayoutQROnly,
        ShowQRLayoutBarcodeOnly
    }

    /**
     * PartnerConstants.LANDING_MEMBERSHIP_POINTS_LAYOUT_TYPE selects
     * LandingWithoutTierNameContainer from these two.
     */
    public enum LandingMembershipPointsLayout {

        LandingWithoutTierNameContainer,
        LandingWithTierNameContainer
    }

    public enum CorporateTaggingDialogType {

        LinkNow,
        Unlink
    }

    public enum SubscriptionIntroScreenUIType {

        PaidMembership,
        Tier,
        CorporateTagging
    }

    public enum PaidMembershipPopupStatus {

        PaidMembershipPopupStatusFeatureLocked,
        PaidMembershipPopupStatusSubscribeNow,
        PaidMembershipPopupStatusExpiring,
        PaidMembershipPopupStatusExpired
    }

    /**
     * Selected through PartnerConstants.OUTLET_LIST_VIEW_STYLE, which picks style_2.
     */
    public enum OutletListViewStyle {

        style_1,
        style_2
    }

    /**
     * Each constant carries a numeric code held as a String, so a service type read as text can be
     * matched directly. FoodServiceTypeUnknown, with code "0", doubles as the fallback of fromId.
     */
    public enum FoodServiceType {

        FoodServiceTypeUnknown("0"),
        FoodServiceTypeDineIn("1"),
        FoodServiceTypePickUp("2"),
        FoodServiceTypeDelivery("3");

        /**
         * Set once by the constructor and compared case-insensitively in fromId, although every
         * code here is a digit string.
         */
        private String mValue;

        FoodServiceType(String trxType) {
            mValue = trxType;
        }

        /**
         * Walks values() in declaration order and returns the first constant whose code equals
         * trxType, ignoring case. An input that StringFormatUtil.isEmptyString reports as empty
         * skips the loop. An empty or unmatched code yields FoodServiceTypeUnknown rather than
         * null, so callers always get a constant. Example: "3" returns FoodServiceTypeDelivery,
         * "0" returns FoodServiceTypeUnknown by matching, and "7" returns it by falling through.
         */
        public static FoodServiceType fromId(String trxType) {
            if(!StringFormatUtil.isEmptyString(trxType)) {
                for (FoodServiceType r : FoodServiceType.values()) {
                    if (r.getId().equalsIgnoreCase(trxType)) {
                        return r;
                    }
                }
            }
            return FoodServiceTypeUnknown;
        }

        public String getId() {
            return mValue;
        }
    }

    public enum MerchantListType {

        MerchantListTypeUnknown,
        MerchantListTypeRewards,
        MerchantListTypeContactless,
        MerchantListTypeDelivery
    }

    public enum RewardsAcknowledgementType {

        purchaseRewards,
        purchaseMonthlyPass,
        collectVoucher,
        collectVoucherFromStamp,
        collectStamp,
        collectPoints,
        redeemVoucher,
        redeemPoints,
        subscription,
        corporateTagging
    }

    public enum TierDetailsType {

        Unlocked,
        Current,
        ToBeUnlocked,
        CurrentLast
    }
    
    public enum NavItemType {
        
        None,
        WhiteBg,
        ColorBg,
        Transparent
    }
    
    public enum PaymentMethodOutputType {
        
        None,
        WalletAccounts,
        FavouriteCards,
        Mastertap,
        EcomMethods,
        RewardPoints,
        SelectRewards
    }

    public enum PaymentMethodScreenUIType {

        PureWalletSpending,
        InAppPurchaseWithAllSupportedPayment,
        InAppPurchaseWithAllSupportedPaymentOrRewardsPoints,
        PureRewardsPoints,
        TopUp,
        Withdrawal,
        ManagePaymentMethod,
        UpgradeProfileLinkCard
    }
    
    public enum SpendingConfirmationFlowType {
        
        QRPayment,
        BillPayment,
        BillPaymentWebView,
        PurchaseRewards,
        PurchaseMonthlyPass,
        MembershipSubscription,
        TierSubscription,
        Subscription,
        ContactlessOrder
    }

    /**
     * Constants carry the int codes 1 to 7 in declaration order, and fromId maps a code back to
     * its constant.
     */
    public enum QRFeatureType {

        QRSpending(1),
        QRP2P(2),
        QRScanVoucherCollect(3),
        QRScanStampCollect(4),
        QRScanDineIn(5),
        QRScanVoucherRedeem(6),
        QRShowRewardsCollect(7);

        private int mValue;

        QRFeatureType(int transactionType) {
            mValue = transactionType;
        }

        /**
         * Linear search over values() that compares codes with ==. Unlike FoodServiceType.fromId
         * there is no fallback constant, so a code outside 1 to 7, such as 0 or 8, returns null.
         * The caller must check for null before switching on the result, since a switch on a null
         * enum throws NullPointerException.
         */
        public static QRFeatureType fromId(int transactionType) {
            for (QRFeatureType r : QRFeatureType.values()) {
                if (r.getId() == transactionType) {
                    return r;
                }
            }
            return null;
        }

        public int getId() {
            return mValue;
        }
    }
    
    /**
     * Constants are grouped by comment into utility, membership and food sections, and All stands
     * outside every section. PartnerConstants builds utilitiesList, membershipList and foodList
     * from subsets of these sections.
     */
    public enum HomeFeatureType {
        
        All,
        // UTILITIES (FIRST SECTION) ->
        Prepaid,
        Bill,
        Pay,
        TopUp,
        Send,
        Receive,
        SplitBill,
        More,
        Withdrawal,
        ManagePayment,
        TransactionHistory,
        P2PHistory,
        // <- UTILITIES

        // MEMBERSHIP (SECOND SECTION) ->
        CrmRewards,         // (CRM) Rewards
        CrmMyVouchers,      // (CRM) Vouchers
        CrmStamp,           // (CRM) Stamps
        // <- MEMBERSHIP

        // FOOD (THIRD SECTION) ->
        PosFoodOrdering     // (POS) Food
        // <- FOOD
    }
    
    public enum LandingTabType {
        
        Home,
        Wallet,
        Member,
        Account
    }
    
    public enum CustomEkycDialogType {
        
        upgradeFromBasic,
        upgradeFromAdvance
    }
    
    public enum CustomDialogType {
        
        Button,
        TextInput
    }
    
    public enum CustomRemoveDialogType {
        
        unBindCardType,
        unFavouriteBillerType,
        rejectRequestHistory,
        removeRequestHistory
    }
    
    public enum BillPaymentEntryType {
        
        PrepaidPaymentType,
        BillPaymentType
    }
        
    public enum BindCard {
        
        SubsequenceCharge,
        BindCardCharge
    }
    
    public enum TutorialScreenType {
        
        Home,
        TopUp,
        TopUpSuccess,
        WalletHome,
        TopUpLimit
    }
    
    public enum WelcomeBackViewType {
        
        WelcomeBackViewTypeReturnFromBG,
        WelcomeBackViewTypeRelaunchApp,
        WelcomeBackViewTypeThirdParty

    }

    public enum SSPullEndlessActionType {
        
        onLoadMore,
        onPullRefresh
    }
            
    public enum UpgradeWalletProfileEntryMode {
        
        Register,
        WalletCard,
        SubsequenceUpgrade
    }
    
    public enum ChangeEditAddressEntryMode {
        
        FromRegister,
        FromEditProfile
    }
    
    public enum ProfileEntryMode {
        
        ProfileName,
        Nickname,
        FullName,
        IdNo,
        Nationality,
        Email,
        Address,
        Gender,
        DateOfBirth
    }
    
    public enum RecyclerViewSingleRowShowButton {
        
        NoButton,
        RightArrowButton,
        RightDownArrowButton,
        SmallRightArrowButton,
        ToggleButton,
        DeleteButton,
        RightLabel,
        RadioButton,
        SelectedButton,
        RoundButton
    }
    
    public enum BannerUITheme {
        
        Colored,
        Normal,
        Neutral
    }

    public enum AcknowledgementType {

        Spending,
        TopUp,
        Withdraw,
        SendMoney,
        RequestMoney,
        SplitBill,
        ValidateProfile,
        ApplyCard,
        Order
    }
    
    public enum SpendingModeType {
        
        Dynamic,
        Static
    }
    
    public enum PasswordEntryMode {
        
        Create,
        Change,
        Reset,
        Existing,
        Current
    }
    
    public enum CountryListModeType {
        
        WithPhoneCode,
        WithoutPhoneCode
    }
    
    public enum LeftMenuItemType {
        
        None,
        Back,
        Cancel
    }
}
