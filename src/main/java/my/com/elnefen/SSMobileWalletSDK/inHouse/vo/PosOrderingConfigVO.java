/*
 * Holds three ordering switches copied from a PosOrderingConfigDAO: contactless dine-in ordering,
 * contactless pick-up ordering and merchant third-party delivery. A null DAO or the default
 * constructor leaves all three false.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PosOrderingConfigDAO;

public class PosOrderingConfigVO
{
	/**
	 * Dine-in and pick-up are separate flags, so either contactless mode can be on without the
	 * other.
	 */
	private boolean contactlessOrderDineInEnabled;
	private boolean contactlessOrderPickUpEnabled;
	private boolean merchant3rdPartyDeliveryEnabled;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public PosOrderingConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public PosOrderingConfigVO(PosOrderingConfigDAO posOrderingConfig) {

		// The guard turns a missing DAO into an all-false object rather than an exception. The
		// values are copied once and do not follow later DAO changes.
		if( posOrderingConfig != null )
		{
			this.contactlessOrderDineInEnabled = posOrderingConfig.isContactlessOrderDineInEnabled();
			this.contactlessOrderPickUpEnabled = posOrderingConfig.isContactlessOrderPickUpEnabled();
			this.merchant3rdPartyDeliveryEnabled = posOrderingConfig.isMerchant3rdPartyDeliveryEnabled();
		}

	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean isContactlessOrderDineInEnabled() {
		// Each getter returns the flag as copied or last set, and none depends on another.
		return contactlessOrderDineInEnabled;
	}

	public boolean isContactlessOrderPickUpEnabled() {
		return contactlessOrderPickUpEnabled;
	}
	public boolean isMerchant3rdPartyDeliveryEnabled() {
		return merchant3rdPartyDeliveryEnabled;
	}
	public void setContactlessOrderDineInEnabled(boolean contactlessOrderDineInEnabled) {
		this.contactlessOrderDineInEnabled = contactlessOrderDineInEnabled;
	}
	public void setContactlessOrderPickUpEnabled(boolean contactlessOrderPickUpEnabled) {
		this.contactlessOrderPickUpEnabled = contactlessOrderPickUpEnabled;
	}
	public void setMerchant3rdPartyDeliveryEnabled(boolean merchant3rdPartyDeliveryEnabled) {
		this.merchant3rdPartyDeliveryEnabled = merchant3rdPartyDeliveryEnabled;
	}
}
