/*
 * Fills one stamp row from a stamp record: a merchant label, the stamp name, a status label with
 * its own text colour, and a date line whose prefix and date depend on the status. Each bind first
 * resets the merchant label. It then walks the status cases in a fixed order, so a later case can
 * replace the default date line. The bound record is kept so a tap on the row passes that same
 * record to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderStampRowBinding

class StampRowViewHolder (
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val vb: ViewholderStampRowBinding = ViewholderStampRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)
) : SSViewHolder<SSSuperksStampVO>(delegate, vb.root, isClickable) {

    /**
     * Last bound record, read by onClick; it stays null if the row was bound with null.
     */
    private var item: SSSuperksStampVO? = null

    override fun bindRowWithObject(item: SSSuperksStampVO?, position: Int, count: Int) {
        val context = itemView.context
        this.item = item

        // The merchant label is cleared first and only filled in when the item has a merchant
        // list.
        vb.labelStampMerchant.text = null
        item?.let { item ->
            if (item.merchantDetailList != null) {
                // With more than one merchant, the partner branding name from the wallet SDK user
                // config is shown instead of any single merchant's name.
                if (item.merchantDetailList.size > 1) {
                    vb.labelStampMerchant.text = SSMobileWalletSdkUserDataHandler.getInstance()
                        .uamConfig.partnerInfo.partnerBrandingName
                } else {
                    // A null merchant name or an empty list leaves the label blank.
                    vb.labelStampMerchant.text = item.merchantDetailList?.getOrNull(0)?.merchantName
                }
            }
        }

        vb.labelStampName.text = item?.stampName

        // Default date line, used for completed and in-progress stamps: the "by" label plus the
        // collection end date. The redeemed and expired branches replace both parts.
        var labelRight = context.getString(R.string.STAMP_LBL_BY)
        var dateRight = DateUtil.format(java.lang.Long.valueOf(item?.stampCollectionEndDateTime), "dd MMM yyyy")

        // Status ids are checked in the order completed, redeemed, expired. Any other value,
        // including one from a null item, falls through to the progress count.
        if (item?.stampStatusType == SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCompleted.id) {
            // Completed is the only status that keeps the default "by" end-date line.
            vb.labelStampStatus.text = context.getString(R.string.STAMP_LBL_REDEEM)
            vb.labelStampStatus.setTextColor(context.getColor(R.color.text_primary))
        } else if (item?.stampStatusType == SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.id){
            vb.labelStampStatus.text = context.getString(R.string.STAMP_LBL_REDEEMED)

            labelRight = context.getString(R.string.STAMP_LBL_REDEEMED) + " " + context.getString(R.string.STAMP_LBL_ON)
            dateRight = DateUtil.format(java.lang.Long.valueOf(item?.redeemedDateTime), "dd MMM yyyy")
            vb.labelStampStatus.setTextColor(context.getColor(R.color.text_dark_low))
        } else if (item?.stampStatusType == SSMobileSuperksEnumType.StampStatusType.StampStatusTypeExpired.id){
            vb.labelStampStatus.text = context.getString(R.string.STAMP_LBL_EXPIRED)

            labelRight = context.getString(R.string.STAMP_LBL_EXPIRED) + " " + context.getString(R.string.STAMP_LBL_ON)
            dateRight = DateUtil.format(java.lang.Long.valueOf(item?.expiryDateTime), "dd MMM yyyy")
            vb.labelStampStatus.setTextColor(context.getColor(R.color.text_dark_low))
        } else{
            // For example, 3 collected out of 10 needed shows "3/10". A null count is printed as
            // "null" by the string template.
            val noOfStampCollected = item?.noOfStampsCollected
            val noOfStampForCoupon = item?.noOfStampsForCouponIssuance

            val status = "$noOfStampCollected/$noOfStampForCoupon"
            vb.labelStampStatus.text = status
            vb.labelStampStatus.setTextColor(context.getColor(R.color.text_dark_high))
        }

        // Joins prefix and date with a space. The date uses the "dd MMM yyyy" pattern: two-digit
        // day, short month name, four-digit year.
        vb.labelStampEndDate.text = "$labelRight $dateRight"
    }

    /**
     * Passes the record stored at bind time, so the click always refers to the row's current
     * content.
     */
    override fun onClick(view: View?) = delegate.onItemClickFromViewHolder(item)
}
