/*
 * Maps the withdraw-amount layout onto typed fields: a button, an edit text, two images, several
 * labels, two layouts and an error text. Both inflate methods funnel into bind. bind resolves each
 * child by id in declaration order and aborts at the first one absent, with an exception naming
 * it. When all are present, the private constructor stores them in final fields, and the instance
 * keeps no other state. The root LinearLayout also serves as layoutWithdrawMain.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityWithdrawBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout; getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnWithdrawNext;

  @NonNull
  public final EditText editTextWithdrawAmount;

  @NonNull
  public final ImageView imageArrowDown;

  @NonNull
  public final ImageView imgSelectedCardIcon;

  /**
   * The same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout layoutWithdrawMain;

  @NonNull
  public final LinearLayout layoutWithdrawPaymentMethod;

  @NonNull
  public final CustomFontTextView lblCurrentBalance;

  @NonNull
  public final CustomFontTextView lblDefaultWithdrawAmount;

  @NonNull
  public final CustomFontTextView lblSelectedCardName;

  @NonNull
  public final CustomFontTextView lblWithdrawAmount;

  @NonNull
  public final CustomFontTextView lblWithdrawCurrency;

  @NonNull
  public final CustomFontTextView lblWithdrawInfo;

  @NonNull
  public final RelativeLayout relativeTextLayout;

  @NonNull
  public final TextView txtErrorMsg;

  /**
   * Many parameters share a type, so the argument order in bind must match this list exactly.
   * Swapping two CustomFontTextView arguments would still compile but would bind the wrong widgets
   * to the fields.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnWithdrawNext, @NonNull EditText editTextWithdrawAmount,
      @NonNull ImageView imageArrowDown, @NonNull ImageView imgSelectedCardIcon,
      @NonNull LinearLayout layoutWithdrawMain, @NonNull LinearLayout layoutWithdrawPaymentMethod,
      @NonNull CustomFontTextView lblCurrentBalance,
      @NonNull CustomFontTextView lblDefaultWithdrawAmount,
      @NonNull CustomFontTextView lblSelectedCardName,
      @NonNull CustomFontTextView lblWithdrawAmount,
      @NonNull CustomFontTextView lblWithdrawCurrency,
      @NonNull CustomFontTextView lblWithdrawInfo, @NonNull RelativeLayout relativeTextLayout,
      @NonNull TextView txtErrorMsg) {
    this.rootView = rootView;
    this.btnWithdrawNext = btnWithdrawNext;
    this.editTextWithdrawAmount = editTextWithdrawAmount;
    this.imageArrowDown = imageArrowDown;
    this.imgSelectedCardIcon = imgSelectedCardIcon;
    this.layoutWithdrawMain = layoutWithdrawMain;
    this.layoutWithdrawPaymentMethod = layoutWithdrawPaymentMethod;
    this.lblCurrentBalance = lblCurrentBalance;
    this.lblDefaultWithdrawAmount = lblDefaultWithdrawAmount;
    this.lblSelectedCardName = lblSelectedCardName;
    this.lblWithdrawAmount = lblWithdrawAmount;
    this.lblWithdrawCurrency = lblWithdrawCurrency;
    this.lblWithdrawInfo = lblWithdrawInfo;
    this.relativeTextLayout = relativeTextLayout;
    this.txtErrorMsg = txtErrorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for the three-argument form with no parent and no attachment; the caller places
    // getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching was requested, then attaches through addView
    // below. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still set to the failed id. A full success
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btn_withdraw_next;
      // The generic lookup casts to the declared local type, so a view of another class at this id
      // raises ClassCastException rather than counting as missing.
      CustomFontButton btnWithdrawNext = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawNext == null) {
        break missingId;
      }

      id = R.id.edit_text_withdraw_amount;
      EditText editTextWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.image_arrow_down;
      ImageView imageArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }

      id = R.id.img_selected_card_icon;
      ImageView imgSelectedCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedCardIcon == null) {
        break missingId;
      }

      // Uses the root directly with no lookup and no change to id, so it can never be the view
      // named in the exception.
      LinearLayout layoutWithdrawMain = (LinearLayout) rootView;

      id = R.id.layout_withdraw_payment_method;
      LinearLayout layoutWithdrawPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lbl_current_balance;
      CustomFontTextView lblCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentBalance == null) {
        break missingId;
      }

      id = R.id.lbl_default_withdraw_amount;
      CustomFontTextView lblDefaultWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.lbl_selected_card_name;
      CustomFontTextView lblSelectedCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedCardName == null) {
        break missingId;
      }

      id = R.id.lbl_withdraw_amount;
      CustomFontTextView lblWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.lbl_withdraw_currency;
      CustomFontTextView lblWithdrawCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawCurrency == null) {
        break missingId;
      }

      id = R.id.lbl_withdraw_info;
      CustomFontTextView lblWithdrawInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawInfo == null) {
        break missingId;
      }

      id = R.id.relative_text_layout;
      RelativeLayout relativeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeTextLayout == null) {
        break missingId;
      }

      id = R.id.txt_error_msg;
      TextView txtErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMsg == null) {
        break missingId;
      }

      // Every required view was found; the root is cast once more for the root field, making it
      // identical to layoutWithdrawMain.
      return new ActivityWithdrawBinding((LinearLayout) rootView, btnWithdrawNext,
          editTextWithdrawAmount, imageArrowDown, imgSelectedCardIcon, layoutWithdrawMain,
          layoutWithdrawPaymentMethod, lblCurrentBalance, lblDefaultWithdrawAmount,
          lblSelectedCardName, lblWithdrawAmount, lblWithdrawCurrency, lblWithdrawInfo,
          relativeTextLayout, txtErrorMsg);
    }
    // Example: if every view through lbl_selected_card_name exists but lbl_withdraw_amount does
    // not, id is R.id.lbl_withdraw_amount, and its resource name goes into the message. Later
    // lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
