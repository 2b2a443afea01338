/*
 * Holds direct references to the payment-method row layout: delete and arrow images, left images,
 * a banner, title and subtitle labels, a text button, a radio button, a switch, a right-icon
 * container and a separator. An inflate overload inflates the layout and passes the root to bind,
 * or a caller can pass an existing root to bind directly. bind looks up every child by ID in a
 * fixed order and constructs the object only if all are present. If one is missing, it throws a
 * NullPointerException naming the first missing ID. The root must be a LinearLayout, because it is
 * cast for both getRoot and layoutMain.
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

/**
 * The constructor is private, so instances come only from bind. Each field refers to the same view
 * for the binding's lifetime.
 */
public final class ViewholderPaymentMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as layoutMain.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final CustomFontTextView btnTextRight;

  @NonNull
  public final ImageView imageArrowDown;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgLeftCover;

  /**
   * Set from the root itself rather than a lookup, so layoutMain and getRoot() always return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RelativeLayout layoutRightIcon;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final RadioButton radioButtonRight;

  @NonNull
  public final View separator;

  /**
   * Declared as android.widget.Switch. A view with this ID of another class fails the assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final Switch switchToggle;

  private ViewholderPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull CustomFontTextView btnTextRight,
      @NonNull ImageView imageArrowDown, @NonNull ImageView imageArrowRight,
      @NonNull ImageView imgBanner, @NonNull ImageView imgLeft, @NonNull ImageView imgLeftCover,
      @NonNull LinearLayout layoutMain, @NonNull RelativeLayout layoutRightIcon,
      @NonNull CustomFontTextView lblSubtitle, @NonNull CustomFontTextView lblTitle,
      @NonNull RadioButton radioButtonRight, @NonNull View separator,
      @NonNull Switch switchToggle) {
    // Stores the references passed in without further checks. Nullness was already ruled out in
    // bind.
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnTextRight = btnTextRight;
    this.imageArrowDown = imageArrowDown;
    this.imageArrowRight = imageArrowRight;
    this.imgBanner = imgBanner;
    this.imgLeft = imgLeft;
    this.imgLeftCover = imgLeftCover;
    this.layoutMain = layoutMain;
    this.layoutRightIcon = layoutRightIcon;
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
  public static ViewholderPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the parent only supplies layout parameters. Attachment,
    // when requested, is done by the next step.
    View root = inflater.inflate(R.layout.viewholder_payment_method, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentMethodBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID still in "id".
    int id;
    missingId: {
      // The order of these lookups fixes which ID is reported. For example, if btn_delete and
      // switch_toggle are both absent, the exception names btn_delete and switch_toggle is never
      // checked.
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_text_right;
      CustomFontTextView btnTextRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTextRight == null) {
        break missingId;
      }

      id = R.id.image_arrow_down;
      ImageView imageArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }

      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_left_cover;
      ImageView imgLeftCover = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftCover == null) {
        break missingId;
      }

      // Takes the root directly and leaves id unchanged. If the root is not a LinearLayout, this
      // cast throws ClassCastException rather than the missing-view message.
      LinearLayout layoutMain = (LinearLayout) rootView;

      id = R.id.layout_right_icon;
      RelativeLayout layoutRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightIcon == null) {
        break missingId;
      }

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
      // Typed as plain View, so any view type with the separator ID passes this check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.switch_toggle;
      Switch switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root is cast again for the
      // rootView field.
      return new ViewholderPaymentMethodBinding((LinearLayout) rootView, btnDelete, btnTextRight,
          imageArrowDown, imageArrowRight, imgBanner, imgLeft, imgLeftCover, layoutMain,
          layoutRightIcon, lblSubtitle, lblTitle, radioButtonRight, separator, switchToggle);
    }
    // Only a break reaches here, so id names the lookup that failed. It is resolved to its
    // resource name and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
