/*
 * Shows one purchased code inside a transaction history list, with its number, a copy action and a
 * nested list of detail rows. bindRowWithObject stores the bound card in item, and copyPinCode and
 * onClick later read it from there. Binding also calls setUpRecyclerView, which takes its rows
 * from buildDetailRows and gives them a new adapter. Each nested row is a SimpleTwoTextViewHolder.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ViewholderTransactionHistoryDetailsCodeBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class TransactionHistoryDetailsCodeViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val mContext: Context,
    private val binding: ViewholderTransactionHistoryDetailsCodeBinding = ViewholderTransactionHistoryDetailsCodeBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    )
) : SSViewHolder<SSCardListVO>(delegate, binding.root, isClickable) {

    /**
     * Last bound card, or null until the first bind; read by copyPinCode and onClick.
     */
    private var item: SSCardListVO? = null

    override fun bindRowWithObject(cardListVO: SSCardListVO, position: Int, modelState: Int) {
        this.item = cardListVO
        // Titles count from 1, so position 0 shows as code "1".
        val index = position + 1

        binding.apply {

            cardListVO?.let {

                lblTitle.text = mContext.getString(R.string.BILLPAYMENT_CODE_TITLE, index.toString())
                lblSubtitle.text = mContext.getString(R.string.BILLPAYMENT_CODE_COPY_BUTTON)
                imgSubtitle.setImageResource(R.drawable.icn_copy_code)
                // The listener is attached after item is assigned above, so copyPinCode sees this
                // row's card.
                lblSubtitle.setOnClickListener { copyPinCode() }

                // A new adapter is built on every bind, so a recycled holder never keeps rows from
                // its previous card.
                setUpRecyclerView(transactionHistoryDetailsCodeRecyclerView, it)
            }
        }
    }

    /**
     * Shows a short toast with the text, then copies the same text to the clipboard under the code
     * title label.
     */
    private fun copyPinCode() {

        // Wraps the pin code between a fixed prefix and suffix; the toast and the clipboard both
        // use this string.
        val pinNumber = "*100*${item?.pinCode}#"
        val msg = "$pinNumber ${mContext.getString(R.string.BILLPAYMENT_CODE_COPY_TOAST)}"
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()

        val label = mContext.getString(R.string.BILLPAYMENT_CODE_TITLE)
        AndroidDeviceUtil.copyToClipboard(mContext, pinNumber, label)
    }

    /**
     * Returns three rows in fixed order: code, serial, then expiry. A null card gives an empty
     * list.
     */
    private fun buildDetailRows(cardListVO: SSCardListVO?): List<SingleRowModelVO> {
        val arr = arrayListOf<SingleRowModelVO>()

        cardListVO?.apply {

            val rowCode = SingleRowModelVO()
            rowCode.rowTitle = mContext.getString(R.string.TRANSACTION_HISTORY_CODE_TITLE)
            rowCode.rowDescription = this.pinCode
            arr.add(rowCode)

            val rowSerial = SingleRowModelVO()
            rowSerial.rowTitle = mContext.getString(R.string.TRANSACTION_HISTORY_SERIAL_NUMBER_TITLE)
            rowSerial.rowDescription = this.serial
            arr.add(rowSerial)

            val expiredRow = SingleRowModelVO()
            expiredRow.rowTitle = mContext.getString(R.string.TRANSACTION_HISTORY_EXPIRY_TITLE)
            // A missing or non-numeric expiry timestamp leaves the description empty
            val expireTime = (this.expireDate ?: "").toLongOrNull()
            // For example, an expireDate of "abc" fails toLongOrNull and shows an empty
            // description instead of throwing.
            val dateFormat = if (expireTime != null) {
                DateUtil.format(expireTime, "d MMM yyyy, h:mm aa", Constants.DEFAULT_LOCALE)
            } else {
                ""
            }
            expiredRow.rowDescription = dateFormat
            arr.add(expiredRow)
        }
        return arr
    }

    private fun setUpRecyclerView(view: RecyclerView, cardListVO: SSCardListVO) {

        val list = buildDetailRows(cardListVO)

        // The three click callbacks are empty, so the nested rows react to no taps or toggles.
        val mAdapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(list) {

            override fun onToggleClick(item: SingleRowModelVO?, checked: Boolean) {
            }

            override fun onItemClick(item: SingleRowModelVO) {
            }

            override fun onToggleClickFromViewHolder(item: SingleRowModelVO, checked: Boolean) {
            }

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                // The adapter passes itself as the row delegate; the true argument makes each row
                // clickable.
                return SimpleTwoTextViewHolder(this, parent, true)
            }
        }

        view.layoutManager = LinearLayoutManager(mContext)
        view.itemAnimator = DefaultItemAnimator()
        view.adapter = mAdapter
    }

    /**
     * Passes the last bound card to the outer delegate, or null if the holder was never bound.
     */
    override fun onClick(v: View) {
        delegate.onItemClickFromViewHolder(item)
    }
}
