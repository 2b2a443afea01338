/*
 * Binds the upgrade-account detail fragment layout to typed fields for a get-started button, a
 * scroll view, a step-three divider and a step-three container under a ConstraintLayout root.
 * Inflation passes the root to bind, which finds the four views by id in order. bind throws a
 * NullPointerException naming the first missing id, so a returned binding has no null fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class FragmentUpgradeAccountDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final View step3Divider;

  @NonNull
  public final LinearLayout step3LayoutView;

  private FragmentUpgradeAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetStarted, @NonNull NestedScrollView scrollview,
      @NonNull View step3Divider, @NonNull LinearLayout step3LayoutView) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.scrollview = scrollview;
    this.step3Divider = step3Divider;
    this.step3LayoutView = step3LayoutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below so that the returned
    // view stays the inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upgrade_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeAccountDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view. For example,
    // a missing scrollview exits with id equal to R.id.scrollview before step_3_divider is
    // searched.
    missingId: {
      id = R.id.btn_get_started;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.step_3_divider;
      View step3Divider = ViewBindings.findChildViewById(rootView, id);
      if (step3Divider == null) {
        break missingId;
      }

      id = R.id.step_3_layout_view;
      LinearLayout step3LayoutView = ViewBindings.findChildViewById(rootView, id);
      if (step3LayoutView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // four lookups succeed.
      return new FragmentUpgradeAccountDetailBinding((ConstraintLayout) rootView, btnGetStarted,
          scrollview, step3Divider, step3LayoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
