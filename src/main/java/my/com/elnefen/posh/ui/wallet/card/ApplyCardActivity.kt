/*
 * Runs a card application flow inside one activity, starting from wallet feature flags that decide
 * whether to show an onboarding choice, request prepaid cards, request a new card, or close at
 * once. Each step is a fragment put into one container through replaceFragment. Fragment callbacks
 * write the chosen card and delivery address into the view model's wallet card store and then
 * start view model requests. The view model answers through observed states for loading, errors, a
 * new card list, routing and finishing. Routing opens acknowledgement screens with request codes
 * 2032 or 2072, and ssOnActivityResult acts on those same codes when the screens return.
 */
package my.com.elnefen.posh.ui.wallet.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.ApplyCardViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityApplyCardBinding
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.profile.ProfileEditChangeAddressFragment
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity

class ApplyCardActivity : CustomUIAppBaseActivity(),
    ApplyCardOnboardSelectionFragment.ApplyCardOnboardSelectionFragmentListener,
    ApplyNewCardFragment.ApplyNewCardFragmentListener,
    ApplyNewCardListFragment.ApplyNewCardListFragmentListener,
    ProfileEditChangeAddressFragment.ProfileEditChangeAddressListener {

    private val viewBinding by lazy { ActivityApplyCardBinding.inflate(layoutInflater) }

    private val viewModel: ApplyCardViewModel by lazy {
        ViewModelProvider(this)[ApplyCardViewModel::class.java]
    }

    private var applyCardOnboardSelectionFragment: ApplyCardOnboardSelectionFragment? = null
    private var applyNewCardFragment: ApplyNewCardFragment? = null
    private var applyNewCardListFragment: ApplyNewCardListFragment? = null
    private var profileEditChangeAddressFragment: ProfileEditChangeAddressFragment? = null

    /**
     * True only when the back stack holds exactly one entry. With zero entries, as on the direct
     * request paths before any fragment is shown, it is false.
     */
    private val isOnFirstStep: Boolean
        get() = supportFragmentManager.backStackEntryCount == 1

    companion object {
        private val FRAGMENT_CONTAINER_ID = R.id.layout_apply_card_fragment_container
        private val APPLY_CARD_ONBOARD_SELECTION_FRAGMENT_ID: String =
            ApplyCardOnboardSelectionFragment::class.java.name
        private val APPLY_CARD_EDIT_ADDRESS_FRAGMENT_ID: String =
            ProfileEditChangeAddressFragment::class.java.name
        private val APPLY_CARD_NEW_CARD_LIST_FRAGMENT_ID: String =
            ApplyNewCardListFragment::class.java.name
        private val APPLY_CARD_NEW_CARD_FRAGMENT_ID: String = ApplyNewCardFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentViewWithAnimation(viewBinding.root, false)
        this.setActionBarTransparentWithButtons(false)
        this.setNavCancelButtonHidden(false, false)
        this.setBannerTheme(Enums.BannerUITheme.Neutral)

        this.observeViewModel()

        // Both flags on shows the onboarding choice. Only the pre-issued flag requests prepaid
        // cards, and only the apply flag requests a new card. With neither flag on the activity
        // finishes, though onCreate still goes on to register the back stack listener below.
        if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                .partnerWalletAccFeatureConfig.isApplyCardEnabled &&
            SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                .partnerWalletAccFeatureConfig.isPreIssuedCardEnabled
        ) {
            this.showOnboardSelection()
        } else if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                .partnerWalletAccFeatureConfig.isPreIssuedCardEnabled
        ) {
            this.viewModel.requestPrepaidCards(this)
        } else if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                .partnerWalletAccFeatureConfig.isApplyCardEnabled
        ) {
            this.viewModel.requestApplyCard()
        } else {
            this.finish()
        }

        val supportFragmentManager = supportFragmentManager
        // Runs on every back stack change and picks the banner from the fragment now in the
        // container. The new card and address steps get the normal background and Normal banner
        // after a 200 ms delay. Every other fragment, or an empty container, runs
        // ResetBannerThemeTask instead.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_ID)
            if (fragment !is ApplyNewCardFragment && fragment !is ProfileEditChangeAddressFragment) {
                GlobalScope.launch(block = ResetBannerThemeTask(this))
            } else {
                GlobalScope.launch {
                    delay(200L)
                    // The GlobalScope coroutine does not run on the main thread, so the view
                    // changes are posted back to the UI thread.
                    runOnUiThread {
                        setViewBackgroundColor(R.color.background_normal)
                        // Calls the base class's setBannerTheme directly from inside the nested
                        // lambdas.
                        super@ApplyCardActivity.setBannerTheme(Enums.BannerUITheme.Normal)
                    }
                }
            }
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // Code 2032 closes the flow only when the acknowledgement screen returns RESULT_OK. Code
        // 2072 closes it whatever the result, returning the view model's selected card id to the
        // caller.
        when (requestCode) {
            2032 -> {
                if (resultCode == RESULT_OK) {
                    this.finish()
                }
            }
            2072 -> {
                val resultIntent = Intent()
                resultIntent.putExtra(
                    "Wallet_Landing_Selected_Card_Id_Arg",
                    this.viewModel.selectedCardId()
                )
                setResult(RESULT_OK, resultIntent)
                this.finish()
            }
        }
    }

    override fun applyNewCardOnClicked() {
        this.viewModel.requestApplyCard()
    }

    override fun addPrepaidCardOnClicked() {
        this.viewModel.requestPrepaidCards(this)
    }

    /**
     * Replaces any earlier selection with a new card object that carries only the issue card id.
     * showApplyNewCard then reads that id back from the store, so the id must be stored first.
     */
    override fun issueCardSelected(issueCardId: Int) {
        val vo = SSWalletCardVO()
        vo.issueCardId = issueCardId
        this.viewModel.walletCardStore().selectedWalletCard = vo

        this.showApplyNewCard()
    }

    /**
     * Writes the name onto the card object set by issueCardSelected, so this step depends on a
     * card having been selected earlier. The address step then opens with an empty address and
     * autofill turned on.
     */
    override fun cardHolderNameEnter(cardHolderName: String) {
        this.viewModel.walletCardStore()
            .selectedWalletCard.setCardName(cardHolderName)

        this.showChangeAddress(SSAddressVO(), true)
    }

    /**
     * Only the five address text fields are kept. The profile type, the same-as-billing flag and
     * the default-address flag are ignored.
     */
    override fun AddressDidProceed(
        addressLine1: String?,
        addressLine2: String?,
        postalCode: String?,
        city: String?,
        state: String?,
        giroGaiProfileType: SSMobileWalletCoreEnumType.ProfileType?,
        isSameAsBillingAddress: Boolean,
        isDefaultAddress: Boolean
    ) {
        val deliveryAddressVO = SSAddressVO().apply {
            this.addressLine1 = addressLine1
            this.addressLine2 = addressLine2
            this.postalCode = postalCode
            this.city = city
            this.state = state
        }

        // The address must be in the store before proceedWithAddress runs, because the view model
        // works from the store.
        this.viewModel.walletCardStore().deliveryAddress = deliveryAddressVO
        this.viewModel.proceedWithAddress()
    }

    /**
     * With one entry the flow closes; with more, one step is popped. With zero entries,
     * isOnFirstStep is false and the count check also fails, so back does nothing.
     */
    override fun btnBackOnClicked(sender: View?) {
        if (this.isOnFirstStep) {
            this.finish()
        } else {
            if (supportFragmentManager.backStackEntryCount >= 1) {
                this.customPopBackStack(null, true)
            }
        }
    }

    override fun btnCancelOnClicked(sender: View?) {
        this.finish()
    }

    /**
     * The first step shows cancel and hides back. The later steps below do the opposite.
     */
    private fun showOnboardSelection() {
        this.setNavBackButtonHidden(true, false)
        this.setNavCancelButtonHidden(false, false)

        this.applyCardOnboardSelectionFragment = ApplyCardOnboardSelectionFragment.newInstance()
        replaceFragment(
            this.applyCardOnboardSelectionFragment!!,
            FRAGMENT_CONTAINER_ID,
            true,
            APPLY_CARD_ONBOARD_SELECTION_FRAGMENT_ID,
            true
        )
    }

    private fun showApplyNewCard() {
        this.setNavBackButtonHidden(false, false)
        this.setNavCancelButtonHidden(true, false)

        this.applyNewCardFragment = ApplyNewCardFragment.newInstance(
            this.viewModel.walletCardStore().selectedWalletCard.issueCardId
        )
        replaceFragment(
            this.applyNewCardFragment!!,
            FRAGMENT_CONTAINER_ID,
            true,
            APPLY_CARD_NEW_CARD_FRAGMENT_ID,
            true
        )
    }

    private fun showNewCardList() {
        this.setNavBackButtonHidden(false, false)
        this.setNavCancelButtonHidden(true, false)

        this.applyNewCardListFragment = ApplyNewCardListFragment.newInstance()
        replaceFragment(
            this.applyNewCardListFragment!!,
            FRAGMENT_CONTAINER_ID,
            true,
            APPLY_CARD_NEW_CARD_LIST_FRAGMENT_ID,
            true
        )
    }

    private fun showChangeAddress(deliveryAddress: SSAddressVO, autoFillAddress: Boolean) {
        this.setNavBackButtonHidden(false, false)
        this.setNavCancelButtonHidden(true, false)

        // The arguments are the FromRegister entry mode passed as its ordinal, the given address,
        // 0, the autofill flag and true.
        this.profileEditChangeAddressFragment =
            ProfileEditChangeAddressFragment.newInstance(
                Enums.ChangeEditAddressEntryMode.FromRegister.ordinal,
                deliveryAddress,
                0,
                autoFillAddress,
                true
            )

        replaceFragment(
            this.profileEditChangeAddressFragment!!,
            FRAGMENT_CONTAINER_ID,
            true,
            APPLY_CARD_EDIT_ADDRESS_FRAGMENT_ID,
            true
        )
    }

    private fun observeViewModel() {
        // A true value starts the loading dialog. False or null stops it.
        this.viewModel.getLoadingState().observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        this.viewModel.getErrorState().observe(this) { ssError ->
            ssError?.let {
                // For example, message "Card failed" with code "E12" becomes "Card failed[E12]".
                // An empty message, or one that already contains the code, is left unchanged.
                var errorMessage = it.message.orEmpty()
                if (errorMessage.isNotEmpty() && !it.code.isNullOrEmpty() &&
                    !errorMessage.contains(it.code)
                ) {
                    errorMessage += "[${it.code}]"
                }
                // Because && binds tighter than ||, the provider check limits only application
                // errors. Business and input-validation errors always show an alert, and all other
                // error types show nothing.
                if (it.type === SSErrorType.SSErrorTypeApplication &&
                    TopUpServiceProvider.getInstance().shouldShowApplicationError()
                    || it.type === SSErrorType.SSErrorTypeBusiness
                    || it.type === SSErrorType.SSErrorTypeInputValidationAlert
                ) {
                    // The alert is attached to the app's current active context rather than to
                    // this activity.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(), null,
                        AlertDialogType.AlertDialogTypeNoAction, 0,
                        resources.getString(R.string.app_name),
                        errorMessage,
                        resources.getString(R.string.ALERT_BTN_OK), null
                    )
                }
            }
        }

        // Only a true value opens the card list step. False or null is ignored.
        this.viewModel.getNewCardListState().observe(this) { success ->
            if (success == true) {
                this.showNewCardList()
            }
        }

        // Routing happens only when both the routing object and its activity code are non-null.
        this.viewModel.getRoutingState().observe(this) { routingVO ->
            routingVO?.let {
                it.activityCode?.let { activityCode ->
                    this.routeToScreen(activityCode.toInt(), it.intent)
                }
            }
        }

        // Finishes only when no fragment is on the back stack. This covers the direct request
        // paths started from onCreate, where no step screen was ever shown.
        this.viewModel.getFinishState().observe(this) { isFinish ->
            isFinish?.let {
                if (it && supportFragmentManager.backStackEntryCount == 0) {
                    this.finish()
                }
            }
        }
    }

    /**
     * The same activity code is used as the request code, so ssOnActivityResult handles the return
     * with the matching branch. Codes other than 2032 and 2072 do nothing.
     */
    private fun routeToScreen(activityCode: Int, intent: Intent?) {
        when (activityCode) {
            2032 -> {
                val uiIntent = Intent(this, TransactionStatusActivity::class.java).apply {
                    putExtra(
                        "Acknowledgement_Type_Mode",
                        Enums.AcknowledgementType.ApplyCard
                    )
                    // The failure code and message are copied from the view model's intent only
                    // when that intent exists. A missing extra is passed on as null.
                    intent?.let {
                        putExtra(
                            "Acknowledgement_Fail_Error_Code",
                            it.getStringExtra("Acknowledgement_Fail_Error_Code")
                        )
                        putExtra(
                            "Acknowledgement_Fail_Error_Message",
                            it.getStringExtra(
                                "Acknowledgement_Fail_Error_Message"
                            )
                        )
                    }
                }
                this.callForActivityResultLauncher(uiIntent, activityCode)
            }
            2072 -> {
                val intentUpgradeAcknowledgementActivity = Intent(
                    this,
                    UpgradeAccountAcknowledgementActivity::class.java
                )
                // For 2072, every extra of the view model's intent is forwarded as a whole to the
                // upgrade acknowledgement screen.
                intent?.let { intentUpgradeAcknowledgementActivity.putExtras(it) }
                this.callForActivityResultLauncher(intentUpgradeAcknowledgementActivity, activityCode)
            }
        }
    }

}
