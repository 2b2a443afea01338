package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

/**
 * Status of a transaction in a response: the code is a TransactionStatusType id, the message is shown
 * to the user and the reason tells why a transaction was declined.
 */
public class StatusDAO {
    private int code;
    private String message;
    private String reason;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
