/*
 * Binds a configurable profile menu row whose root is a LinearLayout. Seventeen child references
 * are kept: buttons, icons, nested layouts, labels, a RadioButton, a Switch and a separator. Both
 * inflate methods inflate the same layout and end in bind, and bind fills every field or throws.
 * bind looks the children up by id in a fixed order, and layoutMain is the root itself, cast
 * partway through that order. Because every lookup must succeed, all these views must exist in the
 * layout even when a row shows only some of them. The first absent id ends bind with a
 * NullPointerException naming that id.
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

public final class ViewholderMenuProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final CustomFontTextView btnRound;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final ImageView imageArrowRightSmall;

  @NonNull
  public final ImageView imageviewCountryFlag;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Set by bind to the root view, so it is the same object as rootView and what getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final RelativeLayout layoutRightIcon;

  @NonNull
  public final LinearLayout layoutRowRight;

  @NonNull
  public final CustomFontTextView lblDescription;

  @NonNull
  public final CustomFontTextView lblRowRight;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final RadioButton radioButtonRight;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Switch switchToggle;

  /**
   * The parameter order must match the argument order in bind. Many parameters share a type (six
   * LinearLayout or ImageView of one kind each), so a swap would still compile but bind the wrong
   * views.
   */
  private ViewholderMenuProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull CustomFontTextView btnRound,
      @NonNull ImageView imageArrowRight, @NonNull ImageView imageArrowRightSmall,
      @NonNull ImageView imageviewCountryFlag, @NonNull ImageView imgIcon,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout layoutRight, @NonNull RelativeLayout layoutRightIcon,
      @NonNull LinearLayout layoutRowRight, @NonNull CustomFontTextView lblDescription,
      @NonNull CustomFontTextView lblRowRight, @NonNull CustomFontTextView lblTitle,
      @NonNull RadioButton radioButtonRight, @NonNull View separator,
      @NonNull Switch switchToggle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRound = btnRound;
    this.imageArrowRight = imageArrowRight;
    this.imageArrowRightSmall = imageArrowRightSmall;
    this.imageviewCountryFlag = imageviewCountryFlag;
    this.imgIcon = imgIcon;
    this.layoutContent = layoutContent;
    this.layoutMain = layoutMain;
    this.layoutRight = layoutRight;
    this.layoutRightIcon = layoutRightIcon;
    this.layoutRowRight = layoutRowRight;
    this.lblDescription = lblDescription;
    this.lblRowRight = lblRowRight;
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
  public static ViewholderMenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attaching is never left to the inflater; parent only shapes the root's layout params. When
    // attachToRoot is true, the addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_menu_profile, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMenuProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id always holds the id of the lookup just tried, so the break leaves it on the first absent
    // view. For example, if btn_delete and btn_round are found but image_arrow_right is absent, id
    // ends as R.id.image_arrow_right. Later views are not checked.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_round;
      CustomFontTextView btnRound = ViewBindings.findChildViewById(rootView, id);
      if (btnRound == null) {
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

      id = R.id.imageview_country_flag;
      ImageView imageviewCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCountryFlag == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root is used as layoutMain without a lookup. The cast sits after the layout_content
      // check, so a root that is not a LinearLayout throws ClassCastException here only when the
      // first seven children were found.
      LinearLayout layoutMain = (LinearLayout) rootView;

      id = R.id.layout_right;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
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

      id = R.id.lbl_description;
      CustomFontTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lbl_row_right;
      CustomFontTextView lblRowRight = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRight == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // The RadioButton and Switch below are android.widget types, so their checked-state methods
      // are available directly on these fields.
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

      // The root is passed twice, as rootView and as layoutMain. The arguments must stay in the
      // constructor's parameter order, since several neighbours share a type.
      return new ViewholderMenuProfileBinding((LinearLayout) rootView, btnDelete, btnRound,
          imageArrowRight, imageArrowRightSmall, imageviewCountryFlag, imgIcon, layoutContent,
          layoutMain, layoutRight, layoutRightIcon, layoutRowRight, lblDescription, lblRowRight,
          lblTitle, radioButtonRight, separator, switchToggle);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
