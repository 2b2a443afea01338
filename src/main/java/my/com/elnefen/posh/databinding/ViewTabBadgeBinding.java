/*
 * Binds a tab badge layout whose RelativeLayout root holds two image views and two text views.
 * inflate hands the new tree to bind; bind looks up all four children, and only after every one is
 * found casts the root and builds the binding. A missing child ends binding with a
 * NullPointerException naming that child's id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

@SuppressWarnings("javadoc")
public final class ViewTabBadgeBinding implements ViewBinding {
  /**
   * Reached only through getRoot; no public field aliases it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnRequestDot;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView lblBadgeNumber;

  @NonNull
  public final TextView lblTabTitle;

  @NonNull
  public static ViewTabBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; passing false keeps the returned view the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.view_tab_badge, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewTabBadgeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icnRequestDot,
      @NonNull ImageView imgBackground, @NonNull TextView lblBadgeNumber,
      @NonNull TextView lblTabTitle) {
    this.rootView = rootView;
    this.icnRequestDot = icnRequestDot;
    this.imgBackground = imgBackground;
    this.lblBadgeNumber = lblBadgeNumber;
    this.lblTabTitle = lblTabTitle;
  }

  @NonNull
  public static ViewTabBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // No cast precedes the lookups, so a missing child is reported even when the root is also
      // not a RelativeLayout.
      id = R.id.icn_request_dot;
      ImageView icnRequestDot = ViewBindings.findChildViewById(rootView, id);
      if (icnRequestDot == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.lbl_badge_number;
      TextView lblBadgeNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblBadgeNumber == null) {
        break missingId;
      }

      id = R.id.lbl_tab_title;
      TextView lblTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, but only once
      // every lookup has succeeded.
      return new ViewTabBadgeBinding((RelativeLayout) rootView, icnRequestDot, imgBackground,
          lblBadgeNumber, lblTabTitle);
    }
    // Example: if icn_request_dot and lbl_tab_title are both absent, binding stops at the first
    // check and the message names icn_request_dot only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
