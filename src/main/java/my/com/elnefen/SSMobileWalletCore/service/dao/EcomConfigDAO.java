/*
 * Gathers the settings an e-commerce flow needs: four feature flags, the lists of e-commerce
 * methods and gateway type configs, and three web URLs. One constructor pulls these from a wallet
 * configuration. Another merges a specific config over a default one, keeping the specific values
 * but taking the default's lists where the specific lists are empty. The boolean getters use a get
 * prefix rather than is.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.WalletConfigDAO;

public class EcomConfigDAO {
    private boolean isSpendingPassthroughEnabled;
    private boolean isBindCardEnabled;
    private boolean isManualCardEntryAsDefault;
    private boolean isSdkBrandingEnabled;
    private List<EcomMethodDAO> ecomMethodList;
    private List<GatewayTypeConfigDAO> gatewayTypeConfigList;

    /**
     * The wallet-config constructor fills these three URLs from the wallet configuration's top-up
     * URL getters.
     */
    private String ecomWebUrlResponse;
    private String ecomWebUrlProcess;
    private String ecomWebUrlCancel;



    /**
     * Leaves every flag false and every list and URL null.
     */
    public EcomConfigDAO() {
    }

    /**
     * With a null argument the object stays as the no-argument constructor leaves it. Otherwise
     * the partner transaction feature config and the wallet account feature config are
     * dereferenced directly, so both must be present.
     */
    public EcomConfigDAO(WalletConfigDAO walletConfigDAO) {
        if (walletConfigDAO != null) {
            isSpendingPassthroughEnabled = walletConfigDAO.getPartnerTrxFeatureConfig().isSpendingPassthroughEnabled();
            isBindCardEnabled = walletConfigDAO.getPartnerWalletAccFeatureConfig().isBindCardEnabled();

            ecomWebUrlResponse = walletConfigDAO.getTopUpWebUrlResponse();
            ecomWebUrlCancel = walletConfigDAO.getTopUpWebUrlCancel();
            ecomWebUrlProcess = walletConfigDAO.getTopupWebUrlProcess();

            isManualCardEntryAsDefault = walletConfigDAO.isManualCardEntryAsDefault();
            isSdkBrandingEnabled = walletConfigDAO.isSdkBrandingEnabled();

            ecomMethodList = walletConfigDAO.getEcomMethodList();
            gatewayTypeConfigList = walletConfigDAO.getGatewayTypeConfigList();
        }
    }

    public boolean getBindCardEnabled() {
        return isBindCardEnabled;
    }

    public List<EcomMethodDAO> getEcomMethodList() {
        return ecomMethodList;
    }

    public String getEcomWebUrlCancel() {
        return ecomWebUrlCancel;
    }

    public String getEcomWebUrlProcess() {
        return ecomWebUrlProcess;
    }

    public String getEcomWebUrlResponse() {
        return ecomWebUrlResponse;
    }

    public List<GatewayTypeConfigDAO> getGatewayTypeConfigList() {
        return gatewayTypeConfigList;
    }

    public boolean getManualCardEntryAsDefault() {
        return isManualCardEntryAsDefault;
    }

    public boolean getSdkBrandingEnabled() {
        return isSdkBrandingEnabled;
    }

    public boolean getSpendingPassthroughEnabled() {
        return isSpendingPassthroughEnabled;
    }

    public void setBindCardEnabled(boolean bindCardEnabled) {
        isBindCardEnabled = bindCardEnabled;
    }

    /**
     * Keeps the caller's list by reference, as the other list setter does.
     */
    public void setEcomMethodList(List<EcomMethodDAO> ecomMethodList) {
        this.ecomMethodList = ecomMethodList;
    }



    public void setEcomWebUrlCancel(String ecomWebUrlCancel) {
        this.ecomWebUrlCancel = ecomWebUrlCancel;
    }

    public void setEcomWebUrlProcess(String ecomWebUrlProcess) {
        this.ecomWebUrlProcess = ecomWebUrlProcess;
    }

    public void setEcomWebUrlResponse(String ecomWebUrlResponse) {
        this.ecomWebUrlResponse = ecomWebUrlResponse;
    }

    public void setGatewayTypeConfigList(List<GatewayTypeConfigDAO> gatewayTypeConfigList) {
        this.gatewayTypeConfigList = gatewayTypeConfigList;
    }

    public void setManualCardEntryAsDefault(boolean manualCardEntryAsDefault) {
        isManualCardEntryAsDefault = manualCardEntryAsDefault;
    }

    public void setSdkBrandingEnabled(boolean sdkBrandingEnabled) {
        isSdkBrandingEnabled = sdkBrandingEnabled;
    }

    public void setSpendingPassthroughEnabled(boolean spendingPassthroughEnabled) {
        isSpendingPassthroughEnabled = spendingPassthroughEnabled;
    }

    // Copies ecomConfig, falling back to the default's lists where ecomConfig's lists are empty
    public EcomConfigDAO(EcomConfigDAO defaultEcomConfig, EcomConfigDAO ecomConfig) {
        // ecomConfig must be non-null because its fields are read at once. Every field, both lists
        // included, is first copied from it by reference, so the new object shares those list
        // instances with ecomConfig.
        this.isSpendingPassthroughEnabled = ecomConfig.isSpendingPassthroughEnabled;
        this.isBindCardEnabled = ecomConfig.isBindCardEnabled;
        this.isManualCardEntryAsDefault = ecomConfig.isManualCardEntryAsDefault;
        this.isSdkBrandingEnabled = ecomConfig.isSdkBrandingEnabled;

        this.ecomMethodList = ecomConfig.ecomMethodList;
        this.gatewayTypeConfigList = ecomConfig.gatewayTypeConfigList;

        this.ecomWebUrlResponse = ecomConfig.ecomWebUrlResponse;
        this.ecomWebUrlProcess = ecomConfig.ecomWebUrlProcess;
        this.ecomWebUrlCancel = ecomConfig.ecomWebUrlCancel;

        // Only an empty, non-null list falls back; a null list stays null. For example, an
        // ecomMethodList of size 0 is replaced by the default's list, while a null one is kept as
        // null. defaultEcomConfig is read only inside these branches, so it may be null when
        // neither list is empty.
        if (ecomConfig.getEcomMethodList() != null) {
            if (ecomConfig.getEcomMethodList().size() == 0) {
                this.ecomMethodList = defaultEcomConfig.ecomMethodList;
            }
        }

        // The gateway type list follows the same rule but is checked on its own, so one list can
        // fall back while the other keeps ecomConfig's value.
        if (ecomConfig.getGatewayTypeConfigList() != null) {
            if (ecomConfig.getGatewayTypeConfigList().size() == 0) {
                this.gatewayTypeConfigList = defaultEcomConfig.gatewayTypeConfigList;
            }
        }
    }
}
