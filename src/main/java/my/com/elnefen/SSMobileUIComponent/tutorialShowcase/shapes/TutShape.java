/*
 * Base for overlay shapes, holding the two paints that subclasses use in drawOn: one for the
 * shape's own area and one for an optional border. The shape paint starts fully transparent with
 * DST_ATOP blending, which clears whatever the shape covers, while the border paint draws normally
 * over the mask. The color setters keep the stored ints and the paints in step.
 */
package my.com.elnefen.SSMobileUIComponent.tutorialShowcase.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class TutShape {

    protected Paint paint;
    /**
     * Zero alpha matters: under DST_ATOP the result alpha equals the source alpha, so by default
     * the shape writes fully transparent pixels and cuts a hole in the mask.
     */
    private int color = Color.argb(0, 0, 0, 0);
    private Paint borderPaint;
    private int borderColor = Color.argb(242, 25, 118, 210);
    /**
     * Off by default, so no border is drawn until setDisplayBorder(true) is called.
     */
    private boolean displayBorder = false;

    public TutShape() {
        this.paint = new Paint();
        this.paint.setColor(this.getColor());
        this.paint.setAntiAlias(true);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setAlpha(0x00);
        this.borderPaint.setColor(this.borderColor);
    }

    /**
     * Runs the default constructor first so both paints exist before the border color is applied
     * to one of them.
     */
    public TutShape(int borderColor) {
        this();
        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
    }

    public abstract void drawOn(Canvas c);

    public int getBorderColor() {
        return borderColor;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public int getColor() {
        return color;
    }

    public Paint getPaint() {
        return paint;
    }

    public boolean isDisplayBorder() {
        return displayBorder;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
    }

    /**
     * Under DST_ATOP a color with non-zero alpha leaves the shape's area at that alpha instead of
     * fully cleared.
     */
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(this.color);
    }

    public void setDisplayBorder(boolean displayBorder) {
        this.displayBorder = displayBorder;
    }

}
