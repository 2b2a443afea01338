/*
 * Binds a country list header, rooted at a LinearLayout, to typed references for the root and its
 * single header label. inflate creates the tree and passes it to bind. bind casts the root, looks
 * up the label by id and builds the binding only if the label is found; otherwise it throws a
 * NullPointerException naming that id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderCountryListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout countryListParentLayout;

  @NonNull
  public final CustomFontTextView lblCountryHeader;

  private ViewholderCountryListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countryListParentLayout, @NonNull CustomFontTextView lblCountryHeader) {
    this.rootView = rootView;
    this.countryListParentLayout = countryListParentLayout;
    this.lblCountryHeader = lblCountryHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCountryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCountryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching is done by addView below; that call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_country_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCountryListHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException even when the label exists.
      LinearLayout countryListParentLayout = (LinearLayout) rootView;

      // The only lookup: if lbl_country_header is absent, id keeps this value and the exception
      // message names it.
      id = R.id.lbl_country_header;
      CustomFontTextView lblCountryHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblCountryHeader == null) {
        break missingId;
      }

      return new ViewholderCountryListHeaderBinding((LinearLayout) rootView,
          countryListParentLayout, lblCountryHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
