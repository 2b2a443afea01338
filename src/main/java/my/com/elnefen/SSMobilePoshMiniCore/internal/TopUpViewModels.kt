package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * Holds the top-up screen's view model and the factory that builds it from the launching Intent.
 */
class TopUpViewModels {

    /**
     * The Intent names the card to top up ("Card_List_Card_Id_Arg") and whether the flow returns
     * to the screen that started it ("Top_Up_Should_Route_Back_Origin_Intent"). The card's top-up
     * limits are checked first; the amount entry is shown once they are in the session.
     */
    class TopUpViewModel(var intent: Intent) : ViewModel() {
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val routingLiveData = MutableLiveData<RoutingVO?>()
        private val navBarLiveData = MutableLiveData<Boolean>()
        private val tutorialNavBarLiveData = MutableLiveData<Boolean>()
        private val paymentSelectionLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError?>()

        val loadingState: LiveData<Boolean> get() = loadingLiveData
        val routingState: LiveData<RoutingVO?> get() = routingLiveData
        val navBarState: LiveData<Boolean> get() = navBarLiveData
        val tutorialNavBarState: LiveData<Boolean> get() = tutorialNavBarLiveData
        val paymentSelectionState: LiveData<Boolean> get() = paymentSelectionLiveData
        val errorState: LiveData<SSError?> get() = errorLiveData

        var shouldRouteBackOrigin: Boolean = false
            private set

        private var selectedCardId: String? = null
        private var paymentMethod: Enums.PaymentMethodOutputType? = null
        private var paymentCardId: String? = null
        private var paymentCardType: SingleRowModelVO? = null

        init {
            reload()
        }

        fun getSelectedCardId(): String? = selectedCardId
        fun getPaymentMethod(): Enums.PaymentMethodOutputType? = paymentMethod
        fun getPaymentCardId(): String? = paymentCardId
        fun getPaymentCardType(): SingleRowModelVO? = paymentCardType

        /** Reads the Intent again and checks the card's top-up limits. */
        fun reload() {
            selectedCardId = intent.getStringExtra("Card_List_Card_Id_Arg")
            shouldRouteBackOrigin = intent.getBooleanExtra("Top_Up_Should_Route_Back_Origin_Intent", false)
            val request = SSTopUpModelVO()
            request.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            request.selectedWalletCard = selectedCardId?.let { ActivityPreferences.getShared().getWalletCardById(it) }
            loadingLiveData.value = true
            TopUpServiceProvider.getInstance().checkTopUp(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        WalletSessionState.getOrCreateInstance().topUpModel = result as? SSTopUpModelVO
                        navBarLiveData.value = true
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }

        /**
         * 2087: the payment method picked goes to the amount entry. 2079: a completed top-up
         * closes the flow (2004), and one that hands back its result (-2) passes it on.
         */
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                2087 -> if (resultCode == Activity.RESULT_OK) {
                    val extras = data?.extras ?: return
                    paymentMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE", Enums.PaymentMethodOutputType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE") as? Enums.PaymentMethodOutputType
                    }
                    paymentCardId = extras.getString("INTENT_PAYMENT_METHOD_PRESELECTED_ID")
                    paymentCardType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO", SingleRowModelVO::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO") as? SingleRowModelVO
                    }
                    paymentSelectionLiveData.value = true
                }

                2079 -> when (resultCode) {
                    Activity.RESULT_OK -> routingLiveData.value = RoutingVO(2004, null)
                    -2 -> routingLiveData.value = RoutingVO(-2, data)
                }
            }
        }
    }

    /** Always builds a TopUpViewModel from the stored intent, whatever class is asked. */
    class Factory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TopUpViewModel(intent) as T
        }
    }
}
