package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the stamp history screen: the stamp cards already redeemed or expired, page by page. The
 * screen's adapter wraps stampList(), which keeps every page loaded so far.
 */
class StampHistoryViewModel : StampPageViewModel() {
    private val listLiveData = MutableLiveData<List<SSSuperksStampVO>>()
    private val stamps: MutableList<SSSuperksStampVO> = ArrayList()

    fun loadingLiveData(): LiveData<Boolean> = loadingLiveData
    fun refreshLiveData(): LiveData<Boolean> = refreshLiveData
    fun errorLiveData(): LiveData<SSError?> = errorLiveData
    fun listLiveData(): LiveData<List<SSSuperksStampVO>> = listLiveData
    fun routingLiveData(): LiveData<RoutingVO?> = routingLiveData
    fun stampList(): MutableList<SSSuperksStampVO> = stamps
    fun lastResponse(): SSSuperksStampModelVO? = response
    fun loadType(): LoadingType = loadingType

    fun fetch(tagId: String?, type: LoadingType, isShowLoading: Boolean = false) = loadPage(
        listOf(
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.id,
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeExpired.id
        ),
        stamps, type, isShowLoading
    ) { listLiveData.value = stamps }
}
