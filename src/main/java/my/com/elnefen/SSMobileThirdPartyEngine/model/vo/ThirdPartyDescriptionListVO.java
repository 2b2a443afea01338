package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

import java.util.List;

/**
 * JSON wrapper of the item descriptions sent with an mPOS request.
 */
public class ThirdPartyDescriptionListVO {

    private List<ThirdPartyDescriptionVO> arrThirdPartyDescriptionList;

    public List<ThirdPartyDescriptionVO> getArrThirdPartyDescriptionList() {
        return arrThirdPartyDescriptionList;
    }

    public void setArrThirdPartyDescriptionList(List<ThirdPartyDescriptionVO> arrThirdPartyDescriptionList) {
        this.arrThirdPartyDescriptionList = arrThirdPartyDescriptionList;
    }
}
