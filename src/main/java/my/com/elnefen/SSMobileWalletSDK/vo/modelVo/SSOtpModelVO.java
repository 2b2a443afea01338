package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;

/**
 * This provides the model details for the otp operation
 * 
 */
public class SSOtpModelVO extends SSResponseVO implements Serializable {

 /** Input Parameters **/
 // Related with Login
 private boolean isCDCVMSetupRequired = false;
 /**
  * Login, top-up and withdrawal inputs share one class, so fields for a flow not in use stay null.
  */
 private SSMobileWalletCoreEnumType.LoginType loginType;
 private String loginId;
 private String newMobileNo;
 private String newMobileNoCountryCode;
 private SSMobileWalletCoreEnumType.LoginMode loginMode;

 // Related with Top Up
 private String transactionRequestId;
 private SSWalletCardVO selectedWalletCard;
 private SSTopUpDetailVO topUpDetail;
 private String supplementWalletId;

 // Related with Withdrawal
 private SSWithdrawalDetailVO withdrawalDetail;

 /** Output Parameters **/
 private SSStatusVO status;
 private String transactionId;
 private SSOtpVO otp;

 /**
  * Constructor
  */
 public SSOtpModelVO() {
  // No defaults are set here, unlike the merchant and notification models.
  super();
 }

 /** Getters **/

 /**
  * @return the loginId
  */
 public String getLoginId() {
  return loginId;
 }

 /**
  * @return the loginMode
  */
 public SSMobileWalletCoreEnumType.LoginMode getLoginMode() {
  return loginMode;
 }

 /**
  * @return the loginType
  */
 public SSMobileWalletCoreEnumType.LoginType getLoginType() {
  return loginType;
 }

 /**
  * @return the newMobileNo
  */
 public String getNewMobileNo() {
  return newMobileNo;
 }

 /**
  * @return the newMobileNoCountryCode
  */
 public String getNewMobileNoCountryCode() {
  return newMobileNoCountryCode;
 }

 /**
  * @return the otp
  */
 public SSOtpVO getOtp() {
  return otp;
 }

 /**
  * @return the selectedWalletCard
  */
 public SSWalletCardVO getSelectedWalletCard() {
  return selectedWalletCard;
 }

 /**
  * @return the status
  */
 public SSStatusVO getStatus() {
  return status;
 }

 /**
  * @return the supplementWalletId
  */
 public String getSupplementWalletId() {
  return supplementWalletId;
 }

 /**
  * @return the topUpDetail
  */
 public SSTopUpDetailVO getTopUpDetail() {
  return topUpDetail;
 }

 /**
  * @return the transactionId
  */
 public String getTransactionId() {
  return transactionId;
 }

 /**
  * @return the transactionRequestId
  */
 public String getTransactionRequestId() {
  return transactionRequestId;
 }

 /**
  * @return the withdrawalDetail
  */
 public SSWithdrawalDetailVO getWithdrawalDetail() {
  return withdrawalDetail;
 }

 /**
  * @return the isCDCVMSetupRequired
  */
 public boolean isCDCVMSetupRequired() {
  return isCDCVMSetupRequired;
 }

 /**
  * @param isCDCVMSetupRequired
  *            the isCDCVMSetupRequired to set
  */
 public void setCDCVMSetupRequired(boolean isCDCVMSetupRequired) {
  // The setter name drops the "is" prefix, so bean tools that read properties by name see it as
  // "CDCVMSetupRequired".
  this.isCDCVMSetupRequired = isCDCVMSetupRequired;
 }

 /**
  * @param loginId
  *            the loginId to set
  */
 public void setLoginId(String loginId) {
  this.loginId = loginId;
 }

 /**
  * @param loginMode
  *            the loginMode to set
  */
 public void setLoginMode(SSMobileWalletCoreEnumType.LoginMode loginMode) {
  this.loginMode = loginMode;
 }

 /**
  * @param loginType
  *            the loginType to set
  */
 public void setLoginType(SSMobileWalletCoreEnumType.LoginType loginType) {
  this.loginType = loginType;
 }

 /**
  * @param newMobileNo
  *            the newMobileNo to set
  */
 public void setNewMobileNo(String newMobileNo) {
  this.newMobileNo = newMobileNo;
 }

 /**
  * @param newMobileNoCountryCode
  *            the newMobileNoCountryCode to set
  */
 public void setNewMobileNoCountryCode(String newMobileNoCountryCode) {
  this.newMobileNoCountryCode = newMobileNoCountryCode;
 }

 /**
  * @param otp
  *            the otp to set
  */
 public void setOtp(SSOtpVO otp) {
  this.otp = otp;
 }

 /**
  * @param selectedWalletCard
  *            the selectedWalletCard to set
  */
 public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
  this.selectedWalletCard = selectedWalletCard;
 }

 /**
  * @param status
  *            the status to set
  */
 public void setStatus(SSStatusVO status) {
  this.status = status;
 }

 /**
  * @param supplementWalletId
  *            the supplementWalletId to set
  */
 public void setSupplementWalletId(String supplementWalletId) {
  this.supplementWalletId = supplementWalletId;
 }

 /**
  * @param topUpDetail
  *            the topUpDetail to set
  */
 public void setTopUpDetail(SSTopUpDetailVO topUpDetail) {
  this.topUpDetail = topUpDetail;
 }

 /**
  * @param transactionId
  *            the transactionId to set
  */
 public void setTransactionId(String transactionId) {
  this.transactionId = transactionId;
 }

 /**
  * @param transactionRequestId
  *            the transactionRequestId to set
  */
 public void setTransactionRequestId(String transactionRequestId) {
  this.transactionRequestId = transactionRequestId;
 }

 /**
  * @param withdrawalDetail
  *            the withdrawalDetail to set
  */
 public void setWithdrawalDetail(SSWithdrawalDetailVO withdrawalDetail) {
  this.withdrawalDetail = withdrawalDetail;
 }
}
