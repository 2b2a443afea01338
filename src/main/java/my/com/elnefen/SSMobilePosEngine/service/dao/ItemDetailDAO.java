/*
 * Holds one item's text, image URLs, prices and amounts as Strings, and its quantity and status
 * type id as ints that read 0 until set. Each setter stores its argument unchanged, so no field is
 * validated, parsed or computed from another.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class ItemDetailDAO {

    private String itemDescription;
    private String itemId;
    private String itemImageUrl;
    private String itemName;
    /**
     * Prices stay Strings, so this class does no parsing or rounding; itemTakeAwayPrice is a
     * separate value and is not derived from itemPrice.
     */
    private String itemPrice;
    private int itemQuantity;
    private String itemRemark;
    /**
     * Kept as a raw int code; this class gives its values no meaning.
     */
    private int itemStatusTypeId;
    /**
     * Stored, not computed: changing itemPrice or itemQuantity leaves the subtotal as it was, so
     * callers must set it themselves.
     */
    private String itemSubtotalAmount;
    private String itemTakeAwayPrice;
    private String itemThumbImageUrl;

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public int getItemStatusTypeId() {
        return itemStatusTypeId;
    }

    public String getItemSubtotalAmount() {
        return itemSubtotalAmount;
    }

    public String getItemTakeAwayPrice() {
        return itemTakeAwayPrice;
    }

    public String getItemThumbImageUrl() {
        return itemThumbImageUrl;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public void setItemStatusTypeId(int itemStatusTypeId) {
        this.itemStatusTypeId = itemStatusTypeId;
    }

    public void setItemSubtotalAmount(String itemSubtotalAmount) {
        this.itemSubtotalAmount = itemSubtotalAmount;
    }

    public void setItemTakeAwayPrice(String itemTakeAwayPrice) {
        this.itemTakeAwayPrice = itemTakeAwayPrice;
    }

    public void setItemThumbImageUrl(String itemThumbImageUrl) {
        this.itemThumbImageUrl = itemThumbImageUrl;
    }
}
