/*
 * Binds the phone-number registration screen to typed fields. It holds a next button, a container
 * layout, title and carrier-charges labels, and an included phone-number input kept as its own
 * nested binding. The inflate overloads create the tree from the layout resource and pass it to
 * bind. bind resolves each child by id in turn and either returns a binding holding them all or
 * throws a NullPointerException naming the first id not found.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentRegisterEnterNumberBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so bind's cast requires the layout's top element to be of that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNextPhoneNum;

  /**
   * Nested binding for the included phone-number input, created in bind from the include's root
   * view.
   */
  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final LinearLayout layoutRegisterPhoneNum;

  @NonNull
  public final CustomFontTextView lblRegisterCarrierCharges;

  @NonNull
  public final CustomFontTextView lblRegisterTitle;

  private FragmentRegisterEnterNumberBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnNextPhoneNum,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull LinearLayout layoutRegisterPhoneNum,
      @NonNull CustomFontTextView lblRegisterCarrierCharges,
      @NonNull CustomFontTextView lblRegisterTitle) {
    this.rootView = rootView;
    this.btnNextPhoneNum = btnNextPhoneNum;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.layoutRegisterPhoneNum = layoutRegisterPhoneNum;
    this.lblRegisterCarrierCharges = lblRegisterCarrierCharges;
    this.lblRegisterTitle = lblRegisterTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterEnterNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterEnterNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_enter_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterEnterNumberBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Children are checked in the order written, and id is reassigned before each lookup, so a
    // break leaves the first missing id here.
    missingId: {
      id = R.id.btnNextPhoneNum;
      Button btnNextPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPhoneNum == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_mobile;
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even if a later child of
      // this screen turns out to be missing and bind then throws.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      id = R.id.layout_register_phone_num;
      LinearLayout layoutRegisterPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterPhoneNum == null) {
        break missingId;
      }

      id = R.id.lbl_register_carrier_charges;
      CustomFontTextView lblRegisterCarrierCharges = ViewBindings.findChildViewById(rootView, id);
      if (lblRegisterCarrierCharges == null) {
        break missingId;
      }

      id = R.id.lbl_register_title;
      CustomFontTextView lblRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRegisterTitle == null) {
        break missingId;
      }

      return new FragmentRegisterEnterNumberBinding((FrameLayout) rootView, btnNextPhoneNum,
          binding_layoutDropdownMobile, layoutRegisterPhoneNum, lblRegisterCarrierCharges,
          lblRegisterTitle);
    }
    // The id left by the last failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
