/*
 * Binds the tier list layout, a LinearLayout root holding a TabLayout and a ViewPager, and gives
 * callers typed, non-null references to both. inflate inflates the layout and delegates to bind,
 * which checks that each child exists before the private constructor runs, so a half-filled
 * instance is never created. The two views are only held here; any pairing of the tabs with the
 * pager is left to the caller.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;

public final class ActivityMembershipTierListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutTierList;

  @NonNull
  public final ViewPager tierListViewPager;

  @NonNull
  public static ActivityMembershipTierListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipTierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attaching is done by the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_membership_tier_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityMembershipTierListBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayoutTierList, @NonNull ViewPager tierListViewPager) {
    this.rootView = rootView;
    this.tabLayoutTierList = tabLayoutTierList;
    this.tierListViewPager = tierListViewPager;
  }

  @NonNull
  public static ActivityMembershipTierListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The tab layout is looked up before the pager, so if both are missing the exception names
    // tab_layout_tier_list.
    missingId: {
      id = R.id.tab_layout_tier_list;
      TabLayout tabLayoutTierList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTierList == null) {
        break missingId;
      }

      id = R.id.tier_list_view_pager;
      ViewPager tierListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tierListViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityMembershipTierListBinding((LinearLayout) rootView, tabLayoutTierList,
          tierListViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
