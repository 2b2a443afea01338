/*
 * Binds the enlarged-QR layout: inflate produces the view tree, bind resolves the root plus four
 * children into final fields, and the constructor only stores them. Lookups run in a fixed order,
 * and the first absent child stops binding with a NullPointerException carrying its resource name,
 * so a partly filled binding is never returned. Callers read the views straight from the public
 * fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSShowQRViewLayout;

@SuppressWarnings("javadoc")
public final class ViewShowEnlargeQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Aliases rootView; bind fills both from the same cast root.
   */
  @NonNull
  public final ConstraintLayout layoutQr;

  @NonNull
  public final LinearLayout layoutRefreshCountdown;

  @NonNull
  public final SSShowQRViewLayout layoutShowQr;

  @NonNull
  public final CustomFontTextView lblQrError;

  @NonNull
  public final CustomFontTextView lblRefreshCountdown;

  @NonNull
  public static ViewShowEnlargeQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowEnlargeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root itself; with true it would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_show_enlarge_qr, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, so callers must supply a
      // parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewShowEnlargeQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutQr, @NonNull LinearLayout layoutRefreshCountdown,
      @NonNull SSShowQRViewLayout layoutShowQr, @NonNull CustomFontTextView lblQrError,
      @NonNull CustomFontTextView lblRefreshCountdown) {
    this.rootView = rootView;
    this.layoutQr = layoutQr;
    this.layoutRefreshCountdown = layoutRefreshCountdown;
    this.layoutShowQr = layoutShowQr;
    this.lblQrError = lblQrError;
    this.lblRefreshCountdown = lblRefreshCountdown;
  }

  @NonNull
  public static ViewShowEnlargeQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes first, so a wrong root type surfaces as ClassCastException before any child
      // is checked.
      ConstraintLayout layoutQr = (ConstraintLayout) rootView;

      // Children are checked in this order: layout_refresh_countdown, layout_show_qr,
      // lbl_qr_error, lbl_refresh_countdown; the order decides which id is reported when several
      // are absent.
      id = R.id.layout_refresh_countdown;
      LinearLayout layoutRefreshCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshCountdown == null) {
        break missingId;
      }

      id = R.id.layout_show_qr;
      SSShowQRViewLayout layoutShowQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowQr == null) {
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

      return new ViewShowEnlargeQrBinding((ConstraintLayout) rootView, layoutQr,
          layoutRefreshCountdown, layoutShowQr, lblQrError, lblRefreshCountdown);
    }
    // Example: with layout_refresh_countdown present and layout_show_qr absent, id was last set to
    // layout_show_qr, and getResourceName turns that int into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
