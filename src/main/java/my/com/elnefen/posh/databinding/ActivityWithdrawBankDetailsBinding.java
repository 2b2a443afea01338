/*
 * Gives typed, final-field access to the views of the bank-details withdrawal layout, so callers
 * avoid repeated id lookups. Both inflate methods end in bind, and bind can also take a root that
 * is already inflated. bind looks up the required children in a fixed order and stops at the first
 * one it cannot find, throwing with that view's resource name. When every lookup succeeds, it
 * passes them all to the private constructor. The binding holds only these references, and its
 * root LinearLayout is the same object exposed as layoutWithdrawMain.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityWithdrawBankDetailsBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind to LinearLayout, so a layout whose top element is
   * another type fails there with a ClassCastException; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBankList;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout contactRequestMoneyTopDivider;

  @NonNull
  public final RelativeLayout layoutBankName;

  @NonNull
  public final NestedScrollView layoutScroll;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than from
   * an id lookup.
   */
  @NonNull
  public final LinearLayout layoutWithdrawMain;

  @NonNull
  public final CustomFontTextView lblWithdrawSubtitle;

  @NonNull
  public final CustomFontTextView lblWithdrawTitle;

  @NonNull
  public final CheckBox saveBankDetailsCheckBox;

  @NonNull
  public final CustomClearableTextInputLayout tilWithdrawBankAccountName;

  /**
   * Found by its own id, independently of tilWithdrawBankAccountName, so each needs its own entry
   * in the layout.
   */
  @NonNull
  public final CustomClearableEditText tilWithdrawBankAccountNameEdittext;

  @NonNull
  public final CustomClearableTextInputLayout tilWithdrawBankName;

  @NonNull
  public final CustomClearableTextInputLayout tilWithdrawBankNumber;

  @NonNull
  public final CustomClearableEditText tilWithdrawBankNumberEdittext;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it passes only
   * views it actually found under one root.
   */
  private ActivityWithdrawBankDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBankList, @NonNull Button btnNext,
      @NonNull LinearLayout contactRequestMoneyTopDivider,
      @NonNull RelativeLayout layoutBankName, @NonNull NestedScrollView layoutScroll,
      @NonNull LinearLayout layoutWithdrawMain, @NonNull CustomFontTextView lblWithdrawSubtitle,
      @NonNull CustomFontTextView lblWithdrawTitle, @NonNull CheckBox saveBankDetailsCheckBox,
      @NonNull CustomClearableTextInputLayout tilWithdrawBankAccountName,
      @NonNull CustomClearableEditText tilWithdrawBankAccountNameEdittext,
      @NonNull CustomClearableTextInputLayout tilWithdrawBankName,
      @NonNull CustomClearableTextInputLayout tilWithdrawBankNumber,
      @NonNull CustomClearableEditText tilWithdrawBankNumberEdittext) {
    this.rootView = rootView;
    this.btnBankList = btnBankList;
    this.btnNext = btnNext;
    this.contactRequestMoneyTopDivider = contactRequestMoneyTopDivider;
    this.layoutBankName = layoutBankName;
    this.layoutScroll = layoutScroll;
    this.layoutWithdrawMain = layoutWithdrawMain;
    this.lblWithdrawSubtitle = lblWithdrawSubtitle;
    this.lblWithdrawTitle = lblWithdrawTitle;
    this.saveBankDetailsCheckBox = saveBankDetailsCheckBox;
    this.tilWithdrawBankAccountName = tilWithdrawBankAccountName;
    this.tilWithdrawBankAccountNameEdittext = tilWithdrawBankAccountNameEdittext;
    this.tilWithdrawBankName = tilWithdrawBankName;
    this.tilWithdrawBankNumber = tilWithdrawBankNumber;
    this.tilWithdrawBankNumberEdittext = tilWithdrawBankNumberEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere; the
    // caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the inflater can build the root's
    // layout params from it; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_withdraw_bank_details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBankDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this labeled block by break, with id still holding the id that
    // failed. Success returns from inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = R.id.btnBankList;
      // findChildViewById is generic, so the declared local type decides the cast. A view found
      // under this id but of another class throws ClassCastException instead of taking the
      // missing-view path.
      ImageButton btnBankList = ViewBindings.findChildViewById(rootView, id);
      if (btnBankList == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.contact_request_money_top_divider;
      LinearLayout contactRequestMoneyTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestMoneyTopDivider == null) {
        break missingId;
      }

      id = R.id.layout_bank_name;
      RelativeLayout layoutBankName = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankName == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      // The root is reused without a lookup, so id is not updated here and this step can never be
      // the one reported as missing.
      LinearLayout layoutWithdrawMain = (LinearLayout) rootView;

      id = R.id.lbl_withdraw_subtitle;
      CustomFontTextView lblWithdrawSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_withdraw_title;
      CustomFontTextView lblWithdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.save_bank_details_checkBox;
      CheckBox saveBankDetailsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveBankDetailsCheckBox == null) {
        break missingId;
      }

      id = R.id.til_withdraw_bank_account_name;
      CustomClearableTextInputLayout tilWithdrawBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tilWithdrawBankAccountName == null) {
        break missingId;
      }

      id = R.id.til_withdraw_bank_account_name_edittext;
      CustomClearableEditText tilWithdrawBankAccountNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (tilWithdrawBankAccountNameEdittext == null) {
        break missingId;
      }

      id = R.id.til_withdraw_bank_name;
      CustomClearableTextInputLayout tilWithdrawBankName = ViewBindings.findChildViewById(rootView, id);
      if (tilWithdrawBankName == null) {
        break missingId;
      }

      id = R.id.til_withdraw_bank_number;
      CustomClearableTextInputLayout tilWithdrawBankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilWithdrawBankNumber == null) {
        break missingId;
      }

      id = R.id.til_withdraw_bank_number_edittext;
      CustomClearableEditText tilWithdrawBankNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (tilWithdrawBankNumberEdittext == null) {
        break missingId;
      }

      // All lookups succeeded; rootView is cast again for the root field, so rootView and
      // layoutWithdrawMain end up as one object.
      return new ActivityWithdrawBankDetailsBinding((LinearLayout) rootView, btnBankList, btnNext,
          contactRequestMoneyTopDivider, layoutBankName, layoutScroll, layoutWithdrawMain,
          lblWithdrawSubtitle, lblWithdrawTitle, saveBankDetailsCheckBox,
          tilWithdrawBankAccountName, tilWithdrawBankAccountNameEdittext, tilWithdrawBankName,
          tilWithdrawBankNumber, tilWithdrawBankNumberEdittext);
    }
    // Reached only after a break. Example: if btnBankList exists but btnNext does not, id is
    // R.id.btnNext, and getResourceName turns it into its package-qualified name for the message.
    // Views after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a fully populated binding or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
