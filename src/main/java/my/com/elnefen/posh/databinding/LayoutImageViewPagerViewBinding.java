/*
 * Binds the views of an image slider section: a title and a description label, a logo image, a
 * view-all button, an SSClickableViewPager and a TabLayout. inflate builds the tree from its
 * layout resource and hands the root to bind. bind looks up the six children in a fixed order and
 * returns a binding only when every one is found. Otherwise it throws with the name of the first
 * missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.SSClickableViewPager;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Fields are set once by the private constructor and never reassigned.
 */
public final class LayoutImageViewPagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnImageViewPagerViewAll;

  /**
   * Must be an SSClickableViewPager or a subclass. A view of another class with this id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final SSClickableViewPager imageViewpagerSliderViewPager;

  @NonNull
  public final ImageView imgImageViewpagerLogo;

  @NonNull
  public final CustomFontTextView lblImageViewpagerDescription;

  @NonNull
  public final CustomFontTextView lblImageViewpagerTitle;

  @NonNull
  public final TabLayout tabLayoutSliderDots;

  private LayoutImageViewPagerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnImageViewPagerViewAll,
      @NonNull SSClickableViewPager imageViewpagerSliderViewPager,
      @NonNull ImageView imgImageViewpagerLogo,
      @NonNull CustomFontTextView lblImageViewpagerDescription,
      @NonNull CustomFontTextView lblImageViewpagerTitle, @NonNull TabLayout tabLayoutSliderDots) {
    this.rootView = rootView;
    this.btnImageViewPagerViewAll = btnImageViewPagerViewAll;
    this.imageViewpagerSliderViewPager = imageViewpagerSliderViewPager;
    this.imgImageViewpagerLogo = imgImageViewpagerLogo;
    this.lblImageViewpagerDescription = lblImageViewpagerDescription;
    this.lblImageViewpagerTitle = lblImageViewpagerTitle;
    this.tabLayoutSliderDots = tabLayoutSliderDots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageViewPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no layout params come from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageViewPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, not the parent. The parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_image_view_pager_view, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageViewPagerViewBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id holds its resource id for the error.
    int id;
    missingId: {
      id = R.id.btnImageViewPagerViewAll;
      // Searches only below the root, so the root itself never matches this id.
      CustomFontButton btnImageViewPagerViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnImageViewPagerViewAll == null) {
        break missingId;
      }

      id = R.id.image_viewpager_slider_view_pager;
      SSClickableViewPager imageViewpagerSliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewpagerSliderViewPager == null) {
        break missingId;
      }

      id = R.id.img_image_viewpager_logo;
      ImageView imgImageViewpagerLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgImageViewpagerLogo == null) {
        break missingId;
      }

      id = R.id.lbl_image_viewpager_description;
      CustomFontTextView lblImageViewpagerDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblImageViewpagerDescription == null) {
        break missingId;
      }

      id = R.id.lbl_image_viewpager_title;
      CustomFontTextView lblImageViewpagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblImageViewpagerTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout_slider_dots;
      TabLayout tabLayoutSliderDots = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSliderDots == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six children
      // were found.
      return new LayoutImageViewPagerViewBinding((LinearLayout) rootView,
          btnImageViewPagerViewAll, imageViewpagerSliderViewPager, imgImageViewpagerLogo,
          lblImageViewpagerDescription, lblImageViewpagerTitle, tabLayoutSliderDots);
    }
    // Builds the message from the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
