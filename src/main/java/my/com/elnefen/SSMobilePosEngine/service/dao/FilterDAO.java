/*
 * Pairs an int filter type id, which is 0 when unset, with a list of Integer values, which is null
 * when unset.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

import java.util.ArrayList;

public class FilterDAO {

    private int filterTypeId;
    private ArrayList<Integer> filterValues;

    public int getFilterTypeId() {
        return filterTypeId;
    }

    public ArrayList<Integer> getFilterValues() {
        return filterValues;
    }

    public void setFilterTypeId(int filterTypeId) {
        this.filterTypeId = filterTypeId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getFilterValues.
     */
    public void setFilterValues(ArrayList<Integer> filterValues) {
        this.filterValues = filterValues;
    }
}
