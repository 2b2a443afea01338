/*
 * Draws a set of Graphic objects over the camera preview and gives each one the scale needed to
 * map preview coordinates to view pixels. CameraSourcePreview calls `setCameraInfo` with the
 * preview size and camera facing. Each `onDraw` then computes width and height scale factors from
 * the canvas size and draws every graphic. Graphics read those factors, the canvas size and the
 * facing back through package-level static readers, using them in `scaleX`/`translateX`. One lock
 * guards the graphic set and the camera values, because `add`/`remove`/`clear` may come from
 * detector threads while drawing runs on the UI thread.
 */
package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private int canvasWidth;
    private int canvasHeight;
    private final Object lock = new Object();
    private float widthScaleFactor = 1.0F;
    private float heightScaleFactor = 1.0F;
    private int previewHeight;
    private int previewWidth;
    private int cameraFacing = 0;
    /**
     * Stored in a HashSet, so adding the same graphic twice keeps one copy, and drawing order is
     * not the insertion order.
     */
    private Set<T> graphics = new HashSet();

    /**
     * A detection rectangle in pixels, stored and returned by the getters below. No drawing here
     * reads it.
     */
    private int filterDetectorTop = 0;
    private int filterDetectorBottom = 0;
    private int filterDetectorLeft = 0;
    private int filterDetectorRight = 0;

    /**
     * These readers let the nested Graphic read private state. They skip the lock, so a graphic
     * drawing from inside `onDraw` doesn't need to take it again.
     */
    static int readCameraFacing(GraphicOverlay overlay) {
        return overlay.cameraFacing;
    }

    static float readHeightScale(GraphicOverlay overlay) {
        return overlay.heightScaleFactor;
    }

    static float readWidthScale(GraphicOverlay overlay) {
        return overlay.widthScaleFactor;
    }

    static int readCanvasWidth(GraphicOverlay overlay) {
        return overlay.canvasWidth;
    }

    static int readCanvasHeight(GraphicOverlay overlay) {
        return overlay.canvasHeight;
    }

    public void add(T graphics) {
        synchronized (this.lock) {
            this.graphics.add(graphics);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (this.lock) {
            this.graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Returns a copy, so callers can iterate while other threads add or remove graphics.
     */
    public List<T> getGraphics() {
        synchronized (this.lock) {
            return new Vector<T>(this.graphics);
        }
    }

    public float getHeightScaleFactor() {
        return this.heightScaleFactor;
    }

    public float getWidthScaleFactor() {
        return this.widthScaleFactor;
    }

    public int getmFilterDetectorBottomPosition() {
        return this.filterDetectorBottom;
    }

    public int getmFilterDetectorLeftPosition() {
        return this.filterDetectorLeft;
    }

    public int getmFilterDetectorRightPosition() {
        return this.filterDetectorRight;
    }

    public int getmFilterDetectorTopPosition() {
        return this.filterDetectorTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            if ((this.previewWidth != 0) && (this.previewHeight != 0)) {
                this.widthScaleFactor = (float) canvas.getWidth() / this.previewWidth;
                this.heightScaleFactor = (float) canvas.getHeight() / this.previewHeight;
            }
            this.canvasWidth = canvas.getWidth();
            this.canvasHeight = canvas.getHeight();
            // Drawing happens under the lock, so the set can't change mid-iteration.
            for (T t : this.graphics) {
                t.draw(canvas);
            }
            return;
        }
    }

    public void remove(T graphics) {
        synchronized (this.lock) {
            this.graphics.remove(graphics);
        }
        postInvalidate();
    }

    /**
     * Callers pass sizes already oriented to the display (CameraSourcePreview swaps them in
     * portrait). The new scale only applies on the redraw posted here.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int cameraFacing) {
        synchronized (this.lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.cameraFacing = cameraFacing;
        }
        postInvalidate();
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the other setters, this one doesn't post a redraw.
     */
    public void setManualFilterDetectorRange(int top, int bottom, int left, int right) {
        synchronized (this.lock) {
            this.filterDetectorTop = top;
            this.filterDetectorBottom = bottom;
            this.filterDetectorLeft = left;
            this.filterDetectorRight = right;
        }
    }

    /**
     * Subclasses convert detector coordinates in `draw` with `scaleX`/`scaleY` and
     * `translateX`/`translateY`. Canvas size reads 0 until the overlay has drawn once.
     */
    public static abstract class Graphic {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public int getCanvasHeight() {
            return GraphicOverlay.readCanvasHeight(this.overlay);
        }

        public int getCanvasWidth() {
            return GraphicOverlay.readCanvasWidth(this.overlay);
        }

        public void postInvalidate() {
            this.overlay.postInvalidate();
        }

        public float scaleX(float x) {
            return x * GraphicOverlay.readWidthScale(this.overlay);
        }

        public float scaleY(float y) {
            return y * GraphicOverlay.readHeightScale(this.overlay);
        }

        /**
         * For the front camera the x axis is mirrored. Example: x=100 with scale 2.25 in a
         * 1080-wide overlay gives 1080 - 225 = 855.
         */
        public float translateX(float x) {
            if (GraphicOverlay.readCameraFacing(this.overlay) == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return this.overlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }
    }
}
