/*
 * Binds the removal confirmation layout. inflate builds the view tree from its layout resource.
 * bind collects seven required children into final fields beside the RelativeLayout root: two font
 * buttons, an image, a linear layout, a nested RelativeLayout and two labels. The checks stop at
 * the first missing child, and no holder is created unless all seven resolve.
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
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewCustomDataRemoveConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontButton btnCancel;

  @NonNull
  public final CustomFontButton btnRemove;

  @NonNull
  public final ImageView imgPopupBindcardConfirmation;

  @NonNull
  public final LinearLayout layoutBindcardConfirmation;

  /**
   * This is a RelativeLayout found inside the tree by id. It is a different object from rootView,
   * which is reached by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout layoutDone;

  @NonNull
  public final CustomFontTextView lblBindcardRemoveConfirmationTitle;

  @NonNull
  public final CustomFontTextView lblRemovalDescription;

  private ViewCustomDataRemoveConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton btnCancel, @NonNull CustomFontButton btnRemove,
      @NonNull ImageView imgPopupBindcardConfirmation,
      @NonNull LinearLayout layoutBindcardConfirmation, @NonNull RelativeLayout layoutDone,
      @NonNull CustomFontTextView lblBindcardRemoveConfirmationTitle,
      @NonNull CustomFontTextView lblRemovalDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.imgPopupBindcardConfirmation = imgPopupBindcardConfirmation;
    this.layoutBindcardConfirmation = layoutBindcardConfirmation;
    this.layoutDone = layoutDone;
    this.lblBindcardRemoveConfirmationTitle = lblBindcardRemoveConfirmationTitle;
    this.lblRemovalDescription = lblRemovalDescription;
  }

  @NonNull
  public static ViewCustomDataRemoveConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no layout params from any container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDataRemoveConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to make fitting layout params. Adding to the
    // parent is left to the check below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_custom_data_remove_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomDataRemoveConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the view it was seeking,
    // which skips the return.
    missingId: {
      id = R.id.btn_cancel;
      CustomFontButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      CustomFontButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.img_popup_bindcard_confirmation;
      ImageView imgPopupBindcardConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (imgPopupBindcardConfirmation == null) {
        break missingId;
      }

      id = R.id.layout_bindcard_confirmation;
      LinearLayout layoutBindcardConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindcardConfirmation == null) {
        break missingId;
      }

      id = R.id.layout_done;
      // The declared type must match the layout. If a view of another class has this id, the
      // generic lookup fails with ClassCastException at this assignment.
      RelativeLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.lbl_bindcard_remove_confirmation_title;
      CustomFontTextView lblBindcardRemoveConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblBindcardRemoveConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.lbl_removal_description;
      CustomFontTextView lblRemovalDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblRemovalDescription == null) {
        break missingId;
      }

      return new ViewCustomDataRemoveConfirmationBinding((RelativeLayout) rootView, btnCancel,
          btnRemove, imgPopupBindcardConfirmation, layoutBindcardConfirmation, layoutDone,
          lblBindcardRemoveConfirmationTitle, lblRemovalDescription);
    }
    // Throwing here instead of returning null means callers of bind never get a partly filled
    // holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
