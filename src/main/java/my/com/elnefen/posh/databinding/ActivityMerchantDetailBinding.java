/*
 * Holds typed references to the views of the merchant detail layout, so callers reach them without
 * repeated id lookups. The two inflate methods build the view tree from
 * R.layout.activity_merchant_detail and hand its root to bind. bind finds each required child by
 * id and either returns a binding holding all of them or throws, naming the first id it could not
 * find. Every field is final and set once in the private constructor, so instances come only from
 * inflate or bind and their references never change afterwards.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout;

public final class ActivityMerchantDetailBinding implements ViewBinding {
  /**
   * Root of the tree given to bind; it is the same object as layoutMerchantDetailMain, because
   * bind casts the root for both rather than looking either one up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayoutHours;

  @NonNull
  public final Button btnRedirectMap;

  @NonNull
  public final FrameLayout campaignDivider;

  @NonNull
  public final FrameLayout contactDivider;

  @NonNull
  public final FrameLayout hourDivider;

  @NonNull
  public final ImageView icnChevronHours;

  @NonNull
  public final LinearLayout layoutBusinessHours;

  @NonNull
  public final LinearLayout layoutContactGeo;

  @NonNull
  public final ConstraintLayout layoutMerchantDetailMain;

  @NonNull
  public final LinearLayout layoutTopAbout;

  @NonNull
  public final CustomFontTextView lblMerchantAddress;

  @NonNull
  public final CustomFontTextView lblMerchantNumber;

  @NonNull
  public final CustomFontTextView lblTopAboutContent;

  @NonNull
  public final RecyclerView recyclerViewBusinessHours;

  @NonNull
  public final SSHorizontalRecyclerViewLayout rewardListLayout;

  @NonNull
  public final FrameLayout socialsDivider;

  @NonNull
  public final SSHorizontalRecyclerViewLayout socialsListLayout;

  @NonNull
  public final FrameLayout topDivider;

  /**
   * Takes the views already resolved by bind, in this fixed order, and runs no checks of its own,
   * so the non-null promise of each field rests on bind.
   */
  private ActivityMerchantDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayoutHours, @NonNull Button btnRedirectMap,
      @NonNull FrameLayout campaignDivider, @NonNull FrameLayout contactDivider,
      @NonNull FrameLayout hourDivider, @NonNull ImageView icnChevronHours,
      @NonNull LinearLayout layoutBusinessHours, @NonNull LinearLayout layoutContactGeo,
      @NonNull ConstraintLayout layoutMerchantDetailMain, @NonNull LinearLayout layoutTopAbout,
      @NonNull CustomFontTextView lblMerchantAddress, @NonNull CustomFontTextView lblMerchantNumber,
      @NonNull CustomFontTextView lblTopAboutContent, @NonNull RecyclerView recyclerViewBusinessHours,
      @NonNull SSHorizontalRecyclerViewLayout rewardListLayout, @NonNull FrameLayout socialsDivider,
      @NonNull SSHorizontalRecyclerViewLayout socialsListLayout, @NonNull FrameLayout topDivider) {
    this.rootView = rootView;
    this.btnLayoutHours = btnLayoutHours;
    this.btnRedirectMap = btnRedirectMap;
    this.campaignDivider = campaignDivider;
    this.contactDivider = contactDivider;
    this.hourDivider = hourDivider;
    this.icnChevronHours = icnChevronHours;
    this.layoutBusinessHours = layoutBusinessHours;
    this.layoutContactGeo = layoutContactGeo;
    this.layoutMerchantDetailMain = layoutMerchantDetailMain;
    this.layoutTopAbout = layoutTopAbout;
    this.lblMerchantAddress = lblMerchantAddress;
    this.lblMerchantNumber = lblMerchantNumber;
    this.lblTopAboutContent = lblTopAboutContent;
    this.recyclerViewBusinessHours = recyclerViewBusinessHours;
    this.rewardListLayout = rewardListLayout;
    this.socialsDivider = socialsDivider;
    this.socialsListLayout = socialsListLayout;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach here, but parent is still passed so the root gets layout
    // parameters of the right type; when attachToParent is true the root is added by hand below,
    // so parent must be non-null in that case or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_merchant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing child throws only once the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break straight to the throw after it, skipping the
    // return; id must be set before each lookup so it still names the failed one when the block is
    // left.
    missingId: {
      id = R.id.btn_layout_hours;
      // findChildViewById returns null when no view with this id is found under rootView; a view
      // that is found but has another type fails the assignment with a ClassCastException instead.
      LinearLayout btnLayoutHours = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutHours == null) {
        break missingId;
      }

      id = R.id.btn_redirect_map;
      Button btnRedirectMap = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirectMap == null) {
        break missingId;
      }

      id = R.id.campaignDivider;
      FrameLayout campaignDivider = ViewBindings.findChildViewById(rootView, id);
      if (campaignDivider == null) {
        break missingId;
      }

      id = R.id.contactDivider;
      FrameLayout contactDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactDivider == null) {
        break missingId;
      }

      id = R.id.hourDivider;
      FrameLayout hourDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourDivider == null) {
        break missingId;
      }

      id = R.id.icn_chevron_hours;
      ImageView icnChevronHours = ViewBindings.findChildViewById(rootView, id);
      if (icnChevronHours == null) {
        break missingId;
      }

      id = R.id.layout_business_hours;
      LinearLayout layoutBusinessHours = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessHours == null) {
        break missingId;
      }

      id = R.id.layout_contact_geo;
      LinearLayout layoutContactGeo = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactGeo == null) {
        break missingId;
      }

      // The root itself serves as this view, so no id is set or checked; a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      ConstraintLayout layoutMerchantDetailMain = (ConstraintLayout) rootView;

      id = R.id.layout_top_about;
      LinearLayout layoutTopAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopAbout == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_address;
      CustomFontTextView lblMerchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantAddress == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_number;
      CustomFontTextView lblMerchantNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantNumber == null) {
        break missingId;
      }

      id = R.id.lbl_top_about_content;
      CustomFontTextView lblTopAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (lblTopAboutContent == null) {
        break missingId;
      }

      id = R.id.recyclerView_business_hours;
      RecyclerView recyclerViewBusinessHours = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBusinessHours == null) {
        break missingId;
      }

      id = R.id.rewardListLayout;
      SSHorizontalRecyclerViewLayout rewardListLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardListLayout == null) {
        break missingId;
      }

      id = R.id.socialsDivider;
      FrameLayout socialsDivider = ViewBindings.findChildViewById(rootView, id);
      if (socialsDivider == null) {
        break missingId;
      }

      id = R.id.socialsListLayout;
      SSHorizontalRecyclerViewLayout socialsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialsListLayout == null) {
        break missingId;
      }

      id = R.id.topDivider;
      FrameLayout topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new ActivityMerchantDetailBinding((ConstraintLayout) rootView, btnLayoutHours,
          btnRedirectMap, campaignDivider, contactDivider, hourDivider, icnChevronHours,
          layoutBusinessHours, layoutContactGeo, layoutMerchantDetailMain, layoutTopAbout,
          lblMerchantAddress, lblMerchantNumber, lblTopAboutContent, recyclerViewBusinessHours,
          rewardListLayout, socialsDivider, socialsListLayout, topDivider);
    }
    // Only the first absent view is reported, because the block stops at the first null: if
    // hourDivider and topDivider are both absent, id still holds R.id.hourDivider, and
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
