/*
 * Holds typed references to the activity_vouchers layout: a LinearLayout root with a
 * CustomFontButton, a TabLayout and a ViewPager2. Both inflate methods end in bind, which looks up
 * the three children by id in turn. It either returns the binding or throws, naming the first id
 * it could not find.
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

public final class ActivityVouchersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnSecondary;

  @NonNull
  public final TabLayout tabLayoutVouchersList;

  @NonNull
  public final ViewPager2 vouchersListViewPager;

  /**
   * Private, so only bind creates instances, after all three lookups have returned non-null views.
   */
  private ActivityVouchersBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnSecondary, @NonNull TabLayout tabLayoutVouchersList,
      @NonNull ViewPager2 vouchersListViewPager) {
    this.rootView = rootView;
    this.btnSecondary = btnSecondary;
    this.tabLayoutVouchersList = tabLayoutVouchersList;
    this.vouchersListViewPager = vouchersListViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVouchersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done here with addView rather than by the inflater, so bind always receives the
   * inflated root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityVouchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vouchers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the two voucher binding classes above, no field here is the root itself. The root is
   * cast to LinearLayout only when the result is built, so a root of another type fails after all
   * three lookups have succeeded.
   */
  @NonNull
  public static ActivityVouchersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_secondary;
      CustomFontButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.tab_layout_vouchers_list;
      TabLayout tabLayoutVouchersList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutVouchersList == null) {
        break missingId;
      }

      id = R.id.vouchers_list_view_pager;
      ViewPager2 vouchersListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vouchersListViewPager == null) {
        break missingId;
      }

      return new ActivityVouchersBinding((LinearLayout) rootView, btnSecondary, tabLayoutVouchersList,
          vouchersListViewPager);
    }
    // The full resource name, such as "my.com.elnefen.posh:id/tab_layout_vouchers_list", makes
    // the failing layout easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
