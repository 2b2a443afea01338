/*
 * Checked exception carrying an optional message and underlying cause.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public class CoreException extends Exception {

	public CoreException() {

		super();
	}

	public CoreException(String message, Exception cause) {

		super(message, cause);
	}
}
