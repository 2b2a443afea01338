/*
 * Binds a horizontal merchant card whose root is a CardView. An ImageView logo, a LinearLayout and
 * a CustomFontTextView label are found under the root by id. Both inflate methods inflate the same
 * layout and end in bind. bind builds the object only when all three children are found, so the
 * public fields are never null. Otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class ViewholderMerchantHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMerchantLogo;

  @NonNull
  public final LinearLayout layoutMerchantHoriMain;

  @NonNull
  public final CustomFontTextView lblMerchantHori;

  private ViewholderMerchantHorizontalBinding(@NonNull CardView rootView,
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
  public static ViewholderMerchantHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMerchantHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater is always told not to attach, so parent only supplies layout params. addView
    // attaches below when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_merchant_horizontal, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMerchantHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the absent view. For example,
    // with only lbl_merchant_hori missing, id ends as R.id.lbl_merchant_hori.
    missingId: {
      id = R.id.img_merchant_logo;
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

      // The CardView cast runs only after all three lookups succeed, so a missing child is
      // reported before a wrong root type, which would throw ClassCastException here.
      return new ViewholderMerchantHorizontalBinding((CardView) rootView, imgMerchantLogo,
          layoutMerchantHoriMain, lblMerchantHori);
    }
    // Reached only through a break. getResourceName turns id into its full resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
