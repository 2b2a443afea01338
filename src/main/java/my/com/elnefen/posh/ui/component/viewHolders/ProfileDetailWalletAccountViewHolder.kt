package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewHolderProfileDetailsWalletAccountBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * Row offering a wallet account upgrade: title, description, an optional right label and the
 * row's icon.
 */
class ProfileDetailWalletAccountViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewHolderProfileDetailsWalletAccountBinding = ViewHolderProfileDetailsWalletAccountBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(singleRowModelVO: SingleRowModelVO, rowIndex: Int, extra: Int) {
        item = singleRowModelVO
        singleRowModelVO.rowIndex = rowIndex

        binding.lblRowTitle.text = singleRowModelVO.rowTitle
        binding.lblRowDescription.text = singleRowModelVO.rowDescription
        binding.lblRowDescription.visibility = if (singleRowModelVO.rowDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.lblRowRightText.text = singleRowModelVO.rightLabel
        binding.lblRowRightText.visibility = if (singleRowModelVO.rightLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.lblRowInfo.visibility = View.GONE
        if (singleRowModelVO.iconID > 0) {
            binding.rowImgView.visibility = View.VISIBLE
            binding.rowImgView.setImageResource(singleRowModelVO.iconID)
        } else {
            binding.rowImgView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        delegate.onItemClickFromViewHolder(item)
    }
}
