/*
 * Gives typed access to the membership home layout: its ConstraintLayout root and one FrameLayout
 * found by id. The inflate methods create the layout and hand its root to bind, which throws if
 * that child is missing, so a returned object always holds both views.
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

public final class ActivityMembershipHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutMembershipHomeFragmentContainer;

  /**
   * Shortcut with no parent and no attach; the root comes back detached.
   */
  @NonNull
  public static ActivityMembershipHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root rather than parent. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_membership_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityMembershipHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutMembershipHomeFragmentContainer) {
    this.rootView = rootView;
    this.layoutMembershipHomeFragmentContainer = layoutMembershipHomeFragmentContainer;
  }

  @NonNull
  public static ActivityMembershipHomeBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block; a missing container throws at once, and
    // getResourceName turns the id into a package:type/entry name for the message.
    int id = R.id.layout_membership_home_fragment_container;
    FrameLayout layoutMembershipHomeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (layoutMembershipHomeFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ActivityMembershipHomeBinding((ConstraintLayout) rootView,
        layoutMembershipHomeFragmentContainer);
  }
}
