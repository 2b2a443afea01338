/*
 * Gives typed access to the views of the membership details layout through final fields, so screen
 * code reads fields instead of searching by id. Either inflate method creates the layout and
 * forwards its root to bind, and bind also accepts a root the caller inflated elsewhere. bind
 * looks up each required id among the root's descendants in a fixed order and throws at the first
 * one it cannot find, so every field of a returned object refers to a found view. The FrameLayout
 * root fills both rootView and nestedScrollViewMembershipDetail. Fields are set once in the
 * private constructor and never change.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityMembershipDetailsBinding implements ViewBinding {
  /**
   * The root returned by getRoot; the same reference is stored in
   * nestedScrollViewMembershipDetail.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as CardView, so the view carrying this id must be a CardView or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final CardView bgValidityStatus;

  @NonNull
  public final LinearLayout layoutAboutMembership;

  @NonNull
  public final LinearLayout layoutDetailsHeader;

  @NonNull
  public final LinearLayout layoutMembershipDetailBenefits;

  @NonNull
  public final LinearLayout layoutMembershipDetailTnc;

  @NonNull
  public final LinearLayout layoutMembershipTnc;

  @NonNull
  public final LinearLayout layoutPaymentDetails;

  @NonNull
  public final LinearLayout layoutTierBenefits;

  @NonNull
  public final CustomFontTextView lblMembershipBenefit;

  @NonNull
  public final CustomFontTextView lblMembershipTitle;

  @NonNull
  public final CustomFontTextView lblPaymentMethod;

  @NonNull
  public final CustomFontTextView lblPrice;

  @NonNull
  public final CustomFontTextView lblTransactionId;

  @NonNull
  public final CustomFontTextView lblValidityPeriod;

  @NonNull
  public final CustomFontTextView lblValidityStatus;

  /**
   * Not searched for by id: bind casts the root into this field, so it equals rootView.
   */
  @NonNull
  public final FrameLayout nestedScrollViewMembershipDetail;

  @NonNull
  public final LinearLayout paymentMethodLayout;

  @NonNull
  public final LinearLayout transactionIdLayout;

  @NonNull
  public final CustomFontTextView txtMembershipDetailBenefitsTitle;

  @NonNull
  public final CustomFontTextView txtMembershipDetailTncTitle;

  /**
   * Typed as plain View, so a view of any class with this id is accepted; the same holds for the
   * other divider fields.
   */
  @NonNull
  public final View viewDividerAboutMembership;

  @NonNull
  public final View viewDividerBenefits;

  @NonNull
  public final View viewDividerTnc;

  @NonNull
  public final View viewDividerTransaction;

  /**
   * Shortcut with no parent and no attach, so the root is returned detached and gets no layout
   * params from a container.
   */
  @NonNull
  public static ActivityMembershipDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a non-null parent lets the inflater build layout params for the root from parent. If
   * attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMembershipDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater returns parent
    // rather than the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_membership_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root passes through the same lookups as a caller-supplied one, so a
    // layout file missing an id fails here too.
    return bind(root);
  }

  private ActivityMembershipDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CardView bgValidityStatus, @NonNull LinearLayout layoutAboutMembership,
      @NonNull LinearLayout layoutDetailsHeader,
      @NonNull LinearLayout layoutMembershipDetailBenefits,
      @NonNull LinearLayout layoutMembershipDetailTnc,
      @NonNull LinearLayout layoutMembershipTnc, @NonNull LinearLayout layoutPaymentDetails,
      @NonNull LinearLayout layoutTierBenefits, @NonNull CustomFontTextView lblMembershipBenefit,
      @NonNull CustomFontTextView lblMembershipTitle,
      @NonNull CustomFontTextView lblPaymentMethod, @NonNull CustomFontTextView lblPrice,
      @NonNull CustomFontTextView lblTransactionId,
      @NonNull CustomFontTextView lblValidityPeriod,
      @NonNull CustomFontTextView lblValidityStatus,
      @NonNull FrameLayout nestedScrollViewMembershipDetail,
      @NonNull LinearLayout paymentMethodLayout, @NonNull LinearLayout transactionIdLayout,
      @NonNull CustomFontTextView txtMembershipDetailBenefitsTitle,
      @NonNull CustomFontTextView txtMembershipDetailTncTitle,
      @NonNull View viewDividerAboutMembership, @NonNull View viewDividerBenefits,
      @NonNull View viewDividerTnc, @NonNull View viewDividerTransaction) {
    this.rootView = rootView;
    this.bgValidityStatus = bgValidityStatus;
    this.layoutAboutMembership = layoutAboutMembership;
    this.layoutDetailsHeader = layoutDetailsHeader;
    this.layoutMembershipDetailBenefits = layoutMembershipDetailBenefits;
    this.layoutMembershipDetailTnc = layoutMembershipDetailTnc;
    this.layoutMembershipTnc = layoutMembershipTnc;
    this.layoutPaymentDetails = layoutPaymentDetails;
    this.layoutTierBenefits = layoutTierBenefits;
    this.lblMembershipBenefit = lblMembershipBenefit;
    this.lblMembershipTitle = lblMembershipTitle;
    this.lblPaymentMethod = lblPaymentMethod;
    this.lblPrice = lblPrice;
    this.lblTransactionId = lblTransactionId;
    this.lblValidityPeriod = lblValidityPeriod;
    this.lblValidityStatus = lblValidityStatus;
    this.nestedScrollViewMembershipDetail = nestedScrollViewMembershipDetail;
    this.paymentMethodLayout = paymentMethodLayout;
    this.transactionIdLayout = transactionIdLayout;
    this.txtMembershipDetailBenefitsTitle = txtMembershipDetailBenefitsTitle;
    this.txtMembershipDetailTncTitle = txtMembershipDetailTncTitle;
    this.viewDividerAboutMembership = viewDividerAboutMembership;
    this.viewDividerBenefits = viewDividerBenefits;
    this.viewDividerTnc = viewDividerTnc;
    this.viewDividerTransaction = viewDividerTransaction;
  }

  /**
   * rootView must be a FrameLayout, or the casts at the end throw ClassCastException. Each local
   * takes its type from the generic lookup, so a found view of an incompatible class throws
   * ClassCastException at its assignment, before any later id is checked.
   */
  @NonNull
  public static ActivityMembershipDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups stop at the first failure, so only one missing view is reported per call. If both
    // lbl_price and view_divider_tnc are absent, only lbl_price is named, because its lookup comes
    // first.
    missingId: {
      // The id is stored before each lookup so that, after a break, it still identifies the view
      // that was not found. Moving any assignment below its lookup would make the error name the
      // previous view.
      id = R.id.bg_validity_status;
      CardView bgValidityStatus = ViewBindings.findChildViewById(rootView, id);
      if (bgValidityStatus == null) {
        break missingId;
      }

      id = R.id.layout_about_membership;
      LinearLayout layoutAboutMembership = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutMembership == null) {
        break missingId;
      }

      id = R.id.layout_details_header;
      LinearLayout layoutDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsHeader == null) {
        break missingId;
      }

      id = R.id.layout_membership_detail_benefits;
      LinearLayout layoutMembershipDetailBenefits = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembershipDetailBenefits == null) {
        break missingId;
      }

      id = R.id.layout_membership_detail_tnc;
      LinearLayout layoutMembershipDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembershipDetailTnc == null) {
        break missingId;
      }

      id = R.id.layout_membership_tnc;
      LinearLayout layoutMembershipTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembershipTnc == null) {
        break missingId;
      }

      id = R.id.layout_payment_details;
      LinearLayout layoutPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentDetails == null) {
        break missingId;
      }

      id = R.id.layout_tier_benefits;
      LinearLayout layoutTierBenefits = ViewBindings.findChildViewById(rootView, id);
      if (layoutTierBenefits == null) {
        break missingId;
      }

      // The label lookups need no particular order among themselves. Reordering them only changes
      // which id is reported when several are missing.
      id = R.id.lbl_membership_benefit;
      CustomFontTextView lblMembershipBenefit = ViewBindings.findChildViewById(rootView, id);
      if (lblMembershipBenefit == null) {
        break missingId;
      }

      id = R.id.lbl_membership_title;
      CustomFontTextView lblMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblMembershipTitle == null) {
        break missingId;
      }

      id = R.id.lbl_payment_method;
      CustomFontTextView lblPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lbl_price;
      CustomFontTextView lblPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblPrice == null) {
        break missingId;
      }

      id = R.id.lbl_transaction_id;
      CustomFontTextView lblTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (lblTransactionId == null) {
        break missingId;
      }

      id = R.id.lbl_validity_period;
      CustomFontTextView lblValidityPeriod = ViewBindings.findChildViewById(rootView, id);
      if (lblValidityPeriod == null) {
        break missingId;
      }

      id = R.id.lbl_validity_status;
      CustomFontTextView lblValidityStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblValidityStatus == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only the children of
      // rootView and their descendants, never rootView itself. This step cannot break out of the
      // block.
      FrameLayout nestedScrollViewMembershipDetail = (FrameLayout) rootView;

      id = R.id.payment_method_layout;
      LinearLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.transaction_id_layout;
      LinearLayout transactionIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdLayout == null) {
        break missingId;
      }

      // These title views share CustomFontTextView with the lbl fields, so their layout entries
      // must use that class or a subclass.
      id = R.id.txt_membership_detail_benefits_title;
      CustomFontTextView txtMembershipDetailBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipDetailBenefitsTitle == null) {
        break missingId;
      }

      id = R.id.txt_membership_detail_tnc_title;
      CustomFontTextView txtMembershipDetailTncTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipDetailTncTitle == null) {
        break missingId;
      }

      // The four divider lookups follow the same pattern and only require that a view with each id
      // exists somewhere under the root.
      id = R.id.view_divider_about_membership;
      View viewDividerAboutMembership = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerAboutMembership == null) {
        break missingId;
      }

      id = R.id.view_divider_benefits;
      View viewDividerBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBenefits == null) {
        break missingId;
      }

      id = R.id.view_divider_tnc;
      View viewDividerTnc = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTnc == null) {
        break missingId;
      }

      id = R.id.view_divider_transaction;
      View viewDividerTransaction = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTransaction == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is passed twice, as rootView and as
      // nestedScrollViewMembershipDetail, and the arguments must follow the constructor's
      // parameter order, since several neighbours share a type and a swap would still compile.
      return new ActivityMembershipDetailsBinding((FrameLayout) rootView, bgValidityStatus,
          layoutAboutMembership, layoutDetailsHeader, layoutMembershipDetailBenefits,
          layoutMembershipDetailTnc, layoutMembershipTnc, layoutPaymentDetails,
          layoutTierBenefits, lblMembershipBenefit, lblMembershipTitle, lblPaymentMethod,
          lblPrice, lblTransactionId, lblValidityPeriod, lblValidityStatus,
          nestedScrollViewMembershipDetail, paymentMethodLayout, transactionIdLayout,
          txtMembershipDetailBenefitsTitle, txtMembershipDetailTncTitle,
          viewDividerAboutMembership, viewDividerBenefits, viewDividerTnc, viewDividerTransaction);
    }
    // Only reached through a break, so id holds the first missing view in lookup order.
    // getResourceName gives a package:type/entry string, so a missing lbl_price yields "Missing
    // required view with ID: <package>:id/lbl_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
