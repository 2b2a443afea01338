/*
 * Binds the viewholder_single_row_entry layout into one holder of twelve final fields. The
 * RelativeLayout root holds a name label, a right-hand label, two image views in frame containers,
 * and delete, arrow, radio and switch controls. inflate builds the tree and optionally attaches
 * it. bind then resolves eleven children in a fixed order and throws on the first absent one, so
 * binding fails unless the layout declares every one of them.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ViewholderSingleRowEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final FrameLayout layoutCardImgContainer;

  @NonNull
  public final FrameLayout layoutImgContainer;

  /**
   * Filled from the root by a cast, not by a lookup.
   */
  @NonNull
  public final RelativeLayout layoutSingleRow;

  @NonNull
  public final CustomFontTextView lblRowName;

  @NonNull
  public final CustomFontTextView lblRowRight;

  @NonNull
  public final RadioButton radioButtonRight;

  @NonNull
  public final ImageView rowCardImgView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView rowImgView;

  @NonNull
  public final Switch switchToggle;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ViewholderSingleRowEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageView imageArrowRight,
      @NonNull FrameLayout layoutCardImgContainer, @NonNull FrameLayout layoutImgContainer,
      @NonNull RelativeLayout layoutSingleRow, @NonNull CustomFontTextView lblRowName,
      @NonNull CustomFontTextView lblRowRight, @NonNull RadioButton radioButtonRight,
      @NonNull ImageView rowCardImgView, @NonNull LinearLayout rowContainer,
      @NonNull ImageView rowImgView, @NonNull Switch switchToggle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imageArrowRight = imageArrowRight;
    this.layoutCardImgContainer = layoutCardImgContainer;
    this.layoutImgContainer = layoutImgContainer;
    this.layoutSingleRow = layoutSingleRow;
    this.lblRowName = lblRowName;
    this.lblRowRight = lblRowRight;
    this.radioButtonRight = radioButtonRight;
    this.rowCardImgView = rowCardImgView;
    this.rowContainer = rowContainer;
    this.rowImgView = rowImgView;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSingleRowEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSingleRowEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.viewholder_single_row_entry, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSingleRowEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was missing. A
    // view with the right id but another type makes the assignment throw ClassCastException
    // instead of reaching the break.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.layout_card_img_container;
      FrameLayout layoutCardImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardImgContainer == null) {
        break missingId;
      }

      id = R.id.layout_img_container;
      FrameLayout layoutImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgContainer == null) {
        break missingId;
      }

      // The root cast comes after four lookups: a missing btn_delete is reported as a missing view
      // even if the root is the wrong type.
      RelativeLayout layoutSingleRow = (RelativeLayout) rootView;

      id = R.id.lbl_row_name;
      CustomFontTextView lblRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowName == null) {
        break missingId;
      }

      id = R.id.lbl_row_right;
      CustomFontTextView lblRowRight = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRight == null) {
        break missingId;
      }

      id = R.id.radio_button_right;
      RadioButton radioButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRight == null) {
        break missingId;
      }

      id = R.id.row_card_img_view;
      ImageView rowCardImgView = ViewBindings.findChildViewById(rootView, id);
      if (rowCardImgView == null) {
        break missingId;
      }

      // Must be a LinearLayout inside the RelativeLayout root; a different container type with
      // this id throws on assignment.
      id = R.id.row_container;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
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

      // Reached only when all eleven lookups returned non-null; the root is passed twice, as
      // rootView and as layoutSingleRow.
      return new ViewholderSingleRowEntryBinding((RelativeLayout) rootView, btnDelete,
          imageArrowRight, layoutCardImgContainer, layoutImgContainer, layoutSingleRow, lblRowName,
          lblRowRight, radioButtonRight, rowCardImgView, rowContainer, rowImgView, switchToggle);
    }
    // Builds the message from the full resource name of the first absent id in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
