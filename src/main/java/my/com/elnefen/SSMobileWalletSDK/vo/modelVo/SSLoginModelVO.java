package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginMode;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;

/**
 * Login data and result. The change mobile number, change password and forgot password models
 * extend it, so any field added here is carried by all of them. Strings and enums default to null
 * and flags to false.
 */
public class SSLoginModelVO extends SSResponseVO {
    /** Declaring the class properties. */

    /** The is cdcvm updated. */
    private boolean       isCdcvmUpdated;

    /** The login id. */
    private String        loginId;

    /** The login password. */
    private String        loginPassword;

    /** The login type. */
    private LoginType     loginType;

    /** The login mode. */
    private LoginMode     loginMode;

    /** The otp. */
    private SSOtpVO       otp;

    /** The cdcvm pin hash. */
    private String        cdcvmPinHash;

    /** The is biometric enabled. */
    private boolean       isBiometricEnabled;

    /** The is CDCVM setup required. */
    private boolean       isCDCVMSetupRequired;

    /** The mobile no country code. */
    private String        mobileNoCountryCode;

    /**
     * SS login model VO's constructor.
     */
    public SSLoginModelVO() {
        super();
    }

    /**
     * Gets the biometric enabled.
     *
     * @return the biometric enabled
     */
    public boolean getBiometricEnabled() {
        return isBiometricEnabled;
    }

    /**
     * Gets the cdcvm pin hash.
     *
     * @return the cdcvm pin hash
     */
    public String getCdcvmPinHash() {
        return cdcvmPinHash;
    }

    /**
     * Gets the cdcvm updated.
     *
     * @return the cdcvm updated
     */
    public boolean getCdcvmUpdated() {
        return isCdcvmUpdated;
    }

    /**
     * Gets the login id.
     *
     * @return the login id
     */
    public String getLoginId() {
        return loginId;
    }

    /**
     * Gets the login mode.
     *
     * @return the login mode
     */
    public LoginMode getLoginMode() {
        return loginMode;
    }

    /**
     * Gets the login password.
     *
     * @return the login password
     */
    public String getLoginPassword() {
        return loginPassword;
    }

    /**
     * Gets the login type.
     *
     * @return the login type
     */
    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * Gets the mobile no country code.
     *
     * @return the mobile no country code
     */
    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }

    /**
     * Gets the otp.
     *
     * @return the otp
     */
    public SSOtpVO getOtp() {
        return otp;
    }

    /**
     * Uses the "is" prefix, unlike the other boolean getters in this class.
     */
    public boolean isCDCVMSetupRequired() {
        return isCDCVMSetupRequired;
    }

    /**
     * Sets the biometric enabled.
     *
     * @param _isBiometricEnabled the new biometric enabled
     */
    public void setBiometricEnabled(boolean _isBiometricEnabled) {
        this.isBiometricEnabled = _isBiometricEnabled;
    }

    public void setCDCVMSetupRequired(boolean _isCDCVMSetupRequired) {
        this.isCDCVMSetupRequired = _isCDCVMSetupRequired;
    }

    /**
     * Sets the cdcvm pin hash.
     *
     * @param _cdcvmPinHash the new cdcvm pin hash
     */
    public void setCdcvmPinHash(String _cdcvmPinHash) {
        this.cdcvmPinHash = _cdcvmPinHash;
    }

    /**
     * Sets the cdcvm updated.
     *
     * @param _isCdcvmUpdated the new cdcvm updated
     */
    public void setCdcvmUpdated(boolean _isCdcvmUpdated) {
        this.isCdcvmUpdated = _isCdcvmUpdated;
    }

    /**
     * Sets the login id.
     *
     * @param _loginId the new login id
     */
    public void setLoginId(String _loginId) {
        this.loginId = _loginId;
    }

    /**
     * Sets the login mode.
     *
     * @param _loginMode the new login mode
     */
    public void setLoginMode(LoginMode _loginMode) {
        this.loginMode = _loginMode;
    }

    /**
     * Sets the login password.
     *
     * @param _loginPassword the new login password
     */
    public void setLoginPassword(String _loginPassword) {
        this.loginPassword = _loginPassword;
    }

    /**
     * Sets the login type.
     *
     * @param _loginType the new login type
     */
    public void setLoginType(LoginType _loginType) {
        this.loginType = _loginType;
    }

    /**
     * Sets the mobile no country code.
     *
     * @param _mobileNoCountryCode the new mobile no country code
     */
    public void setMobileNoCountryCode(String _mobileNoCountryCode) {
        this.mobileNoCountryCode = _mobileNoCountryCode;
    }

    /**
     * Sets the otp.
     *
     * @param _otp the new otp
     */
    public void setOtp(SSOtpVO _otp) {
        this.otp = _otp;
    }

}
