package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CampaignDetailDAO {
	private String campaignId;
	private String campaignName;
	private String campaignImageUrl;
	private String campaignDescription;
	private String campaignInstructionsForMerchant;
	private String startDateTime;
	private String endDateTime;
	private String campaignPurchaseId;
	private String campaignQrBarcodeData;
	private String campaignType;
	private String category;
	private String membershipPaymentTypeId;
	private String paymentAmount;
	private List<String> issuanceTnc;
	private List<String> redemptionTnc;
	private List<String> paymentOptions;
	private List<MerchantDetailDAO> merchantDetailList;
	private DiscountDetailDAO discountDetail;
	private MembershipPaymentDetailDAO membershipPaymentDetail;
	private int rewardPointsToRedeem;
	private int paymentPoints;
	private boolean enoughPointsToRedeem;
}
