package my.com.elnefen.SSMobileUIComponent.internal;

import android.content.Context;
import android.hardware.Camera;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay;

/**
 * Builds the back camera source that the barcode scanner view reads codes from.
 */
public final class CameraSourceFactory {

    /**
     * Preview size asked of the camera; the closest size it supports is taken.
     */
    private static final int PREVIEW_WIDTH = 1600;
    private static final int PREVIEW_HEIGHT = 1024;

    private CameraSourceFactory() {}

    /**
     * @param useFlash whether the torch is on from the start
     */
    public static CameraSource create(Context context, GraphicOverlay<BarcodeGraphic> graphicOverlay, boolean useFlash) {
        return new CameraSource(context, graphicOverlay, Camera.CameraInfo.CAMERA_FACING_BACK, PREVIEW_WIDTH, PREVIEW_HEIGHT,
                useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);
    }
}
