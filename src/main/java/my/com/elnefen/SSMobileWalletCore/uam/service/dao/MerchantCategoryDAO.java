/*
 * Describes a merchant category by id and name, together with a limit per transaction and a daily
 * limit. All four values, the limits included, are strings, so any sum or comparison must parse
 * them first. A limit that was never set reads as null rather than zero.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class MerchantCategoryDAO {

    private String maxDailyLimit;
    private String maxTxnLimit;
    private String merchantCategoryId;
    private String merchantCategoryName;

    public String getMaxDailyLimit() {
        return maxDailyLimit;
    }

    public String getMaxTxnLimit() {
        return maxTxnLimit;
    }

    public String getMerchantCategoryId() {
        return merchantCategoryId;
    }

    public String getMerchantCategoryName() {
        return merchantCategoryName;
    }

    public void setMaxDailyLimit(String maxDailyLimit) {
        this.maxDailyLimit = maxDailyLimit;
    }

    public void setMaxTxnLimit(String maxTxnLimit) {
        this.maxTxnLimit = maxTxnLimit;
    }

    public void setMerchantCategoryId(String merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    public void setMerchantCategoryName(String merchantCategoryName) {
        this.merchantCategoryName = merchantCategoryName;
    }
}
