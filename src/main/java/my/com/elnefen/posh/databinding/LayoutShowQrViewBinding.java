/*
 * Binds the FrameLayout root of layout_show_qr_view and its three ImageViews with ids
 * image_view_logo, image_view_refresh and image_view_show_qr. inflate creates the tree and calls
 * bind. bind requires all three images and otherwise throws, naming the first missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class LayoutShowQrViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewRefresh;

  @NonNull
  public final ImageView imageViewShowQr;

  private LayoutShowQrViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewLogo,
      @NonNull ImageView imageViewRefresh, @NonNull ImageView imageViewShowQr) {
    // All four references are final and non-null once bind returns.
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.imageViewRefresh = imageViewRefresh;
    this.imageViewShowQr = imageViewShowQr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowQrViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowQrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_show_qr_view, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowQrViewBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id holds its resource id for the error.
    int id;
    missingId: {
      id = R.id.image_view_logo;
      // The lookup skips the root and searches its descendants.
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.image_view_refresh;
      ImageView imageViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRefresh == null) {
        break missingId;
      }

      id = R.id.image_view_show_qr;
      ImageView imageViewShowQr = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShowQr == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all three images are found.
      return new LayoutShowQrViewBinding((FrameLayout) rootView, imageViewLogo, imageViewRefresh,
          imageViewShowQr);
    }
    // Reports only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
