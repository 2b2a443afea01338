/*
 * Binds the account-selection layout, a FrameLayout root holding a RecyclerView and a title label,
 * to typed fields. bind finds the list first and then the title, and throws with the resource name
 * of whichever is missing first. Both inflate methods go through bind.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentAccountSelectionBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind to FrameLayout, so any other root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView accountSelectionRecyclerView;

  @NonNull
  public final CustomFontTextView accountSelectionTitle;

  private FragmentAccountSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView accountSelectionRecyclerView,
      @NonNull CustomFontTextView accountSelectionTitle) {
    this.rootView = rootView;
    this.accountSelectionRecyclerView = accountSelectionRecyclerView;
    this.accountSelectionTitle = accountSelectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even though it is not attached here.
    View root = inflater.inflate(R.layout.fragment_account_selection, parent, false);
    // With attachToParent true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to the failed view's id. Success returns from inside,
    // so the throw runs only for a missing view.
    missingId: {
      id = R.id.account_selection_recycler_view;
      RecyclerView accountSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.account_selection_title;
      CustomFontTextView accountSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSelectionTitle == null) {
        break missingId;
      }

      return new FragmentAccountSelectionBinding((FrameLayout) rootView,
          accountSelectionRecyclerView, accountSelectionTitle);
    }
    // Example: if the RecyclerView exists but the title does not, id is
    // R.id.account_selection_title, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
