/*
 * Binds one campaign to a horizontal row: its name, an image loaded by Glide with a default
 * voucher drawable for loading, error and missing URL, a merchant label, and a price label whose
 * text depends on the membership channel type. bindRowWithObject does all the view work and keeps
 * the bound item, which onClick later hands to the delegate. The price label is built from points,
 * a formatted currency amount, both, or a free-of-charge string, and zero or empty values are left
 * out.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewholderCampaignHorizontalBinding

/**
 * The row item type is nullable, so both binding and click handling must cope with a missing
 * campaign.
 */
class CampaignHorizontalViewHolder : SSViewHolder<SSSuperksCampaignDetailVO?> {
  private val context: Context
  private val binding: ViewholderCampaignHorizontalBinding
  /**
   * Last bound campaign, kept so onClick can report it; every bind replaces it, even with null.
   */
  private var item: SSSuperksCampaignDetailVO? = null

  /**
   * The binding defaults to inflating the row layout into parent without attaching it, leaving the
   * list to attach the view; callers may pass a prebuilt binding instead.
   */
  constructor(
    context: Context,
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    binding: ViewholderCampaignHorizontalBinding = ViewholderCampaignHorizontalBinding.inflate(
      LayoutInflater.from(context),
      parent,
      false
    )
  ) : super(
    delegate,
    binding.root,
    isClickable
  ) {
    this.context = context
    this.binding = binding
  }

  override fun bindRowWithObject(item: SSSuperksCampaignDetailVO?, position: Int, count: Int) {
    this.item = item
    with(binding) {
      // A null item, or one without a campaign id, binds nothing, so the row views keep whatever
      // they showed before.
      if (item != null && item.getCampaignId() != null) {
        lblCampaignHoriCampaignName.text = item.getCampaignName()

        Glide.with(context)
          .load(item.getCampaignImageUrl())
          .placeholder(R.drawable.img_illustration_voucher_default)
          .error(R.drawable.img_illustration_voucher_default)
          .fallback(R.drawable.img_illustration_voucher_default)
          .into(imageCampaignHori)

        //Merchant Name(s)
        //Several merchants: the partner's branding name, else the single merchant's name
        if (item.getMerchantDetailList().isNullOrEmpty().not()) {
          lblCampaignHoriMerchantName.visibility = View.VISIBLE
          // The !! is backed by the isNullOrEmpty check just above.
          if (item.getMerchantDetailList()!!.size > 1) {
            lblCampaignHoriMerchantName.text =
              SSMobileWalletSdkUserDataHandler.getInstance()
                .uamConfig?.partnerInfo?.partnerBrandingName
          } else {
            lblCampaignHoriMerchantName.text = item.getMerchantDetailList()?.get(0)?.merchantName
          }
        } else {
          lblCampaignHoriMerchantName.visibility = View.GONE
        }

        //Points/Currency
        val paymentDetail = item.getMembershipPaymentDetail()
        if (paymentDetail != null) {
          // The branch is picked by the channel type id; an id that matches none of the four falls
          // into the empty else and leaves the points label unchanged.
          when (paymentDetail.getMembershipChannelTypeId()?.getId()) {
            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePassthrough.getId() -> {
              // A zero amount (for example "0.00") counts as free of cost and is not
              // shown.
              if (isChargedAmount(paymentDetail.getMembershipPaymentAmount())) {
                val paymentAmount = AmountFormatter.formatAmount(
                  paymentDetail.getMembershipPaymentAmount(),
                  WalletSessionState.getInstance().currencyFormat,
                  true
                )
                lblCampaignHoriPoints.text = paymentAmount
              }

            }

            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePoints.getId() -> {
              // Points are compared as text, so only an exact "0" counts as zero; the same test
              // guards the points part of the combined branch.
              if (paymentDetail.getMembershipPaymentPoints().toString().isNotEmpty() &&
                paymentDetail.getMembershipPaymentPoints().toString() != "0"
              ) {
                val formatPoints = String.format(
                  "%s %s",
                  StringFormatUtil.formatNumber(
                    paymentDetail.getMembershipPaymentPoints().toString(),
                    false
                  ),
                  context.getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                )
                lblCampaignHoriPoints.text = formatPoints
              }
            }

            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount.getId() -> {
              // Cleared first so the empty check before appending the amount sees only this bind's
              // points, not text left from an earlier campaign on a reused row.
              lblCampaignHoriPoints.text = ""
              if (paymentDetail.getMembershipPaymentPoints().toString().isNotEmpty() &&
                paymentDetail.getMembershipPaymentPoints().toString() != "0"
              ) {
                val formatPoints = String.format(
                  "%s %s",
                  StringFormatUtil.formatNumber(
                    paymentDetail.getMembershipPaymentPoints().toString(),
                    false
                  ),
                  context.getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                )
                lblCampaignHoriPoints.text = formatPoints
              }

              // Example: 1000 points and "5.00" give the points text, then " / ", then the
              // formatted amount; 0 points and "5.00" give the amount alone; 1000 points and
              // "0.00" leave only the points.
              if (isChargedAmount(paymentDetail.getMembershipPaymentAmount())) {
                val paymentAmount = AmountFormatter.formatAmount(
                  paymentDetail.getMembershipPaymentAmount(),
                  WalletSessionState.getInstance().currencyFormat,
                  true
                )
                // This appends to whatever the label already holds, for example "1,000 pts /
                // RM5.00"; if points were skipped, the amount is shown alone.
                if (lblCampaignHoriPoints.text.isNullOrEmpty()) {
                  lblCampaignHoriPoints.text = paymentAmount
                } else {
                  lblCampaignHoriPoints.text = "${lblCampaignHoriPoints.text} / $paymentAmount"
                  // Called after the joined text is set, so the "/" separator is already in the
                  // label; the call is given the text_dark_high colour.
                  CardUtils.highlightWord(
                    lblCampaignHoriPoints,
                    "/",
                    ContextCompat.getColor(context, R.color.text_dark_high)
                  )
                }
              }
            }

            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypeFree.getId() -> {
              this.lblCampaignHoriPoints.text =
                context.getString(R.string.REWARDS_PAYMENT_PRICING_FREE)
            }

            else -> {
              // Do nothing
            }
          }
        }
      }
    }

  }

  /** An amount is shown unless it is empty or zero; "0.50" starts with "0" but is still charged. */
  private fun isChargedAmount(amount: String?): Boolean =
    !amount.isNullOrEmpty() && (!amount.startsWith("0") || (amount.toBigDecimalOrNull()?.signum() ?: 0) > 0)

  /**
   * Sends the last bound campaign, which can be null, to the delegate.
   */
  override fun onClick(v: View?) {
    delegate.onItemClickFromViewHolder(item)
  }

  /**
   * Returns the context passed at construction, which Glide and the string lookups also use.
   */
  fun getContext(): Context {
    return context
  }
}
