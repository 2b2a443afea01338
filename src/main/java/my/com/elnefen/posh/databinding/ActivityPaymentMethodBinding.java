/*
 * Binds the payment-method list screen. inflate builds activity_payment_method and passes its
 * ConstraintLayout root to bind. bind finds four required descendants, an apply button, a
 * MaterialCardView, a disclaimer label and the method RecyclerView, then hands them to the private
 * constructor. If any is absent, bind throws NullPointerException naming the first absent one in
 * declaration order, and no binding is created.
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

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Instances only hold references into the tree they were bound to and cannot be re-pointed, since
 * every field is final.
 */
public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final MaterialCardView layoutBottomButton;

  @NonNull
  public final CustomFontTextView lblBottomDisclaimer;

  @NonNull
  public final RecyclerView paymentMethodRecyclerView;

  private ActivityPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull MaterialCardView layoutBottomButton,
      @NonNull CustomFontTextView lblBottomDisclaimer,
      @NonNull RecyclerView paymentMethodRecyclerView) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.layoutBottomButton = layoutBottomButton;
    this.lblBottomDisclaimer = lblBottomDisclaimer;
    this.paymentMethodRecyclerView = paymentMethodRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent type without
    // adding it. Adding happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run btnApply, layout_bottom_button, lbl_bottom_disclaimer,
    // payment_method_recycler_view. If both the card and the RecyclerView are missing, only
    // layout_bottom_button is reported, because the break happens at the first null.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      MaterialCardView layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_disclaimer;
      CustomFontTextView lblBottomDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomDisclaimer == null) {
        break missingId;
      }

      id = R.id.payment_method_recycler_view;
      RecyclerView paymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRecyclerView == null) {
        break missingId;
      }

      // Requires the layout's top-level view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ActivityPaymentMethodBinding((ConstraintLayout) rootView, btnApply,
          layoutBottomButton, lblBottomDisclaimer, paymentMethodRecyclerView);
    }
    // getResourceName expands the int id into package:id/name form so the message identifies the
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
