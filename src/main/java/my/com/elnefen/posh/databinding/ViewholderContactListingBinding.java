/*
 * Binds a contact listing row, whose root is a RelativeLayout, to typed references for its
 * thirteen public view fields, so callers can reach them without their own id lookups. Either
 * inflate overload builds the view tree and hands it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind resolves twelve children by id in a fixed order and casts the root
 * itself. It calls the private constructor only after all of that succeeds, so every field of a
 * returned binding refers to a non-null view. The first child that cannot be found ends binding
 * with a NullPointerException naming its resource.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderContactListingBinding implements ViewBinding {
  /**
   * The root of the bound tree, as passed to bind and returned by getRoot; layoutSingleRow holds
   * the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final LinearLayout contactItemBottomBorder;

  @NonNull
  public final LinearLayout contactItemLayout;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final ImageView imageArrowRightSmall;

  @NonNull
  public final RelativeLayout layoutRightIcon;

  @NonNull
  public final LinearLayout layoutRowRight;

  /**
   * Not found as a child: bind sets this to the root view itself, so it and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutSingleRow;

  @NonNull
  public final CustomFontTextView lblRightLabel;

  @NonNull
  public final CustomFontTextView lblRowName;

  @NonNull
  public final RadioButton radioButtonRight;

  @NonNull
  public final ImageView rowImgView;

  @NonNull
  public final Switch switchToggle;

  /**
   * Private, so instances come only from bind after every view has been found; the references are
   * stored as given, with no checks.
   */
  private ViewholderContactListingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull LinearLayout contactItemBottomBorder,
      @NonNull LinearLayout contactItemLayout, @NonNull ImageView imageArrowRight,
      @NonNull ImageView imageArrowRightSmall, @NonNull RelativeLayout layoutRightIcon,
      @NonNull LinearLayout layoutRowRight, @NonNull RelativeLayout layoutSingleRow,
      @NonNull CustomFontTextView lblRightLabel, @NonNull CustomFontTextView lblRowName,
      @NonNull RadioButton radioButtonRight, @NonNull ImageView rowImgView,
      @NonNull Switch switchToggle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.contactItemBottomBorder = contactItemBottomBorder;
    this.contactItemLayout = contactItemLayout;
    this.imageArrowRight = imageArrowRight;
    this.imageArrowRightSmall = imageArrowRightSmall;
    this.layoutRightIcon = layoutRightIcon;
    this.layoutRowRight = layoutRowRight;
    this.layoutSingleRow = layoutSingleRow;
    this.lblRightLabel = lblRightLabel;
    this.lblRowName = lblRowName;
    this.radioButtonRight = radioButtonRight;
    this.rowImgView = rowImgView;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderContactListingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no container is available to turn the root's
    // layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderContactListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, while attaching is left to
    // addView below; attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_contact_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderContactListingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Example: if btn_delete and contact_item_bottom_border are found but contact_item_layout is
    // not, the break leaves id equal to R.id.contact_item_layout and the message names that entry.
    // Later ids are never checked, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.contact_item_bottom_border;
      LinearLayout contactItemBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (contactItemBottomBorder == null) {
        break missingId;
      }

      id = R.id.contact_item_layout;
      LinearLayout contactItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactItemLayout == null) {
        break missingId;
      }

      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.image_arrow_right_small;
      ImageView imageArrowRightSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRightSmall == null) {
        break missingId;
      }

      id = R.id.layout_right_icon;
      RelativeLayout layoutRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightIcon == null) {
        break missingId;
      }

      id = R.id.layout_row_right;
      LinearLayout layoutRowRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowRight == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, and only once the seven lookups above have succeeded.
      RelativeLayout layoutSingleRow = (RelativeLayout) rootView;

      id = R.id.lbl_right_label;
      CustomFontTextView lblRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (lblRightLabel == null) {
        break missingId;
      }

      id = R.id.lbl_row_name;
      CustomFontTextView lblRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowName == null) {
        break missingId;
      }

      id = R.id.radio_button_right;
      RadioButton radioButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRight == null) {
        break missingId;
      }

      id = R.id.row_img_view;
      ImageView rowImgView = ViewBindings.findChildViewById(rootView, id);
      if (rowImgView == null) {
        break missingId;
      }

      id = R.id.switch_toggle;
      Switch switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root is passed twice, once as
      // rootView and once as layoutSingleRow.
      return new ViewholderContactListingBinding((RelativeLayout) rootView, btnDelete,
          contactItemBottomBorder, contactItemLayout, imageArrowRight, imageArrowRightSmall,
          layoutRightIcon, layoutRowRight, layoutSingleRow, lblRightLabel, lblRowName,
          radioButtonRight, rowImgView, switchToggle);
    }
    // Reached only through a break, with id still holding the id of the view that was not found;
    // getResourceName gives it in package:type/entry form, for example
    // "<package>:id/contact_item_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
