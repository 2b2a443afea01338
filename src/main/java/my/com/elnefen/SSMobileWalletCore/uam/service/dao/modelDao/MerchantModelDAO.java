/*
 * Holds a merchant exchange under the MerchantModel type: table id, search text, filters, an order
 * receival type id and barcode data, a selected merchant group and merchant detail, and paged
 * group and detail lists with a load-more flag. The constructor sets the model type and then calls
 * resetPagingDefaults, so pagingNo and itemsPerPage start at -1. Only the two lists and the
 * load-more flag carry the GsonExclusionDeserializer mark, and no field here carries
 * GsonExclusionSerializer.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FilterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantGroupDAO;

public class MerchantModelDAO extends BaseModelDAO {

    /**
     * Has no exclusion mark, like the other single-value fields, so neither annotation-based rule
     * applies to it.
     */
    private String tableId;

    private String searchText;

    @GsonExclusionDeserializer
    private List<MerchantGroupDAO> merchantGroupList;

    /**
     * The single group and detail have no mark, while their list forms merchantGroupList and
     * merchantDetailList do.
     */
    private MerchantGroupDAO merchantGroup;

    private MerchantDetailDAO merchantDetail;

    @GsonExclusionDeserializer
    private List<MerchantDetailDAO> merchantDetailList;

    /**
     * Starts at -1, then holds whatever setPagingNo stores, with no range check.
     */
    private int pagingNo;

    private int itemsPerPage;

    @GsonExclusionDeserializer
    private boolean isLoadMoreAvailable;

    /**
     * Has no exclusion mark, unlike the two result lists.
     */
    private List<FilterDAO> filterList;

    /**
     * Not reset, so it starts at Java's int default 0, unlike the paging fields.
     */
    private int orderReceivalTypeId;

    private String barcodeData;

    // CONSTRUCTOR
    public MerchantModelDAO(){
        super(ServiceEndpoints.ModelType.MerchantModel.toString());
        this.resetPagingDefaults();
    }

    /**
     * Private and called only from the constructor, so reusing an instance keeps the last paging
     * values set.
     */
    private void resetPagingDefaults(){
        this.itemsPerPage = -1;
        this.pagingNo = -1;
    }

    // GETTERS
    public String getBarcodeData(){ return this.barcodeData; }
    public List<FilterDAO> getFilterList(){ return this.filterList; }
    public int getItemsPerPage() {
        return itemsPerPage;
    }
    public MerchantDetailDAO getMerchantDetail() { return merchantDetail; }
    public List<MerchantDetailDAO> getMerchantDetailList() { return merchantDetailList; }
    public MerchantGroupDAO getMerchantGroup() { return merchantGroup; }
    public List<MerchantGroupDAO> getMerchantGroupList() { return merchantGroupList; }
    public int getOrderReceivalTypeId() { return this.orderReceivalTypeId; }
    public int getPagingNo() {
        return pagingNo;
    }
    public String getSearchText() {
        return searchText;
    }
    public String getTableId() {
        return tableId;
    }
    public boolean isLoadMoreAvailable() {
        return isLoadMoreAvailable;
    }

    // SETTERS
    public void setBarcodeData(String barcodeData){ this.barcodeData = barcodeData; }
    /**
     * Stores the caller's list reference as is.
     */
    public void setFilterList(List<FilterDAO> filterList){ this.filterList = filterList; }
    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        isLoadMoreAvailable = loadMoreAvailable;
    }
    public void setMerchantDetail(MerchantDetailDAO merchantDetail) { this.merchantDetail = merchantDetail; }
    public void setMerchantDetailList(List<MerchantDetailDAO> merchantDetailList) { this.merchantDetailList = merchantDetailList; }
    public void setMerchantGroup(MerchantGroupDAO merchantGroup) { this.merchantGroup = merchantGroup; }
    public void setMerchantGroupList(List<MerchantGroupDAO> merchantGroupList) { this.merchantGroupList = merchantGroupList; }
    public void setOrderReceivalTypeId(int orderReceivalTypeId){ this.orderReceivalTypeId = orderReceivalTypeId; }
    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
