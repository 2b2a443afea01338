package my.com.elnefen.SSMobileUtilEngine.exception;

/**
 * 
 * Class implementation which represents exceptions to be thrown from SDK or API
 * 
 */
public final class SSError extends Exception {

    /**
     * Module which the exception occurs
     */
    private String module;

    /**
     * Error type {@link SSErrorType}
     */
    private SSErrorType type;

    /**
     * Error code
     */
    private String code;

    /**
     * Title of the exception
     */
    private String title;

    /**
     * Message of the exception
     */
    private String message;

    private String innerCode;

    private String innerMessage;

    private Boolean showAlertDialog;

    /**
     * Constructor
     *
     * @param module
     *            Module of the exception occurs
     * @param type
     *            Type of the exception {@link SSErrorType}
     * @param code
     *            Error code
     * @param title
     *            Title of exception
     * @param message
     *            Exception message
     * @param innerCode
     *            Inner error code
     * @param innerMessage
     *            Inner error message
     */
    public SSError(String module, SSErrorType type, String code, String title, String message, String innerCode,
                   String innerMessage) {
        // No cause or message is given to Exception; getMessage is overridden to return the
        // message field.
        super();
        // Type is required when the error is built, but setType below can still set it to null
        // later.
        if (type == null) {
            throw new IllegalArgumentException();
        }
        this.module = module;
        this.type = type;
        this.code = code;
        this.title = title;
        this.message = message;
        this.innerCode = innerCode;
        this.innerMessage = innerMessage;
    }

    public String getCode() {
        return this.code;
    }

    public String getInnerCode() {
        return this.innerCode;
    }

    public String getInnerMessage() {
        return this.innerMessage;
    }

    /**
     * Overrides Exception so the message passed to the constructor and setMessage is the one
     * reported.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public String getModule() {
        return this.module;
    }

    /**
     * Boolean is boxed and is not set by the constructor, so it stays null until
     * setShowAlertDialog is called; callers should check for null before unboxing.
     */
    public Boolean getShowAlertDialog() {
        return this.showAlertDialog;
    }

    public String getTitle() {
        return this.title;
    }

    public SSErrorType getType() {
        return this.type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setInnerMessage(String innerMessage) {
        this.innerMessage = innerMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setShowAlertDialog(Boolean showAlertDialog) {
        this.showAlertDialog = showAlertDialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the constructor, this setter does not reject null.
     */
    public void setType(SSErrorType type) {
        this.type = type;
    }
}
