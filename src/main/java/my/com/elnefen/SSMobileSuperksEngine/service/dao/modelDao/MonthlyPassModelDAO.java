package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MonthlyPassDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class MonthlyPassModelDAO extends SuperksBaseModelDAO {
	private List<FilterDAO> filterList;
	private MonthlyPassDetailDAO monthlyPassDetail;
	private List<MonthlyPassDetailDAO> monthlyPassDetailList;
	private TransactionDetailDAO transactionDetail;

	public MonthlyPassModelDAO() {
		super(SuperksEnumType.ModelType.MonthlyPassModel.toString());
	}
}
