/*
 * Binds a wallet card layout: a ConstraintLayout root holding six required children, among them a
 * LinearLayout, a RelativeLayout, two image views and two CustomFontTextView labels. inflate
 * builds the tree and passes it to bind, which resolves each child by id in a fixed order; any
 * absent child aborts with a NullPointerException naming it, and the root cast happens only on the
 * final return. Because the private constructor only stores views, each field is set from a
 * successful lookup once a binding exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

@SuppressWarnings("javadoc")
public final class ViewWalletCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LinearLayout; the generic lookup result is cast to this type on assignment, so the
   * view with this id must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnContactUs;

  @NonNull
  public final CustomFontTextView btnViewCardDetails;

  /**
   * Typed RelativeLayout, not ImageView; if the layout changes this view's type, this field and
   * its lookup in bind must change with it.
   */
  @NonNull
  public final RelativeLayout imgFrozenCard;

  @NonNull
  public final ImageView imgPrimaryCardIndicator;

  @NonNull
  public final ImageView imgWalletCard;

  @NonNull
  public final CustomFontTextView lblCardNumber;

  @NonNull
  public static ViewWalletCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the card root is returned detached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Literal false makes the inflater return the card root itself, which bind needs; a parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.view_wallet_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewWalletCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnContactUs, @NonNull CustomFontTextView btnViewCardDetails,
      @NonNull RelativeLayout imgFrozenCard, @NonNull ImageView imgPrimaryCardIndicator,
      @NonNull ImageView imgWalletCard, @NonNull CustomFontTextView lblCardNumber) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.btnViewCardDetails = btnViewCardDetails;
    this.imgFrozenCard = imgFrozenCard;
    this.imgPrimaryCardIndicator = imgPrimaryCardIndicator;
    this.imgWalletCard = imgWalletCard;
    this.lblCardNumber = lblCardNumber;
  }

  @NonNull
  public static ViewWalletCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run from btn_contact_us through lbl_card_number; the first null stops the chain,
      // so later ids are never checked.
      id = R.id.btn_contact_us;
      LinearLayout btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btn_view_card_details;
      CustomFontTextView btnViewCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCardDetails == null) {
        break missingId;
      }

      id = R.id.img_frozen_card;
      RelativeLayout imgFrozenCard = ViewBindings.findChildViewById(rootView, id);
      if (imgFrozenCard == null) {
        break missingId;
      }

      id = R.id.img_primary_card_indicator;
      ImageView imgPrimaryCardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgPrimaryCardIndicator == null) {
        break missingId;
      }

      id = R.id.img_wallet_card;
      ImageView imgWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (imgWalletCard == null) {
        break missingId;
      }

      id = R.id.lbl_card_number;
      CustomFontTextView lblCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblCardNumber == null) {
        break missingId;
      }

      // Casting the root only here means a non-ConstraintLayout root passes every lookup and then
      // fails with ClassCastException.
      return new ViewWalletCardBinding((ConstraintLayout) rootView, btnContactUs, btnViewCardDetails,
          imgFrozenCard, imgPrimaryCardIndicator, imgWalletCard, lblCardNumber);
    }
    // Example: if img_frozen_card is absent, the three earlier lookups succeed, id is left at
    // img_frozen_card, and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
