package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksMonthlyPassDetailVO implements Serializable {
	private String monthlyPassId;
	private String monthlyPassName;
	private String monthlyPassImageUrl;
	private String monthlyPassThumbnailUrl;
	private String monthlyPassDescription;
	private List<String> monthlyPassTnc;
	private SSSuperksMembershipPaymentDetailVO membershipPaymentDetail;
	private String monthlyPassValidUntilDateTime;
	private int monthlyPassValidForPeriod;
	private String monthlyPassPurchaseId;
}
