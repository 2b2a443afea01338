/*
 * Holds typed references to the fifteen required child views of the subscription detail layout,
 * rooted at a ConstraintLayout: two MaterialCardViews, one button, seven font text views and five
 * LinearLayouts. Both inflate overloads end in bind, which looks each id up under the root in a
 * fixed order. Only when every lookup succeeds does bind call the private constructor, so an
 * instance never carries a null view. If any child is absent, bind throws instead of returning a
 * partial binding. Callers reach the views through the public final fields and the root through
 * getRoot.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivitySubscriptionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bgSubscriptionStatus;

  @NonNull
  public final CustomFontButton btnChoosePlan;

  @NonNull
  public final MaterialCardView cardSubscriptionValidDate;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout layoutSubscriptionDetailBody;

  @NonNull
  public final LinearLayout layoutSubscriptionDetailBottom;

  @NonNull
  public final CustomFontTextView lblDescription;

  @NonNull
  public final CustomFontTextView lblSubscriptionDetailName;

  @NonNull
  public final CustomFontTextView lblSubscriptionDetailPurchaseDate;

  @NonNull
  public final CustomFontTextView lblSubscriptionStatus;

  @NonNull
  public final CustomFontTextView lblSubscriptionTnc;

  @NonNull
  public final CustomFontTextView lblSubscriptionTncLearnMore;

  @NonNull
  public final CustomFontTextView lblSubscriptionValidDate;

  @NonNull
  public final LinearLayout lblTermsAndConditions;

  @NonNull
  public final LinearLayout linearlayoutBenefitList;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check by the time it arrives here.
   */
  private ActivitySubscriptionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bgSubscriptionStatus, @NonNull CustomFontButton btnChoosePlan,
      @NonNull MaterialCardView cardSubscriptionValidDate, @NonNull LinearLayout divider,
      @NonNull LinearLayout layoutSubscriptionDetailBody,
      @NonNull LinearLayout layoutSubscriptionDetailBottom,
      @NonNull CustomFontTextView lblDescription,
      @NonNull CustomFontTextView lblSubscriptionDetailName,
      @NonNull CustomFontTextView lblSubscriptionDetailPurchaseDate,
      @NonNull CustomFontTextView lblSubscriptionStatus,
      @NonNull CustomFontTextView lblSubscriptionTnc,
      @NonNull CustomFontTextView lblSubscriptionTncLearnMore,
      @NonNull CustomFontTextView lblSubscriptionValidDate,
      @NonNull LinearLayout lblTermsAndConditions,
      @NonNull LinearLayout linearlayoutBenefitList) {
    this.rootView = rootView;
    this.bgSubscriptionStatus = bgSubscriptionStatus;
    this.btnChoosePlan = btnChoosePlan;
    this.cardSubscriptionValidDate = cardSubscriptionValidDate;
    this.divider = divider;
    this.layoutSubscriptionDetailBody = layoutSubscriptionDetailBody;
    this.layoutSubscriptionDetailBottom = layoutSubscriptionDetailBottom;
    this.lblDescription = lblDescription;
    this.lblSubscriptionDetailName = lblSubscriptionDetailName;
    this.lblSubscriptionDetailPurchaseDate = lblSubscriptionDetailPurchaseDate;
    this.lblSubscriptionStatus = lblSubscriptionStatus;
    this.lblSubscriptionTnc = lblSubscriptionTnc;
    this.lblSubscriptionTncLearnMore = lblSubscriptionTncLearnMore;
    this.lblSubscriptionValidDate = lblSubscriptionValidDate;
    this.lblTermsAndConditions = lblTermsAndConditions;
    this.linearlayoutBenefitList = linearlayoutBenefitList;
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached; whoever receives getRoot must place it in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, whatever attachToParent says, while parent is still
    // passed so the inflater can size the root's layout params from it. If the inflater attached
    // the view itself, it would return the parent instead of the layout root, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_subscription_detail, parent, false);
    // Attaching by hand keeps root as the returned view. When attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The checks run in field order. For example, if both this card and btn_choose_plan were
      // absent, only bg_subscription_status would be reported, because the first break skips every
      // later lookup.
      id = R.id.bg_subscription_status;
      // The lookup result is cast to the declared local type. A view that carries this id but has
      // a different class therefore makes bind throw ClassCastException, not the missing-view
      // exception.
      MaterialCardView bgSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (bgSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.btn_choose_plan;
      CustomFontButton btnChoosePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePlan == null) {
        break missingId;
      }

      id = R.id.card_subscription_valid_date;
      MaterialCardView cardSubscriptionValidDate = ViewBindings.findChildViewById(rootView, id);
      if (cardSubscriptionValidDate == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_subscription_detail_body;
      LinearLayout layoutSubscriptionDetailBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionDetailBody == null) {
        break missingId;
      }

      id = R.id.layout_subscription_detail_bottom;
      LinearLayout layoutSubscriptionDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionDetailBottom == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      CustomFontTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_detail_name;
      CustomFontTextView lblSubscriptionDetailName = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionDetailName == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_detail_purchase_date;
      CustomFontTextView lblSubscriptionDetailPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionDetailPurchaseDate == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_status;
      CustomFontTextView lblSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_tnc;
      CustomFontTextView lblSubscriptionTnc = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionTnc == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_tnc_learn_more;
      CustomFontTextView lblSubscriptionTncLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionTncLearnMore == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_valid_date;
      CustomFontTextView lblSubscriptionValidDate = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionValidDate == null) {
        break missingId;
      }

      id = R.id.lbl_terms_and_conditions;
      LinearLayout lblTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (lblTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.linearlayout_benefit_list;
      LinearLayout linearlayoutBenefitList = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBenefitList == null) {
        break missingId;
      }

      // This point is reached only after all fifteen lookups returned non-null. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySubscriptionDetailBinding((ConstraintLayout) rootView,
          bgSubscriptionStatus, btnChoosePlan, cardSubscriptionValidDate, divider,
          layoutSubscriptionDetailBody, layoutSubscriptionDetailBottom, lblDescription,
          lblSubscriptionDetailName, lblSubscriptionDetailPurchaseDate, lblSubscriptionStatus,
          lblSubscriptionTnc, lblSubscriptionTncLearnMore, lblSubscriptionValidDate,
          lblTermsAndConditions, linearlayoutBenefitList);
    }
    // Here id still holds the last id tried, which is the one that failed. getResourceName turns
    // it into its package:type/entry name, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means no caller can receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
