/*
 * Gives typed access to the views of the point-redemption row. inflate builds
 * R.layout.viewholder_point_redemption_row and passes the root to bind. bind looks up four
 * children by id in a fixed order, stops at the first one missing and throws a
 * NullPointerException with its resource name. The LinearLayout root is also exposed as
 * layoutRedeemPointsCampaignRow, so that field and getRoot refer to one object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderPointRedemptionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRadioChecked;

  /**
   * Not a separate child: bind fills it by casting the root, so it shares every change with
   * rootView.
   */
  @NonNull
  public final LinearLayout layoutRedeemPointsCampaignRow;

  @NonNull
  public final RelativeLayout layoutRightIcon;

  @NonNull
  public final CustomFontTextView lblRedeemPointsCampaignName;

  @NonNull
  public final CustomFontTextView lblRedeemPointsCampaignRedeemValue;

  private ViewholderPointRedemptionRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRadioChecked, @NonNull LinearLayout layoutRedeemPointsCampaignRow,
      @NonNull RelativeLayout layoutRightIcon,
      @NonNull CustomFontTextView lblRedeemPointsCampaignName,
      @NonNull CustomFontTextView lblRedeemPointsCampaignRedeemValue) {
    this.rootView = rootView;
    this.imgRadioChecked = imgRadioChecked;
    this.layoutRedeemPointsCampaignRow = layoutRedeemPointsCampaignRow;
    this.layoutRightIcon = layoutRightIcon;
    this.lblRedeemPointsCampaignName = lblRedeemPointsCampaignName;
    this.lblRedeemPointsCampaignRedeemValue = lblRedeemPointsCampaignRedeemValue;
  }

  @NonNull
  public static ViewholderPointRedemptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPointRedemptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the row rather than the parent, and
    // bind requires the row. The manual addView then attaches it when asked. A null parent with
    // attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.viewholder_point_redemption_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPointRedemptionRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: img_radio_checked, layout_right_icon,
    // lbl_redeem_points_campaign_name, lbl_redeem_points_campaign_redeem_value. Suppose the first
    // two exist but the name label does not. The break leaves id at
    // lbl_redeem_points_campaign_name, and that is the name reported below, so the last lookup
    // never runs.
    missingId: {
      id = R.id.img_radio_checked;
      ImageView imgRadioChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgRadioChecked == null) {
        break missingId;
      }

      // The root is used directly instead of through a child search. A root that is not a
      // LinearLayout throws ClassCastException here, after the radio image has been found.
      LinearLayout layoutRedeemPointsCampaignRow = (LinearLayout) rootView;

      id = R.id.layout_right_icon;
      RelativeLayout layoutRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightIcon == null) {
        break missingId;
      }

      id = R.id.lbl_redeem_points_campaign_name;
      CustomFontTextView lblRedeemPointsCampaignName = ViewBindings.findChildViewById(rootView, id);
      if (lblRedeemPointsCampaignName == null) {
        break missingId;
      }

      id = R.id.lbl_redeem_points_campaign_redeem_value;
      CustomFontTextView lblRedeemPointsCampaignRedeemValue = ViewBindings.findChildViewById(rootView, id);
      if (lblRedeemPointsCampaignRedeemValue == null) {
        break missingId;
      }

      return new ViewholderPointRedemptionRowBinding((LinearLayout) rootView, imgRadioChecked,
          layoutRedeemPointsCampaignRow, layoutRightIcon, lblRedeemPointsCampaignName,
          lblRedeemPointsCampaignRedeemValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
