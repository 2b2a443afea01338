/*
 * Binds one monthly pass into a purchase-pass row: an optional thumbnail, the pass name, an
 * always-visible arrow and a background chosen by isGotDivider. It has no validity label and no
 * title-only mode. The item view's context is read at bind time and used to clear Glide, while
 * image loads go through the app's current active context. The pass stored at bind time is what
 * row clicks and check changes report to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderMembershipMonthlyPurchasePassBinding

class MonthlyPurchasePassRowViewHolder (
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val isGotDivider: Boolean,
    private val binding: ViewholderMembershipMonthlyPurchasePassBinding = ViewholderMembershipMonthlyPurchasePassBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SSSuperksMonthlyPassDetailVO>(delegate, binding.root, isClickable),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Last bound pass; null until the first bind or when bound with null.
     */
    private var item: SSSuperksMonthlyPassDetailVO? = null

    /**
     * While true, one onCheckedChanged call is swallowed and the flag is cleared.
     */
    private var isInitializing = false

    /**
     * rowIndex and cardIndex are unused; only the pass decides what is shown.
     */
    override fun bindRowWithObject(superksLoyaltyCardVO: SSSuperksMonthlyPassDetailVO?, rowIndex: Int, cardIndex: Int) {
        val mContext = itemView.context
        item = superksLoyaltyCardVO
        //Set Row Image
        if(superksLoyaltyCardVO?.monthlyPassThumbnailUrl != null) {
            binding.rowImgView.visibility = View.VISIBLE
            val imgUrl = superksLoyaltyCardVO.monthlyPassThumbnailUrl

            // An empty URL skips the load and shows the default image instead.
            if(imgUrl!!.isNotEmpty()) {
                Glide.with(SSPoshApp.getCurrentActiveContext()).load(imgUrl).placeholder(R.drawable.img_card_membership_default)
                    .error(R.drawable.img_card_membership_default)
                    .fallback(R.drawable.img_card_membership_default)
                    .into(binding.rowImgView)
            } else {
                // Cancels a load still pending on this reused view before showing the default
                // drawable directly.
                Glide.with(mContext).clear(binding.rowImgView)
                binding.rowImgView.setImageResource(R.drawable.img_card_membership_default)
            }

        } else {
            // A null URL removes the image from the layout instead of showing the default.
            binding.rowImgView.visibility = View.GONE
        }

        binding.imageArrowRight.visibility = View.VISIBLE

        //Set Row Background
        if (isGotDivider){
            binding.layoutSingleRow.setBackgroundResource(R.drawable.custom_cell_grey_bg)
        } else {
            binding.layoutSingleRow.setBackgroundResource(R.color.white)
        }

        // A null pass or name leaves the title empty.
        binding.lblRowTitle.text = superksLoyaltyCardVO?.monthlyPassName

    }

    /**
     * Passes the bound pass and new state to the delegate unless isInitializing absorbs this one
     * call.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isInitializing) {
            isInitializing = false
        } else {
            delegate.onToggleClickFromViewHolder(item, isChecked)
        }
    }

    /**
     * Reports the bound pass, possibly null, as the clicked item.
     */
    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }


}
