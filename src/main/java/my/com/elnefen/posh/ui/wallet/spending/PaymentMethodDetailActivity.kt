/*
 * Shows the details of one wallet payment method, picked by the card id in the launching intent,
 * and lets the user unbind it. onCreate reads that id, builds read-only rows from the card that
 * WalletSessionState finds for it, and wires the remove button to a confirmation dialog.
 * Confirming starts an SDK unbind, whose result either routes to OTPActivity or goes on to refresh
 * the wallet card list (or to an eCom bind when there is no wallet config) before the unbind
 * success screen opens. The OTP and success screens report back through ssOnActivityResult under
 * request codes 2015 and 2037, and an OK from the success screen finishes this screen with
 * RESULT_OK. A loading dialog covers each SDK call and is hidden on error, before the OTP route
 * and before the success route.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSdkController
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityPaymentMethodDetailBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

// Detail screen for a single payment method.
class PaymentMethodDetailActivity : CustomUIAppBaseActivity() {
    /**
     * Inflated on first access, which is the setContentViewWithAnimation call in onCreate.
     */
    private val binding: ActivityPaymentMethodDetailBinding by
        lazy { ActivityPaymentMethodDetailBinding.inflate(layoutInflater) }
    /**
     * Set once in onCreate from the intent extra; when it is null the detail list is empty and
     * confirming removal starts no unbind.
     */
    private var selectedCardId: String? = null
    /**
     * Created once in setUpRecyclerView with rows built at that moment; nothing rebuilds it after
     * an unbind.
     */
    private var recyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null

    private fun showRemoveCardConfirmation() {
        // The dialog listener forwards every button press to onRemoveCardDialogResult, so an
        // unbind only ever starts from that callback.
        MaterialAlertDialogHandler.showAlert(
            SSPoshApp.getCurrentActiveContext(),
            { dialog, which -> onRemoveCardDialogResult(dialog, which) },
            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
            0,
            getString(R.string.BIND_CARD_CONFIRMATION_TITLE),
            getString(R.string.BIND_CARD_CONFIRMATION_SUBTITLE),
            getString(R.string.BIND_CARD_CONFIRMATION_REMOVE_CARD),
            getString(R.string.ALERT_BTN_CANCEL),
        )
    }

    private fun onRemoveCardDialogResult(dialog: Int, which: Int) {
        // Only the positive button starts an unbind; the cancel button or any other value is
        // ignored.
        if (dialog == DialogInterface.BUTTON_POSITIVE) {
            // The let skips the unbind when no card id came with the intent.
            selectedCardId?.let { unbindCard(it) }
        }
    }

    // Called on successful unbind.
    private fun routeToUnbindSuccess() {
        // Both the wallet-list refresh and the eCom bind end here on success, so the loading
        // dialog they left open is closed before leaving.
        setLoadingVisible(loading = false)
        // Route code 2037 makes routeToScreen open SuccessfulScreenActivity, and the extra tells
        // that screen to use the UnBindCard type, passed as the enum ordinal.
        val routingVO =
            RoutingVO(
                2037,
                Intent().apply {
                    putExtra(
                        "Successful_Screen_Type_Intent",
                        SuccessfulScreenActivity.SuccessfulScreenType.UnBindCard.ordinal,
                    )
                },
            )
        // Routing only happens when the RoutingVO yields a non-null activity code.
        routingVO.activityCode?.let { routeCode -> routeToScreen(routeCode, routingVO.intent) }
    }

    private fun routeToOtpScreen(otpModelVO: SSOtpModelVO) {
        // Only the selected card and the OTP value are copied into a fresh model, so no other
        // field of the SDK result reaches the OTP screen.
        val outBundleModelVO =
            SSOtpModelVO().apply {
                this.selectedWalletCard = otpModelVO.selectedWalletCard
                this.otp = otpModelVO.otp
            }
        // Route code 2015 makes routeToScreen open OTPActivity with these extras copied over.
        val routingVO =
            RoutingVO(
                2015,
                Intent().apply {
                    // The OTP screen gets the Cancel left-menu item, sent as its ordinal.
                    putExtra(
                        "Left_Menu_Item_Type_Extra",
                        Enums.LeftMenuItemType.Cancel.ordinal,
                    )
                    // Putting the model into an Intent requires SSOtpModelVO to be Parcelable or
                    // Serializable.
                    putExtra("Otp_Model_Vo_Intent", outBundleModelVO)
                },
            )
        routingVO.activityCode?.let { routeCode -> routeToScreen(routeCode, routingVO.intent) }
    }

    private fun showBusinessErrorAlert(error: SSError) {
        // Stays empty when the error has no message, and the code is then not appended either.
        var errorMsg = ""
        if (!StringFormatUtil.isEmptyString(error.message)) {
            errorMsg = error.message ?: ""
            // Example: message "Card not found" with code "E12" becomes "Card not found[E12]"; a
            // message that already contains "E12" is left as is.
            if (!StringFormatUtil.isEmptyString(error.code) && errorMsg?.contains(error.code) == false) {
                errorMsg = errorMsg.plus("[${error.code}]")
            }
        }
        // An alert is shown only for business or input-validation errors, or for application
        // errors while TopUpServiceProvider reports a retry is possible; any other type produces
        // no alert.
        if ((error.type == SSErrorType.SSErrorTypeApplication &&
                TopUpServiceProvider.getInstance().isRetryable()) ||
            error.type == SSErrorType.SSErrorTypeBusiness ||
            error.type == SSErrorType.SSErrorTypeInputValidationAlert
        ) {
            // A single OK button with no listener, so dismissing the alert triggers nothing
            // further.
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                errorMsg,
                SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                null,
            )
        }
    }

    private fun loadSelectedCardId() {
        // Missing extras or a missing key leave the id null.
        selectedCardId = intent.extras?.getString("Top_Up_Selected_Card_Id_Arg")
    }

    private fun buildDetailRows(): List<SingleRowModelVO> {
        // With no id, or no card matching it in the session state, the lookup is null and the
        // method returns an empty list.
        val selectedWalletCardVO = selectedCardId?.let {
            WalletSessionState.getInstance().findWalletCardById(it)
        }
        val rows = mutableListOf<SingleRowModelVO>()
        val context = SSPoshApp.getCurrentActiveContext()

        if (selectedWalletCardVO == null) {
            return rows
        }

        // Branch on card type: linked banks show different rows than cards.
        if (selectedWalletCardVO.cardType == null ||
            selectedWalletCardVO.cardType ==
                SSMobileWalletCoreEnumType.CardType.CardTypeUnknown
        ) {
            // A null or unknown card type is shown as a linked bank with bank name, masked number,
            // an optional link date and link type, so this branch yields three or four rows.
            SingleRowModelVO().apply {
                rowTitle = getString(R.string.PAYMENT_METHOD_DETAIL_BANK_TITLE)
                rowDescription = selectedWalletCardVO.getIssuingBankName()
            }.let(rows::add)

            SingleRowModelVO().apply {
                rowTitle =
                    getString(R.string.PAYMENT_METHOD_DETAIL_ACCOUNT_CARD_NUMBER_TITLE)
                // The number is masked by CardUtils with the flag set to true, the same call the
                // card branch makes.
                rowDescription =
                    CardUtils.maskCardNumber(selectedWalletCardVO.getCardNumber(), true)
            }.let(rows::add)

            // The link date row is only added when the card returns a formatted link time; the
            // value is converted to a Long and formatted with the pattern "dd MMM yyyy".
            selectedWalletCardVO.getLinkedDateTimeFormatted()?.let { linkedDateTime ->
                SingleRowModelVO().apply {
                    rowTitle =
                        getString(R.string.PAYMENT_METHOD_DETAIL_LINK_BANK_DATE_TITLE)
                    rowDescription = DateUtil.format(
                        linkedDateTime.toLong(),
                        "dd MMM yyyy",
                    )
                }.let(rows::add)
            }

            SingleRowModelVO().apply {
                rowTitle = getString(R.string.PAYMENT_METHOD_DETAIL_TYPE_OF_LINK_TITLE)
                // The CASA account type shows the bank account label; every other value, null
                // included, shows the bank card label.
                rowDescription =
                    if (selectedWalletCardVO.getCardAccountType() ==
                        SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA
                    ) {
                        getString(R.string.PAYMENT_METHOD_DETAIL_BANK_ACCOUNT)
                    } else {
                        getString(R.string.PAYMENT_METHOD_DETAIL_BANK_CARD)
                    }
            }.let(rows::add)
        } else {
            // A known card type gets exactly two rows: the masked card number and the scheme title
            // that CardUtils derives from the card type.
            SingleRowModelVO().apply {
                rowTitle = getString(R.string.PAYMENT_METHOD_DETAIL_CARD_NUMBER_TITLE)
                rowDescription =
                    CardUtils.maskCardNumber(selectedWalletCardVO.getCardNumber(), true)
            }.let(rows::add)

            SingleRowModelVO().apply {
                rowTitle = getString(R.string.PAYMENT_METHOD_DETAIL_CARD_SCHEME_TITLE)
                rowDescription =
                    CardUtils.getCardTitle(context, selectedWalletCardVO.getCardType())
            }.let(rows::add)
        }

        return rows
    }

    /**
     * Codes 2015 and 2037 start OTPActivity or SuccessfulScreenActivity through
     * callForActivityResultLauncher, with the route code as request code, so their results come
     * back to ssOnActivityResult under the same number; any other code closes this screen.
     */
    private fun routeToScreen(routeCode: Int, intent: Intent? = null) {
        when (routeCode) {
            // OTP verification screen
            2015 -> {
                // The routing intent has no target component, so its extras are copied onto a new
                // explicit intent; a null routing intent launches the screen with no extras.
                val newIntent = Intent(this, OTPActivity::class.java).also { launchIntent ->
                    intent?.extras?.let { bundle -> launchIntent.putExtras(bundle) }
                }
                callForActivityResultLauncher(newIntent, routeCode)
            }

            // Unbind success screen
            2037 -> {
                val newIntent = Intent(this, SuccessfulScreenActivity::class.java).also { launchIntent ->
                    intent?.extras?.let { bundle -> launchIntent.putExtras(bundle) }
                }
                callForActivityResultLauncher(newIntent, routeCode)
            }

            else -> {
                // A result is only set when an intent was passed; the screen finishes either way.
                intent?.run { setResult(Activity.RESULT_OK, this) }
                finish()
            }
        }
    }

    private fun onRemoveClicked(v: View?) {
        // Wired to the remove button in onCreate; the dialog, not this click, decides whether an
        // unbind runs.
        showRemoveCardConfirmation()
    }

    private fun bindCard() {
        // Runs only when an eCom config exists; it is reached from unbindCard when there is no
        // wallet config.
        if (SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig != null) {
            setLoadingVisible(loading = true)
            val bindCardModelVO = SSBindCardModelVO().apply {
                this.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            }
            // The SDK gets the current wallet id and the card design from
            // SSPoshViewControlManager; success leads to the unbind success route and any error
            // goes to handleError.
            WalletSdkController.getSingleton().performBindCard(
                SSPoshApp.getCurrentActiveContext(),
                SSPoshViewControlManager.getInstance().getVisaCardDesignVO(this),
                bindCardModelVO,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(
                        error: my.com.elnefen.SSMobileUtilEngine.exception.SSError?,
                    ) {
                        handleError(error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        routeToUnbindSuccess()
                    }
                },
            )
        } else {
            // Closes the loading dialog that unbindCard opened, because without eCom config
            // nothing else would close it.
            setLoadingVisible(loading = false)
        }
    }

    private fun unbindCard(cardId: String) {
        setLoadingVisible(loading = true)
        // Only the card id and wallet id are set on the request; the SDK resolves the rest.
        val bindCardModelVO = SSBindCardModelVO().apply {
            this.selectedWalletCard = SSWalletCardVO().apply {
                this.cardId = cardId
            }
            this.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        }
        WalletSdkController.getSingleton().performUnbindCard(
            SSPoshApp.getCurrentActiveContext(),
            bindCardModelVO,
            object : SharedModelServiceListener {
                override fun sharedModelServiceOnError(
                    error: my.com.elnefen.SSMobileUtilEngine.exception.SSError?,
                ) {
                    handleError(error)
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // An SSBindCardModelVO result means the unbind finished, and an SSOtpModelVO
                    // result means an OTP is needed first; any other result, null included,
                    // matches neither branch and does nothing here.
                    when (result) {
                        is SSBindCardModelVO -> {
                            // Refresh wallet cards
                            if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
                                refreshWalletCards()
                            } else {
                                // If walletConfig is null, call the eCom bind directly
                                bindCard()
                            }
                        }

                        is SSOtpModelVO -> {
                            // The loading dialog is closed before opening the OTP screen, since
                            // the flow goes on from ssOnActivityResult.
                            setLoadingVisible(loading = false)
                            routeToOtpScreen(result)
                        }
                    }
                }
            },
        )
    }

    private fun refreshWalletCards() {
        // Checked again here so that without wallet config the loading dialog is closed instead of
        // calling the SDK.
        if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
            setLoadingVisible(loading = true)
            val walletCardModelVO = SSWalletCardModelVO().apply {
                this.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                // Asks for the whole card list to be reloaded, not just the removed card.
                this.isRefreshAll = true
            }
            ActivityPreferences.getInstance().updateWalletCardList(
                SSPoshApp.getCurrentActiveContext(),
                walletCardModelVO,
                false,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(
                        error: my.com.elnefen.SSMobileUtilEngine.exception.SSError?,
                    ) {
                        handleError(error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        // Success of the refresh, not of the unbind call itself, is what opens the
                        // success screen.
                        routeToUnbindSuccess()
                    }
                },
            )
        } else {
            setLoadingVisible(loading = false)
        }
    }

    private fun handleError(error: SSError?) {
        // Only business errors get an alert, so the other types that showBusinessErrorAlert
        // accepts are never reached from here.
        if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
            showBusinessErrorAlert(error)
        }
        // The loading dialog is closed for every error, including a null one.
        setLoadingVisible(loading = false)
    }

    private fun setUpRecyclerView() {
        recyclerViewAdapter =
            object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(buildDetailRows()) {
                override fun getViewHolder(
                    parent: ViewGroup?,
                    viewType: Int,
                ): SSViewHolder<*> {
                    // Every row uses the same two-text view holder, whatever its view type.
                    return SimpleTwoTextViewHolder(this, parent, true)
                }

                // The rows are read-only, so click and toggle callbacks do nothing.
                override fun onItemClick(item: SingleRowModelVO) {}

                override fun onToggleClick(viewType: SingleRowModelVO?, toggleIsON: Boolean) {}

                override fun onToggleClickFromViewHolder(
                    orderDetailVO: SingleRowModelVO,
                    toggleIsON: Boolean,
                ) {}
            }

        binding.paymentMethodDetailRecyclerView.apply {
            // A default vertical list of the detail rows.
            layoutManager = LinearLayoutManager(this@PaymentMethodDetailActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = recyclerViewAdapter
        }
    }

    private fun setLoadingVisible(loading: Boolean) {
        if (loading) {
            // Shown over this activity with the fade animation style; stopLoadingView takes no
            // activity argument.
            LoadingViewDialog.startLoadingView(
                this,
                R.style.fade_in_out_animation,
            )
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        // Finishes without setting a result, so the caller gets no RESULT_OK when the user goes
        // back.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the base-class setup calls that follow.
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(true, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle(getString(R.string.PAYMENT_METHOD_DETAIL_TITLE))
        // Must run before setUpRecyclerView, because buildDetailRows reads selectedCardId.
        loadSelectedCardId()
        setUpRecyclerView()
        binding.btnUnbindRemove.setOnClickListener(this@PaymentMethodDetailActivity::onRemoveClicked)
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // When the success screen returns OK, this screen hands its own launching intent back
            // with RESULT_OK and closes; any other result keeps it open.
            2037 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            2015 -> {
                // A cancelled OTP screen or one that returns no data is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing flag counts as failure, so the success screen only opens when the
                    // OTP screen sets it true.
                    val isSuccess = data.getBooleanExtra(
                        "Otp_Is_Success_Intent",
                        false,
                    )
                    if (isSuccess) {
                        // Opens the same success screen as routeToUnbindSuccess; no loading dialog
                        // needs closing here because it was closed before the OTP route.
                        val routingVO =
                            RoutingVO(
                                2037,
                                Intent().apply {
                                    putExtra(
                                        "Successful_Screen_Type_Intent",
                                        SuccessfulScreenActivity.SuccessfulScreenType.UnBindCard.ordinal,
                                    )
                                },
                            )
                        routingVO.activityCode?.let { routeCode ->
                            routeToScreen(routeCode, routingVO.intent)
                        }
                    }
                }
            }
        }
    }
}
