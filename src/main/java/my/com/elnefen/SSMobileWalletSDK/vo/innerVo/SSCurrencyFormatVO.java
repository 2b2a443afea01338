/*
 * Holds how a currency amount is written: ISO code, numeric code, symbol, exponent, decimal and
 * thousand separators, and two flags for whether each separator is shown. The DAO constructor
 * copies these values from a CurrencyFormatDAO. The no-argument constructor leaves them at their
 * defaults for the setters to fill.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.service.dao.CurrencyFormatDAO;

public class SSCurrencyFormatVO implements Serializable
{
    private String  isoCurrencyCode;
    private String  numericCode;
    private String  currencySymbol;
    private int     currencyExponent;

    /**
     * Each separator is a single char. On a default object both hold the null character until set.
     */
    private char    decimalSeparator;
    private char    thousandSeparator;

    private boolean isShowDecimalSeparator;
    private boolean isShowThousandDecimalSeparator;

    public SSCurrencyFormatVO()
    {
    }
    /**
     * This constructor has no null check, so the DAO must not be null. Only the first character of
     * each separator string is kept, and each string must hold at least one character or charAt(0)
     * throws. For example, a decimal separator string ", " yields ','.
     */
    public SSCurrencyFormatVO(CurrencyFormatDAO currencyFormatDAO)
    {
        this.isoCurrencyCode = currencyFormatDAO.getIsoCurrencyCode();
        this.numericCode = currencyFormatDAO.getNumericCode();
        this.currencySymbol = currencyFormatDAO.getCurrencySymbol();
        this.currencyExponent = currencyFormatDAO.getCurrencyExponent();

        this.decimalSeparator = currencyFormatDAO.getDecimalSeparator().charAt(0);
        this.thousandSeparator = currencyFormatDAO.getThousandSeparator().charAt(0);
        this.isShowDecimalSeparator = currencyFormatDAO.isShowDecimalSeparator();
        // The DAO's isShowThousandSeparator value goes into the field
        // isShowThousandDecimalSeparator. That field's getter and setter carry the longer name.
        this.isShowThousandDecimalSeparator = currencyFormatDAO.isShowThousandSeparator();
    }

    public int getCurrencyExponent() {
        return currencyExponent;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public String getIsoCurrencyCode() {
        return isoCurrencyCode;
    }

    public String getNumericCode() {
        return numericCode;
    }

    public char getThousandSeparator() {
        return thousandSeparator;
    }

    public boolean isShowDecimalSeparator() {
        return isShowDecimalSeparator;
    }

    public boolean isShowThousandDecimalSeparator() {
        return isShowThousandDecimalSeparator;
    }

    public void setCurrencyExponent(int currencyExponent) {
        this.currencyExponent = currencyExponent;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDecimalSeparator(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public void setIsoCurrencyCode(String isoCurrencyCode) {
        this.isoCurrencyCode = isoCurrencyCode;
    }

    public void setNumericCode(String numericCode) {
        this.numericCode = numericCode;
    }

    public void setShowDecimalSeparator(boolean showDecimalSeparator) {
        isShowDecimalSeparator = showDecimalSeparator;
    }

    public void setShowThousandDecimalSeparator(boolean showThousandDecimalSeparator) {
        isShowThousandDecimalSeparator = showThousandDecimalSeparator;
    }

    public void setThousandSeparator(char thousandSeparator) {
        this.thousandSeparator = thousandSeparator;
    }
}
