/*
 * Binds the fragment_password_expiry layout to its ConstraintLayout root, a reset button and one
 * text label. inflate builds the tree and delegates to bind. bind finds both children under the
 * root and throws a NullPointerException naming the first one missing; otherwise it stores all
 * three references through the private constructor.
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

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentPasswordExpiryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final CustomFontTextView lblAutofillInstructions;

  private FragmentPasswordExpiryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnResetPassword, @NonNull CustomFontTextView lblAutofillInstructions) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.lblAutofillInstructions = lblAutofillInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordExpiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password_expiry, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real container. The
    // parent passed to inflate above only supplies layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordExpiryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.btnResetPassword;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.lbl_autofill_instructions;
      CustomFontTextView lblAutofillInstructions = ViewBindings.findChildViewById(rootView, id);
      if (lblAutofillInstructions == null) {
        break missingId;
      }

      // Both children have been found by this point; only the cast of the root can still throw, if
      // the layout's top view is not a ConstraintLayout.
      return new FragmentPasswordExpiryBinding((ConstraintLayout) rootView, btnResetPassword,
          lblAutofillInstructions);
    }
    // For example, a layout without lbl_autofill_instructions arrives here with id set to that
    // resource, and getResourceName gives its type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
