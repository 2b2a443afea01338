package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksStampVO implements Serializable {
	private String stampId;
	private String stampName;
	private String stampDesc;
	private String stampImgUrl;
	private String stampStatusType;
	private List<String> issuanceTnc;
	private int noOfStampsForCouponIssuance;
	private int noOfStampsCollected;
	private String stampCollectionStartDateTime;
	private String stampCollectionEndDateTime;
	private String redeemedDateTime;
	private String expiryDateTime;
	private List<SSSuperksStampCollectionDetailVO> stampCollectionList;
	private List<SSSuperksMerchantDetailVO> merchantDetailList;
	private SSSuperksCouponDetailVO couponDetail;
}
