/*
 * Collects a withdrawal amount and a payment method on one screen by binding a view model's
 * LiveData to views and passing user input back to it. onCreate registers the observers first,
 * then sets the starting view state, then attaches the listeners. The view model is built from the
 * launching intent and decides validation, charges and routing; the activity only reflects its
 * output. Typed text goes through the view model's text watcher, and the flags that come back show
 * or hide the error label and toggle the Next button. Routing requests go through routeToScreen,
 * and results from launched screens return to the view model.
 */
package my.com.elnefen.posh.ui.wallet.withdraw

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.PaymentMethodRouter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WithdrawViewModels
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.ActivityWithdrawBinding
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity

class WithdrawActivity : CustomUIAppBaseActivity() {

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentViewWithAnimation
     * call in onCreate.
     */
    private val binding by lazy {
        ActivityWithdrawBinding.inflate(layoutInflater)
    }

    /**
     * The factory receives this activity's intent, so the view model starts from the launch
     * extras. ViewModelProvider keeps the same instance across configuration changes.
     */
    private val viewModel by lazy {
        val factory = WithdrawViewModels.WithdrawViewModelFactory(intent)
        ViewModelProvider(this, factory)[WithdrawViewModels.WithdrawViewModel::class.java]
    }

    // Common State Refresh
    private fun refreshWithdrawState() {
        // The view model decides what proceeding means; the activity then drops focus so the
        // keyboard closes.
        viewModel.proceedWithdraw()
        clearAmountFocus()
    }

    // Shared focus clearing
    private fun clearAmountFocus() {
        // Clearing focus alone can leave the soft keyboard open, so it is also dismissed
        // explicitly.
        binding.editTextWithdrawAmount.clearFocus()
        UIUtil.dismissKeyboard(this)
    }


    // UI LISTENERS
    private fun setupListeners() =
        with(binding) {

            // The watcher belongs to the view model, so each edit is judged there and comes back
            // through displayAmount, formattedAmountText and the validation flags.
            editTextWithdrawAmount.addTextChangedListener(viewModel.textWatcher)

            // amountZero shows only one of these two labels at a time, so both route a tap to the
            // edit text and open the keyboard.
            lblWithdrawAmount.setOnClickListener { focusAmountAndShowKeyboard() }
            lblDefaultWithdrawAmount.setOnClickListener { focusAmountAndShowKeyboard() }

            // Taps register only while the selectedRow observer has left this layout clickable.
            layoutWithdrawPaymentMethod.setOnClickListener { onPaymentMethodSelected() }

            // Returning true consumes the touch on the container. Focus moves to the container so
            // the amount field gives it up.
            layoutWithdrawMain.setOnTouchListener { _, _ ->
                UIUtil.dismissKeyboard(this@WithdrawActivity)
                layoutWithdrawMain.requestFocus()
                true
            }
            btnWithdrawNext.setOnClickListener {
                // Focus is cleared here and again inside refreshWithdrawState, so the field is
                // already unfocused when proceedWithdraw runs.
                clearAmountFocus()
                refreshWithdrawState()
            }
        }


    // OBSERVERS
    private fun observeViewModel() {

        // A null or empty code leaves the previous currency label in place.
        viewModel.currencyCode.observe(this) {
            if (!it.isNullOrEmpty()) binding.lblWithdrawCurrency.text = it
        }

        viewModel.selectedCard.observe(this) {
            it ?: return@observe

            // The selected card's balance is formatted by the view model and inserted into the
            // instruction string.
            binding.lblCurrentBalance.text =
                getString(R.string.WITHDRAW_AMOUNT_INSTRUCTION,
                    viewModel.formatAmount(it.cardBalance))
        }

        viewModel.selectedRow.observe(this) { row ->
            row ?: return@observe
            with(binding) {

                // Icon logic
                if (row.isShowIconImage) {
                    imgSelectedCardIcon.visibility = View.VISIBLE

                    when {
                        row.iconID > 0 -> imgSelectedCardIcon.setImageResource(row.iconID)

                        !row.iconURL.isNullOrEmpty() -> {
                            val fallback =
                                if (row.fallbackIconID > 0) row.fallbackIconID
                                else R.drawable.icn_service_empty
                            // The same fallback drawable covers the placeholder, a failed load and
                            // a null model. Glide is bound to the context SSPoshApp reports as
                            // active, not directly to this activity.
                            Glide.with(SSPoshApp.getCurrentActiveContext())
                                .load(row.iconURL)
                                .placeholder(fallback)
                                .error(fallback)
                                .fallback(fallback)
                                .into(imgSelectedCardIcon)
                        }

                        row.fallbackIconID > 0 ->
                            imgSelectedCardIcon.setImageResource(row.fallbackIconID)

                        else -> imgSelectedCardIcon.visibility = View.GONE
                    }
                } else
                    imgSelectedCardIcon.visibility = View.GONE

                // Title row
                lblSelectedCardName.text = row.rowTitle
                // A style id of 0 means none was supplied, so the default subtitle style is used.
                lblSelectedCardName.setTextAppearance(
                    if (row.rowTitleStyleId != 0) row.rowTitleStyleId
                    else R.style.CustomTextStyle_Subtitle1_Dark_High
                )

                // Arrow logic
                val allowClick =
                    row.rightButton == Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton ||
                            row.rightButton == Enums.RecyclerViewSingleRowShowButton.SelectedButton

                // Only RightDownArrowButton and SelectedButton make the method row tappable with a
                // chevron. Any other rightButton value disables the click and hides the arrow.
                if (!allowClick) {
                    layoutWithdrawPaymentMethod.isClickable = false
                    imageArrowDown.visibility = View.GONE
                } else {
                    layoutWithdrawPaymentMethod.isClickable = true
                    imageArrowDown.visibility = View.VISIBLE
                    imageArrowDown.setImageResource(R.drawable.icn_chevron_down)
                }

                // Withdraw info
                binding.lblWithdrawInfo.visibility = View.GONE
                // charges is a string compared literally. An empty value or "0" hides the line,
                // while "0.00" would still show it.
                if (viewModel.charges.isNotEmpty() && viewModel.charges != "0")
                    binding.lblWithdrawInfo.visibility = View.VISIBLE

                // The text is set even while the line is hidden. AmountFormatter uses the
                // session's currency format.
                binding.lblWithdrawInfo.text =
                    getString(
                        R.string.WITHDRAW_INFO,
                        AmountFormatter.format(viewModel.charges, WalletSessionState.instance.currencyFormat, true)
                    )
            }

        }

        viewModel.amountZero.observe(this) { isZero ->
            isZero ?: return@observe

            // A zero amount swaps in the default label, hides any error, disables Next and greys
            // all amount text with the hint colour.
            if (isZero) {
                binding.lblDefaultWithdrawAmount.visibility = View.VISIBLE
                binding.lblWithdrawAmount.visibility = View.GONE
                binding.txtErrorMsg.visibility = View.GONE
                binding.btnWithdrawNext.isEnabled = false

                val disabledColor =
                    resources.getColor(R.color.textfield_hint, null)
                binding.lblWithdrawCurrency.setTextColor(disabledColor)
                binding.lblDefaultWithdrawAmount.setTextColor(disabledColor)
                binding.lblWithdrawAmount.setTextColor(disabledColor)
                binding.editTextWithdrawAmount.setTextColor(disabledColor)

            } else {
                // A non-zero amount enables Next but leaves txtErrorMsg alone. withinMax, meetsMin
                // or pendingFlag can still override the button afterwards.
                binding.lblDefaultWithdrawAmount.visibility = View.GONE
                binding.lblWithdrawAmount.visibility = View.VISIBLE
                binding.btnWithdrawNext.isEnabled = true

                val enabledColor =
                    resources.getColor(R.color.textfield_text, null)
                binding.lblWithdrawCurrency.setTextColor(enabledColor)
                binding.lblDefaultWithdrawAmount.setTextColor(enabledColor)
                binding.lblWithdrawAmount.setTextColor(enabledColor)
                binding.editTextWithdrawAmount.setTextColor(enabledColor)
            }
        }

        // withinMax and meetsMin write the same error label and Next button. A met minimum does
        // not clear the error of an amount over the maximum.
        viewModel.withinMax.observe(this) { ok ->
            ok ?: return@observe

            // A true value hides the error and enables Next without checking meetsMin.
            if (ok) {
                binding.txtErrorMsg.visibility = View.GONE
                binding.btnWithdrawNext.isEnabled = true

            } else {
                binding.txtErrorMsg.visibility = View.VISIBLE
                // The message is the maximum-error string, a space, then maxAmount formatted by
                // the view model.
                binding.txtErrorMsg.text =
                    getString(R.string.WITHDRAW_MAXIMUM_AMOUNT_ERROR) + " " +
                            viewModel.formatAmount(viewModel.maxAmount)

                binding.btnWithdrawNext.isEnabled = false
            }
        }

        viewModel.meetsMin.observe(this) { ok ->
            ok ?: return@observe

            // withinMax.value != false counts a null, not-yet-emitted value as within range. When
            // ok is true but withinMax is false, neither branch runs, so the maximum error stays
            // shown.
            if (ok && viewModel.withinMax.value != false) {
                binding.txtErrorMsg.visibility = View.GONE
                binding.btnWithdrawNext.isEnabled = true

            } else if (!ok) {
                binding.txtErrorMsg.visibility = View.VISIBLE
                binding.txtErrorMsg.text =
                    getString(R.string.WITHDRAW_MINIMUM_AMOUNT_ERROR) + " " +
                            viewModel.formatAmount(viewModel.minAmount)

                binding.btnWithdrawNext.isEnabled = false
            }
        }

        viewModel.formattedAmountText.observe(this) {
            // Empty formatted text keeps the previous label.
            if (!it.isNullOrEmpty()) binding.lblWithdrawAmount.text = it
        }

        viewModel.amountChanged.observe(this) {
            it ?: return@observe
            // The watcher is removed first, so re-adding it on true never registers it twice. On
            // false it stays removed; removing a watcher that is absent has no effect.
            binding.editTextWithdrawAmount.removeTextChangedListener(viewModel.textWatcher)
            if (it) binding.editTextWithdrawAmount.addTextChangedListener(viewModel.textWatcher)
            else binding.editTextWithdrawAmount.removeTextChangedListener(viewModel.textWatcher)
        }

        viewModel.displayAmount.observe(this) { v ->

            if (v != null) {

                // setText runs only when the text differs, so an identical value does not refire
                // the watcher.
                if (binding.editTextWithdrawAmount.text.toString() != v)
                    binding.editTextWithdrawAmount.setText(v)

                // The cursor moves to the end after every non-null emission, even when the text
                // was left unchanged.
                val len = binding.editTextWithdrawAmount.text.length
                binding.editTextWithdrawAmount.setSelection(len)
            }
        }

        viewModel.pendingFlag.observe(this) {
            // pendingFlag writes Next's enabled state directly. Whichever of amountZero,
            // withinMax, meetsMin and this flag emits last decides the button.
            if (it != null) binding.btnWithdrawNext.isEnabled = it
        }

        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true)
                // Only true shows the loading view; false or null stops it.
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            else
                LoadingViewDialog.stopLoadingView()
        }

        viewModel.error.observe(this) {
            it ?: return@observe
            WithdrawErrorHandler(it)
        }

        viewModel.noMethodFlag.observe(this) { noMethod ->
            if (noMethod == true) {
                // A two-button alert. Positive routes to code 2087 with a withdrawal-type
                // payment-method intent; negative cancels and finishes the activity.
                MaterialAlertDialogHandler.showAlert(
                    this,
                    { which, _ ->
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                routeToScreen(
                                    2087,
                                    PaymentMethodRouter.buildIntent(
                                        Enums.PaymentMethodScreenUIType.Withdrawal
                                    )
                                )
                            }
                            DialogInterface.BUTTON_NEGATIVE -> {
                                setResult(RESULT_CANCELED)
                                finish()
                            }
                        }
                    },
                    AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                    0,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                    getString(R.string.ALERT_WITHDRAW_NO_VIETIN_ACCOUNT_LINKED_ERROR),
                    getString(R.string.ALERT_BTN_LINK_BANK_NOW),
                    getString(R.string.ALERT_BTN_CANCEL)
                )
            }
        }

        viewModel.routing.observe(this) { routing ->
            routing ?: return@observe
            // A routing value with a null activityCode is ignored.
            routing.activityCode?.let {
                routeToScreen(it, routing.intent)
            }
        }

        viewModel.noCardsFlag.observe(this) {
            // When the flag is true, the activity closes with RESULT_CANCELED.
            if (it == true) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun focusAmountAndShowKeyboard() = with(binding) {
        editTextWithdrawAmount.requestFocus()
        UIUtil.showKeyboard(this@WithdrawActivity)
    }

    private fun onPaymentMethodSelected() {
        clearAmountFocus()
        viewModel.launchPaymentMethodPicker()
    }

    // INITIAL SETUP
    private fun initViews() = with(binding) {

        // The observers registered before this call do not deliver until the activity starts, so
        // Next is disabled before any flag arrives.
        btnWithdrawNext.isEnabled = false

        editTextWithdrawAmount.isFocusableInTouchMode = true
        lblDefaultWithdrawAmount.setTextColor(
            resources.getColor(R.color.textfield_hint, null)
        )

        // The payment method row, and so its click listener, is reachable only when linked-bank
        // withdrawal is enabled.
        if (PartnerConstants.IS_WITHDRAW_TO_LINKED_BANK)
            layoutWithdrawPaymentMethod.visibility = View.VISIBLE
        else
            layoutWithdrawPaymentMethod.visibility = View.GONE

        binding.lblWithdrawInfo.visibility = View.GONE
        // This is the same charges visibility rule as in the selectedRow observer, applied before
        // any row arrives.
        if (viewModel.charges.isNotEmpty() && viewModel.charges != "0")
            binding.lblWithdrawInfo.visibility = View.VISIBLE

        // Setting charges
        binding.lblWithdrawInfo.text =
            getString(R.string.WITHDRAW_INFO,
                AmountFormatter.format(viewModel.charges, WalletSessionState.instance.currencyFormat, true)
            )
    }

    // ROUTING
    private fun routeToScreen(screenCode: Int, intent: Intent?) {

        // Each code maps to one screen; any other code does nothing. Codes 2087 and 2040 launch
        // through callForActivityResultLauncher with the code as request code, and the result
        // returns through ssOnActivityResult. Codes 2035 and 2032 start without a result. Extras
        // are copied from the given intent; a null intent adds none.
        when (screenCode) {

            2087 -> {
                val i = Intent(this, PaymentMethodActivity::class.java)
                intent?.let { i.putExtras(it) }
                callForActivityResultLauncher(i, screenCode)
            }

            2040 -> {
                val i = Intent(this, WithdrawBankDetailsActivity::class.java)
                intent?.let { i.putExtras(it) }
                callForActivityResultLauncher(i, screenCode)
            }

            2035 -> {
                val i = Intent(this, WithdrawConfirmationActivity::class.java)
                intent?.let { i.putExtras(it) }
                startActivity(i)
            }

            2032 -> {
                val i = Intent(this, TransactionStatusActivity::class.java)
                i.putExtra(
                    "Acknowledgement_Type_Mode",
                    Enums.AcknowledgementType.Withdraw
                )
                // putExtras runs after the acknowledgement type is set, so an extra with the same
                // key in the given intent replaces it.
                intent?.let { i.putExtras(it) }
                startActivity(i)
            }
        }
    }

    // LIFECYCLE
    override fun btnCancelOnClicked(view: View?) {
        // The cancel button ends with the same RESULT_CANCELED exit as the dialog's negative
        // button and noCardsFlag.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access to binding, so the layout is inflated here.
        setContentViewWithAnimation(binding.root, false)

        setNavCancelButtonHidden(false, false)
        setActionBarFixedWithScrollableContent(true, false)
        setBannerTheme(Enums.BannerUITheme.Normal)
        setTitle(getString(R.string.WITHDRAWAL_AMOUNT_TITLE))

        // Observers are registered before initViews and setupListeners, which both read the view
        // model.
        observeViewModel()
        initViews()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume. The keyboard call is posted to the field with a 100
        // ms delay, so it runs after onResume returns.
        binding.editTextWithdrawAmount.isFocusableInTouchMode = true
        binding.editTextWithdrawAmount.requestFocus()

        binding.editTextWithdrawAmount.postDelayed({
            focusAmountAndShowKeyboard()
        }, 100)
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // Every result is passed to the view model after the base class handles it, including
        // those from the 2087 and 2040 launches.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }
}
