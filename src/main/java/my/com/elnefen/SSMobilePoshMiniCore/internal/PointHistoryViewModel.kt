package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the point history screen and its two lists. The screen uses the tab titles (received,
 * redeemed); each list loads the reward points history of its tab page by page and groups the
 * entries under a date header.
 */
class PointHistoryViewModel : ViewModel() {
    private val headerTabsLiveData = MutableLiveData<List<String>>()
    private val screenLoadingLiveData = MutableLiveData<Boolean>()
    private val screenErrorLiveData = MutableLiveData<SSError?>()

    private val listLoadingLiveData = MutableLiveData<Boolean>()
    private val refreshLiveData = MutableLiveData<Boolean>()
    private val listErrorLiveData = MutableLiveData<SSError?>()
    private val sortedListLiveData = MutableLiveData<MutableMap<String, MutableList<SSSuperksTransactionDetailVO>>>()

    val loadingState: LiveData<Boolean> get() = listLoadingLiveData
    val refreshState: LiveData<Boolean> get() = refreshLiveData
    val errorState: LiveData<SSError?> get() = listErrorLiveData
    val listState: LiveData<MutableMap<String, MutableList<SSSuperksTransactionDetailVO>>> get() = sortedListLiveData

    /** The last page received. */
    var transactionHistory: SSSuperksTransactionHistoryModelVO? = null
        private set
    var loadingType: LoadingType = LoadingType.OnPullToRefresh
        private set

    private val sortedMap = LinkedHashMap<String, MutableList<SSSuperksTransactionDetailVO>>()
    private var pageNo = 1

    init {
        val context = SSPoshApp.getCurrentActiveContext()
        headerTabsLiveData.value = listOf(
            context.getString(R.string.POINT_HISTORY_TAB_RECEIVED_LABEL),
            context.getString(R.string.POINT_HISTORY_TAB_REDEEMED_LABEL)
        )
    }

    fun headerTabsLiveData(): LiveData<List<String>> = headerTabsLiveData
    fun loadingLiveData(): LiveData<Boolean> = screenLoadingLiveData
    fun errorLiveData(): LiveData<SSError?> = screenErrorLiveData

    fun fetchTransactions(tagId: String?, type: LoadingType, showLoading: Boolean = false) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (showLoading) {
            listLoadingLiveData.value = true
        }
        val historyType = if (tagId == "Points_Redeemed_Tab_Tag") {
            "REDEEMED"
        } else {
            SSMobileSuperksEnumType.RewardPointsHistoryTypeId.RewardPointsHistoryTypeIdReceived.id
        }
        val request = SSSuperksTransactionHistoryModelVO().also {
            it.itemsPerPage = 10
            it.pagingNo = requestPage
            it.filterList = listOf(SSSuperksFilterVO().apply {
                filterType = SSMobileSuperksEnumType.FilterType.FilterTypeRewardPointsHistoryType
                filterValues = listOf(historyType)
            })
        }
        RewardPointsService.getInstance().fetchRewardPointsHistory(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    listLoadingLiveData.value = false
                    val model = result as? SSSuperksTransactionHistoryModelVO
                    transactionHistory = model
                    pageNo = requestPage
                    if (requestPage == 1) {
                        sortedMap.clear()
                    }
                    model?.transactionDetailList?.forEach { detail -> addByDate(detail) }
                    sortedListLiveData.value = sortedMap
                    refreshLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    listLoadingLiveData.value = false
                    listErrorLiveData.value = error
                }
            })
    }

    /**
     * The header is the entry's day, e.g. "Monday, 05 June 2023"; an entry whose time is not a
     * number is left out.
     */
    private fun addByDate(detail: SSSuperksTransactionDetailVO) {
        val date = try {
            DateUtil.format(java.lang.Long.valueOf(detail.transactionDateTime), "EEEE, dd MMMM yyyy", Locale.getDefault())
        } catch (e: NumberFormatException) {
            null
        } ?: return
        sortedMap.getOrPut(date) { ArrayList() }.add(detail)
    }
}
