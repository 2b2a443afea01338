/*
 * Binds the views of the activity_custom_ui_app_base layout to typed fields, one for each id the
 * layout is expected to hold. A caller either inflates the layout through inflate, which hands the
 * new tree to bind, or passes an already inflated tree straight to bind. bind looks up the views
 * one by one, stops at the first one that is absent and throws an exception naming its id. If
 * every view is found, it builds one instance holding all the references. The instance keeps no
 * other state, and every field is fixed once bind succeeds.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Holds references only. It creates no views and all fields are final, so pointing at a different
 * view means binding a new tree.
 */
public final class ActivityCustomUiAppBaseBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object as
   * layoutMainCustomAppBase.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout baseContentView;

  @NonNull
  public final TextView debugInfo;

  /**
   * Not found by a child lookup: bind fills this with rootView itself, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout layoutMainCustomAppBase;

  @NonNull
  public final FrameLayout layoutToolbarLeftTitle;

  @NonNull
  public final LinearLayout layoutToolbarTitle;

  @NonNull
  public final FrameLayout layoutTutorialContainer;

  @NonNull
  public final CustomFontTextView lblNavRight;

  @NonNull
  public final FrameLayout leftActionBarLayout;

  @NonNull
  public final FrameLayout middleActionBarLayout;

  @NonNull
  public final ImageButton navBtnBack;

  @NonNull
  public final ImageButton navBtnCancel;

  @NonNull
  public final ImageButton navBtnLeftOther;

  @NonNull
  public final ImageButton navBtnNotification;

  @NonNull
  public final ImageButton navBtnRightOther;

  @NonNull
  public final LinearLayout navStatusCard;

  @NonNull
  public final FrameLayout rightActionBarLayout;

  @NonNull
  public final MaterialCardView statusCardLayout;

  @NonNull
  public final CustomFontTextView statusCardLbl;

  @NonNull
  public final ImageView titleWalletChevronDownIcn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarLeftTitle;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityCustomUiAppBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout baseContentView, @NonNull TextView debugInfo,
      @NonNull CoordinatorLayout layoutMainCustomAppBase,
      @NonNull FrameLayout layoutToolbarLeftTitle, @NonNull LinearLayout layoutToolbarTitle,
      @NonNull FrameLayout layoutTutorialContainer, @NonNull CustomFontTextView lblNavRight,
      @NonNull FrameLayout leftActionBarLayout, @NonNull FrameLayout middleActionBarLayout,
      @NonNull ImageButton navBtnBack, @NonNull ImageButton navBtnCancel,
      @NonNull ImageButton navBtnLeftOther, @NonNull ImageButton navBtnNotification,
      @NonNull ImageButton navBtnRightOther, @NonNull LinearLayout navStatusCard,
      @NonNull FrameLayout rightActionBarLayout, @NonNull MaterialCardView statusCardLayout,
      @NonNull CustomFontTextView statusCardLbl, @NonNull ImageView titleWalletChevronDownIcn,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarLeftTitle,
      @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.baseContentView = baseContentView;
    this.debugInfo = debugInfo;
    this.layoutMainCustomAppBase = layoutMainCustomAppBase;
    this.layoutToolbarLeftTitle = layoutToolbarLeftTitle;
    this.layoutToolbarTitle = layoutToolbarTitle;
    this.layoutTutorialContainer = layoutTutorialContainer;
    this.lblNavRight = lblNavRight;
    this.leftActionBarLayout = leftActionBarLayout;
    this.middleActionBarLayout = middleActionBarLayout;
    this.navBtnBack = navBtnBack;
    this.navBtnCancel = navBtnCancel;
    this.navBtnLeftOther = navBtnLeftOther;
    this.navBtnNotification = navBtnNotification;
    this.navBtnRightOther = navBtnRightOther;
    this.navStatusCard = navStatusCard;
    this.rightActionBarLayout = rightActionBarLayout;
    this.statusCardLayout = statusCardLayout;
    this.statusCardLbl = statusCardLbl;
    this.titleWalletChevronDownIcn = titleWalletChevronDownIcn;
    this.toolbar = toolbar;
    this.toolbarLeftTitle = toolbarLeftTitle;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Satisfies ViewBinding by returning the top of the tree, the same view that was passed into
   * bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. The root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityCustomUiAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView. When it is false, parent is used only during inflation.
   */
  @NonNull
  public static ActivityCustomUiAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the inflater
    // returns the layout's own root rather than the parent. A given parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_custom_ui_app_base, parent, false);
    // Attaching by hand afterwards keeps root pointing at the inflated layout, which is the view
    // bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and stops at the first missing one, so only that one is
   * reported even if several are absent. A rootView that is not a CoordinatorLayout fails with
   * ClassCastException at the cast that follows the first two lookups.
   */
  @NonNull
  public static ActivityCustomUiAppBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the throw. Only a
    // break leaves the block, because a full pass returns from inside it.
    missingId: {
      // id is set before each lookup so that, when a break fires, it still holds the id that was
      // not found.
      id = R.id.base_content_view;
      // findChildViewById searches the views below rootView, not rootView itself. A view of
      // another type under the same id fails with ClassCastException on assignment.
      FrameLayout baseContentView = ViewBindings.findChildViewById(rootView, id);
      if (baseContentView == null) {
        break missingId;
      }

      id = R.id.debug_info;
      TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      // The root is the layout's CoordinatorLayout, so it is cast rather than searched for. No id
      // is set because this step cannot break.
      CoordinatorLayout layoutMainCustomAppBase = (CoordinatorLayout) rootView;

      id = R.id.layout_toolbar_left_title;
      FrameLayout layoutToolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_title;
      LinearLayout layoutToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarTitle == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_container;
      FrameLayout layoutTutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialContainer == null) {
        break missingId;
      }

      id = R.id.lbl_nav_right;
      CustomFontTextView lblNavRight = ViewBindings.findChildViewById(rootView, id);
      if (lblNavRight == null) {
        break missingId;
      }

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

      id = R.id.nav_btn_left_other;
      ImageButton navBtnLeftOther = ViewBindings.findChildViewById(rootView, id);
      if (navBtnLeftOther == null) {
        break missingId;
      }

      id = R.id.nav_btn_notification;
      ImageButton navBtnNotification = ViewBindings.findChildViewById(rootView, id);
      if (navBtnNotification == null) {
        break missingId;
      }

      id = R.id.nav_btn_right_other;
      ImageButton navBtnRightOther = ViewBindings.findChildViewById(rootView, id);
      if (navBtnRightOther == null) {
        break missingId;
      }

      id = R.id.nav_status_card;
      LinearLayout navStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (navStatusCard == null) {
        break missingId;
      }

      id = R.id.right_action_bar_layout;
      FrameLayout rightActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightActionBarLayout == null) {
        break missingId;
      }

      id = R.id.status_card_layout;
      MaterialCardView statusCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusCardLayout == null) {
        break missingId;
      }

      id = R.id.status_card_lbl;
      CustomFontTextView statusCardLbl = ViewBindings.findChildViewById(rootView, id);
      if (statusCardLbl == null) {
        break missingId;
      }

      id = R.id.title_wallet_chevron_down_icn;
      ImageView titleWalletChevronDownIcn = ViewBindings.findChildViewById(rootView, id);
      if (titleWalletChevronDownIcn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_left_title;
      CustomFontTextView toolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found their views. rootView is cast again for the private
      // root field, so both root fields refer to the same object.
      return new ActivityCustomUiAppBaseBinding((CoordinatorLayout) rootView, baseContentView,
          debugInfo, layoutMainCustomAppBase, layoutToolbarLeftTitle, layoutToolbarTitle,
          layoutTutorialContainer, lblNavRight, leftActionBarLayout, middleActionBarLayout,
          navBtnBack, navBtnCancel, navBtnLeftOther, navBtnNotification, navBtnRightOther,
          navStatusCard, rightActionBarLayout, statusCardLayout, statusCardLbl,
          titleWalletChevronDownIcn, toolbar, toolbarLeftTitle, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. For
    // example, a tree without nav_btn_cancel yields a name ending in id/nav_btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a binding with every field set or
    // an exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
