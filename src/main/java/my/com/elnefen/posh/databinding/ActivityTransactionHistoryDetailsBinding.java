/*
 * Binds the activity_transaction_history_details layout, rooted in a NestedScrollView, to typed
 * fields: a status card, a divider, three labels and two RecyclerViews. Callers use an inflate
 * overload or call bind on an existing root; either way bind looks up each required child by id in
 * a fixed order. When every lookup succeeds it returns the binding; otherwise it throws
 * NullPointerException naming the first missing id. The scroll view root is stored twice, as the
 * root and as transactionHistoryDetailsParentLayout.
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

public final class ActivityTransactionHistoryDetailsBinding implements ViewBinding {
  /**
   * The same object as transactionHistoryDetailsParentLayout, since bind passes the one root cast
   * into both parameters.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView bgTransactionStatus;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final CustomFontTextView lblTransactionAmount;

  @NonNull
  public final CustomFontTextView lblTransactionStatus;

  @NonNull
  public final CustomFontTextView lblTransactionType;

  /**
   * Kept apart from transactionHistoryDetailsRecyclerView below; the two differ only by the _code_
   * part of their ids, so each must be bound to the list it is meant for.
   */
  @NonNull
  public final RecyclerView transactionHistoryDetailsCodeRecyclerView;

  @NonNull
  public final NestedScrollView transactionHistoryDetailsParentLayout;

  @NonNull
  public final RecyclerView transactionHistoryDetailsRecyclerView;

  /**
   * Private so that bind is the only source of instances; it stores the references without any
   * checks.
   */
  private ActivityTransactionHistoryDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView bgTransactionStatus, @NonNull LinearLayout divider,
      @NonNull CustomFontTextView lblTransactionAmount,
      @NonNull CustomFontTextView lblTransactionStatus,
      @NonNull CustomFontTextView lblTransactionType,
      @NonNull RecyclerView transactionHistoryDetailsCodeRecyclerView,
      @NonNull NestedScrollView transactionHistoryDetailsParentLayout,
      @NonNull RecyclerView transactionHistoryDetailsRecyclerView) {
    this.rootView = rootView;
    this.bgTransactionStatus = bgTransactionStatus;
    this.divider = divider;
    this.lblTransactionAmount = lblTransactionAmount;
    this.lblTransactionStatus = lblTransactionStatus;
    this.lblTransactionType = lblTransactionType;
    this.transactionHistoryDetailsCodeRecyclerView = transactionHistoryDetailsCodeRecyclerView;
    this.transactionHistoryDetailsParentLayout = transactionHistoryDetailsParentLayout;
    this.transactionHistoryDetailsRecyclerView = transactionHistoryDetailsRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionHistoryDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result, so the caller must add the root to a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionHistoryDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated root itself; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_transaction_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionHistoryDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow the order of the fields, and id is updated before each one so that a failed
      // search leaves the right id for the message.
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

      id = R.id.lbl_transaction_amount;
      CustomFontTextView lblTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblTransactionAmount == null) {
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

      // Only one RecyclerView is matched by this id; if it is missing, the later lookup of the
      // second list never runs.
      id = R.id.transaction_history_details_code_recyclerView;
      RecyclerView transactionHistoryDetailsCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryDetailsCodeRecyclerView == null) {
        break missingId;
      }

      // The root itself, taken by cast because findChildViewById searches only the root's
      // descendants; id is not changed by this step.
      NestedScrollView transactionHistoryDetailsParentLayout = (NestedScrollView) rootView;

      id = R.id.transaction_history_details_recyclerView;
      RecyclerView transactionHistoryDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryDetailsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeeded; the root must be a NestedScrollView,
      // or this cast throws ClassCastException.
      return new ActivityTransactionHistoryDetailsBinding((NestedScrollView) rootView,
          bgTransactionStatus, divider, lblTransactionAmount, lblTransactionStatus,
          lblTransactionType, transactionHistoryDetailsCodeRecyclerView,
          transactionHistoryDetailsParentLayout, transactionHistoryDetailsRecyclerView);
    }
    // getResourceName resolves the id to its full package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
