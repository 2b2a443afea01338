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
 * Backs the stamp history screen: the stamp cards already redeemed or expired, page by page. The
 * screen's adapter wraps stampList(), which keeps every page loaded so far.
 */
class StampHistoryViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val refreshLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val listLiveData = MutableLiveData<List<SSSuperksStampVO>>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()

    private val stamps: MutableList<SSSuperksStampVO> = ArrayList()
    private var response: SSSuperksStampModelVO? = null
    private var loadingType: LoadingType = LoadingType.OnPullToRefresh
    private var pageNo = 1

    fun loadingLiveData(): LiveData<Boolean> = loadingLiveData
    fun refreshLiveData(): LiveData<Boolean> = refreshLiveData
    fun errorLiveData(): LiveData<SSError?> = errorLiveData
    fun listLiveData(): LiveData<List<SSSuperksStampVO>> = listLiveData
    fun routingLiveData(): LiveData<RoutingVO?> = routingLiveData
    fun stampList(): MutableList<SSSuperksStampVO> = stamps
    fun lastResponse(): SSSuperksStampModelVO? = response
    fun loadType(): LoadingType = loadingType

    fun fetch(tagId: String?, type: LoadingType, isShowLoading: Boolean = false) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (isShowLoading) {
            loadingLiveData.value = true
        }
        val request = SSSuperksStampModelVO().also {
            it.itemsPerPage = 10
            it.pagingNo = requestPage
            it.filterList = listOf(SSSuperksFilterVO().apply {
                filterType = SSMobileSuperksEnumType.FilterType.FilterTypeStampStatusType
                filterValues = listOf(
                    SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.id,
                    SSMobileSuperksEnumType.StampStatusType.StampStatusTypeExpired.id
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
                    response = model
                    pageNo = requestPage
                    if (requestPage == 1) {
                        stamps.clear()
                    }
                    model?.stampList?.let { stamps.addAll(it) }
                    listLiveData.value = stamps
                    refreshLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
