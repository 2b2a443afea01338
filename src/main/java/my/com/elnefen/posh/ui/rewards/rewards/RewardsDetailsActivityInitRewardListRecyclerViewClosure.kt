/*
 * Turns a nullable list of merchant detail records into a single-row recycler list whose rows are
 * horizontal merchant view holders, and sends a tap on a row to the owning activity's router.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.view.ViewGroup
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.MerchantHorizontalViewHolder

class RewardsDetailsActivityInitRewardListRecyclerViewClosure(
    list: List<SSSuperksMerchantDetailVO>?,
    private val activity: RewardsDetailsActivity
) :
    SSSingleRowRecyclerViewAdapter<SSSuperksMerchantDetailVO>(list) {
    override fun onItemClick(vo: SSSuperksMerchantDetailVO?) {
        // A null record is ignored. Otherwise only the merchant id goes into a blank Intent, which
        // is routed with the code 2105 as given.
        if (vo != null) {
            val intent = Intent()
            intent.putExtra("Merchant_Id_Intent", vo.merchantId)
            activity.routeToScreen(2105, intent)
        }
    }

    override fun onToggleClick(vo: SSSuperksMerchantDetailVO?, isChecked: Boolean) {}
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        return MerchantHorizontalViewHolder(this, parent, true)
    }
}
