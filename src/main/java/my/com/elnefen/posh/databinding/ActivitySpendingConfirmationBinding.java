/*
 * Holds typed references to the views of the activity_spending_confirmation layout, whose root is
 * a RelativeLayout, so callers use fields instead of repeated ID lookups. Instances come only from
 * bind, which both inflate overloads call after inflating the layout. bind looks up eleven child
 * views by ID in a fixed order and either returns a filled binding or throws. As a result, every
 * public field is non-null once a binding exists, and the object keeps no state beyond those
 * stored references.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivitySpendingConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final MaterialCardView layoutBottomButton;

  @NonNull
  public final LinearLayout layoutPaymentMethod;

  @NonNull
  public final LinearLayout layoutRewardsDetails;

  @NonNull
  public final CustomFontTextView lblFinalAmount;

  @NonNull
  public final CustomFontTextView lblRewardsDiscount;

  @NonNull
  public final CustomFontTextView lblRewardsSubtotal;

  @NonNull
  public final CustomFontTextView lblRewardsTotal;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final RecyclerView spendingConfirmationRecyclerView;

  @NonNull
  public final RecyclerView spendingDetailsRecyclerView;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * null-checked.
   */
  private ActivitySpendingConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPayNow, @NonNull MaterialCardView layoutBottomButton,
      @NonNull LinearLayout layoutPaymentMethod, @NonNull LinearLayout layoutRewardsDetails,
      @NonNull CustomFontTextView lblFinalAmount, @NonNull CustomFontTextView lblRewardsDiscount,
      @NonNull CustomFontTextView lblRewardsSubtotal, @NonNull CustomFontTextView lblRewardsTotal,
      @NonNull CustomFontTextView lblTitle,
      @NonNull RecyclerView spendingConfirmationRecyclerView,
      @NonNull RecyclerView spendingDetailsRecyclerView) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutPaymentMethod = layoutPaymentMethod;
    this.layoutRewardsDetails = layoutRewardsDetails;
    this.lblFinalAmount = lblFinalAmount;
    this.lblRewardsDiscount = lblRewardsDiscount;
    this.lblRewardsSubtotal = lblRewardsSubtotal;
    this.lblRewardsTotal = lblRewardsTotal;
    this.lblTitle = lblTitle;
    this.spendingConfirmationRecyclerView = spendingConfirmationRecyclerView;
    this.spendingDetailsRecyclerView = spendingDetailsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's top view with its concrete RelativeLayout type; this is the view to
    // place on screen, and every field refers to a view beneath it.
    return rootView;
  }

  @NonNull
  public static ActivitySpendingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpendingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the root is added by hand below when attachToParent
    // is true. parent still supplies layout params either way, and bind always receives the
    // layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_spending_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpendingConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so when a view is absent the break leaves the block with
    // id holding that view's ID for the throw below. Only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.btnPayNow;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      MaterialCardView layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.layout_payment_method;
      LinearLayout layoutPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentMethod == null) {
        break missingId;
      }

      id = R.id.layout_rewards_details;
      LinearLayout layoutRewardsDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardsDetails == null) {
        break missingId;
      }

      id = R.id.lbl_final_amount;
      CustomFontTextView lblFinalAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblFinalAmount == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_discount;
      CustomFontTextView lblRewardsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsDiscount == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_subtotal;
      CustomFontTextView lblRewardsSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsSubtotal == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_total;
      CustomFontTextView lblRewardsTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsTotal == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.spending_confirmation_recycler_view;
      RecyclerView spendingConfirmationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (spendingConfirmationRecyclerView == null) {
        break missingId;
      }

      id = R.id.spending_details_recycler_view;
      RecyclerView spendingDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (spendingDetailsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, for example the root of a different layout.
      return new ActivitySpendingConfirmationBinding((RelativeLayout) rootView, btnPayNow,
          layoutBottomButton, layoutPaymentMethod, layoutRewardsDetails, lblFinalAmount,
          lblRewardsDiscount, lblRewardsSubtotal, lblRewardsTotal, lblTitle,
          spendingConfirmationRecyclerView, spendingDetailsRecyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing lbl_title gives a message ending in id/lbl_title rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
