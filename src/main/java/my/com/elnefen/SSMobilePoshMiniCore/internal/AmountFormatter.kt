package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Converts amounts between the EMV form the wallet sends (minor units as digits, e.g. "123450"
 * for 1,234.50 with exponent 2) and the display form of a currency format (separators, decimals
 * and an optional ISO currency code prefix such as "MYR 1,234.50"). Without a currency format,
 * exponent 2, "," and "." are used and no code is shown.
 */
object AmountFormatter {

    private const val DEFAULT_EXPONENT = 2

    private fun exponentOf(currencyFormat: SSCurrencyFormatVO?): Int =
        currencyFormat?.currencyExponent ?: DEFAULT_EXPONENT

    /** Minor units from digits, keeping a leading minus; anything else is dropped, "" is 0. */
    private fun minorUnitsOf(amount: String?): BigDecimal {
        val text = amount?.trim() ?: ""
        val digits = text.filter { it.isDigit() }
        if (digits.isEmpty()) return BigDecimal.ZERO
        val value = BigDecimal(digits)
        return if (text.startsWith("-")) value.negate() else value
    }

    /**
     * Minor units from an amount as typed or shown: one with the decimal separator is in major
     * units ("12.50" gives 1250), one without is taken as minor units already ("1250").
     */
    private fun minorUnitsOfEntry(amount: String?, currencyFormat: SSCurrencyFormatVO?): BigDecimal {
        val text = amount?.trim() ?: ""
        val decimalSeparator = currencyFormat?.decimalSeparator ?: '.'
        if (text.indexOf(decimalSeparator) < 0) return minorUnitsOf(text)
        return majorToMinor(text, currencyFormat)
    }

    /** Minor units from an amount in major units, in either separator style. */
    private fun majorToMinor(amount: String?, currencyFormat: SSCurrencyFormatVO?): BigDecimal {
        val text = amount?.trim() ?: ""
        val decimalSeparator = currencyFormat?.decimalSeparator ?: '.'
        val plain = StringBuilder()
        for (c in text) {
            when {
                c.isDigit() -> plain.append(c)
                c == decimalSeparator -> plain.append('.')
                c == '-' && plain.isEmpty() -> plain.append('-')
            }
        }
        if (plain.none { it.isDigit() }) return BigDecimal.ZERO
        return BigDecimal(plain.toString()).movePointRight(exponentOf(currencyFormat)).setScale(0, RoundingMode.HALF_UP)
    }

    private fun display(minorUnits: BigDecimal, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean, withDecimals: Boolean = true): String {
        val exponent = exponentOf(currencyFormat)
        val showDecimals = withDecimals && (currencyFormat?.isShowDecimalSeparator ?: true) && exponent > 0
        val showThousands = currencyFormat?.isShowThousandDecimalSeparator ?: true
        val decimalSeparator = currencyFormat?.decimalSeparator ?: '.'
        val thousandSeparator = currencyFormat?.thousandSeparator ?: ','

        val value = minorUnits.abs().movePointLeft(exponent).setScale(if (showDecimals) exponent else 0, RoundingMode.DOWN)
        val plain = value.toPlainString()
        val integerPart = plain.substringBefore('.')
        val fractionPart = if (showDecimals) plain.substringAfter('.', "") else ""

        val grouped = StringBuilder()
        for ((index, c) in integerPart.withIndex()) {
            if (showThousands && index > 0 && (integerPart.length - index) % 3 == 0) grouped.append(thousandSeparator)
            grouped.append(c)
        }
        val number = (if (minorUnits.signum() < 0) "-" else "") + grouped +
                (if (fractionPart.isNotEmpty()) decimalSeparator + fractionPart else "")
        val code = currencyFormat?.isoCurrencyCode
        return if (isoCurrencyCodeShow && !code.isNullOrEmpty()) "$code $number" else number
    }

    //region EMV amount to display
    @JvmStatic
    @JvmOverloads
    fun formatAmount(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean = false): String =
        display(minorUnitsOf(amount), currencyFormat, isoCurrencyCodeShow)

    @JvmStatic
    fun format(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        formatAmount(amount, currencyFormat, isoCurrencyCodeShow)

    @JvmStatic
    fun formatWithCurrency(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        formatAmount(amount, currencyFormat, isoCurrencyCodeShow)

    @JvmStatic
    @JvmOverloads
    fun formatCurrencyFromEmvFormat(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean = false): String =
        formatAmount(amount, currencyFormat, isoCurrencyCodeShow)

    @JvmStatic
    fun formatCurrencyFromEmv(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatAmount(amount, currencyFormat, false)

    @JvmStatic
    fun formatAmountWithDecimal(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatAmount(amount, currencyFormat, false)

    @JvmStatic
    fun formatEmv(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatAmount(amount, currencyFormat, false)

    @JvmStatic
    fun formatEmvWithSign(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        formatAmount(amount, currencyFormat, isoCurrencyCodeShow)

    @JvmStatic
    fun formatRoundingCurrencyFromEmvFormat(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        formatAmount(amount, currencyFormat, isoCurrencyCodeShow)

    @JvmStatic
    fun formatAmountValue(amount: Double, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        display(BigDecimal.valueOf(amount).setScale(0, RoundingMode.HALF_UP), currencyFormat, isoCurrencyCodeShow)

    /** Whole units only, as in "MYR 1,234". */
    @JvmStatic
    fun trimDecimalAndAddCurrencyPrefix(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        display(minorUnitsOf(amount), currencyFormat, isoCurrencyCodeShow, false)

    /** A foreign amount has no currency format of its own, so the default one is used. */
    @JvmStatic
    fun formatForeignAmount(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatAmount(amount, currencyFormat, false)

    @JvmStatic
    fun formatCurrencyAmount(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatAmount(amount, currencyFormat, false)

    /** Shows again an amount that is already in display form, with the code when asked. */
    @JvmStatic
    fun formatDisplay(amount: String?, currencyFormat: SSCurrencyFormatVO?, isoCurrencyCodeShow: Boolean): String =
        display(minorUnitsOfEntry(amount, currencyFormat), currencyFormat, isoCurrencyCodeShow)
    //endregion

    //region typed or shown amount to EMV
    @JvmStatic
    fun formatToEmvFormat(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        minorUnitsOfEntry(amount, currencyFormat).toPlainString()

    @JvmStatic
    fun format(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatToEmvFormat(amount, currencyFormat)

    @JvmStatic
    fun convertAmountToEmvFormat(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatToEmvFormat(amount, currencyFormat)

    @JvmStatic
    fun convertRoundingAmountToEmvFormat(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatToEmvFormat(amount, currencyFormat)

    @JvmStatic
    fun removeCurrencyFormat(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatToEmvFormat(amount, currencyFormat)

    /** Keypad digits are minor units already: "57159" is 571.59 with exponent 2. */
    @JvmStatic
    fun toEmvAmount(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        minorUnitsOf(amount).toPlainString()

    @JvmStatic
    fun formatToEmvFormatForNonDecimal(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        toEmvAmount(amount, currencyFormat)

    @JvmStatic
    fun normalize(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatToEmvFormat(amount, currencyFormat)

    @JvmStatic
    fun normalizeAmount(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        formatToEmvFormat(amount, currencyFormat)

    /** A typed amount in whole units: "12" is 1200 with exponent 2. */
    @JvmStatic
    fun formatValueWithoutDecimal(amount: String?, currencyFormat: SSCurrencyFormatVO?): String =
        majorToMinor(amount, currencyFormat).toPlainString()
    //endregion

    //region amounts by currency code
    /** The major-unit value of an EMV amount; a code other than the session's uses exponent 2. */
    @JvmStatic
    fun getBigDecimalFromStringAmount(amount: String?, currencyCode: String?): BigDecimal {
        val sessionFormat = WalletSessionState.getOrCreateInstance().currencyFormat
        val exponent = if (sessionFormat != null && sessionFormat.isoCurrencyCode == currencyCode) sessionFormat.currencyExponent else DEFAULT_EXPONENT
        return minorUnitsOf(amount).movePointLeft(exponent)
    }

    @JvmStatic
    fun processToCurrencyFormat(amount: BigDecimal?, currencyCode: String?, isoCurrencyCodeShow: Boolean): String {
        val sessionFormat = WalletSessionState.getOrCreateInstance().currencyFormat
        val currencyFormat = if (sessionFormat != null && sessionFormat.isoCurrencyCode == currencyCode) sessionFormat else null
        val minorUnits = (amount ?: BigDecimal.ZERO).movePointRight(exponentOf(currencyFormat)).setScale(0, RoundingMode.HALF_UP)
        val number = display(minorUnits, currencyFormat, false)
        return if (isoCurrencyCodeShow && !currencyCode.isNullOrEmpty()) "$currencyCode $number" else number
    }
    //endregion
}
