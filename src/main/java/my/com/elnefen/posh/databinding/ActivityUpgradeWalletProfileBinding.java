/*
 * Binds the upgrade-wallet-profile layout, whose only looked-up child is a FrameLayout, to a typed
 * field. Both inflate methods end in bind, which either returns a binding holding the
 * ConstraintLayout root and that FrameLayout, or throws when the FrameLayout's id is not found.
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

/**
 * View binding for the {@code activity_upgrade_wallet_profile} layout.
 */
public final class ActivityUpgradeWalletProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only after bind finds it beneath the root, so it is never null on a constructed binding.
   */
  @NonNull
  public final FrameLayout layoutUpgradeWalletProfileFragmentContainer;

  private ActivityUpgradeWalletProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutUpgradeWalletProfileFragmentContainer) {
    this.rootView = rootView;
    this.layoutUpgradeWalletProfileFragmentContainer = layoutUpgradeWalletProfileFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeWalletProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeWalletProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upgrade_wallet_profile, parent, false);
    // parent must be non-null here; the inflation above used parent only for layout params and did
    // not attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeWalletProfileBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.layout_upgrade_wallet_profile_fragment_container;
      FrameLayout layoutUpgradeWalletProfileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgradeWalletProfileFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here instead of the missing-view error.
      return new ActivityUpgradeWalletProfileBinding((ConstraintLayout) rootView,
          layoutUpgradeWalletProfileFragmentContainer);
    }
    // With a single lookup, the reported name can only be the FrameLayout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
