/*
 * Binds the fragment_edit_profile_info layout, whose root is a ConstraintLayout rather than the
 * FrameLayout the other bindings here expect, and exposes a Button, two labels, a LinearLayout and
 * two CustomClearableTextInputLayout fields. inflate builds the tree and passes its root to bind,
 * which resolves six ids in a fixed order and throws on the first missing one; a returned instance
 * therefore holds no null view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentEditProfileInfoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind's cast requires the layout
   * root to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final CustomFontTextView lblEditProfileDesc;

  @NonNull
  public final CustomFontTextView lblEditProfileTitle;

  @NonNull
  public final LinearLayout mainLayoutRegEditProfileEntry;

  /**
   * Only the input layouts are bound here; no separate edit-text field is exposed, unlike the
   * cardholder name pair in FragmentApplyNewCardBinding.
   */
  @NonNull
  public final CustomClearableTextInputLayout tilFullName;

  @NonNull
  public final CustomClearableTextInputLayout tilIcPassport;

  /**
   * Private; bind calls it only once every lookup has returned a non-null view.
   */
  private FragmentEditProfileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpgrade, @NonNull CustomFontTextView lblEditProfileDesc,
      @NonNull CustomFontTextView lblEditProfileTitle,
      @NonNull LinearLayout mainLayoutRegEditProfileEntry,
      @NonNull CustomClearableTextInputLayout tilFullName,
      @NonNull CustomClearableTextInputLayout tilIcPassport) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.lblEditProfileDesc = lblEditProfileDesc;
    this.lblEditProfileTitle = lblEditProfileTitle;
    this.mainLayoutRegEditProfileEntry = mainLayoutRegEditProfileEntry;
    this.tilFullName = tilFullName;
    this.tilIcPassport = tilIcPassport;
  }

  /**
   * Covariant override returning the ConstraintLayout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root for bind; any parent only supplies layout
    // params, and a true attachToParent then needs it to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_edit_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileInfoBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, on break, it identifies the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order; if btnUpgrade and til_ic_passport are both missing, only
      // btnUpgrade is reported.
      id = R.id.btnUpgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.lbl_edit_profile_desc;
      CustomFontTextView lblEditProfileDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblEditProfileDesc == null) {
        break missingId;
      }

      id = R.id.lbl_edit_profile_title;
      CustomFontTextView lblEditProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblEditProfileTitle == null) {
        break missingId;
      }

      id = R.id.main_layout_reg_edit_profile_entry;
      LinearLayout mainLayoutRegEditProfileEntry = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutRegEditProfileEntry == null) {
        break missingId;
      }

      id = R.id.til_full_name;
      CustomClearableTextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.til_ic_passport;
      CustomClearableTextInputLayout tilIcPassport = ViewBindings.findChildViewById(rootView, id);
      if (tilIcPassport == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new FragmentEditProfileInfoBinding((ConstraintLayout) rootView, btnUpgrade,
          lblEditProfileDesc, lblEditProfileTitle, mainLayoutRegEditProfileEntry, tilFullName,
          tilIcPassport);
    }
    // Example: if til_ic_passport is absent, the first five lookups pass, the sixth breaks with id
    // equal to R.id.til_ic_passport, and getResourceName expands it into the full name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
