/*
 * Records one transaction: its id and time as strings, payment type and status enums, and nested
 * payment and reward-points details. The same type sits inside SSPosOrderDetailVO as
 * orderTransaction.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSPosTransactionVO implements Serializable 
{
	private SSPosPaymentDetailVO paymentDetail;
	private SSMobilePosEnumType.PaymentType 		paymentTypeId;
	private SSPosRewardPointsHistoryDetailVO rewardPointsHistoryDetail;
	private String 				transactionDateTime;
	private String 				transactionId;
	private SSMobilePosEnumType.TransactionStatusType transactionStatusId;	
}
