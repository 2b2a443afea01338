/*
 * Binds the activity_welcome_back layout: inflate creates the view tree, and bind resolves
 * twenty-four fields before the private constructor stores them. Twenty-three fields come from id
 * lookups under the root; mainLayout is the root itself. The object holds only view references and
 * never changes, and getRoot returns the same ConstraintLayout that mainLayout names. If any
 * looked-up view is absent, bind throws instead of returning, so code holding an instance can use
 * every field without null checks.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.PinEntryEditText;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Final, with a private constructor, so bind is the only way to get an instance.
 */
public final class ActivityWelcomeBackBinding implements ViewBinding {
  /**
   * Same object as mainLayout; kept private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackPreviousApp;

  @NonNull
  public final Button btnBackToLogin;

  /**
   * Typed as ImageButton, unlike the other buttons, so Button's text methods are not available on
   * it.
   */
  @NonNull
  public final ImageButton btnFingerprint;

  @NonNull
  public final Button btnFooterInfo;

  @NonNull
  public final Button btnForgotUserPin;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final PinEntryEditText cdcvmPinEntry;

  /**
   * A Guideline is a ConstraintLayout helper view, but it is required here like any other child,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutCdcvmContainer;

  /**
   * layoutEntry, layoutLoading and layoutServiceError are found below the root, so each is a
   * nested ConstraintLayout distinct from it.
   */
  @NonNull
  public final ConstraintLayout layoutEntry;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutPinEntryContainer;

  @NonNull
  public final ConstraintLayout layoutServiceError;

  @NonNull
  public final LinearLayout layoutThirdPartyFooter;

  @NonNull
  public final CustomFontTextView lblCancelPaymentTitle;

  @NonNull
  public final CustomFontTextView lblError;

  @NonNull
  public final CustomFontTextView lblFooterInfo;

  @NonNull
  public final CustomFontTextView lblLoading;

  /**
   * A plain TextView, unlike the CustomFontTextView labels. A different view type under this id
   * would fail with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final TextView lblPinEntryError;

  @NonNull
  public final CustomFontTextView lblWelcomeHeader;

  /**
   * Not found by id; bind assigns the root itself, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind must pass arguments in exactly this order. Several share a type, so swapping two of the
   * same type would still compile but put views in the wrong fields.
   */
  private ActivityWelcomeBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackPreviousApp, @NonNull Button btnBackToLogin,
      @NonNull ImageButton btnFingerprint, @NonNull Button btnFooterInfo,
      @NonNull Button btnForgotUserPin, @NonNull Button btnTryAgain,
      @NonNull PinEntryEditText cdcvmPinEntry, @NonNull Guideline guidelineCenter,
      @NonNull ImageView imageView, @NonNull RelativeLayout layoutCdcvmContainer,
      @NonNull ConstraintLayout layoutEntry, @NonNull LinearLayout layoutFooter,
      @NonNull ConstraintLayout layoutLoading, @NonNull LinearLayout layoutPinEntryContainer,
      @NonNull ConstraintLayout layoutServiceError,
      @NonNull LinearLayout layoutThirdPartyFooter,
      @NonNull CustomFontTextView lblCancelPaymentTitle, @NonNull CustomFontTextView lblError,
      @NonNull CustomFontTextView lblFooterInfo, @NonNull CustomFontTextView lblLoading,
      @NonNull TextView lblPinEntryError, @NonNull CustomFontTextView lblWelcomeHeader,
      @NonNull ConstraintLayout mainLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBackPreviousApp = btnBackPreviousApp;
    this.btnBackToLogin = btnBackToLogin;
    this.btnFingerprint = btnFingerprint;
    this.btnFooterInfo = btnFooterInfo;
    this.btnForgotUserPin = btnForgotUserPin;
    this.btnTryAgain = btnTryAgain;
    this.cdcvmPinEntry = cdcvmPinEntry;
    this.guidelineCenter = guidelineCenter;
    this.imageView = imageView;
    this.layoutCdcvmContainer = layoutCdcvmContainer;
    this.layoutEntry = layoutEntry;
    this.layoutFooter = layoutFooter;
    this.layoutLoading = layoutLoading;
    this.layoutPinEntryContainer = layoutPinEntryContainer;
    this.layoutServiceError = layoutServiceError;
    this.layoutThirdPartyFooter = layoutThirdPartyFooter;
    this.lblCancelPaymentTitle = lblCancelPaymentTitle;
    this.lblError = lblError;
    this.lblFooterInfo = lblFooterInfo;
    this.lblLoading = lblLoading;
    this.lblPinEntryError = lblPinEntryError;
    this.lblWelcomeHeader = lblWelcomeHeader;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same instance on every call, identical to mainLayout.
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; inflating with true would return the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_welcome_back, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view, or ClassCastException when rootView
   * is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityWelcomeBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in field order and stop at the first miss. If btn_try_again is absent, id holds
    // R.id.btn_try_again at the break, the message names it, and cdcvm_pin_entry onward are not
    // searched.
    missingId: {
      id = R.id.btnBackPreviousApp;
      // Ids mix camel case and snake case; each R.id constant follows the layout's id as written,
      // so renaming one there renames the constant here.
      Button btnBackPreviousApp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPreviousApp == null) {
        break missingId;
      }

      id = R.id.btn_back_to_login;
      Button btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnFingerprint;
      ImageButton btnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.btn_footer_info;
      Button btnFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterInfo == null) {
        break missingId;
      }

      id = R.id.btnForgotUserPin;
      Button btnForgotUserPin = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotUserPin == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.cdcvm_pin_entry;
      PinEntryEditText cdcvmPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (cdcvmPinEntry == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_cdcvm_container;
      RelativeLayout layoutCdcvmContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCdcvmContainer == null) {
        break missingId;
      }

      id = R.id.layout_entry;
      ConstraintLayout layoutEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntry == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_pin_entry_container;
      LinearLayout layoutPinEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinEntryContainer == null) {
        break missingId;
      }

      id = R.id.layout_service_error;
      ConstraintLayout layoutServiceError = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceError == null) {
        break missingId;
      }

      id = R.id.layout_third_party_footer;
      LinearLayout layoutThirdPartyFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdPartyFooter == null) {
        break missingId;
      }

      id = R.id.lbl_cancel_payment_title;
      CustomFontTextView lblCancelPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCancelPaymentTitle == null) {
        break missingId;
      }

      id = R.id.lbl_error;
      CustomFontTextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lbl_footer_info;
      CustomFontTextView lblFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblFooterInfo == null) {
        break missingId;
      }

      id = R.id.lbl_loading;
      CustomFontTextView lblLoading = ViewBindings.findChildViewById(rootView, id);
      if (lblLoading == null) {
        break missingId;
      }

      id = R.id.lbl_pin_entry_error;
      TextView lblPinEntryError = ViewBindings.findChildViewById(rootView, id);
      if (lblPinEntryError == null) {
        break missingId;
      }

      id = R.id.lbl_welcome_header;
      CustomFontTextView lblWelcomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblWelcomeHeader == null) {
        break missingId;
      }

      // This cast runs before the progressBar lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if progressBar is missing too. No null check is needed
      // because rootView is non-null.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views; the root is cast again and is
      // the same object as mainLayout.
      return new ActivityWelcomeBackBinding((ConstraintLayout) rootView, btnBackPreviousApp,
          btnBackToLogin, btnFingerprint, btnFooterInfo, btnForgotUserPin, btnTryAgain,
          cdcvmPinEntry, guidelineCenter, imageView, layoutCdcvmContainer, layoutEntry,
          layoutFooter, layoutLoading, layoutPinEntryContainer, layoutServiceError,
          layoutThirdPartyFooter, lblCancelPaymentTitle, lblError, lblFooterInfo, lblLoading,
          lblPinEntryError, lblWelcomeHeader, mainLayout, progressBar);
    }
    // Runs only after a break, so id still holds the missing view's id, which getResourceName
    // turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
