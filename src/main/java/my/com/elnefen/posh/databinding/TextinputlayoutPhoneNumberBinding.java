/*
 * Wraps an inflated phone-number layout whose root is a LinearLayout, giving typed, final
 * references to a country-code container, a phone-code label and a clearable mobile-number input.
 * Both inflate overloads end in bind. bind looks up the children by resource ID under the root and
 * throws on the first one absent. layoutMain needs no lookup because it is the root itself, so
 * rootView and layoutMain always hold the same object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class TextinputlayoutPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCountryPhoneCode;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final CustomFontTextView lblPhoneCode;

  @NonNull
  public final CustomClearableTextInputLayout tilMobileNumber;

  private TextinputlayoutPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCountryPhoneCode, @NonNull LinearLayout layoutMain,
      @NonNull CustomFontTextView lblPhoneCode,
      @NonNull CustomClearableTextInputLayout tilMobileNumber) {
    this.rootView = rootView;
    this.layoutCountryPhoneCode = layoutCountryPhoneCode;
    this.layoutMain = layoutMain;
    this.lblPhoneCode = lblPhoneCode;
    this.tilMobileNumber = tilMobileNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextinputlayoutPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextinputlayoutPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root rather than the parent.
    // A given parent still supplies layout params, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.textinputlayout_phone_number, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextinputlayoutPhoneNumberBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its ID.
    int id;
    missingId: {
      LinearLayout layoutCountryPhoneCode = ViewBindings.findChildViewById(rootView, R.id.layout_country_phone_code);
      if (layoutCountryPhoneCode == null) {
        id = R.id.layout_country_phone_code;
        break missingId;
      }

      // Not looked up: the root is cast directly. A root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-ID error.
      LinearLayout layoutMain = (LinearLayout) rootView;

      CustomFontTextView lblPhoneCode = ViewBindings.findChildViewById(rootView, R.id.lbl_phone_code);
      if (lblPhoneCode == null) {
        id = R.id.lbl_phone_code;
        break missingId;
      }

      CustomClearableTextInputLayout tilMobileNumber = ViewBindings.findChildViewById(rootView, R.id.til_mobile_number);
      if (tilMobileNumber == null) {
        id = R.id.til_mobile_number;
        break missingId;
      }

      return new TextinputlayoutPhoneNumberBinding((LinearLayout) rootView,
          layoutCountryPhoneCode, layoutMain, lblPhoneCode, tilMobileNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
