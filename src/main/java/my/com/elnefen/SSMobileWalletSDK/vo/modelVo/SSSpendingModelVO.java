package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Spending Model VO contains the details for the Spending Model
 * 
 */
public class SSSpendingModelVO extends SSResponseVO {
 // Input Parameters
 // Related To Spending
 private SSSpendingDetailVO spendingDetail;
 private SSCouponDetailVO couponDetail;

 private String transactionRequestId;
 /**
  * A long holding epoch milliseconds; -1 marks it as unset, because 0 would be a real instant (the
  * start of 1970).
  */
 private long transactionDateTimeInMilis;
 private SSWalletCardVO selectedWalletCard;

 // Output Parameters
 private SSStatusVO status;
 private String transactionId;

 /**
  * An output; it stays null until a response supplies it.
  */
 private String accessUrl;

 /**
  * Constructor
  */
 public SSSpendingModelVO() {
  super();
  // Must run after super() so the -1 sentinel replaces Java's default 0.
  this.initDefaults();
 }

 /** Private Methods **/
 private void initDefaults() {
  // Any check for a missing date must test for -1, not 0.
  this.transactionDateTimeInMilis = -1;
 }

 /** Getters **/

 /**
  * @return the accessUrl
  */
 public String getAccessUrl() {
  return accessUrl;
 }

 /**
  * @return the couponDetail
  */
 public SSCouponDetailVO getCouponDetail() {
  return couponDetail;
 }

 /**
  * @return the selectedWalletCard
  */
 public SSWalletCardVO getSelectedWalletCard() {
  return selectedWalletCard;
 }

 /**
  * @return the spendingDetail
  */
 public SSSpendingDetailVO getSpendingDetail() {
  return spendingDetail;
 }

 /**
  * @return the status
  */
 public SSStatusVO getStatus() {
  return status;
 }

 /**
  * @return the transactionDateTime
  */
 public long getTransactionDateTimeInMilis() {
  return transactionDateTimeInMilis;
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
  * @param accessUrl
  *            the accessUrl to set
  */
 public void setAccessUrl(String accessUrl) {
  this.accessUrl = accessUrl;
 }

 /**
  * @param couponDetail
  *            the couponDetail to set
  */
 public void setCouponDetail(SSCouponDetailVO couponDetail) {
  this.couponDetail = couponDetail;
 }

 /**
  * @param selectedWalletCard
  *            the selectedWalletCard to set
  */
 public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
  this.selectedWalletCard = selectedWalletCard;
 }

 /**
  * @param spendingDetail
  *            the spendingDetail to set
  */
 public void setSpendingDetail(SSSpendingDetailVO spendingDetail) {
  this.spendingDetail = spendingDetail;
 }

 /**
  * @param status
  *            the status to set
  */
 public void setStatus(SSStatusVO status) {
  this.status = status;
 }

 /**
  * @param transactionDateTime
  *            the transactionDateTime to set
  */
 public void setTransactionDateTimeInMilis(long transactionDateTime) {
  // The value is taken as given; a negative value other than -1 is not rejected.
  this.transactionDateTimeInMilis = transactionDateTime;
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
}
