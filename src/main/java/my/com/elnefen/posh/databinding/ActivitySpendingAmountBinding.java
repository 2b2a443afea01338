/*
 * Wraps the view tree of the activity_spending_amount layout in typed, final fields, following the
 * same inflate-then-bind path. bind looks up each required child by ID and stops at the first
 * missing one, throwing a NullPointerException that names it. The layoutEnterAmount field is not
 * looked up: it is the root view itself, so it and getRoot return the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivitySpendingAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout layoutAmountInput;

  /**
   * This is the same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final ConstraintLayout layoutEnterAmount;

  @NonNull
  public final CustomFontTextView lblAmount;

  @NonNull
  public final CustomFontTextView lblDefaultAmount;

  @NonNull
  public final CustomFontTextView lblSpendingCurrency;

  @NonNull
  public final RelativeLayout relativeTextLayout;

  private ActivitySpendingAmountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText editText, @NonNull LinearLayout layoutAmountInput,
      @NonNull ConstraintLayout layoutEnterAmount, @NonNull CustomFontTextView lblAmount,
      @NonNull CustomFontTextView lblDefaultAmount,
      @NonNull CustomFontTextView lblSpendingCurrency,
      @NonNull RelativeLayout relativeTextLayout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editText = editText;
    this.layoutAmountInput = layoutAmountInput;
    this.layoutEnterAmount = layoutEnterAmount;
    this.lblAmount = lblAmount;
    this.lblDefaultAmount = lblDefaultAmount;
    this.lblSpendingCurrency = lblSpendingCurrency;
    this.relativeTextLayout = relativeTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpendingAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's layout parameters, since inflation never attaches. A
   * true attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivitySpendingAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_spending_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpendingAmountBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.btn_next;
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

      // There is no lookup here. The root itself serves as this field, so id keeps
      // R.id.layout_amount_input and no break can happen at this step. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast, before the remaining lookups run.
      ConstraintLayout layoutEnterAmount = (ConstraintLayout) rootView;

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

      id = R.id.lbl_spending_currency;
      CustomFontTextView lblSpendingCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblSpendingCurrency == null) {
        break missingId;
      }

      id = R.id.relative_text_layout;
      RelativeLayout relativeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeTextLayout == null) {
        break missingId;
      }

      // rootView reaches the constructor twice: as the root and, through layoutEnterAmount, as a
      // named field.
      return new ActivitySpendingAmountBinding((ConstraintLayout) rootView, btnNext, editText,
          layoutAmountInput, layoutEnterAmount, lblAmount, lblDefaultAmount, lblSpendingCurrency,
          relativeTextLayout);
    }
    // Example: if edit_text is absent, btn_next has already been found, id holds R.id.edit_text,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
