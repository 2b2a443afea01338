/*
 * Binds the views of the activity_third_party_spending_confirmation layout to typed fields, so
 * callers reach its buttons, labels, images and containers without their own lookups. Callers
 * either use one of the inflate overloads, which always end in bind, or pass an already inflated
 * root straight to bind. bind resolves every required child by id in a fixed order and builds the
 * instance only when all of them are found; otherwise it throws, naming the first id that is
 * missing. The small card view is wrapped in its own nested binding, and the root view also serves
 * as layoutWithdrawMain.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityThirdPartySpendingConfirmationBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also stored in layoutWithdrawMain, so both
   * fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackPreviousApp;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout cancelPaymentLayout;

  @NonNull
  public final LinearLayout homeCardImg;

  /**
   * A nested binding rather than a view; its own fields reach the children of the card found under
   * home_card_layout.
   */
  @NonNull
  public final ViewCardImgSmallBinding homeCardLayout;

  @NonNull
  public final ImageView imgCardBalance;

  @NonNull
  public final ImageView imgMerchant;

  @NonNull
  public final ImageView imgWallet;

  @NonNull
  public final LinearLayout layoutCardBalance;

  @NonNull
  public final LinearLayout layoutPayingAmount;

  @NonNull
  public final LinearLayout layoutPayingTo;

  @NonNull
  public final ConstraintLayout layoutWithdrawMain;

  @NonNull
  public final CustomFontTextView lblAmount;

  @NonNull
  public final CustomFontTextView lblCancelPaymentTitle;

  @NonNull
  public final CustomFontTextView lblCardBalance;

  @NonNull
  public final CustomFontTextView lblCardBalanceTitle;

  @NonNull
  public final CustomFontTextView lblMerchant;

  @NonNull
  public final CustomFontTextView lblPayingTo;

  @NonNull
  public final CustomFontTextView lblPaymentAmount;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private ActivityThirdPartySpendingConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackPreviousApp, @NonNull Button btnConfirm,
      @NonNull LinearLayout cancelPaymentLayout, @NonNull LinearLayout homeCardImg,
      @NonNull ViewCardImgSmallBinding homeCardLayout, @NonNull ImageView imgCardBalance,
      @NonNull ImageView imgMerchant, @NonNull ImageView imgWallet,
      @NonNull LinearLayout layoutCardBalance, @NonNull LinearLayout layoutPayingAmount,
      @NonNull LinearLayout layoutPayingTo, @NonNull ConstraintLayout layoutWithdrawMain,
      @NonNull CustomFontTextView lblAmount, @NonNull CustomFontTextView lblCancelPaymentTitle,
      @NonNull CustomFontTextView lblCardBalance, @NonNull CustomFontTextView lblCardBalanceTitle,
      @NonNull CustomFontTextView lblMerchant, @NonNull CustomFontTextView lblPayingTo,
      @NonNull CustomFontTextView lblPaymentAmount) {
    this.rootView = rootView;
    this.btnBackPreviousApp = btnBackPreviousApp;
    this.btnConfirm = btnConfirm;
    this.cancelPaymentLayout = cancelPaymentLayout;
    this.homeCardImg = homeCardImg;
    this.homeCardLayout = homeCardLayout;
    this.imgCardBalance = imgCardBalance;
    this.imgMerchant = imgMerchant;
    this.imgWallet = imgWallet;
    this.layoutCardBalance = layoutCardBalance;
    this.layoutPayingAmount = layoutPayingAmount;
    this.layoutPayingTo = layoutPayingTo;
    this.layoutWithdrawMain = layoutWithdrawMain;
    this.lblAmount = lblAmount;
    this.lblCancelPaymentTitle = lblCancelPaymentTitle;
    this.lblCardBalance = lblCardBalance;
    this.lblCardBalanceTitle = lblCardBalanceTitle;
    this.lblMerchant = lblMerchant;
    this.lblPayingTo = lblPayingTo;
    this.lblPaymentAmount = lblPaymentAmount;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout, so a layout with a different root type
   * fails in bind with a ClassCastException rather than here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartySpendingConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the caller must add the
    // returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartySpendingConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below, so bind gets the
    // same inflated root either way while parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_third_party_spending_confirmation, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartySpendingConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is set before each search, so when the block is left
      // it still holds the id of the view that was not found.
      id = R.id.btnBackPreviousApp;
      Button btnBackPreviousApp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPreviousApp == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cancelPaymentLayout;
      LinearLayout cancelPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelPaymentLayout == null) {
        break missingId;
      }

      id = R.id.home_card_img;
      LinearLayout homeCardImg = ViewBindings.findChildViewById(rootView, id);
      if (homeCardImg == null) {
        break missingId;
      }

      id = R.id.home_card_layout;
      // Found as a plain View and handed to ViewCardImgSmallBinding.bind, which maps the card's
      // own children; that call has already run if a later lookup in this list fails.
      View homeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeCardLayout == null) {
        break missingId;
      }
      ViewCardImgSmallBinding binding_homeCardLayout = ViewCardImgSmallBinding.bind(homeCardLayout);

      id = R.id.img_card_balance;
      ImageView imgCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (imgCardBalance == null) {
        break missingId;
      }

      id = R.id.img_merchant;
      ImageView imgMerchant = ViewBindings.findChildViewById(rootView, id);
      if (imgMerchant == null) {
        break missingId;
      }

      id = R.id.img_wallet;
      ImageView imgWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgWallet == null) {
        break missingId;
      }

      id = R.id.layout_card_balance;
      LinearLayout layoutCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardBalance == null) {
        break missingId;
      }

      id = R.id.layout_paying_amount;
      LinearLayout layoutPayingAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayingAmount == null) {
        break missingId;
      }

      id = R.id.layout_paying_to;
      LinearLayout layoutPayingTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayingTo == null) {
        break missingId;
      }

      // This is the root itself, not a child: findChildViewById searches only below the root, so
      // this is a cast, and id keeps the previous value.
      ConstraintLayout layoutWithdrawMain = (ConstraintLayout) rootView;

      id = R.id.lbl_amount;
      CustomFontTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lbl_cancel_payment_title;
      CustomFontTextView lblCancelPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCancelPaymentTitle == null) {
        break missingId;
      }

      id = R.id.lbl_card_balance;
      CustomFontTextView lblCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblCardBalance == null) {
        break missingId;
      }

      id = R.id.lbl_card_balance_title;
      CustomFontTextView lblCardBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCardBalanceTitle == null) {
        break missingId;
      }

      id = R.id.lbl_merchant;
      CustomFontTextView lblMerchant = ViewBindings.findChildViewById(rootView, id);
      if (lblMerchant == null) {
        break missingId;
      }

      id = R.id.lbl_paying_to;
      CustomFontTextView lblPayingTo = ViewBindings.findChildViewById(rootView, id);
      if (lblPayingTo == null) {
        break missingId;
      }

      id = R.id.lbl_payment_amount;
      CustomFontTextView lblPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentAmount == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityThirdPartySpendingConfirmationBinding((ConstraintLayout) rootView,
          btnBackPreviousApp, btnConfirm, cancelPaymentLayout, homeCardImg, binding_homeCardLayout,
          imgCardBalance, imgMerchant, imgWallet, layoutCardBalance, layoutPayingAmount,
          layoutPayingTo, layoutWithdrawMain, lblAmount, lblCancelPaymentTitle, lblCardBalance,
          lblCardBalanceTitle, lblMerchant, lblPayingTo, lblPaymentAmount);
    }
    // getResourceName gives the package-qualified name, so a missing lbl_merchant is reported as
    // my.com.elnefen.posh:id/lbl_merchant.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a mismatch between the layout and this class surfaces
    // as this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
