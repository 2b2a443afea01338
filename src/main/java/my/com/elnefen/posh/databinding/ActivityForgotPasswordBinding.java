/*
 * Binds the activity_forgot_password layout to typed fields: a send button, title and subtitle
 * labels, an email input, several containers and two included sub-layouts. inflate creates the
 * hierarchy and hands its root to bind, and bind then performs ten lookups in field order. For the
 * two included layouts, bind passes the found view to that sub-layout's own bind, so the field
 * holds a nested binding rather than a plain view. The root is used twice, as getRoot and as
 * layoutForgotpasswordMain. The first child that cannot be found stops binding with an exception
 * naming its ID.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendForgotPassword;

  /**
   * Nested binding for the view with ID layout_dropdown_mobile; that view's own children are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final TextinputlayoutPhoneNumberBinding layoutDropdownMobile;

  @NonNull
  public final LinearLayout layoutDropdownMobileParent;

  @NonNull
  public final LinearLayout layoutForgotpassword;

  @NonNull
  public final FrameLayout layoutForgotpasswordFragmentContainer;

  /**
   * Same object as rootView; it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout layoutForgotpasswordMain;

  @NonNull
  public final RelativeLayout layoutIcPassport;

  @NonNull
  public final CustomFontTextView lblForgotpasswordSubtitle;

  @NonNull
  public final CustomFontTextView lblForgotpasswordTitle;

  @NonNull
  public final CustomClearableTextInputLayout tilForgotpasswordEmail;

  /**
   * Nested binding built from the view with ID til_icpassport_container.
   */
  @NonNull
  public final TextinputlayoutIcPassportBinding tilIcpassportContainer;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendForgotPassword,
      @NonNull TextinputlayoutPhoneNumberBinding layoutDropdownMobile,
      @NonNull LinearLayout layoutDropdownMobileParent,
      @NonNull LinearLayout layoutForgotpassword,
      @NonNull FrameLayout layoutForgotpasswordFragmentContainer,
      @NonNull ConstraintLayout layoutForgotpasswordMain, @NonNull RelativeLayout layoutIcPassport,
      @NonNull CustomFontTextView lblForgotpasswordSubtitle,
      @NonNull CustomFontTextView lblForgotpasswordTitle,
      @NonNull CustomClearableTextInputLayout tilForgotpasswordEmail,
      @NonNull TextinputlayoutIcPassportBinding tilIcpassportContainer) {
    this.rootView = rootView;
    this.btnSendForgotPassword = btnSendForgotPassword;
    this.layoutDropdownMobile = layoutDropdownMobile;
    this.layoutDropdownMobileParent = layoutDropdownMobileParent;
    this.layoutForgotpassword = layoutForgotpassword;
    this.layoutForgotpasswordFragmentContainer = layoutForgotpasswordFragmentContainer;
    this.layoutForgotpasswordMain = layoutForgotpasswordMain;
    this.layoutIcPassport = layoutIcPassport;
    this.lblForgotpasswordSubtitle = lblForgotpasswordSubtitle;
    this.lblForgotpasswordTitle = lblForgotpasswordTitle;
    this.tilForgotpasswordEmail = tilForgotpasswordEmail;
    this.tilIcpassportContainer = tilIcpassportContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is returned unattached and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnSendForgotPassword;
      Button btnSendForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSendForgotPassword == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_mobile;
      // Found as a plain View because only its ID is used here; typed access comes from the nested
      // binding below.
      View layoutDropdownMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobile == null) {
        break missingId;
      }
      // Built right after its null check, so the nested bind only receives a view that was
      // actually found.
      TextinputlayoutPhoneNumberBinding binding_layoutDropdownMobile = TextinputlayoutPhoneNumberBinding.bind(layoutDropdownMobile);

      id = R.id.layout_dropdown_mobile_parent;
      LinearLayout layoutDropdownMobileParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMobileParent == null) {
        break missingId;
      }

      id = R.id.layout_forgotpassword;
      LinearLayout layoutForgotpassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutForgotpassword == null) {
        break missingId;
      }

      id = R.id.layout_forgotpassword_fragment_container;
      FrameLayout layoutForgotpasswordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutForgotpasswordFragmentContainer == null) {
        break missingId;
      }

      // The root is reused for this field instead of a lookup; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout layoutForgotpasswordMain = (ConstraintLayout) rootView;

      id = R.id.layout_ic_passport;
      RelativeLayout layoutIcPassport = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcPassport == null) {
        break missingId;
      }

      id = R.id.lbl_forgotpassword_subtitle;
      CustomFontTextView lblForgotpasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblForgotpasswordSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_forgotpassword_title;
      CustomFontTextView lblForgotpasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblForgotpasswordTitle == null) {
        break missingId;
      }

      id = R.id.til_forgotpassword_email;
      CustomClearableTextInputLayout tilForgotpasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilForgotpasswordEmail == null) {
        break missingId;
      }

      id = R.id.til_icpassport_container;
      // Same pattern as layout_dropdown_mobile: locate the view as a View, check it for null, then
      // wrap it.
      View tilIcpassportContainer = ViewBindings.findChildViewById(rootView, id);
      if (tilIcpassportContainer == null) {
        break missingId;
      }
      TextinputlayoutIcPassportBinding binding_tilIcpassportContainer = TextinputlayoutIcPassportBinding.bind(tilIcpassportContainer);

      // Both nested bindings are passed in place of the raw views, and layoutForgotpasswordMain
      // and the root argument are the same object.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btnSendForgotPassword,
          binding_layoutDropdownMobile, layoutDropdownMobileParent, layoutForgotpassword,
          layoutForgotpasswordFragmentContainer, layoutForgotpasswordMain, layoutIcPassport,
          lblForgotpasswordSubtitle, lblForgotpasswordTitle, tilForgotpasswordEmail,
          binding_tilIcpassportContainer);
    }
    // For example, if the email input is absent, id still holds R.id.til_forgotpassword_email and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
