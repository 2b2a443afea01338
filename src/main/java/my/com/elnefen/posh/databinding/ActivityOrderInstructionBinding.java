/*
 * Gives typed fields for the views of the order instruction layout, whose root is a LinearLayout.
 * inflate loads the layout and hands the root to bind. bind looks up twelve child views in order,
 * including three Guidelines and a NestedScrollView, and builds the binding only when all of them
 * are found. A missing view stops bind and throws with that view's resource name.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

@SuppressWarnings("ALL")
public final class ActivityOrderInstructionBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so the layout root must be a LinearLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnPrimary;

  /**
   * The three Guideline fields are invisible positioning aids. Their positions can be moved in
   * code, but they show nothing themselves.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imgMerchantLogo;

  @NonNull
  public final ImageView imgStepOneLogo;

  @NonNull
  public final ImageView imgStepTwoLogo;

  @NonNull
  public final LinearLayout layoutAbc;

  @NonNull
  public final LinearLayout layoutTableNo;

  @NonNull
  public final CustomFontTextView lblMerchantName;

  @NonNull
  public final CustomFontTextView lblTableNo;

  @NonNull
  public final NestedScrollView scrollview;

  /**
   * Private, so instances come only from bind after all twelve lookups succeed. The argument order
   * must match the field order used in bind.
   */
  private ActivityOrderInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnPrimary, @NonNull Guideline guideline,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineTop,
      @NonNull ImageView imgMerchantLogo, @NonNull ImageView imgStepOneLogo,
      @NonNull ImageView imgStepTwoLogo, @NonNull LinearLayout layoutAbc,
      @NonNull LinearLayout layoutTableNo, @NonNull CustomFontTextView lblMerchantName,
      @NonNull CustomFontTextView lblTableNo, @NonNull NestedScrollView scrollview) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.guideline = guideline;
    this.guidelineCenter = guidelineCenter;
    this.guidelineTop = guidelineTop;
    this.imgMerchantLogo = imgMerchantLogo;
    this.imgStepOneLogo = imgStepOneLogo;
    this.imgStepTwoLogo = imgStepTwoLogo;
    this.layoutAbc = layoutAbc;
    this.layoutTableNo = layoutTableNo;
    this.lblMerchantName = lblMerchantName;
    this.lblTableNo = lblTableNo;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which suits setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, then adds the root by hand below. A
    // parent is therefore required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderInstructionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null breaks out of this block to the error path after it,
    // carrying the failing id.
    missingId: {
      id = R.id.btn_primary;
      CustomFontButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.img_merchant_logo;
      ImageView imgMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMerchantLogo == null) {
        break missingId;
      }

      id = R.id.img_step_one_logo;
      ImageView imgStepOneLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgStepOneLogo == null) {
        break missingId;
      }

      id = R.id.img_step_two_logo;
      ImageView imgStepTwoLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgStepTwoLogo == null) {
        break missingId;
      }

      id = R.id.layout_abc;
      LinearLayout layoutAbc = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbc == null) {
        break missingId;
      }

      id = R.id.layout_table_no;
      LinearLayout layoutTableNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableNo == null) {
        break missingId;
      }

      id = R.id.lbl_merchant_name;
      CustomFontTextView lblMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchantName == null) {
        break missingId;
      }

      id = R.id.lbl_table_no;
      CustomFontTextView lblTableNo = ViewBindings.findChildViewById(rootView, id);
      if (lblTableNo == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Reached only after all twelve views are found. The cast to LinearLayout throws
      // ClassCastException if the root has another type.
      return new ActivityOrderInstructionBinding((LinearLayout) rootView, btnPrimary, guideline,
          guidelineCenter, guidelineTop, imgMerchantLogo, imgStepOneLogo, imgStepTwoLogo,
          layoutAbc, layoutTableNo, lblMerchantName, lblTableNo, scrollview);
    }
    // id still holds the first missing id. For example, if every view before lbl_table_no is found
    // but lbl_table_no is not, the message ends with package:id/lbl_table_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
