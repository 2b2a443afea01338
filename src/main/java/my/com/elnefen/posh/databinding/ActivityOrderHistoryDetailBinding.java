/*
 * Gives screen code typed fields for the views of the order history detail layout, so it can use
 * them without repeated id lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind finds each of the thirty-one child views by id in a fixed order and passes them with
 * the root to the private constructor. If any lookup returns null, bind stops at that view and
 * throws with its resource name, so a binding that is returned has every field filled. The fields
 * are final, so a binding never changes after it is built.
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

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * All fields are final and set once by the constructor, which bind reaches only after every lookup
 * has found a view, so the non-null markings on the fields hold for every instance.
 */
@SuppressWarnings("ALL")
public final class ActivityOrderHistoryDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is ConstraintLayout, so the root of the
   * inflated layout has to be a ConstraintLayout or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView btnContactCall;

  @NonNull
  public final ImageView imgContact;

  @NonNull
  public final ImageView imgMoreinfo;

  @NonNull
  public final ImageView imgOrderType;

  /**
   * The two MaterialCardView fields are cards, so they can be shown, hidden or restyled as whole
   * blocks without touching the views inside them.
   */
  @NonNull
  public final MaterialCardView layoutBottomPaymentDetail;

  @NonNull
  public final ConstraintLayout layoutContact;

  @NonNull
  public final LinearLayout layoutContactContent;

  @NonNull
  public final LinearLayout layoutMiddleDetailHeader;

  @NonNull
  public final LinearLayout layoutMiddleNote;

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
  public final CustomFontTextView lblBottomTotal;

  @NonNull
  public final CustomFontTextView lblDineInInnerTableNo;

  @NonNull
  public final CustomFontTextView lblMiddleNote;

  @NonNull
  public final CustomFontTextView lblMiddleQty;

  @NonNull
  public final CustomFontTextView lblOrderType;

  @NonNull
  public final CustomFontTextView lblPickUpTime;

  @NonNull
  public final CustomFontTextView lblTopOrderId;

  @NonNull
  public final CustomFontTextView lblTopShopDesc;

  @NonNull
  public final CustomFontTextView lblTopShopName;

  @NonNull
  public final CustomFontTextView lblTopShopType;

  /**
   * The four RecyclerView fields are returned bare: this class sets no adapter or layout manager,
   * so the caller must supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView recyclerViewOrder;

  @NonNull
  public final RecyclerView recyclerViewOrderExtra;

  @NonNull
  public final RecyclerView recyclerViewSubtotals;

  @NonNull
  public final RecyclerView recyclerViewTransaction;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all
   * thirty-one lookups succeed. Adding a view means changing the fields, this parameter list and
   * the lookup sequence in bind together, keeping the argument order the same in all three.
   */
  private ActivityOrderHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView btnContactCall, @NonNull ImageView imgContact,
      @NonNull ImageView imgMoreinfo, @NonNull ImageView imgOrderType,
      @NonNull MaterialCardView layoutBottomPaymentDetail,
      @NonNull ConstraintLayout layoutContact, @NonNull LinearLayout layoutContactContent,
      @NonNull LinearLayout layoutMiddleDetailHeader, @NonNull LinearLayout layoutMiddleNote,
      @NonNull ConstraintLayout layoutMiddleOrder,
      @NonNull MaterialCardView layoutMiddleOrderDetails, @NonNull LinearLayout layoutScrollView,
      @NonNull ConstraintLayout layoutTopInfo, @NonNull LinearLayout layoutTopOrderDineInDetail,
      @NonNull LinearLayout layoutTopOrderPickupSettings,
      @NonNull ConstraintLayout layoutTopOrderType,
      @NonNull ConstraintLayout layoutTopPartShopStatus, @NonNull CustomFontTextView lblBottomTotal,
      @NonNull CustomFontTextView lblDineInInnerTableNo,
      @NonNull CustomFontTextView lblMiddleNote, @NonNull CustomFontTextView lblMiddleQty,
      @NonNull CustomFontTextView lblOrderType, @NonNull CustomFontTextView lblPickUpTime,
      @NonNull CustomFontTextView lblTopOrderId, @NonNull CustomFontTextView lblTopShopDesc,
      @NonNull CustomFontTextView lblTopShopName, @NonNull CustomFontTextView lblTopShopType,
      @NonNull RecyclerView recyclerViewOrder, @NonNull RecyclerView recyclerViewOrderExtra,
      @NonNull RecyclerView recyclerViewSubtotals,
      @NonNull RecyclerView recyclerViewTransaction) {
    this.rootView = rootView;
    this.btnContactCall = btnContactCall;
    this.imgContact = imgContact;
    this.imgMoreinfo = imgMoreinfo;
    this.imgOrderType = imgOrderType;
    this.layoutBottomPaymentDetail = layoutBottomPaymentDetail;
    this.layoutContact = layoutContact;
    this.layoutContactContent = layoutContactContent;
    this.layoutMiddleDetailHeader = layoutMiddleDetailHeader;
    this.layoutMiddleNote = layoutMiddleNote;
    this.layoutMiddleOrder = layoutMiddleOrder;
    this.layoutMiddleOrderDetails = layoutMiddleOrderDetails;
    this.layoutScrollView = layoutScrollView;
    this.layoutTopInfo = layoutTopInfo;
    this.layoutTopOrderDineInDetail = layoutTopOrderDineInDetail;
    this.layoutTopOrderPickupSettings = layoutTopOrderPickupSettings;
    this.layoutTopOrderType = layoutTopOrderType;
    this.layoutTopPartShopStatus = layoutTopPartShopStatus;
    this.lblBottomTotal = lblBottomTotal;
    this.lblDineInInnerTableNo = lblDineInInnerTableNo;
    this.lblMiddleNote = lblMiddleNote;
    this.lblMiddleQty = lblMiddleQty;
    this.lblOrderType = lblOrderType;
    this.lblPickUpTime = lblPickUpTime;
    this.lblTopOrderId = lblTopOrderId;
    this.lblTopShopDesc = lblTopShopDesc;
    this.lblTopShopName = lblTopShopName;
    this.lblTopShopType = lblTopShopType;
    this.recyclerViewOrder = recyclerViewOrder;
    this.recyclerViewOrderExtra = recyclerViewOrderExtra;
    this.recyclerViewSubtotals = recyclerViewSubtotals;
    this.recyclerViewTransaction = recyclerViewTransaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated without parent layout params and is
   * not attached to anything.
   */
  @NonNull
  public static ActivityOrderHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attachment is always false
    // here. This lets bind receive the layout's own root instead of the parent that an attached
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_order_history_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws only once the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that fails breaks out of this labeled block. Control then skips the constructor
    // call and goes to the error handling that follows the block.
    missingId: {
      // id is assigned before each lookup so that, if the lookup fails, it still holds the id that
      // could not be found.
      id = R.id.btn_contact_call;
      // findChildViewById searches below rootView, so a view with this id must sit somewhere
      // inside the inflated layout.
      CustomFontTextView btnContactCall = ViewBindings.findChildViewById(rootView, id);
      if (btnContactCall == null) {
        break missingId;
      }

      id = R.id.img_contact;
      ImageView imgContact = ViewBindings.findChildViewById(rootView, id);
      if (imgContact == null) {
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

      id = R.id.layout_bottom_payment_detail;
      MaterialCardView layoutBottomPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPaymentDetail == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      ConstraintLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layout_contact_content;
      LinearLayout layoutContactContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactContent == null) {
        break missingId;
      }

      id = R.id.layout_middle_detail_header;
      LinearLayout layoutMiddleDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleDetailHeader == null) {
        break missingId;
      }

      id = R.id.layout_middle_note;
      LinearLayout layoutMiddleNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleNote == null) {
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

      // The lookups follow the field order. If two views are missing, the error names whichever
      // comes first here, so fixing one may uncover the next.
      id = R.id.lbl_bottom_total;
      CustomFontTextView lblBottomTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomTotal == null) {
        break missingId;
      }

      id = R.id.lbl_dine_in_inner_table_no;
      CustomFontTextView lblDineInInnerTableNo = ViewBindings.findChildViewById(rootView, id);
      if (lblDineInInnerTableNo == null) {
        break missingId;
      }

      id = R.id.lbl_middle_note;
      CustomFontTextView lblMiddleNote = ViewBindings.findChildViewById(rootView, id);
      if (lblMiddleNote == null) {
        break missingId;
      }

      id = R.id.lbl_middle_qty;
      CustomFontTextView lblMiddleQty = ViewBindings.findChildViewById(rootView, id);
      if (lblMiddleQty == null) {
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

      id = R.id.lbl_top_order_id;
      CustomFontTextView lblTopOrderId = ViewBindings.findChildViewById(rootView, id);
      if (lblTopOrderId == null) {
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

      id = R.id.recycler_view_order_extra;
      RecyclerView recyclerViewOrderExtra = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrderExtra == null) {
        break missingId;
      }

      id = R.id.recycler_view_subtotals;
      RecyclerView recyclerViewSubtotals = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubtotals == null) {
        break missingId;
      }

      // Last lookup. Reaching past it means every required view was found and the binding can be
      // built.
      id = R.id.recycler_view_transaction;
      RecyclerView recyclerViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTransaction == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout. Binding a root of another type throws
      // ClassCastException here, after all the child lookups have passed.
      return new ActivityOrderHistoryDetailBinding((ConstraintLayout) rootView, btnContactCall,
          imgContact, imgMoreinfo, imgOrderType, layoutBottomPaymentDetail, layoutContact,
          layoutContactContent, layoutMiddleDetailHeader, layoutMiddleNote, layoutMiddleOrder,
          layoutMiddleOrderDetails, layoutScrollView, layoutTopInfo, layoutTopOrderDineInDetail,
          layoutTopOrderPickupSettings, layoutTopOrderType, layoutTopPartShopStatus, lblBottomTotal,
          lblDineInInnerTableNo, lblMiddleNote, lblMiddleQty, lblOrderType, lblPickUpTime,
          lblTopOrderId, lblTopShopDesc, lblTopShopName, lblTopShopType, recyclerViewOrder,
          recyclerViewOrderExtra, recyclerViewSubtotals, recyclerViewTransaction);
    }
    // Reached only through a break, so id holds the first id that was not found. For example, if
    // btn_contact_call is found but img_contact is not, id is R.id.img_contact, and
    // getResourceName returns a name of the form package:id/img_contact.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name,
    // so the missing view can be named from the log alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
