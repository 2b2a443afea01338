/*
 * Fills one campaign row from a campaign detail object: the campaign image, a merchant or sponsor
 * label, the campaign name and a payment price label. bindRowWithObject stores the object it binds
 * in item, and onClick later hands that same object to the delegate as the row's click result, or
 * null if nothing was bound.
 */
package my.com.elnefen.posh.ui.rewards.rewards.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderCampaignRowBinding

/**
 * The default binding inflates with the parent for layout params but does not attach to it, and
 * the delegate is cast to accept Any so it can take the campaign object on click.
 */
class CampaignRowViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderCampaignRowBinding = ViewholderCampaignRowBinding.inflate(LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)
) :

    SSViewHolder<SSSuperksCampaignDetailVO?>(delegate as SSViewHolder.SSViewHolderDelegate<Any>?, binding.root, isClickable) {

    private var item: SSSuperksCampaignDetailVO? = null

    override fun bindRowWithObject(item: SSSuperksCampaignDetailVO?, position: Int, payload: Int) {
        val context = itemView.context
        this.item = item

        binding.run {

            // load image (glide)
            Glide.with(context)
                .load(item?.campaignImageUrl)
                .placeholder(R.drawable.img_illustration_voucher_default)
                .error(R.drawable.img_illustration_voucher_default)
                .fallback(R.drawable.img_illustration_voucher_default)
                .into(imageCampaignRow)

            // Provide clip to show only rounded corners
            imageCampaignRow.clipToOutline = true

            // Merchant name
            // A null or empty merchant list hides the label, so a recycled row does not keep the
            // previous campaign's merchant name.
            lblCampaignRowMerchantName?.isVisible = false
            item?.merchantDetailList?.takeIf { it.isNotEmpty() }?.run {

                lblCampaignRowMerchantName?.isVisible = true

                // Single merchant Id
                lblCampaignRowMerchantName?.text = this[0]?.merchantName

                // Get sponsor name if list contain multiple merchants
                if (size > 1) {
                    val config = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig
                    val sponsor = config?.partnerInfo?.partnerBrandingName

                    lblCampaignRowMerchantName?.text = sponsor
                } else
                    lblCampaignRowMerchantName?.text = this[0]?.merchantName
            }

            // Campaign Name
            lblCampaignRowName.text = item?.campaignName

            // Payment UI
            lblCampaignRowRedeemValue.isVisible = true
            // The label reads as free unless the campaign has a membership payment detail, in
            // which case CardUtils builds the text from that detail.
            lblCampaignRowRedeemValue.text = context.getString(R.string.REWARDS_PAYMENT_PRICING_FREE)
            item?.membershipPaymentDetail?.run {

                val paymentText = CardUtils.getMembershipPaymentText(this)
                lblCampaignRowRedeemValue.text = paymentText

                membershipChannelTypeId?.run {

                    // Only the points-or-amount channel passes the "/" in the payment text, with
                    // the dark high-emphasis colour, to CardUtils.highlightWord; other channels
                    // keep the plain text.
                    if (this.id == SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount.id) {
                        CardUtils.highlightWord(
                            lblCampaignRowRedeemValue,
                            "/",
                            itemView.resources.getColor(R.color.text_dark_high, null)
                        )
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
