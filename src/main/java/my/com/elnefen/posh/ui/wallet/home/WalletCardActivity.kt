/*
 * Runs the wallet card screen: a pager over the stored wallet card list, a header showing the
 * current card's title, account type and limit, and three section lists that the view model builds
 * for the current card. onCreate registers the view model observers before initViews. The view
 * model's loading, error, routing and selectedCard streams then drive the loading dialog, error
 * alerts, navigation and full screen rebuilds. Paging to a card stores its id in the view model
 * and rebuilds the header and lists for that card. routeToScreen maps numeric route codes to
 * activities, and ssOnActivityResult handles results under the same numeric codes, mostly by
 * calling refreshCards.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletCardViewModels
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityWalletCardBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.adapters.SSSectionRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.MenuProfileViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SectionHeaderViewHolder
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.more.support.ContactUsActivity
import my.com.elnefen.posh.ui.wallet.card.ApplyCardActivity
import my.com.elnefen.posh.ui.wallet.highlimit.CreditLimitActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity

/**
 * Acts as the card pager's WalletCardDelegate (viewCardOnClicked, contactUsOnClicked) and as the
 * alert handler delegate whose button callback can make the selected card primary.
 */
class WalletCardActivity : CustomUIAppBaseActivity(), WalletCardDelegate,
    AlertDialogHandlerDelegate {

    /**
     * Stays null when the stored card list is null, which leaves the pager without an adapter.
     */
    private var walletCardAdapter: WalletCardAdapter? = null
    /**
     * Inflated on first access, which is the setContentViewWithAnimation call in onCreate.
     */
    private val viewBinding: ActivityWalletCardBinding by lazy {
        ActivityWalletCardBinding.inflate(layoutInflater)
    }

    /**
     * The factory receives the launching intent, and the view model is created on first use in
     * observeViewModel.
     */
    private val viewModel: WalletCardViewModels.WalletCardViewModel by lazy {
        val factory = WalletCardViewModels.WalletCardViewModelFactory(intent)
        ViewModelProvider(this, factory).get(WalletCardViewModels.WalletCardViewModel::class.java)
    }

    /**
     * A null card list skips both calls. Otherwise the first card fills the header and lists
     * before the pager is built.
     */
    private fun initViews() {
        ActivityPreferences.shared.apply {
            // This must come before setupSectionLists, because the card-setting rows read the
            // account-type layout visibility that this call sets.
            getInstance().getWalletCardList()?.first()?.let { updateCardInfo(it) }

            getInstance().getWalletCardList()?.first()?.let { setupSectionLists(it) }
        }

        setupCardPager()
    }

    /**
     * Sets the title from the card. The account-type header appears only for e-wallet cards, and
     * the limit area is then adjusted from the user's wallet profile types.
     */
    private fun updateCardInfo(vo: SSWalletCardVO) {
        setTitle(vo.getCardName())

        if (vo.getCardType() == SSMobileWalletCoreEnumType.CardType.CardTypeEwallet) {
            // The label comes from the first wallet profile, not from the card, so every e-wallet
            // card shows the same account type.
            viewBinding.accountTypeTextView.text = getProfileTypeLabel(
                SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile()
                    .getWalletProfileList().first().getProfileType()
            )

            // The amount shown is the wallet config's e-money maximum in the session's currency
            // format, not a per-card figure.
            viewBinding.walletLimitTextView.text = AmountFormatter.formatAmount(
                SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getEmoneyMaxAmt(),
                WalletSessionState.getInstance().currencyFormat,
                true
            )

            viewBinding.accountTypeLayout.isVisible = true
        } else {
            // For any other card type the layout is GONE, and setupSectionLists treats that as a
            // PG wallet.
            viewBinding.accountTypeLayout.isVisible = false
        }

        // verified icon, add-card button and limit label follow each wallet profile's type
        for (item in SSMobileWalletSdkUserDataHandler.getInstance()
            .getUserProfile().getWalletProfileList()) {
            // Each profile in the list writes the verified icon again, so the last profile decides
            // its state. Types that fall to the else branch leave the icon as it was.
            when (item.getProfileType()) {
                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified -> {
                    viewBinding.icnVerified.isVisible = false
                }

                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal -> {
                    viewBinding.icnVerified.isVisible = false
                }

                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance -> {
                    viewBinding.icnVerified.isVisible = true
                }

                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium -> {
                    // Premium profiles show the verified icon and, if the partner config enables
                    // apply-card or pre-issued card, the right nav button. btnRightOtherClicked
                    // handles that button.
                    viewBinding.icnVerified.isVisible = true

                    if (SSMobileWalletSdkUserDataHandler.getInstance()
                            .getWalletConfig()?.getPartnerWalletAccFeatureConfig()?.isApplyCardEnabled() == true
                    ) {
                        setNavRightOtherButtonHidden(
                            false, R.drawable.icn_add_card_adaptable, 11
                        )
                    } else if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig()
                            ?.getPartnerWalletAccFeatureConfig()?.isPreIssuedCardEnabled() == true
                    ) {
                        setNavRightOtherButtonHidden(
                            false, R.drawable.icn_add_card_adaptable, 11
                        )
                    }

                    // For premium profiles the label switches to the combined limit and the amount
                    // is set whatever the card type is.
                    viewBinding.lblWalletLimitTextView.text =
                        getString(R.string.WALLET_CARD_COMBINED_LIMIT)
                    viewBinding.walletLimitTextView.text = AmountFormatter.formatAmount(
                        SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getEmoneyMaxAmt(),
                        WalletSessionState.getInstance().currencyFormat,
                        true
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Builds the pager adapter from the stored list and keeps the header and lists in step with
     * the page shown. This runs again on every selectedCard emission.
     */
    private fun setupCardPager() {
        val activityPrefs = ActivityPreferences.shared
        walletCardAdapter = activityPrefs.getInstance().getWalletCardList()?.let { WalletCardAdapter(this, it, this) }
        viewBinding.cardViewPager.adapter = walletCardAdapter
        viewBinding.cardViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Records the visible card's id so that route extras and refreshCards after a
                // result point at this card.
                viewModel.selectedCardId = ActivityPreferences.shared.getInstance().getWalletCardList()
                    ?.get(position)?.getCardId()

                // Header first, then lists, for the same isPgWallet ordering reason as in
                // initViews.
                ActivityPreferences.shared.getInstance().getWalletCardList()?.get(position)?.let {
                    updateCardInfo(it)
                }

                ActivityPreferences.shared.getInstance().getWalletCardList()?.let {
                    it[position]?.let { selectedCard ->
                        setupSectionLists(selectedCard)
                    }
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The double-bang throws if the card list is null. With two or more cards, swiping is
        // enabled and tabs are linked to the pager; with one card both are off.
        if (ActivityPreferences.shared.getInstance().getWalletCardList()?.size!! > 1) {
            viewBinding.cardViewPager.isEnabled = true
            viewBinding.tabLayout.isVisible = true
            viewBinding.tabLayout.setupWithViewPager(viewBinding.cardViewPager)
            val activity = this
            // After a 100 ms delay, jumps without animation to the index of the card the view
            // model has selected. Example: selectedCardId matching the third card moves to index
            // 2. A null id leaves the pager on its current page.
            viewBinding.cardViewPager.postDelayed({
                val cardId = activity.viewModel.selectedCardId
                if (cardId != null) {
                    val cardIndex = ActivityPreferences.shared.getInstance().indexOfCard(cardId)
                    activity.viewBinding.cardViewPager.setCurrentItem(cardIndex, false)
                }
            }, 100)
        } else {
            viewBinding.cardViewPager.isEnabled = false
            viewBinding.tabLayout.isVisible = false
        }

    }

    /**
     * Maps the profile type to its display label. Any type not listed falls back to the basic
     * label.
     */
    private fun getProfileTypeLabel(profileType: SSMobileWalletCoreEnumType.ProfileType): String {
        return when (profileType) {
            SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal ->
                getString(R.string.HOME_ACCOUNT_TYPE_BASIC)

            SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified -> getString(R.string.HOME_ACCOUNT_TYPE_UNVERIFIED)
            SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance -> getString(R.string.HOME_ACCOUNT_TYPE_ADVANCE)
            SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium -> getString(R.string.HOME_ACCOUNT_TYPE_PREMIUM)
            SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified -> getString(R.string.HOME_ACCOUNT_TYPE_VERIFIED)
            else -> getString(R.string.HOME_ACCOUNT_TYPE_BASIC)
        }
    }

    /**
     * Each list gets its own layout manager with vertical scrolling disabled, so the list itself
     * does not scroll. The account and more-setting lists show only when they have rows.
     */
    private fun setupSectionLists(vo: SSWalletCardVO) {
        val accountLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val cardSettingLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val moreSettingLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Account
        val accountRows = viewModel.buildAccUpgradeRows()
        // A null or empty account list hides the view; a later card with rows shows it again.
        if (accountRows.isNullOrEmpty()) {
            viewBinding.accountRecyclerView.isVisible = false
        } else {
            viewBinding.accountRecyclerView.isVisible = true
            viewBinding.accountRecyclerView.apply {
                layoutManager = accountLayoutManager
                itemAnimator = DefaultItemAnimator()
                adapter = WalletCardActivityInitRecyclerViewRecyclerViewAdapterClosure(accountRows, this@WalletCardActivity)
            }
        }

        //Card setting
        viewBinding.cardSettingRecyclerView.apply {
            layoutManager = cardSettingLayoutManager
            itemAnimator = DefaultItemAnimator()
        }
        // The card-setting rows depend on the account-type layout that updateCardInfo just set, so
        // updateCardInfo must run before this for the flag to match the card.
        val isPgWallet = viewBinding.accountTypeLayout.visibility == View.GONE

        val cardSettingRows = viewModel.buildCardSettingSections(vo, isPgWallet)
        val cardSettingAdapter =
            object : SSSectionRecyclerViewAdapter<SingleRowModelVO>(cardSettingRows) {
                override fun onItemLongClick(item: SingleRowModelVO) {
                }

                override fun onToggleClickFromViewHolder(vo: SingleRowModelVO?, isToggled: Boolean) {
                }

                // Any card-setting row starts a CDCVM confirmation of the premium Visa card type,
                // passing the row title. The view model then decides what follows.
                override fun onItemClick(item: SingleRowModelVO) {
                    viewModel.confirmCdcvm(
                        null,
                        SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard,
                        this@WalletCardActivity, item.getRowTitle()
                    )
                }

                // Any view type other than 1 is drawn as a profile-style menu row.
                override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                    // view type 1 is the section header
                    return if (viewType == 1)
                        SectionHeaderViewHolder(this, parent, false)
                    else MenuProfileViewHolder(
                        this,
                        parent, true
                    )
                }
            }


        viewBinding.cardSettingRecyclerView.adapter = cardSettingAdapter

        // More settings
        val moreSettingRows = viewModel.buildMoreSections(vo)
        // The more-setting list follows the same rule: empty or null hides it, rows show it.
        if (moreSettingRows.isNullOrEmpty()) {
            viewBinding.moreSettingRecyclerView.isVisible = false
        } else {
            viewBinding.moreSettingRecyclerView.isVisible = true
            viewBinding.moreSettingRecyclerView.apply {
                layoutManager = moreSettingLayoutManager
                itemAnimator = DefaultItemAnimator()
                adapter = WalletCardActivityInitRecyclerViewMoreSettingRecyclerViewAdapterClosure(moreSettingRows, this@WalletCardActivity)
            }
        }
    }

    private fun observeViewModel() {
        // A true value starts the fade-in loading dialog. False or null stops it.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Builds the alert text from the error. Example: message "Failed" with code "E01" gives
        // "Failed[E01]", and a message that already contains the code is used as is. An empty
        // message still shows an alert with empty text, but only for application, business and
        // input-validation errors; other types show nothing.
        viewModel.error.observe(this) { ssError ->
            var errorMsg = ""
            ssError?.let { nonNullError ->
                if (!nonNullError.message.isNullOrEmpty()) {
                    errorMsg = nonNullError.message!!

                    if (!nonNullError.code.isNullOrEmpty() && !errorMsg.contains(nonNullError.code)) {
                        errorMsg = errorMsg + "[" + nonNullError.code + "]"
                    }
                }

                if (nonNullError.type === SSErrorType.SSErrorTypeApplication || nonNullError.type === SSErrorType.SSErrorTypeBusiness || nonNullError.type === SSErrorType.SSErrorTypeInputValidationAlert) {
                    // The alert is shown on the app's current active context rather than on this
                    // activity.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        errorMsg,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }

        // A routing value without an activity code is ignored. Otherwise the code and its optional
        // intent go to routeToScreen.
        viewModel.routing.observe(this) {
            val routingDestination = it?.getActivityCode()
            routingDestination?.let { routePath ->
                routeToScreen(routePath, it?.getIntent())
            }
        }

        // A new selected card rebuilds the header, the lists and the pager, in that order.
        viewModel.selectedCard.observe(this) {
            with(viewBinding) {
                it?.let { walletCardVO ->
                    updateCardInfo(walletCardVO)
                    setupSectionLists(walletCardVO)
                    setupCardPager()
                }
            }
        }
    }

    override fun alertDialogHandlerButtonDidClicked(selectedAlert: Int, whichButton: Int) {
        // Only a selectedAlert of -1 acts, making the selected card primary whichever button was
        // pressed.
        if (selectedAlert == -1) {
            viewModel.setAsPrimaryCard()
        }
    }

    override fun btnBackOnClicked(v: View?) {
        finish()
    }

    /**
     * The add-card nav button goes through the same CDCVM confirmation as a card-setting row,
     * titled with the onboarding selection string.
     */
    override fun btnRightOtherClicked(v: View?) {
        viewModel.confirmCdcvm(
            null,
            SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard,
            this,
            getString(R.string.ONBOARDING_SELECTION_TITLE)
        )
    }

    override fun contactUsOnClicked() {
    }

    /**
     * Observers are registered before initViews, so view model emissions caused during setup are
     * already handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(viewBinding.root, false)
        setActionBarTransparentWithButtons(true)
        setBannerTheme(Enums.BannerUITheme.Colored)
        setTitleTextAppearance(R.style.CustomTextStyle_Caption1_Adaptable_High)
        setNavBackButtonHidden(false, true)

        observeViewModel()
        initViews()
    }

    /**
     * Opens the screen for a route code. Codes launched through callForActivityResultLauncher come
     * back to ssOnActivityResult, while 2037, 2032 and 2033 start activities without a result.
     * Unknown codes do nothing.
     */
    fun routeToScreen(routePath: Int, intent: Intent?) {
        val selectedCardId = viewModel.selectedCardId
        when (routePath) {
            2037 -> {
                val resultIntent = Intent(this, SuccessfulScreenActivity::class.java)
                resultIntent.putExtra(
                    "Successful_Screen_Type_Intent", viewModel.successfulScreenType?.ordinal
                )
                this.startActivity(resultIntent)
            }

            2032 -> {
                val resultIntent = Intent(this, TransactionStatusActivity::class.java)
                // Forwards every extra of the routing intent unchanged to the transaction status
                // screen.
                intent?.let {
                    resultIntent.putExtras(it)
                }
                this.startActivity(resultIntent)
            }

            2093 -> {
                val upgradeProfileIntent = Intent(this, UpgradeWalletProfileActivity::class.java)

                // Copies the selected profile and eKYC status from the routing intent, each
                // defaulting to 0. Without an intent, neither extra is set.
                intent?.let {
                    upgradeProfileIntent.putExtra(
                        "Account_Selection_Selected_Profile_Intent",
                        it.getIntExtra(
                            "Account_Selection_Selected_Profile_Intent", 0
                        )
                    )

                    upgradeProfileIntent.putExtra(
                        "Upgrade_Wallet_Profile_Ekyc_Status_Intent",
                        it.getIntExtra("Upgrade_Wallet_Profile_Ekyc_Status_Intent", 0)
                    )
                }

                // The current profile id is taken from the first wallet profile, the same one the
                // header uses.
                upgradeProfileIntent.putExtra(
                    "Upgrade_Wallet_Profile_Current_Profile_Intent", SSMobileWalletSdkUserDataHandler.getInstance()
                        .getUserProfile().getWalletProfileList().get(0).getProfileType().getId()
                )
                upgradeProfileIntent.putExtra(
                    "Upgrade_Wallet_Profile_Screen_Type_Intent", Enums.UpgradeWalletProfileEntryMode.WalletCard.ordinal
                )
                callForActivityResultLauncher(upgradeProfileIntent, routePath)
            }

            2072 -> {
                val acknowledgementPageIntent =
                    Intent(this, UpgradeAccountAcknowledgementActivity::class.java)
                intent?.let {
                    acknowledgementPageIntent.putExtras(it)
                }
                callForActivityResultLauncher(acknowledgementPageIntent, routePath)
            }

            2075 -> {
                val creditLimitIntent = Intent(this, CreditLimitActivity::class.java)
                // The card id may be null if no page change or selection has set it yet.
                creditLimitIntent.putExtra("Card_List_Card_Id_Arg", selectedCardId)
                creditLimitIntent.putExtra(
                    "Credit_Max_Amount_Intent", SSMobileWalletSdkUserDataHandler.getInstance()
                        .getWalletConfig().getEmoneyMaxAmt()
                )
                callForActivityResultLauncher(creditLimitIntent, routePath)
            }

            2015 -> {
                val otpIntent = Intent(this, OTPActivity::class.java)
                // Sends the OTP model that the view model currently holds, which may be null.
                otpIntent.putExtra(
                    "Otp_Model_Vo_Intent", viewModel.otp.value
                )
                callForActivityResultLauncher(otpIntent, routePath)
            }

            2086 -> {
                callForActivityResultLauncher(Intent(this, ApplyCardActivity::class.java), routePath)
            }

            2033 -> {
                this.startActivity(Intent(this, ContactUsActivity::class.java))
            }
        }
    }

    /**
     * Handles results by the code the screen was launched with. Most successful results refresh
     * the cards, and the refresh reaches the UI through the selectedCard observer.
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A successful apply-card result names the card to select, so the refresh lands on the
            // new card.
            2086 -> {
                if (resultCode == RESULT_OK && data != null) {
                    viewModel.refreshCards(data.getStringExtra("Wallet_Landing_Selected_Card_Id_Arg"))
                }
            }

            2072 -> {
                if (resultCode == RESULT_OK) {
                    viewModel.refreshCards(viewModel.selectedCardId)
                }
            }

            2015 -> {

                if (resultCode == RESULT_OK && data != null) {
                    val success = data.getBooleanExtra("Otp_Is_Success_Intent", false)

                    // API 33 and above use the typed getSerializable. Older versions cast, and a
                    // value of the wrong type becomes null.
                    val otpModelVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.extras?.getSerializable("Otp_Model_Vo_Intent", SSOtpModelVO::class.java)
                    } else {
                        data.extras?.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO
                    }


                    // The PIN reset runs only when the OTP succeeded and the returned model
                    // carries a wallet id.
                    if (success && otpModelVO?.getWalletId() != null) {
                        viewModel.resetCardPinWithOtp(
                            otpModelVO, this
                        )
                    }
                }
            }

            2075 -> {
                // The credit limit screen triggers a refresh whatever its result code.
                viewModel.refreshCards(viewModel.selectedCardId)
            }

            2093 -> {
                // The upgrade screen triggers a refresh only for result code 2004, not for
                // RESULT_OK.
                if (resultCode == 2004) {
                    viewModel.refreshCards(viewModel.selectedCardId)
                }
            }
        }
    }

    /**
     * Viewing card details needs a CDCVM confirmation of the view-details type, with no title.
     */
    override fun viewCardOnClicked() {
        viewModel.confirmCdcvm(
            null,
            SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewVisaCardDetails,
            this, null
        )
    }
}
