package my.com.elnefen.SSMobileUIComponent.widget.editText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * PIN and OTP entry: the library's box-per-digit EditText, with the clearing and shaking that the
 * login, OTP and CDCVM screens use.
 */
public class PinEntryEditText extends com.alimuzaffar.lib.pin.PinEntryEditText {

    /**
     * Told when the shake started by startShakingAnimation starts, repeats and ends.
     */
    public interface OnPinShakeAnimListener {
        void onShakeAnimStart();

        void onShakeAnimRepeat();

        void onShakeAnimEnd();
    }

    private OnPinShakeAnimListener onPinShakeAnimListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empties the entry, so the next digit goes into the first box again.
     */
    public void clearText() {
        setText(null);
    }

    /**
     * Plays the given animation resource (a shake) on the entry, e.g. after a wrong PIN.
     */
    public void startShakingAnimation(Context context, int animationId) {
        Animation shake = AnimationUtils.loadAnimation(context, animationId);
        final OnPinShakeAnimListener listener = onPinShakeAnimListener;
        if (listener != null) {
            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    listener.onShakeAnimStart();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    listener.onShakeAnimRepeat();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onShakeAnimEnd();
                }
            });
        }
        startAnimation(shake);
    }

    public void setOnPinShakeAnimListener(OnPinShakeAnimListener listener) {
        this.onPinShakeAnimListener = listener;
    }
}
