/*
 * Wraps the transaction history header layout, a FrameLayout root holding one date label, in a
 * typed holder. inflate builds the view tree and calls bind. bind finds the label under the root
 * and returns a holder, or throws a NullPointerException naming the label's id when it is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderTransactionHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView lblTransHistHeaderDate;

  private ViewholderTransactionHistoryHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView lblTransHistHeaderDate) {
    this.rootView = rootView;
    this.lblTransHistHeaderDate = lblTransHistHeaderDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTransactionHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater, and the root is attached by the separate
   * addView call. That call throws NullPointerException if parent is null while attachToParent is
   * true.
   */
  @NonNull
  public static ViewholderTransactionHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_transaction_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTransactionHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean the date label is missing, so id always names it
    // when the throw is reached.
    missingId: {
      id = R.id.lbl_trans_hist_header_date;
      CustomFontTextView lblTransHistHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (lblTransHistHeaderDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new ViewholderTransactionHistoryHeaderBinding((FrameLayout) rootView,
          lblTransHistHeaderDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
