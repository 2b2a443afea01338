/*
 * Binds the activity_support_contact_us layout, whose root is a NestedScrollView, into one holder
 * with a list view and three text labels. inflate creates the view tree and forwards its root to
 * bind. bind fetches the children in order and throws with the name of the first missing id.
 * Unlike the other children, layoutMain needs no lookup, because it is the root itself.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and it builds one only
 * when every required child was found.
 */
public final class ActivitySupportContactUsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView contactRecyclerView;

  /**
   * Refers to the root view rather than a child, so it is always present when bind succeeds.
   */
  @NonNull
  public final NestedScrollView layoutMain;

  @NonNull
  public final CustomFontTextView lblDescription;

  @NonNull
  public final CustomFontTextView lblOperationTime;

  @NonNull
  public final CustomFontTextView lblTitle;

  private ActivitySupportContactUsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView contactRecyclerView, @NonNull NestedScrollView layoutMain,
      @NonNull CustomFontTextView lblDescription, @NonNull CustomFontTextView lblOperationTime,
      @NonNull CustomFontTextView lblTitle) {
    this.rootView = rootView;
    this.contactRecyclerView = contactRecyclerView;
    this.layoutMain = layoutMain;
    this.lblDescription = lblDescription;
    this.lblOperationTime = lblOperationTime;
    this.lblTitle = lblTitle;
  }

  @NonNull
  public static ActivitySupportContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. Because attachToRoot is false, the layout
    // root is returned for bind, and attaching it later requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_support_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportContactUsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact_recycler_view;
      RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerView == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById looks only below the
      // given view. The cast runs after the first lookup, so a root of another type fails here
      // with ClassCastException if contact_recycler_view was found, but gets the
      // NullPointerException below if it was missing.
      NestedScrollView layoutMain = (NestedScrollView) rootView;

      id = R.id.lbl_description;
      CustomFontTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lbl_operation_time;
      CustomFontTextView lblOperationTime = ViewBindings.findChildViewById(rootView, id);
      if (lblOperationTime == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      return new ActivitySupportContactUsBinding((NestedScrollView) rootView, contactRecyclerView,
          layoutMain, lblDescription, lblOperationTime, lblTitle);
    }
    // For example, if lbl_operation_time is absent, id still holds R.id.lbl_operation_time when
    // the block is left, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
