/*
 * Wraps the activity_profile_edit_entry layout so callers reach its update button, a fragment
 * container, an editable entry field and a title/text row through typed fields instead of repeated
 * lookups. Either inflate method builds the view tree and hands its root to bind, which finds
 * every required child by ID and only then calls the private constructor. An instance therefore
 * exists only when all views were found. The root ConstraintLayout is held twice, as rootView and
 * as layoutProfileEntryMain.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityProfileEditEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as layoutProfileEntryMain, so both
   * fields refer to the inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final FrameLayout layoutChangeAddressFragmentContainer;

  @NonNull
  public final ConstraintLayout layoutProfileEntryMain;

  @NonNull
  public final CustomClearableEditText tilEntryEditText;

  @NonNull
  public final CustomClearableTextInputLayout tilEntryTextLayout;

  @NonNull
  public final LinearLayout tilView;

  @NonNull
  public final CustomFontTextView tilViewText;

  @NonNull
  public final CustomFontTextView tilViewTitle;

  /**
   * Private, so bind is the only way to build a binding, and every argument it gets has already
   * been null-checked there.
   */
  private ActivityProfileEditEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpdate, @NonNull FrameLayout layoutChangeAddressFragmentContainer,
      @NonNull ConstraintLayout layoutProfileEntryMain,
      @NonNull CustomClearableEditText tilEntryEditText,
      @NonNull CustomClearableTextInputLayout tilEntryTextLayout, @NonNull LinearLayout tilView,
      @NonNull CustomFontTextView tilViewText, @NonNull CustomFontTextView tilViewTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.layoutChangeAddressFragmentContainer = layoutChangeAddressFragmentContainer;
    this.layoutProfileEntryMain = layoutProfileEntryMain;
    this.tilEntryEditText = tilEntryEditText;
    this.tilEntryTextLayout = tilEntryTextLayout;
    this.tilView = tilView;
    this.tilViewText = tilViewText;
    this.tilViewTitle = tilViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so bind always receives the layout's
    // own root; a non-null parent still supplies layout params for it. A caller passing
    // attachToParent true must also pass a parent, since it is dereferenced next.
    View root = inflater.inflate(R.layout.activity_profile_edit_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break out of this block leaves id
    // naming the first missing view. Example: if til_view is absent, the four lookups before it
    // succeed, id becomes R.id.til_view, and the exception names til_view, not any later view.
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.layout_change_address_fragment_container;
      FrameLayout layoutChangeAddressFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeAddressFragmentContainer == null) {
        break missingId;
      }

      // The root itself is used here, not a child: a root that is not a ConstraintLayout fails
      // with ClassCastException, and only after the two lookups above have passed.
      ConstraintLayout layoutProfileEntryMain = (ConstraintLayout) rootView;

      id = R.id.til_entry_edit_text;
      CustomClearableEditText tilEntryEditText = ViewBindings.findChildViewById(rootView, id);
      if (tilEntryEditText == null) {
        break missingId;
      }

      id = R.id.til_entry_text_layout;
      CustomClearableTextInputLayout tilEntryTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (tilEntryTextLayout == null) {
        break missingId;
      }

      id = R.id.til_view;
      LinearLayout tilView = ViewBindings.findChildViewById(rootView, id);
      if (tilView == null) {
        break missingId;
      }

      id = R.id.til_view_text;
      CustomFontTextView tilViewText = ViewBindings.findChildViewById(rootView, id);
      if (tilViewText == null) {
        break missingId;
      }

      id = R.id.til_view_title;
      CustomFontTextView tilViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilViewTitle == null) {
        break missingId;
      }

      return new ActivityProfileEditEntryBinding((ConstraintLayout) rootView, btnUpdate,
          layoutChangeAddressFragmentContainer, layoutProfileEntryMain, tilEntryEditText,
          tilEntryTextLayout, tilView, tilViewText, tilViewTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so the exception says which view is missing instead of bind
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
