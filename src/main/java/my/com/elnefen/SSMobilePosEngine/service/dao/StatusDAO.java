package my.com.elnefen.SSMobilePosEngine.service.dao;

/**
 * The status the server gives a payment: a transaction status id and its message.
 */
public class StatusDAO {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
