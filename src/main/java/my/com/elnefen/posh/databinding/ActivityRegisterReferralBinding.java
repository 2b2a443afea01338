/*
 * Holds typed references to the views of the activity_register_referral layout: two buttons, a
 * clearable input field with its layout, a subtitle label and the root ConstraintLayout. Both
 * inflate methods hand the inflated root to bind, which looks up each child by id in a fixed
 * order. It stops with NullPointerException at the first id it cannot find.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityRegisterReferralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSkipAccess;

  /**
   * Same object as rootView, since bind assigns the cast root here instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout mainLayoutRegisterReferralGifts;

  @NonNull
  public final CustomClearableEditText referralCode;

  @NonNull
  public final CustomClearableTextInputLayout textInputReferralCode;

  @NonNull
  public final CustomFontTextView txtReferralSubtitle;

  private ActivityRegisterReferralBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnSkipAccess, @NonNull ConstraintLayout mainLayoutRegisterReferralGifts,
      @NonNull CustomClearableEditText referralCode,
      @NonNull CustomClearableTextInputLayout textInputReferralCode,
      @NonNull CustomFontTextView txtReferralSubtitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkipAccess = btnSkipAccess;
    this.mainLayoutRegisterReferralGifts = mainLayoutRegisterReferralGifts;
    this.referralCode = referralCode;
    this.textInputReferralCode = textInputReferralCode;
    this.txtReferralSubtitle = txtReferralSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that attachment happens only through the addView below; parent
    // still supplies layout params, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterReferralBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup, so when a break leaves this block it holds
    // the id whose view came back null.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkipAccess;
      Button btnSkipAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipAccess == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout fails
      // here with ClassCastException before any later lookup runs.
      ConstraintLayout mainLayoutRegisterReferralGifts = (ConstraintLayout) rootView;

      id = R.id.referral_code;
      CustomClearableEditText referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.text_input_referral_code;
      CustomClearableTextInputLayout textInputReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputReferralCode == null) {
        break missingId;
      }

      id = R.id.txt_referral_subtitle;
      CustomFontTextView txtReferralSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReferralSubtitle == null) {
        break missingId;
      }

      return new ActivityRegisterReferralBinding((ConstraintLayout) rootView, btnNext, btnSkipAccess,
          mainLayoutRegisterReferralGifts, referralCode, textInputReferralCode, txtReferralSubtitle);
    }
    // Turns the last attempted id into its full resource name for the message, e.g. a missing
    // referral_code gives a message ending in ":id/referral_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
