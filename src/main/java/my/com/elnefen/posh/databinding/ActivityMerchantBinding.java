/*
 * Binds the merchant layout: a ConstraintLayout root with a filter FrameLayout, an AppCompat
 * SearchView and a nested ConstraintLayout held as topView. inflate inflates the layout and passes
 * the root to bind, which finds the three children in order and only then calls the private
 * constructor, so no field is ever null on a built instance.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityMerchantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentFilterView;

  @NonNull
  public final SearchView searchView;

  /**
   * Found by id among the root's descendants, so it is a different object from rootView even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public static ActivityMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityMerchantBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentFilterView, @NonNull SearchView searchView,
      @NonNull ConstraintLayout topView) {
    this.rootView = rootView;
    this.fragmentFilterView = fragmentFilterView;
    this.searchView = searchView;
    this.topView = topView;
  }

  @NonNull
  public static ActivityMerchantBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order and the first missing one breaks out with id still set; for
    // example, if fragmentFilterView and searchView are found but topView is not, the message
    // names the topView resource.
    missingId: {
      id = R.id.fragmentFilterView;
      FrameLayout fragmentFilterView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityMerchantBinding((ConstraintLayout) rootView, fragmentFilterView,
          searchView, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
