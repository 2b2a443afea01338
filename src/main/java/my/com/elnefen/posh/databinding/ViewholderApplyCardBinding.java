/*
 * Binds one apply-card list row: a RelativeLayout root that also serves as the row field, plus
 * five required children covering an arrow image, an image container, a label, a card image and a
 * row container. inflate passes the new tree to bind, which checks each child in order and throws
 * a NullPointerException naming the first one missing. Only a fully resolved set of views reaches
 * the private constructor.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

@SuppressWarnings("javadoc")
public final class ViewholderApplyCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageArrowRight;

  /**
   * Aliases rootView; bind assigns it from the cast root, so changing one changes the other.
   */
  @NonNull
  public final RelativeLayout layoutApplyCardRow;

  @NonNull
  public final FrameLayout layoutCardImgContainer;

  @NonNull
  public final CustomFontTextView lblRowName;

  @NonNull
  public final ImageView rowCardImgView;

  /**
   * A LinearLayout looked up by id, distinct from the root.
   */
  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public static ViewholderApplyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderApplyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root itself rather than the parent, which bind
    // expects.
    View root = inflater.inflate(R.layout.viewholder_apply_card, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewholderApplyCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageArrowRight, @NonNull RelativeLayout layoutApplyCardRow,
      @NonNull FrameLayout layoutCardImgContainer, @NonNull CustomFontTextView lblRowName,
      @NonNull ImageView rowCardImgView, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.imageArrowRight = imageArrowRight;
    this.layoutApplyCardRow = layoutApplyCardRow;
    this.layoutCardImgContainer = layoutCardImgContainer;
    this.lblRowName = lblRowName;
    this.rowCardImgView = rowCardImgView;
    this.rowContainer = rowContainer;
  }

  @NonNull
  public static ViewholderApplyCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so if both this and a later child are missing, only image_arrow_right is
      // reported.
      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      // Casts the root without a search, so it cannot break out; a non-RelativeLayout root throws
      // ClassCastException here, after image_arrow_right is found and before the remaining
      // lookups.
      RelativeLayout layoutApplyCardRow = (RelativeLayout) rootView;

      id = R.id.layout_card_img_container;
      FrameLayout layoutCardImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardImgContainer == null) {
        break missingId;
      }

      id = R.id.lbl_row_name;
      CustomFontTextView lblRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowName == null) {
        break missingId;
      }

      id = R.id.row_card_img_view;
      ImageView rowCardImgView = ViewBindings.findChildViewById(rootView, id);
      if (rowCardImgView == null) {
        break missingId;
      }

      id = R.id.row_container;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      // The repeated cast cannot fail, because the same root was already cast successfully above.
      return new ViewholderApplyCardBinding((RelativeLayout) rootView, imageArrowRight,
          layoutApplyCardRow, layoutCardImgContainer, lblRowName, rowCardImgView, rowContainer);
    }
    // Example: if lbl_row_name is absent, image_arrow_right and layout_card_img_container have
    // passed, id holds lbl_row_name, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
