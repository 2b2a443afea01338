package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity

/**
 * Backs the apply card screen. A new card is applied for by picking one of the cards on offer,
 * naming it and giving the delivery address; a pre-issued prepaid card is bound instead. The
 * choices are kept in walletCardStore() until the application is sent.
 */
class ApplyCardViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val newCardListLiveData = MutableLiveData<Boolean>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()
    private val finishLiveData = MutableLiveData<Boolean>()

    private val walletCardModel = SSWalletCardModelVO()
    private var issuedCardId: String? = null

    fun getLoadingState(): LiveData<Boolean> = loadingLiveData
    fun getErrorState(): LiveData<SSError?> = errorLiveData
    fun getNewCardListState(): LiveData<Boolean> = newCardListLiveData
    fun getRoutingState(): LiveData<RoutingVO?> = routingLiveData
    fun getFinishState(): LiveData<Boolean> = finishLiveData

    fun walletCardStore(): SSWalletCardModelVO = walletCardModel

    /** The id of the card issued by the application, once it has gone through. */
    fun selectedCardId(): String? = issuedCardId

    /** Loads the cards on offer; the list screen reads them from WalletCardManager. */
    fun requestApplyCard() {
        loadingLiveData.value = true
        WalletCardManager.getInstance().loadIssueNewCards(
            SSPoshApp.getCurrentActiveContext(),
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    newCardListLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                    finishLiveData.value = true
                }
            })
    }

    /** Binds a pre-issued prepaid card to the wallet; the outcome is acknowledged (2032). */
    fun requestPrepaidCards(activity: Activity) {
        val request = SSBindCardModelVO()
        request.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        WalletSdkController.getSingleton().performBindCard(
            activity,
            SSPoshViewControlManager.getInstance().getVisaCardDesignVO(activity),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    routingLiveData.value = RoutingVO(2032, null)
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    errorLiveData.value = error
                    finishLiveData.value = true
                }
            })
    }

    /**
     * Sends the application with the picked card, its name and the delivery address. A success
     * ends on the applied-card acknowledgement (2072), a refusal by the server on the status
     * screen (2032), which shows the refusal's code and message.
     */
    fun proceedWithAddress() {
        loadingLiveData.value = true
        walletCardModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        WalletCardManager.getInstance().issueCard(
            SSPoshApp.getCurrentActiveContext(),
            walletCardModel,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    issuedCardId = (result as? SSWalletCardModelVO)?.selectedWalletCard?.cardId
                    routingLiveData.value = RoutingVO(2072, Intent().apply {
                        putExtra("Update_Acc_Ack_Screen_Type_Intent", UpgradeAccountAcknowledgementActivity.ScreenType.AppliedNewCard.ordinal)
                        putExtra("Update_Acc_Ack_Wallet_Card_Vo_Intent", (result as? SSWalletCardModelVO)?.selectedWalletCard)
                    })
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                        val failIntent = Intent()
                        failIntent.putExtra("Acknowledgement_Fail_Error_Code", error.code)
                        failIntent.putExtra("Acknowledgement_Fail_Error_Message", error.message)
                        routingLiveData.value = RoutingVO(2032, failIntent)
                    } else {
                        errorLiveData.value = error
                    }
                }
            })
    }
}
