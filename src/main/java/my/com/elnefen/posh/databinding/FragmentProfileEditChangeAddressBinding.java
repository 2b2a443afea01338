/*
 * Binds the views of the change-address profile screen to typed fields, so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree from the layout resource
 * and hands it to bind. bind can also be called directly on a tree inflated elsewhere. It looks up
 * each required child by id and passes them all to the private constructor. An instance only holds
 * references set once in the constructor, so it keeps no mutable state. If any required child is
 * missing, construction stops with a NullPointerException that names its resource id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentProfileEditChangeAddressBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot for a fragment or activity to display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnNext;

  @NonNull
  public final ImageButton dropDownBtn;

  @NonNull
  public final LinearLayout layoutAddress;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutAddressContainer;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The five text input layouts are found by separate ids, and each must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final CustomClearableTextInputLayout tilAddressOne;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressPostal;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressState;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressTown;

  @NonNull
  public final CustomClearableTextInputLayout tilAddressTwo;

  @NonNull
  public final LinearLayout tilAddressView;

  @NonNull
  public final CustomFontTextView tilAddressViewText;

  @NonNull
  public final CustomFontTextView tilAddressViewTitle;

  @NonNull
  public final CustomFontTextView topSubTitle;

  @NonNull
  public final CustomFontTextView topTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null as
   * annotated.
   */
  private FragmentProfileEditChangeAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnNext, @NonNull ImageButton dropDownBtn,
      @NonNull LinearLayout layoutAddress, @NonNull ConstraintLayout layoutAddressContainer,
      @NonNull LinearLayout mainLayout, @NonNull CustomClearableTextInputLayout tilAddressOne,
      @NonNull CustomClearableTextInputLayout tilAddressPostal,
      @NonNull CustomClearableTextInputLayout tilAddressState,
      @NonNull CustomClearableTextInputLayout tilAddressTown,
      @NonNull CustomClearableTextInputLayout tilAddressTwo, @NonNull LinearLayout tilAddressView,
      @NonNull CustomFontTextView tilAddressViewText,
      @NonNull CustomFontTextView tilAddressViewTitle, @NonNull CustomFontTextView topSubTitle,
      @NonNull CustomFontTextView topTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dropDownBtn = dropDownBtn;
    this.layoutAddress = layoutAddress;
    this.layoutAddressContainer = layoutAddressContainer;
    this.mainLayout = mainLayout;
    this.tilAddressOne = tilAddressOne;
    this.tilAddressPostal = tilAddressPostal;
    this.tilAddressState = tilAddressState;
    this.tilAddressTown = tilAddressTown;
    this.tilAddressTwo = tilAddressTwo;
    this.tilAddressView = tilAddressView;
    this.tilAddressViewText = tilAddressViewText;
    this.tilAddressViewTitle = tilAddressViewTitle;
    this.topSubTitle = topSubTitle;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and no container supplies its
   * layout params.
   */
  @NonNull
  public static FragmentProfileEditChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and the parent only supplies layout params. When attachToParent is true the root is
    // added afterwards, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_edit_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that holds every listed id; otherwise a cast throws
   * ClassCastException or a lookup ends in the exception below.
   */
  @NonNull
  public static FragmentProfileEditChangeAddressBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one, so after a break it
    // holds the first missing id and later children go unchecked. For example, if both
    // drop_down_btn and main_layout were absent, only drop_down_btn would be reported.
    missingId: {
      id = R.id.btn_next;
      CustomFontButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.drop_down_btn;
      ImageButton dropDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtn == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is another view type.
      ConstraintLayout layoutAddressContainer = (ConstraintLayout) rootView;

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.til_address_one;
      CustomClearableTextInputLayout tilAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressOne == null) {
        break missingId;
      }

      id = R.id.til_address_postal;
      CustomClearableTextInputLayout tilAddressPostal = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressPostal == null) {
        break missingId;
      }

      id = R.id.til_address_state;
      CustomClearableTextInputLayout tilAddressState = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressState == null) {
        break missingId;
      }

      id = R.id.til_address_town;
      CustomClearableTextInputLayout tilAddressTown = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressTown == null) {
        break missingId;
      }

      id = R.id.til_address_two;
      CustomClearableTextInputLayout tilAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressTwo == null) {
        break missingId;
      }

      id = R.id.til_address_view;
      LinearLayout tilAddressView = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressView == null) {
        break missingId;
      }

      id = R.id.til_address_view_text;
      CustomFontTextView tilAddressViewText = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressViewText == null) {
        break missingId;
      }

      id = R.id.til_address_view_title;
      CustomFontTextView tilAddressViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressViewTitle == null) {
        break missingId;
      }

      id = R.id.top_sub_title;
      CustomFontTextView topSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSubTitle == null) {
        break missingId;
      }

      id = R.id.top_title;
      CustomFontTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new FragmentProfileEditChangeAddressBinding((ConstraintLayout) rootView, btnNext,
          dropDownBtn, layoutAddress, layoutAddressContainer, mainLayout, tilAddressOne,
          tilAddressPostal, tilAddressState, tilAddressTown, tilAddressTwo, tilAddressView,
          tilAddressViewText, tilAddressViewTitle, topSubTitle, topTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
