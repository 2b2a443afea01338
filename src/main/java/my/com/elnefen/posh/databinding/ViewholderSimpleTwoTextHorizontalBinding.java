/*
 * Binds the viewholder_simple_two_text_horizontal layout into one holder: a RelativeLayout root
 * with a title, a description and a separator. inflate creates the tree and attaches it only on
 * request. bind then checks the three children in order and throws on the first absent one.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderSimpleTwoTextHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself, so it and getRoot refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final CustomFontTextView lblDesc;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final View separator;

  private ViewholderSimpleTwoTextHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutMain, @NonNull CustomFontTextView lblDesc,
      @NonNull CustomFontTextView lblTitle, @NonNull View separator) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.lblDesc = lblDesc;
    this.lblTitle = lblTitle;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSimpleTwoTextHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSimpleTwoTextHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated RelativeLayout, not the parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.viewholder_simple_two_text_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSimpleTwoTextHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup; a root of another type fails with ClassCastException.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.lbl_desc;
      CustomFontTextView lblDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblDesc == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying this id satisfies the lookup, whereas the two
      // labels must be CustomFontTextView.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ViewholderSimpleTwoTextHorizontalBinding((RelativeLayout) rootView, layoutMain,
          lblDesc, lblTitle, separator);
    }
    // Reached only through a break, with id set to the first of lbl_desc, lbl_title, separator
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
