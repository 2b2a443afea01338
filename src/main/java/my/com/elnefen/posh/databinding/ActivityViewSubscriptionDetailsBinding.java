/*
 * Binds the subscription-details layout, whose root is a NestedScrollView, to typed fields for its
 * status card, labels, divider and list. Both inflate methods end in bind, which finds six
 * children by id in order and throws on the first one missing. Only after all six are found is the
 * root cast and the private constructor called. The root is exposed twice, through getRoot and
 * through the viewSubscriptionDetails field, as the same object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * View binding for the {@code activity_view_subscription_details} layout.
 */
public final class ActivityViewSubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView bgTransactionStatus;

  /**
   * Typed as LinearLayout, so the view found under the divider id must be a LinearLayout or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final CustomFontTextView lblSubscriptionAmount;

  @NonNull
  public final CustomFontTextView lblTransactionStatus;

  @NonNull
  public final CustomFontTextView lblTransactionType;

  /**
   * Only the view is bound here; no adapter or layout manager is set in this class, so the caller
   * has to attach those.
   */
  @NonNull
  public final RecyclerView subscriptionDetailsRecyclerView;

  /**
   * The root scroll view itself.
   */
  @NonNull
  public final NestedScrollView viewSubscriptionDetails;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityViewSubscriptionDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView bgTransactionStatus, @NonNull LinearLayout divider,
      @NonNull CustomFontTextView lblSubscriptionAmount,
      @NonNull CustomFontTextView lblTransactionStatus,
      @NonNull CustomFontTextView lblTransactionType,
      @NonNull RecyclerView subscriptionDetailsRecyclerView,
      @NonNull NestedScrollView viewSubscriptionDetails) {
    this.rootView = rootView;
    this.bgTransactionStatus = bgTransactionStatus;
    this.divider = divider;
    this.lblSubscriptionAmount = lblSubscriptionAmount;
    this.lblTransactionStatus = lblTransactionStatus;
    this.lblTransactionType = lblTransactionType;
    this.subscriptionDetailsRecyclerView = subscriptionDetailsRecyclerView;
    this.viewSubscriptionDetails = viewSubscriptionDetails;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static ActivityViewSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    // For example, if lbl_transaction_status is absent, the two lookups before it succeed, the
    // block exits there, and id names that view even when later views are also missing.
    missingId: {
      id = R.id.bg_transaction_status;
      MaterialCardView bgTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (bgTransactionStatus == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lbl_subscription_amount;
      CustomFontTextView lblSubscriptionAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionAmount == null) {
        break missingId;
      }

      id = R.id.lbl_transaction_status;
      CustomFontTextView lblTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblTransactionStatus == null) {
        break missingId;
      }

      id = R.id.lbl_transaction_type;
      CustomFontTextView lblTransactionType = ViewBindings.findChildViewById(rootView, id);
      if (lblTransactionType == null) {
        break missingId;
      }

      id = R.id.subscription_details_recyclerView;
      RecyclerView subscriptionDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsRecyclerView == null) {
        break missingId;
      }

      // Cast only after all six lookups, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      NestedScrollView viewSubscriptionDetails = (NestedScrollView) rootView;

      return new ActivityViewSubscriptionDetailsBinding((NestedScrollView) rootView,
          bgTransactionStatus, divider, lblSubscriptionAmount, lblTransactionStatus,
          lblTransactionType, subscriptionDetailsRecyclerView, viewSubscriptionDetails);
    }
    // getResourceName turns the first missing id into its readable full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
