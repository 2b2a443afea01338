package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksMonthlyPassModelVO extends SSSuperksResponseVO {
	private List<SSSuperksFilterVO> filterList;
	private SSSuperksMonthlyPassDetailVO monthlyPassDetail;
	private List<SSSuperksMonthlyPassDetailVO> monthlyPassDetailList;
	private SSSuperksTransactionDetailVO transactionDetail;
}
