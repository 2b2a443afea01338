/*
 * Binds a ConstraintLayout root holding a country list button, an arrow image, a country flag
 * image and a CustomClearableTextInputLayout. inflate builds the tree from
 * textinputlayout_ic_passport and passes the root to bind. bind finds the four children in a fixed
 * order and returns a binding only if all exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;

public final class TextinputlayoutIcPassportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCountryList;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final ImageView imageviewCountryFlag;

  /**
   * Found by id under the root and cast to CustomClearableTextInputLayout. A view of another class
   * with this id throws ClassCastException during bind.
   */
  @NonNull
  public final CustomClearableTextInputLayout tilIcPassportFixed;

  private TextinputlayoutIcPassportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCountryList, @NonNull ImageView imageViewArrow,
      @NonNull ImageView imageviewCountryFlag,
      @NonNull CustomClearableTextInputLayout tilIcPassportFixed) {
    this.rootView = rootView;
    this.btnCountryList = btnCountryList;
    this.imageViewArrow = imageViewArrow;
    this.imageviewCountryFlag = imageviewCountryFlag;
    this.tilIcPassportFixed = tilIcPassportFixed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextinputlayoutIcPassportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextinputlayoutIcPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root; the parent, if any, only provides layout
    // params.
    View root = inflater.inflate(R.layout.textinputlayout_ic_passport, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextinputlayoutIcPassportBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id holds its resource id for the error.
    int id;
    missingId: {
      id = R.id.btnCountryList;
      // findChildViewById looks only among the root's descendants and returns null when the id is
      // absent, which triggers the break.
      Button btnCountryList = ViewBindings.findChildViewById(rootView, id);
      if (btnCountryList == null) {
        break missingId;
      }

      id = R.id.imageView_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.imageview_country_flag;
      ImageView imageviewCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCountryFlag == null) {
        break missingId;
      }

      id = R.id.til_ic_passport_fixed;
      CustomClearableTextInputLayout tilIcPassportFixed = ViewBindings.findChildViewById(rootView, id);
      if (tilIcPassportFixed == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TextinputlayoutIcPassportBinding((ConstraintLayout) rootView, btnCountryList,
          imageViewArrow, imageviewCountryFlag, tilIcPassportFixed);
    }
    // Turns the numeric id into its full resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
