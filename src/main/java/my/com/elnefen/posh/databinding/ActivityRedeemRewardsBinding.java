/*
 * Wraps the activity_redeem_rewards layout, exposing a TabLayout and a ViewPager2 under a
 * LinearLayout root. bind finds both by ID and throws an exception naming the first missing one.
 * The binding only holds the views: it neither links the tabs to the pager nor sets an adapter, so
 * callers must do both on the returned fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;

public final class ActivityRedeemRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutVouchersList;

  @NonNull
  public final ViewPager2 vouchersListViewPager;

  private ActivityRedeemRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayoutVouchersList, @NonNull ViewPager2 vouchersListViewPager) {
    this.rootView = rootView;
    this.tabLayoutVouchersList = tabLayoutVouchersList;
    this.vouchersListViewPager = vouchersListViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout root; attaching with a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_redeem_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemRewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked first, so when both views are missing the message names
      // tab_layout_vouchers_list.
      id = R.id.tab_layout_vouchers_list;
      TabLayout tabLayoutVouchersList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutVouchersList == null) {
        break missingId;
      }

      id = R.id.vouchers_list_view_pager;
      // findChildViewById returns its result as the requested type, so a view with this ID of
      // another class throws ClassCastException at this assignment rather than being treated as
      // missing.
      ViewPager2 vouchersListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vouchersListViewPager == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a non-LinearLayout root fails after, not
      // before, the missing-view checks.
      return new ActivityRedeemRewardsBinding((LinearLayout) rootView, tabLayoutVouchersList,
          vouchersListViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
