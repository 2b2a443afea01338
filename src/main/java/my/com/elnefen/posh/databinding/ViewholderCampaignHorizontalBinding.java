/*
 * Binds the card layout for a campaign shown in a horizontal list and exposes its image, two inner
 * LinearLayouts, and its campaign name, merchant name and points labels. inflate builds the tree
 * from the layout resource and calls bind. bind looks up each of the six required children in a
 * fixed order and fails on the first one that is absent. The resulting object holds only final
 * references to the views it found.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderCampaignHorizontalBinding implements ViewBinding {
  /**
   * The root is a CardView, so getRoot returns a CardView and callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageCampaignHori;

  @NonNull
  public final LinearLayout layoutCampaignHoriMain;

  @NonNull
  public final LinearLayout layoutCampaignOutletInfo;

  @NonNull
  public final CustomFontTextView lblCampaignHoriCampaignName;

  @NonNull
  public final CustomFontTextView lblCampaignHoriMerchantName;

  @NonNull
  public final CustomFontTextView lblCampaignHoriPoints;

  private ViewholderCampaignHorizontalBinding(@NonNull CardView rootView,
      @NonNull ImageView imageCampaignHori, @NonNull LinearLayout layoutCampaignHoriMain,
      @NonNull LinearLayout layoutCampaignOutletInfo,
      @NonNull CustomFontTextView lblCampaignHoriCampaignName,
      @NonNull CustomFontTextView lblCampaignHoriMerchantName,
      @NonNull CustomFontTextView lblCampaignHoriPoints) {
    this.rootView = rootView;
    this.imageCampaignHori = imageCampaignHori;
    this.layoutCampaignHoriMain = layoutCampaignHoriMain;
    this.layoutCampaignOutletInfo = layoutCampaignOutletInfo;
    this.lblCampaignHoriCampaignName = lblCampaignHoriCampaignName;
    this.lblCampaignHoriMerchantName = lblCampaignHoriMerchantName;
    this.lblCampaignHoriPoints = lblCampaignHoriPoints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCampaignHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to derive the card's layout params from, and
    // the card is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCampaignHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_campaign_horizontal, parent, false);
    // Attaching happens here through addView rather than in the inflater, so calling with true and
    // a null parent fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCampaignHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so after a break it identifies the missing view. A layout
    // lacking only lbl_campaign_hori_points passes the first five checks and breaks with id equal
    // to R.id.lbl_campaign_hori_points.
    missingId: {
      id = R.id.image_campaign_hori;
      ImageView imageCampaignHori = ViewBindings.findChildViewById(rootView, id);
      if (imageCampaignHori == null) {
        break missingId;
      }

      id = R.id.layout_campaign_hori_main;
      LinearLayout layoutCampaignHoriMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignHoriMain == null) {
        break missingId;
      }

      id = R.id.layout_campaign_outlet_info;
      LinearLayout layoutCampaignOutletInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignOutletInfo == null) {
        break missingId;
      }

      id = R.id.lbl_campaign_hori_campaign_name;
      // The generic result of findChildViewById is cast to the declared variable type, so a view
      // with this ID but of another class throws ClassCastException instead of reaching the break.
      CustomFontTextView lblCampaignHoriCampaignName = ViewBindings.findChildViewById(rootView, id);
      if (lblCampaignHoriCampaignName == null) {
        break missingId;
      }

      id = R.id.lbl_campaign_hori_merchant_name;
      CustomFontTextView lblCampaignHoriMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (lblCampaignHoriMerchantName == null) {
        break missingId;
      }

      id = R.id.lbl_campaign_hori_points;
      CustomFontTextView lblCampaignHoriPoints = ViewBindings.findChildViewById(rootView, id);
      if (lblCampaignHoriPoints == null) {
        break missingId;
      }

      // The root is cast to CardView only after all six children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ViewholderCampaignHorizontalBinding((CardView) rootView, imageCampaignHori,
          layoutCampaignHoriMain, layoutCampaignOutletInfo, lblCampaignHoriCampaignName,
          lblCampaignHoriMerchantName, lblCampaignHoriPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
