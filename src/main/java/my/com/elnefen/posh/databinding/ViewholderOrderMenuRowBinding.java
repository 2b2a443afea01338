/*
 * Binds the order-menu item row: a ConstraintLayout root holding a container, a divider, an image,
 * an inner LinearLayout and three text labels for name, description and current price. inflate
 * inflates the layout and passes its root to bind. bind looks up six children by ID in a fixed
 * order and throws on the first one absent. The root itself is published twice, as the private
 * rootView behind getRoot and as the public layoutOrderItemMain field.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderOrderMenuRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as plain View, so a view of any class carrying the divider ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageOutletFoodRow;

  /**
   * Same object as rootView; holding it here gives callers public access without going through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutOrderItemMain;

  @NonNull
  public final LinearLayout layoutOutletFoodRow;

  @NonNull
  public final CustomFontTextView lblOutletFoodCurrentPrice;

  @NonNull
  public final CustomFontTextView lblOutletFoodDescription;

  @NonNull
  public final CustomFontTextView lblOutletFoodName;

  private ViewholderOrderMenuRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout container, @NonNull View divider,
      @NonNull ImageView imageOutletFoodRow, @NonNull ConstraintLayout layoutOrderItemMain,
      @NonNull LinearLayout layoutOutletFoodRow,
      @NonNull CustomFontTextView lblOutletFoodCurrentPrice,
      @NonNull CustomFontTextView lblOutletFoodDescription,
      @NonNull CustomFontTextView lblOutletFoodName) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.imageOutletFoodRow = imageOutletFoodRow;
    this.layoutOrderItemMain = layoutOrderItemMain;
    this.layoutOutletFoodRow = layoutOutletFoodRow;
    this.lblOutletFoodCurrentPrice = lblOutletFoodCurrentPrice;
    this.lblOutletFoodDescription = lblOutletFoodDescription;
    this.lblOutletFoodName = lblOutletFoodName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOrderMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the row is returned detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOrderMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated root is returned and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.viewholder_order_menu_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOrderMenuRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the view that was missing.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_outlet_food_row;
      ImageView imageOutletFoodRow = ViewBindings.findChildViewById(rootView, id);
      if (imageOutletFoodRow == null) {
        break missingId;
      }

      // Obtained by cast instead of a lookup, since findChildViewById does not match the root. It
      // sits between two lookups but cannot fail like them; it only throws ClassCastException for
      // a root that is not a ConstraintLayout.
      ConstraintLayout layoutOrderItemMain = (ConstraintLayout) rootView;

      id = R.id.layout_outlet_food_row;
      LinearLayout layoutOutletFoodRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutletFoodRow == null) {
        break missingId;
      }

      id = R.id.lbl_outlet_food_current_price;
      CustomFontTextView lblOutletFoodCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblOutletFoodCurrentPrice == null) {
        break missingId;
      }

      id = R.id.lbl_outlet_food_description;
      CustomFontTextView lblOutletFoodDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblOutletFoodDescription == null) {
        break missingId;
      }

      id = R.id.lbl_outlet_food_name;
      CustomFontTextView lblOutletFoodName = ViewBindings.findChildViewById(rootView, id);
      if (lblOutletFoodName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutOrderItemMain.
      return new ViewholderOrderMenuRowBinding((ConstraintLayout) rootView, container, divider,
          imageOutletFoodRow, layoutOrderItemMain, layoutOutletFoodRow, lblOutletFoodCurrentPrice,
          lblOutletFoodDescription, lblOutletFoodName);
    }
    // Example: if container and divider are found but image_outlet_food_row is missing, the later
    // lookups never run and the message names image_outlet_food_row, even if further IDs are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
