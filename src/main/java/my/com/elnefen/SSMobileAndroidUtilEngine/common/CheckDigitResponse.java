package my.com.elnefen.SSMobileAndroidUtilEngine.common;

/**
 * <p>The CheckDigitResponse is a Model that would keep the result for some validations,
 * for example current valid password or invalid password reasons.</p>
 *
 * <pre>
 *     Notes: All the members in this Model are default to private access modifier.
 * </pre>
 */
public class CheckDigitResponse {

	//---------------------------------------
	// Private Variables
	//---------------------------------------
    /**
     * A flag to indicate if the response is valid or not.
     */
	private boolean valid;
	
	/**
	 * An error message.
	 */
	private String  errorMessage;
	
	//---------------------------------------
	// Constructors
	//---------------------------------------
    /**
     * The default constructor.
     */
	public CheckDigitResponse() {
		// A new response starts out invalid with no message until a setter or another constructor
		// says otherwise.
		valid        = false;
		errorMessage = null;
	}

	/**
	 * Constructor with valid.
	 * @param valid A flag to indicate if the response is valid or not.
	 */
	public CheckDigitResponse(boolean valid) {
        // A valid flag with no error message.
        this.valid        = valid;
        this.errorMessage = null;
    }

	/**
	 * Constructor with valid and errorMessage.
	 * @param valid A flag to indicate if the response is valid or not.
	 * @param  errorMessage An error message.
	 */
	public CheckDigitResponse(boolean valid, String errorMessage) {
        this.valid        = valid;
        this.errorMessage = errorMessage;
    }
	
	/**
	 * Get the error message.
	 * @return Will return the error message.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Is the response valid?
	 * @return Will return result.
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * Set the error message.
	 * @param errorMessage An error message.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Set valid flag.
	 * @param valid Valid flag.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
