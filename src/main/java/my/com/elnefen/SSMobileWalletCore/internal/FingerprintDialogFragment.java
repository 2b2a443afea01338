/*
 * Shows a frameless, non-cancelable popup that waits for a fingerprint through
 * SSFingerprintHandler and turns its callbacks into one outcome for a FingerprintPopupListener.
 * The caller sets the popup type and listener before showing it. onCreateView then inflates the
 * layout, picks the fallback button by type, applies the SessionManager design and creates the
 * handler, and onResume and onPause start and stop listening. A success plays the Lottie animation
 * and reports after a delay, errors shake the popup and flash a message, and the buttons report a
 * cancel or a fallback. The shared finished flag lets a button tap win over later handler
 * callbacks and over the delayed success report.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandlerListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFingerprintDesignVO;

/**
 * Dialog that prompts for fingerprint authentication and reports the outcome to its listener.
 */

public class FingerprintDialogFragment extends DialogFragment implements SSFingerprintHandlerListener
{
    /**
     * Must be set before the dialog is shown: every outcome path dereferences it without a null
     * check, including the failure path inside onCreateView.
     */
    private FingerprintPopupListener listener;
    /**
     * Chooses which fallback button updateButtonVisibility shows, and is handed back in onSuccess
     * and onComplete so the receiver knows which flow finished.
     */
    public enum FingerprintPopupType
    {
        FingerPrintPopUpTypeCDCVM,
        FingerPrintPopUpTypeLogin,
        FingerPrintPopUpTypeSecondaryLogin
    }

    /**
     * onComplete with false and a null error is also how both fallback buttons report, so a
     * receiver tells a button tap from a handler error only by the error argument and the type it
     * gets back.
     */
    public interface FingerprintPopupListener
    {
        void onSuccess(FingerprintPopupType fingerprintPopupType);
        void onComplete(FingerprintPopupType fingerprintPopupType, boolean isFingerprintAuthenticationSucceeded, SSError error);
        void onCancel();
    }

    /**
     * Wait before closing after onAuthenticationError, which leaves the shake and error message
     * briefly visible.
     */
    private static final long ERROR_DISMISS_DELAY_MS =  1300;
    private static final long SUCCESS_DISMISS_DELAY_MS =  1000;

    private LottieAnimationView lottieView;
    private TextView titleLabel, descriptionLabel, errorLabel;
    private Button cancelButton, enterCdcvmButton, enterPasswordButton;
    private View popupLayout;
    private ImageView partnerImage;
    private ImageView fingerprintIcon;
    private ImageView bottomFingerprintIcon;
    private ImageView brandingImage;

    /**
     * Used when setPopupType is never called, so by default the CDCVM button is shown.
     */
    private FingerprintPopupType popupType = FingerprintPopupType.FingerPrintPopUpTypeCDCVM;


    /**
     * Stays null when the feature is disabled or construction throws, which is why onPause,
     * onResume and handleFailure check it.
     */
    private SSFingerprintHandler fingerprintHandler;

    /**
     * These three start from resources in applyDesign and may be replaced by the design;
     * showErrorMessage uses errorColor, and resetTextRunnable restores descriptionColor and
     * fingerprintDrawable.
     */
    private Drawable fingerprintDrawable;
    private int errorColor;
    private int descriptionColor;

    /**
     * Set by any button tap. After that, handler callbacks and the pending success runnable do
     * nothing, so the tapped outcome is the only one reported.
     */
    private boolean finished = false;

    private AnimatorSet errorAnimatorSet;
    private AnimatorSet hintAnimatorSet;

    public void setPopupType(FingerprintPopupType popupType)
    {
        this.popupType = popupType;
    }

    public void setListener(FingerprintPopupListener listener)
    {
        this.listener = listener;
    }

    /**
     * Caches every view in fields, so applyDesign, updateButtonVisibility and the callbacks must
     * not run before this returns.
     */
    private View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.ss_view_wallet_sdk_popup_fingerprint, container, false);

        cancelButton = (Button)view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Set before notifying, so a success runnable still pending from onAuthenticated
                // returns early instead of also calling onSuccess.
                finished = true;
                listener.onCancel();
                hideDialog();
            }
        });

        enterCdcvmButton = (Button)view.findViewById(R.id.btnEnterCDCVM);
        enterCdcvmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finished = true;
                // A fallback request is reported as onComplete(type, false, null), which also
                // stops the handler and closes the dialog.
                handleFailure(null);
            }
        });

        enterPasswordButton = (Button)view.findViewById(R.id.btnEnterPassword);
        enterPasswordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finished = true;
                handleFailure(null);
            }
        });

        lottieView = (LottieAnimationView) view.findViewById(R.id.lottie_animation_view);
        fingerprintIcon = (ImageView)view.findViewById(R.id.img_popup_fingerprint);
        titleLabel = (TextView)view.findViewById(R.id.lbl_popup_fingerprint_header);
        descriptionLabel = (TextView)view.findViewById(R.id.lbl_popup_fingerprint_subheader);
        errorLabel = (TextView)view.findViewById(R.id.lbl_popup_fingerprint_error);
        popupLayout = view.findViewById(R.id.layout_popup_fingerprint);

        partnerImage = (ImageView)view.findViewById(R.id.img_partner);
        bottomFingerprintIcon =  (ImageView)view.findViewById(R.id.img_btm_fingerprint);
        brandingImage = (ImageView)view.findViewById(R.id.img_branding);

        // Loaded once here and played a single time (repeat count 0), only from onAuthenticated.
        lottieView.setAnimation("android_fingerprint.json");
        lottieView.setRepeatCount(0);

        try
        {
            // Branding stays visible unless the config says it is disabled; if reading the config
            // throws SSError, the image keeps its layout visibility.
            if(!SdkConfigHolder.getInstance().getWalletConfig().isSdkBrandingEnabled())
                brandingImage.setVisibility(View.GONE);
        }
        catch (SSError ss)
        {

        }
        return view;
    }

    /**
     * Allows state loss, so the delayed success or error close still works when the app went to
     * the background meanwhile.
     */
    private void hideDialog()
    {
        dismissAllowingStateLoss();
    }

    /**
     * The four fades run one after another. The hide-error step has its own 1000 ms start delay,
     * so the error text stays up about a second before the hint fades back.
     */
    private void showErrorMessage(CharSequence errorMessage)
    {
        playShakeAnimation();

        errorLabel.setText(errorMessage);
        errorLabel.setTextColor(errorColor);

        ObjectAnimator resetHintAnimator = AnimatorFactory.createFadeAnimator(descriptionLabel, 0, new LinearInterpolator(), false);
        ObjectAnimator showErrorAnimator = AnimatorFactory.createFadeAnimator(errorLabel, 0, new LinearInterpolator(), true);
        Animator hideErrorAnimator = AnimatorFactory.createFadeAnimator(errorLabel, 500, new LinearInterpolator(), false);
        hideErrorAnimator.setStartDelay(1000);
        ObjectAnimator showHintAnimator = AnimatorFactory.createFadeAnimator(descriptionLabel, 500, new LinearInterpolator(), true);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(resetHintAnimator, showErrorAnimator, hideErrorAnimator, showHintAnimator);
        set.start();
    }

    /**
     * Stops listening first so no further callback arrives for a dialog being closed, then closes
     * it and reports false with the given error, which may be null.
     */
    private void handleFailure(SSError error) {
        if (fingerprintHandler != null) {
            fingerprintHandler.stopListening();
        }
        hideDialog();
        listener.onComplete(popupType, false, error);
    }

    /**
     * Loads the resource defaults first, so a null design or any unset field leaves the stock
     * look. Each override is applied only when its value is non-null or non-zero.
     */
    private void applyDesign()
    {
        descriptionColor = ContextCompat.getColor(getActivity(), R.color.ss_general_grey_text666);
        errorColor = ContextCompat.getColor(getActivity(), R.color.ss_general_red_text);
        fingerprintDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ss_icn_finger_print_popup);

        if(SessionManager.getInstance().getDesign() != null)
        {
            SSDesignVO design =  SessionManager.getInstance().getDesign();

            if(design.getFingerprint() != null)
            {
                SSFingerprintDesignVO fingerprintDesignVO = design.getFingerprint();

                if(fingerprintDesignVO.getBackground() != null)
                {
                    // setBackground can replace a view's padding with the drawable's own padding,
                    // so the current padding is read first and applied again afterwards.
                    int nPaddingLeft = popupLayout.getPaddingLeft();
                    int nPaddingTop = popupLayout.getPaddingTop();
                    int nPaddingRight = popupLayout.getPaddingRight();
                    int nPaddingBottom = popupLayout.getPaddingBottom();
                    popupLayout.setBackground(fingerprintDesignVO.getBackground());
                    popupLayout.setPadding(nPaddingLeft, nPaddingTop, nPaddingRight, nPaddingBottom);
                }

                if(fingerprintDesignVO.getBottomFingerprintIcon() != null)
                {
                    bottomFingerprintIcon.setVisibility(View.VISIBLE);
                    bottomFingerprintIcon.setImageDrawable(fingerprintDesignVO.getBottomFingerprintIcon());
                }

                if(fingerprintDesignVO.getTitleFont() != null)
                {
                    // Zero counts as unset for colours and sizes, so a design cannot pick colour
                    // value 0 or size 0 this way.
                    if(fingerprintDesignVO.getTitleFont().getColor() != 0)
                        titleLabel.setTextColor(fingerprintDesignVO.getTitleFont().getColor());

                    if(fingerprintDesignVO.getTitleFont().getFontTypeFace() != null)
                        titleLabel.setTypeface(fingerprintDesignVO.getTitleFont().getFontTypeFace());

                    if(fingerprintDesignVO.getTitleFont().getSize() != 0)
                        titleLabel.setTextSize(fingerprintDesignVO.getTitleFont().getSize());
                }

                if(fingerprintDesignVO.getDescriptionFont() != null)
                {
                    if(fingerprintDesignVO.getDescriptionFont().getColor() != 0)
                    {
                        descriptionLabel.setTextColor(fingerprintDesignVO.getDescriptionFont().getColor());
                        descriptionColor = fingerprintDesignVO.getDescriptionFont().getColor();
                    }

                    if(fingerprintDesignVO.getDescriptionFont().getFontTypeFace() != null)
                        descriptionLabel.setTypeface(fingerprintDesignVO.getDescriptionFont().getFontTypeFace());

                    if(fingerprintDesignVO.getDescriptionFont().getSize() != 0)
                        descriptionLabel.setTextSize(fingerprintDesignVO.getDescriptionFont().getSize());
                }

                // Only stored here. showErrorMessage applies it to the error label each time an
                // error is shown.
                if(fingerprintDesignVO.getErrorFontColor() != 0)
                    errorColor = fingerprintDesignVO.getErrorFontColor();

                if(fingerprintDesignVO.getEnterPasswordButton() != null)
                {
                    if(fingerprintDesignVO.getEnterPasswordButton().getTextColorStateList() != null)
                        enterPasswordButton.setTextColor(fingerprintDesignVO.getEnterPasswordButton().getTextColorStateList());

                    if(fingerprintDesignVO.getEnterPasswordButton().getBackgroundDrawable() != null)
                        enterPasswordButton.setBackground(fingerprintDesignVO.getEnterPasswordButton().getBackgroundDrawable());

                    if(fingerprintDesignVO.getEnterPasswordButton().getTextTypeface() != null)
                        enterPasswordButton.setTypeface(fingerprintDesignVO.getEnterPasswordButton().getTextTypeface());

                    if(fingerprintDesignVO.getEnterPasswordButton().getTextSize() != 0)
                        enterPasswordButton.setTextSize(fingerprintDesignVO.getEnterPasswordButton().getTextSize());
                }

                if(fingerprintDesignVO.getCancelButton() != null)
                {
                    if(fingerprintDesignVO.getCancelButton().getTextColorStateList() != null)
                        cancelButton.setTextColor(fingerprintDesignVO.getCancelButton().getTextColorStateList());

                    if(fingerprintDesignVO.getCancelButton().getBackgroundDrawable() != null)
                        cancelButton.setBackground(fingerprintDesignVO.getCancelButton().getBackgroundDrawable());

                    if(fingerprintDesignVO.getCancelButton().getTextTypeface() != null)
                        cancelButton.setTypeface(fingerprintDesignVO.getCancelButton().getTextTypeface());

                    if(fingerprintDesignVO.getCancelButton().getTextSize() != 0)
                        cancelButton.setTextSize(fingerprintDesignVO.getCancelButton().getTextSize());
                }

                // The design's enter-user-pin style is applied to the CDCVM button.
                if(fingerprintDesignVO.getEnterUserPinButton() != null)
                {
                    if(fingerprintDesignVO.getEnterUserPinButton().getTextColorStateList() != null)
                        enterCdcvmButton.setTextColor(fingerprintDesignVO.getEnterUserPinButton().getTextColorStateList());

                    if(fingerprintDesignVO.getEnterUserPinButton().getBackgroundDrawable() != null)
                        enterCdcvmButton.setBackground(fingerprintDesignVO.getEnterUserPinButton().getBackgroundDrawable());

                    if(fingerprintDesignVO.getEnterUserPinButton().getTextTypeface() != null)
                        enterCdcvmButton.setTypeface(fingerprintDesignVO.getEnterUserPinButton().getTextTypeface());

                    if(fingerprintDesignVO.getEnterUserPinButton().getTextSize() != 0)
                        enterCdcvmButton.setTextSize(fingerprintDesignVO.getEnterUserPinButton().getTextSize());
                }

                if(fingerprintDesignVO.getFingerprintIcon() != null)
                {
                    fingerprintIcon.setImageDrawable(fingerprintDesignVO.getFingerprintIcon());
                    // Also stored, so resetTextRunnable restores the designed icon rather than the
                    // resource default.
                    fingerprintDrawable = fingerprintDesignVO.getFingerprintIcon();
                }

                if(fingerprintDesignVO.getImagePartner() != null)
                {
                    if(fingerprintDesignVO.getImagePartner().getDrawable() != null)
                    {
                        partnerImage.setVisibility(View.VISIBLE);
                        // setPadding takes pixels, so this 10 px gap on the right varies in
                        // physical size with screen density.
                        partnerImage.setPadding(0,0,10,0);
                        partnerImage.setImageDrawable(fingerprintDesignVO.getImagePartner().getDrawable());
                    }
                }

            }

        }
    }

    private void playShakeAnimation()
    {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.ss_anim_shake);
        popupLayout.startAnimation(shake);
    }

    /**
     * Cancel is never touched here. Login shows only cancel, CDCVM adds the CDCVM button, and
     * SecondaryLogin adds the password button.
     */
    private void updateButtonVisibility()
    {
        switch (popupType)
        {
            case FingerPrintPopUpTypeCDCVM:
                enterCdcvmButton.setVisibility(View.VISIBLE);
                enterPasswordButton.setVisibility(View.GONE);
                break;

            case FingerPrintPopUpTypeLogin:
                enterCdcvmButton.setVisibility(View.GONE);
                enterPasswordButton.setVisibility(View.GONE);
                break;

            case FingerPrintPopUpTypeSecondaryLogin:
                enterCdcvmButton.setVisibility(View.GONE);
                enterPasswordButton.setVisibility(View.VISIBLE);
                break;

                default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Prevent the default dialog animation (zoom)
        if (getDialog() != null)
        {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.SSFadeInOutAnim;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onAuthenticated() {
        // The success animation plays first, and the dialog closes and onSuccess fires only after
        // SUCCESS_DISMISS_DELAY_MS (1000 ms), so the user sees the animation; a button tapped
        // meanwhile sets finished and its outcome stands instead.
        if(!finished)
        {
            lottieView.playAnimation();

            fingerprintIcon.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked again because a button may have been tapped during the 1000 ms wait;
                    // that tap already reported and closed the dialog.
                    if(finished)
                        return;
                    hideDialog();
                    listener.onSuccess(popupType);
                }
            }, SUCCESS_DISMISS_DELAY_MS);
        }
    }

    @Override
    public void onAuthenticationError(SSError error) {
        if(!finished){
            // Hides all three buttons so no choice can be made during the 1300 ms before the
            // failure is reported.
            cancelButton.setVisibility(View.GONE);
            enterCdcvmButton.setVisibility(View.GONE);
            enterPasswordButton.setVisibility(View.GONE);

            showErrorMessage(error.getMessage());
            // The failure fires after 1300 ms, while the roughly two-second error and hint fades
            // are still running, and it passes a null error rather than the one received here.
            fingerprintIcon.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    handleFailure(null);
                }
            }, ERROR_DISMISS_DELAY_MS);

        }
    }

    @Override
    public void onAuthenticationFailed(SSError error) {
        // The dialog stays open, and the fixed popup string is shown instead of the error's own
        // message.
        if(!finished)
            showErrorMessage(getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_ERROR));
    }

    @Override
    public void onAuthenticationHelpWarning(SSError error) {
        if(!finished){
            showErrorMessage(error.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its listener, type and handler across configuration changes
        // instead of rebuilding it from a bundle.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        // Back presses and outside touches do not close it, so only the buttons or an
        // authentication outcome end the popup.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflateLayout(inflater, container);
        updateButtonVisibility();
        //apply the design
        applyDesign();

        SSError error = null;
        // When the feature is off, this block is skipped and the code falls through to
        // handleFailure with a null error.
        if (SdkHelperKt.isFeatureEnabled())
        {
            try
            {
                fingerprintHandler = new SSFingerprintHandler(getActivity(), this);
                return view;
            }
            catch (SSError ex)
            {
                error = ex;

                // The code is compared with "9958" case-insensitively; only that code is reported
                // as onComplete with true instead of going through handleFailure.
                boolean isTimeOutCancelFingerPrint = error.getCode().equalsIgnoreCase("9958");

                // Error initializing fingerprint listener. dismiss the dialog
                setShowsDialog(false);

                if(isTimeOutCancelFingerPrint)
                {
                    listener.onComplete(popupType, true, error);
                    hideDialog();

                    return view;
                }
            }
        }

        // Reached when the feature is disabled, with a null error, or when construction threw any
        // code other than "9958". Listening never started, so handleFailure's stop call is
        // skipped.
        handleFailure(error);
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (fingerprintHandler != null) {
            // Listening is tied to visibility: it stops on every pause and starts again in
            // onResume while the dialog stays open.
            fingerprintHandler.stopListening();
        }

        if (resetTextRunnable != null) {
            descriptionLabel.removeCallbacks(resetTextRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView on first show, so the handler, if created, starts listening only
        // once the views exist.
        if (fingerprintHandler != null) {
            fingerprintHandler.startListening();
        }
    }

    /**
     * commit after the state has been saved throws IllegalStateException. That exception is
     * swallowed, so the popup is not shown and the listener gets no callback.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try
        {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commit();
        }
        catch (IllegalStateException ex)
        {
            //onSaveInstanceState has already been invoked do nothing
        }
    }

    /**
     * When run, restores the title, description colour and text, and fingerprint icon to their
     * defaults. Exceptions are ignored, such as getString throwing once the fragment is detached.
     */
    private Runnable resetTextRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_TITLE));
                descriptionLabel.setTextColor(descriptionColor);
                descriptionLabel.setText(descriptionLabel.getResources().getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_SUBTITLE));
                fingerprintIcon.setImageDrawable(fingerprintDrawable);
            }
            catch (Exception ex)
            {

            }
        }
    };
}
