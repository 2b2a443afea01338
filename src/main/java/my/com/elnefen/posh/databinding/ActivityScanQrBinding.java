/*
 * Binds the views of the activity_scan_qr layout to typed final fields on a FrameLayout root.
 * inflate builds the tree and hands its root to bind. bind looks up fourteen required child views
 * by id, in the same order as the fields, and passes them to the private constructor. A missing
 * view stops the lookups and raises a NullPointerException naming its resource, so any binding
 * returned has every field non-null.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.SSBarcodeScannerView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.ViewPort;

/**
 * Instances come only from bind, so callers can use any public field without a null check.
 */
public final class ActivityScanQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SSBarcodeScannerView barcodeScanner;

  @NonNull
  public final CustomFontButton btnShowQR;

  @NonNull
  public final ImageButton fabTouchLight;

  @NonNull
  public final ImageView imgBarcodeScannerCursor;

  @NonNull
  public final ImageView imgScanDineIn;

  @NonNull
  public final ImageView imgScanPay;

  @NonNull
  public final ImageView imgScanSend;

  @NonNull
  public final ImageView imgScanStampCollect;

  @NonNull
  public final ImageView imgScanVoucherCollect;

  @NonNull
  public final ImageView imgScanVoucherRedeem;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final CustomFontTextView lblForgotpasswordTitle;

  @NonNull
  public final CustomFontTextView lblScanQrSubtitle;

  @NonNull
  public final ViewPort viewportScanQr;

  /**
   * Arguments arrive in the same order as the lookups in bind. Swapping two of the six ImageView
   * parameters would still compile but bind the wrong images, since they share a type.
   */
  private ActivityScanQrBinding(@NonNull FrameLayout rootView,
      @NonNull SSBarcodeScannerView barcodeScanner, @NonNull CustomFontButton btnShowQR,
      @NonNull ImageButton fabTouchLight, @NonNull ImageView imgBarcodeScannerCursor,
      @NonNull ImageView imgScanDineIn, @NonNull ImageView imgScanPay,
      @NonNull ImageView imgScanSend, @NonNull ImageView imgScanStampCollect,
      @NonNull ImageView imgScanVoucherCollect, @NonNull ImageView imgScanVoucherRedeem,
      @NonNull RelativeLayout layoutInfo, @NonNull CustomFontTextView lblForgotpasswordTitle,
      @NonNull CustomFontTextView lblScanQrSubtitle, @NonNull ViewPort viewportScanQr) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.btnShowQR = btnShowQR;
    this.fabTouchLight = fabTouchLight;
    this.imgBarcodeScannerCursor = imgBarcodeScannerCursor;
    this.imgScanDineIn = imgScanDineIn;
    this.imgScanPay = imgScanPay;
    this.imgScanSend = imgScanSend;
    this.imgScanStampCollect = imgScanStampCollect;
    this.imgScanVoucherCollect = imgScanVoucherCollect;
    this.imgScanVoucherRedeem = imgScanVoucherRedeem;
    this.layoutInfo = layoutInfo;
    this.lblForgotpasswordTitle = lblForgotpasswordTitle;
    this.lblScanQrSubtitle = lblScanQrSubtitle;
    this.viewportScanQr = viewportScanQr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root, not the parent. Attaching
    // through the inflater would hand bind the parent instead.
    View root = inflater.inflate(R.layout.activity_scan_qr, parent, false);
    // Adding the root by hand keeps the attach step while bind still receives the root. A null
    // parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before the lookup, so after a break id names exactly the view not
    // found. For example, with img_scan_send missing, six lookups succeed, the seventh breaks, and
    // the remaining seven are skipped.
    missingId: {
      id = R.id.barcode_scanner;
      SSBarcodeScannerView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.btnShowQR;
      CustomFontButton btnShowQR = ViewBindings.findChildViewById(rootView, id);
      if (btnShowQR == null) {
        break missingId;
      }

      id = R.id.fabTouchLight;
      ImageButton fabTouchLight = ViewBindings.findChildViewById(rootView, id);
      if (fabTouchLight == null) {
        break missingId;
      }

      id = R.id.img_barcode_scanner_cursor;
      ImageView imgBarcodeScannerCursor = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcodeScannerCursor == null) {
        break missingId;
      }

      id = R.id.img_scan_dine_in;
      ImageView imgScanDineIn = ViewBindings.findChildViewById(rootView, id);
      if (imgScanDineIn == null) {
        break missingId;
      }

      id = R.id.img_scan_pay;
      ImageView imgScanPay = ViewBindings.findChildViewById(rootView, id);
      if (imgScanPay == null) {
        break missingId;
      }

      id = R.id.img_scan_send;
      ImageView imgScanSend = ViewBindings.findChildViewById(rootView, id);
      if (imgScanSend == null) {
        break missingId;
      }

      id = R.id.img_scan_stamp_collect;
      ImageView imgScanStampCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgScanStampCollect == null) {
        break missingId;
      }

      id = R.id.img_scan_voucher_collect;
      ImageView imgScanVoucherCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgScanVoucherCollect == null) {
        break missingId;
      }

      id = R.id.img_scan_voucher_redeem;
      ImageView imgScanVoucherRedeem = ViewBindings.findChildViewById(rootView, id);
      if (imgScanVoucherRedeem == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.lbl_forgotpassword_title;
      CustomFontTextView lblForgotpasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblForgotpasswordTitle == null) {
        break missingId;
      }

      id = R.id.lbl_scan_qr_subtitle;
      CustomFontTextView lblScanQrSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblScanQrSubtitle == null) {
        break missingId;
      }

      id = R.id.viewport_scan_qr;
      ViewPort viewportScanQr = ViewBindings.findChildViewById(rootView, id);
      if (viewportScanQr == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match getRoot. A root of another type throws
      // ClassCastException here, even after all lookups have succeeded.
      return new ActivityScanQrBinding((FrameLayout) rootView, barcodeScanner, btnShowQR,
          fabTouchLight, imgBarcodeScannerCursor, imgScanDineIn, imgScanPay, imgScanSend,
          imgScanStampCollect, imgScanVoucherCollect, imgScanVoucherRedeem, layoutInfo,
          lblForgotpasswordTitle, lblScanQrSubtitle, viewportScanQr);
    }
    // getResourceName yields the package-qualified name, for example one ending in
    // id/viewport_scan_qr, and this is appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
