/*
 * Binds the custom dialog layout. bind finds nine children (a cancel image button, three font
 * buttons, a clearable edit text, a clearable input layout and three labels). It then exposes the
 * RelativeLayout root twice, as rootView and as mainLayout. The inflate overloads only produce the
 * tree and delegate to bind, so bind is the one place that decides whether the layout is complete.
 * A missing child ends in a NullPointerException that names it.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewCustomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton dialogBtnCancel;

  @NonNull
  public final CustomFontButton dialogBtnPrimary;

  @NonNull
  public final CustomFontButton dialogBtnSecondary;

  @NonNull
  public final CustomFontButton dialogBtnSubmit;

  @NonNull
  public final CustomClearableEditText dialogEtRejectReason;

  @NonNull
  public final CustomFontTextView dialogLblDescription;

  @NonNull
  public final CustomFontTextView dialogLblTitle;

  @NonNull
  public final CustomFontTextView dialogTextInputLblTitle;

  @NonNull
  public final CustomClearableTextInputLayout dialogTilRejectReason;

  /**
   * This is the same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Private, so the only way to get an instance is through bind after all nine lookups succeed.
   */
  private ViewCustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton dialogBtnCancel, @NonNull CustomFontButton dialogBtnPrimary,
      @NonNull CustomFontButton dialogBtnSecondary, @NonNull CustomFontButton dialogBtnSubmit,
      @NonNull CustomClearableEditText dialogEtRejectReason,
      @NonNull CustomFontTextView dialogLblDescription, @NonNull CustomFontTextView dialogLblTitle,
      @NonNull CustomFontTextView dialogTextInputLblTitle,
      @NonNull CustomClearableTextInputLayout dialogTilRejectReason,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnPrimary = dialogBtnPrimary;
    this.dialogBtnSecondary = dialogBtnSecondary;
    this.dialogBtnSubmit = dialogBtnSubmit;
    this.dialogEtRejectReason = dialogEtRejectReason;
    this.dialogLblDescription = dialogLblDescription;
    this.dialogLblTitle = dialogLblTitle;
    this.dialogTextInputLblTitle = dialogTextInputLblTitle;
    this.dialogTilRejectReason = dialogTilRejectReason;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public static ViewCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the dialog root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the inflated root and not the parent. The flag
    // is honoured by hand below, and it requires a non-null parent when true.
    View root = inflater.inflate(R.layout.view_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. After a break it identifies the first child that was
    // not found.
    missingId: {
      id = R.id.dialog_btnCancel;
      ImageButton dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btnPrimary;
      CustomFontButton dialogBtnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnPrimary == null) {
        break missingId;
      }

      id = R.id.dialog_btnSecondary;
      CustomFontButton dialogBtnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSecondary == null) {
        break missingId;
      }

      id = R.id.dialog_btnSubmit;
      CustomFontButton dialogBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_etRejectReason;
      CustomClearableEditText dialogEtRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (dialogEtRejectReason == null) {
        break missingId;
      }

      id = R.id.dialog_lblDescription;
      CustomFontTextView dialogLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogLblDescription == null) {
        break missingId;
      }

      id = R.id.dialog_lblTitle;
      CustomFontTextView dialogLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogLblTitle == null) {
        break missingId;
      }

      id = R.id.dialog_textInput_lblTitle;
      CustomFontTextView dialogTextInputLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputLblTitle == null) {
        break missingId;
      }

      // This is the last of the nine lookups. Adding a required view means adding another id,
      // lookup and null check before the cast below.
      id = R.id.dialog_tilRejectReason;
      CustomClearableTextInputLayout dialogTilRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (dialogTilRejectReason == null) {
        break missingId;
      }

      // findChildViewById only looks below the root, so the root is taken by casting instead. This
      // cast runs first and throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ViewCustomDialogBinding((RelativeLayout) rootView, dialogBtnCancel,
          dialogBtnPrimary, dialogBtnSecondary, dialogBtnSubmit, dialogEtRejectReason,
          dialogLblDescription, dialogLblTitle, dialogTextInputLblTitle, dialogTilRejectReason,
          mainLayout);
    }
    // Resolves the numeric id to its resource name so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
