/*
 * Binds the transaction history layout, whose root is a LinearLayout, to typed fields for a
 * FrameLayout, a ViewPager and a TabLayout. inflate builds the view tree and hands its root to
 * bind. bind finds the three children by id in that order and throws a NullPointerException naming
 * the first one missing, so every instance it returns has all three views set.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;

public final class FragmentTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTabLayout;

  @NonNull
  public final ViewPager transactionHistoryViewPager;

  @NonNull
  public final TabLayout transactionTopTablayout;

  /**
   * Private so that instances come only from bind once all three views are found.
   */
  private FragmentTransactionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTabLayout, @NonNull ViewPager transactionHistoryViewPager,
      @NonNull TabLayout transactionTopTablayout) {
    this.rootView = rootView;
    this.frameTabLayout = frameTabLayout;
    this.transactionHistoryViewPager = transactionHistoryViewPager;
    this.transactionTopTablayout = transactionTopTablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not the parent; the
    // parent is still passed to build layout params. Attaching then happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // On a break, id holds the id of the missing view. For example, if the pager is absent, the
    // frame check passes, id becomes the pager's id, and the tab layout is never searched.
    missingId: {
      id = R.id.frame_tab_layout;
      FrameLayout frameTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameTabLayout == null) {
        break missingId;
      }

      id = R.id.transaction_history_view_pager;
      ViewPager transactionHistoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryViewPager == null) {
        break missingId;
      }

      id = R.id.transaction_top_tablayout;
      TabLayout transactionTopTablayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionTopTablayout == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentTransactionHistoryBinding((LinearLayout) rootView, frameTabLayout,
          transactionHistoryViewPager, transactionTopTablayout);
    }
    // Converts the numeric id to its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
