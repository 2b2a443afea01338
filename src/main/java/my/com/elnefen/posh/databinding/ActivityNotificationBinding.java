/*
 * Binds the notification screen layout, whose FrameLayout root holds one required child
 * FrameLayout, fragmentFilterView. inflate builds the tree and passes its root to bind, which
 * looks up that child and either returns both references or throws a NullPointerException naming
 * the missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentFilterView;

  private ActivityNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentFilterView) {
    this.rootView = rootView;
    this.fragmentFilterView = fragmentFilterView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; when attachToParent is true the root is added
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id = R.id.fragmentFilterView;
    FrameLayout fragmentFilterView = ViewBindings.findChildViewById(rootView, id);
    if (fragmentFilterView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a FrameLayout throws a
    // ClassCastException here.
    return new ActivityNotificationBinding((FrameLayout) rootView, fragmentFilterView);
  }
}
