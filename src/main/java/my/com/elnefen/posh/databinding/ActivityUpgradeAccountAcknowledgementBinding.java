/*
 * Binds the views of the upgrade-account acknowledgement layout to typed fields, so callers can
 * reach each view without looking it up themselves. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes a root it already has straight
 * to bind. bind looks up every required child by resource id in a fixed order. It calls the
 * private constructor only after all of them are found, so a constructed binding never holds a
 * null view. The root must be a ConstraintLayout, and it is reachable both through getRoot and
 * through the layoutRoot field.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.SSMobileUIComponent.view.customView.CustomLockableScrollView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * View binding for the {@code activity_upgrade_account_acknowledgement} layout.
 */
public final class ActivityUpgradeAccountAcknowledgementBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same instance as layoutRoot, because bind passes the cast root
   * for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineTopBgHeight;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final LinearLayout layoutBgColoredFull;

  @NonNull
  public final LinearLayout layoutBgColoredScrollable;

  /**
   * The root layout itself.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutWhiteBox;

  @NonNull
  public final CustomFontTextView lblAccountType;

  @NonNull
  public final CustomFontTextView lblApplyCardDisclaimer;

  /**
   * Typed as a plain View, so callers get only View methods here unless they cast it.
   */
  @NonNull
  public final View lblApplyCardDisclaimerDivider;

  @NonNull
  public final CustomFontTextView lblApplyCardTitle;

  @NonNull
  public final CustomFontTextView lblBenefitTitle;

  @NonNull
  public final CustomFontTextView lblCardName;

  @NonNull
  public final CustomFontTextView lblFooterFallback;

  @NonNull
  public final CustomFontTextView lblPendingStatus;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final LinearLayout linearLayoutAccountInfo;

  @NonNull
  public final LinearLayout linearLayoutApplyCard;

  @NonNull
  public final LinearLayout linearlayoutBenefitList;

  @NonNull
  public final SSLottieView lottieAnimationView;

  @NonNull
  public final CustomLockableScrollView scrollview;

  /**
   * Private, so bind is the only way to create an instance; it stores the views as given and
   * relies on bind's null checks having passed.
   */
  private ActivityUpgradeAccountAcknowledgementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDone, @NonNull Guideline guideline,
      @NonNull Guideline guidelineTopBgHeight, @NonNull ImageView imgCard,
      @NonNull LinearLayout layoutBgColoredFull, @NonNull LinearLayout layoutBgColoredScrollable,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout layoutWhiteBox,
      @NonNull CustomFontTextView lblAccountType,
      @NonNull CustomFontTextView lblApplyCardDisclaimer,
      @NonNull View lblApplyCardDisclaimerDivider, @NonNull CustomFontTextView lblApplyCardTitle,
      @NonNull CustomFontTextView lblBenefitTitle, @NonNull CustomFontTextView lblCardName,
      @NonNull CustomFontTextView lblFooterFallback, @NonNull CustomFontTextView lblPendingStatus,
      @NonNull CustomFontTextView lblSubtitle, @NonNull CustomFontTextView lblTitle,
      @NonNull LinearLayout linearLayoutAccountInfo, @NonNull LinearLayout linearLayoutApplyCard,
      @NonNull LinearLayout linearlayoutBenefitList, @NonNull SSLottieView lottieAnimationView,
      @NonNull CustomLockableScrollView scrollview) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.guideline = guideline;
    this.guidelineTopBgHeight = guidelineTopBgHeight;
    this.imgCard = imgCard;
    this.layoutBgColoredFull = layoutBgColoredFull;
    this.layoutBgColoredScrollable = layoutBgColoredScrollable;
    this.layoutRoot = layoutRoot;
    this.layoutWhiteBox = layoutWhiteBox;
    this.lblAccountType = lblAccountType;
    this.lblApplyCardDisclaimer = lblApplyCardDisclaimer;
    this.lblApplyCardDisclaimerDivider = lblApplyCardDisclaimerDivider;
    this.lblApplyCardTitle = lblApplyCardTitle;
    this.lblBenefitTitle = lblBenefitTitle;
    this.lblCardName = lblCardName;
    this.lblFooterFallback = lblFooterFallback;
    this.lblPendingStatus = lblPendingStatus;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.linearLayoutAccountInfo = linearLayoutAccountInfo;
    this.linearLayoutApplyCard = linearLayoutApplyCard;
    this.linearlayoutBenefitList = linearlayoutBenefitList;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollview = scrollview;
  }

  /**
   * Returns the top-level view typed as ConstraintLayout rather than View, matching the cast done
   * in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityUpgradeAccountAcknowledgementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityUpgradeAccountAcknowledgementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.activity_upgrade_account_acknowledgement, parent, false);
    // Attaching happens before bind, so if a required view is missing, the exception is thrown
    // after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the casts throw ClassCastException, and every listed
   * id must exist beneath it.
   */
  @NonNull
  public static ActivityUpgradeAccountAcknowledgementBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    // Lookups stop at the first failure, so id then holds the first missing id. For example, if
    // img_card is absent, btn_done and both guidelines are found, the block exits at img_card, and
    // the error names img_card even if later views are also missing.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_top_bg_height;
      Guideline guidelineTopBgHeight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBgHeight == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.layout_bg_colored_full;
      LinearLayout layoutBgColoredFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgColoredFull == null) {
        break missingId;
      }

      id = R.id.layout_bg_colored_scrollable;
      LinearLayout layoutBgColoredScrollable = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgColoredScrollable == null) {
        break missingId;
      }

      // The root itself is taken by cast, not found by id; a root of another type throws
      // ClassCastException here, only after the six lookups above have passed.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_white_box;
      LinearLayout layoutWhiteBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhiteBox == null) {
        break missingId;
      }

      id = R.id.lbl_account_type;
      CustomFontTextView lblAccountType = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountType == null) {
        break missingId;
      }

      id = R.id.lbl_apply_card_disclaimer;
      CustomFontTextView lblApplyCardDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (lblApplyCardDisclaimer == null) {
        break missingId;
      }

      id = R.id.lbl_apply_card_disclaimer_divider;
      View lblApplyCardDisclaimerDivider = ViewBindings.findChildViewById(rootView, id);
      if (lblApplyCardDisclaimerDivider == null) {
        break missingId;
      }

      id = R.id.lbl_apply_card_title;
      CustomFontTextView lblApplyCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblApplyCardTitle == null) {
        break missingId;
      }

      id = R.id.lbl_benefit_title;
      CustomFontTextView lblBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblBenefitTitle == null) {
        break missingId;
      }

      id = R.id.lbl_card_name;
      CustomFontTextView lblCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.lbl_footer_fallback;
      CustomFontTextView lblFooterFallback = ViewBindings.findChildViewById(rootView, id);
      if (lblFooterFallback == null) {
        break missingId;
      }

      id = R.id.lbl_pending_status;
      CustomFontTextView lblPendingStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblPendingStatus == null) {
        break missingId;
      }

      id = R.id.lbl_subtitle;
      CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.linear_layout_account_info;
      LinearLayout linearLayoutAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAccountInfo == null) {
        break missingId;
      }

      id = R.id.linear_layout_apply_card;
      LinearLayout linearLayoutApplyCard = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutApplyCard == null) {
        break missingId;
      }

      id = R.id.linearlayout_benefit_list;
      LinearLayout linearlayoutBenefitList = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBenefitList == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      CustomLockableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the private
      // root field, so getRoot and layoutRoot return the same object.
      return new ActivityUpgradeAccountAcknowledgementBinding((ConstraintLayout) rootView, btnDone,
          guideline, guidelineTopBgHeight, imgCard, layoutBgColoredFull, layoutBgColoredScrollable,
          layoutRoot, layoutWhiteBox, lblAccountType, lblApplyCardDisclaimer,
          lblApplyCardDisclaimerDivider, lblApplyCardTitle, lblBenefitTitle, lblCardName,
          lblFooterFallback, lblPendingStatus, lblSubtitle, lblTitle, linearLayoutAccountInfo,
          linearLayoutApplyCard, linearlayoutBenefitList, lottieAnimationView, scrollview);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object; the
    // message names only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
