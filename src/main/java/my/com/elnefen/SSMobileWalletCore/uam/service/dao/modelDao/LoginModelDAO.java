/*
 * Holds the fields of a login exchange and is the base for the change-password and
 * change-mobile-number models. Both constructors pass a model type to BaseModelDAO and then call
 * resetLoginDefaults, so loginTypeId and loginMode start at -1 here and in every subclass that
 * uses the String constructor. Credential and hash fields carry the GsonExclusionSerializer mark,
 * while the OTP, session, CDCVM-update and login-mode fields carry GsonExclusionDeserializer.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserSessionCreatedDataDAO;

public class LoginModelDAO extends BaseModelDAO {

    /**
     * Starts at -1 rather than Java's int default 0, so a value never set can be told apart from
     * an explicit 0.
     */
    private int loginTypeId;

    @GsonExclusionSerializer
    private String loginPassword;

    @GsonExclusionSerializer
    private String cdcvmPinHash;

    private String loginId;

    @GsonExclusionSerializer
    private String mobileNoCountryCode;

    @GsonExclusionSerializer
    private String loginBiometricHash;

    @GsonExclusionSerializer
    private String otpSecKey;

    @GsonExclusionDeserializer
    private OtpDAO otp;

    /**
     * Has no mark and no reset, so it starts false.
     */
    private boolean isBiometricEnabled;

    @GsonExclusionDeserializer
    private UserSessionCreatedDataDAO userSessionCreatedData;

    @GsonExclusionDeserializer
    private boolean isCdcvmUpdated;

    /**
     * Reset to -1 together with loginTypeId in resetLoginDefaults.
     */
    @GsonExclusionDeserializer
    private int loginMode;

    /**
     * transient, so Java serialization leaves it out; it lives only on this object.
     */
    private transient String walletId;

    // CONSTRUCTOR
    public LoginModelDAO(){
        super(ServiceEndpoints.ModelType.LoginModel.toString());
        this.resetLoginDefaults();
    }
    /**
     * For subclasses: takes their model type string, for example
     * ServiceEndpoints.ModelType.ChangePasswordModel.toString(), and still applies the login
     * defaults, so a new ChangePasswordModelDAO has loginTypeId -1 and loginMode -1.
     */
    public LoginModelDAO(String modelType){
        super(modelType);
        this.resetLoginDefaults();
    }

    /**
     * Runs after super(...) in both constructors; any setter called later replaces these -1
     * values.
     */
    private void resetLoginDefaults(){
        loginTypeId = -1;
        loginMode = -1;
    }

    // GETTERS
    public boolean getBiometricEnabled() {
        return isBiometricEnabled;
    }
    public String getCdcvmPinHash() {
        return cdcvmPinHash;
    }
    public boolean getCdcvmUpdated() {
        return isCdcvmUpdated;
    }
    public String getLoginBiometricHash() {return loginBiometricHash; }
    public String getLoginId() {
        return loginId;
    }
    public int getLoginMode() {
        return loginMode;
    }
    public String getLoginPassword() {
        return loginPassword;
    }
    public int getLoginTypeId() {
        return loginTypeId;
    }
    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }
    public OtpDAO getOtp() {
        return otp;
    }
    public String getOtpSecKey() {
        return otpSecKey;
    }
    public UserSessionCreatedDataDAO getUserSessionCreatedData() {
        return userSessionCreatedData;
    }
    public String getWalletId() {
        return walletId;
    }

    // SETTERS
    public void setBiometricEnabled(boolean biometricEnabled) {
        isBiometricEnabled = biometricEnabled;
    }
    public void setCdcvmPinHash(String cdcvmPinHash) {
        this.cdcvmPinHash = cdcvmPinHash;
    }
    public void setCdcvmUpdated(boolean cdcvmUpdated) {
        isCdcvmUpdated = cdcvmUpdated;
    }
    public void setLoginBiometricHash(String loginBiometricHash) {this.loginBiometricHash = loginBiometricHash;}
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }
    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }
    /**
     * Stores any int as given; nothing checks it against -1 or a range.
     */
    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }
    public void setMobileNoCountryCode(String mobileNoCountryCode) {
        this.mobileNoCountryCode = mobileNoCountryCode;
    }
    public void setOtp(OtpDAO otp) {this.otp = otp;}
    public void setOtpSecKey(String otpSecKey) {
        this.otpSecKey = otpSecKey;
    }
    /**
     * Stores the reference as passed.
     */
    public void setUserSessionCreatedData(UserSessionCreatedDataDAO userSessionCreatedData) { this.userSessionCreatedData = userSessionCreatedData; }
    public void setWalletId(String walletId) { this.walletId = walletId;}
}
