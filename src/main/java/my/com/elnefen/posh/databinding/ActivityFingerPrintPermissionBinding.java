/*
 * Maps the activity_finger_print_permission layout onto typed fields: two buttons, an image and
 * two custom-font labels under a ConstraintLayout root. Following the ViewBinding pattern, both
 * inflate overloads end in bind, which resolves the five children one by one and fails fast on the
 * first that cannot be found. The fields are final and set once in the private constructor, so
 * bind and inflate are the only ways to obtain an instance.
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

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityFingerPrintPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllowPermission;

  @NonNull
  public final Button btnSkipPermission;

  @NonNull
  public final ImageView imgTouchIDPermission;

  @NonNull
  public final CustomFontTextView lblTouchIDSubtitle;

  @NonNull
  public final CustomFontTextView lblTouchIDTitle;

  private ActivityFingerPrintPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAllowPermission, @NonNull Button btnSkipPermission,
      @NonNull ImageView imgTouchIDPermission, @NonNull CustomFontTextView lblTouchIDSubtitle,
      @NonNull CustomFontTextView lblTouchIDTitle) {
    this.rootView = rootView;
    this.btnAllowPermission = btnAllowPermission;
    this.btnSkipPermission = btnSkipPermission;
    this.imgTouchIDPermission = imgTouchIDPermission;
    this.lblTouchIDSubtitle = lblTouchIDSubtitle;
    this.lblTouchIDTitle = lblTouchIDTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerPrintPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent and does no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerPrintPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finger_print_permission, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerPrintPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The IDs here use camel-case names; each null result exits the block with id set to the ID
    // that failed.
    missingId: {
      id = R.id.btnAllowPermission;
      Button btnAllowPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowPermission == null) {
        break missingId;
      }

      id = R.id.btnSkipPermission;
      Button btnSkipPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPermission == null) {
        break missingId;
      }

      id = R.id.imgTouchIDPermission;
      ImageView imgTouchIDPermission = ViewBindings.findChildViewById(rootView, id);
      if (imgTouchIDPermission == null) {
        break missingId;
      }

      id = R.id.lblTouchIDSubtitle;
      CustomFontTextView lblTouchIDSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTouchIDSubtitle == null) {
        break missingId;
      }

      id = R.id.lblTouchIDTitle;
      CustomFontTextView lblTouchIDTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTouchIDTitle == null) {
        break missingId;
      }

      // All five children were found; the root is cast to ConstraintLayout, so a layout with a
      // different root type throws ClassCastException here.
      return new ActivityFingerPrintPermissionBinding((ConstraintLayout) rootView, btnAllowPermission,
          btnSkipPermission, imgTouchIDPermission, lblTouchIDSubtitle, lblTouchIDTitle);
    }
    // Reached only through a break, so id always holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
