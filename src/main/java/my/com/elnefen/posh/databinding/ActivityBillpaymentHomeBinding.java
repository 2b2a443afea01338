/*
 * Binds the activity_billpayment_home layout to typed, non-null fields for its view pager,
 * edit-favourite button, tab container and tab layout. Both inflate methods build the view tree
 * and hand its root to bind, and callers that already hold an inflated root call bind directly.
 * bind looks up each child view, then builds the immutable holder or throws if any view is absent.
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

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.SSMobileUIComponent.widget.viewPager.CustomViewPager;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;

public final class ActivityBillpaymentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager billpaymentViewPager;

  @NonNull
  public final CustomFontButton btnEditFavourite;

  @NonNull
  public final LinearLayout containerTablayout;

  @NonNull
  public final TabLayout topTablayout;

  private ActivityBillpaymentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager billpaymentViewPager, @NonNull CustomFontButton btnEditFavourite,
      @NonNull LinearLayout containerTablayout, @NonNull TabLayout topTablayout) {
    this.rootView = rootView;
    this.billpaymentViewPager = billpaymentViewPager;
    this.btnEditFavourite = btnEditFavourite;
    this.containerTablayout = containerTablayout;
    this.topTablayout = topTablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillpaymentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillpaymentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root and the parent only
    // supplies layout params. Attaching is done by hand next, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_billpayment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillpaymentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A lookup that finds nothing breaks out of this block. That skips the constructor and falls
    // through to the throw, with id still naming the view that was not found.
    missingId: {
      id = R.id.billpayment_view_pager;
      CustomViewPager billpaymentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (billpaymentViewPager == null) {
        break missingId;
      }

      id = R.id.btn_edit_favourite;
      CustomFontButton btnEditFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFavourite == null) {
        break missingId;
      }

      id = R.id.container_tablayout;
      LinearLayout containerTablayout = ViewBindings.findChildViewById(rootView, id);
      if (containerTablayout == null) {
        break missingId;
      }

      id = R.id.top_tablayout;
      TabLayout topTablayout = ViewBindings.findChildViewById(rootView, id);
      if (topTablayout == null) {
        break missingId;
      }

      return new ActivityBillpaymentHomeBinding((LinearLayout) rootView, billpaymentViewPager,
          btnEditFavourite, containerTablayout, topTablayout);
    }
    // Example: if btn_edit_favourite is absent, id holds R.id.btn_edit_favourite and
    // getResourceName turns it into the package:id/btn_edit_favourite form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
