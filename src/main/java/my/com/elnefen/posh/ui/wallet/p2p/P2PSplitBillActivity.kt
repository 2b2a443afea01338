/*
 * Collects an event name and an amount for a split bill and sends them, with the card id from the
 * intent, to P2PContactListActivity. Digits typed into vb.editText reach processAmountInput
 * through a TextWatcher, which keeps rawAmount as a digit string capped by EMONEY_MAX_AMOUNT and
 * detects deletions by comparing against previousFilteredText. updateAmountDisplay turns rawAmount
 * into the visible label through the EMV conversion and enables Next. refreshAmountText and
 * afterTextChanged rewrite the field with the watcher detached, so their own setText calls do not
 * re-enter it. onCreate must inflate vb before initViews, since every view access goes through it.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.AppSessionState
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityP2pSplitBillBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

class P2PSplitBillActivity : CustomUIAppBaseActivity() {

    /**
     * Limit compared against the EMV-formatted amount, set only in initViews. While it is 0, no
     * digit string with a positive EMV value is accepted, so rawAmount stays at its previous
     * value.
     */
    private var EMONEY_MAX_AMOUNT: Long = 0
    /**
     * Digits-only text seen on the previous change. Null means there is no baseline, and a new
     * digit string shorter than this one is treated as a deletion.
     */
    private var previousFilteredText: String? = null
    /**
     * Accepted amount as plain digits with no separators, for example "1250". The formatted label
     * is built from it, and it is also the value sent to the contact list.
     */
    private var rawAmount: String = "0"
    private var formattedAmount: String = "0.00"
    private lateinit var vb: ActivityP2pSplitBillBinding
    /**
     * The same instance is kept so it can be detached and reattached around programmatic setText
     * calls.
     */
    private var currentTextWatcher: TextWatcher? = null
    private var currencyFormatVO: SSCurrencyFormatVO? = null
    private var selectedCardId: String? = null

    private fun updateAmountDisplay() {
        val currencyFormat = AppSessionState.instance.currencyFormat
        formattedAmount = AmountFormatter.formatCurrencyFromEmvFormat(
            AmountFormatter.formatToEmvFormat(rawAmount, currencyFormat),
            currencyFormat
        )

        // Both "0.00" and "0" count as no amount, so a rawAmount of "0" shows the default label in
        // the hint colour.
        if (formattedAmount != "0.00" && formattedAmount != "0") {
            vb.lblDefaultAmount.visibility = View.GONE
            vb.lblAmount.visibility = View.VISIBLE
            vb.lblAmount.text = formattedAmount
            setAmountTextColor(R.color.textfield_text)
        } else {
            vb.lblDefaultAmount.visibility = View.VISIBLE
            vb.lblAmount.visibility = View.GONE
            setAmountTextColor(R.color.textfield_hint)
        }

        // Next needs a non-blank event name and a positive amount. rawAmount holds digits only, so
        // toLongOrNull() sees no separators; an empty rawAmount counts as zero.
        vb.btnNext.isEnabled = vb.txtEventName.text.toString().trim().isNotEmpty() && (rawAmount.toLongOrNull() ?: 0L) > 0
    }

    private fun showKeyboard() {
        UIUtil.showKeyboard(this)
    }

    /**
     * Strips non-digits from the field text and decides whether rawAmount takes the new digits. It
     * returns true when the digits got shorter than previousFilteredText. For example, previous
     * "125" and new "12" return true and leave rawAmount unchanged for the watcher to trim.
     */
    private fun processAmountInput(text: String): Boolean {
        var filteredEmptyText = text.replace("\\D+".toRegex(), "")
        var isDelKeypressed = true
        // An empty or digit-free text reads as "0", so clearing the field is handled as zero
        // rather than an empty string.
        if (filteredEmptyText == "") {
            filteredEmptyText = "0"
        }
        // Equal or longer digit strings count as typing. A null baseline, on the first change or
        // after a reset, also counts as typing.
        if (previousFilteredText == null || (previousFilteredText?.length ?: 0) <= filteredEmptyText.length) {
            isDelKeypressed = false
            // The new digits replace rawAmount only while their EMV value stays within the e-money
            // limit. Otherwise only the last typed digit is appended, if that stays within it.
            if (AmountFormatter.formatToEmvFormat(
                    filteredEmptyText,
                    currencyFormatVO
                ).toDouble() <= EMONEY_MAX_AMOUNT
            ) {
                rawAmount = filteredEmptyText
            } else {
                if (filteredEmptyText.isNotEmpty()) {
                    // Only the last digit is added. For example, rawAmount "99" and new digits
                    // "99999" try "999" against the limit.
                    val tmpRawAmount = rawAmount + filteredEmptyText[filteredEmptyText.length - 1]
                    if (AmountFormatter.formatToEmvFormat(tmpRawAmount, currencyFormatVO).toDouble() <=
                        EMONEY_MAX_AMOUNT) {
                        rawAmount = tmpRawAmount
                    }
                }
            }
        }
        SSPoshAppAPI.getLogger().debug("===================================================================")
        SSPoshAppAPI.getLogger().debug("rawAmount : $rawAmount")
        if (previousFilteredText != null) {
            SSPoshAppAPI.getLogger().debug("previousFilteredText : $previousFilteredText")
        } else {
            SSPoshAppAPI.getLogger().debug("previousFilteredText : null" )
        }
        SSPoshAppAPI.getLogger().debug("filteredEmptyText : $filteredEmptyText")
        SSPoshAppAPI.getLogger().debug("editText : ${vb.editText.text}")
        SSPoshAppAPI.getLogger().debug("isDelKeyPressed : $isDelKeypressed")
        SSPoshAppAPI.getLogger().debug("===================================================================")
        // The next change is compared against this digit string.
        previousFilteredText = filteredEmptyText
        updateAmountDisplay()
        return isDelKeypressed
    }

    // Refreshes the amount display whenever the event name changes
    private val eventTextEditOnTextChange: CustomClearableEditText.CustomClearableEditTextOnTextChangeListener = object : CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
        override fun textOnChanged(s: String) {
            // Nothing to do here
        }

        override fun afterTextChanged(view: View, editable: Editable) {
            // The display update also recomputes whether Next is enabled, which depends on the
            // event name.
            updateAmountDisplay()
        }

        override fun beforeTextChanged(view: View, charSequence: CharSequence) {
            // Nothing to do here
        }
    }

    private fun initViews() {
        // Next stays disabled until updateAmountDisplay sees a non-blank name and a positive
        // amount.
        vb.btnNext.isEnabled = false
        currentTextWatcher = createAmountTextWatcher()

        // The selected profile id string is parsed as the limit. An empty value leaves it at 0,
        // and a non-numeric one makes toLong throw.
        ActivityPreferences.shared.getInstance().getSelectedProfileId().let {
            if (!StringFormatUtil.isEmptyString(it)) EMONEY_MAX_AMOUNT = (it ?: "0").toLong()
        }

        vb.txtEventName.setCustomClearableEditTextUI(resources.getDrawable(R.drawable.icn_clear_grey, null))
        vb.txtEventName.setCustomClearableEditTextOnTextChangeListener(eventTextEditOnTextChange)
        vb.editText.addTextChangedListener(currentTextWatcher)

        // Focus landing on the amount container is forwarded to the edit text that receives the
        // digits.
        vb.layoutAmountInput.setOnFocusChangeListener { _, _ -> vb.editText.requestFocus() }

        vb.lblSpendingCurrency.setOnClickListener { refocusAmountInput() }
        vb.lblDefaultAmount.setOnClickListener { refocusAmountInput() }
        vb.lblAmount.setOnClickListener { refocusAmountInput() }

        vb.btnNext.setOnClickListener { btnNextOnClicked() }

        AppSessionState.instance.currencyFormat.let {
            vb.lblSpendingCurrency.text = it?.isoCurrencyCode
        }

        setAmountTextColor(R.color.textfield_hint)
    }

    private fun readCardIdFromIntent() {
        if (intent.extras != null) {
            // Stays null without extras and is passed unchanged to the contact list in
            // routeToScreen.
            selectedCardId = intent.extras?.getString("Card_List_Card_Id_Arg")
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        finish()
    }

    fun btnNextOnClicked() {
        hideKeyboard()
        // Uses route 2060, the only route routeToScreen acts on; any other id does nothing.
        routeToScreen(2060)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityP2pSplitBillBinding.inflate(layoutInflater)
        setContentViewWithAnimation(vb.root,false)
        setNavCancelButtonHidden(false, false)
        setActionBarTransparentWithButtons(true)
        setBannerTheme(Enums.BannerUITheme.Normal)

        // Set title
        setTitle(R.string.P2P_SPLIT_BILL_CREATE_BILL_TITLE)

        // Set currency format
        currencyFormatVO = AppSessionState.instance.currencyFormat

        // Read intent extras
        readCardIdFromIntent()

        initViews()
    }

    private fun createAmountTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            /**
             * On a deletion processAmountInput left rawAmount alone, so the last digit is dropped
             * here and the field is rewritten from rawAmount. For example, "125" becomes "12".
             */
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                if (processAmountInput(cs.toString())) {
                    if (rawAmount.isNotEmpty()) {
                        rawAmount = rawAmount.substring(0, rawAmount.length - 1)
                    }

                    refreshAmountText()
                }
            }

            override fun afterTextChanged(s: Editable) {
                // When the digits read as zero, the field is cleared with the watcher detached and
                // the baseline reset to null, so the next key counts as typing.
                if (previousFilteredText?.toDouble() == 0.0) {
                    vb.editText.removeTextChangedListener(currentTextWatcher)
                    vb.editText.setText(null)
                    previousFilteredText = null
                    vb.editText.addTextChangedListener(currentTextWatcher)
                }
            }
        }
    }

    private fun hideKeyboard() {
        if (currentFocus != null) {
            UIUtil.dismissKeyboard(this)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // Activate the edit text box and bring up the keyboard
        vb.txtEventName.isFocusableInTouchMode = true
        vb.txtEventName.requestFocus()

        // Runs showKeyboard on the UI thread 300 ms later, after the focus request above.
        SharedHandler.runOnUiThread({ showKeyboard() }, 300L)
    }

    private fun refocusAmountInput() {
        // Focus moves to the amount field only when some view already holds focus; the keyboard is
        // shown either way.
        if (currentFocus != null) {
            currentFocus?.clearFocus()
            vb.editText.requestFocus()
        }
        showKeyboard()
    }

    private fun refreshAmountText() {
        // Detached so the setText below does not call processAmountInput again.
        vb.editText.removeTextChangedListener(currentTextWatcher)

        updateAmountDisplay()

        vb.editText.setText(rawAmount)
        // Resetting the baseline to the rewritten text keeps the next edit's length comparison
        // consistent with what the field shows.
        previousFilteredText = rawAmount
        // Puts the cursor at the end so further digits append.
        vb.editText.setSelection(rawAmount.length)

        vb.editText.addTextChangedListener(currentTextWatcher)
    }

    /**
     * Applies one colour to the labels, the currency code and the edit text, so they switch
     * between hint and filled colour together.
     */
    private fun setAmountTextColor(colorId: Int) {
        vb.lblDefaultAmount.setTextColor(resources.getColor(colorId, null))
        vb.lblAmount.setTextColor(resources.getColor(colorId, null))
        vb.lblSpendingCurrency.setTextColor(resources.getColor(colorId, null))
        vb.editText.setTextColor(resources.getColor(colorId, null))
    }

    private fun routeToScreen(routeId: Int) {
        // Sends rawAmount as the digit string, not the formatted text, along with the event name,
        // the card id and a flag marking the split-bill origin.
        when (routeId) {
            // Contact list screen
            2060 -> Intent(this, P2PContactListActivity::class.java).let { intent ->
                intent.putExtra("P2P_Split_Bill_Amount_Intent", rawAmount)
                intent.putExtra("P2P_Split_Bill_Event_Name_Intent", vb.txtEventName.text.toString())
                intent.putExtra("Card_List_Card_Id_Arg", selectedCardId)
                intent.putExtra("P2P_Is_From_Split_Bill_Intent", true)
                startActivity(intent)
            }
            else -> return
        }
    }
}
