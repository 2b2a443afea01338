/*
 * Shows one pickup time choice in a list and reports the bound row to the delegate when tapped.
 * Each row shows rowTitle and is dimmed and disabled when isToggleFlag is false. It gets a
 * selected icon when its rowDescription equals the collectionTime of selectedTime, which is fixed
 * per holder at construction.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderPickUpOptionsBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * 自定义的ViewHolder, 用于在RecyclerView中显示每一行数据
 */
class OrderPickUpViewHolder(
    delegate: SSViewHolderDelegate<*>?, // 外部的observer
    parent: ViewGroup?,
    isClickable: Boolean,
    private val selectedTime: SSPosPeriodDetailVO? = null,
    private val vb: ViewholderPickUpOptionsBinding = ViewholderPickUpOptionsBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    ),
) : SSViewHolder<SingleRowModelVO>(delegate, vb.root, isClickable) {
    /**
     * ------------------------------------------------------------
     *  Result Vars
     * ------------------------------------------------------------
     */
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(item: SingleRowModelVO?, position: Int, viewType: Int) {

        val context = itemView.context

        // Set as Current Item
        this.item = item

        vb.apply {
            // A null item or a null rowTitle shows the default dash.
            lblOrderTime.text = item?.rowTitle ?: context.getString(R.string.TXT_DEFAULT_DASH)
            // The icon is hidden on every bind before the match check, so a recycled row shows it
            // only if the new item matches.
            icnSelectedTime.visibility = View.GONE

            // 如果toggleFlag为false, 代表不可点击
            if (item?.isToggleFlag == false) {
                // Dimming and disabling are undone below when a later item is enabled, so a
                // recycled row is restored.
                layoutMainCard.alpha = 0.2f
                layoutMainCard.isEnabled = false
            } else {
                layoutMainCard.alpha = 1f
                layoutMainCard.isEnabled = true
            }
            // 判断是否是已经选中的时间段
            selectedTime?.let { time ->
                if ((item?.rowDescription) == time.collectionTime) {
                    icnSelectedTime.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Reports the item from the last bind, which may be null.
        delegate.onItemClickFromViewHolder(item)
    }
}
