/*
 * Binds the activity_rewards layout, whose root is a LinearLayout. It exposes a button, a points
 * row with its label, a ViewPager2 and a TabLayout. Both inflate methods pass the inflated root to
 * bind, which looks up all five children by id in a fixed order. It throws NullPointerException
 * naming the first one not found. Unlike the ConstraintLayout bindings, no field here aliases the
 * root; getRoot is the only way to reach it.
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
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityRewardsBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout only when building the instance, so a root of
   * another type throws ClassCastException after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnSecondary;

  @NonNull
  public final LinearLayout layoutRewardsCurrentPoints;

  @NonNull
  public final CustomFontTextView lblRewardsCurrentPoints;

  @NonNull
  public final ViewPager2 rewardsListViewPager;

  @NonNull
  public final TabLayout tabLayoutRewardsList;

  private ActivityRewardsBinding(@NonNull LinearLayout rootView, @NonNull CustomFontButton btnSecondary,
      @NonNull LinearLayout layoutRewardsCurrentPoints,
      @NonNull CustomFontTextView lblRewardsCurrentPoints,
      @NonNull ViewPager2 rewardsListViewPager, @NonNull TabLayout tabLayoutRewardsList) {
    this.rootView = rootView;
    this.btnSecondary = btnSecondary;
    this.layoutRewardsCurrentPoints = layoutRewardsCurrentPoints;
    this.lblRewardsCurrentPoints = lblRewardsCurrentPoints;
    this.rewardsListViewPager = rewardsListViewPager;
    this.tabLayoutRewardsList = tabLayoutRewardsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the throw below reports that view and skips the rest; for example, if
    // rewards_list_view_pager is absent, tab_layout_rewards_list is never looked up.
    missingId: {
      id = R.id.btn_secondary;
      CustomFontButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.layout_rewards_current_points;
      LinearLayout layoutRewardsCurrentPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardsCurrentPoints == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_current_points;
      CustomFontTextView lblRewardsCurrentPoints = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsCurrentPoints == null) {
        break missingId;
      }

      id = R.id.rewards_list_view_pager;
      ViewPager2 rewardsListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rewardsListViewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout_rewards_list;
      TabLayout tabLayoutRewardsList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRewardsList == null) {
        break missingId;
      }

      return new ActivityRewardsBinding((LinearLayout) rootView, btnSecondary,
          layoutRewardsCurrentPoints, lblRewardsCurrentPoints, rewardsListViewPager,
          tabLayoutRewardsList);
    }
    // The full resource name, package and ":id/" prefix included, is appended to a fixed message
    // so the missing view can be identified from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
