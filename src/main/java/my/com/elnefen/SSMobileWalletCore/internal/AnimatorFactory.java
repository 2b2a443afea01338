package my.com.elnefen.SSMobileWalletCore.internal;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Animators of the fingerprint dialog's labels.
 */
final class AnimatorFactory {

    private AnimatorFactory() {
    }

    /**
     * Fades the view in (to alpha 1) or out (to alpha 0) over the given milliseconds.
     */
    static ObjectAnimator createFadeAnimator(View view, long duration, TimeInterpolator interpolator, boolean fadeIn) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, fadeIn ? 1f : 0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
