package my.com.elnefen.posh.ui.merchant

import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout

/**
 * Simple listener for reward list "view all" action
 */
class MerchantDetailActivityInitRewardListRecyclerViewViewAllClosure internal constructor() : SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
    /**
     * Tapping "view all" on the reward list does nothing.
     */
    override fun viewAllOnClicked() {
        // No action required for view all
    }
}
