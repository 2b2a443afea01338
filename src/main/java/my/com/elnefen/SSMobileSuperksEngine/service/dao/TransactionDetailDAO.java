package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TransactionDetailDAO {
	private String transactionId;
	private int transactionStatusId;
	private String transactionDateTime;
	private String traceNo;
	private int paymentTypeId;
	private PaymentDetailDAO paymentDetail;
	private MonthlyPassDetailDAO monthlyPassDetail;
	private RewardPointsHistoryDetailDAO rewardPointsHistoryDetail;

	public TransactionDetailDAO() {
	}

	public TransactionDetailDAO(String transactionId, int transactionStatusId, String transactionDateTime, String traceNo, int paymentTypeId, PaymentDetailDAO paymentDetail, MonthlyPassDetailDAO monthlyPassDetail) {
		this.transactionId = transactionId;
		this.transactionStatusId = transactionStatusId;
		this.transactionDateTime = transactionDateTime;
		this.traceNo = traceNo;
		this.paymentTypeId = paymentTypeId;
		this.paymentDetail = paymentDetail;
		this.monthlyPassDetail = monthlyPassDetail;
	}
}
