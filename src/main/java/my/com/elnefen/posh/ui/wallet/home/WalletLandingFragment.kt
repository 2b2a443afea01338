/*
 * Runs the wallet home screen: the selected card's image, balance and masked number, a
 * three-column grid of static features, and a two-tab list of transactions or peer-to-peer
 * requests. onCreateView inflates the binding, subscribes to the view model's LiveData streams and
 * wires the click and pull-to-refresh listeners. After that, the observers react to each emission
 * by redrawing views, showing alerts or bottom sheets, or routing to another screen. All
 * navigation goes through navigateTo and routeToScreen, which map integer activity codes to
 * explicit intents that usually carry the selected card id. The tab layout is built lazily on the
 * first summary emission, and the host activity must implement WalletLandingListener.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.PaymentMethodRouter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletLandingViewModels.WalletLandingViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletLandingViewModels.WalletLandingViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.FragmentWalletLandingBinding
import my.com.elnefen.posh.databinding.ViewCustomMaterialAlertDialogMaxAttempsBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.base.SSPoshLandingBaseFragment
import my.com.elnefen.posh.ui.component.SSBottomSheetFragment
import my.com.elnefen.posh.ui.component.TutorialFragment
import my.com.elnefen.posh.ui.component.WalletFeatureItemOffsetDecoration
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.P2PRequestHistoryViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.landing.LandingActivity
import my.com.elnefen.posh.ui.more.support.ContactUsActivity
import my.com.elnefen.posh.ui.wallet.card.ApplyCardActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountDialogFragment
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PContactListActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PRequestHistoryDetailActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PSplitBillActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PSplitBillDetailActivity
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity
import my.com.elnefen.posh.ui.wallet.transactionHistory.HistoryActivity
import my.com.elnefen.posh.ui.wallet.transactionHistory.TransactionHistoryDetailsActivity
import my.com.elnefen.posh.ui.wallet.withdraw.WithdrawActivity
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the alert, upgrade-dialog, bottom-sheet and tutorial listener interfaces so that each
 * of those components calls back into this fragment. The host context must also implement
 * WalletLandingListener, which onAttach enforces by throwing.
 */
class WalletLandingFragment : SSPoshLandingBaseFragment(), AlertDialogHandlerDelegate,
    UpgradeAccountDialogFragment.UpgradeAccountDialogFragmentListener,
    SSBottomSheetFragment.SSBottomSheetFragmentListener, TutorialFragment.TutorialFragmentListener {
    /**
     * Assigned in onCreateView. Every method that touches views assumes onCreateView has already
     * run. It is internal rather than private, so other code in the module can reach it.
     */
    internal lateinit var binding: FragmentWalletLandingBinding
    /**
     * Assigned only inside the viewModel initializer, from the host activity's intent. If the
     * activity or its intent is null on first access, reading this unset lateinit throws.
     */
    private lateinit var mIntent: Intent
    /**
     * Set in onAttach and cleared in onDetach, so every use is a null-safe call.
     */
    private var mListener: WalletLandingListener? = null
    /**
     * Holds an intent from setupPassedInIntentFromLandingSwitchTab until the next resume. At that
     * point handlePassedIntent hands it to the view model once and clears it.
     */
    private var passedIntent: Intent? = null
    /**
     * Holds the most recently shown sheet, either the card picker or the more-features sheet. Its
     * tag decides which branch bottomSheetFragmentListenerOnRowSelected takes.
     */
    private var bottomSheetFragment: SSBottomSheetFragment? = null
    /**
     * Stays true until the first summary emission runs initTabLayout. It stops later summaries
     * from rebuilding the tabs and adding another tab-selection listener.
     */
    private var isFirstTimeTabInit = true
    /**
     * 0 means the transactions tab and any other value means the requests tab. It is read by
     * onShowAllClicked, refreshSortedAdapters and the summary observer. It is internal, so code
     * outside this class can set it.
     */
    internal var selectedTabIndex = 0

    /**
     * Non-null only while the tutorial overlay is attached. It is cleared in
     * tutorialFragmentOnStopped.
     */
    private var tutorialFragment: TutorialFragment? = null

    /**
     * Each setUp method replaces these adapters with new instances. refreshSortedAdapters reuses
     * an existing adapter and only builds one when it is still null and there is data to show.
     */
    private var transactionRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SSTransactionVO>? =
        null
    private var requestRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SSWalletTransferDetailVO>? =
        null
    private var walletStaticFeatureRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? =
        null

    /**
     * The first access, which is observeViewModel inside onCreateView, copies the host activity's
     * intent into mIntent and gives it to the factory. Because the provider is scoped to this
     * fragment, later accesses return the same view model.
     */
    internal val viewModel by lazy {
        activity?.intent?.let {
            this.mIntent = it
        }
        ViewModelProvider(this, WalletLandingViewModelFactory(this.mIntent)).get(
            WalletLandingViewModel::class.java
        )
    }

    /**
     * A single dialog instance is reused for every featureDisabled emission. setUpCurrencyLabels
     * registers this fragment as its listener.
     */
    private val upgradeAccountDialogFragment: UpgradeAccountDialogFragment by lazy {
        UpgradeAccountDialogFragment()
    }

    /**
     * The two tags let one bottomSheetFragment field serve both sheets. The row handler tells them
     * apart by reading the shown sheet's tag.
     */
    companion object {
        // Bottom sheet fragment tags
        private val BOTTOM_SHEET_TAG_MORE_FEATURE = "BOTTOM_SHEET_TAG_MORE_FEATURE"
        private val BOTTOM_SHEET_TAG_SELECT_CARD = "BOTTOM_SHEET_TAG_SELECT_CARD"

        /**
         * Takes no arguments. The fragment gets its input from the host activity's intent and from
         * setupPassedInIntentFromLandingSwitchTab.
         */
        fun newInstance(): WalletLandingFragment {
            return WalletLandingFragment()
        }
    }

    /**
     * Lets the host show the selected card's name as the screen title. The second argument passes
     * on viewModel.hasPremiumProfile().
     */
    interface WalletLandingListener {
        /**
         * Set the wallet landing title
         */
        fun setWalletLandingTitle(title: CharSequence, hasPremiumProfile: Boolean)
    }

    /**
     * UI component click listeners
     */
    private fun onCardVerClicked(view: View) {
        // Code 2090 is handled in routeToScreen, which opens WalletCardActivity with the selected
        // card id.
        navigateTo(RoutingVO(2090, null))
    }

    /**
     * Opens the full history that matches the visible tab: index 0 dispatches TransactionHistory,
     * and any other index dispatches P2PHistory.
     */
    private fun onShowAllClicked(view: View) {
        if (selectedTabIndex == 0) {
            viewModel.dispatchHomeFeature(Enums.HomeFeatureType.TransactionHistory)
        } else {
            viewModel.dispatchHomeFeature(Enums.HomeFeatureType.P2PHistory)
        }
    }

    private fun onTooltipsClicked(view: View) {
        // A host that is not a WalletLandingActivity is cast to LandingActivity, so any other host
        // type throws ClassCastException here.
        val ssPoshWalletActivity: CustomUIAppBaseActivity = if (activity is WalletLandingActivity) {
            activity as WalletLandingActivity
        } else {
            activity as LandingActivity
        }
        // The tutorial container is made visible before the tutorial fragment is placed into
        // R.id.layout_tutorial_container.
        ssPoshWalletActivity.setLayoutTutorialVisibility(true)
        tutorialFragment =
            TutorialFragment.newInstance(Enums.TutorialScreenType.WalletHome)
        tutorialFragment?.setListener(this)
        ssPoshWalletActivity.replaceFragment(
            tutorialFragment, R.id.layout_tutorial_container, false, null, false
        )
        // Start the tutorial on the current balance after a short delay
        val tutorialTimer = Timer()
        // The task runs once, 50 ms later, on the Timer's own background thread. It then cancels
        // the timer so the timer's thread ends.
        tutorialTimer.schedule(object : TimerTask() {
            override fun run() {
                // If the tutorial was stopped within those 50 ms, tutorialFragment is already null
                // and this call does nothing.
                tutorialFragment?.startTutorialWithViewAndDelay(binding.layoutCurrentBalance, null, 0)
                tutorialTimer.cancel()
            }
        }, 50)
    }

    /**
     * Handle passed in intent
     */
    private fun handlePassedIntent() {
        // A null passedIntent leaves the view model's existing pendingIntent untouched. Clearing
        // the field afterwards stops the same intent from being handed over again on a later
        // resume.
        passedIntent?.let {
            viewModel.pendingIntent = it
        }
        passedIntent = null
    }

    /**
     * Builds exactly two tabs from view_tab_badge. The transactions tab starts highlighted, with
     * its background image visible and the high-emphasis text colour. The requests tab starts with
     * the low-emphasis colour and its background left at the layout default.
     */
    private fun initTabLayout() {
        binding.run {
            emptyTransactionDesc.text = getString(R.string.TRANSACTION_HISTORY_EMPTY_LIST_DESCRIPTION)

            // Clearing first means a repeated call cannot leave duplicate tabs.
            walletLandingTablayout.removeAllTabs()

            // Add transaction tab
            val transactionTab = binding.walletLandingTablayout.newTab()
            transactionTab.setCustomView(R.layout.view_tab_badge)
            transactionTab.customView?.findViewById<TextView>(R.id.lbl_tab_title)
                ?.apply {
                    this.text = this.resources.getString(R.string.WALLET_LANDING_TAB_TRANSACTIONS)
                }
            transactionTab.customView?.findViewById<ImageView>(R.id.img_background)?.visibility = View.VISIBLE
            transactionTab.customView?.findViewById<TextView>(R.id.lbl_tab_title)
                ?.apply {
                    this.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_dark_high))
                }
            walletLandingTablayout.addTab(transactionTab)

            // Add request tab
            val requestTab = binding.walletLandingTablayout.newTab()
            requestTab.setCustomView(R.layout.view_tab_badge)
            requestTab.customView?.findViewById<TextView>(R.id.lbl_tab_title)
                ?.apply {
                    // The requests title gets a single leading space.
                    this.text = String.format(" " + this.resources.getString(R.string.WALLET_LANDING_TAB_REQUESTS))
                }
            requestTab.customView?.findViewById<TextView>(R.id.lbl_tab_title)
                ?.apply {
                    this.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_dark_low))
                }
            walletLandingTablayout.addTab(requestTab)

            // The transaction list is shown first, matching the tab that starts highlighted.
            setUpTransactionRecyclerViewAdapter()

            // The flag is cleared here, so the summary observer's isFirstTimeTabInit check will
            // not call this method again.
            isFirstTimeTabInit = false

            // Tab switches are handled by this closure object, which receives both the tab layout
            // and this fragment.
            walletLandingTablayout.addOnTabSelectedListener(
                WalletLandingFragmentInitTabLayoutTabSelectedClosure(walletLandingTablayout, this@WalletLandingFragment)
            )
        }
    }

    /**
     * Besides the currency labels, this registers the fragment as the upgrade dialog's listener.
     * It runs once, from onCreateView.
     */
    private fun setUpCurrencyLabels() {
        onBindingReady()
        upgradeAccountDialogFragment?.setListener(this)

        // Places the pull-to-refresh spinner, with no scaling, travelling from offset 0 to 160
        // pixels.
        binding.walletSwipeRefreshLayout.setProgressViewOffset(false, 0, 160)

        binding.run {
            // Both labels show the ISO code of the session's currency format. If the format is
            // null, both get null text.
            lblCurrency.text = WalletSessionState.instance.currencyFormat?.isoCurrencyCode
            lblCurrentBalanceCurrency.text =
                WalletSessionState.instance.currencyFormat?.isoCurrencyCode
        }

    }

    /**
     * Fills the custom layout with the block message and the eKYC counter. For a counter of 3, the
     * error line reads "3 " followed by the exceeded-counter string. The dialog uses request code
     * 1 and two buttons, and onEkycDialogResult handles the button that was pressed.
     */
    private fun showEkycBlockedDialog(fragment: WalletLandingFragment) {
        val counter = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.ekycCounter

        val dialogBinding: ViewCustomMaterialAlertDialogMaxAttempsBinding =
            ViewCustomMaterialAlertDialogMaxAttempsBinding.inflate(fragment.layoutInflater).apply {
                lblCustomAlertDialogTitle.text =
                    fragment.getString(R.string.FINGER_PRINT_POPUP_TITLE_WHOOPS)
                lblCustomAlertDialogBody.text = fragment.getString(R.string.EKYC_BLOCKED)
                lblCustomAlertDialogError.text = String.format(
                    "${counter} ${fragment.getString(R.string.EKYC_MISMATCHED_COUNTER_EXCEED)}"
                )
            }
        MaterialAlertDialogHandler.showCustomViewAlert(
            fragment.requireContext(),
            1,
            { buttonIndex: Int, requestCode: Int ->
                this.onEkycDialogResult(
                    fragment,
                    buttonIndex,
                    requestCode
                )
            },
            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
            0,
            dialogBinding.root,
            fragment.getString(R.string.EKYC_CONTACT_HELPDESK),
            fragment.getString(R.string.ALERT_BTN_CANCEL)
        )
    }

    /**
     * Only the positive button acts, routing code 2033, which routeToScreen maps to
     * ContactUsActivity. Cancel and any other index do nothing.
     */
    private fun onEkycDialogResult(fragment: WalletLandingFragment, buttonIndex: Int, requestCode: Int) {
        when (buttonIndex) {
            DialogInterface.BUTTON_POSITIVE  -> {
                // Start contact us activity
                fragment.navigateTo(RoutingVO(2033, null))
            }
        }
    }

    /**
     * Route to activity according to input activity code
     */
    internal fun navigateTo(vo: RoutingVO?) {
        // Does nothing when vo or its activityCode is null. Codes that routeToScreen has no branch
        // for are also ignored.
        vo?.activityCode?.let {
            routeToScreen(it.toInt(), vo.intent)
        }
    }

    private fun setUpClickListeners() {
        binding.btnTooltips.setOnClickListener { onTooltipsClicked(it) }
        binding.txtShowAll.setOnClickListener { onShowAllClicked(it) }
        binding.imgCardVer.setOnClickListener { onCardVerClicked(it) }
    }

    private fun setUpRefreshLayout() {
        // Pull-to-refresh asks the view model to refresh. The spinner is stopped by the loading
        // observer once loadingLiveData turns non-true.
        binding.walletSwipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshOnResume(false)
        }
    }

    /**
     * When the transfer list has items, a new adapter over viewModel.p2pTransfers replaces any
     * previous one. When the list is null or empty, the list is hidden and the empty layout shows
     * the request-specific description.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun setUpRequestList() {
        viewModel.p2pTransfers.let { transferRequest ->
            if (!transferRequest.isNullOrEmpty()) {
                binding.emptyTransactionListLayout.visibility = View.GONE
                binding.separator.visibility = View.VISIBLE
                binding.bottomRecyclerView.visibility = View.VISIBLE

                requestRecyclerViewAdapter = object :
                    SSSingleRowRecyclerViewAdapter<SSWalletTransferDetailVO>(viewModel.p2pTransfers) {
                    // Toggles have no effect on request rows.
                    override fun onToggleClick(
                        model: SSWalletTransferDetailVO?,
                        isChecked: Boolean
                    ) {
                    }

                    override fun getViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): SSViewHolder<*> {
                        // Every row uses the summary view holder, whatever the viewType.
                        return P2PRequestHistoryViewHolder.P2PRequestHistorySummaryViewHolder(
                            this, parent, true,
                            true, requireContext()
                        )
                    }

                    // The tapped request's id and the selected card id go into an intent that is
                    // routed as code 2068. routeToScreen copies all of its extras into
                    // P2PRequestHistoryDetailActivity.
                    override fun onItemClick(model: SSWalletTransferDetailVO) {
                        // Go to request money details screen
                        val intent = Intent()
                        intent.putExtra(
                            "P2P_Wallet_Transfer_Detail_Request_Id_Intent",
                            model.transferRequestDetail.transferRequestId
                        )
                        intent.putExtra("Card_List_Card_Id_Arg", viewModel.selectedCardId)
                        navigateTo(RoutingVO(2068, intent))
                    }
                }

                binding.bottomRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                binding.bottomRecyclerView.adapter = requestRecyclerViewAdapter
                binding.bottomRecyclerView.adapter?.notifyDataSetChanged()
            } else {
                binding.run {
                    separator.visibility = View.INVISIBLE
                    bottomRecyclerView.visibility = View.INVISIBLE
                    emptyTransactionListLayout.visibility = View.VISIBLE
                    emptyTransactionDesc.text = getString(R.string.WALLET_LANDING_EMPTY_REQUEST_DESC)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setUpTransactionRecyclerViewAdapter() {
        // Same pattern as setUpRequestList, but for the transaction list and its own empty-state
        // text. A non-empty list always gets a freshly built adapter.
        viewModel.transactionList.let {
            if (!it.isNullOrEmpty()) {
                binding.emptyTransactionListLayout.visibility = View.INVISIBLE
                binding.separator.visibility = View.VISIBLE
                binding.bottomRecyclerView.visibility = View.VISIBLE

                // The closure class builds the adapter from this list and receives the fragment
                // for its callbacks.
                transactionRecyclerViewAdapter =
                    WalletLandingFragmentSetUpTransactionRecyclerViewAdapterClosure(it, this)

                binding.bottomRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                binding.bottomRecyclerView.adapter = transactionRecyclerViewAdapter
                binding.bottomRecyclerView.adapter?.notifyDataSetChanged()
            } else {
                binding.run {
                    separator.visibility = View.INVISIBLE
                    bottomRecyclerView.visibility = View.INVISIBLE
                    emptyTransactionListLayout.visibility = View.VISIBLE
                    emptyTransactionDesc.text =
                        getString(R.string.WALLET_LANDING_EMPTY_TRANSACTION_DESC)
                }
            }
        }
    }

    /**
     * Called on each walletConfig emission that has a partner feature config. A null or empty
     * featureRows leaves the grid as it was.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setUpWalletStaticFeatureRecyclerViewAdapter() {
        viewModel.featureRows.let {
            if (!it.isNullOrEmpty()) {
                walletStaticFeatureRecyclerViewAdapter =
                    WalletLandingFragmentSetUpWalletStaticFeatureRecyclerViewAdapterClosure(it, this)
                binding.recyclerViewWalletLandingStaticFeature.apply {
                    // The grid has three columns, so for example seven features fill rows of 3, 3
                    // and 1.
                    layoutManager = GridLayoutManager(context, 3)
                    // The guard stops repeated calls from stacking spacing decorations, which
                    // would widen the gaps on every rebuild.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            WalletFeatureItemOffsetDecoration(
                                context,
                                R.dimen.wallet_static_feature_top_spacing,
                                R.dimen.wallet_static_feature_bottom_spacing,
                                R.dimen.wallet_static_feature_left_spacing,
                                R.dimen.wallet_static_feature_right_spacing
                            )
                        )
                    }
                    isClickable = true
                    itemAnimator = DefaultItemAnimator()
                    adapter = walletStaticFeatureRecyclerViewAdapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The selected-card observer calls this with true for frozen, suspended or pending-activation
     * cards, and with false otherwise. The disabling layout is shown only while dimmed.
     */
    private fun setBalanceDimmed(shouldDimmed: Boolean) {

        // If shouldDimmed is true, the balance and static features are shown at 30% alpha. vice versa

        binding.run {
            lblCurrency.alpha = if (shouldDimmed) 0.3f else 1.0f
            lblCardBalance.alpha = if (shouldDimmed) 0.3f else 1.0f
            layoutWalletLandingStaticFeature.alpha =
                if (shouldDimmed) 0.3f else 1.0f
            layoutDisablingWalletStaticFeature.visibility =
                if (shouldDimmed) View.VISIBLE else View.GONE
        }
    }

    private fun onBindingReady() {
    }

    /**
     * Observe view model
     */
    private fun observeViewModel() {
        // True starts the loading view on the current active context. False or null stops it and
        // also ends any pull-to-refresh spinner.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                LoadingViewDialog.startLoadingView(
                    SSPoshApp.getCurrentActiveContext(),
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
                binding.walletSwipeRefreshLayout.isRefreshing = false
            }
        }

        // Builds the message text before deciding whether to show it. Message "Failed" with code
        // "E12" becomes "Failed[E12]". If the message already contains "E12" (case-sensitive), it
        // stays as is. A null or empty message becomes "" and the code is not appended.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            it?.let { sSError ->

                var errorMessage = sSError.message
                val errorCode = sSError.code
                if (errorMessage.isNullOrEmpty()) {
                    errorMessage = ""
                } else if (!errorCode.isNullOrEmpty() && !errorMessage.contains(errorCode, false)) {
                    errorMessage += "[$errorCode]"
                }

                // Application errors are shown only when the top-up service flags one; business and
                // input-validation errors are always shown, and all other error types are not
                // shown here.
                if ((sSError.type == SSErrorType.SSErrorTypeApplication &&
                            TopUpServiceProvider.getInstance().shouldShowApplicationError())
                    || sSError.type == SSErrorType.SSErrorTypeBusiness
                    || sSError.type == SSErrorType.SSErrorTypeInputValidationAlert

                ) {
                    // A single OK button with a null callback, so dismissing the alert triggers
                    // nothing.
                    MaterialAlertDialogHandler.showAlert(
                        requireContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        errorMessage,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }

        // The static feature grid is rebuilt only when the emitted config has a non-null
        // partnerTrxFeatureConfig.
        viewModel.walletConfigLiveData.observe(viewLifecycleOwner) {
            // Reload static features once the partner feature config is available
            it?.partnerTrxFeatureConfig?.let {
                setUpWalletStaticFeatureRecyclerViewAdapter()
            }
        }

        // Each emission redraws the card section. Glide shows the default vertical card image
        // while loading, on error, and when the URL is null.
        viewModel.selectedCardLiveData.observe(viewLifecycleOwner) {
            it?.let { card ->
                Glide.with(requireContext())
                    .load(card.cardImgVerticalUrl)
                    .placeholder(R.drawable.img_card_ver_default)
                    .error(R.drawable.img_card_ver_default)
                    .fallback(R.drawable.img_card_ver_default)
                    .centerCrop()
                    .into(binding.imgCardVer)

                // Only a non-empty balance updates the two balance labels and the host title. An
                // empty balance keeps the previous card's values.
                if (card.cardBalance.isNullOrEmpty()
                        .not()
                ) {
                    val formattedCardBalance = AmountFormatter.formatAmount(card.cardBalance,
                        WalletSessionState.instance.currencyFormat, false)

                    binding.lblCardBalance.text = formattedCardBalance
                    binding.lblCurrentBalance.text = formattedCardBalance

                    mListener?.setWalletLandingTitle(
                        card.cardName,
                        viewModel.hasPremiumProfile()
                    )
                }

                // Frozen account type, suspended status or pending-activation status dims the
                // balance and the features. Any other card restores full opacity.
                if (card.cardAccountType == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeFrozen
                    || card.cardStatusType == SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeSuspended
                    || card.cardStatusType == SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypePendingActivation
                ) {
                    setBalanceDimmed(true)
                } else {
                    setBalanceDimmed(false)
                }

                val maskedCardNumber = CardUtils.maskCardNumber(card.cardNumber, true)

                // A primary card with a number shows "masked | " plus the primary label. Otherwise
                // only the masked number is shown.
                if (card.cardNumber.isNullOrEmpty()
                        .not() && card.isPrimaryCard == true
                ) {
                    binding.txtVerCardNumber.text = String.format("$maskedCardNumber | ${
                        resources.getString(
                            R.string.WALLET_PRIMARY
                        )
                    }")
                } else {
                    binding.txtVerCardNumber.text = maskedCardNumber
                }

                // The multiple-card indicator appears only when the stored wallet card list holds
                // more than one card.
                if (ActivityPreferences.shared.getInstance().getWalletCardList()?.size!! > 1) {
                    binding.imgCardVerMultipleAdaptable.visibility = View.VISIBLE
                } else {
                    binding.imgCardVerMultipleAdaptable.visibility = View.INVISIBLE
                }

            }
        }

        // Only a true emission shows the upgrade dialog. False and null do nothing.
        viewModel.featureDisabledLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    upgradeAccountDialogFragment?.show(
                        childFragmentManager,
                        "UpgradeAccountDialogFragment"
                    )
                }
            }
        }

        // On a true emission, shows an insufficient-balance alert with request code 0. "Top up
        // now" switches the view model to the top-up module and starts top-up, and Cancel does
        // nothing.
        viewModel.zeroBalanceLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    MaterialAlertDialogHandler.showAlert(requireContext(), { buttonIndex, requestCode ->
                        when (buttonIndex) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                viewModel.apply {
                                    setModule(SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTopUp)
                                    startTopUp()
                                }
                            }
                            DialogInterface.BUTTON_NEGATIVE -> {

                            }
                        }
                    },
                        AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                        0,
                        getString(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR_TITLE),
                        getString(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR),
                        getString(R.string.ALERT_BTN_TOPUP_NOW),
                        getString(R.string.ALERT_BTN_CANCEL)
                    )
                }
            }
        }

        // Same two actions as the zero-balance alert, but with the app name as the title and
        // request code 1017.
        viewModel.dialogLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    MaterialAlertDialogHandler.showAlert(requireContext(), { buttonIndex, requestCode ->
                        when (buttonIndex) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                viewModel.apply {
                                    setModule(SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTopUp)
                                    startTopUp()
                                }
                            }
                            DialogInterface.BUTTON_NEGATIVE -> {

                            }
                        }
                    },
                        AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                        1017,
                        getString(R.string.app_name),
                        getString(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR),
                        getString(R.string.ALERT_BTN_TOPUP_NOW),
                        getString(R.string.ALERT_BTN_CANCEL))

                }
            }
        }

        // On a true emission, warns about the top-up maximum amount. "Spend now" dispatches the
        // Pay feature, and Cancel does nothing.
        viewModel.pendingLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    MaterialAlertDialogHandler.showAlert(requireContext(), { buttonIndex, requestCode ->
                        when (buttonIndex) {
                            DialogInterface.BUTTON_POSITIVE -> {
                               viewModel.dispatchHomeFeature(Enums.HomeFeatureType.Pay)
                            }
                            DialogInterface.BUTTON_NEGATIVE -> {

                            }
                        }
                    },
                        AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                        1013,
                        getString(R.string.app_name),
                        getString(R.string.TOPUP_ALERT_MAX_AMOUNT),
                        getString(R.string.ALERT_BTN_SPEND_NOW),
                        getString(R.string.ALERT_BTN_CANCEL))
                }
            }
        }

        // Each emission creates a new card-picker sheet and replaces the field. Its tag tells the
        // row handler to treat a selected row as a card choice.
        viewModel.cardSectionsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                bottomSheetFragment = SSBottomSheetFragment.newInstance(requireContext(), it, true)
                bottomSheetFragment?.setListener(this)
                bottomSheetFragment?.show(
                    childFragmentManager,
                    BOTTOM_SHEET_TAG_SELECT_CARD
                )
            }
        }

        // Same as the card picker, but tagged as the more-features sheet so rows are matched by
        // title.
        viewModel.moreSectionsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                bottomSheetFragment = SSBottomSheetFragment.newInstance(requireContext(), it, true)
                bottomSheetFragment?.setListener(this)
                bottomSheetFragment?.show(
                    childFragmentManager,
                    BOTTOM_SHEET_TAG_MORE_FEATURE
                )
            }
        }

        // Forwards only routes whose activityCode converts to an Int. navigateTo then checks for
        // null again.
        viewModel.routingLiveData.observe(viewLifecycleOwner) {
            it?.activityCode?.toInt()?.let { _ ->
                navigateTo(it)
            }
        }

        // A true emission passes whether push notifications are enabled to setRefreshPending.
        viewModel.topUpLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    viewModel.setRefreshPending(
                        SSPoshApp.checkIsAppPushNotificationEnabled(this@WalletLandingFragment))
                }
            }
        }

        // The order matters. The view model handles the summary and filters its p2p requests
        // before initTabLayout and refreshSortedAdapters read the lists. The red dot on tab 1 is
        // then shown only when pendingRequestFromCount is non-zero.
        viewModel.summaryLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // On the first emission the tabs do not exist yet, so getTabAt returns null and
                // the select call is skipped.
                binding.walletLandingTablayout.getTabAt(selectedTabIndex)?.select()
                viewModel.handleHomeSummary(it)
                viewModel.filterP2pRequests(it.p2pList)
                if (isFirstTimeTabInit) {
                    initTabLayout()
                }
                refreshSortedAdapters()
                val pendingCount = binding.walletLandingTablayout.getTabAt(1)?.customView
                    ?.findViewById<ImageView>(R.id.icn_request_dot)
                pendingCount?.visibility = if (it.pendingRequestFromCount != 0) View.VISIBLE else View.GONE
            }
        }

    }

    fun toolBarTitleOnCLicked() {
        // The view model's card-sections refresh feeds cardSectionsLiveData, whose observer opens
        // the card-picker sheet on every emission.
        viewModel.refreshCardSections()
    }

    /**
     * For the visible tab, if no adapter exists yet but data does, a new adapter is built and the
     * method returns. Otherwise the existing adapter receives the new list. If there is no adapter
     * and no data, nothing changes and the empty state stays as set earlier.
     */
    private fun refreshSortedAdapters() {
        if (selectedTabIndex == 0) {
            if (transactionRecyclerViewAdapter == null && !viewModel.transactionList.isNullOrEmpty()) {
                setUpTransactionRecyclerViewAdapter()
                return
            }
            transactionRecyclerViewAdapter?.setSortedDataList(viewModel.transactionList)
            transactionRecyclerViewAdapter?.notifyDataSetChanged()
        } else {
            if (requestRecyclerViewAdapter == null && !viewModel.p2pTransfers.isNullOrEmpty()) {
                setUpRequestList()
                return
            }
            requestRecyclerViewAdapter?.setSortedDataList(viewModel.p2pTransfers)
            requestRecyclerViewAdapter?.notifyDataSetChanged()
        }
    }

    override fun alertDialogHandlerButtonDidClicked(buttonIndex: Int, requestCode: Int) {

    }

    /**
     * Branches on the tag of the sheet currently held in bottomSheetFragment.
     */
    override fun bottomSheetFragmentListenerOnRowSelected(singleRowModelVO: SingleRowModelVO) {
        when (bottomSheetFragment?.tag) {
            BOTTOM_SHEET_TAG_SELECT_CARD -> {
                // Card-sheet rows are counted from 1. With 3 stored cards, rowIndex 1 to 3 select
                // cards at list index 0 to 2, and rowIndex 4 starts the premium Visa card CDCVM
                // flow instead.
                if (singleRowModelVO.rowIndex >  ActivityPreferences.shared.getInstance().getWalletCardList()?.size!!) {
                    activity?.let {
                        viewModel.handleCdcvm(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard, it)
                    }
                } else {
                    println(ActivityPreferences.shared.getInstance().getWalletCardList()?.get(singleRowModelVO.rowIndex -1)?.cardId)
                    viewModel.selectCard(ActivityPreferences.shared.getInstance().getWalletCardList()?.get(singleRowModelVO.rowIndex -1)?.cardId)
                }

                // The card sheet is dismissed after either path. The more-features branch does not
                // dismiss its sheet in this method.
                bottomSheetFragment?.dismiss()
            }
            BOTTOM_SHEET_TAG_MORE_FEATURE -> {
                when {
                    // Rows are matched by comparing their titles with the localized strings, so a
                    // row whose title matches neither does nothing. Withdraw is dispatched to the
                    // view model, and manage payment routes code 2087 to PaymentMethodActivity.
                    singleRowModelVO.rowTitle.equals(
                        resources.getString(R.string.CARD_FEATURE_WITHDRAW)
                    ) -> viewModel.dispatchHomeFeature(
                        Enums.HomeFeatureType.Withdrawal
                    )
                    singleRowModelVO.rowTitle.equals(
                        resources.getString(R.string.CARD_FEATURE_MANAGE_PAYMENT)
                    ) -> {
                        navigateTo(RoutingVO(2087, null))
                    }
                }
            }
        }
    }

    /**
     * The passed intent is handed to the view model before refreshAll runs. The title is then
     * restored from the stored card matching selectedCardId, and any sheet or upgrade dialog left
     * open from before is closed.
     */
    override fun landingBaseFragmentOnResume() {
        super.landingBaseFragmentOnResume()

        handlePassedIntent()

        viewModel.refreshAll()

        viewModel.selectedCardId?.let {
            val currentSelected = ActivityPreferences.shared.getInstance().findCardById(it)
            currentSelected?.let { card ->
                card.cardName?.let { title ->
                    mListener?.setWalletLandingTitle(title, viewModel.hasPremiumProfile())
                }
            }
        }

        bottomSheetFragment?.dismiss()
        if (upgradeAccountDialogFragment?.dialog?.isShowing == true) {
            upgradeAccountDialogFragment?.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement WalletLandingListener fails immediately with a
        // RuntimeException.
        if (context is WalletLandingListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement WalletLandingListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onBaseCreateView()

        // The binding is inflated before everything else because the observers and setUp methods
        // all reference it. observeViewModel is the first access of viewModel, which creates it.
        binding = FragmentWalletLandingBinding.inflate(layoutInflater, container, false)

        observeViewModel()

        setUpCurrencyLabels()

        setUpClickListeners()

        setUpRefreshLayout()

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener means later observer emissions cannot call into a detached host.
        mListener = null
    }

    override fun onUpgradeAccountButtonClicked() {

        // If ekyc is blocked, not able to upgrade account
        if (SSMobileWalletSdkUserDataHandler.getInstance().isEkycBlocked) {
            // Showing the max attempt alert dialog
            SharedHandler.runOnUiThread {
                showEkycBlockedDialog(this)
            }
        } else {
            val routingVO: RoutingVO = RoutingVO(2093, null)
            navigateTo(if (SSMobileWalletSdkUserDataHandler.getInstance().userProfile.eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusAdminRejected) RoutingVO(2033, null) else routingVO)

        }
    }

    /**
     * Codes 2011, 2066, 2068 and 2088 copy every extra of the given intent. Codes 2021 and 2085
     * copy only named keys. The other codes ignore the given intent, and codes without a branch do
     * nothing.
     */
    override fun routeToScreen(activityCode: Int, intent: Intent?) {
        val selectedCardId = viewModel.selectedCardId

        when(activityCode) {
            2011 -> {
                val historyIntent = Intent(requireContext(), HistoryActivity::class.java).apply {
                    intent?.let {
                        putExtras(it)
                    }
                    // This is added after putExtras, so the selected card id overwrites any extra
                    // with the same key from the given intent.
                    putExtra("Card_List_Card_Id_Arg", viewModel.selectedCardId)
                }
                startActivity(historyIntent)
            }

            2014 -> {
                val intent = Intent(requireContext(), WithdrawActivity::class.java).apply {
                    putExtra("Card_List_Card_Id_Arg", viewModel.selectedCardId)
                    // The withdrawal detail comes from the shared session state and may be null.
                    putExtra("Withdraw_Details_Intent", WalletSessionState.instance.withdrawalModel?.withdrawalDetail)
                }
                startActivity(intent)
            }

            2012 -> {
                val intent = Intent(requireContext(), TopUpActivity::class.java).apply {
                    putExtra("Card_List_Card_Id_Arg", viewModel.selectedCardId)
                }
                startActivity(intent)
            }

            2090 -> {
                val intent = Intent(requireContext(), WalletCardActivity::class.java)
                intent.putExtra("Wallet_Landing_Selected_Card_Id_Arg", viewModel.selectedCardId)
                startActivity(intent)
            }

            2021 -> {
                val manageIntent = Intent(requireContext(), ScanQRActivity::class.java)
                intent?.let {
                    manageIntent.putIntegerArrayListExtra(
                        "Scan_QR_Feature_Type_Intent",
                        it.getIntegerArrayListExtra("Scan_QR_Feature_Type_Intent")
                    )

                    manageIntent.putIntegerArrayListExtra(
                        "Show_QR_Feature_Type_Intent",
                        it.getIntegerArrayListExtra("Show_QR_Feature_Type_Intent")
                    )

                    manageIntent.putExtra(
                        "Scan_QR_Is_From_Show_QR",
                        it.getBooleanExtra("Show_QR_Is_From_Scan_QR", false)
                    )
                }
                // Uses the selectedCardId read at the top of this method, under a
                // spending-specific key instead of Card_List_Card_Id_Arg.
                manageIntent.putExtra("Spending_Selected_Card_Intent", selectedCardId)
                startActivity(manageIntent)
            }


            2060 -> {
                val manageIntent = Intent(requireContext(), P2PContactListActivity::class.java)
                manageIntent.putExtra("Card_List_Card_Id_Arg", viewModel.selectedCardId)
                intent?.let {
                    // A missing or false send-money flag opens the contact list in request-money
                    // mode. A null intent sets neither flag.
                    if (it.getBooleanExtra("Wallet_Landing_Is_Send_Money_Arg", false)) {
                        manageIntent.putExtra("P2P_Is_From_Send_Money_Intent", true)
                    } else {
                        manageIntent.putExtra("P2P_Is_From_Request_Money_Intent", true)
                    }
                }
                startActivity(manageIntent)
            }

            2065 -> {
                val manageIntent = Intent(requireContext(), P2PSplitBillActivity::class.java)
                manageIntent.putExtra("Card_List_Card_Id_Arg", viewModel.selectedCardId)
                startActivity(manageIntent)
            }

            2066 -> {
                val manageIntent = Intent(requireContext(), P2PSplitBillDetailActivity::class.java)
                intent?.let {
                    manageIntent.putExtras(it)
                }
                startActivity(manageIntent)
            }

            2093 -> {
                val manageIntent = Intent(requireContext(), UpgradeWalletProfileActivity::class.java)
                // The upgrade screen gets the SubsequenceUpgrade ordinal, the type id of the first
                // wallet profile, and the eKYC status id.
                manageIntent.putExtra(
                    "Upgrade_Wallet_Profile_Screen_Type_Intent",
                    Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade.ordinal
                )
                manageIntent.putExtra(
                    "Upgrade_Wallet_Profile_Current_Profile_Intent",
                    SSMobileWalletSdkUserDataHandler.getInstance().userProfile.walletProfileList[0].profileType.id
                )
                manageIntent.putExtra(
                    "Upgrade_Wallet_Profile_Ekyc_Status_Intent",
                    SSMobileWalletSdkUserDataHandler.getInstance().userProfile.eKYCStatus.id
                )
                startActivity(manageIntent)
            }

            2033 -> {
                val manageIntent = Intent(requireContext(), ContactUsActivity::class.java)
                startActivity(manageIntent)
            }

            2085 -> {
                val manageIntent = Intent(requireContext(), ShowQRActivity::class.java)
                intent?.let {
                    manageIntent.putIntegerArrayListExtra(
                        "Scan_QR_Feature_Type_Intent",
                        it.getIntegerArrayListExtra("Scan_QR_Feature_Type_Intent")
                    )

                    manageIntent.putIntegerArrayListExtra(
                        "Show_QR_Feature_Type_Intent",
                        it.getIntegerArrayListExtra("Show_QR_Feature_Type_Intent")
                    )

                    manageIntent.putExtra(
                        "Show_QR_Is_From_Scan_QR",
                        it.getBooleanExtra("Show_QR_Is_From_Scan_QR", false)
                    )
                }
                startActivity(manageIntent)
            }

            2087 -> {
                val manageIntent = Intent(requireContext(), PaymentMethodActivity::class.java)
                // The extras come from an intent that PaymentMethodRouter builds for the
                // manage-payment-method UI, and they are copied onto the explicit activity intent.
                PaymentMethodRouter.buildIntent(
                    Enums.PaymentMethodScreenUIType.ManagePaymentMethod
                ).extras?.let {
                    manageIntent.putExtras(it)
                }
                startActivity(manageIntent)
            }

            2068 -> {
                val manageIntent = Intent(requireContext(), P2PRequestHistoryDetailActivity::class.java)
                intent?.let { manageIntent.putExtras(it) }
                startActivity(manageIntent)
            }

            2086 -> {
                val manageIntent = Intent(requireContext(), ApplyCardActivity::class.java)
                // Launched for a result with request code 2086. ssOnActivityResult reloads the
                // wallet cards when this activity returns RESULT_OK.
                callForActivityResultLauncher(manageIntent, 2086)
            }

            2088 -> {
                val manageIntent = Intent(requireContext(), TransactionHistoryDetailsActivity::class.java)
                intent?.let {
                    manageIntent.putExtras(it)
                }
                startActivity(manageIntent)
            }
        }
    }

    fun setupPassedInIntentFromLandingSwitchTab(intent: Intent?) {
        // A null intent keeps any intent that is already pending. A non-null one replaces it until
        // the next resume consumes it.
        intent?.let {
            passedIntent = it
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // Only a successful result from the card application screen triggers an immediate reload
        // of the wallet cards.
        if ((requestCode == 2086) && (resultCode == Activity.RESULT_OK)) {
            viewModel.refreshWalletCardsNow()
        }
    }

    override fun tutorialFragmentOnStopped(type: Enums.TutorialScreenType?) {
        // Resolves the host the same way as onTooltipsClicked, so the same cast rule applies.
        val ssPoshWalletActivity: CustomUIAppBaseActivity = if (activity is WalletLandingActivity) {
            activity as WalletLandingActivity
        } else {
            activity as LandingActivity
        }

        // Runs only while a tutorial is attached. It marks the tutorial dismissed, removes it,
        // clears the field and hides the container, so a repeated stop does nothing.
        tutorialFragment?.let {
            it.setHasTutorialBeenDismissed(true)
            ssPoshWalletActivity.removeFragment(tutorialFragment, false)
            tutorialFragment = null
            ssPoshWalletActivity.setLayoutTutorialVisibility(false)
        }
    }

    override fun tutorialFragmentOnClicked(type: Enums.TutorialScreenType?) {

    }

    override fun tutorialFragmentSecondViewOnClicked(type: Enums.TutorialScreenType?) {

    }
}
