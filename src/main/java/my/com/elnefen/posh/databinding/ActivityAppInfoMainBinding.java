/*
 * Binds the app info layout, whose root LinearLayout also serves as its header, to typed fields
 * for a logo image and a RecyclerView list. inflate inflates the layout and passes it to bind.
 * bind finds the two children by id and throws NullPointerException naming the first one missing.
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

public final class ActivityAppInfoMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appInfoImgPoweredbyLogo;

  @NonNull
  public final RecyclerView appInfoListRecyclerView;

  /**
   * Refers to the same object as rootView, exposed under the header's own name.
   */
  @NonNull
  public final LinearLayout layoutAppInfoHeader;

  private ActivityAppInfoMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appInfoImgPoweredbyLogo,
      @NonNull RecyclerView appInfoListRecyclerView,
      @NonNull LinearLayout layoutAppInfoHeader) {
    this.rootView = rootView;
    this.appInfoImgPoweredbyLogo = appInfoImgPoweredbyLogo;
    this.appInfoListRecyclerView = appInfoListRecyclerView;
    this.layoutAppInfoHeader = layoutAppInfoHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_info_main, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both views are absent only the logo's id is reported.
      id = R.id.app_info_img_poweredby_logo;
      ImageView appInfoImgPoweredbyLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInfoImgPoweredbyLogo == null) {
        break missingId;
      }

      id = R.id.app_info_list_recycler_view;
      RecyclerView appInfoListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appInfoListRecyclerView == null) {
        break missingId;
      }

      // Taken from the root itself, so it is never looked up and cannot be reported missing. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutAppInfoHeader = (LinearLayout) rootView;

      return new ActivityAppInfoMainBinding((LinearLayout) rootView, appInfoImgPoweredbyLogo,
          appInfoListRecyclerView, layoutAppInfoHeader);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
