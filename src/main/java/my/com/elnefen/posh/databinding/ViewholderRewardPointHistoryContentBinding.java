/*
 * Gives typed access to the four text fields of the reward-point history card: pay-to, payment
 * method, purchase time and total amount. inflate creates
 * R.layout.viewholder_reward_point_history_content and passes the root to bind. bind resolves the
 * fields by id in that order and throws a NullPointerException named after the first one missing.
 * The CardView root is exposed only through getRoot.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderRewardPointHistoryContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomFontTextView txtPayTo;

  @NonNull
  public final CustomFontTextView txtPaymentMethod;

  @NonNull
  public final CustomFontTextView txtPurchaseTime;

  @NonNull
  public final CustomFontTextView txtTotalAmount;

  private ViewholderRewardPointHistoryContentBinding(@NonNull CardView rootView,
      @NonNull CustomFontTextView txtPayTo, @NonNull CustomFontTextView txtPaymentMethod,
      @NonNull CustomFontTextView txtPurchaseTime, @NonNull CustomFontTextView txtTotalAmount) {
    this.rootView = rootView;
    this.txtPayTo = txtPayTo;
    this.txtPaymentMethod = txtPaymentMethod;
    this.txtPurchaseTime = txtPurchaseTime;
    this.txtTotalAmount = txtTotalAmount;
  }

  @NonNull
  public static ViewholderRewardPointHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRewardPointHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes the call return the card, not the parent, which bind needs. The
    // addView step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_reward_point_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRewardPointHistoryContentBinding bind(@NonNull View rootView) {
    int id;
    // Suppose txt_pay_to and txt_payment_method are found but txt_purchase_time is absent. The
    // break fires with id set to R.id.txt_purchase_time, the txt_total_amount lookup never runs,
    // and the message ends with id/txt_purchase_time.
    missingId: {
      id = R.id.txt_pay_to;
      CustomFontTextView txtPayTo = ViewBindings.findChildViewById(rootView, id);
      if (txtPayTo == null) {
        break missingId;
      }

      id = R.id.txt_payment_method;
      CustomFontTextView txtPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethod == null) {
        break missingId;
      }

      id = R.id.txt_purchase_time;
      CustomFontTextView txtPurchaseTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchaseTime == null) {
        break missingId;
      }

      id = R.id.txt_total_amount;
      CustomFontTextView txtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException. The cast runs after
      // the lookups, so missing children are reported first.
      return new ViewholderRewardPointHistoryContentBinding((CardView) rootView, txtPayTo,
          txtPaymentMethod, txtPurchaseTime, txtTotalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
