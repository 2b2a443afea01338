/*
 * Connects the views of the fragment_membership_tier_detail layout to typed, final fields, so that
 * screen code can reach every view without calling findViewById itself. Data and control run from
 * either inflate overload into bind and then into the private constructor. bind resolves each
 * required id under the given root in a fixed order and stops at the first one that is absent,
 * raising an exception that names that id. Once a binding exists, all of its fields are set and
 * never change. The tier card section is held as a nested ViewMembershipCardBinding rather than as
 * a plain view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Each instance is tied to one inflated view tree. The only way to get one is through inflate or
 * bind, because the constructor is private, so holding a binding means every lookup below has
 * already succeeded.
 */
public final class FragmentMembershipTierDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it through getRoot, which is the
   * view a fragment returns as its content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bgSubscriptionStatus;

  @NonNull
  public final CustomFontButton btnSubscribeNow;

  @NonNull
  public final CustomFontTextView btnViewSubscription;

  @NonNull
  public final CustomFontTextView currentPoint;

  @NonNull
  public final CustomFontTextView currentTierPoint;

  @NonNull
  public final ImageView imgCardMembershipLock;

  @NonNull
  public final MaterialCardView layoutBottomView;

  @NonNull
  public final LinearLayout layoutBottomViewText;

  @NonNull
  public final RelativeLayout layoutCard;

  @NonNull
  public final LinearLayout layoutSubscriptionDetail;

  @NonNull
  public final LinearLayout layoutTierBenefits;

  @NonNull
  public final LinearLayout layoutTierDetailTnc;

  @NonNull
  public final LinearLayout layoutTierLocked;

  @NonNull
  public final LinearLayout layoutTierTnc;

  @NonNull
  public final LinearLayout layoutTierUnlocked;

  @NonNull
  public final LinearLayout layoutToBeUnlocked;

  @NonNull
  public final CustomFontTextView lblAmountToPay;

  @NonNull
  public final CustomFontTextView lblBottomViewOne;

  @NonNull
  public final CustomFontTextView lblSubscriptionStatus;

  @NonNull
  public final CustomFontTextView lblToBeUnlocked;

  /**
   * Typed as a LinearLayout, so ProgressBar methods are not available on it; the view with
   * progress and max is tierPointsProgressBar below.
   */
  @NonNull
  public final LinearLayout pointValueProgressBar;

  @NonNull
  public final LinearLayout subscriptionDetailContentLayout;

  @NonNull
  public final View subscriptionDetailDivider;

  @NonNull
  public final RecyclerView subscriptionDetailsRecyclerView;

  @NonNull
  public final View tierBenefitsLockDivider;

  /**
   * Not a View but a binding of its own, made in bind from the tier_card_layout view. Its inner
   * views are reached through this object's fields, and its getRoot gives the card view itself.
   */
  @NonNull
  public final ViewMembershipCardBinding tierCardLayout;

  @NonNull
  public final CustomFontTextView tierCurrentTier;

  @NonNull
  public final CustomFontTextView tierDescription;

  @NonNull
  public final CustomFontTextView tierDetailBenefitsTitleLocked;

  @NonNull
  public final CustomFontTextView tierDetailBenefitsTitleUnlocked;

  @NonNull
  public final NestedScrollView tierDetailScrollView;

  @NonNull
  public final View tierDivider;

  /**
   * The only ProgressBar in this binding; the point progress shown to the user is set on this one.
   */
  @NonNull
  public final ProgressBar tierPointsProgressBar;

  @NonNull
  public final View tierTncDivider;

  @NonNull
  public final CustomFontTextView totalPointsToUnlock;

  @NonNull
  public final CustomFontTextView txtTierDetailTncTitle;

  /**
   * A RelativeLayout. The view bound as viewSubscriptionDetailsView just below is a separate
   * LinearLayout with a different id, so do not use one in place of the other.
   */
  @NonNull
  public final RelativeLayout viewSubscriptionDetailsLayout;

  @NonNull
  public final LinearLayout viewSubscriptionDetailsView;

  private FragmentMembershipTierDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bgSubscriptionStatus, @NonNull CustomFontButton btnSubscribeNow,
      @NonNull CustomFontTextView btnViewSubscription, @NonNull CustomFontTextView currentPoint,
      @NonNull CustomFontTextView currentTierPoint, @NonNull ImageView imgCardMembershipLock,
      @NonNull MaterialCardView layoutBottomView, @NonNull LinearLayout layoutBottomViewText,
      @NonNull RelativeLayout layoutCard, @NonNull LinearLayout layoutSubscriptionDetail,
      @NonNull LinearLayout layoutTierBenefits, @NonNull LinearLayout layoutTierDetailTnc,
      @NonNull LinearLayout layoutTierLocked, @NonNull LinearLayout layoutTierTnc,
      @NonNull LinearLayout layoutTierUnlocked, @NonNull LinearLayout layoutToBeUnlocked,
      @NonNull CustomFontTextView lblAmountToPay, @NonNull CustomFontTextView lblBottomViewOne,
      @NonNull CustomFontTextView lblSubscriptionStatus, @NonNull CustomFontTextView lblToBeUnlocked,
      @NonNull LinearLayout pointValueProgressBar,
      @NonNull LinearLayout subscriptionDetailContentLayout, @NonNull View subscriptionDetailDivider,
      @NonNull RecyclerView subscriptionDetailsRecyclerView, @NonNull View tierBenefitsLockDivider,
      @NonNull ViewMembershipCardBinding tierCardLayout,
      @NonNull CustomFontTextView tierCurrentTier, @NonNull CustomFontTextView tierDescription,
      @NonNull CustomFontTextView tierDetailBenefitsTitleLocked,
      @NonNull CustomFontTextView tierDetailBenefitsTitleUnlocked,
      @NonNull NestedScrollView tierDetailScrollView, @NonNull View tierDivider,
      @NonNull ProgressBar tierPointsProgressBar, @NonNull View tierTncDivider,
      @NonNull CustomFontTextView totalPointsToUnlock,
      @NonNull CustomFontTextView txtTierDetailTncTitle,
      @NonNull RelativeLayout viewSubscriptionDetailsLayout,
      @NonNull LinearLayout viewSubscriptionDetailsView) {
    // Plain stores with no side effects. The order does not matter, but each parameter must go to
    // the field of the same name because many share a type.
    this.rootView = rootView;
    this.bgSubscriptionStatus = bgSubscriptionStatus;
    this.btnSubscribeNow = btnSubscribeNow;
    this.btnViewSubscription = btnViewSubscription;
    this.currentPoint = currentPoint;
    this.currentTierPoint = currentTierPoint;
    this.imgCardMembershipLock = imgCardMembershipLock;
    this.layoutBottomView = layoutBottomView;
    this.layoutBottomViewText = layoutBottomViewText;
    this.layoutCard = layoutCard;
    this.layoutSubscriptionDetail = layoutSubscriptionDetail;
    this.layoutTierBenefits = layoutTierBenefits;
    this.layoutTierDetailTnc = layoutTierDetailTnc;
    this.layoutTierLocked = layoutTierLocked;
    this.layoutTierTnc = layoutTierTnc;
    this.layoutTierUnlocked = layoutTierUnlocked;
    this.layoutToBeUnlocked = layoutToBeUnlocked;
    this.lblAmountToPay = lblAmountToPay;
    this.lblBottomViewOne = lblBottomViewOne;
    this.lblSubscriptionStatus = lblSubscriptionStatus;
    this.lblToBeUnlocked = lblToBeUnlocked;
    this.pointValueProgressBar = pointValueProgressBar;
    this.subscriptionDetailContentLayout = subscriptionDetailContentLayout;
    this.subscriptionDetailDivider = subscriptionDetailDivider;
    this.subscriptionDetailsRecyclerView = subscriptionDetailsRecyclerView;
    this.tierBenefitsLockDivider = tierBenefitsLockDivider;
    this.tierCardLayout = tierCardLayout;
    this.tierCurrentTier = tierCurrentTier;
    this.tierDescription = tierDescription;
    this.tierDetailBenefitsTitleLocked = tierDetailBenefitsTitleLocked;
    this.tierDetailBenefitsTitleUnlocked = tierDetailBenefitsTitleUnlocked;
    this.tierDetailScrollView = tierDetailScrollView;
    this.tierDivider = tierDivider;
    this.tierPointsProgressBar = tierPointsProgressBar;
    this.tierTncDivider = tierTncDivider;
    this.totalPointsToUnlock = totalPointsToUnlock;
    this.txtTierDetailTncTitle = txtTierDetailTncTitle;
    this.viewSubscriptionDetailsLayout = viewSubscriptionDetailsLayout;
    this.viewSubscriptionDetailsView = viewSubscriptionDetailsView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the concrete layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout parameters are therefore not
   * resolved against any container, which suits callers that add the view somewhere themselves
   * later.
   */
  @NonNull
  public static FragmentMembershipTierDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the addView call below runs on
   * it directly and a null parent throws there. With attachToParent false a null parent is
   * accepted.
   */
  @NonNull
  public static FragmentMembershipTierDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when the caller asked to attach. The inflater then
    // returns the layout's own root instead of the parent, and bind needs that root. A non-null
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_membership_tier_detail, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation has returned the real root. bind then runs on that
      // same root, which now sits inside parent.
      parent.addView(root);
    }
    // Every view is looked up from the new root, so a layout that lacks a required id fails here
    // with the NullPointerException thrown at the end of bind.
    return bind(root);
  }

  /**
   * Works on any view tree that has this layout's structure, such as one a fragment inflated
   * itself. rootView must be a ConstraintLayout, or the cast at the constructor call throws
   * ClassCastException, and this happens only after all the lookups have passed.
   */
  @NonNull
  public static FragmentMembershipTierDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A labeled block rather than nested ifs. Leaving it by break skips the constructor call and
    // falls through to the exception, while finishing it normally returns from inside, so the code
    // after the block runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that at the moment of a break it still holds the id that
      // failed. If bg_subscription_status is absent, the break leaves this value in id and the
      // message names it. Checks run in this order, so only the first missing view is reported
      // even if several are absent.
      id = R.id.bg_subscription_status;
      // The generic return type takes its type from the variable it is assigned to. A view found
      // under this id that is not a MaterialCardView makes the implicit cast throw
      // ClassCastException rather than returning null.
      MaterialCardView bgSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (bgSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_now;
      CustomFontButton btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.btn_view_subscription;
      CustomFontTextView btnViewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnViewSubscription == null) {
        break missingId;
      }

      id = R.id.current_Point;
      CustomFontTextView currentPoint = ViewBindings.findChildViewById(rootView, id);
      if (currentPoint == null) {
        break missingId;
      }

      id = R.id.current_tier_point;
      CustomFontTextView currentTierPoint = ViewBindings.findChildViewById(rootView, id);
      if (currentTierPoint == null) {
        break missingId;
      }

      id = R.id.img_card_membership_lock;
      ImageView imgCardMembershipLock = ViewBindings.findChildViewById(rootView, id);
      if (imgCardMembershipLock == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view;
      MaterialCardView layoutBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomView == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view_text;
      LinearLayout layoutBottomViewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomViewText == null) {
        break missingId;
      }

      id = R.id.layout_card;
      RelativeLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_subscription_detail;
      LinearLayout layoutSubscriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionDetail == null) {
        break missingId;
      }

      id = R.id.layout_tier_benefits;
      LinearLayout layoutTierBenefits = ViewBindings.findChildViewById(rootView, id);
      if (layoutTierBenefits == null) {
        break missingId;
      }

      id = R.id.layout_tier_detail_tnc;
      LinearLayout layoutTierDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutTierDetailTnc == null) {
        break missingId;
      }

      id = R.id.layout_tier_locked;
      LinearLayout layoutTierLocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutTierLocked == null) {
        break missingId;
      }

      id = R.id.layout_tier_tnc;
      LinearLayout layoutTierTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutTierTnc == null) {
        break missingId;
      }

      id = R.id.layout_tier_unlocked;
      LinearLayout layoutTierUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutTierUnlocked == null) {
        break missingId;
      }

      id = R.id.layout_to_be_unlocked;
      LinearLayout layoutToBeUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutToBeUnlocked == null) {
        break missingId;
      }

      id = R.id.lbl_amount_to_pay;
      CustomFontTextView lblAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountToPay == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_view_one;
      CustomFontTextView lblBottomViewOne = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomViewOne == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_status;
      CustomFontTextView lblSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.lbl_to_be_unlocked;
      CustomFontTextView lblToBeUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (lblToBeUnlocked == null) {
        break missingId;
      }

      id = R.id.point_value_progress_bar;
      LinearLayout pointValueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pointValueProgressBar == null) {
        break missingId;
      }

      id = R.id.subscription_detail_content_layout;
      LinearLayout subscriptionDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailContentLayout == null) {
        break missingId;
      }

      id = R.id.subscription_detail_divider;
      View subscriptionDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailDivider == null) {
        break missingId;
      }

      id = R.id.subscription_details_recyclerView;
      RecyclerView subscriptionDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tier_benefits_lock_divider;
      View tierBenefitsLockDivider = ViewBindings.findChildViewById(rootView, id);
      if (tierBenefitsLockDivider == null) {
        break missingId;
      }

      id = R.id.tier_card_layout;
      // Looked up as a plain View because it is handed on to a nested binding and not kept as a
      // field itself.
      View tierCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (tierCardLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the card view. If a view in the card is
      // missing, that call throws with its own message, and this binding's label and id are never
      // involved.
      ViewMembershipCardBinding binding_tierCardLayout = ViewMembershipCardBinding.bind(tierCardLayout);

      id = R.id.tier_current_tier;
      CustomFontTextView tierCurrentTier = ViewBindings.findChildViewById(rootView, id);
      if (tierCurrentTier == null) {
        break missingId;
      }

      id = R.id.tier_description;
      CustomFontTextView tierDescription = ViewBindings.findChildViewById(rootView, id);
      if (tierDescription == null) {
        break missingId;
      }

      id = R.id.tier_detail_benefits_title_locked;
      CustomFontTextView tierDetailBenefitsTitleLocked = ViewBindings.findChildViewById(rootView, id);
      if (tierDetailBenefitsTitleLocked == null) {
        break missingId;
      }

      id = R.id.tier_detail_benefits_title_unlocked;
      CustomFontTextView tierDetailBenefitsTitleUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (tierDetailBenefitsTitleUnlocked == null) {
        break missingId;
      }

      id = R.id.tierDetailScrollView;
      NestedScrollView tierDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tierDetailScrollView == null) {
        break missingId;
      }

      id = R.id.tier_divider;
      View tierDivider = ViewBindings.findChildViewById(rootView, id);
      if (tierDivider == null) {
        break missingId;
      }

      id = R.id.tierPointsProgressBar;
      ProgressBar tierPointsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tierPointsProgressBar == null) {
        break missingId;
      }

      id = R.id.tier_tnc_divider;
      View tierTncDivider = ViewBindings.findChildViewById(rootView, id);
      if (tierTncDivider == null) {
        break missingId;
      }

      id = R.id.total_points_to_unlock;
      CustomFontTextView totalPointsToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (totalPointsToUnlock == null) {
        break missingId;
      }

      id = R.id.txt_tier_detail_tnc_title;
      CustomFontTextView txtTierDetailTncTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTierDetailTncTitle == null) {
        break missingId;
      }

      id = R.id.view_subscription_details_layout;
      RelativeLayout viewSubscriptionDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptionDetailsLayout == null) {
        break missingId;
      }

      id = R.id.view_subscription_details_view;
      LinearLayout viewSubscriptionDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptionDetailsView == null) {
        break missingId;
      }

      // Reached only when all required lookups, including the card's nested bind, have succeeded.
      // The cast of rootView is the last check, and it is what gives getRoot its ConstraintLayout
      // type.
      return new FragmentMembershipTierDetailBinding((ConstraintLayout) rootView,
          bgSubscriptionStatus, btnSubscribeNow, btnViewSubscription, currentPoint,
          currentTierPoint, imgCardMembershipLock, layoutBottomView, layoutBottomViewText,
          layoutCard, layoutSubscriptionDetail, layoutTierBenefits, layoutTierDetailTnc,
          layoutTierLocked, layoutTierTnc, layoutTierUnlocked, layoutToBeUnlocked, lblAmountToPay,
          lblBottomViewOne, lblSubscriptionStatus, lblToBeUnlocked, pointValueProgressBar,
          subscriptionDetailContentLayout, subscriptionDetailDivider, subscriptionDetailsRecyclerView,
          tierBenefitsLockDivider, binding_tierCardLayout, tierCurrentTier, tierDescription,
          tierDetailBenefitsTitleLocked, tierDetailBenefitsTitleUnlocked, tierDetailScrollView,
          tierDivider, tierPointsProgressBar, tierTncDivider, totalPointsToUnlock,
          txtTierDetailTncTitle, viewSubscriptionDetailsLayout, viewSubscriptionDetailsView);
    }
    // Turns the numeric id left by the failing break into its full resource name, as
    // package:type/entry, so the message shows which id in which package was missing and not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException. Callers that catch exceptions to
    // detect a bad layout must catch this type, and the message is this fixed text with the
    // resource name joined onto it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
