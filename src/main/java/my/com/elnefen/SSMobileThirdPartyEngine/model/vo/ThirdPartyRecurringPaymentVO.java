package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

/**
 * Recurring payment terms of an mPOS request; it travels as JSON in the recurring_payment_vo field.
 */
public class ThirdPartyRecurringPaymentVO {
}
