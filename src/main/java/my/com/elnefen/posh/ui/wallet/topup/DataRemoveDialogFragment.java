/*
 * Shows a confirmation dialog for one of four removal actions: unbinding a card, removing a
 * favourite biller, rejecting a request-history entry or removing one. It fills its title,
 * description and underlined remove button from the dialog type, then runs the matching action
 * when the user confirms. Card unbinding first passes a CDCVM check through the wallet SDK and
 * then sends the unbind request. A successful unbind or favourite removal plays a shrink-then-grow
 * animation that swaps the confirmation layout for the done layout, then dismisses and notifies
 * the delegate. An OTP result dismisses the dialog and hands the OTP model to the delegate, and
 * the request-history types notify the delegate straight away.
 */
package my.com.elnefen.posh.ui.wallet.topup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSdkController;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingModelService;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;

/**
 * Each success path calls the delegate without a null check, so setBindCardRemovalDelegate must be
 * called before the user can press remove.
 */
public class DataRemoveDialogFragment extends DialogFragment
{
    /**
     * The wait between starting the success animation and dismissing. The reduce set runs 300 ms
     * and the enlarge set 400 ms, so the done view finishes growing about 700 ms in, roughly 300
     * ms before the dialog closes.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1000L;

    /**
     * Sent as the card id in both the unbind request and the favourite-removal request; the
     * request-history types never read it.
     */
    private String favouriteCardId;
    /**
     * Both argument constructors take an Activity, and performCdcvmTransaction casts this back to
     * Activity for the CDCVM design lookup.
     */
    private Context                     dialogContext;
    /**
     * Drives both the texts shown and the action taken on remove. It must be set by an argument
     * constructor before the view is created, because switching on a null enum throws a
     * NullPointerException.
     */
    private Enums.CustomRemoveDialogType removeDialogType;
    /**
     * Only the four-argument constructor sets this, and only removeFavouriteBiller reads it;
     * otherwise it stays null.
     */
    private SSBillPaymentDetailVO removedBillPaymentModelVO;

    // UI
    private View viewBindCardConfirmation;
    /**
     * Kept invisible until the reduce animation ends, then scaled up in place of the confirmation
     * layout.
     */
    private View viewDone;

    private CustomFontTextView lblBindcardRemoveConfirmationTitle;
    private CustomFontTextView lblRemovalDescription;

    private CustomFontButton btnCancel;
    private CustomFontButton btnRemove;

    /**
     * Built on the first successful removal and reused if playIconAnimations runs again.
     */
    private AnimatorSet reduceIconAnimatorSet;
    private AnimatorSet enlargeIconAnimatorSet;

    // Delegate
    private DataRemoveDialogFragmentDelegate delegate;


    // Constructor
    @SuppressLint("ValidFragment")
    public DataRemoveDialogFragment(Activity dialogContext, String favouriteCardId, Enums.CustomRemoveDialogType removeDialogType)
    {
        // The activity doubles as the context for the SDK calls and for the CDCVM design lookup.
        this.dialogContext = dialogContext;
        this.favouriteCardId = favouriteCardId;
        this.removeDialogType = removeDialogType;
    }

    /**
     * Use this overload for unFavouriteBillerType, so the bill payment detail can be attached to
     * the removal request.
     */
    @SuppressLint("ValidFragment")
    public DataRemoveDialogFragment(Activity dialogContext, String favouriteCardId, Enums.CustomRemoveDialogType removeDialogType, SSBillPaymentDetailVO removedBillPaymentModelVO)
    {
        this.dialogContext = dialogContext;
        this.favouriteCardId = favouriteCardId;
        this.removeDialogType = removeDialogType;
        this.removedBillPaymentModelVO = removedBillPaymentModelVO;
    }

    /**
     * The fragment framework re-creates fragments through a public no-argument constructor, which
     * leaves every field here null.
     */
    public DataRemoveDialogFragment()
    {
        // no implementation
    }

    // Private methods
    private View inflateContentView(LayoutInflater inflater, ViewGroup container)
    {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.view_custom_data_remove_confirmation, container, false);

        // initialize controls
        btnRemove = view.findViewById(R.id.btn_remove);
        btnCancel = view.findViewById(R.id.btn_cancel);

        viewBindCardConfirmation = view.findViewById(R.id.layout_bindcard_confirmation);
        viewDone = view.findViewById(R.id.layout_done);

        lblBindcardRemoveConfirmationTitle = view.findViewById(R.id.lbl_bindcard_remove_confirmation_title);
        lblRemovalDescription = view.findViewById(R.id.lbl_removal_description);

        // Each time the view is built it starts on the confirmation layout, and the done layout is
        // only revealed by the animation.
        viewBindCardConfirmation.setVisibility(View.VISIBLE);
        viewDone.setVisibility(View.INVISIBLE);

        // Each case spans an UnderlineSpan from 0 to the full length, so the whole remove label is
        // underlined. A type not listed leaves the layout's default texts.
        switch (removeDialogType)
        {
            case unBindCardType:
                lblBindcardRemoveConfirmationTitle.setText(getResources().getString(R.string.BIND_CARD_CONFIRMATION_TITLE));
                lblRemovalDescription.setText(getResources().getString(R.string.BIND_CARD_CONFIRMATION_SUBTITLE));

                SpannableString unBindCardString =
                        new SpannableString(getResources().getString(R.string.BIND_CARD_CONFIRMATION_REMOVE_CARD));
                unBindCardString.setSpan(new UnderlineSpan(), 0, unBindCardString.length(), 0);
                btnRemove.setText(unBindCardString);
                break;

            case unFavouriteBillerType:
                lblBindcardRemoveConfirmationTitle.setText(getResources().getString(R.string.BILLPAYMENT_FAVOURITE_REMOVAL_CONFIRMATION_TITLE));
                lblRemovalDescription.setText(getResources().getString(R.string.BILLPAYMENT_FAVOURITE_REMOVAL_CONFIRMATION_SUBTITLE));

                SpannableString removeBillerString =
                        new SpannableString(getResources().getString(R.string.BILLPAYMENT_FAVOURITE_REMOVAL_BTN_REMOVE));
                removeBillerString.setSpan(new UnderlineSpan(), 0, removeBillerString.length(), 0);
                btnRemove.setText(removeBillerString);
                break;

            // The reject-payment string serves as both the title and the button label.
            case rejectRequestHistory:
                lblBindcardRemoveConfirmationTitle.setText(getResources().getString(R.string.P2P_REQUEST_HISTORY_REJECT_PAYMENT_BTN));
                lblRemovalDescription.setText(getResources().getString(R.string.P2P_REQUEST_HISTORY_REJECT_REQUEST_SUBTITLE));

                SpannableString rejectRequestString =
                        new SpannableString(getResources().getString(R.string.P2P_REQUEST_HISTORY_REJECT_PAYMENT_BTN));
                rejectRequestString.setSpan(new UnderlineSpan(), 0, rejectRequestString.length(), 0);
                btnRemove.setText(rejectRequestString);
                break;

            case removeRequestHistory:
                lblBindcardRemoveConfirmationTitle.setText(getResources().getString(R.string.P2P_REQUEST_HISTORY_REMOVE_REQUEST_BTN));
                lblRemovalDescription.setText(getResources().getString(R.string.P2P_REQUEST_HISTORY_REMOVE_REQUEST_SUBTITLE));

                SpannableString removeRequestString =
                        new SpannableString(getResources().getString(R.string.P2P_REQUEST_HISTORY_REMOVE_REQUEST_BTN));
                removeRequestString.setSpan(new UnderlineSpan(), 0, removeRequestString.length(), 0);
                btnRemove.setText(removeRequestString);
                break;
        }

        // Confirm behaves differently per type: card unbinding waits on CDCVM, favourite removal
        // calls the service, and the request-history types have no service call here.
        btnRemove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (removeDialogType)
                {
                    case unBindCardType:
                        performCdcvmTransaction(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnLinkCard);
                        break;

                    case unFavouriteBillerType:
                        removeFavouriteBiller();
                        break;

                    // Both request-history types reuse the card-removed callback and close at
                    // once, with no loading view or animation.
                    case rejectRequestHistory:
                    case removeRequestHistory:
                        delegate.BindCardRemoveDialogFragmentDelegateDidRemoveCard();
                        dismiss();
                        break;

                }
            }
        });

        // Cancelling only dismisses; the delegate is not told.
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        return view;
    }

    // -------------------------- CDCVM method start -------------------------------//

    private void performCdcvmTransaction(SSMobileWalletSdkEnum.CdcvmTransactionType cdcvmTransactionType)
    {
        // Validates CDCVM for the current wallet id using a design built from the hosting
        // activity. The unbind request is only sent from the result callback below.
        CdcvmController.getInstance().validateCdcvm(dialogContext, SSMobileWalletSdkUserDataHandler.getInstance().getWalletID(), SSPoshViewControlManager.getInstance().getCdcvmDesignVO((Activity) dialogContext), cdcvmTransactionType, new SharedModelService.SharedModelServiceListener()
        {
            @Override
            public void sharedModelServiceOnError(SSError sharedModelServiceError)
            {
                // Hide Loading View
                LoadingViewDialog.stopLoadingView();

                // Only business errors show an alert with the server message; any other error type
                // just hides the loading view.
                if(SSErrorType.SSErrorTypeBusiness == sharedModelServiceError.getType())
                {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                            null,
                            AlertDialogType.AlertDialogTypeNoAction,
                            0,
                            getResources().getString(R.string.app_name),
                            sharedModelServiceError.getMessage(),
                            getResources().getString(R.string.ALERT_BTN_OK),
                            null);
                }
            }

            @Override
            public void sharedModelServiceOnResult(Object result)
            {
                // CDCVM passed, so the unbind request can now be sent.
                requestUnlinkCard();
            }
        }, new CdcvmController.CdcvmCancelListener()
        {
            // Cancelling CDCVM does nothing here, so the dialog stays open on the confirmation
            // layout.
            @Override
            public void onCancelledCdcvm()
            {

            }
        });
    }

    //--------------------------- CDCVM method end -----------------------------------//

    private void removeFavouriteBiller()
    {
        // Show Loading View
        LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation);

        // Builds the removal request from three parts: a wallet card holding favouriteCardId, the
        // current wallet id, and a spending detail wrapping the bill payment model.
        SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
        SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
        selectedWalletCardVO.setCardId(favouriteCardId);
        spendingModelVO.setSelectedWalletCard(selectedWalletCardVO);
        spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
        SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
        spendingDetailVO.setBillPaymentModelVO(removedBillPaymentModelVO);
        spendingModelVO.setSpendingDetail(spendingDetailVO);

        // The loading view started above is stopped in both callbacks, so it never outlives the
        // request.
        SpendingModelService.getInstance().removeFavourite(dialogContext, spendingModelVO,
                new SharedModelService.SharedModelServiceListener()
                {
                    // Error in response
                    @Override
                    public void sharedModelServiceOnError(SSError sharedModelServiceError)
                    {
                        // Same rule as elsewhere: only business errors get an alert, and the
                        // loading view is hidden in every case.
                        if (SSErrorType.SSErrorTypeBusiness == sharedModelServiceError.getType()) {
                            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                                    null,
                                    AlertDialogType.AlertDialogTypeNoAction,
                                    0,
                                    getResources().getString(R.string.app_name),
                                    sharedModelServiceError.getMessage(),
                                    getResources().getString(R.string.ALERT_BTN_OK),
                                    null);
                        }
                        LoadingViewDialog.stopLoadingView();
                    }

                    // Get result from response
                    @Override
                    public void sharedModelServiceOnResult(Object result)
                    {
                        // The animation starts first, and the dismiss and delegate call are
                        // deferred by SUCCESS_DELAY_MILLIS so the user sees the done view.
                        playIconAnimations();
                        // Posting through a view of this dialog runs the runnable on that view's
                        // UI thread handler after the delay.
                        lblBindcardRemoveConfirmationTitle.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dismiss();
                                delegate.BindCardRemoveDialogFragmentDelegateDidRemoveCard();
                            }
                        }, SUCCESS_DELAY_MILLIS);

                        // Hide Loading View
                        LoadingViewDialog.stopLoadingView();
                    }

                });
    }

    /**
     * Sends the unbind request once CDCVM has succeeded; the request carries favouriteCardId and
     * the current wallet id.
     */
    private void requestUnlinkCard()
    {
        // Start Loading View
        LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation);

        SSBindCardModelVO bindCardRequestModelVO =new SSBindCardModelVO();
        SSWalletCardVO walletCardRequestVO = new SSWalletCardVO();
        walletCardRequestVO.setCardId(favouriteCardId);
        bindCardRequestModelVO.setSelectedWalletCard(walletCardRequestVO);
        bindCardRequestModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());

        // The service can answer with either a completed unbind or a request for OTP, so the
        // result is told apart by its type.
        WalletSdkController.getSingleton().performUnbindCard(dialogContext, bindCardRequestModelVO, new SharedModelService.SharedModelServiceListener()
        {
            @Override
            public void sharedModelServiceOnError(SSError sharedModelServiceError)
            {
                if(SSErrorType.SSErrorTypeBusiness == sharedModelServiceError.getType())
                {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                                                         null,
                                                         AlertDialogType.AlertDialogTypeNoAction,
                                                         0,
                                                         getResources().getString(R.string.app_name),
                                                         sharedModelServiceError.getMessage(),
                                                         getResources().getString(R.string.ALERT_BTN_OK),
                                                         null);
                }

                // Hide loading view
                LoadingViewDialog.stopLoadingView();
            }

            @Override
            public void sharedModelServiceOnResult(Object result)
            {
                // SSBindCardModelVO means the card was unbound, and SSOtpModelVO means an OTP step
                // is needed. For any other result neither branch runs.
                if (result instanceof SSBindCardModelVO)
                {
                    playIconAnimations();

                    lblBindcardRemoveConfirmationTitle.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dismiss();
                            delegate.BindCardRemoveDialogFragmentDelegateDidRemoveCard();
                        }
                    },SUCCESS_DELAY_MILLIS);

                    // Hide loading view
                    LoadingViewDialog.stopLoadingView();
                }
                else if (result instanceof SSOtpModelVO)
                {
                    // Stop Loading View
                    LoadingViewDialog.stopLoadingView();
                    // Declared final so the delayed runnable can capture it. No animation plays on
                    // this path; after the delay the dialog closes and the delegate takes over OTP
                    // validation.
                    final SSOtpModelVO otpModelVO = (SSOtpModelVO) result;
                    lblBindcardRemoveConfirmationTitle.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dismiss();
                            delegate.BindCardRemoveDialogFragmentDelegateRequireOtpValidation(otpModelVO);
                        }
                    },SUCCESS_DELAY_MILLIS);
                }
            }
        });

    }

    /**
     * Chains two animator sets: the reduce set shrinks the confirmation layout, and its end
     * listener starts the enlarge set on the done layout.
     */
    private void playIconAnimations()
    {
        if (null == this.reduceIconAnimatorSet)
        {
            // Each animator gets a single target value, so it starts from the property's current
            // value. Here the layout shrinks to zero scale and zero alpha.
            ObjectAnimator scaleDownYAnimator = ObjectAnimator.ofFloat(viewBindCardConfirmation, "scaleY", 0.0f);
            ObjectAnimator scaleDownXAnimator = ObjectAnimator.ofFloat(viewBindCardConfirmation, "scaleX", 0.0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewBindCardConfirmation, "alpha", 0.0f);

            this.reduceIconAnimatorSet = new AnimatorSet();
            this.reduceIconAnimatorSet.playTogether(scaleDownXAnimator, scaleDownYAnimator, alphaAnimator);
            // 300 ms for the shrink, decelerating toward the end.
            this.reduceIconAnimatorSet.setDuration(300L);
            this.reduceIconAnimatorSet.setInterpolator(new DecelerateInterpolator());
            this.reduceIconAnimatorSet.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // when the first animation has ended, show the done view
                    viewDone.setAlpha(0.0f);
                    viewDone.setScaleX(0.0f);
                    viewDone.setScaleY(0.0f);
                    viewDone.setVisibility(View.VISIBLE);

                    // start the enlarge animation only after the reduce animation has finished
                    enlargeIconAnimatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if (null == this.enlargeIconAnimatorSet)
        {
            // Grows the done view back to full scale and full opacity over 400 ms.
            ObjectAnimator scaleUpYAnimator = ObjectAnimator.ofFloat(viewDone, "scaleY", 1.0f);
            ObjectAnimator scaleUpXAnimator = ObjectAnimator.ofFloat(viewDone, "scaleX", 1.0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewDone, "alpha", 1.0f);

            this.enlargeIconAnimatorSet = new AnimatorSet();
            this.enlargeIconAnimatorSet.playTogether(scaleUpXAnimator, scaleUpYAnimator, alphaAnimator);
            this.enlargeIconAnimatorSet.setDuration(400L);
            this.enlargeIconAnimatorSet.setInterpolator(new DecelerateInterpolator());
        }

        // Only the reduce set is started here; the enlarge set starts from its end listener.
        this.reduceIconAnimatorSet.start();
    }

    // Override methods
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a translucent, no-title theme removes the default dialog frame, so
        // only the inflated layout is drawn over the screen behind.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState)
    {
        // inflate the content view
        return inflateContentView(inflater, container);
    }

    // public methods
    public void setBindCardRemovalDelegate(DataRemoveDialogFragmentDelegate delegate)
    {
        // Must be called before the dialog is shown; see the note on the class.
        this.delegate = delegate;
    }

    // Delegate
    public interface DataRemoveDialogFragmentDelegate
    {
        /**
         * Called after dismissal when the unbind service answers with an OTP model instead of a
         * completed unbind.
         */
        void BindCardRemoveDialogFragmentDelegateRequireOtpValidation(final SSOtpModelVO otpModelVO);
        /**
         * Called on a successful unbind or favourite removal, and right away for the reject and
         * remove request-history types.
         */
        void BindCardRemoveDialogFragmentDelegateDidRemoveCard();
    }

}
