package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksRewardPointsModelVO extends SSSuperksResponseVO {
	private int itemsPerPage;
	private int pagingNo;
	private Boolean hasNext = false;
	private List<SSSuperksFilterVO> filterList;
	private String redemptionMaxAmount;
	private List<SSSuperksCampaignDetailVO> campaignDetailList;
	private SSSuperksRewardPointsDetailVO rewardPointsDetail;
	private SSSuperksTransactionDetailVO transactionDetail;
}
