/*
 * Binds the order history header layout: a FrameLayout root with one required date label. The
 * inflate overloads build the view tree and call bind, which throws naming the id if the label is
 * absent and otherwise returns the holder.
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

public final class ViewholderOrderHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView lblOrderHistoryHeaderDate;

  private ViewholderOrderHistoryHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView lblOrderHistoryHeaderDate) {
    this.rootView = rootView;
    this.lblOrderHistoryHeaderDate = lblOrderHistoryHeaderDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOrderHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOrderHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of the inflater; passing true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.viewholder_order_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOrderHistoryHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.lbl_order_history_header_date;
    // Only descendants of the root are searched; a root that is not a ViewGroup yields null here
    // and so reaches the exception.
    CustomFontTextView lblOrderHistoryHeaderDate = ViewBindings.findChildViewById(rootView, id);
    if (lblOrderHistoryHeaderDate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewholderOrderHistoryHeaderBinding((FrameLayout) rootView,
        lblOrderHistoryHeaderDate);
  }
}
