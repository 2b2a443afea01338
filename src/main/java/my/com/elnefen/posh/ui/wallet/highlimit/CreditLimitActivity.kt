/*
 * Lets the user enter a new credit limit for one wallet card, capped at a maximum passed in the
 * intent, and submits it through WalletCardManager. Each keystroke goes through the TextWatcher,
 * which runs filterAmountInput and then refreshAmountText, so rawAmount and previousFilteredText
 * are kept in step and the field always shows rawAmount. updateAmountDisplay turns rawAmount into
 * formattedAmount, and isWithinCreditLimit and submitCreditLimit both read formattedAmount back as
 * digits. A successful update opens the success screen with request code 2037, and its result
 * closes this activity with RESULT_OK.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletCardManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityChangeCreditLimitBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class CreditLimitActivity : CustomUIAppBaseActivity() {

    private lateinit var viewBinding: ActivityChangeCreditLimitBinding

    //Digits entered so far, without any separators
    private var rawAmount: String = "0"

    //Last filtered digits, used to detect a deletion
    private var previousFilteredText: String? = null

    /**
     * Kept so the watcher can be detached and reattached around each programmatic setText;
     * otherwise the watcher's own edits would fire it again.
     */
    private var currentTextWatcher: TextWatcher? = null

    /**
     * Maximum as a digit string from the intent, parsed to Long on every comparison; when it is
     * null the maximum is taken as 0.
     */
    private var creditMaxLimit: String? = null
    private var selectedCardId: String? = null
    /**
     * Card found from the intent's card id; only its current credit limit is used, for the
     * description text.
     */
    private var selectedWalletCardVO: SSWalletCardVO? = null
    /**
     * Card returned by a successful update; its credit limit is forwarded to the success screen.
     */
    private var rspWalletCardVO: SSWalletCardVO? = null
    /**
     * Display string rebuilt by updateAmountDisplay; the limit check and the submitted value both
     * strip its commas and periods, so "1,234.50" becomes "123450".
     */
    private var formattedAmount: String = "0.00"

    /**
     * Session currency format captured once at creation and used for every conversion and display
     * on this screen.
     */
    private var defaultCurrencyFormat: SSCurrencyFormatVO? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityChangeCreditLimitBinding.inflate(layoutInflater)

        super.setContentViewWithAnimation(viewBinding.root, false)
        super.setNavCancelButtonHidden(false, true)
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        // Must be read before setupAmountInput and setCreditLimitLayoutVisible, because both
        // format amounts with it.
        defaultCurrencyFormat = WalletSessionState.getInstance().currencyFormat

        // Runs before the layout is filled in, since the description uses selectedWalletCardVO and
        // the limit check uses creditMaxLimit.
        readIntentExtras()
        setupAmountInput()

        // Touching the background hides the keyboard and moves focus off the field; returning true
        // consumes the touch.
        viewBinding.layoutCreditLimitMain.setOnTouchListener { _, event ->
            UIUtil.dismissKeyboard(this)
            viewBinding.layoutCreditLimitMain.requestFocus()
            true
        }

        setCreditLimitLayoutVisible(true)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.editTextCreditAmount.isFocusableInTouchMode = true
        viewBinding.editTextCreditAmount.requestFocus()
        // The keyboard is shown 100 ms after focus is requested rather than in the same call.
        viewBinding.editTextCreditAmount.postDelayed({ showKeyboard() }, 100)
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // 2037 is the request code routeToScreen uses for the success screen, so returning from it
        // ends this flow with RESULT_OK.
        if (requestCode == 2037) {
            setResult(RESULT_OK, this.intent)
            finish()
        }
    }

    private fun setupAmountInput() {
        currentTextWatcher = createTextWatcher()
        setupEmpty()
        viewBinding.editTextCreditAmount.addTextChangedListener(currentTextWatcher)
        // Runs on both gaining and losing focus, so the maximum-amount error is re-evaluated
        // whenever the field's focus changes.
        viewBinding.editTextCreditAmount.setOnFocusChangeListener { view, hasFocus ->
            if (isWithinCreditLimit()) {
                viewBinding.txtErrorMsg.visibility = View.GONE
            } else {
                viewBinding.txtErrorMsg.visibility = View.VISIBLE
                viewBinding.txtErrorMsg.text =
                    "${resources.getString(R.string.PREMIUM_CREDIT_LIMIT_MAXIMUM_AMOUNT_ERROR)} ${
                        AmountFormatter.formatAmount(
                            creditMaxLimit,
                            defaultCurrencyFormat,
                            true
                        )
                    }"
            }
        }
    }

    private fun createTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Example: the field holds "12" and "3" is typed, giving "123"; filterAmountInput accepts
        // it if within the maximum and returns false. If the field held "123" and a digit is
        // deleted, giving "12", it returns true and rawAmount is trimmed from "123" to "12" here.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val isDelKeyPressed : Boolean = filterAmountInput(s.toString())
            if (isDelKeyPressed && rawAmount.isNotEmpty()) {
                rawAmount = rawAmount.substring(0, rawAmount.length - 1)
            }
            // Always rewrites the field with rawAmount, so a keystroke that filterAmountInput
            // rejected is undone here.
            refreshAmountText()
        }

        override fun afterTextChanged(s: Editable) {
            // After refreshAmountText, previousFilteredText equals rawAmount; a zero amount
            // empties the field so the hint shows instead of "0".
            if (previousFilteredText?.toLong() == 0L) {
                // Detached so that clearing the text does not start another filter pass.
                viewBinding.editTextCreditAmount.removeTextChangedListener(currentTextWatcher)
                viewBinding.editTextCreditAmount.setText(null)
                previousFilteredText = null
                viewBinding.editTextCreditAmount.addTextChangedListener(currentTextWatcher)
            }
            if (s.toString().isEmpty()) {
                viewBinding.txtErrorMsg.visibility = View.GONE
            }
        }
    }

    //Filters the input down to its digits and returns whether a character was deleted
    private fun filterAmountInput(text: String): Boolean {
        var isBackKeyPressed = false
        //Your text without decimal separators
        val filteredEmptyText = text.replace("\\D+".toRegex(), "")
        // An empty field counts as "0", so deleting the last digit still gives a parseable number.
        val filteredText = if (filteredEmptyText == "") "0" else filteredEmptyText

        // A shorter digit string than last time is treated as a deletion; rawAmount is then left
        // for onTextChanged to trim.
        if (previousFilteredText != null && previousFilteredText!!.length > filteredText.length) {
            isBackKeyPressed = true
        } else {
            // The whole new digit string is accepted only if its toEmvFormat value, parsed as
            // Long, does not exceed the maximum.
            if (toEmvFormat(filteredText).toLong() <= (creditMaxLimit?.toLong() ?: 0L)) {
                rawAmount = filteredText
            } else {
                if (filteredText.isNotEmpty()) {
                    // Otherwise only the last typed digit is appended to the accepted amount; if
                    // that also exceeds the maximum, rawAmount stays as it was and the keystroke
                    // is dropped.
                    val nextEditTextValue = rawAmount + filteredText[filteredText.length - 1]
                    if (toEmvFormat(nextEditTextValue).toLong() <= (creditMaxLimit?.toLong() ?: 0L)) {
                        rawAmount = nextEditTextValue
                    }
                }
            }
        }

        SSPoshAppAPI.getLogger().debug("===================================================================")
        SSPoshAppAPI.getLogger().debug("rawAmount : $rawAmount")
        if (previousFilteredText != null)
            SSPoshAppAPI.getLogger().debug("previousFilteredText : $previousFilteredText")
        else
            SSPoshAppAPI.getLogger().debug("previousFilteredText : null")
        SSPoshAppAPI.getLogger().debug("filteredEmptyText : $filteredText")
        SSPoshAppAPI.getLogger().debug("editText : ${viewBinding.editTextCreditAmount.text}")
        SSPoshAppAPI.getLogger().debug("isDelKeyPressed : $isBackKeyPressed")
        SSPoshAppAPI.getLogger().debug("===================================================================")

        // Recorded before refreshAmountText overwrites it with rawAmount.
        previousFilteredText = filteredText
        updateAmountDisplay()
        return isBackKeyPressed
    }

    /**
     * The watcher is detached while the text is replaced, and the cursor is moved to the end so
     * the next digit is appended.
     */
    private fun refreshAmountText() {
        viewBinding.editTextCreditAmount.removeTextChangedListener(currentTextWatcher)
        updateAmountDisplay()
        viewBinding.editTextCreditAmount.setText(rawAmount)
        previousFilteredText = rawAmount
        viewBinding.editTextCreditAmount.setSelection(rawAmount.length)
        viewBinding.editTextCreditAmount.addTextChangedListener(currentTextWatcher)
    }

    private fun toEmvFormat(rawAmount: String): String {
        return AmountFormatter.formatToEmvFormat(rawAmount, defaultCurrencyFormat)
    }

    private fun setupEmpty() {

    }

    /**
     * Result code -2 and the cleared session models are what the caller gets when the user
     * cancels.
     */
    override fun btnCancelOnClicked(view: View?) {
        UIUtil.dismissKeyboard(this)
        setResult(-2)
        WalletSessionState.clearAllModels()
        finish()
    }

    private fun readIntentExtras() {
        if (this.intent.getStringExtra("Card_List_Card_Id_Arg") != null) {
            selectedCardId = this.intent.getStringExtra("Card_List_Card_Id_Arg")
            selectedWalletCardVO = selectedCardId?.let { ActivityPreferences.shared.instance.findCard(it) }
        }

        if (this.intent.getStringExtra("Credit_Max_Amount_Intent") != null) {
            creditMaxLimit = this.intent.getStringExtra("Credit_Max_Amount_Intent")
        }
    }

    private fun setCreditLimitLayoutVisible(visible: Boolean) {
        if (visible) {
            // Back is hidden and cancel is shown, so cancel is the only way out from the nav bar.
            super.setNavBackButtonHidden(true, false)
            super.setNavCancelButtonHidden(false, false)

            super.setTitle(resources.getString(R.string.PREMIUM_CREDIT_LIMIT_TOP_TITLE))

            viewBinding.layoutCreditLimit.visibility = View.VISIBLE
            // Enter only hides the keyboard; returning false lets the key event continue to the
            // field's normal handling.
            viewBinding.editTextCreditAmount.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    UIUtil.dismissKeyboard(this)
                    viewBinding.layoutCreditLimitMain.requestFocus()
                }
                false
            }
            updateAmountDisplay()
            viewBinding.lblDescription.text =
                "${
                    getString(R.string.PREMIUM_CREDIT_LIMIT_TOP_DESCRIPTION)
                } ${
                    AmountFormatter.formatAmount(
                        selectedWalletCardVO?.creditLimit,
                        defaultCurrencyFormat,
                        true
                    )
                }"
        } else {
            viewBinding.layoutCreditLimit.visibility = View.INVISIBLE
        }
    }

    private fun updateAmountDisplay() {
        // The currency code is read from the session state each time, not from
        // defaultCurrencyFormat.
        viewBinding.lblCreditCurrency.text =
            WalletSessionState.getInstance().currencyFormat?.isoCurrencyCode

        // Formatted with the default currency format
        formattedAmount = AmountFormatter.formatCurrencyFromEmvFormat(
            toEmvFormat(rawAmount),
            defaultCurrencyFormat
        )

        // A zero amount, with or without decimals, shows the default label in hint colour and
        // disables the update button; any other amount shows the formatted value and enables it.
        if (formattedAmount == "0.00" || formattedAmount == "0") {
            viewBinding.lblDefaultCreditAmount.visibility = View.VISIBLE
            viewBinding.lblCreditLimitAmount.visibility = View.GONE

            viewBinding.lblCreditCurrency.setTextColor(
                resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )
            viewBinding.lblDefaultCreditAmount.setTextColor(
                resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )
            viewBinding.lblCreditLimitAmount.setTextColor(
                resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )

            viewBinding.editTextCreditAmount.setTextColor(
                resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )

            viewBinding.btnUpdate.isEnabled = false
        } else {
            viewBinding.lblDefaultCreditAmount.visibility = View.GONE
            viewBinding.lblCreditLimitAmount.visibility = View.VISIBLE
            viewBinding.lblCreditLimitAmount.text = formattedAmount

            viewBinding.lblCreditCurrency.setTextColor(
                resources.getColor(
                    R.color.textfield_text,
                    null
                )
            )
            viewBinding.lblDefaultCreditAmount.setTextColor(
                resources.getColor(
                    R.color.textfield_text,
                    null
                )
            )
            viewBinding.lblCreditLimitAmount.setTextColor(
                resources.getColor(
                    R.color.textfield_text,
                    null
                )
            )

            viewBinding.editTextCreditAmount.setTextColor(
                resources.getColor(
                    R.color.textfield_text,
                    null
                )
            )

            viewBinding.btnUpdate.isEnabled = true
        }
    }

    private fun showKeyboard() {
        UIUtil.showKeyboard(this)
    }

    /**
     * Only request code 2037 is handled; it opens the success screen with the change-credit-limit
     * type and the limit returned by the service.
     */
    private fun routeToScreen(requestCode: Int, intent: Intent?) {
        if (requestCode == 2037) {
            val successIntent = Intent(this, SuccessfulScreenActivity::class.java)
            successIntent.putExtra(
                "Successful_Screen_Type_Intent",
                SuccessfulScreenActivity.SuccessfulScreenType.ChangeCreditLimit.ordinal
            )
            successIntent.putExtra("Updated_Credit_Limit", rspWalletCardVO?.creditLimit)
            this.callForActivityResultLauncher(successIntent, requestCode)
        }
    }

    /**
     * Submits only when the entered amount is within the maximum; otherwise it shows the error
     * with the formatted maximum and sends nothing.
     */
    fun btnUpdateOnClicked(view: View?) {
        if (isWithinCreditLimit())  {
            UIUtil.dismissKeyboard(this)
            submitCreditLimit()
        } else {
            viewBinding.txtErrorMsg.visibility = View.VISIBLE
            viewBinding.txtErrorMsg.text =
                "${resources.getString(R.string.PREMIUM_CREDIT_LIMIT_MAXIMUM_AMOUNT_ERROR)} ${
                    AmountFormatter.formatAmount(
                        creditMaxLimit,
                        defaultCurrencyFormat,
                        true
                    )
                }"
        }
    }

    private fun submitCreditLimit() {
        // Show loading
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        // Build SSWalletCardModelVO
        val walletCardModelVO = SSWalletCardModelVO()

        // WalletCardParam
        val selectedWalletCardVO = SSWalletCardVO()
        selectedWalletCardVO.setCardId(selectedCardId)
        selectedWalletCardVO.setCreditLimit(
            toEmvFormat(formattedAmount.replace("[,.]".toRegex(), ""))
        )

        walletCardModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().walletID)
        walletCardModelVO.setSelectedWalletCard(selectedWalletCardVO)

        WalletCardManager.getInstance().changeCreditLimit(this, walletCardModelVO, object : SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                // The result is cast to SSWalletCardModelVO, and its selected card is kept for the
                // success screen.
                val response = result as SSWalletCardModelVO
                rspWalletCardVO = response.selectedWalletCard
                routeToScreen(2037, null)
            }

            override fun sharedModelServiceOnError(e: SSError?) {
                // Only business errors show an alert with the service's message; other errors just
                // close the loading view.
                if (e?.type == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        e.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
                LoadingViewDialog.stopLoadingView()
            }
        })
    }

    /**
     * Re-checks the limit, updating the error text, then focuses the amount field and opens the
     * keyboard.
     */
    fun lblOnClicked(view: View?) {
        if (isWithinCreditLimit())  {
            viewBinding.txtErrorMsg.visibility = View.GONE
        } else {
            viewBinding.txtErrorMsg.visibility = View.VISIBLE
            viewBinding.txtErrorMsg.text =
                "${resources.getString(R.string.PREMIUM_CREDIT_LIMIT_MAXIMUM_AMOUNT_ERROR)} ${
                    AmountFormatter.formatAmount(
                        creditMaxLimit,
                        defaultCurrencyFormat,
                        true
                    )
                }"
        }
        viewBinding.editTextCreditAmount.setFocusableInTouchMode(true)
        viewBinding.editTextCreditAmount.requestFocus()
        showKeyboard()
    }

    private fun isWithinCreditLimit() : Boolean {
        // Same digit extraction as submitCreditLimit. For "1,000.00" the digits are "100000", and
        // the toEmvFormat value of those digits is compared with the maximum, taken as 0 when none
        // was passed.
        return toEmvFormat(formattedAmount.replace("[,.]".toRegex(), "")).toLong() <= (creditMaxLimit?.toLong() ?: 0L)
    }
}
