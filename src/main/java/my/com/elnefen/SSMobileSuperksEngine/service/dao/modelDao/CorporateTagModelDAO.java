package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CorporateTagDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class CorporateTagModelDAO extends SuperksBaseModelDAO {
	private CorporateTagDetailDAO corporateTagDetail;

	public CorporateTagModelDAO() {
		super(SuperksEnumType.ModelType.CorporateTagModel.toString());
	}
}
