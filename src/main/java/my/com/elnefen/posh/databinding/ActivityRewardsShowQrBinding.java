/*
 * Binds the views of the activity_rewards_show_qr layout to typed final fields on a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind finds
 * eight child views by id, in order, and constructs the binding only once all of them are present.
 * The first missing id ends the search and becomes a NullPointerException naming that resource.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSShowQRViewLayout;

public final class ActivityRewardsShowQrBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout. The root must be that type, or the cast in bind
   * fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutCouponSummaryBottomRedeem;

  @NonNull
  public final LinearLayout layoutSelectedWalletCard;

  @NonNull
  public final SSShowQRViewLayout layoutShowQr;

  @NonNull
  public final LinearLayout layoutShowQrContainer;

  @NonNull
  public final CustomFontTextView lblCouponCode;

  @NonNull
  public final CustomFontTextView lblDiscountAmount;

  @NonNull
  public final CustomFontTextView lblTitle;

  @NonNull
  public final MaterialCardView overallDialogContainer;

  /**
   * Only bind calls this, and only after checking each view for null, so none of the public fields
   * is null.
   */
  private ActivityRewardsShowQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutCouponSummaryBottomRedeem,
      @NonNull LinearLayout layoutSelectedWalletCard, @NonNull SSShowQRViewLayout layoutShowQr,
      @NonNull LinearLayout layoutShowQrContainer, @NonNull CustomFontTextView lblCouponCode,
      @NonNull CustomFontTextView lblDiscountAmount, @NonNull CustomFontTextView lblTitle,
      @NonNull MaterialCardView overallDialogContainer) {
    this.rootView = rootView;
    this.layoutCouponSummaryBottomRedeem = layoutCouponSummaryBottomRedeem;
    this.layoutSelectedWalletCard = layoutSelectedWalletCard;
    this.layoutShowQr = layoutShowQr;
    this.layoutShowQrContainer = layoutShowQrContainer;
    this.lblCouponCode = lblCouponCode;
    this.lblDiscountAmount = lblDiscountAmount;
    this.lblTitle = lblTitle;
    this.overallDialogContainer = overallDialogContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsShowQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsShowQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies the root's layout params here; the root itself is
    // what bind searches.
    View root = inflater.inflate(R.layout.activity_rewards_show_qr, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsShowQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and each one sets id first. If layout_show_qr is absent, for
    // instance, the first two lookups succeed and the block exits with id equal to
    // R.id.layout_show_qr. The remaining five are never searched.
    missingId: {
      id = R.id.layout_coupon_summary_bottom_redeem;
      LinearLayout layoutCouponSummaryBottomRedeem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponSummaryBottomRedeem == null) {
        break missingId;
      }

      id = R.id.layout_selected_wallet_card;
      LinearLayout layoutSelectedWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedWalletCard == null) {
        break missingId;
      }

      id = R.id.layout_show_qr;
      SSShowQRViewLayout layoutShowQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowQr == null) {
        break missingId;
      }

      id = R.id.layout_show_qr_container;
      LinearLayout layoutShowQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowQrContainer == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_code;
      CustomFontTextView lblCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponCode == null) {
        break missingId;
      }

      id = R.id.lbl_discount_amount;
      CustomFontTextView lblDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblDiscountAmount == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.overall_dialog_container;
      MaterialCardView overallDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (overallDialogContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is cast to ConstraintLayout here,
      // so a root of any other type throws ClassCastException.
      return new ActivityRewardsShowQrBinding((ConstraintLayout) rootView,
          layoutCouponSummaryBottomRedeem, layoutSelectedWalletCard, layoutShowQr,
          layoutShowQrContainer, lblCouponCode, lblDiscountAmount, lblTitle, overallDialogContainer
  );
    }
    // Converts the failing id into its full resource name, so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
