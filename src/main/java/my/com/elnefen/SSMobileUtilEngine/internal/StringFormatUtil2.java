package my.com.elnefen.SSMobileUtilEngine.internal;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks and formatting behind StringFormatUtil.
 */
public final class StringFormatUtil2 {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private static final Locale MALAYSIA = new Locale("ms", "MY");

    private StringFormatUtil2() {
    }

    /**
     * 12 to 19 digits that pass the Luhn check.
     */
    public static boolean checkCreditCardNumberFormat(String ccNumber) {
        if (ccNumber == null || !ccNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = ccNumber.length() - 1; i >= 0; i--) {
            int d = ccNumber.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    public static boolean checkEmailFormat(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean checkNumericFormat(String numeric) {
        return numeric != null && numeric.matches("\\d+");
    }

    public static boolean checkPhoneNumberFormat(String phoneNumber) {
        return checkPhoneNumberFormat(phoneNumber, 8, 14);
    }

    /**
     * An optional '+' then between mandatoryValidNumber and optionalValidNumber digits; the spaces
     * and dashes of a number as the app formats it for display (" 12-345 6789") are not counted.
     */
    public static boolean checkPhoneNumberFormat(String phoneNumber, int mandatoryValidNumber, int optionalValidNumber) {
        return phoneNumber != null
                && phoneNumber.replaceAll("[\\s-]", "").matches("\\+?\\d{" + mandatoryValidNumber + "," + optionalValidNumber + "}");
    }

    /**
     * As above; a Malaysian number also starts with 0 or 60.
     */
    public static boolean checkPhoneNumberFormat(String phoneNumber, int mandatoryValidNumber, int optionalValidNumber,
                                                 boolean isMalaysian) {
        if (!checkPhoneNumberFormat(phoneNumber, mandatoryValidNumber, optionalValidNumber)) {
            return false;
        }
        String digits = phoneNumber.replaceAll("[\\s-]", "").replaceFirst("^\\+", "");
        return !isMalaysian || digits.startsWith("0") || digits.startsWith("60");
    }

    /**
     * Between min and max characters, with at least one letter, one digit and one symbol.
     */
    public static boolean checkStringFormatWithLettersNumberSymbol(String str, int min, int max) {
        return str != null && str.length() >= min && str.length() <= max
                && str.matches(".*[A-Za-z].*") && str.matches(".*\\d.*") && str.matches(".*[^A-Za-z0-9].*");
    }

    public static String formatCardNo(String rawNumber, int prefixMaxCount, int suffixMaxCount, char maskCharacter) {
        StringBuilder sb = new StringBuilder(rawNumber.length());
        for (int i = 0; i < rawNumber.length(); i++) {
            boolean shown = i < prefixMaxCount || i >= rawNumber.length() - suffixMaxCount;
            sb.append(shown ? rawNumber.charAt(i) : maskCharacter);
        }
        return sb.toString();
    }

    /**
     * Groups of maskInterval characters separated by spaces: "1234 5678 9012".
     */
    public static String formatCardNumberIntoSection(String rawNumber, int maskInterval) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rawNumber.length(); i++) {
            if (i > 0 && i % maskInterval == 0) {
                sb.append(' ');
            }
            sb.append(rawNumber.charAt(i));
        }
        return sb.toString();
    }

    /**
     * EMV amounts are in cents: "000000012345" is shown as "123.45".
     */
    public static String formatCurrencyFromEmvFormat(String originalValue) {
        return formatCurrencyFromEmvFormatWithCustomSeparator(originalValue, ',', '.', true);
    }

    public static String formatCurrencyFromEmvFormatWithCustomSeparator(String value, char groupSeparator,
                                                                        char decimalSepartor, boolean isWithTrailing) {
        double amount = new BigDecimal(value.trim()).movePointLeft(2).doubleValue();
        return formatNumberWithCustomSeparator(amount, groupSeparator, decimalSepartor, isWithTrailing);
    }

    /**
     * A dash after the three-digit prefix: "0123456789" is "012-3456789".
     */
    public static String formatMobileNo(String phoneNo) {
        if (phoneNo == null || phoneNo.length() <= 3) {
            return phoneNo;
        }
        return phoneNo.substring(0, 3) + "-" + phoneNo.substring(3);
    }

    public static String formatNumber(double num) {
        return formatNumber(num, true);
    }

    /**
     * Grouped, with up to two decimals: 1234.5 is "1,234.5".
     */
    public static String formatNumber(double num, boolean isMalaysiaLocale) {
        DecimalFormat format = new DecimalFormat("#,##0.##",
                DecimalFormatSymbols.getInstance(isMalaysiaLocale ? MALAYSIA : Locale.US));
        return format.format(num);
    }

    public static String formatNumber(String num) {
        return formatNumber(num, true);
    }

    public static String formatNumber(String num, boolean isMalaysiaLocale) {
        return formatNumber(Double.parseDouble(num), isMalaysiaLocale);
    }

    /**
     * isWithTrailing keeps both decimals ("1,000.00"); without it they are dropped when zero.
     */
    public static String formatNumberWithCustomSeparator(double num, char groupSeparator, char decimalSepartor,
                                                         boolean isWithTrailing) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setGroupingSeparator(groupSeparator);
        symbols.setDecimalSeparator(decimalSepartor);
        return new DecimalFormat(isWithTrailing ? "#,##0.00" : "#,##0.##", symbols).format(num);
    }

    public static String formatTelephoneNumber(String phoneNo) {
        return formatTelephoneNumber(phoneNo, true, false);
    }

    /**
     * A Malaysian number gets a dash after its three-digit prefix and, unless chained, a space
     * after every four digits that follow.
     */
    public static String formatTelephoneNumber(String phoneNo, boolean isMalaysian, boolean isChained) {
        if (!isMalaysian || phoneNo == null || phoneNo.length() <= 3) {
            return phoneNo;
        }
        String rest = phoneNo.substring(3);
        return phoneNo.substring(0, 3) + "-" + (isChained ? rest : formatCardNumberIntoSection(rest, 4));
    }

    /**
     * Puts the separator at each position in sections, counted in characters of orgValue from
     * the front (or from the back when isBackToFront): "900101145678" with {6, 8} is
     * "900101-14-5678".
     */
    public static String formatValue(String orgValue, char separator, int[] sections, boolean isBackToFront) {
        int[] positions = new int[sections.length];
        for (int i = 0; i < sections.length; i++) {
            positions[i] = isBackToFront ? orgValue.length() - sections[i] : sections[i];
        }
        java.util.Arrays.sort(positions);
        StringBuilder sb = new StringBuilder(orgValue);
        // inserted from the last position backwards so that earlier positions stay in place
        for (int i = positions.length - 1; i >= 0; i--) {
            if (positions[i] > 0 && positions[i] < orgValue.length()) {
                sb.insert(positions[i], separator);
            }
        }
        return sb.toString();
    }

    /**
     * Strips a leading '+' and the phone code: ("60123456789", "+60") gives "123456789".
     */
    public static String getPhoneNumberWithoutPhoneCode(String phoneNo, String phoneCode) {
        if (phoneNo == null || phoneCode == null) {
            return phoneNo;
        }
        String number = phoneNo.startsWith("+") ? phoneNo.substring(1) : phoneNo;
        String code = phoneCode.startsWith("+") ? phoneCode.substring(1) : phoneCode;
        return number.startsWith(code) ? number.substring(code.length()) : number;
    }

    /**
     * Puts the phone code (without '+') before the number, dropping the number's trunk 0:
     * ("0123456789", "60") gives "60123456789".
     */
    public static String getPhoneNumberWithPhoneCode(String phoneNo, String phoneCode) {
        if (phoneNo == null || phoneCode == null) {
            return phoneNo;
        }
        String code = phoneCode.startsWith("+") ? phoneCode.substring(1) : phoneCode;
        String number = phoneNo.startsWith("0") ? phoneNo.substring(1) : phoneNo;
        return code + number;
    }

    public static String inputStreamToString(InputStream is) throws IOException {
        return new String(ByteUtil2.readInputStream(is), StandardCharsets.UTF_8);
    }

    public static boolean isEmptyString(String raw) {
        return raw == null || raw.trim().isEmpty();
    }

    /**
     * "12.50" becomes "1250".
     */
    public static String removeDotDecimal(String stringValue) {
        return stringValue.replace(".", "");
    }
}
