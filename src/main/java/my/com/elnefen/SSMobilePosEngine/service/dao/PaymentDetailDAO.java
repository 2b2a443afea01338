package my.com.elnefen.SSMobilePosEngine.service.dao;

/**
 * Holds how one payment was made: channel, amount and the card or method behind it.
 */
public class PaymentDetailDAO {

    private String amount;
    private String cardName;
    private String cardNumber;
    private int cardTypeId;
    private int channelTypeId;
    private String currencyCode;
    private int transactionMethod;

    public String getAmount() {
        return amount;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getTransactionMethod() {
        return transactionMethod;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setChannelTypeId(int channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTransactionMethod(int transactionMethod) {
        this.transactionMethod = transactionMethod;
    }
}
