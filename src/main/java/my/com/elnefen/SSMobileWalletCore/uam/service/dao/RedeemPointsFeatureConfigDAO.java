/*
 * Holds two switches for redeeming points, one for redeeming and one for redeeming all points at
 * once. Both start false, and nothing here links the two.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class RedeemPointsFeatureConfigDAO {
    /**
     * The explicit =false repeats the default that a boolean field gets anyway.
     */
    private boolean isRedeemPointEnabled=false;
    private boolean isRedeemAllPointsEnabled=false;

    public boolean isRedeemAllPointsEnabled() {
        return isRedeemAllPointsEnabled;
    }

    public boolean isRedeemPointEnabled() {
        return isRedeemPointEnabled;
    }

    public void setRedeemAllPointsEnabled(boolean redeemAllPointsEnabled) {
        isRedeemAllPointsEnabled = redeemAllPointsEnabled;
    }

    public void setRedeemPointEnabled(boolean redeemPointEnabled) {
        isRedeemPointEnabled = redeemPointEnabled;
    }
}
