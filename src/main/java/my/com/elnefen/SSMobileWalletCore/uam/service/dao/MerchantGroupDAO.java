/*
 * Describes a merchant group by id, display name and logo URL. All three are strings that stay
 * null until set, and nothing here checks the id or the URL format.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class MerchantGroupDAO {

    private String merchantGroupId;
    private String merchantGroupLogoUrl;
    private String merchantGroupName;

    public String getMerchantGroupId() {
        return merchantGroupId;
    }

    public String getMerchantGroupLogoUrl() {
        return merchantGroupLogoUrl;
    }

    public String getMerchantGroupName() {
        return merchantGroupName;
    }

    public void setMerchantGroupId(String merchantGroupId) {
        this.merchantGroupId = merchantGroupId;
    }

    public void setMerchantGroupLogoUrl(String merchantGroupLogoUrl) {
        this.merchantGroupLogoUrl = merchantGroupLogoUrl;
    }

    public void setMerchantGroupName(String merchantGroupName) {
        this.merchantGroupName = merchantGroupName;
    }
}
