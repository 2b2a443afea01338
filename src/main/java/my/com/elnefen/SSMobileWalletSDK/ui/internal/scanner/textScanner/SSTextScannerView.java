package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.textScanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileWalletCore.internal.TextCaptureCallback;

/**
 * Camera preview for document scanning. captureWithPattern takes a picture, reads its text and
 * hands the picture and all text blocks to the delegate; captureTextCompleted first gets the blocks
 * that hold a line matching the pattern, when there are any.
 */
public class SSTextScannerView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String logTag = "SSTextScannerView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextCaptureCallback delegate;
    private TextRecognizer textRecognizer;
    private CameraSource cameraSource;
    private boolean surfaceReady = false;
    private boolean paused = false;
    private boolean capturing = false;
    private final Object recognizerLock = new Object();

    public SSTextScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setDelegate(TextCaptureCallback delegate) {
        this.delegate = delegate;
    }

    private void createCameraSource() {
        textRecognizer = new TextRecognizer.Builder(getContext()).build();
        cameraSource = new CameraSource.Builder(getContext(), textRecognizer)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1280, 1024)
                .setRequestedFps(2.0f)
                .setAutoFocusEnabled(true)
                .build();
    }

    private void startIfReady() {
        if (!surfaceReady || paused) {
            return;
        }
        if (cameraSource == null) {
            createCameraSource();
        }
        try {
            cameraSource.start(getHolder());
        } catch (IOException | SecurityException e) {
            Log.e(logTag, "Could not start camera source.", e);
            if (delegate != null) {
                delegate.captureFailed();
            }
        }
    }

    public void resumeCamera() {
        paused = false;
        startIfReady();
    }

    public void pauseCamera() {
        paused = true;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void releaseCamera() {
        synchronized (recognizerLock) {
            if (cameraSource != null) {
                cameraSource.release();
                cameraSource = null;
            }
            if (textRecognizer != null) {
                textRecognizer.release();
                textRecognizer = null;
            }
        }
    }

    /**
     * Lets the next captureWithPattern take a picture again.
     */
    public void resetCapture() {
        capturing = false;
    }

    /**
     * A second call before resetCapture is ignored, so one capture runs at a time.
     */
    public void captureWithPattern(final String regex) {
        if (capturing || cameraSource == null) {
            return;
        }
        capturing = true;
        final Pattern pattern = Pattern.compile(regex);
        cameraSource.takePicture(null, data -> new Thread(() -> readText(data, pattern)).start());
    }

    private void readText(byte[] data, Pattern pattern) {
        final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        final SparseArray<TextBlock> blocks;
        synchronized (recognizerLock) {
            final TextRecognizer recognizer = textRecognizer;
            if (bitmap == null || recognizer == null || !recognizer.isOperational()) {
                mainHandler.post(() -> {
                    if (delegate != null) {
                        delegate.captureFailed();
                    }
                });
                return;
            }
            blocks = recognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
        }
        final SparseArray<TextBlock> matched = new SparseArray<>();
        for (int i = 0; i < blocks.size(); i++) {
            TextBlock block = blocks.valueAt(i);
            for (Text line : block.getComponents()) {
                if (pattern.matcher(line.getValue().trim()).find()) {
                    matched.put(blocks.keyAt(i), block);
                    break;
                }
            }
        }
        mainHandler.post(() -> {
            if (delegate == null) {
                return;
            }
            if (matched.size() > 0) {
                delegate.captureTextCompleted(matched);
            }
            delegate.captureImageCompleted(bitmap, blocks);
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
