package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MonthlyPassDetailDAO {
	private String monthlyPassId;
	private String monthlyPassName;
	private String monthlyPassImageUrl;
	private String monthlyPassThumbnailUrl;
	private String monthlyPassDescription;
	private List<String> monthlyPassTnc;
	private MembershipPaymentDetailDAO membershipPaymentDetail;
	private String monthlyPassValidUntilDateTime;
	private int monthlyPassValidForPeriod;
	private String monthlyPassPurchaseId;

	public MonthlyPassDetailDAO() {
	}

	public MonthlyPassDetailDAO(String monthlyPassId, String monthlyPassName, String monthlyPassImageUrl, String monthlyPassThumbnailUrl, String monthlyPassDescription, List<String> monthlyPassTnc, MembershipPaymentDetailDAO membershipPaymentDetail, String monthlyPassValidUntilDateTime, int monthlyPassValidForPeriod, String monthlyPassPurchaseId) {
		this.monthlyPassId = monthlyPassId;
		this.monthlyPassName = monthlyPassName;
		this.monthlyPassImageUrl = monthlyPassImageUrl;
		this.monthlyPassThumbnailUrl = monthlyPassThumbnailUrl;
		this.monthlyPassDescription = monthlyPassDescription;
		this.monthlyPassTnc = monthlyPassTnc;
		this.membershipPaymentDetail = membershipPaymentDetail;
		this.monthlyPassValidUntilDateTime = monthlyPassValidUntilDateTime;
		this.monthlyPassValidForPeriod = monthlyPassValidForPeriod;
		this.monthlyPassPurchaseId = monthlyPassPurchaseId;
	}
}
