/*
 * Binds the activity_landing layout, a ConstraintLayout root holding one FrameLayout container, to
 * typed fields under the AndroidX ViewBinding contract. inflate delegates to bind, which finds
 * that container by ID or throws, naming its resource.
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

public final class ActivityLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The single child that bind looks up.
   */
  @NonNull
  public final FrameLayout layoutLandingFragmentContainer;

  private ActivityLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutLandingFragmentContainer) {
    this.rootView = rootView;
    this.layoutLandingFragmentContainer = layoutLandingFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_landing, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // With only one lookup, the break can only mean the container is missing, so the message
    // always names layout_landing_fragment_container.
    missingId: {
      id = R.id.layout_landing_fragment_container;
      FrameLayout layoutLandingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLandingFragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLandingBinding((ConstraintLayout) rootView, layoutLandingFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
