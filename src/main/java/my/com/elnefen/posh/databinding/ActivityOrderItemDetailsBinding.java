/*
 * Wraps the activity_order_item_details layout so callers reach its buttons, labels and note field
 * through typed final fields instead of repeated id lookups. Callers either call inflate, which
 * builds the layout and passes its root to bind, or call bind on a root they already have. bind
 * looks up each required child in field order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Every field is set once in the
 * private constructor and never changes, and getRoot returns the same LinearLayout that
 * layoutItemDetailsMain holds.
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

import com.google.android.material.button.MaterialButton;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityOrderItemDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDecrease;

  @NonNull
  public final MaterialButton btnIncrease;

  /**
   * Filled from the root itself rather than a child lookup, so this is the same instance as
   * rootView.
   */
  @NonNull
  public final LinearLayout layoutItemDetailsMain;

  @NonNull
  public final LinearLayout layoutOrderFoodDetailsTop;

  @NonNull
  public final LinearLayout layoutOrderItemDetailsMiddle;

  @NonNull
  public final CustomFontTextView lblOrderItemDesc;

  @NonNull
  public final CustomFontTextView lblOrderItemName;

  @NonNull
  public final CustomFontTextView lblOrderItemNoteLimit;

  @NonNull
  public final CustomFontTextView lblOrderItemPrice;

  @NonNull
  public final CustomFontTextView lblOrderItemQty;

  @NonNull
  public final CustomClearableTextInputLayout tilOrderItemDetailsNote;

  private ActivityOrderItemDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDecrease, @NonNull MaterialButton btnIncrease,
      @NonNull LinearLayout layoutItemDetailsMain, @NonNull LinearLayout layoutOrderFoodDetailsTop,
      @NonNull LinearLayout layoutOrderItemDetailsMiddle,
      @NonNull CustomFontTextView lblOrderItemDesc, @NonNull CustomFontTextView lblOrderItemName,
      @NonNull CustomFontTextView lblOrderItemNoteLimit,
      @NonNull CustomFontTextView lblOrderItemPrice, @NonNull CustomFontTextView lblOrderItemQty,
      @NonNull CustomClearableTextInputLayout tilOrderItemDetailsNote) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.layoutItemDetailsMain = layoutItemDetailsMain;
    this.layoutOrderFoodDetailsTop = layoutOrderFoodDetailsTop;
    this.layoutOrderItemDetailsMiddle = layoutOrderItemDetailsMiddle;
    this.lblOrderItemDesc = lblOrderItemDesc;
    this.lblOrderItemName = lblOrderItemName;
    this.lblOrderItemNoteLimit = lblOrderItemNoteLimit;
    this.lblOrderItemPrice = lblOrderItemPrice;
    this.lblOrderItemQty = lblOrderItemQty;
    this.tilOrderItemDetailsNote = tilOrderItemDetailsNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until someone adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the returned root is always the layout's own root view, not the parent.
    View root = inflater.inflate(R.layout.activity_order_item_details, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation; passing attachToParent true with a null parent fails
      // here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderItemDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any lookup that comes back null breaks out of this block to the throw below; only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.btn_decrease;
      MaterialButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btn_increase;
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      // No lookup here, so id is not reassigned; a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-id error.
      LinearLayout layoutItemDetailsMain = (LinearLayout) rootView;

      id = R.id.layout_order_food_details_top;
      LinearLayout layoutOrderFoodDetailsTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderFoodDetailsTop == null) {
        break missingId;
      }

      id = R.id.layout_order_item_details_middle;
      LinearLayout layoutOrderItemDetailsMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItemDetailsMiddle == null) {
        break missingId;
      }

      id = R.id.lbl_order_item_desc;
      CustomFontTextView lblOrderItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderItemDesc == null) {
        break missingId;
      }

      id = R.id.lbl_order_item_name;
      CustomFontTextView lblOrderItemName = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderItemName == null) {
        break missingId;
      }

      id = R.id.lbl_order_item_note_limit;
      CustomFontTextView lblOrderItemNoteLimit = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderItemNoteLimit == null) {
        break missingId;
      }

      id = R.id.lbl_order_item_price;
      CustomFontTextView lblOrderItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderItemPrice == null) {
        break missingId;
      }

      id = R.id.lbl_order_item_qty;
      CustomFontTextView lblOrderItemQty = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderItemQty == null) {
        break missingId;
      }

      id = R.id.til_order_item_details_note;
      CustomClearableTextInputLayout tilOrderItemDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (tilOrderItemDetailsNote == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving two fields that point at one view.
      return new ActivityOrderItemDetailsBinding((LinearLayout) rootView, btnDecrease, btnIncrease,
          layoutItemDetailsMain, layoutOrderFoodDetailsTop, layoutOrderItemDetailsMiddle,
          lblOrderItemDesc, lblOrderItemName, lblOrderItemNoteLimit, lblOrderItemPrice,
          lblOrderItemQty, tilOrderItemDetailsNote);
    }
    // getResourceName turns the numeric id into its full resource name so the message says which
    // view is absent; because lookups stop at the first null, only that first missing id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
