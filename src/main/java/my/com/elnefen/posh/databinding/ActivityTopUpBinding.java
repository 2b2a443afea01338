/*
 * Wraps the activity_top_up layout, whose one required child is a FrameLayout container, in a
 * typed binding. The inflate overloads inflate the layout detached and call bind, which finds the
 * container by id and returns the binding, or throws naming the id if it is absent.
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

public final class ActivityTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutTopupFragmentContainer;

  private ActivityTopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutTopupFragmentContainer) {
    this.rootView = rootView;
    this.layoutTopupFragmentContainer = layoutTopupFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break when the container is missing, and id then names it in
    // the error below.
    missingId: {
      id = R.id.layout_topup_fragment_container;
      FrameLayout layoutTopupFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopupFragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityTopUpBinding((ConstraintLayout) rootView, layoutTopupFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
