/*
 * Wraps the views of the activity_custom_expandable_ui_base layout so callers reach each one
 * through a typed final field instead of repeated lookups. Callers either use an inflate overload,
 * which hands the new root to bind, or call bind directly on a root that is already inflated. bind
 * looks up every child id in a fixed order and builds the object only when all of them are found,
 * so every public field is non-null once construction succeeds.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;

/**
 * The constructor is private, so bind is the only way to get an instance, and it runs only after
 * every required child has been found.
 */
public final class ActivityCustomExpandableUiBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animationBorder;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final NestedScrollView baseContentView;

  @NonNull
  public final FrameLayout baseContentView2;

  @NonNull
  public final CustomFontButton btnClearNotifiction;

  @NonNull
  public final Button btnSendRequest;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ImageButton navBtnBack;

  @NonNull
  public final ImageButton navBtnCancel;

  @NonNull
  public final ImageButton navBtnLeftOther;

  @NonNull
  public final RelativeLayout p2pSendRequestLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the views without checking them, because bind has already ruled out nulls before it
   * calls this.
   */
  private ActivityCustomExpandableUiBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animationBorder, @NonNull AppBarLayout appbar,
      @NonNull NestedScrollView baseContentView, @NonNull FrameLayout baseContentView2,
      @NonNull CustomFontButton btnClearNotifiction, @NonNull Button btnSendRequest,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout layoutContainer,
      @NonNull ImageButton navBtnBack, @NonNull ImageButton navBtnCancel,
      @NonNull ImageButton navBtnLeftOther, @NonNull RelativeLayout p2pSendRequestLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animationBorder = animationBorder;
    this.appbar = appbar;
    this.baseContentView = baseContentView;
    this.baseContentView2 = baseContentView2;
    this.btnClearNotifiction = btnClearNotifiction;
    this.btnSendRequest = btnSendRequest;
    this.collapsingToolbar = collapsingToolbar;
    this.layoutContainer = layoutContainer;
    this.navBtnBack = navBtnBack;
    this.navBtnCancel = navBtnCancel;
    this.navBtnLeftOther = navBtnLeftOther;
    this.p2pSendRequestLayout = p2pSendRequestLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomExpandableUiBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root, so the caller must place getRoot()
    // itself, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomExpandableUiBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, not the parent,
    // for bind to use. The parent still lets the inflater build matching layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_custom_expandable_ui_base, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomExpandableUiBaseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Each step sets id before its lookup, so after a break id holds the first id that was not
    // found. For example, if animation_border and appbar are found but base_content_view is not,
    // the block exits at that step, the later ids are never checked, and the message names
    // base_content_view.
    missingId: {
      id = R.id.animation_border;
      LinearLayout animationBorder = ViewBindings.findChildViewById(rootView, id);
      if (animationBorder == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.base_content_view;
      NestedScrollView baseContentView = ViewBindings.findChildViewById(rootView, id);
      if (baseContentView == null) {
        break missingId;
      }

      id = R.id.base_content_view2;
      FrameLayout baseContentView2 = ViewBindings.findChildViewById(rootView, id);
      if (baseContentView2 == null) {
        break missingId;
      }

      id = R.id.btn_clear_notifiction;
      CustomFontButton btnClearNotifiction = ViewBindings.findChildViewById(rootView, id);
      if (btnClearNotifiction == null) {
        break missingId;
      }

      id = R.id.btn_send_request;
      Button btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.nav_btn_back;
      ImageButton navBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (navBtnBack == null) {
        break missingId;
      }

      id = R.id.nav_btn_cancel;
      ImageButton navBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (navBtnCancel == null) {
        break missingId;
      }

      id = R.id.nav_btn_left_other;
      ImageButton navBtnLeftOther = ViewBindings.findChildViewById(rootView, id);
      if (navBtnLeftOther == null) {
        break missingId;
      }

      id = R.id.p2p_send_request_layout;
      RelativeLayout p2pSendRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (p2pSendRequestLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityCustomExpandableUiBaseBinding((CoordinatorLayout) rootView,
          animationBorder, appbar, baseContentView, baseContentView2, btnClearNotifiction,
          btnSendRequest, collapsingToolbar, layoutContainer, navBtnBack, navBtnCancel,
          navBtnLeftOther, p2pSendRequestLayout, toolbar);
    }
    // This line is reached only through a break. getResourceName turns the numeric id back into
    // its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws NullPointerException instead of returning null, so a layout edit that
    // drops any of these ids fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
