package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * Holds the stamp detail screen's view model and the factory that builds it from the launching
 * Intent.
 */
class StampDetailViewModels {

    /**
     * The Intent names the stamp under "Rewards_Stamp_Detail_Intent", either as its id (from the
     * stamp list) or as the stamp itself (from the history and the acknowledgement); its detail
     * is loaded as soon as the view model is built.
     */
    class StampDetailViewModel(private val intent: Intent) : ViewModel() {
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val stampDetailLiveData = MutableLiveData<SSSuperksStampVO?>()
        private val errorLiveData = MutableLiveData<SSError?>()
        private val routingLiveData = MutableLiveData<RoutingVO?>()

        private var stampId: String? = null

        fun loadingState(): LiveData<Boolean> = loadingLiveData
        fun stampDetail(): LiveData<SSSuperksStampVO?> = stampDetailLiveData
        fun errorState(): LiveData<SSError?> = errorLiveData
        fun routing(): LiveData<RoutingVO?> = routingLiveData

        init {
            val extra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getSerializable("Rewards_Stamp_Detail_Intent", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.extras?.getSerializable("Rewards_Stamp_Detail_Intent")
            }
            stampId = when (extra) {
                is SSSuperksStampVO -> extra.stampId
                is String -> extra
                else -> null
            }
            loadStampDetail()
        }

        private fun loadStampDetail() {
            loadingLiveData.value = true
            val request = SSSuperksStampModelVO().also {
                it.stamp = SSSuperksStampVO().apply { stampId = this@StampDetailViewModel.stampId }
            }
            SuperksStampManager.getInstance().fetchStampDetail(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        stampDetailLiveData.value = (result as? SSSuperksStampModelVO)?.stamp
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }

        /**
         * The get button shows only on a completed card: its voucher is redeemed and the result
         * goes to the rewards acknowledgement (2205), which reads the stamp from the session.
         */
        fun onStampCardGetClicked() {
            loadingLiveData.value = true
            val request = SSSuperksStampModelVO().also {
                it.stamp = SSSuperksStampVO().apply { stampId = this@StampDetailViewModel.stampId }
            }
            SuperksStampManager.getInstance().redeemStamp(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        WalletSessionState.getOrCreateInstance().superksStamp =
                            (result as? SSSuperksStampModelVO)?.stamp ?: stampDetailLiveData.value
                        val routingIntent = Intent()
                        routingIntent.putExtra(
                            "Rewards_Acknowledgement_Type_Mode",
                            Enums.RewardsAcknowledgementType.collectVoucherFromStamp
                        )
                        routingLiveData.value = RoutingVO(2205, routingIntent)
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }

        /** The scan button opens the QR scanner (2021) to collect a stamp on this card. */
        fun onNavRightButtonClicked() {
            val routingIntent = Intent()
            routingIntent.putIntegerArrayListExtra(
                "Scan_QR_Feature_Type_Intent",
                arrayListOf(Enums.QRFeatureType.QRScanStampCollect.id)
            )
            routingIntent.putExtra("Scan_Collect_Stamp_Id_Intent", stampId)
            routingLiveData.value = RoutingVO(2021, routingIntent)
        }
    }

    /** Always builds a StampDetailViewModel from the stored intent, whatever class is asked. */
    class StampDetailViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StampDetailViewModel(intent) as T
        }
    }
}
