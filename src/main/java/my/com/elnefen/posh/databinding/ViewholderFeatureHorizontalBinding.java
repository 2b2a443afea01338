/*
 * Binds a horizontal feature row, rooted at a RelativeLayout, to typed references for two inner
 * LinearLayouts, a logo image and a title label. No public field refers to the root. bind looks up
 * all four views by id in a fixed order, and only the final constructor call casts the root to
 * RelativeLayout. inflate builds the tree and passes it to bind, and a missing view ends binding
 * with a NullPointerException naming its id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderFeatureHorizontalBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; none of the public fields refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final ImageView imgRowLogo;

  @NonNull
  public final CustomFontTextView lblRowTitle;

  private ViewholderFeatureHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout defaultLayout,
      @NonNull ImageView imgRowLogo, @NonNull CustomFontTextView lblRowTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.defaultLayout = defaultLayout;
    this.imgRowLogo = imgRowLogo;
    this.lblRowTitle = lblRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFeatureHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout attributes have no container
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFeatureHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but attached only by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_feature_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFeatureHorizontalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Example: if contentLayout and defaultLayout are found but img_row_logo is not, id is
    // R.id.img_row_logo at the break and the message names that resource. lbl_row_title is then
    // never looked up.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.defaultLayout;
      LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.img_row_logo;
      ImageView imgRowLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRowLogo == null) {
        break missingId;
      }

      id = R.id.lbl_row_title;
      CustomFontTextView lblRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root of another type throws
      // ClassCastException only when every child was found.
      return new ViewholderFeatureHorizontalBinding((RelativeLayout) rootView, contentLayout,
          defaultLayout, imgRowLogo, lblRowTitle);
    }
    // id holds the last value assigned before the break, which is the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
