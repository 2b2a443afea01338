/*
 * Binds the fragment_apply_new_card_list layout, whose only required child is an SSRecyclerView,
 * under a FrameLayout root. inflate builds the tree and passes it to bind, which either returns a
 * binding holding that list view or throws naming the missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;
import my.com.elnefen.posh.R;

public final class FragmentApplyNewCardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SSRecyclerView issueNewCardListRecycleView;

  private FragmentApplyNewCardListBinding(@NonNull FrameLayout rootView,
      @NonNull SSRecyclerView issueNewCardListRecycleView) {
    this.rootView = rootView;
    this.issueNewCardListRecycleView = issueNewCardListRecycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyNewCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyNewCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, reaches bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_apply_new_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyNewCardListBinding bind(@NonNull View rootView) {
    // With a single lookup, a break can only mean issue_new_card_list_recycle_view was not found,
    // so on the error path id always holds that value.
    int id;
    missingId: {
      id = R.id.issue_new_card_list_recycle_view;
      SSRecyclerView issueNewCardListRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (issueNewCardListRecycleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentApplyNewCardListBinding((FrameLayout) rootView, issueNewCardListRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
