/*
 * Wraps the viewholder_section_header layout. inflate builds the view tree, and bind resolves four
 * children plus the LinearLayout root into the final fields of one holder. bind throws a
 * NullPointerException naming the first absent id, so a holder exists only when every required
 * view is present.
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

public final class ViewholderSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final LinearLayout sectionContentView;

  /**
   * Same object as the root; bind casts rather than searches for it.
   */
  @NonNull
  public final LinearLayout sectionMainView;

  @NonNull
  public final View separator;

  private ViewholderSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView lblSubtitle, @NonNull CustomFontTextView lblTitle,
      @NonNull LinearLayout sectionContentView, @NonNull LinearLayout sectionMainView,
      @NonNull View separator) {
    this.rootView = rootView;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.sectionContentView = sectionContentView;
    this.sectionMainView = sectionMainView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching by hand keeps the inflated root, not the
    // parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.viewholder_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order lbl_subtitle, lbl_title, section_content_view, separator decides which id the
      // exception names when several are absent.
      id = R.id.lbl_subtitle;
      CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.section_content_view;
      LinearLayout sectionContentView = ViewBindings.findChildViewById(rootView, id);
      if (sectionContentView == null) {
        break missingId;
      }

      // Placed between lookups: a non-LinearLayout root with separator also absent throws
      // ClassCastException here, before the missing-view message.
      LinearLayout sectionMainView = (LinearLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ViewholderSectionHeaderBinding((LinearLayout) rootView, lblSubtitle, lblTitle,
          sectionContentView, sectionMainView, separator);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
