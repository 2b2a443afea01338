package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the monthly pass history: the user's passes that have expired. monthlyPasses is the list
 * the screen's adapter wraps; each load replaces its contents.
 */
class MonthlyPassHistoryViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val passListLiveData = MutableLiveData<List<SSSuperksMonthlyPassDetailVO>>()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val errorState: LiveData<SSError?> get() = errorLiveData
    val passList: LiveData<List<SSSuperksMonthlyPassDetailVO>> get() = passListLiveData

    val monthlyPasses: MutableList<SSSuperksMonthlyPassDetailVO> = ArrayList()
    var loadingType: LoadingType = LoadingType.OnPullToRefresh
        private set

    fun loadPasses(tagId: String?, type: LoadingType, showLoading: Boolean = false) {
        loadingType = type
        if (showLoading) {
            loadingLiveData.value = true
        }
        val request = SSSuperksMonthlyPassModelVO().also {
            it.filterList = listOf(SSSuperksFilterVO().apply {
                filterType = SSMobileSuperksEnumType.FilterType.FilterTypeCouponStatus
                filterValues = listOf(SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id)
            })
        }
        SuperksMonthlyPassService.shared.getInstance().getMonthlyPassHistoryList(
            SSPoshApp.getCurrentActiveContext(),
            request,
            true,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    monthlyPasses.clear()
                    (result as? SSSuperksMonthlyPassModelVO)?.monthlyPassDetailList?.let { monthlyPasses.addAll(it) }
                    passListLiveData.value = monthlyPasses
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
