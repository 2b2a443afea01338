/*
 * Binds a membership tier to a row showing a thumbnail, a title and a right arrow. Row clicks send
 * the stored tier to the delegate. Checked-state changes go to the delegate's toggle callback,
 * unless a pending initialization flag swallows the first one.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderMembershipWithTitleBinding

class MembershipRowViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val mContext: Context,
    private val isGotDivider: Boolean,
    private val binding: ViewholderMembershipWithTitleBinding = ViewholderMembershipWithTitleBinding.inflate(LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)
) : SSViewHolder<SSSuperksTierDetailVO>(delegate, binding.root, isClickable),
    CompoundButton.OnCheckedChangeListener {

    /**
     * When true, the next onCheckedChanged is ignored and the flag cleared, so one programmatic
     * check change does not reach the delegate.
     */
    private var isInitializing = false
    private var item: SSSuperksTierDetailVO? = null

    override fun bindRowWithObject(item: SSSuperksTierDetailVO?, position: Int, count: Int) {
        this.item = item

        // Without a thumbnail URL the image view shows the default card, including after
        // recycling.
        if (!item?.tierThumbnailUrl.isNullOrEmpty()) {
            // The default card image serves as placeholder, error and fallback, so a slow or
            // failed load still shows it.
            Glide.with(mContext)
                .load(item?.tierThumbnailUrl)
                .placeholder(R.drawable.img_card_membership_default)
                .error(R.drawable.img_card_membership_default)
                .fallback(R.drawable.img_card_membership_default)
                .into(binding.rowImgView)
        } else {
            Glide.with(mContext).clear(binding.rowImgView)
            binding.rowImgView.setImageResource(R.drawable.img_card_membership_default)
        }

        binding.imageArrowRight.visibility = View.VISIBLE
        // isGotDivider picks a grey cell background drawable, otherwise plain white.
        binding.layoutSingleRow.setBackgroundResource(if (isGotDivider) R.drawable.custom_cell_grey_bg else R.color.white)
        // A null or empty membership name shows "-".
        binding.lblRowTitle.text = if (item?.membershipName.isNullOrEmpty()) "-" else item?.membershipName
        // The secondary name label is hidden on every bind, so this holder only shows the title.
        binding.lblRowName.visibility = View.GONE
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isInitializing) {
            isInitializing = false // skipping first event
        } else {
            // Forwards the last bound tier with the new checked state.
            delegate.onToggleClickFromViewHolder(item, isChecked)
        }
    }

    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(this.item)
    }
}
