/*
 * Gives typed access to the views of the login screen layout through final fields, so callers do
 * not search the view tree themselves. The inflate methods create the layout and pass its root to
 * bind; a caller that already has an inflated root can call bind directly. bind searches the
 * root's descendants for each required id in a fixed order and throws at the first one it cannot
 * find, so a returned object means every looked-up view was present. The phone-number include is
 * wrapped in its own binding, and the root doubles as layoutLoginMain. All fields are set once in
 * the private constructor and never reassigned.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the same reference as layoutLoginMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFingerprint;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final Button btnSwitchAccount;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds a nested binding rather than a view, built by handing the included view to
   * TextinputlayoutPhoneNumberBinding.bind.
   */
  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final LinearLayout layoutFooterCreateAccount;

  @NonNull
  public final ConstraintLayout layoutLoginButtons;

  /**
   * Not found by id: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout layoutLoginMain;

  @NonNull
  public final CustomFontTextView lblLoginHeader;

  @NonNull
  public final CustomFontTextView lblLoginRegisterTitle;

  @NonNull
  public final LinearLayout linearLayoutLoginForm;

  @NonNull
  public final CustomClearableTextInputLayout tilUserPwd;

  /**
   * Shortcut with no parent and no attach, so the root comes back detached and without layout
   * params from any container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true the inflater would return parent
    // instead of the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same checks as a caller-supplied one, so a layout
    // missing an id fails here as well.
    return bind(root);
  }

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnFingerprint, @NonNull Button btnForgotPassword,
      @NonNull Button btnLogin, @NonNull Button btnRegister, @NonNull Button btnSignUp,
      @NonNull Button btnSwitchAccount, @NonNull ImageView imageView,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull LinearLayout layoutFooterCreateAccount,
      @NonNull ConstraintLayout layoutLoginButtons, @NonNull ConstraintLayout layoutLoginMain,
      @NonNull CustomFontTextView lblLoginHeader,
      @NonNull CustomFontTextView lblLoginRegisterTitle,
      @NonNull LinearLayout linearLayoutLoginForm,
      @NonNull CustomClearableTextInputLayout tilUserPwd) {
    this.rootView = rootView;
    this.btnFingerprint = btnFingerprint;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnSignUp = btnSignUp;
    this.btnSwitchAccount = btnSwitchAccount;
    this.imageView = imageView;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.layoutFooterCreateAccount = layoutFooterCreateAccount;
    this.layoutLoginButtons = layoutLoginButtons;
    this.layoutLoginMain = layoutLoginMain;
    this.lblLoginHeader = lblLoginHeader;
    this.lblLoginRegisterTitle = lblLoginRegisterTitle;
    this.linearLayoutLoginForm = linearLayoutLoginForm;
    this.tilUserPwd = tilUserPwd;
  }

  /**
   * rootView must be a ConstraintLayout, or the casts at the end throw ClassCastException. Each
   * local is assigned from a generic lookup, so a view with the right id but an incompatible class
   * also throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The id is set before its lookup so that after a break it still names the failing view.
      // Assigning it after the lookup would report the previous id instead.
      id = R.id.btnFingerprint;
      ImageButton btnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnSwitchAccount;
      Button btnSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_mobile;
      // Kept as a plain View because only the nested binding built from it is stored.
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups on the included view; anything it throws propagates
      // out of this bind unchanged.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      id = R.id.layout_footer_create_account;
      LinearLayout layoutFooterCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterCreateAccount == null) {
        break missingId;
      }

      id = R.id.layout_login_buttons;
      ConstraintLayout layoutLoginButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginButtons == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only the children of
      // rootView and their descendants, never rootView itself.
      ConstraintLayout layoutLoginMain = (ConstraintLayout) rootView;

      id = R.id.lbl_login_header;
      CustomFontTextView lblLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblLoginHeader == null) {
        break missingId;
      }

      id = R.id.lbl_login_register_title;
      CustomFontTextView lblLoginRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblLoginRegisterTitle == null) {
        break missingId;
      }

      id = R.id.linearLayoutLoginForm;
      LinearLayout linearLayoutLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoginForm == null) {
        break missingId;
      }

      id = R.id.til_user_pwd;
      CustomClearableTextInputLayout tilUserPwd = ViewBindings.findChildViewById(rootView, id);
      if (tilUserPwd == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is passed twice, as rootView and as
      // layoutLoginMain.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnFingerprint, btnForgotPassword,
          btnLogin, btnRegister, btnSignUp, btnSwitchAccount, imageView,
          binding_layoutDropdownMobile, layoutFooterCreateAccount, layoutLoginButtons,
          layoutLoginMain, lblLoginHeader, lblLoginRegisterTitle, linearLayoutLoginForm,
          tilUserPwd);
    }
    // Only reached through a break, so id holds the first missing view in lookup order.
    // getResourceName yields a package:type/entry string, so a missing til_user_pwd gives "Missing
    // required view with ID: <package>:id/til_user_pwd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
