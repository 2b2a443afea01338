package my.com.elnefen.posh.ui.login

import android.animation.Animator
import android.view.View

/**
 * Animation listener for view transitions
 */
class WelcomeBackActivitySwitchViewAnimationEndClosure internal constructor(
    private val viewToShow: View?,
    private val welcomeBackActivity: WelcomeBackActivity,
    private val currentView: View?
) : Animator.AnimatorListener {
    
    override fun onAnimationStart(animation: Animator) {
        // No action required at animation start
    }

    override fun onAnimationEnd(animation: Animator) {
        // The incoming view starts fully transparent and at zero scale so the enlarge animation
        // can grow it into place.
        viewToShow?.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            visibility = View.VISIBLE
        }
        welcomeBackActivity.enlargeIconAnimatorSet?.start()
        // The outgoing view is hidden first, then its alpha and scale are reset to 1, so it
        // appears at full size when shown again.
        currentView?.apply {
            visibility = View.INVISIBLE
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // No action required on animation cancel
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No action required for repeated animations
    }
}
