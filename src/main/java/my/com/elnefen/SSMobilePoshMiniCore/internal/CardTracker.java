package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the card corners found in the latest frame and draws them over the camera preview.
 */
public class CardTracker {
    private static final float BOX_STROKE_DP = 3.0f;
    private static final float TEXT_SIZE_DP = 14.0f;

    /** The corners of the last tracked frame, in frame pixels, in the detector's order. */
    public final ArrayList<RectF> trackedRects = new ArrayList<>();
    public long lastUpdateTime;
    public boolean isBackgroundVisible;
    public boolean useCamera2API;

    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint();
    private int frameWidth;
    private int frameHeight;
    private int sensorOrientation;
    private long lastFrameNumber;

    public CardTracker(final Context context) {
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(BOX_STROKE_DP * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TEXT_SIZE_DP * density);
    }

    public synchronized void setFrameConfiguration(final int width, final int height, final int sensorOrientation) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.sensorOrientation = sensorOrientation;
    }

    /**
     * Replaces the tracked corners with this frame's results; results without a box are skipped.
     */
    public synchronized void trackResults(final List<Detector.Recognition> results, final long frameNumber) {
        trackedRects.clear();
        for (Detector.Recognition result : results) {
            RectF location = result.getLocation();
            if (location != null) {
                trackedRects.add(location);
            }
        }
        lastFrameNumber = frameNumber;
    }

    /**
     * Frame pixels are scaled to the canvas; with a 90 or 270 degree sensor the frame's sides swap.
     */
    public synchronized void draw(final Canvas canvas) {
        if (frameWidth == 0 || frameHeight == 0) {
            return;
        }
        boolean rotated = sensorOrientation % 180 != 0;
        float scaleX = canvas.getWidth() / (float) (rotated ? frameHeight : frameWidth);
        float scaleY = canvas.getHeight() / (float) (rotated ? frameWidth : frameHeight);
        for (RectF rect : trackedRects) {
            canvas.drawRect(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY, boxPaint);
        }
    }

    public synchronized void drawDebug(final Canvas canvas) {
        canvas.drawText("frame " + lastFrameNumber + ": " + trackedRects.size() + " corners", 10, textPaint.getTextSize() + 10, textPaint);
    }
}
