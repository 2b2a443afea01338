package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class PaidMembershipDetailDAO {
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
	private MembershipPaymentDetailDAO membershipPaymentDetail;
	private TransactionDetailDAO transactionDetail;
	private UserProfileDAO userProfile;
}
