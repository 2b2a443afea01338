/*
 * Drives a six-digit PIN screen through four steps held in viewType: Create, Confirm, Verify and
 * Change. Setup data comes from SessionManager (the design and the OtpViewCallback) and from an
 * intent extra. Each entry reported by the PIN widget goes through handlePinEntered, which either
 * moves to another step or ends the flow; a step change re-renders the texts through
 * configureForViewType in the middle of a slide animation. A confirmed PIN is either sent as a
 * hash through CdcvmModuleHelper or stored directly in SdkConfigHolder. Verify and Change check
 * the entry against the stored PIN and count failures toward a block. Results reach the host
 * through OtpViewCallback, and finishFlow closes the screen through CardStore, where onCreate
 * registers this activity.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUIComponent.widget.editText.PinEntryEditText;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.AlertDialogManager;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletCore.internal.CdcvmModuleHelper;
import my.com.elnefen.SSMobileWalletCore.internal.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.internal.OtpViewCallback;
import my.com.elnefen.SSMobileWalletCore.internal.ProgressListener;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCdcvmDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

/**
 * Shares state with singletons: SessionManager holds the design, callback and current context,
 * SdkConfigHolder holds the stored PIN and retry count, and CardStore holds this activity so
 * closeCdcvmActivity can close it.
 */
public class WalletSdkCdcvmActivity extends SSCustomUIAppBaseActivity {
    private ConstraintLayout mainLayout;
    private TextView titleView;
    private TextView descriptionView;
    private TextView errorView;
    private Button forgotPinButton;
    private PinEntryEditText pinEntry;
    private ImageView iconView;
    private ImageView partnerImage;
    private ImageView fasspayImage;
    private LinearLayout bottomLayout;

    /**
     * Current step of the flow; handlePinEntered and onShakeAnimEnd change it, then
     * configureForViewType re-renders for the new value.
     */
    private WalletSdkEnum.CDCVMViewType viewType;
    /**
     * First PIN typed in Create, kept until Confirm compares it; set to null on mismatch, on
     * failure and after it is stored.
     */
    private String pinValue;
    /**
     * Receives every outcome: onError, onCancel, onComplete and showCdcvmView.
     */
    private OtpViewCallback actionHandler;
    /**
     * Set when a confirmation fails; onShakeAnimEnd reads it to send the user back to Create.
     */
    private boolean pinMismatch;
    /**
     * Whether onShakeAnimEnd shows the "unmatch" text; set to false after a server business error
     * so that the shake happens without that text.
     */
    private boolean showMismatchError;
    /**
     * May be null, in which case applyDesign leaves the layout defaults.
     */
    private SSDesignVO designVo;

    /**
     * Runs after bindViews in onCreate but before configureForViewType, which switches on the
     * viewType read here.
     */
    private void readIntentData() {
        designVo       = SessionManager.getInstance().getDesign();
        actionHandler  = SessionManager.getInstance().getOtpViewCallback();

        if (getIntent() != null) {
            // The extra is expected to be a WalletSdkEnum.CDCVMViewType; any other Serializable
            // fails this cast.
            viewType = (WalletSdkEnum.CDCVMViewType) getIntent().getSerializableExtra("CDCVM_View_Type_Intent");
        }
    }

    /**
     * Must run before applyDesign and configureForViewType, which dereference these views.
     */
    private void bindViews() {
        mainLayout = (ConstraintLayout) findViewById(R.id.main_layout_cdcvm);
        titleView = (TextView)  findViewById(R.id.lbl_cdcvm_title);
        descriptionView        = (TextView)    findViewById(R.id.lbl_cdcvm_description);
        errorView              = (TextView)    findViewById(R.id.lbl_cdcvm_error);
        pinEntry               = (PinEntryEditText) findViewById(R.id.cdcvm_pin_entry);
        forgotPinButton        = (Button)      findViewById(R.id.btn_cdcvm_forgotUserPin);

        partnerImage           = (ImageView)   findViewById(R.id.img_partner);
        fasspayImage           = (ImageView)   findViewById(R.id.img_credit_fasspay);
        partnerImage           = (ImageView)   findViewById(R.id.img_partner);
        iconView        = (ImageView) findViewById(R.id.icon_cdcvm);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear_layout);

        // Listeners are attached now but only read viewType when they fire, so viewType being
        // unset at this point is harmless.
        bindPinListeners();

        // Error text and the forgot-PIN button start hidden; configureForViewType shows the button
        // only for Change.
        errorView.setVisibility(View.GONE);
        forgotPinButton.setVisibility(View.GONE);
    }

    private void bindPinListeners() {
        if (pinEntry != null) {
            // Every entry the widget reports is passed on as a String; handlePinEntered decides
            // whether it is complete.
            pinEntry.setOnPinEnteredListener(str -> handlePinEntered(str.toString()));

            // Returning false lets the widget handle touches as usual.
            pinEntry.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            pinEntry.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // KEYCODE_BACK is a static constant of KeyEvent, read here through the
                    // instance.
                    int keyAction = event.KEYCODE_BACK;

                    if (event.getKeyCode() == keyAction) {
                        // Back in the PIN field is turned into a click on the main layout, which
                        // hides the keyboard and takes focus; returning true consumes the key so
                        // the activity is not closed by it.
                        getMainLayout().performClick();
                        return true;
                    }
                    return false;
                }
            });

            pinEntry.setOnPinShakeAnimListener(new PinEntryEditText.OnPinShakeAnimListener() {
                @Override
                public void onShakeAnimStart() {

                }

                @Override
                public void onShakeAnimRepeat() {

                }

                @Override
                public void onShakeAnimEnd() {
                    // Only a failed confirmation reaches this branch; shakes for a wrong existing
                    // PIN in Verify or Change leave pinMismatch false and do nothing here.
                    if (isPinMismatch() && getViewType() == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeConfirm) {
                        setPinMismatch(false);
                        setViewType(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate);
                        getPinEntry().clearText();
                        // False only right after a server business error in submitLoginPin, so
                        // that case shakes without the mismatch text.
                        if (isShowMismatchError()) {
                            getErrorView().setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_INPUT_ERROR_UNMATCH));
                            getErrorView().setVisibility(View.VISIBLE);
                        }
                        // Restored here so later local mismatches show the text again.
                        setShowMismatchError(true);
                        // Slides back to Create; configureForViewType does not hide errorView for
                        // Create, so the mismatch text stays visible until the next entry.
                        transitionForwardFrom();
                    }
                }
            });
        }
    }

    /**
     * Acts only on a full six-character entry in the widget; a shorter non-empty entry merely
     * hides any error shown. Example: Create with 123456 stores it and moves to Confirm; Confirm
     * with 123456 saves it, and with 654321 shakes and returns to Create.
     */
    private void handlePinEntered(String pin) {
        if (StringFormatUtil.isEmptyString(pin)) {
            return;
        }

        // Any new non-empty entry hides the previous error message.
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }

        // The length is read from the widget's text, not from the pin argument.
        if (pinEntry.getText().toString().length() == 6) {
            switch (viewType) {
                case CDCVMViewTypeCreate:
                    pinValue = pin;
                    // viewType changes before the animation so that refreshViewType at its end
                    // renders the Confirm texts.
                    viewType = WalletSdkEnum.CDCVMViewType.CDCVMViewTypeConfirm;
                    transitionBackward();
                    break;
                case CDCVMViewTypeConfirm:
                    // A match ends the flow in one of two ways chosen by the wallet config, and
                    // any SSError from the config lookup is reported and closes the screen.
                    if (pin.equalsIgnoreCase(pinValue)) {
                        try {
                            // When e-commerce is enabled the PIN is first sent to the server;
                            // otherwise it is stored locally right away.
                            if (SdkConfigHolder.getInstance().getWalletConfig() != null && SdkConfigHolder.getInstance().getWalletConfig().getPartnerTrxFeatureConfig().isWalletEcommerceEnabled()) {
                                submitLoginPin();
                            } else {
                                completePinEntry();
                            }
                        } catch (SSError sdkError) {
                            getActionHandler().onError(sdkError);
                            finishFlow(false);
                        }
                    } else {
                        // pins do not match: wipe pin value and shake
                        pinValue = null;
                        // The actual return to Create happens in onShakeAnimEnd once this shake
                        // finishes.
                        pinMismatch = true;
                        pinEntry.startShakingAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                    }
                    break;
                case CDCVMViewTypeVerify:
                // Verify and Change both check the entry against the stored PIN; on success Verify
                // finishes after fingerprint handling, while Change starts Create for a new PIN.
                case CDCVMViewTypeChange:
                    try {
                        if (SdkConfigHolder.getInstance().checkAppSetting(pin)) {
                            // A correct PIN resets the failure counter that checkPinBlocked
                            // increments.
                            SdkConfigHolder.getInstance().setCdcvmRetryCount(0);
                            if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify) {
                                enrollFingerprint();
                            } else if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeChange) {
                                viewType = WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate;
                                transitionBackward();
                            }
                        } else {
                            pinEntry.clearText();
                            // shake pin box and show error message on invalid passcode
                            pinEntry.startShakingAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                            errorView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_INPUT_ERROR_INVALID));
                            errorView.setVisibility(View.VISIBLE);

                            // Counts this failure and may show the blocked dialog right away; an
                            // SSError thrown by checkAppSetting is ignored without showing any
                            // message.
                            checkPinBlocked(true);
                        }
                    } catch (SSError sdkError) {

                    }
                    break;
            }
        }
    }

    /**
     * Returns true when the PIN is blocked or the config could not be read, which onResume uses to
     * keep the keyboard hidden. With isErrorOccurred set, the counter is raised first. Example: a
     * count of 2 becomes 3 and then hasExceededCdcvmRetries decides.
     */
    private boolean checkPinBlocked(boolean isErrorOccurred) {
        try {
            // onResume passes false so that merely reopening the screen checks the block without
            // counting a failure.
            if (isErrorOccurred) {
                int retryCount = SdkConfigHolder.getInstance().getCdcvmRetryCount();
                SdkConfigHolder.getInstance().setCdcvmRetryCount(retryCount + 1);
            }
            // The limit itself lives inside SdkConfigHolder.
            if (SdkConfigHolder.getInstance().hasExceededCdcvmRetries()) {
                UIUtil.dismissKeyboard(this);
                // Verify gets a single-action dialog that ends the flow; any other step, in
                // practice Change, gets the two-button dialog from showChangePinDialog.
                if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify) {
                    AlertDialogManager.show(SessionManager.getInstance().getContext(), new ProgressListener() {
                        @Override
                        public void onProgress(int type, int pvalue) {
                            final int time = 300;
                            // After the dialog callback, the blocked error is built and reported
                            // through SharedHandler with a delay value of 300, then the screen is
                            // closed.
                            SharedHandler.runOnUiThread(new Runnable() {
                                public void run() {
                                    SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80102",
                                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG), null, null);
                                    getActionHandler().onError(sdkError);
                                    finishFlow(false);
                                }
                            }, time);
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction, 1011, SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), SessionManager.getInstance().getContext().getResources()
                            .getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG), SessionManager.getInstance().getContext().getResources()
                            .getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK), null);
                } else {
                    // Blocked from changing pin
                    showChangePinDialog();
                }
                // Blocked: the caller stops normal PIN handling.
                return true;
            }
        } catch (SSError sdkError) {
            // A failure to read the config is treated like a block: it is reported, the screen is
            // closed, and true is returned.
            getActionHandler().onError(sdkError);
            finishFlow(false);
            return true;
        }
        return false;
    }

    /**
     * Final step of a successful confirmation, reached directly or after the server accepts the
     * hash. It saves pinValue as the stored PIN and resets the retry count. If saving throws, the
     * PIN is wiped, the error is reported and the screen closes.
     */
    private void completePinEntry() {
        try {
            SdkConfigHolder.getInstance().setCdcvm(pinValue);
            SdkConfigHolder.getInstance().setCdcvmRetryCount(0);
        } catch (SSError sdkError) {
            pinValue = null;
            actionHandler.onError(sdkError);
            finishFlow(false);
            return;
        }
        // The plain PIN is dropped from memory once saved, and the widget text is cleared as well.
        pinValue = null;
        pinEntry.clearText();

        // viewType is still Confirm here; the screen closes without onComplete.
        actionHandler.showCdcvmView(viewType);
        // Cleanup and go back
        finishFlow(false);
    }

    /**
     * Every exit path runs through here; sendComplete is true only for the cancel button and for
     * resuming after a pause.
     */
    private void finishFlow(boolean sendComplete) {
        UIUtil.dismissKeyboard(this);

        // CardStore closes the activity that onCreate registered with it.
        CardStore.getInstance().closeCdcvmActivity();

        if (sendComplete) {
            actionHandler.onComplete();
        }
    }

    /**
     * Used by configureForViewType for Change, to show the blocked dialog as soon as the screen
     * opens.
     */
    private boolean isPinBlocked() {
        // Starts as true so that an SSError while reading the config counts as blocked.
        boolean isBlocked = true;

        try {
            isBlocked = SdkConfigHolder.getInstance().hasExceededCdcvmRetries();
        } catch (SSError sdkError) {

        }

        return isBlocked;
    }

    /**
     * Sends the hash of pinValue, not the PIN itself, and keeps pinValue until onResult stores it
     * locally through completePinEntry.
     */
    private void submitLoginPin() {
        UIUtil.dismissKeyboard(this);
        SSLoginModelVO loginModelVO = new SSLoginModelVO();
        loginModelVO.setCdcvmPinHash(CoreKeyHandler.getInstance().hashUserValue(pinValue));
        CdcvmModuleHelper.getInstance().performUpdateCdcvm(loginModelVO, this, new BaseServiceHelper.ServiceCallback() {
            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String key, String defaultValue) {
                // Returns no string overrides for this call.
                return null;
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // Application errors or code "9301" close the screen and report the error;
                // business errors show a dialog and then go back to Create with no mismatch text.
                // Any other error type is not handled here, leaving the Confirm screen as it is.
                if (error.getType() == SSErrorType.SSErrorTypeApplication || error.getCode().equals("9301")) {
                    UIUtil.dismissKeyboard(WalletSdkCdcvmActivity.this);
                    CardStore.getInstance().closeCdcvmActivity();
                    getActionHandler().onError(error);

                } else if (error.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // CDCVM fail
                    AlertDialogManager.show(SessionManager.getInstance().getContext(), new ProgressListener() {
                        @Override
                        public void onProgress(int type, int progress) {
                            final int time = 300;
                            SharedHandler.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Shake pin box without the mismatch error
                                    pinValue = null;
                                    // Reuses the mismatch path: onShakeAnimEnd sees pinMismatch
                                    // with viewType Confirm and returns to Create, while
                                    // showMismatchError false keeps the "unmatch" text hidden.
                                    pinMismatch = true;
                                    showMismatchError = false;
                                    pinEntry.startShakingAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                                }
                            }, time);
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction, 0, SessionManager.getInstance().getContext().getResources()
                            .getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE), error.getMessage(), SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK), null);
                }
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object o) {
                // Server accepted the hash; the same PIN is then stored locally and the screen
                // closes.
                refreshViewTypeAndCompleteLogin();
            }
        });
    }

    /**
     * Runs after a correct Verify entry. Fingerprint enrollment is started only when the bypass
     * flag and the fingerprint setting are both true. With or without enrollment, the callback
     * gets showCdcvmView and the screen closes.
     */
    private void enrollFingerprint() {
        try {
            // Both flags are cleared before enrollment, so later Verify entries skip this block
            // until the bypass flag is set again.
            if (CdcvmModuleHelper.getInstance().isFingerprintBypassed() && SdkConfigHolder.getInstance().isFingerPrintEnabled()) {
                CdcvmModuleHelper.getInstance().setFingerprintBypassed(false);
                SdkConfigHolder.getInstance().setFingerPrintEnabled(false);
                // Create fingerprint dialog
                SSFingerprintHandler.performFingerprintEnrollment(WalletSdkCdcvmActivity.this);

                // Fingerprint use is switched back on after the enrollment call; if an SSError is
                // thrown first, this line is skipped and the setting stays off.
                SdkConfigHolder.getInstance().setFingerPrintEnabled(true);
            }

        } catch (SSError sdkError) {
            // Errors are only logged by code and do not stop the flow from finishing.
            SdkRuntime.getLogger().info("performFingerprintEnrollment error :: " + sdkError.getCode());
        }

        // viewType is Verify here.
        getActionHandler().showCdcvmView(viewType);
        finishFlow(false);
    }

    /**
     * Re-renders the screen for the current viewType: it runs from onCreate and from the end of
     * each slide-out. It also resets the mismatch flags and clears the entry.
     */
    private void configureForViewType() {
        pinEntry.clearText();
        forgotPinButton.setVisibility(View.GONE);

        // A new step starts clean, so a stale mismatch cannot trigger onShakeAnimEnd again.
        pinMismatch = false;
        showMismatchError = true;
        switch (viewType) {
            case CDCVMViewTypeCreate:
                // When is Create - check if first time or updating
                try {
                    // An existing stored PIN means the user is replacing it, so the "create"
                    // wording is used; otherwise the first-time "setup" wording is used. A config
                    // error leaves the previous texts.
                    if (SdkConfigHolder.getInstance().hasCdcvm()) {
                        titleView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CREATE));
                        descriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CREATE_DESCRIPTION));
                    } else {
                        titleView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_SETUP));
                        descriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_SETUP_DESCRIPTION));
                    }
                } catch (SSError sdkError) {

                }
                break;
            case CDCVMViewTypeConfirm:
                titleView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CONFIRM));
                descriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CONFIRM_DESCRIPTION));
                // Confirm hides any earlier error; Create does not, which keeps the mismatch text
                // visible after a failed confirmation.
                errorView.setVisibility(View.GONE);
                break;
            case CDCVMViewTypeChange:
                titleView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_EXISTING));
                descriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_EXISTING_DESCRIPTION));
                // The button is shown only in Change; each Change render attaches a fresh
                // listener.
                forgotPinButton.setVisibility(View.VISIBLE);
                forgotPinButton.setOnClickListener(view -> onForgotPinClicked(view));
                // A user already over the retry limit is shown the blocked dialog at once, before
                // typing anything.
                boolean isPinBlocked = isPinBlocked();
                if (isPinBlocked) {
                    showChangePinDialog();
                }
                break;
            case CDCVMViewTypeVerify:
                titleView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER));
                descriptionView.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_DESCRIPTION));
                break;
        }
        try {
            // Branding is hidden only when the config explicitly disables it; the image is never
            // shown again here once hidden.
            if (!SdkConfigHolder.getInstance().getWalletConfig().isSdkBrandingEnabled()) {
                fasspayImage.setVisibility(View.GONE);
            }
        } catch (SSError sdkError) {

        }
    }

    /**
     * Applies the optional SSDesignVO; each style value is applied only when present, so the
     * layout defaults stay for anything missing.
     */
    private void applyDesign() {
        if (designVo != null) {
            if (designVo.getToolbar() != null){
                setToolbarDesign(designVo.getToolbar());
            }

            if (designVo.getGradientDrawable() != null) {
                mainLayout.setBackground(designVo.getGradientDrawable());
            }

            if (designVo.getCdcvm() != null) {
                SSCdcvmDesignVO cdcvmDesignVO = designVo.getCdcvm();
                // This local variable is the inner layout_entry container, not the mainLayout
                // field; the ConstraintSet edits below apply to it.
                ConstraintLayout mainLayout = (ConstraintLayout) findViewById(R.id.layout_entry);

                // Clearing one side of a horizontal constraint pair leaves a view anchored to the
                // other side, which moves it to that edge.
                if (cdcvmDesignVO.getViewAlignmentType() != null) {
                    switch (cdcvmDesignVO.getViewAlignmentType()) {
                        case ComponentAlignmentTypeLeft:
                        {
                            // Left: the icon loses both sides, and the PIN, error and forgot-PIN
                            // views lose their end anchors, so they sit at the start edge.
                            ConstraintSet constraintSet = new ConstraintSet();

                            constraintSet.clone(mainLayout);
                            constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.START);
                            constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.END);
                            titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                            descriptionView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                            constraintSet.clear(R.id.cdcvm_pin_entry, ConstraintSet.END);
                            constraintSet.clear(R.id.lbl_cdcvm_error, ConstraintSet.END);
                            constraintSet.clear(R.id.btn_cdcvm_forgotUserPin, ConstraintSet.END);
                            constraintSet.applyTo(mainLayout);
                        }
                        break;
                        // Right: the start anchors are removed instead, so these views sit at the
                        // end edge, and the title and description align to their end.
                        case ComponentAlignmentTypeRight:
                        {
                            ConstraintSet constraintSet = new ConstraintSet();

                            constraintSet.clone(mainLayout);
                            constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.START);
                            titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
                            descriptionView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
                            constraintSet.clear(R.id.cdcvm_pin_entry, ConstraintSet.START);
                            constraintSet.clear(R.id.lbl_cdcvm_error, ConstraintSet.START);
                            constraintSet.clear(R.id.btn_cdcvm_forgotUserPin, ConstraintSet.START);
                            constraintSet.applyTo(mainLayout);
                        }
                        break;
                        // Any other alignment value keeps the constraints defined in the layout.
                        default:
                            break;
                    }
                } else {
                    // With no alignment set, both sides of the icon, PIN and error views are
                    // cleared and text aligns to start; the forgot-PIN button keeps its
                    // constraints.
                    ConstraintSet constraintSet = new ConstraintSet();

                    constraintSet.clone(mainLayout);
                    constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.START);
                    constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.END);
                    titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                    descriptionView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                    constraintSet.clear(R.id.cdcvm_pin_entry, ConstraintSet.START);
                    constraintSet.clear(R.id.cdcvm_pin_entry, ConstraintSet.END);
                    constraintSet.clear(R.id.lbl_cdcvm_error, ConstraintSet.START);
                    constraintSet.clear(R.id.lbl_cdcvm_error, ConstraintSet.END);
                    constraintSet.applyTo(mainLayout);
                }

                if (cdcvmDesignVO.getTitleFont() != null) {
                    // A value of 0 means "not set" for color and size throughout, so a color or
                    // size of 0 is never applied.
                    if (cdcvmDesignVO.getTitleFont().getColor() != 0) {
                        titleView.setTextColor(cdcvmDesignVO.getTitleFont().getColor());
                    }

                    if (cdcvmDesignVO.getTitleFont().getFontTypeFace() != null) {
                        titleView.setTypeface(cdcvmDesignVO.getTitleFont().getFontTypeFace());
                    }

                    if (cdcvmDesignVO.getTitleFont().getSize() != 0) {
                        titleView.setTextSize(cdcvmDesignVO.getTitleFont().getSize());
                    }
                }

                if (cdcvmDesignVO.getDescriptionFont() != null) {
                    if (cdcvmDesignVO.getDescriptionFont().getColor() != 0) {
                        descriptionView.setTextColor(cdcvmDesignVO.getDescriptionFont().getColor());
                    }

                    if (cdcvmDesignVO.getDescriptionFont().getFontTypeFace() != null) {
                        descriptionView.setTypeface(cdcvmDesignVO.getDescriptionFont().getFontTypeFace());
                    }

                    if (cdcvmDesignVO.getDescriptionFont().getSize() != 0) {
                        descriptionView.setTextSize(cdcvmDesignVO.getDescriptionFont().getSize());
                    }
                }

                if (cdcvmDesignVO.getErrorFont() != null) {
                    if (cdcvmDesignVO.getErrorFont().getColor() != 0) {
                        errorView.setTextColor(cdcvmDesignVO.getErrorFont().getColor());
                    }

                    if (cdcvmDesignVO.getErrorFont().getFontTypeFace() != null) {
                        errorView.setTypeface(cdcvmDesignVO.getErrorFont().getFontTypeFace());
                    }

                    if (cdcvmDesignVO.getErrorFont().getSize() != 0) {
                        errorView.setTextSize(cdcvmDesignVO.getErrorFont().getSize());
                    }
                }

                if (cdcvmDesignVO.getForgotPinButton() != null) {
                    if (cdcvmDesignVO.getForgotPinButton().getTextColorStateList() != null){
                        forgotPinButton.setTextColor(cdcvmDesignVO.getForgotPinButton().getTextColorStateList());
                    }

                    if (cdcvmDesignVO.getForgotPinButton().getBackgroundDrawable() != null) {
                        forgotPinButton.setBackground(cdcvmDesignVO.getForgotPinButton().getBackgroundDrawable());
                    }

                    if (cdcvmDesignVO.getForgotPinButton().getTextTypeface() != null) {
                        forgotPinButton.setTypeface(cdcvmDesignVO.getForgotPinButton().getTextTypeface());
                    }

                    if (cdcvmDesignVO.getForgotPinButton().getTextSize() != 0){
                        forgotPinButton.setTextSize(cdcvmDesignVO.getForgotPinButton().getTextSize());
                    }
                }

                if (cdcvmDesignVO.getPin() != null) {
                    if (cdcvmDesignVO.getPin().getPinLineColorStateList() != null) {
                        pinEntry.setPinLineColors(cdcvmDesignVO.getPin().getPinLineColorStateList());
                    }

                    if (cdcvmDesignVO.getPin().getPinTextColor() != 0) {
                        pinEntry.setTextColor(cdcvmDesignVO.getPin().getPinTextColor());
                    }

                    if (cdcvmDesignVO.getPin().getPinTextSize() != 0) {
                        pinEntry.setTextSize(cdcvmDesignVO.getPin().getPinTextSize());
                    }
                }

                if (cdcvmDesignVO.getImagePartner() != null && cdcvmDesignVO.getImagePartner().getDrawable() != null) {
                    partnerImage.setVisibility(View.VISIBLE);
                    // setPadding takes pixels: 10 on the right, separating the partner image from
                    // the next view in the bottom row.
                    partnerImage.setPadding(0,0,10,0);
                    partnerImage.setImageDrawable(cdcvmDesignVO.getImagePartner().getDrawable());
                }
            }
        }
    }

    /**
     * Two-button dialog for a blocked PIN during Change: the positive button calls resetPinEntry,
     * which cancels through the callback, and the negative button reports the blocked error and
     * closes the screen.
     */
    private void showChangePinDialog() {
        AlertDialogManager.show(this, new ProgressListener() {
            @Override
            public void onProgress(int type, int pvalue) {
                // Button types are compared with the DialogInterface constants passed back through
                // onProgress.
                if (type == DialogInterface.BUTTON_POSITIVE) {
                    // Restart change pin
                    resetPinEntry();
                } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                    // Reports an application error built from the blocked title and the change-PIN
                    // message.
                    SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80103",
                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_CHANGE_PIN_MSG), null, null);
                    getActionHandler().onError(sdkError);
                    finishFlow(false);
                }
            }
        }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, SessionManager.getInstance().getContext().getResources()
                .getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), SessionManager.getInstance().getContext().getResources()
                .getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_CHANGE_PIN_MSG), SessionManager.getInstance().getContext().getResources()
                .getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_RESET_NOW), SessionManager.getInstance().getContext().getResources()
                .getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_CANCEL));
    }

    /**
     * Used after a failed confirmation to return to Create; the texts are swapped at the end of
     * the slide-out, so viewType must already hold the new step.
     */
    private void transitionForward() {
        Animation slideOut = AnimationUtils.loadAnimation(WalletSdkCdcvmActivity.this, R.anim.ss_slide_cdcvm_right_out);
        titleView.startAnimation(slideOut);
        descriptionView.startAnimation(slideOut);
        iconView.startAnimation(slideOut);
        // The listener is attached to the shared animation object, so its end fires once for all
        // three views.
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-renders while the views are off screen, before they slide back in from the
                // left.
                refreshViewType();
                Animation slideIn = AnimationUtils.loadAnimation(WalletSdkCdcvmActivity.this, R.anim.ss_slide_cdcvm_left_in);
                titleView.startAnimation(slideIn);
                descriptionView.startAnimation(slideIn);
                iconView.startAnimation(slideIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirror of transitionForward with the opposite slide directions; used when moving from Create
     * to Confirm and from Change to Create.
     */
    private void transitionBackward() {
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_left_out);
        titleView.startAnimation(slideOut);
        descriptionView.startAnimation(slideOut);
        iconView.startAnimation(slideOut);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshViewType();

                Animation slideIn = AnimationUtils.loadAnimation(WalletSdkCdcvmActivity.this, R.anim.ss_slide_cdcvm_right_in);
                titleView.startAnimation(slideIn);
                descriptionView.startAnimation(slideIn);
                iconView.startAnimation(slideIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Clears the entry and the error and reports onCancel; the screen itself is not closed here.
     */
    private void resetPinEntry() {
        pinEntry.clearText();
        errorView.setVisibility(View.GONE);
        // The host decides how a forgotten or blocked PIN is handled after this cancel.
        getActionHandler().onCancel();
    }

    // Handle forgot user pin
    private void onForgotPinClicked(View view) {
        // Forgot-PIN behaves like the "reset now" choice of the blocked dialog.
        resetPinEntry();
    }

    @Override
    public void btnCancelOnClicked(View view) {
        // Cancel closes the screen and reports onComplete rather than onCancel.
        finishFlow(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout must be set before bindViews looks up the views.
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_cdcvm, false);

        bindViews();
        readIntentData();
        applyDesign();
        // Order matters: views, then intent data, then design, then step texts, since each needs
        // what the one before it sets.
        configureForViewType();

        // tap screen to clear keyboard focus
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.dismissKeyboard(WalletSdkCdcvmActivity.this);
                getMainLayout().requestFocus();
            }
        });

        // Registration happens after setup; the dialogs here read strings through this
        // SessionManager context, and CardStore uses this registration to close the screen.
        SessionManager.getInstance().setContext(this);
        CardStore.getInstance().setCdcvmActivity(this);
    }

    /**
     * Marks that the screen went to the background, so the next onResume ends the flow.
     */
    private boolean wasPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        // onResume checks this flag, so any pause followed by a resume ends the flow.
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Verify re-checks the block each time the screen appears, without counting a failure.
        if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify) {
            // When blocked, the dialog is already shown by checkPinBlocked, so the PIN field is
            // not focused.
            boolean finish = checkPinBlocked(false);
            if (finish) {
                // Keep the keyboard hidden while the blocked dialog is shown
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else {
                pinEntry.requestFocus();
            }
        } else {
            pinEntry.requestFocus();
        }

        // The first onResume after onCreate does not end the flow; any later resume after a pause
        // finishes with onComplete.
        if (wasPaused) {
            finishFlow(true);
            wasPaused = false;
        }
    }

    //******************************************************************************//
    // + Getter & Setter
    //******************************************************************************//

    boolean isPinMismatch() {
        // Read by the shake listener to decide whether to return to Create.
        return pinMismatch;
    }

    boolean isShowMismatchError() {
        return showMismatchError;
    }

    TextView getErrorView() {
        return errorView;
    }

    ConstraintLayout getMainLayout() {
        return mainLayout;
    }

    PinEntryEditText getPinEntry() {
        return pinEntry;
    }

    WalletSdkEnum.CDCVMViewType getViewType() {
        return viewType;
    }

    OtpViewCallback getActionHandler() {
        return actionHandler;
    }

    void setPinMismatch(boolean pinMismatch) {
        this.pinMismatch = pinMismatch;
    }

    void setShowMismatchError(boolean showMismatchError) {
        this.showMismatchError = showMismatchError;
    }

    void setViewType(WalletSdkEnum.CDCVMViewType viewType) {
        this.viewType = viewType;
    }

    //******************************************************************************//
    // + package-local calls for inner class access
    //******************************************************************************//

    void refreshViewTypeAndCompleteLogin() {
        // Despite its name, this only runs completePinEntry and does not re-render the view.
        this.completePinEntry();
    }

    void refreshViewType() {
        // Called from the slide animation listeners once the slide-out ends.
        this.configureForViewType();
    }

    void transitionForwardFrom() {
        // Called from onShakeAnimEnd after viewType has been set back to Create.
        this.transitionForward();
    }

}
