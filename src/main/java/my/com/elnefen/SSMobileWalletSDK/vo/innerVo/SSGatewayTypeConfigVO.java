/*
 * Turns a GatewayTypeConfigDAO into a serializable record of one gateway type. It holds the type's
 * id and name, four support flags, a tncUrl string, and two lists of FieldDAO entries, one for
 * cards and one for bank accounts. The DAO constructor is the usual way to build one, and the
 * setters allow later changes.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FieldDAO;

public class SSGatewayTypeConfigVO implements Serializable
{
    private int             gatewayTypeId;

    private String          gatewayTypeName;

    private boolean         isSupportTopUp;

    private boolean         isSupportWithdrawal;

    private boolean         isSupportSpendingPassthrough;

    private boolean         isSubsequenceChargeEntryRequired;

    private String          tncUrl;

    /**
     * Both lists hold FieldDAO objects directly, so this value passes core DAO types on to its
     * callers.
     */
    private List<FieldDAO>cardFieldList;

    private List<FieldDAO> bankAccFieldList;

    public SSGatewayTypeConfigVO()
    {
    }

    public SSGatewayTypeConfigVO(GatewayTypeConfigDAO gatewayTypeConfigDAO)
    {
        // A null DAO leaves every field at its default (0, null and false), the same as the
        // no-argument constructor.
        if(gatewayTypeConfigDAO != null){
            this.gatewayTypeId = gatewayTypeConfigDAO.getGatewayTypeId();
            this.gatewayTypeName = gatewayTypeConfigDAO.getGatewayTypeName();
            this.isSupportTopUp = gatewayTypeConfigDAO.isSupportTopUp();
            this.isSupportWithdrawal = gatewayTypeConfigDAO.isSupportWithdrawal();
            this.isSupportSpendingPassthrough = gatewayTypeConfigDAO.isSupportSpendingPassthrough();
            this.isSubsequenceChargeEntryRequired = gatewayTypeConfigDAO.isSubsequenceChargeEntryRequired();
            this.tncUrl = gatewayTypeConfigDAO.getTncUrl();

            // Each list is taken only when it is non-null and has at least one entry, so an empty
            // source list leaves the field null. For example, a DAO with an empty card list and
            // two bank account fields gives a null cardFieldList and a bankAccFieldList holding
            // those two entries. The list is stored as returned, with no copy made here.
            if(gatewayTypeConfigDAO.getCardFieldList() != null && gatewayTypeConfigDAO.getCardFieldList().size() > 0){
                this.cardFieldList = gatewayTypeConfigDAO.getCardFieldList();
            }

            if(gatewayTypeConfigDAO.getBankAccFieldList() != null && gatewayTypeConfigDAO.getBankAccFieldList().size() > 0){
                this.bankAccFieldList = gatewayTypeConfigDAO.getBankAccFieldList();
            }
        }
    }

    /**
     * Callers must handle null here, both on a default object and for any DAO whose list was null
     * or empty.
     */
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
