/*
 * Shows a camera preview in a SurfaceView child and starts the CameraSource only once a source has
 * been handed in and the surface exists. Either `start` or the surface callback can come first,
 * and whichever comes second starts the camera through `startIfReady`. `onLayout` sizes the child
 * from the camera's preview size to fill the view while keeping the aspect ratio, centring the
 * overflow off-screen. Layout also retries the start. When an overlay is attached, it is told the
 * preview size, with width and height swapped in portrait, and the camera facing, then cleared.
 */
package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;
import my.com.elnefen.SSMobileUIComponent.internal.CameraSource;

public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";
    /**
     * Set when a source is handed in; cleared once the camera has started or the source is
     * released, so later layout passes don't restart a running camera.
     */
    private boolean startRequested;
    /**
     * True only between surfaceCreated and surfaceDestroyed; the camera can't be bound to the
     * holder outside that window.
     */
    private boolean surfaceReady;
    private SurfaceView surfaceView;
    private GraphicOverlay overlay;
    private CameraSource cameraSource;
    private Context context;

    @RequiresPermission("android.permission.CAMERA")
    public void start(CameraSource cameraSource) throws IOException, SecurityException {
        if (cameraSource == null) {
            stop();
            this.startRequested = false;
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            this.startRequested = true;
            startIfReady();
        }
    }

    @RequiresPermission("android.permission.CAMERA")
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException, SecurityException {
        // The overlay stays stored, so later single-argument `start` calls keep updating it.
        this.overlay = overlay;
        start(cameraSource);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startRequested = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        // The callback only flips `surfaceReady` and retries the start. Destroying the surface
        // doesn't stop the camera.
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(this.surfaceView);
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            CameraSourcePreview.this.surfaceReady = true;
            try {
                CameraSourcePreview.this.startIfReady();
            } catch (SecurityException e) {
                Log.e(TAG, "Do not have permission to start the camera", e);
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CameraSourcePreview.this.surfaceReady = false;
        }
    }

    /**
     * Reads the current configuration each call, so it follows rotation. Any orientation other
     * than portrait or landscape (undefined or square) counts as landscape.
     */
    private boolean isPortraitMode() {

        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        UIComponentAPI.getLogger().debug("CameraSourcePreviewisPortraitMode returning false by default");

        return false;
    }

    @RequiresPermission("android.permission.CAMERA")
    private void startIfReady() throws IOException, SecurityException {
        if ((this.startRequested) && (this.surfaceReady)) {
            this.cameraSource.start(this.surfaceView.getHolder());
            if (this.overlay != null) {

                // Example: a 640x480 preview gives min 480 and max 640, so a portrait overlay is
                // told 480x640 and a landscape one 640x480.
                Size size = this.cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                boolean isPortraitMode = isPortraitMode();
                if (isPortraitMode) {
                    // Swap width and height sizes when in portrait, since it will be rotated by
                    // 90 degrees
                    this.overlay.setCameraInfo(min, max, this.cameraSource.getCameraFacing());
                } else {
                    this.overlay.setCameraInfo(max, min, this.cameraSource.getCameraFacing());
                }

                // Clearing drops graphics drawn against the previous preview size.
                this.overlay.clear();
            }
            // Cleared last so a failed start above leaves the request pending.
            this.startRequested = false;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        // Fallback size used until a source with a known preview size exists.
        int width = 320;
        int height = 240;

        Size size = null;
        if (this.cameraSource != null) {
            size = this.cameraSource.getPreviewSize();
        }

        if (size != null) {
            width = size.getWidth();
            height = size.getHeight();
        }

        boolean isPortraitMode = isPortraitMode();

        // The camera reports a sensor-oriented size, so in landscape the two values are swapped
        // before scaling.
        if (!isPortraitMode) {
            int i = width;
            width = height;
            height = i;
        }

        int viewWidth = r - l;
        int viewHeight = b - t;
        int right = viewWidth;
        int bottom = viewHeight;

        // Each scale maps one preview side onto the opposite view side; the larger scale is chosen
        // so the child covers the whole view.
        float widthScale = (float) viewWidth / height;
        float heightScale = (float) viewHeight / width;
        int left;
        if (widthScale > heightScale) {
            int k = (int) (width * widthScale);
            top = (k - viewHeight) / 2;
            bottom = k;
            left = 0;
            right = viewWidth;
        } else {
            int k = (int) (height * heightScale);
            left = (k - viewWidth) / 2;
            right = k;
        }
        // Negative left/top offsets push the overflow equally off both edges, keeping the preview
        // centred.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left * -1, top * -1, right - left, bottom - top);
        }
        // Layout may be the first moment both the surface and the request exist, so a start is
        // attempted here as well.
        try {
            startIfReady();
        } catch (SecurityException e) {
            Log.e(TAG, "Do not have permission to start the camera", e);
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    /**
     * Any failure while releasing is ignored. The reference is still dropped, so a new source must
     * be passed to `start` afterwards.
     */
    public void release() {
        if (this.cameraSource != null) {
            try {
                this.cameraSource.release();
            } catch (Exception e) {
            }
            this.cameraSource = null;
            this.startRequested = false;
        }
    }

    /**
     * Stops the camera but keeps the source and leaves `startRequested` as it is, unlike
     * `release`.
     */
    public void stop() {
        if (this.cameraSource != null) {
            this.cameraSource.stop();
        }
    }
}
