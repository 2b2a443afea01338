/*
 * Overlays a host screen with one step of an in-app tutorial. For the step type passed to
 * newInstance, it shows one of five layouts, pastes a bitmap snapshot of a host view (and, for the
 * top-up success step, a second view) at the same spot on screen, and fades in a tooltip with a
 * tappable end-tour phrase. The host creates it with newInstance, may set a listener and a top-up
 * method, and once the fragment's views exist calls startTutorialWithViewAndDelay. onCreate reads
 * the type, onCreateView binds that type's views, and the start call then positions the images,
 * fills the tooltip and schedules a staged fade-in. Taps go to TutorialFragmentListener, and some
 * of them also store "tutorial shown" flags in the wallet SDK user data.
 */
package my.com.elnefen.posh.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState;
import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public class TutorialFragment extends Fragment {

    /**
     * Host view captured as the main highlight; startTutorialWithViewAndDelay stores it and
     * updateImagePosition reads it.
     */
    private View viewToBeBitmapped;

    /**
     * Optional second host view; only the TopUpSuccess step binds an ImageView to show its copy.
     */
    private View viewToBeBitmappedSecond;

    /**
     * Receives the click and stop callbacks; it is set by setListener or, if that was not called,
     * taken from the context the fragment attaches to.
     */
    private TutorialFragmentListener mListener;

    private View layoutTutorialMain;

    /**
     * Container faded in first once the delay has passed; the end of its animation starts the
     * tooltip and indicator fade-ins.
     */
    private View layoutTutorialTimed;

    /**
     * Decoded from the fragment arguments in onCreate; it chooses the views bindViews binds and
     * every per-type branch after that.
     */
    private Enums.TutorialScreenType tutorialScreenType;

    /**
     * bindViews makes one of these five containers visible and hides the other four.
     */
    private View layoutTutorialHome;

    private View layoutTutorialWalletHome;

    private View layoutTutorialTopUp;

    private View layoutTutorialTopUpSuccess;

    private View layoutTutorialTopUpLimit;

    /**
     * Copy of the captured host view for the current type; it is placed at the host view's screen
     * position and becomes tappable only after the tooltip has faded in.
     */
    private ImageView imageTutorialBitmap;

    private ImageView imageTutorialBitmapSecond;

    /**
     * Tooltip container for the current type; configureDescription positions it relative to
     * imageTutorialBitmap.
     */
    private View layoutTutorialDescription;

    private CustomFontTextView lblTutorialDescription;

    /**
     * Bound only for WalletHome, just as the next label is bound only for TopUpLimit;
     * configureDescription adds a click handler to each only in its own case.
     */
    private CustomFontTextView lblWalletHomeTutorialGotIt;

    private CustomFontTextView lblTopUpLimitTutorialGotIt;

    /**
     * Stays Unknown unless setTopUpMethodType is called, and Unknown makes TopUpLimit show the
     * online-bank text; only the credit/debit card value selects the three-amount text.
     */
    private SSMobileWalletCoreEnumType.TopUpMethodType topUpMethodType = SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeUnknown;

    /**
     * Read when the delayed fade-in fires; setting it to true before then keeps the overlay from
     * appearing.
     */
    private boolean hasTutorialBeenDismissed;

    /**
     * Animated tap indicator; only the Home and TopUp steps give it a position.
     */
    private SSLottieView lottieIndicator;

    public void setHasTutorialBeenDismissed(boolean b) {
        hasTutorialBeenDismissed = b;
    }

    /**
     * Takes precedence over the context in onAttach, and onDetach clears it, so it has to be set
     * before each attach.
     */
    public void setListener(@Nullable TutorialFragmentListener listener) {
        mListener = listener;
    }

    /**
     * Has to be called before startTutorialWithViewAndDelay, because configureDescription reads it
     * when it builds the TopUpLimit text.
     */
    public void setTopUpMethodType(SSMobileWalletCoreEnumType.TopUpMethodType topUpMethodType) {
        this.topUpMethodType = topUpMethodType;
    }

    /**
     * Has to run after updateImagePosition, because both branches read the image's moved position.
     * For Home, the indicator sits 144dp right and 73dp below the image's top-left; at density 2
     * with the image at (40, 300) px it lands at (328, 446).
     */
    private void updateLottieIndicator() {
        if (tutorialScreenType == Enums.TutorialScreenType.Home) {
            lottieIndicator.setNewAnimation("press_indicator_white.json", true, true);
            float offsetX = UIUtil.dpToPixels(getContext(), 144.0f);
            float offsetY = UIUtil.dpToPixels(getContext(), 73.0f);
            lottieIndicator.setX(imageTutorialBitmap.getX() + offsetX);
            lottieIndicator.setY(imageTutorialBitmap.getY() + offsetY);
        } else if (tutorialScreenType == Enums.TutorialScreenType.TopUp) {
            // For TopUp, X is a fixed 221dp from the parent's left edge and does not depend on the
            // image, while Y is 7dp above the image's top.
            lottieIndicator.setNewAnimation("press_indicator_colour.json", true, true);
            float offsetX = UIUtil.dpToPixels(getContext(), 221.0f);
            float imagePositionTopUpY = imageTutorialBitmap.getY();
            float offsetY = UIUtil.dpToPixels(getContext(), 7.0f);
            lottieIndicator.setX(offsetX);
            lottieIndicator.setY(imagePositionTopUpY - offsetY);
        }
    }

    /**
     * Uses a listener from setListener if there is one; otherwise the host context must implement
     * TutorialFragmentListener, or attaching fails with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (mListener == null) {
            if (context instanceof TutorialFragmentListener) {
                mListener = (TutorialFragmentListener) context;
            } else {
                throw new RuntimeException(context + " must implement TutorialFragmentListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, since bindViews switches on the type set here.
        readScreenTypeArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All five step layouts live in this one layout; bindViews picks the views for the current
        // type out of it.
        View contentView = inflater.inflate(R.layout.fragment_tutorial, container, false);

        bindViews(contentView);

        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After a detach, the next attach falls back to the context unless setListener is called
        // again.
        mListener = null;
    }

    /**
     * Entry point the host calls once the fragment's views exist. The work is posted to the UI
     * thread and dropped if the fragment is no longer added when it runs.
     */
    public void startTutorialWithViewAndDelay(final View viewToBeBitmapped, @Nullable final View viewToBeBitmappedSecond, final int tooltipsFadeDelayMillis) {
        this.viewToBeBitmapped = viewToBeBitmapped;
        this.viewToBeBitmappedSecond = viewToBeBitmappedSecond;

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                // Images are positioned first, because configureDescription and
                // updateLottieIndicator both read imageTutorialBitmap's position.
                if (viewToBeBitmapped != null) {
                    updateImagePosition();
                }

                if (viewToBeBitmappedSecond != null) {
                    updateSecondImagePosition();
                }

                configureDescription();

                if (tutorialScreenType == Enums.TutorialScreenType.Home || tutorialScreenType == Enums.TutorialScreenType.TopUp) {
                    updateLottieIndicator();
                }

                // Scheduled last, so the overlay only starts fading in once everything has been
                // placed.
                showTimedDescription(tooltipsFadeDelayMillis);
            }
        });
    }

    /**
     * Turns the host view's screen coordinates into overlay coordinates by subtracting the visible
     * frame top from Y; a view at screen (16, 250) with a 50 px frame top puts the copy at (16,
     * 200). For TopUpLimit no bitmap is captured, so the ImageView keeps its layout content and is
     * only moved.
     */
    private void updateImagePosition() {
        final float imagePositionY = getLocationOnScreen(viewToBeBitmapped).y - getStatusBarHeight();
        final float imagePositionX = getLocationOnScreen(viewToBeBitmapped).x;

        if (tutorialScreenType != Enums.TutorialScreenType.TopUpLimit) {
            imageTutorialBitmap.setImageBitmap(captureViewBitmap(viewToBeBitmapped));
        }

        imageTutorialBitmap.setX(imagePositionX);
        imageTutorialBitmap.setY(imagePositionY);
    }

    /**
     * Works like updateImagePosition for the second view but always captures its bitmap;
     * imageTutorialBitmapSecond is bound only for TopUpSuccess, so only that step can take a
     * second view.
     */
    private void updateSecondImagePosition() {
        final float imagePositionY = getLocationOnScreen(viewToBeBitmappedSecond).y - getStatusBarHeight();
        final float imagePositionX = getLocationOnScreen(viewToBeBitmappedSecond).x;

        imageTutorialBitmapSecond.setImageBitmap(captureViewBitmap(viewToBeBitmappedSecond));

        imageTutorialBitmapSecond.setX(imagePositionX);
        imageTutorialBitmapSecond.setY(imagePositionY);
    }

    /**
     * Fills and places the tooltip for the current type. WalletHome, Home and TopUpLimit overlap
     * the image's bottom edge by 12dp: an image at Y 300 px that is 100 px high, at density 2,
     * gives a tooltip Y of 376. TopUp sits exactly at the image's bottom.
     */
    private void configureDescription() {
        switch (tutorialScreenType) {
            case WalletHome:
                CharSequence walletHomeDescription = buildClickableText(getResources().getString(R.string.TUTORIAL_WALLET_HOME_DESCRIPTION));
                lblTutorialDescription.setText(walletHomeDescription);
                lblTutorialDescription.setMovementMethod(new SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod());
                layoutTutorialDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_bg_tooltips));

                lblWalletHomeTutorialGotIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The got-it label ends the step without storing any flag, unlike the
                        // end-tour phrase.
                        mListener.tutorialFragmentOnStopped(tutorialScreenType);
                    }
                });

                layoutTutorialDescription.setY((imageTutorialBitmap.getY() + imageTutorialBitmap.getHeight()) - UIUtil.dpToPixels(getContext(), 12));
                break;

            case Home:
                CharSequence homeDescription = buildClickableText(getResources().getString(R.string.TUTORIAL_HOME_DESCRIPTION));
                lblTutorialDescription.setText(homeDescription);
                lblTutorialDescription.setMovementMethod(new SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod());
                layoutTutorialDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_bg_tooltips));

                layoutTutorialDescription.setY((imageTutorialBitmap.getY() + imageTutorialBitmap.getHeight()) - UIUtil.dpToPixels(getContext(), 12));
                break;

            case TopUp:
                CharSequence topUpDescription = buildClickableText(getResources().getString(R.string.TUTORIAL_TOPUP_DESCRIPTION));
                lblTutorialDescription.setText(topUpDescription);
                lblTutorialDescription.setMovementMethod(new SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod());
                layoutTutorialDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_bg_tooltips));

                layoutTutorialDescription.setY(imageTutorialBitmap.getY() + imageTutorialBitmap.getHeight());
                break;

            case TopUpSuccess:
                // This step uses plain text with no end-tour span, so its text has no tap
                // handling.
                lblTutorialDescription.setText(getResources().getString(R.string.TUTORIAL_TOPUP_SUCCESS_DESCRIPTION));
                layoutTutorialDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_bg_tooltips));

                // Places the tooltip above the image: image Y minus image height minus 21dp minus
                // the tooltip's own height; an image at 800 px and 100 px high, with 21dp = 42 px
                // and a 150 px tooltip, gives 508.
                layoutTutorialDescription.setY(imageTutorialBitmap.getY() - imageTutorialBitmap.getHeight() - UIUtil.dpToPixels(getContext(), 21) - layoutTutorialDescription.getHeight());
                break;

            case TopUpLimit:
                // The config value is split on '|' into at most three parts, and the card text
                // reads indexes 0 to 2, so it needs three parts, for example "100|500|1000".
                String topupLimit = SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getTopupCreditLimit();
                String[] topupAmountArray = topupLimit.split("\\|", 3);

                CharSequence topUpLimitDescription;
                if (topUpMethodType == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeCreditDebitCard) {
                    topUpLimitDescription = buildClickableText(getResources().getString(R.string.TUTORIAL_TOPUP_LIMIT_CREDIT_DEBIT_CARD_DESCRIPTION, formatAmount(topupAmountArray[0]), formatAmount(topupAmountArray[1]), formatAmount(topupAmountArray[2])));
                } else {
                    // Every method other than credit/debit card, including the default Unknown,
                    // shows only the e-money maximum amount.
                    topUpLimitDescription = buildClickableText(getResources().getString(R.string.TUTORIAL_TOPUP_LIMIT_ONLINE_BANK_DESCRIPTION, formatAmount(SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getEmoneyMaxAmt())));
                }

                lblTutorialDescription.setText(topUpLimitDescription);
                lblTutorialDescription.setMovementMethod(new SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod());
                layoutTutorialDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_bg_tooltips));

                lblTopUpLimitTutorialGotIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.tutorialFragmentOnStopped(tutorialScreenType);
                    }
                });

                layoutTutorialDescription.setY((imageTutorialBitmap.getY() + imageTutorialBitmap.getHeight()) - UIUtil.dpToPixels(getContext(), 12));
                break;

            default:
                break;
        }
    }

    /**
     * Formats the amount with the session's currency format, then cuts the last three characters
     * when that format shows decimals, so "1,500.00" becomes "1,500"; this relies on there being
     * exactly two decimal digits.
     */
    private String formatAmount(String source) {
        String formattedString = AmountFormatter.format(source, WalletSessionState.getOrCreateInstance().getCurrencyFormat(), true);

        // Strip the separator and the two decimal digits
        if (WalletSessionState.getOrCreateInstance().getCurrencyFormat().isShowDecimalSeparator()) {
            return formattedString.substring(0, formattedString.length() - 3);
        }

        return formattedString;
    }

    /**
     * Takes a snapshot of the view through its drawing cache. The cache is switched off only after
     * createBitmap has read from it.
     */
    private Bitmap captureViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        Bitmap viewBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return viewBitmap;
    }

    /**
     * Fades the tooltip in, and only when that ends makes it visible and registers the image click
     * listeners, so taps on the image copies do nothing until the fade has finished.
     */
    private void animateDescriptionIn() {
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_tutorial_fade_in);
        layoutTutorialDescription.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutTutorialDescription.setVisibility(View.VISIBLE);
                setupClickListeners();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Unlike the tooltip, the indicator becomes visible right away while its fade runs.
     */
    private void showLottieIndicator() {
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_tutorial_fade_in);
        lottieIndicator.startAnimation(anim);

        lottieIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * A Handler created this way uses the calling thread's looper, which is the UI thread because
     * this runs inside the runnable posted by startTutorialWithViewAndDelay. When the delay ends,
     * nothing happens if the host has set hasTutorialBeenDismissed or the fragment is no longer
     * added. Otherwise the timed container fades in, and when it finishes, the tooltip and
     * indicator fade in together.
     */
    private void showTimedDescription(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!hasTutorialBeenDismissed && isAdded()) {
                    final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_tutorial_fade_in);
                    layoutTutorialTimed.startAnimation(anim);

                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animateDescriptionIn();
                            showLottieIndicator();
                            layoutTutorialTimed.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        }, delayMillis);
    }

    /**
     * Colours the end-tour phrase from resources and makes it tappable. Tapping it marks the home
     * tutorial as shown for every type except TopUpSuccess, then reports the step as stopped.
     */
    private CharSequence buildClickableText(String originalString) {
        CharSequence highlightedText = originalString;

        SSCustomClickableTextViewSpan.SSTouchableSpan[] spans = new SSCustomClickableTextViewSpan.SSTouchableSpan[1];
        spans[0] = new SSCustomClickableTextViewSpan.SSTouchableSpan(ContextCompat.getColor(getContext(), R.color.button_text_primary),
                ContextCompat.getColor(getContext(), R.color.button_text_primary_highlighted),
                ContextCompat.getColor(getContext(), R.color.transparent)) {
            @Override
            public void onClick(View widget) {
                if (tutorialScreenType != Enums.TutorialScreenType.TopUpSuccess) {
                    markHomeTutorialShown();
                }

                mListener.tutorialFragmentOnStopped(tutorialScreenType);
            }
        };

        // applyClickableSpans pairs keywords with spans by index, so both arrays must be the same
        // length; here each holds one entry.
        final SpannableStringBuilder sBuilder = applyClickableSpans(highlightedText.toString(),
                new String[]{getResources().getString(R.string.TUTORIAL_END_TOUR_CLICKABLE)},
                spans);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(sBuilder);
        spannableBuilder.append(" ");

        return spannableBuilder;
    }

    /**
     * Returns the top of the window's visible display frame, which is subtracted from screen Y
     * coordinates to get overlay coordinates; it needs the fragment to be attached to an activity.
     */
    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     * Static methods
     */

    public static Point getLocationOnScreen(View view) {
        // Wraps the two-element array the platform fills with the view's absolute screen X and Y.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return new Point(location[0], location[1]);
    }

    public static Point getNormalLocationOnScreen(View view) {
        // Gives the view's position relative to its parent, translation included, with fractions
        // truncated toward zero, so 12.7 becomes 12.
        return new Point((int) view.getX(), (int) view.getY());
    }

    /**
     * Private methods
     */

    private void readScreenTypeArgument() {
        // Maps the stored ordinal back to the enum, so it relies on newInstance writing an ordinal
        // from the same enum order; with no arguments the type stays unset.
        if (getArguments() != null) {
            final int argument = getArguments().getInt("Tutorial_Type_Enum_Arg");
            tutorialScreenType = Enums.TutorialScreenType.values()[argument];
        }
    }

    /**
     * Finds the shared containers, then, for the current type, that layout's image, tooltip and
     * labels, showing its container and hiding the other four. Fields that belong to other types
     * stay null.
     */
    private void bindViews(View contentView) {
        layoutTutorialMain = contentView.findViewById(R.id.layout_tutorial_main);
        layoutTutorialTimed = contentView.findViewById(R.id.layout_tutorial_timed_fade);
        layoutTutorialHome = contentView.findViewById(R.id.layout_tutorial_home);
        layoutTutorialWalletHome = contentView.findViewById(R.id.layout_tutorial_wallet_home);
        layoutTutorialTopUp = contentView.findViewById(R.id.layout_tutorial_topup);
        layoutTutorialTopUpSuccess = contentView.findViewById(R.id.layout_tutorial_topup_success);
        layoutTutorialTopUpLimit = contentView.findViewById(R.id.layout_tutorial_topup_limit);
        lottieIndicator = (SSLottieView) contentView.findViewById(R.id.lottie_indicator);

        switch (tutorialScreenType) {
            case WalletHome:
                imageTutorialBitmap = (ImageView) contentView.findViewById(R.id.image_tutorial_wallet_home_bitmap);
                layoutTutorialDescription = contentView.findViewById(R.id.layout_tutorial_wallet_home_description);
                lblTutorialDescription = (CustomFontTextView) contentView.findViewById(R.id.lbl_tutorial_wallet_home_description);
                lblWalletHomeTutorialGotIt = (CustomFontTextView) contentView.findViewById(R.id.lbl_got_it);

                layoutTutorialWalletHome.setVisibility(View.VISIBLE);

                layoutTutorialHome.setVisibility(View.GONE);
                layoutTutorialTopUp.setVisibility(View.GONE);
                layoutTutorialTopUpSuccess.setVisibility(View.GONE);
                layoutTutorialTopUpLimit.setVisibility(View.GONE);
                break;

            case Home:
                imageTutorialBitmap = (ImageView) contentView.findViewById(R.id.image_tutorial_home_bitmap);
                layoutTutorialDescription = contentView.findViewById(R.id.layout_tutorial_home_description);
                lblTutorialDescription = (CustomFontTextView) contentView.findViewById(R.id.lbl_tutorial_home_description);

                layoutTutorialHome.setVisibility(View.VISIBLE);

                layoutTutorialTopUp.setVisibility(View.GONE);
                layoutTutorialTopUpSuccess.setVisibility(View.GONE);
                layoutTutorialWalletHome.setVisibility(View.GONE);
                layoutTutorialTopUpLimit.setVisibility(View.GONE);
                break;

            case TopUp:
                imageTutorialBitmap = (ImageView) contentView.findViewById(R.id.image_tutorial_topup_bitmap);
                layoutTutorialDescription = contentView.findViewById(R.id.layout_tutorial_topup_description);
                lblTutorialDescription = (CustomFontTextView) contentView.findViewById(R.id.lbl_tutorial_topup_description);

                layoutTutorialHome.setVisibility(View.GONE);
                layoutTutorialTopUp.setVisibility(View.VISIBLE);
                layoutTutorialTopUpSuccess.setVisibility(View.GONE);
                layoutTutorialWalletHome.setVisibility(View.GONE);
                layoutTutorialTopUpLimit.setVisibility(View.GONE);
                break;

            case TopUpSuccess:
                imageTutorialBitmap = (ImageView) contentView.findViewById(R.id.image_tutorial_topup_success_bitmap_home);
                imageTutorialBitmapSecond = (ImageView) contentView.findViewById(R.id.image_tutorial_topup_success_bitmap_spend);
                layoutTutorialDescription = contentView.findViewById(R.id.layout_tutorial_topup_success_description);
                lblTutorialDescription = (CustomFontTextView) contentView.findViewById(R.id.lbl_tutorial_topup_success_description);

                layoutTutorialHome.setVisibility(View.GONE);
                layoutTutorialTopUp.setVisibility(View.GONE);
                layoutTutorialTopUpSuccess.setVisibility(View.VISIBLE);
                layoutTutorialWalletHome.setVisibility(View.GONE);
                layoutTutorialTopUpLimit.setVisibility(View.GONE);
                break;

            case TopUpLimit:
                imageTutorialBitmap = (ImageView) contentView.findViewById(R.id.image_tutorial_topup_limit_bitmap);
                layoutTutorialDescription = contentView.findViewById(R.id.layout_tutorial_topup_limit_description);
                lblTutorialDescription = (CustomFontTextView) contentView.findViewById(R.id.lbl_tutorial_topup_limit_description);
                lblTopUpLimitTutorialGotIt = (CustomFontTextView) contentView.findViewById(R.id.lbl_topup_limit_got_it);

                layoutTutorialWalletHome.setVisibility(View.GONE);
                layoutTutorialHome.setVisibility(View.GONE);
                layoutTutorialTopUp.setVisibility(View.GONE);
                layoutTutorialTopUpSuccess.setVisibility(View.GONE);
                layoutTutorialTopUpLimit.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * For each keyword, colours its first occurrence and attaches the matching span there. An
     * absent keyword gives indexOf -1, setSpan throws IndexOutOfBoundsException, and the catch
     * leaves that keyword unstyled while keeping the rest.
     */
    private SpannableStringBuilder applyClickableSpans(String s, String[] keywords, SSCustomClickableTextViewSpan.SSTouchableSpan[] spans) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(s);

        for (int i = 0; i < keywords.length; i++) {
            SSCustomClickableTextViewSpan.SSTouchableSpan span = spans[i];

            String keyword = keywords[i];
            int startIndexOfLink = s.indexOf(keyword);
            try {
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.button_text_primary)), startIndexOfLink, startIndexOfLink + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(span, startIndexOfLink, startIndexOfLink + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        return spanText;
    }

    private void markHomeTutorialShown() {
        // Set by the end-tour phrase on every step that shows it, and by a tap on the TopUp image
        // copy.
        SSMobileWalletSdkUserDataHandler.getInstance().setHasHomeTutorialShown(true);
    }

    private void markTopUpSuccessTutorialShown() {
        SSMobileWalletSdkUserDataHandler.getInstance().setHasTopUpSuccessTutorialShown(true);
    }

    /**
     * A tap on the image copy sets the home flag for TopUp and the top-up success flag for
     * TopUpSuccess, and sets no flag for the other types; every type then reports
     * tutorialFragmentOnClicked.
     */
    private void setupClickListeners() {
        imageTutorialBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tutorialScreenType == Enums.TutorialScreenType.TopUp) {
                    markHomeTutorialShown();
                } else if (tutorialScreenType == Enums.TutorialScreenType.TopUpSuccess) {
                    markTopUpSuccessTutorialShown();
                }

                mListener.tutorialFragmentOnClicked(tutorialScreenType);
            }
        });

        // The second image copy is bound only for TopUpSuccess, which is why this check is needed.
        if (tutorialScreenType == Enums.TutorialScreenType.TopUpSuccess) {
            imageTutorialBitmapSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markTopUpSuccessTutorialShown();
                    mListener.tutorialFragmentSecondViewOnClicked(tutorialScreenType);
                }
            });
        }
    }

    /**
     * Public static
     */
    public static TutorialFragment newInstance(Enums.TutorialScreenType tutorialScreenType) {
        // Stores the type as its ordinal under the key readScreenTypeArgument reads. Fragment
        // arguments survive the framework recreating the fragment, while values given to the
        // setters do not.
        TutorialFragment fragment = new TutorialFragment();

        final Bundle arguments = new Bundle();
        arguments.putInt("Tutorial_Type_Enum_Arg", tutorialScreenType.ordinal());

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Interface
     */
    public interface TutorialFragmentListener {
        /**
         * Called when the main image copy is tapped after the tooltip has faded in.
         */
        void tutorialFragmentOnClicked(Enums.TutorialScreenType tutorialScreenType);

        /**
         * Called only for TopUpSuccess, when the second image copy is tapped.
         */
        void tutorialFragmentSecondViewOnClicked(Enums.TutorialScreenType tutorialScreenType);

        /**
         * Called from the end-tour phrase and from the got-it labels of WalletHome and TopUpLimit.
         */
        void tutorialFragmentOnStopped(Enums.TutorialScreenType tutorialScreenType);
    }

}
