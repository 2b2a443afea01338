/*
 * Wraps the request-history layout, a LinearLayout root with a TabLayout and a ViewPager, as two
 * typed fields. inflate builds the tree from R.layout.fragment_request_history and passes it to
 * bind, which resolves both ids in order and throws a NullPointerException naming the first one
 * that is absent.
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

public final class FragmentRequestHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout requestHistoryTablayout;

  @NonNull
  public final ViewPager requestHistoryViewPager;

  private FragmentRequestHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout requestHistoryTablayout, @NonNull ViewPager requestHistoryViewPager) {
    this.rootView = rootView;
    this.requestHistoryTablayout = requestHistoryTablayout;
    this.requestHistoryViewPager = requestHistoryViewPager;
  }

  @NonNull
  public static FragmentRequestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root while parent still supplies its
    // LayoutParams; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Both lookups must succeed; a missing tab layout is reported even if the pager is missing
    // too, since it is checked first.
    missingId: {
      id = R.id.request_history_tablayout;
      TabLayout requestHistoryTablayout = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryTablayout == null) {
        break missingId;
      }

      id = R.id.request_history_view_pager;
      ViewPager requestHistoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryViewPager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root class raises a ClassCastException
      // here.
      return new FragmentRequestHistoryBinding((LinearLayout) rootView, requestHistoryTablayout,
          requestHistoryViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
