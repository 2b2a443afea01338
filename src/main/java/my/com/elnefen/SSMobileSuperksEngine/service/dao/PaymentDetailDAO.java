package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentDetailDAO {
	private int channelTypeId;
	private String amount;
	private String payingToName;
	private String currencyCode;
	private int cardTypeId;
	private String cardNumber;
	private String cardName;

	public PaymentDetailDAO() {
	}

	public PaymentDetailDAO(int channelTypeId, String amount, String payingToName, String currencyCode, int cardTypeId, String cardNumber, String cardName) {
		this.channelTypeId = channelTypeId;
		this.amount = amount;
		this.payingToName = payingToName;
		this.currencyCode = currencyCode;
		this.cardTypeId = cardTypeId;
		this.cardNumber = cardNumber;
		this.cardName = cardName;
	}
}
