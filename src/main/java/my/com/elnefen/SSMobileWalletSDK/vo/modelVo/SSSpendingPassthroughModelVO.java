/*
 * Carries one pass-through spending call both ways: the request side holds a request id, favourite
 * cards, offered payment methods, favourite bill payments, the chosen card, a coupon and the
 * spending detail, and the result side gets status, transaction id, an async flag and two gateway
 * address strings. Every getter returns its field and every setter overwrites it, so the fields
 * are independent and can be filled in any order. Because the class is Serializable, writing an
 * instance out also needs the parent state and each non-null referenced object to be serializable.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;
import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

public class SSSpendingPassthroughModelVO extends SSResponseVO implements Serializable {
 // Input Parameters
 // Related To Spending Passthrough
 private String transactionRequestId;
 private List<SSWalletCardVO> favouriteSpendingPassthroughCardList;
 private List<SSEcomMethodVO> spendingPassthroughMethodList;
 private List<SSBillPaymentDetailVO> billPaymentFavouriteList;
 private SSWalletCardVO selectedWalletCard;
 private SSCouponDetailVO couponDetail;
 private SSSpendingPassthroughDetailVO spendingPassthroughDetail;

 // Output Parameters
 private SSStatusVO status;
 private String transactionId;
 /**
  * Defaults to false, so the flag reads false unless setAsyncCheck(true) is called.
  */
 private boolean isAsyncCheck = false;
 private String gatewayBaseUrl;
 private String gatewayRequestUrl;

 /**
  * Constructor
  */
 public SSSpendingPassthroughModelVO() {
  // No defaults are set beyond the parent's; lists, strings and nested objects start null, so
  // readers must allow for a null list rather than an empty one.
  super();
 }

 /**
  * @return the billPaymentFavouriteList
  */
 public List<SSBillPaymentDetailVO> getBillPaymentFavouriteList() {
  return billPaymentFavouriteList;
 }

 public SSCouponDetailVO getCouponDetail() {
  return couponDetail;
 }

 /**
  * @return the favouriteSpendingPassthroughCardList
  */
 public List<SSWalletCardVO> getFavouriteSpendingPassthroughCardList() {
  return favouriteSpendingPassthroughCardList;
 }

 public String getGatewayBaseUrl() {
  return gatewayBaseUrl;
 }

 public String getGatewayRequestUrl() {
  return gatewayRequestUrl;
 }

 public SSWalletCardVO getSelectedWalletCard() {
  return selectedWalletCard;
 }

 /** Getters **/
 public SSSpendingPassthroughDetailVO getSpendingPassthroughDetail() {
  return spendingPassthroughDetail;
 }

 public List<SSEcomMethodVO> getSpendingPassthroughMethodList() {
  return spendingPassthroughMethodList;
 }

 public SSStatusVO getStatus() {
  return status;
 }

 public String getTransactionId() {
  return transactionId;
 }

 public String getTransactionRequestId() {
  return transactionRequestId;
 }

 public boolean isAsyncCheck() {
  return isAsyncCheck;
 }

 /**
  * @param isAsyncCheck
  *            the isAsyncCheck to set
  */
 public void setAsyncCheck(boolean isAsyncCheck) {
  this.isAsyncCheck = isAsyncCheck;
 }

 /**
  * @param billPaymentFavouriteList
  *            the billPaymentFavouriteList to set
  */
 public void setBillPaymentFavouriteList(List<SSBillPaymentDetailVO> billPaymentFavouriteList) {
  // Keeps the passed list reference, not a copy, so a null argument clears the field and edits to
  // the list made afterward are visible here.
  this.billPaymentFavouriteList = billPaymentFavouriteList;
 }

 public void setCouponDetail(SSCouponDetailVO couponDetail) {
  this.couponDetail = couponDetail;
 }

 /**
  * @param favouriteSpendingPassthroughCardList
  *            the favouriteSpendingPassthroughCardList to set
  */
 public void setFavouriteSpendingPassthroughCardList(List<SSWalletCardVO> favouriteSpendingPassthroughCardList) {
  this.favouriteSpendingPassthroughCardList = favouriteSpendingPassthroughCardList;
 }

 public void setGatewayBaseUrl(String gatewayBaseUrl) {
  // Stored exactly as given; nothing here joins it with gatewayRequestUrl or checks its format.
  this.gatewayBaseUrl = gatewayBaseUrl;
 }

 public void setGatewayRequestUrl(String gatewayRequestUrl) {
  this.gatewayRequestUrl = gatewayRequestUrl;
 }

 public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
  this.selectedWalletCard = selectedWalletCard;
 }

 /** Setters **/
 public void setSpendingPassthroughDetail(SSSpendingPassthroughDetailVO spendingPassthroughDetail) {
  this.spendingPassthroughDetail = spendingPassthroughDetail;
 }

 public void setSpendingPassthroughMethodList(List<SSEcomMethodVO> spendingPassthroughMethodList) {
  // As with the other list setters, this replaces the whole list; there is no add method, so
  // callers build the list first.
  this.spendingPassthroughMethodList = spendingPassthroughMethodList;
 }

 public void setStatus(SSStatusVO status) {
  this.status = status;
 }

 public void setTransactionId(String transactionId) {
  this.transactionId = transactionId;
 }

 public void setTransactionRequestId(String transactionRequestId) {
  this.transactionRequestId = transactionRequestId;
 }
}
