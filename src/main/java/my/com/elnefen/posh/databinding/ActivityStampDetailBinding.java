/*
 * Collects typed references to the nineteen child views of the activity_stamp_detail layout, whose
 * root is a CoordinatorLayout. The inflate overloads inflate the layout and pass its root to bind.
 * bind finds each view by ID, stops at the first one missing, and only then calls the private
 * constructor, so all fields are non-null. layoutBottomSheetTnc is an included layout: bind
 * locates its view and wraps it in a LayoutBottomSheetBinding, so that entry is a nested binding
 * rather than a view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityStampDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomFontButton btnStampCardGet;

  @NonNull
  public final MaterialCardView cardViewContent;

  @NonNull
  public final ImageView imgStampCard;

  /**
   * Holds a binding object, not a View. It is built from the view found under
   * layout_bottom_sheet_tnc; the included layout's views are reached through its fields.
   */
  @NonNull
  public final LayoutBottomSheetBinding layoutBottomSheetTnc;

  /**
   * Typed as a plain View, so only View methods are available without a cast. It is looked up
   * separately from the bottom sheet it sits beside.
   */
  @NonNull
  public final View layoutBottomSheetTncBgOverlay;

  @NonNull
  public final GridLayout layoutCollectionStamp;

  @NonNull
  public final ConstraintLayout layoutStampCardBottom;

  @NonNull
  public final LinearLayout layoutStampCardContent;

  @NonNull
  public final LinearLayout layoutStampContentLbl;

  @NonNull
  public final CustomFontTextView lblStampCardCollectedNumber;

  @NonNull
  public final CustomFontTextView lblStampCardCollectedStatus;

  @NonNull
  public final CustomFontTextView lblStampCardCollectedTitle;

  @NonNull
  public final CustomFontTextView lblStampCardTitle;

  @NonNull
  public final CustomFontTextView lblStampCardType;

  @NonNull
  public final CustomFontTextView lblStampCollectionSubtitle;

  @NonNull
  public final CustomFontTextView lblStampCollectionTitle;

  @NonNull
  public final CustomFontTextView lblStampTopPeriod;

  @NonNull
  public final CustomFontTextView lblStampTopTitle;

  @NonNull
  public final LinearLayout topView;

  /**
   * Private; bind is the only caller, and it passes the nested bottom-sheet binding in place of
   * the raw view it found.
   */
  private ActivityStampDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomFontButton btnStampCardGet, @NonNull MaterialCardView cardViewContent,
      @NonNull ImageView imgStampCard, @NonNull LayoutBottomSheetBinding layoutBottomSheetTnc,
      @NonNull View layoutBottomSheetTncBgOverlay, @NonNull GridLayout layoutCollectionStamp,
      @NonNull ConstraintLayout layoutStampCardBottom,
      @NonNull LinearLayout layoutStampCardContent, @NonNull LinearLayout layoutStampContentLbl,
      @NonNull CustomFontTextView lblStampCardCollectedNumber,
      @NonNull CustomFontTextView lblStampCardCollectedStatus,
      @NonNull CustomFontTextView lblStampCardCollectedTitle,
      @NonNull CustomFontTextView lblStampCardTitle, @NonNull CustomFontTextView lblStampCardType,
      @NonNull CustomFontTextView lblStampCollectionSubtitle,
      @NonNull CustomFontTextView lblStampCollectionTitle,
      @NonNull CustomFontTextView lblStampTopPeriod,
      @NonNull CustomFontTextView lblStampTopTitle, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.btnStampCardGet = btnStampCardGet;
    this.cardViewContent = cardViewContent;
    this.imgStampCard = imgStampCard;
    this.layoutBottomSheetTnc = layoutBottomSheetTnc;
    this.layoutBottomSheetTncBgOverlay = layoutBottomSheetTncBgOverlay;
    this.layoutCollectionStamp = layoutCollectionStamp;
    this.layoutStampCardBottom = layoutStampCardBottom;
    this.layoutStampCardContent = layoutStampCardContent;
    this.layoutStampContentLbl = layoutStampContentLbl;
    this.lblStampCardCollectedNumber = lblStampCardCollectedNumber;
    this.lblStampCardCollectedStatus = lblStampCardCollectedStatus;
    this.lblStampCardCollectedTitle = lblStampCardCollectedTitle;
    this.lblStampCardTitle = lblStampCardTitle;
    this.lblStampCardType = lblStampCardType;
    this.lblStampCollectionSubtitle = lblStampCollectionSubtitle;
    this.lblStampCollectionTitle = lblStampCollectionTitle;
    this.lblStampTopPeriod = lblStampTopPeriod;
    this.lblStampTopTitle = lblStampTopTitle;
    this.topView = topView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root. All fields, including the nested binding's views, lie
    // beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityStampDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The root is added to parent
    // afterwards so that bind always gets the layout's root rather than the parent. parent must be
    // non-null in that case, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_stamp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStampDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id first and then looks the view up, so a break jumps to the throw with the
    // failing ID still in id. Lookups follow field order, so if both img_stamp_card and topView
    // were absent, only img_stamp_card would be reported.
    missingId: {
      id = R.id.btn_stamp_card_get;
      CustomFontButton btnStampCardGet = ViewBindings.findChildViewById(rootView, id);
      if (btnStampCardGet == null) {
        break missingId;
      }

      id = R.id.cardView_content;
      MaterialCardView cardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContent == null) {
        break missingId;
      }

      id = R.id.img_stamp_card;
      ImageView imgStampCard = ViewBindings.findChildViewById(rootView, id);
      if (imgStampCard == null) {
        break missingId;
      }

      id = R.id.layout_bottom_sheet_tnc;
      // The included layout is looked up as a plain View and null-checked like any other entry
      // before it is wrapped.
      View layoutBottomSheetTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetTnc == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the remaining lookups. Whatever
      // LayoutBottomSheetBinding.bind does therefore runs before the later views here are checked.
      // Only the wrapper is passed on to the constructor, not the raw View.
      LayoutBottomSheetBinding binding_layoutBottomSheetTnc = LayoutBottomSheetBinding.bind(layoutBottomSheetTnc);

      id = R.id.layout_bottom_sheet_tnc_bg_overlay;
      // This overlay view is checked only after the bottom-sheet binding has been built.
      View layoutBottomSheetTncBgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetTncBgOverlay == null) {
        break missingId;
      }

      id = R.id.layout_collection_stamp;
      GridLayout layoutCollectionStamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectionStamp == null) {
        break missingId;
      }

      id = R.id.layout_stamp_card_bottom;
      ConstraintLayout layoutStampCardBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutStampCardBottom == null) {
        break missingId;
      }

      id = R.id.layout_stamp_card_content;
      LinearLayout layoutStampCardContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutStampCardContent == null) {
        break missingId;
      }

      id = R.id.layout_stamp_content_lbl;
      LinearLayout layoutStampContentLbl = ViewBindings.findChildViewById(rootView, id);
      if (layoutStampContentLbl == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_card_collected_number;
      CustomFontTextView lblStampCardCollectedNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCardCollectedNumber == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_card_collected_status;
      CustomFontTextView lblStampCardCollectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCardCollectedStatus == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_card_collected_title;
      CustomFontTextView lblStampCardCollectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCardCollectedTitle == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_card_title;
      CustomFontTextView lblStampCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCardTitle == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_card_type;
      CustomFontTextView lblStampCardType = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCardType == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_collection_subtitle;
      CustomFontTextView lblStampCollectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCollectionSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_collection_title;
      CustomFontTextView lblStampCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStampCollectionTitle == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_top_period;
      CustomFontTextView lblStampTopPeriod = ViewBindings.findChildViewById(rootView, id);
      if (lblStampTopPeriod == null) {
        break missingId;
      }

      id = R.id.lbl_stamp_top_title;
      CustomFontTextView lblStampTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStampTopTitle == null) {
        break missingId;
      }

      id = R.id.topView;
      // Last of the nineteen lookups; passing this check means every required view was found.
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root and throws ClassCastException otherwise. The
      // nested binding, not the raw included view, fills the layoutBottomSheetTnc slot.
      return new ActivityStampDetailBinding((CoordinatorLayout) rootView, btnStampCardGet,
          cardViewContent, imgStampCard, binding_layoutBottomSheetTnc, layoutBottomSheetTncBgOverlay,
          layoutCollectionStamp, layoutStampCardBottom, layoutStampCardContent, layoutStampContentLbl,
          lblStampCardCollectedNumber, lblStampCardCollectedStatus, lblStampCardCollectedTitle,
          lblStampCardTitle, lblStampCardType, lblStampCollectionSubtitle, lblStampCollectionTitle,
          lblStampTopPeriod, lblStampTopTitle, topView);
    }
    // getResourceName turns the stored integer into a package:type/entry name. For example, a
    // missing topView gives a message ending in id/topView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
