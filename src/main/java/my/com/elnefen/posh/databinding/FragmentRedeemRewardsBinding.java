/*
 * Binds the redeem-rewards screen to typed fields: a search view and a frame that serves as a
 * container for a vouchers list. inflate builds the tree from the layout resource and hands it to
 * bind. bind looks up both children by id and builds the binding only if both are found; otherwise
 * it throws a NullPointerException naming the missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class FragmentRedeemRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  /**
   * This class only exposes the container and adds no content to it.
   */
  @NonNull
  public final FrameLayout vouchersListViewContainer;

  private FragmentRedeemRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView searchView, @NonNull FrameLayout vouchersListViewContainer) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.vouchersListViewContainer = vouchersListViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_redeem_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemRewardsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // searchView is checked before vouchers_list_view_container, so if both are missing the
    // message names searchView's id.
    missingId: {
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.vouchers_list_view_container;
      FrameLayout vouchersListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vouchersListViewContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentRedeemRewardsBinding((LinearLayout) rootView, searchView,
          vouchersListViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
