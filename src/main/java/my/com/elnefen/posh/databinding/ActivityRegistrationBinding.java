/*
 * Binds the activity_registration layout: the root ConstraintLayout, exposed both as rootView and
 * as layoutRegisterMain, and a FrameLayout container found by id. bind fails with
 * NullPointerException naming the container's id if that view is absent.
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

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutRegisterFragmentContainer;

  /**
   * Same object as rootView, because bind fills it from the root by cast instead of by id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRegisterMain;

  private ActivityRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutRegisterFragmentContainer,
      @NonNull ConstraintLayout layoutRegisterMain) {
    this.rootView = rootView;
    this.layoutRegisterFragmentContainer = layoutRegisterFragmentContainer;
    this.layoutRegisterMain = layoutRegisterMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_register_fragment_container;
      FrameLayout layoutRegisterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterFragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout layoutRegisterMain = (ConstraintLayout) rootView;

      return new ActivityRegistrationBinding((ConstraintLayout) rootView,
          layoutRegisterFragmentContainer, layoutRegisterMain);
    }
    // The only id that can reach this point is layout_register_fragment_container, the single
    // lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
