/*
 * Binds the order-menu list header layout, whose LinearLayout root holds one text label. bind
 * finds the label by ID and throws a NullPointerException naming that ID if it is absent; inflate
 * inflates the layout resource and hands its root to bind.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderOrderMenuListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView lblOrderFoodMenuHeader;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout parentLayout;

  private ViewholderOrderMenuListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView lblOrderFoodMenuHeader, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.lblOrderFoodMenuHeader = lblOrderFoodMenuHeader;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOrderMenuListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the header comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOrderMenuListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.viewholder_order_menu_list_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOrderMenuListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lbl_order_food_menu_header;
      CustomFontTextView lblOrderFoodMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderFoodMenuHeader == null) {
        break missingId;
      }

      // Taken from the root by cast rather than a lookup, because findChildViewById only searches
      // below the root; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new ViewholderOrderMenuListHeaderBinding((LinearLayout) rootView,
          lblOrderFoodMenuHeader, parentLayout);
    }
    // Reached only when the label lookup failed, so id is R.id.lbl_order_food_menu_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
