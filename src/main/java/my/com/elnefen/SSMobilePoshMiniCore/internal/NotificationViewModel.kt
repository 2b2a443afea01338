package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSNotificationVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the notification screen: the user's notifications page by page, grouped under a date
 * header, and deleting one or all of them.
 */
class NotificationViewModel : ViewModel() {
    private val loadingDialogLiveData = MutableLiveData<Boolean>()
    private val clearAllButtonLiveData = MutableLiveData<Boolean>()
    private val listLoadingLiveData = MutableLiveData<Boolean>()
    private val listChangedLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val sortedMapLiveData = MutableLiveData<Map<String, List<SSNotificationVO>>>()

    private val notifications = ArrayList<SSNotificationVO>()
    private var model: SSNotificationModelVO? = null
    private var loadingType: LoadingType = LoadingType.OnPullToRefresh
    private var pageNo = 1

    fun loadingDialogState(): LiveData<Boolean> = loadingDialogLiveData
    fun clearAllButtonState(): LiveData<Boolean> = clearAllButtonLiveData
    fun listLoadingState(): LiveData<Boolean> = listLoadingLiveData
    fun listChangedState(): LiveData<Boolean> = listChangedLiveData
    fun errorState(): LiveData<SSError?> = errorLiveData
    fun sortedNotificationMap(): LiveData<Map<String, List<SSNotificationVO>>> = sortedMapLiveData
    fun notificationModel(): SSNotificationModelVO? = model
    fun currentLoadingType(): LoadingType = loadingType

    /** As fetchNotifications, with the list's loading view shown while it runs. */
    fun loadNotifications(type: LoadingType, showLoading: Boolean) {
        if (showLoading) {
            listLoadingLiveData.value = true
        }
        fetchNotifications(type)
    }

    /** A pull-to-refresh starts again from page 1; a load-more asks for the next page. */
    fun fetchNotifications(type: LoadingType) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        val request = SSNotificationModelVO().also {
            it.itemsPerPage = 10
            it.pagingNo = requestPage
        }
        WalletSessionManager.getInstance().fetchNotifications(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    listLoadingLiveData.value = false
                    val response = result as? SSNotificationModelVO
                    model = response
                    pageNo = requestPage
                    if (requestPage == 1) {
                        notifications.clear()
                    }
                    response?.notificationList?.let { notifications.addAll(it) }
                    publishList()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    listLoadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    fun deleteNotification(notificationId: Int) {
        val request = SSNotificationModelVO().also {
            it.notificationList = listOf(SSNotificationVO().apply { this.notificationId = notificationId })
        }
        delete(request) { notifications.removeAll { it.notificationId == notificationId } }
    }

    fun deleteAllNotifications() {
        val request = SSNotificationModelVO().also { it.isDeleteAll = true }
        delete(request) { notifications.clear() }
    }

    private fun delete(request: SSNotificationModelVO, onDeleted: () -> Unit) {
        loadingDialogLiveData.value = true
        WalletSessionManager.getInstance().deleteNotifications(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingDialogLiveData.value = false
                    onDeleted()
                    loadingType = LoadingType.OnPullToRefresh
                    publishList()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingDialogLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    /**
     * Groups the notifications under their day, e.g. "Monday, 05 June 2023", in list order; one
     * whose time is not a number is left out.
     */
    private fun publishList() {
        val grouped = LinkedHashMap<String, MutableList<SSNotificationVO>>()
        for (notification in notifications) {
            val date = try {
                DateUtil.format(java.lang.Long.valueOf(notification.notificationDateTime), "EEEE, dd MMMM yyyy", Locale.getDefault())
            } catch (e: NumberFormatException) {
                null
            } ?: continue
            grouped.getOrPut(date) { ArrayList() }.add(notification)
        }
        clearAllButtonLiveData.value = notifications.isNotEmpty()
        sortedMapLiveData.value = grouped
        listChangedLiveData.value = true
    }
}
