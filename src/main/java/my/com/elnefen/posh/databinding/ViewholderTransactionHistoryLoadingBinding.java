/*
 * Wraps the transaction history loading layout, a RelativeLayout root with a no-network label and
 * a progress bar, in a typed holder. inflate builds the view tree and calls bind. bind looks up
 * the label and then the progress bar, and throws naming the first one absent. A returned holder
 * therefore has both views, and callers choose which one to show.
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

public final class ViewholderTransactionHistoryLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView lblNoNetwork;

  @NonNull
  public final ProgressBar progressTransactionHistory;

  /**
   * Private, so bind, after both lookups succeed, is the only caller.
   */
  private ViewholderTransactionHistoryLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView lblNoNetwork,
      @NonNull ProgressBar progressTransactionHistory) {
    this.rootView = rootView;
    this.lblNoNetwork = lblNoNetwork;
    this.progressTransactionHistory = progressTransactionHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTransactionHistoryLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTransactionHistoryLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent contributes only layout params, and the addView call
    // does the attach when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_transaction_history_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTransactionHistoryLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The label is checked before the progress bar. If both are missing, id still holds
    // lbl_no_network when the block is left, and that is the id the message reports.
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

      // Throws ClassCastException when the root passed in is not a RelativeLayout.
      return new ViewholderTransactionHistoryLoadingBinding((RelativeLayout) rootView, lblNoNetwork,
          progressTransactionHistory);
    }
    // Turns the numeric id of the first missing view into its resource name, so the exception
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
