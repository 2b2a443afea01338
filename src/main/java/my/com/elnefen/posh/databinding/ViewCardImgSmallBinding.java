/*
 * Binds a small card layout with a ConstraintLayout root to its two text labels, a card-number
 * value and its title. inflate builds the tree from R.layout.view_card_img_small and passes the
 * root to bind. bind resolves both labels by ID, in that order, and throws NullPointerException
 * naming the first absent one, so a returned binding has no null fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewCardImgSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView lblLayoutCardNumber;

  @NonNull
  public final CustomFontTextView lblLayoutCardNumberTitle;

  private ViewCardImgSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView lblLayoutCardNumber,
      @NonNull CustomFontTextView lblLayoutCardNumberTitle) {
    this.rootView = rootView;
    this.lblLayoutCardNumber = lblLayoutCardNumber;
    this.lblLayoutCardNumberTitle = lblLayoutCardNumberTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardImgSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardImgSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's root even when a parent is
    // given, so bind receives the right view.
    View root = inflater.inflate(R.layout.view_card_img_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardImgSmallBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its ID.
    int id;
    // If both labels were missing, only lbl_layout_card_number would be reported, because it is
    // checked first.
    missingId: {
      CustomFontTextView lblLayoutCardNumber = ViewBindings.findChildViewById(rootView, R.id.lbl_layout_card_number);
      if (lblLayoutCardNumber == null) {
        id = R.id.lbl_layout_card_number;
        break missingId;
      }

      CustomFontTextView lblLayoutCardNumberTitle = ViewBindings.findChildViewById(rootView, R.id.lbl_layout_card_number_title);
      if (lblLayoutCardNumberTitle == null) {
        id = R.id.lbl_layout_card_number_title;
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ViewCardImgSmallBinding((ConstraintLayout) rootView, lblLayoutCardNumber,
          lblLayoutCardNumberTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
