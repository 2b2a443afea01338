/*
 * Holds the program's code tables as enums nested in one holder class. Most of them pair each
 * constant with an int or String code: the static fromId turns a received code into a constant,
 * and getId turns a constant back into its code. fromId scans values() in declaration order and
 * returns the first constant whose code matches. What an unmatched code yields differs by enum:
 * most return a fallback constant, while six return null, so callers must know which kind they
 * hold. Two enums also carry an Android string resource id for display, one builds a set of
 * permission constants, and several have no code at all.
 */
package my.com.elnefen.SSMobileWalletCore.common;

import java.util.EnumSet;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.R;

/**
 * Declares no fields or methods of its own and serves only as a namespace; each nested enum is
 * implicitly static, so callers write SSMobileWalletCoreEnumType.CardType and so on without
 * creating an instance.
 */
public class SSMobileWalletCoreEnumType
{
    
    // ******************** ENUMERATION SECTION ******************** //
    
    public enum TargetProductServerType
    {
        /**
         * The constructor stores each constant's int code in mValue. Codes here run from -1 to 4
         * with no repeats, so fromId can match at most one constant. Unknown holds -1 and is also
         * the fallback, so fromId(-1) and fromId(9) both give Unknown.
         */
        TargetProductServerTypeUnknown(-1),
        TargetProductServerTypeWallet(0),
        TargetProductServerTypeCrm(1),
        TargetProductServerTypePos(2),
        TargetProductServerTypeMPOS(3),
        TargetProductServerTypeEcom(4);

        /**
         * Set once by the constructor and read only through getId. fromId compares against this
         * value, so changing a constant's code changes which incoming number maps to it. The same
         * layout repeats in every int-coded enum below.
         */
        private int mValue;

        TargetProductServerType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TargetProductServerType fromId(int value)
        {
            // Linear scan over values(), which returns a fresh array in declaration order on each
            // call. With a handful of constants the cost is negligible, and because codes are
            // unique the first match is the only one.
            for (TargetProductServerType targetProductServerType : TargetProductServerType.values())
            {
                if (targetProductServerType.getId() == value)
                {
                    return targetProductServerType;
                }
            }
            // Reached only when nothing matched. It returns Unknown rather than null, so callers
            // can switch on the result without a null check. The received code is lost, though:
            // fromId(9).getId() returns -1, not 9.
            return TargetProductServerTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            // For every constant, fromId(c.getId()) returns c, because codes are unique and fromId
            // matches on exactly this value.
            return mValue;
        }
    }

    /**
     * Keyed by a String code instead of an int. Unknown holds the empty string and the other three
     * hold upper-case words, which fromId matches without regard to case.
     */
    public enum CouponType
    {
        DiscountTypeUnknown(""),
        DiscountTypeAmount("AMOUNT"),
        DiscountTypePercentage("PERCENTAGE"),
        DiscountTypeFree("FREE_ITEM");

        private String mValue;
        CouponType(String value)
        {
            this.mValue = value;
        }

        // Get an enum from a String
        public static CouponType fromId(String value)
        {
            // Input that StringFormatUtil.isEmptyString reports as empty skips the scan and falls
            // through to Unknown.
            if (!StringFormatUtil.isEmptyString(value))
            {
                for (CouponType couponType: CouponType.values())
                {
                    // equalsIgnoreCase lets "percentage", "Percentage" and "PERCENTAGE" all select
                    // the same constant. It is called on the constant's own literal code, so the
                    // receiver of the comparison is never null.
                    if (couponType.getId().equalsIgnoreCase(value))
                    {
                        return couponType;
                    }
                }
            }

            // Both empty input and an unlisted word such as "BOGO" end here with Unknown, so
            // fromId never returns null for this enum.
            return DiscountTypeUnknown;
        }

        // Get a String from an enum
        public String getId()
        {
            // Returns the upper-case form given at construction, so fromId("amount").getId() gives
            // "AMOUNT": a round trip through the enum normalises case.
            return mValue;
        }
    }

    /**
     * Codes 0 to 6 begin with Sunday at 0 and run in weekday order. Unknown is declared last, with
     * -1.
     */
    public enum DayOfTheWeekType
    {
        DayOfTheWeekTypeSunday(0),
        DayOfTheWeekTypeMonday(1),
        DayOfTheWeekTypeTuesday(2),
        DayOfTheWeekTypeWednesday(3),
        DayOfTheWeekTypeThursday(4),
        DayOfTheWeekTypeFriday(5),
        DayOfTheWeekTypeSaturday(6),
        DayOfTheWeekTypeUnknown(-1);

        private int mValue;
        DayOfTheWeekType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static DayOfTheWeekType fromId(int value)
        {
            // Declaring Unknown last does not change any result: each code appears once, so
            // position in values() never decides a match.
            for (DayOfTheWeekType dayOfTheWeekType: DayOfTheWeekType.values())
            {
                if (dayOfTheWeekType.getId() == value)
                {
                    return dayOfTheWeekType;
                }
            }
            // Any code outside 0..6 other than -1, for example 7, returns Unknown. -1 reaches
            // Unknown by a direct match instead.
            return DayOfTheWeekTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Here Unknown takes code 0, not -1, so a zero code, such as an int field left at its Java
     * default, resolves to Unknown by a real match. The four known kinds use 1 to 4.
     */
    public enum OrderReceivalType
    {
        OrderReceivalTypeUnknown(0),
        OrderReceivalTypeDelivery(1),
        OrderReceivalTypePickUp(2),
        OrderReceivalTypeDineIn(3),
        OrderReceivalTypeDineInCollection(4);

        private int mValue;
        OrderReceivalType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static OrderReceivalType fromId(int value)
        {
            for (OrderReceivalType orderReceivalType: OrderReceivalType.values())
            {
                if (orderReceivalType.getId() == value)
                {
                    return orderReceivalType;
                }
            }
            // Negative codes and codes above 4 also give Unknown, so fromId never returns null
            // here.
            return OrderReceivalTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * String-coded with digit strings "0" to "3". Matching compares text, not numbers, so "03" or
     * " 3" does not equal "3" and falls to Unknown. An int must first be turned into its plain
     * decimal String before lookup.
     */
    public enum MerchantSupportedProductType
    {
        MerchantSupportedProductTypeUnknown("0"),
        MerchantSupportedProductTypeRewards("1"),
        MerchantSupportedProductTypePosContactlessOrder("2"),
        MerchantSupportedProductTypeMerchant3rdPartyDeliveryService("3"),
        ;

        private String mValue;
        MerchantSupportedProductType(String value)
        {
            this.mValue = value;
        }

        // Get an enum from a String
        public static MerchantSupportedProductType fromId(String value)
        {
            // Empty input goes straight to Unknown without scanning. The rule is the same as in
            // CouponType.fromId.
            if (!StringFormatUtil.isEmptyString(value))
            {
                for (MerchantSupportedProductType merchantSupportedProductType: MerchantSupportedProductType.values())
                {
                    // Case folding has no effect on digit-only codes. It only keeps this lookup
                    // consistent with the other String-coded enums.
                    if (merchantSupportedProductType.getId().equalsIgnoreCase(value))
                    {
                        return merchantSupportedProductType;
                    }
                }
            }
            // Reached for empty input and for any text that is not exactly one of "0" to "3", for
            // example "4" or "one".
            return MerchantSupportedProductTypeUnknown;
        }

        // Get a String from an enum
        public String getId()
        {
            // Returns the digit string, not an int; compare it with equals, not ==, when checking
            // it against a String received from elsewhere.
            return mValue;
        }
    }

    /**
     * Uses the same digit-string scheme as MerchantSupportedProductType ("0" to "3", Unknown at
     * "0"). The two enums share code values but are distinct types, so FilterType.fromId("2") and
     * MerchantSupportedProductType.fromId("2") give unrelated constants.
     */
    public enum FilterType
    {
        FilterTypeUnknown("0"),
        FilterTypeMerchantGroupId("1"),
        FilterTypeMerchantSupportedProductType("2"),
        FilterTypeOrderReceivalType("3"),
        ;

        private String mValue;
        FilterType(String value)
        {
            this.mValue = value;
        }

        // Get an enum from a String
        public static FilterType fromId(String value)
        {
            // Empty input skips the scan and returns Unknown.
            if (!StringFormatUtil.isEmptyString(value))
            {
                for (FilterType filterType: FilterType.values())
                {
                    if (filterType.getId().equalsIgnoreCase(value))
                    {
                        return filterType;
                    }
                }
            }
            // Unlisted text such as "5" or "03" lands here.
            return FilterTypeUnknown;
        }

        // Get a String from an enum
        public String getId()
        {
            return mValue;
        }
    }

    /**
     * Has no Unknown constant: codes 0 to 4, with Hidden at 0. Hidden therefore serves both as a
     * real value and as the fallback.
     */
    public enum FieldTypeVisibility
    {
        FieldTypeVisibilityHidden(0),
        FieldTypeVisibilityMandatory(1),
        FieldTypeVisibilityOptional(2),
        FieldTypeVisibilityNonEditable(3),
        FieldTypeVisibilityMandatoryForAPI(4);

        private int mValue;
        FieldTypeVisibility(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static FieldTypeVisibility fromId(int value)
        {
            for (FieldTypeVisibility fieldTypeVisibility: FieldTypeVisibility.values())
            {
                if (fieldTypeVisibility.getId() == value)
                {
                    return fieldTypeVisibility;
                }
            }
            // Any unmatched code falls back to Hidden, so fromId(5) and fromId(-1) both produce
            // Hidden. A visibility code this enum does not list therefore results in a hidden
            // field rather than an error or null.
            return FieldTypeVisibilityHidden;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes run from 200 to 224 with 214 skipped. fromId(214) therefore yields Unknown (-1), as
     * does any code outside the list, such as 199 or 225.
     */
    public enum FieldType
    {
        FieldTypeUnknown(-1),
        FieldTypeNickName(200),
        FieldTypeFullName(201),
        FieldTypeMobileNoCountryCode(202),
        FieldTypeMobileNo(203),
        FieldTypeIdentificationTypeId(204),
        FieldTypeIdentificationNo(205),
        FieldTypeNationalityCountryCode(206),
        FieldTypeEmail(207),
        FieldTypeResidentialAddress(208),
        FieldTypeGender(209),
        FieldTypeDateOfBirth(210),
        FieldTypeIdentificationIssuedDate(211),
        FieldTypeIdentificationImage(212),
        FieldTypeIdentificationImageAlt(213),
        FieldTypeDeliveryAddress(215),
        FieldTypeBiometricIdentification(216),
        FieldTypeOccupation(217),
        FieldTypeOCRValue(218),
        FieldTypeCardHolderName(219),
        FieldTypeCardNumber(220),
        FieldTypeCardIssuedDate(221),
        FieldTypeCardExpiryDate(222),
        FieldTypeCardCvv(223),
        FieldTypeAgreeTermAndConditions(224),
        ;

        private int mValue;
        FieldType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static FieldType fromId(int value)
        {
            // Each code appears once, so the order of the declarations does not matter to this
            // lookup.
            for (FieldType fieldType: FieldType.values())
            {
                if (fieldType.getId() == value)
                {
                    return fieldType;
                }
            }
            // The fallback has code -1, so a caller that sends getId() back after an unknown
            // lookup sends -1, not the code it received.
            return FieldTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes 100 to 104, with Unknown at -1. fromId(105) and fromId(0) both return Unknown.
     */
    public enum FormType
    {
        FormTypeUnknown(-1),
        FormTypeRegisterContinue(100),
        FormTypeForgotPassword(101),
        FormTypeUpdateProfile(102),
        FormTypeIdUpgradeAdvance(103),
        FormTypeUpgradePremium(104),
        ;

        private int mValue;
        FormType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static FormType fromId(int value)
        {
            for (FormType formType: FormType.values())
            {
                if (formType.getId() == value)
                {
                    return formType;
                }
            }
            // Unmatched codes return Unknown, never null.
            return FormTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes are spaced by ten (10, 20, 30). An in-between value such as 15 matches nothing and
     * returns Unknown.
     */
    public enum NotificationType
    {
        NotificationTypeUnknown(-1),
        NotificationTypeUpdates(10),
        NotificationTypeAccountActions(20),
        NotificationTypeTransaction(30),
        ;

        private int mValue;
        NotificationType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static NotificationType fromId(int value)
        {
            for (NotificationType notificationType: NotificationType.values())
            {
                if (notificationType.getId() == value)
                {
                    return notificationType;
                }
            }
            // Fallback for every code other than 10, 20, 30 and -1.
            return NotificationTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * There is no Unknown constant. Other carries -1 and is both an explicit value and the
     * fallback, so fromId(10) returns Other, which cannot be told apart from fromId(-1).
     */
    public enum SocialUrlType
    {
        SocialUrlTypeOther(-1),
        SocialUrlTypeWebsite(0),
        SocialUrlTypeFacebook(1),
        SocialUrlTypeInstagram(2),
        SocialUrlTypeTwitter(3),
        SocialUrlTypeWhatsapp(4),
        SocialUrlTypeHotline(5),
        SocialUrlTypeFBMessenger(6),
        SocialUrlTypeEmail(7),
        SocialUrlTypeCatalogue(8),
        SocialUrlTypeMarketing(9),
        ;

        private int mValue;
        SocialUrlType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static SocialUrlType fromId(int value)
        {
            for (SocialUrlType socialUrlType: SocialUrlType.values())
            {
                if (socialUrlType.getId() == value)
                {
                    return socialUrlType;
                }
            }
            // Also reached for codes in the gaps, though 0 to 9 are contiguous here, so only
            // negative codes other than -1 and codes of 10 or more end up here.
            return SocialUrlTypeOther;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * There is no Unknown constant. Codes 0 to 3 map to the four constants.
     */
    public enum WalletActionType
    {
        WalletActionTypeBindcardCharge(0),
        WalletActionTypeSubsequentCharge(1),
        WalletActionTypeTopUp(2),
        WalletActionTypeWithdrawal(3),
        ;

        private int mValue;
        WalletActionType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static WalletActionType fromId(int value)
        {
            for (WalletActionType walletActionType: WalletActionType.values())
            {
                if (walletActionType.getId() == value)
                {
                    return walletActionType;
                }
            }
            // Unmatched codes return the constant with code 0, not null. Because fromId(7) and
            // fromId(0) give the same constant, callers cannot tell an unknown code from a real 0
            // by the result alone.
            return WalletActionTypeBindcardCharge;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1, 0 and 1. Unknown holds -1 and is the fallback for everything else, such as 2.
     */
    public enum LinkCardMethod
    {
        LinkCardMethodUnknown(-1),
        LinkCardMethodBankAccount(0),
        LinkCardMethodBankCard(1),
        ;

        private int mValue;
        LinkCardMethod(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static LinkCardMethod fromId(int value)
        {
            for (LinkCardMethod linkCardMethodType: LinkCardMethod.values())
            {
                if (linkCardMethodType.getId() == value)
                {
                    return linkCardMethodType;
                }
            }
            // Returns Unknown for any code other than 0 and 1, including a matched -1.
            return LinkCardMethodUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes are not contiguous: 0, 1, 2, 5, 8. There is no Unknown constant.
     */
    public enum GatewayType
    {
        GatewayTypeIPay88(0),
        GatewayTypeNapas(1),
        GatewayTypeVietinBank(2),
        GatewayTypeCybs(5),
        GatewayTypeVietcomBank(8),
        ;

        private int mValue;
        GatewayType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static GatewayType fromId(int value)
        {
            for (GatewayType gatewayType: GatewayType.values())
            {
                if (gatewayType.getId() == value)
                {
                    return gatewayType;
                }
            }
            // Any other code, for example 3 or 6, returns the first constant (code 0). An
            // unrecognised code therefore resolves to the same constant as a real 0, and getId on
            // the result reports 0.
            return GatewayTypeIPay88;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1, 0, 2, 3, 4, 5. 1 is not assigned, so fromId(1) returns Unknown.
     */
    public enum CardStatusType
    {
        CardStatusTypeUnknown(-1),
        CardStatusTypeInactive(0),
        CardStatusTypePendingActivation(2),
        CardStatusTypeActive(3),
        CardStatusTypeSuspended(4),
        CardStatusTypeTerminated(5),
        ;

        private int mValue;
        CardStatusType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static CardStatusType fromId(int value)
        {
            for (CardStatusType cardStatusType: CardStatusType.values())
            {
                if (cardStatusType.getId() == value)
                {
                    return cardStatusType;
                }
            }
            // Fallback is Unknown (-1) for any code not in the list above.
            return CardStatusTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1, 0 and 1, with Unknown at -1.
     */
    public enum EKYCValidatorType
    {
        EKYCValidatorTypeUnknown(-1),
        EKYCValidatorTypeInnov8tive(0),
        EKYCValidatorTypeRikkei(1),
        ;

        private int mValue;
        EKYCValidatorType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static EKYCValidatorType fromId(int value)
        {
            for (EKYCValidatorType eKYCValidatorType: EKYCValidatorType.values())
            {
                if (eKYCValidatorType.getId() == value)
                {
                    return eKYCValidatorType;
                }
            }
            // Codes 2 and above, and negatives other than -1, return Unknown.
            return EKYCValidatorTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Constant names here start with a lower-case e, unlike the other enums. Code that resolves
     * constants by name with valueOf must use that exact spelling, since valueOf is
     * case-sensitive. Codes are 101 to 106, plus Unknown at -1.
     */
    public enum EKYCStatus
    {
        eKYCStatusUnknown(-1),
        eKYCStatusNotVerify(101),
        eKYCStatusVerified(102),
        eKYCStatusPending(103),
        eKYCStatusAdminVerified(104),
        eKYCStatusAdminRejected(105),
        eKYCStatusFailed(106),
        ;

        private int mValue;
        EKYCStatus(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static EKYCStatus fromId(int value)
        {
            for (EKYCStatus eKYCStatus: EKYCStatus.values())
            {
                if (eKYCStatus.getId() == value)
                {
                    return eKYCStatus;
                }
            }
            // The fallback is NotVerify (101), not Unknown. fromId(-1) returns Unknown by a direct
            // match, but fromId(0) and fromId(107) both return NotVerify.
            return eKYCStatusNotVerify;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Each constant carries two ints: its code, 100 to 141, in mValue, and an Android string
     * resource id from the generated R.string class in displayValue, which supplies a localised
     * label.
     */
    public enum IndustryType
    {
        IndustryTypeAgriculture(100, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_AGRICULTURE_FORESTRY),
        IndustryTypeArchitecture(101, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ARCHITECTURE),
        IndustryTypeArmsManufacturer(102, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ARMS_MANUFACTURER),
        IndustryTypeArtsDesign(103, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ARTS_DESIGN),
        IndustryTypeAutomobiles(104, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_AUTOMOBILES),
        IndustryTypeBanking(105, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_BANKING_INSURANCE),
        IndustryTypeChemicals(106, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_CHEMICALS),
        IndustryTypeConstructions(107, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_CONSTRUCTIONS),
        IndustryTypeEducation(108, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_EDUCATION),
        IndustryTypeHealthcare(109, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_HEALTHCARE),
        IndustryTypeECOM(110, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_E_COMMERCE),
        IndustryTypeElectronicRetail(111, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ELECTRONIC_RETAIL),
        IndustryTypeEnergy(112, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ENERGY),
        IndustryTypeEngineering(113, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ENGINEERING),
        IndustryTypeEntertainment(114, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_ENTERTAINMENT),
        IndustryTypeCharities(115, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_CHARITIES_AND_NGOS),
        IndustryTypeBusiness(116, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_FINANCIAL_BUSINESS),
        IndustryTypeGaming(117, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_GAMING_GAMBLING),
        IndustryTypeGovernment(118, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_GOVERNMENT),
        IndustryTypeHospitality(119, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_HOTEL_F_B),
        IndustryTypeTrade(120, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_IMPORT_EXPORT),
        IndustryTypeLegal(121, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_LEGAL),
        IndustryTypeManufacturing(122, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_MANUFACTURING),
        IndustryTypeMedia(123, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_MEDIA),
        IndustryTypeMining(124, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_MINING_QUARRYING),
        IndustryTypePetroleum(125, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_OIL_GAS),
        IndustryTypePersonalAssistance(126, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_PERSONAL_ASSISTANCE),
        IndustryTypeGoods(127, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_PRECIOUS_GOODS),
        IndustryTypeProfessional(128, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_PROFESSIONAL_FIRM),
        IndustryTypeRealEstate(129, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_REAL_ESTATE),
        IndustryTypeUsedDealers(130, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_SECOND_HAND_DEALERS),
        IndustryTypeSocialService(131, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_SOCIAL_SERVICE),
        IndustryTypeCulture(132, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_SPA_REFLEXOLOGY),
        IndustryTypeSports(133, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_SPORTS),
        IndustryTypeFintech(134, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_TECHNOLOGY_COMPANIES),
        IndustryTypeTextiles(135, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_TEXTILES),
        IndustryTypeRetail(136, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_TRADING_RETAIL),
        IndustryTypeTransportation(137, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_TRANSPORT_COMMUNICATION),
        IndustryTypeTourism(138, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_TRAVEL_AGENCY),
        IndustryTypeUtilities(139, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_UTILITIES),
        IndustryTypeWholesale(140, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_WHOLESALE_CONSUMER),
        IndustryTypeOthers(141, R.string.SSMOBILEWALLETSDK_INDUSTRYTYPE_OTHERS),
        ;


        private int mValue;
        /**
         * A resource id, not text. Resolve it through Android resources, for example
         * context.getString(type.getDisplayString()), to get the label. The number itself is
         * assigned at build time and should not be stored or compared across builds.
         */
        private int displayValue;

        IndustryType(int value, int displayValue)
        {
            this.mValue = value;
            this.displayValue = displayValue;
        }

        // Get an enum from an int
        public static IndustryType fromId(int value)
        {
            // Only mValue takes part in matching. The resource id is never compared.
            for (IndustryType industryType: IndustryType.values())
            {
                if (industryType.getId() == value)
                {
                    return industryType;
                }
            }
            // There is no Unknown constant. Unmatched codes such as 99 or 142 return Others (141),
            // so there is always a constant with a label to show.
            return IndustryTypeOthers;
        }

        /**
         * Despite its name, it returns the int resource id stored at construction, not a String.
         */
        public int getDisplayString()
        {
            return displayValue;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Works like IndustryType: codes 100 to 110, each paired with an R.string resource id for its
     * label.
     */
    public enum OccupationType
    {
        OccupationTypeCorporate(100, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_C_LEVEL),
        OccupationTypeConsultant(101, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_CONSULTANT_CONTRACTOR),
        OccupationTypeManager(102, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_MANAGER_EXECUTIVE),
        OccupationTypeMedicalWorker(103, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_MEDICAL_WORKER),
        OccupationTypeProfessional(104, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_PROFESSIONAL),
        OccupationTypePublicOfficial(105, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_PUBLIC_OFFICIAL_CIVIL_SERVANT),
        OccupationTypeRetiree(106, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_RETIREE_UNEMPLOYED),
        OccupationTypeSales(107, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_SALES),
        OccupationTypeSelfEmployed(108, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_SELF_EMPLOYED_BUSINESS_PERSON),
        OccupationTypeStudent(109, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_STUDENT),
        OccupationTypeOther(110, R.string.SSMOBILEWALLETSDK_OCCUPATIONTYPE_OTHERS),
        ;

        private int mValue;
        /**
         * An Android resource id, resolved to text through a Context, not a display string itself.
         */
        private int displayValue;

        OccupationType(int value, int displayValue)
        {
            this.mValue = value;
            this.displayValue = displayValue;
        }

        // Get an enum from an int
        public static OccupationType fromId(int value)
        {
            for (OccupationType occupationType: OccupationType.values())
            {
                if (occupationType.getId() == value)
                {
                    return occupationType;
                }
            }
            // There is no Unknown constant. Unmatched codes such as 111 or 0 return Other (110).
            return OccupationTypeOther;
        }

        /**
         * Returns an int resource id, as IndustryType.getDisplayString does.
         */
        public int getDisplayString()
        {
            return displayValue;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * A plain enum with no code field. Its constants are identified only by name() and ordinal(),
     * and ordinal() changes if a constant is inserted or reordered.
     */
    public enum CardDetailType
    {
        CardDetailTypeLinkBankAcc,
        CardDetailTypeLinkBankCard,
        CardDetailTypeDomestic,
        CardDetailTypeNapas,
    }

    /**
     * A codeless enum. Its ordinals run Middle (0), Right (1), Left (2), so anything that compares
     * or stores ordinals sees that order, not left-to-right.
     */
    public enum ComponentAlignmentType
    {
        ComponentAlignmentTypeMiddle,
        ComponentAlignmentTypeRight,
        ComponentAlignmentTypeLeft,
    }

    /**
     * A codeless enum whose ordinal 0 is NotDetermined. It has no fromId, so conversion from any
     * external value must happen outside this enum.
     */
    public enum CDCVMPinStatusType
    {
        CDCVMPinStatusTypeNotDetermined,
        CDCVMPinStatusTypeBlocked,
        CDCVMPinStatusTypeActive,
    }

    /**
     * One constant is spelled BioMetricTypeFace, with a capital M, while the others use Biometric.
     * valueOf is case-sensitive, so only that exact spelling resolves it by name. Codes run from
     * -1 to 3.
     */
    public enum BiometricType
    {
        BiometricTypeUnknown(-1),
        BioMetricTypeFace(0),
        BiometricTypeFingerprint(1),
        BiometricTypeVoice(2),
        BiometricTypeIris(3),
        ;

        private int mValue;
        BiometricType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BiometricType fromId(int value)
        {
            for (BiometricType biometricType: BiometricType.values())
            {
                if (biometricType.getId() == value)
                {
                    return biometricType;
                }
            }
            // Codes 4 and above, and negatives other than -1, return Unknown.
            return BiometricTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Only one real constant, with code 0, beside Unknown at -1.
     */
    public enum PreAuthMethodType {
        PreAuthMethodTypeUnknown(-1),
        PreAuthMethodTypeCreditDebitCard(0),
        ;

        private int mValue;
        PreAuthMethodType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static PreAuthMethodType fromId(int value)
        {
            for (PreAuthMethodType preAuthMethodType: PreAuthMethodType.values())
            {
                if (preAuthMethodType.getId() == value)
                {
                    return preAuthMethodType;
                }
            }
            // Every code except 0 and -1 returns Unknown.
            return PreAuthMethodTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1 to 2, with Unknown at -1.
     */
    public enum TransferRequestType
    {
        TransferRequestTypeUnknown(-1),
        TransferRequestTypePayer(0),
        TransferRequestTypePayee(1),
        TransferRequestTypeSplitBill(2),
        ;

        private int mValue;
        TransferRequestType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TransferRequestType fromId(int value)
        {
            for (TransferRequestType transferRequestType: TransferRequestType.values())
            {
                if (transferRequestType.getId() == value)
                {
                    return transferRequestType;
                }
            }
            // Fallback for codes outside -1..2.
            return TransferRequestTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * There is no Unknown constant. Codes 100 to 103 cover pending, approve, decline and void.
     */
    public enum TransferRequestStatus
    {
        TransferRequestStatusPending(100),
        TransferRequestStatusApprove(101),
        TransferRequestStatusDecline(102),
        TransferRequestStatusVoid(103),
        ;

        private int mValue;
        TransferRequestStatus(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TransferRequestStatus fromId(int value)
        {
            for (TransferRequestStatus transferRequestStatus: TransferRequestStatus.values())
            {
                if (transferRequestStatus.getId() == value)
                {
                    return transferRequestStatus;
                }
            }
            // Unmatched codes fall back to Decline (102). An unrecognised status, for example 104
            // or 0, therefore reads as declined rather than as pending or approved.
            return TransferRequestStatusDecline;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * A codeless two-constant enum. P2P has ordinal 0 and Detach has ordinal 1.
     */
    public enum ProfileBarcodeQREntryType
    {
        ProfileBarcodeQREntryTypeP2P,
        ProfileBarcodeQREntryTypeDetach
    }

    /**
     * Constants use upper-case names, unlike the other enums. Codes run from 413 to 417.
     */
    public enum ParameterSettingType
    {
        MAX_TRANSACTION_SPENDING(413),
        MAX_DAILY_SPENDING(414),
        TOP_UP_ENABLED(415),
        P2P_ENABLED(416),
        AGENT_TOPUP_ENABLED(417);

        private int mValue;

        ParameterSettingType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static ParameterSettingType fromId(int value)
        {
            for (ParameterSettingType parameterSettingType: ParameterSettingType.values())
            {
                if (parameterSettingType.getId() == value)
                {
                    return parameterSettingType;
                }
            }
            // Returns null when nothing matches, for example for fromId(412). There is no fallback
            // constant, so callers must check for null before calling getId, since getId on null
            // throws NullPointerException. A switch on a null enum also throws
            // NullPointerException.
            return null;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Has an Unknown constant at code 0, yet fromId does not use it as a fallback.
     */
    public enum WalletAccountType
    {
        WalletAccountTypeUnknown(0),
        WalletAccountTypePrincipal(100),
        WalletAccountTypeSupplementary(101),
        ;

        private int mValue;

        WalletAccountType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static WalletAccountType fromId(int value)
        {
            for (WalletAccountType walletAccountType: WalletAccountType.values())
            {
                if (walletAccountType.getId() == value)
                {
                    return walletAccountType;
                }
            }
            // Returns null for unlisted codes: fromId(0) gives Unknown by a direct match, but
            // fromId(102) gives null. Callers must therefore handle both Unknown and null.
            return null;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Constants start with a lower-case letter. Codes are 0 and 1.
     */
    public enum BillPaymentMethod
    {
        billPaymentMethodDefault(0),
        billPaymentMethodWebView(1);

        private int mValue;

        BillPaymentMethod(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BillPaymentMethod fromId(int value)
        {
            for (BillPaymentMethod billPaymentMethod: BillPaymentMethod.values())
            {
                if (billPaymentMethod.getId() == value)
                {
                    return billPaymentMethod;
                }
            }
            // Returns null for any code other than 0 or 1, so the result needs a null check before
            // use.
            return null;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes 0 and 1, with no Unknown constant.
     */
    public enum BillPaymentTypeId
    {
        billPaymentTypeBillPayment(0),
        billPaymentTypeMobileTopup(1);

        private int mValue;
        BillPaymentTypeId(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BillPaymentTypeId fromId(int value)
        {
            for (BillPaymentTypeId billPaymentTypeId: BillPaymentTypeId.values())
            {
                if (billPaymentTypeId.getId() == value)
                {
                    return billPaymentTypeId;
                }
            }
            // Returns null for unlisted codes, for example fromId(2).
            return null;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Unknown holds code 0, but as in WalletAccountType, fromId does not fall back to it.
     */
    public enum BillPaymentAmountType
    {
        BillPaymentAmountTypeUnknown(0),
        BillPaymentAmountTypeStatic(1),
        BillPaymentAmountTypeDynamic(2),
        ;

        private int mValue;
        BillPaymentAmountType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BillPaymentAmountType fromId(int value)
        {
            for (BillPaymentAmountType billPaymentAmountType: BillPaymentAmountType.values())
            {
                if (billPaymentAmountType.getId() == value)
                {
                    return billPaymentAmountType;
                }
            }
            // Returns null for codes other than 0, 1 and 2. For example, fromId(3) is null, while
            // fromId(0) is Unknown.
            return null;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Same shape as BillPaymentAmountType (Unknown 0, then 1 and 2), but its fromId falls back to
     * Unknown instead of null.
     */
    public enum BillPaymentTransactionType
    {
        BillPaymentTransactionTypeUnknown(0),
        BillPaymentTransactionTypePIN(1),
        BillPaymentTransactionTypeETU(2),
        ;

        private int mValue;
        BillPaymentTransactionType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BillPaymentTransactionType fromId(int value)
        {
            for (BillPaymentTransactionType billPaymentTransactionType: BillPaymentTransactionType.values())
            {
                if (billPaymentTransactionType.getId() == value)
                {
                    return billPaymentTransactionType;
                }
            }
            // Unlisted codes, such as 3, return Unknown here, so no null check is needed.
            return BillPaymentTransactionTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1 to 3, with Unknown at -1.
     */
    public enum BillPaymentFieldInputType
    {
        BillPaymentFieldInputTypeUnknown(-1),
        BillPaymentFieldInputTypeAlphaNumeric(0),
        BillPaymentFieldInputTypeNumeric(1),
        BillPaymentFieldInputTypeMobileNumeric(2),
        BillPaymentFieldInputTypeNRIC(3),
        ;

        private int mValue;
        BillPaymentFieldInputType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BillPaymentFieldInputType fromId(int value)
        {
            for (BillPaymentFieldInputType itemCategoryType: BillPaymentFieldInputType.values())
            {
                if (itemCategoryType.getId() == value)
                {
                    return itemCategoryType;
                }
            }
            // Fallback for codes 4 and above, and for negatives other than -1.
            return BillPaymentFieldInputTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Unknown here carries code 100, not 0 or -1. fromId(0) and fromId(-1) both fall back to it
     * without a match, and getId on that result returns 100 rather than the code that was
     * received.
     */
    public enum BillerPlatformType
    {
        BillerPlatformTypeUnknown(100),
        BillerPlatformTypeMobilePrepaid(101),
        BillerPlatformTypeMobilePostpaid(102),
        BillerPlatformTypeBillPayment(103),
        ;

        private int mValue;
        BillerPlatformType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static BillerPlatformType fromId(int value)
        {
            for (BillerPlatformType billerPlatformType: BillerPlatformType.values())
            {
                if (billerPlatformType.getId() == value)
                {
                    return billerPlatformType;
                }
            }
            // Any code outside 100..103 lands here.
            return BillerPlatformTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * A codeless enum with no fromId. Its ordinals follow declaration order, starting with TopUp
     * at 0.
     */
    public enum WebViewMode
    {
        WebViewModeTopUp,
        WebViewModeDirectSpending,
        WebViewModeBindCard,
        WebViewModePreAuth,
        WebViewModeMyInfo,
        WebViewTermsAndConditions,
    }

    /**
     * Codes -1, 0, 1, 2, 3, 5 and 10. The gaps at 4 and 6 to 9 are not assigned.
     */
    public enum SpendingPassthroughMethodType
    {
        SpendingPassthroughMethodTypeUnknown(-1),
        SpendingPassthroughMethodTypeOnlineBanking(0),
        SpendingPassthroughMethodTypeVisa(1),
        SpendingPassthroughMethodTypeMastercard(2),
        SpendingPassthroughMethodTypeAmex(3),
        SpendingPassthroughMethodTypeCreditDebitCard(5),
        SpendingPassthroughMethodTypeATMCards(10),
        ;

        private int mValue;

        SpendingPassthroughMethodType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static SpendingPassthroughMethodType fromId(int value)
        {
            for (SpendingPassthroughMethodType spendingPassthroughMethodType: SpendingPassthroughMethodType.values())
            {
                if (spendingPassthroughMethodType.getId() == value)
                {
                    return spendingPassthroughMethodType;
                }
            }
            // Codes in the gaps, for example 4 or 9, return Unknown.
            return SpendingPassthroughMethodTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes 0 to 2, with Unknown at 0.
     */
    public enum TransferInputType
    {
        TransferInputTypeUnknown(0),
        TransferInputTypeCredit(1),
        TransferInputTypeDebit(2),
        ;

        private int mValue;

        TransferInputType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TransferInputType fromId(int value)
        {
            for (TransferInputType topUpMethodType: TransferInputType.values())
            {
                if (topUpMethodType.getId() == value)
                {
                    return topUpMethodType;
                }
            }
            // Fallback for negatives and for codes of 3 or more.
            return TransferInputTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Shares every code with SpendingPassthroughMethodType and adds 9. Converting between the two
     * by code, as in SpendingPassthroughMethodType.fromId(topUp.getId()), works except for code 9,
     * which becomes Unknown there.
     */
    public enum TopUpMethodType
    {
        TopUpMethodTypeUnknown(-1),
        TopUpMethodTypeOnlineBanking(0),
        TopUpMethodTypeVisa(1),
        TopUpMethodTypeMastercard(2),
        TopUpMethodTypeAmex(3),
        TopUpMethodTypeCreditDebitCard(5),
        TopUpMethodTypePayNow(9),
        TopUpMethodTypeATMCards(10),
        ;

        private int mValue;

        TopUpMethodType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TopUpMethodType fromId(int value)
        {
            for (TopUpMethodType topUpMethodType: TopUpMethodType.values())
            {
                if (topUpMethodType.getId() == value)
                {
                    return topUpMethodType;
                }
            }
            // Codes 4 and 6 to 8, among others, return Unknown.
            return TopUpMethodTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * A codeless enum with Nothing at ordinal 0.
     */
    public enum AppPermissionType
    {
        AppPermissionTypeNothing,
        AppPermissionTypeLocation,
        AppPermissionTypeWriteExternalStorage,
        AppPermissionTypeReadContacts,
        AppPermissionTypeCamera,
        AppPermissionTypePostNotifications;

        /**
         * Builds a new EnumSet on each call, holding every constant except Nothing, which is five
         * of the six. Each call returns a separate mutable set, so a caller may remove entries
         * without affecting other callers. A constant added to the enum is left out unless it is
         * also listed here.
         */
        public static EnumSet<AppPermissionType> AppPermissionTypeAll()
        {
            return EnumSet.of(
                    AppPermissionTypeLocation,
                    AppPermissionTypeWriteExternalStorage,
                    AppPermissionTypeReadContacts,
                    AppPermissionTypeCamera,
                    AppPermissionTypePostNotifications);
        }
    }

    /**
     * A codeless enum with Unknown at ordinal 0 and no fromId. Constants are identified by name()
     * or ordinal(), and inserting a constant mid-list shifts the ordinal of every constant after
     * it.
     */
    public enum ServiceType
    {
        ServiceTypeUnknown,
        ServiceTypeInit,
        ServiceTypeRefreshInit,
        ServiceTypeRegister,
        ServiceTypeRegisterContinue,
        ServiceTypeValidateReferral,
        ServiceTypeOtpRequest,
        ServiceTypeOtpValidate,
        ServiceTypeBindCard,
        ServiceTypeUnBindCard,
        ServiceTypeBindCardCheckStatus,
        ServiceTypeOtpResend,
        ServiceTypeLogin,
        ServiceTypeConfirmBiometric,
        ServiceTypeForgotPassword,
        ServiceTypeChangePassword,
        ServiceTypeVerifyPassword,
        ServiceTypeUpdateWalletCardList,
        ServiceTypeSpending,
        ServiceTypeTopUp,
        ServiceTypeTopUpCheckStatus,
        ServiceTypeWithdrawalCheck,
        ServiceTypeWithdrawal,
        ServiceTypeWithdrawalConfirm,
        ServiceTypeTransactionHistory,
        ServiceTypeTransactionHistoryDetail,
        ServiceTypeUpdateProfile,
        ServiceTypeChangeMobileNumber,
        ServiceTypeLogout,
        ServiceTypeGetMerchantList,
        ServiceTypeGetMerchantGroupList,
        ServiceTypeGetMerchantDetail,
        ServiceTypeGetMerchantDetailByQR,
        ServiceTypeInAppPurchase,
        ServiceTypeDirectSpendingCheckStatus,
        ServiceTypeDirectSpending,
        ServiceTypeUpdateCdcvm,
        ServiceTypeSpendingQRRequest,
        ServiceTypeSpendingQRCheckStatus,
        ServiceTypeUnfavouriteBiller,
        ServiceTypePayBillInit,
        ServiceTypePayBillRetrieveInfo,
        ServiceTypeStatusEnquiry,
        ServiceTypeConfigureSupCard,
        ServiceTypeGetSubPartnerMerchantList,
        ServiceTypeTransferP2P,
        ServiceTypeTopUpSupCard,
        ServiceTypeVerifyP2P,
        ServiceTypeRequestP2P,
        ServiceTypeRequestHistory,
        ServiceTypeRequestHistoryDetail,
        ServiceTypeGetProfileBarcode,
        ServiceTypeProcessDetachQR,
        ServiceTypeUnlinkSupCard,
        ServiceTypeLinkSupCard,
        ServiceTypePreAuthCheckStatus,
        ServiceTypePreAuth,
        ServiceTypeValidateProfile,
        ServiceTypeActivateVisaCard,
        ServiceTypeChangeCardLimit,
        ServiceTypeChangeCardPin,
        ServiceTypeResetCardPin,
        ServiceTypeViewCardDetails,
        ServiceTypeThirdPartyOtpValidate,
        ServiceTypeThirdPartyOtpResend,
        ServiceTypeRegisterOnlinePayment,
        ServiceTypeFeeRetrieval,
        ServiceTypeInitialMyInfo,
        ServiceTypeRetrieveMyInfo,
        ServiceTypeIssueCard,
        ServiceTypeUserCheckStatus,
        ServiceTypeUamSyncData,
        ServiceTypeWalletHomeSummary,
        ServiceTypeUpdatePrimaryCard,
        ServiceTypeGetNotificationList,
        ServiceTypeNotificationDelete,
        ServiceTypeUserQrRequest,
        ServiceTypeAccRemoval,
        ServiceTypeEcomGetBindCardList,
        ServiceTypeEcomBindCard,
        ServiceTypeEcomBindCardCheckStatus,
        ServiceTypeEcomUnbindCard,
        ServiceTypeEcomDirectSpending,
        ServiceTypeEcomDirectSpendingCheckStatus,
    }

    /**
     * There is no Unknown constant. Codes run from 0 to 3, and 0 is a real constant, EMoney.
     */
    public enum CardAccountType
    {
        CardAccountTypeEMoney(0),
        CardAccountTypeCreditDebit(1),
        CardAccountTypeCASA(2),
        CardAccountTypeFrozen(3),
        ;

        private int mValue;
        CardAccountType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static CardAccountType fromId(int value)
        {
            for (CardAccountType useAccountType: CardAccountType.values())
            {
                if (useAccountType.getId() == value)
                {
                    return useAccountType;
                }
            }
            // Returns null for codes outside 0..3, so callers must null-check the result.
            return null;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes run contiguously from -1 to 9, with Unknown at -1.
     */
    public enum CardType
    {
        CardTypeUnknown(-1),
        CardTypeVisa(0),
        CardTypeMaster(1),
        CardTypeAmex(2),
        CardTypeJcb(3),
        CardTypeMaestro(4),
        CardTypeCIMBNiagaDebit(5),
        CardTypeCIMBNiagaBizcard(6),
        CardTypeUnionPay(7),
        CardTypeMccs(8),
        CardTypeEwallet(9),
        ;

        private int mValue;
        CardType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static CardType fromId(int value)
        {
            for (CardType cardType: CardType.values())
            {
                if (cardType.getId() == value)
                {
                    return cardType;
                }
            }
            // Fallback for codes 10 and above, and for negatives other than -1.
            return CardTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes are grouped in bands: 100 to 110, 200 to 209, 300 to 301, 400 to 401, and 600, with
     * Unknown at 0. Values inside a band that are not listed, such as 203, 207 or 402, resolve to
     * Unknown.
     */
    public enum ChannelType
    {
        ChannelTypeUnknown(0),
        ChannelTypeSpendingMerchantPresentedStatic(100),
        ChannelTypeSpendingMerchantPresentedDynamic(101),
        ChannelTypeSpendingCustomerPresentedStatic(102),
        ChannelTypeSpendingCustomerPresentedDynamic(103),
        ChannelTypeSpendingInAppPurchase(104),
        ChannelTypeSpendingPaymentGateway(105),
        ChannelTypeSpendingEcommerceLogin(106),
        ChannelTypeSpendingEcommerceQrDynamic(107),
        ChannelTypeSpendingCreditDebitCard(108),
        ChannelTypeSpendingCASA(109),
        ChannelTypeSpendingPhysicalCard(110),
        ChannelTypeTopUpCreditDebitCard(200),
        ChannelTypeTopUpCASA(201),
        ChannelTypeTopUpMPOS(202),
        ChannelTypeTopUpCredit(205),
        ChannelTypeTopUpDebit(206),
        ChannelTypeTopUpPayNow(209),
        ChannelTypeWithdrawalOwnCASA(300),
        ChannelTypeWithdrawalOtherCASA(301),
        ChannelTypeFundTransferFundTransfer(400),
        ChannelTypeFundTransferP2P(401),
        ChannelTypePreAuthCreditCard(600),
        ;

        private int mValue;
        ChannelType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static ChannelType fromId(int value)
        {
            for (ChannelType channelType: ChannelType.values())
            {
                if (channelType.getId() == value)
                {
                    return channelType;
                }
            }
            // Returns Unknown for any code not listed, including gaps inside a band.
            return ChannelTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes are 0, then 100 to 102, 104 to 107, 113 and 122. Skipped values such as 103 and 108
     * return Unknown.
     */
    public enum TransactionStatusType
    {
        TransactionStatusTypeUnknown(0),
        TransactionStatusTypeApproved(100),
        TransactionStatusTypeProcessing(101),
        TransactionStatusTypeDeclined(102),
        TransactionStatusTypeSettled(104),
        TransactionStatusTypeCancelled(105),
        TransactionStatusTypeOpen(106),
        TransactionStatusTypeVoided(107),
        TransactionStatusTypeRefunded(113),
        TransactionStatusTypeAuthorized(122),
        ;

        private int mValue;
        TransactionStatusType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TransactionStatusType fromId(int value)
        {
            for (TransactionStatusType transactionStatusType: TransactionStatusType.values())
            {
                if (transactionStatusType.getId() == value)
                {
                    return transactionStatusType;
                }
            }
            // Fallback is Unknown (0) for every unlisted code.
            return TransactionStatusTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * AuthCapture (50) is declared after Refund (90), so values() does not return constants in
     * code order. fromId is unaffected because codes are unique, but anything iterating values()
     * and expecting ascending codes sees 90 before 50.
     */
    public enum TransactionType
    {
        TransactionTypeUnknown(0),
        TransactionTypeSpending(10),
        TransactionTypeTopUp(20),
        TransactionTypeWithdrawal(30),
        TransactionTypeWithdrawalCharges(31),
        TransactionTypeFundTransfer(40),
        TransactionTypeCashback(80),
        TransactionTypeRefund(90),
        TransactionTypeAuthCapture(50),
        ;

        private int mValue;
        TransactionType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static TransactionType fromId(int value)
        {
            for (TransactionType transactionType: TransactionType.values())
            {
                if (transactionType.getId() == value)
                {
                    return transactionType;
                }
            }
            // Codes not in the list, for example 60, return Unknown.
            return TransactionTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * There is no Unknown constant. Codes run from 0 to 5, with Personal at 0.
     */
    public enum ProfileType
    {
        ProfileTypePersonal(0),
        ProfileTypeBusiness(1),
        ProfileTypePersonalVerified(2),
        ProfileTypePersonalAdvance(3),
        ProfileTypePersonalPremium(4),
        ProfileTypePersonalUnverified(5);
        ;

        private int mValue;
        ProfileType(int value)
        {
            mValue = value;
        }

        // Get an enum from an int
        public static ProfileType fromId(int value)
        {
            for (ProfileType profileType: ProfileType.values())
            {
                if (profileType.getId() == value)
                {
                    return profileType;
                }
            }
            // Unmatched codes such as 6 or -1 fall back to Personal (0), the same result as a real
            // code 0.
            return ProfileTypePersonal;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1, 0 and 1, with Unknown at -1.
     */
    public enum GenderType
    {
        GenderTypeUnknown(-1),
        GenderTypeFemale(0),
        GenderTypeMale(1),
        ;

        private int mValue;
        GenderType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static GenderType fromId(int value)
        {
            for (GenderType genderType: GenderType.values())
            {
                if (genderType.getId() == value)
                {
                    return genderType;
                }
            }
            // Codes 2 and above, and negatives other than -1, return Unknown.
            return GenderTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Only two constants, codes 0 and 1, and there is no Unknown constant.
     */
    public enum IdentificationType
    {
        IdentificationTypeNRIC(0),
        IdentificationTypePassport(1),
        ;

        private int mValue;
        IdentificationType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static IdentificationType fromId(int value)
        {
            for (IdentificationType identificationType: IdentificationType.values())
            {
                if (identificationType.getId() == value)
                {
                    return identificationType;
                }
            }
            // Unlisted codes such as 2 fall back to the constant with code 0, so they read as a
            // real 0.
            return IdentificationTypeNRIC;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes step by ten from 10 to 90, except LoginSwitchDevice at 21, which sits beside Login at
     * 20. Unknown holds 0.
     */
    public enum OtpType
    {
        OtpTypeUnknown(0),
        OtpTypeRegistration(10),
        OtpTypeLogin(20),
        OtpTypeLoginSwitchDevice(21),
        OtpTypeForgotPassword(30),
        OtpTypeForgotCdcvmPin(40),
        OtpTypeChangeMobileNo(50),
        OtpTypeResetCardPin(60),
        OtpTypeUnbindCard(70),
        OtpTypeWithdrawal(80),
        OtpTypeAccountRemoval(90)
        ;

        private int mValue;
        OtpType(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static OtpType fromId(int value)
        {
            for (OtpType otpType: OtpType.values())
            {
                if (otpType.getId() == value)
                {
                    return otpType;
                }
            }
            // Codes between the listed ones, for example 22 or 35, return Unknown.
            return OtpTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes 0, 10, 20 and 40. 30 is not assigned, so fromId(30) returns Unknown.
     */
    public enum LoginMode
    {
        LoginModeUnknown(0),
        LoginModeNormal(10),
        LoginModeOTP(20),
        LoginModeChangePassword(40)
        ;

        private int mValue;
        LoginMode(int value)
        {
            this.mValue = value;
        }

        // Get an enum from an int
        public static LoginMode fromId(int value)
        {
            for (LoginMode loginMode: LoginMode.values())
            {
                if (loginMode.getId() == value)
                {
                    return loginMode;
                }
            }
            // Fallback is Unknown (0) for every unlisted code.
            return LoginModeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

    /**
     * Codes -1 to 2, with Unknown at -1.
     */
    public enum LoginType
    {
        LoginTypeUnknown(-1),
        LoginTypeWalletId(0),
        LoginTypeMobileNo(1),
        LoginTypeEmail(2),
        ;

        private int mValue;
        LoginType(int value)
        {
            mValue = value;
        }

        // Get an enum from an int
        public static LoginType fromId(int value)
        {
            for (LoginType loginType: LoginType.values())
            {
                if (loginType.getId() == value)
                {
                    return loginType;
                }
            }
            // Codes 3 and above, and negatives other than -1, return Unknown.
            return LoginTypeUnknown;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }

}
