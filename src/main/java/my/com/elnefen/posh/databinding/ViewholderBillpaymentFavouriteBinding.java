/*
 * Binds the row layout for one favourite entry in the bill-payment list and gives typed references
 * to its delete button, arrow and row images, two text labels and containers. Callers use one of
 * the inflate overloads, which build the view tree and pass it to bind, or call bind on a tree
 * they already have. bind resolves every required child and hands them to the private constructor,
 * which only stores them. All fields are final, so a binding stays tied to the tree it was created
 * from.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderBillpaymentFavouriteBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so that getRoot can return it without a cast; bind casts the given
   * root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final LinearLayout layoutProfileDetail;

  @NonNull
  public final RelativeLayout layoutSingleRow;

  @NonNull
  public final CustomFontTextView lblRowDescription;

  @NonNull
  public final CustomFontTextView lblRowTitle;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView rowImgView;

  private ViewholderBillpaymentFavouriteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageView imageArrowRight,
      @NonNull LinearLayout layoutProfileDetail, @NonNull RelativeLayout layoutSingleRow,
      @NonNull CustomFontTextView lblRowDescription, @NonNull CustomFontTextView lblRowTitle,
      @NonNull LinearLayout rowContainer, @NonNull ImageView rowImgView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imageArrowRight = imageArrowRight;
    this.layoutProfileDetail = layoutProfileDetail;
    this.layoutSingleRow = layoutSingleRow;
    this.lblRowDescription = lblRowDescription;
    this.lblRowTitle = lblRowTitle;
    this.rowContainer = rowContainer;
    this.rowImgView = rowImgView;
  }

  /**
   * Returns the same object as layoutSingleRow, because bind uses the root view for both.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBillpaymentFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBillpaymentFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below attaches after inflation
    // instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_billpayment_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBillpaymentFavouriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // required view that was not found, and the later lookups are skipped.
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

      id = R.id.layout_profile_detail;
      LinearLayout layoutProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileDetail == null) {
        break missingId;
      }

      // This view is the root itself rather than a child found by ID. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before the remaining lookups run.
      RelativeLayout layoutSingleRow = (RelativeLayout) rootView;

      id = R.id.lbl_row_description;
      CustomFontTextView lblRowDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblRowDescription == null) {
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

      return new ViewholderBillpaymentFavouriteBinding((RelativeLayout) rootView, btnDelete,
          imageArrowRight, layoutProfileDetail, layoutSingleRow, lblRowDescription, lblRowTitle,
          rowContainer, rowImgView);
    }
    // If lbl_row_title is absent, for example, id still holds R.id.lbl_row_title here, and the
    // message ends with that resource's name in the form package:id/lbl_row_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
