/*
 * Collects a spending amount typed into a hidden edit field and shows it through formatted labels,
 * with the view model as the source of the amount, currency, loading, error and routing state.
 * Each keystroke passes through a text watcher that asks the view model to trim, format and store
 * the input, then writes the result back into the field. The observers in observeViewModel drive
 * the visible labels, the Next button, the loading dialog and navigation. Routing codes from the
 * view model open either the top-up screen or the spending confirmation screen, and
 * ssOnActivityResult handles the same codes when those screens return.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingAmountViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivitySpendingAmountBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity

class SpendingAmountActivity : CustomUIAppBaseActivity() {

    /**
     * Kept in a field so the watcher can detach and re-attach this same instance around its own
     * setText calls.
     */
    private var currentTextWatcher: TextWatcher? = null

    private val binding: ActivitySpendingAmountBinding by lazy {
        ActivitySpendingAmountBinding.inflate(layoutInflater)
    }

    private val viewModel: SpendingAmountViewModel by lazy {
        ViewModelProvider(this).get(SpendingAmountViewModel::class.java)
    }

    // region - SSPoshViewControlManager
    private fun btnNextOnClicked() {
        hideKeyboardIfFocused()
        viewModel.proceedToNext()
    }

    override fun btnCancelOnClicked(view: View?) {
        SSPoshViewControlManager.backToHome()
    }
    // endregion

    // region - CustomUIAppBaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated lazily on this first access, so no view can be touched before
        // this line.
        super.setContentViewWithAnimation(binding.root, false)

        super.setNavCancelButtonHidden(false, false)
        super.setNavBackButtonHidden(true, false)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(getString(R.string.SPENDING_AMOUNT_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        // Observers are attached before initViews, which disables Next; the empty-amount observer
        // enables it again once an amount exists.
        observeViewModel()
        initViews()
        bindTouchAndFocusListeners()
        applyHintTextColors()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboardIfFocused()
    }

    override fun onResume() {
        super.onResume()
        // Focus returns to the amount field on every resume, including the return from a screen
        // launched by routeToScreen.
        binding.editText.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request codes match those passed to callForActivityResultLauncher in routeToScreen:
            // 2012 returns from the top-up screen and goes home; 2023 returns from the
            // confirmation screen and forces the soft keyboard visible again.
            2012 -> SSPoshViewControlManager.backToHome()
            2023 -> window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
    // endregion

    // region - ViewModel
    private fun observeViewModel() {
        viewModel.loadingState().observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.errorState().observe(this) { error ->
            ErrorAlertHandler.onError(error)
        }

        viewModel.routingState().observe(this) { response ->
            response?.activityCode?.let { code ->
                routeToScreen(code.toInt())
            }
        }

        viewModel.amountEmptyState().observe(this) { isHide ->
            if (isHide == null) return@observe

            // True means no amount: the placeholder label replaces the amount label, all text
            // turns to the hint colour and Next is disabled. False shows the view model's
            // formatted amount in normal text colour and enables Next.
            if (isHide) {
                binding.lblDefaultAmount.visibility = View.VISIBLE
                binding.lblAmount.visibility = View.GONE

                binding.lblSpendingCurrency.setTextColor(getColor(R.color.textfield_hint))
                binding.lblDefaultAmount.setTextColor(getColor(R.color.textfield_hint))
                binding.lblAmount.setTextColor(getColor(R.color.textfield_hint))
                binding.editText.setTextColor(getColor(R.color.textfield_hint))

                binding.btnNext.isEnabled = false
            } else {
                binding.lblAmount.visibility = View.VISIBLE
                binding.lblDefaultAmount.visibility = View.GONE
                binding.lblAmount.text = viewModel.formattedAmount()

                binding.lblSpendingCurrency.setTextColor(getColor(R.color.textfield_text))
                binding.lblDefaultAmount.setTextColor(getColor(R.color.textfield_text))
                binding.lblAmount.setTextColor(getColor(R.color.textfield_text))
                binding.editText.setTextColor(getColor(R.color.textfield_text))

                binding.btnNext.isEnabled = true
            }
        }

        viewModel.currencyState().observe(this) { defaultCurrency ->
            if (!defaultCurrency.isNullOrEmpty()) {
                binding.lblSpendingCurrency.text = defaultCurrency
            }
        }

        viewModel.pushNotificationCheckState().observe(this) { handled ->
            if (handled == true) {
                // Runs only when the view model reports the check as handled, and passes the app's
                // current notification permission back to it.
                viewModel.updatePushNotificationEnabled(SSPoshApp.checkIsAppPushNotificationEnabled(this))
            }
        }
    }
    // endregion

    // region - Init
    private fun initViews() {
        binding.btnNext.isEnabled = false
        // Tapping any of the display labels raises the keyboard for the hidden edit field.
        binding.lblSpendingCurrency.setOnClickListener { focusAndShowKeyboard() }
        binding.lblDefaultAmount.setOnClickListener { focusAndShowKeyboard() }
        binding.lblAmount.setOnClickListener { focusAndShowKeyboard() }
        binding.btnNext.setOnClickListener { btnNextOnClicked() }

        currentTextWatcher = createAmountTextWatcher()
        binding.editText.addTextChangedListener(currentTextWatcher)

        // The first keyboard display is scheduled with a 300 delay through SharedHandler instead
        // of being shown at once.
        SharedHandler.runOnUiThread({ showKeyboard() }, 300)
    }
    // endregion

    // region - Focus And Hidden

    private fun bindTouchAndFocusListeners() {
        // Returning true consumes the touch. A tap on the surrounding layout hides the keyboard
        // and moves focus to the container, away from the edit field.
        binding.layoutEnterAmount.setOnTouchListener { view: View, motionEvent: MotionEvent? ->
            val resourceId = if (view.id == View.NO_ID) "no-id" else view.resources.getResourceName(view.id)
            SSPoshAppAPI.getLogger().debug("parent onTouch $resourceId")
            UIUtil.dismissKeyboard(this@SpendingAmountActivity)
            binding.layoutEnterAmount.requestFocus()
            true
        }
        // Any focus change on the input layout, whether gained or lost, passes focus to the edit
        // field.
        binding.layoutAmountInput.setOnFocusChangeListener { _, _ ->
            binding.editText.requestFocus()
        }
    }


    private fun focusAndShowKeyboard() {
        showKeyboard()
    }
    // endregion

    // region - System
    private fun createAmountTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // drop the last typed character when the view model rejects the input
                if (viewModel.shouldTrimInput(s.toString()) && viewModel.inputAmount().isNotEmpty()) {
                    viewModel.updateInputAmount(viewModel.inputAmount().substring(0, viewModel.inputAmount().length - 1))
                }

                refreshAmountText()
            }

            override fun afterTextChanged(s: Editable) {
                // A null amount value does not match 0L, so only a parsed zero clears the field.
                if (viewModel.amountValue()?.toLong() == 0L) {
                    // The watcher is removed around setText(null) so that clearing the field does
                    // not fire this watcher again.
                    binding.editText.removeTextChangedListener(currentTextWatcher)
                    binding.editText.setText(null)
                    viewModel.updateAmount(null)
                    binding.editText.addTextChangedListener(currentTextWatcher)
                }
            }
        }
    }

    private fun refreshAmountText() {
        // Detaching first stops setText from calling onTextChanged again, which would otherwise
        // loop forever. The watcher is re-attached only after the text and cursor are final.
        binding.editText.removeTextChangedListener(currentTextWatcher)
        viewModel.formatInputAmount()
        binding.editText.setText(viewModel.inputAmount())
        viewModel.updateAmount(viewModel.inputAmount())
        // Setting the selection to the input length keeps the cursor after the last digit once the
        // text has been replaced.
        binding.editText.setSelection(viewModel.inputAmount().length)
        binding.editText.addTextChangedListener(currentTextWatcher)
    }

    private fun routeToScreen(activityCode: Int) {
        when (activityCode) {
            2012 -> {
                val intent = Intent(this, TopUpActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing top-up activity in the task,
                    // and clears any screens above it, rather than stacking a new copy.
                    flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("Card_List_Card_Id_Arg", viewModel.cardId())
                }
                callForActivityResultLauncher(intent, activityCode)
            }

            2023 -> {
                val intent = Intent(this, SpendingConfirmationActivity::class.java)
                // Only the extras of the helper's intent are copied; the intent that is launched
                // targets SpendingConfirmationActivity directly.
                val args = SpendingConfirmationActivityHelper.createIntent(
                    Enums.SpendingConfirmationFlowType.QRPayment,
                    Enums.PaymentMethodScreenUIType.PureWalletSpending
                )
                args.extras?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, activityCode)
            }

        }
    }

    private fun hideKeyboardIfFocused() {
        // The keyboard is dismissed only when some view holds focus.
        if (currentFocus != null) {
            UIUtil.dismissKeyboard(this)
        }
    }

    private fun showKeyboard() {
        UIUtil.showKeyboard(this)
    }
    // endregion

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    private fun applyHintTextColors() {
        // Sets the initial empty-amount look, which matches the hint colours the empty-state
        // observer applies.
        binding.lblSpendingCurrency.setTextColor(resources.getColor(R.color.textfield_hint, null))
        binding.lblDefaultAmount.setTextColor(resources.getColor(R.color.textfield_hint, null))
        binding.lblAmount.setTextColor(resources.getColor(R.color.textfield_hint, null))
        binding.editText.setTextColor(resources.getColor(R.color.textfield_hint, null))
    }

    private object ErrorAlertHandler {
        fun onError(ssError: SSError?) {
            if (ssError == null) return

            var alertMessage = ""

            if (!StringFormatUtil.isEmptyString(ssError.message)) {
                alertMessage = ssError.message ?: ""
                // The error code is appended in brackets only when the message is non-empty and
                // does not already contain it. For example, message "Failed" with code "E1"
                // becomes "Failed[E1]". If the message is empty, the code is not appended.
                if (!StringFormatUtil.isEmptyString(ssError.code)) {
                    if (!alertMessage.contains(ssError.code)) {
                        alertMessage += "[" + ssError.code + "]"
                    }
                }
            }

            // Because && binds tighter than ||, application errors alert only when SpendingManager
            // reports the operation as retryable, while business and input-validation errors
            // always alert. Any other error type shows nothing.
            if (ssError.getType() == SSErrorType.SSErrorTypeApplication && SpendingManager.sharedInstance().isRetryable()
                || ssError.getType() == SSErrorType.SSErrorTypeBusiness
                || ssError.getType() == SSErrorType.SSErrorTypeInputValidationAlert
            ) {
                // The alert uses the current active context from SSPoshApp rather than this
                // activity, with the app name as its title and a single OK button.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeNoAction,
                    0,
                    SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.app_name),
                    alertMessage,
                    SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }
    }
}
