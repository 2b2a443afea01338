/*
 * Binds the activity_billpayment_payment_details layout to typed, non-null fields for its biller
 * label and logo, amount field and its input layout, favourite check box, phone and required-field
 * containers, scroll view and next button. Inflation through either inflate method always ends in
 * bind, which looks up every view in a fixed order. bind wraps the mobile dropdown view in its own
 * nested binding and builds the immutable holder. If any lookup fails, bind throws instead of
 * returning a partly filled object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityBillpaymentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView amountRangeLbl;

  @NonNull
  public final CustomFontTextView billerLbl;

  @NonNull
  public final ImageView billerLogoView;

  @NonNull
  public final CustomFontButton btnNext;

  @NonNull
  public final RelativeLayout contactContainer;

  @NonNull
  public final LinearLayout contactRequestMoneyDivider;

  @NonNull
  public final CustomClearableEditText editPaymentAmount;

  @NonNull
  public final CheckBox favouriteCheckBox;

  @NonNull
  public final FrameLayout layoutBillerLogoContainer;

  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final ConstraintLayout layoutMainDetailsContainer;

  @NonNull
  public final LinearLayout layoutPhoneContainer;

  @NonNull
  public final LinearLayout layoutRequiredFieldContainer;

  @NonNull
  public final CustomFontTextView remarkLbl;

  @NonNull
  public final NestedScrollView scrollViewMainDetails;

  @NonNull
  public final CustomClearableTextInputLayout tilPaymentAmount;

  /**
   * Private, so instances come only from bind, which checks each looked-up view for null before
   * calling this.
   */
  private ActivityBillpaymentPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView amountRangeLbl, @NonNull CustomFontTextView billerLbl,
      @NonNull ImageView billerLogoView, @NonNull CustomFontButton btnNext,
      @NonNull RelativeLayout contactContainer,
      @NonNull LinearLayout contactRequestMoneyDivider,
      @NonNull CustomClearableEditText editPaymentAmount, @NonNull CheckBox favouriteCheckBox,
      @NonNull FrameLayout layoutBillerLogoContainer,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull ConstraintLayout layoutMainDetailsContainer,
      @NonNull LinearLayout layoutPhoneContainer,
      @NonNull LinearLayout layoutRequiredFieldContainer, @NonNull CustomFontTextView remarkLbl,
      @NonNull NestedScrollView scrollViewMainDetails,
      @NonNull CustomClearableTextInputLayout tilPaymentAmount) {
    this.rootView = rootView;
    this.amountRangeLbl = amountRangeLbl;
    this.billerLbl = billerLbl;
    this.billerLogoView = billerLogoView;
    this.btnNext = btnNext;
    this.contactContainer = contactContainer;
    this.contactRequestMoneyDivider = contactRequestMoneyDivider;
    this.editPaymentAmount = editPaymentAmount;
    this.favouriteCheckBox = favouriteCheckBox;
    this.layoutBillerLogoContainer = layoutBillerLogoContainer;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.layoutMainDetailsContainer = layoutMainDetailsContainer;
    this.layoutPhoneContainer = layoutPhoneContainer;
    this.layoutRequiredFieldContainer = layoutRequiredFieldContainer;
    this.remarkLbl = remarkLbl;
    this.scrollViewMainDetails = scrollViewMainDetails;
    this.tilPaymentAmount = tilPaymentAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillpaymentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The root comes back unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillpaymentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value. The parent, when given, only
    // shapes its layout params. The manual addView below runs only on request and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.activity_billpayment_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillpaymentPaymentDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block. Because lookups run in this fixed order, only
    // the first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.amount_range_lbl;
      CustomFontTextView amountRangeLbl = ViewBindings.findChildViewById(rootView, id);
      if (amountRangeLbl == null) {
        break missingId;
      }

      id = R.id.biller_lbl;
      CustomFontTextView billerLbl = ViewBindings.findChildViewById(rootView, id);
      if (billerLbl == null) {
        break missingId;
      }

      id = R.id.biller_logo_view;
      ImageView billerLogoView = ViewBindings.findChildViewById(rootView, id);
      if (billerLogoView == null) {
        break missingId;
      }

      id = R.id.btn_next;
      CustomFontButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.contact_container;
      RelativeLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_request_money_divider;
      LinearLayout contactRequestMoneyDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestMoneyDivider == null) {
        break missingId;
      }

      id = R.id.edit_payment_amount;
      CustomClearableEditText editPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentAmount == null) {
        break missingId;
      }

      id = R.id.favourite_checkBox;
      CheckBox favouriteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCheckBox == null) {
        break missingId;
      }

      id = R.id.layout_biller_logo_container;
      FrameLayout layoutBillerLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillerLogoContainer == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_mobile;
      // Looked up as a plain View because it is the root of an included layout. The null check
      // covers only this outer view, before it is handed to the nested binding.
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // Builds the nested binding from the included view. Whatever that bind does when its own
      // views are missing is separate from this block's missingId handling.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      // No lookup is done for the main details container; the root itself is this container, so a
      // cast is used and no missing-view check applies.
      ConstraintLayout layoutMainDetailsContainer = (ConstraintLayout) rootView;

      id = R.id.layout_phone_container;
      LinearLayout layoutPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneContainer == null) {
        break missingId;
      }

      id = R.id.layout_required_field_container;
      LinearLayout layoutRequiredFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequiredFieldContainer == null) {
        break missingId;
      }

      id = R.id.remark_lbl;
      CustomFontTextView remarkLbl = ViewBindings.findChildViewById(rootView, id);
      if (remarkLbl == null) {
        break missingId;
      }

      id = R.id.scrollView_main_details;
      NestedScrollView scrollViewMainDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMainDetails == null) {
        break missingId;
      }

      id = R.id.til_payment_amount;
      CustomClearableTextInputLayout tilPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentAmount == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. Argument order must match the constructor,
      // which has several neighbouring parameters of the same type, such as the three
      // CustomFontTextView labels.
      return new ActivityBillpaymentPaymentDetailsBinding((ConstraintLayout) rootView,
          amountRangeLbl, billerLbl, billerLogoView, btnNext, contactContainer,
          contactRequestMoneyDivider, editPaymentAmount, favouriteCheckBox,
          layoutBillerLogoContainer, binding_layoutDropdownMobile, layoutMainDetailsContainer,
          layoutPhoneContainer, layoutRequiredFieldContainer, remarkLbl, scrollViewMainDetails,
          tilPaymentAmount);
    }
    // Resolves the last assigned id to its resource name. Example: a missing til_payment_amount
    // yields a message ending in id/til_payment_amount. NullPointerException is thrown even though
    // the failure is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
