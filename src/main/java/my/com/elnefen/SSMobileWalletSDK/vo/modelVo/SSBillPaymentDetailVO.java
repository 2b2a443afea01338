package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentAmountType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentMethod;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentTransactionType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentTypeId;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillerPlatformType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO;

/**
 * Bill payment detail returned to the SDK caller. The DAO constructor fills only the biller
 * fields; provider, amount, bill, card and payment-type fields stay null until their setters are
 * called.
 */
public class SSBillPaymentDetailVO extends SSResponseVO {
    /** Declaring class property. */

    /** The provider name. */
    private String         providerName;

    /** The service name. */
    private String         serviceName;

    /** The amount. */
    private String         amount;

    /** The bill number. */
    private String         billNo;

    /** The bill cycle. */
    private String         billCycle;

    /** The bill address. */
    private String         billAddress;

    /** The total discount. */
    private String         totalDiscount;

    /** The topup phone. */
    private String         topupPhone;

    /** The top up amount. */
    private String         denom;

    /** The quantity. */
    private String         quantity;

    /** The currency. */
    private String         currency;

    /** The bill transaction id. */
    private String         billTransactionId;

    /** The bill id. */
    private String         billId;

    /** The bill name. */
    private String         billName;

    /** The card list vo list. */
    private List<SSCardListVO>     cardListVOList;

    /** The bill payment type id. */
    private BillPaymentTypeId      billPaymentTypeId;

    /** The bill payment method. */
    private BillPaymentMethod      billPaymentMethod;

    /**
     * Biller platform, mapped from the DAO's numeric id through BillerPlatformType.fromId.
     */
    private BillerPlatformType     billerPlatformType;

    private String                 billerName;

    /**
     * Amount type, mapped from the DAO's numeric id through BillPaymentAmountType.fromId.
     */
    private BillPaymentAmountType  billAmountType;

    private String                 requiredAmount;

    private String                 productCode;

    /**
     * Transaction type, mapped from the DAO's numeric id through
     * BillPaymentTransactionType.fromId.
     */
    private BillPaymentTransactionType billTransactionType;

    private String                     billPaymentRemark;

    private String                     billerSubCategory;

    /**
     * Read through both getFavouriteBiller and isFavouriteBiller, which return the same value.
     */
    private boolean isFavouriteBiller;

    private String                     logoURL;

    /**
     * Stays null, never an empty list, when the DAO has no input fields.
     */
    private List<SSBillPaymentInputFieldVO> billPaymentInputFieldList;

    /**
     * Instantiates a new SS bill payment detail vo.
     */
    public SSBillPaymentDetailVO() {
        super();
    }

    /**
     * Instantiates a new SS bill payment detail vo.
     *
     * @param _billPaymentDetailDAO the bill payment detail dao
     */
    public SSBillPaymentDetailVO(BillPaymentDetailDAO _billPaymentDetailDAO) {
        super();

        // A null DAO gives an object whose fields are all null and whose favourite flag is false,
        // the same as the no-argument constructor.
        if (_billPaymentDetailDAO != null) {
            // Ids are passed to fromId as they are; what it returns for an unknown id depends on
            // that method.
            this.billerPlatformType = BillerPlatformType.fromId(_billPaymentDetailDAO.getBillerPlatformTypeId());
            this.billerName = _billPaymentDetailDAO.getBillerName();
            this.billPaymentTypeId = BillPaymentTypeId.fromId(_billPaymentDetailDAO.getBillPaymentTypeId());
            this.billAmountType = BillPaymentAmountType.fromId(_billPaymentDetailDAO.getBillAmountTypeId());
            this.requiredAmount = _billPaymentDetailDAO.getRequiredAmount();
            this.productCode    = _billPaymentDetailDAO.getProductCode();
            this.billTransactionType = BillPaymentTransactionType.fromId(_billPaymentDetailDAO.getBillTransactionTypeId());
            this.billPaymentRemark         = _billPaymentDetailDAO.getBillPaymentRemark();
            this.billerSubCategory         = _billPaymentDetailDAO.getBillerSubCategory();
            this.isFavouriteBiller         = _billPaymentDetailDAO.getFavouriteBiller();
            this.logoURL                   = _billPaymentDetailDAO.getLogoURL();
            // Null and empty source lists both leave the field null, so callers must check it for
            // null before iterating.
            if (_billPaymentDetailDAO.getBillPaymentInputFieldList() != null && _billPaymentDetailDAO.getBillPaymentInputFieldList().size() > 0) {
                this.billPaymentInputFieldList = new ArrayList<SSBillPaymentInputFieldVO>();

                // Each DAO entry becomes one input field value object, in the same order as the
                // source list.
                for (BillPaymentInputFieldDAO billPaymentInputFieldDAO: _billPaymentDetailDAO.getBillPaymentInputFieldList()) {
                    this.billPaymentInputFieldList.add(new SSBillPaymentInputFieldVO(billPaymentInputFieldDAO));
                }
            }

        }
    }

    /**
     * Gets the amount.
     *
     * @return the amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Gets the bill address.
     *
     * @return the bill address
     */
    public String getBillAddress() {
        return billAddress;
    }

    /**
     * Set from the DAO's amount type id in the DAO constructor.
     */
    public BillPaymentAmountType getBillAmountType() {
        return this.billAmountType;
    }

    /**
     * Gets the bill cycle.
     *
     * @return the bill cycle
     */
    public String getBillCycle() {
        return billCycle;
    }

    /**
     * Gets the bill id.
     *
     * @return the bill id
     */
    public String getBillId() {
        return billId;
    }

    /**
     * Gets the bill name.
     *
     * @return the bill name
     */
    public String getBillName() {
        return billName;
    }

    /**
     * Gets the bill no.
     *
     * @return the bill no
     */
    public String getBillNo() {
        return billNo;
    }

    /**
     * Null when the source DAO had no input fields; the list is returned as it is, so changes to
     * it are seen by this object.
     */
    public List<SSBillPaymentInputFieldVO> getBillPaymentInputFieldList() {
        return this.billPaymentInputFieldList;
    }

    /**
     * Gets the bill payment method.
     *
     * @return the bill payment method
     */
    public BillPaymentMethod getBillPaymentMethod() {
        return this.billPaymentMethod;
    }

    public String getBillPaymentRemark() {
        return this.billPaymentRemark;
    }

    /**
     * Gets the bill payment type id.
     *
     * @return the bill payment type id
     */
    public BillPaymentTypeId getBillPaymentTypeId() {
        return this.billPaymentTypeId;
    }

    /**
     * Gets the bill transaction id.
     *
     * @return the bill transaction id
     */
    public String getBillTransactionId() {
        return billTransactionId;
    }

    public BillPaymentTransactionType getBillTransactionType() {
        return this.billTransactionType;
    }

    public String getBillerName() {
        return this.billerName;
    }

    public BillerPlatformType getBillerPlatformType() {
        return this.billerPlatformType;
    }

    public String getBillerSubCategory() {
        return this.billerSubCategory;
    }

    /**
     * Gets the card list vo list.
     *
     * @return the card list vo list
     */
    public List<SSCardListVO> getCardListVOList() {
        return cardListVOList;
    }

    /**
     * Gets the currency.
     *
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Gets the denom.
     *
     * @return the denom
     */
    public String getDenom() {
        return denom;
    }

    /**
     * Same value as isFavouriteBiller; both accessors read one field.
     */
    public boolean getFavouriteBiller() {
        return this.isFavouriteBiller;
    }

    public String getLogoURL() {
        return this.logoURL;
    }

    public String getProductCode() {
        return this.productCode;
    }

    /**
     * Gets the provider name.
     *
     * @return the provider name
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Gets the quantity.
     *
     * @return the quantity
     */
    public String getQuantity() {
        return quantity;
    }

    public String getRequiredAmount() {
        return this.requiredAmount;
    }

    /**
     * Gets the service name.
     *
     * @return the service name
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Gets the topup phone.
     *
     * @return the topup phone
     */
    public String getTopupPhone() {
        return topupPhone;
    }

    /**
     * Gets the total discount.
     *
     * @return the total discount
     */
    public String getTotalDiscount() {
        return totalDiscount;
    }

    /**
     * Same value as getFavouriteBiller.
     */
    public boolean isFavouriteBiller() {
        return this.isFavouriteBiller;
    }

    /**
     * Sets the amount.
     *
     * @param _amount the new amount
     */
    public void setAmount(String _amount) {
        this.amount = _amount;
    }

    /**
     * Sets the bill address.
     *
     * @param _billAddress the new bill address
     */
    public void setBillAddress(String _billAddress) {
        this.billAddress = _billAddress;
    }

    public void setBillAmountType(BillPaymentAmountType _billAmountType) {
        this.billAmountType = _billAmountType;
    }

    /**
     * Sets the bill cycle.
     *
     * @param _billCycle the new bill cycle
     */
    public void setBillCycle(String _billCycle) {
        this.billCycle = _billCycle;
    }

    /**
     * Sets the bill id.
     *
     * @param _billId the new bill id
     */
    public void setBillId(String _billId) {
        this.billId = _billId;
    }

    /**
     * Sets the bill name.
     *
     * @param _billName the new bill name
     */
    public void setBillName(String _billName) {
        this.billName = _billName;
    }

    /**
     * Sets the bill no.
     *
     * @param _billNo the new bill no
     */
    public void setBillNo(String _billNo) {
        this.billNo = _billNo;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it are seen by this
     * object.
     */
    public void setBillPaymentInputFieldList(List<SSBillPaymentInputFieldVO> _billPaymentInputFieldList) {
        this.billPaymentInputFieldList = _billPaymentInputFieldList;
    }

    /**
     * Sets the bill payment method.
     *
     * @param _billPaymentMethod the new bill payment method
     */
    public void setBillPaymentMethod(BillPaymentMethod _billPaymentMethod) {
        this.billPaymentMethod = _billPaymentMethod;
    }

    public void setBillPaymentRemark(String _billPaymentRemark) {
        this.billPaymentRemark = _billPaymentRemark;
    }

    /**
     * Sets the bill payment type id.
     *
     * @param _billPaymentTypeId the new bill payment type id
     */
    public void setBillPaymentTypeId(BillPaymentTypeId _billPaymentTypeId) {
        this.billPaymentTypeId = _billPaymentTypeId;
    }

    /**
     * Sets the bill transaction id.
     *
     * @param _billTransactionId the new bill transaction id
     */
    public void setBillTransactionId(String _billTransactionId) {
        this.billTransactionId = _billTransactionId;
    }

    public void setBillTransactionType(BillPaymentTransactionType _billPaymentTransactionType) {
        this.billTransactionType = _billPaymentTransactionType;
    }

    public void setBillerName(String _billerName) {
        this.billerName = _billerName;
    }

    public void setBillerPlatformType(BillerPlatformType _billerPlatformType) {
        this.billerPlatformType = _billerPlatformType;
    }

    public void setBillerSubCategory(String _billerSubCategory) {
        this.billerSubCategory = _billerSubCategory;
    }

    /**
     * Sets the card list vo list.
     *
     * @param _cardListVOList the new card list vo list
     */
    public void setCardListVOList(List<SSCardListVO> _cardListVOList) {
        this.cardListVOList = _cardListVOList;
    }

    /**
     * Sets the currency.
     *
     * @param _currency the new currency
     */
    public void setCurrency(String _currency) {
        this.currency = _currency;
    }

    /**
     * Sets the denom.
     *
     * @param _denom the new denom
     */
    public void setDenom(String _denom) {
        this.denom = _denom;
    }

    /**
     * Sets the flag read by both getFavouriteBiller and isFavouriteBiller.
     */
    public void setFavouriteBiller(boolean isFavouriteBiller) {
        this.isFavouriteBiller = isFavouriteBiller;
    }

    public void setLogoURL(String _logoURL) {
        this.logoURL = _logoURL;
    }

    public void setProductCode(String _productCode) {
        this.productCode = _productCode;
    }

    /**
     * Sets the provider name.
     *
     * @param _providerName the new provider name
     */
    public void setProviderName(String _providerName) {
        this.providerName = _providerName;
    }

    /**
     * Sets the quantity.
     *
     * @param _quantity the new quantity
     */
    public void setQuantity(String _quantity) {
        this.quantity = _quantity;
    }

    public void setRequiredAmount(String _requiredAmount) {
        this.requiredAmount = _requiredAmount;
    }

    /**
     * Sets the service name.
     *
     * @param _serviceName the new service name
     */
    public void setServiceName(String _serviceName) {
        this.serviceName = _serviceName;
    }

    /**
     * Sets the topup phone.
     *
     * @param _topupPhone the new topup phone
     */
    public void setTopupPhone(String _topupPhone) {
        this.topupPhone = _topupPhone;
    }

    /**
     * Sets the total discount.
     *
     * @param _totalDiscount the new total discount
     */
    public void setTotalDiscount(String _totalDiscount) {
        this.totalDiscount = _totalDiscount;
    }
}
