/*
 * Binds the corporate tag popup layout: a RelativeLayout root holding nine required views, among
 * them a close button, a continue button, five text labels, a clearable edit text and a clearable
 * text input layout. Callers either inflate the layout, which then calls bind on the new root, or
 * call bind on a root inflated elsewhere. Every view is looked up before construction, so a
 * missing id fails at once with NullPointerException rather than leaving a null field for later
 * code to trip over.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewPopupCorporateTagBinding implements ViewBinding {
  /**
   * Kept private; callers read it through getRoot, whose return type is narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnDialogContinue;

  /**
   * Like every public field here, set once in the constructor and never null, because bind will
   * not construct the binding otherwise.
   */
  @NonNull
  public final CustomFontTextView lblDialogErrorMsg;

  @NonNull
  public final CustomFontTextView lblDialogSubtitle;

  @NonNull
  public final CustomFontTextView lblDialogTitle;

  @NonNull
  public final CustomFontTextView lblDialogTnc;

  @NonNull
  public final CustomFontTextView lblDialogTncLearnMore;

  /**
   * textInputEnterCode and tilEnterCode are found by separate ids and both are required; finding
   * one does not excuse the absence of the other.
   */
  @NonNull
  public final CustomClearableEditText textInputEnterCode;

  @NonNull
  public final CustomClearableTextInputLayout tilEnterCode;

  private ViewPopupCorporateTagBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnDialogContinue,
      @NonNull CustomFontTextView lblDialogErrorMsg, @NonNull CustomFontTextView lblDialogSubtitle,
      @NonNull CustomFontTextView lblDialogTitle, @NonNull CustomFontTextView lblDialogTnc,
      @NonNull CustomFontTextView lblDialogTncLearnMore,
      @NonNull CustomClearableEditText textInputEnterCode,
      @NonNull CustomClearableTextInputLayout tilEnterCode) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDialogContinue = btnDialogContinue;
    this.lblDialogErrorMsg = lblDialogErrorMsg;
    this.lblDialogSubtitle = lblDialogSubtitle;
    this.lblDialogTitle = lblDialogTitle;
    this.lblDialogTnc = lblDialogTnc;
    this.lblDialogTncLearnMore = lblDialogTncLearnMore;
    this.textInputEnterCode = textInputEnterCode;
    this.tilEnterCode = tilEnterCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is returned unattached and without parent
   * layout params.
   */
  @NonNull
  public static ViewPopupCorporateTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupCorporateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; with true the inflater
    // would return parent, and bind would search the parent instead.
    View root = inflater.inflate(R.layout.view_popup_corporate_tag, parent, false);
    // Needs a non-null parent when true; addView on null throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupCorporateTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow this fixed order and stop at the first miss, so later ids go unchecked:
      // with btn_dialog_continue absent the error names it even if lbl_dialog_tnc is also gone.
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_dialog_continue;
      Button btnDialogContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogContinue == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_error_msg;
      CustomFontTextView lblDialogErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogErrorMsg == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_subtitle;
      CustomFontTextView lblDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_title;
      CustomFontTextView lblDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogTitle == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_tnc;
      CustomFontTextView lblDialogTnc = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogTnc == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_tnc_learn_more;
      CustomFontTextView lblDialogTncLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogTncLearnMore == null) {
        break missingId;
      }

      id = R.id.textInput_enter_code;
      CustomClearableEditText textInputEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputEnterCode == null) {
        break missingId;
      }

      id = R.id.til_enter_code;
      CustomClearableTextInputLayout tilEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (tilEnterCode == null) {
        break missingId;
      }

      return new ViewPopupCorporateTagBinding((RelativeLayout) rootView, btnClose,
          btnDialogContinue, lblDialogErrorMsg, lblDialogSubtitle, lblDialogTitle, lblDialogTnc,
          lblDialogTncLearnMore, textInputEnterCode, tilEnterCode);
    }
    // Reached only through a break, with id set to the failed lookup; the resource name, not the
    // raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
