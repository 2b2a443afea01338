package my.com.elnefen.SSMobileUIComponent.internal;

import android.content.Context;
import android.hardware.Camera;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay;

/**
 * Builds the camera source that the barcode scanner view reads codes from.
 */
public final class CameraSourceFactory {

    /**
     * Preview size asked of the camera; the closest size it supports is taken.
     */
    private static final int PREVIEW_WIDTH = 1600;
    private static final int PREVIEW_HEIGHT = 1024;

    private CameraSourceFactory() {}

    /**
     * @param facing   Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT
     * @param useFlash whether the torch is on from the start
     */
    public static CameraSource create(Context context, GraphicOverlay<BarcodeGraphic> graphicOverlay, int facing, boolean useFlash) {
        return new CameraSource(context, graphicOverlay, facing, PREVIEW_WIDTH, PREVIEW_HEIGHT,
                useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);
    }
}
