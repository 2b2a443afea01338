/*
 * Hosts a camera preview and overlay that scan barcodes, reporting each result to a delegate on
 * the UI thread. `startCameraSource` resets recognition state, checks Play services, creates a
 * CameraSource once (after a camera permission check), and starts it in the preview. The attached
 * BarcodeScannerProcessor calls `barcodeGraphicTrackerNewBarcodeDetected`, which filters by the
 * format whitelist and dispatches by format. For QR codes it also collects "N-M|" parts across
 * calls in the recognition fields until all M are seen. Delegate, facing and rectangle must be set
 * before the first start, and the Context must be an Activity because results are posted through
 * `runOnUiThread`.
 */
package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUIComponent.R;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;
import my.com.elnefen.SSMobileUIComponent.internal.BarcodeDetectionListener;
import my.com.elnefen.SSMobileUIComponent.internal.BarcodeGraphic;
import my.com.elnefen.SSMobileUIComponent.internal.BarcodeScannerProcessor;
import my.com.elnefen.SSMobileUIComponent.internal.CameraSource;
import my.com.elnefen.SSMobileUIComponent.internal.CameraSourceFactory;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/**
 * SSBarcodeScannerView - This class is an Android View contains a camera preview with a barcode scanner
 * <p>
 * Barcodes are detected with the Google ML Kit barcode scanning api.
 * <p>
 * Morphing QR code : a QR code whose value starts with an "N-M|" counter is one part of a set of M QR codes;
 * the parts are collected until all of them are scanned, then the whole set is passed to the delegate.
 */
public class SSBarcodeScannerView extends FrameLayout implements BarcodeDetectionListener {
    private String rawValue;
    private GraphicOverlay<BarcodeGraphic> graphicOverlay;
    private CameraSourcePreview cameraPreview;
    private CameraSource cameraSource;
    private int cameraFacing;
    /**
     * Number of sightings a plain QR code needs before it is reported; every constructor sets it
     * to 1.
     */
    private final int sessionLimit;
    private SSBarcodeScannerViewDelegate delegate;
    /**
     * The previous QR value and target; comparing against them tells a repeat from a new code or a
     * new set.
     */
    private String lastValue;
    private int captureTarget;
    private int captureCount;
    /**
     * Distinct raw values of the current multi-part set. `capturedIndices` holds their N numbers
     * in the same order.
     */
    private ArrayList<String> recordedValues;
    private int scanCount;
    private int lastTarget;
    private boolean multiTarget;
    private Context context;
    private final String logPrefix = "SSBarcodeScannerView - ";
    private ArrayList<Integer> capturedIndices;

    // Configurable values for setting the initial start and finish point of the rectangle for barcode Detection
    private int rectTop = -1;
    /**
     * -1 means unset; all four must differ from -1 for the manual rectangle to be used.
     */
    private int rectBottom = -1;
    private int rectLeft = -1;
    private int rectRight = -1;

    public SSBarcodeScannerView(Context context) {
        super(context);
        this.sessionLimit = 1;
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        delegate = null;
        this.context = context;
        initViews();
    }

    public SSBarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.sessionLimit = 1;
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        delegate = null;
        this.context = context;
        initViews();
    }

    public SSBarcodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.sessionLimit = 1;
        this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        this.delegate = null;
        this.context = context;
        initViews();
    }

    /**
     * If the permission is missing, the state is broadcast and no source is created, so
     * `startCameraSource` skips starting the preview. Exceptions here are swallowed with the same
     * result.
     */
    private void startCameraWithPermission() {

        if (PermissionUtil.checkPermissionRequired()) {
            PermissionUtil.PermissionState isPermissionGranted = PermissionUtil.check(this.context, Manifest.permission.CAMERA);
            try {
                if (isPermissionGranted == PermissionUtil.PermissionState.GRANT) {
                    createCameraSource(true, false);
                } else {
                    PermissionUtil.broadcastPermissionState(this.context, 10005, isPermissionGranted);
                }
            } catch (Exception e) {
            }

        } else {
            createCameraSource(true, false);
        }
    }

    /**
     * Only `useFlash` reaches the factory. The detection rectangle is pushed to the overlay before
     * the source is built.
     */
    private void createCameraSource(boolean paramBoolean1, boolean useFlash) {
        Rect rect;
        if (this.rectTop != -1 && this.rectBottom != -1 && this.rectLeft != -1 && this.rectRight != -1) {
            this.graphicOverlay.setManualFilterDetectorRange(this.rectTop, this.rectBottom, this.rectLeft, this.rectRight);
        } else {
            rect = new Rect();
            // Without a full manual rectangle, the preview's visible bounds in screen coordinates
            // become the detection range. That gives zeros if the view hasn't been laid out yet.
            this.cameraPreview.getGlobalVisibleRect(rect);
            float previewLeft = (float) rect.left;
            float previewTop = (float) rect.top;
            float screenWidth = AndroidDeviceUtil.getDeviceScreenInfo(UIComponentAPI.getAppContext(), AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_WIDTH);
            float screenHeight = AndroidDeviceUtil.getDeviceScreenInfo(UIComponentAPI.getAppContext(), AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_HEIGHT);
            UIComponentAPI.getLogger().debug(logPrefix + "createCameraSource() - screenSize in px :: width: " + screenWidth + " height : " + screenHeight);
            UIComponentAPI.getLogger().debug(logPrefix + "createCameraSource() - mPreview :: " + this.cameraPreview.getMeasuredWidth() + " : " + this.cameraPreview.getMeasuredHeight());

            UIComponentAPI.getLogger().debug(logPrefix + "createCameraSource() - mPreview :: left " + previewLeft + " top: " + previewTop + " right: " + rect.right + " bottom: " + rect.bottom);

            this.graphicOverlay.setManualFilterDetectorRange(rect.top, rect.bottom, rect.left, rect.right);
        }

        this.cameraSource = CameraSourceFactory.create(this.context, this.graphicOverlay, this.cameraFacing, useFlash);
        // The processor is given this view as its listener, which is how detections reach
        // `barcodeGraphicTrackerNewBarcodeDetected`.
        this.cameraSource.setFrameProcessor(new BarcodeScannerProcessor(this.graphicOverlay, this, this.context));
    }

    private void initViews() {
        UIComponentAPI.getLogger().debug(logPrefix + "initData()");
        // Inflating with this view as root attaches the layout's preview and overlay as children,
        // so the `findViewById` lookups below resolve.
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_ssbarcode_scanner, this);
        this.cameraPreview = view.findViewById(R.id.view_ssbarcode_scanner_preview);
        this.graphicOverlay = view.findViewById(R.id.view_ssbarcode_scanner_graphicOverlay);
        this.recordedValues = new ArrayList();
        this.captureCount = 0;
        lastValue = null;
        capturedIndices = new ArrayList<>();
    }


    /**
     * Adds format ids not already present and ignores a null list. The default whitelist (bottom
     * of the class) already holds QR, Code 39 and Code 128.
     */
    public void addBarcodeFormatTypeWhitelist(ArrayList<SSBarcodeScannerViewFormatType> formatTypes) {
        if (formatTypes != null) {
            for (SSBarcodeScannerViewFormatType formatType : formatTypes) {
                if (!this.whitelist.contains(Integer.valueOf(formatType.getId()))) {
                    this.whitelist.add(Integer.valueOf(formatType.getId()));
                }
            }
        }
    }

    @Override
    public void barcodeGraphicTrackerNewBarcodeDetected(Barcode barcode) {
        // Cleared first so a filtered-out barcode leaves no stale value.
        this.rawValue = null;

        // The detector's integer format must equal one of the whitelisted ids.
        if (barcode.getRawValue() == null || !whitelist.contains(barcode.getFormat())) {
            return;
        }

        SSBarcodeScannerViewFormatType barcodeFormatType = SSBarcodeScannerViewFormatType.fromId(barcode.getFormat());

        UIComponentAPI.getLogger().debug(logPrefix + "Barcode Format :: " + barcodeFormatType.name() + "  value :: " + barcode.getRawValue() + " time: " + String.valueOf(Calendar.getInstance().getTimeInMillis() - startPerformanceTime + "(ms)"));

        // The logged time is the gap since the previous accepted barcode. The first one is
        // measured from 0.
        startPerformanceTime = Calendar.getInstance().getTimeInMillis();

        this.rawValue = barcode.getRawValue();

        if (this.rawValue == null)
            return;

        if (barcode.getFormat() == Barcode.FORMAT_CODE_39) {
            if (delegate != null) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    public void run() {
                        SSBarcodeScannerView.this.delegate.captureCompletedForBarCode39(SSBarcodeScannerView.this.rawValue);
                        SSBarcodeScannerView.this.resetRecognition();
                    }
                });
            }
        } else if (barcode.getFormat() == Barcode.FORMAT_CODE_128) {
            if (delegate != null) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    public void run() {

                        SSBarcodeScannerView.this.delegate.captureCompletedForBarCode128(SSBarcodeScannerView.this.rawValue);
                        SSBarcodeScannerView.this.resetRecognition();
                    }
                });
            }
        } else if (barcode.getFormat() == Barcode.FORMAT_QR_CODE) {
            // A new QR value (compared ignoring case) is parsed for an "N-M|" counter. A repeat of
            // the last value skips to the else branch below.
            if (!this.rawValue.equalsIgnoreCase(lastValue)) { // Different qr code from previous one, so reset all..
                UIComponentAPI.getLogger().debug(logPrefix + "Recorded :: " + rawValue);
                scanCount = 0;
                String[] counters = null;
                // Example: "2-3|abc" splits into "2-3" and "abc", then counters "2" and "3", so
                // the target is 3 parts. A value with no '|' or more than one is treated as a
                // plain QR code.
                String[] parts = rawValue.split("\\|");
                if (parts.length == 2) {
                    counters = parts[0].split("-");
                }
                captureTarget = 0;
                if (null != counters && counters.length == 2 && StringFormatUtil.checkNumericFormat(counters[0]) && StringFormatUtil.checkNumericFormat(counters[1])) {
                    multiTarget = true;
                    try {
                        captureTarget = Integer.parseInt(counters[1]);
                        // Parsing N here only confirms it fits in an int. If N or M overflows, the
                        // exception sets the target to 0, making the code a plain QR code.
                        Integer.parseInt(counters[0]);
                    } catch (NumberFormatException e) {
                        captureTarget = 0;
                    }
                    UIComponentAPI.getLogger().debug(logPrefix + "qrCapturedTotalTarget = " + captureTarget);

                }
                // An M of 0 also falls back to a plain code with a target of `sessionLimit`.
                if (captureTarget == 0) { //QR Code doesn't support multi form or doesn't contains counter part
                    captureTarget = sessionLimit;
                    multiTarget = false;
                }
                if (multiTarget) {
                    // Since && binds tighter than ||, a reset happens when parts are already
                    // recorded and M differs from the previous part's M, or when this is a new
                    // value whose N was already captured. Example: after "2-3|abc", either "1-4|x"
                    // or "2-3|xyz" triggers it.
                    if (recordedValues.size() > 0 && captureTarget != lastTarget || (!recordedValues.contains(rawValue) && capturedIndices.contains(Integer.valueOf(counters[0])))) { // N of M qr code doesn't match / already recorded in, then reset for different QR code

                        resetRecognition();

                        if (delegate != null && (delegate instanceof SSBarcodeScannerViewMorphingDelegate)) {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    ((SSBarcodeScannerViewMorphingDelegate) delegate).onCaptureDifferentQRCodeMorphing();
                                }
                            });
                        }
                        // The part that caused the reset is not recorded. Because `lastValue` is
                        // now null, its next sighting is treated as new and starts a fresh set.
                        return; // stop current flow... this qr code isn't same target as previous one, reset from 0 then.
                    } else { // Continue accumulating the scanned qr code..
                        // Re-seeing an already recorded part adds nothing, so each N counts once.
                        if (recordedValues.size() != 0 && recordedValues.contains(rawValue)) {
                            UIComponentAPI.getLogger().debug(logPrefix + "Duplicated QR. Drop this... ");
                        } else {
                            recordedValues.add(rawValue);
                            captureCount++;
                            capturedIndices.add(Integer.valueOf(counters[0]));

                            if (delegate != null && (delegate instanceof SSBarcodeScannerViewMorphingDelegate)) {
                                ((Activity) this.context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        ((SSBarcodeScannerViewMorphingDelegate) delegate).onCaptureProgressedForQRCodeMorphing(capturedIndices, captureTarget);
                                    }
                                });

                            }
                        }
                    }
                    // Example: with M=3, the third distinct part makes `captureCount` 3 and
                    // completes the set. Returning skips the `lastValue` update, since the posted
                    // reset clears it anyway.
                    if (captureCount >= captureTarget) { // Scanned completed all required..
                        if (delegate != null) {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // The delegate receives the live list, which
                                    // `resetRecognition` clears right after the callback, so it
                                    // must copy any values it keeps.
                                    SSBarcodeScannerView.this.delegate.captureCompletedForQRCodeMorphing(SSBarcodeScannerView.this.recordedValues);
                                    SSBarcodeScannerView.this.resetRecognition();
                                }
                            });
                        }
                        return; // stop current ..
                    }
                } else { // Regular single qr code, so directly check the condition if satisfied.
                    // With `sessionLimit` 1 the first sighting already reaches the target, so a
                    // plain code is reported at once.
                    scanCount++;
                    if (scanCount >= captureTarget) { // Target is 1 for a single qr code

                        if (delegate != null) {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    SSBarcodeScannerView.this.delegate.captureCompletedForQRCode2D(SSBarcodeScannerView.this.rawValue);
                                    SSBarcodeScannerView.this.resetRecognition();
                                }
                            });
                        }
                        return; // stop current ..
                    }
                }
            } else { // Same code detected as the previous one
                // For a multi-part set, repeating the last part changes nothing here beyond
                // refreshing `lastValue` and `lastTarget` below.
                if (!multiTarget) {
                    scanCount++;
                    if (scanCount >= captureTarget) {
                        if (delegate != null) {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                public void run() {

                                    SSBarcodeScannerView.this.delegate.captureCompletedForQRCode2D(SSBarcodeScannerView.this.rawValue);
                                    SSBarcodeScannerView.this.resetRecognition();
                                }
                            });
                        }
                        return; // stop current ..
                    }
                }
            }
            // Only set when no result was dispatched, so the next detection is compared against
            // this part and its target.
            lastValue = rawValue;
            lastTarget = captureTarget;
        } else {
            if (delegate != null) {

                // Copied into a final local because the runnable runs later on the UI thread.
                final int barcodeFormat = barcode.getFormat();

                ((Activity) this.context).runOnUiThread(new Runnable() {
                    public void run() {

                        SSBarcodeScannerView.this.delegate.captureCompletedForBarCodeOtherWhiteList(SSBarcodeScannerView.this.rawValue, SSBarcodeScannerViewFormatType.fromId(barcodeFormat));
                        SSBarcodeScannerView.this.resetRecognition();
                    }
                });
            }
        }
    }

    /**
     * Returns all QR tracking to its initial state. It runs after every dispatched result, on a
     * set mismatch, and at each `startCameraSource`.
     */
    private void resetRecognition() {
        lastValue = null;
        recordedValues.clear();
        captureCount = 0;
        captureTarget = 0;
        scanCount = 0;
        multiTarget = false;
        capturedIndices.clear();
        lastTarget = 0;
    }


    /**
     * Releasing runs on a background thread, after which the preview holds no source.
     */
    public void destroyCameraSource() {

        if (cameraPreview != null)
            SharedHandler.runBgThread(new Runnable() {
                public void run() {
                    SSBarcodeScannerView.this.cameraPreview.release();
                }
            });
    }

    /**
     * Stops the camera on a background thread but keeps the source in the preview.
     */
    public void pauseCameraSource() {

        if (cameraPreview != null)
            SharedHandler.runBgThread(new Runnable() {
                public void run() {
                    SSBarcodeScannerView.this.cameraPreview.stop();
                }
            });
    }

    /**
     * Only read when a new source is created, so this must be called before the first
     * `startCameraSource`.
     */
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setDelegate(SSBarcodeScannerViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Read only in `createCameraSource`, so it must be set before the first `startCameraSource`.
     * Leaving any side at -1 falls back to the preview's visible bounds.
     */
    public void setRectPosition(int top, int bottom, int left, int right) {

        this.rectTop = top;
        this.rectBottom = bottom;
        this.rectLeft = left;
        this.rectRight = right;
    }

    /**
     * Safe to call again after a pause: the existing source is reused and only created when none
     * exists.
     */
    public void startCameraSource() throws SecurityException, IOException {

        UIComponentAPI.getLogger().debug(logPrefix + "startCameraSource()");

        resetRecognition();

        // If Play services needs an update, nothing starts. Cancelling the shown dialog reports
        // `captureCancelled` to the delegate.
        if (AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(this.context, true, new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

                ((Activity) SSBarcodeScannerView.this.context).runOnUiThread(new Runnable() {
                    public void run() {

                        SSBarcodeScannerView.this.delegate.captureCancelled();
                    }
                });
            }
        })) {
            return;
        }

        // Creation may fail or be refused for permission, leaving the field null, which is why it
        // is checked again below.
        if (this.cameraSource == null) {
            startCameraWithPermission();
        }

        if (this.cameraSource != null)
            try {
                this.cameraPreview.start(this.cameraSource, this.graphicOverlay);
            } catch (IOException e) {
                UIComponentAPI.getLogger().error(logPrefix + "Unable to start camera source.", new Object[]{e});
                this.cameraSource.release();
                this.cameraSource = null;
            }
    }

    /**
     * Returns true only when the torch was just switched on. It returns false when it was switched
     * off, or when there is no source or no flash mode to read.
     */
    public boolean toggleTorchlightOnOff() {
        if (null != this.cameraSource && this.cameraSource.getFlashMode() != null) {
            if (!cameraSource.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) { // need to put on now...
                cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                return true;
            } else { // Torchlight is on , need to off now..
                cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
        return false;

    }

    /**
     * Timestamp of the last accepted barcode, used only for the timing log.
     */
    public long startPerformanceTime = 0;
    /**
     * Built by an instance initializer that runs before any constructor body, so the default
     * formats are present before `addBarcodeFormatTypeWhitelist` can be called.
     */
    private List whitelist = new ArrayList() {{
        add(SSBarcodeScannerViewFormatType.QR_CODE.getId());
        add(SSBarcodeScannerViewFormatType.CODE_39.getId());
        add(SSBarcodeScannerViewFormatType.CODE_128.getId());
    }};

}
