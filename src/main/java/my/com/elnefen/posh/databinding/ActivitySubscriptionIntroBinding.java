/*
 * Holds typed references to the sixteen required child views of the subscription intro layout,
 * rooted at a ConstraintLayout: a subscribe button, a header ImageView, a ScrollView, seven font
 * text views and six LinearLayouts. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up every id in a fixed order and builds an instance only if all of them
 * resolve, so each public field is non-null once construction succeeds. The first id that cannot
 * be found ends the lookups and is reported in a NullPointerException.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivitySubscriptionIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnSubscribeNow;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout layoutSubscriptionIntroBody;

  @NonNull
  public final LinearLayout layoutSubscriptionIntroBottom;

  @NonNull
  public final ImageView layoutSubscriptionIntroHeader;

  @NonNull
  public final CustomFontTextView lblDescription;

  @NonNull
  public final CustomFontTextView lblMembershipBenefitTitle;

  @NonNull
  public final CustomFontTextView lblSubscriptionPackageName;

  @NonNull
  public final CustomFontTextView lblSubscriptionPackageTitle;

  @NonNull
  public final CustomFontTextView lblSubscriptionTnc;

  @NonNull
  public final CustomFontTextView lblSubscriptionTncLearnMore;

  @NonNull
  public final LinearLayout lblTermsAndConditions;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final LinearLayout linearlayoutBenefitList;

  @NonNull
  public final LinearLayout llSubscriptionPackage;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which hands over views that were each checked for
   * null beforehand.
   */
  private ActivitySubscriptionIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnSubscribeNow, @NonNull LinearLayout divider,
      @NonNull LinearLayout layoutSubscriptionIntroBody,
      @NonNull LinearLayout layoutSubscriptionIntroBottom,
      @NonNull ImageView layoutSubscriptionIntroHeader,
      @NonNull CustomFontTextView lblDescription,
      @NonNull CustomFontTextView lblMembershipBenefitTitle,
      @NonNull CustomFontTextView lblSubscriptionPackageName,
      @NonNull CustomFontTextView lblSubscriptionPackageTitle,
      @NonNull CustomFontTextView lblSubscriptionTnc,
      @NonNull CustomFontTextView lblSubscriptionTncLearnMore,
      @NonNull LinearLayout lblTermsAndConditions, @NonNull CustomFontTextView lblTitle,
      @NonNull LinearLayout linearlayoutBenefitList, @NonNull LinearLayout llSubscriptionPackage,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnSubscribeNow = btnSubscribeNow;
    this.divider = divider;
    this.layoutSubscriptionIntroBody = layoutSubscriptionIntroBody;
    this.layoutSubscriptionIntroBottom = layoutSubscriptionIntroBottom;
    this.layoutSubscriptionIntroHeader = layoutSubscriptionIntroHeader;
    this.lblDescription = lblDescription;
    this.lblMembershipBenefitTitle = lblMembershipBenefitTitle;
    this.lblSubscriptionPackageName = lblSubscriptionPackageName;
    this.lblSubscriptionPackageTitle = lblSubscriptionPackageTitle;
    this.lblSubscriptionTnc = lblSubscriptionTnc;
    this.lblSubscriptionTncLearnMore = lblSubscriptionTncLearnMore;
    this.lblTermsAndConditions = lblTermsAndConditions;
    this.lblTitle = lblTitle;
    this.linearlayoutBenefitList = linearlayoutBenefitList;
    this.llSubscriptionPackage = llSubscriptionPackage;
    this.scrollView = scrollView;
  }

  @NonNull
  public static ActivitySubscriptionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching. The root therefore has no layout params from a
    // container, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while parent is still passed so it can build the
    // root's layout params. Attaching in the inflater would make it return the parent rather than
    // this layout's root, and bind would then look in the wrong place.
    View root = inflater.inflate(R.layout.activity_subscription_intro, parent, false);
    // When attachToParent is true, parent is dereferenced, so a null parent with true throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups go in field order, and only the first failure is reported. If btn_subscribe_now
      // and scroll_view were both absent, the message names btn_subscribe_now alone, since the
      // break skips all later checks.
      id = R.id.btn_subscribe_now;
      CustomFontButton btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_subscription_intro_body;
      LinearLayout layoutSubscriptionIntroBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionIntroBody == null) {
        break missingId;
      }

      id = R.id.layout_subscription_intro_bottom;
      LinearLayout layoutSubscriptionIntroBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionIntroBottom == null) {
        break missingId;
      }

      id = R.id.layout_subscription_intro_header;
      // Each result is cast to the declared local type. If the view with this id is not an
      // ImageView, bind fails with ClassCastException rather than the missing-view message.
      ImageView layoutSubscriptionIntroHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionIntroHeader == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      CustomFontTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lbl_membership_benefit_title;
      CustomFontTextView lblMembershipBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblMembershipBenefitTitle == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_package_name;
      CustomFontTextView lblSubscriptionPackageName = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionPackageName == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_package_title;
      CustomFontTextView lblSubscriptionPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionPackageTitle == null) {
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

      id = R.id.lbl_terms_and_conditions;
      LinearLayout lblTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (lblTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.linearlayout_benefit_list;
      LinearLayout linearlayoutBenefitList = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBenefitList == null) {
        break missingId;
      }

      id = R.id.ll_subscription_package;
      LinearLayout llSubscriptionPackage = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionPackage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null. Casting rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySubscriptionIntroBinding((ConstraintLayout) rootView, btnSubscribeNow,
          divider, layoutSubscriptionIntroBody, layoutSubscriptionIntroBottom,
          layoutSubscriptionIntroHeader, lblDescription, lblMembershipBenefitTitle,
          lblSubscriptionPackageName, lblSubscriptionPackageTitle, lblSubscriptionTnc,
          lblSubscriptionTncLearnMore, lblTermsAndConditions, lblTitle, linearlayoutBenefitList,
          llSubscriptionPackage, scrollView);
    }
    // At this point id is the id whose lookup failed, because every step assigns id before
    // searching. getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means a layout that lacks any required child can never yield a binding
    // whose fields hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
