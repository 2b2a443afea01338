/*
 * Binds the view_image_slider_layout layout: a RelativeLayout root with two ImageViews, a
 * LinearLayout and a CustomFontTextView, each found by id. inflate builds the tree and hands its
 * root to bind. bind resolves the four views in order and constructs the binding only when all are
 * present; otherwise it throws NullPointerException naming the first missing resource.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewImageSliderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewInternal;

  @NonNull
  public final ImageView imageViewUrl;

  @NonNull
  public final LinearLayout layoutSlider;

  @NonNull
  public final CustomFontTextView lblImageSlider;

  private ViewImageSliderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewInternal, @NonNull ImageView imageViewUrl,
      @NonNull LinearLayout layoutSlider, @NonNull CustomFontTextView lblImageSlider) {
    this.rootView = rootView;
    this.imageViewInternal = imageViewInternal;
    this.imageViewUrl = imageViewUrl;
    this.layoutSlider = layoutSlider;
    this.lblImageSlider = lblImageSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the RelativeLayout root rather than parent; parent only
    // sets layout params.
    View root = inflater.inflate(R.layout.view_image_slider_layout, parent, false);
    // Calls addView on parent, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSliderLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imageViewInternal;
      ImageView imageViewInternal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInternal == null) {
        break missingId;
      }

      id = R.id.imageViewUrl;
      ImageView imageViewUrl = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUrl == null) {
        break missingId;
      }

      id = R.id.layout_slider;
      LinearLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = R.id.lblImageSlider;
      CustomFontTextView lblImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (lblImageSlider == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewImageSliderLayoutBinding((RelativeLayout) rootView, imageViewInternal,
          imageViewUrl, layoutSlider, lblImageSlider);
    }
    // For example, with both image views present but no layout_slider, id is R.id.layout_slider
    // when the block is left, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
