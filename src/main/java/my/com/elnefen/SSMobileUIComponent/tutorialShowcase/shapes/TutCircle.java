/*
 * A circular overlay shape stored as a center and radius. When drawn, it may first paint a larger
 * filled border circle around the same center, then the inner circle with the base class's
 * blending paint, so the inner circle lands over the border.
 */
package my.com.elnefen.SSMobileUIComponent.tutorialShowcase.shapes;

import android.graphics.Canvas;

public class TutCircle extends TutShape {

    private int radius;
    private int centerX;
    private int centerY;

    public TutCircle(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public TutCircle(int centerX, int centerY, int radius, int borderColor) {
        super(borderColor);
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    @Override
    public void drawOn(Canvas c) {
        if (isDisplayBorder()) {
            // The border circle's radius is 6.2 times the radius, so radius 20 gives 124; it is
            // drawn first so the inner circle is applied on top of it.
            c.drawCircle(this.getX(), this.getY(), this.getRadius() * 6.2f, getBorderPaint());
        }
        c.drawCircle(this.getX(), this.getY(), this.getRadius(), getPaint());
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getX() {
        return centerX;
    }

    public void setX(int centerX) {
        this.centerX = centerX;
    }

    public int getY() {
        return centerY;
    }

    public void setY(int centerY) {
        this.centerY = centerY;
    }

}
