/*
 * Pairs a filter type id with a list of string values. The class is not Serializable, and both
 * fields start null because no constructor sets them.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.util.List;

public class SSFilterVO
{
    private String filterTypeId;
    private List<String> filterValues;

    public String getFilterTypeId() {
        return filterTypeId;
    }

    public List<String> getFilterValues() {
        return filterValues;
    }

    public void setFilterTypeId(String filterTypeId) {
        this.filterTypeId = filterTypeId;
    }

    public void setFilterValues(List<String> filterValues) {
        this.filterValues = filterValues;
    }
}
