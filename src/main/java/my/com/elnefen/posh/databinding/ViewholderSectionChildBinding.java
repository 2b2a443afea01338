/*
 * Binds the viewholder_section_child layout, whose root is a LinearLayout, into one immutable
 * holder whose twelve public final fields give callers each widget without repeated lookups. Both
 * inflate overloads end in bind. bind checks every required child in a fixed order and either
 * builds the holder or throws, naming the first absent id. getRoot returns the same view bind
 * received, so a holder belongs to exactly the tree it was built from.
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

public final class ViewholderSectionChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final ImageView imageArrowRightSmall;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgIconCover;

  @NonNull
  public final RelativeLayout layoutRightIcon;

  @NonNull
  public final LinearLayout layoutSectionChild;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final RadioButton radioButtonRight;

  @NonNull
  public final View separator;

  @NonNull
  public final Switch switchToggle;

  /**
   * Private, so every instance comes from bind after each lookup has returned a non-null view;
   * arguments are stored as given.
   */
  private ViewholderSectionChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageView imageArrowRight,
      @NonNull ImageView imageArrowRightSmall, @NonNull ImageView imgIcon,
      @NonNull ImageView imgIconCover, @NonNull RelativeLayout layoutRightIcon,
      @NonNull LinearLayout layoutSectionChild, @NonNull CustomFontTextView lblSubtitle,
      @NonNull CustomFontTextView lblTitle, @NonNull RadioButton radioButtonRight,
      @NonNull View separator, @NonNull Switch switchToggle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imageArrowRight = imageArrowRight;
    this.imageArrowRightSmall = imageArrowRightSmall;
    this.imgIcon = imgIcon;
    this.imgIconCover = imgIconCover;
    this.layoutRightIcon = layoutRightIcon;
    this.layoutSectionChild = layoutSectionChild;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.radioButtonRight = radioButtonRight;
    this.separator = separator;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSectionChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSectionChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root rather than the parent; the
    // parent only supplies layout params, and attachment happens below.
    View root = inflater.inflate(R.layout.viewholder_section_child, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSectionChildBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so on a break id holds the view that came back null. A
    // child of the wrong type fails differently: the assignment from the generic lookup throws
    // ClassCastException instead.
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

      id = R.id.image_arrow_right_small;
      ImageView imageArrowRightSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRightSmall == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_icon_cover;
      ImageView imgIconCover = ViewBindings.findChildViewById(rootView, id);
      if (imgIconCover == null) {
        break missingId;
      }

      id = R.id.layout_right_icon;
      RelativeLayout layoutRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightIcon == null) {
        break missingId;
      }

      // A cast, not a lookup; a root that is not a LinearLayout throws ClassCastException here,
      // but only after the first six lookups have passed.
      LinearLayout layoutSectionChild = (LinearLayout) rootView;

      id = R.id.lbl_subtitle;
      CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.radio_button_right;
      RadioButton radioButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRight == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.switch_toggle;
      Switch switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups returned non-null.
      return new ViewholderSectionChildBinding((LinearLayout) rootView, btnDelete, imageArrowRight,
          imageArrowRightSmall, imgIcon, imgIconCover, layoutRightIcon, layoutSectionChild, lblSubtitle,
          lblTitle, radioButtonRight, separator, switchToggle);
    }
    // Reached only through a break. Checks run in field order, so only the first absent view is
    // reported, by its full resource name, such as "my.com.elnefen.posh:id/btn_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
