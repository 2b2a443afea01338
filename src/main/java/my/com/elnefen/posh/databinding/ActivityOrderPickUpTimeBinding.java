/*
 * Wraps the activity_order_pick_up_time layout, exposing an empty-state LinearLayout and a
 * RecyclerView beneath a ConstraintLayout root. inflate builds the layout and hands its root to
 * bind, which looks up both children in order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityOrderPickUpTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOrderPickUpTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutEmptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutEmptyView = layoutEmptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPickUpTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPickUpTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_pick_up_time, parent, false);
    // Attaching happens after inflation; true with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPickUpTimeBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks here with id still set to that view's id.
    missingId: {
      id = R.id.layout_empty_view;
      LinearLayout layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is only cast, never looked up, so a non-ConstraintLayout root throws a
      // ClassCastException.
      return new ActivityOrderPickUpTimeBinding((ConstraintLayout) rootView, layoutEmptyView,
          recyclerView);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
