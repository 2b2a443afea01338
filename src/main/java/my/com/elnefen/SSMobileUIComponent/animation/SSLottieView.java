/*
 * Extends the Lottie animation view to pass its animator events to an optional
 * SSLottieViewListener and to count repeats. The view registers itself as animator and update
 * listener only when the addListeners XML attribute is true, and every callback does nothing until
 * a listener is set. setNewAnimation loads an animation by name, resets the repeat count and can
 * loop or start it.
 */
package my.com.elnefen.SSMobileUIComponent.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import my.com.elnefen.SSMobileUIComponent.R;

/*
    Custom implementation of lottie view to track all the events of the view.
 */
public class SSLottieView extends LottieAnimationView implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Fires on every frame update of the animation.
        if(listener != null){
            listener.ssLottieViewOnAnimationUpdate();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if(listener != null){
            // The superclass start hook runs only when a listener is set, the same condition as
            // the listener callback.
            super.onAnimationStart();
            listener.ssLottieViewOnAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation){
        if(listener != null){
            super.onAnimationEnd();
            listener.ssLottieViewOnAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if(listener != null){
            // A cancel resets the count, so getRepeatedNumOfTimes counts repeats since the last
            // cancel or new animation.
            repeatCount = 0;
            listener.ssLottieViewOnAnimationCancel();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if(listener != null){
            // Repeats are counted only while a listener is set; repeats without one are lost.
            repeatCount++;
            listener.ssLottieViewOnAnimationRepeat();
        }
    }

    public interface SSLottieViewListener{
        void ssLottieViewOnAnimationStart();

        void ssLottieViewOnAnimationUpdate();

        void ssLottieViewOnAnimationEnd();

        void ssLottieViewOnAnimationCancel();

        void ssLottieViewOnAnimationRepeat();

    }

    private SSLottieViewListener listener;
    private int repeatCount;

    public SSLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the flag from this view's XML attributes with no default style; the recycle in
        // finally runs even if reading fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SSLottieView,0,0);
        boolean isLister;
        try{
            isLister = typedArray.getBoolean(R.styleable.SSLottieView_addListeners, false);
        }finally {
            typedArray.recycle();
        }
        // Without the attribute the view never registers itself, so a listener set later receives
        // no events.
        if(isLister){
            addAnimatorListener(this);
            addAnimatorUpdateListener(this);
        }
    }

    public SSLottieViewListener getListener() {
        return listener;
    }

    public void setListener(SSLottieViewListener listener) {
        this.listener = listener;
    }

    public int getRepeatedNumOfTimes() {
        return repeatCount;
    }

    public void setRepeatedNumOfTimes(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setNewAnimation(String endMetaHosting, boolean isRepeat, boolean forcePlay){
        this.repeatCount = 0;
        setAnimation(endMetaHosting);
        // -1 is ValueAnimator.INFINITE and loops until stopped, while 0 plays once.
        setRepeatCount(isRepeat ? -1 : 0);
        // Without forcePlay the animation is only loaded, and the caller must call playAnimation.
        if(forcePlay){
            playAnimation();
        }
    }
}
