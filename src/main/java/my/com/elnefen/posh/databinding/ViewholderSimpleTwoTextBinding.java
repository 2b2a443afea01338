/*
 * Binds the viewholder_simple_two_text layout into a holder with three final view fields: the
 * LinearLayout root, a title label and a subtitle label. Inflation always routes through bind,
 * which casts the root first and then requires both labels.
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

public final class ViewholderSimpleTwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final CustomFontTextView lblSubtitle;

  @NonNull
  public final CustomFontTextView lblTitle;

  private ViewholderSimpleTwoTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMain, @NonNull CustomFontTextView lblSubtitle,
      @NonNull CustomFontTextView lblTitle) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSimpleTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSimpleTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_simple_two_text, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSimpleTwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any id is set, so a root of the wrong type throws ClassCastException and never
      // produces the missing-view message.
      LinearLayout layoutMain = (LinearLayout) rootView;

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

      return new ViewholderSimpleTwoTextBinding((LinearLayout) rootView, layoutMain, lblSubtitle,
          lblTitle);
    }
    // With both labels absent, the message names lbl_subtitle, because that lookup runs first and
    // breaks before lbl_title is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
