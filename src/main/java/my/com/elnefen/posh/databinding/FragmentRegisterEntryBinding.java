/*
 * Wraps the register-entry form layout so callers reach its checkbox, button, arrow images,
 * labels, nested layouts and text-input fields as typed fields instead of repeated id lookups.
 * Either inflate overload builds the view tree from R.layout.fragment_register_entry and hands it
 * to bind, and bind alone can wrap a tree that already exists. bind resolves each required id
 * under the root in a fixed order and calls the private constructor only once all of them are
 * found. The first absent id ends the lookup with a NullPointerException naming it. All fields are
 * final, so the object reflects the tree as it was at bind time.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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

/**
 * Meets the ViewBinding getRoot contract by returning the ConstraintLayout passed to bind.
 */
public final class FragmentRegisterEntryBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the supplied root to this type, so a
   * tree with a root of another class fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeTermAndConditionsCheckbox;

  @NonNull
  public final Button btnNextPersonalDetail;

  @NonNull
  public final ImageView imgRegisterGenderArrow;

  @NonNull
  public final ImageView imgRegisterNationalityArrow;

  @NonNull
  public final LinearLayout layoutFormRegisterEntry;

  @NonNull
  public final RelativeLayout layoutRegisterDropdownGender;

  @NonNull
  public final RelativeLayout layoutRegisterDropdownNationality;

  @NonNull
  public final CustomFontTextView lblRegisterTerms;

  @NonNull
  public final CustomFontTextView lblRegisterTitle;

  @NonNull
  public final LinearLayout mainLayoutRegisterEntry;

  @NonNull
  public final CustomClearableTextInputLayout tilDob;

  /**
   * Holds the binding object for the included block rather than the view itself, so the block's
   * inner views are reached through this field's own members.
   */
  @NonNull
  public final TextinputlayoutIcPassportBinding tilIcpassportContainer;

  @NonNull
  public final RelativeLayout tilIcpassportContainerParent;

  @NonNull
  public final CustomClearableTextInputLayout tilRegisterEmail;

  @NonNull
  public final CustomClearableTextInputLayout tilRegisterFirstname;

  @NonNull
  public final CustomClearableTextInputLayout tilRegisterGender;

  @NonNull
  public final CustomClearableTextInputLayout tilRegisterNationality;

  @NonNull
  public final CustomClearableTextInputLayout tilRegisterNickname;

  /**
   * Private so instances come only from bind after every lookup has succeeded; the arguments map
   * one-to-one onto the fields and are stored without checks, relying on bind never passing null.
   */
  private FragmentRegisterEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeTermAndConditionsCheckbox, @NonNull Button btnNextPersonalDetail,
      @NonNull ImageView imgRegisterGenderArrow, @NonNull ImageView imgRegisterNationalityArrow,
      @NonNull LinearLayout layoutFormRegisterEntry,
      @NonNull RelativeLayout layoutRegisterDropdownGender,
      @NonNull RelativeLayout layoutRegisterDropdownNationality,
      @NonNull CustomFontTextView lblRegisterTerms, @NonNull CustomFontTextView lblRegisterTitle,
      @NonNull LinearLayout mainLayoutRegisterEntry, @NonNull CustomClearableTextInputLayout tilDob,
      @NonNull TextinputlayoutIcPassportBinding tilIcpassportContainer,
      @NonNull RelativeLayout tilIcpassportContainerParent,
      @NonNull CustomClearableTextInputLayout tilRegisterEmail,
      @NonNull CustomClearableTextInputLayout tilRegisterFirstname,
      @NonNull CustomClearableTextInputLayout tilRegisterGender,
      @NonNull CustomClearableTextInputLayout tilRegisterNationality,
      @NonNull CustomClearableTextInputLayout tilRegisterNickname) {
    this.rootView = rootView;
    this.agreeTermAndConditionsCheckbox = agreeTermAndConditionsCheckbox;
    this.btnNextPersonalDetail = btnNextPersonalDetail;
    this.imgRegisterGenderArrow = imgRegisterGenderArrow;
    this.imgRegisterNationalityArrow = imgRegisterNationalityArrow;
    this.layoutFormRegisterEntry = layoutFormRegisterEntry;
    this.layoutRegisterDropdownGender = layoutRegisterDropdownGender;
    this.layoutRegisterDropdownNationality = layoutRegisterDropdownNationality;
    this.lblRegisterTerms = lblRegisterTerms;
    this.lblRegisterTitle = lblRegisterTitle;
    this.mainLayoutRegisterEntry = mainLayoutRegisterEntry;
    this.tilDob = tilDob;
    this.tilIcpassportContainer = tilIcpassportContainer;
    this.tilIcpassportContainerParent = tilIcpassportContainerParent;
    this.tilRegisterEmail = tilRegisterEmail;
    this.tilRegisterFirstname = tilRegisterFirstname;
    this.tilRegisterGender = tilRegisterGender;
    this.tilRegisterNationality = tilRegisterNationality;
    this.tilRegisterNickname = tilRegisterNickname;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and stays detached; the
   * caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentRegisterEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because this method calls addView on it
   * directly.
   */
  @NonNull
  public static FragmentRegisterEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so parent still supplies the root's
    // LayoutParams while the returned view is the layout root itself, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_register_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed lookup throws with the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labelled block lets any of the eighteen lookups jump with break straight to the single
    // error path after it.
    missingId: {
      // Lookups run in field order and stop at the first miss: if both the checkbox and til_dob
      // were absent, only agree_term_and_conditions_checkbox would be reported.
      id = R.id.agree_term_and_conditions_checkbox;
      CheckBox agreeTermAndConditionsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeTermAndConditionsCheckbox == null) {
        break missingId;
      }

      id = R.id.btnNextPersonalDetail;
      Button btnNextPersonalDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPersonalDetail == null) {
        break missingId;
      }

      id = R.id.img_register_gender_arrow;
      ImageView imgRegisterGenderArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRegisterGenderArrow == null) {
        break missingId;
      }

      id = R.id.img_register_nationality_arrow;
      ImageView imgRegisterNationalityArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRegisterNationalityArrow == null) {
        break missingId;
      }

      id = R.id.layout_form_register_entry;
      LinearLayout layoutFormRegisterEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormRegisterEntry == null) {
        break missingId;
      }

      id = R.id.layout_register_dropdown_gender;
      RelativeLayout layoutRegisterDropdownGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterDropdownGender == null) {
        break missingId;
      }

      id = R.id.layout_register_dropdown_nationality;
      RelativeLayout layoutRegisterDropdownNationality = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterDropdownNationality == null) {
        break missingId;
      }

      id = R.id.lbl_register_terms;
      CustomFontTextView lblRegisterTerms = ViewBindings.findChildViewById(rootView, id);
      if (lblRegisterTerms == null) {
        break missingId;
      }

      id = R.id.lbl_register_title;
      CustomFontTextView lblRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRegisterTitle == null) {
        break missingId;
      }

      id = R.id.main_layout_register_entry;
      LinearLayout mainLayoutRegisterEntry = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutRegisterEntry == null) {
        break missingId;
      }

      id = R.id.til_dob;
      CustomClearableTextInputLayout tilDob = ViewBindings.findChildViewById(rootView, id);
      if (tilDob == null) {
        break missingId;
      }

      id = R.id.til_icpassport_container;
      // Fetched as a plain View because only its binding is stored, not the view.
      View tilIcpassportContainer = ViewBindings.findChildViewById(rootView, id);
      if (tilIcpassportContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind call throws leaves this
      // method at once, ahead of the checks below.
      TextinputlayoutIcPassportBinding binding_tilIcpassportContainer = TextinputlayoutIcPassportBinding.bind(tilIcpassportContainer);

      id = R.id.til_icpassport_container_parent;
      RelativeLayout tilIcpassportContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (tilIcpassportContainerParent == null) {
        break missingId;
      }

      id = R.id.til_register_email;
      CustomClearableTextInputLayout tilRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmail == null) {
        break missingId;
      }

      id = R.id.til_register_firstname;
      CustomClearableTextInputLayout tilRegisterFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterFirstname == null) {
        break missingId;
      }

      id = R.id.til_register_gender;
      CustomClearableTextInputLayout tilRegisterGender = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterGender == null) {
        break missingId;
      }

      id = R.id.til_register_nationality;
      CustomClearableTextInputLayout tilRegisterNationality = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterNationality == null) {
        break missingId;
      }

      id = R.id.til_register_nickname;
      CustomClearableTextInputLayout tilRegisterNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterNickname == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast of rootView happens
      // here, after every lookup.
      return new FragmentRegisterEntryBinding((ConstraintLayout) rootView,
          agreeTermAndConditionsCheckbox, btnNextPersonalDetail, imgRegisterGenderArrow,
          imgRegisterNationalityArrow, layoutFormRegisterEntry, layoutRegisterDropdownGender,
          layoutRegisterDropdownNationality, lblRegisterTerms, lblRegisterTitle,
          mainLayoutRegisterEntry, tilDob, binding_tilIcpassportContainer,
          tilIcpassportContainerParent, tilRegisterEmail, tilRegisterFirstname, tilRegisterGender,
          tilRegisterNationality, tilRegisterNickname);
    }
    // id still holds the value set just before the failed break, so the message names that view;
    // with tilDob absent it ends in "id/til_dob".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
