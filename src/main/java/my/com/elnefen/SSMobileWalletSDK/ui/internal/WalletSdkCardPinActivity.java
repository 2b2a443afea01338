/*
 * Runs a six-digit card PIN screen as a small state machine driven by entryType, which is read
 * from the launching intent and then moves from Change to Create, from Create to Confirm, and from
 * Confirm back to Create on a mismatch. Each complete entry goes through handlePinInput. It stores
 * or compares new PINs, checks existing PINs through SdkConfigHolder, counts failed attempts and
 * sends results, errors and cancellations to the CardPinListener taken from SessionManager. Page
 * changes play as slide animations, and when each slide ends, setupForEntryType relabels the page
 * for the new state. Closing always goes through dismissPinEntry and CardStore, including when the
 * activity resumes after having been paused.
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

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUIComponent.widget.editText.PinEntryEditText;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.internal.AlertDialogManager;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletCore.internal.CardPinListener;
import my.com.elnefen.SSMobileWalletCore.internal.ProgressListener;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardPinDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;

/**
 * Builds on the SDK's custom UI base activity, using its setContentViewWithAnimation and
 * setToolbarDesign and overriding its btnCancelOnClicked hook.
 */
public class WalletSdkCardPinActivity extends SSCustomUIAppBaseActivity {

    /**
     * Every setupForEntryType call sets this to true, and onShakeAnimEnd shows the mismatch
     * message only while it is true.
     */
    private boolean pinReady;
    /**
     * Raised when a confirmation differs from firstPin, so that the end of the shake animation
     * knows to restart at Create; setupForEntryType clears it, and so does that restart.
     */
    private boolean showMismatch;
    /**
     * Holds the new PIN from the Create step until Confirm compares against it; it is cleared
     * after a match or a mismatch.
     */
    private String firstPin;
    /**
     * Holds the existing PIN accepted in a Verify or Change step; it stays null when the flow
     * starts at Create, so finishPinSetup then reports null for it.
     */
    private String currentPin;
    /**
     * Set in onPause and read in onResume, so any return from the background closes the screen as
     * cancelled.
     */
    private boolean wasPaused = false;

    private PinEntryEditText pinEntry;

    private LinearLayout bottomLayout;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private TextView errorLabel;
    private ConstraintLayout rootLayout;
    private Button forgotPinButton;
    private ImageView partnerImage;
    private ImageView creditLogo;
    private ImageView cardIcon;
    private SSDesignVO designVo;
    /**
     * Holds the current step: loadState reads it from the intent, and handlePinInput and the shake
     * listener rewrite it as the flow moves on.
     */
    private WalletSdkEnum.CardPinEntryType entryType;
    /**
     * Receives every outcome: onPinEntered on success, onError on blocking or settings errors,
     * onCancelled on reset, and onCompleted on cancel.
     */
    private CardPinListener pinController;

    /**
     * Must run before setupForEntryType. The intent must carry a CardPinEntryType under this key,
     * because a null entryType makes the later switch throw a NullPointerException.
     */
    private void loadState() {
        designVo    = SessionManager.getInstance().getDesign();
        pinController      = SessionManager.getInstance().getCardPinListener();

        if (getIntent() != null) {
            this.entryType  = (WalletSdkEnum.CardPinEntryType) getIntent().getSerializableExtra("Card_Pin_View_Type_Intent");
        }
    }

    /**
     * Needs the layout set in onCreate. Listeners are attached here, before loadState, which works
     * because they only read entryType once input arrives.
     */
    private void bindViews() {
        rootLayout    = findViewById(R.id.main_layout_cdcvm);
        titleLabel    = findViewById(R.id.lbl_card_pin_title);
        descriptionLabel   = findViewById(R.id.lbl_card_pin_description);
        errorLabel    = findViewById(R.id.lbl_card_pin_error);
        pinEntry      = findViewById(R.id.card_pin_entry);
        forgotPinButton = findViewById(R.id.btn_forgotCardPin);
        partnerImage = findViewById(R.id.img_partner);
        cardIcon = findViewById(R.id.icon_card_pin);
        creditLogo = findViewById(R.id.img_credit_fasspay);
        bottomLayout = findViewById(R.id.bottom_linear_layout);   
        attachListeners();

        // Both start hidden. Only a failed check or a mismatch shows the error, and only the
        // Change page shows the forgot-PIN button.
        errorLabel.setVisibility(View.GONE);
        forgotPinButton.setVisibility(View.GONE);
    }

    /**
     * Runs when the confirmation matches. At that point entryType is Confirm, so the listener gets
     * Confirm, the new PIN, and the old PIN from a Change flow (or null). Example: after Change
     * with 111111, then 222222 entered twice, the listener receives (Confirm, 222222, 111111).
     */
    private void finishPinSetup() {
        this.pinController.onPinEntered(this.entryType, this.firstPin, this.currentPin);
        firstPin = null;
        pinEntry.clearText();
        // Passing false skips onCompleted, so success is reported only through onPinEntered.
        dismissPinEntry(false);
    }

    /**
     * A passed Verify reports only the step, with no PIN values; the PIN was already stored
     * through setOldCardPin in handlePinInput.
     */
    private void completeVerify() {
        this.pinController.onPinEntered(this.entryType, null, null);
        dismissPinEntry(false);
    }

    private void attachListeners() {
        // Without the entry field there is nothing to listen to, so no listener is set.
        if (pinEntry == null) return;

        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Fires with the field's text; handlePinInput decides whether the entry is
                // complete.
                handlePinInput(str.toString());
            }
        });

        pinEntry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch to the field's own handling.
                return false;
            }
        });

        pinEntry.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed while the field has focus. The click on rootLayout hides the
                // keyboard and moves focus away instead of leaving the screen, and true is
                // returned for both the key down and key up events.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    rootLayout.performClick();
                    return true;
                }
                return false;
            }
        });

        pinEntry.setOnPinShakeAnimListener(new PinEntryEditText.OnPinShakeAnimListener() {
            @Override public void onShakeAnimStart() { }
            @Override public void onShakeAnimRepeat() { }

            @Override
            public void onShakeAnimEnd() {
                // after a mismatched confirmation, go back to creating a new PIN
                if (showMismatch && entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeConfirm) {
                    showMismatch = false;
                    entryType = WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate;
                    pinEntry.clearText();
                    // pinReady is set by every setupForEntryType call, so the mismatch message
                    // normally appears. The Create labels set afterwards leave the error label
                    // alone, so the message stays visible on the new Create page until the next
                    // input.
                    if (pinReady) {
                        errorLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_INPUT_ERROR_UNMATCH));
                        errorLabel.setVisibility(View.VISIBLE);
                    }
                    pinReady = true;
                    // Slides right, the reverse of the forward slide, and setupForEntryType shows
                    // the Create labels once the out-animation ends.
                    slideOutRight();
                }
            }
        });
    }

    /**
     * Clears the field, hides the forgot button and resets both flags, then sets the title and
     * description for the current entryType. It is called from onCreate and at the end of every
     * slide-out.
     */
    private void setupForEntryType() {
        pinEntry.clearText();
        forgotPinButton.setVisibility(View.GONE);

        showMismatch = false;
        pinReady = true;

        switch (entryType) {

            case CardPinEntryTypeCreate:
                try {
                    // hasCdcvm picks between two wordings for a new PIN; if it throws SSError, the
                    // labels keep their previous text.
                    if (SdkConfigHolder.getInstance().hasCdcvm()) {
                        titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CREATE));
                        descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CREATE_DESCRIPTION));
                    } else {
                        titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_SETUP));
                        descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_SETUP_DESCRIPTION));
                    }
                } catch (SSError ssError) {
                }
                break;
            case CardPinEntryTypeConfirm:
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CONFIRM));
                descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CONFIRM_DESCRIPTION));
                // Only the Confirm page hides the error here, so a message shown on the Create
                // page does not carry over onto Confirm.
                errorLabel.setVisibility(View.GONE);
                break;
            case CardPinEntryTypeVerify:{
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER));
                descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_DESCRIPTION));
                break;
            }
            case CardPinEntryTypeChange: {
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_EXISTING));
                descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_EXISTING_DESCRIPTION));
                forgotPinButton.setVisibility(View.VISIBLE);
                // The listener is set each time the Change page is shown, and each setting
                // replaces the previous one.
                forgotPinButton.setOnClickListener(this::onForgotPinClicked);


                // If the retry count is already exceeded, or cannot be read, the reset-or-cancel
                // dialog opens as soon as the Change page appears.
                if (isPinLocked()) {
                    showBlockedDialog();
                }

                break;
            }
        }
    }

    /**
     * Every part of the design is optional. Each null object or drawable, and each zero color or
     * size, leaves the layout's own setting in place, so a color or size of exactly 0 cannot be
     * applied.
     */
    private void applyDesign(){

        if (designVo != null) {
            if (designVo.getToolbar() != null) {
                setToolbarDesign(designVo.getToolbar());
            }
            if (designVo.getGradientDrawable() != null) {
                rootLayout.setBackground(designVo.getGradientDrawable());
            }
            if (designVo.getCardPin() != null) {

                SSCardPinDesignVO cardPinDesignVO = designVo.getCardPin();
                // ConstraintSet.clone copies the current constraints of layout_entry, each clear
                // removes one horizontal anchor, and applyTo writes the result back. A view stays
                // held by whichever side is still anchored.
                ConstraintLayout parentLayout = findViewById(R.id.layout_entry);

                if (cardPinDesignVO.getViewAlignmentType() != null) {
                    switch (cardPinDesignVO.getViewAlignmentType()) {
                        // For right alignment, removing the START anchors leaves the icon, field,
                        // error label and forgot button held only by their END side, and both
                        // labels align their text to the end.
                        case ComponentAlignmentTypeRight: {
                            ConstraintSet set = new ConstraintSet();
                            set.clone(parentLayout);

                            // card icon
                            set.clear(R.id.icon_card_pin, ConstraintSet.START);

                            // title label
                            titleLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);

                            // description label
                            descriptionLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);

                            // pin entry
                            set.clear(R.id.card_pin_entry, ConstraintSet.START);
                            // error label
                            set.clear(R.id.lbl_card_pin_error, ConstraintSet.START);

                            set.clear(R.id.btn_forgotCardPin, ConstraintSet.START);

                            // apply the constraints
                            set.applyTo(parentLayout);
                            break;
                        }
                        // For left alignment, the field, error label and forgot button lose their
                        // END anchor and keep START, while the icon loses both sides.
                        case ComponentAlignmentTypeLeft: {
                            ConstraintSet set = new ConstraintSet();
                            set.clone(parentLayout);

                            // card icon
                            set.clear(R.id.icon_card_pin, ConstraintSet.START);
                            set.clear(R.id.icon_card_pin, ConstraintSet.END);

                            // title label
                            titleLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);

                            // description label
                            descriptionLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);

                            // pin entry
                            set.clear(R.id.card_pin_entry, ConstraintSet.END);
                            // error label
                            set.clear(R.id.lbl_card_pin_error, ConstraintSet.END);
                            set.clear(R.id.btn_forgotCardPin, ConstraintSet.END);

                            // apply the constraints
                            set.applyTo(parentLayout);
                            break;
                        }

                    }
                } else {
                    // Center Align
                    ConstraintSet set = new ConstraintSet();
                    // With no alignment set, the icon, field and error label lose both horizontal
                    // anchors, while the forgot button keeps the layout's own constraints.
                    set.clone(parentLayout);

                    // card icon
                    set.clear(R.id.icon_card_pin, ConstraintSet.START);
                    set.clear(R.id.icon_card_pin, ConstraintSet.END);

                    // title label
                    titleLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);

                    // description label
                    descriptionLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);

                    // pin entry
                    set.clear(R.id.card_pin_entry, ConstraintSet.START);
                    set.clear(R.id.card_pin_entry, ConstraintSet.END);
                    // error label
                    set.clear(R.id.lbl_card_pin_error, ConstraintSet.START);
                    set.clear(R.id.lbl_card_pin_error, ConstraintSet.END);

                    // apply the constraints
                    set.applyTo(parentLayout);
                }

                if (cardPinDesignVO.getTitleFont() != null) {

                    // Font Color
                    if (cardPinDesignVO.getTitleFont().getColor() != 0) {
                        titleLabel.setTextColor(cardPinDesignVO.getTitleFont().getColor());
                    }

                    // Font Type
                    if (cardPinDesignVO.getTitleFont().getFontTypeFace() != null) {
                        titleLabel.setTypeface(cardPinDesignVO.getTitleFont().getFontTypeFace());
                    }

                    // Font Size
                    if (cardPinDesignVO.getTitleFont().getSize() != 0) {
                        titleLabel.setTextSize(cardPinDesignVO.getTitleFont().getSize());
                    }
                }

                if (cardPinDesignVO.getDescriptionFont() != null) {
                    // Font Color
                    if (cardPinDesignVO.getDescriptionFont().getColor() != 0) {
                        descriptionLabel.setTextColor(cardPinDesignVO.getDescriptionFont().getColor());
                    }

                    // Font Type
                    if (cardPinDesignVO.getDescriptionFont().getFontTypeFace() != null) {
                        descriptionLabel.setTypeface(cardPinDesignVO.getDescriptionFont().getFontTypeFace());
                    }

                    // Font Size
                    if (cardPinDesignVO.getDescriptionFont().getSize() != 0) {
                        descriptionLabel.setTextSize(cardPinDesignVO.getDescriptionFont().getSize());
                    }
                }

                if (cardPinDesignVO.getErrorFont() != null) {

                    // Font Color
                    if (cardPinDesignVO.getErrorFont().getColor() != 0) {
                        errorLabel.setTextColor(cardPinDesignVO.getErrorFont().getColor());
                    }

                    // Font Type
                    if (cardPinDesignVO.getErrorFont().getFontTypeFace() != null) {
                        errorLabel.setTypeface(cardPinDesignVO.getErrorFont().getFontTypeFace());
                    }

                    // Font Size
                    if (cardPinDesignVO.getErrorFont().getSize() != 0) {
                        errorLabel.setTextSize(cardPinDesignVO.getErrorFont().getSize());
                    }
                }

                if (cardPinDesignVO.getForgotPinButton() != null) {

                    // Each forgot-button property is applied on its own, so a design can change
                    // only the text color and keep the layout's background.
                    if (cardPinDesignVO.getForgotPinButton().getTextColorStateList() != null){
                        forgotPinButton.setTextColor(cardPinDesignVO.getForgotPinButton().getTextColorStateList());
                    }

                    if (cardPinDesignVO.getForgotPinButton().getBackgroundDrawable() != null){
                        forgotPinButton.setBackground(cardPinDesignVO.getForgotPinButton().getBackgroundDrawable());
                    }

                    if (cardPinDesignVO.getForgotPinButton().getTextTypeface() != null){
                        forgotPinButton.setTypeface(cardPinDesignVO.getForgotPinButton().getTextTypeface());
                    }

                    if (cardPinDesignVO.getForgotPinButton().getTextSize() != 0) {
                        forgotPinButton.setTextSize(cardPinDesignVO.getForgotPinButton().getTextSize());
                    }
                }

                // The pin line colors are a state list, so the lines can differ by state, for
                // example between focused and unfocused.
                if (cardPinDesignVO.getPin() != null) {
                    if(cardPinDesignVO.getPin().getPinLineColorStateList() != null){
                        pinEntry.setPinLineColors(cardPinDesignVO.getPin().getPinLineColorStateList());
                    }

                    if(cardPinDesignVO.getPin().getPinTextColor() != 0){
                        pinEntry.setTextColor(cardPinDesignVO.getPin().getPinTextColor());
                    }

                    if (cardPinDesignVO.getPin().getPinTextSize() != 0) {
                        pinEntry.setTextSize(cardPinDesignVO.getPin().getPinTextSize());
                    }
                }

                // The partner image is made visible only when a drawable is supplied. setPadding
                // takes pixels, so the 10 on the right side is not scaled for screen density.
                if (cardPinDesignVO.getImagePartner() != null) {
                    if (cardPinDesignVO.getImagePartner().getDrawable() != null){
                        partnerImage.setVisibility(View.VISIBLE);
                        partnerImage.setPadding(0, 0, 10,0);
                        partnerImage.setImageDrawable(cardPinDesignVO.getImagePartner().getDrawable());
                    }
                }
            }
        }
    }

    /**
     * Leaves the screen open: it clears the field and the error, and the listener handles the
     * forgotten PIN through onCancelled.
     */
    private void onForgotPinClicked(View v) {
        resetPinEntry();
    }

    private void handlePinInput(String str) {
        // Ignores empty callbacks, then hides any old error as soon as new input arrives.
        if (StringFormatUtil.isEmptyString(str)) return;
        if (errorLabel.getVisibility() == View.VISIBLE) {
            errorLabel.setVisibility(View.GONE);
        }
        // Acts only when the field holds exactly six characters; shorter input waits for more
        // digits.
        if (pinEntry.getText().toString().length() != 6) return;
        switch (entryType) {
            case CardPinEntryTypeCreate:
                // Create keeps the new PIN and moves to Confirm; at the end of the slide, the
                // field is cleared and the page relabelled.
                firstPin = str;
                entryType = WalletSdkEnum.CardPinEntryType.CardPinEntryTypeConfirm;
                slideOutLeft();
                break;
            case CardPinEntryTypeConfirm: {
                // equalsIgnoreCase gives the same result as equals for digits. On a mismatch,
                // firstPin is dropped and the end of the shake restarts at Create, so both entries
                // must be made again.
                if (str.equalsIgnoreCase(firstPin)) {
                    finishPinSetup();
                } else {
                    firstPin = null;
                    showMismatch = true;
                    pinEntry.startShakingAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                }
                break;
            }
            case CardPinEntryTypeVerify:
            case CardPinEntryTypeChange:
                try {
                    // if entered oldPin is valid then
                    if (SdkConfigHolder.getInstance().checkAppSettingValue(str)) {
                        // A valid PIN resets the retry count to 0 and is kept here and in
                        // SdkConfigHolder as the old PIN. Verify then finishes, while Change goes
                        // on to create a new PIN.
                        currentPin = str;
                        SdkConfigHolder.getInstance().setOldCardPin(currentPin);
                        SdkConfigHolder.getInstance().setCartPinRetryCount(0);
                        if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeVerify) {
                            completeVerify();
                        } else if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeChange) {
                            entryType = WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate;
                            slideOutLeft();
                        }
                    } else {
                        // A wrong PIN clears the field, shows the invalid message and adds one
                        // failed attempt, which may block the screen.
                        pinEntry.clearText();
                        pinEntry.startShakingAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                        errorLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_INPUT_ERROR_INVALID));
                        errorLabel.setVisibility(View.VISIBLE);
                        checkPinLockout(true);
                    }
                } catch (SSError ssError) {
                }
                break;
        }
    }

    /**
     * Returns true when entry is blocked, or when reading the count failed, and false when entry
     * may go on. With increaseRetry set, one is added to the stored count first; onResume passes
     * false to check without counting. Example: a stored count of 2 becomes 3, and if
     * SdkConfigHolder reports that count as exceeded, a blocking dialog opens.
     */
    private boolean checkPinLockout(boolean increaseRetry) {
        try {
            if (increaseRetry) {
                int retries = SdkConfigHolder.getInstance().getCartPinRetryCount();
                SdkConfigHolder.getInstance().setCartPinRetryCount(retries + 1);
            }
            if (SdkConfigHolder.getInstance().hasExceededCartPinRetries()) {
                UIUtil.dismissKeyboard(this);
                // Verify has no reset path. Its single-button dialog, shown on SessionManager's
                // context with id 1013, ends only in error 80107 and the screen closing. Every
                // other step gets the two-button dialog that offers a reset.
                if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeVerify) {
                    AlertDialogManager.show(SessionManager.getInstance().getContext(), new ProgressListener() {
                        @Override
                        public void onProgress(final int which, final int id) {
                            // Whatever the which and id values are, the error report and the close
                            // are handed to SharedHandler.runOnUiThread with 300L, and the screen
                            // closes without onCompleted.
                            SharedHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SSError ssError = new SSError(
                                            "SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            "80107",
                                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG),
                                            null, null);
                                    pinController.onError(ssError);
                                    dismissPinEntry(false);
                                }
                            }, 300L);
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction, 1013,
                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG),
                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK),
                            null);
                } else {
                    showBlockedDialog();
                }
                return true;
            }
        } catch (SSError ssError) {
            // A failure to read or write the retry count is passed to the listener as it is,
            // closes the screen, and counts as blocked.
            pinController.onError(ssError);
            dismissPinEntry(false);
            return true;
        }
        return false;
    }

    /**
     * Every exit passes through here, and closing goes through CardStore, which received this
     * activity in onCreate. isCanceled adds onCompleted and is used by the cancel button and the
     * return from the background. Success and error paths pass false, having already reported
     * through onPinEntered or onError.
     */
    private void dismissPinEntry(boolean isCanceled) {
        UIUtil.dismissKeyboard(this);

        CardStore.getInstance().closeCardPinEntryActivity();

        if(isCanceled) {
            pinController.onCompleted();
        }

    }

    /**
     * An SSError while reading the count counts as locked, so an unreadable state still leads to
     * the blocking dialog.
     */
    private boolean isPinLocked() {
        try {
            return SdkConfigHolder.getInstance().hasExceededCartPinRetries();
        } catch (SSError ssError) {
            return true;
        }
    }

    /**
     * The positive button keeps the screen open, clearing it and calling onCancelled through
     * resetPinEntry. The negative button reports error 80108 and closes without onCompleted. Any
     * other which value does nothing.
     */
    private void showBlockedDialog() {
        AlertDialogManager.show(this, new ProgressListener() {
            @Override
            public void onProgress(int which, int id) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    resetPinEntry();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    SSError ssError = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "80108",
                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                            SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG),
                            null, null);
                    pinController.onError(ssError);
                    dismissPinEntry(false);
                }
            }
        }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0,
                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG),
                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_RESET_NOW),
                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_CANCEL));
    }

    /**
     * One Animation instance moves the title, description and icon together. Its listener is set
     * in the same call, right after startAnimation, so it is in place when the animation ends. The
     * relabel happens while the views are out of sight, and then they slide back in from the left.
     */
    private void slideOutRight() {
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_right_out);
        titleLabel.startAnimation(outAnim);
        descriptionLabel.startAnimation(outAnim);
        cardIcon.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                setupForEntryType();
                Animation inAnim = AnimationUtils.loadAnimation(WalletSdkCardPinActivity.this, R.anim.ss_slide_cdcvm_left_in);
                titleLabel.startAnimation(inAnim);
                descriptionLabel.startAnimation(inAnim);
                cardIcon.startAnimation(inAnim);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * The forward counterpart of slideOutRight, used for Create to Confirm and for Change to
     * Create: the views slide out to the left, the page is relabelled, and the views slide in from
     * the right.
     */
    private void slideOutLeft() {
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_left_out);
        titleLabel.startAnimation(outAnim);
        descriptionLabel.startAnimation(outAnim);
        cardIcon.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                setupForEntryType();
                Animation inAnim = AnimationUtils.loadAnimation(WalletSdkCardPinActivity.this, R.anim.ss_slide_cdcvm_right_in);
                titleLabel.startAnimation(inAnim);
                descriptionLabel.startAnimation(inAnim);
                cardIcon.startAnimation(inAnim);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    @Override
    public void btnCancelOnClicked( View v) {
        dismissPinEntry(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_card_pin_entry, false);
        // Order matters: views are bound before applyDesign uses them, and setupForEntryType needs
        // both the views and the entryType that loadState reads.
        bindViews();
        loadState();
        applyDesign();
        setupForEntryType();
        // Tapping the background, or the back key forwarded from the field, hides the keyboard and
        // moves focus to the root.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                UIUtil.dismissKeyboard(WalletSdkCardPinActivity.this);
                rootLayout.requestFocus();
            }
        });
        // The lockout dialogs read their strings from the context registered with SessionManager,
        // and dismissPinEntry closes the screen through CardStore.
        SessionManager.getInstance().setContext(this);
        CardStore.getInstance().setCardPinActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, including one caused by a system dialog, marks the screen to be closed on the
        // next resume.
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Verify, a count already past the limit blocks the screen at once without counting
        // another try, and the keyboard is kept hidden; otherwise the field takes focus for input.
        if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeVerify && checkPinLockout(false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            pinEntry.requestFocus();
        }

        // The first resume after onCreate has wasPaused false and is not affected; any later
        // resume closes the screen as cancelled, after the lockout check above has run.
        if (wasPaused) {
            dismissPinEntry(true);
            wasPaused = false;
        }
    }

    /**
     * Also callable from outside. Clears the field and the error, leaves entryType unchanged, and
     * tells the listener onCancelled without closing the screen.
     */
    public void resetPinEntry() {
        pinEntry.clearText();
        errorLabel.setVisibility(View.GONE);
        pinController.onCancelled();
    }
}
