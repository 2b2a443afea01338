package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * The paged stamp load behind the stamp list and stamp history screens; each screen's view model
 * names the stamp statuses it shows and the list the page goes into.
 */
abstract class StampPageViewModel : ViewModel() {
    protected val loadingLiveData = MutableLiveData<Boolean>()
    protected val refreshLiveData = MutableLiveData<Boolean>()
    protected val errorLiveData = MutableLiveData<SSError?>()
    protected val routingLiveData = MutableLiveData<RoutingVO?>()

    protected var response: SSSuperksStampModelVO? = null
        private set
    var loadingType: LoadingType = LoadingType.OnPullToRefresh
        private set
    private var pageNo = 1

    /**
     * Loads page 1 (or the next page on load more) of the stamps whose status is in statuses into
     * stamps, which keeps every page loaded so far; onPage then publishes stamps.
     */
    protected fun loadPage(
        statuses: List<String>,
        stamps: MutableList<in SSSuperksStampVO>,
        type: LoadingType,
        showLoading: Boolean,
        onPage: () -> Unit
    ) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (showLoading) {
            loadingLiveData.value = true
        }
        val request = SSSuperksStampModelVO().also {
            it.itemsPerPage = 10
            it.pagingNo = requestPage
            it.filterList = listOf(SSSuperksFilterVO().apply {
                filterType = SSMobileSuperksEnumType.FilterType.FilterTypeStampStatusType
                filterValues = statuses
            })
        }
        SuperksStampManager.getInstance().fetchStampList(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val model = result as? SSSuperksStampModelVO
                    response = model
                    pageNo = requestPage
                    if (requestPage == 1) {
                        stamps.clear()
                    }
                    model?.stampList?.let { stamps.addAll(it) }
                    onPage()
                    refreshLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}

/**
 * Backs the stamp list screen: the user's stamp cards still being collected or ready to redeem,
 * loaded page by page. cachedStamps is the list the screen's adapter wraps; every page loaded so
 * far is kept in it.
 */
class StampViewModel : StampPageViewModel() {
    private val stampListLiveData = MutableLiveData<List<SSSuperksStampVO>>()

    val loading: LiveData<Boolean> get() = loadingLiveData
    val refresh: LiveData<Boolean> get() = refreshLiveData
    val error: LiveData<SSError?> get() = errorLiveData
    val stampList: LiveData<List<SSSuperksStampVO>> get() = stampListLiveData
    val routing: LiveData<RoutingVO?> get() = routingLiveData

    val cachedStamps: MutableList<SSSuperksStampVO?> = ArrayList()

    fun getStampModel(): SSSuperksStampModelVO? = response

    fun loadStamps(tagId: String?, type: LoadingType, showLoading: Boolean = false) = loadPage(
        listOf(
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypePending.id,
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCollecting.id,
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCompleted.id
        ),
        cachedStamps, type, showLoading
    ) { stampListLiveData.value = cachedStamps.filterNotNull() }
}
