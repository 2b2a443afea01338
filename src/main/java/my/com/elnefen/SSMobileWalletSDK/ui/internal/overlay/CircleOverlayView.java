package my.com.elnefen.SSMobileWalletSDK.ui.internal.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers the camera preview with the background color, leaving a clear circle in the middle for
 * the face. setBackgroundColor changes the cover's color (the ring of the face scanner).
 */
public class CircleOverlayView extends View {
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int coverColor = Color.WHITE;

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The clear circle needs a software layer so that CLEAR punches through the cover only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void setBackgroundColor(int color) {
        coverColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        coverPaint.setColor(coverColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), coverPaint);
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, clearPaint);
    }
}
