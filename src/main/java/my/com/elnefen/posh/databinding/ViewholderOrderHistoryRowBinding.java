/*
 * Binds the order-history row layout to typed fields. inflate turns the layout resource into a
 * view tree and always finishes in bind, which looks up seven child views by ID and passes them,
 * with the ConstraintLayout root, to the private constructor. An instance therefore exists only
 * when every view was found. Otherwise bind throws a NullPointerException naming the first ID it
 * could not find. Callers read the public final fields directly and use getRoot for the row's top
 * view.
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

public final class ViewholderOrderHistoryRowBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it stays private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final CustomFontTextView lblOrderViewholderMerchantName;

  @NonNull
  public final CustomFontTextView lblOrderViewholderOrderAmount;

  @NonNull
  public final CustomFontTextView lblOrderViewholderOrderId;

  @NonNull
  public final CustomFontTextView lblOrderViewholderOrderStatus;

  @NonNull
  public final CustomFontTextView lblOrderViewholderReceivalMethod;

  private ViewholderOrderHistoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutLeft, @NonNull LinearLayout layoutRight,
      @NonNull CustomFontTextView lblOrderViewholderMerchantName,
      @NonNull CustomFontTextView lblOrderViewholderOrderAmount,
      @NonNull CustomFontTextView lblOrderViewholderOrderId,
      @NonNull CustomFontTextView lblOrderViewholderOrderStatus,
      @NonNull CustomFontTextView lblOrderViewholderReceivalMethod) {
    this.rootView = rootView;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.lblOrderViewholderMerchantName = lblOrderViewholderMerchantName;
    this.lblOrderViewholderOrderAmount = lblOrderViewholderOrderAmount;
    this.lblOrderViewholderOrderId = lblOrderViewholderOrderId;
    this.lblOrderViewholderOrderStatus = lblOrderViewholderOrderStatus;
    this.lblOrderViewholderReceivalMethod = lblOrderViewholderReceivalMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOrderHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without a parent's layout params
    // and left detached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOrderHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, and the parent only supplies layout params; attaching, when asked, happens
    // separately below.
    View root = inflater.inflate(R.layout.viewholder_order_history_row_, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOrderHistoryRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the ID searched last; reaching the return means all seven lookups succeeded.
    missingId: {
      id = R.id.layout_left;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing carries this ID.
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.lbl_order_viewholder_merchant_name;
      CustomFontTextView lblOrderViewholderMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderViewholderMerchantName == null) {
        break missingId;
      }

      id = R.id.lbl_order_viewholder_order_amount;
      CustomFontTextView lblOrderViewholderOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderViewholderOrderAmount == null) {
        break missingId;
      }

      id = R.id.lbl_order_viewholder_order_id;
      CustomFontTextView lblOrderViewholderOrderId = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderViewholderOrderId == null) {
        break missingId;
      }

      id = R.id.lbl_order_viewholder_order_status;
      CustomFontTextView lblOrderViewholderOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderViewholderOrderStatus == null) {
        break missingId;
      }

      id = R.id.lbl_order_viewholder_receival_method;
      CustomFontTextView lblOrderViewholderReceivalMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderViewholderReceivalMethod == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is handed a view inflated from a different layout.
      return new ViewholderOrderHistoryRowBinding((ConstraintLayout) rootView, layoutLeft,
          layoutRight, lblOrderViewholderMerchantName, lblOrderViewholderOrderAmount,
          lblOrderViewholderOrderId, lblOrderViewholderOrderStatus,
          lblOrderViewholderReceivalMethod);
    }
    // Example: if layout_left is found but layout_right is not, id still equals R.id.layout_right
    // here, so the message ends with its name in the package:type/entry form, ending in
    // id/layout_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
