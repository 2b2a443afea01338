/*
 * Pairs a filter type id, held as a string, with the list of string values for that filter. The
 * list reference is stored and returned directly, so a change made through either side is seen by
 * both.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

public class FilterDAO {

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
