/*
 * Carries one user's profile as plain fields: identity and contact strings, nested address,
 * occupation, biometric and settings objects, a list of wallet profiles, and eKYC status values.
 * The constructor runs initDefaultIds so that four int ids start at -1 instead of Java's default
 * 0. Every other int starts at 0, booleans at false and object fields at null. Getters return the
 * stored value or reference and setters overwrite it with no validation, so dates and codes keep
 * whatever string format the caller supplies.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;

public class UserProfileDAO {
    private AddressDAO address;
    private String barcodeExpiryDateTime;
    private BiometricIdentificationDAO biometricIdentification;
    /**
     * Dates and date-times in this class are plain strings, and nothing here parses or checks
     * them.
     */
    private String dateOfBirth;
    /**
     * address, deliveryAddress and residentialAddressObj all share the AddressDAO type, while
     * residentialAddress is a separate free string. None of these is filled from another.
     */
    private AddressDAO deliveryAddress;
    private String email;
    private String fullName;
    private int genderTypeId;
    private String identificationImage;
    private String identificationImageAlt;
    private String identificationIssuedDate;
    private String identificationNo;
    private int identificationTypeId;
    /**
     * initDefaultIds does not reset issueCardId, so an unset value reads 0 rather than -1.
     */
    private int issueCardId;
    private String mobileNo;
    private String mobileNoCountryCode;
    private String nationalityCountryCode;
    private String nickName;
    private OccupationDAO occupation;
    private String profilePicture;
    private ProfileSettingsDAO profileSettings;
    private int profileTypeId;
    private String recentTransactionDateTime;
    private String referralCode;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false. It stays null until
     * setReferralRewardRedeemed is called.
     */
    private Boolean isReferralRewardRedeemed;
    private String residentialAddress;
    private AddressDAO residentialAddressObj;
    private String superksId;
    private String userQRBarcodeData;
    /**
     * This is null until setWalletProfileList is called, so a caller reading it earlier must
     * handle null.
     */
    private List<WalletProfileDAO> walletProfileList;

    /**
     * These ints are public, so callers can write them directly and bypass the setters.
     * eKYCStatusId starts at -1 from initDefaultIds, while eKYCRetryCounter starts at 0.
     */
    public int eKYCStatusId;
    public int eKYCRetryCounter;
    private String eKYCReason;

    /**
     * This field is also public but is not in initDefaultIds, so localEkycStatusId starts at 0,
     * unlike eKYCStatusId.
     */
    public int localEkycStatusId;
    private boolean prepaidStatus;


    public UserProfileDAO() {
        super();

        // This call must stay in the constructor. Without it the four ids would start at 0, and
        // the -1 test for an unset id would no longer hold.
        initDefaultIds();
    }

    // -1 marks an id as not set
    private void initDefaultIds() {
        // For example, a freshly built profile returns -1 from getGenderTypeId,
        // getIdentificationTypeId, getProfileTypeId and geteKYCStatusId until each one is set.
        genderTypeId = -1;
        identificationTypeId = -1;
        profileTypeId = -1;
        eKYCStatusId = -1;
    }

    public AddressDAO getAddress() {
        return address;
    }

    public String getBarcodeExpiryDateTime() {
        return barcodeExpiryDateTime;
    }

    public BiometricIdentificationDAO getBiometricIdentification() {
        return biometricIdentification;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public AddressDAO getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGenderTypeId() {
        return genderTypeId;
    }

    public String getIdentificationImage() {
        return identificationImage;
    }

    public String getIdentificationImageAlt() {
        return identificationImageAlt;
    }

    public String getIdentificationIssuedDate() {
        return identificationIssuedDate;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public int getIdentificationTypeId() {
        return identificationTypeId;
    }

    /**
     * Returns 0, not -1, when no card id was set.
     */
    public int getIssueCardId() {
        return issueCardId;
    }

    public int getLocalEkycStatusId() {
        return localEkycStatusId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }

    public String getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public String getNickName() {
        return nickName;
    }

    public OccupationDAO getOccupation() {
        return occupation;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public ProfileSettingsDAO getProfileSettings() {
        return profileSettings;
    }

    public int getProfileTypeId() {
        return profileTypeId;
    }

    public String getRecentTransactionDateTime() {
        return recentTransactionDateTime;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * May return null, and unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean getReferralRewardRedeemed() {
        return isReferralRewardRedeemed;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public AddressDAO getResidentialAddressObj() {
        return residentialAddressObj;
    }

    public String getSuperksId() {
        return superksId;
    }

    public String getUserQRBarcodeData() {
        return userQRBarcodeData;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this profile.
     */
    public List<WalletProfileDAO> getWalletProfileList() {
        return walletProfileList;
    }

    /**
     * The eKYC accessors put a lowercase e after get and set, as in geteKYCReason, to match the
     * field names.
     */
    public String geteKYCReason() {
        return eKYCReason;
    }

    public int geteKYCRetryCounter() {
        return eKYCRetryCounter;
    }

    public int geteKYCStatusId() {
        return eKYCStatusId;
    }

    public boolean isPrepaidStatus() {
        return prepaidStatus;
    }

    //----- SETTER -------------
    public void setAddress(AddressDAO address) {
        this.address = address;
    }

    public void setBarcodeExpiryDateTime(String barcodeExpiryDateTime) {
        this.barcodeExpiryDateTime = barcodeExpiryDateTime;
    }

    public void setBiometricIdentification(BiometricIdentificationDAO biometricIdentification) {
        this.biometricIdentification = biometricIdentification;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDeliveryAddress(AddressDAO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Accepts any int, including -1, with no range check.
     */
    public void setGenderTypeId(int genderTypeId) {
        this.genderTypeId = genderTypeId;
    }

    public void setIdentificationImage(String identificationImage) {
        this.identificationImage = identificationImage;
    }

    public void setIdentificationImageAlt(String identificationImageAlt) {
        this.identificationImageAlt = identificationImageAlt;
    }

    public void setIdentificationIssuedDate(String identificationIssuedDate) {
        this.identificationIssuedDate = identificationIssuedDate;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public void setIdentificationTypeId(int identificationTypeId) {
        this.identificationTypeId = identificationTypeId;
    }

    public void setIssueCardId(int issueCardId) {
        this.issueCardId = issueCardId;
    }

    public void setLocalEkycStatusId(int localEkycStatusId) {
        this.localEkycStatusId = localEkycStatusId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileNoCountryCode(String mobileNoCountryCode) {
        this.mobileNoCountryCode = mobileNoCountryCode;
    }

    public void setNationalityCountryCode(String nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOccupation(OccupationDAO occupation) {
        this.occupation = occupation;
    }

    /**
     * prepaidStatus stays false until this setter is called.
     */
    public void setPrepaidStatus(boolean prepaidStatus) {
        this.prepaidStatus = prepaidStatus;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setProfileSettings(ProfileSettingsDAO profileSettings) {
        this.profileSettings = profileSettings;
    }

    public void setProfileTypeId(int profileTypeId) {
        this.profileTypeId = profileTypeId;
    }

    public void setRecentTransactionDateTime(String recentTransactionDateTime) {
        this.recentTransactionDateTime = recentTransactionDateTime;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralRewardRedeemed(Boolean referralRewardRedeemed) {
        isReferralRewardRedeemed = referralRewardRedeemed;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setResidentialAddressObj(AddressDAO residentialAddressObj) {
        this.residentialAddressObj = residentialAddressObj;
    }

    public void setSuperksId(String superksId) {
        this.superksId = superksId;
    }

    public void setUserQRBarcodeData(String userQRBarcodeData) {
        this.userQRBarcodeData = userQRBarcodeData;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show here too.
     */
    public void setWalletProfileList(List<WalletProfileDAO> walletProfileList) {
        this.walletProfileList = walletProfileList;
    }

    public void seteKYCReason(String eKYCReason) {
        this.eKYCReason = eKYCReason;
    }

    public void seteKYCRetryCounter(int eKYCRetryCounter) {
        this.eKYCRetryCounter = eKYCRetryCounter;
    }

    /**
     * Passing -1 puts the status back to the unset value that initDefaultIds gives.
     */
    public void seteKYCStatusId(int eKYCStatusId) {
        this.eKYCStatusId = eKYCStatusId;
    }
}
