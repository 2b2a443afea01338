package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the monthly pass purchase list: the passes on offer. passList is the list the screen's
 * adapter wraps; each load replaces its contents.
 */
class MonthlyPassViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val listLiveData = MutableLiveData<List<SSSuperksMonthlyPassDetailVO>>()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val errorState: LiveData<SSError?> get() = errorLiveData
    val listState: LiveData<List<SSSuperksMonthlyPassDetailVO>> get() = listLiveData

    val passList: MutableList<SSSuperksMonthlyPassDetailVO> = ArrayList()
    var currentLoadingType: LoadingType? = null
        private set

    fun loadMonthlyPasses(type: LoadingType, showLoading: Boolean) {
        currentLoadingType = type
        if (showLoading) {
            loadingLiveData.value = true
        }
        SuperksMonthlyPassService.shared.getInstance().getMonthlyPassPurchaseList(
            SSPoshApp.getCurrentActiveContext(),
            SSSuperksMonthlyPassModelVO(),
            true,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    passList.clear()
                    (result as? SSSuperksMonthlyPassModelVO)?.monthlyPassDetailList?.let { passList.addAll(it) }
                    listLiveData.value = passList
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
