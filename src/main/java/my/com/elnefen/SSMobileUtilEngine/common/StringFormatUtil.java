/*
 * Static validation and formatting helpers for card numbers, phone numbers, emails, amounts and
 * plain strings. Every method forwards to StringFormatUtil2. Only the two phone-code methods
 * reorder their arguments, and every other method passes its arguments in the order received.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import java.io.IOException;
import java.io.InputStream;

import my.com.elnefen.SSMobileUtilEngine.internal.StringFormatUtil2;

public final class StringFormatUtil {

    private StringFormatUtil() {
    }

    public static final boolean checkCreditCardNumberFormat(String ccNumber) {
        return StringFormatUtil2.checkCreditCardNumberFormat(ccNumber);
    }


    public static final boolean checkEmailFormat(String email) {
        return StringFormatUtil2.checkEmailFormat(email);
    }


    public static final boolean checkNumericFormat(String numeric) {
        return StringFormatUtil2.checkNumericFormat(numeric);
    }


    public static final boolean checkPhoneNumberFormat(String phoneNumber) {
        return StringFormatUtil2.checkPhoneNumberFormat(phoneNumber);
    }


    /**
     * Longer overloads forward the extra counts and the flag in the order they are declared.
     */
    public static final boolean checkPhoneNumberFormat(String phoneNumber, int mandatoryValidNumber,
                                                       int optionalValidNumber) {
        return StringFormatUtil2.checkPhoneNumberFormat(phoneNumber, mandatoryValidNumber, optionalValidNumber);
    }


    public static final boolean checkPhoneNumberFormat(String phoneNumber, int mandatoryValidNumber,
                                                       int optionalValidNumber, boolean isMalaysian) {
        return StringFormatUtil2.checkPhoneNumberFormat(phoneNumber, mandatoryValidNumber, optionalValidNumber, isMalaysian);
    }


    public static final boolean checkStringFormatWithLettersNumberSymbol(String str, int min, int max) {
        return StringFormatUtil2.checkStringFormatWithLettersNumberSymbol(str, min, max);
    }


    /**
     * prefixMaxCount, suffixMaxCount and maskCharacter reach the delegate unchanged, so any limits
     * on them are enforced there and not here.
     */
    public static final String formatCardNo(String rawNumber, int prefixMaxCount, int suffixMaxCount,
                                            char maskCharacter) {
        return StringFormatUtil2.formatCardNo(rawNumber, prefixMaxCount, suffixMaxCount, maskCharacter);
    }


    public static final String formatCardNumberIntoSection(String rawNumber, int maskInterval) {
        return StringFormatUtil2.formatCardNumberIntoSection(rawNumber, maskInterval);
    }


    public static final String formatCurrencyFromEmvFormat(String originalValue) {
        return StringFormatUtil2.formatCurrencyFromEmvFormat(originalValue);
    }


    /**
     * The separators are passed in declared order, group first, and the parameter name
     * decimalSepartor is kept as spelled.
     */
    public static final String formatCurrencyFromEmvFormatWithCustomSeparator(String value, char groupSeparator,
                                                                              char decimalSepartor, boolean isWithTrailing) {
        return StringFormatUtil2.formatCurrencyFromEmvFormatWithCustomSeparator(value, groupSeparator, decimalSepartor, isWithTrailing);
    }


    public static final String formatMobileNo(String phoneNo) {
        return StringFormatUtil2.formatMobileNo(phoneNo);
    }


    public static final String formatNumber(double num) {
        return StringFormatUtil2.formatNumber(num);
    }


    /**
     * A double is already binary floating point before this call, so an amount like 0.1 may not be
     * exact, whereas the String overloads hand the text on as written.
     */
    public static final String formatNumber(double num, boolean isMalaysiaLocale) {
        return StringFormatUtil2.formatNumber(num, isMalaysiaLocale);
    }


    /**
     * formatNumber(null) resolves to this String overload, because a double parameter cannot take
     * null.
     */
    public static final String formatNumber(String num) {
        return StringFormatUtil2.formatNumber(num);
    }


    public static final String formatNumber(String num, boolean isMalaysiaLocale) {
        return StringFormatUtil2.formatNumber(num, isMalaysiaLocale);
    }


    public static final String formatNumberWithCustomSeparator(double num, char groupSeparator, char decimalSepartor,
                                                               boolean isWithTrailing) {
        return StringFormatUtil2.formatNumberWithCustomSeparator(num, groupSeparator, decimalSepartor, isWithTrailing);
    }


    public static final String formatTelephoneNumber(String phoneNo) {
        return StringFormatUtil2.formatTelephoneNumber(phoneNo);
    }


    /**
     * The booleans go through in the order isMalaysian then isChained, and since they share a
     * type, swapping them at a call site still compiles without warning.
     */
    public static final String formatTelephoneNumber(String phoneNo, boolean isMalaysian, boolean isChained) {
        return StringFormatUtil2.formatTelephoneNumber(phoneNo, isMalaysian, isChained);
    }


    /**
     * Each entry in sections gives a position in orgValue where a separator goes. isBackToFront
     * counts the positions from the end of the value, as used for amounts.
     */
    public static final String formatValue(String orgValue, char separator, int[] sections, boolean isBackToFront) {
        // The caller's sections array is handed over as is, with no copy made here.
        return StringFormatUtil2.formatValue(orgValue, separator, sections, isBackToFront);
    }


    /**
     * Parameters are declared phoneCode then phoneNo, but the delegate receives phoneNo first.
     * Keep this swap when editing, because both are Strings and a wrong order still compiles.
     */
    public static final String getPhoneNumberWithoutPhoneCode(String phoneCode, String phoneNo) {
        return StringFormatUtil2.getPhoneNumberWithoutPhoneCode(phoneNo, phoneCode);
    }


    /**
     * Same reversal as above, with phoneNo going to the delegate first.
     */
    public static final String getPhoneNumberWithPhoneCode(String phoneCode, String phoneNo) {
        return StringFormatUtil2.getPhoneNumberWithPhoneCode(phoneNo, phoneCode);
    }


    /**
     * Any IOException raised while reading the stream propagates to the caller.
     */
    public static final String inputStreamToString(InputStream is) throws IOException {
        return StringFormatUtil2.inputStreamToString(is);
    }


    /**
     * raw is forwarded as is, including null.
     */
    public static final boolean isEmptyString(String raw) {
        return StringFormatUtil2.isEmptyString(raw);
    }


    public static final String removeDotDecimal(String stringValue) {
        return StringFormatUtil2.removeDotDecimal(stringValue);
    }
}
