/*
 * Implements every SSLottieView animation callback as an empty body, so a view given this listener
 * ignores start, end, repeat, cancel and update events.
 */
package my.com.elnefen.posh.ui.acknowledgement

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView

class TransactionStatusActivityInitLottieAnimationViewClosure internal constructor() : SSLottieView.SSLottieViewListener {

    override fun ssLottieViewOnAnimationStart() {}
    override fun ssLottieViewOnAnimationEnd() {}
    override fun ssLottieViewOnAnimationRepeat() {}
    override fun ssLottieViewOnAnimationCancel() {}
    override fun ssLottieViewOnAnimationUpdate() {}

}
