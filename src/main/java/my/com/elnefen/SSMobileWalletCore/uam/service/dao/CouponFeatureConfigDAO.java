/*
 * Holds five on/off switches for coupon screens: scan a QR code to collect, the free and paid
 * purchase tabs, and scan or show a QR code to redeem. All five are primitive booleans, so a
 * switch that was never set reads as false rather than null.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class CouponFeatureConfigDAO {

    private boolean isCollectScanQREnabled;

    private boolean isPurchaseFreeTabEnabled;
    
    private boolean isPurchasePaidTabEnabled;

    private boolean isRedeemScanQREnabled;

    private boolean isRedeemShowQREnabled;

    public boolean isCollectScanQREnabled() {
        return isCollectScanQREnabled;
    }

    public boolean isPurchaseFreeTabEnabled() {
        return isPurchaseFreeTabEnabled;
    }

    public boolean isPurchasePaidTabEnabled() {
        return isPurchasePaidTabEnabled;
    }

    public boolean isRedeemScanQREnabled() {
        return isRedeemScanQREnabled;
    }

    public boolean isRedeemShowQREnabled() {
        return isRedeemShowQREnabled;
    }

    /**
     * The setter names drop the is prefix of the fields, so each switch is exposed as a setX and
     * isX pair.
     */
    public void setCollectScanQREnabled(boolean collectScanQREnabled) {
        isCollectScanQREnabled = collectScanQREnabled;
    }

    public void setPurchaseFreeTabEnabled(boolean purchaseFreeTabEnabled) {
        isPurchaseFreeTabEnabled = purchaseFreeTabEnabled;
    }

    public void setPurchasePaidTabEnabled(boolean purchasePaidTabEnabled) {
        isPurchasePaidTabEnabled = purchasePaidTabEnabled;
    }

    public void setRedeemScanQREnabled(boolean redeemScanQREnabled) {
        isRedeemScanQREnabled = redeemScanQREnabled;
    }

    public void setRedeemShowQREnabled(boolean redeemShowQREnabled) {
        isRedeemShowQREnabled = redeemShowQREnabled;
    }
}
