/*
 * Binds the menu settings layout, a ConstraintLayout root with a single FrameLayout child that
 * serves as a fragment container. inflate inflates the layout and delegates to bind, which finds
 * that child and builds the instance, or throws if the child is absent.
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

public final class ActivityMenuSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutMenuSettingsFragmentContainer;

  @NonNull
  public static ActivityMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below attaches it, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_menu_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityMenuSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutMenuSettingsFragmentContainer) {
    this.rootView = rootView;
    this.layoutMenuSettingsFragmentContainer = layoutMenuSettingsFragmentContainer;
  }

  @NonNull
  public static ActivityMenuSettingsBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; a failed lookup throws straight away,
    // naming the resource for this id.
    int id = R.id.layout_menu_settings_fragment_container;
    FrameLayout layoutMenuSettingsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (layoutMenuSettingsFragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityMenuSettingsBinding((ConstraintLayout) rootView,
        layoutMenuSettingsFragmentContainer);
  }
}
