/*
 * Final class with only a public no-argument constructor and no state.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class WalletLoginManager {

    public WalletLoginManager() {
        super();
    }
}
