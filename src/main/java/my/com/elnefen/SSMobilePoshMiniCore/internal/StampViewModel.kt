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
 * Backs the stamp list screen: the user's stamp cards still being collected or ready to redeem,
 * loaded page by page. cachedStamps is the list the screen's adapter wraps; every page loaded so
 * far is kept in it.
 */
class StampViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val refreshLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val stampListLiveData = MutableLiveData<List<SSSuperksStampVO>>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()

    val loading: LiveData<Boolean> get() = loadingLiveData
    val refresh: LiveData<Boolean> get() = refreshLiveData
    val error: LiveData<SSError?> get() = errorLiveData
    val stampList: LiveData<List<SSSuperksStampVO>> get() = stampListLiveData
    val routing: LiveData<RoutingVO?> get() = routingLiveData

    val cachedStamps: MutableList<SSSuperksStampVO?> = ArrayList()
    var loadingType: LoadingType = LoadingType.OnPullToRefresh
        private set

    private var stampModel: SSSuperksStampModelVO? = null
    private var pageNo = 1

    fun getStampModel(): SSSuperksStampModelVO? = stampModel

    fun loadStamps(tagId: String?, type: LoadingType, showLoading: Boolean = false) {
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
                filterValues = listOf(
                    SSMobileSuperksEnumType.StampStatusType.StampStatusTypePending.id,
                    SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCollecting.id,
                    SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCompleted.id
                )
            })
        }
        SuperksStampManager.getInstance().fetchStampList(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val model = result as? SSSuperksStampModelVO
                    stampModel = model
                    pageNo = requestPage
                    if (requestPage == 1) {
                        cachedStamps.clear()
                    }
                    model?.stampList?.let { cachedStamps.addAll(it) }
                    stampListLiveData.value = cachedStamps.filterNotNull()
                    refreshLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
