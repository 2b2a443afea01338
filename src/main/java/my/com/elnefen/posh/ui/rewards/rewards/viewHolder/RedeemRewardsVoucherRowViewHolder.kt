/*
 * Fills one voucher row from a coupon detail object: image, name, a status-dependent date line and
 * a Use Now button. bindRowWithObject resets the date to "-" and the left layout to full opacity,
 * then overwrites them only for active, used or expired coupons. Tapping the row passes the stored
 * item to the delegate's item click, while the button sends the coupon through the delegate's
 * toggle click with false.
 */
package my.com.elnefen.posh.ui.rewards.rewards.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderRedeemRewardsVoucherRowBinding

class RedeemRewardsVoucherRowViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderRedeemRewardsVoucherRowBinding = ViewholderRedeemRewardsVoucherRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)

) :
    SSViewHolder<SSSuperksCouponDetailVO?>(delegate as SSViewHolder.SSViewHolderDelegate<Any>?, binding.root, isClickable) {

    /**
     * Last coupon bound, read by onClick; null before the first bind.
     */
    private var item: SSSuperksCouponDetailVO? = null

    override fun bindRowWithObject(
        item: SSSuperksCouponDetailVO?,
        position: Int,
        payload: Int
    ) {
        val context = itemView.context
        this.item = item

        binding.run {

            // Load image
            Glide.with(context)
                .load(item?.couponImageUrl)
                .placeholder(R.drawable.img_illustration_voucher_default)
                .error(R.drawable.img_illustration_voucher_default)
                .fallback(R.drawable.img_illustration_voucher_default)
                .into(imageVoucherRow)

            // Provide clip to show only rounded corners
            imageVoucherRow.clipToOutline = true

            // Voucher/Coupon name
            lblVoucherRowName.text= item?.couponName

            lblVoucherRowDate.isVisible = true
            // The dash stays when the item or its status is null, or when the status matches none
            // of the three branches below.
            lblVoucherRowDate.text  = "-"
            layoutVoucherRowLeft.alpha = 1f

            item?.run{

                couponStatus?.run {
                    if (this.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id){
                        // Active coupons show the valid-till text plus validUntilDateTime
                        // formatted as two-digit day, short month and four-digit year; used and
                        // expired coupons format redeemedDateTime and expiryDateTime with the same
                        // pattern.
                        val dateText = "${itemView.resources.getString(R.string.VOUCHERS_VALID_TILL)} ${DateUtil.format(java.lang.Long.valueOf(validUntilDateTime), "dd MMM yyyy")}"
                        lblVoucherRowDate.text = dateText
                    } else if (this.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed.id) {
                        val dateText = "${itemView.resources.getString(R.string.VOUCHERS_REDEEMED_ON)} ${DateUtil.format(java.lang.Long.valueOf(redeemedDateTime), "dd MMM yyyy")}"
                        lblVoucherRowDate.text = dateText
                        // Used and expired coupons are dimmed to half opacity. Alpha is reset to
                        // full on every bind, so a recycled row reused for an active coupon is not dimmed.
                        layoutVoucherRowLeft.alpha = 0.5f
                    }else if (this.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id) {
                        val dateText = "${itemView.resources.getString(R.string.VOUCHERS_EXPIRED_ON)} ${
                            DateUtil.format(
                                java.lang.Long.valueOf(expiryDateTime),
                                "dd MMM yyyy"
                            )
                        }"
                        lblVoucherRowDate.text = dateText
                        layoutVoucherRowLeft.alpha = 0.5f
                    }
                }
            }

            // Use Now button click
            btnUseNow.setOnClickListener {
                // The listener is replaced on each bind and captures the item from that bind, so a
                // recycled row's button acts on the coupon it currently shows.
                onUseNowClick(this@RedeemRewardsVoucherRowViewHolder, item, it)
            }

        }
    }

    /**
     * Hands the coupon to the delegate's toggle callback with false, keeping the button's action
     * apart from the row click handled in onClick.
     */
    private fun onUseNowClick(holder: RedeemRewardsVoucherRowViewHolder, vo: SSSuperksCouponDetailVO?, view: View){
        holder.delegate.onToggleClickFromViewHolder(vo, false)
    }

    override fun onClick(v: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
