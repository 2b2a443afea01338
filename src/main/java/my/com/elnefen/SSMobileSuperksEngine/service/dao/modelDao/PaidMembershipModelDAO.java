package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaidMembershipDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class PaidMembershipModelDAO extends SuperksBaseModelDAO {
	private PaidMembershipDetailDAO paidMembershipDetail;
	private List<PaidMembershipDetailDAO> paidMembershipDetailList;

	public PaidMembershipModelDAO() {
		super(SuperksEnumType.ModelType.PaidMembershipModel.toString());
	}
}
