package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TierDetailDAO {
	private String tierId;
	private String tierName;
	private int tierTypeId;
	private String tierIconUrl;
	private String tierImageUrl;
	private String tierThumbnailUrl;
	private String tierDescription;
	private String membershipName;
	private List<String> tierBenefits;
	private List<String> tierTnc;
	private int overallTierMemberPoints;
	private int userMemberPointsToUnlockTier;
	private int currentTierPoints;
	private PaidMembershipDetailDAO paidMembershipDetail;

	public TierDetailDAO() {
	}

	public TierDetailDAO(String tierName, int tierTypeId, String tierIconUrl, String tierImageUrl, String tierThumbnailUrl) {
		this.tierName = tierName;
		this.tierTypeId = tierTypeId;
		this.tierIconUrl = tierIconUrl;
		this.tierImageUrl = tierImageUrl;
		this.tierThumbnailUrl = tierThumbnailUrl;
	}
}
