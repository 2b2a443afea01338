/*
 * Binds the membership tier delivery details layout, whose ConstraintLayout root holds a next
 * button, a drop-down button, address and name input fields, three title texts, a fragment
 * container and an included phone number block. inflate inflates the layout and passes the root to
 * bind; bind finds each child in a fixed order and hands them all to the private constructor, so
 * every public field is non-null once an instance exists. The included phone number block is
 * exposed as its own binding object rather than as a raw view. All fields are final and set once;
 * the class keeps no other state.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityMembershipTierDeliveryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnNext;

  @NonNull
  public final ImageButton dropDownBtn;

  @NonNull
  public final LinearLayout layoutAddress;

  /**
   * Refers to the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutDeliveryDetailsContainer;

  /**
   * Holds the binding that TextinputlayoutPhoneNumberBinding.bind returns for the view with id
   * layout_dropdown_mobile, not that view itself.
   */
  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final LinearLayout layoutDropdownMobileContainer;

  @NonNull
  public final FrameLayout layoutMembershipTierDeliveryDetailsFragmentContainer;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressOne;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressPostal;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressState;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressTownCity;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressTwo;

  @NonNull
  public final CustomClearableTextInputLayout tilRegisterName;

  @NonNull
  public final CustomFontTextView topSubTitle;

  @NonNull
  public final CustomFontTextView topSubTitleTwo;

  @NonNull
  public final CustomFontTextView topTitle;

  @NonNull
  public static ActivityMembershipTierDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout params are not resolved against any container;
    // use the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipTierDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the parent is used only to build layout params; the add
    // happens explicitly below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_membership_tier_delivery_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so bind is the only way to build an instance; each argument is stored unchanged in
   * the field of the same name.
   */
  private ActivityMembershipTierDeliveryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnNext, @NonNull ImageButton dropDownBtn,
      @NonNull LinearLayout layoutAddress,
      @NonNull ConstraintLayout layoutDeliveryDetailsContainer,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull LinearLayout layoutDropdownMobileContainer,
      @NonNull FrameLayout layoutMembershipTierDeliveryDetailsFragmentContainer,
      @NonNull CustomClearableTextInputLayout tilAddressOne,
      @NonNull CustomClearableTextInputLayout tilAddressPostal,
      @NonNull CustomClearableTextInputLayout tilAddressState,
      @NonNull CustomClearableTextInputLayout tilAddressTownCity,
      @NonNull CustomClearableTextInputLayout tilAddressTwo,
      @NonNull CustomClearableTextInputLayout tilRegisterName,
      @NonNull CustomFontTextView topSubTitle, @NonNull CustomFontTextView topSubTitleTwo,
      @NonNull CustomFontTextView topTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dropDownBtn = dropDownBtn;
    this.layoutAddress = layoutAddress;
    this.layoutDeliveryDetailsContainer = layoutDeliveryDetailsContainer;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.layoutDropdownMobileContainer = layoutDropdownMobileContainer;
    this.layoutMembershipTierDeliveryDetailsFragmentContainer = layoutMembershipTierDeliveryDetailsFragmentContainer;
    this.tilAddressOne = tilAddressOne;
    this.tilAddressPostal = tilAddressPostal;
    this.tilAddressState = tilAddressState;
    this.tilAddressTownCity = tilAddressTownCity;
    this.tilAddressTwo = tilAddressTwo;
    this.tilRegisterName = tilRegisterName;
    this.topSubTitle = topSubTitle;
    this.topSubTitleTwo = topSubTitleTwo;
    this.topTitle = topTitle;
  }

  @NonNull
  public static ActivityMembershipTierDeliveryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any break skips the constructor call and falls through to the exception with id still set to
    // the failed lookup; for example, if btn_next and drop_down_btn are found but layout_address
    // is not, id equals R.id.layout_address and the message names that resource.
    missingId: {
      id = R.id.btn_next;
      CustomFontButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.drop_down_btn;
      ImageButton dropDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtn == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      // The container is the root itself, and findChildViewById searches only below the root, so
      // it is taken by cast instead of lookup; the cast throws ClassCastException if the root is
      // some other type.
      ConstraintLayout layoutDeliveryDetailsContainer = (ConstraintLayout) rootView;

      id = R.id.layout_dropdown_mobile;
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null; the field
      // below receives this binding, not the raw view.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      id = R.id.layout_dropdown_mobile_container;
      LinearLayout layoutDropdownMobileContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobileContainer == null) {
        break missingId;
      }

      id = R.id.layout_membership_tier_delivery_details_fragment_container;
      FrameLayout layoutMembershipTierDeliveryDetailsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembershipTierDeliveryDetailsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.til_address_one;
      CustomClearableTextInputLayout tilAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressOne == null) {
        break missingId;
      }

      id = R.id.til_address_postal;
      CustomClearableTextInputLayout tilAddressPostal = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressPostal == null) {
        break missingId;
      }

      id = R.id.til_address_state;
      CustomClearableTextInputLayout tilAddressState = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressState == null) {
        break missingId;
      }

      id = R.id.til_address_town_city;
      CustomClearableTextInputLayout tilAddressTownCity = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressTownCity == null) {
        break missingId;
      }

      id = R.id.til_address_two;
      CustomClearableTextInputLayout tilAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressTwo == null) {
        break missingId;
      }

      id = R.id.til_register_name;
      CustomClearableTextInputLayout tilRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterName == null) {
        break missingId;
      }

      id = R.id.top_sub_title;
      CustomFontTextView topSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSubTitle == null) {
        break missingId;
      }

      id = R.id.top_sub_title_two;
      CustomFontTextView topSubTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (topSubTitleTwo == null) {
        break missingId;
      }

      id = R.id.top_title;
      CustomFontTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The root is cast again here and also passed as layoutDeliveryDetailsContainer, so both
      // fields point at the same ConstraintLayout.
      return new ActivityMembershipTierDeliveryDetailsBinding((ConstraintLayout) rootView, btnNext,
          dropDownBtn, layoutAddress, layoutDeliveryDetailsContainer, binding_layoutDropdownMobile,
          layoutDropdownMobileContainer, layoutMembershipTierDeliveryDetailsFragmentContainer,
          tilAddressOne, tilAddressPostal, tilAddressState, tilAddressTownCity, tilAddressTwo,
          tilRegisterName, topSubTitle, topSubTitleTwo, topTitle);
    }
    // getResourceName yields the full package:type/entry name for the failed id; an id missing
    // from the resources would make this call throw Resources.NotFoundException before the
    // NullPointerException below is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
