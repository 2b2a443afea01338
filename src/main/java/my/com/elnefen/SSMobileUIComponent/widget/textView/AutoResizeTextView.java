/*
 * Keeps text on one line by shrinking its font size until the text fits the view's width. The
 * largest size is the size the view had when constructed, and the smallest is 8sp converted to
 * pixels; both are held in pixels. Fitting runs after measurement, whenever the width changes and
 * whenever the text changes.
 */
package my.com.elnefen.SSMobileUIComponent.widget.textView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;

public final class AutoResizeTextView
        extends TextView
{
    private static final String EMPTY_TEXT = "";
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context)
    {
        super(context);
        initTextSizes();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTextSizes();
    }

    /**
     * fontSize is applied through the default setTextSize unit before initTextSizes reads it back
     * in pixels as the maximum.
     */
    public AutoResizeTextView(Context context, int fontSize)
    {
        super(context);
        this.setTextSize(fontSize);
        initTextSizes();
    }

    private void initTextSizes()
    {
        this.maxTextSize = this.getTextSize();
        this.minTextSize = UIUtil.spToPixels(this.getContext(), 8.0F);
    }

    /**
     * Does nothing for a width of zero or less, which is what getWidth returns before the first
     * layout.
     */
    private void fitTextToWidth(String text, int width)
    {

        if (width > 0)
        {
            // The width available for glyphs excludes the current left and right padding.
            int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = this.maxTextSize;

            // Unit 0 is pixels. The size drops by one pixel per pass: from a 40px maximum, the
            // text is re-measured at 39, 38 and so on. It stops at the first size whose text width
            // fits, or at the minimum.
            for (this.setTextSize(0, trySize); trySize > this.minTextSize && this.getPaint().measureText(text) > (float)availableWidth; this.setTextSize(0, trySize))
            {
                if (--trySize <= this.minTextSize)
                {
                    trySize = this.minTextSize;
                    break;
                }
            }

            this.setTextSize(0, trySize);
            this.setLines(1);
            this.setSingleLine(true);
            this.setPadding(0, 0, 0, 0);
            this.setLineSpacing(0.0F, 1.0F);
            this.requestLayout();
            this.invalidate();
            return;
        }
    }

    public float getMaxTextSize()
    {
        return this.maxTextSize;
    }

    public float getMinTextSize()
    {
        return this.minTextSize;
    }

    public CharSequence getText()
    {
        String originalText = super.getText().toString();
        return originalText.replace("", "");
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec);
        int heightLimit = MeasureSpec.getSize(heightMeasureSpec);
        fitTextToWidth(this.getText().toString(), widthLimit);
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        if (width != oldWidth)
        {
            fitTextToWidth(this.getText().toString(), width);
        }

    }

    protected void onTextChanged(CharSequence text, int start, int before, int after)
    {
        fitTextToWidth(text.toString(), this.getWidth());
    }

    /**
     * Takes pixels, the same unit as the sizes compared in fitTextToWidth.
     */
    public void setMaxTextSize(int size)
    {
        this.maxTextSize = (float)size;
        UIUtil.reloadView(this);
    }

    /**
     * Also in pixels. It acts as the floor at which the shrinking loop stops even if the text
     * still overflows.
     */
    public void setMinTextSize(int minTextSize)
    {
        this.minTextSize = (float)minTextSize;
        UIUtil.reloadView(this);
    }

    public void setText(CharSequence text, BufferType type)
    {
        super.setText(TextUtils.concat(text == null ? EMPTY_TEXT : text, ""), BufferType.SPANNABLE);
    }
}
