/*
 * Gives typed access to the views of the redeem-rewards voucher row: a use-now button, an image, a
 * left card, an outlet section and date and name labels. inflate builds
 * R.layout.viewholder_redeem_rewards_voucher_row and passes the root to bind. bind looks up all
 * six children by id in declaration order and throws a NullPointerException naming the first one
 * absent. No field aliases the root, so the RelativeLayout is reachable only through getRoot.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderRedeemRewardsVoucherRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontButton btnUseNow;

  @NonNull
  public final ImageView imageVoucherRow;

  @NonNull
  public final CardView layoutVoucherRowLeft;

  @NonNull
  public final LinearLayout layoutVoucherRowOutlet;

  @NonNull
  public final CustomFontTextView lblVoucherRowDate;

  @NonNull
  public final CustomFontTextView lblVoucherRowName;

  private ViewholderRedeemRewardsVoucherRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton btnUseNow, @NonNull ImageView imageVoucherRow,
      @NonNull CardView layoutVoucherRowLeft, @NonNull LinearLayout layoutVoucherRowOutlet,
      @NonNull CustomFontTextView lblVoucherRowDate, @NonNull CustomFontTextView lblVoucherRowName) {
    this.rootView = rootView;
    this.btnUseNow = btnUseNow;
    this.imageVoucherRow = imageVoucherRow;
    this.layoutVoucherRowLeft = layoutVoucherRowLeft;
    this.layoutVoucherRowOutlet = layoutVoucherRowOutlet;
    this.lblVoucherRowDate = lblVoucherRowDate;
    this.lblVoucherRowName = lblVoucherRowName;
  }

  @NonNull
  public static ViewholderRedeemRewardsVoucherRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRedeemRewardsVoucherRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the inflated row rather than the parent, so bind gets the view
    // it expects. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_redeem_rewards_voucher_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRedeemRewardsVoucherRowBinding bind(@NonNull View rootView) {
    int id;
    // The first id is camel-cased, so a missing button is reported as id/btnUseNow. If the button
    // is found but image_voucher_row is not, the break leaves id at R.id.image_voucher_row, and
    // the remaining four lookups are skipped.
    missingId: {
      id = R.id.btnUseNow;
      CustomFontButton btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      id = R.id.image_voucher_row;
      ImageView imageVoucherRow = ViewBindings.findChildViewById(rootView, id);
      if (imageVoucherRow == null) {
        break missingId;
      }

      id = R.id.layout_voucher_row_left;
      // The view under layout_voucher_row_left must be a CardView or a subclass. Any other type
      // throws ClassCastException at this assignment instead of the missing-view exception.
      CardView layoutVoucherRowLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucherRowLeft == null) {
        break missingId;
      }

      id = R.id.layout_voucher_row_outlet;
      LinearLayout layoutVoucherRowOutlet = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucherRowOutlet == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_row_date;
      CustomFontTextView lblVoucherRowDate = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherRowDate == null) {
        break missingId;
      }

      id = R.id.lbl_voucher_row_name;
      CustomFontTextView lblVoucherRowName = ViewBindings.findChildViewById(rootView, id);
      if (lblVoucherRowName == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed. A root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ViewholderRedeemRewardsVoucherRowBinding((RelativeLayout) rootView, btnUseNow,
          imageVoucherRow, layoutVoucherRowLeft, layoutVoucherRowOutlet, lblVoucherRowDate,
          lblVoucherRowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
