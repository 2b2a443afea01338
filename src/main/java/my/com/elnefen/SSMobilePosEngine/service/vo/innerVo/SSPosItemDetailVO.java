package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

/**
 * SSPosItemDetailVO
 */

public class SSPosItemDetailVO implements Serializable{

	private String itemDescription  ; 
	private String itemId  ;
	private String itemImageUrl  ;
	private String itemName  ;
	/**
	 * Prices and amounts are held as strings, so no arithmetic or rounding is done here.
	 */
	private String itemPrice  ;
	/**
	 * itemQuantity is an int that starts at 0 and is not range-checked.
	 */
	private int itemQuantity ;
	private String itemRemark  ;
	/**
	 * The status is an enum value that is null until set.
	 */
	private SSMobilePosEnumType.ItemStatusType itemStatusTypeId  ;
	/**
	 * The subtotal is stored as given and is never computed from price and quantity in this class.
	 */
	private String itemSubtotalAmount  ;
	/**
	 * The take-away price is a separate field from itemPrice, and each one is set on its own.
	 */
	private String itemTakeAwayPrice  ;
	private String itemThumbImageUrl  ;
	
	
	public SSPosItemDetailVO() {
		super();
	}


	/**
	 * @return the itemDescription
	 */
	public String getItemDescription() {
		return itemDescription;
	}


	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}


	/**
	 * @return the itemImageUrl
	 */
	public String getItemImageUrl() {
		return itemImageUrl;
	}


	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}


	/**
	 * @return the itemPrice
	 */
	public String getItemPrice() {
		return itemPrice;
	}


	/**
	 * @return the itemQuantity
	 */
	public int getItemQuantity() {
		return itemQuantity;
	}


	/**
	 * @return the itemRemark
	 */
	public String getItemRemark() {
		return itemRemark;
	}


	/**
	 * @return the itemStatusTypeId
	 */
	public SSMobilePosEnumType.ItemStatusType getItemStatusTypeId() {
		return itemStatusTypeId;
	}


	/**
	 * @return the itemSubtotalAmount
	 */
	public String getItemSubtotalAmount() {
		return itemSubtotalAmount;
	}


	/**
	 * @return the itemTakeAwayPrice
	 */
	public String getItemTakeAwayPrice() {
		return itemTakeAwayPrice;
	}


	/**
	 * @return the itemThumbImageUrl
	 */
	public String getItemThumbImageUrl() {
		return itemThumbImageUrl;
	}


	/**
	 * @param itemDescription the itemDescription to set
	 */
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}


	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}


	/**
	 * @param itemImageUrl the itemImageUrl to set
	 */
	public void setItemImageUrl(String itemImageUrl) {
		this.itemImageUrl = itemImageUrl;
	}


	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}


	/**
	 * @param itemPrice the itemPrice to set
	 */
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}


	/**
	 * @param itemQuantity the itemQuantity to set
	 */
	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}


	/**
	 * @param itemRemark the itemRemark to set
	 */
	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}


	/**
	 * @param itemStatusTypeId the itemStatusTypeId to set
	 */
	public void setItemStatusTypeId(SSMobilePosEnumType.ItemStatusType itemStatusTypeId) {
		this.itemStatusTypeId = itemStatusTypeId;
	}


	/**
	 * @param itemSubtotalAmount the itemSubtotalAmount to set
	 */
	public void setItemSubtotalAmount(String itemSubtotalAmount) {
		this.itemSubtotalAmount = itemSubtotalAmount;
	}


	/**
	 * @param itemTakeAwayPrice the itemTakeAwayPrice to set
	 */
	public void setItemTakeAwayPrice(String itemTakeAwayPrice) {
		this.itemTakeAwayPrice = itemTakeAwayPrice;
	}


	/**
	 * @param itemThumbImageUrl the itemThumbImageUrl to set
	 */
	public void setItemThumbImageUrl(String itemThumbImageUrl) {
		this.itemThumbImageUrl = itemThumbImageUrl;
	}
	
	
	
}
