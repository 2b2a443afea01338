package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSNotificationVO;

/**
 * This SSNotificationModelVO provides the Model class for Notification related operations
 * 
 */
public class SSNotificationModelVO extends SSResponseVO {
 // Input Parameters
 private SSMobileWalletCoreEnumType.NotificationType notificationType;
 /**
  * As in the merchant model, -1 after construction means paging was not set.
  */
 private int pagingNo;
 private int itemsPerPage;
 /**
  * A primitive flag that defaults to false, so a delete request covers all notifications only when
  * this is set to true explicitly.
  */
 private boolean deleteAll; // To delete all Notifications

 // Output Parameters
 private List<SSNotificationVO> notificationList;
 /**
  * Output only; it stays false until a response sets it.
  */
 private boolean isLoadMoreAvailable;

 /**
  * Constructor
  */
 public SSNotificationModelVO() {
  super();
  // Sets both paging fields to -1; removing this call would leave them at 0, which reads as a real
  // page value.
  this.initDefaults();
 }

 /** Private Methods **/

 /**
  * Paging values default to -1 (not set).
  */
 private void initDefaults() {
  this.itemsPerPage = -1;
  this.pagingNo = -1;
 }

 /** Public Methods **/

 /**
  * @return the itemsPerPage
  */
 public int getItemsPerPage() {
  return itemsPerPage;
 }

 /**
  * @return the notificationList
  */
 public List<SSNotificationVO> getNotificationList() {
  return notificationList;
 }

 /**
  * @return the notificationType
  */
 public SSMobileWalletCoreEnumType.NotificationType getNotificationType() {
  return notificationType;
 }

 /**
  * @return the pagingNo
  */
 public int getPagingNo() {
  return pagingNo;
 }

 /**
  * @return the deleteAll
  */
 public boolean isDeleteAll() {
  return deleteAll;
 }

 /**
  * @return the isLoadMoreAvailable
  */
 public boolean isLoadMoreAvailable() {
  return isLoadMoreAvailable;
 }

 /**
  * @param deleteAll
  *            the deleteAll to set
  */
 public void setDeleteAll(boolean deleteAll) {
  this.deleteAll = deleteAll;
 }

 /**
  * @param itemsPerPage
  *            the itemsPerPage to set
  */
 public void setItemsPerPage(int itemsPerPage) {
  this.itemsPerPage = itemsPerPage;
 }

 /**
  * @param isLoadMoreAvailable
  *            the isLoadMoreAvailable to set
  */
 public void setLoadMoreAvailable(boolean isLoadMoreAvailable) {
  this.isLoadMoreAvailable = isLoadMoreAvailable;
 }

 /**
  * @param notificationList
  *            the notificationList to set
  */
 public void setNotificationList(List<SSNotificationVO> notificationList) {
  this.notificationList = notificationList;
 }

 /**
  * @param notificationType
  *            the notificationType to set
  */
 public void setNotificationType(SSMobileWalletCoreEnumType.NotificationType notificationType) {
  this.notificationType = notificationType;
 }

 /**
  * @param pagingNo
  *            the pagingNo to set
  */
 public void setPagingNo(int pagingNo) {
  this.pagingNo = pagingNo;
 }

}
