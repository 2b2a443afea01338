/*
 * Model wrapper that carries a list of item categories and a merchant id on top of
 * PosBaseModelDAO. The no-arg constructor gives the base class the string form of the
 * ItemCategoryModel constant as its model type. The other constructor passes through whatever type
 * string the caller supplies.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobilePosEngine.common.internal.PosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemCategoryDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;

public class ItemCategoryModelDAO extends PosBaseModelDAO {

    // childClasses
    private List<ItemCategoryDAO> itemCategoryList;

    // other data
    private String merchantId;

    public ItemCategoryModelDAO() {
        super(PosEnumType.ModelType.ItemCategoryModel.toString());
    }

    /**
     * The string goes unchanged to the base constructor in place of the ItemCategoryModel default.
     */
    public ItemCategoryModelDAO(String modelType) {
        super(modelType);
    }

    public List<ItemCategoryDAO> getItemCategoryList() {
        return itemCategoryList;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * The caller's list reference is kept as is, so later changes to that list show through
     * getItemCategoryList.
     */
    public void setItemCategoryList(List<ItemCategoryDAO> itemCategoryList) {
        this.itemCategoryList = itemCategoryList;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
