/*
 * Binds the activity_custom_ui_app_base_right layout the same way as the plain base layout's
 * binding, but with a different set of views. It has no status card or left toolbar title, and it
 * adds a send-request button, a container LinearLayout and a RelativeLayout. inflate creates the
 * tree and passes it to bind. bind resolves each id, throws on the first missing one, and
 * otherwise returns an instance whose fields are all set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Each public field names one view of the tree. All are non-null once an instance exists, since
 * bind is the only path to the constructor.
 */
public final class ActivityCustomUiAppBaseRightBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout baseContentView;

  @NonNull
  public final Button btnSendRequest;

  @NonNull
  public final TextView debugInfo;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * The same object as the private root, because bind assigns it the cast rootView instead of
   * looking up an id.
   */
  @NonNull
  public final CoordinatorLayout layoutMainCustomAppBase;

  @NonNull
  public final FrameLayout leftActionBarLayout;

  @NonNull
  public final FrameLayout middleActionBarLayout;

  @NonNull
  public final ImageButton navBtnBack;

  @NonNull
  public final ImageButton navBtnCancel;

  @NonNull
  public final RelativeLayout p2pSendRequestLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  private ActivityCustomUiAppBaseRightBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout baseContentView, @NonNull Button btnSendRequest,
      @NonNull TextView debugInfo, @NonNull LinearLayout layoutContainer,
      @NonNull CoordinatorLayout layoutMainCustomAppBase,
      @NonNull FrameLayout leftActionBarLayout, @NonNull FrameLayout middleActionBarLayout,
      @NonNull ImageButton navBtnBack, @NonNull ImageButton navBtnCancel,
      @NonNull RelativeLayout p2pSendRequestLayout, @NonNull Toolbar toolbar,
      @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.baseContentView = baseContentView;
    this.btnSendRequest = btnSendRequest;
    this.debugInfo = debugInfo;
    this.layoutContainer = layoutContainer;
    this.layoutMainCustomAppBase = layoutMainCustomAppBase;
    this.leftActionBarLayout = leftActionBarLayout;
    this.middleActionBarLayout = middleActionBarLayout;
    this.navBtnBack = navBtnBack;
    this.navBtnCancel = navBtnCancel;
    this.p2pSendRequestLayout = p2pSendRequestLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomUiAppBaseRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomUiAppBaseRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so root is the inflated layout itself. When attachToParent is true the
    // root is then added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_custom_ui_app_base_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declared order, from base_content_view first to toolbar_title last, and the
   * exception names only the first missing view. A root that is not a CoordinatorLayout fails at
   * the cast after layout_container is found.
   */
  @NonNull
  public static ActivityCustomUiAppBaseRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break missingId skips the return and lands on the lines that build the error message from
    // id.
    missingId: {
      id = R.id.base_content_view;
      FrameLayout baseContentView = ViewBindings.findChildViewById(rootView, id);
      if (baseContentView == null) {
        break missingId;
      }

      id = R.id.btn_send_request;
      Button btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.debug_info;
      TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // No id is assigned here, since the root is taken directly and this step cannot fail.
      CoordinatorLayout layoutMainCustomAppBase = (CoordinatorLayout) rootView;

      id = R.id.left_action_bar_layout;
      FrameLayout leftActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftActionBarLayout == null) {
        break missingId;
      }

      id = R.id.middle_action_bar_layout;
      FrameLayout middleActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleActionBarLayout == null) {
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

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The first argument and
      // layoutMainCustomAppBase are the same root.
      return new ActivityCustomUiAppBaseRightBinding((CoordinatorLayout) rootView, baseContentView,
          btnSendRequest, debugInfo, layoutContainer, layoutMainCustomAppBase, leftActionBarLayout,
          middleActionBarLayout, navBtnBack, navBtnCancel, p2pSendRequestLayout, toolbar,
          toolbarTitle);
    }
    // For example, if btn_send_request is absent, id holds R.id.btn_send_request at the break and
    // the message ends with its resource name, of the form package:id/btn_send_request.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
