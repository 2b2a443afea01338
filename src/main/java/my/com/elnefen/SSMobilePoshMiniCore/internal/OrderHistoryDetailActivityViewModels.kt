/*
 * Backs the order history detail screen by turning the order passed in the launching intent into
 * observable screen data. Construction reads the serialized order from the extras and requests the
 * merchant detail first. Only when that succeeds does it request the full order, and it then
 * publishes the order, its items and three row lists built from it. The merchant result is kept in
 * currentMerchant so a later contact alert can use the merchant's name and number. isLoading turns
 * true before the merchant request and stays true until either request fails or the order result
 * arrives.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosTransactionVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * Holds no state of its own; it only groups the factory and the view model under one name.
 */
internal class OrderHistoryDetailActivityViewModels {
    internal class Factory(val intent: Intent): ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns a VM for any requested class, handing it the intent so the constructor can read
         * the extras straight away.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VM(intent) as T
        }
    }

    internal class VM(val intent: Intent) : ViewModel() {
        private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
        private val _error: MutableLiveData<SSError> = MutableLiveData()
        private val _routing: MutableLiveData<RoutingVO> = MutableLiveData()
        private val _alertDialog: MutableLiveData<AlertDialogVO> = MutableLiveData()

        private val _orderDetail: MutableLiveData<SSPosOrderDetailVO> = MutableLiveData()
        private val _itemCount: MutableLiveData<Int> = MutableLiveData()
        private val _merchantDetail: MutableLiveData<SSMerchantDetailVO> = MutableLiveData()

        private val _itemDetails: MutableLiveData<List<SSPosItemDetailVO>> = MutableLiveData()
        private val _orderDetailRows: MutableLiveData<List<SingleRowModelVO>> = MutableLiveData()
        private val _transactionRows: MutableLiveData<List<SingleRowModelVO>> = MutableLiveData()
        private val _orderInfoRows: MutableLiveData<List<SingleRowModelVO>> = MutableLiveData()

        /**
         * Supplies the localized strings for every row label and fallback text built below.
         */
        private val poshApp : SSPoshApp = SSPoshApp.getInstance()
        /**
         * Starts as an empty merchant and is replaced only by a successful merchant result, so a
         * contact alert shown before that uses the empty object's fields.
         */
        private var currentMerchant: SSMerchantDetailVO = SSMerchantDetailVO()

        init {
            // With no extras nothing is requested, so isLoading and every data stream stay unset.
            intent.extras?.let {
                // API 33 and later use the typed getSerializable; older versions read it untyped
                // and use a safe cast, so a value of another type becomes null instead of
                // throwing.
                val detail: SSPosOrderDetailVO? = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("Order_Detail_Intent", SSPosOrderDetailVO::class.java)
                } else {
                    it.getSerializable("Order_Detail_Intent") as? SSPosOrderDetailVO
                }
                // Load the merchant detail first; the order detail is loaded once it arrives.
                loadMerchantDetail(detail)
            }
        }

        val isLoading: LiveData<Boolean>
            get() = _isLoading

        val error: LiveData<SSError>
            get() = _error

        val routing: LiveData<RoutingVO>
            get() = _routing

        val alertDialog: LiveData<AlertDialogVO>
            get() = _alertDialog

        val itemCount: LiveData<Int>
            get() = _itemCount

        val merchantDetail: LiveData<SSMerchantDetailVO>
            get() = _merchantDetail

        val itemDetails: LiveData<List<SSPosItemDetailVO>>
            get() = _itemDetails

        val orderDetail: LiveData<SSPosOrderDetailVO>
            get() = _orderDetail

        val orderDetailRows: LiveData<List<SingleRowModelVO>>
            get() = _orderDetailRows

        val transactionRows: LiveData<List<SingleRowModelVO>>
            get() = _transactionRows

        val orderInfoRows: LiveData<List<SingleRowModelVO>>
            get() = _orderInfoRows

        /**
         * Sends a request carrying only orderTrxId, with a null trx id when no order was passed,
         * and builds every screen value from the complete order the service returns.
         */
        private fun loadOrderDetail(orderDetailVO: SSPosOrderDetailVO?) {
            val modelVO = SSPosOrderModelVO()
            val detailVO = SSPosOrderDetailVO()
            detailVO.orderTrxId = orderDetailVO?.orderTrxId

            modelVO.orderDetail = detailVO

            val service = PosOrderSessionManager.getInstance()
            service.submitOrderModel(SSPoshApp.getCurrentActiveContext(), modelVO, object : SharedModelService.SharedModelServiceListener {
                // Assigning .value needs the callback to arrive on the main thread, while the
                // result path below uses postValue, which works from any thread.
                override fun sharedModelServiceOnError(error: SSError?) {
                    _isLoading.value = false
                    _error.value = error
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // Clears the flag raised in loadMerchantDetail, because this is the last
                    // request in the chain.
                    _isLoading.value = false
                    // A result of any other type makes this cast throw a ClassCastException.
                    val resultModel = result as SSPosOrderModelVO
                    _orderDetail.postValue(resultModel.orderDetail)

                    _itemDetails.postValue(resultModel.orderDetail.orderItemDetailList)
                    _orderDetailRows.postValue(CardUtils.buildOrderDetailRows(resultModel.orderDetail))
                    _transactionRows.postValue(buildTransactionRows(resultModel.orderDetail))
                    _orderInfoRows.postValue(buildOrderInfoRows(resultModel.orderDetail))
                    // The badge count is the item list's size, so an order with three item entries
                    // publishes 3 whatever each entry's quantity.
                    _itemCount.postValue(resultModel.orderDetail.orderItemDetailList.size)
                }
            })
        }

        /**
         * Starts the two-step load, and its success callback is the only place loadOrderDetail is
         * called from.
         */
        private fun loadMerchantDetail(detail: SSPosOrderDetailVO?) {
            _isLoading.value = true

            val merchantModelVO = SSMerchantModelVO()
            val merchantDetailVO = SSMerchantDetailVO()
            // Only the merchant id is copied into the request; a null order or merchant gives a
            // request with a null id.
            merchantDetailVO.merchantId = detail?.merchantDetail?.merchantId

            merchantModelVO.merchantDetail = merchantDetailVO

            val walletService = WalletService.getSharedInstance()
            walletService.getMerchantDetail(SSPoshApp.getCurrentActiveContext(), merchantModelVO, object :
                SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    _isLoading.value = false
                    _error.value = error
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // isLoading is left true here because the order request that follows still has
                    // to finish.
                    val resultModel = result as SSMerchantModelVO
                    currentMerchant = resultModel.merchantDetail
                    _merchantDetail.postValue(currentMerchant)

                    // Passes the original intent order on, not the merchant result, so the order
                    // request uses the trx id from the extras.
                    loadOrderDetail(detail)
                }

            })
        }

        /**
         * Always adds the order id and dining option rows, then a table row and a pickup row only
         * when those fields are non-empty.
         */
        private fun buildOrderInfoRows(orderDetail: SSPosOrderDetailVO): ArrayList<SingleRowModelVO> {
            val list = ArrayList<SingleRowModelVO>()

            var rowVO = SingleRowModelVO()
            rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_LBL_ORDER_ID)
            rowVO.rowDescription = orderDetail.orderId
            list.add(rowVO)

            rowVO = SingleRowModelVO()
            rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_DETAIL_LBL_DINING_OPTION)
            // For any receival type other than dine-in or pickup the row is still added, with its
            // title and no description.
            when (orderDetail.orderReceivalTypeId) {
                SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn -> {
                    rowVO.rowDescription = poshApp.getString(R.string.ORDER_RECEIVAL_TYPE_DINE_IN)
                }
                SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp -> {
                    rowVO.rowDescription = poshApp.getString(R.string.ORDER_RECEIVAL_TYPE_PICKUP)
                }
                else -> {}
            }
            list.add(rowVO)

            if(!orderDetail.tableId.isNullOrEmpty()) {
                rowVO = SingleRowModelVO()
                rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_DETAIL_LBL_TABLE_NO)
                rowVO.rowDescription = orderDetail.tableId
                list.add(rowVO)
            }

            if(!orderDetail.collectionTime.isNullOrEmpty()) {
                rowVO = SingleRowModelVO()
                rowVO.rowTitle = poshApp.getString(R.string.ORDER_MENU_PICK_UP_LBL)
                // collectionTime is read as epoch milliseconds in a numeric string and shown in
                // 12-hour form such as 3:05 PM; a non-numeric string throws in toLong.
                val format: DateFormat = SimpleDateFormat("h:mm a", Constants.DEFAULT_LOCALE)
                val calendar: Calendar = Calendar.getInstance()
                calendar.timeInMillis = orderDetail.collectionTime.toLong()
                rowVO.rowDescription = format.format(calendar.time) ?: poshApp.getString(R.string.TXT_DEFAULT_DASH)
                list.add(rowVO)
            }

            return list
        }

        /**
         * Picks the payment method text from the payment type and returns it as one row under the
         * payment method title.
         */
        private fun buildPaymentRow(transaction : SSPosTransactionVO) : SingleRowModelVO {
            val description: String = when (transaction.paymentTypeId) {
                SSMobilePosEnumType.PaymentType.PaymentTypePoints -> {
                    val prefix = SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE)
                    val point = transaction?.rewardPointsHistoryDetail?.membershipPaymentPoints.toString()

                    // Joins the title, the formatted point count and the points unit, giving text
                    // of the form title (1,200 pts) when formatNumber adds grouping.
                    prefix + " (" + StringFormatUtil.formatNumber(point, false) + " " + poshApp.getString(R.string.REWARDS_PAYMENT_PRICING_PTS) + ")"
                }

                SSMobilePosEnumType.PaymentType.PaymentTypeQRPayment -> {
                    transaction.paymentDetail.cardName
                }

                SSMobilePosEnumType.PaymentType.PaymentTypeEcom -> {
                    val channelType = transaction.paymentDetail.channelType
                    val description: String

                    // Channels are matched by id, so the card branch applies only to card spending
                    // and the banking text only to CASA spending.
                    if(channelType.id == ChannelType.ChannelTypeSpendingCreditDebitCard.id) {
                        val fpxBank = CardType.fromId(transaction.paymentDetail.cardTypeId)
                        var bankName = CardUtils.getCardTitle(poshApp, fpxBank)

                        // A card type id that maps to nothing or to the unknown type falls back to
                        // the generic ATM card title.
                        if(fpxBank == null || fpxBank == CardType.CardTypeUnknown) {
                            bankName = poshApp.getString(R.string.TOPUP_METHOD_ATM_CARD_TITLE)
                        }

                        // A null card number is shown as a dash.
                        description = bankName + " " + (transaction.paymentDetail.cardNumber?.let { CardUtils.maskCardNumber(it, true) } ?: poshApp.getString(R.string.TXT_DEFAULT_DASH))
                    } else if(channelType.id == ChannelType.ChannelTypeSpendingCASA.id) {
                        description = poshApp.getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                    } else {
                        // Any other e-commerce channel gets an empty description, not the dash
                        // used for other payment types.
                        description = ""
                    }

                    description
                }

                else -> {
                    poshApp.getString(R.string.TXT_DEFAULT_DASH)
                }
            }

            val rowVO = SingleRowModelVO()
            rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_DETAIL_LBL_PAYMENT_METHOD)
            rowVO.rowDescription = description

            return rowVO
        }

        /**
         * Rows are added in a set order: date and time, payment method and transaction id when a
         * transaction exists, then the redeemed reward; with neither, the list is empty.
         */
        private fun buildTransactionRows(orderDetail: SSPosOrderDetailVO): ArrayList<SingleRowModelVO> {
            val list = ArrayList<SingleRowModelVO>()

            if(orderDetail.orderTransaction != null) {
                val transaction: SSPosTransactionVO = orderDetail.orderTransaction

                if(!transaction.transactionDateTime.isNullOrEmpty()) {
                    val rowVO = SingleRowModelVO()
                    rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_DETAIL_LBL_DATE_TIME)
                    // Shows the day without a leading zero, the short month name, the four-digit
                    // year and a 12-hour time, all in the app's default locale.
                    val format: DateFormat = SimpleDateFormat("d MMM yyyy, h:mm aa", Constants.DEFAULT_LOCALE)
                    val calendar = Calendar.getInstance()
                    // transactionDateTime is treated as epoch milliseconds in a string, like
                    // collectionTime above.
                    calendar.timeInMillis = transaction.transactionDateTime.toLong()
                    rowVO.rowDescription = format.format(calendar.time)
                    list.add(rowVO)
                }

                list.add(buildPaymentRow(transaction))

                val rowVO = SingleRowModelVO()
                rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_DETAIL_LBL_TRANSACTION_ID)
                // A missing transaction id shows a dash, so this row is always present whenever a
                // transaction exists.
                rowVO.rowDescription = transaction.transactionId ?: poshApp.getString(R.string.TXT_DEFAULT_DASH)
                list.add(rowVO)
            }

            // Needs both a coupon object and a non-empty coupon name, so a coupon with a blank
            // name adds no row.
            if(orderDetail.couponDetail != null && !orderDetail.couponDetail.couponName.isNullOrEmpty()) {
                val rowVO = SingleRowModelVO()
                rowVO.rowTitle = poshApp.getString(R.string.ORDER_HISTORY_DETAIL_LBL_REWARDS_REDEEMED)
                rowVO.rowDescription = orderDetail.couponDetail.couponName
                list.add(rowVO)
            }

            return list
        }

        /**
         * Posts a call alert built from the stored merchant's contact number and titled with its
         * name; postValue lets any thread call this.
         */
        fun showContactAlert() {
            _alertDialog.postValue(CardUtils.createCallAlert(currentMerchant.merchantContactNo).apply {
                title = currentMerchant.merchantName
            })
        }
    }
}
