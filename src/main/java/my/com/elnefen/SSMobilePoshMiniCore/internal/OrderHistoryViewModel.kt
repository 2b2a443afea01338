package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosFilterVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the order history screen: the user's orders of every status, page by page, grouped under
 * the day they were made.
 */
class OrderHistoryViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val listUpdateLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val sortedOrderDetailLiveData = MutableLiveData<Map<String, MutableList<SSPosOrderDetailVO?>>>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()

    private val orders = ArrayList<SSPosOrderDetailVO?>()
    private var orderModelVO: SSPosOrderModelVO? = null
    private var loadingType: LoadingType = LoadingType.OnPullToRefresh
    private var pageNo = 1

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData
    fun getListUpdateLiveData(): LiveData<Boolean> = listUpdateLiveData
    fun getErrorLiveData(): LiveData<SSError?> = errorLiveData
    fun getSortedOrderDetailLiveData(): LiveData<Map<String, MutableList<SSPosOrderDetailVO?>>> = sortedOrderDetailLiveData
    fun getRoutingLiveData(): LiveData<RoutingVO?> = routingLiveData
    fun getOrderModelVO(): SSPosOrderModelVO? = orderModelVO
    fun getLoadingType(): LoadingType = loadingType

    fun loadOrderList(type: LoadingType, showLoading: Boolean = false) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (showLoading) {
            loadingLiveData.value = true
        }
        // The order history asks for at least one filter: every known status is listed.
        val statusFilter = SSPosFilterVO().apply {
            filterTypeId = SSMobilePosEnumType.FilterType.FilterTypeOrderStatus.id
            filterValues = ArrayList(SSMobilePosEnumType.OrderStatusType.values()
                .filter { it != SSMobilePosEnumType.OrderStatusType.OrderStatusTypeUnknown }
                .map { it.id })
        }
        val request = SSPosOrderModelVO().apply {
            itemsPerPage = 10
            pagingNo = requestPage
            filterList = listOf(statusFilter)
        }
        PosOrderSessionManager.getInstance().fetchOrderHistory(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val response = result as? SSPosOrderModelVO
                    orderModelVO = response
                    pageNo = requestPage
                    if (requestPage == 1) {
                        orders.clear()
                    }
                    response?.orderDetailList?.let { orders.addAll(it) }
                    sortedOrderDetailLiveData.value = groupByDay()
                    listUpdateLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    /** The header is the order's day, e.g. "Monday, 05 June 2023"; an order whose time is not a number is left out. */
    private fun groupByDay(): Map<String, MutableList<SSPosOrderDetailVO?>> {
        val grouped = LinkedHashMap<String, MutableList<SSPosOrderDetailVO?>>()
        for (order in orders) {
            val date = try {
                DateUtil.format(java.lang.Long.valueOf(order?.orderDateTime), "EEEE, dd MMMM yyyy", Locale.getDefault())
            } catch (e: NumberFormatException) {
                null
            } ?: continue
            grouped.getOrPut(date) { ArrayList() }.add(order)
        }
        return grouped
    }
}
