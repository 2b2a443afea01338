package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO;

public class AmountFormatterTest {

    private static SSCurrencyFormatVO format(int exponent, char decimal, char thousand) {
        SSCurrencyFormatVO currencyFormat = new SSCurrencyFormatVO();
        currencyFormat.setIsoCurrencyCode("MYR");
        currencyFormat.setCurrencyExponent(exponent);
        currencyFormat.setDecimalSeparator(decimal);
        currencyFormat.setThousandSeparator(thousand);
        currencyFormat.setShowDecimalSeparator(exponent > 0);
        currencyFormat.setShowThousandDecimalSeparator(true);
        return currencyFormat;
    }

    @Test
    public void emvAmountIsShownInTheSeparatorsAndExponentOfTheFormat() {
        assertEquals("MYR 1,234.50", AmountFormatter.formatAmount("123450", format(2, '.', ','), true));
        assertEquals("1.234,50", AmountFormatter.formatAmount("123450", format(2, ',', '.'), false));
        assertEquals("123,450", AmountFormatter.formatAmount("123450", format(0, '.', ','), false));
        assertEquals("-0.05", AmountFormatter.formatAmount("-5", null, false));
    }

    @Test
    public void typedAmountsBecomeMinorUnits() {
        SSCurrencyFormatVO myr = format(2, '.', ',');
        // keypad digits are minor units already, a decimal amount is in major units
        assertEquals("57159", AmountFormatter.formatToEmvFormatForNonDecimal("571,59", myr));
        assertEquals("123450", AmountFormatter.formatToEmvFormat("1,234.5", myr));
        assertEquals("1200", AmountFormatter.formatValueWithoutDecimal("12", myr));
        assertEquals("0", AmountFormatter.toEmvAmount("", myr));
    }
}
