/*
 * Groups the configuration objects for each area of the app into one holder: app content, CRM,
 * e-commerce, POS ordering, UAM and wallet settings. Every field is a plain reference that is set
 * and read as is. Any area that was never set reads back as null, so callers check each one before
 * reading into it.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;

public class AppFeatureConfigDAO {

    private AppContentConfigDAO appContentConfig;

    private CrmConfigDAO crmConfig;

    /**
     * EcomConfigDAO comes from the service.dao package, while the sibling config types come from
     * this package.
     */
    private EcomConfigDAO ecomConfig;

    private PosOrderingConfigDAO posOrderingConfig;

    private UamConfigDAO uamConfig;

    private WalletConfigDAO walletConfig;

    public AppContentConfigDAO getAppContentConfig() {
        return appContentConfig;
    }

    public CrmConfigDAO getCrmConfig() {
        return crmConfig;
    }

    public EcomConfigDAO getEcomConfig() {
        return ecomConfig;
    }

    public PosOrderingConfigDAO getPosOrderingConfig() {
        return posOrderingConfig;
    }

    public UamConfigDAO getUamConfig() {
        return uamConfig;
    }

    public WalletConfigDAO getWalletConfig() {
        return walletConfig;
    }

    public void setAppContentConfig(AppContentConfigDAO appContentConfig) {
        this.appContentConfig = appContentConfig;
    }

    public void setCrmConfig(CrmConfigDAO crmConfig) {
        this.crmConfig = crmConfig;
    }

    public void setEcomConfig(EcomConfigDAO ecomConfig) {
        this.ecomConfig = ecomConfig;
    }

    public void setPosOrderingConfig(PosOrderingConfigDAO posOrderingConfig) {
        this.posOrderingConfig = posOrderingConfig;
    }

    public void setUamConfig(UamConfigDAO uamConfig) {
        this.uamConfig = uamConfig;
    }

    public void setWalletConfig(WalletConfigDAO walletConfig) {
        this.walletConfig = walletConfig;
    }
}
