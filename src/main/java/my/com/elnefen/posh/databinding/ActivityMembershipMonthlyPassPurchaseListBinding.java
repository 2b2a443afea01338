/*
 * Wraps the inflated monthly pass purchase list layout, whose root is a LinearLayout, with direct
 * references to its filter container FrameLayout and its separator View. Callers either call
 * inflate, which inflates the layout and then hands the root to bind, or call bind on a view they
 * already have. Both routes end in the private constructor, so an instance exists only after every
 * required child has been found.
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

public final class ActivityMembershipMonthlyPassPurchaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentMonthlyPassFilterView;

  @NonNull
  public final View separatorMonthlyPassPurchase;

  @NonNull
  public static ActivityMembershipMonthlyPassPurchaseListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout params are not resolved against any container;
    // use the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipMonthlyPassPurchaseListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the parent only
    // supplies layout params and the add is done explicitly below; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_membership_monthly_pass_purchase_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityMembershipMonthlyPassPurchaseListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentMonthlyPassFilterView,
      @NonNull View separatorMonthlyPassPurchase) {
    this.rootView = rootView;
    this.fragmentMonthlyPassFilterView = fragmentMonthlyPassFilterView;
    this.separatorMonthlyPassPurchase = separatorMonthlyPassPurchase;
  }

  @NonNull
  public static ActivityMembershipMonthlyPassPurchaseListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A break out of this labeled block skips the return and leaves id holding the lookup that
    // failed, so lookups run in field order and only the first missing view is reported.
    missingId: {
      id = R.id.fragment_monthly_pass_filter_view;
      FrameLayout fragmentMonthlyPassFilterView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMonthlyPassFilterView == null) {
        break missingId;
      }

      id = R.id.separator_monthly_pass_purchase;
      View separatorMonthlyPassPurchase = ViewBindings.findChildViewById(rootView, id);
      if (separatorMonthlyPassPurchase == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMembershipMonthlyPassPurchaseListBinding((LinearLayout) rootView,
          fragmentMonthlyPassFilterView, separatorMonthlyPassPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
