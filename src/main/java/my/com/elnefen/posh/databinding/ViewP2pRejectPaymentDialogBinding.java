/*
 * Binds the reject-payment dialog layout, a RelativeLayout root with five required children: a
 * close button, a submit button, a title label, and a clearable text input layout with its
 * clearable edit text. inflate builds the layout and passes its root to bind. bind looks up each
 * child in a fixed order and builds the binding only when all five are found, so the fields are
 * never null after construction.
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

public final class ViewP2pRejectPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnP2pRejectPaymentSubmit;

  @NonNull
  public final CustomFontTextView lblP2pRejectPaymentTitle;

  @NonNull
  public final CustomClearableTextInputLayout textInputP2pRejectPayment;

  @NonNull
  public final CustomClearableEditText textInputP2pRejectPaymentReason;

  /**
   * Private; reached only from bind once every argument has passed its null check.
   */
  private ViewP2pRejectPaymentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnP2pRejectPaymentSubmit,
      @NonNull CustomFontTextView lblP2pRejectPaymentTitle,
      @NonNull CustomClearableTextInputLayout textInputP2pRejectPayment,
      @NonNull CustomClearableEditText textInputP2pRejectPaymentReason) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnP2pRejectPaymentSubmit = btnP2pRejectPaymentSubmit;
    this.lblP2pRejectPaymentTitle = lblP2pRejectPaymentTitle;
    this.textInputP2pRejectPayment = textInputP2pRejectPayment;
    this.textInputP2pRejectPaymentReason = textInputP2pRejectPaymentReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent layout params; the caller must attach getRoot to a
   * container or window itself.
   */
  @NonNull
  public static ViewP2pRejectPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pRejectPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; passing it does not attach the view, which
    // happens in the next step when requested.
    View root = inflater.inflate(R.layout.view_p2p_reject_payment_dialog, parent, false);
    // A null parent with attachToParent true makes this call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewP2pRejectPaymentDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so when several views are missing only the first is reported: a
      // layout lacking both btnClose and the submit button yields an error naming btnClose.
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_p2p_reject_payment_submit;
      Button btnP2pRejectPaymentSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnP2pRejectPaymentSubmit == null) {
        break missingId;
      }

      id = R.id.lbl_p2p_reject_payment_title;
      CustomFontTextView lblP2pRejectPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblP2pRejectPaymentTitle == null) {
        break missingId;
      }

      id = R.id.textInput_p2p_reject_payment;
      CustomClearableTextInputLayout textInputP2pRejectPayment = ViewBindings.findChildViewById(rootView, id);
      if (textInputP2pRejectPayment == null) {
        break missingId;
      }

      id = R.id.textInput_p2p_reject_payment_reason;
      CustomClearableEditText textInputP2pRejectPaymentReason = ViewBindings.findChildViewById(rootView, id);
      if (textInputP2pRejectPaymentReason == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException, even when all five children were found.
      return new ViewP2pRejectPaymentDialogBinding((RelativeLayout) rootView, btnClose,
          btnP2pRejectPaymentSubmit, lblP2pRejectPaymentTitle, textInputP2pRejectPayment,
          textInputP2pRejectPaymentReason);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
