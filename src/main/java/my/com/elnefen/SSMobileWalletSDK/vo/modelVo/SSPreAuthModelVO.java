/*
 * Holds the inputs and results of a pre-authorisation step in one mutable object: a caller fills
 * the request id, offered methods, chosen card and detail, and the result side fills status,
 * transaction id, the async flag and two gateway address strings. Each accessor only reads or
 * writes its own field with no checks, so no call order is needed and nulls pass through as
 * stored.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;
import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPreAuthDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

public class SSPreAuthModelVO extends SSResponseVO implements Serializable {
 // Input Parameters
 // Related To PreAuth
 private String transactionRequestId;
 private List<SSEcomMethodVO> preAuthMethodVOList;
 private SSWalletCardVO selectedWalletCard;
 private SSPreAuthDetailVO preAuthDetailVO;

 // Output Parameters
 private SSStatusVO status;
 private String transactionId;
 /**
  * Starts false, so a model whose result never sets it reads as not needing an asynchronous check.
  */
 private boolean isAsyncCheck = false;
 private String gatewayBaseUrl;
 private String gatewayRequestUrl;

 /**
  * Constructor
  */
 public SSPreAuthModelVO() {
  // Only the parent constructor runs, so every reference field below starts null until a setter
  // fills it.
  super();
 }

 public String getGatewayBaseUrl() {
  return gatewayBaseUrl;
 }

 public String getGatewayRequestUrl() {
  return gatewayRequestUrl;
 }

 public SSPreAuthDetailVO getPreAuthDetailVO() {
  return preAuthDetailVO;
 }

 /** Getters **/
 public List<SSEcomMethodVO> getPreAuthMethodVOList() {
  return preAuthMethodVOList;
 }

 public SSWalletCardVO getSelectedWalletCard() {
  return selectedWalletCard;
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

 public void setGatewayBaseUrl(String gatewayBaseUrl) {
  this.gatewayBaseUrl = gatewayBaseUrl;
 }

 public void setGatewayRequestUrl(String gatewayRequestUrl) {
  this.gatewayRequestUrl = gatewayRequestUrl;
 }

 public void setPreAuthDetailVO(SSPreAuthDetailVO preAuthDetailVO) {
  this.preAuthDetailVO = preAuthDetailVO;
 }

 /** Setters **/
 public void setPreAuthMethodVOList(List<SSEcomMethodVO> preAuthMethodVOList) {
  // Stores the caller's list reference itself, not a copy, so later changes the caller makes to
  // that list show through getPreAuthMethodVOList.
  this.preAuthMethodVOList = preAuthMethodVOList;
 }

 public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
  this.selectedWalletCard = selectedWalletCard;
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
