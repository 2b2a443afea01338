/*
 * Wraps one inflated membership-home layout and exposes its views as typed, non-null fields, so
 * callers use the views without doing their own lookups. The two inflate methods turn the layout
 * resource into a view tree and pass its root to bind. bind looks up each required child by its
 * resource ID. If every child is found, bind hands the root and all children to the private
 * constructor. If any child is absent, bind throws instead of returning a partly filled object, so
 * an instance always holds every view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

/**
 * View binding class for {@link my.com.elnefen.posh.R.layout#fragment_membership_home}.<br />
 * This class links the layout XML definition with its views and implements the {@link androidx.viewbinding.ViewBinding} interface
 */
public final class FragmentMembershipHomeBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; bind casts the view it is given to
   * ConstraintLayout before storing it here.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Like every public view field below, this is final and set only by the constructor, and bind
   * fills it with a child it found under the root, so it is non-null on any returned instance.
   */
  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView btnPointHistory;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView btnRedeemPoints;

  /**
   * This is the only field typed CustomFontButton; the other clickable-looking entries such as
   * btnPointHistory and btnRedeemPoints are CustomFontTextView instances.
   */
  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontButton btnReward;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout conversionLayout;

  /**
   * This is one of three RecyclerView fields, along with membershipRecyclerView and
   * monthlyPassRecyclerView; each is bound from its own resource ID, so they are three separate
   * views.
   */
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView featureListRecyclerView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout featureListView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout fragmentMembershipFilterView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout fragmentMonthlyPassFilterView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imgRight;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imgTier;

  /**
   * The SwipeRefreshLayout is looked up as a descendant of the root, not used as the root; getRoot
   * returns the ConstraintLayout above it.
   */
  @androidx.annotation.NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout layoutHomeFragmentSwipeRefresh;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout layoutMembershipFragmentHeader;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView lblFragmentTitle;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView membershipRecyclerView;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView monthlyPassRecyclerView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout pointHistoryLayout;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout redeemPointLayout;

  /**
   * Found by ID like the other children; bind does not check where in the tree it sits, only that
   * some descendant carries the ID.
   */
  @androidx.annotation.NonNull
  public final android.widget.ScrollView scrollView;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout tierLayout;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtAddMembership;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtAmountLabel;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtMembershipTier;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointExpiredLabel;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointLabel;

  @androidx.annotation.NonNull
  public final my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointRollOverLabel;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout viewFeatureList;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout viewMembership;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout viewPointHistory;

  /**
   * Only bind calls this constructor, once every lookup has succeeded. It stores the references it
   * receives without checking them. The parameter order must match the argument list in bind's
   * return statement, because several parameters share a type, such as the many LinearLayouts and
   * CustomFontTextViews. A swapped pair would still compile but would bind the wrong views.
   */
  private FragmentMembershipHomeBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView btnPointHistory,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView btnRedeemPoints,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontButton btnReward,
      @androidx.annotation.NonNull android.widget.LinearLayout conversionLayout,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView featureListRecyclerView,
      @androidx.annotation.NonNull android.widget.FrameLayout featureListView,
      @androidx.annotation.NonNull android.widget.FrameLayout fragmentMembershipFilterView,
      @androidx.annotation.NonNull android.widget.FrameLayout fragmentMonthlyPassFilterView,
      @androidx.annotation.NonNull android.widget.ImageView imgRight,
      @androidx.annotation.NonNull android.widget.ImageView imgTier,
      @androidx.annotation.NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout layoutHomeFragmentSwipeRefresh,
      @androidx.annotation.NonNull android.widget.LinearLayout layoutMembershipFragmentHeader,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView lblFragmentTitle,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView membershipRecyclerView,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView monthlyPassRecyclerView,
      @androidx.annotation.NonNull android.widget.RelativeLayout pointHistoryLayout,
      @androidx.annotation.NonNull android.widget.RelativeLayout redeemPointLayout,
      @androidx.annotation.NonNull android.widget.ScrollView scrollView,
      @androidx.annotation.NonNull android.widget.LinearLayout tierLayout,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtAddMembership,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtAmountLabel,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtMembershipTier,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointExpiredLabel,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointLabel,
      @androidx.annotation.NonNull my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointRollOverLabel,
      @androidx.annotation.NonNull android.widget.LinearLayout viewFeatureList,
      @androidx.annotation.NonNull android.widget.LinearLayout viewMembership,
      @androidx.annotation.NonNull android.widget.LinearLayout viewPointHistory) {
    this.rootView = rootView;
    this.btnPointHistory = btnPointHistory;
    this.btnRedeemPoints = btnRedeemPoints;
    this.btnReward = btnReward;
    this.conversionLayout = conversionLayout;
    this.featureListRecyclerView = featureListRecyclerView;
    this.featureListView = featureListView;
    this.fragmentMembershipFilterView = fragmentMembershipFilterView;
    this.fragmentMonthlyPassFilterView = fragmentMonthlyPassFilterView;
    this.imgRight = imgRight;
    this.imgTier = imgTier;
    this.layoutHomeFragmentSwipeRefresh = layoutHomeFragmentSwipeRefresh;
    this.layoutMembershipFragmentHeader = layoutMembershipFragmentHeader;
    this.lblFragmentTitle = lblFragmentTitle;
    this.membershipRecyclerView = membershipRecyclerView;
    this.monthlyPassRecyclerView = monthlyPassRecyclerView;
    this.pointHistoryLayout = pointHistoryLayout;
    this.redeemPointLayout = redeemPointLayout;
    this.scrollView = scrollView;
    this.tierLayout = tierLayout;
    this.txtAddMembership = txtAddMembership;
    this.txtAmountLabel = txtAmountLabel;
    this.txtMembershipTier = txtMembershipTier;
    this.txtPointExpiredLabel = txtPointExpiredLabel;
    this.txtPointLabel = txtPointLabel;
    this.txtPointRollOverLabel = txtPointRollOverLabel;
    this.viewFeatureList = viewFeatureList;
    this.viewMembership = viewMembership;
    this.viewPointHistory = viewPointHistory;
  }

  /**
   * Returns the same view object that was given to bind. When inflate was called with
   * attachToParent true, this view is already a child of that parent.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the new tree has no parent, and any layout parameters
   * declared on the layout's root are not applied. The caller must add getRoot() to a container
   * itself.
   */
  @androidx.annotation.NonNull
  public static FragmentMembershipHomeBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is non-null, it supplies the
   * layout parameters for the inflated root even if the root is not attached.
   */
  @androidx.annotation.NonNull
  public static FragmentMembershipHomeBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that root is the inflated layout root itself. With
    // true, the inflater would return the parent instead, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_membership_home, parent, false);
    if (attachToParent) {
      // This is the only place the tree is attached. If attachToParent is true and parent is null,
      // this call throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing required view makes the exception surface
    // even though the view has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains every required ID among its descendants. If
   * an ID is missing, bind throws a NullPointerException naming that ID. If the root has the wrong
   * type, the cast at the end throws a ClassCastException.
   */
  @androidx.annotation.NonNull
  public static FragmentMembershipHomeBinding bind(@androidx.annotation.NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it still holds the ID that could not be
    // found, which the error message below needs.
    int id;
    // Lookups run in field order inside this labeled block. The first one that returns null breaks
    // out, so later IDs are never checked, and only one missing ID is reported per call. The label
    // and the String variable declared after the block share a name, which Java allows because
    // labels and variables are kept in separate namespaces.
    missingId: {
      id = R.id.btn_point_history;
      // findChildViewById returns null rather than throwing when no descendant of rootView has
      // this ID.
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView btnPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnPointHistory == null) {
        // Leaving the block skips the constructor call and jumps straight to building the error
        // message from the current id.
        break missingId;
      }

      id = R.id.btn_redeem_points;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView btnRedeemPoints = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemPoints == null) {
        break missingId;
      }

      id = R.id.btn_reward;
      my.com.elnefen.posh.ui.component.customViews.CustomFontButton btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.conversion_layout;
      android.widget.LinearLayout conversionLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversionLayout == null) {
        break missingId;
      }

      id = R.id.feature_list_recycler_view;
      androidx.recyclerview.widget.RecyclerView featureListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featureListRecyclerView == null) {
        break missingId;
      }

      // This FrameLayout and featureListRecyclerView above are found by different IDs; a match on
      // one says nothing about the other.
      id = R.id.feature_list_view;
      android.widget.FrameLayout featureListView = ViewBindings.findChildViewById(rootView, id);
      if (featureListView == null) {
        break missingId;
      }

      id = R.id.fragment_membership_filter_view;
      android.widget.FrameLayout fragmentMembershipFilterView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMembershipFilterView == null) {
        break missingId;
      }

      id = R.id.fragment_monthly_pass_filter_view;
      android.widget.FrameLayout fragmentMonthlyPassFilterView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMonthlyPassFilterView == null) {
        break missingId;
      }

      id = R.id.img_right;
      android.widget.ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.img_tier;
      android.widget.ImageView imgTier = ViewBindings.findChildViewById(rootView, id);
      if (imgTier == null) {
        break missingId;
      }

      // As with every step, the result is only checked for null. A view with this ID but of
      // another class would fail at this assignment with a ClassCastException instead of being
      // reported as missing.
      id = R.id.layout_home_fragment_swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout layoutHomeFragmentSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeFragmentSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_membership_fragment_header;
      android.widget.LinearLayout layoutMembershipFragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembershipFragmentHeader == null) {
        break missingId;
      }

      id = R.id.lbl_fragment_title;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView lblFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblFragmentTitle == null) {
        break missingId;
      }

      id = R.id.membership_recycler_view;
      androidx.recyclerview.widget.RecyclerView membershipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membershipRecyclerView == null) {
        break missingId;
      }

      id = R.id.monthly_pass_recycler_view;
      androidx.recyclerview.widget.RecyclerView monthlyPassRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPassRecyclerView == null) {
        break missingId;
      }

      id = R.id.point_history_layout;
      android.widget.RelativeLayout pointHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryLayout == null) {
        break missingId;
      }

      id = R.id.redeem_point_layout;
      android.widget.RelativeLayout redeemPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemPointLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      android.widget.ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tier_layout;
      android.widget.LinearLayout tierLayout = ViewBindings.findChildViewById(rootView, id);
      if (tierLayout == null) {
        break missingId;
      }

      id = R.id.txt_add_membership;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtAddMembership = ViewBindings.findChildViewById(rootView, id);
      if (txtAddMembership == null) {
        break missingId;
      }

      id = R.id.txt_amount_label;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountLabel == null) {
        break missingId;
      }

      id = R.id.txt_membership_tier;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtMembershipTier = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTier == null) {
        break missingId;
      }

      id = R.id.txt_point_expired_label;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointExpiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPointExpiredLabel == null) {
        break missingId;
      }

      id = R.id.txt_point_label;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPointLabel == null) {
        break missingId;
      }

      id = R.id.txt_point_roll_over_label;
      my.com.elnefen.posh.ui.component.customViews.CustomFontTextView txtPointRollOverLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPointRollOverLabel == null) {
        break missingId;
      }

      id = R.id.view_feature_list;
      android.widget.LinearLayout viewFeatureList = ViewBindings.findChildViewById(rootView, id);
      if (viewFeatureList == null) {
        break missingId;
      }

      id = R.id.view_membership;
      android.widget.LinearLayout viewMembership = ViewBindings.findChildViewById(rootView, id);
      if (viewMembership == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all twenty-eight
      // children were found.
      id = R.id.view_point_history;
      android.widget.LinearLayout viewPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewPointHistory == null) {
        break missingId;
      }

      // rootView is cast here, after all lookups, so a root that is not a ConstraintLayout is only
      // detected when every child ID is present.
      return new FragmentMembershipHomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          btnPointHistory, btnRedeemPoints, btnReward, conversionLayout, featureListRecyclerView,
          featureListView, fragmentMembershipFilterView, fragmentMonthlyPassFilterView, imgRight,
          imgTier, layoutHomeFragmentSwipeRefresh, layoutMembershipFragmentHeader, lblFragmentTitle,
          membershipRecyclerView, monthlyPassRecyclerView, pointHistoryLayout, redeemPointLayout,
          scrollView, tierLayout, txtAddMembership, txtAmountLabel, txtMembershipTier,
          txtPointExpiredLabel, txtPointLabel, txtPointRollOverLabel, viewFeatureList, viewMembership,
          viewPointHistory);
    }
    // Only reached through a break, so id is the first ID that failed. For example, if the two
    // earlier IDs are found but btn_reward is absent, id holds R.id.btn_reward, and
    // getResourceName returns a name in package:type/entry form ending in id/btn_reward.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null return, so callers
    // never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
