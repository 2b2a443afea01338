/*
 * Runs a camera card-scanning screen that ends in one of two calls on the session's
 * CardScanListener: onCardScanned with the detected card, or onScanFinished with a boolean.
 * onCreate reads the design and listener from SessionManager, registers itself with SessionManager
 * and CardStore, requests camera permission if needed, and then inflates and styles the layout.
 * onResume starts the preview and a one-second Timer, whose ticks show an error label at ten ticks
 * and finish the scan after fifteen seconds; onPause stops both. Every exit cancels the timer and
 * calls CardStore.closeCardScannerActivity before notifying the listener, and the permission flags
 * decide whether onResume scans or finishes at once.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import io.card.payment.CardScannerView;
import io.card.payment.CreditCard;

import java.util.Timer;
import java.util.TimerTask;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.internal.AlertDialogManager;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletCore.internal.CardScanListener;
import my.com.elnefen.SSMobileWalletCore.internal.ProgressListener;
import my.com.elnefen.SSMobileWalletCore.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardScannerDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;

/**
 * Implementing the delegate lets CardScannerView report detections and errors here once bindViews
 * calls setDelegate.
 */
public class WalletSdkCardScannerActivity extends SSCustomUIAppBaseActivity implements CardScannerView.CardScannerViewDelegate{

    // Logging
    private final String logTag = "SdkCardScannerActivity";

    // UI


    private LinearLayout titleLayout;
    private LinearLayout bottomImageLayout;
    private TextView titleLabel;
    private TextView subtitleLabel;
    private ConstraintLayout footerLayout;
    private ImageView partnerImage;
    private ImageView brandingImage;
    private TextView errorLabel;
    private LottieAnimationView scannerAnimation;
    private Button manualEntryButton;

    // Params
    private boolean paused = false;

    // Camera Scanning
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 11;
    private CardScannerView cardScannerView;
    /**
     * True while a camera permission request is outstanding; onResume does nothing until
     * onRequestPermissionsResult clears it, so the preview is not started behind the system
     * dialog.
     */
    private boolean permissionRequested;
    /**
     * Set when permission is refused, when the permission check throws, or when there is no
     * launching intent; in that state the layout is never inflated and onResume finishes through
     * the manual-entry path.
     */
    private boolean permissionDenied = false;
    /**
     * Passed to restartPreview; when false, onResume skips the overlay color and finishes with
     * false if the activity had been paused.
     */
    private boolean previewEnabled = true;

    // Data
    private CardScanListener presenter;
    private SSDesignVO designVO;

    // Activate Card Flag
    private boolean activateCard = false;

    // Timeout settings
    private final int autoCancelSeconds = 15;
    /**
     * Only the value 1 lets onTimerTick finish the scan on timeout.
     */
    private final int maxRetries = 1;
    /**
     * Non-null only between startTimer and cancelTimer; the UI-thread timeout callback checks it
     * so a tick queued before cancellation cannot finish the scan a second time.
     */
    private Timer timer = null;
    private int elapsedSeconds = 0;

    /**
     * Uptime in milliseconds of the last accepted manual-entry click, used for the one-second
     * debounce.
     */
    private long lastClickTime = 0;

    /* Flow */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        initData();
        // The session context set here is what cardScannerViewOnError later uses for its strings
        // and dialog, and CardStore receives the activity whose close is requested on every exit.
        SessionManager.getInstance().setContext(this);
        CardStore.getInstance().setCardScannerActivity(this);

        if(intent != null) {
            try {

                // requestPermissions is asynchronous, so after it permissionDenied stays false and
                // the layout below is still inflated while onResume waits for the result.
                if (!permissionRequested) {
                    // Check if we have Camera permission
                    if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        String[] permissions = {android.Manifest.permission.CAMERA};
                        permissionRequested = true;
                        requestPermissions(permissions, CAMERA_PERMISSION_REQUEST_CODE);
                    } else {
                        this.permissionDenied = false;
                    }
                }
            }catch (Exception ex){
                // A permission check that throws is treated like a refusal.
                this.permissionDenied = true;
            }
            if (!permissionDenied) {
                // bindViews and applyDesign need these views, and onResume touches cardScannerView
                // only when permissionDenied is false, so the two checks must stay in step.
                super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_card_scanner, false);

                bindViews();
                applyDesign();

                // activateCard comes from the intent extra read in initData and only selects the
                // title text.
                if (activateCard){
                    titleLabel.setText(getResources().getText(R.string.SSMOBILEWALLETSDK_CARD_SCANNER_SCAN_TITLE));
                } else {
                    titleLabel.setText(getResources().getText(R.string.SSMOBILEWALLETSDK_CARD_SCANNER_TITLE));
                }
            }

        } else {
            this.permissionDenied = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner and drops the reference; onPause only pauses it.
        if (cardScannerView != null) {
            cardScannerView.destroyScanner();
            cardScannerView = null;
        }
    }

    @Override
    public void onPause (){
        super.onPause();
        if (cardScannerView != null) {
            cardScannerView.pauseScanner();
        }
        paused = true;
        // Stops timeouts in the background; onResume schedules a fresh Timer.
        cancelTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Clearing the pending flag lets the onResume that follows the permission dialog go on
            // to start the scanner or finish.
            permissionRequested = false;
            // An empty results array, as for an interrupted request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                previewEnabled = true;
                permissionDenied = false;
            } else {
                permissionDenied = true;
            }
        }

    }

    // Reusable finish + notify
    private void finishWithResult(boolean cancel) {
        // Shared by manual entry, timeout and scanner error, which pass true, and by back and
        // cancel, which pass false; the timer is cancelled first so no later tick calls this
        // again.
        cancelTimer();
        CardStore.getInstance().closeCardScannerActivity();
        presenter.onScanFinished(cancel);
    }

    @Override
    public void onResume (){
        super.onResume();

        if (!permissionRequested) {
            // Only start the camera preview when the permission is granted
            boolean isScannerRestarted = !permissionDenied && cardScannerView.restartPreview(previewEnabled);

            if (permissionDenied || !isScannerRestarted) {
                // Without a usable camera the screen finishes at once with true, exactly as the
                // manual-entry button does.
                btnManualEntryOnClicked(null);
            } else {
                startTimer();
                cardScannerView.setFlashOn(false);
                if (previewEnabled) {
                    // A color of 0 counts as unset and falls back to the default, so a fully
                    // transparent overlay cannot be chosen.
                    if (designVO != null && designVO.getCardScanner() != null
                            && designVO.getCardScanner().getOverlayGuideColor() != 0) {
                        cardScannerView.setOverlayColor(designVO.getCardScanner().getOverlayGuideColor());
                    } else {
                        // Default overlay color
                        cardScannerView.setOverlayColor(Color.parseColor("#3CC8D3"));
                    }
                } else if (paused) {
                    finishWithResult(false);
                    paused = false;
                }
            }
        }
    }

    /* Setup */

    private void initData () {
        // presenter must be set before any exit path runs, since each one calls it.
        designVO = SessionManager.getInstance().getDesign();
        presenter = SessionManager.getInstance().getCardScanListener();

        if (getIntent() != null) {
            // A missing extra gives false and the plain scanner title.
            activateCard = getIntent().getBooleanExtra("Card_Scanner_Is_Activate_Card", false);
        }

    }

    private void bindViews() {
        titleLayout = findViewById(R.id.layout_title);
        bottomImageLayout = findViewById(R.id.card_scanner_bottom_image_view);
        titleLabel = findViewById(R.id.lbl_cardscanner_title);
        subtitleLabel = findViewById(R.id.lbl_cardscanner_subtitle);
        footerLayout = findViewById(R.id.layout_camera_footer);
        partnerImage = findViewById(R.id.img_partner);
        brandingImage = findViewById(R.id.img_credit_fasspay);
        errorLabel = findViewById(R.id.lbl_cardscanner_error);
        scannerAnimation = findViewById(R.id.view_cardscanner_lottie);

        // Card scanning view
        cardScannerView = findViewById(R.id.card_scanner);
        cardScannerView.setDelegate(this);


        // Shift the card scanner up by 9% of the screen height
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;

        // Example: heightPixels 2000 gives 180, so the view moves up 180 pixels; 1999 gives
        // 179.91, which the cast truncates to 179.
        float translateBy = -(int)(height * 0.09);
        cardScannerView.setTranslationY(translateBy);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple click on button
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                btnManualEntryOnClicked(null);
                lastClickTime = SystemClock.elapsedRealtime();
            }
        };

        // Buttons
        manualEntryButton = findViewById(R.id.btn_cardscanner_manual);
        manualEntryButton.setOnClickListener(listener);

        errorLabel.setVisibility(View.INVISIBLE);

        // If reading the config throws SSError, the branding image keeps the visibility the layout
        // gives it.
        try {
            if (!SdkConfigHolder.getInstance().getEcomConfig().getSdkBrandingEnabled()){
                brandingImage.setVisibility(View.GONE);
            }
        }catch (SSError ex){

        }
    }

    private void applyDesign () {
        // Apply design
        if (designVO != null) {
            // Each style value is applied only when non-null or non-zero, so a partial design
            // leaves the layout defaults for everything else.
            if (designVO.getToolbar() != null) {
                setToolbarDesign(designVO.getToolbar());
            }
            if (designVO.getGradientDrawable() != null) {
                titleLayout.setBackground(designVO.getGradientDrawable());
                footerLayout.setBackground(designVO.getGradientDrawable());
            }

            if (designVO.getCardScanner() != null) {
                SSCardScannerDesignVO scannerDesign = designVO.getCardScanner();

                if (scannerDesign.getTitleFont() != null) {
                    if (scannerDesign.getTitleFont().getColor() != 0) {
                        titleLabel.setTextColor(scannerDesign.getTitleFont().getColor());
                    }
                    if (scannerDesign.getTitleFont().getFontTypeFace() != null) {
                        titleLabel.setTypeface(scannerDesign.getTitleFont().getFontTypeFace());
                    }
                    if (scannerDesign.getTitleFont().getSize() != 0) {
                        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, scannerDesign.getTitleFont().getSize());
                    }
                }

                if (scannerDesign.getSubtitleFont() != null) {
                    if (scannerDesign.getSubtitleFont().getColor() != 0) {
                        subtitleLabel.setTextColor(scannerDesign.getSubtitleFont().getColor());
                    }
                    if (scannerDesign.getSubtitleFont().getFontTypeFace() != null) {
                        subtitleLabel.setTypeface(scannerDesign.getSubtitleFont().getFontTypeFace());
                    }
                    if (scannerDesign.getSubtitleFont().getSize() != 0) {
                        subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, scannerDesign.getSubtitleFont().getSize());
                    }
                }

                // Instruction font is read but not applied to any view
                if (scannerDesign.getInstructionFont() != null) {
                    scannerDesign.getInstructionFont().getColor();
                    scannerDesign.getInstructionFont().getFontTypeFace();
                    scannerDesign.getInstructionFont().getSize();
                }

                if (scannerDesign.getEnterManualButton() != null) {
                    if (scannerDesign.getEnterManualButton().getTextColorStateList() != null) {
                        manualEntryButton.setTextColor(scannerDesign.getEnterManualButton().getTextColorStateList());
                    }
                    if (scannerDesign.getEnterManualButton().getTextTypeface() != null) {
                        manualEntryButton.setTypeface(scannerDesign.getEnterManualButton().getTextTypeface());
                    }
                    if (scannerDesign.getEnterManualButton().getTextSize() != 0) {
                        manualEntryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, scannerDesign.getEnterManualButton().getTextSize());
                    }
                }

                if (scannerDesign.getPartnerImage() != null &&
                        scannerDesign.getPartnerImage().getDrawable() != null) {
                    partnerImage.setVisibility(View.VISIBLE);
                    partnerImage.setPadding(0,0,10,0);
                    partnerImage.setImageDrawable(scannerDesign.getPartnerImage().getDrawable());
                }
            }
        }
    }

    /* Timer */

    private void startTimer () {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread. UI changes and finishWithResult
                // go through runOnUiThread.
                onTimerTick();
            }
        };

        // Tick every second, starting immediately
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    private void onTimerTick () {
        elapsedSeconds++;

        // 10 seconds, show error label
        if (elapsedSeconds == 10) {
            // Views may only be changed on the main thread, hence runOnUiThread.
            runOnUiThread(() -> showErrorLabel());
        }

        // The count reaches 16 about fifteen seconds after startTimer; every later tick until
        // cancellation passes this test too, which is why the UI callback rechecks timer.
        if (elapsedSeconds > autoCancelSeconds) {
            if (maxRetries == 1) {
                runOnUiThread(() -> {
                    if (timer != null) {
                        finishWithResult(true);
                    }
                });
            }
        }
    }

    private void cancelTimer () {
        if (timer != null) {
            // cancel stops further runs, purge drops the cancelled task, and nulling the field
            // tells already queued UI callbacks not to finish again.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void showErrorLabel () {
        errorLabel.setVisibility(View.VISIBLE);
    }

    /* Buttons */

    public void btnManualEntryOnClicked(View v) {
        finishWithResult(true);
    }


    /* Delegate (CardScanner) */

    @Override
    public void cardScannerViewCardDetected(CreditCard creditCardInfo) {
        SdkRuntime.getLogger().debug(logTag, "cardScannerDelegateOnCardDetected");
        // Cancelling before notifying keeps a timeout tick from also calling onScanFinished after
        // the card was delivered.
        cancelTimer(); //stop timer first
        CardStore.getInstance().closeCardScannerActivity();
        // A detected card goes to onCardScanned rather than onScanFinished.
        presenter.onCardScanned(creditCardInfo);
    }

    @Override
    public void cardScannerViewOnError(String error) {
        // Dismissing the error dialog finishes the scanner
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(int progress, int maxValue) {
                finishWithResult(true);
            }
        };

        String message = error;

        // Strings come from the session context, which onCreate set to this activity.
        String title = SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE);
        String positiveBtnTitle = SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK);

        // Show dismiss dialog message
        AlertDialogManager.show(SessionManager.getInstance().getContext(),
                progressListener,
                AlertDialogType.AlertDialogTypeSingleAction,
                0, title, message, positiveBtnTitle,
                null);
    }

    /* Buttons */
    @Override
    public void btnCancelOnClicked(View v) {
        // The cancel button reports false, unlike manual entry.
        finishWithResult(false);
    }


    @Override
    public void onBackPressed() {
        // Back press reports false and relies on CardStore to close the screen instead of calling
        // super.
        finishWithResult(false);
    }



}
