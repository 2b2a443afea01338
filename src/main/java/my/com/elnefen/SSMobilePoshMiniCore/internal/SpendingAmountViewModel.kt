package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * Backs the amount entry of a payment to a static merchant QR. The scanned merchant and the
 * paying card are in the session's spending model; the amount typed here, in minor units
 * ("1250" is 12.50), completes it for the spending confirmation (2023). A card whose balance is
 * short goes to top up (2012) first.
 */
class SpendingAmountViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()
    private val amountEmptyLiveData = MutableLiveData<Boolean>()
    private val currencyLiveData = MutableLiveData<String?>()
    private val pushNotificationCheckLiveData = MutableLiveData<Boolean>()

    private var inputAmount: String = ""
    private var amountValue: String? = null
    private var pushNotificationEnabled = false

    fun loadingState(): LiveData<Boolean> = loadingLiveData
    fun errorState(): LiveData<SSError?> = errorLiveData
    fun routingState(): LiveData<RoutingVO?> = routingLiveData
    fun amountEmptyState(): LiveData<Boolean> = amountEmptyLiveData
    fun currencyState(): LiveData<String?> = currencyLiveData
    fun pushNotificationCheckState(): LiveData<Boolean> = pushNotificationCheckLiveData

    /** The screen is asked once, on entry, whether push notifications are on. */
    init {
        currencyLiveData.value = WalletSessionState.getOrCreateInstance().getCurrencyCode()
        amountEmptyLiveData.value = true
        pushNotificationCheckLiveData.value = true
    }

    fun updatePushNotificationEnabled(enabled: Boolean) {
        pushNotificationEnabled = enabled
    }

    fun cardId(): String? =
        WalletSessionState.getOrCreateInstance().spendingModel?.selectedWalletCard?.cardId

    fun inputAmount(): String = inputAmount

    fun updateInputAmount(amount: String) {
        inputAmount = amount
    }

    /**
     * Takes the field's new text; true when it is longer than the field allows, so the screen
     * drops the digit just typed.
     */
    fun shouldTrimInput(text: String): Boolean {
        inputAmount = text.replace(Regex("\\D+"), "")
        val maxLength = SSPoshApp.getCurrentActiveContext().resources.getInteger(R.integer.max_length)
        return inputAmount.length > maxLength
    }

    /** Keeps the digits only, without leading zeros. */
    fun formatInputAmount() {
        inputAmount = inputAmount.replace(Regex("\\D+"), "").trimStart('0')
    }

    fun amountValue(): String? = amountValue

    /** An empty or zero amount shows the placeholder and keeps Next disabled. */
    fun updateAmount(amount: String?) {
        amountValue = if (amount.isNullOrEmpty()) null else amount
        amountEmptyLiveData.value = amountValue == null || amountValue!!.toLong() == 0L
    }

    fun formattedAmount(): String =
        AmountFormatter.formatEmv(amountValue, WalletSessionState.getOrCreateInstance().currencyFormat)

    fun proceedToNext() {
        val spendingModel = WalletSessionState.getOrCreateInstance().spendingModel ?: return
        val amount = amountValue ?: return
        val card = cardId()?.let { ActivityPreferences.getShared().getWalletCardById(it) }
        val balance = card?.cardBalance?.toLongOrNull()
        if (balance != null && balance < amount.toLong()) {
            routingLiveData.value = RoutingVO(2012, null)
            return
        }
        spendingModel.spendingDetail?.amount = amount
        routingLiveData.value = RoutingVO(2023, null)
    }
}
