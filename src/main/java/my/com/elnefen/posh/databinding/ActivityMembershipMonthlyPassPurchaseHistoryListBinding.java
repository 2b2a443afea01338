/*
 * Gives typed access to the monthly pass purchase history layout: its LinearLayout root and one
 * FrameLayout child found by id. The inflate methods create the layout and forward its root to
 * bind, which throws if the child is absent, so any returned object holds both views.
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

public final class ActivityMembershipMonthlyPassPurchaseHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentMonthlyPassFilterView;

  /**
   * Shortcut with no parent and no attach; the root is returned detached.
   */
  @NonNull
  public static ActivityMembershipMonthlyPassPurchaseHistoryListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipMonthlyPassPurchaseHistoryListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; attaching happens
    // only through addView below. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_membership_monthly_pass_purchase_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityMembershipMonthlyPassPurchaseHistoryListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentMonthlyPassFilterView) {
    this.rootView = rootView;
    this.fragmentMonthlyPassFilterView = fragmentMonthlyPassFilterView;
  }

  @NonNull
  public static ActivityMembershipMonthlyPassPurchaseHistoryListBinding bind(
      @NonNull View rootView) {
    // The child is searched for among the root's descendants only; if it is absent, the message
    // names it as "<package>:id/fragment_monthly_pass_filter_view".
    int id = R.id.fragment_monthly_pass_filter_view;
    FrameLayout fragmentMonthlyPassFilterView = ViewBindings.findChildViewById(rootView, id);
    if (fragmentMonthlyPassFilterView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException after the lookup has
    // already succeeded.
    return new ActivityMembershipMonthlyPassPurchaseHistoryListBinding((LinearLayout) rootView,
        fragmentMonthlyPassFilterView);
  }
}
