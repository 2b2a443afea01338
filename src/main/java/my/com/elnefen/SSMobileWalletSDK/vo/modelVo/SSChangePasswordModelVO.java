package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

/**
 * Adds the new password and a reset flag to the login fields, where the current password is held.
 * The reset flag is false unless it is set.
 */
public class SSChangePasswordModelVO extends SSLoginModelVO {
    /** Declaring the class properties. */

    /** The login password new. */
    private String loginPasswordNew;

    /** The is reset password. */
    private boolean isResetPassword;

    /**
     * SS change password model VO's constructor.
     */
    public SSChangePasswordModelVO() {
        super();
    }

    /**
     * Gets the login password new.
     *
     * @return the login password new
     */
    public String getLoginPasswordNew() {
        return loginPasswordNew;
    }

    /**
     * Checks if is reset password.
     *
     * @return true, if is reset password
     */
    public boolean isResetPassword() {
        return isResetPassword;
    }

    /**
     * Sets the login password new.
     *
     * @param _loginPasswordNew the new login password new
     */
    public void setLoginPasswordNew(String _loginPasswordNew) {
        this.loginPasswordNew = _loginPasswordNew;
    }

    /**
     * Sets the reset password.
     *
     * @param _isResetPassword the new reset password
     */
    public void setResetPassword(boolean _isResetPassword) {
        this.isResetPassword = _isResetPassword;
    }

}
