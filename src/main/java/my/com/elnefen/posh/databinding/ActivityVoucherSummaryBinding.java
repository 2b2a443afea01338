/*
 * Holds typed references to the views of the activity_voucher_summary layout, whose root is a
 * RelativeLayout. These include two buttons, two images, several text labels and a
 * CustomSeekBarSlider. Both inflate overloads lead to bind, which looks up each required child by
 * id in a fixed order. It stops at the first child it cannot find and throws with that child's
 * resource name; otherwise it passes every view to the private constructor. The fields are final
 * and public, so callers read views straight from the binding instead of searching the hierarchy,
 * and the root is exposed through getRoot.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.rewards.rewards.customViews.CustomSeekBarSlider;

public final class ActivityVoucherSummaryBinding implements ViewBinding {
  /**
   * The RelativeLayout given to bind. The same object is also stored in layoutCouponSummary.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontButton btnTermsAndConditions;

  @NonNull
  public final CustomFontButton btnUseNow;

  @NonNull
  public final ImageView imgCouponSummary;

  @NonNull
  public final ImageView imgCustomSlider;

  @NonNull
  public final LinearLayout layoutApprovalCode;

  /**
   * Not found by id. bind casts the root into this field, so this field and getRoot return one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutCouponSummary;

  @NonNull
  public final LinearLayout layoutCouponSummaryBottom;

  @NonNull
  public final LinearLayout layoutCouponSummaryBottomRedeem;

  @NonNull
  public final LinearLayout layoutCouponSummaryMain;

  @NonNull
  public final LinearLayout layoutCouponSummaryTop;

  @NonNull
  public final FrameLayout layoutCustomSlider;

  @NonNull
  public final CustomFontTextView lblApprovalCode;

  @NonNull
  public final CustomFontTextView lblCouponApprovalCode;

  @NonNull
  public final CustomFontTextView lblCouponCode;

  @NonNull
  public final CustomFontTextView lblCouponCodeTitle;

  @NonNull
  public final CustomFontTextView lblCouponError;

  @NonNull
  public final CustomFontTextView lblCouponSummaryMerchantName;

  @NonNull
  public final CustomFontTextView lblCouponSummaryName;

  @NonNull
  public final CustomFontTextView lblCustomSlider;

  @NonNull
  public final CustomFontTextView lblValidUntil;

  /**
   * The generic lookup in bind returns this type unchecked. If the id named a view of a different
   * class, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final CustomSeekBarSlider viewCustomSlider;

  /**
   * Private and called only from bind, after every argument has been checked for null. It takes
   * rootView and layoutCouponSummary as two parameters, even though bind passes the same view for
   * both.
   */
  private ActivityVoucherSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton btnTermsAndConditions, @NonNull CustomFontButton btnUseNow,
      @NonNull ImageView imgCouponSummary, @NonNull ImageView imgCustomSlider,
      @NonNull LinearLayout layoutApprovalCode, @NonNull RelativeLayout layoutCouponSummary,
      @NonNull LinearLayout layoutCouponSummaryBottom,
      @NonNull LinearLayout layoutCouponSummaryBottomRedeem,
      @NonNull LinearLayout layoutCouponSummaryMain, @NonNull LinearLayout layoutCouponSummaryTop,
      @NonNull FrameLayout layoutCustomSlider, @NonNull CustomFontTextView lblApprovalCode,
      @NonNull CustomFontTextView lblCouponApprovalCode,
      @NonNull CustomFontTextView lblCouponCode, @NonNull CustomFontTextView lblCouponCodeTitle,
      @NonNull CustomFontTextView lblCouponError,
      @NonNull CustomFontTextView lblCouponSummaryMerchantName,
      @NonNull CustomFontTextView lblCouponSummaryName,
      @NonNull CustomFontTextView lblCustomSlider, @NonNull CustomFontTextView lblValidUntil,
      @NonNull CustomSeekBarSlider viewCustomSlider) {
    this.rootView = rootView;
    this.btnTermsAndConditions = btnTermsAndConditions;
    this.btnUseNow = btnUseNow;
    this.imgCouponSummary = imgCouponSummary;
    this.imgCustomSlider = imgCustomSlider;
    this.layoutApprovalCode = layoutApprovalCode;
    this.layoutCouponSummary = layoutCouponSummary;
    this.layoutCouponSummaryBottom = layoutCouponSummaryBottom;
    this.layoutCouponSummaryBottomRedeem = layoutCouponSummaryBottomRedeem;
    this.layoutCouponSummaryMain = layoutCouponSummaryMain;
    this.layoutCouponSummaryTop = layoutCouponSummaryTop;
    this.layoutCustomSlider = layoutCustomSlider;
    this.lblApprovalCode = lblApprovalCode;
    this.lblCouponApprovalCode = lblCouponApprovalCode;
    this.lblCouponCode = lblCouponCode;
    this.lblCouponCodeTitle = lblCouponCodeTitle;
    this.lblCouponError = lblCouponError;
    this.lblCouponSummaryMerchantName = lblCouponSummaryMerchantName;
    this.lblCouponSummaryName = lblCouponSummaryName;
    this.lblCustomSlider = lblCustomSlider;
    this.lblValidUntil = lblValidUntil;
    this.viewCustomSlider = viewCustomSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root is created
   * without layout parameters from a container.
   */
  @NonNull
  public static ActivityVoucherSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the inflated value is the layout's own root. When
   * attachToParent is true, parent must be non-null, because addView is then called on it. For
   * example, inflate(inflater, list, false) yields a root whose layout parameters are built for
   * list but which is not added to list.
   */
  @NonNull
  public static ActivityVoucherSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voucher_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in the order shown, from btn_terms_and_conditions to
   * view_custom_slider. Because id is written just before each lookup, a null result leaves the
   * failing id in place for the message below. Only the first missing view is reported, even if
   * several are absent.
   */
  @NonNull
  public static ActivityVoucherSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets each failed check jump past the constructor call to the shared error path
    // with one break.
    missingId: {
      id = R.id.btn_terms_and_conditions;
      CustomFontButton btnTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.btn_use_now;
      CustomFontButton btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      id = R.id.img_coupon_summary;
      ImageView imgCouponSummary = ViewBindings.findChildViewById(rootView, id);
      if (imgCouponSummary == null) {
        break missingId;
      }

      id = R.id.img_custom_slider;
      ImageView imgCustomSlider = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomSlider == null) {
        break missingId;
      }

      id = R.id.layout_approval_code;
      LinearLayout layoutApprovalCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutApprovalCode == null) {
        break missingId;
      }

      // No lookup and no null check here. The root is cast to RelativeLayout, which throws
      // ClassCastException if bind was given a different view type. id keeps the
      // layout_approval_code value until the next lookup overwrites it.
      RelativeLayout layoutCouponSummary = (RelativeLayout) rootView;

      id = R.id.layout_coupon_summary_bottom;
      LinearLayout layoutCouponSummaryBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponSummaryBottom == null) {
        break missingId;
      }

      id = R.id.layout_coupon_summary_bottom_redeem;
      LinearLayout layoutCouponSummaryBottomRedeem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponSummaryBottomRedeem == null) {
        break missingId;
      }

      id = R.id.layout_coupon_summary_main;
      LinearLayout layoutCouponSummaryMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponSummaryMain == null) {
        break missingId;
      }

      id = R.id.layout_coupon_summary_top;
      LinearLayout layoutCouponSummaryTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponSummaryTop == null) {
        break missingId;
      }

      id = R.id.layout_custom_slider;
      FrameLayout layoutCustomSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomSlider == null) {
        break missingId;
      }

      id = R.id.lbl_approval_code;
      CustomFontTextView lblApprovalCode = ViewBindings.findChildViewById(rootView, id);
      if (lblApprovalCode == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_approval_code;
      CustomFontTextView lblCouponApprovalCode = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponApprovalCode == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_code;
      CustomFontTextView lblCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponCode == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_code_title;
      CustomFontTextView lblCouponCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponCodeTitle == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_error;
      CustomFontTextView lblCouponError = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponError == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_summary_merchant_name;
      CustomFontTextView lblCouponSummaryMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponSummaryMerchantName == null) {
        break missingId;
      }

      id = R.id.lbl_coupon_summary_name;
      CustomFontTextView lblCouponSummaryName = ViewBindings.findChildViewById(rootView, id);
      if (lblCouponSummaryName == null) {
        break missingId;
      }

      id = R.id.lbl_custom_slider;
      CustomFontTextView lblCustomSlider = ViewBindings.findChildViewById(rootView, id);
      if (lblCustomSlider == null) {
        break missingId;
      }

      id = R.id.lbl_valid_until;
      CustomFontTextView lblValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (lblValidUntil == null) {
        break missingId;
      }

      id = R.id.view_custom_slider;
      CustomSeekBarSlider viewCustomSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSlider == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast again so that getRoot has
      // the RelativeLayout type.
      return new ActivityVoucherSummaryBinding((RelativeLayout) rootView, btnTermsAndConditions,
          btnUseNow, imgCouponSummary, imgCustomSlider, layoutApprovalCode, layoutCouponSummary,
          layoutCouponSummaryBottom, layoutCouponSummaryBottomRedeem, layoutCouponSummaryMain,
          layoutCouponSummaryTop, layoutCustomSlider, lblApprovalCode, lblCouponApprovalCode,
          lblCouponCode, lblCouponCodeTitle, lblCouponError, lblCouponSummaryMerchantName,
          lblCouponSummaryName, lblCustomSlider, lblValidUntil, viewCustomSlider);
    }
    // Runs only after a break, and getResourceName maps the saved id back to its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing btn_use_now gives "Missing required view with ID:
    // my.com.elnefen.posh:id/btn_use_now".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
