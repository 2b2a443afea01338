/*
 * Binds the fragment_country_list layout, exposing a TextView and a RecyclerView under a
 * FrameLayout root. inflate creates the tree without attaching it and passes the root to bind,
 * which resolves both ids in order and throws on the first missing one, so a returned binding
 * holds no null view.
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

public final class FragmentCountryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the same no_Result_TextView id as in the bank list binding; each bind searches
   * only the tree it is given.
   */
  @NonNull
  public final TextView noResultTextView;

  @NonNull
  public final RecyclerView recyclerViewCountryList;

  private FragmentCountryListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noResultTextView, @NonNull RecyclerView recyclerViewCountryList) {
    this.rootView = rootView;
    this.noResultTextView = noResultTextView;
    this.recyclerViewCountryList = recyclerViewCountryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the layout root for bind; attaching, when requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before the RecyclerView lookup, so if both are missing, the error reports this id.
      id = R.id.no_Result_TextView;
      TextView noResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView_country_list;
      RecyclerView recyclerViewCountryList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCountryList == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new FragmentCountryListBinding((FrameLayout) rootView, noResultTextView,
          recyclerViewCountryList);
    }
    // id still holds the failing lookup here; getResourceName converts it into the full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
