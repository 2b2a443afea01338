package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksPaidMembershipDetailVO implements Serializable {
	private String paidMembershipId;
	private String paidMembershipName;
	private String paidMembershipDesc;
	private String paidMembershipPurchaseId;
	private int validForPeriod;
	private String validUntilDateTime;
	private String subscribedDateTime;
	private List<String> benefits;
	private boolean subscriptionExpiring;
	private boolean renewable;
	private SSMobileSuperksEnumType.MembershipSubscriptionStatus membershipSubscriptionStatus;
	private SSSuperksMembershipPaymentDetailVO membershipPaymentDetail;
	private SSSuperksTransactionDetailVO transactionDetail;
	private SSSuperksUserProfileVO userProfile;
}
