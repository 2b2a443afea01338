/*
 * A response model for a payment step that gathers order, payment, coupon and monthly pass
 * details, a status, transaction and request ids, a merchant id and a gateway base URL. The status
 * reuses SSPosStatusVO, so its code is a TransactionStatusType enum.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.modelVo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosCouponDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMonthlyPassDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPaymentDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosStatusVO;

@Getter
@Setter
@NoArgsConstructor
public class SSPosPaymentModelVO extends SSPosResponseVO 
{
	private SSPosCouponDetailVO couponDetail;
	private String 				gatewayBaseUrl;
	private String 				merchantId;
	private SSPosMonthlyPassDetailVO monthlyPassDetail;
	private SSPosOrderDetailVO 	orderDetail;
	private SSPosPaymentDetailVO paymentDetail;	
	private SSPosStatusVO 		status;
	private String 				transactionId;
	private String 				transactionRequestId;
	/**
	 * For this boolean, Lombok generates isTryAgain and setTryAgain, and it is false until set.
	 */
	private boolean		 		isTryAgain;	
}
