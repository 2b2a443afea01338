/*
 * Groups a category's String id and name with its list of ItemDetailDAO entries.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

import java.util.List;

public class ItemCategoryDAO {

    private String categoryId;
    private String categoryName;
    private List<ItemDetailDAO> itemDetailList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ItemDetailDAO> getItemDetailList() {
        return itemDetailList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Keeps the given list reference without copying it, and accepts null.
     */
    public void setItemDetailList(List<ItemDetailDAO> itemDetailList) {
        this.itemDetailList = itemDetailList;
    }
}
