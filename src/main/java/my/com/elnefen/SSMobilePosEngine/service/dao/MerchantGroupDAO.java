/*
 * Wraps a single String merchant group id with a getter and setter; the id is null until set.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class MerchantGroupDAO {

    private String merchantGroupId;

    public String getMerchantGroupId() {
        return merchantGroupId;
    }

    public void setMerchantGroupId(String merchantGroupId) {
        this.merchantGroupId = merchantGroupId;
    }
}
