/*
 * Draws a translucent mask over the whole view, then lets each registered shape draw on top of it
 * in the order the shapes were added. Shapes are collected through the add methods into one list.
 * onDraw paints the mask color first, so the shapes' blending acts on the mask already in the
 * view's pixels. A software layer is forced at construction so that compositing happens against
 * the view's own content.
 */
package my.com.elnefen.SSMobileUIComponent.tutorialShowcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUIComponent.tutorialShowcase.shapes.TutCircle;
import my.com.elnefen.SSMobileUIComponent.tutorialShowcase.shapes.TutRoundRect;
import my.com.elnefen.SSMobileUIComponent.tutorialShowcase.shapes.TutShape;

class ShowcaseView extends View {

    /**
     * Alpha 200 out of 255 makes the default black mask mostly opaque.
     */
    static final int DEFAULT_OVERLAY_ALPHA = 200;

    int maskColor = Color.argb(DEFAULT_OVERLAY_ALPHA, 0, 0, 0);
    List<TutShape> shapes;

    public ShowcaseView(Context context) {
        super(context);
        this.init();
    }

    public ShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ShowcaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        this.shapes = new ArrayList<TutShape>();
        this.setDrawingCacheEnabled(true);
        // Software layer so each shape's transfer mode composites against the mask drawn in this
        // view's own layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public int getMaskColor() {
        return maskColor;
    }

    /**
     * The new color is used at the next draw; nothing here requests a redraw, and the same holds
     * for adding shapes.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void addCircle(TutCircle circle) {
        this.shapes.add(circle);
    }

    public void addRoundRect(TutRoundRect rect) {
        this.shapes.add(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask must be painted before the shapes, since their paints blend against what is
        // already drawn.
        canvas.drawColor(maskColor);
        for (TutShape shape : shapes) {
            shape.drawOn(canvas);
        }
    }
}
