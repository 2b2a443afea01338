package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp

/** Backs the membership detail screen: loads one membership tier by its id. */
class MembershipDetailViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val tierDetailLiveData = MutableLiveData<SSSuperksTierDetailVO?>()

    val loading: LiveData<Boolean> get() = loadingLiveData
    val error: LiveData<SSError?> get() = errorLiveData
    val tierDetail: LiveData<SSSuperksTierDetailVO?> get() = tierDetailLiveData

    fun fetchDetail(tierId: String?) {
        loadingLiveData.value = true
        val request = SSSuperksTierModelVO().also {
            it.tierDetailVO = SSSuperksTierDetailVO().apply { this.tierId = tierId }
        }
        MembershipService.getInstance().fetchTierDetail(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    tierDetailLiveData.value = (result as? SSSuperksTierModelVO)?.tierDetailVO
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
