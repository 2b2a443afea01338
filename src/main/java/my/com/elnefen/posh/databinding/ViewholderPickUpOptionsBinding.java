/*
 * Gives typed access to the views of the pick-up option card. inflate builds
 * R.layout.viewholder_pick_up_options and passes the root to bind. bind looks up each required
 * child by id and throws a NullPointerException naming the first one that is missing. The root
 * card also serves as layoutMainCard, so that field and getRoot return the same object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderPickUpOptionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icnSelectedTime;

  /**
   * Same instance as rootView, because bind fills it by casting the root instead of searching by
   * id, so changing this card changes the root.
   */
  @NonNull
  public final MaterialCardView layoutMainCard;

  @NonNull
  public final CustomFontTextView lblOrderTime;

  private ViewholderPickUpOptionsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView icnSelectedTime, @NonNull MaterialCardView layoutMainCard,
      @NonNull CustomFontTextView lblOrderTime) {
    this.rootView = rootView;
    this.icnSelectedTime = icnSelectedTime;
    this.layoutMainCard = layoutMainCard;
    this.lblOrderTime = lblOrderTime;
  }

  @NonNull
  public static ViewholderPickUpOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPickUpOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the new card itself, which bind needs, rather
    // than the parent. Passing parent still lets the inflater apply layout params. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.viewholder_pick_up_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPickUpOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the last id tried. For
    // example, a missing lbl_order_time produces "Missing required view with ID:
    // <package>:id/lbl_order_time".
    missingId: {
      id = R.id.icn_selected_time;
      ImageView icnSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (icnSelectedTime == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView, or this cast throws ClassCastException before the
      // order-time label is looked up.
      MaterialCardView layoutMainCard = (MaterialCardView) rootView;

      id = R.id.lbl_order_time;
      CustomFontTextView lblOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderTime == null) {
        break missingId;
      }

      return new ViewholderPickUpOptionsBinding((MaterialCardView) rootView, icnSelectedTime,
          layoutMainCard, lblOrderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
