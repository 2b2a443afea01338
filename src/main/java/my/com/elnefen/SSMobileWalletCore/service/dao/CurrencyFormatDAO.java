/*
 * Holds the settings used to format amounts in one currency: its ISO and numeric codes, symbol,
 * exponent, the thousand and decimal separator strings, and whether each separator is shown. It
 * only stores values that callers set; no formatting or validation happens here.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

public class CurrencyFormatDAO {
    private String isoCurrencyCode;
    private String numericCode;
    private String currencySymbol;
    /**
     * Reads 0 until set, and no range is enforced on it.
     */
    private int currencyExponent;
    private String thousandSeparator;
    private String decimalSeparator;
    /**
     * These two flags are independent of the separator strings. Setting a separator does not turn
     * on showing it, and a separator that was never set stays null even when its flag is true.
     */
    private boolean isShowThousandSeparator;
    private boolean isShowDecimalSeparator;

    public int getCurrencyExponent() {
        return currencyExponent;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public String getIsoCurrencyCode() {
        return isoCurrencyCode;
    }

    public String getNumericCode() {
        return numericCode;
    }

    public String getThousandSeparator() {
        return thousandSeparator;
    }

    public boolean isShowDecimalSeparator() {
        return isShowDecimalSeparator;
    }

    public boolean isShowThousandSeparator() {
        return isShowThousandSeparator;
    }

    public void setCurrencyExponent(int currencyExponent) {
        this.currencyExponent = currencyExponent;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public void setIsoCurrencyCode(String isoCurrencyCode) {
        this.isoCurrencyCode = isoCurrencyCode;
    }

    public void setNumericCode(String numericCode) {
        this.numericCode = numericCode;
    }

    /**
     * Like the other flag setter, this one drops the is prefix of the field it writes.
     */
    public void setShowDecimalSeparator(boolean showDecimalSeparator) {
        isShowDecimalSeparator = showDecimalSeparator;
    }

    public void setShowThousandSeparator(boolean showThousandSeparator) {
        isShowThousandSeparator = showThousandSeparator;
    }

    public void setThousandSeparator(String thousandSeparator) {
        this.thousandSeparator = thousandSeparator;
    }
}
