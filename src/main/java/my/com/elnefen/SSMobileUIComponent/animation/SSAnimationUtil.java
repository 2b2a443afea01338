/*
 * Builds configured ObjectAnimator and AnimatorSet objects for common View property animations,
 * without starting them. Each factory sets the duration and interpolator on the animator it
 * returns. The caller then starts that animator or combines several of them through
 * getAnimatorSet.
 */
package my.com.elnefen.SSMobileUIComponent.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class SSAnimationUtil {

    /**
     * Property names that ObjectAnimator resolves to View setters such as setAlpha and
     * setTranslationY.
     */
    public static final String ANIMATION_ALPHA = "alpha";
    public static final String ANIMATION_SCALE_X = "scaleX";
    public static final String ANIMATION_SCALE_Y = "scaleY";
    public static final String ANIMATION_TRANSLATION_X = "translationX";
    public static final String ANIMATION_TRANSLATION_Y = "translationY";

    /**
     * Animates translationY from startValue to stopValue in pixels; a null interpolator gives
     * linear timing.
     */
    public static final ObjectAnimator getTranslationYAnimation(View animationTarget, float startValue, float stopValue, int duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_TRANSLATION_Y, startValue, stopValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        return animator;
    }

    /**
     * With a single value, ObjectAnimator reads the start from the view's current translationY
     * when the animation starts, so the view moves from wherever it already is.
     */
    public static final ObjectAnimator getTranslationYAnimation(View animationTarget, float stopValue,int duration,TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_TRANSLATION_Y, stopValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        return animator;
    }

    /**
     * Same single-value behaviour on the horizontal axis: the view moves from its current
     * translationX to stopValue.
     */
    public static final ObjectAnimator getTranslationXAnimation(View animationTarget, float stopValue,int duration,TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_TRANSLATION_X, stopValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        return animator;
    }

    /**
     * Fades between fully transparent and fully opaque. Fade-in makes the view VISIBLE at start so
     * the fade can be seen, and fade-out sets it INVISIBLE at the end, keeping its layout space.
     * Animator cancel also calls onAnimationEnd, so a cancelled fade-out still hides the view.
     */
    public static final ObjectAnimator getAlphaAnimation(final View animationTarget, int duration, TimeInterpolator interpolator, final boolean fadeIn) {
        ObjectAnimator animator;
        if (fadeIn) {
            animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_ALPHA, 0, 1);
        } else {
            animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_ALPHA, 1, 0);
        }

        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (fadeIn) {
                    animationTarget.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!fadeIn) {
                    animationTarget.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animator;
    }
    /**
     * The pivot is applied at once, not animated, and a null pivot keeps the current one. With
     * increase set, the scale runs from 1 to scaleX; otherwise it runs from scaleX back to 1. For
     * example, scaleX 1.5 grows the view to 150% width or shrinks it back from there.
     */
    public static final ObjectAnimator getScaleXAnimation(View animationTarget,Integer pivotX,float scaleX,int duration,TimeInterpolator interpolator,boolean increase) {
        if (pivotX != null) {
            animationTarget.setPivotX(pivotX);
        }
        ObjectAnimator animator;
        if (increase) {
            animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_SCALE_X, 1, scaleX);
        } else {
            animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_SCALE_X, scaleX, 1);
        }

        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Same as the X version but on the vertical axis, using pivotY.
     */
    public static final ObjectAnimator getScaleYAnimation(View animationTarget,Integer pivotY,float scaleY,int duration,TimeInterpolator interpolator,boolean increase)  {
        if (pivotY != null) {
            animationTarget.setPivotY(pivotY);
        }
        ObjectAnimator animator;
        if (increase) {
            animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_SCALE_Y, 1, scaleY);
        } else {
            animator = ObjectAnimator.ofFloat(animationTarget, ANIMATION_SCALE_Y, scaleY, 1);
        }

        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * A positive duration overrides every child's duration, while zero or less keeps each child's
     * own; the interpolator is applied to the children. playTogether starts all the animators at
     * once; otherwise each starts after the previous one ends.
     */
    public static final AnimatorSet getAnimatorSet(int duration, TimeInterpolator interpolator, boolean playTogether,Animator ... animators) {
        AnimatorSet set = new AnimatorSet();
        if (duration > 0)
            set.setDuration(duration);
        set.setInterpolator(interpolator);
        if (playTogether)
            set.playTogether(animators);
        else
            set.playSequentially(animators);
        return set;
    }

}
