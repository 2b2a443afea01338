/*
 * Runs card detection on live camera frames, captures an identity document when asked, straightens
 * it with a perspective warp, classifies its type, saves it and can upload it, then steps from
 * front to back to a face capture and returns the outcome to its caller. onPreviewSizeChosen must
 * run before any frame arrives, since it creates the models, bitmaps and transforms that
 * processImage uses. processImage copies each frame into rgbFrameBitmap and runs the detector in
 * the background; the scaled boxes go to the tracker, and full detections are also kept in
 * recentRects and fullFrameBitmap. cropTakenPhoto and buildCropBitmap warp the tracked corners,
 * classify the result in the background and write outputType, which proceedNext and the upload
 * check compare with inputType. The processing flag, set on the UI thread and cleared by the
 * background detection, lets only one frame be detected at a time.
 */
package vn.zalrimex.sdk.idcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardTracker;
import my.com.elnefen.SSMobilePoshMiniCore.internal.DetectionType;
import my.com.elnefen.SSMobilePoshMiniCore.internal.Detector;
import my.com.elnefen.SSMobilePoshMiniCore.internal.DetectorModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.zalrimex.sdk.CameraActivity;
import vn.zalrimex.sdk.R;
import vn.zalrimex.sdk.idcard.customview.DialogNotMatchCard;
import vn.zalrimex.sdk.idcard.customview.OverlayView;
import vn.zalrimex.sdk.idcard.env.ImageUtils;
import vn.zalrimex.sdk.idcard.env.Logger;
import vn.zalrimex.sdk.network.ApiClient;
import vn.zalrimex.sdk.network.KycApi;

public class IDCardDetectorActivity extends IDCardCameraActivity implements ImageReader.OnImageAvailableListener {
  /**
   * Extra key under which openResultActivity passes the saved card image path to the result
   * screen.
   */
  private static final String ID_CARD_RESULT_EXTRA = "EXTRA_DATA_ID_CARD_RESULT";

  /**
   * Passed to DetectorModel.create for the corner detector only; the classifier is created with
   * false.
   */
  private static final boolean IS_TEST_MODE = false;
  private static final boolean IS_DEBUG_MODE = false;
  private static final float MIN_MARGIN = 10.0f;

  /**
   * Side of the square bitmap fed to the detector, and the divisor used in processImage to scale
   * its boxes back to crop coordinates.
   */
  private static final int DETECTOR_INPUT_SIZE = 320;
  private static final int CLASSIFIER_INPUT_SIZE = 224;
  private static final boolean USE_GPU = false;

  /**
   * Both models are created with the same label file.
   */
  private static final String DETECTOR_MODEL_FILE = "corner_detection_debug.tflite";
  private static final String CLASSIFIER_MODEL_FILE = "typeId_2.tflite";
  private static final String LABEL_FILE = "label.txt";

  /**
   * Recognitions scoring below this are dropped before they reach the tracker.
   */
  private static final float MINIMUM_CONFIDENCE = 0.5f;
  private static final Logger LOGGER = new Logger();
  private static final DetectorMode MODE = DetectorMode.TF_OD_API;

  /**
   * Replaced by getDesiredPreviewFrameSize with the display's dimensions.
   */
  private static Size desiredPreviewSize = new Size(720, 480);
  /**
   * Request code for the face capture screen, matched in onActivityResult.
   */
  private Integer CAMERA_REQUEST_CODE = 37701;

  public enum DetectorMode {
    TF_OD_API;
  }

  /**
   * Size of the frame region given to the detector, set in onPreviewSizeChosen; processImage
   * scales x by cropHeight and y by cropWidth.
   */
  private int cropHeight;
  private int cropWidth;

  public OverlayView trackingOverlay;
  private Integer sensorOrientation;

  private Detector detector;
  private Detector classifier;

  /**
   * rgbFrameBitmap is rewritten by every processed frame; fullFrameBitmap is a copy of the last
   * frame that had four or more tracked rects.
   */
  private Bitmap rgbFrameBitmap = null;
  private Bitmap croppedBitmap = null;
  private Bitmap fullFrameBitmap = null;
  /**
   * Maps the frame crop into the detector-sized square; cropToFrameTransform holds its inverse.
   */
  private Matrix frameToCropTransform;
  private Matrix cropToFrameTransform;

  /**
   * Corners of the last full detection. missCount counts frames without one since then; with
   * maxMisses at 3 the fourth miss in a row clears the list.
   */
  private ArrayList<RectF> recentRects = new ArrayList<>();
  private Integer missCount = 0;
  private Integer maxMisses = 3;

  /**
   * True while a background detection runs; frames arriving meanwhile are dropped.
   */
  private boolean processing = false;
  /**
   * Counts every frame, including dropped ones, and numbers frames for the tracker.
   */
  private long frameCount = 0;

  @Override
  public int getLayoutId() {
    return R.layout.tfe_od_camera_connection_fragment_tracking;
  }

  /**
   * Height goes in the width slot, so the size is swapped against the display: a 1080 by 2340
   * portrait display gives Size(2340, 1080).
   */
  @Override
  public Size getDesiredPreviewFrameSize() {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int height = displaymetrics.heightPixels;
    int width = displaymetrics.widthPixels;
    desiredPreviewSize = new Size(height, width);
    return desiredPreviewSize;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Back from the card result screen; clearing isTakingPhoto lets another capture start.
    if (requestCode == IDCardResultActivity.REQUEST_CODE) {
      isTakingPhoto = false;
      if (resultCode == IDCardResultActivity.RESULT_PASS) {
        // A passed front side switches the screen to the back side; a passed back side marks the
        // camera fragment with is_end and opens the face capture with the session settings.
        if (typeCard.equals("CMT_FRONT")) {
          typeCard = "CMT_BACK";
          onInitView("CMT_BACK");
        }
        else {
          Bundle bundle = new Bundle();
          bundle.putBoolean("is_end", true);
          cameraFragment.setArguments(bundle);
          Intent intent = new Intent(this, CameraActivity.class);
          intent.putExtra("SESSION_ID", sessionID);
          intent.putExtra("WALLET_ID", walletID);
          intent.putExtra("AUTO_UPLOAD_IMAGE", AUTO_UPLOAD_IMAGE);
          intent.putExtra("MAX_TRY", MAX_TRY);
          startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
      }
      // Going back from the result screen ends the session with code 301 and a cancel message; the
      // result is still RESULT_OK, so the caller reads the outcome from CODES.
      if (resultCode == IDCardResultActivity.RESULT_BACK) {
        Intent resultIntent = new Intent();
        int[] codes = {301};
        ArrayList<String> messages = new ArrayList<String>();
        messages.add(getString(R.string.user_has_canceled_ekyc_session));
        resultIntent.putExtra("CODES", codes);
        resultIntent.putExtra("MESSAGES", messages);
        resultIntent.putExtra("JSON", "");
        setResult(RESULT_OK, resultIntent);
        finish();
      }
    }
    if (requestCode == CAMERA_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        // Extras returned by the face capture screen; url is compared with a sentinel below.
        String url = data.getStringExtra("EXTRA_DATA_POSENET_RESULT_IMAGE");
        String jsonData = data.getStringExtra("EXTRA_DATA_POSENET_RESULT_JSON");
        String faceImage = data.getStringExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL");
        int arr[] = data.getIntArrayExtra("CODES");
        ArrayList<String> messages = data.getStringArrayListExtra("MESSAGES");

        Intent resultIntent = new Intent();
        // The sentinel adds code 105 in front of any codes received, e.g. {201} becomes {105,
        // 201}; the messages become the fake-liveness text followed by at most the first received
        // message.
        if (url.equals("POSENET_NO_IMAGE")) {
          if (arr != null) {
            int[] withFake = new int[arr.length + 1];
            withFake[0] = 105;
            System.arraycopy(arr, 0, withFake, 1, arr.length);
            arr = withFake;
          }
          else {
            arr = new int[1];
            arr[0] = 105;
          }
          ArrayList<String> temp = new ArrayList<String>();
          temp.add(getString(R.string.liveness_image_is_fake));
          if (messages != null && messages.size() >= 1) {
            temp.add(messages.get(0));
          }

          // Image paths are returned only when local saving is on; in this branch the face path
          // comes from the NO_IMAGE_URL extra.
          if (isSaveImageToLocal) {
            resultIntent.putExtra("FRONT_IMAGE_URL", root + frontImageUrl);
            resultIntent.putExtra("BACK_IMAGE_URL", root + backImageUrl);
            resultIntent.putExtra("FACE_IMAGE_URL", faceImage);
          }
          resultIntent.putExtra("CODES", arr);
          resultIntent.putExtra("MESSAGES", temp);
        }
        else {
          if (isSaveImageToLocal) {
            resultIntent.putExtra("FRONT_IMAGE_URL", root + frontImageUrl);
            resultIntent.putExtra("BACK_IMAGE_URL", root + backImageUrl);
            resultIntent.putExtra("FACE_IMAGE_URL", url);
          }
          // A face whose upload failed comes back with the liveness step's codes, kept here
          if (arr != null) {
            resultIntent.putExtra("CODES", arr);
            resultIntent.putExtra("MESSAGES", messages);
          }
        }
        // The face screen's JSON is passed through in both branches.
        resultIntent.putExtra("JSON", jsonData);
        setResult(RESULT_OK, resultIntent);
        finish();
      }
      else if (resultCode == 101 || resultCode == RESULT_CANCELED) {
        Intent resultIntent = new Intent();
        int[] codes = {301};
        ArrayList<String> messages = new ArrayList<String>();
        messages.add(getString(R.string.user_has_canceled_ekyc_session));
        resultIntent.putExtra("JSON", "");
        resultIntent.putExtra("CODES", codes);
        resultIntent.putExtra("MESSAGES", messages);
        setResult(RESULT_OK, resultIntent);
        finish();
      }
    }
  }

  @Override
  public void onPreviewSizeChosen(final Size size, final int rotation) {
    // A new tracker is made on every call and takes the background and camera API settings.
    tracker = new CardTracker(this);
    tracker.isBackgroundVisible = isBackgroundVisible;
    tracker.useCamera2API = useCamera2API;
    try {
      // A model that fails to load shows a short toast and finishes the activity.
      detector = DetectorModel.create(this, DETECTOR_MODEL_FILE, LABEL_FILE, DETECTOR_INPUT_SIZE, IS_TEST_MODE);
    } catch (final IOException e) {
      LOGGER.error(e, "Exception initializing Detector!");
      Toast toast =
          Toast.makeText(
              getApplicationContext(), "Detector could not be initialized", Toast.LENGTH_SHORT);
      toast.show();
      finish();
    }

    try {
      classifier = DetectorModel.create(this, CLASSIFIER_MODEL_FILE, LABEL_FILE, CLASSIFIER_INPUT_SIZE, false);
    } catch (final IOException e) {
      LOGGER.error(e, "Exception initializing Detector!");
      Toast toast =
              Toast.makeText(
                      getApplicationContext(), "Detector could not be initialized", Toast.LENGTH_SHORT);
      toast.show();
      finish();
    }

    previewWidth = size.getWidth();
    previewHeight = size.getHeight();

    // Difference between camera rotation and screen orientation, e.g. 90 and 0 give 90.
    sensorOrientation = rotation - getScreenOrientation();
    LOGGER.info("Camera orientation relative to screen canvas: %d", sensorOrientation);

    LOGGER.info("Initializing at size %dx%d", previewWidth, previewHeight);

    rgbFrameBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);

    // Square bitmap of the detector's input size that processImage draws the cropped frame into.
    croppedBitmap = Bitmap.createBitmap(DETECTOR_INPUT_SIZE, DETECTOR_INPUT_SIZE, Bitmap.Config.ARGB_8888);
    // With the background visible these fixed sizes match the crop processImage takes; otherwise
    // the whole preview is used.
    cropHeight = isBackgroundVisible ? (int) 938.88 : previewHeight;
    cropWidth = isBackgroundVisible ? (int) 568.8029020556228 : previewWidth;
    // cropHeight fills the width argument and cropWidth the height argument, the same pairing
    // processImage uses when scaling boxes back.
    frameToCropTransform =
        ImageUtils.getTransformationMatrix(
            cropHeight,    // width
            cropWidth,    // height
            DETECTOR_INPUT_SIZE,
            DETECTOR_INPUT_SIZE,
            sensorOrientation,
            false);

    cropToFrameTransform = new Matrix();
    frameToCropTransform.invert(cropToFrameTransform);

    // The overlay is looked up and given its draw callback only once, even if this method runs
    // again; the callback draws the tracker, plus its debug layer in debug mode.
    if (trackingOverlay == null) {
      trackingOverlay = (OverlayView) findViewById(R.id.camera_activity_tracking_overlay);
      trackingOverlay.getWidth();
      trackingOverlay.getHeight();
      trackingOverlay.addCallback(
          new OverlayView.DrawCallback() {
            @Override
            public void drawCallback(final Canvas canvas) {
              tracker.draw(canvas);
              if (isDebug()) {
                tracker.drawDebug(canvas);
              }
            }
          });
    }

    // The tracker works in full preview coordinates with the same orientation.
    tracker.setFrameConfiguration(previewWidth, previewHeight, sensorOrientation);

    // Cleared so the first frame after setup runs detection.
    processing = false;
  }

  @Override
  public String onTakePhoto() {
    cropTakenPhoto();
    return null;
  }

  /**
   * Shown by proceedNext when the classified type differs from the requested one.
   */
  private void showDialog() {
    DialogNotMatchCard newFragment = new DialogNotMatchCard(this);
    newFragment.show(getSupportFragmentManager(), "");
  }

  /**
   * Moves the last two points of the four-point quad in front of the first two, so (p0, p1, p2,
   * p3) becomes (p2, p3, p0, p1).
   */
  private float[] rotateQuad(float[] value) {
    float a, b, c, d, a1, b1, c1, d1;
    a = value[0];
    b = value[1];
    c = value[2];
    d = value[3];
    a1 = value[4];
    b1 = value[5];
    c1 = value[6];
    d1 = value[7];

    return new float[]{a1, b1, c1, d1, a, b, c, d};
  }

  private Bitmap cropTakenPhoto() {
    boolean isSpecial = false;
    // Without a current detection, fall back to the last frame that had one
    if  (tracker.trackedRects.size() < 4 || rgbFrameBitmap == null) {
      // Fewer than four remembered corners, or no saved frame, aborts and clears isTakingPhoto so
      // the user can try again.
      if (recentRects.size() < 4) {
        isTakingPhoto = false;
        return null;
      }
      else {
        if (fullFrameBitmap == null) {
          isTakingPhoto = false;
          return null;
        }
        // The fallback frame replaces the live bitmap, so the crop below uses the frame the
        // remembered corners came from.
        rgbFrameBitmap = fullFrameBitmap;
        isSpecial = true;
      }
    }
    int left = 0, right = 0;
    float bottom = 0f;
    // The loop keeps the largest and smallest rect.bottom in bottom and top, starting top at 1920
    // so any smaller value replaces it.
    float top = 1920;
    int add = 100;
    ArrayList<RectF> corners = isSpecial ? recentRects : tracker.trackedRects;
    for (RectF rect : corners) {
      if (bottom < rect.bottom) {
        bottom = rect.bottom;
      }

      if (top > rect.bottom) {
        top = rect.bottom;
      }
    }

    // Example: bottoms of 300 and 1500 give left = 1600 and right = 200; cropBitmap then starts at
    // x = 200 and is 1400 wide.
    left = (int) bottom + add > 1920 ? 1920 : (int) bottom + add;
    right = (int) top - add < 0 ? 0 : (int) top - add;

    rotateBitmap(rgbFrameBitmap, 90);
    // Takes a full-height band: fixed 600-pixel margins when the background is visible, otherwise
    // the span from right to left.
    Bitmap cropBitmap = Bitmap.createBitmap(
            rgbFrameBitmap,
            isBackgroundVisible ? 600 : right,
            0,
            isBackgroundVisible ? rgbFrameBitmap.getWidth() - 1200 : left - right,
            rgbFrameBitmap.getHeight());

    float[] value = new float[8];
    // Source quad: x is rect.bottom minus the band start and y is 1080 minus rect.left, taken from
    // corners 3, 2, 1, 0. With right = 200, a corner with bottom 700 and left 200 gives (500,
    // 880).
    value[0] = corners.get(3).bottom - (isBackgroundVisible ? 600 : right);
    value[1] = 1080 - corners.get(3).left;
    value[2] = corners.get(2).bottom - (isBackgroundVisible ? 600 : right);
    value[3] = 1080 - corners.get(2).left;
    value[4] = corners.get(1).bottom - (isBackgroundVisible ? 600 : right);
    value[5] = 1080 - corners.get(1).left;
    value[6] = corners.get(0).bottom - (isBackgroundVisible ? 600 :  right);
    value[7] = 1080 - corners.get(0).left;

    // When the first point lies right of and below the third, the quad is reordered so the warp
    // does not turn the card half a turn.
    if (value[0] > value[4] && value[1] > value[5]) {
      value = rotateQuad(value);
    }

    // Destination is the band's own rectangle, clockwise from the top-left.
    float[] dst = new float[8];
    dst[0] = 0;
    dst[1] = 0;
    dst[2] = cropBitmap.getWidth();
    dst[3] = 0;
    dst[4] = cropBitmap.getWidth();
    dst[5] = cropBitmap.getHeight();
    dst[6] = 0;
    dst[7] = cropBitmap.getHeight();

    Matrix p2p = new Matrix();
    // setPolyToPoly reports whether a mapping for the four point pairs exists; without one no
    // image is produced and null is returned.
    boolean hasTransform = p2p.setPolyToPoly(value, 0, dst, 0, 4);

    // Three band corners are mapped through the warp to see where its edges land. Example: origin
    // at (-40, -25), bottomPoint at (-10, 600) and farPoint at (1400, -30) give xMin = 40 and yMin
    // = 30.
    float[] origin = new float[2];
    origin[0] = 0;
    origin[1] = 0;
    p2p.mapPoints(origin);

    float[] farPoint = new float[2];
    farPoint[0] = cropBitmap.getWidth();
    farPoint[1] = 0;
    p2p.mapPoints(farPoint);

    float[] bottomPoint = new float[2];
    bottomPoint[0] = 0;
    bottomPoint[1] = cropBitmap.getHeight();
    p2p.mapPoints(bottomPoint);

    // Crop offsets taken from where the edge points land after the warp
    int xMin = Math.max(-Math.round(origin[0]), -Math.round(bottomPoint[0]));
    int yMin = Math.max(-Math.round(farPoint[1]), -Math.round(origin[1]));

    Bitmap bitmap = null;
    if (hasTransform) {
      bitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), p2p, true);
      // The second crop keeps the original crop size where the warped bitmap allows it, so the
      // offset plus size stays inside the warped bitmap.
      Bitmap temp2 = Bitmap.createBitmap(bitmap, xMin, yMin,
              Math.min(cropBitmap.getWidth(), bitmap.getWidth() - xMin),
              Math.min(cropBitmap.getHeight(), bitmap.getHeight() - yMin), null, true);

      // The full warped bitmap is freed once the trimmed copy exists.
      bitmap.recycle();
      bitmap = temp2;

      // The 600 by 938 copy is made first without recycling, because the 224 by 224 call recycles
      // the shared source.
      Bitmap temp = scaleBitmap(bitmap, 600, 938, false);
      Bitmap temp3 = scaleBitmap(bitmap, 224, 224, true);
      temp = rotateBitmap(temp, 90);
      Bitmap idCardImage = temp;
      temp3 = rotateBitmap(temp3, 90);
      Bitmap classifierBitmap = temp3;
      // Classification runs in the background and writes outputType; proceedNext then runs on the
      // UI thread, so the dialog or result screen reflects this classification.
      runInBackground(
          new Runnable() {
            @Override
            public void run() {
              List<Detector.Recognition> results = classifier.classify(classifierBitmap);
              // Only a single recognition updates outputType; with none or several, the earlier
              // value stays.
              if (results.size() == 1) {
                switch (results.get(0).getTitle()) {
                  case "CMT_F":
                  case "CCCD_CHIP_F":
                  case "CCCD_F":
                    outputType = DetectionType.detect_id_cards_front;
                    break;
                  case "CMT_B":
                  case "CCCD_CHIP_B":
                  case "CCCD_B":
                    outputType = DetectionType.detect_id_cards_back;
                    break;
                  case "BLX":
                    outputType = DetectionType.detect_blx;
                    break;
                  case "Passport":
                    outputType = DetectionType.detect_passport;
                    break;
                  default:
                    outputType = DetectionType.none;
                    break;
                }
              }
              runOnUiThread(() -> proceedNext());
            }
          });

      // The image is saved under the current side's name on this thread while classification runs.
      if (typeCard.equals("CMT_BACK")) {
        ImageUtils.saveBitmap(idCardImage, backImageUrl, root);
      }
      else {
        ImageUtils.saveBitmap(idCardImage, frontImageUrl, root);
      }

      System.gc();
      // With auto upload on, buildCropBitmap makes and uploads a second, slightly widened crop.
      if (AUTO_UPLOAD_IMAGE) {
        buildCropBitmap(isSpecial);
      }
    }

    return bitmap;
  }

  /**
   * Uploads the image that buildCropBitmap saved under the to-server name for the current side, as
   * a multipart field named file.
   */
  private void uploadImage() {
    File file;
    RequestBody requestFile;
    if (typeCard.equals("CMT_BACK")) {
      file = new File(root + backImageUrltoServer);
      requestFile = RequestBody.create(MediaType.parse(backImageUrltoServer), file);
    }
    else {
      file = new File(root + frontImageUrltoServer);
      requestFile = RequestBody.create(MediaType.parse(frontImageUrltoServer), file);
    }

    // MultipartBody.Part is used to send also the actual file name
    MultipartBody.Part body =
            MultipartBody.Part.createFormData("file", file.getName(), requestFile);

    // The back side goes to the back endpoint, any other card type to the front one.
    if (typeCard.equals("CMT_BACK")) {
      uploadDocumentBack(body);
    }
    else {
      uploadDocument(body);
    }
  }

  private void vibrateOnce() {
    // One 500 ms pulse at the default strength.
    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
  }

  @Override
  public void processImage() {
    final long frameNumber = ++frameCount;
    trackingOverlay.postInvalidate();

    // A frame arriving during a detection is released at once and skipped.
    if (processing) {
      readyForNextImage();
      return;
    }
    processing = true;
    LOGGER.info("Preparing image " + frameNumber + " for detection in bg thread.");
    rgbFrameBitmap.setPixels(getRgbBytes(), 0, previewWidth, 0, 0, previewWidth, previewHeight);
    // With the background visible a fixed region is cut from the frame, the same size
    // onPreviewSizeChosen uses for cropHeight and cropWidth.
    int marginLeft = isBackgroundVisible ? (int) 675.5985489721886 : 0;
    int marginTop = isBackgroundVisible ? (int) 70.56 : 0;
    int _cropHeight = isBackgroundVisible ? (int) 938.88 : previewHeight;
    int _cropWidth = isBackgroundVisible ? (int) 568.8029020556228 : previewWidth;

    Bitmap temp = Bitmap.createBitmap(rgbFrameBitmap, marginLeft, marginTop, _cropWidth, _cropHeight);
    // The camera buffer is released once its pixels are copied, so the next frame can arrive while
    // this one is processed.
    readyForNextImage();

    final Canvas canvas = new Canvas(croppedBitmap);
    canvas.drawBitmap(temp, frameToCropTransform, null);

    // The detector input is the crop scaled to 320 by 320, which recycles the crop, then turned 90
    // degrees.
    temp = scaleBitmap(temp,DETECTOR_INPUT_SIZE, DETECTOR_INPUT_SIZE,true);
    temp = rotateBitmap(temp, 90);

    final Bitmap rotatedInput = temp;
    runInBackground(
            new Runnable() {
              @Override
              public void run() {
                LOGGER.info("Running detection on image " + frameNumber);

                final List<Detector.Recognition> results = detector.detect(rotatedInput);

                final List<Detector.Recognition> mappedRecognitions = new ArrayList<Detector.Recognition>();

                for (final Detector.Recognition result : results) {
                  RectF location = result.getLocation();
                  if (location != null && result.getConfidence() >= MINIMUM_CONFIDENCE) {
                    // Boxes come back in the 320 square and are scaled to the crop: left = 160
                    // with cropHeight 938 becomes 160 * 938 / 320 = 469.
                    location.left = location.left * getCropHeight(IDCardDetectorActivity.this) / DETECTOR_INPUT_SIZE;
                    location.right = location.right * getCropHeight(IDCardDetectorActivity.this) / DETECTOR_INPUT_SIZE;
                    location.top = location.top * getCropWidth(IDCardDetectorActivity.this) / DETECTOR_INPUT_SIZE;
                    location.bottom = location.bottom * getCropWidth(IDCardDetectorActivity.this) / DETECTOR_INPUT_SIZE;

                    result.setLocation(location);
                    mappedRecognitions.add(result);
                  }
                }

                // The tracker's timestamp is updated before it takes the new results.
                tracker.lastUpdateTime = System.currentTimeMillis();
                tracker.trackResults(mappedRecognitions, frameNumber);

                // On a full detection the corners and a copy of the frame are kept as the
                // fallback for cropTakenPhoto; the copy keeps later setPixels calls from
                // overwriting it.
                if (tracker.trackedRects.size() >= 4) {
                  if (getRecentRects(IDCardDetectorActivity.this) != null) {
                    getRecentRects(IDCardDetectorActivity.this).clear();
                  }
                  getRecentRects(IDCardDetectorActivity.this).addAll(tracker.trackedRects);
                  setMissCount(IDCardDetectorActivity.this, 0);
                  setFullFrameBitmap(IDCardDetectorActivity.this,
                          Bitmap.createBitmap(getRgbFrameBitmap(IDCardDetectorActivity.this)));
                }
                else {
                  Integer misses = getMissCount(IDCardDetectorActivity.this);
                  // missCount is reset on each full detection, so recentRects is cleared only
                  // after more than maxMisses misses in a row.
                  misses = setMissCount(IDCardDetectorActivity.this, ++misses);

                  if (getMissCount(IDCardDetectorActivity.this) > getMaxMisses(IDCardDetectorActivity.this)) {
                    getRecentRects(IDCardDetectorActivity.this).clear();
                  }
                }
                // Redraws the overlay with the updated tracks.
                trackingOverlay.postInvalidate();

                // Cleared last, so the next frame starts only after the tracker and fallback state
                // are updated.
                setProcessing(IDCardDetectorActivity.this, false);
              }
            });
  }

  /**
   * Returns a new bitmap and leaves the source as it is; a 90-degree turn swaps width and height.
   */
  private static Bitmap rotateBitmap(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }

  /**
   * Scales x and y separately, without filtering: 1000 by 600 to 320 by 320 uses 0.32 and about
   * 0.533. With isRecycle the source is freed, so callers must not use it afterwards.
   */
  private Bitmap scaleBitmap(final Bitmap bm, int width, int height, boolean isRecycle) {
    int sourceWidth = bm.getWidth();
    int sourceHeight = bm.getHeight();

    Matrix matrix = new Matrix();
    matrix.postScale((float) width / sourceWidth, (float) height / sourceHeight);

    Bitmap tempBitmap = Bitmap.createBitmap(bm, 0, 0, sourceWidth, sourceHeight, matrix, false);

    if (isRecycle) {
      bm.recycle();
    }

    return tempBitmap;
  }

  public void openResultActivity() {
    Intent intent = new Intent(this, IDCardResultActivity.class);
    // A local root from the app's external files directory is used here, not the field.
    String root = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
    intent.putExtra("TYPE_OF_ID_CARD", typeCard);
    if (typeCard.equals("CMT_BACK"))
      intent.putExtra(ID_CARD_RESULT_EXTRA, root + backImageUrl);
    else
      intent.putExtra(ID_CARD_RESULT_EXTRA, root + frontImageUrl);
    // INVALID is true when the classified type differs from the requested one; proceedNext calls
    // this only when they match.
    intent.putExtra("INVALID", inputType != outputType);

    startActivityForResult(intent, IDCardResultActivity.REQUEST_CODE);
  }

  private void uploadDocument(MultipartBody.Part body) {
    KycApi service = ApiClient.getKycApi();

    RequestBody sessionIDBody = RequestBody.create(MediaType.parse("text/plain"), sessionID);
    RequestBody walletIDBody = RequestBody.create(MediaType.parse("text/plain"), walletID);

    // Document type code: 2 for PASSPORT, 1 for BLX, 0 otherwise.
    Call<JsonObject> call = service.uploadFront(
            typeCard.equals("PASSPORT") ? 2 : typeCard.equals("BLX") ? 1 : 0,
            sessionIDBody,
            body,
            walletIDBody,
            2
    );
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> responseBody) {
        // A successful response is left alone; only a refusal or a failed call ends the session.
        if (!responseBody.isSuccessful()) {
          returnUploadError(202, responseBody.message());
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        returnUploadError(201, t.getMessage());
      }
    }
    );
  }

  /**
   * Ends the session with a failed document upload as its result, coded as the liveness result
   * screen codes its own: 201 when the server can't be reached, 202 when it refused the upload.
   */
  private void returnUploadError(int code, String message) {
    Intent resultIntent = new Intent();
    ArrayList<String> messages = new ArrayList<String>();
    messages.add(message != null ? message : "");
    resultIntent.putExtra("JSON", "");
    resultIntent.putExtra("CODES", new int[]{code});
    resultIntent.putExtra("MESSAGES", messages);
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  private void uploadDocumentBack(MultipartBody.Part body) {
    KycApi service = ApiClient.getKycApi();

    RequestBody sessionIDBody = RequestBody.create(MediaType.parse("text/plain"), sessionID);
    RequestBody walletIDBody = RequestBody.create(MediaType.parse("text/plain"), walletID);

    // The back side is always sent with type 0.
    Call<JsonObject> call = service.uploadBack(
            0,
            sessionIDBody,
            body,
            walletIDBody,
            2
    );
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> responseBody) {
        if (!responseBody.isSuccessful()) {
          returnUploadError(202, responseBody.message());
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        returnUploadError(201, t.getMessage());
      }
    });
  }

  /**
   * Detector settings are applied on the background thread that runs detection; an NNAPI failure
   * is shown as a toast on the UI thread.
   */
  @Override
  public void setUseNNAPI(final boolean isChecked) {
    runInBackground(() -> applyUseNnapi(isChecked));
  }

  @Override
  public void setNumThreads(final int numThreads) {
    runInBackground(() -> applyNumThreads(numThreads));
  }

  private void applyUseNnapi(final boolean isChecked) {
    try {
      detector.setUseNNAPI(isChecked);
    } catch (UnsupportedOperationException e) {
      LOGGER.error(e, "Failed to set \"Use NNAPI\".");
      runOnUiThread(
          () -> {
            showError(e);
          });
    }
  }
  private void applyNumThreads(final int numThreads) {
    detector.setNumThreads(numThreads);
  }

  private void showError(UnsupportedOperationException e) {
    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
  }

  /**
   * Runs on the UI thread after the classification queued by cropTakenPhoto.
   */
  private void proceedNext() {
    if (inputType == outputType) {
      openResultActivity();
    }
    else {
      showDialog();
    }
  }

  /**
   * Scales from the centre and fades in over 700 ms; each animation repeats once in reverse, so
   * the view grows and then shrinks back, and fillAfter keeps its last frame.
   */
  private void animateView(ImageView myView) {
    ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    configureAnimation(scaleAnim);

    AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
    configureAnimation(alphaAnim);

    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(alphaAnim);
    animSet.addAnimation(scaleAnim);
    animSet.setDuration(700);
    animSet.setFillAfter(true);

    myView.startAnimation(animSet);
  }

  /**
   * One repeat with REVERSE plays the animation forward and then backward.
   */
  private Animation configureAnimation(Animation animation) {
    animation.setRepeatCount(1);
    animation.setRepeatMode(Animation.REVERSE);

    return animation;
  }

  public static Logger getLogger () {
    return LOGGER;
  }

  /**
   * Static accessors let the background runnables read and write this activity's fields.
   */
  public static Detector getDetector(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.detector;
  }
  public static Detector getClassifier(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.classifier;
  }
  public static int getCropHeight(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.cropHeight;
  }

  public static int getCropWidth(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.cropWidth;
  }

  public static Bitmap getRgbFrameBitmap(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.rgbFrameBitmap;
  }

  public static Bitmap setFullFrameBitmap(IDCardDetectorActivity idCardDetectorActivity, Bitmap bitmap) {
    return idCardDetectorActivity.fullFrameBitmap = bitmap;
  }

  public static ArrayList getRecentRects(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.recentRects;
  }

  public static Integer getMissCount(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.missCount;
  }

  /**
   * Returns the value just stored, which processImage keeps as misses.
   */
  public static Integer setMissCount(IDCardDetectorActivity idCardDetectorActivity, Integer missCount) {
    return idCardDetectorActivity.missCount = missCount;
  }

  public static Integer getMaxMisses(IDCardDetectorActivity idCardDetectorActivity) {
    return idCardDetectorActivity.maxMisses;
  }

  public static boolean setProcessing(IDCardDetectorActivity idCardDetectorActivity, boolean processing) {
    return idCardDetectorActivity.processing = processing;
  }

  /**
   * Repeats cropTakenPhoto's warp for upload, but widens the source quad: x moves by 35 and y by
   * 50 and each value is cut to an int. With right = 200, bottom 700 and left 200, corner 3 gives
   * (465, 830) instead of (500, 880).
   */
  private Bitmap buildCropBitmap(Boolean isSpecial) {
    ArrayList<RectF> tempList;
    if (isSpecial) {
        tempList = recentRects;
    }
    else {
      tempList = tracker.trackedRects;
    }
      int left = 0, right = 0;
    float bottom = 0f;
    float top = 1920;
    int add = 100;
    for (RectF rect : tempList) {
      if (bottom < rect.bottom) {
        bottom = rect.bottom;
      }

      if (top > rect.bottom) {
        top = rect.bottom;
      }
    }

    left = (int) bottom + add > 1920 ? 1920 : (int) bottom + add;
    right = (int) top - add < 0 ? 0 : (int) top - add;

    // Stays null when no warp can be built.
    Bitmap idCardImage = null;
    rotateBitmap(rgbFrameBitmap, 90);
    Bitmap cropBitmap = Bitmap.createBitmap(
            rgbFrameBitmap,
            isBackgroundVisible ? 600 : right,
            0,
            isBackgroundVisible ? rgbFrameBitmap.getWidth() - 1200 : left - right,
            rgbFrameBitmap.getHeight());

    float[] value = new float[8];
    value[0] = (int) (tempList.get(3).bottom - 35) - (isBackgroundVisible ? 600 : right);
    value[1] = 1080 - (int) (tempList.get(3).left + 50);
    value[2] = (int) (tempList.get(2).bottom + 35) - (isBackgroundVisible ? 600 : right);
    value[3] = 1080 - (int) (tempList.get(2).left + 50);
    value[4] = (int) (tempList.get(1).bottom + 35) - (isBackgroundVisible ? 600 : right);
    value[5] = 1080 - (int) (tempList.get(1).left - 50);
    value[6] = (int) (tempList.get(0).bottom - 35) - (isBackgroundVisible ? 600 :  right);
    value[7] = 1080 - (int) (tempList.get(0).left - 50);

    if (value[0] > value[4] && value[1] > value[5]) {
      value = rotateQuad(value);
    }

    float[] dst = new float[8];
    dst[0] = 0;
    dst[1] = 0;
    dst[2] = cropBitmap.getWidth();
    dst[3] = 0;
    dst[4] = cropBitmap.getWidth();
    dst[5] = cropBitmap.getHeight();
    dst[6] = 0;
    dst[7] = cropBitmap.getHeight();

    Matrix p2p = new Matrix();
    boolean hasTransform = p2p.setPolyToPoly(value, 0, dst, 0, 4);

    float[] origin = new float[2];
    origin[0] = 0;
    origin[1] = 0;
    p2p.mapPoints(origin);

    float[] farPoint = new float[2];
    farPoint[0] = cropBitmap.getWidth();
    farPoint[1] = 0;
    p2p.mapPoints(farPoint);

    float[] bottomPoint = new float[2];
    bottomPoint[0] = 0;
    bottomPoint[1] = cropBitmap.getHeight();
    p2p.mapPoints(bottomPoint);

    // Crop offsets taken from where the edge points land after the warp
    int xMin = Math.max(-Math.round(origin[0]), -Math.round(bottomPoint[0]));
    int yMin = Math.max(-Math.round(farPoint[1]), -Math.round(origin[1]));

    Bitmap bitmap = null;
    if (hasTransform) {
      bitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), p2p, true);
      Bitmap temp2 = Bitmap.createBitmap(bitmap, xMin, yMin,
              Math.min(cropBitmap.getWidth(), bitmap.getWidth() - xMin),
              Math.min(cropBitmap.getHeight(), bitmap.getHeight() - yMin), null, true);

      bitmap.recycle();
      bitmap = temp2;

      Bitmap temp = scaleBitmap(bitmap, 600, 938, false);
      Bitmap temp3 = scaleBitmap(bitmap, 224, 224, true);
      temp = rotateBitmap(temp, 90);
      idCardImage = temp;
      temp3 = rotateBitmap(temp3, 90);
      Bitmap classifierBitmap = temp3;
      // The classification writes outputType only; the upload check queued below reads it.
      runInBackground(
              new Runnable() {
                @Override
                public void run() {
                  List<Detector.Recognition> results = classifier.classify(classifierBitmap);
                  if (results.size() == 1) {
                    switch (results.get(0).getTitle()) {
                      case "CMT_F":
                      case "CCCD_CHIP_F":
                      case "CCCD_F":
                        outputType = DetectionType.detect_id_cards_front;
                        break;
                      case "CMT_B":
                      case "CCCD_CHIP_B":
                      case "CCCD_B":
                        outputType = DetectionType.detect_id_cards_back;
                        break;
                      case "BLX":
                        outputType = DetectionType.detect_blx;
                        break;
                      case "Passport":
                        outputType = DetectionType.detect_passport;
                        break;
                      default:
                        outputType = DetectionType.none;
                        break;
                    }
                  }
                }
              });

      // Saved under the to-server names, which uploadImage reads back.
      if (typeCard.equals("CMT_BACK")) {
        ImageUtils.saveBitmap(idCardImage, backImageUrltoServer, root);
      }
      else {
        ImageUtils.saveBitmap(idCardImage, frontImageUrltoServer, root);
      }

      System.gc();
      // Upload runs only when the classified type matches the requested one; the check is queued
      // in the background behind this image's classification, so it reads the type just written.
      runInBackground(new Runnable() {
        @Override
        public void run() {
          if (inputType == outputType) {
            uploadTakenImage(IDCardDetectorActivity.this);
          }
        }
      });
    }

    return bitmap;
  }

  /**
   * Static entry point the upload runnable calls for the current side's image.
   */
  public static void uploadTakenImage(IDCardDetectorActivity idCardDetectorActivity) {
    idCardDetectorActivity.uploadImage();
  }
}
