/*
 * Holds compile-time settings for this app build: default country data, formats and limits for IC
 * and phone number input, feature switches, date-format patterns and the HomeFeatureType list for
 * each home section. Many Boolean switches are not set directly but copy another switch, forming
 * two chains. One chain is rooted at SUPPORT_REDIRECT_TO_SECONDARY_SERVER (false) and the other at
 * IC_AUTO_POPULATE_TO_DOB (true), so changing a root flips every flag further down its chain. The
 * enum-valued settings pick layouts from Enums.
 */
package my.com.elnefen.posh.common;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class PartnerConstants {
    
    // Country info
    public static final String DEFAULT_COUNTRY_NAME = "Malaysia";
    public static final String DEFAULT_COUNTRY_ALPHA_2_CODE = "MY";
    public static final String DEFAULT_COUNTRY_ALPHA_3_CODE = "MYS";
    public static final String DEFAULT_COUNTRY_NUMERIC_CODE = "458";
    public static final String DEFAULT_COUNTRY_CURRENCY_CODE = "MYR";
    public static final String DEFAULT_COUNTRY_PHONE_CODE = "+60";
    
    /**
     * SSPoshAppAPI passes this value as the app unique name to the wallet, Superks and POS engine
     * configs, so all three engines receive the same name.
     */
    public static final String APP_UNIQUE_NAME = "KPJ_Membership";
    
    /**
     * The capture groups read a six-digit date (two-digit year, month 01-12, day 01-31), then two
     * digits, then four digits, 12 digits in all with no dashes. The day range is not tied to the
     * month, so a date part like 990231 still matches.
     */
    public static final String REGEX_IC_FORMAT = "(([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01]))([0-9]{2})([0-9]{4})";
    /**
     * 12 is the digit count of REGEX_IC_FORMAT (6 + 2 + 4). 14 adds the two dashes of the dashed
     * form, as in TIL_IC_HINT_ON_FOCUS.
     */
    public static final int TEXT_IC_MIN_LENGTH = 12;
    public static final int TEXT_IC_MAX_LENGTH = 14;
    public static final String PHONE_NUMBER_HINT_ON_FOCUS = "129990000";
    public static final String TIL_IC_HINT_ON_FOCUS = "870126-00-9999";
    public static final int OTP_RESEND_TIMER_DURATION_MILLIS = 60000; // 1 minute in millis
    
    /**
     * Root of the false chain: BYPASS_MOBILE_NUMBER_FORMAT_CHECK,
     * MOBILE_NUMBER_PHONE_CODE_FILTERED, ONLINE_BANKING_METHOD_AVAILABLE,
     * IS_WITHDRAW_TO_LINKED_BANK and IS_SHOW_REWARD_CONVERSION_RATE each copy it in turn.
     */
    public static final Boolean SUPPORT_REDIRECT_TO_SECONDARY_SERVER = false;
    /**
     * Root of the true chain: MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED, CHECK_AMOUNT_LENGTH,
     * IS_CRM_MANUAL_FLOW and IS_SHOW_NRIC_IN_MEMBERSHIP_CARD each copy it in turn.
     */
    public static final Boolean IC_AUTO_POPULATE_TO_DOB = true;
    
    /**
     * Each chained initialiser reads a static constant declared above it, so declaration order
     * matters. Moving a flag above its source would be an illegal forward reference and would not
     * compile.
     */
    public static final Boolean BYPASS_MOBILE_NUMBER_FORMAT_CHECK = SUPPORT_REDIRECT_TO_SECONDARY_SERVER;
    public static final Boolean MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED = IC_AUTO_POPULATE_TO_DOB;
    public static final Boolean MOBILE_NUMBER_PHONE_CODE_FILTERED = BYPASS_MOBILE_NUMBER_FORMAT_CHECK;

    public static final Boolean ONLINE_BANKING_METHOD_AVAILABLE = MOBILE_NUMBER_PHONE_CODE_FILTERED;

    public static final SSMobileWalletCoreEnumType.ProfileType DEFAULT_PROFILE_TYPE = SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal;
    public static final Float DYNAMIC_BUTTON_WIDTH = 100f;
    public static final Boolean CHECK_AMOUNT_LENGTH = MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED;

    // Date Time Format
    public static final String REWARDS_DATE_TIME_FORMAT = "dd MMM yyyy";
    public static final String BILL_DETAILS_HEADER_DATE_FORMAT = "EEEE, dd MMMM yyyy";
    public static final String NOTIFICATION_HEADER_DATE_FORMAT = "EEEE, dd MMMM yyyy";
    /**
     * Hour without a leading zero and no AM/PM marker, so 1:05 in the morning and 1:05 in the
     * afternoon format alike.
     */
    public static final String NOTIFICATION_ROW_DATE_FORMAT = "h:mm";
    public static final String TRANSACTION_HISTORY_LIST_HEADER_FORMAT = "EEEE, dd MMMM yyyy";
    public static final String TRANSACTION_HISTORY_DETAILS_FORMAT = "d MMM yyyy, h:mm aa";
    /**
     * Unlike the other patterns, this one joins a date part and a time part with a ';'.
     */
    public static final String TRANSACTION_HISTORY_HEADER_FORMAT = "EEEE, dd MMMM yyyy;h:mma";
    public static final Boolean IS_WITHDRAW_TO_LINKED_BANK = ONLINE_BANKING_METHOD_AVAILABLE;
    public static final Boolean IS_CRM_MANUAL_FLOW = CHECK_AMOUNT_LENGTH;
    public static final Boolean IS_SHOW_REWARD_CONVERSION_RATE = IS_WITHDRAW_TO_LINKED_BANK;
    public static final Enums.LandingMembershipPointsLayout LANDING_MEMBERSHIP_POINTS_LAYOUT_TYPE = Enums.LandingMembershipPointsLayout.LandingWithoutTierNameContainer;

    public static final Enums.OutletListViewStyle OUTLET_LIST_VIEW_STYLE = Enums.OutletListViewStyle.style_2;
    public static final Boolean IS_SHOW_NRIC_IN_MEMBERSHIP_CARD = IS_CRM_MANUAL_FLOW;
    public static final Enums.ShowQRLayout SHOW_QR_LAYOUT_TYPE = Enums.ShowQRLayout.ShowQRLayoutBoth;

    /**
     * Uses double-brace initialisation: each list is an anonymous ArrayList subclass filled in its
     * instance initialiser. The final modifier fixes only the reference, and the list contents can
     * still be changed. Items keep insertion order: CrmRewards, CrmMyVouchers, CrmStamp.
     */
    public static final List<Enums.HomeFeatureType> membershipList = new ArrayList<Enums.HomeFeatureType>() {{
        add(Enums.HomeFeatureType.CrmRewards);
        add(Enums.HomeFeatureType.CrmMyVouchers);
        add(Enums.HomeFeatureType.CrmStamp);
    }};

    public static final List<Enums.HomeFeatureType> foodList = new ArrayList<Enums.HomeFeatureType>() {{
        add(Enums.HomeFeatureType.PosFoodOrdering);
    }};

    /**
     * Holds only Prepaid and Bill out of the utility section of HomeFeatureType.
     */
    public static final List<Enums.HomeFeatureType> utilitiesList = new ArrayList<Enums.HomeFeatureType>() {{
        add(Enums.HomeFeatureType.Prepaid);
        add(Enums.HomeFeatureType.Bill);
    }};
}
