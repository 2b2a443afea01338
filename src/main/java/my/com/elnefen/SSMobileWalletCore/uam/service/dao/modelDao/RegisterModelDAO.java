/*
 * Extends the login model with what a registration carries: the user profile, the chosen wallet
 * card, referral and referral merchant codes, terms-and-conditions consent, validation and
 * existing-user flags, and payment gateway fields. The constructor passes the RegisterModel type
 * name up through LoginModelDAO, and every field is set and read through its own accessor with no
 * checks or conversion.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class RegisterModelDAO extends LoginModelDAO {

    private UserProfileDAO userProfile;
    private WalletCardDAO selectedWalletCard;
    /**
     * Carries no Gson annotation, while referralMerchantCode below is marked with
     * GsonExclusionSerializer, so the two codes are not handled alike by the parser.
     */
    private String referralCode;
    private @GsonExclusionSerializer String referralMerchantCode;
    /**
     * Primitive boolean, as are the two flags below, so each reads false until its setter runs,
     * unlike the nullable Boolean flags of ReferralModelDAO.
     */
    private boolean isAgreeTermAndConditions;

    private boolean isValidated;
    private boolean isExistingUser;

    //Payment Gateway objects
    private @GsonExclusionDeserializer String gatewayBaseUrl;
    private @GsonExclusionDeserializer String gatewayRequestUrl;
    /**
     * Unlike the two URL fields above, this id has no GsonExclusionDeserializer mark.
     */
    private String transactionRequestId;

    public RegisterModelDAO(){
        // The type name handed up through LoginModelDAO is the registration one, not a login one,
        // so this model is tagged as a RegisterModel even though it reuses the login fields.
        super(ServiceEndpoints.ModelType.RegisterModel.toString());
    }

    /*
        Getters
     */

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralMerchantCode() {
        return referralMerchantCode;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public boolean isAgreeTermAndConditions() {
        return isAgreeTermAndConditions;
    }

    public boolean isExistingUser() {
        return isExistingUser;
    }

    public boolean isValidated() {
        return isValidated;
    }

    /*
        Setters
     */

    public void setAgreeTermAndConditions(boolean agreeTermAndConditions) {
        isAgreeTermAndConditions = agreeTermAndConditions;
    }

    public void setExistingUser(boolean existingUser) {
        isExistingUser = existingUser;
    }

    public void setGatewayBaseUrl(String gatewayBaseUrl) {
        this.gatewayBaseUrl = gatewayBaseUrl;
    }

    public void setGatewayRequestUrl(String gatewayRequestUrl) {
        this.gatewayRequestUrl = gatewayRequestUrl;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralMerchantCode(String referralMerchantCode) {
        this.referralMerchantCode = referralMerchantCode;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

    public void setValidated(boolean validated) {
        isValidated = validated;
    }

}
