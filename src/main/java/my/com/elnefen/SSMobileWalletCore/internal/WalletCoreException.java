/*
 * Checked exception with an empty constructor and one taking a message and a cause.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public class WalletCoreException extends Exception{
    public WalletCoreException() {
        super();
    }

    public WalletCoreException(String s,Exception e) {
        super(s,e);
    }
}
