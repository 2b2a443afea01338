/*
 * Wraps the transaction details code section, whose root is a LinearLayout, in a typed holder.
 * inflate builds the tree and passes the root to bind. bind finds a divider layout, a subtitle
 * image, subtitle and title labels, and a RecyclerView under the root, then reuses the root itself
 * as transactionHistoryDetailsParentLayout. A missing child stops bind with a NullPointerException
 * naming the first one absent in lookup order, so a returned holder has every field set.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderTransactionHistoryDetailsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a LinearLayout under its id, so the layout must declare that id on a view this type
   * can hold.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView imgSubtitle;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final RecyclerView transactionHistoryDetailsCodeRecyclerView;

  /**
   * The same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout transactionHistoryDetailsParentLayout;

  private ViewholderTransactionHistoryDetailsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull ImageView imgSubtitle,
      @NonNull CustomFontTextView lblSubtitle, @NonNull CustomFontTextView lblTitle,
      @NonNull RecyclerView transactionHistoryDetailsCodeRecyclerView,
      @NonNull LinearLayout transactionHistoryDetailsParentLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgSubtitle = imgSubtitle;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.transactionHistoryDetailsCodeRecyclerView = transactionHistoryDetailsCodeRecyclerView;
    this.transactionHistoryDetailsParentLayout = transactionHistoryDetailsParentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTransactionHistoryDetailsCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach. parent only shapes the root's layout params, and addView
   * attaches it when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ViewholderTransactionHistoryDetailsCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_transaction_history_details_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTransactionHistoryDetailsCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the missing view. If both
    // lbl_subtitle and the RecyclerView are absent, lbl_subtitle is reported.
    missingId: {
      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_subtitle;
      ImageView imgSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (imgSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_subtitle;
      CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.transaction_history_details_code_recyclerView;
      // Only the RecyclerView view is bound here. Setting its adapter and layout manager is left
      // to the code that uses this holder.
      RecyclerView transactionHistoryDetailsCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryDetailsCodeRecyclerView == null) {
        break missingId;
      }

      // Skips any id lookup, so the root is never the reported missing view. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout transactionHistoryDetailsParentLayout = (LinearLayout) rootView;

      return new ViewholderTransactionHistoryDetailsCodeBinding((LinearLayout) rootView, divider,
          imgSubtitle, lblSubtitle, lblTitle, transactionHistoryDetailsCodeRecyclerView,
          transactionHistoryDetailsParentLayout);
    }
    // Runs only after a break, turning the stored numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
