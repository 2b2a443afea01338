/*
 * Fills one reusable voucher row from a coupon record. It loads the coupon image, picks the
 * merchant label, sets the coupon name, and shows a date line and opacity that depend on the
 * coupon status. The isRedeemVoucher flag decides whether the Use Now button or the merchant label
 * is shown. bindRowWithObject stores the coupon in item, and onClick later sends that same object
 * to the delegate, so a click reports whichever coupon was bound last.
 */
package my.com.elnefen.posh.ui.rewards.rewards.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderVoucherRowBinding

/**
 * The default binding is inflated from the app's current active context, not from parent's
 * context. attachToRoot is false, so the RecyclerView attaches the row itself; isRedeemVoucher
 * also goes to the superclass.
 */
class VoucherRowViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val isRedeemVoucher: Boolean,
    private val binding: ViewholderVoucherRowBinding = ViewholderVoucherRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    )
) :
    SSViewHolder<SSSuperksCouponDetailVO?>(delegate, binding.root, isClickable, isRedeemVoucher) {

    // Data
    private var item: SSSuperksCouponDetailVO? = null

    // Interface
    override fun onClick(v: View?) {
        // Before the first bind, item is still null, so the delegate receives null.
        delegate.onItemClickFromViewHolder(item)
    }

    // Public Functions
    override fun bindRowWithObject(item: SSSuperksCouponDetailVO?, position: Int, seperatorType: Int) {
        val context = itemView.context
        this.item = item
        // The same default illustration is used while the image loads, when the load fails, and
        // when couponImageUrl is null (the fallback case).
        Glide.with(context)
            .load(this.item?.couponImageUrl)
            .placeholder(R.drawable.img_illustration_voucher_default)
            .error(R.drawable.img_illustration_voucher_default)
            .fallback(R.drawable.img_illustration_voucher_default)
            .into(binding.imageVoucherRow)
        // Clipping to the outline makes the image follow the outline shape of the view's
        // background.
        binding.imageVoucherRow.clipToOutline = true

        val merchantList = item?.merchantDetailList
        if (!merchantList.isNullOrEmpty()) {
            binding.lblVoucherRowMerchantName.visibility = View.VISIBLE
            // The list holds at least one entry here, so index 0 is present.
            binding.lblVoucherRowMerchantName.text = merchantList[0]?.merchantName

            // More than one merchant shows the partner branding name instead
            if (merchantList.size > 1) {
                binding.lblVoucherRowMerchantName.text = SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig()?.partnerInfo?.partnerBrandingName
            } else {
                binding.lblVoucherRowMerchantName.text = merchantList[0]?.merchantName
            }

        }

        binding.lblVoucherRowName.text = item?.couponName

        // Date
        binding.lblVoucherRowDate.visibility =
            View.VISIBLE
        // Holders are recycled, so the date text and alpha are reset on every bind. The row keeps
        // "-" and full opacity when the status is null or matches none of the three ids below.
        binding.lblVoucherRowDate.text = "-"
        binding.layoutVoucherRowLeft.alpha = 1f

        if (item?.couponStatus != null) {
            // Each status reads a different timestamp: active uses validUntilDateTime, used uses
            // redeemedDateTime, and expired uses expiryDateTime. Each is shown as a two-digit day,
            // short month name and four-digit year after a localized prefix.
            if (item.couponStatus?.id.equals(SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id)) {
                binding.lblVoucherRowDate.text = "${itemView.resources.getString(R.string.VOUCHERS_VALID_TILL)} " + DateUtil.format(
                    java.lang.Long.valueOf(item.validUntilDateTime),
                    "dd MMM yyyy"
                )
            } else if (item.couponStatus?.id.equals(SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed.id)) {
                binding.lblVoucherRowDate.text = "${itemView.resources.getString(R.string.VOUCHERS_REDEEMED_ON)} " + DateUtil.format(
                    java.lang.Long.valueOf(item.redeemedDateTime),
                    "dd MMM yyyy"
                )
                // Used and expired rows are dimmed to half opacity; alpha is reset to 1 above
                // for every bind.
                binding.layoutVoucherRowLeft.alpha = 0.5f
            } else if (item.couponStatus?.id.equals(SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id)) {
                binding.lblVoucherRowDate.text = "${itemView.resources.getString(R.string.VOUCHERS_EXPIRED_ON)} " + DateUtil.format(
                    java.lang.Long.valueOf(item.expiryDateTime),
                    "dd MMM yyyy"
                )
                binding.layoutVoucherRowLeft.alpha = 0.5f
            }
        }

        // This block runs after the merchant block. In non-redeem mode it hides the merchant label
        // even if a merchant name was set above.
        if (isRedeemVoucher) {
            binding.btnUseNow.visibility = View.GONE
        } else {
            binding.btnUseNow.visibility = View.VISIBLE
            binding.lblVoucherRowMerchantName.visibility = View.GONE
        }
    }
}
