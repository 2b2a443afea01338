/*
 * Binds the fragment_bank_list layout, exposing a TextView and a RecyclerView under a FrameLayout
 * root. The inflate overloads build the tree and hand its root to bind, which looks up both ids in
 * order and throws naming the first one it cannot find, so neither field of a returned instance is
 * null.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class FragmentBankListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * no_Result_TextView is also the id used by the country list layout; bind searches only its own
   * tree, so the two do not collide.
   */
  @NonNull
  public final TextView noResultTextView;

  @NonNull
  public final RecyclerView recyclerViewBankList;

  private FragmentBankListBinding(@NonNull FrameLayout rootView, @NonNull TextView noResultTextView,
      @NonNull RecyclerView recyclerViewBankList) {
    this.rootView = rootView;
    this.noResultTextView = noResultTextView;
    this.recyclerViewBankList = recyclerViewBankList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the layout root; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if both views are missing, the error names no_Result_TextView and the
      // RecyclerView lookup never runs.
      id = R.id.no_Result_TextView;
      TextView noResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView_bank_list;
      RecyclerView recyclerViewBankList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBankList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentBankListBinding((FrameLayout) rootView, noResultTextView,
          recyclerViewBankList);
    }
    // getResourceName expands the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
