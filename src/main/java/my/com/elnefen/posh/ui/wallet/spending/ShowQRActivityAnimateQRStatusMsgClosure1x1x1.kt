package my.com.elnefen.posh.ui.wallet.spending

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animation listener for QR status animation.
 * Triggers animateProgressBar(true) when the animation ends.
 */
class ShowQRActivityAnimateQRStatusMsgClosure1x1x1(private val activity: ShowQRActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The progress bar animation starts only after the status message animation ends, so the
        // two run one after the other.
        activity.viewModel.animateProgressBar(true)
    }
}
