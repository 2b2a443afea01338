package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.IOException;

import my.com.elnefen.SSMobileWalletCore.internal.FaceDetectionState;
import my.com.elnefen.SSMobileWalletCore.internal.FaceGraphic;
import my.com.elnefen.SSMobileWalletCore.internal.FaceTrackerFactory;
import my.com.elnefen.SSMobileWalletCore.internal.FaceTrackerListener;
import my.com.elnefen.SSMobileWalletCore.internal.SelfieCaptureCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.GraphicOverlay;

/**
 * Front camera preview that walks the user through the liveness poses: front, left, right, then a
 * smile. Each pose reached is reported once, in that order; losing the face or a new face midway
 * reports faceNotValidated and starts again from the front pose.
 */
public class SSRealTimeSelfieCaptureView extends FrameLayout implements SurfaceHolder.Callback, FaceTrackerListener {
    private static final String logTag = "SSRealTimeSelfieCapture";
    /** Request code that WalletSdkFaceValidationActivity answers with createCameraSource. */
    private static final int CAMERA_PERMISSION_REQUEST = 2;
    private static final float FRONT_MAX_ANGLE = 10f;
    private static final float TURN_MIN_ANGLE = 25f;
    private static final float SMILE_MIN_PROBABILITY = 0.8f;
    private static final FaceDetectionState[] POSES = {
            FaceDetectionState.didDetectedFrontFace,
            FaceDetectionState.didDetectedLeftFace,
            FaceDetectionState.didDetectedRightFace,
            FaceDetectionState.didDetectedSmileFace
    };

    private final SurfaceView surfaceView;
    private final GraphicOverlay<FaceGraphic> graphicOverlay;
    private Activity activity;
    private SelfieCaptureCallback callback;
    private CameraSource cameraSource;
    private FaceDetector faceDetector;
    private boolean surfaceReady = false;
    private boolean startRequested = false;
    private int nextPose = 0;
    private int trackingId = -1;

    public SSRealTimeSelfieCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        graphicOverlay = new GraphicOverlay<>(context, null);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(graphicOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(Activity activity, SelfieCaptureCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Builds the camera source when the camera permission is held, otherwise asks for it.
     */
    public void prepareCamera() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    public void createCameraSource() {
        if (cameraSource != null) {
            return;
        }
        faceDetector = new FaceDetector.Builder(getContext())
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setTrackingEnabled(true)
                .setProminentFaceOnly(true)
                .build();
        faceDetector.setProcessor(new MultiProcessor.Builder<>(new FaceTrackerFactory(graphicOverlay, this)).build());
        cameraSource = new CameraSource.Builder(getContext(), faceDetector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .setRequestedFps(30.0f)
                .build();
        if (startRequested) {
            startPreview();
        }
    }

    /**
     * Starts at the front pose; runs as soon as both the camera source and the surface exist.
     */
    public void startPreview() {
        startRequested = true;
        if (cameraSource == null || !surfaceReady) {
            return;
        }
        resetPoses();
        try {
            cameraSource.start(surfaceView.getHolder());
            graphicOverlay.setCameraInfo(cameraSource.getPreviewSize().getWidth(),
                    cameraSource.getPreviewSize().getHeight(), cameraSource.getCameraFacing());
        } catch (IOException | SecurityException e) {
            Log.e(logTag, "Could not start camera source.", e);
        }
    }

    public void stopPreview() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * The picture is mirrored like the preview, so it shows what the user saw.
     */
    public void captureSelfie() {
        if (cameraSource == null) {
            return;
        }
        cameraSource.takePicture(null, data -> {
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix mirror = new Matrix();
            mirror.preScale(-1, 1);
            callback.captureCompletedForSelfie(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), mirror, true));
        });
    }

    private synchronized void resetPoses() {
        nextPose = 0;
        trackingId = -1;
    }

    /**
     * Which pose a face is in, or null for none. A positive Euler Y is a face turned toward the
     * camera image's right, so the user's own right turn is the image's left face.
     */
    static FaceDetectionState poseOf(float eulerY, float smilingProbability) {
        if (Math.abs(eulerY) <= FRONT_MAX_ANGLE) {
            return smilingProbability >= SMILE_MIN_PROBABILITY
                    ? FaceDetectionState.didDetectedSmileFace : FaceDetectionState.didDetectedFrontFace;
        }
        if (eulerY <= -TURN_MIN_ANGLE) {
            return FaceDetectionState.didDetectedLeftFace;
        }
        if (eulerY >= TURN_MIN_ANGLE) {
            return FaceDetectionState.didDetectedRightFace;
        }
        return null;
    }

    @Override
    public synchronized void onFaceUpdate(Face face, int faceTrackingId) {
        if (nextPose >= POSES.length) {
            return;
        }
        if (trackingId != -1 && trackingId != faceTrackingId) {
            resetPoses();
            callback.faceNotValidated();
        }
        trackingId = faceTrackingId;
        FaceDetectionState pose = poseOf(face.getEulerY(), face.getIsSmilingProbability());
        if (pose == POSES[nextPose]) {
            nextPose++;
            callback.ssRealTimeSelfieCaptureDidDetectedFaceDirection(this, pose);
        }
    }

    @Override
    public synchronized void onFaceMissing() {
        if (nextPose > 0 && nextPose < POSES.length) {
            resetPoses();
            callback.faceNotValidated();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (startRequested) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
