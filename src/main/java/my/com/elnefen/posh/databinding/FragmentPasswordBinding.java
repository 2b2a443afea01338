/*
 * Binds the fragment_password layout to typed fields for a button, three text labels and two
 * clearable input layouts, plus its ConstraintLayout root. The root also fills the public
 * mainLayoutPassword field. Both inflate overloads inflate the layout and then call bind, and bind
 * alone can wrap a root inflated elsewhere. Lookups run in field order and stop at the first
 * missing id, which is then named in a NullPointerException; otherwise the private constructor
 * stores every reference once.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPassword;

  @NonNull
  public final CustomFontTextView lblExistingPasswordHeaderTitle;

  @NonNull
  public final CustomFontTextView lblPasswordHeaderTitle;

  @NonNull
  public final CustomFontTextView lblPasswordSubheaderTitle;

  @NonNull
  public final ConstraintLayout mainLayoutPassword;

  @NonNull
  public final CustomClearableTextInputLayout tilConfirmPassword;

  @NonNull
  public final CustomClearableTextInputLayout tilPassword;

  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPassword,
      @NonNull CustomFontTextView lblExistingPasswordHeaderTitle,
      @NonNull CustomFontTextView lblPasswordHeaderTitle,
      @NonNull CustomFontTextView lblPasswordSubheaderTitle,
      @NonNull ConstraintLayout mainLayoutPassword,
      @NonNull CustomClearableTextInputLayout tilConfirmPassword,
      @NonNull CustomClearableTextInputLayout tilPassword) {
    this.rootView = rootView;
    this.btnPassword = btnPassword;
    this.lblExistingPasswordHeaderTitle = lblExistingPasswordHeaderTitle;
    this.lblPasswordHeaderTitle = lblPasswordHeaderTitle;
    this.lblPasswordSubheaderTitle = lblPasswordSubheaderTitle;
    this.mainLayoutPassword = mainLayoutPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both btnPassword and
      // til_password are absent, the message names btnPassword because it is looked up first.
      id = R.id.btnPassword;
      Button btnPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnPassword == null) {
        break missingId;
      }

      id = R.id.lbl_existing_password_header_title;
      CustomFontTextView lblExistingPasswordHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblExistingPasswordHeaderTitle == null) {
        break missingId;
      }

      id = R.id.lbl_password_header_title;
      CustomFontTextView lblPasswordHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblPasswordHeaderTitle == null) {
        break missingId;
      }

      id = R.id.lbl_password_subheader_title;
      CustomFontTextView lblPasswordSubheaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblPasswordSubheaderTitle == null) {
        break missingId;
      }

      // The root itself fills this field without a lookup or null check, so mainLayoutPassword and
      // getRoot return the same object. The cast throws ClassCastException if the inflated root is
      // of another type.
      ConstraintLayout mainLayoutPassword = (ConstraintLayout) rootView;

      id = R.id.til_confirm_password;
      CustomClearableTextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      CustomClearableTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; the earlier cast has already succeeded,
      // so this one cannot fail.
      return new FragmentPasswordBinding((ConstraintLayout) rootView, btnPassword,
          lblExistingPasswordHeaderTitle, lblPasswordHeaderTitle, lblPasswordSubheaderTitle,
          mainLayoutPassword, tilConfirmPassword, tilPassword);
    }
    // Reached only through a break, with id still holding the last value assigned before it, which
    // is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
