/*
 * Binds the fragment_apply_new_card layout, exposing a button, an image, three labels, a
 * LinearLayout and a CustomClearableEditText with a CustomClearableTextInputLayout as typed fields
 * under a FrameLayout root. The inflate overloads create the tree and delegate to bind, which
 * resolves eight ids in a fixed order and throws on the first one it cannot find, so no field of a
 * returned instance is null.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentApplyNewCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontButton btnNext;

  @NonNull
  public final ImageView imgSelectedCardImage;

  @NonNull
  public final CustomFontTextView lblOnboardSelectionSubtitle;

  @NonNull
  public final CustomFontTextView lblOnboardSelectionTitle;

  @NonNull
  public final CustomFontTextView lblSelectedCardName;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * tilCardholdeNameEditText and tilCardholderName are looked up by two different ids, so both
   * must exist in the layout; the text field is found anywhere under the root, not only as a
   * direct child of the input layout.
   */
  @NonNull
  public final CustomClearableEditText tilCardholdeNameEditText;

  @NonNull
  public final CustomClearableTextInputLayout tilCardholderName;

  /**
   * Private; bind is its only caller and has already checked each argument for null.
   */
  private FragmentApplyNewCardBinding(@NonNull FrameLayout rootView, @NonNull CustomFontButton btnNext,
      @NonNull ImageView imgSelectedCardImage,
      @NonNull CustomFontTextView lblOnboardSelectionSubtitle,
      @NonNull CustomFontTextView lblOnboardSelectionTitle,
      @NonNull CustomFontTextView lblSelectedCardName, @NonNull LinearLayout mainLayout,
      @NonNull CustomClearableEditText tilCardholdeNameEditText,
      @NonNull CustomClearableTextInputLayout tilCardholderName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgSelectedCardImage = imgSelectedCardImage;
    this.lblOnboardSelectionSubtitle = lblOnboardSelectionSubtitle;
    this.lblOnboardSelectionTitle = lblOnboardSelectionTitle;
    this.lblSelectedCardName = lblSelectedCardName;
    this.mainLayout = mainLayout;
    this.tilCardholdeNameEditText = tilCardholdeNameEditText;
    this.tilCardholderName = tilCardholderName;
  }

  /**
   * Covariant override, so callers get the FrameLayout type directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so bind receives the layout's own root; any parent
    // only supplies layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_apply_new_card, parent, false);
    // A true attachToParent with a null parent fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyNewCardBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.btn_next;
      CustomFontButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.img_selected_card_image;
      ImageView imgSelectedCardImage = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedCardImage == null) {
        break missingId;
      }

      // These two ids reuse the names found in the onboard selection layout; there is no clash,
      // because each bind searches only its own tree.
      id = R.id.lbl_onboard_selection_subtitle;
      CustomFontTextView lblOnboardSelectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOnboardSelectionSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_onboard_selection_title;
      CustomFontTextView lblOnboardSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOnboardSelectionTitle == null) {
        break missingId;
      }

      id = R.id.lbl_selected_card_name;
      CustomFontTextView lblSelectedCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedCardName == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.til_cardholde_name_edit_text;
      CustomClearableEditText tilCardholdeNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (tilCardholdeNameEditText == null) {
        break missingId;
      }

      id = R.id.til_cardholder_name;
      CustomClearableTextInputLayout tilCardholderName = ViewBindings.findChildViewById(rootView, id);
      if (tilCardholderName == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast requires the layout root to be a FrameLayout.
      return new FragmentApplyNewCardBinding((FrameLayout) rootView, btnNext, imgSelectedCardImage,
          lblOnboardSelectionSubtitle, lblOnboardSelectionTitle, lblSelectedCardName, mainLayout,
          tilCardholdeNameEditText, tilCardholderName);
    }
    // Example: if til_cardholder_name is missing, the first seven lookups pass, the eighth breaks
    // with id set to R.id.til_cardholder_name, and getResourceName expands it to the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
