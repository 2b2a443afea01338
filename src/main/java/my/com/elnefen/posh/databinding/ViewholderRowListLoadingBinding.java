/*
 * Gives typed access to the list's loading row, which holds a no-network label and a progress bar.
 * inflate builds R.layout.viewholder_row_list_loading and passes the root to bind. bind finds both
 * views by id and throws a NullPointerException with the resource name of the first one that is
 * missing.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderRowListLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView lblNoNetwork;

  @NonNull
  public final ProgressBar progressTransactionHistory;

  private ViewholderRowListLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView lblNoNetwork, @NonNull ProgressBar progressTransactionHistory) {
    this.rootView = rootView;
    this.lblNoNetwork = lblNoNetwork;
    this.progressTransactionHistory = progressTransactionHistory;
  }

  @NonNull
  public static ViewholderRowListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the row gets no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRowListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the row rather than the parent, which bind requires.
    // attachToParent set to true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.viewholder_row_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRowListLoadingBinding bind(@NonNull View rootView) {
    int id;
    // There are only two lookups. If the label exists but progress_transaction_history does not,
    // id keeps that id and the message ends with id/progress_transaction_history.
    missingId: {
      id = R.id.lbl_no_network;
      CustomFontTextView lblNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (lblNoNetwork == null) {
        break missingId;
      }

      id = R.id.progress_transaction_history;
      ProgressBar progressTransactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressTransactionHistory == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // children have been found.
      return new ViewholderRowListLoadingBinding((RelativeLayout) rootView, lblNoNetwork,
          progressTransactionHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
