/*
 * Wraps the activity_otp layout, exposing the resend control, error and instruction labels, a PIN
 * entry field and the root ConstraintLayout through typed final fields. inflate builds the layout
 * and passes its root to bind, which checks each required child in field order and either builds
 * the binding or throws a NullPointerException naming the first missing id. mainLayoutOtp is not
 * looked up: it is the root itself, so it and getRoot return the same view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.PinEntryEditText;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityOtpBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same instance as mainLayoutOtp.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView customBtnOtpResend;

  @NonNull
  public final RelativeLayout layoutOtpPac;

  @NonNull
  public final CustomFontTextView lblOtpError;

  @NonNull
  public final CustomFontTextView lblOtpPac;

  @NonNull
  public final CustomFontTextView lblOtpResendInstruction;

  @NonNull
  public final CustomFontTextView lblOtpSubtitle;

  /**
   * Taken from the root cast in bind, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayoutOtp;

  @NonNull
  public final PinEntryEditText otpPinEntry;

  private ActivityOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView customBtnOtpResend, @NonNull RelativeLayout layoutOtpPac,
      @NonNull CustomFontTextView lblOtpError, @NonNull CustomFontTextView lblOtpPac,
      @NonNull CustomFontTextView lblOtpResendInstruction,
      @NonNull CustomFontTextView lblOtpSubtitle, @NonNull ConstraintLayout mainLayoutOtp,
      @NonNull PinEntryEditText otpPinEntry) {
    this.rootView = rootView;
    this.customBtnOtpResend = customBtnOtpResend;
    this.layoutOtpPac = layoutOtpPac;
    this.lblOtpError = lblOtpError;
    this.lblOtpPac = lblOtpPac;
    this.lblOtpResendInstruction = lblOtpResendInstruction;
    this.lblOtpSubtitle = lblOtpSubtitle;
    this.mainLayoutOtp = mainLayoutOtp;
    this.otpPinEntry = otpPinEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned root stays the layout's root; attaching,
    // if asked for, is done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error below can name the view that was missing.
    int id;
    // Each failed lookup jumps past the return to the throw; the return is reached only when all
    // seven children are found.
    missingId: {
      id = R.id.custom_btn_otp_resend;
      CustomFontTextView customBtnOtpResend = ViewBindings.findChildViewById(rootView, id);
      if (customBtnOtpResend == null) {
        break missingId;
      }

      id = R.id.layout_otp_pac;
      RelativeLayout layoutOtpPac = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtpPac == null) {
        break missingId;
      }

      id = R.id.lbl_otp_error;
      CustomFontTextView lblOtpError = ViewBindings.findChildViewById(rootView, id);
      if (lblOtpError == null) {
        break missingId;
      }

      id = R.id.lbl_otp_pac;
      CustomFontTextView lblOtpPac = ViewBindings.findChildViewById(rootView, id);
      if (lblOtpPac == null) {
        break missingId;
      }

      id = R.id.lbl_otp_resend_instruction;
      CustomFontTextView lblOtpResendInstruction = ViewBindings.findChildViewById(rootView, id);
      if (lblOtpResendInstruction == null) {
        break missingId;
      }

      id = R.id.lbl_otp_subtitle;
      CustomFontTextView lblOtpSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOtpSubtitle == null) {
        break missingId;
      }

      // Sits between lookups but does no lookup of its own, so id is left unchanged; a root that
      // is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout mainLayoutOtp = (ConstraintLayout) rootView;

      id = R.id.otp_pin_entry;
      PinEntryEditText otpPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (otpPinEntry == null) {
        break missingId;
      }

      // rootView and mainLayoutOtp both receive the cast root.
      return new ActivityOtpBinding((ConstraintLayout) rootView, customBtnOtpResend, layoutOtpPac,
          lblOtpError, lblOtpPac, lblOtpResendInstruction, lblOtpSubtitle, mainLayoutOtp,
          otpPinEntry);
    }
    // Lookups stop at the first null, so only that one missing id appears in the message, in its
    // full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
