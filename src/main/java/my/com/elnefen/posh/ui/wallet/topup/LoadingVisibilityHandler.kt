/*
 * Shows the shared loading dialog over the current active context when passed true, and stops it
 * for false or null, so it can observe a nullable flag directly.
 */
package my.com.elnefen.posh.ui.wallet.topup

import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

internal object LoadingVisibilityHandler : (Boolean?) -> Unit {
    override fun invoke(isVisible: Boolean?) {
        if (isVisible == true) {
            LoadingViewDialog.startLoadingView(
                SSPoshApp.getCurrentActiveContext(),
                R.style.fade_in_out_animation
            )
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }
}
