package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class DiscountDetailDAO {
	private String couponType;
	private String couponValue;
	private String currencyCode;
	private String amount;
	private String discountAmount;
	private String netAmount;
	private String roundingAdjustment;
	private String minimumSpendingAmount;
}
