/*
 * Binds the second horizontal outlet card style: a CardView root with a logo image, an inner
 * LinearLayout and a text label. It uses the same logo and label IDs as
 * ViewholderOutletHorizontalBinding, but its inner layout ID is layout_shop_list_hori_main, so
 * each binding must be paired with its own layout. inflate inflates the layout and passes the root
 * to bind, which throws a NullPointerException naming the first ID it cannot find.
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

public final class ViewholderOutletHorizontalStyle2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMerchantLogo;

  @NonNull
  public final LinearLayout layoutShopListHoriMain;

  @NonNull
  public final CustomFontTextView lblMerchantHori;

  private ViewholderOutletHorizontalStyle2Binding(@NonNull CardView rootView,
      @NonNull ImageView imgMerchantLogo, @NonNull LinearLayout layoutShopListHoriMain,
      @NonNull CustomFontTextView lblMerchantHori) {
    this.rootView = rootView;
    this.imgMerchantLogo = imgMerchantLogo;
    this.layoutShopListHoriMain = layoutShopListHoriMain;
    this.lblMerchantHori = lblMerchantHori;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOutletHorizontalStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the card is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOutletHorizontalStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.viewholder_outlet_horizontal_style_2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOutletHorizontalStyle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_merchant_logo;
      ImageView imgMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMerchantLogo == null) {
        break missingId;
      }

      id = R.id.layout_shop_list_hori_main;
      // Handing bind a root from the first outlet style fails here, because that layout's inner
      // view carries layout_merchant_hori_main instead.
      LinearLayout layoutShopListHoriMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopListHoriMain == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_hori;
      CustomFontTextView lblMerchantHori = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantHori == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ViewholderOutletHorizontalStyle2Binding((CardView) rootView, imgMerchantLogo,
          layoutShopListHoriMain, lblMerchantHori);
    }
    // id still holds the ID of the lookup that returned null, so the message names exactly the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
