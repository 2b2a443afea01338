package my.com.elnefen.posh.ui.wallet.p2p

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.Scanner
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletTransferServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityP2pSendMoneyBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class P2PSendMoneyActivity : CustomUIAppBaseActivity() {
    private var rawAmount = "0" // Holds the numeric value only
    private var formattedAmount = "0.00" // Holds the formatted number for display e.g. "571.59"
    private var previousFilteredText: String? = null

    // CurrencyFormatVO Detail
    private var currencyFormatVO: SSCurrencyFormatVO? = null

    private var walletTransferDetailList: List<SSWalletTransferDetailVO>? = ArrayList()

    // P2P Note List
    internal var p2pNoteListAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null
    internal var p2pNoteRowVoList: MutableList<SingleRowModelVO>? = ArrayList()
    internal var p2pNoteLastIndex = 0

    /**
     * Stays 0 unless preferences supply a maximum, and with 0 every nonzero amount exceeds the
     * cap, so only zero can be entered.
     */
    private var EMONEY_MAX_AMOUNT = 0L
    internal lateinit var vb: ActivityP2pSendMoneyBinding
    private var selectedUserProfile: SSUserProfileVO? = null
    private var currentTextWatcher: TextWatcher? = null

    private var selectedCardId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityP2pSendMoneyBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setActionBarTransparentWithButtons(true)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle(R.string.P2P_SEND_MONEY_AMOUNT_TITLE)
        currencyFormatVO = WalletSessionState.getInstance().currencyFormat
        initViews()
    }

    override fun onResume() {
        super.onResume()
        vb.editText.isFocusableInTouchMode = true
        vb.editText.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboardIfFocused()
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        UIUtil.dismissKeyboard(this@P2PSendMoneyActivity)
        finish()
    }

    // region Views Initialization & Setup
    /**
     * Initializes and configures all views and their interactions.
     *
     * This function should be called in onCreate() after binding is set up.
     * It handles view initialization, listener setup, and configuration in a logical order.
     */
    private fun initViews() {
        applyHintColors()
        vb.lblSpendingCurrency.text = WalletSessionState.getInstance().currencyFormat?.getIsoCurrencyCode()
        vb.btnSendNow.isEnabled = false

        // Setup Amount Input TextWatcher
        currentTextWatcher = createAmountTextWatcher()
        vb.editText.addTextChangedListener(currentTextWatcher)

        // Setup Initial Data
        ActivityPreferences.getInstance().getSelectedProfileId()?.let {
            if (!StringFormatUtil.isEmptyString(it)) {
                // toLong() throws if the stored maximum is not a whole number.
                EMONEY_MAX_AMOUNT = it.toLong()
            }
        }
        loadTransferDetailsFromIntent()
        setUpUI()
        setUpListeners()

        // Show the keyboard after a short delay
        SharedHandler.runOnUiThread({
            showKeyboard()
        }, 300)

        // Clicking the amount labels moves focus back to the amount input
        vb.lblSpendingCurrency.setOnClickListener {
            restoreAmountFocus(it)
        }
        vb.lblDefaultAmount.setOnClickListener {
            restoreAmountFocus(it)
        }
        vb.lblAmount.setOnClickListener {
            restoreAmountFocus(it)
        }

        vb.btnSendNow.setOnClickListener {
            startSendMoneyFlow(it)
        }
    }

    /**
     * Creates and returns a TextWatcher for amount input handling.
     */
    private fun createAmountTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A shrink in digit count is treated as a delete: the last digit of rawAmount is
                // dropped and the field is rewritten from rawAmount, so the edit position in the
                // field is ignored and deletes always act on the rightmost digit.
                if (handleAmountInput(s.toString())) {
                    if (rawAmount.isNotEmpty()) {
                        rawAmount = rawAmount.substring(0, rawAmount.length - 1)
                    }
                    updateAmountText()
                }
            }

            override fun afterTextChanged(s: Editable) {
                previousFilteredText?.let {
                    // Once the digits collapse to zero, the field is emptied with the watcher
                    // detached so the hint shows again and setText does not re-enter
                    // onTextChanged; previousFilteredText is cleared so the next digit is not
                    // mistaken for a delete.
                    if (it.toDouble() == 0.0) {
                        vb.editText.removeTextChangedListener(currentTextWatcher)
                        vb.editText.setText(null)
                        previousFilteredText = null
                        vb.editText.addTextChangedListener(currentTextWatcher)
                    }
                }
            }
        }
    }

    /**
     * Sets up the focus and text change listeners of the input fields.
     */
    private fun setUpListeners() {
        // Hide the keyboard when the amount input loses focus.
        vb.editText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                view.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        // Handle focus changes for note input field.
        vb.editTextAddNote.setCustomClearableEditTextOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                view.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        // Handle text changes for note input field.
        vb.editTextAddNote.setCustomClearableEditTextOnTextChangeListener(P2PSendMoneyActivitySetCustomEditTextListenerNoteTextChangeClosure())
    }


    // region Amount Handling Logic
    /**
     * Handles amount input changes and validates against maximum amount.
     * @param text The current text in the input field
     * @return true if the delete key was pressed, false otherwise
     */
    private fun handleAmountInput(text: String): Boolean {
        // Every non-digit is stripped, so pasted separators or signs never reach rawAmount; the
        // amount is kept as whole minor units and the decimal point comes only from formatting.
        var filteredText = text.replace("\\D+".toRegex(), "")

        // If all deleted -> "0.00" default
        if (filteredText == "")
            filteredText = "0"

        var isDelKeyPressed = false

        // If user delete the entered value
        if (previousFilteredText != null && previousFilteredText!!.length > filteredText.length) {
            isDelKeyPressed = true
        } else {
            // Check if the transferAmount that going to be display is exceed the maxAmount
            val currentTotalAmount = AmountFormatter.formatToEmvFormatForNonDecimal(filteredText, currencyFormatVO)
            if (currentTotalAmount.toDouble() <= EMONEY_MAX_AMOUNT) {
                rawAmount = filteredText
            } else {
                // If exceeded, try appending only the last entered digit
                if (filteredText.length > 0) {
                    // filteredText is never empty here because an empty result was replaced with
                    // "0" above.
                    val newRawAmount = rawAmount + filteredText[filteredText.length - 1]
                    val newTotalAmount = AmountFormatter.formatToEmvFormatForNonDecimal(newRawAmount, currencyFormatVO)
                    if (newTotalAmount.toDouble() <= EMONEY_MAX_AMOUNT) {
                        rawAmount = newRawAmount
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
        SSPoshAppAPI.getLogger().debug("editText : " + vb.editText.text)
        SSPoshAppAPI.getLogger().debug("isDelKeyPressed : $isDelKeyPressed")
        SSPoshAppAPI.getLogger().debug("===================================================================")
        // Recorded after every pass so the next call can tell a delete from an insert by length.
        previousFilteredText = filteredText

        updateAmountState()
        return isDelKeyPressed
    }

    /**
     * Updates the UI with the current amount and text-state values.
     */
    private fun updateAmountText() {
        // Prevents recursive calls when editText.setText Form X to Y, TextWatcher afterTextChanged also be trigger
        vb.editText.removeTextChangedListener(currentTextWatcher)
        updateAmountState()
        vb.editText.setText(rawAmount)
        // Kept equal to the text just written so the next length comparison starts from the
        // displayed digits.
        previousFilteredText = rawAmount
        vb.editText.setSelection(rawAmount.length)
        vb.editText.addTextChangedListener(currentTextWatcher)
    }

    /**
     * Updates the UI with the current amount state and text-state values.
     * Shows appropriate view (hint or amount) and updates text styles.
     */
    private fun updateAmountState() {
        // rawAmount is turned into an EMV value and then formatted for display; for example, with
        // a two-decimal currency the digits "57159" show as "571.59".
        formattedAmount = AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.formatToEmvFormatForNonDecimal(rawAmount, currencyFormatVO), currencyFormatVO)

        // Zero is recognised by the formatted string, with or without decimals, and that state
        // alone disables the send button.
        val isEmpty = (formattedAmount == "0.00" || formattedAmount == "0")
        if (!isEmpty) {
            vb.lblDefaultAmount.visibility = View.GONE
            vb.lblAmount.visibility = View.VISIBLE
            vb.lblAmount.text = formattedAmount
            vb.lblSpendingCurrency.setTextColor(getColor(R.color.textfield_text))
            vb.lblDefaultAmount.setTextColor(getColor(R.color.textfield_text))
            vb.lblAmount.setTextColor(getColor(R.color.textfield_text))
            vb.editText.setTextColor(getColor(R.color.textfield_text))
            vb.btnSendNow.isEnabled = true
        } else {
            vb.lblDefaultAmount.visibility = View.VISIBLE
            vb.lblAmount.visibility = View.GONE
            vb.lblSpendingCurrency.setTextColor(getColor(R.color.textfield_hint))
            vb.lblDefaultAmount.setTextColor(getColor(R.color.textfield_hint))
            vb.lblAmount.setTextColor(getColor(R.color.textfield_hint))
            vb.editText.setTextColor(getColor(R.color.textfield_hint))
            vb.btnSendNow.isEnabled = false
        }
    }

    /**
     * Restores focus to the amount input field and shows the keyboard.
     * This is called when users click on UI elements that should not trigger
     * the note input field's keyboard.
     */
    private fun restoreAmountFocus(view: View) {
        // With no focused view, focus is not moved and only the keyboard is shown.
        if (currentFocus != null) {
            currentFocus?.clearFocus()
            vb.editText.requestFocus()
        }
        showKeyboard()
    }

    /**
     * Hides keyboard if it's currently focused.
     */
    private fun hideKeyboardIfFocused() {
        if (currentFocus != null) {
            UIUtil.dismissKeyboard(this@P2PSendMoneyActivity)
        }
    }

    /**
     * Shows the soft keyboard for the amount input field.
     */
    private fun showKeyboard() {
        UIUtil.showKeyboard(this@P2PSendMoneyActivity)
    }

    /**
     * Applies hint color to all TextView fields.
     */
    private fun applyHintColors() {
        vb.lblSpendingCurrency.setTextColor(getColor(R.color.textfield_hint))
        vb.lblDefaultAmount.setTextColor(getColor(R.color.textfield_hint))
        vb.lblAmount.setTextColor(getColor(R.color.textfield_hint))
        vb.editText.setTextColor(getColor(R.color.textfield_hint))
    }

    /**
     * Loads transfer details from the intent extras.
     * Retrieves the wallet transfer details list and the selected card id from the previous activity.
     */
    private fun loadTransferDetailsFromIntent() {
        // Both extras are optional; without them walletTransferDetailList and selectedCardId stay
        // at their defaults.
        if (intent.extras != null) {
            walletTransferDetailList = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(
                        "P2P_Wallet_Transfer_Detail_List_Intent",
                        ArrayList::class.java
                    ) as ArrayList<SSWalletTransferDetailVO>?
                } else {
                    extras.getSerializable("P2P_Wallet_Transfer_Detail_List_Intent") as? ArrayList<SSWalletTransferDetailVO>
                }
            }
            selectedCardId = intent.getStringExtra("Card_List_Card_Id_Arg")
        }
    }
    // endregion

    // region UI Setup & Data Binding
    /**
     * Sets up the UI elements with data from the transfer details and configuration.
     *
     * This function:
     * 1. Displays recipient information (name and phone)
     * 2. Shows the initials of the first two name parts in the profile picture
     * 3. Configures the note list RecyclerView with available P2P notes
     */
    private fun setUpUI() {

        // Display recipient information{name and phone}.
        this.walletTransferDetailList?.let {
            // Each entry overwrites selectedUserProfile and the header views, so the last entry in
            // the list is the recipient used for the transfer.
            for (data in it) {
                selectedUserProfile = data.userProfile
                // Display the initials of the first two name parts in the profile picture
                val scan = Scanner(selectedUserProfile?.fullName ?: "")
                var imgText = ""
                for (i in 0..1) {
                    if (scan.hasNext()) {
                        val singleList = scan.next()
                        // The substring call cannot fail because Scanner tokens are never empty.
                        imgText += singleList.substring(0, 1)
                    }
                }
                vb.roundName.setText(imgText)
                vb.nameText.setText(selectedUserProfile?.fullName)

                val strDefaultCountryData = WalletSessionState.getInstance().getDefaultCountry(applicationContext)
                vb.phoneText.setText(SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(selectedUserProfile?.mobileNo, strDefaultCountryData.getAlpha2Code()))
            }
        }

        // p2p notes list
        val p2pNoteList = SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getP2pNoteList()
        // The list stays empty when there are no notes, yet the adapter is still built, so
        // p2pNoteRowVoList must be non-null here.
        if (p2pNoteList.isNullOrEmpty()) {
            vb.p2pNoteListHorizontalRecyclerViewLayout.setVisibility(View.GONE)
        } else {
            vb.p2pNoteListHorizontalRecyclerViewLayout.setVisibility(View.VISIBLE)
            for (param in p2pNoteList) {
                p2pNoteRowVoList?.add(SingleRowModelVO(param.paramValue, param.paramName, true))
            }
        }
        p2pNoteListAdapter = P2PSendMoneyActivitySetUpUINoteListAdapterClosure(p2pNoteRowVoList!!, this)

        vb.p2pNoteListHorizontalRecyclerViewLayout.setUpLayout(p2pNoteListAdapter!!, SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin), null, null, true, true, true, resources.getDimension(R.dimen.recycle_view_holder_left_shadow), null)
    }
    // endregion

    // region CDCVM Validation
    /**
     * Initiates the P2P Send Money flow.
     *
     *
     * This function:
     * 1. Hides the keyboard if a view has focus
     * 2. Shows an alert if CDCVM is blocked
     * 3. Initiates the CDCVM validation process
     *
     */
    private fun startSendMoneyFlow(view: View) {
        // Hides keyboard if it's currently focused.
        hideKeyboardIfFocused()

        // When CDCVM is blocked, the alert is shown and the method ends without requesting
        // validation.
        if ((SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMBlocked)) {
            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                { _, _ -> SharedHandler.runOnUiThread({ SSPoshViewControlManager.backToHome() }, 300) },
                AlertDialogType.AlertDialogTypeSingleAction,
                1011,
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_MSG),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                null)
            return
        }
        requestCDCVMValidation(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PSendMoney)
    }

    /**
     * Initiates the CDCVM (Consumer Device Cardholder Verification Method) validation process.
     *
     *
     * @param transactionType The type of Transaction
     */
    private fun requestCDCVMValidation(transactionType: SSMobileWalletSdkEnum.CdcvmTransactionType) {
        val strWalletId = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID()
        // Same blocked check as in startSendMoneyFlow; validation is attempted whether or not the
        // alert is shown.
        if ((SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMBlocked)) {
            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                { _, _ -> SharedHandler.runOnUiThread({ SSPoshViewControlManager.backToHome() }, 300) },
                AlertDialogType.AlertDialogTypeSingleAction,
                1011,
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_MSG),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                null)
        }

        // With no wallet id, no validation runs and the transfer is never sent.
        strWalletId?.let {
            CdcvmController.getInstance().validateCdcvm(this,
                strWalletId,
                SSPoshViewControlManager.getInstance().getCdcvmDesignVO(this), transactionType,
                object : SharedModelService.SharedModelServiceListener {

                    /**
                     * Handles successful CDCVM validation.
                     * Triggers the actual P2P transfer process.
                     */
                    override fun sharedModelServiceOnResult(result: Any?) {
                        // The transfer starts only after CDCVM succeeds; on a CDCVM error nothing
                        // is sent.
                        sendP2pTransfer()
                    }

                    /**
                     * Handles CDCVM validation errors.
                     * Error handling is currently not implemented.
                     */
                    override fun sharedModelServiceOnError(error: SSError?) {

                    }
                }, P2PSendMoneyActivityRequestCDCVMValidationCancelClosure())
        }
    }

    /**
     * Sends the P2P money transfer request to the server.
     *
     * This function:
     * 1. Creates a wallet transfer request with the user's note
     * 2. Sends the request to the server
     */
    private fun sendP2pTransfer() {
        // The loading view is stopped on success and on any error.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val walletTransferVO = SSWalletTransferModelVO()
        val userProfileVO = SSUserProfileVO()
        val selectedWalletCardVO = SSWalletCardVO()
        selectedWalletCardVO.setCardId(selectedCardId)
        walletTransferVO.selectedWalletCard = selectedWalletCardVO
        walletTransferVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID()

        var walletTransferDetailVo = SSWalletTransferDetailVO()
        // The amount uses the same conversion that was checked against EMONEY_MAX_AMOUNT while
        // typing.
        walletTransferDetailVo.amount = AmountFormatter.formatToEmvFormatForNonDecimal(rawAmount, currencyFormatVO)

        // The note is escaped before it goes into the request, so non-ASCII text is sent in
        // escaped form.
        walletTransferDetailVo.transferDesc = CardUtils.escapeUnicode(vb.editTextAddNote.text.toString())
        // Only the recipient's wallet id is copied into a new profile, so the request has no other
        // recipient fields.
        if (selectedUserProfile != null) {
            var profileSettingsVO = SSProfileSettingsVO()
            profileSettingsVO.walletId = selectedUserProfile?.profileSettings?.walletId
            userProfileVO.setProfileSettings(profileSettingsVO)
            walletTransferDetailVo.userProfile = userProfileVO
        }
        walletTransferVO.p2pList = ArrayList()
        walletTransferVO.p2pList.add(walletTransferDetailVo)

        WalletTransferServiceProvider.getService()!!.sendWalletTransfer(this, walletTransferVO, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(error: SSError?) {
                LoadingViewDialog.stopLoadingView()
                if (error != null) {
                    if(error.type == SSErrorType.SSErrorTypeApplication || error.type == SSErrorType.SSErrorTypeBusiness || error.type == SSErrorType.SSErrorTypeInputValidationAlert) {
                        navigateToTransactionStatus(error.code, error.message)
                        // On these handled errors the screen closes after the status screen opens;
                        // a non-approved result on success leaves this screen open.
                        finish()
                    }
                }
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                val walletTransferVO = result as SSWalletTransferModelVO
                // Only the first entry of the returned list is read, matching the single entry
                // sent; a missing list or entry throws.
                if ((walletTransferVO.p2pList?.get(0) as SSWalletTransferDetailVO).status.code == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved.getId()) {
                    // The approved result is kept in session state before the acknowledgement
                    // screen opens.
                    WalletSessionState.getInstance().walletTransferModel = walletTransferVO
                    navigateToAcknowledgement()
                } else {
                    navigateToTransactionStatus((walletTransferVO.p2pList?.get(0) as SSWalletTransferDetailVO).status.code.toString(), (walletTransferVO.p2pList?.get(0) as SSWalletTransferDetailVO).status.message)
                }
            }
        })
    }

    /**
     * Navigates to the acknowledgement screen after successful transfer.
     *
     * This function:
     * 1. Creates an intent to launch the AcknowledgementActivity
     * 2. Sets the acknowledgement type to SendMoney
     * 3. Starts the acknowledgement activity
     */
    private fun navigateToAcknowledgement() {
        val intent = Intent(this, AcknowledgementActivity::class.java)
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.SendMoney)
        startActivity(intent)
    }

    /**
     * Navigates to the transaction status screen after transfer failure or need for further action.
     *
     * This function:
     * 1. Creates an intent to launch the TransactionStatusActivity
     * 2. Sets the acknowledgement type to SendMoney
     * 3. Passes the error code and message to the transaction status activity
     * 4. Starts the transaction status activity
     *
     * @param errorCode The error code from the failed transfer
     * @param message The error message describing the failure
     */
    private fun navigateToTransactionStatus(errorCode: String, message: String?) {
        val intent = Intent(this, TransactionStatusActivity::class.java)
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.SendMoney)
        intent.putExtra("Acknowledgement_Fail_Error_Code", errorCode)
        intent.putExtra("Acknowledgement_Fail_Error_Message", message)
        startActivity(intent)
    }
    // endregion

}
