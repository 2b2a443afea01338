/*
 * Supplies an SSLottieView listener whose every animation callback is empty, so attaching it to a
 * view makes no animation event trigger any work.
 */
package my.com.elnefen.posh.ui.acknowledgement

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView

class SuccessfulScreenActivityInitUIClosure internal constructor(): SSLottieView.SSLottieViewListener {
    override fun ssLottieViewOnAnimationRepeat() {}
    override fun ssLottieViewOnAnimationCancel() {}
    override fun ssLottieViewOnAnimationStart() {}
    override fun ssLottieViewOnAnimationEnd() {}
    override fun ssLottieViewOnAnimationUpdate() {}

}
