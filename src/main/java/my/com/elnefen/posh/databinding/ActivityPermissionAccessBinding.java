/*
 * Binds the permission-access screen. inflate builds activity_permission_access, and bind finds
 * the allow and skip buttons under its ConstraintLayout root. If either is missing, bind throws
 * NullPointerException naming the first missing id instead of returning a binding. Callers attach
 * listeners through the two public final button fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityPermissionAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllowAccess;

  @NonNull
  public final Button btnSkipAccess;

  private ActivityPermissionAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAllowAccess, @NonNull Button btnSkipAccess) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.btnSkipAccess = btnSkipAccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true it is appended to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_permission_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionAccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // btnAllowAccess is checked before btnSkipAccess. If both are absent, only btnAllowAccess
    // appears in the message, because the break happens at the first null.
    missingId: {
      id = R.id.btnAllowAccess;
      Button btnAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.btnSkipAccess;
      Button btnSkipAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipAccess == null) {
        break missingId;
      }

      // Casting requires the layout's top-level view to be a ConstraintLayout, otherwise this
      // throws ClassCastException.
      return new ActivityPermissionAccessBinding((ConstraintLayout) rootView, btnAllowAccess,
          btnSkipAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
