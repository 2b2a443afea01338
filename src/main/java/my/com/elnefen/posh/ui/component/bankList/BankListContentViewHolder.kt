package my.com.elnefen.posh.ui.component.bankList

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.posh.R

/**
 * Row showing one bank's short name and logo.
 */
public class BankListContentViewHolder : SSViewHolder<SSBankVO> {
    private var bankVO : SSBankVO? = null
    private var imageViewBankLogo: ImageView? = null
    private var textViewBankName: TextView? = null

    constructor(itemDelegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?, isClickable: Boolean) : super(
        itemDelegate,
        parent,
        R.layout.viewholder_bank_list,
        isClickable
    ) {
        bindViews()
    }

    private fun bindViews() {
        textViewBankName = itemView.findViewById<View>(R.id.lbl_bank_name) as TextView

        imageViewBankLogo = itemView.findViewById<View>(R.id.img_bank_logo) as ImageView
    }

    override fun bindRowWithObject(bankVO: SSBankVO?, position: Int, arrayItemCount: Int) {
        // Kept so that a click reports the bank currently bound to this recycled row.
        this.bankVO = bankVO
        textViewBankName?.text = bankVO?.bankShortName


        val bannerURL: String? = this.bankVO?.bankLogoUrl

        // Handle displaying of banner in viewholder
        //
        if (null != bannerURL) {
            // An empty URL hides the logo. Any other URL loads the image and shows the view, with
            // the placeholder shown during loading and on failure.
            if (bannerURL.isEmpty()) {
                // JUST HIDE THE LOGO WHEN THERE IS NO URL
                imageViewBankLogo?.visibility = View.GONE
            } else {
                // LOAD IMAGE INTO TARGET
                //
                imageViewBankLogo?.let {
                    Glide.with(itemView.context).load(bannerURL) // WEB ADDRESS OF IMAGE TO LOAD
                        .placeholder(R.drawable.icn_service_empty) // IMAGE TO DISPLAY WHEN PROCESSING LOAD
                        .error(R.drawable.icn_service_empty) // IMAGE TO DISPLAY WHEN ERROR OCCURS
                        .fallback(R.drawable.icn_service_empty) // IMAGE TO DISPLAY WHEN IMAGE IS NULL
                        .into(it) // REFERENCE TO TARGET IMAGE VIEW TO DISPLAY INTO
                }
                imageViewBankLogo?.visibility = View.VISIBLE
            }
        } else {
            // NO URL AT ALL, HIDE THE LOGO SO A RECYCLED ROW DOES NOT KEEP THE PREVIOUS ONE
            imageViewBankLogo?.visibility = View.GONE
        }
    }

    /**
     * Method invoked when an object relating to the row on the adapter gets clicked and is to be processed
     * by the actual handler of the object from the delegate defined.
     */
    override fun onClick(v: View) {
        // Reports the last bound bank, or null if nothing has been bound yet.
        delegate.onItemClickFromViewHolder(bankVO)
    }
}
