/*
 * Binds the activity_third_party_service_list layout into one holder: an empty-state layout, a
 * divider frame, a list view and a top text label under a ConstraintLayout root. inflate creates
 * the tree and passes its root to bind. bind looks up the four children in a fixed order and
 * builds the holder only when all are present; otherwise it throws with the first missing id's
 * resource name. Callers then toggle or fill the views through the public fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Only bind creates instances, through the private constructor, so every public field is
 * guaranteed non-null.
 */
public final class ActivityThirdPartyServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noListLayout;

  @NonNull
  public final FrameLayout recyclerDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView topView;

  private ActivityThirdPartyServiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noListLayout, @NonNull FrameLayout recyclerDivider,
      @NonNull RecyclerView recyclerView, @NonNull CustomFontTextView topView) {
    this.rootView = rootView;
    this.noListLayout = noListLayout;
    this.recyclerDivider = recyclerDivider;
    this.recyclerView = recyclerView;
    this.topView = topView;
  }

  @NonNull
  public static ActivityThirdPartyServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Because attachToRoot is
    // false, the returned view is the layout root, and attaching it manually requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_third_party_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyServiceListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run as no_list_layout, recyclerDivider, recycler_view, topView. When several are
    // missing, id keeps the first failing one at the break, and that is the name reported.
    missingId: {
      id = R.id.no_list_layout;
      LinearLayout noListLayout = ViewBindings.findChildViewById(rootView, id);
      if (noListLayout == null) {
        break missingId;
      }

      id = R.id.recyclerDivider;
      FrameLayout recyclerDivider = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDivider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topView;
      CustomFontTextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast then requires the root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown here instead of the
      // NullPointerException.
      return new ActivityThirdPartyServiceListBinding((ConstraintLayout) rootView, noListLayout,
          recyclerDivider, recyclerView, topView);
    }
    // For example, if recycler_view is missing, the message ends in id/recycler_view, the full
    // resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
