/*
 * Drives an order confirmation screen. It takes an order and an optional pickup period from the
 * launching intent, re-prices the cart through PosOrderSessionManager.submitPosOrder, and
 * publishes the result as LiveData: order detail, item count, summary rows and payment rows. Every
 * cart, coupon or collection-period change calls submitOrder again, so the server's reply replaces
 * the local order. Checkout goes through validateAndCheckout, which checks the coupon flag and the
 * pickup time before calling submitPosOrderWithProfile. Navigation, dialogs, errors and the finish
 * signal are all posted as LiveData events for the screen to observe.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosCouponDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosUserProfileVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO

internal class OrderConfirmationViewModels {

    /**
     * Ignores modelClass and always builds an OrderConfirmationViewModel from the stored intent.
     * The unchecked cast only holds when this factory is used for that class.
     */
    internal class OrderConfirmationViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrderConfirmationViewModel(intent) as T
        }
    }

    /**
     * All state lives in private fields and is exposed read-only through the LiveData getters. The
     * init block already sends the first pricing request, so observers should attach right after
     * creation.
     */
    internal class OrderConfirmationViewModel(intent: Intent) : ViewModel() {

        /**
         * The launching intent is kept and reused as the routing intent. Extras added by
         * openItemDetail and openTimeSelection therefore accumulate on it.
         */
        private val routingIntent = intent
        private val loadingLive = MutableLiveData<Boolean>()
        private val errorLive = MutableLiveData<SSError>()
        private val alertDialogLive = MutableLiveData<AlertDialogVO>()
        private val routingLive = MutableLiveData<RoutingVO>()
        private val orderDetailLive = MutableLiveData<SSPosOrderDetailVO>()
        private val merchantLive = MutableLiveData<SSMerchantModelVO>()
        private val itemCountLive = MutableLiveData<Int>()
        private val summaryRowsLive = MutableLiveData<MutableList<SingleRowModelVO>>()
        private val paymentRowsLive = MutableLiveData<MutableList<SingleRowModelVO>>()
        private val orderDescriptionLive = MutableLiveData<String>()
        private val finishRequiredLive = MutableLiveData<Boolean>()

        private var app = SSPoshApp.getInstance()
        /**
         * The order as it arrived in the intent. It is never replaced after init, so it stays the
         * source of display-only item fields such as description, prices and image URLs.
         */
        private var originalOrderDetail = SSPosOrderDetailVO()
        private var orderDetail = SSPosOrderDetailVO()
        private var merchantModel = SSMerchantModelVO()
        private var cartItems = mutableListOf<SSPosItemDetailVO>()
        /**
         * Holds the last order detail returned by a successful submitOrder, or null before one.
         * The submitOrder error path restores orderDetail from it.
         */
        private var serverOrderDetail: SSPosOrderDetailVO? = null
        private var selectedCoupon: SSPosCouponDetailVO? = null
        /**
         * Set only when submitOrder fails with code 94002 and cleared by updateSelectedCoupon.
         * While it is true and a coupon is selected, validateAndCheckout shows an alert instead of
         * checking out.
         */
        private var couponNotApplicable = false
        private var paymentOptions = listOf<SingleRowModelVO>()
        /**
         * Starts false and becomes true only in the two error callbacks, for the error types
         * listed there. The screen reads and resets it through the getter and setter.
         */
        private var pendingRedirect: Boolean? = false
        private var collectionPeriod: SSPosPeriodDetailVO? = null

        init {
            // Loading is shown from the start, because init ends with submitOrder. That call
            // clears the flag either at once on an empty cart or in its callbacks.
            loadingLive.value = true

            intent.extras?.let {
                val orderDetailIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("Order_Detail_Intent", SSPosOrderDetailVO::class.java)
                } else {
                    @Suppress("DEPRECATION") it.getSerializable("Order_Detail_Intent") as? SSPosOrderDetailVO
                }

                // The same deserialized object is assigned to both originalOrderDetail and
                // orderDetail, and cartItems is that object's item list. Until the first server
                // reply, changes to cartItems show in both.
                if (orderDetailIntent != null) {
                    val od = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable("Order_Detail_Intent", SSPosOrderDetailVO::class.java) ?: SSPosOrderDetailVO()
                    } else {
                        @Suppress("DEPRECATION") it.getSerializable("Order_Detail_Intent") as? SSPosOrderDetailVO ?: SSPosOrderDetailVO()
                    }
                    originalOrderDetail = od
                    orderDetail = od
                    cartItems = orderDetail.orderItemDetailList
                }

                val timeSelectedVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                } else {
                    @Suppress("DEPRECATION") it.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                }

                if (timeSelectedVO != null) {
                    collectionPeriod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                    } else {
                        @Suppress("DEPRECATION") it.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                    }
                }
            }

            // The merchant comes from the wallet service singleton, not from the intent. It
            // supplies the merchant id, the table id and the merchant name used below.
            merchantModel = WalletService.getSharedInstance().merchantModel
            merchantLive.postValue(merchantModel)

            // Without this call the screen would show only the intent's data until the first cart
            // or coupon change.
            submitOrder()
        }

        /**
         * The collection time is part of the pickup request built in submitOrder, so a new period
         * triggers re-pricing. Passing null sends a null collection time.
         */
        fun setCollectionPeriod(collectionPeriod: SSPosPeriodDetailVO?) {
            this.collectionPeriod = collectionPeriod
            submitOrder()
        }

        fun getCollectionPeriod(): SSPosPeriodDetailVO? {
            return collectionPeriod
        }

        /**
         * Builds the payment list as the current paymentOptions followed by exactly one rewards
         * row, then posts it. Both rewards states use the SelectRewards ordinal as rowId, so a
         * click on either can be routed the same way.
         */
        private fun postRewardsRows() {
            val rows = mutableListOf<SingleRowModelVO>()
            rows.addAll(paymentOptions)

            SSMobileWalletSdkUserDataHandler.getInstance().crmConfig

            val singleRowModelVO = SingleRowModelVO()
            if (selectedCoupon != null) {
                singleRowModelVO.isShowIconImage = true
                singleRowModelVO.iconID = R.drawable.icn_payment_rewards_selected
                singleRowModelVO.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_REWARDS_APPLIED)
                singleRowModelVO.rowTitleStyleId = R.style.CustomTextStyle_Caption1_Dark_Low
                singleRowModelVO.rowDescriptionStyleId = R.style.CustomTextStyle_Caption1_Dark_High
                singleRowModelVO.rowId = Enums.PaymentMethodOutputType.SelectRewards.ordinal
                singleRowModelVO.rowDescription = selectedCoupon!!.couponName

                // The not-applicable text is prefixed to the coupon name with a space between
                // them, and the description style switches to the negative style.
                if (couponNotApplicable) {
                    singleRowModelVO.rowDescription = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_REWARDS_NOT_APPLICABLE) + " " + singleRowModelVO.rowDescription
                    singleRowModelVO.rowDescriptionStyleId = R.style.CustomTextStyle_Caption1_Negative
                }

                // A selected coupon gets a clear button. openRewards removes the coupon when one
                // is selected.
                singleRowModelVO.rightButton = Enums.RecyclerViewSingleRowShowButton.DeleteButton
                singleRowModelVO.rightLabel = null
                singleRowModelVO.rightButtonIconID = R.drawable.icn_clear_grey
                singleRowModelVO.isRightButtonClickable = true
            } else {
                singleRowModelVO.isShowIconImage = true
                singleRowModelVO.iconID = R.drawable.icn_payment_rewards_unselected
                singleRowModelVO.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_REWARDS)
                singleRowModelVO.rowTitleStyleId = R.style.CustomTextStyle_Subtitle1_Dark_Low
                singleRowModelVO.rowDescription = null
                singleRowModelVO.rowId = Enums.PaymentMethodOutputType.SelectRewards.ordinal

                // With no coupon, the right side shows a select label and no icon, because the
                // icon id is 0.
                singleRowModelVO.rightButton = Enums.RecyclerViewSingleRowShowButton.RightLabel
                singleRowModelVO.rightLabel = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_SELECT)
                singleRowModelVO.rightButtonIconID = 0
                singleRowModelVO.isRightButtonClickable = true
            }

            rows.add(singleRowModelVO)
            paymentRowsLive.postValue(rows)
        }

        /**
         * The getters below return the mutable LiveData typed as LiveData, so only this class can
         * post values.
         */
        fun getOrderDetailLive(): LiveData<SSPosOrderDetailVO> {
            return orderDetailLive
        }

        fun getSummaryRowsLive(): LiveData<MutableList<SingleRowModelVO>> {
            return summaryRowsLive
        }

        fun getPaymentRowsLive(): LiveData<MutableList<SingleRowModelVO>> {
            return paymentRowsLive
        }

        fun getMerchantLive(): LiveData<SSMerchantModelVO> {
            return merchantLive
        }

        fun getItemCountLive(): LiveData<Int> {
            return itemCountLive
        }

        fun getOrderDescriptionLive(): LiveData<String> {
            return orderDescriptionLive
        }

        fun getAlertDialogLive(): LiveData<AlertDialogVO> {
            return alertDialogLive
        }

        fun getRoutingLiveData(): LiveData<RoutingVO> {
            return routingLive
        }

        fun getFinishRequiredLiveData(): LiveData<Boolean> {
            return finishRequiredLive
        }

        fun getLoadingLiveData(): LiveData<Boolean> {
            return loadingLive
        }

        fun getErrorLiveData(): LiveData<SSError> {
            return errorLive
        }

        /**
         * For each cart item, copies description, prices and image URLs from the first item in
         * originalOrderDetail with the same itemId. If no item matches, those fields become null.
         * It returns orderDetail, whose item list is the same list as cartItems after init, after
         * updateItemQuantity and after each server reply, so the returned order holds the enriched
         * items.
         */
        fun enrichCartItems(): SSPosOrderDetailVO {
            cartItems.forEach { cartItem ->
                val stored = originalOrderDetail.orderItemDetailList.firstOrNull { it.itemId == cartItem.itemId }
                cartItem.itemDescription = stored?.itemDescription
                cartItem.itemPrice = stored?.itemPrice
                cartItem.itemTakeAwayPrice = stored?.itemTakeAwayPrice
                cartItem.itemImageUrl = stored?.itemImageUrl
                cartItem.itemThumbImageUrl = stored?.itemThumbImageUrl
            }
            return orderDetail
        }

        /**
         * The caller's item object is changed in place with the stored item's fields. Any field
         * with no stored match is set to null before the item is put on the routing intent.
         */
        fun openItemDetail(item: SSPosItemDetailVO) {
            val storedItem = originalOrderDetail.orderItemDetailList.firstOrNull { it.itemId == item.itemId }
            item.itemTakeAwayPrice = storedItem?.itemTakeAwayPrice
            item.itemImageUrl = storedItem?.itemImageUrl
            item.itemThumbImageUrl = storedItem?.itemThumbImageUrl
            item.itemDescription = storedItem?.itemDescription

            routingIntent.putExtra("Order_Menu_Item_Detail_Intent", item)
            routingLive.postValue(RoutingVO(2506, routingIntent))
        }

        fun openTimeSelection() {
            // The current period may be null, in which case a null extra is stored under that key.
            routingIntent.putExtra("Order_Menu_Item_Time_Selected_Vo_Intent", collectionPeriod)
            routingLive.postValue(RoutingVO(2508, routingIntent))
        }

        /**
         * The checks run in a fixed order. An inapplicable selected coupon is reported first, then
         * a pickup order without a collection period. Only when both pass is the order placed.
         */
        fun validateAndCheckout() {
            if (couponNotApplicable && selectedCoupon != null) {
                val alertDialog = AlertDialogVO()
                alertDialog.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                alertDialog.title = SSPoshApp.getCurrentActiveContext().getString(R.string.app_name)
                alertDialog.description = SSPoshApp.getCurrentActiveContext().getString(R.string.ORDER_DETAIL_ALERT_INVALID_COUPON)
                alertDialogLive.postValue(alertDialog)
            } else if (collectionPeriod == null && orderDetail.orderReceivalTypeId == SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp) {
                val alertDialog = AlertDialogVO()
                alertDialog.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                alertDialog.title = SSPoshApp.getCurrentActiveContext().getString(R.string.app_name)
                alertDialog.description = SSPoshApp.getCurrentActiveContext().getString(R.string.ORDER_DETAIL_ALERT_NO_TIME_SELECTED)
                alertDialogLive.postValue(alertDialog)
            } else {
                submitOrderWithProfile()
            }
        }

        /**
         * Acts as a toggle. With a coupon selected, it clears the coupon and re-prices the order.
         * Otherwise it routes with a fresh intent holding the merchant id and the current total
         * amount.
         */
        fun openRewards() {
            if (selectedCoupon != null) {
                updateSelectedCoupon(null)
            } else {
                val couponRewardsIntent = Intent()
                couponRewardsIntent.putExtra("Redeem_Rewards_Mid_Intent", merchantModel.merchantDetail.merchantId)
                couponRewardsIntent.putExtra("Redeem_Rewards_Total_Amount_Intent", orderDetail.totalAmount)
                routingLive.postValue(RoutingVO(2206, couponRewardsIntent))
            }
        }

        /**
         * Unlike the other routing posts, this uses setValue, which LiveData only allows on the
         * main thread.
         */
        fun routeTo(routingVO: RoutingVO) {
            routingLive.value = routingVO
        }

        /**
         * Replaces the payment options and rebuilds the payment rows at once, keeping the rewards
         * row last.
         */
        fun setPaymentOptions(paymentList: MutableList<SingleRowModelVO>) {
            paymentOptions = paymentList
            postRewardsRows()
        }

        fun getRoutingIntent(): Intent {
            return routingIntent
        }

        fun getPendingRedirect(): Boolean? {
            return pendingRedirect
        }

        /**
         * Only updates the local order. The description is sent later by submitOrderWithProfile
         * and causes no re-pricing.
         */
        fun setOrderDescription(orderDesc: String) {
            orderDetail.orderDescription = orderDesc
        }

        fun setPendingRedirect(redirect: Boolean?) {
            pendingRedirect = redirect
        }

        /**
         * position indexes cartItems, so it must be in range when vo is non-null. The lookup finds
         * the first entry matching vo's itemId and, ignoring case, its remark. A quantity of 0 or
         * less removes the entry at position. If the remark changed to match another entry, the
         * quantities are merged into that entry and the edited one is removed. Otherwise the entry
         * is updated in place. For example, with [A "no ice" x1, A "" x2], editing position 0 to
         * remark "" and quantity 3 turns the second entry into x5 and removes the first. A null vo
         * only re-prices.
         */
        fun updateItemQuantity(vo: SSPosItemDetailVO?, position: Int) {
            loadingLive.value = true

            vo?.let { cartVo ->
                val existingCartVo = cartItems[position]
                var mergedCartModelVO: SSPosItemDetailVO? = null
                for (itemDetailVO in cartItems) {
                    if (itemDetailVO.itemId == cartVo.itemId && itemDetailVO.itemRemark.equals(cartVo.itemRemark, true)) {
                        mergedCartModelVO = itemDetailVO
                        break
                    }
                }

                if (cartVo.itemQuantity <= 0) {
                    cartItems.remove(existingCartVo)
                } else if (!existingCartVo.itemRemark.equals(cartVo.itemRemark, true) && mergedCartModelVO != null) {
                    mergedCartModelVO.itemQuantity = mergedCartModelVO.itemQuantity + cartVo.itemQuantity
                    cartItems.remove(existingCartVo)
                } else {
                    existingCartVo.itemQuantity = cartVo.itemQuantity
                    existingCartVo.itemSubtotalAmount = cartVo.itemSubtotalAmount
                    existingCartVo.itemRemark = cartVo.itemRemark
                }

                // Keeps orderDetail pointing at the edited list, so publishOrderState and
                // enrichCartItems see the change if the request is skipped or fails.
                orderDetail.orderItemDetailList = cartItems
            }

            submitOrder()
        }

        /**
         * Clearing the flag lets a new coupon, or none, be checked again by the server. A stale
         * not-applicable state would otherwise keep blocking checkout.
         */
        fun updateSelectedCoupon(couponVO: SSPosCouponDetailVO?) {
            selectedCoupon = couponVO
            couponNotApplicable = false
            submitOrder()
        }

        private fun submitOrder() {
            // An empty cart is never sent. Only the local state is republished, and loading is
            // cleared on this path.
            if (cartItems.isEmpty()) {
                loadingLive.value = false
                publishOrderState()
                return
            }

            // The request holds only identifiers: the transaction id if present, the receival
            // type, each item's id, quantity and remark, the merchant id, any pickup time or
            // table, and the coupon number. Prices and totals come back from the server.
            val orderModelVO = SSPosOrderModelVO()
            orderModelVO.orderDetail = SSPosOrderDetailVO()

            // A blank transaction id is left out, so the first submit of a new order carries none.
            // Later submits send the id the server returned.
            if (orderDetail.orderTrxId.isNullOrEmpty().not()) {
                orderModelVO.orderDetail.orderTrxId = orderDetail.orderTrxId
            }

            orderModelVO.orderDetail.orderReceivalTypeId = orderDetail.orderReceivalTypeId
            orderModelVO.orderDetail.orderItemDetailList = mutableListOf()

            cartItems.forEach { item ->
                val orderItem = SSPosItemDetailVO()
                orderItem.itemId = item.itemId
                orderItem.itemQuantity = item.itemQuantity
                orderItem.itemRemark = item.itemRemark
                orderModelVO.orderDetail.orderItemDetailList.add(orderItem)
            }

            if (merchantModel.merchantDetail != null) {
                val merchantDetail = SSPosMerchantDetailVO()
                merchantDetail.merchantId = merchantModel.merchantDetail.merchantId
                orderModelVO.orderDetail.merchantDetail = merchantDetail
            }

            // Only pickup orders carry a collection time, which is null if no period is chosen,
            // and only dine-in orders carry the merchant's table id.
            when (orderModelVO.orderDetail.orderReceivalTypeId) {
                SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp -> {
                    orderModelVO.orderDetail.collectionTime = collectionPeriod?.collectionTime
                }
                SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn -> {
                    orderModelVO.orderDetail.tableId = merchantModel.tableId
                }
                else -> {
                }
            }

            if (selectedCoupon != null) {
                val couponDetailVO = SSPosCouponDetailVO()
                couponDetailVO.couponNo = selectedCoupon!!.couponNo
                orderModelVO.orderDetail.couponDetail = couponDetailVO
            }

            PosOrderSessionManager.getInstance().submitPosOrder(SSPoshApp.getCurrentActiveContext(), orderModelVO, object : SharedModelService.SharedModelServiceListener {
                // The response is cast to SSPosOrderModelVO without a check. A different type
                // would throw ClassCastException here.
                override fun sharedModelServiceOnResult(response: Any?) {
                    loadingLive.value = false

                    val resultVO = response as SSPosOrderModelVO

                    // orderDetail, serverOrderDetail and cartItems are all replaced by the
                    // server's order, so later edits work on the server's item list.
                    orderDetail = resultVO.orderDetail
                    serverOrderDetail = resultVO.orderDetail
                    cartItems = resultVO.orderDetail.orderItemDetailList

                    // A reply without a coupon leaves selectedCoupon as it was. Only a returned
                    // coupon replaces it.
                    if (resultVO.orderDetail.couponDetail != null) {
                        selectedCoupon = resultVO.orderDetail.couponDetail
                    }

                    // Records this order as the wallet's current spending. The trace number is the
                    // transaction id, along with the merchant id, the total amount and the
                    // merchant name.
                    val spendingModelVO = SSSpendingModelVO()
                    val spendingDetailVO = SSSpendingDetailVO()
                    spendingDetailVO.traceNo = orderDetail.orderTrxId
                    spendingDetailVO.mid = orderDetail.merchantDetail.merchantId
                    spendingDetailVO.amount = orderDetail.totalAmount
                    spendingDetailVO.merchantName = merchantModel.merchantDetail.merchantName
                    spendingModelVO.spendingDetail = spendingDetailVO
                    WalletSessionState.getInstance().spendingModel = spendingModelVO

                    publishOrderState()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLive.value = false
                    val errorDetail = error

                    // 94002: the selected coupon cannot be applied to this order
                    if (errorDetail?.getCode() == "94002") {
                        // The flag is set while the coupon stays selected, so postRewardsRows
                        // shows the not-applicable label and validateAndCheckout blocks checkout.
                        couponNotApplicable = true
                        postRewardsRows()
                    } else {
                        // Any other error clears the coupon, so the coupon is not sent again on
                        // the next submit.
                        selectedCoupon = null
                        // pendingRedirect is set for application errors only while the order
                        // session is active, and for any business or input-validation error.
                        if (((errorDetail?.getType() == SSErrorType.SSErrorTypeApplication) && PosOrderSessionManager.getInstance().isSessionActive()) ||
                            (errorDetail?.getType() == SSErrorType.SSErrorTypeBusiness) ||
                            (errorDetail?.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                        ) {
                            pendingRedirect = true
                        }
                        errorLive.value = errorDetail

                        // With an earlier successful reply, the screen is reset to that order.
                        // Before any reply, nothing is republished.
                        if (serverOrderDetail != null) {
                            orderDetail = serverOrderDetail!!
                            publishOrderState()
                        }
                    }
                }
            })
        }

        /**
         * Places the order using only the transaction id from the last pricing, the description,
         * the wallet user's contact fields and the coupon number. Items and prices are not sent
         * again.
         */
        private fun submitOrderWithProfile() {
            loadingLive.value = true

            val orderModelVO = SSPosOrderModelVO()
            val orderDetailVO = SSPosOrderDetailVO()
            orderDetailVO.orderTrxId = orderDetail.orderTrxId
            orderDetailVO.orderDescription = orderDetail.orderDescription
            orderModelVO.orderDetail = orderDetailVO

            val userProfileVO = SSPosUserProfileVO()
            // Any contact field is null when the wallet session has no profile.
            val walletProfileVO = WalletSessionState.getInstance().userProfile2
            userProfileVO.mobileNo = walletProfileVO?.mobileNo
            userProfileVO.mobileNoCountryCode = walletProfileVO?.mobileNoCountryCode
            userProfileVO.email = walletProfileVO?.email
            userProfileVO.nickName = walletProfileVO?.nickName

            orderModelVO.orderDetail.userProfile = userProfileVO

            if (selectedCoupon != null) {
                val couponDetailVO = SSPosCouponDetailVO()
                couponDetailVO.couponNo = selectedCoupon!!.couponNo
                orderModelVO.orderDetail.couponDetail = couponDetailVO
            }

            PosOrderSessionManager.getInstance().submitPosOrderWithProfile(SSPoshApp.getCurrentActiveContext(), orderModelVO, object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(response: Any?) {
                    loadingLive.value = false

                    val resultVO = response as SSPosOrderModelVO

                    // The merchant name is copied from the local merchant model onto the result
                    // before it is stored.
                    resultVO.orderDetail.merchantDetail.merchantName = merchantModel.merchantDetail.merchantName

                    // The session's order detail is first set to an empty order, then to the
                    // result. The calls run in that order.
                    PosOrderSessionManager.getInstance().updateOrderDetail(SSPosOrderDetailVO())
                    PosOrderSessionManager.getInstance().updateOrderDetail(resultVO.orderDetail)

                    // Compares the total as a string, so only exactly "0" routes to the
                    // acknowledgement screen. A value such as "0.00" falls through to
                    // finishRequiredLive.
                    if (resultVO.orderDetail.totalAmount == "0") {
                        val acknowledgementIntent = Intent()
                        acknowledgementIntent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Order)
                        acknowledgementIntent.putExtra("Order_Detail_Intent", resultVO.orderDetail)
                        routingLive.postValue(RoutingVO(2030, acknowledgementIntent))
                    } else {
                        finishRequiredLive.postValue(true)
                    }
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLive.value = false
                    val errorDetail = error
                    // Uses the same redirect rule as submitOrder's error path. Here no coupon is
                    // cleared and no order state is restored.
                    if (((errorDetail?.getType() == SSErrorType.SSErrorTypeApplication) && PosOrderSessionManager.getInstance().isSessionActive()) ||
                        (errorDetail?.getType() == SSErrorType.SSErrorTypeBusiness) ||
                        (errorDetail?.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                    ) {
                        pendingRedirect = true
                    }
                    errorLive.value = errorDetail
                }
            })
        }

        /**
         * The order, item count and summary rows all come from orderDetail. The rewards row is
         * rebuilt at the end, so the coupon state matches the order just posted.
         */
        private fun publishOrderState() {
            orderDetailLive.postValue(orderDetail)
            // Counts entries, not units. Two entries with quantity 3 each post 2.
            itemCountLive.postValue(orderDetail.orderItemDetailList.size)
            summaryRowsLive.postValue(CardUtils.buildOrderDetailRows(orderDetail))
            postRewardsRows()
        }
    }
}
