/*
 * Shows a SingleRowModelVO as two text labels side by side. Each label is hidden when its text is
 * empty. The bind can also apply text styles, show or hide a separator, and set a bottom margin. A
 * click passes the bound model to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderSimpleTwoTextHorizontalBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class SimpleTwoTextHorizontalViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?,
                                        parent: ViewGroup?,
                                        isClickable: Boolean,
                                        private val binding: ViewholderSimpleTwoTextHorizontalBinding =
                                            ViewholderSimpleTwoTextHorizontalBinding.inflate(
                                                LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                                parent,
                                                false
                                            )): SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable)  {

    private var item: SingleRowModelVO? = null
    override fun bindRowWithObject(singleRowModelVO: SingleRowModelVO, rowIndex: Int, extra: Int) {
        item = singleRowModelVO
        // Writes the position into the model, so the delegate gets the row index with the clicked
        // item.
        singleRowModelVO.rowIndex = rowIndex

        item?.run { 
            // Empty text hides its label; non-empty text shows it again, so recycled rows
            // do not keep earlier hidden state.
            if (rowTitle.isNullOrEmpty()) {
                binding.lblTitle.visibility = View.GONE
            } else {
                binding.lblTitle.visibility = View.VISIBLE
                binding.lblTitle.text = rowTitle
            }

            if (rowDescription.isNullOrEmpty()) {
                binding.lblDesc.visibility = View.GONE
            } else {
                binding.lblDesc.visibility = View.VISIBLE
                binding.lblDesc.text = rowDescription
            }

            // Apply title and description styles when set
            if (rowTitleStyleId > 0) {
                // A style is applied only when its id is above zero. With zero, nothing here
                // resets the label, so it keeps the look it already has. The one-argument
                // setTextAppearance needs API level 23.
                binding.lblTitle.setTextAppearance(rowTitleStyleId)
            }
            if (rowDescriptionStyleId > 0) {
                binding.lblDesc.setTextAppearance(rowDescriptionStyleId)
            }

            // The separator is set on every bind from isShowSeparator, so its state is never
            // carried over from an earlier row.
            binding.separator.visibility = if (isShowSeparator) View.VISIBLE else View.GONE
            binding.layoutMain.let {
                // -1 leaves the bottom margin as it is. Any other value is turned from dp to
                // pixels and written back through the layout params, so the new margin is applied.
                if (rowBottomMargin != -1) {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = UIUtil.dpToPixels(it.context, rowBottomMargin.toFloat()).toInt()
                    it.layoutParams = layoutParams
                }
            }
        }


    }

    override fun onClick(v: View) {
        // Passes the model from the latest bind, with its rowIndex already set.
        delegate.onItemClickFromViewHolder(item)
    }
}
