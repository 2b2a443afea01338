/*
 * Binds a contact request header row, rooted at a RelativeLayout, to typed references for its two
 * text labels and for the root layout itself. inflate builds the tree and passes it to bind, which
 * looks up both labels by id and then casts the root. Only after that does bind construct the
 * binding, so no field of a returned instance is null. A missing label ends binding with a
 * NullPointerException naming its resource.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderContactRequestHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView contactRequestDateTimeTitle;

  @NonNull
  public final CustomFontTextView contactRequestStatus;

  /**
   * The same object as rootView: bind casts the root rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private ViewholderContactRequestHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView contactRequestDateTimeTitle,
      @NonNull CustomFontTextView contactRequestStatus, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.contactRequestDateTimeTitle = contactRequestDateTimeTitle;
    this.contactRequestStatus = contactRequestStatus;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderContactRequestHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderContactRequestHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached by the inflater. Attaching
    // happens only through addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_contact_request_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderContactRequestHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Example: if contact_request_date_time_title is found but contact_request_status is not, id
    // is left as R.id.contact_request_status and the message names it. The root cast below is then
    // never reached.
    missingId: {
      id = R.id.contact_request_date_time_title;
      CustomFontTextView contactRequestDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.contact_request_status;
      CustomFontTextView contactRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestStatus == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, and only after both
      // labels were found.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ViewholderContactRequestHeaderBinding((RelativeLayout) rootView,
          contactRequestDateTimeTitle, contactRequestStatus, parentLayout);
    }
    // Reached only through a break, so id is always the id of the first label that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
