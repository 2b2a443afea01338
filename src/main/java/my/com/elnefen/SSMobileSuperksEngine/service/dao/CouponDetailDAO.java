package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CouponDetailDAO {
	private String couponCode;
	private String couponName;
	private String couponDescription;
	private String couponImageUrl;
	private String couponNo;
	private String couponQrBarcodeData;
	private String couponStatus;
	private String redeemQueue;
	private String category;
	private String campaignPurchaseId;
	private String createdDateTime;
	private String effectiveDateTime;
	private String validUntilDateTime;
	private String expiryDateTime;
	private String redeemedDateTime;
	private List<String> redemptionTnc;
	private List<String> paymentOptions;
	private CampaignDetailDAO campaignDetail;
	private DiscountDetailDAO discountDetail;
	private List<MerchantDetailDAO> merchantDetailList;
}
