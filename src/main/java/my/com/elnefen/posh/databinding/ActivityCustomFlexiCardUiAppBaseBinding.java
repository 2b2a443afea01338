/*
 * Wraps the views of the activity_custom_flexi_card_ui_app_base layout in typed final fields.
 * These cover a toolbar with left, middle and right slots, a scrolling content area, card and
 * image views, and a bottom bar with labels and buttons. inflate creates the layout and passes its
 * root to bind, or bind is called on a root inflated elsewhere. bind resolves each child id in a
 * fixed order, wraps the included card view in its own ViewMembershipCardBinding, and calls the
 * private constructor only when every lookup has succeeded. The root is stored twice, as rootView
 * and as flexiCardMain.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Every public field is non-null after construction, because only bind creates instances and it
 * breaks out before the constructor whenever a view is missing.
 */
public final class ActivityCustomFlexiCardUiAppBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CustomFontButton btnBottom;

  @NonNull
  public final CustomFontButton btnSingleBottom;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final NestedScrollView flexiCardBaseContentView;

  /**
   * It is not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final CoordinatorLayout flexiCardMain;

  /**
   * Holds a nested binding for the included card layout rather than a View, so the views inside
   * that include are reached through its own fields.
   */
  @NonNull
  public final ViewMembershipCardBinding imgFlexiCard;

  @NonNull
  public final ImageView imgFlexiCardSingleLine;

  @NonNull
  public final MaterialCardView layoutBottomView;

  @NonNull
  public final LinearLayout layoutBottomViewText;

  @NonNull
  public final LinearLayout layoutFlexiCard;

  @NonNull
  public final LinearLayout layoutFlexiCardSingleLine;

  @NonNull
  public final CustomFontTextView lblBottomAmount;

  @NonNull
  public final CustomFontTextView lblBottomTitle;

  @NonNull
  public final CustomFontTextView lblFlexiCardSingleLineName;

  @NonNull
  public final CustomFontTextView lblToolBarTitle;

  @NonNull
  public final FrameLayout leftActionBarLayout;

  @NonNull
  public final ImageButton leftNavBtnBack;

  @NonNull
  public final ImageButton leftNavBtnCancel;

  @NonNull
  public final FrameLayout middleActionBarLayout;

  @NonNull
  public final FrameLayout rightActionBarLayout;

  @NonNull
  public final ImageButton rightNavBtnQr;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each argument as given. Null checks happen in bind before this is called.
   */
  private ActivityCustomFlexiCardUiAppBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CustomFontButton btnBottom,
      @NonNull CustomFontButton btnSingleBottom,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NestedScrollView flexiCardBaseContentView,
      @NonNull CoordinatorLayout flexiCardMain, @NonNull ViewMembershipCardBinding imgFlexiCard,
      @NonNull ImageView imgFlexiCardSingleLine, @NonNull MaterialCardView layoutBottomView,
      @NonNull LinearLayout layoutBottomViewText, @NonNull LinearLayout layoutFlexiCard,
      @NonNull LinearLayout layoutFlexiCardSingleLine, @NonNull CustomFontTextView lblBottomAmount,
      @NonNull CustomFontTextView lblBottomTitle,
      @NonNull CustomFontTextView lblFlexiCardSingleLineName,
      @NonNull CustomFontTextView lblToolBarTitle, @NonNull FrameLayout leftActionBarLayout,
      @NonNull ImageButton leftNavBtnBack, @NonNull ImageButton leftNavBtnCancel,
      @NonNull FrameLayout middleActionBarLayout, @NonNull FrameLayout rightActionBarLayout,
      @NonNull ImageButton rightNavBtnQr, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnBottom = btnBottom;
    this.btnSingleBottom = btnSingleBottom;
    this.collapsingToolbar = collapsingToolbar;
    this.flexiCardBaseContentView = flexiCardBaseContentView;
    this.flexiCardMain = flexiCardMain;
    this.imgFlexiCard = imgFlexiCard;
    this.imgFlexiCardSingleLine = imgFlexiCardSingleLine;
    this.layoutBottomView = layoutBottomView;
    this.layoutBottomViewText = layoutBottomViewText;
    this.layoutFlexiCard = layoutFlexiCard;
    this.layoutFlexiCardSingleLine = layoutFlexiCardSingleLine;
    this.lblBottomAmount = lblBottomAmount;
    this.lblBottomTitle = lblBottomTitle;
    this.lblFlexiCardSingleLineName = lblFlexiCardSingleLineName;
    this.lblToolBarTitle = lblToolBarTitle;
    this.leftActionBarLayout = leftActionBarLayout;
    this.leftNavBtnBack = leftNavBtnBack;
    this.leftNavBtnCancel = leftNavBtnCancel;
    this.middleActionBarLayout = middleActionBarLayout;
    this.rightActionBarLayout = rightActionBarLayout;
    this.rightNavBtnQr = rightNavBtnQr;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomFlexiCardUiAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the caller must add getRoot() to
    // a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFlexiCardUiAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root rather than the
    // parent. The parent still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.activity_custom_flexi_card_ui_app_base, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFlexiCardUiAppBaseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Lookups run in the fixed order below and stop at the first null, and id is set before each
    // one so that it names the missing view after a break. For example, if appbar, btn_bottom and
    // btn_single_bottom are found but collapsingToolbar is not, the block exits there and the
    // exception reports collapsingToolbar without checking the rest.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_bottom;
      CustomFontButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_single_bottom;
      CustomFontButton btnSingleBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleBottom == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.flexi_card_base_content_view;
      NestedScrollView flexiCardBaseContentView = ViewBindings.findChildViewById(rootView, id);
      if (flexiCardBaseContentView == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root that was passed in. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout, before any later id is checked.
      CoordinatorLayout flexiCardMain = (CoordinatorLayout) rootView;

      // The include's root is found by id like any other child. The null check has to come before
      // the inner bind so that a missing include is reported with this id.
      id = R.id.img_flexi_card;
      View imgFlexiCard = ViewBindings.findChildViewById(rootView, id);
      if (imgFlexiCard == null) {
        break missingId;
      }
      // Binds the views inside the included layout with that layout's own binding class. Any
      // exception from this call passes straight out of this method, since it is not caught here
      // and does not go through the missingId break.
      ViewMembershipCardBinding binding_imgFlexiCard = ViewMembershipCardBinding.bind(imgFlexiCard);

      id = R.id.img_flexi_card_single_line;
      ImageView imgFlexiCardSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (imgFlexiCardSingleLine == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view;
      MaterialCardView layoutBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomView == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view_text;
      LinearLayout layoutBottomViewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomViewText == null) {
        break missingId;
      }

      id = R.id.layout_flexi_card;
      LinearLayout layoutFlexiCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlexiCard == null) {
        break missingId;
      }

      id = R.id.layout_flexi_card_single_line;
      LinearLayout layoutFlexiCardSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlexiCardSingleLine == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_amount;
      CustomFontTextView lblBottomAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomAmount == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_title;
      CustomFontTextView lblBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomTitle == null) {
        break missingId;
      }

      id = R.id.lbl_flexi_card_single_line_name;
      CustomFontTextView lblFlexiCardSingleLineName = ViewBindings.findChildViewById(rootView, id);
      if (lblFlexiCardSingleLineName == null) {
        break missingId;
      }

      id = R.id.lbl_tool_bar_title;
      CustomFontTextView lblToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblToolBarTitle == null) {
        break missingId;
      }

      id = R.id.left_action_bar_layout;
      FrameLayout leftActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftActionBarLayout == null) {
        break missingId;
      }

      id = R.id.left_nav_btn_back;
      ImageButton leftNavBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (leftNavBtnBack == null) {
        break missingId;
      }

      id = R.id.left_nav_btn_cancel;
      ImageButton leftNavBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (leftNavBtnCancel == null) {
        break missingId;
      }

      id = R.id.middle_action_bar_layout;
      FrameLayout middleActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleActionBarLayout == null) {
        break missingId;
      }

      id = R.id.right_action_bar_layout;
      FrameLayout rightActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightActionBarLayout == null) {
        break missingId;
      }

      id = R.id.right_nav_btn_qr;
      ImageButton rightNavBtnQr = ViewBindings.findChildViewById(rootView, id);
      if (rightNavBtnQr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several neighbours share a
      // type (three FrameLayouts, three LinearLayouts, three ImageButtons, four
      // CustomFontTextViews), so a swap would still compile but wire up the wrong views.
      return new ActivityCustomFlexiCardUiAppBaseBinding((CoordinatorLayout) rootView, appbar,
          btnBottom, btnSingleBottom, collapsingToolbar, flexiCardBaseContentView, flexiCardMain,
          binding_imgFlexiCard, imgFlexiCardSingleLine, layoutBottomView, layoutBottomViewText,
          layoutFlexiCard, layoutFlexiCardSingleLine, lblBottomAmount, lblBottomTitle,
          lblFlexiCardSingleLineName, lblToolBarTitle, leftActionBarLayout, leftNavBtnBack,
          leftNavBtnCancel, middleActionBarLayout, rightActionBarLayout, rightNavBtnQr, toolbar);
    }
    // This line is reached only through a break. getResourceName converts the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws NullPointerException instead of returning null, so a layout change
    // that removes any of these ids fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
