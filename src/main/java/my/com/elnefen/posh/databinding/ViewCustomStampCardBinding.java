/*
 * Binds the view_custom_stamp_card layout: a ConstraintLayout root with one FrameLayout and two
 * ImageViews looked up by id. inflate builds the view tree and passes its root to bind. bind
 * checks each child in order and throws NullPointerException naming the first absent id, so a
 * returned binding holds all three views.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewCustomStampCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imgFilterAlpha;

  @NonNull
  public final ImageView imgFilterFilled;

  @NonNull
  public final ImageView imgFilterUnfilled;

  private ViewCustomStampCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imgFilterAlpha, @NonNull ImageView imgFilterFilled,
      @NonNull ImageView imgFilterUnfilled) {
    this.rootView = rootView;
    this.imgFilterAlpha = imgFilterAlpha;
    this.imgFilterFilled = imgFilterFilled;
    this.imgFilterUnfilled = imgFilterUnfilled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into a view tree later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card's own root; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_custom_stamp_card, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomStampCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img_filter_alpha;
      FrameLayout imgFilterAlpha = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterAlpha == null) {
        break missingId;
      }

      id = R.id.img_filter_filled;
      ImageView imgFilterFilled = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterFilled == null) {
        break missingId;
      }

      id = R.id.img_filter_unfilled;
      ImageView imgFilterUnfilled = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterUnfilled == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind fails with ClassCastException for a root of
      // any other type.
      return new ViewCustomStampCardBinding((ConstraintLayout) rootView, imgFilterAlpha,
          imgFilterFilled, imgFilterUnfilled);
    }
    // For example, if only img_filter_unfilled is absent, the first two lookups pass and id names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
