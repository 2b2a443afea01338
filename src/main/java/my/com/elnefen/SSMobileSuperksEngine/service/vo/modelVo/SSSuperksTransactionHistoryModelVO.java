package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksTransactionHistoryModelVO extends SSSuperksResponseVO {
	private int itemsPerPage;
	private int pagingNo;
	private Boolean hasNext = false;
	private List<SSSuperksFilterVO> filterList;
	private SSSuperksTransactionDetailVO transactionDetailVO;
	private List<SSSuperksTransactionDetailVO> transactionDetailList;
}
