/*
 * Overlay graphic that can draw a barcode's bounding box, and optionally its raw value, after
 * converting the box through the inherited translateX and translateY. The scanner processor also
 * uses an instance only for those conversions and its canvas size.
 */
package my.com.elnefen.SSMobileUIComponent.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay;

public class BarcodeGraphic extends GraphicOverlay.Graphic
{
    private static final int[] colors = new int[]
    {
            Color.BLUE, Color.CYAN, Color.GREEN
    };

    /**
     * Shared by all instances: each construction advances it by one and wraps after three, so the
     * first three graphics get indices 1, 2, 0.
     */
    private static int colorIndex = 0;

    private final Boolean showText = false;
    /**
     * Takes its value from showText, so the box and its label are switched on or off together.
     */
    private final Boolean drawBox = showText;
    private int graphicId;

    private Paint boxPaint;
    private Paint textPaint;

    private volatile Barcode barcode;

    public Barcode getBarcode()
    {
        return barcode;
    }

    public void setGraphicId(int id)
    {
        graphicId = id;
    }

    public BarcodeGraphic(GraphicOverlay overlay)
    {
        super(overlay);

        colorIndex = (colorIndex + 1) % colors.length;
        final int selectedColor = colors[colorIndex];
    }

    public int getGraphicId()
    {
        return graphicId;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Reads the volatile field once so the null check and the drawing use the same barcode
        // even if it is replaced meanwhile.
        Barcode b = barcode;

        if(b == null)
        {
            return;
        }

        // Draws the bounding box around the barcode.
        if(drawBox)
        {
            RectF rect = new RectF(b.getBoundingBox());

            rect.left = translateX(rect.left);
            rect.top = translateY(rect.top);
            rect.right = translateX(rect.right);
            rect.bottom = translateY(rect.bottom);

            canvas.drawRect(rect, boxPaint);

            if(showText)
            {
                canvas.drawText(b.getRawValue(), rect.left, rect.bottom, textPaint);
            }
        }
    }
}
