package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksCampaignDetailVO extends SSSuperksResponseVO {
	private String campaignId;
	private String campaignName;
	private String campaignImageUrl;
	private String campaignDescription;
	private String campaignInstructionsForMerchant;
	private String startDateTime;
	private String endDateTime;
	private String campaignPurchaseId;
	private String campaignQrBarcodeData;
	private SSMobileSuperksEnumType.CampaignType campaignType;
	private String categoryType;
	private List<String> issuanceTnc;
	private List<String> redemptionTnc;
	private List<String> paymentOptions;
	private List<SSSuperksMerchantDetailVO> merchantDetailList;
	private SSSuperksDiscountDetailVO discountDetail;
	private SSSuperksMembershipPaymentDetailVO membershipPaymentDetail;
	private int rewardPointsToRedeem;
	private boolean enoughPointsToRedeem;
	private boolean enabled;
	private boolean selected;
}
