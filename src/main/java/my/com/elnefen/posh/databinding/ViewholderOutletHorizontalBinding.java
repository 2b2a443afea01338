/*
 * Binds the horizontal outlet card layout, whose CardView root holds a logo image, an inner
 * LinearLayout and one text label. inflate inflates the layout resource and hands its root to
 * bind. bind checks the three IDs in order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class ViewholderOutletHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMerchantLogo;

  @NonNull
  public final LinearLayout layoutMerchantHoriMain;

  @NonNull
  public final CustomFontTextView lblMerchantHori;

  private ViewholderOutletHorizontalBinding(@NonNull CardView rootView,
      @NonNull ImageView imgMerchantLogo, @NonNull LinearLayout layoutMerchantHoriMain,
      @NonNull CustomFontTextView lblMerchantHori) {
    this.rootView = rootView;
    this.imgMerchantLogo = imgMerchantLogo;
    this.layoutMerchantHoriMain = layoutMerchantHoriMain;
    this.lblMerchantHori = lblMerchantHori;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOutletHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the card comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOutletHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated CardView is returned rather than the parent.
    View root = inflater.inflate(R.layout.viewholder_outlet_horizontal, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOutletHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_merchant_logo;
      // Lookups search only the root's descendants, in the order logo, inner layout, label; when
      // several are missing, this order decides which ID the error names.
      ImageView imgMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMerchantLogo == null) {
        break missingId;
      }

      id = R.id.layout_merchant_hori_main;
      LinearLayout layoutMerchantHoriMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantHoriMain == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_hori;
      CustomFontTextView lblMerchantHori = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantHori == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ViewholderOutletHorizontalBinding((CardView) rootView, imgMerchantLogo,
          layoutMerchantHoriMain, lblMerchantHori);
    }
    // Example: with the logo and inner layout present but no lbl_merchant_hori, id holds
    // R.id.lbl_merchant_hori and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
