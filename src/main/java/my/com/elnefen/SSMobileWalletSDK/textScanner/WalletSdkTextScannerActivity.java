/*
 * Runs an eKYC capture screen for an NRIC card (front or back side) or a passport. It checks what
 * it reads against the identity number and full name passed in the launching intent, and reports
 * through the EkycCallback held by SessionManager. onCreate picks one of two flows by validator
 * type. One is a bound SSTextScannerView that captures with a regex, converts the shot to Base64
 * off the main thread and hands the OCR blocks back to processNricBlocks or processPassportBlocks.
 * The other is IDCardDetectorActivity, whose result comes back through ssOnActivityResult. The
 * front side caches an update profile model in SessionManager that later back-side, liveness and
 * detector results amend, and reportFailure counts retries in UserSessionManager.
 */
package my.com.elnefen.SSMobileWalletSDK.textScanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.text.Element;
import com.google.android.gms.vision.text.Line;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.LoadingViewDialog2;
import my.com.elnefen.SSMobileWalletCore.internal.EkycCallback;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;
import my.com.elnefen.SSMobileWalletCore.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreConstants;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.TextMatchUtils;
import my.com.elnefen.SSMobileWalletCore.internal.UserSessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.SdkHelperKt;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletCore.internal.TextCaptureCallback;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.SSCustomUIAppBaseActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.textScanner.SSTextScannerView;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSTextScannerDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUpgradeProgressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import vn.zalrimex.sdk.CameraActivity;
import vn.zalrimex.sdk.idcard.IDCardDetectorActivity;

/**
 * Lifecycle and capture callbacks share the fields below. The TextCaptureCallback methods are
 * delivered by textScannerView once bindViews sets this activity as its delegate.
 */
public class WalletSdkTextScannerActivity extends SSCustomUIAppBaseActivity implements TextCaptureCallback {

    private final String logTag = WalletSdkTextScannerActivity.class.getSimpleName() + " - ";

    private SSTextScannerView textScannerView;

    private TextView subTitleLabel;
    private TextView instructionLabel;
    private ImageView iconImage;
    private Button captureButton;
    private ConstraintLayout footerLayout;
    private ImageView partnerImage;
    private ImageView creditImage;

    private SSDesignVO designVO;
    private EkycCallback ekycHandler;

    /**
     * isNric and scannerType are set together in onCreate from identificationType: the NRIC type
     * gives isNric true with nricFrontType, and any other type gives the passport pair.
     * isFrontSide is overwritten from the intent, where it defaults to true.
     */
    private boolean isNric = false;
    private boolean isFrontSide = false;
    private String identificationNumber;
    private SSMobileWalletCoreEnumType.IdentificationType identificationType = SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC;
    private String fullName;
    private String countryCode;
    /**
     * Thresholds in the range 0 to 1. onCreate replaces them with the configured percentages
     * divided by 100, so a configured 85 becomes 0.85; if that config read throws SSError both
     * keep 0.9. ocrAccuracy gates bigram name similarity, and ocrMatchAccuracy gates ocrTextMatch
     * in extractNRICInfoFromText.
     */
    private double ocrAccuracy = 0.9;
    private double ocrMatchAccuracy = 0.9;

    /**
     * Read once when the activity object is constructed, so a config change only affects a newly
     * created screen. onCreate's switch reads the same config again instead of using this field.
     */
    private final SSMobileWalletCoreEnumType.EKYCValidatorType ekycValidatorType = SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getEkycValidatorType();
    /**
     * wasPaused is set only by onPause on the layout flow, and onResume combines it with
     * cameraPermissionDenied to close the screen. While cameraPermissionPending is true, onResume
     * does no camera work; onRequestPermissionsResult clears it.
     */
    private boolean wasPaused = false;
    private boolean cameraPermissionDenied = false;
    private boolean cameraPermissionPending;
    private String scannerType;
    /**
     * Tags that tell ssOnActivityResult which launcher a result came from; each launcher passes
     * its own code in explicitly.
     */
    private final int scannerRequestCode = 39321;
    private final int livenessRequestCode = 39322;

    /**
     * These are volatile because captureImageCompleted writes imageBase64 on a background thread
     * while the completion path reads it elsewhere, and volatile makes the latest write visible
     * across threads. shouldReleaseCamera turns false once startVerification has released the
     * camera.
     */
    private volatile SparseArray<Face> faceSparseArray = null;
    private volatile String imageBase64 = "";
    private boolean shouldReleaseCamera = true;

    /**
     * Static, so it outlives a single instance; onDestroy sets it back to null.
     */
    private static GradientDrawable backgroundDrawable;


    /**
     * Type values sent to IDCardDetectorActivity under idCardTypeKey and compared with scannerType
     * when its result is read.
     */
    private final String nricFrontType = "CMT_FRONT";
    private final String passportType = "PASSPORT";
    private final String driverLicenseType = "DRIVER_LISENCE";


    /**
     * Extra and result keys exchanged with IDCardDetectorActivity. The strings must match what
     * that activity reads and writes, so changing one breaks the exchange.
     */
    private final String idCardTypeKey = "TYPE_OF_ID_CARD";
    private final String jsonKey = "JSON";
    private final String codesKey = "CODES";
    private final String messagesKey = "MESSAGES";
    private final String languageKey = "LANGUAGE";
    private final String sessionIdKey = "SESSION_ID";
    private final String backgroundVisibleKey = "BACK_GROUND_VISIBLE";
    private final String baseUrlKey = "BASE_URL";
    private final String clientApiKeyKey = "CLIENT_API_KEY";
    private final String bearerKey = "BEARER";
    private final String frontImageUrlKey = "FRONT_IMAGE_URL";
    private final String backImageUrlKey = "BACK_IMAGE_URL";
    private final String faceImageUrlKey = "FACE_IMAGE_URL";
    private final String httpHeadersKey = "HTTP_HEADERS";
    private final String saveImageToLocalKey = "IS_SAVE_IMAGE_TO_LOCAL";
    private final String walletIdKey = "WALLET_ID";
    private final String autoUploadImageKey = "AUTO_UPLOAD_IMAGE";
    private final String maxTryKey = "MAX_TRY";
    private final String dataKey = "data";
    private final String codeKey = "code";
    private final String infoKey = "info";
    private final String frontInfoKey = "front_info";
    private final String backInfoKey = "back_info";
    private final String faceMatchingKey = "face_matching";
    private final String nameKey = "name";
    private final String idNumberKey = "id_number";
    private final String idPassportKey = "id_passport";
    private final String dateOfBirthKey = "date_of_birth";
    private final String addressKey = "address";
    private final String dateOfIssuanceKey = "date_of_issuance";
    private final String birthplaceKey = "birthplace";

    /**
     * The detector returns an int array under codesKey. Only the element at firstCodeIndex is
     * checked, and any value other than 301 is reported as an error.
     */
    private final int firstCodeIndex = 0;
    private final int rikkeiSuccessCode = 301;

    /**
     * The launchers are registered during field initialisation because AndroidX requires
     * registration before the activity reaches STARTED. Both results end up in ssOnActivityResult,
     * tagged with the matching request code.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onCameraResult(result)
    );

    private final ActivityResultLauncher<Intent> livenessResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> ssOnActivityResult(livenessRequestCode, result.getResultCode(), result.getData())
    );

    // Accessors used by CaptureCompletionCallback
    static SSMobileWalletCoreEnumType.EKYCValidatorType accessEkycValidatorType(WalletSdkTextScannerActivity activity) {
        return activity.ekycValidatorType;
    }

    static SparseArray accessFaceSparseArray(WalletSdkTextScannerActivity activity) {
        return activity.faceSparseArray;
    }

    static String accessImageBase64(WalletSdkTextScannerActivity activity) {
        return activity.imageBase64;
    }

    static boolean accessIsNric(WalletSdkTextScannerActivity activity) {
        return activity.isNric;
    }

    static void accessSetFaceSparseArray(WalletSdkTextScannerActivity activity, SparseArray faceSparseArray) {
        activity.faceSparseArray = faceSparseArray;
    }

    static void accessProcessNricBlocks(WalletSdkTextScannerActivity activity, SparseArray textBlocks, SparseArray faces, String imageBase64) {
        activity.processNricBlocks(textBlocks, faces, imageBase64);
    }

    static void accessHandleCameraResult(WalletSdkTextScannerActivity activity, String base64) {
        activity.handleCameraResult(base64);
    }

    static void accessReportFailure(WalletSdkTextScannerActivity activity, String imageBase64, double textMatchValue) {
        activity.reportFailure(imageBase64, textMatchValue);
    }

    static void accessProcessPassportBlocks(WalletSdkTextScannerActivity activity, SparseArray textBlocks, SparseArray faces, String imageBase64) {
        activity.processPassportBlocks(textBlocks, faces, imageBase64);
    }

    /**
     * Sets up the capture button listener, the back side labels and the branding visibility
     */
    private void setupListeners() {
        captureButton.setOnClickListener(this::onCaptureClicked);
        // The back side swaps the subtitle and icon for back-card versions, while the front keeps
        // the layout defaults. An SSError from reading the config is swallowed, which leaves the
        // credit image visible.
        if (!isFrontSide) {
            subTitleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_BACK));
            iconImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_ekyc_icback));
        }
        try {
            if (!UserSessionManager.getInstance().getEcomConfig().getSdkBrandingEnabled()) {
                creditImage.setVisibility(View.GONE);
            }
        } catch (SSError ssError) {
        }
    }

    /**
     * Apply default/customized design to UI element
     */
    private void applyDesign() {

        // A null design, or any null part of it, leaves the layout's own styling in place. Colour
        // and size values of 0 are treated as unset, so a design cannot apply a colour or size of
        // exactly 0.
        if (designVO != null) {
            if (designVO.getToolbar() != null) {
                super.setNavCancelButtonHidden(false);
                super.setToolbarDesign(designVO.getToolbar());
            }

            if (designVO.getGradientDrawable() != null) {
                // newDrawable on the constant state gives the footer its own Drawable object, so
                // bounds and state changes on this footer do not affect the design's drawable.
                backgroundDrawable = (GradientDrawable) designVO.getGradientDrawable().getConstantState().newDrawable();
                footerLayout.setBackground(backgroundDrawable);
            }

            if (designVO.getTextScanner() != null) {
                SSTextScannerDesignVO ssTextScannerDesignVO = designVO.getTextScanner();

                if (ssTextScannerDesignVO.getSubTitleFont() != null) {
                    if (ssTextScannerDesignVO.getSubTitleFont().getColor() != 0) {
                        subTitleLabel.setTextColor(ssTextScannerDesignVO.getSubTitleFont().getColor());
                    }

                    if (ssTextScannerDesignVO.getSubTitleFont().getFontTypeFace() != null) {
                        subTitleLabel.setTypeface(ssTextScannerDesignVO.getSubTitleFont().getFontTypeFace());
                    }

                    if (ssTextScannerDesignVO.getSubTitleFont().getSize() != 0) {
                        subTitleLabel.setTextSize(ssTextScannerDesignVO.getSubTitleFont().getSize());
                    }
                }

                if (ssTextScannerDesignVO.getInstructionFont() != null) {
                    if (ssTextScannerDesignVO.getInstructionFont().getColor() != 0) {
                        instructionLabel.setTextColor(ssTextScannerDesignVO.getInstructionFont().getColor());
                    }

                    if (ssTextScannerDesignVO.getInstructionFont().getFontTypeFace() != null) {
                        instructionLabel.setTypeface(ssTextScannerDesignVO.getInstructionFont().getFontTypeFace());
                    }

                    if (ssTextScannerDesignVO.getInstructionFont().getSize() != 0) {
                        instructionLabel.setTextSize(ssTextScannerDesignVO.getInstructionFont().getSize());
                    }
                }


                if (ssTextScannerDesignVO.getCaptureButton() != null) {
                    if (ssTextScannerDesignVO.getCaptureButton().getTextColorStateList() != null) {
                        captureButton.setTextColor(ssTextScannerDesignVO.getCaptureButton().getTextColorStateList());
                    }

                    if (ssTextScannerDesignVO.getCaptureButton().getBackgroundDrawable() != null) {
                        captureButton.setBackground(ssTextScannerDesignVO.getCaptureButton().getBackgroundDrawable());
                    }

                    if (ssTextScannerDesignVO.getCaptureButton().getTextTypeface() != null) {
                        captureButton.setTypeface(ssTextScannerDesignVO.getCaptureButton().getTextTypeface());
                    }

                    if (ssTextScannerDesignVO.getCaptureButton().getTextSize() != 0) {
                        captureButton.setTextSize(ssTextScannerDesignVO.getCaptureButton().getTextSize());
                    }
                }


                if (ssTextScannerDesignVO.getImagePartner() != null) {
                    if (ssTextScannerDesignVO.getImagePartner().getDrawable() != null) {
                        partnerImage.setVisibility(View.VISIBLE);
                        partnerImage.setPadding(0, 0, 10, 0);
                        partnerImage.setImageDrawable(ssTextScannerDesignVO.getImagePartner().getDrawable());
                    }

                }
            }
        }
    }

    /**
     * Bind view object from layout to activity
     */
    private void bindViews() {
        // This must run after setContentViewWithAnimation, because findViewById returns null
        // before a layout is set. onCreate calls it only on the layout flow, which is why
        // setCaptureEnabled checks captureButton for null.
        footerLayout = findViewById(R.id.layout_camera_footer);
        iconImage = findViewById(R.id.img_textscanner_icon);
        subTitleLabel = findViewById(R.id.lbl_textscanner_subheader);
        instructionLabel = findViewById(R.id.lbl_textscanner_instruction);
        captureButton = findViewById(R.id.btn_capture);
        partnerImage = findViewById(R.id.img_partner);
        creditImage = findViewById(R.id.img_credit_fasspay);
        textScannerView = findViewById(R.id.text_scanner);
        textScannerView.setDelegate(this);
    }


    /**
     * Get intent extra from calling activity to determine action to take
     */
    private void readIntentExtras() {

        // The design and callback come from SessionManager, not the intent. When getIntent is
        // null, the identity strings stay null and identificationType keeps its NRIC default.
        designVO = SessionManager.getInstance().getDesign();
        ekycHandler = SessionManager.getInstance().getEkycCallback();

        if (getIntent() != null) {
            // Defaults to true, so a caller that omits the extra gets the front side.
            isFrontSide = getIntent().getBooleanExtra("High_Limit_Text_Scanner_Is_Front", true);
            identificationNumber = getIntent().getStringExtra("High_Limit_User_Profile_Identification_No");
            identificationType = SSMobileWalletCoreEnumType.IdentificationType.fromId(getIntent().getIntExtra("High_Limit_User_Profile_Identification_type_id", 0));
            fullName = getIntent().getStringExtra("High_Limit_User_Profile_Full_Name");
            countryCode = getIntent().getStringExtra("High_Limit_User_Profile_Country_Code");
        }
    }

    /**
     * Releases the camera and starts the verification
     */
    private void startVerification() {
        // The camera is released here, so onDestroy must not release it again
        shouldReleaseCamera = false;
        textScannerView.releaseCamera();
        // Passes the identity values read from the intent, plus the callback, to CardStore so that
        // it can continue the flow. Each caller finishes this screen afterwards.
        CardStore.getInstance().openTextScanner(false, identificationNumber, fullName, countryCode, identificationType.getId(), ekycHandler);
    }

    /**
     * Called when user cancel OCR scanning
     */
    private void cancelCapture() {
        // The callback is notified first. CardStore then closes the activity that onCreate
        // registered with setTextScannerActivity.
        ekycHandler.onEkycCancelled();
        CardStore.getInstance().closeTextScannerActivity();
    }

    private void launchIdCardDetector() {
        // Configures the detector with three tries, no automatic upload, local image saving, and
        // the endpoint and credentials from the SDK config. Its result returns through
        // activityResultLauncher and onCameraResult to ssOnActivityResult under
        // scannerRequestCode, where the saved images are read back from file paths.
        Intent intent = new Intent(this, IDCardDetectorActivity.class);
        intent.putExtra(maxTryKey, 3);
        intent.putExtra(autoUploadImageKey, false);
        intent.putExtra(idCardTypeKey, scannerType);
        intent.putExtra(languageKey, AndroidDeviceUtil.getDeviceLanguage());
        intent.putExtra(backgroundVisibleKey, true);
        intent.putExtra(saveImageToLocalKey, true);
        intent.putExtra(baseUrlKey, WalletCoreManager.getSdkConfig().getEkycBaseUrl());
        intent.putExtra(clientApiKeyKey, WalletCoreManager.getSdkConfig().getEkycClientApiKey());
        intent.putExtra(bearerKey, WalletCoreManager.getSdkConfig().getEkycBearer());
        activityResultLauncher.launch(intent);
    }

    /**
     * Converts the captured image to Base64 in the background,
     * then hands the recognised text over to CaptureCompletionCallback
     */
    @Override
    public void captureImageCompleted(Bitmap bitmap, SparseArray<TextBlock> textBlocks) {
        // The bitmap and text blocks arrive from the scanner view. Rendering and Base64 encoding
        // run in the Runnable on a background thread, and CaptureCompletionCallback receives the
        // blocks and bitmap for the next step. The logged time converts nanoseconds to
        // milliseconds, so 42000000 ns logs 42mS.
        Log.d(logTag, "captureImageCompleted: main thread id = " + Looper.getMainLooper().getThread().getId() + " " + Looper.getMainLooper().getThread().getName());
        new TextScannerActivityBackgroundTask().startInBackground(new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "captureImageCompleted: startInBackground1 thread id = " + Thread.currentThread().getId());
                long startTime = System.nanoTime();
                final Bitmap bitmapAdd = SdkHelperKt.renderViewToBitmap(bitmap, textScannerView);
                // Written to the volatile field from the worker thread so that a later read
                // through accessImageBase64 sees the new value.
                imageBase64 = UIUtil.convertBitmapToBase64String(bitmapAdd);
                long endTime = System.nanoTime();
                long cumtime = (endTime - startTime);
                Log.d(logTag, "captureImageCompleted: compress and convertBitmapToBase64String took " + cumtime / 1000000 + "mS\n");
            }
        }, new CaptureCompletionCallback(this, textBlocks, bitmap));
    }

    private void processNricBlocks(SparseArray<TextBlock> textBlocks, SparseArray<Face> faces, String imageBase64) {
        // With no blocks, nothing was read, so failure is reported with a match value of 0, which
        // reportFailure turns into an ocrValue of 0.
        if (textBlocks == null || textBlocks.size() == 0) {
            reportFailure(imageBase64, 0);
            return;
        }

        if (isFrontSide) {
            // extractNRICInfoFromText removes the NRIC block from textBlocks, so the caller's
            // array is one entry smaller afterwards.
            NricInfo nricInfo = extractNRICInfoFromText(textBlocks);

            // The bigram similarity of the upper-cased extracted and expected names must reach
            // ocrAccuracy. For example, with ocrAccuracy 0.9 a similarity of 0.88 fails.
            boolean isFullNameDetected = !StringFormatUtil.isEmptyString(nricInfo.fullName) &&
                    TextMatchUtils.bigramSimilarity(nricInfo.fullName.toUpperCase(),
                            fullName.toUpperCase()) >= ocrAccuracy;

            Pattern patternFrontNRIC = Pattern.compile("^\\d{6}\\-\\d{2}\\-\\d{4}$");
            // The line must have the 6-2-4 form, and its digits with dashes removed must contain
            // the expected number. For example, 900101-14-5678 gives 900101145678, which contains
            // an identificationNumber of 900101145678 or any substring of it.
            boolean isNricDetected = patternFrontNRIC.matcher(nricInfo.nric).find() &&
                    nricInfo.nric.replaceAll("[^\\d]", "").contains(identificationNumber);

            boolean isAddressExtracted = !StringFormatUtil.isEmptyString(nricInfo.address);

            if (SdkRuntime.getLogger() != null && SdkRuntime.getCoreManager().isEnableLog()) {
                SdkRuntime.getLogger().debug(logTag + "isNricDetected " + isNricDetected);
                SdkRuntime.getLogger().debug(logTag + "isFullNameDetected " + isFullNameDetected);
                SdkRuntime.getLogger().debug(logTag + "isAddressExtracted " + isAddressExtracted);
                SdkRuntime.getLogger().debug(logTag + "faceSparseArray " + (faces == null ? "[NULL]" : faces.size()));
            }

            // All four checks must hold, including at least one detected face on the front. On
            // success, a fresh model with the expected number and name, this image and the
            // extracted address is cached in SessionManager before startVerification, because
            // later steps read it from there.
            if (isNricDetected && isFullNameDetected && isAddressExtracted && faces != null && faces.size() > 0) {
                SSUserProfileVO userProfileVO = new SSUserProfileVO();
                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                userProfileVO.setIdentificationNo(identificationNumber);
                userProfileVO.setFullName(fullName);
                userProfileVO.setIdentificationImage(imageBase64);
                userProfileVO.setResidentialAddress(nricInfo.address);
                SSAddressVO ssAddressVO = new SSAddressVO();
                ssAddressVO.setAddressLine1(nricInfo.address);
                userProfileVO.setResidentialAddressObj(ssAddressVO);
                SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
                updateProfileModelVO.setUserProfile(userProfileVO);
                SessionManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
                startVerification();
            } else {
                // The name similarity is passed so the failure carries an OCR percentage; for
                // example, 0.734 becomes an ocrValue of 73 in reportFailure.
                reportFailure(imageBase64, TextMatchUtils.bigramSimilarity(nricInfo.fullName.toUpperCase(),
                        fullName.toUpperCase()));
                return;
            }
        } else {
            //back nric
            boolean isNricDetected = false;

            // The back side only needs the expected number somewhere among the digits of any
            // block, and the first match ends the search.
            for (int i = 0; i < textBlocks.size(); i++) {
                TextBlock item = textBlocks.valueAt(i);
                if (item.getValue().replaceAll("[^\\d]", "")
                        .contains(identificationNumber)) {
                    isNricDetected = true;
                    break;
                }
            }

            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().debug(logTag + "isNricDetected " + isNricDetected);
                SdkRuntime.getLogger().debug(logTag + "backNRICFaceSparseArray.size " + (faces == null ? "[NULL]" : faces.size()));
            }

            // The back must show no face, the reverse of the front check, and a null faces array
            // also fails. On success, the profile cached by the front side gains this image as its
            // alternate image and is reported through onProfileUpdated.
            if (isNricDetected && faces != null && faces.size() == 0) {
                SSUserProfileVO userProfileVO = SessionManager.getInstance().getUpdateProfileModel().getUserProfile();
                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                userProfileVO.setIdentificationImageAlt(imageBase64);
                ekycHandler.onProfileUpdated(SessionManager.getInstance().getUpdateProfileModel());
            } else {
                reportFailure(imageBase64, 0);
                return;
            }
        }
        // Reached only by the two success paths, since every failure path returns before it.
        finish();
    }

    private void processPassportBlocks(SparseArray<TextBlock> textBlocks, SparseArray<Face> faces, String imageBase64) {
        // A passport capture needs both text and at least one face; otherwise it fails at once
        // with a match value of 0.
        if (textBlocks == null || textBlocks.size() == 0
                || faces == null || faces.size() == 0) {
            reportFailure(imageBase64, 0);
            return;
        }

        boolean isPassportDetected = false;
        boolean isFullNameDetected = false;

        // fullTextBlock collects every block's text with newlines removed and a space after each,
        // for the fallback word search below. The local fullName shadows the field: it holds the
        // name assembled from OCR, while this.fullName is the expected name from the intent.
        String fullTextBlock = "";
        String fullName = "";

        for (int i = 0; i < textBlocks.size(); i++) {
            TextBlock item = textBlocks.valueAt(i);
            // Any block containing MALAYSIA stops processing and reports a passport info error
            // instead, without counting a retry or re-enabling the capture button.
            if (item.getValue().toUpperCase().contains("MALAYSIA")) {
                handlePassportInfoError();
                return;
            }
            fullTextBlock = fullTextBlock + item.getValue().replace("\n", "") + " ";

            // A block matches the passport number if, with spaces removed, it equals the number
            // ignoring case or ends with it. For example, PASSPORT NO A12345678 becomes
            // PASSPORTNOA12345678, which ends with A12345678.
            if (item.getValue().replace(" ", "")
                    .equalsIgnoreCase(identificationNumber)
                    || item.getValue().replace(" ", "")
                    .endsWith(identificationNumber)) {
                isPassportDetected = true;
            } else if (this.fullName.toUpperCase().contains(item.getValue().toUpperCase())) {
                // Blocks that are a substring of the expected name are appended in order. Once the
                // similarity reaches ocrAccuracy the name counts as detected; otherwise a space is
                // added before the next piece. For example, when expecting AAA BBB CCC, the blocks
                // AAA and then BBB CCC build AAA and then AAA BBB CCC.
                fullName = fullName + item.getValue();
                if (TextMatchUtils.bigramSimilarity(fullName.toUpperCase(),
                        this.fullName.toUpperCase()) >= ocrAccuracy) {
                    isFullNameDetected = true;
                } else {
                    fullName = fullName + " ";
                }
            } else if (countryCode != null && ((countryCode.equalsIgnoreCase(("IDN")) || countryCode.equalsIgnoreCase(("ID"))) && TextMatchUtils.ocrCharRatio(item.getValue(), identificationNumber) == 1) ) {
                // For the IDN or ID country codes, a block whose ocrCharRatio against the expected
                // number is exactly 1 also counts as the passport number.
                isPassportDetected = true;
            }
        }

        if (!isFullNameDetected) {
            // Fallback for when the blocks never formed the name. Each expected word found
            // anywhere in fullTextBlock is appended, in the expected name's order, unless the text
            // at that spot is already in the assembled name. The result is then scored against
            // ocrAccuracy once more.
            String[] word = this.fullName.toUpperCase().split("\\s+");//stores full name in string array
            for (int j = 0; j < word.length; j++) {
                //OCR sometime cannot catch the whole sentence in one OCR blocks (Row)
                //loop every row in text blocks, to see which text contains the word in fullname
                if (fullTextBlock.toUpperCase().indexOf(word[j]) >= 0) {
                    final int index = fullTextBlock.toUpperCase().indexOf(word[j]);
                    // The start and end both come from the upper-cased text, so newWord is the
                    // same span taken from the original text in its original case.
                    final String newWord = String.valueOf(fullTextBlock.subSequence(index, fullTextBlock.toUpperCase().indexOf(word[j]) + word[j].length()));
                    if (!fullName.contains(newWord)) {
                        fullName += word[j] + " ";
                    }
                    if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                        SdkRuntime.getLogger().debug(logTag + "captureImageCompleted() - Row " + j + " :: " + newWord);
                        SdkRuntime.getLogger().debug(logTag + "captureImageCompleted() - FullName :: " + fullName + "\n");
                    }
                }
            }
            isFullNameDetected = TextMatchUtils.bigramSimilarity(fullName.toUpperCase(),
                    this.fullName.toUpperCase()) >= ocrAccuracy;
        }

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().debug(logTag + "isPassportDetected " + isPassportDetected);
            SdkRuntime.getLogger().debug(logTag + "isFullNameDetected " + isFullNameDetected);
        }

        // A passport success reports onProfileUpdated and finishes straight away, using the
        // expected name and number rather than the OCR text.
        if (isPassportDetected && isFullNameDetected) {
            SSUserProfileVO userProfileVO = new SSUserProfileVO();
            userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport);
            userProfileVO.setIdentificationNo(identificationNumber);
            userProfileVO.setFullName(this.fullName);
            userProfileVO.setIdentificationImage(imageBase64);
            SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
            updateProfileModelVO.setUserProfile(userProfileVO);
            SessionManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
            ekycHandler.onProfileUpdated(updateProfileModelVO);
            finish();
        } else {
            reportFailure(imageBase64, TextMatchUtils.bigramSimilarity(fullName.toUpperCase(),
                    this.fullName.toUpperCase()));
        }
    }

    private void handlePassportInfoError() {
        // A model with only the passport info error flag set is sent to onEkycFailure, with no
        // profile or retry count attached.
        SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
        updateProfileModelVO.setHasPassportInfoError(true);
        ekycHandler.onEkycFailure(updateProfileModelVO, this);
    }

    private void reportFailure(String imageBase64, double textMatchValue) {
        // Hides the loading dialog shown by applyInputPattern. If retries are already exceeded,
        // the blocked error is sent and the failure below is still counted and reported. Only the
        // NRIC front and passports increment the retry count, stamp the last eKYC time and call
        // onEkycFailure; a back-side miss only resets the scanner. Capture is re-enabled in every
        // case, including after an SSError, which goes to onError.
        LoadingViewDialog2.hideLoading();
        SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
        SSUpgradeProgressVO upgradeProgressVO = new SSUpgradeProgressVO();

        SSUserProfileVO userProfileVO = new SSUserProfileVO();
        //when card is blocked
        try {
            if (UserSessionManager.getInstance().hasExceededEkycRetries()) {
                SSError ssError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "80703",
                        SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_TITLE),
                        SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_MSG),
                        null,
                        null);
                ekycHandler.onError(ssError);
            }
            userProfileVO.setIdentificationImage(imageBase64);
            if (isNric) {
                if (isFrontSide) {
                    // The stored retry count plus one is saved and sent, so a stored count of 2
                    // becomes 3. The time is stored as epoch milliseconds in text form.
                    int upgradeFailCtr = UserSessionManager.getInstance().getEkycRetryCount() + 1;
                    UserSessionManager.getInstance().setEkycRetryCount(upgradeFailCtr);
                    upgradeProgressVO.setFailCounter(upgradeFailCtr);
                    updateProfileModelVO.setUpgradeProgress(upgradeProgressVO);
                    UserSessionManager.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));

                    userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                    // The number and name come from the cached update model, so a model must
                    // already be in SessionManager. The ocrValue is the match value as a truncated
                    // percentage, so 0.956 gives 95.
                    userProfileVO.setIdentificationNo(SessionManager.getInstance().getUpdateProfileModel().getUserProfile().getIdentificationNo());
                    userProfileVO.setFullName(SessionManager.getInstance().getUpdateProfileModel().getUserProfile().getFullName());
                    updateProfileModelVO.setUserProfile(userProfileVO);
                    updateProfileModelVO.setOcrValue((int) (textMatchValue * 100));
                    ekycHandler.onEkycFailure(updateProfileModelVO, this);
                }
            } else {
                int upgradeFailCtr = UserSessionManager.getInstance().getEkycRetryCount() + 1;
                UserSessionManager.getInstance().setEkycRetryCount(upgradeFailCtr);
                upgradeProgressVO.setFailCounter(upgradeFailCtr);
                updateProfileModelVO.setUpgradeProgress(upgradeProgressVO);
                UserSessionManager.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));

                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport);
                userProfileVO.setIdentificationNo(SessionManager.getInstance().getUpdateProfileModel().getUserProfile().getIdentificationNo());
                userProfileVO.setFullName(SessionManager.getInstance().getUpdateProfileModel().getUserProfile().getFullName());
                updateProfileModelVO.setUserProfile(userProfileVO);
                updateProfileModelVO.setOcrValue((int) (textMatchValue * 100));
                ekycHandler.onEkycFailure(updateProfileModelVO, this);
            }
        } catch (SSError ssError) {
            ekycHandler.onError(ssError);
        }
        setCaptureEnabled(true);
        textScannerView.resetCapture();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 11 is the one onCreate passes to requestPermissions. An empty grantResults array,
        // which the platform returns when the request is interrupted, counts as denied.
        if (requestCode == 11) {
            this.cameraPermissionPending = false;
            this.cameraPermissionDenied = grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Loops throught the text blocks extracted from image obtained by OCR
     * to find match regex for NRIC, non space full name, non space address
     * Store row sequence for receding block to join into 1 string
     *
     */
    public NricInfo extractNRICInfoFromText(SparseArray<TextBlock> mergedBlocks) {
        // An empty input yields an empty number, name and address, which the front-side checks
        // reject.
        if (mergedBlocks.size() == 0) {
            return new NricInfo("", "", "");
        }

        StringBuilder address = new StringBuilder();

        //Find NRIC
        Rect nricBoundingBox = null;
        String nric = "";
        int nricBlockId = 0;
        // Scans every line of every block for the 6-2-4 NRIC form. The matching block's box
        // becomes the reference for the left-edge window and the address cut-off below, and its
        // index is removed so the block is not read again as name or address.
        for (int i = 0; i < mergedBlocks.size(); i++) {
            TextBlock item = mergedBlocks.get(mergedBlocks.keyAt(i));
            List<? extends Text> lines = item.getComponents();
            for (int j = 0; j < lines.size(); j++) {
                Line line = (Line) lines.get(j);
                Pattern patternFrontNRIC = Pattern.compile("^\\d{6}\\-\\d{2}\\-\\d{4}$");
                if (patternFrontNRIC.matcher(line.getValue()).find()) {
                    nricBoundingBox = item.getBoundingBox();
                    nric = line.getValue();
                    nricBlockId = i;
                    break;
                }
            }
        }
        mergedBlocks.removeAt(nricBlockId);

        String fullName = "";

        /*Extracting Full Name & address*/
        for (int i = 0; i < mergedBlocks.size(); i++) {
            TextBlock item = mergedBlocks.get(mergedBlocks.keyAt(i));
            List<? extends Text> lines = item.getComponents();
            //Get the full block string
            String fullBlockText = TextUtils.join(" ", lines.stream().map(Text::getValue).toArray(String[]::new));

            for (int j = 0; j < lines.size(); j++) {
                Line line = (Line) lines.get(j);

                // A line is used for the name or address only if none of its elements lands in
                // bypassList. An element lands there if it matches any IDENTITY_KEYWORDS entry at
                // ocrMatchAccuracy or more, or, when the NRIC box is known, if its block's left
                // edge lies outside the window.
                List<String> bypassList = new ArrayList<>();

                for (String s : WalletCoreConstants.IDENTITY_KEYWORDS) {
                    List<? extends Text> elements = line.getComponents();
                    for (int k = 0; k < elements.size(); k++) {
                        Element mElement = (Element) elements.get(k);
                        Log.d("OCR element", mElement.getValue());
                        if (TextMatchUtils.ocrTextMatch(mElement.getValue().toLowerCase(),
                                s.toLowerCase(), false) >= ocrMatchAccuracy) {
                            Log.d("OCR bypass", mElement.getValue());
                            bypassList.add(mElement.getValue());
                        } else if (nricBoundingBox != null) {
                            double nricLeft = nricBoundingBox.left;
                            double tolerance = 0.2 * nricLeft;
                            int left = item.getBoundingBox().left;
                            // The window is checked against the block's left edge, not the
                            // element's. Example: nricLeft 100 gives tolerance 20, so any block
                            // with left above 120 or below 80 is bypassed.
                            if (left > (int) (tolerance + nricLeft) || left < (int) (nricLeft - tolerance)) {
                                Log.d("OCR bypass frame", mElement.getValue());
                                bypassList.add(mElement.getValue());
                            }
                        }
                    }
                }

                if (bypassList.size() == 0) {
                    Log.d("OCR fullBlockText", fullBlockText);
                    // The whole block text is matched against the expected name. A match sets the
                    // name and skips the block's remaining lines, moving on to the next block.
                    if (TextMatchUtils.ocrTextMatch(fullBlockText.toLowerCase(),
                            this.fullName.toLowerCase(), true) >= ocrMatchAccuracy) {
                        fullName = fullBlockText;
                        break;
                    }
                    // When no name has been found yet and the block is longer than the expected
                    // name, the first name-length characters are tried as the name. For example,
                    // an 11-character expected name and the block AAA BBB CCC LOT 5 give AAA BBB
                    // CCC as the name and the rest, with its leading space, as the address,
                    // replacing any address collected so far.
                    if (fullName.isEmpty() && fullBlockText.length() > this.fullName.length()) {
                        String namePart = fullBlockText.substring(0, this.fullName.length()).trim();
                        if (TextMatchUtils.ocrTextMatch(namePart.toLowerCase(), this.fullName.toLowerCase(), true) >= ocrMatchAccuracy) {
                            address = new StringBuilder(fullBlockText.replace(namePart, ""));
                            fullName = namePart;
                            break;
                        }
                    }
                    // Lines below the NRIC number are collected as address
                    int blockCenterY = item.getBoundingBox().centerY();
                    // Below is judged by block centres rather than line positions, and no address
                    // is collected without an NRIC box. The first line starts the address and
                    // later lines are joined with a comma and space, so lines L1 and L2 give L1,
                    // L2.
                    if (nricBoundingBox == null || blockCenterY <= nricBoundingBox.centerY()) {
                        continue;
                    }
                    if (address.length() == 0) {
                        address = new StringBuilder(line.getValue());
                        continue;
                    }
                    address.append(", ");
                    address.append(line.getValue());
                }
            }
        }


        return new NricInfo(nric, fullName, address.toString());
    }

    /**
     * Capture button click handler
     *
     * @param v the clicked View
     */
    private void onCaptureClicked(final View v) {
        applyInputPattern();
    }

    private void applyInputPattern() {
        // The loading dialog and disabled button stay until reportFailure undoes them or the
        // screen closes. The pattern depends on document and side: 6-2-4 digits for the NRIC
        // front, 6-2-4-2-2 for the back, and one capital letter plus eight digits, like A12345678,
        // for a passport.
        LoadingViewDialog2.showWithMessageResId(this, R.style.SSFadeInOutAnim);
        setCaptureEnabled(false);
        if (isNric) {
            if (isFrontSide) {
                textScannerView.captureWithPattern("^\\d{6}\\-\\d{2}\\-\\d{4}$");
            } else {
                textScannerView.captureWithPattern("^\\d{6}\\-\\d{2}\\-\\d{4}\\-\\d{2}\\-\\d{2}$");
            }
        } else {
            textScannerView.captureWithPattern("^[A-Z][0-9]{8}$");
        }
    }

    private void setCaptureEnabled(boolean enabled) {
        // captureButton is bound only on the layout flow; on the detector flow it stays null and
        // this method returns. A disabled button is drawn at half opacity.
        if (captureButton == null) {
            return;
        }

        captureButton.setEnabled(enabled);
        captureButton.setAlpha(enabled ? 1 : 0.5f);
    }

    private void onCameraResult(ActivityResult result) {
        // Routes the detector launcher's result into the shared handler under scannerRequestCode.
        ssOnActivityResult(scannerRequestCode, result.getResultCode(), result.getData());
    }

    private void handleCameraResult(String base64) {
        // Takes an image already encoded as Base64. The NRIC front caches a fresh model, adding
        // the expected number and name only for the validator type that shows the scanner layout,
        // then starts verification and finishes.
        textScannerView.pauseCamera();

        if (isNric) {
            if (isFrontSide) {
                SSUserProfileVO userProfileVO = new SSUserProfileVO();
                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                if (ekycValidatorType == SSMobileWalletCoreEnumType.EKYCValidatorType.EKYCValidatorTypeInnov8tive){
                    userProfileVO.setIdentificationNo(identificationNumber);
                    userProfileVO.setFullName(fullName);
                }

                userProfileVO.setIdentificationImage(base64);
                SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
                updateProfileModelVO.setUserProfile(userProfileVO);
                SessionManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
                startVerification();
                finish();
            } else {
                //back nric
                SSUserProfileVO userProfileVO = SessionManager.getInstance().getUpdateProfileModel().getUserProfile();
                // The back side amends the model cached by the front side. Unless the SDK config
                // skips face detection, CameraActivity opens for liveness and its result returns
                // to ssOnActivityResult under livenessRequestCode, with this screen still open.
                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                userProfileVO.setIdentificationImageAlt(base64);

                if (WalletCoreManager.getSdkConfig().isFaceDetectionSkipped()) {
                    ekycHandler.onProfileUpdated(SessionManager.getInstance().getUpdateProfileModel());
                    finish();
                    return;
                }

                final Intent livenessIntent = new Intent(WalletSdkTextScannerActivity.this, CameraActivity.class);
                livenessIntent.putExtra("MIN_TIME_FOR_EACH_PHASE", 0.5f);
                livenessIntent.putExtra("MAX_TIME_FOR_EACH_PHASE", 3f);
                livenessIntent.putExtra("MAX_TIME_FOR_A_DETECT_PHASE", 0.5f);
                livenessIntent.putExtra("MAX_TIME_FOR_SESSION", -1f);
                livenessResultLauncher.launch(livenessIntent);

            }
        } else {
            // A passport caches a fresh model holding only the image. The camera is released
            // before the liveness screen opens, whereas the NRIC back path above only paused it.
            SSUserProfileVO userProfileVO = new SSUserProfileVO();
            userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport);
            userProfileVO.setIdentificationImage(base64);
            SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
            updateProfileModelVO.setUserProfile(userProfileVO);
            SessionManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
            if (WalletCoreManager.getSdkConfig().isFaceDetectionSkipped()) {
                ekycHandler.onProfileUpdated(updateProfileModelVO);
                finish();
                return;
            }
            textScannerView.releaseCamera();

            final Intent livenessIntent = new Intent(WalletSdkTextScannerActivity.this, CameraActivity.class);
            livenessIntent.putExtra("MIN_TIME_FOR_EACH_PHASE", 0.5f);
            livenessIntent.putExtra("MAX_TIME_FOR_EACH_PHASE", 3f);
            livenessIntent.putExtra("MAX_TIME_FOR_A_DETECT_PHASE", 0.5f);
            livenessIntent.putExtra("MAX_TIME_FOR_SESSION", -1f);
            livenessResultLauncher.launch(livenessIntent);
        }


    }

    /**
     * Any cancelled result cancels first; every path except a successful detector or liveness
     * result also reaches the cancelCapture at the end, so this screen closes after most results.
     */
    protected void ssOnActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        try {
            if (resultCode == Activity.RESULT_CANCELED) {
                cancelCapture();
            }

            // The liveness screen gives back only the face, as a file path; the card images
            // stored before it opened stay. A face it judged spoofed, or backing out, cancels.
            if (requestCode == livenessRequestCode && resultCode == Activity.RESULT_OK
                    && !"POSENET_NO_IMAGE".equals(intent.getStringExtra("EXTRA_DATA_POSENET_RESULT_IMAGE"))) {
                // The face file is decoded and passed as Base64 through onEkycMessage, and the
                // return skips the final cancelCapture.
                ekycHandler.onEkycMessage(UIUtil.convertBitmapToBase64String(BitmapFactory.decodeFile(intent.getStringExtra("EXTRA_DATA_POSENET_RESULT_IMAGE"))));
                return;
            }

            if (requestCode == scannerRequestCode) {
                // A detector result other than OK returns here, so apart from any cancel above, it
                // skips the final cancelCapture.
                if (resultCode != Activity.RESULT_OK)
                    return;

                if (intent.getExtras() != null) {
                    // No codes array means the detector succeeded. The saved images are read back
                    // from their file paths (front and face for both types, back only for the NRIC
                    // type), converted to Base64 and stored on the cached model, and the face is
                    // sent through onEkycMessage.
                    if (intent.getIntArrayExtra(codesKey) == null) {
                        //Validate rikkei response
                        Bitmap frontImageBitmap = null;
                        Bitmap backImageBitmap = null;
                        Bitmap facesImageBitmap = null;

                        if (scannerType.equals(nricFrontType)) {
                            //Identity card
                            frontImageBitmap = BitmapFactory.decodeFile(intent.getStringExtra(frontImageUrlKey));
                            backImageBitmap = BitmapFactory.decodeFile(intent.getStringExtra(backImageUrlKey));
                            facesImageBitmap = BitmapFactory.decodeFile(intent.getStringExtra(faceImageUrlKey));
                        }

                        if (scannerType.equals(passportType)) {
                            //Passport card
                            backImageBitmap = null;
                            frontImageBitmap = BitmapFactory.decodeFile(intent.getStringExtra(frontImageUrlKey));
                            facesImageBitmap = BitmapFactory.decodeFile(intent.getStringExtra(faceImageUrlKey));
                        }
                        //store front
                        String frontImage = UIUtil.convertBitmapToBase64String(frontImageBitmap);
                        //store back
                        String backImage = UIUtil.convertBitmapToBase64String(backImageBitmap);
                        //store face
                        String faceImage = UIUtil.convertBitmapToBase64String(facesImageBitmap);

                        // Assumes an update model is already cached; otherwise this throws and the
                        // catch below reports an error before the cancel.
                        SessionManager.getInstance().getUpdateProfileModel().getUserProfile().setIdentificationImage(frontImage);
                        SessionManager.getInstance().getUpdateProfileModel().getUserProfile().setIdentificationImageAlt(backImage);
                        ekycHandler.onEkycMessage(faceImage);
                        return;

                    } else {
                        int[] codes = intent.getIntArrayExtra(codesKey);
                        final Map<Integer, String> messages = new HashMap<Integer, String>() {
                            {
                                put(1, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_INITIALIZE_CAMERA_ERROR_MSG));
                                put(2, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_GENERIC_ERROR_MSG));
                                put(101, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_UNSUPPORTED_DOCUMENT_TYPE_ERROR_MSG));
                                put(102, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_CAPTURE_FRONT_SIDE_ERROR_MSG));
                                put(103, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_FAKE_FRONT_IMAGE_ERROR_MSG));
                                put(104, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_FAKE_BACK_IMAGE_ERROR_MSG));
                                put(105, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_FAKE_LIVENESS_IMAGE_ERROR_MSG));
                                put(201, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_SERVER_UNREACHABLE_ERROR_MSG));
                                put(202, getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_SERVER_UNREACHABLE_ERROR_MSG));
                            }
                        };

                        // Only the first code is checked. Known codes map to their own message and
                        // unknown ones to the generic message, each followed by the code in
                        // brackets, so 104 gives the fake back image message plus [104]. A first
                        // code of 301 raises no error but still reaches the final cancelCapture.
                        if (codes[firstCodeIndex] != rikkeiSuccessCode) {
                            String errorMessage = getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_GENERIC_ERROR_MSG) + " [" + codes[firstCodeIndex] + "]";
                            if (messages.containsKey(codes[firstCodeIndex])) {
                                errorMessage = messages.get(codes[firstCodeIndex]) + " [" + codes[firstCodeIndex] + "]";
                            }
                            SSError ssError = new SSError(
                                    "SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeBusiness,
                                    "80705",
                                    getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE),
                                    errorMessage, null, null);
                            ekycHandler.onError(ssError);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the branches above, such as a missing cached model or a null
            // intent, is reported as the generic business error before the screen is cancelled.
            ekycHandler.onError(new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeBusiness,
                    "80705",
                    getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE),
                    getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_GENERIC_ERROR_MSG), null, null));
        }
        cancelCapture();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // if any error occur, set cameraPermissionDenied to true and the edge case scenerio will be handled in the methods below
        try {
            // The request is made only while none is pending. During that time
            // cameraPermissionDenied stays false, so the layout below is still built, and onResume
            // skips camera work until the result arrives.
            if (!cameraPermissionPending) {
                if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    String[] permissions = new String[]{android.Manifest.permission.CAMERA};
                    cameraPermissionPending = true;
                    requestPermissions(permissions, 11);
                } else {
                    cameraPermissionDenied = false;
                }
            }
        } catch (Exception error) {
            cameraPermissionDenied = true;

        }

        try {
            // Configured values are whole percentages, so 90 becomes 0.9.
            ocrAccuracy = Integer.valueOf(UserSessionManager.getInstance().getUamConfig().getOcrAccuracy()).doubleValue() / 100;
            ocrMatchAccuracy = Integer.valueOf(UserSessionManager.getInstance().getUamConfig().getOcrMatchAccuracy()).doubleValue() / 100;
        } catch (SSError ssError) {
        }

        readIntentExtras();

        // With the camera denied, no layout, registration or blocked check happens; onResume
        // closes the screen once wasPaused is set.
        if (!cameraPermissionDenied) {
            if (identificationType == SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC) {
                scannerType = nricFrontType;
                isNric = true;

            } else {
                scannerType = passportType;
                isNric = false;

            }
            int titleId;
            // The layout validator type builds the NRIC or passport scanner screen, while the
            // detector type launches IDCardDetectorActivity with no layout. Any other type shows
            // nothing but still registers this screen below.
            switch (SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getEkycValidatorType()) {
                case EKYCValidatorTypeInnov8tive:
                    if (isNric) {
                        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_nric_scanner, false);
                        titleId = R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_TITLE;
                    } else {
                        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_passport_scanner, false);
                        titleId = R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_PASSPORT_TITLE;
                    }

                    super.setTitle(getString(titleId));
                    super.setNavBackButtonHidden(false);
                    bindViews();
                    applyDesign();
                    setupListeners();
                    break;
                case EKYCValidatorTypeRikkei:
                    launchIdCardDetector();
                    SessionManager.getInstance().setContext(this);
                    CardStore.getInstance().setTextScannerActivity(this);
                    break;
                default:
                    break;
            }
            // Registering with SessionManager and CardStore lets cancelCapture and later steps
            // reach this screen. showBlockedError then reports the blocked state at once if
            // retries are already exceeded.
            SessionManager.getInstance().setContext(this);
            CardStore.getInstance().setTextScannerActivity(this);
            showBlockedError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static drawable so it is not kept after this screen is gone. The camera is
        // released here only on the layout flow, and only if startVerification has not already
        // released it.
        backgroundDrawable = null;
        if (shouldReleaseCamera && ekycValidatorType == SSMobileWalletCoreEnumType.EKYCValidatorType.EKYCValidatorTypeInnov8tive) {
            textScannerView.releaseCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the layout flow binds textScannerView; on other flows it stays null, which is why
        // pause and resume check the validator type first.
        if (ekycValidatorType == SSMobileWalletCoreEnumType.EKYCValidatorType.EKYCValidatorTypeInnov8tive) {
            textScannerView.pauseCamera();
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!cameraPermissionPending) {
            // After a pause with the camera denied, the screen cancels itself; otherwise the
            // layout flow's camera resumes.
            if (wasPaused && cameraPermissionDenied) {
                cancelCapture();
                wasPaused = false;
            } else {
                if (ekycValidatorType == SSMobileWalletCoreEnumType.EKYCValidatorType.EKYCValidatorTypeInnov8tive) {
                    textScannerView.resumeCamera();
                }
            }
        }
    }

    private void showBlockedError() {
        // Called from onCreate. An SSError from the session read is swallowed, and no blocked
        // error is shown in that case.
        SSError ssError = null;
        try {
            if (UserSessionManager.getInstance().hasExceededEkycRetries()) {
                ssError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "80703",
                        SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_TITLE),
                        SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_MSG),
                        null,
                        null);
                ekycHandler.onError(ssError);
            }
        } catch (SSError error) {

        }
    }

    @Override
    public void btnBackOnClicked(View view) {
        // Both navigation buttons cancel the whole capture through the callback, not just this
        // screen.
        cancelCapture();
    }

    @Override
    public void btnCancelOnClicked(View view) {
        cancelCapture();
    }

    @Override
    public void captureTextCompleted(SparseArray<TextBlock> textBlockSparseArray) {
        // Logs only when a logger is set, as elsewhere.
        if (SdkRuntime.getLogger() != null) {
            // Only the recognised blocks are logged here; the capture result itself is handled
            // through captureImageCompleted.
            SdkRuntime.getLogger().info("captureTextCompleted :: " + textBlockSparseArray);
        }
    }

    @Override
    public void captureFailed() {

    }

    @Override
    public void captureCancelled() {
        // Cancelling inside the scanner view cancels the whole capture, as the navigation buttons
        // do.
        cancelCapture();
    }


}
