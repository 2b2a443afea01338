/*
 * Shared constants for the wallet core: string and integer error codes, an error domain, currency
 * and country codes, retry and PIN limits, and two lowercase keyword lists.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public class WalletCoreConstants {
    /**
     * String codes and int codes are separate sets. Compare a string code with equals and an int
     * code by value.
     */
    public static final String ERROR_CODE_9990 = "9990";
    public static final String ERROR_CODE_9001 = "9001";
    public static final String ERROR_CODE_9301 = "9301";
    public static final String ERROR_CODE_1000 = "1000";
    public static final String ERROR_CODE_9994 = "9994";
    public static final String ERROR_CODE_9996 = "9996";
    public static final String ERROR_CODE_9999 = "9999";
    public static final String ERROR_CODE_1002 = "1002";
    public static final String ERROR_CODE_2002 = "2002";
    public static final String ERROR_CODE_5020 = "5020";
    public static final String ERROR_CODE_20037 = "20037";
    public static final String ERROR_CODE_20039 = "20039";
    public static final String ERROR_CODE_20040 = "20040";
    public static final String ERROR_CODE_20045 = "20045";
    public static final String ERROR_CODE_4021 = "4021";
    public static final String ERROR_CODE_4029 = "4029";
    public static final String ERROR_CODE_4022 = "4022";
    public static final String ERROR_CODE_4030 = "4030";
    public static final String ERROR_CODE_20055 = "20055";
    public static final String ERROR_CODE_140000 = "140000";
    /**
     * "MYR" and "MY" follow the ISO 4217 currency and ISO 3166-1 alpha-2 country code forms.
     */
    public static final String CURRENCY_CODE = "MYR";
    public static final String COUNTRY_CODE = "MY";
    /**
     * Lowercase text form of false, for comparing against string values.
     */
    public static final String FALSE_VALUE = "false";
    public static final int ERROR_CODE_101 = 101;
    public static final int ERROR_CODE_102 = 102;
    public static final int ERROR_CODE_103 = 103;
    public static final int ERROR_CODE_105 = 105;
    public static final int ERROR_CODE_423 = 423;
    public static final int ERROR_CODE_490 = 490;
    public static final String ERROR_DOMAIN = "SSMobileWalletCoreErrorDomain";
    /**
     * MAX_RETRY_COUNT and MAX_PIN_ATTEMPTS are separate constants that both equal 3, so changing
     * one leaves the other as it is.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public static final int MAX_PIN_ATTEMPTS = 3;

    /**
     * The array reference is final but its elements can still be reassigned by any code holding
     * it. Every entry is lowercase and some span two words, such as "identity card".
     */
    public static final String IDENTITY_KEYWORDS[] = {"mykad", "malaysia", "kad", "pengenalan", "kad pengenalan", "identity", "card", "identity card",
            "warganegara", "lelaki", "perempuan", "islam", "kerajaanmalaysia"};

    /**
     * Entries overlap, such as "no" and "no.", "kampung" and "kampong", and "wilayah" and "wilayah
     * persekutuan", so one piece of text can match several entries.
     */
    public static final String ADDRESS_KEYWORDS[] = {"jalan", "kampung", "kampong", "lorong", "lrg", "seksyen",
            "apartment", "condo", "kondo", "kg", "kpg",
            "no","no.", "kota", "lot", "taman", "avenue",
            "padang", "bandar", "level", "tower", "unit",
            "seberang",
            "selangor", "negeri sembilan", "johor", "melaka", "malacca",
            "pahang", "kelantan", "terengganu", "perlis",
            "pulau pinang", "penang","wilayah", "wilayah persekutuan", "w. persekutuan", "w. persekutuan(kl)",
            "putrajaya", "kuala lumpur", "kl", "perak", "kedah", "sabah", "sarawak", "labuan",
            "shah alam", "keningau", "kuching", "miri", "petaling jaya", "george town", "ipoh","alor setar", "seremban", "subang", "pasir gudang", "kuantan"};
}
