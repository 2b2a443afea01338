package my.com.elnefen.SSMobileUtilEngine.exception;

/**
 * 
 * <p>
 * Enum representing the error type
 * </p>
 * 
 */
public enum SSErrorType {

    /**
     * Unrecognised exception occur
     */
    SSErrorTypeUnknown,

    /**
     * Pre-defined exception of input validations
     */
    SSErrorTypeInputValidationAlert,
    
    /**
     * Customized exception of input validations
     */
    SSErrorTypeInputValidationCustom,
    
    /**
     * Application exception
     */
    SSErrorTypeApplication,
    
    /**
     * Business exception
     */
    SSErrorTypeBusiness,

}
