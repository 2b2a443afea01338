package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class StampDAO {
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
	private List<StampCollectionDetailDAO> stampCollectionList;
	private List<MerchantDetailDAO> merchantDetailList;
	private CouponDetailDAO couponDetail;
}
