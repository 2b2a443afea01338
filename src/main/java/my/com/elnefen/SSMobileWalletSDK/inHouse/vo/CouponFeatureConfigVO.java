/*
 * Holds five coupon feature switches copied from a CouponFeatureConfigDAO: redeem by scanning a QR
 * code, redeem by showing one, collect by scanning one, and the free and paid purchase tabs. The
 * converting constructor reads each flag once. A null DAO leaves every flag false, as the default
 * constructor does, and CrmConfigVO passes its coupon sub-config here without checking it for
 * null.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.CouponFeatureConfigDAO;

public class CouponFeatureConfigVO
{
	/**
	 * These are primitive booleans, so there is no unset state: false means either disabled or not
	 * supplied.
	 */
	private boolean redeemScanQREnabled;
	private boolean redeemShowQREnabled;
	private boolean collectScanQREnabled;
	private boolean purchaseFreeTabEnabled;
	private boolean purchasePaidTabEnabled;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public CouponFeatureConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public CouponFeatureConfigVO(CouponFeatureConfigDAO couponFeatureConfig) {

		// Skipping the copy on null lets this constructor accept a missing sub-config. The copied
		// values are snapshots and do not follow later changes to the DAO.
		if (couponFeatureConfig != null) {
			redeemScanQREnabled = couponFeatureConfig.isRedeemScanQREnabled();
			redeemShowQREnabled = couponFeatureConfig.isRedeemShowQREnabled();
			collectScanQREnabled = couponFeatureConfig.isCollectScanQREnabled();
			purchaseFreeTabEnabled = couponFeatureConfig.isPurchaseFreeTabEnabled();
			purchasePaidTabEnabled = couponFeatureConfig.isPurchasePaidTabEnabled();
		}
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean isCollectScanQREnabled() {
		return collectScanQREnabled;
	}
	public boolean isPurchaseFreeTabEnabled() {
		return purchaseFreeTabEnabled;
	}
	public boolean isPurchasePaidTabEnabled() {
		return purchasePaidTabEnabled;
	}
	public boolean isRedeemScanQREnabled() {
		return redeemScanQREnabled;
	}
	public boolean isRedeemShowQREnabled() {
		return redeemShowQREnabled;
	}
	public void setCollectScanQREnabled(boolean collectScanQREnabled) {
		this.collectScanQREnabled = collectScanQREnabled;
	}
	public void setPurchaseFreeTabEnabled(boolean purchaseFreeTabEnabled) {
		this.purchaseFreeTabEnabled = purchaseFreeTabEnabled;
	}
	public void setPurchasePaidTabEnabled(boolean purchasePaidTabEnabled) {
		this.purchasePaidTabEnabled = purchasePaidTabEnabled;
	}
	public void setRedeemScanQREnabled(boolean redeemScanQREnabled) {
		this.redeemScanQREnabled = redeemScanQREnabled;
	}
	public void setRedeemShowQREnabled(boolean redeemShowQREnabled) {
		this.redeemShowQREnabled = redeemShowQREnabled;
	}

}
