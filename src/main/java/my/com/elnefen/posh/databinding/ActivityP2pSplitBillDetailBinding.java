/*
 * Binds the split-bill detail layout. inflate builds activity_p2p_split_bill_detail and bind finds
 * the contact RecyclerView among the root's descendants, throwing NullPointerException with its
 * resource name if absent. The summary-layout field is never looked up; it is the root itself, so
 * splitBillSummaryParentLayout and getRoot() return the same LinearLayout.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityP2pSplitBillDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contactSplitBillRecyclerView;

  @NonNull
  public final LinearLayout splitBillSummaryParentLayout;

  private ActivityP2pSplitBillDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contactSplitBillRecyclerView,
      @NonNull LinearLayout splitBillSummaryParentLayout) {
    this.rootView = rootView;
    this.contactSplitBillRecyclerView = contactSplitBillRecyclerView;
    this.splitBillSummaryParentLayout = splitBillSummaryParentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pSplitBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pSplitBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_p2p_split_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pSplitBillDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only the RecyclerView lookup can break out, so a failure message from this method always
    // names contact_split_bill_recyclerView.
    missingId: {
      id = R.id.contact_split_bill_recyclerView;
      RecyclerView contactSplitBillRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactSplitBillRecyclerView == null) {
        break missingId;
      }

      // This id belongs to the root, and findChildViewById skips the root, so the view is taken by
      // casting instead of searching. If the root is not a LinearLayout, this throws
      // ClassCastException.
      LinearLayout splitBillSummaryParentLayout = (LinearLayout) rootView;

      return new ActivityP2pSplitBillDetailBinding((LinearLayout) rootView,
          contactSplitBillRecyclerView, splitBillSummaryParentLayout);
    }
    // The int id becomes its package:id/name string before being placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
