/*
 * Base class for the per-type transaction details. It holds the values they all share: amounts,
 * currencies, description, processing fee, payment method, gateway and channel type, and a
 * bind-card failure flag. Subclasses add their own fields and inherit serializability from here.
 * Amounts are strings passed in and out unchanged, so no rounding or parsing happens in this
 * class.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSTransactionDetailVO implements Serializable {

    private String amount;
    private String currencyCode;
    private String description;
    private String processingFee;

    private String paymentMethod;
    /**
     * The foreign and local authorized amounts are independent fields; nothing here converts one
     * to the other.
     */
    private String foreignCurrencyCode;
    private String foreignAmountAuthorized;
    private String amountAuthorized;
    /**
     * Every instance starts with this gateway type even if no setter is called. Calling
     * setGatewayType(null) clears it.
     */
    private SSMobileWalletCoreEnumType.GatewayType gatewayType = SSMobileWalletCoreEnumType.GatewayType.GatewayTypeIPay88;

    /**
     * Unlike gatewayType, this has no initial value and stays null until set.
     */
    private SSMobileWalletCoreEnumType.ChannelType channelType;

    /**
     * A Boolean wrapper, so it has three states: null when never set, or true or false. Using
     * getBindCardRequestFailed() directly as an if condition throws NullPointerException while it
     * is null. Boolean.TRUE.equals on the result avoids that.
     */
    private Boolean isBindCardRequestFailed;

    public SSTransactionDetailVO() {
        super();
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public Boolean getBindCardRequestFailed() {
        return isBindCardRequestFailed;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        return description;
    }

    public String getForeignAmountAuthorized() {
        return foreignAmountAuthorized;
    }

    public String getForeignCurrencyCode() {
        return foreignCurrencyCode;
    }

    public SSMobileWalletCoreEnumType.GatewayType getGatewayType() {
        return gatewayType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getProcessingFee() {
        return processingFee;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public void setBindCardRequestFailed(Boolean bindCardRequestFailed) {
        isBindCardRequestFailed = bindCardRequestFailed;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForeignAmountAuthorized(String foreignAmountAuthorized) {
        this.foreignAmountAuthorized = foreignAmountAuthorized;
    }

    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;
    }

    public void setGatewayType(SSMobileWalletCoreEnumType.GatewayType gatewayType) {
        this.gatewayType = gatewayType;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setProcessingFee(String processingFee) {
        this.processingFee = processingFee;
    }
}
