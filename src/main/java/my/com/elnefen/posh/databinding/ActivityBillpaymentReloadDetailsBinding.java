/*
 * Binds the activity_billpayment_reload_details layout to typed, non-null fields for the reload
 * screen: biller label and logo, the amount field with its input layout and drop-down button,
 * amount selection and button containers, favourite check box, phone fields, scroll view and next
 * button. Callers either inflate through one of the two inflate methods, which pass the new root
 * on, or call bind on an existing root. bind resolves every view in a fixed order and wraps the
 * mobile dropdown view in a nested binding. It returns a complete immutable holder or throws on
 * the first absent view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class ActivityBillpaymentReloadDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final ImageButton dropDownBtn;

  @NonNull
  public final CustomClearableEditText editTextAmount;

  @NonNull
  public final CheckBox favouriteCheckBox;

  @NonNull
  public final RelativeLayout layoutAmountSelection;

  @NonNull
  public final FrameLayout layoutBillerLogoContainer;

  @NonNull
  public final LinearLayout layoutButtonContainer;

  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final ConstraintLayout layoutMainDetailsContainer;

  @NonNull
  public final LinearLayout layoutPhoneContainer;

  @NonNull
  public final LinearLayout layoutRequiredFieldContainer;

  @NonNull
  public final NestedScrollView scrollViewMainDetails;

  @NonNull
  public final CustomClearableTextInputLayout tilAmount;

  /**
   * Private constructor. bind is the only caller and passes only views it has already found, so
   * every public field is non-null once built.
   */
  private ActivityBillpaymentReloadDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView billerLbl, @NonNull ImageView billerLogoView,
      @NonNull CustomFontButton btnNext, @NonNull RelativeLayout contactContainer,
      @NonNull LinearLayout contactRequestMoneyDivider, @NonNull ImageButton dropDownBtn,
      @NonNull CustomClearableEditText editTextAmount, @NonNull CheckBox favouriteCheckBox,
      @NonNull RelativeLayout layoutAmountSelection,
      @NonNull FrameLayout layoutBillerLogoContainer,
      @NonNull LinearLayout layoutButtonContainer,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull ConstraintLayout layoutMainDetailsContainer,
      @NonNull LinearLayout layoutPhoneContainer,
      @NonNull LinearLayout layoutRequiredFieldContainer,
      @NonNull NestedScrollView scrollViewMainDetails,
      @NonNull CustomClearableTextInputLayout tilAmount) {
    this.rootView = rootView;
    this.billerLbl = billerLbl;
    this.billerLogoView = billerLogoView;
    this.btnNext = btnNext;
    this.contactContainer = contactContainer;
    this.contactRequestMoneyDivider = contactRequestMoneyDivider;
    this.dropDownBtn = dropDownBtn;
    this.editTextAmount = editTextAmount;
    this.favouriteCheckBox = favouriteCheckBox;
    this.layoutAmountSelection = layoutAmountSelection;
    this.layoutBillerLogoContainer = layoutBillerLogoContainer;
    this.layoutButtonContainer = layoutButtonContainer;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.layoutMainDetailsContainer = layoutMainDetailsContainer;
    this.layoutPhoneContainer = layoutPhoneContainer;
    this.layoutRequiredFieldContainer = layoutRequiredFieldContainer;
    this.scrollViewMainDetails = scrollViewMainDetails;
    this.tilAmount = tilAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillpaymentReloadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root is unattached and the
    // caller adds it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillpaymentReloadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs. A
    // given parent only supplies layout params. Attaching is then done by hand, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_billpayment_reload_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillpaymentReloadDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Failed lookups break here to the throw below, so the constructor call is only reached when
    // all of them succeed.
    missingId: {
      // Lookups run in this order; if both biller_lbl and btn_next were missing, only biller_lbl
      // would be named, since the first break ends the search.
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

      id = R.id.drop_down_btn;
      ImageButton dropDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtn == null) {
        break missingId;
      }

      id = R.id.edit_text_amount;
      CustomClearableEditText editTextAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.favourite_checkBox;
      CheckBox favouriteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCheckBox == null) {
        break missingId;
      }

      id = R.id.layout_amount_selection;
      RelativeLayout layoutAmountSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountSelection == null) {
        break missingId;
      }

      id = R.id.layout_biller_logo_container;
      FrameLayout layoutBillerLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillerLogoContainer == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      LinearLayout layoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_mobile;
      // Fetched as a plain View because it is the root of an included layout. Only its presence is
      // checked here, and its inner views are resolved by the nested bind next.
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // Converts the included view into its own binding. Any failure inside that nested bind is
      // raised from there, not through this block's missingId path.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      // The main details container is the root itself, so it is taken by casting rootView rather
      // than searched for, and it has no null check.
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

      id = R.id.scrollView_main_details;
      NestedScrollView scrollViewMainDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMainDetails == null) {
        break missingId;
      }

      id = R.id.til_amount;
      CustomClearableTextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      // Argument order must line up with the constructor's. Several neighbouring parameters share
      // a type, such as the two LinearLayout containers, so a swap would still compile but would
      // wire the wrong views.
      return new ActivityBillpaymentReloadDetailsBinding((ConstraintLayout) rootView, billerLbl,
          billerLogoView, btnNext, contactContainer, contactRequestMoneyDivider, dropDownBtn,
          editTextAmount, favouriteCheckBox, layoutAmountSelection, layoutBillerLogoContainer,
          layoutButtonContainer, binding_layoutDropdownMobile, layoutMainDetailsContainer,
          layoutPhoneContainer, layoutRequiredFieldContainer, scrollViewMainDetails, tilAmount);
    }
    // id still holds the view whose lookup failed. For example, a missing til_amount gives a
    // message ending in id/til_amount, which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
