package my.com.elnefen.SSMobileUIComponent.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay;

/**
 * Opens the camera, shows its preview on a surface and hands the preview frames to the frame
 * processor, one at a time. Built by CameraSourceFactory.
 */
public class CameraSource {

    private final Context context;
    private final GraphicOverlay graphicOverlay;
    private final int facing;
    private final int requestedPreviewWidth;
    private final int requestedPreviewHeight;
    private final Object cameraLock = new Object();

    private Camera camera;
    private Size previewSize;
    private int rotationDegrees;
    private String flashMode;
    private VisionProcessorBase<?> frameProcessor;

    CameraSource(Context context, GraphicOverlay graphicOverlay, int facing, int requestedPreviewWidth, int requestedPreviewHeight, String flashMode) {
        this.context = context;
        this.graphicOverlay = graphicOverlay;
        this.facing = facing;
        this.requestedPreviewWidth = requestedPreviewWidth;
        this.requestedPreviewHeight = requestedPreviewHeight;
        this.flashMode = flashMode;
    }

    public void setFrameProcessor(VisionProcessorBase<?> frameProcessor) {
        synchronized (cameraLock) {
            this.frameProcessor = frameProcessor;
        }
    }

    /**
     * Opens the camera and starts the preview on the given surface; does nothing when it already
     * runs.
     *
     * @throws IOException if the camera could not be opened or its preview not shown
     */
    @RequiresPermission("android.permission.CAMERA")
    public void start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return;
            }
            camera = createCamera();
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                camera.release();
                camera = null;
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
    }

    /**
     * Stops the preview and frees the camera; start can open it again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Stops the camera and the frame processor for good.
     */
    public void release() {
        synchronized (cameraLock) {
            stop();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
        }
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * @return Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT
     */
    public int getCameraFacing() {
        return facing;
    }

    /**
     * @return the camera's flash mode, or null when it is not open or has no flash
     */
    public String getFlashMode() {
        synchronized (cameraLock) {
            if (camera == null) {
                return null;
            }
            return camera.getParameters().getFlashMode();
        }
    }

    /**
     * Ignored when the camera is not open or does not offer the mode.
     */
    public void setFlashMode(String mode) {
        synchronized (cameraLock) {
            if (camera != null && mode != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                    flashMode = mode;
                }
            }
        }
    }

    private Camera createCamera() throws IOException {
        int cameraId = findCameraId(facing);
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera newCamera = Camera.open(cameraId);

        Camera.Parameters parameters = newCamera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        previewSize = new Size(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);

        rotationDegrees = computeRotation(cameraId);
        newCamera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - rotationDegrees) % 360 : rotationDegrees);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        newCamera.setParameters(parameters);

        // Two buffers, so the preview goes on filling one while the other is being detected.
        int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        newCamera.addCallbackBuffer(new byte[bufferSize]);
        newCamera.addCallbackBuffer(new byte[bufferSize]);
        newCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                onFrame(data, frameCamera);
            }
        });
        return newCamera;
    }

    private void onFrame(final byte[] data, final Camera frameCamera) {
        VisionProcessorBase<?> processor;
        synchronized (cameraLock) {
            processor = frameProcessor;
        }
        Runnable giveBack = new Runnable() {
            @Override
            public void run() {
                synchronized (cameraLock) {
                    // A released camera must not be touched again.
                    if (camera == frameCamera) {
                        frameCamera.addCallbackBuffer(data);
                    }
                }
            }
        };
        if (processor == null || !processor.processFrame(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight(), rotationDegrees, graphicOverlay, giveBack)) {
            giveBack.run();
        }
    }

    public static int findCameraId(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size closest to the requested one, by summed width and height difference.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < minDiff) {
                best = size;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * Clockwise rotation that turns a camera frame upright for the current display rotation.
     */
    private int computeRotation(int cameraId) {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (cameraInfo.orientation + degrees) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }
}
