/*
 * Binds the acknowledgement-success layout, a ConstraintLayout root, to nineteen typed, final
 * child references. These include the same button, guideline, scroll and card IDs as the failure
 * layout, plus two LinearLayout rows, seven text labels and a RecyclerView. inflate creates the
 * tree from R.layout.view_acknowledgement_success and delegates to bind, which checks each child
 * in a fixed order and throws NullPointerException naming the first missing one. IDs shared with
 * the failure binding don't clash, because each bind searches only under the root it is given.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewAcknowledgementSuccessBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; holds the view handed to bind, after its cast to
   * ConstraintLayout.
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
  public final LinearLayout layoutAmt;

  @NonNull
  public final LinearLayout layoutEvent;

  @NonNull
  public final CustomFontTextView lblAmount;

  @NonNull
  public final CustomFontTextView lblBindCardFailed;

  @NonNull
  public final CustomFontTextView lblCurrency;

  @NonNull
  public final CustomFontTextView lblEventTitle;

  @NonNull
  public final CustomFontTextView lblFooterDesc;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final SSLottieView lottieAnimationView;

  /**
   * Only the view reference is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerviewDetails;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MaterialCardView viewContainer;

  /**
   * Private so that the null checks in bind cannot be skipped. bind passes its arguments in the
   * same order as the fields.
   */
  private ViewAcknowledgementSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnPrimary, @NonNull CustomFontButton btnSecondary,
      @NonNull ConstraintLayout content, @NonNull Guideline guideline,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineTop,
      @NonNull LinearLayout layoutAmt, @NonNull LinearLayout layoutEvent,
      @NonNull CustomFontTextView lblAmount, @NonNull CustomFontTextView lblBindCardFailed,
      @NonNull CustomFontTextView lblCurrency, @NonNull CustomFontTextView lblEventTitle,
      @NonNull CustomFontTextView lblFooterDesc, @NonNull CustomFontTextView lblSubtitle,
      @NonNull CustomFontTextView lblTitle, @NonNull SSLottieView lottieAnimationView,
      @NonNull RecyclerView recyclerviewDetails, @NonNull NestedScrollView scrollview,
      @NonNull MaterialCardView viewContainer) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.content = content;
    this.guideline = guideline;
    this.guidelineCenter = guidelineCenter;
    this.guidelineTop = guidelineTop;
    this.layoutAmt = layoutAmt;
    this.layoutEvent = layoutEvent;
    this.lblAmount = lblAmount;
    this.lblBindCardFailed = lblBindCardFailed;
    this.lblCurrency = lblCurrency;
    this.lblEventTitle = lblEventTitle;
    this.lblFooterDesc = lblFooterDesc;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.lottieAnimationView = lottieAnimationView;
    this.recyclerviewDetails = recyclerviewDetails;
    this.scrollview = scrollview;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAcknowledgementSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAcknowledgementSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself. A given
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.view_acknowledgement_success, parent, false);
    // With attachToParent true, parent must be non-null because addView is invoked on it. The root
    // is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAcknowledgementSuccessBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its ID.
    int id;
    // A successful pass returns from inside the block, so the code after it runs only after a
    // break. id is written before every break, which satisfies definite assignment.
    missingId: {
      // findChildViewById looks under the root's direct children and their descendants, not at the
      // root itself. It returns null for every ID if the root is not a ViewGroup, so the first
      // check then fails on btn_primary.
      CustomFontButton btnPrimary = ViewBindings.findChildViewById(rootView, R.id.btn_primary);
      if (btnPrimary == null) {
        id = R.id.btn_primary;
        break missingId;
      }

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

      // Two LinearLayout rows follow the guidelines. For example, if layout_event and
      // recyclerview_details were both absent, the message would name only layout_event, because
      // it is checked first.
      LinearLayout layoutAmt = ViewBindings.findChildViewById(rootView, R.id.layout_amt);
      if (layoutAmt == null) {
        id = R.id.layout_amt;
        break missingId;
      }

      LinearLayout layoutEvent = ViewBindings.findChildViewById(rootView, R.id.layout_event);
      if (layoutEvent == null) {
        id = R.id.layout_event;
        break missingId;
      }

      // A matching ID on a view of another class is not treated as missing. The generic result is
      // cast at this assignment and raises ClassCastException.
      CustomFontTextView lblAmount = ViewBindings.findChildViewById(rootView, R.id.lbl_amount);
      if (lblAmount == null) {
        id = R.id.lbl_amount;
        break missingId;
      }

      CustomFontTextView lblBindCardFailed = ViewBindings.findChildViewById(rootView, R.id.lbl_bind_card_failed);
      if (lblBindCardFailed == null) {
        id = R.id.lbl_bind_card_failed;
        break missingId;
      }

      CustomFontTextView lblCurrency = ViewBindings.findChildViewById(rootView, R.id.lbl_currency);
      if (lblCurrency == null) {
        id = R.id.lbl_currency;
        break missingId;
      }

      CustomFontTextView lblEventTitle = ViewBindings.findChildViewById(rootView, R.id.lbl_event_title);
      if (lblEventTitle == null) {
        id = R.id.lbl_event_title;
        break missingId;
      }

      CustomFontTextView lblFooterDesc = ViewBindings.findChildViewById(rootView, R.id.lbl_footer_desc);
      if (lblFooterDesc == null) {
        id = R.id.lbl_footer_desc;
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

      SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottie_animation_view);
      if (lottieAnimationView == null) {
        id = R.id.lottie_animation_view;
        break missingId;
      }

      // The RecyclerView is required too, so a layout variant without recyclerview_details cannot
      // be bound here.
      RecyclerView recyclerviewDetails = ViewBindings.findChildViewById(rootView, R.id.recyclerview_details);
      if (recyclerviewDetails == null) {
        id = R.id.recyclerview_details;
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

      // All nineteen children were found. The root cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ViewAcknowledgementSuccessBinding((ConstraintLayout) rootView, btnPrimary,
          btnSecondary, content, guideline, guidelineCenter, guidelineTop, layoutAmt, layoutEvent,
          lblAmount, lblBindCardFailed, lblCurrency, lblEventTitle, lblFooterDesc, lblSubtitle,
          lblTitle, lottieAnimationView, recyclerviewDetails, scrollview, viewContainer);
    }
    // The integer ID is converted to its full resource name, with package, type and entry, so the
    // message names the view from the layout rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, not as an inflation error, and the message
    // ends with the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
