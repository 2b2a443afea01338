/*
 * Binds the notification header layout, whose LinearLayout root holds one required TextView. The
 * inflate overloads create the tree and pass its root to bind, which either returns a holder with
 * both references or throws if the title view is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewholderNotificationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblHeaderTitle;

  private ViewholderNotificationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblHeaderTitle) {
    this.rootView = rootView;
    this.lblHeaderTitle = lblHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_notification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationHeaderBinding bind(@NonNull View rootView) {
    // With only one child to find, the check is done inline without a labelled block, and the
    // exception message names this id.
    int id = R.id.lbl_header_title;
    TextView lblHeaderTitle = ViewBindings.findChildViewById(rootView, id);
    if (lblHeaderTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewholderNotificationHeaderBinding((LinearLayout) rootView, lblHeaderTitle);
  }
}
