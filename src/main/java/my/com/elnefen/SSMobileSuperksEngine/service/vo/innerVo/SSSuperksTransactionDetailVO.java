package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksTransactionDetailVO implements Serializable {
	private String transactionId;
	private int transactionStatusId;
	private String transactionDateTime;
	private String traceNo;
	private SSMobileSuperksEnumType.PaymentType paymentType;
	private SSSuperksPaymentDetailVO paymentDetail;
	private SSSuperksMonthlyPassDetailVO monthlyPassDetail;
	private SSSuperksRewardPointsHistoryDetailVO rewardPointsHistoryDetail;
}
