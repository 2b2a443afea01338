package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

/**
 * One item description of an mPOS request; it travels as JSON inside ThirdPartyDescriptionListVO.
 */
public class ThirdPartyDescriptionVO {
}
