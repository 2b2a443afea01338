/*
 * Holds typed references to the views of the order confirmation screen, so callers can reach each
 * view without looking it up themselves. Instances come only from inflate or bind, because the
 * constructor is private. inflate expands R.layout.activity_order_confirmation, attaches it to a
 * parent if asked, and then hands the root to bind. bind looks up all 30 required child views by
 * id. It either builds the binding from them or throws, naming the first id it could not find.
 * getRoot returns the same ConstraintLayout that bind was given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one
 * inflated view tree it was built from; re-inflating needs a new binding.
 */
public final class ActivityOrderConfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers read the public fields directly. None can be null, since bind returns a binding only
   * after every one of its lookups has found a view.
   */
  @NonNull
  public final CustomFontButton btnBottomView;

  /**
   * Typed as a LinearLayout although the name reads as a button. bind assigns the looked-up view
   * to this type, so if the layout used another view class here, bind would fail with a
   * ClassCastException at that assignment.
   */
  @NonNull
  public final LinearLayout btnPickUpTime;

  @NonNull
  public final ImageView imgMoreinfo;

  @NonNull
  public final ImageView imgOrderType;

  @NonNull
  public final MaterialCardView layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomViewText;

  @NonNull
  public final LinearLayout layoutMiddleDetailHeader;

  @NonNull
  public final ConstraintLayout layoutMiddleOrder;

  @NonNull
  public final MaterialCardView layoutMiddleOrderDetails;

  @NonNull
  public final LinearLayout layoutScrollView;

  @NonNull
  public final ConstraintLayout layoutTopInfo;

  @NonNull
  public final LinearLayout layoutTopOrderDineInDetail;

  @NonNull
  public final LinearLayout layoutTopOrderPickupSettings;

  @NonNull
  public final ConstraintLayout layoutTopOrderType;

  @NonNull
  public final ConstraintLayout layoutTopPartShopStatus;

  @NonNull
  public final CustomFontTextView lblBottomViewLower;

  @NonNull
  public final CustomFontTextView lblBottomViewUpper;

  @NonNull
  public final CustomFontTextView lblDineInInnerTableNo;

  @NonNull
  public final CustomFontTextView lblMiddleQty;

  @NonNull
  public final CustomFontTextView lblOrderItemNoteLimit;

  @NonNull
  public final CustomFontTextView lblOrderType;

  @NonNull
  public final CustomFontTextView lblPickUpTime;

  @NonNull
  public final CustomFontTextView lblPickUpTimeFixed;

  @NonNull
  public final CustomFontTextView lblTopShopDesc;

  @NonNull
  public final CustomFontTextView lblTopShopName;

  @NonNull
  public final CustomFontTextView lblTopShopType;

  /**
   * The three RecyclerViews are only referenced here. Nothing in this class sets an adapter or
   * layout manager on them.
   */
  @NonNull
  public final RecyclerView recyclerViewOrder;

  @NonNull
  public final RecyclerView recyclerViewPayment;

  @NonNull
  public final RecyclerView recyclerViewSubtotals;

  /**
   * Same cast rule as the other fields: the view under til_order_item_details_note must be a
   * CustomClearableTextInputLayout, or bind fails when assigning it.
   */
  @NonNull
  public final CustomClearableTextInputLayout tilOrderItemDetailsNote;

  /**
   * Argument order must match bind's call exactly. Many parameters share a type (11 are
   * CustomFontTextView), so swapping two of them would still compile but wire the wrong views to
   * the fields.
   */
  private ActivityOrderConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnBottomView, @NonNull LinearLayout btnPickUpTime,
      @NonNull ImageView imgMoreinfo, @NonNull ImageView imgOrderType,
      @NonNull MaterialCardView layoutBottom, @NonNull LinearLayout layoutBottomViewText,
      @NonNull LinearLayout layoutMiddleDetailHeader, @NonNull ConstraintLayout layoutMiddleOrder,
      @NonNull MaterialCardView layoutMiddleOrderDetails, @NonNull LinearLayout layoutScrollView,
      @NonNull ConstraintLayout layoutTopInfo, @NonNull LinearLayout layoutTopOrderDineInDetail,
      @NonNull LinearLayout layoutTopOrderPickupSettings,
      @NonNull ConstraintLayout layoutTopOrderType,
      @NonNull ConstraintLayout layoutTopPartShopStatus,
      @NonNull CustomFontTextView lblBottomViewLower,
      @NonNull CustomFontTextView lblBottomViewUpper,
      @NonNull CustomFontTextView lblDineInInnerTableNo, @NonNull CustomFontTextView lblMiddleQty,
      @NonNull CustomFontTextView lblOrderItemNoteLimit, @NonNull CustomFontTextView lblOrderType,
      @NonNull CustomFontTextView lblPickUpTime, @NonNull CustomFontTextView lblPickUpTimeFixed,
      @NonNull CustomFontTextView lblTopShopDesc, @NonNull CustomFontTextView lblTopShopName,
      @NonNull CustomFontTextView lblTopShopType, @NonNull RecyclerView recyclerViewOrder,
      @NonNull RecyclerView recyclerViewPayment, @NonNull RecyclerView recyclerViewSubtotals,
      @NonNull CustomClearableTextInputLayout tilOrderItemDetailsNote) {
    // Plain assignments with no null checks; the non-null guarantee comes entirely from bind
    // having checked each view first.
    this.rootView = rootView;
    this.btnBottomView = btnBottomView;
    this.btnPickUpTime = btnPickUpTime;
    this.imgMoreinfo = imgMoreinfo;
    this.imgOrderType = imgOrderType;
    this.layoutBottom = layoutBottom;
    this.layoutBottomViewText = layoutBottomViewText;
    this.layoutMiddleDetailHeader = layoutMiddleDetailHeader;
    this.layoutMiddleOrder = layoutMiddleOrder;
    this.layoutMiddleOrderDetails = layoutMiddleOrderDetails;
    this.layoutScrollView = layoutScrollView;
    this.layoutTopInfo = layoutTopInfo;
    this.layoutTopOrderDineInDetail = layoutTopOrderDineInDetail;
    this.layoutTopOrderPickupSettings = layoutTopOrderPickupSettings;
    this.layoutTopOrderType = layoutTopOrderType;
    this.layoutTopPartShopStatus = layoutTopPartShopStatus;
    this.lblBottomViewLower = lblBottomViewLower;
    this.lblBottomViewUpper = lblBottomViewUpper;
    this.lblDineInInnerTableNo = lblDineInInnerTableNo;
    this.lblMiddleQty = lblMiddleQty;
    this.lblOrderItemNoteLimit = lblOrderItemNoteLimit;
    this.lblOrderType = lblOrderType;
    this.lblPickUpTime = lblPickUpTime;
    this.lblPickUpTimeFixed = lblPickUpTimeFixed;
    this.lblTopShopDesc = lblTopShopDesc;
    this.lblTopShopName = lblTopShopName;
    this.lblTopShopType = lblTopShopType;
    this.recyclerViewOrder = recyclerViewOrder;
    this.recyclerViewPayment = recyclerViewPayment;
    this.recyclerViewSubtotals = recyclerViewSubtotals;
    this.tilOrderItemDetailsNote = tilOrderItemDetailsNote;
  }

  /**
   * Narrows ViewBinding's return type to ConstraintLayout, so callers get the root's own type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static ActivityOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater use it only to build layout
    // params for the root; attaching is done separately below, so inflate returns the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a lookup failure throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate. rootView must be a
   * ConstraintLayout, but that cast happens only after all lookups succeed, so a missing view is
   * reported before a wrong root type.
   */
  @NonNull
  public static ActivityOrderConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // to the error below with its id still held in "id".
    int id;
    // A break skips the return at the end of the block, and control lands on the throw. Lookup
    // order decides which id is reported: if img_moreinfo and lbl_order_type are both absent,
    // img_moreinfo is checked first and is the one named.
    missingId: {
      id = R.id.btn_bottom_view;
      // findChildViewById is generic, so the unchecked cast to CustomFontButton happens at this
      // assignment, not inside the library.
      CustomFontButton btnBottomView = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomView == null) {
        break missingId;
      }

      id = R.id.btn_pick_up_time;
      LinearLayout btnPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (btnPickUpTime == null) {
        break missingId;
      }

      id = R.id.img_moreinfo;
      ImageView imgMoreinfo = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreinfo == null) {
        break missingId;
      }

      id = R.id.img_order_type;
      ImageView imgOrderType = ViewBindings.findChildViewById(rootView, id);
      if (imgOrderType == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      MaterialCardView layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view_text;
      LinearLayout layoutBottomViewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomViewText == null) {
        break missingId;
      }

      id = R.id.layout_middle_detail_header;
      LinearLayout layoutMiddleDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleDetailHeader == null) {
        break missingId;
      }

      id = R.id.layout_middle_order;
      ConstraintLayout layoutMiddleOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleOrder == null) {
        break missingId;
      }

      id = R.id.layout_middle_order_details;
      MaterialCardView layoutMiddleOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleOrderDetails == null) {
        break missingId;
      }

      id = R.id.layout_scroll_view;
      LinearLayout layoutScrollView = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollView == null) {
        break missingId;
      }

      id = R.id.layout_top_info;
      ConstraintLayout layoutTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopInfo == null) {
        break missingId;
      }

      id = R.id.layout_top_order_dine_in_detail;
      LinearLayout layoutTopOrderDineInDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOrderDineInDetail == null) {
        break missingId;
      }

      id = R.id.layout_top_order_pickup_settings;
      LinearLayout layoutTopOrderPickupSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOrderPickupSettings == null) {
        break missingId;
      }

      id = R.id.layout_top_order_type;
      ConstraintLayout layoutTopOrderType = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOrderType == null) {
        break missingId;
      }

      id = R.id.layout_top_part_shop_status;
      ConstraintLayout layoutTopPartShopStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopPartShopStatus == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_view_lower;
      CustomFontTextView lblBottomViewLower = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomViewLower == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_view_upper;
      CustomFontTextView lblBottomViewUpper = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomViewUpper == null) {
        break missingId;
      }

      id = R.id.lbl_dine_in_inner_table_no;
      CustomFontTextView lblDineInInnerTableNo = ViewBindings.findChildViewById(rootView, id);
      if (lblDineInInnerTableNo == null) {
        break missingId;
      }

      id = R.id.lbl_middle_qty;
      CustomFontTextView lblMiddleQty = ViewBindings.findChildViewById(rootView, id);
      if (lblMiddleQty == null) {
        break missingId;
      }

      id = R.id.lbl_order_item_note_limit;
      CustomFontTextView lblOrderItemNoteLimit = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderItemNoteLimit == null) {
        break missingId;
      }

      id = R.id.lbl_order_type;
      CustomFontTextView lblOrderType = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderType == null) {
        break missingId;
      }

      id = R.id.lbl_pick_up_time;
      CustomFontTextView lblPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (lblPickUpTime == null) {
        break missingId;
      }

      id = R.id.lbl_pick_up_time_fixed;
      CustomFontTextView lblPickUpTimeFixed = ViewBindings.findChildViewById(rootView, id);
      if (lblPickUpTimeFixed == null) {
        break missingId;
      }

      id = R.id.lbl_top_shop_desc;
      CustomFontTextView lblTopShopDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblTopShopDesc == null) {
        break missingId;
      }

      id = R.id.lbl_top_shop_name;
      CustomFontTextView lblTopShopName = ViewBindings.findChildViewById(rootView, id);
      if (lblTopShopName == null) {
        break missingId;
      }

      id = R.id.lbl_top_shop_type;
      CustomFontTextView lblTopShopType = ViewBindings.findChildViewById(rootView, id);
      if (lblTopShopType == null) {
        break missingId;
      }

      id = R.id.recycler_view_order;
      RecyclerView recyclerViewOrder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrder == null) {
        break missingId;
      }

      id = R.id.recycler_view_payment;
      RecyclerView recyclerViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPayment == null) {
        break missingId;
      }

      id = R.id.recycler_view_subtotals;
      RecyclerView recyclerViewSubtotals = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubtotals == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 30 views were found.
      id = R.id.til_order_item_details_note;
      CustomClearableTextInputLayout tilOrderItemDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (tilOrderItemDetailsNote == null) {
        break missingId;
      }

      // The only point where rootView is cast, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new ActivityOrderConfirmationBinding((ConstraintLayout) rootView, btnBottomView,
          btnPickUpTime, imgMoreinfo, imgOrderType, layoutBottom, layoutBottomViewText,
          layoutMiddleDetailHeader, layoutMiddleOrder, layoutMiddleOrderDetails, layoutScrollView,
          layoutTopInfo, layoutTopOrderDineInDetail, layoutTopOrderPickupSettings, layoutTopOrderType,
          layoutTopPartShopStatus, lblBottomViewLower, lblBottomViewUpper, lblDineInInnerTableNo,
          lblMiddleQty, lblOrderItemNoteLimit, lblOrderType, lblPickUpTime, lblPickUpTimeFixed,
          lblTopShopDesc, lblTopShopName, lblTopShopType, recyclerViewOrder, recyclerViewPayment,
          recyclerViewSubtotals, tilOrderItemDetailsNote);
    }
    // Turns the numeric id still held in "id" into its full resource name, so the message
    // identifies the view in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers handling bind failures catch that type and not
    // a dedicated one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
