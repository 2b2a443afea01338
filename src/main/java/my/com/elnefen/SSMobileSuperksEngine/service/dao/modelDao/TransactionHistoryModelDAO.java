package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class TransactionHistoryModelDAO extends SuperksBaseModelDAO {
	private int itemsPerPage = -1;
	private int pagingNo = -1;
	private Boolean hasNext = false;
	private List<FilterDAO> filterList;
	private TransactionDetailDAO transactionDetail;
	private List<TransactionDetailDAO> transactionDetailList;

	public TransactionHistoryModelDAO() {
		super(SuperksEnumType.ModelType.TransactionHistoryModel.toString());
	}
}
