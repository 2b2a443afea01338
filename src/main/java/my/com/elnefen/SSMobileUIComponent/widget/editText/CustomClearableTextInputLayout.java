/*
 * Extends the material text input layout to shift its floating hint and to drive a
 * CustomClearableEditText child. At construction it reaches by reflection the parent's private
 * collapsing text helper, that helper's collapsedBounds Rect and its recalculate method. After
 * each layout it sets that Rect's left edge from the edit text and hintPaddingLeft, then asks the
 * helper to recalculate. If a reflected member is missing, all three references are nulled and the
 * hint is left alone. It also offers error toggles, an editable switch that parks the key
 * listener, and a drawn prefix with a hint applied after a delay unless removed first.
 */
package my.com.elnefen.SSMobileUIComponent.widget.editText;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.KeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;

public class CustomClearableTextInputLayout extends TextInputLayout {

    /**
     * Set together in reflectCollapsingHelper and nulled together when any lookup there fails.
     */
    private Object collapsingHelper;
    private Rect collapsedBounds;
    private Method recalculateMethod;

    /**
     * Extra pixels added to the collapsed hint's left edge; takes effect at the next layout.
     */
    private int hintPaddingLeft = 0;

    private KeyListener savedKeyListener;

    /**
     * Lets removePrefixWithExtraHint cancel a prefix still waiting on its delay.
     */
    private boolean prefixActive = false;

    public CustomClearableTextInputLayout(Context context) {
        super(context);
        reflectCollapsingHelper();
    }

    public CustomClearableTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        reflectCollapsingHelper();
    }

    public CustomClearableTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reflectCollapsingHelper();
    }

    private void updateHintPosition() {
        if(collapsingHelper == null) return;

        try {
            // collapsedBounds is the helper's own Rect, so this moves the hint once recalculate
            // runs. Example: an edit text at left 0 with padding 16 and hintPaddingLeft 8 puts the
            // hint at 24. Invoke failures are ignored.
            collapsedBounds.left = getCustomEditText().getLeft() + getCustomEditText().getPaddingLeft() + hintPaddingLeft;
            recalculateMethod.invoke(collapsingHelper);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {

        }
    }

    private void reflectCollapsingHelper() {
        try {
            // Members are looked up by name; a missing one lands in the catch and turns the hint
            // shift off.
            Field field = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
            field.setAccessible(true);
            collapsingHelper = field.get(CustomClearableTextInputLayout.this);

            Field field2 = collapsingHelper.getClass().getDeclaredField("collapsedBounds");
            field2.setAccessible(true);
            collapsedBounds = (Rect)field2.get(collapsingHelper);

            recalculateMethod = collapsingHelper.getClass()
                    .getDeclaredMethod("recalculate");

        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException e) {
            collapsingHelper = null;
            collapsedBounds = null;
            recalculateMethod = null;
        }
    }

    public void setHintPaddingLeft(int padding) {
        hintPaddingLeft = padding;
    }

    /**
     * These helpers pass straight to the child edit text and need one to be present.
     */
    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public String getText() {
        return getEditText().getText().toString();
    }

    public void setSelection(int start) {
        getEditText().setSelection(start);
    }

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super so the shift is applied on top of the bounds the parent just laid out.
        updateHintPosition();
    }

    public void setCustomError(@Nullable CharSequence error) {
        setErrorEnabled(true);
        setError(error);
    }

    public void removeCustomError() {
        setError(null);
        setErrorEnabled(false);
    }

    public void addPrefixWithExtraHint(final String prefix, int prefixTextColorResource, final String hint, final int hintTextColorResource, final int delay, int hintExtraPaddingDp, final Context context) {
        // A 0 resource id skips the color change; here prefixTextColorResource colors the hint
        // text.
        if(prefixTextColorResource != 0) {
            getCustomEditText().setHintTextColor(ContextCompat.getColor(context, prefixTextColorResource));
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler handler = new Handler();

        // flag to track whether, after post delay, prefix is still active
        final int prefixPadding = hintExtraPaddingDp == 0 ? 0 : (int)UIUtil.dpToPixels(context, hintExtraPaddingDp);
        // Set before posting; if removePrefixWithExtraHint runs before the delay ends, the
        // runnable finds it false and does nothing.
        this.prefixActive = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isPrefixActive()) {
                    getCustomEditText().setPrefix(prefix, prefixPadding);

                    // A nonzero resource wraps the whole hint in one color span; otherwise the
                    // hint is plain.
                    if(hintTextColorResource != 0) {
                        SpannableStringBuilder hintWithColor = new SpannableStringBuilder();
                        hintWithColor.append(hint);
                        hintWithColor.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(context, hintTextColorResource)),
                                0, hintWithColor.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );

                        getCustomEditText().setHint(hintWithColor);
                    } else {
                        getCustomEditText().setHint(hint);
                    }

                }
            }

        }, delay);
    }

    private boolean isPrefixActive() { return this.prefixActive; }

    public void removePrefixWithExtraHint(int prefixTextColorResource, Context context) {
        this.prefixActive = false;
        getCustomEditText().removePrefix();
        if(prefixTextColorResource != 0) {
            getCustomEditText().setHintTextColor(ContextCompat.getColor(context, prefixTextColorResource));
        }
        getCustomEditText().setHint("");
    }

    public void setEditable(boolean editable) {
        getCustomEditText().setClickable(editable);
        setClickable(editable);

        getCustomEditText().setFocusableInTouchMode(editable);
        getCustomEditText().setFocusable(editable);

        setFocusable(editable);
        if(editable) {
            // When nothing was saved, as when the field was never made non-editable, the current
            // key listener stays.
            if(savedKeyListener == null) return;
            getCustomEditText().setKeyListener(savedKeyListener);

        } else {
            // A null current listener does not overwrite the saved one, so two calls with false in
            // a row keep the first.
            if(getCustomEditText().getKeyListener() != null) savedKeyListener = getCustomEditText().getKeyListener();
            getCustomEditText().setKeyListener(null);

        }
    }

    /**
     * Throws ClassCastException if the child edit text is another EditText type, and returns null
     * when there is no child.
     */
    public CustomClearableEditText getCustomEditText() {
        return ((CustomClearableEditText)getEditText());

    }
}
