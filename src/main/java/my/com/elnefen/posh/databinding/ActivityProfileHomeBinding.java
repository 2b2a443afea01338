/*
 * Wraps the activity_profile_home layout, giving typed access to an ImageView and two
 * RecyclerViews under a LinearLayout root. inflate produces the tree and bind resolves the three
 * children by ID; the private constructor runs only after all three are found, so every public
 * field is non-null. No adapter, layout manager or image is set here; callers do that on the
 * returned fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityProfileHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProfilePic;

  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  private ActivityProfileHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgProfilePic, @NonNull RecyclerView profileRecyclerView,
      @NonNull RecyclerView settingsRecyclerView) {
    this.rootView = rootView;
    this.imgProfilePic = imgProfilePic;
    this.profileRecyclerView = profileRecyclerView;
    this.settingsRecyclerView = settingsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind gets the layout root; attaching with a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the failing view's ID.
    // Example: with img_profile_pic present but profile_recycler_view absent, id is
    // R.id.profile_recycler_view when the block exits and settings_recycler_view is never
    // searched.
    missingId: {
      id = R.id.img_profile_pic;
      ImageView imgProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePic == null) {
        break missingId;
      }

      id = R.id.profile_recycler_view;
      RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      id = R.id.settings_recycler_view;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityProfileHomeBinding((LinearLayout) rootView, imgProfilePic,
          profileRecyclerView, settingsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
