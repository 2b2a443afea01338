package my.com.elnefen.posh.ui.merchant

import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout

/**
 * Simple listener for social list "view all" action
 */
class MerchantDetailActivityInitSocialListRecyclerViewViewAllClosure internal constructor() : SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
    /**
     * Tapping "view all" on the social list does nothing.
     */
    override fun viewAllOnClicked() {
        // No action required for view all
    }
}
