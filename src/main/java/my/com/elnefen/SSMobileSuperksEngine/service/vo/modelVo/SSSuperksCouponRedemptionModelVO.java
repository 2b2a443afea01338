package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksCouponRedemptionModelVO extends SSSuperksResponseVO {
	private int itemsPerPage;
	private int pagingNo;
	private Boolean hasNext = false;
	private List<SSSuperksFilterVO> filterList;
	private String barcodeData;
	private String approvalCode;
	private String partnerCode;
	private String terminalAccountId;
	private SSSuperksCouponDetailVO couponDetail;
	private List<SSSuperksCouponDetailVO> couponDetailList;
	private SSSuperksDiscountDetailVO discountDetail;
}
