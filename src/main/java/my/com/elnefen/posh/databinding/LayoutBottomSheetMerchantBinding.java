/*
 * Holds typed references to the views of the merchant bottom-sheet layout, so callers can reach
 * them without looking them up by id. inflate builds the view tree from the layout resource and
 * hands its root to bind. A caller can also call bind directly on a tree it already has. bind
 * looks up each required child in a fixed order. It either returns a binding with every field
 * filled or throws, naming the first id it could not find.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Every public field is final and non-null once an instance exists. The only constructor is
 * private, and bind reaches it only after all lookups succeed.
 */
public final class LayoutBottomSheetMerchantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayoutHours;

  @NonNull
  public final Button btnRedirectMap;

  @NonNull
  public final Button btnViewMerchant;

  @NonNull
  public final ImageView icnChevronHours;

  @NonNull
  public final LinearLayout layoutBottomNavigation;

  @NonNull
  public final LinearLayout layoutBottomNavigationTapLine;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself instead of
   * searching the children.
   */
  @NonNull
  public final RelativeLayout layoutBottomSheetMain;

  @NonNull
  public final LinearLayout layoutBusinessHours;

  @NonNull
  public final LinearLayout layoutContactGeo;

  @NonNull
  public final CustomFontTextView lblMerchantAddress;

  @NonNull
  public final CustomFontTextView lblMerchantNumber;

  @NonNull
  public final RecyclerView recyclerViewBusinessHours;

  @NonNull
  public final NestedScrollView scrollview;

  private LayoutBottomSheetMerchantBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayoutHours, @NonNull Button btnRedirectMap,
      @NonNull Button btnViewMerchant, @NonNull ImageView icnChevronHours,
      @NonNull LinearLayout layoutBottomNavigation,
      @NonNull LinearLayout layoutBottomNavigationTapLine,
      @NonNull RelativeLayout layoutBottomSheetMain, @NonNull LinearLayout layoutBusinessHours,
      @NonNull LinearLayout layoutContactGeo, @NonNull CustomFontTextView lblMerchantAddress,
      @NonNull CustomFontTextView lblMerchantNumber,
      @NonNull RecyclerView recyclerViewBusinessHours, @NonNull NestedScrollView scrollview) {
    this.rootView = rootView;
    this.btnLayoutHours = btnLayoutHours;
    this.btnRedirectMap = btnRedirectMap;
    this.btnViewMerchant = btnViewMerchant;
    this.icnChevronHours = icnChevronHours;
    this.layoutBottomNavigation = layoutBottomNavigation;
    this.layoutBottomNavigationTapLine = layoutBottomNavigationTapLine;
    this.layoutBottomSheetMain = layoutBottomSheetMain;
    this.layoutBusinessHours = layoutBusinessHours;
    this.layoutContactGeo = layoutContactGeo;
    this.lblMerchantAddress = lblMerchantAddress;
    this.lblMerchantNumber = lblMerchantNumber;
    this.recyclerViewBusinessHours = recyclerViewBusinessHours;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost RelativeLayout of the layout, which is the view a caller attaches to a
    // window or container.
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout_ attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the inflated root rather than the parent. The
    // parent serves only to build the root's layout params from the XML.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_merchant, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetMerchantBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id holds its resource id for the error.
    int id;
    missingId: {
      id = R.id.btn_layout_hours;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // to the local's type, so a view with this id but a different class fails with
      // ClassCastException.
      LinearLayout btnLayoutHours = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutHours == null) {
        break missingId;
      }

      id = R.id.btn_redirect_map;
      Button btnRedirectMap = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirectMap == null) {
        break missingId;
      }

      id = R.id.btn_view_merchant;
      Button btnViewMerchant = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMerchant == null) {
        break missingId;
      }

      id = R.id.icn_chevron_hours;
      ImageView icnChevronHours = ViewBindings.findChildViewById(rootView, id);
      if (icnChevronHours == null) {
        break missingId;
      }

      id = R.id.layout_bottom_navigation;
      LinearLayout layoutBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigation == null) {
        break missingId;
      }

      id = R.id.layout_bottom_navigation_tap_line;
      LinearLayout layoutBottomNavigationTapLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigationTapLine == null) {
        break missingId;
      }

      // The child search cannot return the root, so the root is cast here without a lookup and id
      // keeps its previous value. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout layoutBottomSheetMain = (RelativeLayout) rootView;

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

      id = R.id.recyclerView_business_hours;
      RecyclerView recyclerViewBusinessHours = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBusinessHours == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. rootView is cast again for the private
      // root field.
      return new LayoutBottomSheetMerchantBinding((RelativeLayout) rootView, btnLayoutHours,
          btnRedirectMap, btnViewMerchant, icnChevronHours, layoutBottomNavigation,
          layoutBottomNavigationTapLine, layoutBottomSheetMain, layoutBusinessHours,
          layoutContactGeo, lblMerchantAddress, lblMerchantNumber, recyclerViewBusinessHours,
          scrollview);
    }
    // getResourceName turns the numeric id into its full name, ending in id/scrollview if that
    // view alone is missing. When several views are absent, only the first one in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing required view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
