/*
 * Runs the wallet SDK's face-validation screen. It shows a live selfie camera, walks the user
 * through a series of head poses, and passes the final captured image to a presenter. onCreate
 * binds the views, reads the design and presenter from SessionManager, styles the screen, and
 * registers this activity with SessionManager and CardStore. A background wait of about one second
 * runs before the camera is prepared, and again on every resume before the preview starts. Each
 * detected pose moves a progress ring forward by 25; the smile pose triggers captureSelfie, and
 * faceNotValidated resets the ring and shows a failure status for a while.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.animation.Animator;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.internal.BitmapCallback;
import my.com.elnefen.SSMobileWalletCore.internal.FaceDetectionState;
import my.com.elnefen.SSMobileWalletCore.internal.ProgressAnimation;
import my.com.elnefen.SSMobileWalletCore.internal.SdkHelperKt;
import my.com.elnefen.SSMobileWalletCore.internal.SelfieCaptureCallback;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.UserSessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.overlay.CircleOverlayView;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.SSRealTimeSelfieCaptureView;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFaceValidationDesignVO;

/**
 * Registered in onCreate as the SelfieCaptureCallback, it receives pose detections, the captured
 * selfie, failed validations and cancel clicks, and turns each into changes to its own views.
 */
public class WalletSdkFaceValidationActivity extends SSCustomUIAppBaseActivity
                                                implements SelfieCaptureCallback {

    /**
     * Camera view that reports poses. bindViews initializes it with this activity as both
     * arguments. setupBranding prepares it after the start-up wait, resume and pause start and
     * stop its preview, and onDestroy releases it.
     */
    private SSRealTimeSelfieCaptureView faceScanner;
    private ScrollView mainLayout;
    private LottieAnimationView instructionAnimationView;
    private ProgressBar progressBar;
    private CircleOverlayView circleOverlay;
    private LinearLayout statusLayout;
    private TextView statusTitleView;
    private TextView statusDescriptionView;
    /**
     * Custom ring color taken from the design; 0 means none was set, so showStatus falls back to
     * the default progress-bar color resource on a pass.
     */
    private int ringColor = 0;

    /**
     * Used only when an unexpected permission result is logged; the granted-camera log line uses a
     * separate literal tag.
     */
    private String logTag = "FaceValidationActivity";

    private TextView subtitleInstructionView;
    private TextView titleInstructionView;
    private TextView tipView;
    private ImageView fasspayImage;
    private ImageView partnerImage;

    /*********************************************************
     *** CONTEXT VALUES
     *********************************************************/
    private SSDesignVO designVo;

    /**
     * Flag for detecting face detected
     */
    private boolean faceDetected = false;

    /**
     * Pending task that starts the preview after resuming
     */
    private FaceDetectorTask resumeTask;

    /**
     * Presenter to report the captured selfie
     */
    private BitmapCallback presenter;

    /**
     * Background design applied to the main layout.
     */
    static private GradientDrawable faceBackground;

    /*********************************************************
     *** APP LIFE CYCLE METHODS
     *********************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity's onCreate runs first, so the animated content view and title can be
        // set through it.
        super.onCreate(savedInstanceState);

        // set content view first
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_face_scanner, false);

        // set title
        super.setTitle(this.getString(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_TITLE));

        // custom initialize
        bindViews();
        // Must run before applyDesign, which returns at once while designVo is still null.
        loadDesignAndPresenter();
        applyDesign();
        // Runs after bindViews because it hides the status layout and may hide the credit image,
        // both of which must already be bound.
        setupBranding();

        // From here on, pose, capture, failure and cancel events are delivered to this activity.
        SessionManager.getInstance().setSelfieCaptureCallback(this);
        CardStore.getInstance().setFaceValidationActivity(this);
    }


    /**
     * Both values come from the shared SessionManager singleton. presenter is called without a
     * null check in captureCompletedForSelfie and btnCancelOnClicked, so it has to be set before
     * this screen opens.
     */
    private void loadDesignAndPresenter() {

        designVo = SessionManager.getInstance().getDesign();
        presenter = SessionManager.getInstance().getBitmapCallback();

    }

    /**
     * findViewById only works after the content view has been set in onCreate. The scanner is
     * initialized at once, before any styling is applied.
     */
    private void bindViews() {

        mainLayout = findViewById(R.id.main_layout_face_validation);
        faceScanner = findViewById(R.id.face_scanner);
        faceScanner.initialize(this, this);

        titleInstructionView = findViewById(R.id.lbl_face_validation_title_instruction);
        subtitleInstructionView = findViewById(R.id.lbl_face_validation_subtitle_instruction);
        tipView = findViewById(R.id.lbl_face_validation_instruction_tip);
        instructionAnimationView = findViewById(R.id.face_scanner_animated_instruction);
        circleOverlay = findViewById(R.id.face_scanner_circle_overlay);
        progressBar = findViewById(R.id.indeterminateBar);
        statusLayout = findViewById(R.id.layout_face_validation_status);
        statusTitleView = findViewById(R.id.face_validation_status_title);
        statusDescriptionView = findViewById(R.id.face_validation_status_description);
        partnerImage = findViewById(R.id.img_partner);
        fasspayImage = findViewById(R.id.img_credit_fasspay);
    }

    /**
     * Starts with the status card hidden, schedules camera preparation after the background wait,
     * then applies the branding switch from the wallet config.
     */
    private void setupBranding() {

        // hide status layout
        showStatus(false, false);

        // execute face detector task - this will allow the camera view to be prepared
        new FaceDetectorTask() {
            @Override
            protected void onPostExecute(String s) {

                // Runs on the UI thread once the roughly one-second background wait ends. This
                // task is not kept in a field, so onPause cannot cancel it.
                faceScanner.prepareCamera();
            }
        }.execute("");

        try {

            // The credit image is hidden only when branding is explicitly disabled; if reading the
            // config throws SSError, the empty catch leaves the image visible.
            if (!UserSessionManager.getInstance().getWalletConfig().isSdkBrandingEnabled())
                fasspayImage.setVisibility(View.GONE);

        } catch (SSError ignored) {
        }
    }

    /**
     * Background task that waits briefly before its post-execute step
     */
    private static class FaceDetectorTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Five sleeps of 200 ms give a wait of about 1000 ms. An interrupt only cuts short the
            // current sleep, and the loop carries on with the remaining ones.
            int sleepCnt = 5;
            for (int i = 0; i < sleepCnt; i++) {

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
            // This string reaches onPostExecute, but both overrides in this activity ignore it;
            // the params passed to execute are also unused.
            return "Face detector operation executed";
        }
    }

    /**
     * Hands teardown to the CardStore singleton, where onCreate registered this activity.
     */
    private void releaseSession() {

        CardStore.getInstance().closeFaceValidationActivity();
    }

    /**
     * Applies each optional design part only when it is present. Zero colors and sizes, and null
     * typefaces, mean unset, so the layout defaults stay in place.
     */
    private void applyDesign() {

        if (designVo == null)
            return;

        if (designVo.getToolbar() != null) {
            this.setToolbarDesign(designVo.getToolbar());
        }

        if (designVo.getGradientDrawable() != null) {

            // Builds a new GradientDrawable from the design drawable's constant state instead of
            // attaching the same drawable instance to this layout.
            Drawable.ConstantState state = designVo.getGradientDrawable().getConstantState();
            faceBackground = (GradientDrawable) state.newDrawable();
            this.mainLayout.setBackground(faceBackground);
        }

        if (designVo.getFaceValidation() != null) {

            SSFaceValidationDesignVO faceValidationDesignVo = designVo.getFaceValidation();

            if (faceValidationDesignVo.getTitleInstructionFont() != null) {

                // text color
                if (faceValidationDesignVo.getTitleInstructionFont().getColor() != 0) {
                    // Because 0 is treated as unset, a fully transparent color (int 0) can't be
                    // chosen through the design.
                    titleInstructionView.setTextColor(faceValidationDesignVo.getTitleInstructionFont().getColor());
                }

                // typeface
                if (faceValidationDesignVo.getTitleInstructionFont().getFontTypeFace() != null) {
                    titleInstructionView.setTypeface(faceValidationDesignVo.getTitleInstructionFont().getFontTypeFace());
                }

                // size
                if (faceValidationDesignVo.getTitleInstructionFont().getSize() != 0)
                    titleInstructionView.setTextSize(faceValidationDesignVo.getTitleInstructionFont().getSize());

                // alignment
                if (faceValidationDesignVo.getTitleInstructionFont().getTextAlignmentType() != null) {

                    // The default branch handles left and any other alignment value. Padding is in
                    // pixels: start gives 30 start and 87 end, middle gives 80 on both sides, and
                    // right mirrors start with 87 and 30.
                    switch (faceValidationDesignVo.getTitleInstructionFont().getTextAlignmentType()) {
                        default:
                            titleInstructionView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            titleInstructionView.setPadding(30, 0, 87, 0);
                            break;
                        case ComponentAlignmentTypeMiddle:
                            titleInstructionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            titleInstructionView.setPadding(80, 0, 80, 0);
                            break;
                        case ComponentAlignmentTypeRight:
                            titleInstructionView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                            titleInstructionView.setPadding(87, 0, 30, 0);
                            break;
                    }

                }
            }

            // Clears any color filters on both progress drawables before tinting. The color is
            // also stored in ringColor so a later pass status can fill the circle overlay with it.
            if (faceValidationDesignVo.getRingColor() != 0) {

                progressBar.getIndeterminateDrawable().clearColorFilter();
                progressBar.getProgressDrawable().clearColorFilter();
                progressBar.setProgressTintList(ColorStateList.valueOf(faceValidationDesignVo.getRingColor()));
                ringColor = faceValidationDesignVo.getRingColor();
            }

            if (faceValidationDesignVo.getTipFont() != null) {

                // text color
                if (faceValidationDesignVo.getTipFont().getColor() != 0) {
                    // The tip font styles both the tip and the subtitle instruction, so the two
                    // always share color, typeface and size.
                    tipView.setTextColor(faceValidationDesignVo.getTipFont().getColor());
                    subtitleInstructionView.setTextColor(faceValidationDesignVo.getTipFont().getColor());
                }

                // typeface
                if (faceValidationDesignVo.getTipFont().getFontTypeFace() != null) {
                    tipView.setTypeface(faceValidationDesignVo.getTipFont().getFontTypeFace());
                    subtitleInstructionView.setTypeface(faceValidationDesignVo.getTipFont().getFontTypeFace());
                }

                // size
                if (faceValidationDesignVo.getTipFont().getSize() != 0) {
                    tipView.setTextSize(faceValidationDesignVo.getTipFont().getSize());
                    subtitleInstructionView.setTextSize(faceValidationDesignVo.getTipFont().getSize());
                }
            }

            // The partner image is shown only when a drawable is supplied; otherwise its
            // visibility stays as the layout defines it.
            if (faceValidationDesignVo.getImagePartner() != null && faceValidationDesignVo.getImagePartner().getDrawable() != null) {
                partnerImage.setVisibility(View.VISIBLE);
                partnerImage.setPadding(0, 0, 10, 0);
                partnerImage.setImageDrawable(faceValidationDesignVo.getImagePartner().getDrawable());
            }

        }
    }

    /**
     * Loads the named Lottie asset into the instruction view, clips it to a circle, plays it once,
     * and tints its background only while it plays.
     */
    private void showInstructionAnimation(String animationName) {

        instructionAnimationView.setAnimation(animationName);

        //Clip animation view to a circle
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is half the width, so a square view becomes a circle; for
                // example, 200 by 200 gives a radius of 100. A non-square view becomes a rounded
                // rectangle instead.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 2);
            }
        };
        instructionAnimationView.setOutlineProvider(viewOutlineProvider);
        instructionAnimationView.setClipToOutline(true);

        // don't repeat animation
        instructionAnimationView.setRepeatCount(0);

        // add listener
        instructionAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            // The overlay color darkens the area behind the animation for as long as it plays.
            @Override
            public void onAnimationStart(Animator animation) {
                // apply the overlay color to the animation view background while playing
                instructionAnimationView.setBackgroundColor(ContextCompat.
                        getColor(WalletSdkFaceValidationActivity.this, R.color.ss_general_face_validation_animation_overlay));
            }

            // Clears the tint once playback ends so the camera preview shows through again.
            @Override
            public void onAnimationEnd(Animator animation) {
                // make the animation view background transparent
                instructionAnimationView.setBackgroundColor(ContextCompat.
                        getColor(WalletSdkFaceValidationActivity.this, R.color.ss_transparent));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Playback starts straight away; setRepeatCount(0) above means onAnimationEnd fires after
        // a single pass.
        instructionAnimationView.playAnimation();
    }

    /**
     * isShow false hides the status card, clears the circle overlay and ignores isPassed. When
     * shown, isPassed chooses between the success texts and color and the failure texts and
     * overlay color.
     */
    private void showStatus(boolean isPassed, boolean isShow) {

        statusLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (!isShow) {
            // clear custom background
            circleOverlay.setBackgroundColor(ContextCompat.
                    getColor(this, R.color.ss_transparent));
            // Returning here keeps the pass and fail branches from recoloring the overlay while
            // the card is hidden.
            return;
        }

        // On a pass, the ring color from the design wins if one was set; otherwise the default
        // progress-bar color resource is used.
        if (isPassed) {

            // use custom success color
            if (ringColor != 0) {
                circleOverlay.setBackgroundColor(ringColor);
            } else {
                circleOverlay.setBackgroundColor(ContextCompat.
                        getColor(this, R.color.ss_general_face_validation_progress_bar));
            }

            titleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_INSTRUCTION_SUCCESS);
            // The subtitle is cleared on a pass. The fail branch leaves both instruction texts as
            // they were.
            subtitleInstructionView.setText("");

            statusTitleView.setText(getString(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_STATUS_PASS_TITLE));
            statusDescriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_STATUS_PASS_DESCRIPTION));
        } else {

            circleOverlay.setBackgroundColor(ContextCompat.
                    getColor(this, R.color.ss_general_face_validation_animation_overlay));

            statusTitleView.setText(getString(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_STATUS_FAIL_TITLE));
            statusDescriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_STATUS_FAIL_DESCRIPTION));

        }

    }

    /*********************************************************
     *** Camera CALLBACK
     *********************************************************/

    @Override
    protected void onResume() {
        super.onResume();

        // A new one-second delay runs on every resume, so startPreview() and the front guide
        // follow each return to the activity. onPause stops the preview at once and cancels
        // a pending task.
        resumeTask = new FaceDetectorTask() {
            @Override
            protected void onPostExecute(String s) {
                // Runs on the UI thread after the wait, unless onPause cancelled the task first.
                faceScanner.startPreview();
                showInstructionAnimation("ss_face_front.json");
            }
        };
        resumeTask.execute("");

    }

    @Override
    protected void onPause() {

        super.onPause();
        if (resumeTask != null) {
            // cancel(false) lets the current sleep finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so startPreview is never reached.
            resumeTask.cancel(false);
            resumeTask = null;
        }
        // The preview stops at once, even while a resume task is still waiting.
        faceScanner.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner's release runs after the base class has finished its own destroy work.
        faceScanner.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 2 is handled here; every other code is logged and passed on to the
        // base activity.
        if (requestCode != 2) {
            Log.d(logTag, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array or a denial falls through without creating a camera source, so the
        // camera stays unprepared.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("FaceTracker", "Camera permission granted - initialize the camera source");
            faceScanner.createCameraSource();
            return;
        }
    }

    /*********************************************************
     *** FACE DETECTION CALLBACK
     *********************************************************/

    /**
     * Implementation of real time selfie capture callbacks
     */
    @Override
    public void ssRealTimeSelfieCaptureDidDetectedFaceDirection(SSRealTimeSelfieCaptureView realTimeSelfieCaptureView, FaceDetectionState faceDirection) {

        // Set on the calling thread before the UI work is posted; faceNotValidated reads it to
        // decide whether to show the failure status.
        faceDetected = true;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each pose event hides any failure status first. A direction that matches none of
                // the branches below only does this.
                showStatus(false, false);

                // Each branch animates the ring across its own 25-point band over 1000 ms and sets
                // the next instruction text. When a band finishes, the next pose animation plays,
                // or for the last band, the selfie is captured.
                if (faceDirection == FaceDetectionState.didDetectedFrontFace) {

                    titleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_INSTRUCTION_RIGHT);
                    subtitleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_SUB_INSTRUCTION_RIGHT);

                    // The front pose moves the ring from 0 to 25 and then plays the right-turn
                    // animation; left goes 25 to 50, right goes 50 to 75, and smile goes 75 to
                    // 100.
                    Animation a = new ProgressAnimation(progressBar, 0, 25);
                    a.setDuration(1000);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            showInstructionAnimation("ss_face_right.json");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    // The pose animation is played in onAnimationEnd, so it only starts after the
                    // ring has reached 25.
                    progressBar.startAnimation(a);

                } else if (faceDirection == FaceDetectionState.didDetectedLeftFace) {

                    titleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_INSTRUCTION_LEFT);
                    subtitleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_SUB_INSTRUCTION_LEFT);

                    Animation a = new ProgressAnimation(progressBar, 25, 50);
                    a.setDuration(1000);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            showInstructionAnimation("ss_face_left.json");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    progressBar.startAnimation(a);

                } else if (faceDirection == FaceDetectionState.didDetectedRightFace) {

                    titleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_INSTRUCTION_SMILE);
                    subtitleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_SUB_INSTRUCTION_SMILE);

                    Animation a = new ProgressAnimation(progressBar, 50, 75);
                    a.setDuration(1000);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            showInstructionAnimation("ss_face_front_and_smile.json");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    progressBar.startAnimation(a);

                } else if (faceDirection == FaceDetectionState.didDetectedSmileFace) {

                    // The last band runs from 75 to 100. The listener is attached in the same
                    // UI-thread run, before the animation's first frame.
                    Animation a = new ProgressAnimation(progressBar, 75, 100);
                    a.setDuration(1000);
                    progressBar.startAnimation(a);

                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Capture starts only after the ring is full. The result comes back
                            // through captureCompletedForSelfie, and the instruction animation is
                            // hidden for good.
                            faceScanner.captureSelfie();
                            instructionAnimationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

            }
        });

    }

    @Override
    public void captureCompletedForSelfie(final Bitmap bitmap) {

        // Shows the pass status and stops the camera before rendering. The bitmap is drawn
        // together with the scanner view and then handed to the presenter.
        showStatus(true, true);
        faceScanner.stopPreview();
        presenter.onBitmapReceived(SdkHelperKt.renderViewToBitmap(bitmap, faceScanner));

    }

    /*********************************************************
     *** USER INTERACTION CALLBACK
     *********************************************************/

    /**
     * Resets the progress and instructions when the face could not be validated
     */
    @Override
    public void faceNotValidated() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An animation from 0 to 0 resets the ring to empty, whatever band it had reached.
                Animation a = new ProgressAnimation(progressBar, 0, 0);
                a.setDuration(1000);
                progressBar.startAnimation(a);

                titleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_INSTRUCTION_FRONT);
                subtitleInstructionView.setText(R.string.SSMOBILEWALLETSDK_FACE_SCANNER_SUB_INSTRUCTION_FRONT);
                instructionAnimationView.cancelAnimation();
                // Showing the failure status and scheduling the delayed reset depend on
                // faceDetected, so repeated failures without a new pose event in between post only
                // one delayed reset.
                if (faceDetected) {

                    faceDetected = false;
                    showStatus(false, true);

                    // revert to front pose after several seconds
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Runs 5000 ms after the failure: hides the status card and replays
                            // the front-pose animation, so the pose sequence starts again.
                            showStatus(false, false);
                            showInstructionAnimation("ss_face_front.json");
                        }
                    }, 5000);
                }

            }
        });


    }

    /**
     * On Cancel button is clicked
     */
    @Override
    public void btnCancelOnClicked(View view) {

        // The presenter is told the flow is finished first, and only then is the session torn down
        // through CardStore.
        presenter.onFinished();
        releaseSession();
    }


}
