/*
 * Supplies the pages of a card ViewPager, one page per wallet card in list order. Each page is
 * inflated fresh in instantiateItem, filled from its card object, added to the container and
 * returned as its own key. isViewFromObject and destroyItem rely on that key. Taps on the
 * view-details and contact buttons are reported to the delegate rather than handled here.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView

class WalletCardAdapter(
    private val context: Context,
    private val walletCardList: List<SSWalletCardVO>,
    private val delegate: WalletCardDelegate
): PagerAdapter() {

    override fun getCount(): Int {
        return walletCardList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val itemView = LayoutInflater.from(context).inflate(R.layout.view_wallet_card, container, false)
        val wallet = walletCardList[position]
        val img_wallet_card = itemView.findViewById<ImageView>(R.id.img_wallet_card)!!
        val img_primary_card_indicator = itemView.findViewById<ImageView>(R.id.img_primary_card_indicator)!!
        val lbl_card_number = itemView.findViewById<CustomFontTextView>(R.id.lbl_card_number)!!
        val img_frozen_card = itemView.findViewById<RelativeLayout>(R.id.img_frozen_card)!!
        val btn_contact_us = itemView.findViewById<LinearLayout>(R.id.btn_contact_us)!!
        val btn_view_card_details = itemView.findViewById<CustomFontTextView>(R.id.btn_view_card_details)!!

        // The default card image shows while loading, when loading fails and when the URL is null.
        Glide.with(context)
            .load(wallet.cardImgLargeUrl)
            .placeholder(R.drawable.img_card_default)
            .error(R.drawable.img_card_default)
            .fallback(R.drawable.img_card_default)
            .centerCrop()
            .into(img_wallet_card)

        // Only Visa cards get a masked number, a primary indicator and the details button; other
        // types show the raw number with both hidden.
        if (wallet.cardType == SSMobileWalletCoreEnumType.CardType.CardTypeVisa) {
            val cardNumber = wallet.cardNumber
            lbl_card_number.setText(CardUtils.maskCardNumber(cardNumber, true))

            if (wallet.isPrimaryCard) {
                img_primary_card_indicator.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the page layout the same whether or not the
                // card is primary.
                img_primary_card_indicator.visibility = View.INVISIBLE
            }

            btn_view_card_details.visibility = View.VISIBLE
            btn_view_card_details.setOnClickListener {
                delegate.viewCardOnClicked()
            }

        } else {
            lbl_card_number.setText(wallet.cardNumber)
            img_primary_card_indicator.visibility = View.INVISIBLE
            btn_view_card_details.visibility = View.INVISIBLE
        }

        // The frozen overlay appears if either the account is frozen or the card is suspended; the
        // contact listener is attached only in that case.
        if (wallet.cardAccountType == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeFrozen ||
            wallet.cardStatusType == SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeSuspended
        ) {
            img_frozen_card.visibility = View.VISIBLE

            btn_contact_us.setOnClickListener {
                delegate.contactUsOnClicked()
            }
        } else {
            img_frozen_card.visibility = View.INVISIBLE
        }

        // The pager expects the page to be attached to the container before it is returned.
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the view added in instantiateItem, so removing it detaches that page.
        container.removeView(`object` as View)
    }

}
