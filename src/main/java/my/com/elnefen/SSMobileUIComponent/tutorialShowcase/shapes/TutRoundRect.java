/*
 * A pill-shaped overlay rectangle placed by its top-left corner and size. Drawing may first paint
 * a border rectangle grown by BORDER_PADDING on every side, then the rectangle itself with the
 * base class's blending paint. Both go through one helper that takes the corner radius from the
 * height.
 */
package my.com.elnefen.SSMobileUIComponent.tutorialShowcase.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class TutRoundRect extends TutShape {

    /**
     * Pixels added on each side of the border rectangle, so a 100 by 40 box at (10,10) gets a
     * border from (-20,-20) to (140,80).
     */
    public static final int BORDER_PADDING = 30;
    private int x;
    private int y;
    private int width;
    private int height;

    public TutRoundRect(int x, int y, int width, int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public TutRoundRect(int x, int y, int width, int height, int borderColor) {
        super(borderColor);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    private static void drawRoundRectAt(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        float height = bottom - top;
        // The corner radius is half the height, so the short ends become full semicircles; a
        // 40-pixel-tall rectangle gets radius 20.
        float round = height / 2.0f;
        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, round, round, paint);
    }

    @Override
    public void drawOn(Canvas c) {
        if (isDisplayBorder()) drawRoundRectAt(c, this.getX() - BORDER_PADDING, this.getY() - BORDER_PADDING, this.getX() + this.getWidth() + BORDER_PADDING, this.getY() + this.getHeight() + BORDER_PADDING, this.getBorderPaint());
        // Drawn after the border so its blending acts on the border pixels as well as on the mask.
        drawRoundRectAt(c, this.getX(), this.getY(), this.getX() + this.getWidth(), this.getY() + this.getHeight(), paint);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

}
