package my.com.elnefen.SSMobileAndroidUtilEngine.common;

/**
 * <p>A listener to handle download of necessary normal utils from the server.</p>
 */
public interface CheckDigitUtilListener {

    /**
     * Method invoked when new update is required.
     * @param util Returns the handle to the Check Digit Util
     */
    public void checkDigitUtilsRequiredUpdate(CheckDigitUtil util);

    /**
     * Method invoked to get js file from client project.
     */
    public int getNativeJSResourceId();
}
