/*
 * Binds the voucher row layout to typed view references. `inflate` builds the view tree from
 * R.layout.viewholder_voucher_row, adds it to a parent only when asked, and passes the root to
 * `bind`. `bind` looks up seven child views by id and hands them, with the root, to the private
 * constructor. The resulting object only holds these references, read through its public final
 * fields and `getRoot`.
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
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderVoucherRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontButton btnUseNow;

  @NonNull
  public final ImageView imageVoucherRow;

  @NonNull
  public final CardView layoutVoucherRowLeft;

  @NonNull
  public final LinearLayout layoutVoucherRowOutlet;

  @NonNull
  public final CustomFontTextView lblVoucherRowDate;

  @NonNull
  public final CustomFontTextView lblVoucherRowMerchantName;

  @NonNull
  public final CustomFontTextView lblVoucherRowName;

  /**
   * Private, so instances come only from `bind`, which has already checked that every view was
   * found; that is what lets every field be marked non-null.
   */
  private ViewholderVoucherRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton btnUseNow, @NonNull ImageView imageVoucherRow,
      @NonNull CardView layoutVoucherRowLeft, @NonNull LinearLayout layoutVoucherRowOutlet,
      @NonNull CustomFontTextView lblVoucherRowDate,
      @NonNull CustomFontTextView lblVoucherRowMerchantName,
      @NonNull CustomFontTextView lblVoucherRowName) {
    this.rootView = rootView;
    this.btnUseNow = btnUseNow;
    this.imageVoucherRow = imageVoucherRow;
    this.layoutVoucherRowLeft = layoutVoucherRowLeft;
    this.layoutVoucherRowOutlet = layoutVoucherRowOutlet;
    this.lblVoucherRowDate = lblVoucherRowDate;
    this.lblVoucherRowMerchantName = lblVoucherRowMerchantName;
    this.lblVoucherRowName = lblVoucherRowName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVoucherRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is returned detached and without layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVoucherRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here.
    // Attaching is done by the explicit `addView` below, after which `bind` still gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.viewholder_voucher_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderVoucherRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw. `id` then still holds the id that failed. For example, if the button
    // is found but image_voucher_row is not, `id` is R.id.image_voucher_row and none of the later
    // lookups run.
    missingId: {
      id = R.id.btnUseNow;
      CustomFontButton btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      id = R.id.image_voucher_row;
      ImageView imageVoucherRow = ViewBindings.findChildViewById(rootView, id);
      if (imageVoucherRow == null) {
        break missingId;
      }

      id = R.id.layout_voucher_row_left;
      CardView layoutVoucherRowLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucherRowLeft == null) {
        break missingId;
      }

      id = R.id.layout_voucher_row_outlet;
      LinearLayout layoutVoucherRowOutlet = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucherRowOutlet == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_row_date;
      CustomFontTextView lblVoucherRowDate = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherRowDate == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_row_merchant_name;
      CustomFontTextView lblVoucherRowMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherRowMerchantName == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_row_name;
      CustomFontTextView lblVoucherRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherRowName == null) {
        break missingId;
      }

      // The root passed in must itself be a RelativeLayout, or this cast throws ClassCastException
      // even though all children were found.
      return new ViewholderVoucherRowBinding((RelativeLayout) rootView, btnUseNow, imageVoucherRow,
          layoutVoucherRowLeft, layoutVoucherRowOutlet, lblVoucherRowDate,
          lblVoucherRowMerchantName, lblVoucherRowName);
    }
    // Turns the failing numeric id into its resource name, so the exception message names the
    // missing view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
