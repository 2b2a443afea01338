/*
 * Wraps the layout R.layout.fragment_ssbottom_sheet, a RelativeLayout root with one RecyclerView,
 * exposing the list as ssbottomSheetRecyclerView. inflate builds the tree and hands it to bind,
 * which throws a NullPointerException naming ssbottom_sheet_recycler_view if that id is not found
 * under the root.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class FragmentSsbottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ssbottomSheetRecyclerView;

  private FragmentSsbottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView ssbottomSheetRecyclerView) {
    this.rootView = rootView;
    this.ssbottomSheetRecyclerView = ssbottomSheetRecyclerView;
  }

  @NonNull
  public static FragmentSsbottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsbottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than parent; parent only
    // supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ssbottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsbottomSheetBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ssbottom_sheet_recycler_view;
      RecyclerView ssbottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ssbottomSheetRecyclerView == null) {
        break missingId;
      }

      // With a single lookup the labelled block has one exit; the cast requires a RelativeLayout
      // root.
      return new FragmentSsbottomSheetBinding((RelativeLayout) rootView, ssbottomSheetRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
