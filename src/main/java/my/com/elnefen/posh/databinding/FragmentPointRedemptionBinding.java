/*
 * Binds the fragment_point_redemption layout to a LinearLayout root and eleven looked-up children:
 * a bottom button, five LinearLayout sections, a FrameLayout holder, three text labels and a
 * material switch. The root is also exposed publicly as layoutMain. Either inflate overload builds
 * the tree and passes it to bind, and bind can also take a root inflated elsewhere. bind checks
 * the children in field order, stops at the first absent one and throws with its resource name, so
 * a returned binding always has all twelve public fields set.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentPointRedemptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnBottom;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCheckAll;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutMaximumPointText;

  @NonNull
  public final LinearLayout layoutPoints;

  @NonNull
  public final LinearLayout layoutRedeemAll;

  /**
   * Only the container itself is bound; anything placed inside it at runtime is not reachable
   * through this binding.
   */
  @NonNull
  public final FrameLayout layoutRedeemPointsCampaignListFragmentHolder;

  @NonNull
  public final CustomFontTextView lblAvailablePoints;

  @NonNull
  public final CustomFontTextView lblAvailableText;

  @NonNull
  public final CustomFontTextView lblBottomAmount;

  @NonNull
  public final SwitchMaterial switchToggle;

  private FragmentPointRedemptionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnBottom, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutCheckAll, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout layoutMaximumPointText, @NonNull LinearLayout layoutPoints,
      @NonNull LinearLayout layoutRedeemAll,
      @NonNull FrameLayout layoutRedeemPointsCampaignListFragmentHolder,
      @NonNull CustomFontTextView lblAvailablePoints,
      @NonNull CustomFontTextView lblAvailableText, @NonNull CustomFontTextView lblBottomAmount,
      @NonNull SwitchMaterial switchToggle) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.layoutBottom = layoutBottom;
    this.layoutCheckAll = layoutCheckAll;
    this.layoutMain = layoutMain;
    this.layoutMaximumPointText = layoutMaximumPointText;
    this.layoutPoints = layoutPoints;
    this.layoutRedeemAll = layoutRedeemAll;
    this.layoutRedeemPointsCampaignListFragmentHolder = layoutRedeemPointsCampaignListFragmentHolder;
    this.lblAvailablePoints = lblAvailablePoints;
    this.lblAvailableText = lblAvailableText;
    this.lblBottomAmount = lblBottomAmount;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout parameters, and the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout parameters for the root; attaching is done only by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_point_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointRedemptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Checks run top to bottom, so if btn_bottom and switch_toggle are both absent, the message
      // names btn_bottom.
      id = R.id.btn_bottom;
      CustomFontButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_check_all;
      LinearLayout layoutCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckAll == null) {
        break missingId;
      }

      // The root is used directly, with no lookup or null check, so layoutMain and getRoot are the
      // same object. A top view of another type throws ClassCastException here.
      LinearLayout layoutMain = (LinearLayout) rootView;

      id = R.id.layout_maximum_point_text;
      LinearLayout layoutMaximumPointText = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaximumPointText == null) {
        break missingId;
      }

      id = R.id.layout_points;
      LinearLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.layout_redeem_all;
      LinearLayout layoutRedeemAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemAll == null) {
        break missingId;
      }

      id = R.id.layout_redeem_points_campaign_list_fragment_holder;
      // The generic lookup takes its type from this variable, so a view with this id but of
      // another class throws ClassCastException at this assignment instead of returning null.
      FrameLayout layoutRedeemPointsCampaignListFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemPointsCampaignListFragmentHolder == null) {
        break missingId;
      }

      id = R.id.lbl_available_points;
      CustomFontTextView lblAvailablePoints = ViewBindings.findChildViewById(rootView, id);
      if (lblAvailablePoints == null) {
        break missingId;
      }

      id = R.id.lbl_available_text;
      CustomFontTextView lblAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (lblAvailableText == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_amount;
      CustomFontTextView lblBottomAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomAmount == null) {
        break missingId;
      }

      id = R.id.switch_toggle;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the private root and as layoutMain; both casts
      // target LinearLayout, so the earlier cast has already shown this one succeeds.
      return new FragmentPointRedemptionBinding((LinearLayout) rootView, btnBottom, layoutBottom,
          layoutCheckAll, layoutMain, layoutMaximumPointText, layoutPoints, layoutRedeemAll,
          layoutRedeemPointsCampaignListFragmentHolder, lblAvailablePoints, lblAvailableText,
          lblBottomAmount, switchToggle);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
