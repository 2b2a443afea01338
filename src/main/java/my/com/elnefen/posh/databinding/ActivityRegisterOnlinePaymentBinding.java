/*
 * Holds typed references to the views of the activity_register_online_payment layout. These are
 * two buttons, a bottom button row, a set of CustomFontTextView labels and the root
 * ConstraintLayout. Both inflate methods build the layout and hand its root to bind, which looks
 * up each required child by id. If a child is not found, bind throws NullPointerException naming
 * the id it failed on. Every field is final and set once in the private constructor, so an
 * instance keeps the views found at bind time.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityRegisterOnlinePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout layoutBottomButton;

  /**
   * Same object as rootView, because bind takes it from the root by cast rather than by id lookup;
   * changes made through either field act on one view.
   */
  @NonNull
  public final ConstraintLayout layoutTopUpConfirmation;

  @NonNull
  public final CustomFontTextView lblAccountHolder;

  @NonNull
  public final CustomFontTextView lblAccountNumber;

  @NonNull
  public final CustomFontTextView lblBottomAccountHolder;

  @NonNull
  public final CustomFontTextView lblBottomAccountNumber;

  @NonNull
  public final CustomFontTextView lblBottomIdNumber;

  @NonNull
  public final CustomFontTextView lblBottomPhoneNumber;

  @NonNull
  public final CustomFontTextView lblDisclaimer;

  @NonNull
  public final CustomFontTextView lblIdNumber;

  @NonNull
  public final CustomFontTextView lblPhoneNumber;

  @NonNull
  public final CustomFontTextView lblTopupConfirmationDesc;

  private ActivityRegisterOnlinePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull LinearLayout layoutBottomButton,
      @NonNull ConstraintLayout layoutTopUpConfirmation, @NonNull CustomFontTextView lblAccountHolder,
      @NonNull CustomFontTextView lblAccountNumber, @NonNull CustomFontTextView lblBottomAccountHolder,
      @NonNull CustomFontTextView lblBottomAccountNumber,
      @NonNull CustomFontTextView lblBottomIdNumber,
      @NonNull CustomFontTextView lblBottomPhoneNumber, @NonNull CustomFontTextView lblDisclaimer,
      @NonNull CustomFontTextView lblIdNumber, @NonNull CustomFontTextView lblPhoneNumber,
      @NonNull CustomFontTextView lblTopupConfirmationDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutTopUpConfirmation = layoutTopUpConfirmation;
    this.lblAccountHolder = lblAccountHolder;
    this.lblAccountNumber = lblAccountNumber;
    this.lblBottomAccountHolder = lblBottomAccountHolder;
    this.lblBottomAccountNumber = lblBottomAccountNumber;
    this.lblBottomIdNumber = lblBottomIdNumber;
    this.lblBottomPhoneNumber = lblBottomPhoneNumber;
    this.lblDisclaimer = lblDisclaimer;
    this.lblIdNumber = lblIdNumber;
    this.lblPhoneNumber = lblPhoneNumber;
    this.lblTopupConfirmationDesc = lblTopupConfirmationDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflater has no parent to derive layout
    // params from and the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately below, so parent only
    // supplies layout params here; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_register_online_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required child is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterOnlinePaymentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the error message after the block relies on.
    int id;
    // Each break jumps past the return straight to the throw, so lookups run in the order written
    // and only the first missing view is reported; for example, if btn_cancel and lbl_disclaimer
    // are both absent, only btn_cancel is named.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      // No lookup is done for this field; the root itself fills it, which is why the constructor
      // receives the same object twice.
      ConstraintLayout layoutTopUpConfirmation = (ConstraintLayout) rootView;

      id = R.id.lbl_account_holder;
      CustomFontTextView lblAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountHolder == null) {
        break missingId;
      }

      id = R.id.lbl_account_number;
      CustomFontTextView lblAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountNumber == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_account_holder;
      CustomFontTextView lblBottomAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomAccountHolder == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_account_number;
      CustomFontTextView lblBottomAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomAccountNumber == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_id_number;
      CustomFontTextView lblBottomIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomIdNumber == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_phone_number;
      CustomFontTextView lblBottomPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lbl_disclaimer;
      CustomFontTextView lblDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (lblDisclaimer == null) {
        break missingId;
      }

      id = R.id.lbl_id_number;
      CustomFontTextView lblIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblIdNumber == null) {
        break missingId;
      }

      id = R.id.lbl_phone_number;
      CustomFontTextView lblPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lbl_topup_confirmation_desc;
      CustomFontTextView lblTopupConfirmationDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblTopupConfirmationDesc == null) {
        break missingId;
      }

      return new ActivityRegisterOnlinePaymentBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, layoutBottomButton, layoutTopUpConfirmation, lblAccountHolder,
          lblAccountNumber, lblBottomAccountHolder, lblBottomAccountNumber, lblBottomIdNumber,
          lblBottomPhoneNumber, lblDisclaimer, lblIdNumber, lblPhoneNumber,
          lblTopupConfirmationDesc);
    }
    // getResourceName returns the full resource name, so a missing lbl_disclaimer gives a message
    // ending in ":id/lbl_disclaimer" after the package name. The String named missingId does not
    // clash with the label of the same name, because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
