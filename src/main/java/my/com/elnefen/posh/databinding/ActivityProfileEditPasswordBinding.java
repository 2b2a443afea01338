/*
 * Wraps the activity_profile_edit_password layout: a LinearLayout root, exposed through getRoot
 * and again as layoutChangePasswordMain, holding a FrameLayout used as a fragment container.
 * Either inflate overload builds the views and passes the root to bind, which checks the container
 * exists before calling the private constructor.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityProfileEditPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutChangePasswordMain;

  @NonNull
  public final FrameLayout layoutPasswordFragmentContainer;

  private ActivityProfileEditPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutChangePasswordMain,
      @NonNull FrameLayout layoutPasswordFragmentContainer) {
    this.rootView = rootView;
    this.layoutChangePasswordMain = layoutChangePasswordMain;
    this.layoutPasswordFragmentContainer = layoutPasswordFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's own root, which bind
    // casts; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_profile_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditPasswordBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before the container
    // lookup.
    LinearLayout layoutChangePasswordMain = (LinearLayout) rootView;

    int id = R.id.layout_password_fragment_container;
    FrameLayout layoutPasswordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    // findChildViewById searches below rootView, so the container must be a descendant; its
    // absence ends in an exception naming the ID.
    if (layoutPasswordFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityProfileEditPasswordBinding((LinearLayout) rootView, layoutChangePasswordMain,
        layoutPasswordFragmentContainer);
  }
}
