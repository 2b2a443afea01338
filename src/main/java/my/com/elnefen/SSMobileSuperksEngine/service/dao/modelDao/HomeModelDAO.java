package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaidMembershipDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TierDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class HomeModelDAO extends SuperksBaseModelDAO {
	private TierDetailDAO userTierDetail;
	private RewardPointsDetailDAO rewardPointsDetail;
	private PaidMembershipDetailDAO paidMembershipDetail;

	public HomeModelDAO() {
		super(SuperksEnumType.ModelType.HomeModel.toString());
	}
}
