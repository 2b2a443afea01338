/*
 * Pairs a transaction status enum with a free-text message, and both are null until set.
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
public class SSPosStatusVO implements Serializable 
{
	private SSMobilePosEnumType.TransactionStatusType code;
	private String 			message;
}
