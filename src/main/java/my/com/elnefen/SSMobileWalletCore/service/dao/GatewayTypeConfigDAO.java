/*
 * Describes one gateway type: its id and name, which operations it supports (spending passthrough,
 * top-up, withdrawal), whether subsequent charges need entry, a minimum charging amount and a
 * terms URL, plus field lists for card and bank account entry. It only stores values. The support
 * flags are independent of each other, and all of them start false.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FieldDAO;

public class GatewayTypeConfigDAO {
    /**
     * An int id that reads 0 until set; nothing enforces uniqueness across instances.
     */
    private int gatewayTypeId;
    private String gatewayTypeName;
    private boolean isSupportSpendingPassthrough;
    private boolean isSupportTopUp;
    private boolean isSupportWithdrawal;
    private boolean isSubsequenceChargeEntryRequired;
    /**
     * Held as text. Nothing here parses it or compares it with any amount.
     */
    private String minChargingAmt;
    private String tncUrl;
    /**
     * Both field lists are null until set and are kept and returned by reference, so changing a
     * returned list changes this object.
     */
    private List<FieldDAO> cardFieldList;
    private List<FieldDAO> bankAccFieldList;

    public GatewayTypeConfigDAO() {
    }

    public List<FieldDAO> getBankAccFieldList() {
        return bankAccFieldList;
    }

    public List<FieldDAO> getCardFieldList() {
        return cardFieldList;
    }

    public int getGatewayTypeId() {
        return gatewayTypeId;
    }

    public String getGatewayTypeName() {
        return gatewayTypeName;
    }

    public String getMinChargingAmt() {
        return minChargingAmt;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public boolean isSubsequenceChargeEntryRequired() {
        return isSubsequenceChargeEntryRequired;
    }

    public boolean isSupportSpendingPassthrough() {
        return isSupportSpendingPassthrough;
    }

    public boolean isSupportTopUp() {
        return isSupportTopUp;
    }

    public boolean isSupportWithdrawal() {
        return isSupportWithdrawal;
    }

    public void setBankAccFieldList(List<FieldDAO> bankAccFieldList) {
        this.bankAccFieldList = bankAccFieldList;
    }

    public void setCardFieldList(List<FieldDAO> cardFieldList) {
        this.cardFieldList = cardFieldList;
    }

    public void setGatewayTypeId(int gatewayTypeId) {
        this.gatewayTypeId = gatewayTypeId;
    }

    public void setGatewayTypeName(String gatewayTypeName) {
        this.gatewayTypeName = gatewayTypeName;
    }

    public void setMinChargingAmt(String minChargingAmt) {
        this.minChargingAmt = minChargingAmt;
    }

    /**
     * Like the other flag setters, this one drops the is prefix of the field it writes.
     */
    public void setSubsequenceChargeEntryRequired(boolean subsequenceChargeEntryRequired) {
        isSubsequenceChargeEntryRequired = subsequenceChargeEntryRequired;
    }

    public void setSupportSpendingPassthrough(boolean supportSpendingPassthrough) {
        isSupportSpendingPassthrough = supportSpendingPassthrough;
    }

    public void setSupportTopUp(boolean supportTopUp) {
        isSupportTopUp = supportTopUp;
    }

    public void setSupportWithdrawal(boolean supportWithdrawal) {
        isSupportWithdrawal = supportWithdrawal;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }
}
