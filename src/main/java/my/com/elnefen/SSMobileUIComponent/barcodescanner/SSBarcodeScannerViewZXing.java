/*
 * Extends the journeyapps DecoratedBarcodeView into a scanner that decodes continuously and
 * reports each accepted result to a delegate. startCameraSource resets the capture state, performs
 * one-time decoder and camera setup after a camera permission check, then resumes the camera.
 * barcodeResult then filters results by a format whitelist and dispatches them by format. A QR
 * code whose text begins with a "<number>-<total>|" prefix is collected as one part of a
 * multi-part set until the total is reached, while any other QR code completes on its first read.
 * Every delegate call is posted through the context cast to Activity, and the capture state is
 * cleared right after the delegate returns.
 */
package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;
import my.com.elnefen.SSMobileUIComponent.internal.CameraSource;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

public class SSBarcodeScannerViewZXing extends DecoratedBarcodeView implements BarcodeCallback {
    private final String logTag = "SSBarcodeScannerViewZXing - ";
    private final int defaultValue = 1;
    /**
     * Set once startDecoding has run, so later startCameraSource calls skip setup and only resume
     * the camera.
     */
    private boolean decodingStarted = false;
    private Context context;
    /**
     * Passed to CameraSource.findCameraId only inside startDecoding, so it must be set before the
     * first start to take effect.
     */
    private int cameraFacing = 0;
    /**
     * Flipped by toggleTorchlightOnOff and read when decoding starts, so a torch switched on
     * before the first start is applied during setup.
     */
    boolean torchOn = false;
    /**
     * Baseline for the elapsed milliseconds logged with each accepted result; it is reset after
     * each one, and while it is still 0 the first log shows the raw clock time.
     */
    public long startPerformanceTime = 0;
    /**
     * Holds ZXing BarcodeFormat values, not this component's enum. barcodeResult drops any result
     * whose format is absent, so only QR, Code 39 and Code 128 pass unless more formats are added.
     */
    private List formatWhitelist = new ArrayList() {{
        add(SSBarcodeScannerViewFormatType.QR_CODE.getZXingId());
        add(SSBarcodeScannerViewFormatType.CODE_39.getZXingId());
        add(SSBarcodeScannerViewFormatType.CODE_128.getZXingId());
    }};

    /**
     * May stay null, in which case results are decoded and logged but nothing is delivered.
     */
    private SSBarcodeScannerViewDelegate delegate = null;
    /**
     * Text of the result being handled, read later by the runnables that are posted to the UI
     * thread.
     */
    private String currentValue;

    /**
     * Text of the previous new QR read; the same text read again, compared case-insensitively, is
     * treated as a repeat rather than a new code.
     */
    private String lastQRCode;
    /**
     * Number of distinct parts of a multi-part QR set collected so far.
     */
    private int qrCapturedCount;
    /**
     * Part total parsed from the QR prefix, or 1 for a plain QR code.
     */
    private int qrCapturedTotalTarget;
    /**
     * Distinct part texts in capture order; this same list object is handed to the delegate when
     * the set is complete.
     */
    private ArrayList<String> capturedCodes;                      // list of value
    /**
     * Number of reads of a plain QR code; with a target of 1, the first read completes.
     */
    private int repeatCount;
    private boolean morphingEnabled;
    /**
     * Total of the previous new QR, used to spot the scan of a part from a set with a different
     * total.
     */
    private int lastTotalTarget;
    /**
     * Part numbers collected so far, passed unchanged to the progress callback.
     */
    private ArrayList<Integer> morphingProgress;


    /**
     * Each constructor keeps the context, which must be an Activity because every delegate call is
     * posted through a cast to Activity.
     */
    public SSBarcodeScannerViewZXing(Context context) {
        super(context);

        this.context = context;
        initData();
    }

    public SSBarcodeScannerViewZXing(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initData();
    }

    public SSBarcodeScannerViewZXing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initData();
    }

    /**
     * The torch flag is read before any check so setup can restore the torch. When runtime
     * permissions apply and the camera is not granted, the state is broadcast with a request code
     * and decoding is not started, so decodingStarted stays false and the next startCameraSource
     * checks again.
     */
    private void checkPermissionAndStart() {
        boolean isTorchOnAtStart = torchOn;
        if (PermissionUtil.checkPermissionRequired()) {
            PermissionUtil.PermissionState permissionState = PermissionUtil.check(
                    this.context, Manifest.permission.CAMERA);
            try {
                if (permissionState != PermissionUtil.PermissionState.GRANT) {
                    PermissionUtil.broadcastPermissionState(
                            this.context, 10005, permissionState);
                } else {
                    startDecoding(true, isTorchOnAtStart);
                }
            } catch (Exception e) {

            }

        } else {
            startDecoding(true, isTorchOnAtStart);
        }
    }

    /**
     * Installs a decoder factory built from the whitelist, hides the library's status text and
     * viewfinder overlays, applies torch, autofocus and camera id, then starts continuous decoding
     * with this object as the callback, so barcodeResult runs for every decode.
     */
    private void startDecoding(boolean isAutoFocusOn, boolean isLightOn) {
        DefaultDecoderFactory defaultDecoderFactory =
                new DefaultDecoderFactory(formatWhitelist);
        super.getBarcodeView().setDecoderFactory(defaultDecoderFactory);

        super.initializeFromIntent(new Intent());

        super.getStatusView().setVisibility(View.GONE);
        super.getViewFinder().setVisibility(View.GONE);
        // Restores a torch that was switched on before the first start.
        if (isLightOn) {
            super.setTorchOn();
        }

        CameraSettings cameraSettings = super.getCameraSettings();
        cameraSettings.setAutoFocusEnabled(isAutoFocusOn);
        cameraSettings.setRequestedCameraId(CameraSource.findCameraId(cameraFacing));
        super.setCameraSettings(cameraSettings);
        super.decodeContinuous(this);
        // Marks setup as done so it runs only once for the life of this view.
        decodingStarted = true;
    }

    /**
     * Initialize data
     */
    private void initData() {
        UIComponentAPI.getLogger().debug(logTag + "initData()");
        capturedCodes = new ArrayList<String>();
        qrCapturedCount = 0;
        lastQRCode = null;
        morphingProgress = new ArrayList<>();
    }

    /**
     * Clear capture state
     */
    private void clearCaptureState() {
        lastQRCode = null;
        capturedCodes.clear();
        qrCapturedCount = 0;
        qrCapturedTotalTarget = 0;
        repeatCount = 0;
        morphingEnabled = false;
        morphingProgress.clear();
        lastTotalTarget = 0;
    }

    /**
     * Destroy camera view
     */
    public void destroyCameraSource() {
        super.pause();
    }

    /**
     * Pause camera view from capturing
     */
    public void pauseCameraSource() {
        super.pause();
    }

    /**
     * Start the capture process when this method is called
     *
     * @throws SecurityException unavoidable exception
     */
    public void startCameraSource() throws SecurityException {
        UIComponentAPI.getLogger().debug(logTag + "startCameraSource()");
        clearCaptureState();
        if (!decodingStarted) {
            checkPermissionAndStart();
        }
        super.resume();
    }

    /**
     * Switches the hardware torch to the opposite of the flag, then flips the flag and returns the
     * new state.
     */
    public boolean toggleTorchlightOnOff() {
        if (torchOn) {
            super.setTorchOff();
        } else {
            super.setTorchOn();
        }
        torchOn = !torchOn;
        return torchOn;
    }

    /**
     * Set the delegate for current capture instance
     *
     * @param delegate implementation of instance of SSBarcodeScannerViewDelegate
     */
    public void setDelegate(SSBarcodeScannerViewDelegate delegate) {
        // Progress and different-set callbacks are sent only when this delegate also implements
        // SSBarcodeScannerViewMorphingDelegate.
        this.delegate = delegate;
    }

    /**
     * Set the current camera from the front or back of the mobile devices.
     *
     * @param cameraFacing integer value identifying the camera
     */
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * Add more barcode format type in the white list.
     *
     * @param addedBarcodeFormatTypeWhitelist   additional barcode format for white list
     */
    public void addBarcodeFormatTypeWhitelist(ArrayList<SSBarcodeScannerViewFormatType> 
            addedBarcodeFormatTypeWhitelist) {
        // A null list is ignored, and a format that is already present is not added again, so
        // repeating a call with the same types leaves the list unchanged.
        if (addedBarcodeFormatTypeWhitelist != null) {
            for (SSBarcodeScannerViewFormatType addedItem : addedBarcodeFormatTypeWhitelist) {
                if (!formatWhitelist.contains(addedItem.getZXingId())) {
                    formatWhitelist.add(addedItem.getZXingId());
                }
            }
        }
    }

    // region com.journeyapps.barcodescanner.BarcodeCallback
    @Override
    public void barcodeResult(BarcodeResult result) {
        // Runs for every decode while continuous decoding is active; results with null text or a
        // format outside the whitelist return without effect.
        currentValue = null;

        if (result.getText() != null) {
            if (formatWhitelist.contains(result.getBarcodeFormat())) {
                UIComponentAPI.getLogger().debug(logTag + "Barcode Format :: " +
                        SSBarcodeScannerViewFormatType.fromZXingFormatType(
                                result.getBarcodeFormat()).name() +
                        "  value :: " + result.getText() + " time: " +
                        String.valueOf(Calendar.getInstance().getTimeInMillis() - startPerformanceTime) + "(ms)");
                // Resets the timer so the next log shows the time between accepted results.
                startPerformanceTime = Calendar.getInstance().getTimeInMillis();
                currentValue = result.getText();
                if (currentValue != null) {
                    // Dispatches by format: Code 39 and Code 128 complete at once, QR codes go
                    // through the repeat and multi-part logic, and any other whitelisted format
                    // goes to the generic callback.
                    if (result.getBarcodeFormat() == BarcodeFormat.CODE_39) {
                        if (delegate != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    delegate.captureCompletedForBarCode39(currentValue);
                                    // Clearing inside the same runnable keeps the reset after the
                                    // delegate has read the value.
                                    SSBarcodeScannerViewZXing.this.clearCaptureState();
                                }
                            });
                        }
                    } else if (result.getBarcodeFormat() == BarcodeFormat.CODE_128) {
                        if (delegate != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    delegate.captureCompletedForBarCode128(currentValue);
                                    SSBarcodeScannerViewZXing.this.clearCaptureState();
                                }
                            });
                        }
                    } else if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                        // if this QR is different from the current being captured
                        if (!currentValue.equalsIgnoreCase(lastQRCode)) {
                            UIComponentAPI.getLogger().debug(logTag + "Recorded :: " + currentValue);
                            // A new QR text starts counting afresh; the target is recomputed from
                            // its prefix below.
                            repeatCount = 0;
                            qrCapturedTotalTarget = 0;
                            // a morphing QR starts with "<number>-<total>|"
                            if (currentValue.split("\\|").length == 2) {
                                String numberProgress = currentValue.split("\\|")[0];
                                String[] values = numberProgress.split("-");
                                if (values.length == 2) {
                                    if (StringFormatUtil.checkNumericFormat(values[0]) &&
                                            StringFormatUtil.checkNumericFormat(values[1])) {
                                        morphingEnabled = true;
                                        try {
                                            // The part number is parsed only so that a value too
                                            // large for an int throws and sends the code down the
                                            // plain path; the result itself is not kept.
                                            Integer.parseInt(values[0]);
                                            qrCapturedTotalTarget = Integer.parseInt(values[1]);
                                        } catch (NumberFormatException e) {
                                            qrCapturedTotalTarget = 0;
                                        }
                                        UIComponentAPI.getLogger().debug(logTag +
                                                "qrCapturedTotalTarget = " +
                                                qrCapturedTotalTarget);
                                    }
                                }
                            }

                            // Covers no prefix, a failed parse and an explicit total of 0 (for
                            // example "0-0|x"), all of which are then handled as a plain QR with a
                            // target of 1.
                            if (qrCapturedTotalTarget == 0) {
                                qrCapturedTotalTarget = 1;
                                morphingEnabled = false;
                            }

                            // Detects a part from another set: with "1-8|a" already collected, a
                            // read of "2-5|b" differs in total (5 against 8) and resets the
                            // collection.
                            if (morphingEnabled) {
                                boolean isOtherMorphingQRDetected = false;
                                if (capturedCodes.size() == 0) {
                                    // there is no any previous captured
                                } else if (qrCapturedTotalTarget != lastTotalTarget) {
                                    isOtherMorphingQRDetected = true;
                                }

                                if (!isOtherMorphingQRDetected) {
                                    // possible case:
                                    //      1st captured :: 1-8
                                    //      2nd captured :: 1-8. It means the user is scanning
                                    //                         another existed QR code.
                                    if (!capturedCodes.contains(currentValue)) {
                                        String currentNumber = currentValue.split("\\|")[0].split("-")[0];
                                        if (morphingProgress.contains(Integer.valueOf(currentNumber))) {
                                            isOtherMorphingQRDetected = true;
                                        }
                                    }
                                }
                                if (isOtherMorphingQRDetected) {
                                    // The reset also clears lastQRCode, so reading the same code
                                    // again is accepted as the first part of a new set. The return
                                    // skips recording this read.
                                    clearCaptureState();
                                    if (delegate != null) {
                                        if (delegate instanceof SSBarcodeScannerViewMorphingDelegate) {
                                            ((Activity) context).runOnUiThread(() ->
                                                    notifyDifferentQRCodeMorphing());
                                        }
                                    }
                                    return;
                                }
                            }

                            // The duplicate check catches an earlier part that is scanned again
                            // after another part: A, then B, then A again is new compared with the
                            // last read but already in the list, so it is dropped.
                            if (morphingEnabled) {
                                boolean isDuplicated = false;
                                if (capturedCodes.size() == 0) {

                                } else if (capturedCodes.contains(currentValue)) {
                                    isDuplicated = true;
                                    UIComponentAPI.getLogger().debug(logTag + "Duplicated QR. Drop this... ");
                                }
                                if (!isDuplicated) {
                                    // Recording the text, count and part number together keeps
                                    // capturedCodes and morphingProgress the same length.
                                    capturedCodes.add(currentValue);
                                    qrCapturedCount++;
                                    String currentNumber = currentValue.split("\\|")[0].split("-")[0];
                                    morphingProgress.add(Integer.valueOf(currentNumber));
                                    if (delegate != null) {
                                        if (delegate instanceof SSBarcodeScannerViewMorphingDelegate) {
                                            ((Activity) context).runOnUiThread(() ->
                                                    notifyMorphingProgressed());
                                        }
                                    }
                                }

                                // With a target of 3, the third distinct part completes the set
                                // whatever order the parts arrive in.
                                if (qrCapturedCount >= qrCapturedTotalTarget) {
                                    if (delegate != null) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The list passed here is the same one that
                                                // clearCaptureState empties as soon as this call
                                                // returns, so a delegate that keeps it must copy it
                                                // first.
                                                delegate.captureCompletedForQRCodeMorphing(capturedCodes);
                                                SSBarcodeScannerViewZXing.this.clearCaptureState();
                                            }
                                        });
                                    }
                                    // Returns before lastQRCode is updated, since the posted
                                    // runnable resets all state anyway.
                                    return;
                                }
                            } else {
                                // On the plain path the target is 1, so the first read completes.
                                repeatCount++;
                                if (repeatCount >= qrCapturedTotalTarget) {
                                    if (delegate != null) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                delegate.captureCompletedForQRCode2D(currentValue);
                                                SSBarcodeScannerViewZXing.this.clearCaptureState();
                                            }
                                        });
                                    }
                                    return;
                                }
                            }
                        } else {
                            // Same text as the last read: a multi-part code held in view is
                            // ignored, while a plain code counts as another repeat.
                            if (!morphingEnabled) {
                                repeatCount++;
                                if (repeatCount >= qrCapturedTotalTarget) {
                                    if (delegate != null) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                delegate.captureCompletedForQRCode2D(currentValue);
                                                SSBarcodeScannerViewZXing.this.clearCaptureState();
                                            }
                                        });
                                    }
                                    return;
                                }
                            }
                        }

                        // Remembered so that the next read can tell a repeat from a new code and
                        // compare set totals.
                        lastQRCode = currentValue;
                        lastTotalTarget = qrCapturedTotalTarget;
                    } else {
                        if (delegate != null) {
                            // Copied into a local so the anonymous runnable can capture this
                            // result's format.
                            BarcodeFormat tmpBarcodeFormat = result.getBarcodeFormat();
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    delegate.captureCompletedForBarCodeOtherWhiteList(
                                            currentValue,
                                            SSBarcodeScannerViewFormatType.fromZXingFormatType(tmpBarcodeFormat));
                                    SSBarcodeScannerViewZXing.this.clearCaptureState();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Required by BarcodeCallback; candidate result points are ignored.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    // endregion

    private void notifyDifferentQRCodeMorphing() {
        ((SSBarcodeScannerViewMorphingDelegate) delegate).onCaptureDifferentQRCodeMorphing();
    }

    /**
     * Passes the live progress list and target. The cast relies on the caller's instanceof check,
     * and both values are reset by the next clearCaptureState.
     */
    private void notifyMorphingProgressed() {
        ((SSBarcodeScannerViewMorphingDelegate) delegate).onCaptureProgressedForQRCodeMorphing(
                morphingProgress, qrCapturedTotalTarget);
    }
}
