package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksDiscountDetailVO implements Serializable {
	private SSMobileSuperksEnumType.CouponType couponType;
	private String couponValue;
	private String currencyCode;
	private String amount;
	private String discountAmount;
	private String netAmount;
	private String roundingAdjustment;
	private String minimumSpendingAmount;
}
