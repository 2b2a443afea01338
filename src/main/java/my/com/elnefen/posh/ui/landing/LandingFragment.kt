/*
 * Drives the landing tab: it observes a LandingViewModel built lazily from the host activity's
 * intent and turns each LiveData emission into visibility and content changes on the wallet,
 * membership, home-feature, banner, order, trending, shop and reward sections. Taps and routing
 * emissions become RoutingVO values that go through navigateTo. navigateTo hands three codes to
 * the host activity after a short delay and sends every other code to routeToScreen, where the
 * code picks the activity to launch and the extras to forward. The host must implement
 * LandingListener, which onAttach checks, and it receives nav-bar, intent, routing and dialog
 * callbacks. Observers are registered in onCreateView before the adapters exist; this works
 * because LiveData only delivers once the view lifecycle is started, by which time setupViews has
 * built them.
 */
package my.com.elnefen.posh.ui.landing

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.LandingActivityViewModels
import my.com.elnefen.SSMobilePoshMiniCore.internal.SuperksPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.PosOrderSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentLandingBinding
import my.com.elnefen.posh.databinding.ViewCustomMaterialAlertDialogMaxAttempsBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.SSPoshLandingBaseFragment
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.SSBottomSheetFragment
import my.com.elnefen.posh.ui.component.adapters.SSImageSliderViewPagerAdapter
import my.com.elnefen.posh.ui.component.adapters.SSOrderSliderViewPagerAdapter
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout
import my.com.elnefen.posh.ui.component.customViews.SSImageViewPagerViewLayout
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.merchant.MerchantDetailActivity
import my.com.elnefen.posh.ui.merchant.MerchantGroupListActivity
import my.com.elnefen.posh.ui.merchant.MerchantListActivity
import my.com.elnefen.posh.ui.more.settings.MenuSettingsActivity
import my.com.elnefen.posh.ui.more.support.ContactUsActivity
import my.com.elnefen.posh.ui.notification.NotificationActivity
import my.com.elnefen.posh.ui.paidMembership.SubscriptionDetailActivity
import my.com.elnefen.posh.ui.paidMembership.SubscriptionDialogFragment
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity
import my.com.elnefen.posh.ui.pos.PosLandingActivity
import my.com.elnefen.posh.ui.pos.order.OrderHistoryDetailActivity
import my.com.elnefen.posh.ui.rewards.membership.MembershipDetailActivity
import my.com.elnefen.posh.ui.rewards.membership.MembershipHomeActivity
import my.com.elnefen.posh.ui.rewards.membership.MonthlyPassDetailActivity
import my.com.elnefen.posh.ui.rewards.membership.PointHistoryActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsDetailsActivity
import my.com.elnefen.posh.ui.rewards.rewards.VoucherSummaryActivity
import my.com.elnefen.posh.ui.rewards.rewards.VouchersActivity
import my.com.elnefen.posh.ui.rewards.rewards.VouchersDetailsActivity
import my.com.elnefen.posh.ui.rewards.stamp.StampActivity
import my.com.elnefen.posh.ui.rewards.stamp.StampDetailActivity
import my.com.elnefen.posh.ui.wallet.billPayment.BillPaymentHomeActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountDialogFragment
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PContactListActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PRequestHistoryDetailActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PSplitBillDetailActivity
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity
import my.com.elnefen.posh.ui.wallet.transactionHistory.TransactionHistoryDetailsActivity

/**
 * Implements the alert-dialog delegate, bottom-sheet listener, upgrade-dialog listener, push
 * listener and subscription-dialog listener, so each of those components calls back into this
 * fragment. Every such callback ends in the view model, the host listener, navigateTo or another
 * dialog. The upgrade, subscription and bottom-sheet fragments are each kept as a single reused
 * instance.
 */
class LandingFragment : SSPoshLandingBaseFragment(), AlertDialogHandlerDelegate,
    SSBottomSheetFragment.SSBottomSheetFragmentListener,
    UpgradeAccountDialogFragment.UpgradeAccountDialogFragmentListener,
    SSPoshViewControlManager.PushNotificationListener,
    SubscriptionDialogFragment.SubscriptionDialogFragmentListener {

    /**
     * Assigned in onCreateView. Every observer, click listener and resume step reads it, so none
     * of them may run before the view has been created.
     */
    private lateinit var binding: FragmentLandingBinding
    /**
     * Created on first access, not at construction. The first access must happen while an activity
     * is attached: otherwise mIntent is read before anything has assigned it, and the lateinit
     * read throws.
     */
    internal val viewModel: LandingActivityViewModels.LandingViewModel by lazy {
        mIntent = activity?.intent ?: mIntent
        // ViewModelProvider scoped to this fragment returns the same instance on later calls, so
        // the factory and the intent it receives matter only when the view model is first created.
        // Intents that arrive later reach the view model through onNewIntent and handleNewIntent
        // instead.
        ViewModelProvider(this, LandingActivityViewModels.LandingViewModelFactory(mIntent))
            .get(LandingActivityViewModels.LandingViewModel::class.java)
    }
    /**
     * One dialog instance is reused for the whole fragment lifetime. The upgrade observer shows it
     * only while its dialog is null, and landingBaseFragmentOnResume dismisses it if it is
     * showing. Together these keep at most one copy on screen.
     */
    private val upgradeAccountDialogFragment: UpgradeAccountDialogFragment by lazy {
        UpgradeAccountDialogFragment()
    }
    /**
     * Reused instance. showSubscriptionDialog gives it the status and detail before each show, and
     * its button callback arrives in onSubscriptionDialogButtonClicked.
     */
    private val subscriptionDialogFragment: SubscriptionDialogFragment by lazy {
        SubscriptionDialogFragment()
    }

    /**
     * Set in onAttach and cleared in onDetach, so every use goes through a safe call. Anything
     * that runs after detach, such as the delayed post in navigateTo, silently does nothing.
     */
    private var mListener: LandingListener? = null

    /**
     * Holds the activity intent for the view model factory. The lazy viewModel initializer assigns
     * it; otherwise it is left unassigned.
     */
    private lateinit var mIntent: Intent

    /**
     * Defaults to true and is overwritten from the fragment arguments in applyGreetingVisibility.
     * The user-profile observer reads it to choose between the in-page greeting label and the host
     * nav-bar title.
     */
    private var isGreetingVisible = true

    /**
     * Route code used by both membership taps. It stays 0 until the CRM config observer sets it to
     * 2210 or 2211, and a tap while it is still 0 reaches the else branch of routeToScreen, which
     * calls onDefaultRoute.
     */
    private var membershipRoute = 0

    /**
     * Public entry point for the nav bar's left extra button. The view model decides what happens;
     * this fragment only sets the button's icon through getNavOtherButtonLiveData.
     */
    fun btnLeftOtherClicked() {
        viewModel.onLeftOtherClicked()
    }

    fun btnNotificationClicked() {
        // 2076 is not one of the host-routed codes, so it goes straight to routeToScreen and opens
        // NotificationActivity without the delay.
        navigateTo(RoutingVO(2076, null))
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first and the view model second, so the view model
        // sees any state the base class changed.
        super.ssOnActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    fun checkIsLandingInitializing(): Boolean {
        // Reading viewModel here creates it lazily if nothing has touched it yet, so the
        // precondition on mIntent applies to this call too.
        return viewModel.initializing
    }

    fun onNewIntent(intent: Intent?) {
        // The host's intent is replaced only when the view model reports that it took the new
        // intent. A null or rejected intent leaves the activity's intent unchanged.
        if (viewModel.handleNewIntent(intent)) {
            mListener?.activitySetIntent(intent)
        }
    }

    internal fun navigateTo(routingVO: RoutingVO?) {
        // A null RoutingVO or a null activityCode ends the call with no navigation.
        val activityCode = routingVO?.activityCode?.toInt() ?: return

        when (activityCode) {
            // Profile, wallet details and membership home are routed by the host activity
            2005, 2084, 2210 -> {
                // Posted 100 ms later on the main looper. mListener is read when the post runs, so
                // if the fragment detaches during the delay the route is dropped.
                Handler(Looper.getMainLooper()).postDelayed({
                    mListener?.activityRouteToScreen(routingVO)
                }, 100)
            }
            else -> {
                // Every other code, including the 0 of an unset membershipRoute, goes to
                // routeToScreen, which falls back to onDefaultRoute for codes it does not list.
                routeToScreen(activityCode, routingVO.intent)
            }
        }
    }

    //region Binding
    private fun bindClickListeners() {
        // Pull-to-refresh asks the view model to reload with false. The spinner is cleared by the
        // loading observer when loading ends, not here.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshData(false)
        }
        binding.layoutProfile.setOnClickListener {
            // An empty intent is passed; routeToScreen's 2005 branch reads a sub-activity code
            // from it, so a missing extra there means no sub-routing.
            val routingVO = RoutingVO(2005, Intent())
            navigateTo(routingVO)
        }
        binding.walletInfoLayout.setOnClickListener {
            val intent = Intent()
            // The selected card id rides on the intent because 2084 is handed to the host
            // activity, which cannot read this fragment's view model.
            intent.putExtra("Wallet_Landing_Selected_Card_Id_Arg", viewModel.selectedCardId)
            val routingVO = RoutingVO(2084, intent)
            navigateTo(routingVO)
        }
        binding.membershipPointLayout.setOnClickListener {
            // membershipRoute is read at tap time, so the tap follows whichever route the latest
            // CRM config chose, for example 2210 (membership home through the host) when tiers or
            // points are enabled.
            val routingVO = RoutingVO(membershipRoute, null)
            navigateTo(routingVO)
        }
        binding.membershipDetailContainer.setOnClickListener {
            val routingVO = RoutingVO(membershipRoute, null)
            navigateTo(routingVO)
        }
        // The four wallet buttons only ask the view model to open a home feature. Whether each
        // button is visible at all is set by the wallet config observer.
        binding.btnPay.setOnClickListener {
            startPayFeature()
        }
        binding.btnTopUp.setOnClickListener {
            startTopUpFeature()
        }
        binding.btnSend.setOnClickListener {
            startSendFeature()
        }
        binding.btnReceive.setOnClickListener {
            startReceiveFeature()
        }
    }
    //endregion

    //region LifeCycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onBaseCreateView()
        // Inflated before the observers and listeners below, since every one of them reads
        // binding.
        binding = FragmentLandingBinding.inflate(layoutInflater, container, false)
        // Observers are registered before setupViews builds the adapters. LiveData does not
        // deliver until the view lifecycle is started, after onCreateView returns, so the adapters
        // exist by the first emission.
        observeViewModel()
        setupViews()
        bindClickListeners()
        // Runs after the observers are registered but before any emission is delivered, so the
        // user-profile observer already sees the argument value of isGreetingVisible.
        applyGreetingVisibility()
        return binding.root
    }

    override fun landingBaseFragmentOnResume() {
        // Re-registers this fragment as the push delegate on every resume, so
        // onPushNotificationReceived reaches this instance after the user returns from another
        // screen.
        SSPoshViewControlManager.getInstance().setPushNotificationDelegate(this)
        super.landingBaseFragmentOnResume()
        // Each return to the tab scrolls back to the top before the refresh starts.
        binding.scrollView.smoothScrollTo(0, 0)
        viewModel.onResumeRefresh()
        // A bottom sheet left open when another screen was launched is closed on return. The
        // instance is kept, so the next bottom-sheet emission shows it again.
        bottomSheetFragment?.dismiss()
        // dismiss is called only when the dialog exists and is showing.
        if (upgradeAccountDialogFragment.dialog != null && upgradeAccountDialogFragment.dialog!!.isShowing) {
            upgradeAccountDialogFragment.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement LandingListener; any other context throws at attach time, so a
        // wrong host fails at once, not at the first callback.
        if (context is LandingListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement LandingListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that late callbacks, such as the delayed host route, find no listener.
        mListener = null
    }

    /**
     * Adapters stay null until setupViews creates them. The observers use safe calls, so an
     * emission that arrived without an adapter changes nothing; only the home-feature observer
     * hides its section in that case.
     */
    private var homeFeatureListAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO?>? = null
    private var orderViewPagerAdapter: SSOrderSliderViewPagerAdapter? = null
    private var newsBannerViewPagerAdapter: SSImageSliderViewPagerAdapter? = null
    private var trendingListAdapter: SSSingleRowRecyclerViewAdapter<SSNewsDetailVO?>? = null
    private var shopListAdapter: SSSingleRowRecyclerViewAdapter<Any?>? = null
    private var rewardListAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>? = null

    /**
     * Created on the first bottom-sheet emission and then reused. The row-selection callback and
     * landingBaseFragmentOnResume both dismiss it.
     */
    private var bottomSheetFragment: SSBottomSheetFragment? = null
    /**
     * Filled from the membership home data and sent as the MEMBERSHIP_DETAIL_INTENT extra when
     * route 2211 opens MembershipDetailActivity. It is null until that data arrives.
     */
    private var tierId: String? = null

    /**
     * Several adapters are refreshed with whole-list notifications after setSortedDataList, which
     * is the lint warning suppressed here.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // A null value is ignored. Otherwise the host always gets shouldHide false, with the
        // emitted value passed as the second argument.
        viewModel.getNotificationHiddenLiveData()
            .observe(viewLifecycleOwner, Observer { hidden ->
                if (hidden != null) {
                    mListener?.activitySetNavNotificationButtonHidden(false, hidden)
                }
            })
        // Only true starts the loading overlay. False and null both stop it and end the
        // swipe-refresh spinner, which is where the pull-to-refresh state is cleared.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner, Observer { shouldShowLoading ->
            if (shouldShowLoading == true) {
                LoadingViewDialog.startLoadingView(
                    requireContext(),
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
                // Without this line the spinner started by pull-to-refresh would keep spinning
                // after the data loads.
                binding.swipeRefreshLayout.isRefreshing = false
            }
        })

        // Only application, business and input-validation errors show an alert. A null error, or
        // any other error type, is ignored here.
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer { error ->
            if (error != null && (error.type == SSErrorType.SSErrorTypeApplication
                        || error.type === SSErrorType.SSErrorTypeBusiness
                        || error.type === SSErrorType.SSErrorTypeInputValidationAlert)
            ) {
                // Shows a single-button alert titled with the app name. The text comes from the
                // shared model service, which resolves the message from the error code and
                // message, and the dialog is attached to the app's current active context, not
                // this fragment's context.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeNoAction,
                    0,
                    getString(R.string.app_name),
                    SharedModelService.getSharedInstance()?.resolveErrorMessage(error.code, error.message),
                    getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        })
        // Config present: the wallet section is shown and each button is gated by its flag. Config
        // or its feature block missing: wallet info, feature row and separator are hidden, leaving
        // the membership observer as the only other writer of the separator.
        viewModel.getWalletConfigLiveData().observe(viewLifecycleOwner, Observer {
            val partnerTrxFeatureConfig = it?.partnerTrxFeatureConfig
            if (partnerTrxFeatureConfig != null) {
                binding.walletInfoLayout.visibility = View.VISIBLE
                binding.walletFeatureLayout.visibility = View.VISIBLE
                // Pay shows when any of merchant-presented QR, customer-presented QR or P2P is
                // enabled. For example, with only P2P on, Pay, Send and Receive are visible and
                // Top Up is gone.
                binding.btnPay.visibility =
                    if (partnerTrxFeatureConfig.isSpendingQRMerchantPresentedEnabled
                        || partnerTrxFeatureConfig.isSpendingQRCustomerPresentedEnabled
                        || partnerTrxFeatureConfig.isP2PEnabled
                    ) View.VISIBLE else View.GONE
                binding.btnTopUp.visibility =
                    if (partnerTrxFeatureConfig.isTopUpEnabled) View.VISIBLE else View.GONE
                binding.btnSend.visibility =
                    if (partnerTrxFeatureConfig.isP2PEnabled) View.VISIBLE else View.GONE
                binding.btnReceive.visibility =
                    if (partnerTrxFeatureConfig.isP2PEnabled) View.VISIBLE else View.GONE
            } else {
                // The separator is also written by the CRM observer, so its final state depends on
                // which of the two observers ran last.
                binding.walletInfoLayout.visibility = View.GONE
                binding.walletFeatureLayout.visibility = View.GONE
                binding.separator.visibility = View.GONE
            }
        })

        // A config with a CRM feature block shows the membership area. The layout type chosen in
        // PartnerConstants decides between the points row and the tier-name container, and only
        // the container variant shows the separator.
        viewModel.getCrmConfigLiveData().observe(viewLifecycleOwner, Observer {
            val partnerCRMFeatureConfig = it?.partnerCRMFeatureConfig
            if (partnerCRMFeatureConfig != null) {
                binding.membershipPointLayout.visibility = View.VISIBLE
                binding.membershipDetailContainer.visibility = View.GONE
                binding.separator.visibility = View.GONE
                // Start with the points row visible and the container and separator hidden, then
                // swap both when the layout type is LandingWithTierNameContainer.
                if (PartnerConstants.LANDING_MEMBERSHIP_POINTS_LAYOUT_TYPE ==
                    Enums.LandingMembershipPointsLayout.LandingWithTierNameContainer) {
                    binding.membershipPointLayout.visibility = View.GONE
                    binding.membershipDetailContainer.visibility = View.VISIBLE
                    binding.separator.visibility = View.VISIBLE
                }
                // Tiers or reward points enabled: the label reads points and taps go to 2210,
                // membership home through the host. Neither enabled: the tier icon is hidden, the
                // label invites the user to view membership, and taps go to 2211, the detail
                // screen that receives tierId.
                if (partnerCRMFeatureConfig.isTierEnabled || partnerCRMFeatureConfig.isRewardPointEnabled) {
                    binding.lblPoints.text = getString(R.string.LANDING_CRM_POINTS)
                    membershipRoute = 2210
                } else {
                    binding.imgTierIcon.visibility = View.GONE
                    binding.lblPoints.text = getString(R.string.LANDING_CRM_VIEW_MEMBERSHIP)
                    membershipRoute = 2211
                }
            } else {
                // Without CRM the reward and shop lists are hidden as well. Their own observers
                // set them visible again on any later emission.
                binding.membershipPointLayout.visibility = View.GONE
                binding.membershipDetailContainer.visibility = View.GONE
                binding.separator.visibility = View.GONE
                binding.rewardListLayout.setVisibility(View.GONE)
                binding.shopListLayout.setVisibility(View.GONE)
            }
        })

        // A null card leaves the previous image, indicator and balance in place.
        viewModel.getWalletCardLiveData().observe(viewLifecycleOwner, Observer {
            it?.let { walletCard ->
                Glide.with(requireContext()).load(walletCard.cardImgThumbnailUrl)
                    .placeholder(R.drawable.icn_payment_wallet_default)
                    .centerCrop()
                    .into(binding.imgWalletCardIcon)
                // The primary indicator shows only when the stored card list holds more than one
                // card and this card is primary. For example, a single primary card keeps it
                // hidden.
                val cards = ActivityPreferences.getInstance().getWalletCardList()
                if (cards?.size!! > 1 && walletCard.isPrimaryCard) {
                    binding.imgPrimaryCardIndicator.visibility = View.VISIBLE
                } else {
                    binding.imgPrimaryCardIndicator.visibility = View.GONE
                }
                // An empty or null balance leaves the previous balance text unchanged. Otherwise
                // it is formatted with the session currency format.
                if (!walletCard.cardBalance.isNullOrEmpty()) {
                    binding.lblWalletCardBalance.text = AmountFormatter.format(
                        walletCard.cardBalance,
                        WalletSessionState.getInstance().currencyFormat,
                        true
                    )
                }
            }
        })
        // Builds the greeting and avatar from the wallet profile. A null profile leaves the
        // previous greeting and avatar unchanged.
        viewModel.getUserProfileLiveData().observe(viewLifecycleOwner, Observer {
            it?.let { walletProfile ->
                val username = (walletProfile.nickName ?: "")
                // The greeting string, a space, then the nickname. A null nickname becomes empty,
                // so the text ends with the space.
                val greeting = "${getString(R.string.LANDING_GREETING)} $username"
                // When the in-page greeting is hidden by the fragment arguments, the same text
                // becomes the host's left nav-bar title.
                if (isGreetingVisible) {
                    binding.lblGreetingUsername.text = greeting
                } else {
                    mListener?.activitySetLeftNavBarTitle(greeting)
                }
                // Female profiles get the female avatar drawable. Every other gender value gets
                // the male one.
                val placeHolder = ResourcesCompat.getDrawable(
                    resources,
                    if (walletProfile.genderType == SSMobileWalletCoreEnumType.GenderType.GenderTypeFemale) R.drawable.img_avatar_profilehome_female else R.drawable.img_avatar_profilehome_male,
                    null
                )
                // The picture is decoded from Base64 and loaded circle-cropped. If the picture is
                // null, or decoding returns null, the let chain yields null and the run block
                // below sets the gender drawable as the view background instead.
                walletProfile.profilePicture?.let { profilePicture ->
                    UIUtil.convertBase64StringToBitmap(profilePicture)?.let {
                        Glide.with(requireContext()).load(it)
                            .placeholder(placeHolder)
                            .error(placeHolder)
                            .fallback(placeHolder)
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .into(binding.imgBtnProfile)
                    }
                } ?: run {
                    // Sets the background, not the image content, so any image loaded earlier into
                    // this view remains as its content.
                    binding.imgBtnProfile.background = placeHolder
                }
            }
        })
        // A null or empty list hides the home-feature row. A non-empty list shows the row and
        // replaces the adapter's rows.
        viewModel.getHomeFeatureLiveData().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it.isEmpty()) {
                    binding.homeFeatureHorizontalRecyclerViewLayout.setVisibility(View.GONE)
                } else {
                    binding.homeFeatureHorizontalRecyclerViewLayout.setVisibility(View.VISIBLE)
                    homeFeatureListAdapter?.setSortedDataList(it)
                    // notifyDataSetChanged returns Unit, so the elvis branch runs only when the
                    // adapter is null, and the row is hidden again.
                    homeFeatureListAdapter?.notifyDataSetChanged() ?: run {
                        binding.homeFeatureHorizontalRecyclerViewLayout.setVisibility(View.GONE)
                    }
                }
            } else {
                binding.homeFeatureHorizontalRecyclerViewLayout.setVisibility(View.GONE)
            }
        })
        // A null or empty list hides the banner pager. Otherwise the whole list replaces the
        // adapter's items.
        viewModel.getNewsBannerList().observe(viewLifecycleOwner, Observer {
            val newsBannerAvailable = !it.isNullOrEmpty()
            if (newsBannerAvailable) {
                binding.viewPagerLayout.visibility = View.VISIBLE
                newsBannerViewPagerAdapter?.newDetailList = it
                newsBannerViewPagerAdapter?.notifyDataSetChanged()
            } else {
                binding.viewPagerLayout.visibility = View.GONE
            }
        })
        // Same rule as the banners: no orders hides the order pager, otherwise the emitted list
        // replaces the adapter's.
        viewModel.getOrderList().observe(viewLifecycleOwner, Observer {
            val orderAvailable = !it.isNullOrEmpty()
            if (orderAvailable) {
                binding.orderViewPagerLayout.visibility = View.VISIBLE
                orderViewPagerAdapter?.orderList = it
                orderViewPagerAdapter?.notifyDataSetChanged()
            } else {
                binding.orderViewPagerLayout.visibility = View.GONE
            }
        })
        // Any emission, even an empty list, makes the shop section visible. An empty or null list
        // then shows the empty-state image and texts, not a blank list.
        viewModel.getShopListLiveData().observe(viewLifecycleOwner, Observer {
            binding.shopListLayout.setVisibility(View.VISIBLE)
            if (!it.isNullOrEmpty()) {
                shopListAdapter?.setSortedDataList(it)
                shopListAdapter?.notifyDataSetChanged()
                binding.shopListLayout.showContentView()
            } else {
                binding.shopListLayout.showEmptyView(
                    ContextCompat.getDrawable(
                        SSPoshApp.getCurrentActiveContext(),
                        R.drawable.img_bg_empty
                    ),
                    getString(R.string.LANDING_SHOPS_EMPTY_LIST_TITLE),
                    getString(R.string.LANDING_SHOPS_EMPTY_LIST_DESCRIPTION),
                    null
                )
            }
        })
        // Same rule as the shop list: any emission shows the reward section, and an empty or null
        // list switches it to its empty state.
        viewModel.getRewardListLiveData().observe(viewLifecycleOwner, Observer {
            binding.rewardListLayout.setVisibility(View.VISIBLE)
            if (!it.isNullOrEmpty()) {
                rewardListAdapter?.setSortedDataList(it)
                rewardListAdapter?.notifyDataSetChanged()
                binding.rewardListLayout.showContentView()
            } else {
                binding.rewardListLayout.showEmptyView(
                    ContextCompat.getDrawable(
                        SSPoshApp.getCurrentActiveContext(),
                        R.drawable.img_bg_empty
                    ),
                    getString(R.string.LANDING_REWARDS_EMPTY_LIST_TITLE),
                    getString(R.string.LANDING_REWARDS_EMPTY_LIST_DESCRIPTION),
                    null
                )
            }
        })

        // Shows the upgrade dialog only for true and only while its dialog has not been created,
        // so repeated true values do not stack a second show of the same fragment.
        viewModel.getUpgradeDialogLiveData().observe(viewLifecycleOwner, Observer {
            if (it == true && upgradeAccountDialogFragment.dialog == null) {
                upgradeAccountDialogFragment.show(
                    childFragmentManager,
                    "UpgradeAccountDialogFragment"
                )
            }
        })

        // Two-button alert whose taps go to onInsufficientAmountDialogButton. False and null show
        // nothing.
        viewModel.getInsufficientAmountLiveData().observe(viewLifecycleOwner, Observer {
            if (it == true) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    ::onInsufficientAmountDialogButton,
                    AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                    0,
                    getString(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR_TITLE),
                    getString(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR),
                    getString(R.string.ALERT_BTN_TOPUP_NOW),
                    getString(R.string.ALERT_BTN_CANCEL)
                )
            }
        })

        // A non-null status is shown together with the paid membership detail stored in
        // preferences. showSubscriptionDialog then decides from another preference whether to show
        // it.
        viewModel.getPaidMembershipPopupLiveData().observe(viewLifecycleOwner, Observer {
            it?.let {
                showSubscriptionDialog(it, SuperksPreferences.getInstance().getPaidMembershipDetail())
            }
        })

        // Two-button alert whose positive button opens the Pay feature through
        // onMaxAmountDialogButton.
        viewModel.getMaxAmountLiveData().observe(viewLifecycleOwner, Observer {
            if (it == true) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    ::onMaxAmountDialogButton,
                    AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                    1013,
                    getString(R.string.app_name),
                    getString(R.string.TOPUP_ALERT_MAX_AMOUNT),
                    getString(R.string.ALERT_BTN_SPEND_NOW),
                    getString(R.string.ALERT_BTN_CANCEL)
                )
            }
        })

        // The sheet is created on the first non-null emission and reused afterwards. The listener
        // is set again and the same instance is shown on every emission.
        viewModel.getBottomSheetLiveData().observe(viewLifecycleOwner, Observer {
            it?.let {

                if (bottomSheetFragment == null) {
                    bottomSheetFragment = SSBottomSheetFragment.newInstance(requireContext(), it, true)
                }

                bottomSheetFragment?.setListener(this)
                bottomSheetFragment?.show(childFragmentManager, "BottomSheetFragment")
            }
        })

        // A routing emission without an activity code is ignored. Otherwise it follows the same
        // path as a tap through navigateTo.
        viewModel.getRoutingLiveData().observe(viewLifecycleOwner, Observer {
            it?.let { routingVO ->
                routingVO.activityCode?.let {
                    navigateTo(routingVO)
                }
            }
        })

        // When the view model asks for a refresh, the app-level check of whether push
        // notifications are enabled for this fragment is sent back to it.
        viewModel.getPushStateLiveData().observe(viewLifecycleOwner, Observer { shouldRefresh ->
            if (shouldRefresh == true) {
                viewModel.setPushNotificationEnabled(SSPoshApp.checkIsAppPushNotificationEnabled(this))
            }
        })

        // Only the trending list is filled from the sync data. A null emission changes nothing,
        // and a null or empty news list shows the trending empty state.
        viewModel.getSyncData().observe(viewLifecycleOwner, Observer {
            binding.apply {
                if (it != null) {
                    if (!it.newsDetailList.isNullOrEmpty()) {
                        trendingListAdapter?.setSortedDataList(it.newsDetailList)
                        trendingListAdapter?.notifyDataSetChanged()
                        binding.trendingListLayout.showContentView()
                    } else {
                        binding.trendingListLayout.showEmptyView(
                            ContextCompat.getDrawable(
                                SSPoshApp.getCurrentActiveContext(),
                                R.drawable.img_bg_empty
                            ),
                            getString(R.string.LANDING_TRENDING_EMPTY_LIST_TITLE),
                            getString(R.string.LANDING_TRENDING_EMPTY_LIST_DESCRIPTION),
                            null
                        )
                    }
                }
            }
        })

        // Fills tier and points from the membership home data. The branch is chosen from the CRM
        // config held by the wallet SDK user data handler, not from the CRM LiveData, and tierId
        // is stored before any branch is taken.
        viewModel.getSuperksHomeLiveData().observe(viewLifecycleOwner, Observer {
            binding.apply {
                it?.let { vo ->
                    tierId = vo.userTierDetail?.tierId
                    // A missing CRM config or feature block skips all view updates. Points enabled
                    // without tiers, or neither enabled, also updates nothing here.
                    SSMobileWalletSdkUserDataHandler.getInstance().crmConfig?.let { crmConfig ->
                        crmConfig.partnerCRMFeatureConfig?.let { partnerCRMFeatureConfig ->
                            if (partnerCRMFeatureConfig.isTierEnabled && partnerCRMFeatureConfig.isRewardPointEnabled) {
                                // The same tier icon URL goes to both the small tier icon and the
                                // larger tier image. A null URL leaves both unchanged, and a
                                // failed load shows the default tier drawable.
                                vo.userTierDetail?.let { userTierDetail ->
                                    userTierDetail.tierIconUrl?.let { tierIconUrl ->
                                        Glide.with(requireContext()).load(tierIconUrl)
                                            .placeholder(R.drawable.icn_tier_default)
                                            .error(R.drawable.icn_tier_default)
                                            .fallback(R.drawable.icn_tier_default)
                                            .into(binding.imgTierIcon)
                                        Glide.with(requireContext()).load(tierIconUrl)
                                            .placeholder(R.drawable.icn_tier_default)
                                            .error(R.drawable.icn_tier_default)
                                            .fallback(R.drawable.icn_tier_default)
                                            .into(binding.imgTier)
                                    }
                                }
                                // Example: 1500 user points gives the label as the formatted
                                // number, a space and the points word. txtPointLabel gets only the
                                // formatted number.
                                vo.rewardPointsDetail?.let { rewardPointsDetail ->
                                    binding.lblPoints.text =
                                        String.format("%s %s", StringFormatUtil.formatNumber(rewardPointsDetail.userRewardPoints.toDouble(), false), getString(R.string.LANDING_CRM_POINTS))
                                    binding.txtPointLabel.text = StringFormatUtil.formatNumber(rewardPointsDetail.userRewardPoints.toDouble(), false)
                                }
                                vo.userTierDetail?.let { userTierDetail ->
                                    userTierDetail.tierName?.let {
                                        binding.txtMembershipTier.text = it
                                    }
                                }

                                // The conversion row shows only when the reward amount is not the
                                // string "0" and the partner flag IS_SHOW_REWARD_CONVERSION_RATE
                                // is true. A null amount leaves the row in its current state.
                                vo.rewardPointsDetail?.let { rewardPointsDetail ->
                                    rewardPointsDetail.userRewardAmount?.let {
                                        if (it != "0" && PartnerConstants.IS_SHOW_REWARD_CONVERSION_RATE == true) {
                                            binding.conversionLayout.visibility = View.VISIBLE
                                            binding.txtAmountLabel.text =
                                                AmountFormatter.format(it, WalletSessionState.getInstance().currencyFormat, true)
                                        } else {
                                            binding.conversionLayout.visibility = View.GONE
                                        }
                                    }
                                }

                            } else if (partnerCRMFeatureConfig.isTierEnabled && !partnerCRMFeatureConfig.isRewardPointEnabled) {
                                // Tiers without points: the same two icon loads run, then the tier
                                // name replaces the points label, and the points amount layout is
                                // hidden.
                                vo.userTierDetail?.let { userTierDetail ->
                                    userTierDetail.tierIconUrl?.let { tierIconUrl ->
                                        Glide.with(requireContext()).load(tierIconUrl)
                                            .placeholder(R.drawable.icn_tier_default)
                                            .error(R.drawable.icn_tier_default)
                                            .fallback(R.drawable.icn_tier_default)
                                            .into(binding.imgTierIcon)
                                        Glide.with(requireContext()).load(tierIconUrl)
                                            .placeholder(R.drawable.icn_tier_default)
                                            .error(R.drawable.icn_tier_default)
                                            .fallback(R.drawable.icn_tier_default)
                                            .into(binding.imgTier)
                                    }
                                }

                                vo.userTierDetail?.let { userTierDetail ->
                                    userTierDetail.tierName?.let {
                                        binding.lblPoints.text = userTierDetail.tierName
                                        binding.txtMembershipTier.text = userTierDetail.tierName
                                    }
                                }

                                // Hidden only in this tier-only branch. The tier-and-points branch
                                // never shows it again, so it stays hidden once hidden.
                                binding.pointsAmountLayout.visibility = View.GONE
                            }
                        }
                    }
                }
            }

        })

        // True gives the show-QR icon and false gives the scan-QR icon. In both cases the button
        // is shown and no second-state drawable is passed.
        viewModel.getNavOtherButtonLiveData().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val drawableId =
                    if (it) R.drawable.icn_navi_showqr_adaptable else R.drawable.icn_navi_scanqr_adaptable

                mListener?.let { listener ->
                    listener.activitySetNavLeftOtherButtonHidden(
                        false, drawableId, 0
                    )
                    // Returning from the observer skips the hide call below, which otherwise runs
                    // for a null value or a missing listener.
                    return@Observer
                }
            }
            // Reached for a null value, and for any value while no listener is attached; in the
            // latter case the safe call does nothing.
            mListener?.activitySetNavLeftOtherButtonHidden(true, 0, 0)
        })
    }

    // DialogListener
    override fun alertDialogHandlerButtonDidClicked(buttonType: Int, buttonIndex: Int) {
        // The host is told about the button first, then the view model, for every alert that names
        // this fragment as its delegate.
        mListener?.activityAlertDialogHandlerButtonDidClicked(buttonType, buttonIndex)
        viewModel.onAlertDialogButtonClicked(buttonType, buttonIndex)
    }

    override fun bottomSheetFragmentListenerOnRowSelected(singleRowModelVO: SingleRowModelVO) {
        // The sheet is closed before the selection is acted on, whichever branch follows.
        bottomSheetFragment?.dismiss()
        singleRowModelVO.websiteURL?.let {
            // A non-empty URL that fails isValidUrl closes the sheet and does nothing more. A null
            // or empty URL opens the row as a home feature.
            if (viewModel.isValidUrl(it)) {
                // check it is the valid url
                val intent = Intent()
                intent.putExtra("Webview_Url_Intent", it)
                intent.putExtra("Webview_Title_Intent", singleRowModelVO.rowTitle)
                navigateTo(RoutingVO(2083, intent))
            } else if (it == "") {
                // Opening the feature is posted through SharedHandler onto the UI thread.
                SharedHandler.runOnUiThread {
                    openHomeFeature(singleRowModelVO, this)
                }
            }
        } ?: kotlin.run {
            // web site url is null, open feature
            SharedHandler.runOnUiThread {
                openHomeFeature(singleRowModelVO, this)
            }
        }
    }



    /**
     * Only the positive button acts. It sets the landing module type to Top Up before asking the
     * view model to start the top-up, so the module type is set first. Cancel does nothing.
     */
    private fun onInsufficientAmountDialogButton(buttonType: Int, buttonIndex: Int) {
        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
            viewModel.setLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeTopUp)
            viewModel.onInsufficientAmountTopUp()
        }
    }

    /**
     * Only the positive button acts; it opens the Pay home feature. Cancel does nothing.
     */
    private fun onMaxAmountDialogButton(buttonType: Int, buttonIndex: Int) {
        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
            viewModel.navigateToHomeFeature(Enums.HomeFeatureType.Pay)
        }
    }

    private fun openHomeFeature(singleRowModelVO: SingleRowModelVO, landingFragment: LandingFragment) {
        // rowId is used as an index into HomeFeatureType.values(). Example: rowId 0 opens the
        // first declared feature, while a negative rowId or one at or past the enum size is
        // ignored.
        if (singleRowModelVO.rowId >= 0 && singleRowModelVO.rowId < Enums.HomeFeatureType.values().size) {
            landingFragment.viewModel.navigateToHomeFeature(Enums.HomeFeatureType.values()[singleRowModelVO.rowId])
        }
    }


    //endregion

    //region Custom Implementation
    private fun setupViews() {
        // Both dialog fragments get this fragment as listener before any observer can show them.
        upgradeAccountDialogFragment.setListener(this)
        subscriptionDialogFragment.setListener(this)

        // Each section gets its adapter and layout here, before the first LiveData emission
        // replaces the seeded rows.
        initHomeFeatureListRecyclerView()
        initOrderViewPager()
        initNewsBannerViewPager()
        initTrendingListRecyclerView()
        initShopListRecyclerView()
        initRewardListRecyclerView()

        // The reward and shop sections start hidden. Their observers show them on the first
        // emission, and a missing CRM config hides them again.
        binding.rewardListLayout.setVisibility(View.GONE)
        binding.shopListLayout.setVisibility(View.GONE)

        // The scroll view can take focus in touch mode and takes it before its children.
        binding.scrollView.isFocusableInTouchMode = true
        binding.scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        // Both the pull distance that triggers a refresh and the end position of the progress
        // indicator are set to 400 pixels, with no scaling of the indicator.
        binding.swipeRefreshLayout.setDistanceToTriggerSync(400)
        binding.swipeRefreshLayout.setProgressViewEndTarget(false, 400)
    }

    private fun applyGreetingVisibility() {
        // Without arguments, isGreetingVisible stays true and the label keeps its layout
        // visibility. The key must match the one written in newInstance.
        arguments?.let { bundle ->
            isGreetingVisible = bundle.getBoolean("Landing_Tab_Is_Greeting_Visible_Intent")
            binding.lblGreetingUsername.visibility = if (isGreetingVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The four wallet buttons map one to one onto HomeFeatureType values. The view model turns
     * each into an actual screen.
     */
    private fun startPayFeature() {
        viewModel.navigateToHomeFeature(Enums.HomeFeatureType.Pay)
    }

    private fun startTopUpFeature() {
        viewModel.navigateToHomeFeature(Enums.HomeFeatureType.TopUp)
    }

    private fun startSendFeature() {
        viewModel.navigateToHomeFeature(Enums.HomeFeatureType.Send)
    }

    private fun startReceiveFeature() {
        viewModel.navigateToHomeFeature(Enums.HomeFeatureType.Receive)
    }

    private fun initHomeFeatureListRecyclerView() {
        // The row is seeded with four default-constructed rows. The home-feature observer replaces
        // them with setSortedDataList.
        val resourceDataList = listOf(
            SingleRowModelVO(),
            SingleRowModelVO(),
            SingleRowModelVO(),
            SingleRowModelVO()
        )
        // Builds the adapter through a separate closure class that receives this fragment. Clicks
        // on its rows are handled there, not in this method.
        homeFeatureListAdapter = LandingFragmentInitHomeFeatureListRecyclerViewClosure(resourceDataList, this)
        homeFeatureListAdapter?.let {
            binding.homeFeatureHorizontalRecyclerViewLayout.setUpLayout(
                it,
                SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
                null,
                null,
                true,
                true,
                true,
                resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
                null
            )
        }
    }

    private fun initOrderViewPager() {
        // Seeded with one default-constructed order; the order observer replaces the list.
        val resourceDataList = listOf(
            SSPosOrderDetailVO()
        )
        orderViewPagerAdapter = SSOrderSliderViewPagerAdapter(requireContext(), resourceDataList)
        orderViewPagerAdapter?.let {
            binding.orderViewPagerViewLayout.setUpLayout(
                it,
                SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
                null,
                null,
                null,
                true,
                false,
                object : SSImageViewPagerViewLayout.SSImageViewPagerViewLayoutListener {
                    override fun viewAllOnClicked() {

                    }

                    // Reads the order at the tapped position from the view model's current list
                    // and passes it as Order_Detail_Intent. Route 2509 then copies every extra
                    // into OrderHistoryDetailActivity. A null list means the tap does nothing.
                    override fun viewPagerOnClicked(position: Int) {
                        viewModel.getOrderList().value?.let { orderList ->
                            val data = orderList[position]
                            val intent = Intent()
                            intent.putExtra("Order_Detail_Intent", data)
                            navigateTo(RoutingVO(2509, intent))

                        }
                    }
                }
            )
        }
    }

    private fun initNewsBannerViewPager() {
        // Seeded with one default-constructed news item; the banner observer replaces the list.
        val resourceDataList = listOf<SSNewsDetailVO>(
            SSNewsDetailVO()
        )
        newsBannerViewPagerAdapter = SSImageSliderViewPagerAdapter(requireContext(), resourceDataList)
        newsBannerViewPagerAdapter?.let {
            binding.imageViewPagerViewLayout.setUpLayout(
                it,
                SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
                null,
                null,
                null,
                true,
                true,
                object : SSImageViewPagerViewLayout.SSImageViewPagerViewLayoutListener {
                    override fun viewAllOnClicked() {

                    }

                    override fun viewPagerOnClicked(position: Int) {
                        // A missing list, or a position at or past its size, ends the tap with no
                        // action.
                        val currentBannerList = viewModel.getNewsBannerList().value ?: return
                        if (position >= currentBannerList.size) {
                            return
                        }
                        // The tapped banner's title and routing URL are both read here. The title
                        // decides the action and the URL is used only in the last branch.
                        var bannerName = viewModel.getNewsBannerList().value?.let { newsBannerList ->
                            if (newsBannerList[position] != null) {
                                newsBannerList[position].newsTitle
                            } else {
                                null
                            }
                        }
                        var bannerUrl = viewModel.getNewsBannerList().value?.let { newsBannerList ->
                            if (newsBannerList[position] != null) {
                                newsBannerList[position].newsRoutingUrl
                            } else {
                                null
                            }
                        }
                        // Banners are matched by comparing their title with localized string
                        // resources, so a banner only triggers these actions when its title equals
                        // the resource text exactly. The two upgrade titles both start the upgrade
                        // flow.
                        if (bannerName == getString(R.string.LANDING_BANNER_UPGRADE_ACCOUNT_TITLE) ||
                            bannerName == getString(R.string.LANDING_BANNER_UPGRADE_ACCOUNT_CONTINUE_TITLE)
                        ) {
                            onUpgradeAccountButtonClicked()
                        } else if (bannerName == getString(R.string.LANDING_BANNER_UPGRADE_ACCOUNT_EKYC_REJECTED_TITLE)) {
                            // The eKYC-rejected banner opens 2033, the ContactUsActivity screen.
                            val routingVO = RoutingVO(2033, null)
                            navigateTo(routingVO)
                        } else if (bannerName == getString(R.string.LANDING_BANNER_SUBSCRIBE_TO_UNLOCK_TITLE)) {
                            // The subscribe banner opens the subscription intro with subscribe-now
                            // set to true and the paid-membership UI type, the same extras
                            // onSubscriptionDialogButtonClicked sends for locked or subscribe-now
                            // statuses.
                            val intent = Intent()
                            intent.putExtra("Subscrption_Now_Intent", true)
                            intent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
                            navigateTo(RoutingVO(2300, intent))
                        } else {
                            // Any other banner opens its URL in the web view under the news banner
                            // title when the view model accepts the URL. A null URL, or an empty
                            // or rejected one, does nothing.
                            bannerUrl?.let { url ->
                                if (viewModel.isValidUrl(url)) {
                                    // check it is the valid url
                                    val intent = Intent()
                                    intent.putExtra("Webview_Url_Intent", url)
                                    intent.putExtra(
                                        "Webview_Title_Intent",
                                        getString(R.string.LANDING_NEWS_BANNER_LIST_TITLE)
                                    )
                                    navigateTo(RoutingVO(2083, intent))
                                } else if (url == "") {
                                    // If url is empty
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    private fun initTrendingListRecyclerView() {
        // Seeded with two default-constructed news items; the sync-data observer replaces them.
        val resourceDataList = listOf(
            SSNewsDetailVO(),
            SSNewsDetailVO()
        )
        trendingListAdapter = LandingFragmentInitTrendingListRecyclerViewClosure(resourceDataList, this)
        trendingListAdapter?.let {
            binding.trendingListLayout.setUpLayout(
                it,
                SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
                resources.getString(R.string.LANDING_TRENDING_LIST_TITLE),
                null,
                false,
                true,
                false,
                resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
                object : SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
                    // View All opens the sync data's news landing URL in the web view under the
                    // trending title. No sync data, or no landing URL, does nothing.
                    override fun viewAllOnClicked() {
                        viewModel.getSyncData().value?.let {
                            it.newsLandingUrl?.let { landingUrl ->
                                val intent = Intent()
                                intent.putExtra("Webview_Url_Intent", landingUrl)
                                intent.putExtra(
                                    "Webview_Title_Intent",
                                    getString(R.string.LANDING_TRENDING_LIST_TITLE)
                                )
                                navigateTo(
                                    RoutingVO(
                                        2083,
                                        intent
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    private fun initShopListRecyclerView() {
        // Seeded with two plain objects because the adapter's element type is Any. The shop
        // observer replaces them.
        val resourceDataList = listOf(
            Any(),
            Any()
        )
        shopListAdapter = LandingFragmentInitShopListRecyclerViewClosure(resourceDataList, this)
        shopListAdapter?.let {
            binding.shopListLayout.setUpLayout(
                it,
                SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
                resources.getString(R.string.LANDING_SHOP_LIST_TITLE),
                null,
                false,
                true,
                false,
                resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
                object : SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
                    override fun viewAllOnClicked() {
                        // The UAM config flag chooses the target. Enabled opens the merchant group
                        // list, 2103, with no extras.
                        if (SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled) {
                            val routingVO =
                                RoutingVO(2103, null)
                            navigateTo(routingVO)
                        } else {
                            val intent = Intent()
                            intent.putExtra(
                                "Merchant_List_Type_Intent",
                                Enums.MerchantListType.MerchantListTypeRewards
                            )
                            intent.putExtra(
                                "Merchant_List_Title_Intent",
                                getString(R.string.MERCHANT_LIST_TITLE)
                            )

                            // Otherwise the merchant list opens with the rewards list type and the
                            // merchant list title. Route 2104 copies every extra into
                            // MerchantListActivity.
                            val routingVO =
                                RoutingVO(2104, intent)
                            navigateTo(routingVO)
                        }
                    }
                }
            )
        }
    }

    private fun initRewardListRecyclerView() {
        // Seeded with two default-constructed campaigns; the reward observer replaces them.
        val resourceDataList = listOf<SSSuperksCampaignDetailVO>(
            SSSuperksCampaignDetailVO(),
            SSSuperksCampaignDetailVO()
        )
        rewardListAdapter = LandingFragmentInitRewardListRecyclerViewClosure(resourceDataList, this)
        rewardListAdapter?.let {
            binding.rewardListLayout.setUpLayout(
                it,
                SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
                resources.getString(R.string.LANDING_REWARD_LIST_TITLE),
                null,
                false,
                true,
                false,
                resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
                object : SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
                    // View All always opens the rewards screen, 2200, with no extras.
                    override fun viewAllOnClicked() {
                        val routingVO =
                            RoutingVO(2200, null)
                        navigateTo(routingVO)
                    }
                }
            )
        }
    }

    override fun onUpgradeAccountButtonClicked() {
        // A blocked eKYC shows the max-attempts dialog, posted through SharedHandler onto the UI
        // thread, and does not route.
        if (SSMobileWalletSdkUserDataHandler.getInstance().isEkycBlocked) {
            SharedHandler.runOnUiThread {
                showEkycBlockedDialog(this)
            }
        } else {
            var routingVO = RoutingVO(2093, null)
            // Otherwise the default target is 2093, the wallet profile upgrade. A profile whose
            // eKYC was rejected by an admin goes to contact us, 2033, instead.
            if (SSMobileWalletSdkUserDataHandler.getInstance().userProfile.eKYCStatus ==
                SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusAdminRejected
            ) {
                routingVO = RoutingVO(2033, null)
            }
            navigateTo(routingVO)
        }
    }

    override fun onLblLearnMoreClicked() {
        // 2038 opens the terms and conditions page in the web view.
        navigateTo(RoutingVO(2038, null))
    }

    /**
     * Builds a custom dialog body showing the current eKYC attempt counter from the UAM config.
     */
    private fun showEkycBlockedDialog(landingFragment: LandingFragment) {
        val uamConfig = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig
        val currentCount = uamConfig.ekycCounter
        val maxAttempsDialog = ViewCustomMaterialAlertDialogMaxAttempsBinding.inflate(landingFragment.layoutInflater)
        maxAttempsDialog.lblCustomAlertDialogTitle.text = getString(R.string.FINGER_PRINT_POPUP_TITLE_WHOOPS)
        maxAttempsDialog.lblCustomAlertDialogBody.text = getString(R.string.EKYC_BLOCKED)
        // The error line is the counter, a space, then the counter-exceeded text. Example: a
        // counter of 3 gives "3 " followed by that text.
        maxAttempsDialog.lblCustomAlertDialogError.text = String.format(currentCount.toString() + " " +
                getString(R.string.EKYC_MISMATCHED_COUNTER_EXCEED))

        // The positive button, labelled contact helpdesk, is handled by openEkycRoute. Cancel
        // leads to no navigation.
        MaterialAlertDialogHandler.showCustomViewAlert(
            SSPoshApp.getCurrentActiveContext(),
            1,
            ::openEkycRoute,
            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
            0,
            maxAttempsDialog.root,
            getString(R.string.EKYC_CONTACT_HELPDESK),
            getString(R.string.ALERT_BTN_CANCEL)
        )
    }

    private fun openEkycRoute(buttonType: Int, buttonIndex: Int) {
        // Adapts the two-argument button callback to onEkycDialogButton by supplying this
        // fragment.
        onEkycDialogButton(this, buttonType, buttonIndex)
    }

    private fun onEkycDialogButton(landingFragment: LandingFragment, buttonType: Int, buttonIndex: Int) {
        // equals on the boxed Int compares values, so this matches the positive button like ==.
        // Only that button routes to contact us.
        if (buttonType.equals(DialogInterface.BUTTON_POSITIVE)) {
            landingFragment.navigateTo(RoutingVO(2033, null))
        }
    }

    //endregion

    //region Push
    override fun onPushNotificationReceived(key: String?, value: Any?) {
        // The push key and value are not read. Any push only asks the view model to refresh the
        // push state, which the push-state observer then answers.
        viewModel.refreshPushState()
    }

    /**
     * Contract the host activity must implement; onAttach throws when it does not. The fragment
     * drives the host's nav bar, intent, routing of codes 2005, 2084 and 2210, and alert button
     * handling through it.
     */
    interface LandingListener {
        fun activitySetIntent(intent: Intent?)
        fun activityRouteToScreen(routingVO: RoutingVO?)
        fun activitySetNavNotificationButtonHidden(shouldHide: Boolean, isTapped: Boolean)
        fun activitySetNavLeftOtherButtonHidden(shouldHide: Boolean, drawableId: Int, drawableId2ndState: Int)
        fun activityAlertDialogHandlerButtonDidClicked(buttonType: Int, buttonIndex: Int)
        fun activitySetLeftNavBarTitle(title: String)
    }

    /**
     * Maps a route code to an activity and its extras, then launches it through the base class's
     * result launcher with the code. Most branches copy every extra from data; a few copy selected
     * keys or add the selected card id. Since this overrides the base class method, callers other
     * than navigateTo can reach its 2005, 2084 and 2210 branches.
     */
    override fun routeToScreen(screenResultCode: Int, data: Intent?) {
        // The selected card id is read once here and reused by the branches that need it.
        val selectedWalletId = viewModel.selectedCardId
        // Logs the route code through the app logger at debug level.
        SSPoshAppAPI.getLogger().debug("LandingFragment :: routeToScreen() screenResultCode: $screenResultCode")

        when (screenResultCode) {
            2005 -> {
                val intent = Intent(requireContext(), MenuSettingsActivity::class.java)
                data?.let { intentData ->
                    val subRouting = intentData.getIntExtra("Main_intent_routeToActivitySubActivityCode", 0)
                    if (subRouting > 0) {
                        intent.putExtra("Main_intent_routeToActivitySubActivityCode", subRouting)
                    }
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2501 -> {
                val intent = Intent(requireContext(), PosLandingActivity::class.java)
                // The selected card id is stored in the POS order session before the POS screen
                // starts, not passed as an extra.
                PosOrderSessionManager.getInstance().setPosSelectedCardId(selectedWalletId)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2083 -> {
                val intent = Intent(
                    requireContext(),
                    CustomWebView.CustomWebViewActivity::class.java
                )
                // Only the URL and title are copied from data. Without data the web view starts
                // with neither.
                data?.let {
                    intent.putExtra(
                        "Webview_Url_Intent",
                        it.getStringExtra("Webview_Url_Intent")
                    )
                    intent.putExtra(
                        "Webview_Title_Intent",
                        it.getStringExtra("Webview_Title_Intent")
                    )
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2084 -> {
                // The landing module type is set to wallet home before the wallet screen starts.
                viewModel.setLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeWalletHome)

                val intent = Intent(requireContext(), WalletLandingActivity::class.java)
                intent.putExtra("Wallet_Landing_Selected_Card_Id_Arg", viewModel.selectedCardId)
                data?.let { intentData ->
                    val subRouting = intentData.getIntExtra(
                        "Main_intent_routeToActivitySubActivityCode",
                        0
                    )
                    if (subRouting > 0) {
                        intent.putExtra("Main_intent_routeToActivitySubActivityCode", subRouting)
                    }
                    // On API 33 and later the typed getSerializable is used. Below that the
                    // untyped call is cast with as?, so a value of another type becomes null and
                    // is not forwarded.
                    val transactionHistoryVO =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intentData.extras?.getSerializable(
                            "Acknowledgement_View_Transaction_History_Vo", SSTransactionVO::class.java)
                                as SSTransactionVO?
                        else
                            intentData.extras?.getSerializable("Acknowledgement_View_Transaction_History_Vo")
                                    as? SSTransactionVO

                    transactionHistoryVO?.let {
                        intent.putExtra("Acknowledgement_View_Transaction_History_Vo", it)
                    }
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2033 -> {
                callForActivityResultLauncher(Intent(requireContext(), ContactUsActivity::class.java), screenResultCode)
            }
            2210 -> {
                // As with the wallet route, the module type is set before launch, here to
                // membership home, and every extra from data is forwarded.
                viewModel.setLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome)

                val intent = Intent(requireContext(), MembershipHomeActivity::class.java)
                data?.let { intentData ->
                    intent.putExtras(intentData)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2211 -> {
                val intent = Intent(requireContext(), MembershipDetailActivity::class.java)
                // Sends the tier id stored by the membership home observer, which may still be
                // null if that data has not arrived.
                intent.putExtra("MEMBERSHIP_DETAIL_INTENT", tierId)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2509 -> {
                val intent = Intent(requireContext(), OrderHistoryDetailActivity::class.java)
                // Like most branches below, every extra in data is copied onto the new intent.
                data?.let { intentData ->
                    intent.putExtras(intentData)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2216 -> {
                val intent = Intent(requireContext(), PointHistoryActivity::class.java)
                data?.let { intentData ->
                    intent.putExtras(intentData)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2214 -> {
                val intent = Intent(requireContext(), MonthlyPassDetailActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2085 -> {
                val intent = Intent(requireContext(), ShowQRActivity::class.java)
                // ShowQR gets both feature-type integer lists and the from-scan flag under its own
                // key. A missing flag defaults to false.
                data?.let { intentData ->
                    intent.putIntegerArrayListExtra(
                        "Scan_QR_Feature_Type_Intent",
                        intentData.getIntegerArrayListExtra("Scan_QR_Feature_Type_Intent")
                    )
                    intent.putIntegerArrayListExtra(
                        "Show_QR_Feature_Type_Intent",
                        intentData.getIntegerArrayListExtra("Show_QR_Feature_Type_Intent")
                    )
                    intent.putExtra(
                        "Show_QR_Is_From_Scan_QR",
                        intentData.getBooleanExtra("Show_QR_Is_From_Scan_QR", false)
                    )
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2021 -> {
                val intent = Intent(requireContext(), ScanQRActivity::class.java)
                data?.let { intentData ->
                    intent.putIntegerArrayListExtra(
                        "Scan_QR_Feature_Type_Intent",
                        intentData.getIntegerArrayListExtra("Scan_QR_Feature_Type_Intent")
                    )
                    intent.putIntegerArrayListExtra(
                        "Show_QR_Feature_Type_Intent",
                        intentData.getIntegerArrayListExtra("Show_QR_Feature_Type_Intent")
                    )
                    // The flag is read under Show_QR_Is_From_Scan_QR and written under
                    // Scan_QR_Is_From_Show_QR for the scan screen.
                    intent.putExtra(
                        "Scan_QR_Is_From_Show_QR",
                        intentData.getBooleanExtra("Show_QR_Is_From_Scan_QR", false)
                    )
                }
                // Added whether or not data is present, so the scan screen always receives the
                // selected card.
                intent.putExtra("Spending_Selected_Card_Intent", selectedWalletId)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2076 -> {
                val intent = Intent(requireContext(), NotificationActivity::class.java)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2200 -> {
                val intent = Intent(requireContext(), RewardsActivity::class.java)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2201 -> {
                val intent = Intent(requireContext(), RewardsDetailsActivity::class.java)
                data?.let {
                    intent.putExtra("Campaign_Id_VO_Intent", it.getStringExtra("Campaign_Id_VO_Intent"))
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2202 -> {
                val intent = Intent(requireContext(), VouchersActivity::class.java)
                // The redeem flag is set before data's extras are copied, so a same-key value in
                // data replaces it.
                intent.putExtra("Voucher_Redeem_Voucher_Intent", true)
                data?.let { intent.putExtras(it) }

                // This is the only branch in routeToScreen that delays its launch, by 100 ms on
                // the main looper.
                Handler(Looper.getMainLooper()).postDelayed({
                    callForActivityResultLauncher(intent, screenResultCode)
                }, 100)
            }
            2203 -> {
                val intent = Intent(requireContext(), VoucherSummaryActivity::class.java)
                data?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2204 -> {
                val intent = Intent(requireContext(), VouchersDetailsActivity::class.java)
                data?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2207 -> {
                val intent = Intent(requireContext(), StampActivity::class.java)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2209 -> {
                val intent = Intent(requireContext(), StampDetailActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2105 -> {
                val intent = Intent(requireContext(), MerchantDetailActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2104 -> {
                val intent = Intent(requireContext(), MerchantListActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }

            2103 -> {
                val intent = Intent(requireContext(), MerchantGroupListActivity::class.java)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2038 -> {
                val intent = Intent(requireContext(), CustomWebView.CustomWebViewActivity::class.java)
                val titleLabel = resources.getString(R.string.MENU_TERMS_AND_CONDITIONS)
                // The terms URL comes from the app configuration's URL_TNC_EN and the title from
                // the terms string.
                intent.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
                intent.putExtra("Webview_Title_Intent", titleLabel)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2093 -> {
                val intent = Intent(requireContext(), UpgradeWalletProfileActivity::class.java)
                // The upgrade screen gets the subsequent-upgrade entry mode as an ordinal, the
                // first wallet profile's type id and the eKYC status id, all read from the SDK
                // user profile at launch time.
                intent.putExtra(
                    "Upgrade_Wallet_Profile_Screen_Type_Intent",
                    Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade.ordinal
                )
                intent.putExtra(
                    "Upgrade_Wallet_Profile_Current_Profile_Intent",
                    SSMobileWalletSdkUserDataHandler.getInstance()
                        .getUserProfile().walletProfileList[0].profileType.id
                )
                intent.putExtra(
                    "Upgrade_Wallet_Profile_Ekyc_Status_Intent",
                    SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile().eKYCStatus.id
                )
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2012 -> {
                val intent = Intent(requireContext(), TopUpActivity::class.java)
                // Top-up gets only the selected card id; any data is ignored.
                intent.putExtra("Card_List_Card_Id_Arg", selectedWalletId)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2060 -> {
                val intent = Intent(requireContext(), P2PContactListActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2068 -> {
                val intent = Intent(requireContext(), P2PRequestHistoryDetailActivity::class.java)
                data?.let { intent.putExtras(it) }
                // The card id is put after data's extras, so it replaces any same-key value that
                // came in data.
                intent.putExtra("Card_List_Card_Id_Arg", selectedWalletId)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2066 -> {
                val intent = Intent(requireContext(), P2PSplitBillDetailActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2088 -> {
                val intent = Intent(requireContext(), TransactionHistoryDetailsActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2047 -> {
                val intent = Intent(requireContext(), BillPaymentHomeActivity::class.java)
                intent.putExtra("Card_List_Card_Id_Arg", selectedWalletId)
                // 2047 and 2045 open the same bill payment screen and differ only in the
                // entry-type ordinal, bill versus prepaid.
                intent.putExtra("BillPayment_View_Type_Intent", Enums.BillPaymentEntryType.BillPaymentType.ordinal)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2050 -> {
                val intent =
                    Intent(requireContext(), CustomWebView.CustomWebViewActivity::class.java)
                val titleLabel = resources.getString(R.string.BILLPAYMENT_BILLPAY_TITLE)
                intent.putExtra("Webview_Title_Intent", titleLabel)
                intent.putExtra("Card_List_Card_Id_Arg", selectedWalletId)
                intent.putExtra(
                    "BillPayment_View_Type_Intent",
                    Enums.BillPaymentEntryType.BillPaymentType.ordinal
                )
                // 2050 and 2046 open the web view with a back button, the card id and the bill or
                // prepaid entry type; only their titles and entry types differ.
                intent.putExtra("Webview_Nav_Bar_Should_Show_Back_Button", true)
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2045 -> {
                val intent = Intent(requireContext(), BillPaymentHomeActivity::class.java)
                intent.putExtra("Card_List_Card_Id_Arg", selectedWalletId)
                intent.putExtra(
                    "BillPayment_View_Type_Intent",
                    Enums.BillPaymentEntryType.PrepaidPaymentType.ordinal
                )
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2046 -> {
                val intent =
                    Intent(requireContext(), CustomWebView.CustomWebViewActivity::class.java)
                val titleLabel = resources.getString(R.string.BILLPAYMENT_PREPAID_WEBVIEW_TITLE)
                intent.putExtra("Webview_Title_Intent", titleLabel)
                intent.putExtra("Card_List_Card_Id_Arg", selectedWalletId)
                intent.putExtra(
                    "BillPayment_View_Type_Intent",
                    Enums.BillPaymentEntryType.PrepaidPaymentType.ordinal
                )
                intent.putExtra("Webview_Nav_Bar_Should_Show_Back_Button", true)
                callForActivityResultLauncher(intent, screenResultCode)

            }
            2300 -> {
                val intent = Intent(requireContext(), SubscriptionIntroActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            2301 -> {
                val intent = Intent(requireContext(), SubscriptionDetailActivity::class.java)
                data?.let {
                    intent.putExtras(it)
                }
                callForActivityResultLauncher(intent, screenResultCode)
            }
            else -> {
                // Any code not listed, including 0, goes to the view model's default route.
                viewModel.onDefaultRoute()
            }
        }
    }

    //endregion

    override fun onSubscriptionDialogButtonClicked(status: Enums.PaidMembershipPopupStatus) {
        SSPoshAppAPI.getLogger().debug("onSubscriptionDialogButtonClicked $status")
        val intent = Intent()
        // Expiring and Expired open the intro with subscribe-now false. FeatureLocked and
        // SubscribeNow set it to true, and any other status leaves the extra unset.
        when (status) {
            Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpiring -> intent.putExtra(
                "Subscrption_Now_Intent", false
            )
            Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpired -> intent.putExtra(
                "Subscrption_Now_Intent", false
            )
            Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusFeatureLocked -> intent.putExtra(
                "Subscrption_Now_Intent", true
            )
            Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusSubscribeNow -> intent.putExtra(
                "Subscrption_Now_Intent", true
            )
            else -> {}
        }
        // Every status gets the paid-membership intro UI type and routes to 2300, the subscription
        // intro screen.
        intent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
        navigateTo(RoutingVO(2300, intent))
    }

    private fun showSubscriptionDialog(status: Enums.PaidMembershipPopupStatus, membershipDetail: SSSuperksPaidMembershipDetailVO?) {
        // A preference flag gates the popup. After one show the flag is set to false, so later
        // statuses show nothing until something sets the flag back to true.
        val shouldShowPopup = SuperksPreferences.getInstance().shouldShowSubscriptionPopup()
        if (shouldShowPopup) {
            // newInstance is called on the reused fragment with the status and detail, and that
            // same reused instance is then shown.
            subscriptionDialogFragment.newInstance(status, membershipDetail)
            subscriptionDialogFragment.show(
                childFragmentManager,
                "SubscriptionDialogFragment"
            )
            SuperksPreferences.getInstance().setShouldShowSubscriptionPopup(false)
        }
    }

    companion object {
        /**
         * Stores the greeting flag under the key that applyGreetingVisibility reads. A fragment
         * created without this factory has no arguments and keeps the greeting visible.
         */
        fun newInstance(isGreetingVisible: Boolean): LandingFragment {
            return LandingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("Landing_Tab_Is_Greeting_Visible_Intent", isGreetingVisible)
                }
            }
        }
    }
}
