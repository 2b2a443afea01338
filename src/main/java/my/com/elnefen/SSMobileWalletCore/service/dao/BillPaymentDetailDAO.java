/*
 * Mutable holder for one bill payment's details: biller and bill identity, amounts as strings,
 * numeric type ids, a list of input fields and a list of card entries. Every getter returns the
 * field its setter stored. A few fields carry GsonExclusionDeserializer or GsonExclusionSerializer
 * annotations from the utility engine's parser package, while their accessors behave like the
 * rest.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;

public class BillPaymentDetailDAO {
	private String                         billNo                  ;

	private String                         productCode             ;

	/**
	 * Money values such as amount, totalDiscount and requiredAmount are kept as strings with no
	 * parsing or format check here; any code doing arithmetic must convert and validate them
	 * itself.
	 */
	private String                         amount                  ;
	private String                         currency                ;
	private String                         billerName              ;

	/**
	 * Marked with GsonExclusionDeserializer. As an int it reads 0 until set, which cannot be told
	 * apart from an explicit 0.
	 */
	@GsonExclusionDeserializer
	private int                            billerPlatformTypeId    ;

	private String                         billName                ;

	/**
	 * Also marked with GsonExclusionDeserializer, and likewise an int that is 0 until
	 * setBillAmountTypeId is called.
	 */
	@GsonExclusionDeserializer
	private int                            billAmountTypeId        ;

	/**
	 * The only field here marked GsonExclusionSerializer rather than the deserializer variant. It
	 * is a primitive boolean, so it reads false until set.
	 */
	@GsonExclusionSerializer
	private boolean                        isFavouriteBiller       ;

	private String                         billId                  ;
	private String                         logoURL                 ;
	private String                         quantity                ;
	/**
	 * List of input fields, stored and returned by reference without copying; it may be null until
	 * set.
	 */
	private List<BillPaymentInputFieldDAO> billPaymentInputFieldList;
	private String                         denom                   ;
	private String                         billPaymentRemark       ;
	private String                         billAddress             ;
	/**
	 * billPaymentMethod, billPaymentTypeId and billTransactionTypeId are plain ints with no range
	 * check, each defaulting to 0.
	 */
	private int                            billPaymentMethod       ;
	private String                         billTransactionId       ;
	private String                         billCycle               ;
	private String                         serviceName             ;
	private String                         totalDiscount           ;
	private String                         requiredAmount          ;
	private String                         billerSubCategory       ;
	private String                         topupPhone              ;
	private String                         providerName            ;
	private int                            billPaymentTypeId       ;
	private int                            billTransactionTypeId   ;
	/**
	 * The field is named cardList, but its accessors are getCardListDAO and setCardListDAO, so
	 * renaming either side needs care to keep the two matched.
	 */
	private List<CardListDAO>              cardList                ;
	
	public String getAmount() {
		return amount;
	}
	public String getBillAddress() {
		return billAddress;
	}
	public int getBillAmountTypeId() {
		return billAmountTypeId;
	}
	public String getBillCycle() {
		return billCycle;
	}
	public String getBillId() {
		return billId;
	}
	public String getBillName() {
		return billName;
	}
	public String getBillNo() {
		return billNo;
	}
	public List<BillPaymentInputFieldDAO> getBillPaymentInputFieldList() {
		return billPaymentInputFieldList;
	}
	public int getBillPaymentMethod() {
		return billPaymentMethod;
	}
	public String getBillPaymentRemark() {
		return billPaymentRemark;
	}
	public int getBillPaymentTypeId() {
		return billPaymentTypeId;
	}
	public String getBillTransactionId() {
		return billTransactionId;
	}
	public int getBillTransactionTypeId() {
		return billTransactionTypeId;
	}
	public String getBillerName() {
		return billerName;
	}
	public int getBillerPlatformTypeId() {
		return billerPlatformTypeId;
	}
	public String getBillerSubCategory() {
		return billerSubCategory;
	}
	public List<CardListDAO> getCardListDAO() {
		return cardList;
	}
	public String getCurrency() {
		return currency;
	}
	public String getDenom() {
		return denom;
	}
	/**
	 * getFavouriteBiller and isFavouriteBiller both return the same isFavouriteBiller field, so
	 * either can be used and they never disagree.
	 */
	public boolean getFavouriteBiller() {
		return isFavouriteBiller;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getProviderName() {
		return providerName;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getRequiredAmount() {
		return requiredAmount;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getTopupPhone() {
		return topupPhone;
	}
	public String getTotalDiscount() {
		return totalDiscount;
	}
	public boolean isFavouriteBiller() {
		return isFavouriteBiller;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBillAddress(String billAddress) {
		this.billAddress = billAddress;
	}
	public void setBillAmountTypeId(int billAmountTypeId) {
		this.billAmountTypeId = billAmountTypeId;
	}
	public void setBillCycle(String billCycle) {
		this.billCycle = billCycle;
	}
	public void setBillId(String billId) {
		this.billId = billId;
	}
	public void setBillName(String billName) {
		this.billName = billName;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getBillPaymentInputFieldList.
	 */
	public void setBillPaymentInputFieldList(List<BillPaymentInputFieldDAO> billPaymentInputFieldList) {
		this.billPaymentInputFieldList = billPaymentInputFieldList;
	}
	public void setBillPaymentMethod(int billPaymentMethod) {
		this.billPaymentMethod = billPaymentMethod;
	}
	public void setBillPaymentRemark(String billPaymentRemark) {
		this.billPaymentRemark = billPaymentRemark;
	}
	public void setBillPaymentTypeId(int billPaymentTypeId) {
		this.billPaymentTypeId = billPaymentTypeId;
	}
	public void setBillTransactionId(String billTransactionId) {
		this.billTransactionId = billTransactionId;
	}
	public void setBillTransactionTypeId(int billTransactionTypeId) {
		this.billTransactionTypeId = billTransactionTypeId;
	}
	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}
	public void setBillerPlatformTypeId(int billerPlatformTypeId) {
		this.billerPlatformTypeId = billerPlatformTypeId;
	}
	public void setBillerSubCategory(String billerSubCategory) {
		this.billerSubCategory = billerSubCategory;
	}
	/**
	 * Stores the list reference as given; passing null clears it.
	 */
	public void setCardListDAO(List<CardListDAO> cardList) {
		this.cardList = cardList;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setDenom(String denom) {
		this.denom = denom;
	}
	/**
	 * The single setter for the flag that both getFavouriteBiller and isFavouriteBiller read.
	 */
	public void setFavouriteBiller(boolean isFavouriteBiller) {
		this.isFavouriteBiller = isFavouriteBiller;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setRequiredAmount(String requiredAmount) {
		this.requiredAmount = requiredAmount;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setTopupPhone(String topupPhone) {
		this.topupPhone = topupPhone;
	}
	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}
}
