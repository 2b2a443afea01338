/*
 * Holds typed references to the views of the activity_voucher_detail layout, whose root is a
 * FrameLayout. Callers either inflate the layout through one of the two inflate methods or hand an
 * already inflated root to bind. Both routes end in bind, which looks up each required child by id
 * in a fixed order and then either builds the holder or throws, naming the first id it could not
 * find. Every field is final and set once in the private constructor, so a binding never changes
 * the views it points at.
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

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout;

public final class ActivityVoucherDetailBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind also stores the same object in
   * nestedScrollViewPerksDetail, so both fields refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView bgTransactionStatus;

  @NonNull
  public final CustomFontTextView labelVoucherDetailTnc;

  @NonNull
  public final LinearLayout layoutMerchantList;

  @NonNull
  public final SSHorizontalRecyclerViewLayout layoutMerchantListRecyclerView;

  @NonNull
  public final LinearLayout layoutVoucherDetail;

  @NonNull
  public final LinearLayout layoutVoucherDetailTnc;

  @NonNull
  public final CustomFontTextView lblVoucherDetailDescription;

  @NonNull
  public final CustomFontTextView lblVoucherDetailRedeemValue;

  @NonNull
  public final CustomFontTextView lblVoucherDetailTitle;

  @NonNull
  public final CustomFontTextView lblVoucherDetailValidDate;

  /**
   * Not filled by a child lookup. bind casts the root view itself into this field, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout nestedScrollViewPerksDetail;

  @NonNull
  public final CustomFontTextView statusLbl;

  @NonNull
  public final View tncDivider;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityVoucherDetailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView bgTransactionStatus,
      @NonNull CustomFontTextView labelVoucherDetailTnc, @NonNull LinearLayout layoutMerchantList,
      @NonNull SSHorizontalRecyclerViewLayout layoutMerchantListRecyclerView,
      @NonNull LinearLayout layoutVoucherDetail, @NonNull LinearLayout layoutVoucherDetailTnc,
      @NonNull CustomFontTextView lblVoucherDetailDescription,
      @NonNull CustomFontTextView lblVoucherDetailRedeemValue,
      @NonNull CustomFontTextView lblVoucherDetailTitle,
      @NonNull CustomFontTextView lblVoucherDetailValidDate,
      @NonNull FrameLayout nestedScrollViewPerksDetail, @NonNull CustomFontTextView statusLbl,
      @NonNull View tncDivider) {
    this.rootView = rootView;
    this.bgTransactionStatus = bgTransactionStatus;
    this.labelVoucherDetailTnc = labelVoucherDetailTnc;
    this.layoutMerchantList = layoutMerchantList;
    this.layoutMerchantListRecyclerView = layoutMerchantListRecyclerView;
    this.layoutVoucherDetail = layoutVoucherDetail;
    this.layoutVoucherDetailTnc = layoutVoucherDetailTnc;
    this.lblVoucherDetailDescription = lblVoucherDetailDescription;
    this.lblVoucherDetailRedeemValue = lblVoucherDetailRedeemValue;
    this.lblVoucherDetailTitle = lblVoucherDetailTitle;
    this.lblVoucherDetailValidDate = lblVoucherDetailValidDate;
    this.nestedScrollViewPerksDetail = nestedScrollViewPerksDetail;
    this.statusLbl = statusLbl;
    this.tncDivider = tncDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards. The parent can still supply
   * layout parameters for the root, while bind receives the inflated root rather than the parent.
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityVoucherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voucher_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in the order below. The id variable always holds
   * the id last tried, so when a lookup returns null, the break leaves the block with that id
   * still set and the code after the block turns it into a message. rootView must be a
   * FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityVoucherDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as the single exit for every failed lookup. Reaching the return inside it
    // means all required views were found.
    missingId: {
      id = R.id.bg_transaction_status;
      MaterialCardView bgTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (bgTransactionStatus == null) {
        break missingId;
      }

      id = R.id.label_voucher_detail_tnc;
      CustomFontTextView labelVoucherDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (labelVoucherDetailTnc == null) {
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

      id = R.id.layout_voucher_detail;
      LinearLayout layoutVoucherDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucherDetail == null) {
        break missingId;
      }

      id = R.id.layout_voucher_detail_tnc;
      LinearLayout layoutVoucherDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucherDetailTnc == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_detail_description;
      CustomFontTextView lblVoucherDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherDetailDescription == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_detail_redeem_value;
      CustomFontTextView lblVoucherDetailRedeemValue = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherDetailRedeemValue == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_detail_title;
      CustomFontTextView lblVoucherDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherDetailTitle == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_detail_valid_date;
      CustomFontTextView lblVoucherDetailValidDate = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherDetailValidDate == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup and with no null check, so id keeps the
      // lbl_voucher_detail_valid_date value here. A later failure still reports the right id,
      // because each lookup sets id first.
      FrameLayout nestedScrollViewPerksDetail = (FrameLayout) rootView;

      id = R.id.status_lbl;
      CustomFontTextView statusLbl = ViewBindings.findChildViewById(rootView, id);
      if (statusLbl == null) {
        break missingId;
      }

      id = R.id.tnc_divider;
      View tncDivider = ViewBindings.findChildViewById(rootView, id);
      if (tncDivider == null) {
        break missingId;
      }

      return new ActivityVoucherDetailBinding((FrameLayout) rootView, bgTransactionStatus,
          labelVoucherDetailTnc, layoutMerchantList, layoutMerchantListRecyclerView,
          layoutVoucherDetail, layoutVoucherDetailTnc, lblVoucherDetailDescription,
          lblVoucherDetailRedeemValue, lblVoucherDetailTitle, lblVoucherDetailValidDate,
          nestedScrollViewPerksDetail, statusLbl, tncDivider);
    }
    // getResourceName turns the numeric id into its full package:type/name form, and it runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first view that could not be found, for example
    // "my.com.elnefen.posh:id/status_lbl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
