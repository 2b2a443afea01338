package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSFilterVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantCategoryVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

/**
 * Merchant Model VO
 */
public class SSMerchantModelVO extends SSResponseVO {

 // Input Parameters
 private int itemsPerPage;
 /**
  * Paging fields start at -1 rather than Java's default 0, so -1 means the caller never set them,
  * while 0 stays a value a caller can set on purpose.
  */
 private int pagingNo;
 /**
  * Null and an empty list are kept apart here; no setter replaces null with an empty list.
  */
 private List<SSFilterVO> filterList;
 /**
  * A primitive int, so an unset value reads 0 and can't be told apart from an explicit 0.
  */
 private int orderReceivalTypeId;
 private String tableId;

 // Related paramters
 private String barcodeData;
 private String searchText;

 // Output Parameters
 private List<SSMerchantDetailVO> merchantDetailList;
 /**
  * Single-result and list-result fields sit side by side; each call may fill only one of them, so
  * check for null before use.
  */
 private SSMerchantDetailVO merchantDetail;
 private SSMerchantGroupVO merchantGroup;
 private List<SSMerchantGroupVO> merchantGroupList;
 private List<SSMerchantCategoryVO> supportedMerchantCategoryList;

 /**
  * Set per response, so a reused instance keeps the flag from the previous page until it is set
  * again.
  */
 private boolean isLoadMoreAvailable;
 private SSUserProfileVO userProfile;

 /**
  * Constructor
  */
 public SSMerchantModelVO() {
  super();
  // Runs after super() so the -1 paging defaults are in place before any setter can be called;
  // without it both fields would read 0.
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
  * @return the barcodeData
  */
 public String getBarcodeData() {
  return barcodeData;
 }

 /**
  * @return the filterList
  */
 public List<SSFilterVO> getFilterList() {
  return filterList;
 }

 /**
  * @return the itemsPerPage
  */
 public int getItemsPerPage() {
  return itemsPerPage;
 }

 /**
  * @return the merchantDetail
  */
 public SSMerchantDetailVO getMerchantDetail() {
  return merchantDetail;
 }

 /**
  * @return the merchantDetailList
  */
 public List<SSMerchantDetailVO> getMerchantDetailList() {
  return merchantDetailList;
 }

 /**
  * @return the merchantGroup
  */
 public SSMerchantGroupVO getMerchantGroup() {
  return merchantGroup;
 }

 /**
  * @return the merchantGroupList
  */
 public List<SSMerchantGroupVO> getMerchantGroupList() {
  return merchantGroupList;
 }

 /**
  * @return the orderReceivalTypeId
  */
 public int getOrderReceivalTypeId() {
  return orderReceivalTypeId;
 }

 /**
  * @return the pagingNo
  */
 public int getPagingNo() {
  return pagingNo;
 }

 /**
  * @return the searchText
  */
 public String getSearchText() {
  return searchText;
 }

 /**
  * @return the supportedMerchantCategoryList
  */
 public List<SSMerchantCategoryVO> getSupportedMerchantCategoryList() {
  return supportedMerchantCategoryList;
 }

 /**
  * @return the tableId
  */
 public String getTableId() {
  return tableId;
 }

 /**
  * @return the userProfile
  */
 public SSUserProfileVO getUserProfile() {
  return userProfile;
 }

 /**
  * @return the isLoadMoreAvailable
  */
 public boolean isLoadMoreAvailable() {
  return isLoadMoreAvailable;
 }

 /**
  * @param barcodeData
  *            the barcodeData to set
  */
 public void setBarcodeData(String barcodeData) {
  this.barcodeData = barcodeData;
 }

 /**
  * @param filterList
  *            the filterList to set
  */
 public void setFilterList(List<SSFilterVO> filterList) {
  // The list is stored by reference, so later changes to it by the caller show up here too.
  this.filterList = filterList;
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
  * @param merchantDetail
  *            the merchantDetail to set
  */
 public void setMerchantDetail(SSMerchantDetailVO merchantDetail) {
  this.merchantDetail = merchantDetail;
 }

 /**
  * @param merchantDetailList
  *            the merchantDetailList to set
  */
 public void setMerchantDetailList(List<SSMerchantDetailVO> merchantDetailList) {
  this.merchantDetailList = merchantDetailList;
 }

 /**
  * @param merchantGroup
  *            the merchantGroup to set
  */
 public void setMerchantGroup(SSMerchantGroupVO merchantGroup) {
  this.merchantGroup = merchantGroup;
 }

 /**
  * @param merchantGroupList
  *            the merchantGroupList to set
  */
 public void setMerchantGroupList(List<SSMerchantGroupVO> merchantGroupList) {
  this.merchantGroupList = merchantGroupList;
 }

 /**
  * @param orderReceivalTypeId
  *            the orderReceivalTypeId to set
  */
 public void setOrderReceivalTypeId(int orderReceivalTypeId) {
  this.orderReceivalTypeId = orderReceivalTypeId;
 }

 /**
  * @param pagingNo
  *            the pagingNo to set
  */
 public void setPagingNo(int pagingNo) {
  this.pagingNo = pagingNo;
 }

 /**
  * @param searchText
  *            the searchText to set
  */
 public void setSearchText(String searchText) {
  this.searchText = searchText;
 }

 /**
  * @param supportedMerchantCategoryList
  *            the supportedMerchantCategoryList to set
  */
 public void setSupportedMerchantCategoryList(List<SSMerchantCategoryVO> supportedMerchantCategoryList) {
  this.supportedMerchantCategoryList = supportedMerchantCategoryList;
 }

 /**
  * @param tableId
  *            the tableId to set
  */
 public void setTableId(String tableId) {
  this.tableId = tableId;
 }

 /**
  * @param userProfile
  *            the userProfile to set
  */
 public void setUserProfile(SSUserProfileVO userProfile) {
  this.userProfile = userProfile;
 }
}
