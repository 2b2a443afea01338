/*
 * Binds the point-history screen. inflate builds activity_point_history and hands its LinearLayout
 * root to bind. bind finds a ViewPager and a material TabLayout among the root's descendants and
 * stores them in public final fields. A missing id makes bind throw NullPointerException naming
 * the first one absent. The two views are only located here; connecting the tabs to the pager is
 * left to the caller.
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

public final class ActivityPointHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pointHistoryViewPager;

  @NonNull
  public final TabLayout tabLayoutPointHistory;

  private ActivityPointHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pointHistoryViewPager, @NonNull TabLayout tabLayoutPointHistory) {
    this.rootView = rootView;
    this.pointHistoryViewPager = pointHistoryViewPager;
    this.tabLayoutPointHistory = tabLayoutPointHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; when attachToParent is true the root is appended to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_point_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The pager is searched before the tabs. If both are missing, only point_history_view_pager is
    // named and the tab lookup never runs.
    missingId: {
      id = R.id.point_history_view_pager;
      ViewPager pointHistoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryViewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout_point_history;
      TabLayout tabLayoutPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPointHistory == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException after both views
      // were found.
      return new ActivityPointHistoryBinding((LinearLayout) rootView, pointHistoryViewPager,
          tabLayoutPointHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
