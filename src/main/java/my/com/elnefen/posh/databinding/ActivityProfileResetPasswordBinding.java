/*
 * Wraps the activity_profile_reset_password layout, a LinearLayout root holding a FrameLayout used
 * as a fragment container. inflate builds the tree and bind checks that the container exists
 * before calling the private constructor. The root is exposed both through getRoot and as
 * layoutResetPasswordMain.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityProfileResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutPasswordFragmentContainer;

  @NonNull
  public final LinearLayout layoutResetPasswordMain;

  private ActivityProfileResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutPasswordFragmentContainer,
      @NonNull LinearLayout layoutResetPasswordMain) {
    this.rootView = rootView;
    this.layoutPasswordFragmentContainer = layoutPasswordFragmentContainer;
    this.layoutResetPasswordMain = layoutResetPasswordMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned View is the layout root that bind casts; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block around a single lookup: a break carries id down to the throw below.
    missingId: {
      id = R.id.layout_password_fragment_container;
      FrameLayout layoutPasswordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordFragmentContainer == null) {
        break missingId;
      }

      // The cast sits after the lookup, so a missing container is reported before a root of the
      // wrong type would raise ClassCastException; this same object also becomes rootView.
      LinearLayout layoutResetPasswordMain = (LinearLayout) rootView;

      return new ActivityProfileResetPasswordBinding((LinearLayout) rootView,
          layoutPasswordFragmentContainer, layoutResetPasswordMain);
    }
    // getResourceName turns the int ID into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
