/*
 * Wraps the notification main layout, whose root is a FrameLayout, and exposes its single required
 * child, a RelativeLayout container. The inflate overloads pass the inflated root to bind, which
 * looks the child up by id and either builds the holder or throws a NullPointerException naming
 * the missing id.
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

public final class FragmentNotificationMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout ssPullEndlessFragmentContainer;

  private FragmentNotificationMainBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout ssPullEndlessFragmentContainer) {
    this.rootView = rootView;
    this.ssPullEndlessFragmentContainer = ssPullEndlessFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout's own root, not parent. Parent only lends
    // layout params, and a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_notification_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationMainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ssPullEndless_fragment_container;
      RelativeLayout ssPullEndlessFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ssPullEndlessFragmentContainer == null) {
        break missingId;
      }

      // The root is cast only after the child is found. A root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentNotificationMainBinding((FrameLayout) rootView,
          ssPullEndlessFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
