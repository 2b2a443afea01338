/*
 * Holds a paged notification exchange: a notification list, a page number and page size, a
 * load-more flag, a notification type id, a delete-all flag and a wallet id. The constructor sets
 * the NotificationModel type and then calls resetPagingDefaults, so the paging values start at -1.
 * Unlike the other models here, walletId is a plain field with the GsonExclusionSerializer mark
 * instead of being transient.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.NotificationDAO;

public class NotificationModelDAO extends BaseModelDAO {

    /**
     * Has no exclusion mark, so neither annotation-based rule applies to it.
     */
    private List<NotificationDAO> notificationList;

    private int pagingNo;

    private int itemsPerPage;

    @GsonExclusionDeserializer
    private boolean isLoadMoreAvailable;

    /**
     * Carries the GsonExclusionSerializer mark and is not reset, so it starts at 0.
     */
    @GsonExclusionSerializer
    private int notificationTypeId;

    /**
     * Has no mark and no reset, so it starts false until setDeleteAll(true).
     */
    private boolean deleteAll;

    /**
     * Not transient here, so Java serialization keeps it; the Gson mark is the only exclusion on
     * it.
     */
    @GsonExclusionSerializer
    private String walletId;

    // CONSTRUCTOR
    public NotificationModelDAO(){
        super(ServiceEndpoints.ModelType.NotificationModel.toString());
        this.resetPagingDefaults();
    }

    /**
     * Private and called only from the constructor after super(...); for example a new instance
     * reports getPagingNo() as -1 and getItemsPerPage() as -1.
     */
    private void resetPagingDefaults(){
        this.itemsPerPage = -1;
        this.pagingNo = -1;
    }

    // GETTERS
    public int getItemsPerPage() {
        return itemsPerPage;
    }
    public List<NotificationDAO> getNotificationList() {
        return notificationList;
    }
    public int getNotificationTypeId() {
        return notificationTypeId;
    }
    public int getPagingNo() {
        return pagingNo;
    }
    public String getWalletId() {
        return walletId;
    }
    public boolean isDeleteAll() {
        return deleteAll;
    }
    public boolean isLoadMoreAvailable() {
        return isLoadMoreAvailable;
    }

    // SETTERS
    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }
    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        isLoadMoreAvailable = loadMoreAvailable;
    }
    public void setNotificationList(List<NotificationDAO> notificationList) {
        this.notificationList = notificationList;
    }
    public void setNotificationTypeId(int notificationTypeId) {
        this.notificationTypeId = notificationTypeId;
    }
    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }
    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
