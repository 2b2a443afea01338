/*
 * Binds the eKYC failure screen's layout to typed fields so callers can reach its three buttons,
 * labels, animation view, scroll view, card and guidelines without their own ID lookups. Callers
 * either call inflate, which builds the view tree and passes it to bind, or call bind directly on
 * a tree they already have. bind returns an instance only after every required child is found;
 * otherwise it throws. Each field is final and is set once by the private constructor, so an
 * instance never changes after bind returns it.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentUpgradeAccountEkycFailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnEkycFailContinueUnverified;

  @NonNull
  public final CustomFontButton btnEkycFailInputManually;

  @NonNull
  public final CustomFontButton btnEkycFailRetry;

  @NonNull
  public final ConstraintLayout content;

  /**
   * The three Guideline children are required like any visible view, so bind throws if any one of
   * them is missing from the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final CustomFontTextView lblFailErrorMsg;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final SSLottieView lottieAnimationView;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MaterialCardView viewContainer;

  private FragmentUpgradeAccountEkycFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnEkycFailContinueUnverified,
      @NonNull CustomFontButton btnEkycFailInputManually,
      @NonNull CustomFontButton btnEkycFailRetry, @NonNull ConstraintLayout content,
      @NonNull Guideline guideline, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineTop, @NonNull CustomFontTextView lblFailErrorMsg,
      @NonNull CustomFontTextView lblSubtitle, @NonNull CustomFontTextView lblTitle,
      @NonNull SSLottieView lottieAnimationView, @NonNull NestedScrollView scrollview,
      @NonNull MaterialCardView viewContainer) {
    this.rootView = rootView;
    this.btnEkycFailContinueUnverified = btnEkycFailContinueUnverified;
    this.btnEkycFailInputManually = btnEkycFailInputManually;
    this.btnEkycFailRetry = btnEkycFailRetry;
    this.content = content;
    this.guideline = guideline;
    this.guidelineCenter = guidelineCenter;
    this.guidelineTop = guidelineTop;
    this.lblFailErrorMsg = lblFailErrorMsg;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollview = scrollview;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeAccountEkycFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeAccountEkycFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated layout itself rather
    // than the parent; the parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_upgrade_account_ekyc_fail, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeAccountEkycFailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw below.
    missingId: {
      id = R.id.btn_ekyc_fail_continue_unverified;
      CustomFontButton btnEkycFailContinueUnverified = ViewBindings.findChildViewById(rootView, id);
      if (btnEkycFailContinueUnverified == null) {
        break missingId;
      }

      id = R.id.btn_ekyc_fail_input_manually;
      CustomFontButton btnEkycFailInputManually = ViewBindings.findChildViewById(rootView, id);
      if (btnEkycFailInputManually == null) {
        break missingId;
      }

      id = R.id.btn_ekyc_fail_retry;
      CustomFontButton btnEkycFailRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnEkycFailRetry == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.lbl_fail_error_msg;
      CustomFontTextView lblFailErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (lblFailErrorMsg == null) {
        break missingId;
      }

      id = R.id.lbl_subtitle;
      CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.view_container;
      MaterialCardView viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // This cast runs only after all thirteen lookups succeed; if the root is not a
      // ConstraintLayout, it throws a ClassCastException instead of the missing-view error.
      return new FragmentUpgradeAccountEkycFailBinding((ConstraintLayout) rootView,
          btnEkycFailContinueUnverified, btnEkycFailInputManually, btnEkycFailRetry, content,
          guideline, guidelineCenter, guidelineTop, lblFailErrorMsg, lblSubtitle, lblTitle,
          lottieAnimationView, scrollview, viewContainer);
    }
    // id still holds the last ID tried, which is the one that failed. getResourceName gives
    // "package:type/entry", so a missing retry button yields "Missing required view with ID:
    // <package>:id/btn_ekyc_fail_retry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
