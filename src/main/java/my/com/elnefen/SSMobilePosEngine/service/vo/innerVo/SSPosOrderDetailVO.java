/*
 * Carries one order as a flat bundle of values: amounts kept as strings, status and receival type
 * as enums, and nested objects for the coupon, merchant, items, transaction and user. Lombok
 * generates a getter and setter for every field and the no-argument constructor, so each field
 * starts null until set.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSPosOrderDetailVO implements Serializable 
{
	private String 				collectionTime;
	private SSPosCouponDetailVO couponDetail;	
	private String 				deliveryAmount;
	private String 				discountAmount;	
	private SSPosMerchantDetailVO merchantDetail;
	private String 				orderDateTime;
	private String 				orderDescription;	
	private String 				orderId;
	/**
	 * The constructor creates no empty list, so this stays null until a setter fills it.
	 */
	private List<SSPosItemDetailVO> orderItemDetailList;
	private SSMobilePosEnumType.OrderReceivalType 	orderReceivalTypeId;
	private SSMobilePosEnumType.OrderStatusType 	orderStatusTypeId;
	private SSPosTransactionVO 	orderTransaction;
	private String				orderTrxId;
	private String 				roundingAmount;
	private String 				serviceChargeAmount;
	private String 				subtotalAmount;
	private String 				tableId;
	private String 				takeAwayChargeAmount;
	private String 				taxAmount;
	private String 				totalAmount;	
	private SSPosUserProfileVO 	userProfile;
}
