/*
 * Binds the stamp main layout to typed references for its two required children, a FrameLayout and
 * a LinearLayout, under a ConstraintLayout root. Both inflate overloads end in bind, which looks
 * each child up and returns an instance only when all are found. Otherwise it throws, naming the
 * first absent id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityStampMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentFilterView;

  @NonNull
  public final LinearLayout topView;

  private ActivityStampMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentFilterView, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.fragmentFilterView = fragmentFilterView;
    this.topView = topView;
  }

  @NonNull
  public static ActivityStampMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but passing parent still lets it build layout params for
    // root from that container. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_stamp_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStampMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fragmentFilterView;
      FrameLayout fragmentFilterView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterView == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root view is not a ConstraintLayout.
      return new ActivityStampMainBinding((ConstraintLayout) rootView, fragmentFilterView, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
