/*
 * Holds a paged merchant list exchange: a page number and page size, a search string, a user
 * profile, a selected merchant detail, a merchant list with a load-more flag, and the supported
 * categories. The constructor sets the model type and then calls resetPagingDefaults, so both
 * paging values start at -1 until a caller sets them. Fields carry a GsonExclusionSerializer mark,
 * a GsonExclusionDeserializer mark or no mark, and the unmarked ones fall under neither
 * annotation-based rule.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class MerchantListModelDAO extends BaseModelDAO {

    /**
     * Has no exclusion mark, unlike merchantList, so neither annotation-based rule applies to it.
     */
    private List<MerchantCategoryDAO> supportedMerchantCategoryList;

    @GsonExclusionDeserializer
    private MerchantDetailDAO merchantDetail;

    @GsonExclusionSerializer
    private UserProfileDAO userProfile;

    @GsonExclusionDeserializer
    private List<MerchantDetailDAO> merchantList;

    /**
     * Starts at -1; for example setPagingNo(2) with setItemsPerPage(20) replaces both values, and
     * neither setter checks bounds.
     */
    private int pagingNo;

    private int itemsPerPage;

    /**
     * Plain boolean with no reset, so it starts false until set.
     */
    @GsonExclusionDeserializer
    private boolean isLoadMoreAvailable;

    /**
     * Null unless set; an empty string is stored as given.
     */
    @GsonExclusionSerializer
    private String searchString;

    // CONSTRUCTOR
    public MerchantListModelDAO(){
        super(ServiceEndpoints.ModelType.MerchantListModel.toString());
        this.resetPagingDefaults();
    }

    /**
     * Private and called only from the constructor after super(...), so a reused instance keeps
     * whatever paging values were last set.
     */
    private void resetPagingDefaults(){
        this.itemsPerPage = -1;
        this.pagingNo = -1;
    }

    // GETTERS
    public int getItemsPerPage() {
        return itemsPerPage;
    }
    public MerchantDetailDAO getMerchantDetail(){ return this.merchantDetail; }
    public List<MerchantDetailDAO> getMerchantList() {
        return merchantList;
    }
    public int getPagingNo() {
        return pagingNo;
    }
    public String getSearchString() {
        return searchString;
    }
    public List<MerchantCategoryDAO> getSupportedMerchantCategoryList(){ return this.supportedMerchantCategoryList; }
    public UserProfileDAO getUserProfile() { return userProfile; }
    public boolean isLoadMoreAvailable() {
        return isLoadMoreAvailable;
    }

    // SETTERS
    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        isLoadMoreAvailable = loadMoreAvailable;
    }
    public void setMerchantDetail(MerchantDetailDAO merchantDetail){ this.merchantDetail = merchantDetail; }
    public void setMerchantList(List<MerchantDetailDAO> merchantList) {
        this.merchantList = merchantList;
    }
    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }
    public void setSearchString(String searchString) { this.searchString = searchString; }
    /**
     * The parameter name differs from the field, but it assigns supportedMerchantCategoryList.
     */
    public void setSupportedMerchantCategoryList(List<MerchantCategoryDAO> merchantCategoryList){ this.supportedMerchantCategoryList = merchantCategoryList; }
    public void setUserProfile(UserProfileDAO userProfile) { this.userProfile = userProfile; }
}
