/*
 * Binds a simple menu row whose root is a RelativeLayout holding one CustomFontTextView label.
 * Both inflate methods inflate the same layout and end in bind. bind uses the root itself as
 * layoutSingleRow and looks up only the label by id, throwing a NullPointerException with the id's
 * resource name if it is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderMenuListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutSingleRow;

  @NonNull
  public final CustomFontTextView lblRowName;

  private ViewholderMenuListingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutSingleRow, @NonNull CustomFontTextView lblRowName) {
    this.rootView = rootView;
    this.layoutSingleRow = layoutSingleRow;
    this.lblRowName = lblRowName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMenuListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMenuListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater never attaches, so parent only supplies layout params. addView attaches below
    // when attachToRoot is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_menu_listing, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMenuListingBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException even when the label is present.
    RelativeLayout layoutSingleRow = (RelativeLayout) rootView;

    // Leaves the block with the id of the child view that is missing.
    int id;
    missingId: {
      id = R.id.lbl_row_name;
      CustomFontTextView lblRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowName == null) {
        break missingId;
      }

      return new ViewholderMenuListingBinding((RelativeLayout) rootView, layoutSingleRow,
          lblRowName);
    }
    // Reached only when the label lookup fails; id then holds R.id.lbl_row_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
