package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.DiscountDetailDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class CouponRedemptionModelDAO extends SuperksBaseModelDAO {
	private int itemsPerPage = -1;
	private int pagingNo = -1;
	private Boolean hasNext = false;
	private List<FilterDAO> filterList;
	private String barcodeData;
	private String approvalCode;
	private String partnerCode;
	private String terminalAccountId;
	private CouponDetailDAO couponDetail;
	private List<CouponDetailDAO> couponDetailList;
	private DiscountDetailDAO discountDetail;

	public CouponRedemptionModelDAO() {
		super(SuperksEnumType.ModelType.CouponRedemptionModel.toString());
	}
}
