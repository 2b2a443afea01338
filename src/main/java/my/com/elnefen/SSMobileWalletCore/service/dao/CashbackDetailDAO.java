/*
 * Extends TransactionDetailDAO with a campaign name, which carries the GsonExclusionDeserializer
 * annotation and is otherwise a plain stored string.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class CashbackDetailDAO extends TransactionDetailDAO {
	@GsonExclusionDeserializer
	private String          campaignName     ;

	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;

	}
	
}
