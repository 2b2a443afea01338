/*
 * Holds typed references to the views of an item detail row whose root is a LinearLayout: five
 * CustomFontTextView children and a separator View. Both inflate methods inflate the same layout
 * and end in bind, and callers can also pass an already inflated root to bind directly. bind looks
 * each child up by id in a fixed order and builds the object only when all six are found, so every
 * public field is non-null afterwards. The first absent id stops it with a NullPointerException
 * that names that id's resource.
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

public final class ViewholderItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView btnItemEdit;

  @NonNull
  public final CustomFontTextView lblItemName;

  @NonNull
  public final CustomFontTextView lblItemRemark;

  @NonNull
  public final CustomFontTextView lblPriceByQty;

  @NonNull
  public final CustomFontTextView lblTotal;

  @NonNull
  public final View separator;

  private ViewholderItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView btnItemEdit, @NonNull CustomFontTextView lblItemName,
      @NonNull CustomFontTextView lblItemRemark, @NonNull CustomFontTextView lblPriceByQty,
      @NonNull CustomFontTextView lblTotal, @NonNull View separator) {
    // The root is kept privately and handed out only through getRoot, typed as LinearLayout rather
    // than plain View.
    this.rootView = rootView;
    this.btnItemEdit = btnItemEdit;
    this.lblItemName = lblItemName;
    this.lblItemRemark = lblItemRemark;
    this.lblPriceByQty = lblPriceByQty;
    this.lblTotal = lblTotal;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root. Attaching, when asked, is done by the addView call below, so parent must be non-null
    // whenever attachToRoot is true.
    View root = inflater.inflate(R.layout.viewholder_item_detail, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup stores its id in id first, so after a break id still holds the absent view's id.
    // For example, if only lbl_item_remark is absent, the first two checks pass and id ends as
    // R.id.lbl_item_remark.
    missingId: {
      id = R.id.btn_item_edit;
      CustomFontTextView btnItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnItemEdit == null) {
        break missingId;
      }

      id = R.id.lbl_item_name;
      CustomFontTextView lblItemName = ViewBindings.findChildViewById(rootView, id);
      if (lblItemName == null) {
        break missingId;
      }

      id = R.id.lbl_item_remark;
      CustomFontTextView lblItemRemark = ViewBindings.findChildViewById(rootView, id);
      if (lblItemRemark == null) {
        break missingId;
      }

      id = R.id.lbl_price_by_qty;
      CustomFontTextView lblPriceByQty = ViewBindings.findChildViewById(rootView, id);
      if (lblPriceByQty == null) {
        break missingId;
      }

      id = R.id.lbl_total;
      CustomFontTextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A missing child is therefore reported
      // before a root that is not a LinearLayout, which would throw ClassCastException here.
      return new ViewholderItemDetailBinding((LinearLayout) rootView, btnItemEdit, lblItemName,
          lblItemRemark, lblPriceByQty, lblTotal, separator);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
