/*
 * Wraps the third-party service row layout in a typed holder. inflate builds the view tree and
 * passes its root to bind. bind finds two images, a content LinearLayout and a title label under
 * that root, in a fixed order. If any of them is absent, it throws naming the first one missing;
 * otherwise it returns a holder whose final fields keep those views for the row's lifetime.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderThirdPartyServiceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageRightChevron;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutRowContent;

  @NonNull
  public final CustomFontTextView lblContentTitle;

  /**
   * Reachable only from bind, which passes in views it has already found.
   */
  private ViewholderThirdPartyServiceRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageRightChevron, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutRowContent, @NonNull CustomFontTextView lblContentTitle) {
    this.rootView = rootView;
    this.imageRightChevron = imageRightChevron;
    this.imageView = imageView;
    this.layoutRowContent = layoutRowContent;
    this.lblContentTitle = lblContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderThirdPartyServiceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. parent only supplies layout params, and addView performs
   * the attach when asked, which requires parent to be non-null in that case.
   */
  @NonNull
  public static ViewholderThirdPartyServiceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_third_party_service_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderThirdPartyServiceRowBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup, so when a lookup returns null and the block is
    // left, id still holds that view's id. If image_view and lbl_content_title are both missing,
    // image_view is the one reported.
    missingId: {
      id = R.id.image_right_chevron;
      ImageView imageRightChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageRightChevron == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_row_content;
      LinearLayout layoutRowContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowContent == null) {
        break missingId;
      }

      id = R.id.lbl_content_title;
      CustomFontTextView lblContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblContentTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a ConstraintLayout.
      return new ViewholderThirdPartyServiceRowBinding((ConstraintLayout) rootView,
          imageRightChevron, imageView, layoutRowContent, lblContentTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. The
    // label and this local share the name missingId but live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
