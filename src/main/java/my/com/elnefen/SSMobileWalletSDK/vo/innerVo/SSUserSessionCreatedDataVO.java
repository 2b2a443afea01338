/*
 * Pairs a list of SSParameterVO entries with one SSUserProfileVO as a single holder. Both start
 * null and are filled only through setters that store the given references; unlike the profile
 * class, it is not Serializable.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.util.List;

public class SSUserSessionCreatedDataVO {
    private List<SSParameterVO> parameterList;
    private SSUserProfileVO userProfile;

    public SSUserSessionCreatedDataVO() {
        
    }

    public List<SSParameterVO> getParameterList() {
        return parameterList;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setParameterList(List<SSParameterVO> parameterList) {
        this.parameterList = parameterList;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }
    
}
