/*
 * Holds eight wallet account and card feature switches for a partner, copied from a
 * PartnerWalletAccFeatureConfigDAO. They cover card binding, advance and premium accounts, card
 * application, pre-issued cards, multiple premium cards, and whether those cards share or
 * partition their balance. When the DAO is non-null, the constructor copies every flag once.
 * Otherwise, as with the default constructor, all stay false. No relation between the flags is
 * enforced.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PartnerWalletAccFeatureConfigDAO;

public class PartnerWalletAccFeatureConfigVO
{
	private boolean bindCardEnabled;
	private boolean advanceAccountEnabled;
	private boolean premiumAccountEnabled;
	private boolean applyCardEnabled;
	private boolean preIssuedCardEnabled;
	/**
	 * The two balance flags after this one are separate booleans. This class does not stop both
	 * being true or both false, and does not tie them to this flag.
	 */
	private boolean multiplePremiumCardEnabled;
	private boolean multiplePremiumCardSharedBalance;
	private boolean multiplePremiumCardPartitionBalance;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public PartnerWalletAccFeatureConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public PartnerWalletAccFeatureConfigVO(PartnerWalletAccFeatureConfigDAO partnerWalletAccFeatureConfigDAO) {

		// A null DAO is accepted and gives all-false flags instead of an exception.
		if( partnerWalletAccFeatureConfigDAO != null )
		{
			// These copies are snapshots of primitive values, so later changes to the DAO are not
			// seen.
			this.bindCardEnabled = partnerWalletAccFeatureConfigDAO.isBindCardEnabled();
			this.advanceAccountEnabled = partnerWalletAccFeatureConfigDAO.isAdvanceAccountEnabled();
			this.premiumAccountEnabled = partnerWalletAccFeatureConfigDAO.isPremiumAccountEnabled();
			this.applyCardEnabled = partnerWalletAccFeatureConfigDAO.isApplyCardEnabled();
			this.preIssuedCardEnabled = partnerWalletAccFeatureConfigDAO.isPreIssuedCardEnabled();
			this.multiplePremiumCardEnabled = partnerWalletAccFeatureConfigDAO.isMultiplePremiumCardEnabled();
			this.multiplePremiumCardSharedBalance = partnerWalletAccFeatureConfigDAO.isMultiplePremiumCardSharedBalance();
			this.multiplePremiumCardPartitionBalance = partnerWalletAccFeatureConfigDAO.isMultiplePremiumCardPartitionBalance();
		}
	}
	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean isAdvanceAccountEnabled() {
		return advanceAccountEnabled;
	}
	public boolean isApplyCardEnabled() {
		return applyCardEnabled;
	}
	public boolean isBindCardEnabled() {
		return bindCardEnabled;
	}
	public boolean isMultiplePremiumCardEnabled() {
		return multiplePremiumCardEnabled;
	}
	/**
	 * Returns only this flag; it is not computed from the shared-balance or multiple-card flags.
	 */
	public boolean isMultiplePremiumCardPartitionBalance() {
		return multiplePremiumCardPartitionBalance;
	}
	public boolean isMultiplePremiumCardSharedBalance() {
		return multiplePremiumCardSharedBalance;
	}
	public boolean isPreIssuedCardEnabled() {
		return preIssuedCardEnabled;
	}
	public boolean isPremiumAccountEnabled() {
		return premiumAccountEnabled;
	}
	public void setAdvanceAccountEnabled(boolean advanceAccountEnabled) {
		this.advanceAccountEnabled = advanceAccountEnabled;
	}
	public void setApplyCardEnabled(boolean applyCardEnabled) {
		this.applyCardEnabled = applyCardEnabled;
	}
	public void setBindCardEnabled(boolean bindCardEnabled) {
		this.bindCardEnabled = bindCardEnabled;
	}
	public void setMultiplePremiumCardEnabled(boolean multiplePremiumCardEnabled) {
		this.multiplePremiumCardEnabled = multiplePremiumCardEnabled;
	}
	public void setMultiplePremiumCardPartitionBalance(boolean multiplePremiumCardPartitionBalance) {
		this.multiplePremiumCardPartitionBalance = multiplePremiumCardPartitionBalance;
	}
	public void setMultiplePremiumCardSharedBalance(boolean multiplePremiumCardSharedBalance) {
		this.multiplePremiumCardSharedBalance = multiplePremiumCardSharedBalance;
	}
	public void setPreIssuedCardEnabled(boolean preIssuedCardEnabled) {
		this.preIssuedCardEnabled = preIssuedCardEnabled;
	}
	public void setPremiumAccountEnabled(boolean premiumAccountEnabled) {
		this.premiumAccountEnabled = premiumAccountEnabled;
	}
}
