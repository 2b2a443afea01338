/*
 * Binds a country list row, rooted at a LinearLayout, to typed references for its flag image, its
 * name label and the row layout itself. inflate builds the tree and hands it to bind. bind
 * requires both children and returns a binding only when both are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderCountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewCountryFlag;

  /**
   * The same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout layoutCountryListRow;

  @NonNull
  public final CustomFontTextView lblCountryName;

  private ViewholderCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewCountryFlag, @NonNull LinearLayout layoutCountryListRow,
      @NonNull CustomFontTextView lblCountryName) {
    this.rootView = rootView;
    this.imageviewCountryFlag = imageviewCountryFlag;
    this.layoutCountryListRow = layoutCountryListRow;
    this.lblCountryName = lblCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached and has no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view joins parent solely through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCountryListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Example: if imageview_country_flag is absent, the break happens before the root cast, so the
    // error names that id even when lbl_country_name is missing too.
    missingId: {
      id = R.id.imageview_country_flag;
      ImageView imageviewCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCountryFlag == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once the flag lookup has
      // succeeded.
      LinearLayout layoutCountryListRow = (LinearLayout) rootView;

      id = R.id.lbl_country_name;
      CustomFontTextView lblCountryName = ViewBindings.findChildViewById(rootView, id);
      if (lblCountryName == null) {
        break missingId;
      }

      return new ViewholderCountryListBinding((LinearLayout) rootView, imageviewCountryFlag,
          layoutCountryListRow, lblCountryName);
    }
    // id holds whichever of the two lookup ids was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
