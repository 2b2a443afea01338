/*
 * Binds the activity_history layout, a RelativeLayout root with a tab bar, a TabLayout, a
 * ViewPager and a date-filter label, to typed fields under the ViewBinding contract. Either
 * inflate overload inflates the layout and delegates to bind. bind resolves four children by ID in
 * order and constructs the holder only when all of them exist; otherwise it throws with the
 * resource name of the first one that is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager historyViewPager;

  @NonNull
  public final LinearLayout layoutTabbar;

  @NonNull
  public final CustomFontTextView lblDateFilter;

  @NonNull
  public final TabLayout tablayout;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager historyViewPager, @NonNull LinearLayout layoutTabbar,
      @NonNull CustomFontTextView lblDateFilter, @NonNull TabLayout tablayout) {
    this.rootView = rootView;
    this.historyViewPager = historyViewPager;
    this.layoutTabbar = layoutTabbar;
    this.lblDateFilter = lblDateFilter;
    this.tablayout = tablayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done below through addView.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check below skips construction and leaves id set to the ID that failed.
    missingId: {
      id = R.id.history_view_pager;
      ViewPager historyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (historyViewPager == null) {
        break missingId;
      }

      id = R.id.layout_tabbar;
      LinearLayout layoutTabbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabbar == null) {
        break missingId;
      }

      id = R.id.lbl_date_filter;
      CustomFontTextView lblDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (lblDateFilter == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all four children were found.
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException for any other root type.
      return new ActivityHistoryBinding((RelativeLayout) rootView, historyViewPager, layoutTabbar,
          lblDateFilter, tablayout);
    }
    // getResourceName turns the int ID into a name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
