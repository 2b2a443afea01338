/*
 * Binds the occupation screen's layout to typed fields: two text-input layouts, each with its own
 * drop-down button, plus a title, a next button and the root container. inflate builds the view
 * tree and calls bind, which looks up each child and throws on the first one it cannot find. The
 * root appears twice, as getRoot and as layoutNewMobileContainer, and both refer to the same
 * object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentUpgradeAccountOccupationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnNext;

  @NonNull
  public final ImageButton businessDropDownBtn;

  /**
   * Not a child view: bind assigns it the root view itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutNewMobileContainer;

  @NonNull
  public final ImageButton occupationDropDownBtn;

  @NonNull
  public final CustomClearableTextInputLayout tilBusiness;

  @NonNull
  public final CustomClearableTextInputLayout tilOccupation;

  @NonNull
  public final CustomFontTextView topTitle;

  private FragmentUpgradeAccountOccupationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnNext, @NonNull ImageButton businessDropDownBtn,
      @NonNull ConstraintLayout layoutNewMobileContainer, @NonNull ImageButton occupationDropDownBtn,
      @NonNull CustomClearableTextInputLayout tilBusiness,
      @NonNull CustomClearableTextInputLayout tilOccupation, @NonNull CustomFontTextView topTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.businessDropDownBtn = businessDropDownBtn;
    this.layoutNewMobileContainer = layoutNewMobileContainer;
    this.occupationDropDownBtn = occupationDropDownBtn;
    this.tilBusiness = tilBusiness;
    this.tilOccupation = tilOccupation;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeAccountOccupationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeAccountOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_upgrade_account_occupation, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeAccountOccupationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_next;
      CustomFontButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.business_drop_down_btn;
      ImageButton businessDropDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (businessDropDownBtn == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is used directly. The cast runs before the
      // remaining lookups, so a non-ConstraintLayout root throws a ClassCastException even if
      // later children such as occupation_drop_down_btn are also missing.
      ConstraintLayout layoutNewMobileContainer = (ConstraintLayout) rootView;

      id = R.id.occupation_drop_down_btn;
      ImageButton occupationDropDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (occupationDropDownBtn == null) {
        break missingId;
      }

      // Fields are checked in this fixed order, so if both til_business and top_title are absent,
      // only til_business is reported.
      id = R.id.til_business;
      CustomClearableTextInputLayout tilBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tilBusiness == null) {
        break missingId;
      }

      id = R.id.til_occupation;
      CustomClearableTextInputLayout tilOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tilOccupation == null) {
        break missingId;
      }

      id = R.id.top_title;
      CustomFontTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Passes rootView twice: once as the private root and once as layoutNewMobileContainer.
      return new FragmentUpgradeAccountOccupationBinding((ConstraintLayout) rootView, btnNext,
          businessDropDownBtn, layoutNewMobileContainer, occupationDropDownBtn, tilBusiness,
          tilOccupation, topTitle);
    }
    // id holds the ID that failed; for example, a missing til_occupation gives "Missing required
    // view with ID: <package>:id/til_occupation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
