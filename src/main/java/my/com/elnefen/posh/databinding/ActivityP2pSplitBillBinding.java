/*
 * Binds the split-bill amount screen's layout to typed view fields. inflate builds the tree from
 * activity_p2p_split_bill and hands its root to bind. bind looks up eleven descendants by id and
 * passes them, with the root, to the private constructor. Callers then reach views through the
 * public final fields and use getRoot() to show or attach the screen. Every field is set once and
 * never reassigned, so a binding only describes the tree it was built from; inflating again needs
 * a new binding.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Holds the root plus one field per required view, and none can be null. bind throws rather than
 * build an instance when a view is absent, so code using these fields needs no null checks.
 */
public final class ActivityP2pSplitBillBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * layout's top-level view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout layoutAmountInput;

  @NonNull
  public final CustomFontTextView lblAmount;

  @NonNull
  public final CustomFontTextView lblDefaultAmount;

  @NonNull
  public final CustomFontTextView lblForgotpasswordSubtitle;

  @NonNull
  public final CustomFontTextView lblSpendingCurrency;

  @NonNull
  public final CustomFontTextView lblTotalBill;

  @NonNull
  public final RelativeLayout relativeTextLayout;

  @NonNull
  public final CustomClearableTextInputLayout tilEventName;

  @NonNull
  public final CustomClearableEditText txtEventName;

  /**
   * Private, so instances exist only after bind has found every view; it stores the references and
   * does no lookups or checks of its own.
   */
  private ActivityP2pSplitBillBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText editText, @NonNull LinearLayout layoutAmountInput,
      @NonNull CustomFontTextView lblAmount, @NonNull CustomFontTextView lblDefaultAmount,
      @NonNull CustomFontTextView lblForgotpasswordSubtitle,
      @NonNull CustomFontTextView lblSpendingCurrency, @NonNull CustomFontTextView lblTotalBill,
      @NonNull RelativeLayout relativeTextLayout,
      @NonNull CustomClearableTextInputLayout tilEventName,
      @NonNull CustomClearableEditText txtEventName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editText = editText;
    this.layoutAmountInput = layoutAmountInput;
    this.lblAmount = lblAmount;
    this.lblDefaultAmount = lblDefaultAmount;
    this.lblForgotpasswordSubtitle = lblForgotpasswordSubtitle;
    this.lblSpendingCurrency = lblSpendingCurrency;
    this.lblTotalBill = lblTotalBill;
    this.relativeTextLayout = relativeTextLayout;
    this.tilEventName = tilEventName;
    this.txtEventName = txtEventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to produce layout
   * params and the root stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityP2pSplitBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pSplitBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // of the parent's type for the root, and attaching is done below so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_p2p_split_bill, parent, false);
    // When attachToParent is true the caller must supply a non-null parent; addView appends the
    // root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pSplitBillBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search so that, at a break, it still holds the id that failed.
    // Searches run in field order and stop at the first gap, so views after it are never looked
    // up.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when none has the id.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_amount_input;
      LinearLayout layoutAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountInput == null) {
        break missingId;
      }

      id = R.id.lbl_amount;
      CustomFontTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lbl_default_amount;
      CustomFontTextView lblDefaultAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultAmount == null) {
        break missingId;
      }

      id = R.id.lbl_forgotpassword_subtitle;
      CustomFontTextView lblForgotpasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblForgotpasswordSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_spending_currency;
      CustomFontTextView lblSpendingCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblSpendingCurrency == null) {
        break missingId;
      }

      id = R.id.lbl_total_bill;
      CustomFontTextView lblTotalBill = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalBill == null) {
        break missingId;
      }

      id = R.id.relative_text_layout;
      RelativeLayout relativeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeTextLayout == null) {
        break missingId;
      }

      id = R.id.til_event_name;
      CustomClearableTextInputLayout tilEventName = ViewBindings.findChildViewById(rootView, id);
      if (tilEventName == null) {
        break missingId;
      }

      id = R.id.txt_event_name;
      CustomClearableEditText txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; any other root type
      // fails here with ClassCastException, after every lookup has passed.
      return new ActivityP2pSplitBillBinding((LinearLayout) rootView, btnNext, editText,
          layoutAmountInput, lblAmount, lblDefaultAmount, lblForgotpasswordSubtitle,
          lblSpendingCurrency, lblTotalBill, relativeTextLayout, tilEventName, txtEventName);
    }
    // Reached only through a break. getResourceName turns the int id into its full package:id/name
    // form, so if btn_next is found but edit_text is not, id still holds R.id.edit_text and the
    // message names edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception goes to whoever called bind or inflate, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
