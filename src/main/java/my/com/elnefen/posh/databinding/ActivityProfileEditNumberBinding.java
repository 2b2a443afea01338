/*
 * Wraps the activity_profile_edit_number layout, whose only required child is a FrameLayout used
 * as a fragment container. The root ConstraintLayout is exposed both through getRoot and as
 * layoutEditNumberMain. inflate builds the tree and delegates to bind, which alone calls the
 * private constructor.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityProfileEditNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutEditNumberMain;

  @NonNull
  public final FrameLayout layoutPasswordFragmentContainer;

  private ActivityProfileEditNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutEditNumberMain,
      @NonNull FrameLayout layoutPasswordFragmentContainer) {
    this.rootView = rootView;
    this.layoutEditNumberMain = layoutEditNumberMain;
    this.layoutPasswordFragmentContainer = layoutPasswordFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating with false so bind receives the layout root; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_edit_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditNumberBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the container is checked.
    ConstraintLayout layoutEditNumberMain = (ConstraintLayout) rootView;

    int id = R.id.layout_password_fragment_container;
    FrameLayout layoutPasswordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    // With one required view no labelled block is needed; the ID's resource name goes into the
    // exception instead of bind returning null.
    if (layoutPasswordFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityProfileEditNumberBinding((ConstraintLayout) rootView, layoutEditNumberMain,
        layoutPasswordFragmentContainer);
  }
}
