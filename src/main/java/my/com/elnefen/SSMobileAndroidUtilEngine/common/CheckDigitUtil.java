package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.JsCheckDigitUtil;

/**
 * <p>This abstract class serves as an entry point for accessing the
 * underlying CheckDigitUtils engine.
 * It manages the state of the engine by delegating the downloading, installation,
 * update and functional interfaces used for client application to call the engine.
 * </p>
 * <p>To access this class:</p>
 * <pre>CheckDigitUtil util = CheckDigitUtil.getInstance();</pre>
 *
 * <p>Make sure to call the {@link #loadJS(android.content.Context,my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtilListener,String)}
 * method before calling any of the other methods to ensure that the CheckDigitUtils engine has
 * been properly prepared for use.</p>
 *
 * <p>Once the CheckDigitUtils engine is properly initialized by calling the
 * {@link #loadJS(android.content.Context , my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtilListener ,String)}
 * method, it can then service several Check Digit functions.</p>
 *
 * <p>To download a package of required CheckDigitUtils:</p>
 *   <ul>
 *   <li> Create a {@link my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtilListener} interface instance to handle
 *        the download flow.
 *   </li>
 *   <li> CheckDigitUtils manages the state of the download internally and reports back to the client via
 *        the listener object.
 *   </li>
 *   <li> If no update is required,then directly use CheckDigitUtils to develop features on the commonUtil use case.
 *   </li>
 *  </ul>
 */
public abstract class CheckDigitUtil {

	//---------------------------------------
	// Private Variables
	//---------------------------------------
    /**
     * The Singleton instance of this class.
     */
	private static volatile CheckDigitUtil instance;

	//---------------------------------------
	// Singleton Behavior Instantiation
	//---------------------------------------
    /**
     * The getInstance static method of this class.
     *
     * @return Will return the singleton object of this class in JsCheckDigitUtil.
     */
	public static CheckDigitUtil getInstance() {
		// Double-checked lazy creation, so only one JsCheckDigitUtil is built even when threads
		// race on the first call.
		if (instance == null) {
            synchronized (CheckDigitUtil.class) {
                if (instance == null) {
                	// getInstance always hands out this concrete type; call loadJS on it before
                	// check.
                	instance = new JsCheckDigitUtil();
                }
            }
        }
		// Every later call returns this same object.
		return instance;
	}

	//---------------------------------------
	// Public Abstract Methods
	//---------------------------------------
    /**
     * The abstract method for performing the check.
     *
     * @param input Input string.
     * @return Will return the result of this method.
     */
	public abstract CheckDigitResponse check(String input);

    /**
     * The abstract method for Check Digit Engine initialization.
     * This loadJS method loads a js file which will be used to perform all the check digit
     * functions required by the application.
     *
     * @param context Takes in the application context.
     * @param listener Is the listener object that handles the events from the process.
     * @param  jsFileName The js file to be loaded.
     */
	public abstract void loadJS(Context context,
                                CheckDigitUtilListener listener,
                                String jsFileName);

    /**
     * The abstract method for syncing the Check Digit Engine script.
     *
     * @param context Takes in the application context.
     * @param listener Is the listener object that handles the events from the process.
     */
	public abstract void syncCheckDigitScript(Context context, CheckDigitUtilListener listener);

}
