package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * This provides the details for the register model
 * 
 */
public class SSRegisterModelVO extends SSLoginModelVO {
 // Input Parameters
 /** Related with Signup/Premium Registration **/
 private String gatewayBaseUrl;
 private String gatewayRequestUrl;
 /**
  * Primitive booleans default to false, so unset reads the same as an explicit "no".
  */
 private boolean isExistingUser;
 /**
  * A second copy of this field could hide one of the same name in SSLoginModelVO if that class
  * declares it.
  */
 private String transactionRequestId;
 private String referralCode;
 private String referralMerchantCode;
 private SSWalletCardVO selectedWalletCard;
 private boolean isAllowUpgradePremium;

 // Output Parameter
 private boolean isValidated;
 private SSUserProfileVO userProfile;
 /**
  * Sits under the outputs, yet a caller can also set it; false by default, the same as "not
  * agreed".
  */
 private boolean isAgreeTermAndConditions;

 /**
  * Constructor
  */
 public SSRegisterModelVO() {
  super();
 }

 /**
  * @return the gatewayBaseUrl
  */
 public String getGatewayBaseUrl() {
  return gatewayBaseUrl;
 }

 /**
  * @return the gatewayRequestUrl
  */
 public String getGatewayRequestUrl() {
  return gatewayRequestUrl;
 }

 /**
  * @return the referralCode
  */
 public String getReferralCode() {
  return referralCode;
 }

 /**
  * @return the referralMerchantCode
  */
 public String getReferralMerchantCode() {
  return referralMerchantCode;
 }

 /**
  * @return the selectedWalletCard
  */
 public SSWalletCardVO getSelectedWalletCard() {
  return selectedWalletCard;
 }

 /**
  * @return the transactionRequestId
  */
 public String getTransactionRequestId() {
  return transactionRequestId;
 }

 /**
  * @return the userProfile
  */
 public SSUserProfileVO getUserProfile() {
  return userProfile;
 }

 /**
  * @return the isAgreeTermAndConditions
  */
 public boolean isAgreeTermAndConditions() {
  return isAgreeTermAndConditions;
 }

 /**
  * @return the isAllowUpgradePremium
  */
 public boolean isAllowUpgradePremium() {
  return isAllowUpgradePremium;
 }

 /**
  * @return the isExistingUser
  */
 public boolean isExistingUser() {
  return isExistingUser;
 }

 /**
  * @return the isValidated
  */
 public boolean isValidated() {
  return isValidated;
 }

 /**
  * @param isAgreeTermAndConditions
  *            the isAgreeTermAndConditions to set
  */
 public void setAgreeTermAndConditions(boolean isAgreeTermAndConditions) {
  this.isAgreeTermAndConditions = isAgreeTermAndConditions;
 }

 /**
  * @param isAllowUpgradePremium
  *            the isAllowUpgradePremium to set
  */
 public void setAllowUpgradePremium(boolean isAllowUpgradePremium) {
  this.isAllowUpgradePremium = isAllowUpgradePremium;
 }

 /**
  * @param isExistingUser
  *            the isExistingUser to set
  */
 public void setExistingUser(boolean isExistingUser) {
  // Bean-style setter: the "is" prefix is dropped, so the property name is "existingUser".
  this.isExistingUser = isExistingUser;
 }

 /**
  * @param gatewayBaseUrl
  *            the gatewayBaseUrl to set
  */
 public void setGatewayBaseUrl(String gatewayBaseUrl) {
  this.gatewayBaseUrl = gatewayBaseUrl;
 }

 /**
  * @param gatewayRequestUrl
  *            the gatewayRequestUrl to set
  */
 public void setGatewayRequestUrl(String gatewayRequestUrl) {
  this.gatewayRequestUrl = gatewayRequestUrl;
 }

 /**
  * @param referralCode
  *            the referralCode to set
  */
 public void setReferralCode(String referralCode) {
  this.referralCode = referralCode;
 }

 /**
  * @param referralMerchantCode
  *            the referralMerchantCode to set
  */
 public void setReferralMerchantCode(String referralMerchantCode) {
  this.referralMerchantCode = referralMerchantCode;
 }

 /**
  * @param selectedWalletCard
  *            the selectedWalletCard to set
  */
 public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
  this.selectedWalletCard = selectedWalletCard;
 }

 /**
  * @param transactionRequestId
  *            the transactionRequestId to set
  */
 public void setTransactionRequestId(String transactionRequestId) {
  this.transactionRequestId = transactionRequestId;
 }

 /**
  * @param userProfile
  *            the userProfile to set
  */
 public void setUserProfile(SSUserProfileVO userProfile) {
  this.userProfile = userProfile;
 }

 /**
  * @param isValidated
  *            the isValidated to set
  */
 public void setValidated(boolean isValidated) {
  this.isValidated = isValidated;
 }

}
