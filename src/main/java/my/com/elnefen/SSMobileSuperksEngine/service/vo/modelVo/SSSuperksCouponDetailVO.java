package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksCouponDetailVO extends SSSuperksResponseVO {
	private String couponCode;
	private String couponName;
	private String couponDescription;
	private String couponImageUrl;
	private String couponNo;
	private String couponQrBarcodeData;
	private String category;
	private String campaignPurchaseId;
	private String createdDateTime;
	private String effectiveDateTime;
	private String validUntilDateTime;
	private String expiryDateTime;
	private String redeemedDateTime;
	private SSMobileSuperksEnumType.CouponStatus couponStatus;
	private SSMobileSuperksEnumType.CouponRedeemQueue redeemQueue;
	private List<String> redemptionTnc;
	private List<String> paymentOptions;
	private SSSuperksCampaignDetailVO campaignDetail;
	private SSSuperksDiscountDetailVO discountDetail;
	private List<SSSuperksMerchantDetailVO> merchantDetailList;
}
