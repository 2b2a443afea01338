package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksPaymentDetailVO implements Serializable {
	private int channelTypeId;
	private String amount;
	private String payingToName;
	private String currencyCode;
	private int cardTypeId;
	private String cardNumber;
	private String cardName;
}
