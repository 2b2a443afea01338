/*
 * Describes one e-commerce payment method: its id and name, a denomination amount and a processing
 * fee amount as strings, flags for bank selection, bind card and dynamic fee, and a list of
 * integer gateway type values it supports. Values are only stored here.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.ArrayList;

public class EcomMethodDAO {
    /**
     * An int, so it reads 0 until set.
     */
    private int methodId;
    private String methodName;
    private String denominationAmt;
    private boolean isSupportBankSelection;
    /**
     * The fee amount and isDynamicProcessingFee are stored separately. Nothing here ties the
     * amount to the flag or parses it.
     */
    private String processingFeeAmt;
    private boolean isDynamicProcessingFee;
    private boolean isSupportBindCard;
    private ArrayList<Integer> supportedGatewayTypeList;

    public EcomMethodDAO() {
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
     * Returns the stored list itself, not a copy, so changes made through it alter this object. It
     * is null until set.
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

    /**
     * Keeps the caller's list by reference.
     */
    public void setSupportedGatewayTypeList(ArrayList<Integer> supportedGatewayTypeList) {
        this.supportedGatewayTypeList = supportedGatewayTypeList;
    }
}
