package my.com.elnefen.SSMobileAndroidUtilEngine.common;

/**
 * <p>
 * A basic identifier that will be used to indicate the selection of a HTML/URL file or a PDF file
 * to be rendered to the print releated APIs.
 * </p>
 */
public enum SSPrintType {

    /**
     * The selection of a HTML/URL file to be rendered.
     */
    SSPrintTypeUrl,

    /**
     * The selection of a PDF file to be rendered.
     */
    SSPrintTypeInputDocument
}
