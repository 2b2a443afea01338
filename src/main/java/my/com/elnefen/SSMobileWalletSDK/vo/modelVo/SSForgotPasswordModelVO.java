package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

/**
 * Adds a user profile to the login fields; the profile is null until set.
 */
public class SSForgotPasswordModelVO extends SSLoginModelVO {
    /** Declaring the class properties. */

    /** The user profile. */
    private SSUserProfileVO userProfile;

    /**
     * SS forgot password model VO's constructor.
     */
    public SSForgotPasswordModelVO() {
        super();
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
     * Sets the user profile.
     *
     * @param _userProfile the new user profile
     */
    public void setUserProfile(SSUserProfileVO _userProfile) {
        this.userProfile = _userProfile;
    }
}
