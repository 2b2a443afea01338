/*
 * Holds typed references to the views of the fragment_wallet_landing layout, so callers can reach
 * each view without looking it up by id. An instance comes from one of two routes: inflate builds
 * the layout and passes its root to bind, or a caller passes an existing hierarchy to bind
 * directly. bind looks up each required child by id in a fixed order and stops at the first one it
 * cannot find. If all are found, it hands them to the private constructor, which only stores them.
 * Every field is final and set once, and each points into the hierarchy returned by getRoot.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;

public final class FragmentWalletLandingBinding implements ViewBinding {
  /**
   * The top of the hierarchy. bind passes this same object as walletSwipeRefreshLayout, so both
   * names refer to one view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CustomFontTextView availableBalanceTextView;

  @NonNull
  public final RecyclerView bottomRecyclerView;

  @NonNull
  public final ImageView btnTooltips;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final CustomFontTextView emptyTransactionDesc;

  @NonNull
  public final ConstraintLayout emptyTransactionListLayout;

  @NonNull
  public final CustomFontTextView emptyTransactionTitle;

  @NonNull
  public final FrameLayout frameTabLayout;

  @NonNull
  public final ImageView imgCardVer;

  @NonNull
  public final ImageView imgCardVerMultipleAdaptable;

  @NonNull
  public final FrameLayout imgCardVerSetting;

  @NonNull
  public final LinearLayout layoutCurrentBalance;

  @NonNull
  public final LinearLayout layoutDisablingWalletStaticFeature;

  @NonNull
  public final RelativeLayout layoutWalletLandingStaticFeature;

  @NonNull
  public final CustomFontTextView lblCardBalance;

  @NonNull
  public final CustomFontTextView lblCurrency;

  @NonNull
  public final CustomFontTextView lblCurrentBalance;

  @NonNull
  public final CustomFontTextView lblCurrentBalanceCurrency;

  @NonNull
  public final CustomFontTextView lblTitleCurrentBalance;

  @NonNull
  public final SSRecyclerView recyclerViewWalletLandingStaticFeature;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomFontTextView txtShowAll;

  @NonNull
  public final TextView txtVerCardNumber;

  @NonNull
  public final TabLayout walletLandingTablayout;

  /**
   * Unlike the other fields, this one is not found by an id lookup. bind casts the root itself to
   * this type, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final SwipeRefreshLayout walletSwipeRefreshLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * arrives null. Each value is stored unchanged.
   */
  private FragmentWalletLandingBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CustomFontTextView availableBalanceTextView,
      @NonNull RecyclerView bottomRecyclerView, @NonNull ImageView btnTooltips,
      @NonNull ImageView emptyImageView, @NonNull CustomFontTextView emptyTransactionDesc,
      @NonNull ConstraintLayout emptyTransactionListLayout,
      @NonNull CustomFontTextView emptyTransactionTitle, @NonNull FrameLayout frameTabLayout,
      @NonNull ImageView imgCardVer, @NonNull ImageView imgCardVerMultipleAdaptable,
      @NonNull FrameLayout imgCardVerSetting, @NonNull LinearLayout layoutCurrentBalance,
      @NonNull LinearLayout layoutDisablingWalletStaticFeature,
      @NonNull RelativeLayout layoutWalletLandingStaticFeature,
      @NonNull CustomFontTextView lblCardBalance, @NonNull CustomFontTextView lblCurrency,
      @NonNull CustomFontTextView lblCurrentBalance,
      @NonNull CustomFontTextView lblCurrentBalanceCurrency,
      @NonNull CustomFontTextView lblTitleCurrentBalance,
      @NonNull SSRecyclerView recyclerViewWalletLandingStaticFeature, @NonNull View separator,
      @NonNull CustomFontTextView txtShowAll, @NonNull TextView txtVerCardNumber,
      @NonNull TabLayout walletLandingTablayout,
      @NonNull SwipeRefreshLayout walletSwipeRefreshLayout) {
    this.rootView = rootView;
    this.availableBalanceTextView = availableBalanceTextView;
    this.bottomRecyclerView = bottomRecyclerView;
    this.btnTooltips = btnTooltips;
    this.emptyImageView = emptyImageView;
    this.emptyTransactionDesc = emptyTransactionDesc;
    this.emptyTransactionListLayout = emptyTransactionListLayout;
    this.emptyTransactionTitle = emptyTransactionTitle;
    this.frameTabLayout = frameTabLayout;
    this.imgCardVer = imgCardVer;
    this.imgCardVerMultipleAdaptable = imgCardVerMultipleAdaptable;
    this.imgCardVerSetting = imgCardVerSetting;
    this.layoutCurrentBalance = layoutCurrentBalance;
    this.layoutDisablingWalletStaticFeature = layoutDisablingWalletStaticFeature;
    this.layoutWalletLandingStaticFeature = layoutWalletLandingStaticFeature;
    this.lblCardBalance = lblCardBalance;
    this.lblCurrency = lblCurrency;
    this.lblCurrentBalance = lblCurrentBalance;
    this.lblCurrentBalanceCurrency = lblCurrentBalanceCurrency;
    this.lblTitleCurrentBalance = lblTitleCurrentBalance;
    this.recyclerViewWalletLandingStaticFeature = recyclerViewWalletLandingStaticFeature;
    this.separator = separator;
    this.txtShowAll = txtShowAll;
    this.txtVerCardNumber = txtVerCardNumber;
    this.walletLandingTablayout = walletLandingTablayout;
    this.walletSwipeRefreshLayout = walletSwipeRefreshLayout;
  }

  /**
   * Returns the view that bind received. Every other field refers to this view or to a view inside
   * it.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater ignores the root's
   * layout attributes, and nothing is attached.
   */
  @NonNull
  public static FragmentWalletLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. A required view that is missing from the layout
   * surfaces here as the exception thrown by bind.
   */
  @NonNull
  public static FragmentWalletLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent still supplies the root's layout params. Attaching is done by hand below, so the root
    // is added only once.
    View root = inflater.inflate(R.layout.fragment_wallet_landing, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a hierarchy that has already been inflated. It throws
   * NullPointerException naming the first required id it cannot find. The root must also be a
   * SwipeRefreshLayout, because the cast after the lookups would otherwise throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentWalletLandingBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in the order written, so only the first missing view is reported. For example,
    // if both available_balance_textView and bottom_recycler_view are absent, the message names
    // available_balance_textView.
    missingId: {
      id = R.id.available_balance_textView;
      // findChildViewById is typed by the variable it is assigned to. If a view with this id
      // exists but has a different class, the assignment throws ClassCastException instead of
      // taking the missing-id path. The same holds for every lookup below.
      CustomFontTextView availableBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableBalanceTextView == null) {
        break missingId;
      }

      id = R.id.bottom_recycler_view;
      RecyclerView bottomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      id = R.id.btn_tooltips;
      ImageView btnTooltips = ViewBindings.findChildViewById(rootView, id);
      if (btnTooltips == null) {
        break missingId;
      }

      id = R.id.empty_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.empty_transaction_desc;
      CustomFontTextView emptyTransactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyTransactionDesc == null) {
        break missingId;
      }

      id = R.id.empty_transaction_list_layout;
      ConstraintLayout emptyTransactionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTransactionListLayout == null) {
        break missingId;
      }

      id = R.id.empty_transaction_title;
      CustomFontTextView emptyTransactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTransactionTitle == null) {
        break missingId;
      }

      id = R.id.frame_tab_layout;
      FrameLayout frameTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameTabLayout == null) {
        break missingId;
      }

      id = R.id.img_card_ver;
      ImageView imgCardVer = ViewBindings.findChildViewById(rootView, id);
      if (imgCardVer == null) {
        break missingId;
      }

      id = R.id.img_card_ver_multiple_adaptable;
      ImageView imgCardVerMultipleAdaptable = ViewBindings.findChildViewById(rootView, id);
      if (imgCardVerMultipleAdaptable == null) {
        break missingId;
      }

      id = R.id.img_card_ver_setting;
      FrameLayout imgCardVerSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgCardVerSetting == null) {
        break missingId;
      }

      id = R.id.layout_current_balance;
      LinearLayout layoutCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentBalance == null) {
        break missingId;
      }

      id = R.id.layout_disabling_wallet_static_feature;
      LinearLayout layoutDisablingWalletStaticFeature = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisablingWalletStaticFeature == null) {
        break missingId;
      }

      id = R.id.layout_wallet_landing_static_feature;
      RelativeLayout layoutWalletLandingStaticFeature = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletLandingStaticFeature == null) {
        break missingId;
      }

      id = R.id.lbl_card_balance;
      CustomFontTextView lblCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblCardBalance == null) {
        break missingId;
      }

      id = R.id.lbl_currency;
      CustomFontTextView lblCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrency == null) {
        break missingId;
      }

      id = R.id.lbl_current_balance;
      CustomFontTextView lblCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentBalance == null) {
        break missingId;
      }

      id = R.id.lbl_current_balance_currency;
      CustomFontTextView lblCurrentBalanceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentBalanceCurrency == null) {
        break missingId;
      }

      id = R.id.lbl_title_current_balance;
      CustomFontTextView lblTitleCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblTitleCurrentBalance == null) {
        break missingId;
      }

      id = R.id.recycler_view_wallet_landing_static_feature;
      SSRecyclerView recyclerViewWalletLandingStaticFeature = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWalletLandingStaticFeature == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txt_show_all;
      CustomFontTextView txtShowAll = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAll == null) {
        break missingId;
      }

      id = R.id.txt_ver_card_number;
      TextView txtVerCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVerCardNumber == null) {
        break missingId;
      }

      id = R.id.wallet_landing_tablayout;
      TabLayout walletLandingTablayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLandingTablayout == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this reference and rootView are the same object.
      // The cast runs only after all twenty-four lookups above have succeeded.
      SwipeRefreshLayout walletSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Reached only when every lookup found its view. The root is passed twice, once as the
      // binding's root and once as walletSwipeRefreshLayout.
      return new FragmentWalletLandingBinding((SwipeRefreshLayout) rootView,
          availableBalanceTextView, bottomRecyclerView, btnTooltips, emptyImageView,
          emptyTransactionDesc, emptyTransactionListLayout, emptyTransactionTitle,
          frameTabLayout, imgCardVer, imgCardVerMultipleAdaptable, imgCardVerSetting,
          layoutCurrentBalance, layoutDisablingWalletStaticFeature, layoutWalletLandingStaticFeature,
          lblCardBalance, lblCurrency, lblCurrentBalance, lblCurrentBalanceCurrency,
          lblTitleCurrentBalance, recyclerViewWalletLandingStaticFeature, separator, txtShowAll,
          txtVerCardNumber, walletLandingTablayout, walletSwipeRefreshLayout);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    // getResourceName turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a custom type. Callers that catch
    // it can read the resource name from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
