/*
 * Binds the split-bill summary layout to typed fields. Either inflate overload builds the view
 * tree and passes its root to bind, which finds both labels by id and wraps them together with the
 * RelativeLayout root. If either label is absent, binding fails with a NullPointerException that
 * names its id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewContactSplitBillSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView lblTotalAmount;

  @NonNull
  public final CustomFontTextView lblTotalBill;

  private ViewContactSplitBillSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView lblTotalAmount, @NonNull CustomFontTextView lblTotalBill) {
    this.rootView = rootView;
    this.lblTotalAmount = lblTotalAmount;
    this.lblTotalBill = lblTotalBill;
  }

  @NonNull
  public static ViewContactSplitBillSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root unattached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactSplitBillSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens on the next lines. A true
    // flag with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.view_contact_split_bill_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactSplitBillSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so breaking out of this block lets the code after it name the
    // first label that was not found.
    missingId: {
      id = R.id.lbl_total_amount;
      CustomFontTextView lblTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalAmount == null) {
        break missingId;
      }

      id = R.id.lbl_total_bill;
      CustomFontTextView lblTotalBill = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalBill == null) {
        break missingId;
      }

      return new ViewContactSplitBillSummaryBinding((RelativeLayout) rootView, lblTotalAmount,
          lblTotalBill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
