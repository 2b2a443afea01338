/*
 * Describes one payment: amount and currency as strings, card details, and enums for the channel
 * and the transaction method, with accessors from Lombok.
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
public class SSPosPaymentDetailVO implements Serializable 
{
	private String 				amount;
	private String 				cardName;
	private String 				cardNumber;
	/**
	 * This is a primitive int, so it reads 0 when never set.
	 */
	private int 				cardTypeId;
	private SSMobilePosEnumType.ChannelTypeId 		channelType;
	private String 				currencyCode;
	private SSMobilePosEnumType.TransactionMethodType transactionMethod;
}
