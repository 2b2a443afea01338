/*
 * Binds the payment-method detail screen. inflate builds activity_payment_method_detail and bind
 * finds the unbind/remove button and the detail RecyclerView under its ConstraintLayout root. A
 * missing id makes bind throw NullPointerException naming the first one that failed. Every field
 * is final, so a binding describes only the tree it was built from.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityPaymentMethodDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnbindRemove;

  @NonNull
  public final RecyclerView paymentMethodDetailRecyclerView;

  private ActivityPaymentMethodDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnbindRemove,
      @NonNull RecyclerView paymentMethodDetailRecyclerView) {
    this.rootView = rootView;
    this.btnUnbindRemove = btnUnbindRemove;
    this.paymentMethodDetailRecyclerView = paymentMethodDetailRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; a non-null parent is needed when attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_payment_method_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The button is searched first, so if both views are missing the message names
    // btn_unbind_remove and the RecyclerView is never searched.
    missingId: {
      id = R.id.btn_unbind_remove;
      Button btnUnbindRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindRemove == null) {
        break missingId;
      }

      id = R.id.payment_method_detail_recyclerView;
      RecyclerView paymentMethodDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDetailRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type fails with ClassCastException
      // after both lookups succeed.
      return new ActivityPaymentMethodDetailBinding((ConstraintLayout) rootView, btnUnbindRemove,
          paymentMethodDetailRecyclerView);
    }
    // id still holds the failing view's id here, and getResourceName gives its full
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
