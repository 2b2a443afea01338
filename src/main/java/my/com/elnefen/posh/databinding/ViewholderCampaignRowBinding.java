/*
 * Binds a campaign list row whose RelativeLayout root holds a card with the campaign image, an
 * outlet layout, and labels for the merchant name, campaign name and redeem value. The inflate
 * overloads create the row from its layout resource and delegate to bind. bind resolves the six
 * children in order and stops at the first missing one with a NullPointerException that names it.
 * Otherwise it builds an instance whose fields never change afterwards.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderCampaignRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The other fields are public, so callers reach the
   * children directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCampaignRow;

  @NonNull
  public final CardView layoutCampaignRowLeft;

  @NonNull
  public final LinearLayout layoutCampaignRowOutlet;

  @NonNull
  public final CustomFontTextView lblCampaignRowMerchantName;

  @NonNull
  public final CustomFontTextView lblCampaignRowName;

  @NonNull
  public final CustomFontTextView lblCampaignRowRedeemValue;

  private ViewholderCampaignRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCampaignRow, @NonNull CardView layoutCampaignRowLeft,
      @NonNull LinearLayout layoutCampaignRowOutlet,
      @NonNull CustomFontTextView lblCampaignRowMerchantName,
      @NonNull CustomFontTextView lblCampaignRowName,
      @NonNull CustomFontTextView lblCampaignRowRedeemValue) {
    this.rootView = rootView;
    this.imageCampaignRow = imageCampaignRow;
    this.layoutCampaignRowLeft = layoutCampaignRowLeft;
    this.layoutCampaignRowOutlet = layoutCampaignRowOutlet;
    this.lblCampaignRowMerchantName = lblCampaignRowMerchantName;
    this.lblCampaignRowName = lblCampaignRowName;
    this.lblCampaignRowRedeemValue = lblCampaignRowRedeemValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCampaignRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the row's root layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCampaignRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can resolve the root's layout params. Attaching is
    // left to the addView call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_campaign_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCampaignRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the ID just searched for.
    missingId: {
      id = R.id.image_campaign_row;
      ImageView imageCampaignRow = ViewBindings.findChildViewById(rootView, id);
      if (imageCampaignRow == null) {
        break missingId;
      }

      id = R.id.layout_campaign_row_left;
      // Here the card is a child found by ID, whereas in the horizontal campaign binding the card
      // is the root.
      CardView layoutCampaignRowLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignRowLeft == null) {
        break missingId;
      }

      id = R.id.layout_campaign_row_outlet;
      LinearLayout layoutCampaignRowOutlet = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignRowOutlet == null) {
        break missingId;
      }

      id = R.id.lbl_campaign_row_merchant_name;
      CustomFontTextView lblCampaignRowMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (lblCampaignRowMerchantName == null) {
        break missingId;
      }

      id = R.id.lbl_campaign_row_name;
      CustomFontTextView lblCampaignRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblCampaignRowName == null) {
        break missingId;
      }

      id = R.id.lbl_campaign_row_redeem_value;
      CustomFontTextView lblCampaignRowRedeemValue = ViewBindings.findChildViewById(rootView, id);
      if (lblCampaignRowRedeemValue == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new ViewholderCampaignRowBinding((RelativeLayout) rootView, imageCampaignRow,
          layoutCampaignRowLeft, layoutCampaignRowOutlet, lblCampaignRowMerchantName,
          lblCampaignRowName, lblCampaignRowRedeemValue);
    }
    // If layout_campaign_row_outlet were missing, for example, id would hold
    // R.id.layout_campaign_row_outlet, and its resource name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
