/*
 * Binds the viewholder_socials_horizontal layout into a holder with three final fields: an icon,
 * its background frame, and a title label, held under a ConstraintLayout root. inflate builds the
 * tree and optionally attaches it before bind resolves the children in order. Unlike the row
 * bindings, no public field refers to the root; it is reachable only through getRoot.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderSocialsHorizontalBinding implements ViewBinding {
  /**
   * Reached only through getRoot; no public field holds it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icnSocials;

  @NonNull
  public final FrameLayout layoutBgIcn;

  @NonNull
  public final CustomFontTextView lblSocialsTitle;

  private ViewholderSocialsHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icnSocials, @NonNull FrameLayout layoutBgIcn,
      @NonNull CustomFontTextView lblSocialsTitle) {
    this.rootView = rootView;
    this.icnSocials = icnSocials;
    this.layoutBgIcn = layoutBgIcn;
    this.lblSocialsTitle = lblSocialsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSocialsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSocialsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated ConstraintLayout; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_socials_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSocialsHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order icn_socials, layout_bg_icn, lbl_socials_title; the first absent one
      // is the id reported.
      id = R.id.icn_socials;
      ImageView icnSocials = ViewBindings.findChildViewById(rootView, id);
      if (icnSocials == null) {
        break missingId;
      }

      id = R.id.layout_bg_icn;
      FrameLayout layoutBgIcn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgIcn == null) {
        break missingId;
      }

      id = R.id.lbl_socials_title;
      CustomFontTextView lblSocialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSocialsTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a wrong root type surfaces only
      // when every child exists.
      return new ViewholderSocialsHorizontalBinding((ConstraintLayout) rootView, icnSocials,
          layoutBgIcn, lblSocialsTitle);
    }
    // id still names the lookup that returned null, since the return above is the only other exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
