package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp

/**
 * Holds the voucher detail screen's view model and the factory that builds it from the launching
 * Intent.
 */
class RewardsDetail {

    /** Loads one of the user's vouchers by its coupon id. */
    class RewardsDetailViewModel(val intent: Intent) : ViewModel() {
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError?>()
        private val couponLiveData = MutableLiveData<SSSuperksCouponDetailVO?>()

        val loading: LiveData<Boolean> get() = loadingLiveData
        val error: LiveData<SSError?> get() = errorLiveData
        val coupon: LiveData<SSSuperksCouponDetailVO?> get() = couponLiveData

        fun loadCoupon(couponId: String?) {
            loadingLiveData.value = true
            val request = SSSuperksCouponRedemptionModelVO().also {
                it.couponDetail = SSSuperksCouponDetailVO().apply { couponCode = couponId }
            }
            CouponRedemptionService.getInstance().fetchCouponDetail(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        couponLiveData.value = (result as? SSSuperksCouponRedemptionModelVO)?.couponDetail
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }
    }

    /** Always builds a RewardsDetailViewModel from the stored intent, whatever class is asked. */
    class RewardsDetailParcelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RewardsDetailViewModel(intent) as T
        }
    }
}
