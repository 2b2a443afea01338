package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MemberPointsDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TierDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class TierModelDAO extends SuperksBaseModelDAO {
	private MemberPointsDetailDAO memberPointsDetail;
	private TierDetailDAO tierDetail;
	private List<TierDetailDAO> tierDetailList;

	public TierModelDAO() {
		super(SuperksEnumType.ModelType.TierModel.toString());
	}
}
