/*
 * Binds one monthly pass into a membership row showing an optional thumbnail, the pass name and,
 * unless the holder is title-only, a "valid until" label for passes whose expiry lies ahead. The
 * constructor flags stay fixed for the holder's lifetime: isGotDivider picks the grey cell
 * drawable or a white background, and isTitleOnly hides the second label. bindRowWithObject stores
 * the bound pass, so later row clicks and check changes, both sent to the delegate, report
 * whichever pass the row shows at that moment.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ViewholderMembershipWithTitleBinding
import java.util.Calendar

/**
 * The default binding is inflated from the app's current active context rather than mContext, with
 * attachToParent false so the list attaches the row itself.
 */
class MonthlyMembershipRowViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val mContext: Context,
    private val isGotDivider: Boolean,
    private val isTitleOnly: Boolean,
    private val binding: ViewholderMembershipWithTitleBinding = ViewholderMembershipWithTitleBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SSSuperksMonthlyPassDetailVO>(delegate, binding.root, isClickable),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Last bound pass. It is null before the first bind or after binding null, and is then what
     * the delegate receives.
     */
    private var item: SSSuperksMonthlyPassDetailVO? = null

    /**
     * While true, the next onCheckedChanged clears it and is not forwarded, so exactly one check
     * change can be absorbed without reaching the delegate.
     */
    private var isInitializing = false

    /**
     * rowIndex and cardIndex are not read here.
     */
    override fun bindRowWithObject(superksLoyaltyCardVO: SSSuperksMonthlyPassDetailVO?, rowIndex: Int, cardIndex: Int) {
        item = superksLoyaltyCardVO
        //Set Row Image
        if(superksLoyaltyCardVO?.monthlyPassThumbnailUrl != null) {
            binding.rowImgView.visibility = View.VISIBLE
            val imgUrl = superksLoyaltyCardVO.monthlyPassThumbnailUrl

            // A non-null but empty URL shows the default image instead of a loaded thumbnail.
            if(imgUrl!!.isNotEmpty()) {
                Glide.with(mContext).load(imgUrl).placeholder(R.drawable.img_card_membership_default)
                    .error(R.drawable.img_card_membership_default)
                    .fallback(R.drawable.img_card_membership_default)
                    .into(binding.rowImgView)
            } else {
                // Cancels any pending Glide load on this reused view, so an earlier row's request
                // that finishes late cannot replace the default drawable.
                Glide.with(mContext).clear(binding.rowImgView)
                binding.rowImgView.setImageResource(R.drawable.img_card_membership_default)
            }

        } else {
            // A null URL hides the image entirely, whereas an empty URL still shows the default
            // drawable.
            binding.rowImgView.visibility = View.GONE
        }

        binding.imageArrowRight.visibility = View.VISIBLE

        //Set Row Background
        if (isGotDivider){
            binding.layoutSingleRow.setBackgroundResource(R.drawable.custom_cell_grey_bg)
        } else {
            binding.layoutSingleRow.setBackgroundResource(R.color.white)
        }

        binding.lblRowTitle.text = superksLoyaltyCardVO?.monthlyPassName
        if(isTitleOnly) {
            binding.lblRowName.visibility = View.GONE
        }else{
            // Cleared on every bind because the holder is reused; without this a previous pass's
            // validity text would remain on a pass that has none or has expired.
            binding.lblRowName.text = ""
            // The validity text is set only for a future expiry; otherwise lblRowName is left
            // empty.
            if(superksLoyaltyCardVO?.monthlyPassValidUntilDateTime != null && superksLoyaltyCardVO.monthlyPassValidUntilDateTime!!.isNotEmpty()) {
                val now = Calendar.getInstance()
                val nowInMillis = now.timeInMillis

                // The stored value is compared as text with the current epoch milliseconds, e.g.
                // "1900000000000" against "1700000000000" is greater, so that pass gets the label.
                if (superksLoyaltyCardVO.monthlyPassValidUntilDateTime!!.compareTo(nowInMillis.toString()) > 0) {
                    val validUntil = mContext.resources.getString(R.string.MONTHLY_PASS_VALID_UNTIL_TITLE)

                    // The same string is parsed as epoch milliseconds; toLong throws
                    // NumberFormatException if it is not numeric.
                    val expiryDate = DateUtil.format(superksLoyaltyCardVO.monthlyPassValidUntilDateTime!!.toLong(), "dd MMM yyyy", Constants.DEFAULT_LOCALE)
                    // Localized title, one space, then the formatted expiry date.
                    val name = "$validUntil $expiryDate"

                    binding.lblRowName.text = name
                }
            }
        }
    }

    /**
     * Forwards the new checked state with the bound pass unless isInitializing absorbs it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isInitializing) {
            isInitializing = false
        } else {
            delegate.onToggleClickFromViewHolder(item, isChecked)
        }
    }

    /**
     * Sends the bound pass, possibly null, to the delegate.
     */
    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }


}
