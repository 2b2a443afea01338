/*
 * Gives typed, non-null references to the views of the activity_wallet_card layout. Either inflate
 * overload builds the view tree and hands its root to bind. A caller that already has the inflated
 * view can call bind directly. bind finds each required child by id and passes them all to the
 * private constructor. The object holds nothing but these final references, and getRoot returns
 * the root ConstraintLayout.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Final, with a private constructor, so bind is the only way to get an instance, and every
 * instance has all thirteen child views.
 */
public final class ActivityWalletCardBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; it is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null, because bind refuses to build the object when any
   * lookup returns null.
   */
  @NonNull
  public final SSRecyclerView accountRecyclerView;

  @NonNull
  public final LinearLayout accountTypeDetails;

  @NonNull
  public final LinearLayout accountTypeLayout;

  @NonNull
  public final CustomFontTextView accountTypeTextView;

  @NonNull
  public final LinearLayout balanceLimitDetails;

  @NonNull
  public final SSRecyclerView cardSettingRecyclerView;

  @NonNull
  public final ViewPager cardViewPager;

  @NonNull
  public final ImageView icnVerified;

  @NonNull
  public final NestedScrollView layoutCardRecyclerview;

  @NonNull
  public final CustomFontTextView lblWalletLimitTextView;

  @NonNull
  public final SSRecyclerView moreSettingRecyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomFontTextView walletLimitTextView;

  /**
   * Only bind calls this, after checking every argument; it stores references and does no checks
   * of its own.
   */
  private ActivityWalletCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SSRecyclerView accountRecyclerView, @NonNull LinearLayout accountTypeDetails,
      @NonNull LinearLayout accountTypeLayout, @NonNull CustomFontTextView accountTypeTextView,
      @NonNull LinearLayout balanceLimitDetails, @NonNull SSRecyclerView cardSettingRecyclerView,
      @NonNull ViewPager cardViewPager, @NonNull ImageView icnVerified,
      @NonNull NestedScrollView layoutCardRecyclerview,
      @NonNull CustomFontTextView lblWalletLimitTextView,
      @NonNull SSRecyclerView moreSettingRecyclerView, @NonNull TabLayout tabLayout,
      @NonNull CustomFontTextView walletLimitTextView) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
    this.accountTypeDetails = accountTypeDetails;
    this.accountTypeLayout = accountTypeLayout;
    this.accountTypeTextView = accountTypeTextView;
    this.balanceLimitDetails = balanceLimitDetails;
    this.cardSettingRecyclerView = cardSettingRecyclerView;
    this.cardViewPager = cardViewPager;
    this.icnVerified = icnVerified;
    this.layoutCardRecyclerview = layoutCardRecyclerview;
    this.lblWalletLimitTextView = lblWalletLimitTextView;
    this.moreSettingRecyclerView = moreSettingRecyclerView;
    this.tabLayout = tabLayout;
    this.walletLimitTextView = walletLimitTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind on every call.
    return rootView;
  }

  @NonNull
  public static ActivityWalletCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout parameters. Inflating
    // with true would return the parent, and bind would then get the wrong view.
    View root = inflater.inflate(R.layout.activity_wallet_card, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view, or ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ActivityWalletCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in field order and stop at the first miss. If account_type_layout and tabLayout
    // were both absent, id holds R.id.account_type_layout at the break, and tabLayout is never
    // searched.
    missingId: {
      id = R.id.account_recycler_view;
      // findChildViewById searches below rootView and yields null instead of throwing when nothing
      // matches, which the null checks rely on.
      SSRecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      id = R.id.account_type_details;
      LinearLayout accountTypeDetails = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeDetails == null) {
        break missingId;
      }

      id = R.id.account_type_layout;
      LinearLayout accountTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLayout == null) {
        break missingId;
      }

      id = R.id.account_type_textView;
      CustomFontTextView accountTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeTextView == null) {
        break missingId;
      }

      id = R.id.balance_limit_details;
      LinearLayout balanceLimitDetails = ViewBindings.findChildViewById(rootView, id);
      if (balanceLimitDetails == null) {
        break missingId;
      }

      id = R.id.card_setting_recycler_view;
      SSRecyclerView cardSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardSettingRecyclerView == null) {
        break missingId;
      }

      id = R.id.card_view_pager;
      ViewPager cardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPager == null) {
        break missingId;
      }

      id = R.id.icn_verified;
      ImageView icnVerified = ViewBindings.findChildViewById(rootView, id);
      if (icnVerified == null) {
        break missingId;
      }

      id = R.id.layout_card_recyclerview;
      NestedScrollView layoutCardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardRecyclerview == null) {
        break missingId;
      }

      id = R.id.lbl_wallet_limit_textView;
      CustomFontTextView lblWalletLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (lblWalletLimitTextView == null) {
        break missingId;
      }

      id = R.id.more_setting_recycler_view;
      SSRecyclerView moreSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.wallet_limit_textView;
      CustomFontTextView walletLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletLimitTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityWalletCardBinding((ConstraintLayout) rootView, accountRecyclerView,
          accountTypeDetails, accountTypeLayout, accountTypeTextView, balanceLimitDetails,
          cardSettingRecyclerView, cardViewPager, icnVerified, layoutCardRecyclerview,
          lblWalletLimitTextView, moreSettingRecyclerView, tabLayout, walletLimitTextView);
    }
    // Runs only after a break, so id still holds the missing view's id, which getResourceName
    // turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
