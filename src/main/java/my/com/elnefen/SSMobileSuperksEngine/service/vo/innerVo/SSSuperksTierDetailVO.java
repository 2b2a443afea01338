package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksTierDetailVO implements Serializable {
	private String tierId;
	private String tierName;
	private SSMobileSuperksEnumType.TierType tierTypeId;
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
	private SSSuperksPaidMembershipDetailVO paidMembershipDetail;
}
