/*
 * Binds a membership row whose root is a RelativeLayout. Two ImageViews, a CustomFontTextView
 * title and a LinearLayout container are found under the root by id. Both inflate methods inflate
 * the same layout and end in bind, which fills every field or throws. layoutSingleRow is not
 * looked up: it is the root view itself, so it and getRoot return the same object. A missing child
 * stops bind with a NullPointerException carrying that id's resource name.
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

public final class ViewholderMembershipMonthlyPurchasePassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageArrowRight;

  /**
   * Not a separate child: bind sets this to the root, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout layoutSingleRow;

  @NonNull
  public final CustomFontTextView lblRowTitle;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView rowImgView;

  private ViewholderMembershipMonthlyPurchasePassBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageArrowRight, @NonNull RelativeLayout layoutSingleRow,
      @NonNull CustomFontTextView lblRowTitle, @NonNull LinearLayout rowContainer,
      @NonNull ImageView rowImgView) {
    this.rootView = rootView;
    this.imageArrowRight = imageArrowRight;
    this.layoutSingleRow = layoutSingleRow;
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
  public static ViewholderMembershipMonthlyPurchasePassBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMembershipMonthlyPurchasePassBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is never passed on to the inflater, so parent only supplies layout params. The
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_membership_monthly_purchase_pass, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMembershipMonthlyPurchasePassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is set before each lookup so that a break leaves it on the absent view. For example, when
    // only row_container is missing, id ends as R.id.row_container.
    missingId: {
      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      // The root doubles as layoutSingleRow. This cast comes after the first lookup, so a missing
      // image_arrow_right is reported first. A root that is not a RelativeLayout throws
      // ClassCastException here, before the later children are checked.
      RelativeLayout layoutSingleRow = (RelativeLayout) rootView;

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

      return new ViewholderMembershipMonthlyPurchasePassBinding((RelativeLayout) rootView,
          imageArrowRight, layoutSingleRow, lblRowTitle, rowContainer, rowImgView);
    }
    // Reached only through a break. getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
