/*
 * Wraps the activity_wallet_landing layout, whose only required child is a FrameLayout looked up
 * by id. inflate builds the view and calls bind, which checks that child and stores it with the
 * root ConstraintLayout.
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

public final class ActivityWalletLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutWalletLandingFragmentContainer;

  private ActivityWalletLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutWalletLandingFragmentContainer) {
    this.rootView = rootView;
    this.layoutWalletLandingFragmentContainer = layoutWalletLandingFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the layout's own root as the view
    // given to bind, since inflating with true would return the parent.
    View root = inflater.inflate(R.layout.activity_wallet_landing, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletLandingBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed; a null lookup throws at once with
    // this id's resource name.
    int id = R.id.layout_wallet_landing_fragment_container;
    FrameLayout layoutWalletLandingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (layoutWalletLandingFragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityWalletLandingBinding((ConstraintLayout) rootView,
        layoutWalletLandingFragmentContainer);
  }
}
