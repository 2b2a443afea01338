/*
 * Gathers user-account configuration: eKYC counter, validator type id and settings string, two OCR
 * accuracy numbers, merchant-group-list and CDCVM sync flags, state and system MID lists of
 * ParameterDAO, and a PartnerInfoDAO. Each field is set and read on its own. The lists and partner
 * info start null, and the setters store the given references without copying them.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

@SuppressWarnings("unused")
public class UamConfigDAO {
    private int ekycCounter;
    private int ekycValidatorTypeId;
    private String ekycSettings;
    private int ocrAccuracy;
    /**
     * This is the only field with a non-default starting value: it holds 85 until
     * setOcrMatchAccuracy replaces it, while ocrAccuracy starts at 0. No range check is applied,
     * so any int is stored as given.
     */
    private int ocrMatchAccuracy = 85;
    private boolean isMerchantGroupListEnabled;
    /**
     * getStateList returns the stored list itself, so changes a caller makes to that list change
     * this object's list too.
     */
    private List<ParameterDAO> stateList;
    private List<ParameterDAO> systemMidList;
    private PartnerInfoDAO partnerInfo;
    private boolean isCdcvmSynced;

    public int getEkycCounter() {
        return ekycCounter;
    }

    public String getEkycSettings() {
        return ekycSettings;
    }

    public int getEkycValidatorTypeId() {
        return ekycValidatorTypeId;
    }

    public int getOcrAccuracy() {
        return ocrAccuracy;
    }

    public int getOcrMatchAccuracy() {
        return ocrMatchAccuracy;
    }

    public PartnerInfoDAO getPartnerInfo() {
        return partnerInfo;
    }

    public List<ParameterDAO> getStateList() {
        return stateList;
    }

    public List<ParameterDAO> getSystemMidList() {
        return systemMidList;
    }

    public boolean isCdcvmSynced() {
        return isCdcvmSynced;
    }

    public boolean isMerchantGroupListEnabled() {
        return isMerchantGroupListEnabled;
    }

    public void setCdcvmSynced(boolean cdcvmSynced) {
        isCdcvmSynced = cdcvmSynced;
    }

    public void setEkycCounter(int ekycCounter) {
        this.ekycCounter = ekycCounter;
    }

    public void setEkycSettings(String ekycSettings) {
        this.ekycSettings = ekycSettings;
    }

    public void setEkycValidatorTypeId(int ekycValidatorTypeId) {
        this.ekycValidatorTypeId = ekycValidatorTypeId;
    }

    public void setMerchantGroupListEnabled(boolean merchantGroupListEnabled) {
        isMerchantGroupListEnabled = merchantGroupListEnabled;
    }

    public void setOcrAccuracy(int ocrAccuracy) {
        this.ocrAccuracy = ocrAccuracy;
    }

    public void setOcrMatchAccuracy(int ocrMatchAccuracy) {
        this.ocrMatchAccuracy = ocrMatchAccuracy;
    }

    public void setPartnerInfo(PartnerInfoDAO partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void setStateList(List<ParameterDAO> stateList) {
        this.stateList = stateList;
    }

    public void setSystemMidList(List<ParameterDAO> systemMidList) {
        this.systemMidList = systemMidList;
    }
}
