/*
 * Turns an EcomMethodDAO into a serializable record of one method. It holds an id, a name,
 * processing fee and denomination amounts as strings, three support flags and a list of supported
 * gateway type ids. The DAO constructor is the usual way to build one, and the setters can change
 * any field afterwards.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.ArrayList;

import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;

public class SSEcomMethodVO implements Serializable
{
    private int                     methodId;
    private String                  methodName;
    private String                  processingFeeAmt;
    private String                  denominationAmt;
    private boolean                 isDynamicProcessingFee;
    private boolean                 isSupportBankSelection;
    private boolean                 isSupportBindCard;
    /**
     * The list holds plain Integer ids, not GatewayType values. It is null on a default object.
     */
    private ArrayList<Integer>      supportedGatewayTypeList;

    public SSEcomMethodVO()
    {
    }

    public SSEcomMethodVO(EcomMethodDAO ecomMethodDAO)
    {
        // A null DAO leaves all fields at their defaults (0, null and false), the same as the
        // no-argument constructor.
        if(ecomMethodDAO != null){
            this.methodId = ecomMethodDAO.getMethodId();
            this.methodName = ecomMethodDAO.getMethodName();
            this.processingFeeAmt = ecomMethodDAO.getProcessingFeeAmt();
            this.denominationAmt = ecomMethodDAO.getDenominationAmt();
            this.isDynamicProcessingFee = ecomMethodDAO.isDynamicProcessingFee();
            this.isSupportBankSelection = ecomMethodDAO.isSupportBankSelection();
            this.isSupportBindCard = ecomMethodDAO.isSupportBindCard();
            // Unlike SSBankVO, this constructor makes no list of its own. It stores whatever list
            // the DAO getter returns, so if that is the DAO's own list, changes through either
            // side show in both. An empty list is kept as given rather than turned into null.
            this.supportedGatewayTypeList = ecomMethodDAO.getSupportedGatewayTypeList();
        }
    }

    public String getDenominationAmt() {
        return denominationAmt;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getProcessingFeeAmt() {
        return processingFeeAmt;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's state.
     */
    public ArrayList<Integer> getSupportedGatewayTypeList() {
        return supportedGatewayTypeList;
    }

    public boolean isDynamicProcessingFee() {
        return isDynamicProcessingFee;
    }

    public boolean isSupportBankSelection() {
        return isSupportBankSelection;
    }

    public boolean isSupportBindCard() {
        return isSupportBindCard;
    }

    public void setDenominationAmt(String denominationAmt) {
        this.denominationAmt = denominationAmt;
    }

    public void setDynamicProcessingFee(boolean dynamicProcessingFee) {
        isDynamicProcessingFee = dynamicProcessingFee;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setProcessingFeeAmt(String processingFeeAmt) {
        this.processingFeeAmt = processingFeeAmt;
    }

    public void setSupportBankSelection(boolean supportBankSelection) {
        isSupportBankSelection = supportBankSelection;
    }

    public void setSupportBindCard(boolean supportBindCard) {
        isSupportBindCard = supportBindCard;
    }

    public void setSupportedGatewayTypeList(ArrayList<Integer> supportedGatewayTypeList) {
        this.supportedGatewayTypeList = supportedGatewayTypeList;
    }
}
