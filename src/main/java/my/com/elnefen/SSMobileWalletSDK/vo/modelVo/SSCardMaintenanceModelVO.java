package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

/**
 * Card maintenance result carrying a status and a user profile, both null until set.
 */
public class SSCardMaintenanceModelVO extends SSResponseVO {
    /** Declaring class properties. */

    /** The status vo. */
    private SSStatusVO    statusVO;

    /** The user profile. */
    private SSUserProfileVO userProfile;

    /**
     * SS card maintenance model vo's constructor.
     */
    public SSCardMaintenanceModelVO() {
        super();

        // initialize has an empty body, so both fields keep their null defaults after
        // construction.
        this.initialize();
    }

    /**
     * Placeholder for initializing the class properties; currently does nothing.
     */
    private void initialize() {
    }

    /**
     * Gets the status vo.
     *
     * @return the status vo
     */
    public SSStatusVO getStatusVO() {
        return statusVO;
    }

    /**
     * Gets the user profile.
     *
     * @return the user profile
     */
    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    /**
     * Sets the status vo.
     *
     * @param _statusVO the new status vo
     */
    public void setStatusVO(SSStatusVO _statusVO) {
        this.statusVO = _statusVO;
    }

    /**
     * Sets the user profile.
     *
     * @param _userProfile the new user profile
     */
    public void setUserProfile(SSUserProfileVO _userProfile) {
        this.userProfile = _userProfile;
    }

}
