/*
 * Holds typed references to the seven views of the order slider layout under a RelativeLayout
 * root, so callers skip repeated findViewById calls. Callers get an instance from inflate, which
 * builds the layout and hands its root to bind, or from bind directly on a root that already
 * exists. bind checks every required view before it calls the private constructor, so a returned
 * binding never has a null field, and a layout lacking any one id fails with NullPointerException
 * instead.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewOrderSliderLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and read through getRoot; bind casts the view it receives to
   * RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcnPickup;

  @NonNull
  public final FrameLayout layoutColorBg;

  @NonNull
  public final LinearLayout layoutViewOrder;

  @NonNull
  public final CustomFontTextView lblOrderSliderMerchant;

  @NonNull
  public final CustomFontTextView lblOrderSliderSplit;

  @NonNull
  public final CustomFontTextView lblOrderSliderTime;

  @NonNull
  public final CustomFontTextView lblOrderSliderTitle;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private ViewOrderSliderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgIcnPickup, @NonNull FrameLayout layoutColorBg,
      @NonNull LinearLayout layoutViewOrder, @NonNull CustomFontTextView lblOrderSliderMerchant,
      @NonNull CustomFontTextView lblOrderSliderSplit, @NonNull CustomFontTextView lblOrderSliderTime,
      @NonNull CustomFontTextView lblOrderSliderTitle) {
    this.rootView = rootView;
    this.imgIcnPickup = imgIcnPickup;
    this.layoutColorBg = layoutColorBg;
    this.layoutViewOrder = layoutViewOrder;
    this.lblOrderSliderMerchant = lblOrderSliderMerchant;
    this.lblOrderSliderSplit = lblOrderSliderSplit;
    this.lblOrderSliderTime = lblOrderSliderTime;
    this.lblOrderSliderTitle = lblOrderSliderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ViewOrderSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself, which bind needs to search;
    // with true it would return parent instead. The parent still supplies layout params here.
    View root = inflater.inflate(R.layout.view_order_slider_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSliderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_icn_pickup;
      ImageView imgIcnPickup = ViewBindings.findChildViewById(rootView, id);
      if (imgIcnPickup == null) {
        break missingId;
      }

      id = R.id.layout_color_bg;
      FrameLayout layoutColorBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBg == null) {
        break missingId;
      }

      id = R.id.layout_view_order;
      LinearLayout layoutViewOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewOrder == null) {
        break missingId;
      }

      id = R.id.lbl_order_slider_merchant;
      CustomFontTextView lblOrderSliderMerchant = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderSliderMerchant == null) {
        break missingId;
      }

      id = R.id.lbl_order_slider_split;
      CustomFontTextView lblOrderSliderSplit = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderSliderSplit == null) {
        break missingId;
      }

      id = R.id.lbl_order_slider_time;
      CustomFontTextView lblOrderSliderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderSliderTime == null) {
        break missingId;
      }

      id = R.id.lbl_order_slider_title;
      CustomFontTextView lblOrderSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderSliderTitle == null) {
        break missingId;
      }

      return new ViewOrderSliderLayoutBinding((RelativeLayout) rootView, imgIcnPickup,
          layoutColorBg, layoutViewOrder, lblOrderSliderMerchant, lblOrderSliderSplit,
          lblOrderSliderTime, lblOrderSliderTitle);
    }
    // id still holds the lookup that failed: if img_icn_pickup and layout_color_bg are found but
    // layout_view_order is not, the message names layout_view_order and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
