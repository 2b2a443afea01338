/*
 * Binds a membership row with a title, whose root is a RelativeLayout. Two ImageViews, two
 * CustomFontTextView labels and a LinearLayout container are found under the root by id. Both
 * inflate methods inflate the same layout and end in bind, which either fills every field or
 * throws. layoutSingleRow is the root itself rather than a looked-up child, so it and getRoot
 * share one object. The first missing child ends bind with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderMembershipWithTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageArrowRight;

  /**
   * Assigned the root by bind, so it always refers to the same view as rootView.
   */
  @NonNull
  public final RelativeLayout layoutSingleRow;

  @NonNull
  public final CustomFontTextView lblRowName;

  @NonNull
  public final CustomFontTextView lblRowTitle;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView rowImgView;

  private ViewholderMembershipWithTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageArrowRight, @NonNull RelativeLayout layoutSingleRow,
      @NonNull CustomFontTextView lblRowName, @NonNull CustomFontTextView lblRowTitle,
      @NonNull LinearLayout rowContainer, @NonNull ImageView rowImgView) {
    this.rootView = rootView;
    this.imageArrowRight = imageArrowRight;
    this.layoutSingleRow = layoutSingleRow;
    this.lblRowName = lblRowName;
    this.lblRowTitle = lblRowTitle;
    this.rowContainer = rowContainer;
    this.rowImgView = rowImgView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMembershipWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMembershipWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater never attaches; parent only shapes the root's layout params. When attachToRoot
    // is true, addView does the attaching below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_membership_with_title, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMembershipWithTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each check writes its id before the lookup, so a break carries out the id of the absent
    // view. For example, if lbl_row_name is absent, the first check passes and id ends as
    // R.id.lbl_row_name.
    missingId: {
      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      // This cast comes after the image_arrow_right check and before the other lookups. A root of
      // the wrong type therefore throws ClassCastException before the later children are checked.
      RelativeLayout layoutSingleRow = (RelativeLayout) rootView;

      id = R.id.lbl_row_name;
      CustomFontTextView lblRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowName == null) {
        break missingId;
      }

      id = R.id.lbl_row_title;
      CustomFontTextView lblRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTitle == null) {
        break missingId;
      }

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

      // The arguments follow the constructor's parameter order, and the root is passed twice: once
      // as rootView and once as layoutSingleRow.
      return new ViewholderMembershipWithTitleBinding((RelativeLayout) rootView, imageArrowRight,
          layoutSingleRow, lblRowName, lblRowTitle, rowContainer, rowImgView);
    }
    // Reached only through a break. getResourceName gives the full resource name of the missing id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
