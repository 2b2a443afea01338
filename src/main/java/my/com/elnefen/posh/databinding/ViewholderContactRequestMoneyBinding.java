/*
 * Binds a request-money row, rooted at a RelativeLayout, to typed references for its delete
 * button, dividers, nested layouts, two editable fields and text labels. Callers get an instance
 * through inflate, which builds the tree and passes it to bind, or by calling bind on an existing
 * tree. bind searches for twelve children by id in a fixed order and treats the root itself as
 * contactViewRelativeLayout. It constructs the binding only once every child is found, so every
 * public field is non-null. The first child that cannot be found ends binding with a
 * NullPointerException whose message names its resource.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderContactRequestMoneyBinding implements ViewBinding {
  /**
   * The root of the bound tree as passed to bind; contactViewRelativeLayout refers to the same
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton contactDeleteBtn;

  @NonNull
  public final RelativeLayout contactInformationLayout;

  @NonNull
  public final LinearLayout contactRequestMoneyDivider;

  @NonNull
  public final LinearLayout contactRequestMoneyTopDivider;

  /**
   * Set to the root view by bind rather than found as a child, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout contactViewRelativeLayout;

  @NonNull
  public final EditText editText;

  /**
   * Declared with the clearable edit text type. The lookup in bind is generic, so a view with this
   * id of another type fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final CustomClearableEditText editTextAddNote;

  @NonNull
  public final CustomFontTextView lblAmount;

  @NonNull
  public final CustomFontTextView lblDefaultAmount;

  @NonNull
  public final CustomFontTextView lblSpendingCurrency;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final RelativeLayout relativeTextLayout;

  @NonNull
  public final TextView roundName;

  /**
   * Private, so bind is the only way to get an instance; the arguments are stored unchanged.
   */
  private ViewholderContactRequestMoneyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton contactDeleteBtn,
      @NonNull RelativeLayout contactInformationLayout,
      @NonNull LinearLayout contactRequestMoneyDivider,
      @NonNull LinearLayout contactRequestMoneyTopDivider,
      @NonNull RelativeLayout contactViewRelativeLayout, @NonNull EditText editText,
      @NonNull CustomClearableEditText editTextAddNote, @NonNull CustomFontTextView lblAmount,
      @NonNull CustomFontTextView lblDefaultAmount, @NonNull CustomFontTextView lblSpendingCurrency,
      @NonNull CustomFontTextView nameText, @NonNull RelativeLayout relativeTextLayout,
      @NonNull TextView roundName) {
    this.rootView = rootView;
    this.contactDeleteBtn = contactDeleteBtn;
    this.contactInformationLayout = contactInformationLayout;
    this.contactRequestMoneyDivider = contactRequestMoneyDivider;
    this.contactRequestMoneyTopDivider = contactRequestMoneyTopDivider;
    this.contactViewRelativeLayout = contactViewRelativeLayout;
    this.editText = editText;
    this.editTextAddNote = editTextAddNote;
    this.lblAmount = lblAmount;
    this.lblDefaultAmount = lblDefaultAmount;
    this.lblSpendingCurrency = lblSpendingCurrency;
    this.nameText = nameText;
    this.relativeTextLayout = relativeTextLayout;
    this.roundName = roundName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderContactRequestMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and its layout attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderContactRequestMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view joins parent solely through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_contact_request_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already in parent before bind runs, so a missing
    // child throws with the root left attached.
    return bind(root);
  }

  @NonNull
  public static ViewholderContactRequestMoneyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Example: if the first four lookups succeed and the root cast passes, but edit_text is
    // missing, id equals R.id.edit_text at the break. The message then names edit_text even if
    // later views such as round_name are also absent.
    missingId: {
      id = R.id.contact_delete_btn;
      ImageButton contactDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactDeleteBtn == null) {
        break missingId;
      }

      id = R.id.contact_information_layout;
      RelativeLayout contactInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationLayout == null) {
        break missingId;
      }

      id = R.id.contact_request_money_divider;
      LinearLayout contactRequestMoneyDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestMoneyDivider == null) {
        break missingId;
      }

      id = R.id.contact_request_money_top_divider;
      LinearLayout contactRequestMoneyTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestMoneyTopDivider == null) {
        break missingId;
      }

      // The root itself is cast here. A root that is not a RelativeLayout throws
      // ClassCastException after the first four lookups, rather than the missing-view exception.
      RelativeLayout contactViewRelativeLayout = (RelativeLayout) rootView;

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_add_note;
      CustomClearableEditText editTextAddNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddNote == null) {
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

      id = R.id.lbl_spending_currency;
      CustomFontTextView lblSpendingCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblSpendingCurrency == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.relative_text_layout;
      RelativeLayout relativeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeTextLayout == null) {
        break missingId;
      }

      id = R.id.round_name;
      TextView roundName = ViewBindings.findChildViewById(rootView, id);
      if (roundName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // contactViewRelativeLayout.
      return new ViewholderContactRequestMoneyBinding((RelativeLayout) rootView, contactDeleteBtn,
          contactInformationLayout, contactRequestMoneyDivider, contactRequestMoneyTopDivider,
          contactViewRelativeLayout, editText, editTextAddNote, lblAmount, lblDefaultAmount,
          lblSpendingCurrency, nameText, relativeTextLayout, roundName);
    }
    // id still names the lookup that failed, because each step assigns id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
