/*
 * Turns a BankDAO into a serializable value holding a bank's id, short name, logo URL, enabled
 * flag, BIN code list and gateway type. The DAO constructor is the usual way to build one. The
 * setters let callers adjust an instance or build one by hand.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GatewayType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BankDAO;

public class SSBankVO implements Serializable
{
    private int                 bankId;

    private String              bankShortName;

    private String              bankLogoUrl;

    /**
     * A Boolean object rather than a primitive, so it stays null after the no-argument constructor
     * or a null DAO.
     */
    private Boolean             isEnabled;

    private List<String>        binCodeList;

    /**
     * GatewayTypeIPay88 remains only with the no-argument constructor or a null DAO. A non-null
     * DAO always replaces it with the result of GatewayType.fromId.
     */
    private GatewayType  gatewayType   = GatewayType.GatewayTypeIPay88;    //Default value - GatewayTypeIPay88

    public SSBankVO()
    {
    }

    public SSBankVO(BankDAO bankDAO)
    {
        // A null DAO leaves every field at its default, the same as the no-argument constructor.
        if(bankDAO != null){
            this.bankId = bankDAO.getBankId();
            this.bankShortName = bankDAO.getBankShortName();
            this.bankLogoUrl = bankDAO.getBankLogoUrl();
            this.isEnabled = bankDAO.getEnabled();
            this.gatewayType = GatewayType.fromId(bankDAO.getGatewayTypeId());

            // The BIN codes are copied into a new list, so later changes to the DAO's list do not
            // reach this object. A null or empty source leaves binCodeList null, not empty.
            if(bankDAO.getBinCodeList() != null && bankDAO.getBinCodeList().size() > 0){
                this.binCodeList = new ArrayList<>();
                for(String binCode : bankDAO.getBinCodeList()){
                    this.binCodeList.add(binCode);
                }
            }
        }
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public List<String> getBinCodeList() {
        return binCodeList;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public GatewayType getGatewayType() {
        return gatewayType;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBinCodeList(List<String> binCodeList) {
        this.binCodeList = binCodeList;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public void setGatewayType(GatewayType gatewayType) {
        this.gatewayType = gatewayType;
    }
}
