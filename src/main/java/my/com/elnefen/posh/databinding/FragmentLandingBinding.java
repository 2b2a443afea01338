/*
 * Holds a direct, typed reference to each view of the fragment_landing layout that bind looks up,
 * so callers read fields instead of searching the tree themselves. Every instance comes from bind.
 * The two inflate overloads build the tree from R.layout.fragment_landing and pass its root to
 * bind. bind resolves each ID beneath that root in a fixed order and hands all results to the
 * private constructor. If any lookup returns null, the whole call fails with a
 * NullPointerException naming that ID, so a caller never receives an instance with a missing view;
 * the object keeps no state beyond these final references.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout;
import my.com.elnefen.posh.ui.component.customViews.SSImageViewPagerViewLayout;

public final class FragmentLandingBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the incoming view to FrameLayout, so a root of any other
   * type fails with ClassCastException partway through bind instead of producing a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final and is assigned exactly once by the constructor from a lookup
   * that bind has already checked for null; none is reassigned after bind returns.
   */
  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final AppCompatButton btnReceive;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatButton btnTopUp;

  @NonNull
  public final LinearLayout conversionLayout;

  @NonNull
  public final SSHorizontalRecyclerViewLayout homeFeatureHorizontalRecyclerViewLayout;

  @NonNull
  public final SSImageViewPagerViewLayout imageViewPagerViewLayout;

  @NonNull
  public final ImageView imgBtnProfile;

  @NonNull
  public final ImageView imgPrimaryCardIndicator;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgTier;

  @NonNull
  public final ImageView imgTierIcon;

  @NonNull
  public final ImageView imgWalletCardIcon;

  /**
   * Not a looked-up child: bind stores the root view itself here, so this field and getRoot()
   * always refer to the same FrameLayout object.
   */
  @NonNull
  public final FrameLayout landingFragmentParentContainer;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final CustomFontTextView lblGreetingUsername;

  @NonNull
  public final CustomFontTextView lblPoints;

  @NonNull
  public final CustomFontTextView lblWalletCardBalance;

  @NonNull
  public final MaterialCardView membershipDetailContainer;

  @NonNull
  public final LinearLayout membershipPointLayout;

  @NonNull
  public final LinearLayout orderViewPagerLayout;

  @NonNull
  public final SSImageViewPagerViewLayout orderViewPagerViewLayout;

  @NonNull
  public final LinearLayout pointsAmountLayout;

  @NonNull
  public final SSHorizontalRecyclerViewLayout rewardListLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final SSHorizontalRecyclerViewLayout shopListLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tierLayout;

  @NonNull
  public final SSHorizontalRecyclerViewLayout trendingListLayout;

  @NonNull
  public final CustomFontTextView txtAmountLabel;

  @NonNull
  public final CustomFontTextView txtMembershipTier;

  @NonNull
  public final CustomFontTextView txtPointLabel;

  @NonNull
  public final LinearLayout viewPagerLayout;

  @NonNull
  public final LinearLayout walletFeatureLayout;

  @NonNull
  public final LinearLayout walletInfoLayout;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null; the
   * constructor just stores the references and performs no lookup or validation of its own.
   */
  private FragmentLandingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnPay,
      @NonNull AppCompatButton btnReceive, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatButton btnTopUp, @NonNull LinearLayout conversionLayout,
      @NonNull SSHorizontalRecyclerViewLayout homeFeatureHorizontalRecyclerViewLayout,
      @NonNull SSImageViewPagerViewLayout imageViewPagerViewLayout, @NonNull ImageView imgBtnProfile,
      @NonNull ImageView imgPrimaryCardIndicator, @NonNull ImageView imgRight,
      @NonNull ImageView imgTier, @NonNull ImageView imgTierIcon,
      @NonNull ImageView imgWalletCardIcon, @NonNull FrameLayout landingFragmentParentContainer,
      @NonNull RelativeLayout layoutProfile, @NonNull CustomFontTextView lblGreetingUsername,
      @NonNull CustomFontTextView lblPoints, @NonNull CustomFontTextView lblWalletCardBalance,
      @NonNull MaterialCardView membershipDetailContainer,
      @NonNull LinearLayout membershipPointLayout, @NonNull LinearLayout orderViewPagerLayout,
      @NonNull SSImageViewPagerViewLayout orderViewPagerViewLayout,
      @NonNull LinearLayout pointsAmountLayout,
      @NonNull SSHorizontalRecyclerViewLayout rewardListLayout,
      @NonNull NestedScrollView scrollView, @NonNull View separator,
      @NonNull SSHorizontalRecyclerViewLayout shopListLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout tierLayout,
      @NonNull SSHorizontalRecyclerViewLayout trendingListLayout,
      @NonNull CustomFontTextView txtAmountLabel, @NonNull CustomFontTextView txtMembershipTier,
      @NonNull CustomFontTextView txtPointLabel, @NonNull LinearLayout viewPagerLayout,
      @NonNull LinearLayout walletFeatureLayout, @NonNull LinearLayout walletInfoLayout) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.btnReceive = btnReceive;
    this.btnSend = btnSend;
    this.btnTopUp = btnTopUp;
    this.conversionLayout = conversionLayout;
    this.homeFeatureHorizontalRecyclerViewLayout = homeFeatureHorizontalRecyclerViewLayout;
    this.imageViewPagerViewLayout = imageViewPagerViewLayout;
    this.imgBtnProfile = imgBtnProfile;
    this.imgPrimaryCardIndicator = imgPrimaryCardIndicator;
    this.imgRight = imgRight;
    this.imgTier = imgTier;
    this.imgTierIcon = imgTierIcon;
    this.imgWalletCardIcon = imgWalletCardIcon;
    this.landingFragmentParentContainer = landingFragmentParentContainer;
    this.layoutProfile = layoutProfile;
    this.lblGreetingUsername = lblGreetingUsername;
    this.lblPoints = lblPoints;
    this.lblWalletCardBalance = lblWalletCardBalance;
    this.membershipDetailContainer = membershipDetailContainer;
    this.membershipPointLayout = membershipPointLayout;
    this.orderViewPagerLayout = orderViewPagerLayout;
    this.orderViewPagerViewLayout = orderViewPagerViewLayout;
    this.pointsAmountLayout = pointsAmountLayout;
    this.rewardListLayout = rewardListLayout;
    this.scrollView = scrollView;
    this.separator = separator;
    this.shopListLayout = shopListLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tierLayout = tierLayout;
    this.trendingListLayout = trendingListLayout;
    this.txtAmountLabel = txtAmountLabel;
    this.txtMembershipTier = txtMembershipTier;
    this.txtPointLabel = txtPointLabel;
    this.viewPagerLayout = viewPagerLayout;
    this.walletFeatureLayout = walletFeatureLayout;
    this.walletInfoLayout = walletInfoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Satisfies the ViewBinding contract by returning the root captured at construction, the same
    // object as landingFragmentParentContainer.
    return rootView;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container from which to build layout
    // parameters, so the root's own layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach; passing
    // parent still lets the inflater create layout parameters for the root that suit that parent.
    View root = inflater.inflate(R.layout.fragment_landing, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it directly; with attachToParent false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the returned object describes exactly the tree that may
    // now be attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLandingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every failed lookup a single exit. Each check breaks out while id
    // still holds the ID just searched, and the code after the block turns that ID into the error
    // message.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only the first absent ID is
      // reported even when several are missing. ViewBindings.findChildViewById searches the
      // children of rootView rather than matching rootView itself, and returns null when rootView
      // is not a ViewGroup, which makes this first check fail. Its generic return type means a
      // view of the wrong class throws ClassCastException at this assignment rather than producing
      // null.
      id = R.id.btnPay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      AppCompatButton btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnTopUp;
      AppCompatButton btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.conversion_layout;
      LinearLayout conversionLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversionLayout == null) {
        break missingId;
      }

      id = R.id.homeFeatureHorizontalRecyclerViewLayout;
      SSHorizontalRecyclerViewLayout homeFeatureHorizontalRecyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeFeatureHorizontalRecyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.imageViewPagerViewLayout;
      SSImageViewPagerViewLayout imageViewPagerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPagerViewLayout == null) {
        break missingId;
      }

      id = R.id.imgBtnProfile;
      ImageView imgBtnProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnProfile == null) {
        break missingId;
      }

      id = R.id.img_primary_card_indicator;
      ImageView imgPrimaryCardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgPrimaryCardIndicator == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.img_tier;
      ImageView imgTier = ViewBindings.findChildViewById(rootView, id);
      if (imgTier == null) {
        break missingId;
      }

      id = R.id.imgTierIcon;
      ImageView imgTierIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTierIcon == null) {
        break missingId;
      }

      id = R.id.imgWalletCardIcon;
      ImageView imgWalletCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWalletCardIcon == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself fills this field. The cast can therefore
      // fail only after the thirteen lookups above have all succeeded, and it fails when rootView
      // is not a FrameLayout.
      FrameLayout landingFragmentParentContainer = (FrameLayout) rootView;

      id = R.id.layout_profile;
      RelativeLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.lblGreetingUsername;
      CustomFontTextView lblGreetingUsername = ViewBindings.findChildViewById(rootView, id);
      if (lblGreetingUsername == null) {
        break missingId;
      }

      id = R.id.lblPoints;
      CustomFontTextView lblPoints = ViewBindings.findChildViewById(rootView, id);
      if (lblPoints == null) {
        break missingId;
      }

      id = R.id.lblWalletCardBalance;
      CustomFontTextView lblWalletCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblWalletCardBalance == null) {
        break missingId;
      }

      id = R.id.membership_detail_container;
      MaterialCardView membershipDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (membershipDetailContainer == null) {
        break missingId;
      }

      id = R.id.membershipPointLayout;
      LinearLayout membershipPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipPointLayout == null) {
        break missingId;
      }

      id = R.id.orderViewPagerLayout;
      LinearLayout orderViewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderViewPagerLayout == null) {
        break missingId;
      }

      id = R.id.orderViewPagerViewLayout;
      SSImageViewPagerViewLayout orderViewPagerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderViewPagerViewLayout == null) {
        break missingId;
      }

      id = R.id.points_amount_layout;
      LinearLayout pointsAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsAmountLayout == null) {
        break missingId;
      }

      id = R.id.rewardListLayout;
      SSHorizontalRecyclerViewLayout rewardListLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardListLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Typed as plain View, so any view class carrying this ID passes; only the null check
      // applies to it.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.shopListLayout;
      SSHorizontalRecyclerViewLayout shopListLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopListLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tier_layout;
      LinearLayout tierLayout = ViewBindings.findChildViewById(rootView, id);
      if (tierLayout == null) {
        break missingId;
      }

      id = R.id.trendingListLayout;
      SSHorizontalRecyclerViewLayout trendingListLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendingListLayout == null) {
        break missingId;
      }

      id = R.id.txt_amount_label;
      CustomFontTextView txtAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountLabel == null) {
        break missingId;
      }

      id = R.id.txt_membership_tier;
      CustomFontTextView txtMembershipTier = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTier == null) {
        break missingId;
      }

      id = R.id.txt_point_label;
      CustomFontTextView txtPointLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPointLabel == null) {
        break missingId;
      }

      id = R.id.viewPagerLayout;
      LinearLayout viewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayout == null) {
        break missingId;
      }

      id = R.id.walletFeatureLayout;
      LinearLayout walletFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletFeatureLayout == null) {
        break missingId;
      }

      // Last of the 35 lookups; a miss here still means all 34 earlier searches ran before the
      // exception is thrown.
      id = R.id.walletInfoLayout;
      LinearLayout walletInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletInfoLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to FrameLayout again for the
      // rootView parameter, and that cast cannot fail here because the identical cast above has
      // already passed.
      return new FragmentLandingBinding((FrameLayout) rootView, btnPay, btnReceive, btnSend,
          btnTopUp, conversionLayout, homeFeatureHorizontalRecyclerViewLayout,
          imageViewPagerViewLayout, imgBtnProfile, imgPrimaryCardIndicator, imgRight, imgTier,
          imgTierIcon, imgWalletCardIcon, landingFragmentParentContainer, layoutProfile,
          lblGreetingUsername, lblPoints, lblWalletCardBalance, membershipDetailContainer,
          membershipPointLayout, orderViewPagerLayout, orderViewPagerViewLayout,
          pointsAmountLayout, rewardListLayout, scrollView, separator, shopListLayout,
          swipeRefreshLayout, tierLayout, trendingListLayout, txtAmountLabel, txtMembershipTier,
          txtPointLabel, viewPagerLayout, walletFeatureLayout, walletInfoLayout);
    }
    // Example: if btnPay and btnReceive are found but btnSend is absent, id still equals
    // R.id.btnSend, and getResourceName turns it into its package:id/btnSend form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported only by this exception and no partial binding is ever returned, so code
    // binding a tree that might lack one of these IDs has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
