/*
 * Fills one order row in the order history list from an SSPosOrderDetailVO and reports the bound
 * order to the delegate when tapped. The receival type decides the receival method text, the
 * optional pickup time and the merchant name. The status type decides the status label's text and
 * text style, and the total is formatted with the wallet session's currency format. The receival
 * text is built in a local first and written once, after the status is set. The bound order is
 * kept in item so onClick can pass it back.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Calendar
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ViewholderOrderHistoryRowBinding

class OrderHistoryRowViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderOrderHistoryRowBinding = ViewholderOrderHistoryRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    ),
) : SSViewHolder<SSPosOrderDetailVO>(delegate, binding.root, isClickable) {
    /**
     * ------------------------------------------------------------
     *  Result
     * ------------------------------------------------------------
     */
    private var item: SSPosOrderDetailVO? = null

    /**
     * A null item changes no views and leaves item pointing at the previously bound order, so a
     * tap still reports that order.
     */
    override fun bindRowWithObject(item: SSPosOrderDetailVO?, position: Int, viewType: Int) {

        // The row's own context is used for strings and styles, rather than the app context.
        val context = itemView.context

        binding.apply {

            // ui components
            item?.let {

                // update the current item
                this@OrderHistoryRowViewHolder.item = it

                // ORDER NUMBER
                if (!StringFormatUtil.isEmptyString(it.orderId)) {
                    // This is written only when orderId is non-empty; otherwise the label keeps
                    // its layout text or the last bound order's id.
                    lblOrderViewholderOrderId.text = it.orderId
                }

                // ORDER RECEIVAL TYPE && COLLECTION TIME
                var receivalTypeText = "-"
                // receivalTypeText starts as "-", so an unknown type, or a pickup with no
                // collectionTime, shows a dash.
                when (it.orderReceivalTypeId) {

                    SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp -> {

                        // set collection time
                        if (!StringFormatUtil.isEmptyString(it.collectionTime)) {
                            val dtFormatter = SimpleDateFormat("h:mm a", Constants.DEFAULT_LOCALE)
                            val calendar = Calendar.getInstance()
                            // collectionTime is read as epoch milliseconds in string form; toLong
                            // throws NumberFormatException if it holds anything other than a whole
                            // number.
                            calendar.timeInMillis = it.collectionTime!!.toLong()
                            // The time is formatted in the device's default time zone with
                            // Constants.DEFAULT_LOCALE. For example, 14:05 local time becomes
                            // "2:05 PM", and the label reads the pickup string, then " by ", then
                            // "2:05 PM".
                            val collectionTime = dtFormatter.format(calendar.time)

                            // combine the collection type and time
                            receivalTypeText =
                                context.getString(R.string.ORDER_RECEIVAL_TYPE_PICKUP) + " by " + collectionTime
                        }

                        // set merchant name
                        if (!StringFormatUtil.isEmptyString(it.merchantDetail?.merchantName)) {
                            // The merchant name is shown only for pickup orders that have one.
                            // Dine-in and delivery hide it, and other types leave its visibility
                            // as it was.
                            lblOrderViewholderMerchantName.visibility = View.VISIBLE
                            lblOrderViewholderMerchantName.text = it.merchantDetail?.merchantName
                        }
                    }
                    SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn -> {
                        receivalTypeText =
                            context.getString(R.string.ORDER_RECEIVAL_TYPE_DINE_IN)
                        lblOrderViewholderMerchantName.visibility = View.GONE
                    }
                    SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDelivery -> {
                        receivalTypeText =
                            context.getString(R.string.ORDER_RECEIVAL_TYPE_DELIVERY)
                        lblOrderViewholderMerchantName.visibility = View.GONE
                    }
                    else -> {
                        receivalTypeText = "-"
                    }
                }

                // ORDER STATUS
                when (it.orderStatusTypeId) {

                    // Each status branch sets both the text and a text appearance, so a recycled
                    // row never keeps the previous order's status style. Paid and completed share
                    // the positive style.
                    SSMobilePosEnumType.OrderStatusType.OrderStatusTypePaid -> {
                        lblOrderViewholderOrderStatus.text =
                            context.getString(R.string.ORDER_STATUS_TYPE_PAID)
                        lblOrderViewholderOrderStatus.setTextAppearance(
                            context,
                            R.style.CustomTextStyle_Caption1_Positive
                        )
                    }
                    SSMobilePosEnumType.OrderStatusType.OrderStatusTypeCompleted -> {
                        lblOrderViewholderOrderStatus.text =
                            context.getString(R.string.ORDER_STATUS_TYPE_COMPLETED)
                        lblOrderViewholderOrderStatus.setTextAppearance(
                            context,
                            R.style.CustomTextStyle_Caption1_Positive
                        )
                    }
                    SSMobilePosEnumType.OrderStatusType.OrderStatusTypeCancelled -> {
                        lblOrderViewholderOrderStatus.text =
                            context.getString(R.string.ORDER_STATUS_TYPE_CANCELLED)
                        lblOrderViewholderOrderStatus.setTextAppearance(
                            context,
                            R.style.CustomTextStyle_Caption1_Dark_Low
                        )
                    }
                    SSMobilePosEnumType.OrderStatusType.OrderStatusTypeFailed -> {
                        lblOrderViewholderOrderStatus.text =
                            context.getString(R.string.ORDER_STATUS_TYPE_FAILED)
                        lblOrderViewholderOrderStatus.setTextAppearance(
                            context,
                            R.style.CustomTextStyle_Caption1_Negative
                        )
                    }
                    else -> {
                        // Unknown statuses show the default dash in the positive style.
                        lblOrderViewholderOrderStatus.text =
                            context.getString(R.string.TXT_DEFAULT_DASH)
                        lblOrderViewholderOrderStatus.setTextAppearance(
                            context,
                            R.style.CustomTextStyle_Caption1_Positive
                        )
                    }
                }

                // ORDER RECEIVAL TYPE && COLLECTION TIME
                lblOrderViewholderReceivalMethod.text = receivalTypeText

                // ORDER AMOUNT
                if (!it.totalAmount.isNullOrEmpty()) {
                    // The amount is set only for a non-empty totalAmount; an empty one leaves the
                    // amount label as it was.
                    lblOrderViewholderOrderAmount.text =
                        AmountFormatter.formatAmount(
                            it.totalAmount,
                            WalletSessionState.getInstance().currencyFormat,
                            true
                        )
                }

            }
        }
    }

    override fun onClick(v: View?) {
        // Passes the order stored by the last non-null bind, or null if none has happened.
        delegate.onItemClickFromViewHolder(item)
    }
}
