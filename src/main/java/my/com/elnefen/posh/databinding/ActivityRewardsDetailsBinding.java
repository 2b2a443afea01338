/*
 * Binds the views of the activity_rewards_details layout to typed final fields, so callers reach
 * each view without doing their own id lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up every required child by id in a fixed order and passes
 * them all to the private constructor. If a lookup returns null, bind stops at that id and throws
 * a NullPointerException naming the resource, so a binding object exists only with every field
 * set. The root view must be a FrameLayout, because bind casts it.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout;

public final class ActivityRewardsDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView labelRewardsDetailTnc;

  @NonNull
  public final LinearLayout layoutMerchantList;

  @NonNull
  public final SSHorizontalRecyclerViewLayout layoutMerchantListRecyclerView;

  @NonNull
  public final LinearLayout layoutRewardsDetail;

  @NonNull
  public final LinearLayout layoutRewardsDetailTnc;

  @NonNull
  public final CustomFontTextView lblRewardsDetailDescription;

  @NonNull
  public final CustomFontTextView lblRewardsDetailRedeemValue;

  @NonNull
  public final CustomFontTextView lblRewardsDetailTitle;

  @NonNull
  public final CustomFontTextView lblRewardsDetailValidDate;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final FrameLayout nestedScrollViewPerksDetail;

  @NonNull
  public final View tncDivider;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private ActivityRewardsDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView labelRewardsDetailTnc, @NonNull LinearLayout layoutMerchantList,
      @NonNull SSHorizontalRecyclerViewLayout layoutMerchantListRecyclerView,
      @NonNull LinearLayout layoutRewardsDetail, @NonNull LinearLayout layoutRewardsDetailTnc,
      @NonNull CustomFontTextView lblRewardsDetailDescription,
      @NonNull CustomFontTextView lblRewardsDetailRedeemValue,
      @NonNull CustomFontTextView lblRewardsDetailTitle,
      @NonNull CustomFontTextView lblRewardsDetailValidDate,
      @NonNull FrameLayout nestedScrollViewPerksDetail, @NonNull View tncDivider) {
    this.rootView = rootView;
    this.labelRewardsDetailTnc = labelRewardsDetailTnc;
    this.layoutMerchantList = layoutMerchantList;
    this.layoutMerchantListRecyclerView = layoutMerchantListRecyclerView;
    this.layoutRewardsDetail = layoutRewardsDetail;
    this.layoutRewardsDetailTnc = layoutRewardsDetailTnc;
    this.lblRewardsDetailDescription = lblRewardsDetailDescription;
    this.lblRewardsDetailRedeemValue = lblRewardsDetailRedeemValue;
    this.lblRewardsDetailTitle = lblRewardsDetailTitle;
    this.lblRewardsDetailValidDate = lblRewardsDetailValidDate;
    this.nestedScrollViewPerksDetail = nestedScrollViewPerksDetail;
    this.tncDivider = tncDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for the root's
    // layout params and still return the root itself. Attaching through the inflater would return
    // the parent instead, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_rewards_details, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // All checks happen in bind, so both inflate paths fail the same way when the layout lacks a
    // required view.
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so a break always leaves id set to the view that
    // failed. For example, if layout_merchant_list is absent, the block exits after the second
    // lookup with id equal to R.id.layout_merchant_list, and the later lookups never run.
    missingId: {
      id = R.id.label_rewards_detail_tnc;
      CustomFontTextView labelRewardsDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (labelRewardsDetailTnc == null) {
        break missingId;
      }

      id = R.id.layout_merchant_list;
      LinearLayout layoutMerchantList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantList == null) {
        break missingId;
      }

      id = R.id.layout_merchant_list_recycler_view;
      SSHorizontalRecyclerViewLayout layoutMerchantListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantListRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout_rewards_detail;
      LinearLayout layoutRewardsDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardsDetail == null) {
        break missingId;
      }

      id = R.id.layout_rewards_detail_tnc;
      LinearLayout layoutRewardsDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardsDetailTnc == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_detail_description;
      CustomFontTextView lblRewardsDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsDetailDescription == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_detail_redeem_value;
      CustomFontTextView lblRewardsDetailRedeemValue = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsDetailRedeemValue == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_detail_title;
      CustomFontTextView lblRewardsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsDetailTitle == null) {
        break missingId;
      }

      id = R.id.lbl_rewards_detail_valid_date;
      CustomFontTextView lblRewardsDetailValidDate = ViewBindings.findChildViewById(rootView, id);
      if (lblRewardsDetailValidDate == null) {
        break missingId;
      }

      // There is no lookup here; the root itself serves as this view. A root that is not a
      // FrameLayout throws ClassCastException at this cast.
      FrameLayout nestedScrollViewPerksDetail = (FrameLayout) rootView;

      id = R.id.tnc_divider;
      View tncDivider = ViewBindings.findChildViewById(rootView, id);
      if (tncDivider == null) {
        break missingId;
      }

      return new ActivityRewardsDetailsBinding((FrameLayout) rootView, labelRewardsDetailTnc,
          layoutMerchantList, layoutMerchantListRecyclerView, layoutRewardsDetail,
          layoutRewardsDetailTnc, lblRewardsDetailDescription, lblRewardsDetailRedeemValue,
          lblRewardsDetailTitle, lblRewardsDetailValidDate, nestedScrollViewPerksDetail, tncDivider
  );
    }
    // getResourceName turns the numeric id into its full package-qualified name for the message.
    // For example, the name ends in id/tnc_divider when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
