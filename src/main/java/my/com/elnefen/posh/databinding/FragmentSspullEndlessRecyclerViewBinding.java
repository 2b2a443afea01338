/*
 * Wraps one inflated layout and exposes its required views as typed final fields. The layout has a
 * FrameLayout root, and its required views are an ImageView, a LinearLayout, a SwipeRefreshLayout,
 * two CustomFontTextView labels and an SSRecyclerView. Either inflate overload builds the view
 * tree and passes its root to bind, and bind can also be called on a view inflated elsewhere. bind
 * looks up every required child by id and throws if any is absent, so a constructed instance never
 * holds a null view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentSspullEndlessRecyclerViewBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, whose return type narrows the ViewBinding contract to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgEmptyView;

  @NonNull
  public final LinearLayout layoutEmptyView;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final CustomFontTextView lblEmptyViewDescription;

  @NonNull
  public final CustomFontTextView lblEmptyViewTitle;

  @NonNull
  public final SSRecyclerView sspullEndlessRecyclerView;

  /**
   * Private so that only bind creates instances, and only after every lookup has succeeded.
   */
  private FragmentSspullEndlessRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgEmptyView, @NonNull LinearLayout layoutEmptyView,
      @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull CustomFontTextView lblEmptyViewDescription,
      @NonNull CustomFontTextView lblEmptyViewTitle,
      @NonNull SSRecyclerView sspullEndlessRecyclerView) {
    this.rootView = rootView;
    this.imgEmptyView = imgEmptyView;
    this.layoutEmptyView = layoutEmptyView;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.lblEmptyViewDescription = lblEmptyViewDescription;
    this.lblEmptyViewTitle = lblEmptyViewTitle;
    this.sspullEndlessRecyclerView = sspullEndlessRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSspullEndlessRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSspullEndlessRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater with attach true returns the parent
    // rather than the inflated root, and bind would then search and cast the wrong view. The
    // parent is still supplied so the root's layout params are built from it. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sspull_endless_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSspullEndlessRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was absent.
    // Views are checked in this fixed order and only the first missing one is reported; the
    // lookups after it never run.
    missingId: {
      id = R.id.img_empty_view;
      ImageView imgEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyView == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      LinearLayout layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.lbl_empty_view_description;
      CustomFontTextView lblEmptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyViewDescription == null) {
        break missingId;
      }

      id = R.id.lbl_empty_view_title;
      CustomFontTextView lblEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.sspull_endless_recycler_view;
      SSRecyclerView sspullEndlessRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sspullEndlessRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentSspullEndlessRecyclerViewBinding((FrameLayout) rootView, imgEmptyView,
          layoutEmptyView, layoutSwipeRefresh, lblEmptyViewDescription, lblEmptyViewTitle,
          sspullEndlessRecyclerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/name string, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
