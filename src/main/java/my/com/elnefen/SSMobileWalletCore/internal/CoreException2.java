/*
 * Checked exception that carries an optional message and the exception that caused it.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public class CoreException2 extends Exception
{
    public CoreException2()
    {
        super();
    }

    public CoreException2(String msg, Exception e)
    {
        super(msg, e);
    }
}
