/*
 * A material text field that adds a tap-to-clear icon, an optional emoji block, trimming on focus
 * loss and two kinds of prefix. The clear icon fills the right compound drawable slot only while
 * the field is focused and holds text, and an ACTION_UP touch over it empties the field. The inner
 * prefix is part of the text itself: an InputFilter rewrites edits that touch it and records in
 * pendingText the full text it expects. The TextWatcher then restores that text when the result
 * differs, raising the one-shot skipFilter flag so its own setText passes the filter untouched.
 * The other prefix is only drawn in onDraw and widens the left padding. Client listeners are read
 * through private getters: getBackgroundDrawable returns the focus listener,
 * getFocusChangeListener the text-change listener and getTextChangeListener the clear listener.
 */
package my.com.elnefen.SSMobileUIComponent.widget.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUIComponent.R;

public final class CustomClearableEditText extends TextInputEditText {
    /**
     * Drawn in front of the text in onDraw but never part of it; only setPrefix and removePrefix
     * change it.
     */
    private String prefix = "";

    /**
     * Kept at the start of the real text by the filter from setInnerPrefix, including any space
     * added there.
     */
    private String innerPrefix = "";

    /**
     * Full text the prefix filter expects after its latest edit. The watcher resets the field to
     * it when the actual text differs; empty means there is nothing to restore.
     */
    private String pendingText = "";

    /**
     * Cleared by removeInnerPrefix, which turns the installed filter into a pass-through without
     * removing it.
     */
    private boolean innerPrefixSet = false;

    /**
     * One-shot bypass, raised just before a programmatic setText so the prefix filter lets that
     * change through unchanged and lowers the flag itself.
     */
    private boolean skipFilter = false;

    @Nullable
    private CustomClearableEditTextOnTextChangeListener textChangeListener;

    @Nullable
    private CustomClearableEditTextOnClearListener clearListener;

    @Nullable
    private CustomClearableEditTextOnFocusChangeListener focusChangeListener;

    @Nullable
    private Drawable clearIcon, backgroundDrawable;

    /**
     * Measured bounds of the drawn prefix plus its extra padding; its width is added to the left
     * compound padding.
     */
    private Rect prefixBounds = new Rect();

    private boolean allowEmoji = true;

    private boolean autoTrimText = false;

    /**
     * Read from XML; when true, init leaves the background alone instead of making it transparent.
     */
    private boolean parentTextInputLayout = false;

    public interface CustomClearableEditTextOnClearListener {
        void onClear(View v);
    }

    public interface CustomClearableEditTextOnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * textOnChanged gets only non-empty text, and only when the watcher does not rewrite it. The
     * other two methods are called for each change seen while the watcher is registered.
     */
    public interface CustomClearableEditTextOnTextChangeListener {
        void textOnChanged(String text);

        void afterTextChanged(View v, Editable editable);

        void beforeTextChanged(View v, CharSequence s);
    }

    public CustomClearableEditText(Context context) {
        super(context);
        init();
    }

    /**
     * The Boolean is unboxed, so it must not be null.
     */
    public CustomClearableEditText(Context context, Boolean parentIsTextInputLayout) {
        super(context);

        this.parentTextInputLayout = parentIsTextInputLayout;

        init();
    }


    public CustomClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init custom attributes
        readAttributes(context, attrs);
        // Runs after readAttributes so an XML isParentTextInputLayout value already decides
        // whether init replaces the background.
        init();
    }

    public CustomClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init custom attributes
        readAttributes(context, attrs);
        init();
    }

    /**
     * Keeps the left, top and bottom drawables. setCompoundDrawables draws with each drawable's
     * existing bounds, which is why the setters give the clear icon its intrinsic bounds.
     */
    private void refreshClearIcon() {
        Drawable leftDrawable;
        Drawable topDrawable;
        Drawable rightDrawable;
        Drawable bottomDrawable;
        if(!getText().toString().equals("") && isFocused()) {
            leftDrawable = getCompoundDrawables()[0];
            topDrawable = getCompoundDrawables()[1];
            rightDrawable = clearIcon;
            bottomDrawable = getCompoundDrawables()[3];
        } else {
            leftDrawable = getCompoundDrawables()[0];
            topDrawable = getCompoundDrawables()[1];
            rightDrawable = null;
            bottomDrawable = getCompoundDrawables()[3];
        }
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    /**
     * With null attrs the fields keep their defaults: no parent layout, emoji allowed, no
     * trimming.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomClearableEditText);

            parentTextInputLayout = attributes.getBoolean(R.styleable.CustomClearableEditText_isParentTextInputLayout, false);
            allowEmoji = attributes.getBoolean(R.styleable.CustomClearableEditText_allowEmoji, true);
            autoTrimText = attributes.getBoolean(R.styleable.CustomClearableEditText_autoTrimText, false);

            attributes.recycle();
        }
    }

    public void setCustomClearableEditTextUI(@Nullable Drawable clearIcon) {
        setCustomClearableEditTextUIImpl(clearIcon);
    }

    /**
     * A null backgroundDrawable removes any background, including the transparent default from
     * init.
     */
    public void setCustomClearableEditTextUI(@Nullable Drawable clearIcon, @Nullable Drawable backgroundDrawable) {
        this.clearIcon = clearIcon;
        this.backgroundDrawable = backgroundDrawable;

        if(this.clearIcon != null){
            this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        }

        setBackgroundDrawable(backgroundDrawable);
    }

    private void setCustomClearableEditTextUIImpl(@Nullable Drawable clearIcon) {
        this.clearIcon = clearIcon;

        if(this.clearIcon != null){
            this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        }
    }

    private void setTextAndSelectEnd(String text) {
        setText(text);
        setSelection(getText().length());
    }

    public void setInnerPrefix(String prefix) {
        setInnerPrefix(prefix, false, 0);
    }

    public void setInnerPrefix(String prefix, boolean addSpace) {
        setInnerPrefix(prefix, addSpace, 0);
    }

    /**
     * The text is set before setFilters, so this call's filter does not see it. Example: prefix
     * "ab" with addSpace gives innerPrefix "ab " of length 3, the first position the cursor may
     * take.
     */
    public void setInnerPrefix(String prefix, boolean addSpace, int maxLength) {
        innerPrefixSet = true;
        if(addSpace) {
            prefix += " ";
        }
        innerPrefix = prefix;
        pendingText = innerPrefix;
        setTextAndSelectEnd(innerPrefix);

        InputFilter prefixFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(skipFilter) {
                    skipFilter = false;
                    pendingText = "";
                    return null;
                }

                if(!innerPrefixEnabled()) {
                    pendingText = "";
                    return null;
                }

                // A head edit is answered with the prefix plus the typed text, and pendingText
                // records only that, so the watcher then cuts the field down to it. Example: with
                // prefix "ab" and text "abcd", typing "x" at 0 yields "abxabcd", which the watcher
                // resets to "abx". Deleting everything yields just "ab".
                if (dstart == 0) {
                    // editing head of the text field
                    if (source.toString().isEmpty()) {
                        // delete operation
                        pendingText = innerPrefix;
                    } else {
                        pendingText = innerPrefix + source;
                    }
                    return pendingText;
                } else if (dstart < innerPrefix.length()) {
                    // editing prefix
                    // restore the overwritten part of the prefix in front of the inserted text
                    pendingText = dest.toString().substring(0, dstart) + innerPrefix.substring(dstart) + source + dest.toString().substring(dend);
                    // Example: with prefix "ab" and text "abcd", deleting "b" (dstart 1, dend 2)
                    // returns "b" again. The text stays "abcd", which matches pendingText.
                    return innerPrefix.substring(dstart) + source;
                }
                // Edits after the prefix pass as they are; clearing pendingText keeps the watcher
                // from restoring an older value.
                pendingText = "";
                return null;
            }
        };

        List<InputFilter> filters = new ArrayList<>();
        filters.add(prefixFilter);

        // setFilters replaces every earlier filter, including one from an XML maxLength, so a
        // maxLength of 0 or less leaves no limit. Because it runs after the prefix filter, the
        // limit covers the whole text, prefix included.
        if(maxLength > 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }

        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    // character types of emoji and their combining marks
    private boolean isSpecialKeyCode(int keyCode) {
        // These are Character.getType categories, compared against the type of each inserted
        // char, not real key codes.
        return (keyCode == Character.SURROGATE || keyCode == Character.OTHER_SYMBOL ||
                 keyCode == Character.NON_SPACING_MARK || keyCode == Character.ENCLOSING_MARK ||
                 keyCode == Character.COMBINING_SPACING_MARK);
    }

    /**
     * Scans only the inserted range [start, end); one matching char is enough, so a surrogate pair
     * matches on its first char.
     */
    private boolean hasSpecialChar(CharSequence s, int start, int end) {
        for(int i = start; i < end; i++) {
            if(isSpecialKeyCode(Character.getType(s.charAt(i)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * skipFilter is raised because setText replaces from position 0, where the filter would
     * prepend the prefix again: with prefix "ab", the text "ab x " would become "abab x" instead
     * of "ab x". A text that is only a prefix ending in its addSpace space loses that space too.
     */
    private void trimText() {
        String result = getText().toString().trim();

        skipFilter = innerPrefixEnabled();
        setText(result);
    }

    /**
     * Called once per constructor, after readAttributes where there is XML. backgroundDrawable is
     * still null here, so only parentTextInputLayout decides the background.
     */
    private void init() {
        // set default background drawable
        if(backgroundDrawable == null && !parentTextInputLayout) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // set font
        setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        // set paddings
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        // init clear drawable
        refreshClearIcon();

        // set listeners
        setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a visible icon is hit-tested. Returning false on every path lets the normal
                // touch handling, such as focus and cursor placement, run as well.
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (getClearIcon() != null) {
                    // Example: a width of 400, right padding 16 and an icon width of 48 clear the
                    // field on taps with x above 336.
                    if (event.getX() > getWidth() - getPaddingRight() - getClearIcon().getIntrinsicWidth()) {
                        setText("");
                        refreshClearIcon();

                        CustomClearableEditTextOnClearListener clearListener = getTextChangeListener();
                        if(clearListener != null){
                            clearListener.onClear(CustomClearableEditText.this);
                        }
                    }
                }
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every change, empty text included, because the icon depends on whether
                // any text is present.
                refreshClearIcon();

                // The getter returns the text-change listener; the emoji and prefix checks below
                // run whether or not one is set.
                if(!s.toString().equals("")) {

                    // before calling setText() remove the text changed listener
                    removeTextChangedListener(this);

                    // Example: with text "ab", a surrogate pair typed at 2 (start 2, count 2) sets
                    // the text back to "ab". skipFilter is raised only while the prefix is
                    // enabled, when the filter exists to lower it; a setText from 0 would
                    // otherwise get the prefix prepended again.
                    if(!allowEmoji && hasSpecialChar(s, start, start + count)) {

                        // Drops the inserted text that holds the emoji, keeping the text around
                        // it.
                        skipFilter = innerPrefixEnabled();
                        setTextAndSelectEnd(s.toString().substring(0, start) + s.toString().substring(start + count));
                    }else if(innerPrefixEnabled()) {
                    	// A text that differs from what the filter expected, as after a head edit,
                    	// is replaced by pendingText, with skipFilter letting that setText
                    	// through. When the two match, the client's textOnChanged runs instead.
                    	if(pendingText != null && !pendingText.isEmpty() && !s.toString().equals(pendingText)) {
	                        skipFilter = true;
	                        setTextAndSelectEnd(pendingText);
	                        pendingText = "";
	                    } else if(getFocusChangeListener() != null) {
	                        getFocusChangeListener().textOnChanged(s.toString());
	                    }
                    } else if(getFocusChangeListener() != null) {
	                    getFocusChangeListener().textOnChanged(s.toString());
                    }
                    // re add the listener back
                    addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reached for empty text too, unlike textOnChanged.
                CustomClearableEditTextOnTextChangeListener textChangeListener = getFocusChangeListener();

                if(textChangeListener != null){
                    textChangeListener.beforeTextChanged(CustomClearableEditText.this, s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                CustomClearableEditTextOnTextChangeListener textChangeListener = getFocusChangeListener();

                if(textChangeListener != null){
                    textChangeListener.afterTextChanged(CustomClearableEditText.this, s);
                }
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Trimming runs before the client's focus callback, so that callback sees the
                // trimmed text.
                if(autoTrimText && !hasFocus) {
                    trimText();
                }

                // trigger focus change listener
                CustomClearableEditTextOnFocusChangeListener focusChangeListener = getBackgroundDrawable();

                if(focusChangeListener != null){
                    focusChangeListener.onFocusChange(v, hasFocus);
                }

                // update clear drawable
                refreshClearIcon();
            }
        });

    }


    @Override
    public int getCompoundPaddingLeft() {
        // Shifts the text right by the drawn prefix's width plus its extra padding.
        return super.getCompoundPaddingLeft() + prefixBounds.width();
    }

    /**
     * Example: with prefix "ab", the text "abcd" gives "cd"; a text that does not start with the
     * prefix comes back whole.
     */
    public String getTextWithoutPrefix() {
        if(innerPrefix == null || innerPrefix.isEmpty()) {
            return super.getText().toString();
        } else {
            // Removes only the leading prefix, keeping any repeat inside the user's own text.
            String text = super.getText().toString();
            return text.startsWith(innerPrefix) ? text.substring(innerPrefix.length()) : text;
        }
    }

    /**
     * True only from a setInnerPrefix call that gives a non-empty prefix until removeInnerPrefix.
     */
    public boolean innerPrefixEnabled() {
        return innerPrefixSet && innerPrefix != null && !innerPrefix.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at the unshifted padding edge with the field's own paint, so it fills the space
        // getCompoundPaddingLeft adds in front of the text.
        canvas.drawText(prefix, super.getCompoundPaddingLeft(), getBaseline(), getPaint());
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Losing focus on back release runs the focus listener, so trimming, the client callback
        // and icon removal happen. Returning false still lets the keyboard handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Example: with prefix "ab", a tap at 0 gives the selection (2, 2), and a drag over 1..4
        // gives (2, 4). The setSelection call comes back here with selStart at the prefix length
        // and then reaches super.
        if(getText().toString().isEmpty() || !innerPrefixEnabled() || selStart >= innerPrefix.length()) {
            super.onSelectionChanged(selStart, selEnd);
        } else {
            setSelection(
                    innerPrefix.length(),
                    selEnd < innerPrefix.length() ? innerPrefix.length() : selEnd
            );
        }

    }

    /**
     * innerPrefixSet is cleared first so the filter passes the new text as it is; pendingText
     * takes the stripped text while innerPrefix is still known.
     */
    public void removeInnerPrefix() {
        innerPrefixSet = false;
        pendingText = getTextWithoutPrefix();
        innerPrefix = "";
        setTextAndSelectEnd(pendingText);
    }

    public void removePrefix() {
        prefix = "";
        Paint textPaint = getPaint();
        // Pinning the right edge at 0 shrinks the width that getCompoundPaddingLeft adds.
        textPaint.getTextBounds(prefix, 0, prefix.length(), prefixBounds);
        prefixBounds.right = 0;
        invalidate();
    }

    public void setPrefix(String prefix, int additionalPadding) {
        this.prefix = prefix;
        Paint textPaint = getPaint();
        // Example: a measured right edge of 40 from a left of 0, plus a padding of 8, adds 48 to
        // the left padding.
        textPaint.getTextBounds(prefix, 0, prefix.length(), prefixBounds);
        prefixBounds.right += additionalPadding;
        invalidate();
    }

    private Drawable getClearIcon() {
        return clearIcon;
    }

    private CustomClearableEditTextOnFocusChangeListener getBackgroundDrawable()
    {
        return focusChangeListener;
    }

    private CustomClearableEditTextOnTextChangeListener getFocusChangeListener() {
        return textChangeListener;
    }

    private CustomClearableEditTextOnClearListener getTextChangeListener() {
        return clearListener;
    }

    public void setCustomFontWithTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setCustomClearableEditTextOnTextChangeListener(@Nullable CustomClearableEditTextOnTextChangeListener changeListener) {
        this.textChangeListener = changeListener;
    }

    public void setCustomClearableEditTextOnClearListener(@Nullable CustomClearableEditTextOnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setCustomClearableEditTextOnFocusChangeListener(@Nullable CustomClearableEditTextOnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }
}
