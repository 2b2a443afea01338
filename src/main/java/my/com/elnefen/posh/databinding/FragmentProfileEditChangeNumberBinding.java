/*
 * Binds the change-number screen's views to typed fields: an update button, a label for the
 * existing number, and an included phone-number input whose own binding is nested here. inflate
 * creates the tree from the layout resource and passes it to bind. bind finds each child by id in
 * order and throws a NullPointerException naming the first id it cannot find.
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

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentProfileEditChangeNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnUpdate;

  /**
   * A nested binding rather than a raw view, so callers reach the included layout's children
   * through it.
   */
  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final CustomFontTextView lblExistingNumber;

  private FragmentProfileEditChangeNumberBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnUpdate,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull CustomFontTextView lblExistingNumber) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.lblExistingNumber = lblExistingNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditChangeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditChangeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is added after
    // inflation, so a null parent is then not allowed.
    View root = inflater.inflate(R.layout.fragment_profile_edit_change_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditChangeNumberBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_update;
      CustomFontButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_mobile;
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // The include's root is first found as a plain View, then handed to the nested binding's
      // bind so that its children are resolved against it.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      id = R.id.lbl_existing_number;
      CustomFontTextView lblExistingNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblExistingNumber == null) {
        break missingId;
      }

      return new FragmentProfileEditChangeNumberBinding((LinearLayout) rootView, btnUpdate,
          binding_layoutDropdownMobile, lblExistingNumber);
    }
    // The message names the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
