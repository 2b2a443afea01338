/*
 * Binds one account-selection list row: a RelativeLayout root with seven required children and one
 * alias of the root itself. inflate builds the tree and hands it to bind, which resolves the
 * children in a fixed order and stops at the first absent one with a NullPointerException naming
 * it. The private constructor only stores what bind found, so callers reach the row's labels,
 * icons and explore-features group through the public fields.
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

@SuppressWarnings("javadoc")
public final class ViewholderAccountSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView descriptionLbl;

  @NonNull
  public final ImageView dotIcon;

  @NonNull
  public final ImageView imgRibbon;

  @NonNull
  public final LinearLayout layoutExploreFeatures;

  @NonNull
  public final CustomFontTextView lblExploreFeatures;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CustomFontTextView statusLbl;

  @NonNull
  public final CustomFontTextView titleLbl;

  @NonNull
  public static ViewholderAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached row.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAccountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row root rather than the parent; a parent here
    // only supplies layout params.
    View root = inflater.inflate(R.layout.viewholder_account_selection, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewholderAccountSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView descriptionLbl, @NonNull ImageView dotIcon,
      @NonNull ImageView imgRibbon, @NonNull LinearLayout layoutExploreFeatures,
      @NonNull CustomFontTextView lblExploreFeatures, @NonNull RelativeLayout mainLayout,
      @NonNull CustomFontTextView statusLbl, @NonNull CustomFontTextView titleLbl) {
    this.rootView = rootView;
    this.descriptionLbl = descriptionLbl;
    this.dotIcon = dotIcon;
    this.imgRibbon = imgRibbon;
    this.layoutExploreFeatures = layoutExploreFeatures;
    this.lblExploreFeatures = lblExploreFeatures;
    this.mainLayout = mainLayout;
    this.statusLbl = statusLbl;
    this.titleLbl = titleLbl;
  }

  @NonNull
  public static ViewholderAccountSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order of checks: description_lbl, dot_icon, img_ribbon, layout_explore_features,
      // lbl_explore_features, status_lbl, title_lbl; the first missing one is the only id
      // reported.
      id = R.id.description_lbl;
      CustomFontTextView descriptionLbl = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLbl == null) {
        break missingId;
      }

      id = R.id.dot_icon;
      ImageView dotIcon = ViewBindings.findChildViewById(rootView, id);
      if (dotIcon == null) {
        break missingId;
      }

      id = R.id.img_ribbon;
      ImageView imgRibbon = ViewBindings.findChildViewById(rootView, id);
      if (imgRibbon == null) {
        break missingId;
      }

      id = R.id.layout_explore_features;
      LinearLayout layoutExploreFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutExploreFeatures == null) {
        break missingId;
      }

      id = R.id.lbl_explore_features;
      CustomFontTextView lblExploreFeatures = ViewBindings.findChildViewById(rootView, id);
      if (lblExploreFeatures == null) {
        break missingId;
      }

      // Involves no search, so it can never break out; but it casts the root, so a
      // non-RelativeLayout root throws ClassCastException here, after the first five lookups and
      // before status_lbl and title_lbl are checked.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.status_lbl;
      CustomFontTextView statusLbl = ViewBindings.findChildViewById(rootView, id);
      if (statusLbl == null) {
        break missingId;
      }

      id = R.id.title_lbl;
      CustomFontTextView titleLbl = ViewBindings.findChildViewById(rootView, id);
      if (titleLbl == null) {
        break missingId;
      }

      // The root is cast again here; by this point the earlier cast has already succeeded, so this
      // one cannot fail.
      return new ViewholderAccountSelectionBinding((RelativeLayout) rootView, descriptionLbl, dotIcon,
          imgRibbon, layoutExploreFeatures, lblExploreFeatures, mainLayout, statusLbl, titleLbl);
    }
    // Example: with title_lbl missing and the rest present, id ends as title_lbl and the message
    // names it; if dot_icon is also missing, dot_icon is named instead, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
