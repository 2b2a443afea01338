/*
 * Turns a UserProfileDAO into a serializable profile object for the SDK side. The DAO constructor
 * copies strings and numbers directly and turns numeric ids into the GenderType,
 * IdentificationType, EKYCStatus and ProfileType enums. It wraps the nested DAOs (addresses,
 * wallet profiles, settings, occupation) in their own VO types, building each one only when the
 * source holds it. A few fields never come from the DAO and reach the object only through their
 * setters after construction.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.EKYCStatus;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GenderType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.IdentificationType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class SSUserProfileVO implements Serializable {

    private String fullName;
    private String nickName;
    private String identificationNo;
    private String identificationImage;
    private IdentificationType identificationType;
    private String nationalityCountryCode;
    private String mobileNo;
    private String mobileNoCountryCode;
    private String email;
    private String profilePicture;
    private String referralCode;
    /**
     * Boxed so it can hold null as well as true or false; the DAO constructor copies whatever the
     * DAO returns, so a missing value stays null.
     */
    private Boolean isReferralRewardRedeemed;
    private String superksId;
    private GenderType genderType;
    private String dateOfBirth;
    private String identificationIssuedDate;
    /**
     * Public, like eKYCRetryCounter and localEkycStatus, so callers can read or change it directly
     * as well as through the accessors; both routes touch the same field.
     */
    public EKYCStatus eKYCStatus;
    public int eKYCRetryCounter;
    private String eKYCReason;
    /**
     * Kept apart from eKYCStatus and filled from its own DAO id, so the two statuses can differ.
     */
    public EKYCStatus localEkycStatus;
    private ProfileType profileType;
    /**
     * Three address forms sit side by side: residentialAddress is a plain string, while
     * deliveryAddress, residentialAddressObj and address are structured SSAddressVO objects, each
     * copied from its own DAO field.
     */
    private SSAddressVO deliveryAddress;
    private String residentialAddress;
    private SSAddressVO residentialAddressObj;
    private SSAddressVO address;
    private List<SSWalletProfileVO> walletProfileList;
    private SSProfileSettingsVO profileSettings;
    private SSOccupationVO occupation;
    /**
     * Both are primitives, so an object built without a DAO reads false and 0 here rather than
     * null.
     */
    private boolean prepaidStatus;
    private int issueCardId;
    
    /**
     * This field, isChecked, biometricIdentification and recentTransactionDateTime are not touched
     * by either constructor and stay at their defaults until their setters run.
     */
    private String identificationImageAlt;
    private boolean isChecked;
    private SSBiometricIdentificationVO biometricIdentification;
    
    private String recentTransactionDateTime;
    
    /**
     * Both barcode values are copied as strings from the DAO; the expiry time is not parsed or
     * compared against the clock here.
     */
    private String userQRBarcodeData;
    private String barcodeExpiryDateTime;
    
    /**
     * Only this constructor sets eKYCStatus to eKYCStatusUnknown; every other field keeps its Java
     * default of null, 0 or false. The DAO constructor does not apply that default, so with a null
     * source eKYCStatus ends up null instead.
     */
    public SSUserProfileVO(){
        this.eKYCStatus = EKYCStatus.eKYCStatusUnknown;
    }

    /**
     * Maps the DAO in one pass; a null src skips the whole block, leaving every field null, 0 or
     * false.
     */
    public SSUserProfileVO(UserProfileDAO src){
        if(src != null){
            this.fullName = src.getFullName();
            this.nickName = src.getNickName();
            this.identificationNo = src.getIdentificationNo();
            this.identificationImage = src.getIdentificationImage();
            // Enum fields come from the DAO's numeric ids through each enum's fromId; the ids
            // themselves are not kept, so the getters only expose the converted values.
            this.identificationType = IdentificationType.fromId(src.getIdentificationTypeId());
            this.nationalityCountryCode = src.getNationalityCountryCode();
            this.mobileNo = src.getMobileNo();
            this.mobileNoCountryCode = src.getMobileNoCountryCode();
            this.email = src.getEmail();
            this.profilePicture = src.getProfilePicture();
            this.referralCode = src.getReferralCode();
            this.isReferralRewardRedeemed = src.getReferralRewardRedeemed();
            this.superksId = src.getSuperksId();
            this.genderType = GenderType.fromId(src.getGenderTypeId());
            this.dateOfBirth = src.getDateOfBirth();
            this.identificationIssuedDate = src.getIdentificationIssuedDate();
            this.eKYCStatus = EKYCStatus.fromId(src.geteKYCStatusId());
            this.eKYCRetryCounter = src.geteKYCRetryCounter();
            this.eKYCReason = src.geteKYCReason();
            this.localEkycStatus = EKYCStatus.fromId(src.getLocalEkycStatusId());
            // An id of -1 marks no profile type: fromId is then skipped and profileType stays
            // null. For example, an id of -1 leaves getProfileType() returning null, while any
            // other id is passed to ProfileType.fromId.
            if(src.getProfileTypeId() != -1){
                this.profileType = ProfileType.fromId(src.getProfileTypeId());
            }
            
            // Each nested DAO is wrapped in a new VO only when present, so a missing delivery,
            // residential or general address stays null rather than becoming an empty SSAddressVO.
            if(src.getDeliveryAddress() != null){
                this.deliveryAddress = new SSAddressVO(src.getDeliveryAddress());
            }
            this.residentialAddress = src.getResidentialAddress();
            if(src.getResidentialAddressObj() != null){
                this.residentialAddressObj = new SSAddressVO(src.getResidentialAddressObj());
            }
            if(src.getAddress() != null){
                this.address = new SSAddressVO(src.getAddress());
            }
            // A null or empty DAO list leaves walletProfileList null, not an empty list, so
            // readers must check for null. With two WalletProfileDAO entries the result is a new
            // ArrayList of two SSWalletProfileVO objects in the same order.
            if(src.getWalletProfileList() != null && src.getWalletProfileList().size() > 0){
                this.walletProfileList = new ArrayList<>();
                for(WalletProfileDAO walletProfileDAO: src.getWalletProfileList()){
                    this.walletProfileList.add(new SSWalletProfileVO(walletProfileDAO));
                }
            }
            // Settings and occupation follow the same rule as the addresses: converted when
            // present, otherwise left null.
            if(src.getProfileSettings() != null){
                this.profileSettings = new SSProfileSettingsVO(src.getProfileSettings());
            }
            if(src.getDateOfBirth() != null){
                this.dateOfBirth = src.getDateOfBirth();
            }
            if(src.getOccupation() != null){
                this.occupation = new SSOccupationVO(src.getOccupation());
            }
            // Copied as primitives, so these always take the DAO's values with no null case.
            this.prepaidStatus = src.isPrepaidStatus();
            this.issueCardId = src.getIssueCardId();    
            this.userQRBarcodeData = src.getUserQRBarcodeData();
            this.barcodeExpiryDateTime = src.getBarcodeExpiryDateTime();
        }
    }


    public SSAddressVO getAddress() {
        return address;
    }

    public String getBarcodeExpiryDateTime() {
        return barcodeExpiryDateTime;
    }

    public SSBiometricIdentificationVO getBiometricIdentification() {
        return biometricIdentification;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public SSAddressVO getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public GenderType getGenderType() {
        return genderType;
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

    public IdentificationType getIdentificationType() {
        return identificationType;
    }

    public int getIssueCardId() {
        return issueCardId;
    }

    public EKYCStatus getLocalEkycStatus() {
        return localEkycStatus;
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

    public SSOccupationVO getOccupation() {
        return occupation;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public SSProfileSettingsVO getProfileSettings() {
        return profileSettings;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    public String getRecentTransactionDateTime() {
        return recentTransactionDateTime;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * Returns the boxed value, which may be null; assigning it straight to a boolean would throw a
     * NullPointerException on unboxing.
     */
    public Boolean getReferralRewardRedeemed() {
        return isReferralRewardRedeemed;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public SSAddressVO getResidentialAddressObj() {
        return residentialAddressObj;
    }

    public String getSuperksId() {
        return superksId;
    }

    public String getUserQRBarcodeData() {
        return userQRBarcodeData;
    }
    
    

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's list; the result can also be null.
     */
    public List<SSWalletProfileVO> getWalletProfileList() {
        return walletProfileList;
    }

    public String geteKYCReason() {
        return eKYCReason;
    }

    public int geteKYCRetryCounter() {
        return eKYCRetryCounter;
    }

    public EKYCStatus geteKYCStatus() {
        return eKYCStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isPrepaidStatus() {
        return prepaidStatus;
    }

    public void setAddress(SSAddressVO address) {
        this.address = address;
    }

    public void setBarcodeExpiryDateTime(String barcodeExpiryDateTime) {
        this.barcodeExpiryDateTime = barcodeExpiryDateTime;
    }

    public void setBiometricIdentification(SSBiometricIdentificationVO biometricIdentification) {
        this.biometricIdentification = biometricIdentification;
    }

    /**
     * The parameter shadows the field, so the this. prefix is needed to store the value.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDeliveryAddress(SSAddressVO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGenderType(GenderType genderType) {
        this.genderType = genderType;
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

    public void setIdentificationType(IdentificationType identificationType) {
        this.identificationType = identificationType;
    }

    public void setIssueCardId(int issueCardId) {
        this.issueCardId = issueCardId;
    }

    public void setLocalEkycStatus(EKYCStatus localEkycStatus) {
        this.localEkycStatus = localEkycStatus;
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

    public void setOccupation(SSOccupationVO occupation) {
        this.occupation = occupation;
    }

    public void setPrepaidStatus(boolean prepaidStatus) {
        this.prepaidStatus = prepaidStatus;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setProfileSettings(SSProfileSettingsVO profileSettings) {
        this.profileSettings = profileSettings;
    }

    public void setProfileType(ProfileType profileType) {
        this.profileType = profileType;
    }

    public void setRecentTransactionDateTime(String recentTransactionDateTime) {
        this.recentTransactionDateTime = recentTransactionDateTime;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralRewardRedeemed(Boolean isReferralRewardRedeemed) {
        this.isReferralRewardRedeemed = isReferralRewardRedeemed;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setResidentialAddressObj(SSAddressVO residentialAddressObj) {
        this.residentialAddressObj = residentialAddressObj;
    }

    public void setSuperksId(String superksId) {
        this.superksId = superksId;
    }

    public void setUserQRBarcodeData(String userQRBarcodeData) {
        this.userQRBarcodeData = userQRBarcodeData;
    }
    
    

    /**
     * Stores the given reference as is; later changes the caller makes to that list show through
     * getWalletProfileList.
     */
    public void setWalletProfileList(List<SSWalletProfileVO> walletProfileList) {
        this.walletProfileList = walletProfileList;
    }

    public void seteKYCReason(String eKYCReason) {
        this.eKYCReason = eKYCReason;
    }

    public void seteKYCRetryCounter(int eKYCRetryCounter) {
        this.eKYCRetryCounter = eKYCRetryCounter;
    }

    /**
     * Can set null, which replaces the eKYCStatusUnknown default set by the no-argument
     * constructor.
     */
    public void seteKYCStatus(EKYCStatus eKYCStatus) {
        this.eKYCStatus = eKYCStatus;
    }

    
    
    
}
