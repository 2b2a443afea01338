/*
 * Wraps the view tree of the activity_show_qr layout in typed, final fields so callers reach each
 * view without repeated lookups. Either inflate method builds the tree and passes its root to
 * bind. bind looks up each required child by ID in a fixed order, hands the two enlarge sub-views
 * to their own binding classes, and passes every result to the private constructor. If any
 * required view is absent, bind throws a NullPointerException naming the first missing ID, so a
 * partly filled binding is never returned. The root view must be a ConstraintLayout, because bind
 * casts it to one.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import my.com.elnefen.posh.ui.component.customViews.SSShowQRViewLayout;

/**
 * The constructor is private, so instances come only from bind. Every field is final, so a binding
 * refers to the same view objects for its whole lifetime.
 */
public final class ActivityShowQrBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind. It is exposed only through getRoot, already
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnScanQR;

  @NonNull
  public final ConstraintLayout constraintLayoutQrcode;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgPaymentMethodRight;

  @NonNull
  public final ImageView imgPrimaryCardIndicator;

  @NonNull
  public final ImageView imgScanPay;

  @NonNull
  public final ImageView imgScanRecieve;

  @NonNull
  public final ImageView imgScanRewardsCollect;

  @NonNull
  public final ImageView imgSelectedWalletIcon;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCheckStatus;

  @NonNull
  public final ConstraintLayout layoutQrAndBarcode;

  @NonNull
  public final LinearLayout layoutQrAndBarcodeContainer;

  @NonNull
  public final ConstraintLayout layoutQrLabel;

  @NonNull
  public final LinearLayout layoutRefreshCountdown;

  @NonNull
  public final LinearLayout layoutSelectedWalletCard;

  @NonNull
  public final ImageView layoutShowBarcode;

  @NonNull
  public final SSShowQRViewLayout layoutShowQr;

  @NonNull
  public final ConstraintLayout layoutShowQrContainer;

  @NonNull
  public final CustomFontTextView lblCheckingStatus;

  @NonNull
  public final CustomFontTextView lblQrError;

  @NonNull
  public final CustomFontTextView lblRefreshCountdown;

  @NonNull
  public final CustomFontTextView lblSelectedWalletBalance;

  @NonNull
  public final CustomFontTextView lblSelectedWalletName;

  @NonNull
  public final CustomFontTextView lblTapToEnlarge;

  @NonNull
  public final LinearLayout linearLayoutLabels;

  @NonNull
  public final MaterialCardView overallDialogContainer;

  /**
   * This field holds a nested binding rather than a view. The enlarge-barcode views are reached
   * through this object's own fields.
   */
  @NonNull
  public final ViewShowEnlargeBarcodeBinding viewShowEnlargeBarcode;

  /**
   * This is a nested binding like viewShowEnlargeBarcode. The enlarge-QR views are reached through
   * it.
   */
  @NonNull
  public final ViewShowEnlargeQrBinding viewShowEnlargeQr;

  /**
   * The constructor only stores its arguments. The argument order must match the single call in
   * bind exactly, because several neighbouring parameters share a type and a swap would still
   * compile.
   */
  private ActivityShowQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnScanQR, @NonNull ConstraintLayout constraintLayoutQrcode,
      @NonNull View divider, @NonNull ImageView imgPaymentMethodRight,
      @NonNull ImageView imgPrimaryCardIndicator, @NonNull ImageView imgScanPay,
      @NonNull ImageView imgScanRecieve, @NonNull ImageView imgScanRewardsCollect,
      @NonNull ImageView imgSelectedWalletIcon, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutCheckStatus, @NonNull ConstraintLayout layoutQrAndBarcode,
      @NonNull LinearLayout layoutQrAndBarcodeContainer, @NonNull ConstraintLayout layoutQrLabel,
      @NonNull LinearLayout layoutRefreshCountdown, @NonNull LinearLayout layoutSelectedWalletCard,
      @NonNull ImageView layoutShowBarcode, @NonNull SSShowQRViewLayout layoutShowQr,
      @NonNull ConstraintLayout layoutShowQrContainer, @NonNull CustomFontTextView lblCheckingStatus,
      @NonNull CustomFontTextView lblQrError, @NonNull CustomFontTextView lblRefreshCountdown,
      @NonNull CustomFontTextView lblSelectedWalletBalance,
      @NonNull CustomFontTextView lblSelectedWalletName,
      @NonNull CustomFontTextView lblTapToEnlarge, @NonNull LinearLayout linearLayoutLabels,
      @NonNull MaterialCardView overallDialogContainer,
      @NonNull ViewShowEnlargeBarcodeBinding viewShowEnlargeBarcode,
      @NonNull ViewShowEnlargeQrBinding viewShowEnlargeQr) {
    this.rootView = rootView;
    this.btnScanQR = btnScanQR;
    this.constraintLayoutQrcode = constraintLayoutQrcode;
    this.divider = divider;
    this.imgPaymentMethodRight = imgPaymentMethodRight;
    this.imgPrimaryCardIndicator = imgPrimaryCardIndicator;
    this.imgScanPay = imgScanPay;
    this.imgScanRecieve = imgScanRecieve;
    this.imgScanRewardsCollect = imgScanRewardsCollect;
    this.imgSelectedWalletIcon = imgSelectedWalletIcon;
    this.layoutBottom = layoutBottom;
    this.layoutCheckStatus = layoutCheckStatus;
    this.layoutQrAndBarcode = layoutQrAndBarcode;
    this.layoutQrAndBarcodeContainer = layoutQrAndBarcodeContainer;
    this.layoutQrLabel = layoutQrLabel;
    this.layoutRefreshCountdown = layoutRefreshCountdown;
    this.layoutSelectedWalletCard = layoutSelectedWalletCard;
    this.layoutShowBarcode = layoutShowBarcode;
    this.layoutShowQr = layoutShowQr;
    this.layoutShowQrContainer = layoutShowQrContainer;
    this.lblCheckingStatus = lblCheckingStatus;
    this.lblQrError = lblQrError;
    this.lblRefreshCountdown = lblRefreshCountdown;
    this.lblSelectedWalletBalance = lblSelectedWalletBalance;
    this.lblSelectedWalletName = lblSelectedWalletName;
    this.lblTapToEnlarge = lblTapToEnlarge;
    this.linearLayoutLabels = linearLayoutLabels;
    this.overallDialogContainer = overallDialogContainer;
    this.viewShowEnlargeBarcode = viewShowEnlargeBarcode;
    this.viewShowEnlargeQr = viewShowEnlargeQr;
  }

  /**
   * Returns the ConstraintLayout that bind received. When the binding came from inflate, this is
   * the top of the newly inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. The root's layout parameters are therefore not
   * generated from any parent.
   */
  @NonNull
  public static ActivityShowQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attachToRoot false, so parent only supplies layout parameters for
   * the root. Attaching is then done by hand with addView. If attachToParent is true, parent must
   * be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityShowQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree that contains the required IDs, not only on one produced by
   * inflate. Lookups search below rootView.
   */
  @NonNull
  public static ActivityShowQrBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported after the block.
    int id;
    // The block can complete only through the return at its end. Every break leaves it with id
    // still holding the ID that failed, and execution falls through to the error path.
    missingId: {
      id = R.id.btnScanQR;
      // findChildViewById returns null when no view has the ID, and that null triggers the break.
      // Its result is generic. If the view with this ID is of a different class, the assignment to
      // the typed local throws ClassCastException instead.
      CustomFontButton btnScanQR = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQR == null) {
        break missingId;
      }

      id = R.id.constraint_layout_qrcode;
      ConstraintLayout constraintLayoutQrcode = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutQrcode == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_payment_method_right;
      ImageView imgPaymentMethodRight = ViewBindings.findChildViewById(rootView, id);
      if (imgPaymentMethodRight == null) {
        break missingId;
      }

      id = R.id.img_primary_card_indicator;
      ImageView imgPrimaryCardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgPrimaryCardIndicator == null) {
        break missingId;
      }

      id = R.id.img_scan_pay;
      ImageView imgScanPay = ViewBindings.findChildViewById(rootView, id);
      if (imgScanPay == null) {
        break missingId;
      }

      id = R.id.img_scan_recieve;
      ImageView imgScanRecieve = ViewBindings.findChildViewById(rootView, id);
      if (imgScanRecieve == null) {
        break missingId;
      }

      id = R.id.img_scan_rewards_collect;
      ImageView imgScanRewardsCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgScanRewardsCollect == null) {
        break missingId;
      }

      id = R.id.img_selected_wallet_icon;
      ImageView imgSelectedWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedWalletIcon == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_check_status;
      LinearLayout layoutCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckStatus == null) {
        break missingId;
      }

      id = R.id.layout_qr_and_barcode;
      ConstraintLayout layoutQrAndBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrAndBarcode == null) {
        break missingId;
      }

      id = R.id.layout_qr_and_barcode_container;
      LinearLayout layoutQrAndBarcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrAndBarcodeContainer == null) {
        break missingId;
      }

      id = R.id.layout_qr_label;
      ConstraintLayout layoutQrLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrLabel == null) {
        break missingId;
      }

      id = R.id.layout_refresh_countdown;
      LinearLayout layoutRefreshCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshCountdown == null) {
        break missingId;
      }

      id = R.id.layout_selected_wallet_card;
      LinearLayout layoutSelectedWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedWalletCard == null) {
        break missingId;
      }

      id = R.id.layout_show_barcode;
      ImageView layoutShowBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowBarcode == null) {
        break missingId;
      }

      id = R.id.layout_show_qr;
      SSShowQRViewLayout layoutShowQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowQr == null) {
        break missingId;
      }

      id = R.id.layout_show_qr_container;
      ConstraintLayout layoutShowQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowQrContainer == null) {
        break missingId;
      }

      id = R.id.lbl_checking_status;
      CustomFontTextView lblCheckingStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblCheckingStatus == null) {
        break missingId;
      }

      id = R.id.lbl_qr_error;
      CustomFontTextView lblQrError = ViewBindings.findChildViewById(rootView, id);
      if (lblQrError == null) {
        break missingId;
      }

      id = R.id.lbl_refresh_countdown;
      CustomFontTextView lblRefreshCountdown = ViewBindings.findChildViewById(rootView, id);
      if (lblRefreshCountdown == null) {
        break missingId;
      }

      id = R.id.lbl_selected_wallet_balance;
      CustomFontTextView lblSelectedWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedWalletBalance == null) {
        break missingId;
      }

      id = R.id.lbl_selected_wallet_name;
      CustomFontTextView lblSelectedWalletName = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedWalletName == null) {
        break missingId;
      }

      id = R.id.lbl_tap_to_enlarge;
      CustomFontTextView lblTapToEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (lblTapToEnlarge == null) {
        break missingId;
      }

      id = R.id.linear_layout_labels;
      LinearLayout linearLayoutLabels = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLabels == null) {
        break missingId;
      }

      id = R.id.overall_dialog_container;
      MaterialCardView overallDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (overallDialogContainer == null) {
        break missingId;
      }

      id = R.id.view_show_enlarge_barcode;
      // This view is looked up as a plain View because its concrete type is handled by the nested
      // binding class. Only its presence is checked here.
      View viewShowEnlargeBarcode = ViewBindings.findChildViewById(rootView, id);
      if (viewShowEnlargeBarcode == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside this sub-view. This happens before the next ID
      // is assigned, so any failure raised inside it does not reach this method's missing-ID path.
      ViewShowEnlargeBarcodeBinding binding_viewShowEnlargeBarcode = ViewShowEnlargeBarcodeBinding.bind(viewShowEnlargeBarcode);

      id = R.id.view_show_enlarge_qr;
      View viewShowEnlargeQr = ViewBindings.findChildViewById(rootView, id);
      if (viewShowEnlargeQr == null) {
        break missingId;
      }
      ViewShowEnlargeQrBinding binding_viewShowEnlargeQr = ViewShowEnlargeQrBinding.bind(viewShowEnlargeQr);

      // The cast of rootView happens only after every lookup has succeeded. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, not the missing-view exception.
      return new ActivityShowQrBinding((ConstraintLayout) rootView, btnScanQR,
          constraintLayoutQrcode, divider, imgPaymentMethodRight, imgPrimaryCardIndicator,
          imgScanPay, imgScanRecieve, imgScanRewardsCollect, imgSelectedWalletIcon, layoutBottom,
          layoutCheckStatus, layoutQrAndBarcode, layoutQrAndBarcodeContainer, layoutQrLabel,
          layoutRefreshCountdown, layoutSelectedWalletCard, layoutShowBarcode, layoutShowQr,
          layoutShowQrContainer, lblCheckingStatus, lblQrError, lblRefreshCountdown,
          lblSelectedWalletBalance, lblSelectedWalletName, lblTapToEnlarge, linearLayoutLabels,
          overallDialogContainer, binding_viewShowEnlargeBarcode, binding_viewShowEnlargeQr);
    }
    // Example: if lbl_qr_error is absent, id was last set to R.id.lbl_qr_error. The message then
    // names that resource, in the package:type/entry form that getResourceName returns. The views
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, guarantees that every public field of a returned
    // binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
