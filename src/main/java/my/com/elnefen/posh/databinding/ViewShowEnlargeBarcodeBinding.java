/*
 * Turns the enlarged-barcode layout into an object whose final fields hold its views already
 * typed, so callers need no repeated findViewById calls. Both inflate overloads end in bind, which
 * casts the root, looks up each required child by id, and then either builds the binding through
 * the private constructor or throws naming the first id it could not find. Nothing reassigns the
 * fields after construction.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

@SuppressWarnings("javadoc")
public final class ViewShowEnlargeBarcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to it instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout layoutBarcode;

  @NonNull
  public final ImageView layoutShowBarcode;

  @NonNull
  public final CustomFontTextView walletId;

  @NonNull
  public static ViewShowEnlargeBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and its layout_* attributes
    // get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowEnlargeBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given a literal false, so it returns the layout's own top view rather than
    // the parent, which bind relies on; attaching is done by addView below.
    View root = inflater.inflate(R.layout.view_show_enlarge_barcode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewShowEnlargeBarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBarcode, @NonNull ImageView layoutShowBarcode,
      @NonNull CustomFontTextView walletId) {
    this.rootView = rootView;
    this.layoutBarcode = layoutBarcode;
    this.layoutShowBarcode = layoutShowBarcode;
    this.walletId = walletId;
  }

  @NonNull
  public static ViewShowEnlargeBarcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if children are also missing.
      ConstraintLayout layoutBarcode = (ConstraintLayout) rootView;

      id = R.id.layout_show_barcode;
      ImageView layoutShowBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowBarcode == null) {
        break missingId;
      }

      id = R.id.wallet_id;
      CustomFontTextView walletId = ViewBindings.findChildViewById(rootView, id);
      if (walletId == null) {
        break missingId;
      }

      return new ViewShowEnlargeBarcodeBinding((ConstraintLayout) rootView, layoutBarcode,
          layoutShowBarcode, walletId);
    }
    // Example: if layout_show_barcode is found but wallet_id is not, id still holds wallet_id here
    // and the message names that resource; if both are missing, the first check breaks out and
    // only layout_show_barcode is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
