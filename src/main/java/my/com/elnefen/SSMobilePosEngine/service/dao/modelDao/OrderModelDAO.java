/*
 * Model wrapper for order views that holds fields for a single order and for a list of orders,
 * alongside filters, a merchant detail and paging state. The paging fields only store what they
 * are given: pagingNo and itemsPerPage read 0 until set. isLoadMoreAvailable is set by the filling
 * code, not derived from the list size. The no-arg constructor uses the string form of the
 * OrderModel constant as the base model type.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobilePosEngine.common.internal.PosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.OrderDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;

public class OrderModelDAO extends PosBaseModelDAO {

    // other data
    private boolean isLoadMoreAvailable;
    /**
     * No relation between itemsPerPage, pagingNo and orderDetailList is enforced; for example,
     * itemsPerPage 10 with pagingNo 2 causes no slicing here, and the list holds exactly what was
     * set, whatever its length.
     */
    private int itemsPerPage;
    private int pagingNo;
    // childClasses
    private List<FilterDAO> filterList;
    private MerchantDetailDAO merchantDetail;
    private OrderDetailDAO orderDetail;
    /**
     * Both orderDetail and orderDetailList may be set at once, and nothing here keeps the single
     * order in the list or out of it.
     */
    private List<OrderDetailDAO> orderDetailList;



    public OrderModelDAO() {
        super(PosEnumType.ModelType.OrderModel.toString());
    }

    public OrderModelDAO(String modelType) {
        super(modelType);
    }

    public List<FilterDAO> getFilterList() {
        return filterList;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public MerchantDetailDAO getMerchantDetail() {
        return merchantDetail;
    }

    public OrderDetailDAO getOrderDetail() {
        return orderDetail;
    }

    public List<OrderDetailDAO> getOrderDetailList() {
        return orderDetailList;
    }

    public int getPagingNo() {
        return pagingNo;
    }

    /**
     * This only returns the stored flag, which defaults to false, so a page that was never marked
     * reports no more to load.
     */
    public boolean isLoadMoreAvailable() {
        return isLoadMoreAvailable;
    }

    public void setFilterList(List<FilterDAO> filterList) {
        this.filterList = filterList;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        isLoadMoreAvailable = loadMoreAvailable;
    }

    public void setMerchantDetail(MerchantDetailDAO merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public void setOrderDetail(OrderDetailDAO orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * The reference is stored without copying, so the caller's list and this model share the same
     * order entries.
     */
    public void setOrderDetailList(List<OrderDetailDAO> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }
}
