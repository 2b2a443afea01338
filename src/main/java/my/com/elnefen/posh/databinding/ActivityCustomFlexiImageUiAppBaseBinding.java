/*
 * Turns one inflated screen layout into an object with a typed field for each view the activity
 * uses, so callers never look views up by id themselves. Either inflate method builds the view
 * tree and passes it to bind. bind searches the tree for each id in a fixed order and passes the
 * results to the private constructor. If any lookup fails, bind throws before an object exists,
 * naming the first missing id. The root must be a CoordinatorLayout; it is stored both as the
 * private root and as layoutMain. All fields are final, so one binding always refers to the same
 * views it was built with.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Every instance comes from bind, so each public field holds a view that was found under this root
 * when the binding was made.
 */
public final class ActivityCustomFlexiImageUiAppBaseBinding implements ViewBinding {
  /**
   * Reached only through getRoot(); bind passes the same object as layoutMain, so the two refer to
   * one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CustomFontButton btnBottomView;

  @NonNull
  public final CustomFontButton btnBottomViewDelete;

  /**
   * Typed as LinearLayout rather than a button class, so clicks and state are handled through
   * plain View methods on the layout.
   */
  @NonNull
  public final LinearLayout btnPickUpTime;

  @NonNull
  public final CustomFontButton btnSingleBottom;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgHeaderOutletLogo;

  @NonNull
  public final ImageView imgMoreinfo;

  @NonNull
  public final ImageView imgOutletLogo;

  @NonNull
  public final MaterialCardView layoutBottomView;

  @NonNull
  public final LinearLayout layoutBottomViewText;

  @NonNull
  public final ConstraintLayout layoutBtnSingleBottom;

  @NonNull
  public final RelativeLayout layoutHeaderOutletLogo;

  /**
   * Not found by id like the other fields; it is the root view itself, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutMerchantDetail;

  @NonNull
  public final LinearLayout layoutMerchantName;

  @NonNull
  public final ConstraintLayout layoutMerchantStatus;

  @NonNull
  public final ConstraintLayout layoutOutlet;

  @NonNull
  public final LinearLayout layoutPickUpTime;

  @NonNull
  public final LinearLayout layoutTabBar;

  @NonNull
  public final CustomFontTextView lblBottomViewOne;

  @NonNull
  public final CustomFontTextView lblBottomViewTwo;

  @NonNull
  public final CustomFontTextView lblItemCurrentAmount;

  @NonNull
  public final CustomFontTextView lblMerchantStatusClose;

  @NonNull
  public final CustomFontTextView lblMerchantStatusOpen;

  @NonNull
  public final CustomFontTextView lblOutletName;

  @NonNull
  public final CustomFontTextView lblOutletOperationStatus;

  @NonNull
  public final CustomFontTextView lblPickUpTime;

  @NonNull
  public final CustomFontTextView lblToolbarTitle;

  @NonNull
  public final ImageButton navBtnBack;

  @NonNull
  public final ImageButton navBtnCancel;

  @NonNull
  public final ImageButton navBtnMenu;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in, and its checks guarantee every argument is non-null. Many
   * parameters share a type, so a swapped argument would still compile.
   */
  private ActivityCustomFlexiImageUiAppBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CustomFontButton btnBottomView,
      @NonNull CustomFontButton btnBottomViewDelete, @NonNull LinearLayout btnPickUpTime,
      @NonNull CustomFontButton btnSingleBottom,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NestedScrollView contentView,
      @NonNull FrameLayout frameView, @NonNull ImageView imgHeader,
      @NonNull ImageView imgHeaderOutletLogo, @NonNull ImageView imgMoreinfo,
      @NonNull ImageView imgOutletLogo, @NonNull MaterialCardView layoutBottomView,
      @NonNull LinearLayout layoutBottomViewText,
      @NonNull ConstraintLayout layoutBtnSingleBottom,
      @NonNull RelativeLayout layoutHeaderOutletLogo, @NonNull CoordinatorLayout layoutMain,
      @NonNull ConstraintLayout layoutMerchantDetail, @NonNull LinearLayout layoutMerchantName,
      @NonNull ConstraintLayout layoutMerchantStatus, @NonNull ConstraintLayout layoutOutlet,
      @NonNull LinearLayout layoutPickUpTime, @NonNull LinearLayout layoutTabBar,
      @NonNull CustomFontTextView lblBottomViewOne, @NonNull CustomFontTextView lblBottomViewTwo,
      @NonNull CustomFontTextView lblItemCurrentAmount,
      @NonNull CustomFontTextView lblMerchantStatusClose,
      @NonNull CustomFontTextView lblMerchantStatusOpen,
      @NonNull CustomFontTextView lblOutletName,
      @NonNull CustomFontTextView lblOutletOperationStatus,
      @NonNull CustomFontTextView lblPickUpTime, @NonNull CustomFontTextView lblToolbarTitle,
      @NonNull ImageButton navBtnBack, @NonNull ImageButton navBtnCancel,
      @NonNull ImageButton navBtnMenu, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    // Plain stores with no checks or copies. Order does not matter, since nothing reads a field
    // until construction ends.
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnBottomView = btnBottomView;
    this.btnBottomViewDelete = btnBottomViewDelete;
    this.btnPickUpTime = btnPickUpTime;
    this.btnSingleBottom = btnSingleBottom;
    this.collapsingToolbar = collapsingToolbar;
    this.contentView = contentView;
    this.frameView = frameView;
    this.imgHeader = imgHeader;
    this.imgHeaderOutletLogo = imgHeaderOutletLogo;
    this.imgMoreinfo = imgMoreinfo;
    this.imgOutletLogo = imgOutletLogo;
    this.layoutBottomView = layoutBottomView;
    this.layoutBottomViewText = layoutBottomViewText;
    this.layoutBtnSingleBottom = layoutBtnSingleBottom;
    this.layoutHeaderOutletLogo = layoutHeaderOutletLogo;
    this.layoutMain = layoutMain;
    this.layoutMerchantDetail = layoutMerchantDetail;
    this.layoutMerchantName = layoutMerchantName;
    this.layoutMerchantStatus = layoutMerchantStatus;
    this.layoutOutlet = layoutOutlet;
    this.layoutPickUpTime = layoutPickUpTime;
    this.layoutTabBar = layoutTabBar;
    this.lblBottomViewOne = lblBottomViewOne;
    this.lblBottomViewTwo = lblBottomViewTwo;
    this.lblItemCurrentAmount = lblItemCurrentAmount;
    this.lblMerchantStatusClose = lblMerchantStatusClose;
    this.lblMerchantStatusOpen = lblMerchantStatusOpen;
    this.lblOutletName = lblOutletName;
    this.lblOutletOperationStatus = lblOutletOperationStatus;
    this.lblPickUpTime = lblPickUpTime;
    this.lblToolbarTitle = lblToolbarTitle;
    this.navBtnBack = navBtnBack;
    this.navBtnCancel = navBtnCancel;
    this.navBtnMenu = navBtnMenu;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows the ViewBinding return type to CoordinatorLayout, so callers can use coordinator
    // features without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityCustomFlexiImageUiAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. Per LayoutInflater rules, layout params on the layout's
    // top element are not applied then. It suits setContentView(binding.getRoot()), where the
    // activity supplies the container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFlexiImageUiAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // treat the parent as the root. The parent is still used to create proper layout params.
    View root = inflater.inflate(R.layout.activity_custom_flexi_image_ui_app_base, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, but lookups search only under root, so views already in
    // the parent never interfere.
    return bind(root);
  }

  /**
   * Works on any existing view whose subtree contains the expected ids, such as one inflated
   * elsewhere; it does not inflate anything itself.
   */
  @NonNull
  public static ActivityCustomFlexiImageUiAppBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A labeled block: each failed lookup breaks out, skips the return, and reaches the error code
    // below with id still holding the id that failed. For example, if appbar is found but
    // btn_bottom_view is not, id equals R.id.btn_bottom_view and no later lookups run.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, and the result type comes from the variable. A view with the
      // right id but a different class fails with ClassCastException here, not through the
      // missing-id path.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_bottom_view;
      CustomFontButton btnBottomView = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomView == null) {
        break missingId;
      }

      id = R.id.btn_bottom_view_delete;
      CustomFontButton btnBottomViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomViewDelete == null) {
        break missingId;
      }

      id = R.id.btn_pick_up_time;
      LinearLayout btnPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (btnPickUpTime == null) {
        break missingId;
      }

      id = R.id.btn_single_bottom;
      CustomFontButton btnSingleBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleBottom == null) {
        break missingId;
      }

      // The id is camel case in the layout, unlike most ids here; the field name is the same
      // either way.
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_view;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.frame_view;
      FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.img_header_outlet_logo;
      ImageView imgHeaderOutletLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderOutletLogo == null) {
        break missingId;
      }

      id = R.id.img_moreinfo;
      ImageView imgMoreinfo = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreinfo == null) {
        break missingId;
      }

      id = R.id.img_outlet_logo;
      ImageView imgOutletLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgOutletLogo == null) {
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

      id = R.id.layout_btn_single_bottom;
      ConstraintLayout layoutBtnSingleBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnSingleBottom == null) {
        break missingId;
      }

      id = R.id.layout_header_outlet_logo;
      RelativeLayout layoutHeaderOutletLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOutletLogo == null) {
        break missingId;
      }

      // Needs no lookup or null check because rootView is non-null. A root that is not a
      // CoordinatorLayout throws ClassCastException here, after the earlier lookups have already
      // passed.
      CoordinatorLayout layoutMain = (CoordinatorLayout) rootView;

      id = R.id.layout_merchant_detail;
      ConstraintLayout layoutMerchantDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantDetail == null) {
        break missingId;
      }

      id = R.id.layout_merchant_name;
      LinearLayout layoutMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantName == null) {
        break missingId;
      }

      id = R.id.layout_merchant_status;
      ConstraintLayout layoutMerchantStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantStatus == null) {
        break missingId;
      }

      id = R.id.layout_outlet;
      ConstraintLayout layoutOutlet = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutlet == null) {
        break missingId;
      }

      id = R.id.layout_pick_up_time;
      LinearLayout layoutPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickUpTime == null) {
        break missingId;
      }

      // Mixed-case id; the field name is derived from it as layoutTabBar.
      id = R.id.layout_tabBar;
      LinearLayout layoutTabBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabBar == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_view_one;
      CustomFontTextView lblBottomViewOne = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomViewOne == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_view_two;
      CustomFontTextView lblBottomViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomViewTwo == null) {
        break missingId;
      }

      id = R.id.lbl_item_current_amount;
      CustomFontTextView lblItemCurrentAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblItemCurrentAmount == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_status_close;
      CustomFontTextView lblMerchantStatusClose = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantStatusClose == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_status_open;
      CustomFontTextView lblMerchantStatusOpen = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantStatusOpen == null) {
        break missingId;
      }

      id = R.id.lbl_outlet_name;
      CustomFontTextView lblOutletName = ViewBindings.findChildViewById(rootView, id);
      if (lblOutletName == null) {
        break missingId;
      }

      id = R.id.lbl_outlet_operation_status;
      CustomFontTextView lblOutletOperationStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblOutletOperationStatus == null) {
        break missingId;
      }

      id = R.id.lbl_pick_up_time;
      CustomFontTextView lblPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (lblPickUpTime == null) {
        break missingId;
      }

      id = R.id.lbl_toolbar_title;
      CustomFontTextView lblToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblToolbarTitle == null) {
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

      id = R.id.nav_btn_menu;
      ImageButton navBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (navBtnMenu == null) {
        break missingId;
      }

      // Looked up like the others, so a layout without tab_layout cannot be bound even if a screen
      // never shows tabs.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order exactly, for example lblBottomViewOne before lblBottomViewTwo; both are
      // CustomFontTextView, so swapping them would compile yet point each field at the other view.
      return new ActivityCustomFlexiImageUiAppBaseBinding((CoordinatorLayout) rootView, appbar,
          btnBottomView, btnBottomViewDelete, btnPickUpTime, btnSingleBottom, collapsingToolbar,
          contentView, frameView, imgHeader, imgHeaderOutletLogo, imgMoreinfo, imgOutletLogo,
          layoutBottomView, layoutBottomViewText, layoutBtnSingleBottom,
          layoutHeaderOutletLogo, layoutMain, layoutMerchantDetail, layoutMerchantName,
          layoutMerchantStatus, layoutOutlet, layoutPickUpTime, layoutTabBar, lblBottomViewOne,
          lblBottomViewTwo, lblItemCurrentAmount, lblMerchantStatusClose, lblMerchantStatusOpen,
          lblOutletName, lblOutletOperationStatus, lblPickUpTime, lblToolbarTitle, navBtnBack,
          navBtnCancel, navBtnMenu, tabLayout, toolbar);
    }
    // Runs only after a break. getResourceName turns the numeric id into its readable
    // package:type/entry name, so a missing toolbar gives a message ending in id/toolbar. Only the
    // first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so callers catching a specific exception for a bad layout
    // must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
