/*
 * Binds the acknowledgement-failure layout, whose root is a ConstraintLayout, to fourteen typed,
 * final child references: two buttons, an inner ConstraintLayout, three guidelines, five text
 * labels, an SSLottieView, a NestedScrollView and a MaterialCardView. inflate builds the view tree
 * from R.layout.view_acknowledgement_fail and hands its root to bind; bind may also be called
 * directly on a root inflated elsewhere. bind resolves every child by ID under that root in a
 * fixed order and throws NullPointerException naming the first one absent, so a constructed
 * binding never holds a null field.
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

public final class ViewAcknowledgementFailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the same view that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnPrimary;

  @NonNull
  public final CustomFontButton btnSecondary;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final CustomFontTextView lblFailErrorCode;

  @NonNull
  public final CustomFontTextView lblFailErrorMsg;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final CustomFontTextView lblTransactionStatusNeedhelp;

  @NonNull
  public final SSLottieView lottieAnimationView;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MaterialCardView viewContainer;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ViewAcknowledgementFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnPrimary, @NonNull CustomFontButton btnSecondary,
      @NonNull ConstraintLayout content, @NonNull Guideline guideline,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineTop,
      @NonNull CustomFontTextView lblFailErrorCode, @NonNull CustomFontTextView lblFailErrorMsg,
      @NonNull CustomFontTextView lblSubtitle, @NonNull CustomFontTextView lblTitle,
      @NonNull CustomFontTextView lblTransactionStatusNeedhelp,
      @NonNull SSLottieView lottieAnimationView, @NonNull NestedScrollView scrollview,
      @NonNull MaterialCardView viewContainer) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.content = content;
    this.guideline = guideline;
    this.guidelineCenter = guidelineCenter;
    this.guidelineTop = guidelineTop;
    this.lblFailErrorCode = lblFailErrorCode;
    this.lblFailErrorMsg = lblFailErrorMsg;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.lblTransactionStatusNeedhelp = lblTransactionStatusNeedhelp;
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
  public static ViewAcknowledgementFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAcknowledgementFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. A non-null
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.view_acknowledgement_fail, parent, false);
    // Attaching here requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAcknowledgementFailBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its ID.
    int id;
    // Each lookup uses ViewBindings.findChildViewById, which searches the descendants of the
    // root's direct children and returns null if the root is not a ViewGroup; the root's own ID is
    // never matched. Lookups run in field order, so if both lbl_title and scrollview were absent,
    // only lbl_title would be reported.
    missingId: {
      // The result is assigned to the declared type. A view found under this ID but of another
      // class raises ClassCastException here rather than the missing-view error.
      CustomFontButton btnPrimary = ViewBindings.findChildViewById(rootView, R.id.btn_primary);
      if (btnPrimary == null) {
        id = R.id.btn_primary;
        break missingId;
      }

      // If two descendants share an ID, the one under the earliest direct child of the root wins,
      // since findChildViewById stops at the first match.
      CustomFontButton btnSecondary = ViewBindings.findChildViewById(rootView, R.id.btn_secondary);
      if (btnSecondary == null) {
        id = R.id.btn_secondary;
        break missingId;
      }

      ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      // The three Guideline lookups are required like the rest, so removing any guideline from the
      // layout makes bind throw.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, R.id.guideline_center);
      if (guidelineCenter == null) {
        id = R.id.guideline_center;
        break missingId;
      }

      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guideline_top);
      if (guidelineTop == null) {
        id = R.id.guideline_top;
        break missingId;
      }

      CustomFontTextView lblFailErrorCode = ViewBindings.findChildViewById(rootView, R.id.lbl_fail_error_code);
      if (lblFailErrorCode == null) {
        id = R.id.lbl_fail_error_code;
        break missingId;
      }

      CustomFontTextView lblFailErrorMsg = ViewBindings.findChildViewById(rootView, R.id.lbl_fail_error_msg);
      if (lblFailErrorMsg == null) {
        id = R.id.lbl_fail_error_msg;
        break missingId;
      }

      CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, R.id.lbl_subtitle);
      if (lblSubtitle == null) {
        id = R.id.lbl_subtitle;
        break missingId;
      }

      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, R.id.lbl_title);
      if (lblTitle == null) {
        id = R.id.lbl_title;
        break missingId;
      }

      CustomFontTextView lblTransactionStatusNeedhelp = ViewBindings.findChildViewById(rootView, R.id.lbl_transactionStatus_needhelp);
      if (lblTransactionStatusNeedhelp == null) {
        id = R.id.lbl_transactionStatus_needhelp;
        break missingId;
      }

      SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottie_animation_view);
      if (lottieAnimationView == null) {
        id = R.id.lottie_animation_view;
        break missingId;
      }

      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, R.id.scrollview);
      if (scrollview == null) {
        id = R.id.scrollview;
        break missingId;
      }

      MaterialCardView viewContainer = ViewBindings.findChildViewById(rootView, R.id.view_container);
      if (viewContainer == null) {
        id = R.id.view_container;
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewAcknowledgementFailBinding((ConstraintLayout) rootView, btnPrimary,
          btnSecondary, content, guideline, guidelineCenter, guidelineTop, lblFailErrorCode,
          lblFailErrorMsg, lblSubtitle, lblTitle, lblTransactionStatusNeedhelp, lottieAnimationView,
          scrollview, viewContainer);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full package,
    // type and entry name for the message, and throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
