/*
 * Shows one monthly pass history row: an optional thumbnail, the pass name, and, unless
 * isTitleOnly is set, an "expired on" date line. The two constructor flags fix the background and
 * whether that second line appears, and stay the same for every bind. Taps forward the stored pass
 * to the delegate. Toggle changes are also forwarded, unless isInitializing consumes one call.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder.SSViewHolderDelegate
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ViewholderMembershipWithTitleBinding

class MonthlyMembershipHistoryRowViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val isGotDivider: Boolean,
    private val isTitleOnly: Boolean,
    private val binding: ViewholderMembershipWithTitleBinding = ViewholderMembershipWithTitleBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SSSuperksMonthlyPassDetailVO>(delegate, binding.root, isClickable), OnCheckedChangeListener {
    /*
 ******************************************************************************
 * instance variables
 ******************************************************************************
 */
    private var item: SSSuperksMonthlyPassDetailVO? = null
    private var isInitializing = false

    /**
     * rowIndex and rowCount are not read.
     */
    override fun bindRowWithObject(item: SSSuperksMonthlyPassDetailVO?, rowIndex: Int, rowCount: Int) {
        val context = itemView.context
        this.item = item

        binding.apply {

            val thumbNailVal = item?.getMonthlyPassThumbnailUrl() ?: null
            // A null URL hides the image; an empty, non-null URL shows the default image.
            if (item != null && thumbNailVal != null) {
                rowImgView.visibility = View.VISIBLE
                if (thumbNailVal.isNotEmpty()) {
                    Glide.with(SSPoshApp.getCurrentActiveContext()).load(thumbNailVal).placeholder(R.drawable.img_card_membership_default).error(R.drawable.img_card_membership_default)
                        .fallback(R.drawable.img_card_membership_default).into(rowImgView)
                    // A loaded thumbnail is drawn at 40 percent opacity.
                    rowImgView.alpha = 0.4f
                } else {
                    // Clearing cancels any pending Glide load on this recycled view, so a late
                    // result cannot replace the default image set next.
                    Glide.with(SSPoshApp.getCurrentActiveContext()).clear(rowImgView)
                    rowImgView.setImageResource(R.drawable.img_card_membership_default)
                }
            } else {
                rowImgView.visibility = View.GONE
            }

            imageArrowRight.visibility = View.VISIBLE
            // isGotDivider picks the grey cell background; otherwise the row is plain white.
            layoutSingleRow.setBackgroundResource(if (isGotDivider) R.drawable.custom_cell_grey_bg else R.color.white)

            lblRowTitle.text = item?.getMonthlyPassName()

            if (isTitleOnly) {
                // Title-only rows drop the second line entirely.
                lblRowName.visibility = View.GONE
            } else {
                // The valid-until value must be a millisecond epoch number in string form;
                // formatted as "dd MMM yyyy" after the expired title. If it is empty the label
                // is cleared.
                if (!item?.getMonthlyPassValidUntilDateTime().isNullOrEmpty()) {
                    val expired = context.resources.getString(R.string.MONTHLY_PASS_EXPIRED_ON_TITLE)

                    // toLong throws on text that is not a whole number, so only numeric strings
                    // are safe here. The result is the localized expired title, one space, then
                    // the date in the fixed pattern and default locale.
                    val expiredStr =
                        expired + " " + DateUtil.format(item?.getMonthlyPassValidUntilDateTime()!!.toLong(), "dd MMM yyyy", Constants.DEFAULT_LOCALE)

                    lblRowName.text = expiredStr
                } else {
                    // The label stays in place with empty text rather than being hidden.
                    lblRowName.text = ""
                }
            }

        }
    }

    override fun onCheckedChanged(
        compoundButton: CompoundButton?,
        isChecked: Boolean
    ) {
        // A raised flag swallows exactly one change and is cleared; otherwise the delegate gets
        // the item and the new state.
        if (isInitializing) {
            isInitializing = false
        } else {
            delegate.onToggleClickFromViewHolder(this.item, isChecked)
        }
    }

    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
