/*
 * Binds the data-edit confirmation layout, whose root is a RelativeLayout, to eleven typed fields:
 * a close image button, five font buttons, a linear layout and four labels. Inflating produces the
 * view tree. bind then looks up each child by id in a fixed order and builds the holder only once
 * every one is found. The holder keeps only final view references and has no state of its own.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewCustomDataEditConfirmationBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to RelativeLayout only after all children have
   * been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final CustomFontButton btnContinueAdvance;

  @NonNull
  public final CustomFontButton btnContinueBasic;

  @NonNull
  public final CustomFontButton btnEditInfo;

  @NonNull
  public final CustomFontButton btnRevertAdvance;

  @NonNull
  public final CustomFontButton btnRevertBasic;

  @NonNull
  public final LinearLayout layoutEkycMismatchedConfirmation;

  @NonNull
  public final CustomFontTextView lblCounter;

  @NonNull
  public final CustomFontTextView lblDescription1;

  @NonNull
  public final CustomFontTextView lblDescription2;

  @NonNull
  public final CustomFontTextView lblEkycConfirmationTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewCustomDataEditConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull CustomFontButton btnContinueAdvance,
      @NonNull CustomFontButton btnContinueBasic, @NonNull CustomFontButton btnEditInfo,
      @NonNull CustomFontButton btnRevertAdvance, @NonNull CustomFontButton btnRevertBasic,
      @NonNull LinearLayout layoutEkycMismatchedConfirmation, @NonNull CustomFontTextView lblCounter,
      @NonNull CustomFontTextView lblDescription1, @NonNull CustomFontTextView lblDescription2,
      @NonNull CustomFontTextView lblEkycConfirmationTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinueAdvance = btnContinueAdvance;
    this.btnContinueBasic = btnContinueBasic;
    this.btnEditInfo = btnEditInfo;
    this.btnRevertAdvance = btnRevertAdvance;
    this.btnRevertBasic = btnRevertBasic;
    this.layoutEkycMismatchedConfirmation = layoutEkycMismatchedConfirmation;
    this.lblCounter = lblCounter;
    this.lblDescription1 = lblDescription1;
    this.lblDescription2 = lblDescription2;
    this.lblEkycConfirmationTitle = lblEkycConfirmationTitle;
  }

  @NonNull
  public static ViewCustomDataEditConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDataEditConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate returns the parent instead of the inflated view when attaching.
    // Inflating with false and adding by hand keeps the inflated root in hand for bind.
    View root = inflater.inflate(R.layout.view_custom_data_edit_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomDataEditConfirmationBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup returns null it still carries the id that the
    // exception reports.
    int id;
    missingId: {
      // Lookups run in this order. If several views are absent, only the first one reached here is
      // named.
      id = R.id.btnClose;
      // findChildViewById searches the descendants of the root, not the root itself, and yields
      // null when nothing matches.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continue_advance;
      CustomFontButton btnContinueAdvance = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAdvance == null) {
        break missingId;
      }

      id = R.id.btn_continue_basic;
      CustomFontButton btnContinueBasic = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueBasic == null) {
        break missingId;
      }

      id = R.id.btn_edit_info;
      CustomFontButton btnEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInfo == null) {
        break missingId;
      }

      id = R.id.btn_revert_advance;
      CustomFontButton btnRevertAdvance = ViewBindings.findChildViewById(rootView, id);
      if (btnRevertAdvance == null) {
        break missingId;
      }

      id = R.id.btn_revert_basic;
      CustomFontButton btnRevertBasic = ViewBindings.findChildViewById(rootView, id);
      if (btnRevertBasic == null) {
        break missingId;
      }

      id = R.id.layout_ekyc_mismatched_confirmation;
      LinearLayout layoutEkycMismatchedConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (layoutEkycMismatchedConfirmation == null) {
        break missingId;
      }

      id = R.id.lbl_counter;
      CustomFontTextView lblCounter = ViewBindings.findChildViewById(rootView, id);
      if (lblCounter == null) {
        break missingId;
      }

      id = R.id.lbl_description_1;
      CustomFontTextView lblDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription1 == null) {
        break missingId;
      }

      id = R.id.lbl_description_2;
      CustomFontTextView lblDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription2 == null) {
        break missingId;
      }

      id = R.id.lbl_ekyc_confirmation_title;
      CustomFontTextView lblEkycConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblEkycConfirmationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // every child matched.
      return new ViewCustomDataEditConfirmationBinding((RelativeLayout) rootView, btnClose,
          btnContinueAdvance, btnContinueBasic, btnEditInfo, btnRevertAdvance, btnRevertBasic,
          layoutEkycMismatchedConfirmation, lblCounter, lblDescription1, lblDescription2,
          lblEkycConfirmationTitle);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
