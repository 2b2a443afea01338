/*
 * Binds the top-up amount layout, whose root is a NestedScrollView, to typed fields. The fields
 * cover a CustomFontButton, an amount EditText, two ImageViews, two LinearLayouts and six
 * CustomFontTextView labels. inflate builds the view tree and delegates to bind, which finds each
 * required child by id in a fixed order and throws on the first one missing, so a built instance
 * holds no null views. layoutScroll is not looked up like the other fields: bind takes it from the
 * root itself, so it and getRoot return the same object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentTopUpAmountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomFontButton btnNext;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView imageArrowDown;

  @NonNull
  public final ImageView imgSelectedCardIcon;

  @NonNull
  public final LinearLayout layoutDynamicBtnAmount;

  /**
   * The same object as rootView, the scroll view at the layout root, not a descendant of it.
   */
  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final LinearLayout layoutTopUpPaymentMethod;

  @NonNull
  public final CustomFontTextView lblMaxTopupAmount;

  @NonNull
  public final CustomFontTextView lblMinimumTopupAmountError;

  @NonNull
  public final CustomFontTextView lblSelectedCardName;

  @NonNull
  public final CustomFontTextView lblTopupAmount;

  @NonNull
  public final CustomFontTextView lblTopupCurrency;

  @NonNull
  public final CustomFontTextView lblTopupProcessingFee;

  /**
   * Private so that instances come only from bind after all twelve lookups have succeeded.
   */
  private FragmentTopUpAmountBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomFontButton btnNext, @NonNull EditText etAmount,
      @NonNull ImageView imageArrowDown, @NonNull ImageView imgSelectedCardIcon,
      @NonNull LinearLayout layoutDynamicBtnAmount, @NonNull NestedScrollView layoutScroll,
      @NonNull LinearLayout layoutTopUpPaymentMethod,
      @NonNull CustomFontTextView lblMaxTopupAmount,
      @NonNull CustomFontTextView lblMinimumTopupAmountError,
      @NonNull CustomFontTextView lblSelectedCardName,
      @NonNull CustomFontTextView lblTopupAmount, @NonNull CustomFontTextView lblTopupCurrency,
      @NonNull CustomFontTextView lblTopupProcessingFee) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAmount = etAmount;
    this.imageArrowDown = imageArrowDown;
    this.imgSelectedCardIcon = imgSelectedCardIcon;
    this.layoutDynamicBtnAmount = layoutDynamicBtnAmount;
    this.layoutScroll = layoutScroll;
    this.layoutTopUpPaymentMethod = layoutTopUpPaymentMethod;
    this.lblMaxTopupAmount = lblMaxTopupAmount;
    this.lblMinimumTopupAmountError = lblMinimumTopupAmountError;
    this.lblSelectedCardName = lblSelectedCardName;
    this.lblTopupAmount = lblTopupAmount;
    this.lblTopupCurrency = lblTopupCurrency;
    this.lblTopupProcessingFee = lblTopupProcessingFee;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no container; the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false because LayoutInflater with attach true returns the parent, not
    // the new root, and bind must receive the root. Passing parent still gives the root layout
    // params suited to it.
    View root = inflater.inflate(R.layout.fragment_top_up_amount, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the inflated view; parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpAmountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Before each lookup, id is set to the id about to be searched, so after a break it holds the
    // first absent view's id. For example, if the amount EditText is missing, the button check
    // passes, id becomes the EditText's id, the loop breaks, and none of the later views are
    // searched.
    missingId: {
      id = R.id.btnNext;
      CustomFontButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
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

      id = R.id.layout_dynamic_btn_amount;
      LinearLayout layoutDynamicBtnAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamicBtnAmount == null) {
        break missingId;
      }

      // The root is cast and reused rather than searched for, because the child lookup looks only
      // through the root's descendants, never at the root itself. The cast sits between lookups,
      // so a root that is not a NestedScrollView throws ClassCastException here even when the
      // remaining views exist.
      NestedScrollView layoutScroll = (NestedScrollView) rootView;

      id = R.id.layout_top_up_payment_method;
      LinearLayout layoutTopUpPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopUpPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lbl_max_topup_amount;
      CustomFontTextView lblMaxTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblMaxTopupAmount == null) {
        break missingId;
      }

      id = R.id.lbl_minimum_topup_amount_error;
      CustomFontTextView lblMinimumTopupAmountError = ViewBindings.findChildViewById(rootView, id);
      if (lblMinimumTopupAmountError == null) {
        break missingId;
      }

      id = R.id.lbl_selected_card_name;
      CustomFontTextView lblSelectedCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedCardName == null) {
        break missingId;
      }

      id = R.id.lbl_topup_amount;
      CustomFontTextView lblTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblTopupAmount == null) {
        break missingId;
      }

      id = R.id.lbl_topup_currency;
      CustomFontTextView lblTopupCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblTopupCurrency == null) {
        break missingId;
      }

      id = R.id.lbl_topup_processing_fee;
      CustomFontTextView lblTopupProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (lblTopupProcessingFee == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as layoutScroll, which is
      // why the two fields always refer to one view.
      return new FragmentTopUpAmountBinding((NestedScrollView) rootView, btnNext, etAmount,
          imageArrowDown, imgSelectedCardIcon, layoutDynamicBtnAmount, layoutScroll,
          layoutTopUpPaymentMethod, lblMaxTopupAmount, lblMinimumTopupAmountError,
          lblSelectedCardName, lblTopupAmount, lblTopupCurrency, lblTopupProcessingFee);
    }
    // Runs only after a break. The numeric id is turned into its package:type/name resource string
    // so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
