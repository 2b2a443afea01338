package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.SocialUrlType.*
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderSocialsHorizontalBinding

/**
 * Icon tile for one social or contact link, chosen by the parameter's paramId.
 */
class SocialsHorizontalViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val vb: ViewholderSocialsHorizontalBinding = ViewholderSocialsHorizontalBinding
        .inflate(
            LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
            parent, false
        )
) : SSViewHolder<SSParameterVO>(delegate, vb.root, isClickable) {
    private var item: SSParameterVO? = null

    override fun bindRowWithObject(item: SSParameterVO?, selectedIndex: Int, extraInt: Int) {
        this.item = item
        with(vb) {
            // Any earlier load is cancelled and the icon emptied before the new one is chosen.
            Glide.with(itemView.context).clear(icnSocials)
            icnSocials.setImageDrawable(null)
            // A null item gives a null id, which matches no branch, so the icon stays empty.
            val id = item?.paramId
            when (id) {
                // The "other" type uses a remote image from paramValue2, with the empty-message
                // icon as placeholder and on error. When paramValue2 is null, nothing is loaded
                // and the icon stays empty.
                SocialUrlTypeOther.id -> {
                    item?.paramValue2?.let {
                        Glide.with(itemView.context).load(item.paramValue2)
                            .placeholder(R.drawable.icn_sendmsg_empty)
                            .error(R.drawable.icn_sendmsg_empty)
                            .fallback(R.drawable.icn_sendmsg_empty)
                            .into(vb.icnSocials)
                    }
                }
                SocialUrlTypeWebsite.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_website)
                }

                SocialUrlTypeFacebook.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_fb)
                }

                SocialUrlTypeInstagram.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_ig)
                }

                SocialUrlTypeTwitter.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_twitter)
                }

                SocialUrlTypeWhatsapp.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_whatsapp)
                }

                SocialUrlTypeHotline.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_hotline)
                }

                SocialUrlTypeFBMessenger.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_fbmessenger)
                }

                SocialUrlTypeEmail.id -> {
                    icnSocials.setImageResource(R.drawable.icn_contact_email)
                }

                SocialUrlTypeCatalogue.id -> icnSocials.setImageResource(
                    R.drawable.icn_shop_menu
                )

                SocialUrlTypeMarketing.id -> {
                    icnSocials.setImageResource(R.drawable.icn_shop_reservation)
                }
            }
            // The title is always set, to null when the item is null, while an unknown id leaves
            // the icon empty.
            lblSocialsTitle.text = item?.paramName
        }
    }

    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
