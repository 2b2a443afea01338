package my.com.elnefen.posh.ui.wallet.spending

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animation listener for QR status animation.
 * Lets the view model run the next status check when the animation ends.
 */
class ShowQRActivityAnimateQRStatusMsgAnimationEndClosure(private val activity: ShowQRActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // A new status check is allowed only after the status message animation ends, so the
        // two run one after the other.
        activity.viewModel.canRequest = true
    }
}
