package vn.zalrimex.sdk.idcard;

import android.content.Intent;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Map;

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardTracker;
import my.com.elnefen.SSMobilePoshMiniCore.internal.DetectionType;

import vn.zalrimex.sdk.EkycConfig;
import vn.zalrimex.sdk.YuvConverter;

/**
 * Base of the ID card capture screen: reads the launch extras, shows the back camera behind the
 * subclass's layout, turns each preview frame into ARGB pixels for processImage, and takes the
 * photo (onTakePhoto) when the user taps the screen.
 */
public abstract class IDCardCameraActivity extends AppCompatActivity
        implements ImageReader.OnImageAvailableListener, CameraFragment.ConnectionCallback {

    protected boolean isTakingPhoto = false;
    protected String typeCard = "CMT_FRONT";
    protected Fragment cameraFragment;
    protected String sessionID = "";
    protected String walletID = "";
    protected boolean AUTO_UPLOAD_IMAGE = false;
    protected int MAX_TRY = 3;
    protected boolean isSaveImageToLocal = false;
    protected boolean isBackgroundVisible = false;
    protected boolean useCamera2API = true;
    protected String root;
    protected final String frontImageUrl = "/id_card_front.jpg";
    protected final String backImageUrl = "/id_card_back.jpg";
    protected final String frontImageUrltoServer = "/id_card_front_upload.jpg";
    protected final String backImageUrltoServer = "/id_card_back_upload.jpg";
    protected CardTracker tracker;
    protected int previewWidth = 0;
    protected int previewHeight = 0;
    protected DetectionType inputType = DetectionType.detect_id_cards_front;
    protected DetectionType outputType = DetectionType.none;

    private Handler handler;
    private HandlerThread handlerThread;
    private int[] rgbBytes = null;
    private byte[][] yuvBytes = new byte[3][];
    private Runnable imageConverter;
    private Runnable postInferenceCallback;

    public abstract int getLayoutId();

    public abstract Size getDesiredPreviewFrameSize();

    public abstract String onTakePhoto();

    public abstract void processImage();

    public abstract void setUseNNAPI(boolean isChecked);

    public abstract void setNumThreads(int numThreads);

    @Override
    public abstract void onPreviewSizeChosen(@NonNull Size size, int rotation);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        MAX_TRY = intent.getIntExtra("MAX_TRY", 3);
        AUTO_UPLOAD_IMAGE = intent.getBooleanExtra("AUTO_UPLOAD_IMAGE", false);
        isBackgroundVisible = intent.getBooleanExtra("BACK_GROUND_VISIBLE", false);
        isSaveImageToLocal = intent.getBooleanExtra("IS_SAVE_IMAGE_TO_LOCAL", false);
        if (intent.getStringExtra("TYPE_OF_ID_CARD") != null) {
            typeCard = intent.getStringExtra("TYPE_OF_ID_CARD");
        }
        if (intent.getStringExtra("SESSION_ID") != null) {
            sessionID = intent.getStringExtra("SESSION_ID");
        }
        if (intent.getStringExtra("WALLET_ID") != null) {
            walletID = intent.getStringExtra("WALLET_ID");
        }
        readServerExtras(intent);
        root = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();

        // The camera preview sits under the subclass's layout, which draws the tracked corners.
        FrameLayout content = new FrameLayout(this);
        FrameLayout cameraContainer = new FrameLayout(this);
        cameraContainer.setId(View.generateViewId());
        content.addView(cameraContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(getLayoutInflater().inflate(getLayoutId(), content, false));
        content.setOnClickListener(v -> {
            if (!isTakingPhoto) {
                isTakingPhoto = true;
                onTakePhoto();
            }
        });
        setContentView(content);

        CameraFragment cameraFragment = new CameraFragment();
        cameraFragment.setConnectionCallback(this);
        cameraFragment.setImageListener(this);
        cameraFragment.setDesiredPreviewSize(getDesiredPreviewFrameSize());
        this.cameraFragment = cameraFragment;
        getSupportFragmentManager().beginTransaction().replace(cameraContainer.getId(), this.cameraFragment).commit();

        onInitView(typeCard);
    }

    /**
     * The eKYC server settings travel with the launch intent; those given replace EkycConfig's.
     */
    @SuppressWarnings("unchecked")
    private void readServerExtras(Intent intent) {
        if (intent.getStringExtra("BASE_URL") != null) {
            EkycConfig.baseUrl = intent.getStringExtra("BASE_URL");
        }
        if (intent.getStringExtra("CLIENT_API_KEY") != null) {
            EkycConfig.apiKey = intent.getStringExtra("CLIENT_API_KEY");
        }
        if (intent.getStringExtra("BEARER") != null) {
            EkycConfig.accessToken = intent.getStringExtra("BEARER");
        }
        Serializable headers = intent.getSerializableExtra("HTTP_HEADERS");
        if (headers instanceof Map) {
            EkycConfig.headers = (Map<String, String>) headers;
        }
    }

    /**
     * Starts the capture of one document side: "CMT_FRONT", "CMT_BACK", "PASSPORT" or "BLX".
     */
    protected void onInitView(String cardType) {
        typeCard = cardType;
        switch (cardType) {
            case "CMT_BACK":
                inputType = DetectionType.detect_id_cards_back;
                break;
            case "PASSPORT":
                inputType = DetectionType.detect_passport;
                break;
            case "BLX":
                inputType = DetectionType.detect_blx;
                break;
            default:
                inputType = DetectionType.detect_id_cards_front;
                break;
        }
        outputType = DetectionType.none;
        isTakingPhoto = false;
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        handlerThread = new HandlerThread("inference");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public synchronized void onPause() {
        handlerThread.quitSafely();
        try {
            handlerThread.join();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        handlerThread = null;
        handler = null;
        super.onPause();
    }

    protected synchronized void runInBackground(final Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * Each frame is converted once, when processImage first asks for its pixels.
     */
    @Override
    public void onImageAvailable(final ImageReader reader) {
        if (previewWidth == 0 || previewHeight == 0) {
            Image pending = reader.acquireLatestImage();
            if (pending != null) {
                pending.close();
            }
            return;
        }
        if (rgbBytes == null) {
            rgbBytes = new int[previewWidth * previewHeight];
        }
        final Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        if (isTakingPhoto || postInferenceCallback != null) {
            image.close();
            return;
        }
        final Image.Plane[] planes = image.getPlanes();
        for (int i = 0; i < planes.length; ++i) {
            ByteBuffer buffer = planes[i].getBuffer();
            if (yuvBytes[i] == null || yuvBytes[i].length != buffer.capacity()) {
                yuvBytes[i] = new byte[buffer.capacity()];
            }
            buffer.get(yuvBytes[i]);
        }
        final int yRowStride = planes[0].getRowStride();
        final int uvRowStride = planes[1].getRowStride();
        final int uvPixelStride = planes[1].getPixelStride();
        imageConverter = () -> YuvConverter.INSTANCE.convertYuv420ToArgb(
                yuvBytes[0], yuvBytes[1], yuvBytes[2], previewWidth, previewHeight,
                yRowStride, uvRowStride, uvPixelStride, rgbBytes);
        postInferenceCallback = image::close;
        processImage();
    }

    protected int[] getRgbBytes() {
        imageConverter.run();
        return rgbBytes;
    }

    protected void readyForNextImage() {
        if (postInferenceCallback != null) {
            postInferenceCallback.run();
            postInferenceCallback = null;
        }
    }

    protected int getScreenOrientation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_90:
                return 90;
            default:
                return 0;
        }
    }

    /**
     * Lets the next tap take a photo again, after a capture that was not used.
     */
    public void resumeCapture() {
        isTakingPhoto = false;
    }

    public boolean isDebug() {
        return false;
    }
}
