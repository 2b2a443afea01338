/*
 * Holds two point-redemption switches copied from a RedeemPointsFeatureConfigDAO: one for
 * redeeming points and one for redeeming all points. CrmConfigVO builds one from a sub-DAO that
 * may be null.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.RedeemPointsFeatureConfigDAO;

public class RedeemPointsFeatureConfigVO
{
	/**
	 * The explicit false matches Java's default, so both a null DAO and the default constructor
	 * give two false flags.
	 */
	private boolean redeemPointEnabled=false;
	private boolean redeemAllPointsEnabled=false;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public RedeemPointsFeatureConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public RedeemPointsFeatureConfigVO(RedeemPointsFeatureConfigDAO redeemPointsFeatureConfigDAO) {
		// Nothing links the two flags here: redeemAllPointsEnabled can be true while
		// redeemPointEnabled is false.
		if( redeemPointsFeatureConfigDAO != null ) {
			this.redeemPointEnabled = redeemPointsFeatureConfigDAO.isRedeemPointEnabled();
			this.redeemAllPointsEnabled = redeemPointsFeatureConfigDAO.isRedeemAllPointsEnabled();
		}
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean isRedeemAllPointsEnabled() {
		return redeemAllPointsEnabled;
	}
	public boolean isRedeemPointEnabled() {
		return redeemPointEnabled;
	}
	public void setRedeemAllPointsEnabled(boolean redeemAllPointsEnabled) {
		this.redeemAllPointsEnabled = redeemAllPointsEnabled;
	}
	public void setRedeemPointEnabled(boolean redeemPointEnabled) {
		this.redeemPointEnabled = redeemPointEnabled;
	}
}
