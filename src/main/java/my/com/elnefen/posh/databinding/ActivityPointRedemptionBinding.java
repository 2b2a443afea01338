/*
 * Binds the point-redemption screen. inflate builds activity_point_redemption and bind finds one
 * FrameLayout, used as a fragment container, under its RelativeLayout root. If that id is missing,
 * bind throws NullPointerException carrying the id's resource name. The container field can be
 * handed to fragment transactions by its id or used directly.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityPointRedemptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutPointRedemptionFragmentContainer;

  private ActivityPointRedemptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutPointRedemptionFragmentContainer) {
    this.rootView = rootView;
    this.layoutPointRedemptionFragmentContainer = layoutPointRedemptionFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root joins parent only through the addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_point_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointRedemptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only one lookup can fail, so an exception from this method always names
    // layout_point_redemption_fragment_container.
    missingId: {
      id = R.id.layout_point_redemption_fragment_container;
      FrameLayout layoutPointRedemptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointRedemptionFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout, otherwise this
      // throws ClassCastException.
      return new ActivityPointRedemptionBinding((RelativeLayout) rootView,
          layoutPointRedemptionFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
