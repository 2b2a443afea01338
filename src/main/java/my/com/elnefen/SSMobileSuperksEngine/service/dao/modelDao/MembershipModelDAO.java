package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CorporateTagDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MonthlyPassDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaidMembershipDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TierDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class MembershipModelDAO extends SuperksBaseModelDAO {
	private TierDetailDAO userTierDetail;
	private RewardPointsDetailDAO rewardPointsDetail;
	private List<MonthlyPassDetailDAO> monthlyPassDetailList;
	private PaidMembershipDetailDAO paidMembershipDetail;
	private CorporateTagDetailDAO corporateTagDetail;

	public MembershipModelDAO() {
		super(SuperksEnumType.ModelType.MembershipModel.toString());
	}
}
