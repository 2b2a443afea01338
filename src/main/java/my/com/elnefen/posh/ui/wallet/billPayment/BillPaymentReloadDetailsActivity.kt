/*
 * Collects the details for a prepaid reload bill payment and passes them on to the spending
 * confirmation screen. onCreate first reads the chosen biller and paying card from the launching
 * intent and builds the static UI and the amount picker. It then creates one input layout for each
 * non-mobile biller field, and for a mobile field it moves the shared phone layout into place.
 * Typing and focus callbacks from the custom edit texts update state such as rawPhoneNumber,
 * cleanPhoneNumber and cleanIC, which validateInputs and isFormValid read to show errors and to
 * enable Next. On Next, submitPayment turns the entered values and rawAmount into two bill payment
 * objects, stores them with a spending model in WalletSessionState and launches the confirmation
 * screen.
 */
package my.com.elnefen.posh.ui.wallet.billPayment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentFieldInputType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityBillpaymentReloadDetailsBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SingleRowSelectionDialogFragment
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

/**
 * This activity is the focus listener and the text change listener for the phone edit text and for
 * each created field edit text. The callbacks at the end of the class therefore fire for all of
 * these views, and they tell them apart by identity, by focus or by tag.
 */
class BillPaymentReloadDetailsActivity
    : CustomUIAppBaseActivity(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    // Private attributes
    private var selectedCardId: String? = null
    // Bound in onCreate before any other method runs; every UI method reads views through it, so
    // none of them may be called earlier.
    private lateinit var reloadDetailsVb        : ActivityBillpaymentReloadDetailsBinding
    // Biller read from the intent. It is null when the intent lacks the card id or the biller
    // extra, and then the required fields, the amount buttons and submission all skip their work.
    private var selectedBillPaymentVO           : SSBillPaymentDetailVO? = null
    // Looked up by card id from ActivityPreferences. submitPayment does not read it; it builds its
    // own card object from selectedCardId.
    private var selectedWalletCardVO            : SSWalletCardVO? = null
    // Unformatted amount string, taken from a button tag or, in drop-down mode, from the raw
    // requiredAmount entry. The value "0" means nothing has been chosen yet, and isFormValid
    // treats that as invalid. submitPayment sends this value as the spending amount.
    private var rawAmount                       = "0"
    // Country whose phone code and alpha-2 code drive phone formatting and validation; setupUi
    // fills it with the session default when it is still null.
    private var selectedPhoneCountryVO          : CountryVO? = null
    // Read by the background hooks to skip the base class handling; handleReturnFromBackground
    // clears it after each return.
    private var isRoutedToCDCVM                 = false
    // Null until the intent is read. Both null and false mean the normal, editable flow, because
    // the checks test for true.
    private var isFromFavouriteList            : Boolean? = null
    // When false, setupUi disables the phone code picker instead of wiring it to the country list.
    private var isMobilePhoneCodeDropDownListEnabled = false
    // Every amount button made by createAmountButton, kept so that selectAmountButton can
    // highlight one button and reset the others.
    private val createdButtons  = ArrayList<Button>()
    // Shared click handler for all amount buttons; each button's tag carries its raw amount
    // string.
    private var amountButtonListener:View.OnClickListener = View.OnClickListener { view ->
        val selectedIndex = view.tag
        selectAmountButton(selectedIndex)
    }
    // Parallel to createdCustomEditTextViewList. addRequiredField appends to both lists together,
    // so one index names the same field in each. The lists hold only non-mobile biller fields, in
    // the order the server lists them.
    private val createdTextInputLayoutList  = ArrayList<CustomClearableTextInputLayout>()
    private val createdCustomEditTextViewList = ArrayList<CustomClearableEditText>()
    // Number formatted through formatMobileNumberIntoE164Standard, with the plus and the phone
    // code stripped. validateInputs or the favourite prefill sets it, and it is emptied when the
    // number fails a check. submitPayment joins it back with the phone code.
    private var cleanPhoneNumber: String = ""
    // Phone text as typed, captured in afterTextChanged while the phone field has focus, or the
    // saved favourite value. validateInputs checks this value, not the field text.
    private var rawPhoneNumber: String? = null
    // Digits of the NRIC text with every non-digit removed. It is one value shared by all NRIC
    // fields, and formatIcField and validateInputs both read it.
    private var cleanIC: String? = null
    // Index returned by the country list and sent back to it on the next opening; it starts at 0.
    private var selectedCountryIndex = 0
    // Cursor position within the NRIC text, captured by textOnChanged before formatIcField reads
    // it to place the cursor.
    private var cursorPosition: Int = 0
    // Length of the NRIC text before the current change, so textOnChanged can tell a paste of
    // several characters from a single keystroke.
    private var beforeICLength: Int = 0
    // When false, formatIcField leaves the cursor alone so the caller can place it; textOnChanged
    // sets it back to true afterwards.
    private var setSelection: Boolean = true
    // Raw amount strings split from requiredAmount, one per button.
    private var buttonList: List<String>? = null
    // Display strings for the selection dialog, index-aligned with the split requiredAmount
    // entries, so a clicked row index picks the matching raw amount.
    private var amountSelectionList: MutableList<String>? = null
    private var amountSelectionDialog        : SingleRowSelectionDialogFragment?  = null
    // Always the layout most recently created by addRequiredField; populateRequiredFields uses it
    // to prefill, lock or focus the field it has just added.
    private var requiredFieldTextInputLayout : CustomClearableTextInputLayout?    = null
    private var requiredFieldEditText        : CustomClearableEditText?           = null
    // Rebuilt from scratch on each buildSingleRowModels call.
    private var singleRowDataList            : MutableList<SingleRowModelVO>?     = null
    // Set to 1 by the delete key listener on NRIC fields and reset to 0 by textOnChanged, marking
    // that the last edit was a deletion.
    private var mKeyDel                      : Int = 0



    // Values held once for the class rather than per screen instance.
    companion object {
        /**
         * Amount selection
         *
         * if false, amount selection is displayed as amount buttons
         * if true, amount selection list is displayed
         */
        private var useAmountSelectionDropDownList = false
        /**
         * Separator character passed to the NRIC formatting helpers.
         */
        private const val dash = '-'
    }

    // Locale.US symbols keep the decimal point a dot whatever the device locale is. The pattern is
    // chosen from the raw value before dividing, so only whole multiples of 100 drop their
    // decimals.
    private fun formatAmount(amountValue: Double): String {
        val decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat(if (amountValue % 100 == 0.0) "#" else "0.00", decimalFormatSymbols)
        // The amount is in minor units: 5000.0 / 100 gives "50". An amount with a cents part keeps
        // two decimals, so 1050.0 shows as "10.50".
        return decimalFormat.format(amountValue / 100)
    }
    // Does nothing unless the card id extra is present. The biller object is then read with the
    // typed getSerializable on Android 13 and later and with a cast on older versions. Only a
    // non-null biller sets the card id, the biller, the paying card and the favourite flag.
    private fun loadSelectedBillerFromIntent() {
        intent.getStringExtra("BillPayment_Selected_Card_Intent")?.let {
            // Get Selected Biller meta from Intent
            val bundle = intent.extras
            val billerVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getSerializable("BillPayment_Selected_Biller_Object_Intent", SSBillPaymentDetailVO::class.java)
            } else {
                bundle?.getSerializable("BillPayment_Selected_Biller_Object_Intent") as? SSBillPaymentDetailVO
            }
            if (billerVO != null) {
                selectedCardId = intent.getStringExtra("BillPayment_Selected_Card_Intent")
                selectedBillPaymentVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.getSerializable("BillPayment_Selected_Biller_Object_Intent", SSBillPaymentDetailVO::class.java)
                } else {
                    intent.extras?.getSerializable("BillPayment_Selected_Biller_Object_Intent") as? SSBillPaymentDetailVO
                }
                // Load selected paying card
                selectedWalletCardVO = selectedCardId?.let { cardId -> ActivityPreferences.shared.getInstance().findWalletCardById(cardId) }
                // Defaults to false when the extra is missing.
                isFromFavouriteList = intent.getBooleanExtra("BillPayment_Selected_From_Favourite_Intent", false)
            }
        }
    }
    // Wires the listeners and fills the static parts of the screen. It reads
    // selectedBillPaymentVO, so loadSelectedBillerFromIntent must run first. The favourite flag
    // decides whether the phone code and number can be edited and whether the favourite checkbox
    // shows.
    @SuppressLint("ClickableViewAccessibility")
    private fun setupUi(isFromFavouriteList: Boolean?) {
        if (selectedPhoneCountryVO == null) {
            // Select default country for the phone country picker (if any)
            selectedPhoneCountryVO = WalletSessionState.getOrCreateInstance().getDefaultCountry(this)
        }
        // Set Next button press listener
        with(reloadDetailsVb.btnNext) {
            setOnClickListener {
                btnNextOnClicked()
            }
        }

        // Set Selected bill payment list drop down listener
        with(reloadDetailsVb.dropDownBtn) {
            setOnClickListener {
                onAmountSelectorClicked()
            }
        }
        // SetupPickerCountry
        if (isFromFavouriteList != true) {
            with(reloadDetailsVb.layoutDropdownMobile.layoutCountryPhoneCode) {
                // Outside the favourite flow, the country list opens only when the drop-down flag
                // is on; otherwise the code label is disabled and greyed with the low-emphasis
                // style.
                if (isMobilePhoneCodeDropDownListEnabled) {
                    setOnClickListener {
                        openCountryList()
                    }
                } else {
                    // Set phone code label to be disabled
                    reloadDetailsVb.layoutDropdownMobile.layoutCountryPhoneCode.isEnabled = false
                    reloadDetailsVb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
                }
            }
        } else {
            // if from favourite list
            with(reloadDetailsVb.layoutDropdownMobile.layoutCountryPhoneCode) {
                // A favourite keeps its saved number, so both the code and the number are locked.
                isEnabled = false
                reloadDetailsVb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
                reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.setEditable(false)
            }
        }
        // Open amount selection list when the amount field is touched
        reloadDetailsVb.tilAmount.customEditText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN opens the dialog, so one tap opens it once rather than opening
                // it again on the up event.
                showAmountSelectionDialog()
            }
            // Returning true consumes the touch, so the edit text never takes focus or raises a
            // keyboard, and the dialog is the only way to change the amount.
            true
        }
        // Load biller logo
        Glide.with(this)
            .load(selectedBillPaymentVO?.logoURL)
            .placeholder(R.drawable.icn_sendmsg_empty)
            .error(R.drawable.icn_sendmsg_empty)
            .fallback(R.drawable.icn_sendmsg_empty)
            .into(reloadDetailsVb.billerLogoView)

        reloadDetailsVb.billerLbl.text = selectedBillPaymentVO?.billerName
        // Build Amount Button
        if (useAmountSelectionDropDownList) {
            // Drop-down mode hides the button grid and uses the amount field with its dialog;
            // button mode hides that field and builds the buttons instead.
            reloadDetailsVb.layoutButtonContainer.visibility = View.GONE
        } else {
            reloadDetailsVb.layoutAmountSelection.visibility = View.GONE
            // Must follow the biller load, because the buttons come from the biller's
            // requiredAmount.
            buildAmountButtons()
        }
        // Setup Favourite Checkbox
        if(isFromFavouriteList == true) {
            // Already a favourite, so there is nothing to save.
            reloadDetailsVb.favouriteCheckBox.visibility = View.GONE
        } else {
            reloadDetailsVb.favouriteCheckBox.visibility = View.VISIBLE
        }

        // Touches on the background container dismiss the keyboard and clear focus; returning true
        // consumes them.
        reloadDetailsVb.layoutMainDetailsContainer.setOnTouchListener { _, _ ->
            // Dismiss keyboard when touching outside the input fields
            UIUtil.dismissKeyboard(this)
            reloadDetailsVb.layoutMainDetailsContainer.clearFocus()
            true
        }
    }
    // Makes Enter on the last created field close the keyboard. It must run after
    // populateRequiredFields because it reads the last entry of the created lists, and it does
    // nothing when no fields were made.
    private fun attachLastFieldKeyListener() {
        if (createdCustomEditTextViewList.isNotEmpty()) {
            // Both lists grow together, so the size of one gives the last index of the other.
            val lastNameCustomEditTextView = createdTextInputLayoutList[createdCustomEditTextViewList.size - 1]
            lastNameCustomEditTextView.customEditText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    // Handle Enter key press here
                    UIUtil.dismissKeyboard(this)
                    lastNameCustomEditTextView.customEditText.clearFocus()
                }
                false // Return false to allow other listeners to receive the event
            }
        }
    }

    // Called with the country the user picked in the country list. Validation reruns because the
    // phone checks depend on the country's alpha-2 code and phone code.
    private fun applyPhoneCountry(selectedCountryVO: CountryVO) {
        reloadDetailsVb.layoutDropdownMobile.lblPhoneCode.text = selectedCountryVO.phoneCode
        selectedPhoneCountryVO = selectedCountryVO
        // Re-validate input
        validateInputs()
    }
    // Builds two views of the entered data. The prepare list and object go into the spending model
    // for the payment request. The confirm page list and object also carry input types, the biller
    // name and the platform type, and are stored for the confirmation screen. Nothing is stored or
    // launched when the biller or its field list is null.
    private fun submitPayment() {
        var prepareFieldList = mutableListOf<SSBillPaymentInputFieldVO>()
        var confirmPageFieldList = mutableListOf<SSBillPaymentInputFieldVO>()
        val prepareBillPaymentVO = SSBillPaymentDetailVO()
        val confirmPageBillPaymentVO = SSBillPaymentDetailVO()
        val walletCardVO = SSWalletCardVO()
        val spendingModel = SSSpendingModelVO()
        val spendingDetailVO = SSSpendingDetailVO()

        // Only the card id is carried into the spending model, inside a fresh card object.
        walletCardVO.cardId = selectedCardId
        spendingModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        spendingModel.selectedWalletCard = walletCardVO

        spendingDetailVO.amount = rawAmount
        selectedBillPaymentVO?.let {
            // Get required fields values
            val billPaymentFieldList = selectedBillPaymentVO!!.billPaymentInputFieldList

            // Build input field list to send to payment
            if (billPaymentFieldList != null) {
                // Created input layouts follow the server order of the non-mobile fields; a
                // separate index walks them, as mobile fields make no input layout.
                var createdFieldIndex = 0
                // Each server field adds at most one entry to each list. A non-mobile field adds
                // one when it has a matching created layout, and a mobile field adds one while the
                // phone container is visible; any other field is left out of both lists.
                for(i in billPaymentFieldList.indices) {

                    val fieldVO = SSBillPaymentInputFieldVO()
                    val prepareFieldVO = SSBillPaymentInputFieldVO()
                    prepareFieldVO!!.billPaymentFieldName = billPaymentFieldList[i].billPaymentFieldName
                    fieldVO.billPaymentFieldName = billPaymentFieldList[i].billPaymentFieldName
                    val isMobileField = billPaymentFieldList[i].billPaymentFieldInputType == SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric

                    // The input type is parsed back from the tag that addRequiredField set on the
                    // edit text.
                    if (!isMobileField && createdFieldIndex < createdTextInputLayoutList.size) {
                        fieldVO.billPaymentFieldValue = createdTextInputLayoutList[createdFieldIndex].text
                        fieldVO.billPaymentFieldInputType = SSMobileWalletCoreEnumType.BillPaymentFieldInputType.valueOf(createdTextInputLayoutList[createdFieldIndex].customEditText.tag.toString())

                        prepareFieldVO.billPaymentFieldValue = createdTextInputLayoutList[createdFieldIndex].text
                        prepareFieldList.add(prepareFieldVO!!)
                        confirmPageFieldList.add(fieldVO)
                        createdFieldIndex++
                    }

                    // With a visible phone container the phone entry is added for the mobile
                    // field.
                    if (isMobileField && reloadDetailsVb.layoutPhoneContainer.visibility == View.VISIBLE) {
                        val phoneCodeString = selectedPhoneCountryVO?.phoneCode
                        // Example: if the helper returns 12345678901, the confirm page gets
                        // +12345678901 and the prepare list gets 12345678901.
                        val phoneNoRemovePhoneCodeString = StringFormatUtil.getPhoneNumberWithPhoneCode(phoneCodeString, cleanPhoneNumber)
                        fieldVO.billPaymentFieldValue = "+$phoneNoRemovePhoneCodeString"
                        fieldVO.billPaymentFieldInputType = SSMobileWalletCoreEnumType.BillPaymentFieldInputType.valueOf(SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric.toString())

                        prepareFieldVO.billPaymentFieldValue = phoneNoRemovePhoneCodeString
                        prepareFieldList.add(prepareFieldVO)
                        confirmPageFieldList.add(fieldVO)
                    }
                }
                confirmPageBillPaymentVO.billPaymentInputFieldList = confirmPageFieldList
                confirmPageBillPaymentVO.productCode = selectedBillPaymentVO?.productCode
                confirmPageBillPaymentVO.billerName = selectedBillPaymentVO?.billerName
                confirmPageBillPaymentVO.billerPlatformType = selectedBillPaymentVO?.billerPlatformType
                // The confirm page copy is always marked as a mobile top-up, whatever the biller
                // is.
                confirmPageBillPaymentVO.billPaymentTypeId = SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeMobileTopup

                prepareBillPaymentVO.billPaymentInputFieldList = prepareFieldList
                prepareBillPaymentVO.productCode = selectedBillPaymentVO?.productCode
                // The favourite choice comes from the checkbox, which is hidden for an existing
                // favourite and so stays at its default there.
                prepareBillPaymentVO.setFavouriteBiller(reloadDetailsVb.favouriteCheckBox.isChecked)
                prepareBillPaymentVO.billTransactionType = selectedBillPaymentVO?.billTransactionType
                spendingDetailVO.billPaymentModelVO = prepareBillPaymentVO
                spendingModel.spendingDetail = spendingDetailVO

                // Store fields and value
                WalletSessionState.getOrCreateInstance().billPaymentDetail = confirmPageBillPaymentVO
                WalletSessionState.getOrCreateInstance().spendingModel = spendingModel
                // Launched only after both session entries have been written.
                openSpendingConfirmation()
            }
        }
    }

    // Rewrites the NRIC field at icPosition from cleanIC, grouping it with the dash through
    // StringFormatUtil.formatValue with the lengths 6 and 8. Unless setSelection is false, the old
    // text, the cursor and the delete flag go to cursorLocationForIC to place the cursor. cleanIC
    // must be up to date before this is called.
    private fun formatIcField(icPosition: Int) {
        val value = cleanIC
        val lengthOfFormat = intArrayOf(6,8)
        val reformatValue = StringFormatUtil.formatValue(value, dash, lengthOfFormat, false)
        // Captured before setText, so the cursor helper sees the text the user was editing.
        val currentText = createdTextInputLayoutList[icPosition].text
        createdTextInputLayoutList[icPosition].setText(reformatValue)
        if (setSelection) {
            val currentColumn = SSMobilePoshMiniCoreUtil.cursorLocationForIC(currentText, cursorPosition, mKeyDel)
            createdTextInputLayoutList[icPosition].setSelection(currentColumn)
        }
    }
    // Function to open country list
    private fun openCountryList() {
        // Passes the list mode, the current alpha-2 code and the last returned index as extras.
        val countryListIntent = Intent(this, CountryListActivity::class.java).apply {
            putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithPhoneCode.ordinal)
            putExtra("Country_List_Selected_Alpha_2_Code_Arg", selectedPhoneCountryVO?.alpha2Code)
            putExtra("Country_List_Selected_Index_Arg", selectedCountryIndex)
        }
        // Request code 2018 is the one ssOnActivityResult matches to read the chosen country back.
        callForActivityResultLauncher(countryListIntent, 2018)
    }
    // Copies the extras from the intent that SpendingConfirmationActivityHelper builds for the
    // bill payment flow, with the selected phone country, into an intent aimed at
    // SpendingConfirmationActivity.
    private fun openSpendingConfirmation() {
        val countryListIntent = Intent(this, SpendingConfirmationActivity::class.java).apply {
            val bundle =  SpendingConfirmationActivityHelper.createIntent(
                Enums.SpendingConfirmationFlowType.BillPayment,
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment,
                selectedPhoneCountryVO
            ).extras
            // If the helper's intent has no extras, the screen is launched with none.
            bundle?.let {
                putExtras(it)
            }
        }
        // Request code 2023 has no branch in this class's ssOnActivityResult, so its result
        // reaches only the base class handling.
        callForActivityResultLauncher(countryListIntent, 2023)
    }

    // Makes this activity the focus and text listener of the created field at index when that
    // field's tag equals editTextType. addRequiredField sets the tag to the field's input type
    // just before populateRequiredFields calls this, so for the newest field the two match.
    private fun attachFieldListeners(index: Int, editTextType: SSMobileWalletCoreEnumType.BillPaymentFieldInputType?) {
        if (createdCustomEditTextViewList[index].tag == editTextType) {
            createdTextInputLayoutList[index].customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            createdTextInputLayoutList[index].customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }
    }

    // Records a delete key press on an NRIC field by setting mKeyDel; textOnChanged reads and
    // clears it to choose its deletion path. Returning false leaves the key to the edit text, so
    // the character is still deleted.
    private fun attachDeleteKeyListener(lastNameCustomEditTextView: CustomClearableEditText) {
        lastNameCustomEditTextView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        mKeyDel = 1
                    }
                }
                return false // Return false to allow the event to propagate further
            }
        })
    }
    // Enter on the phone number field closes the keyboard and drops focus; the listener returns
    // false so the event carries on.
    private fun attachPhoneKeyListener() {
        reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.customEditText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Handle Enter key press here
                UIUtil.dismissKeyboard(this)
                reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.customEditText.clearFocus()
            }
            false // Return false to allow other listeners to receive the event
        }
    }
    // Lays the amount buttons out in rows that wrap at the screen width. Each button is measured
    // and joins the current horizontal row while the row width plus the button width, the main
    // container's right padding and the 10dp gap stays below the screen width. Otherwise the row
    // goes into the container and a new row starts. No buttons are made when requiredAmount is
    // null.
    private fun buildAmountButtons() {
        val widthPadding                        = UIUtil.dpToPixels(this,10F).toInt()
        // requiredAmount is a pipe-separated list; for example "1000|3000" gives two buttons
        // labelled "10" and "30" through formatAmount.
        buttonList                              = selectedBillPaymentVO?.requiredAmount?.split(Regex("\\|"))?.toTypedArray()?.toList()
        val displayMetrics                      = DisplayMetrics()
        var width                               : Int
        // Style resource looked up by name. Only the first row is built with it; later rows are
        // plain horizontal layouts.
        val defStyle: Int                       = resources.getIdentifier(
            "CustomButtonStyle_Denominator_Amount", "style",
            packageName
        )
        var linearLayout: LinearLayout

        // Android 11 and later read the real metrics from the activity's display; older versions
        // use the deprecated default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        width = displayMetrics.widthPixels
        linearLayout = LinearLayout(this, null, defStyle)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        buttonList?.let { amounts ->
            for (i in amounts.indices) {
                linearLayout.measure(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.setMargins(0, 0, widthPadding, widthPadding)

                val amountButton: Button = createAmountButton(amounts[i])
                amountButton.measure(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                amountButton.layoutParams = layoutParams
                // A row that measures zero width takes the button without a fit check.
                if (linearLayout.measuredWidth == 0) {
                    linearLayout.addView(amountButton)
                } else {
                    val newWidth =
                        linearLayout.measuredWidth + amountButton.measuredWidth
                    // Example: with a 1080 px screen, a 700 px row, a 300 px button, 30 px of
                    // right padding and a 30 px gap, the total of 1060 is under 1080, so the
                    // button joins the row. A 340 px button would start a new row.
                    if (newWidth + reloadDetailsVb.layoutMainDetailsContainer
                            .paddingRight + widthPadding < width
                    ) {
                        linearLayout.addView(amountButton)
                    } else {
                        reloadDetailsVb.layoutButtonContainer.addView(linearLayout)
                        linearLayout = LinearLayout(applicationContext)
                        linearLayout.orientation = LinearLayout.HORIZONTAL
                        linearLayout.addView(amountButton)
                    }
                }

                // The row in progress is attached only here, so the last row, or the only row,
                // still reaches the container.
                if (i == amounts.size - 1) {
                    reloadDetailsVb.layoutButtonContainer.addView(linearLayout)
                }
            }
        }
    }
    // Walks the biller's input fields in order. A mobile field swaps the first view of the
    // required field container for the shared phone layout and hooks this activity's listeners to
    // the phone edit text. Any other field gets a new layout from addRequiredField. For a
    // favourite, the saved value is filled in and the newest created layout is locked; otherwise
    // focus is requested on the newest layout, so the last one made ends up focused.
    private fun populateRequiredFields() {
        selectedBillPaymentVO?.let {

            //Check for input field require
            val billPaymentFieldList = selectedBillPaymentVO!!.billPaymentInputFieldList
            if (billPaymentFieldList != null) {
                for (i in billPaymentFieldList.indices) {
                    //handling for mobile number input
                    if (billPaymentFieldList[i].billPaymentFieldInputType == SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric) {
                        // remove existing default mobile number field at required fields
                        reloadDetailsVb.layoutRequiredFieldContainer.removeViewAt(0)
                        // add phone layout to the required field container
                        reloadDetailsVb.layoutRequiredFieldContainer.addView(reloadDetailsVb.layoutPhoneContainer)
                        reloadDetailsVb.layoutPhoneContainer.visibility = View.VISIBLE
                        reloadDetailsVb.editTextAmount.tag = billPaymentFieldList[i].billPaymentFieldInputType

                        val phoneCodeTextView: TextView = reloadDetailsVb.layoutDropdownMobile.lblPhoneCode
                        val customMobileCodeEditText: CustomClearableEditText = reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.customEditText
                        // The code label starts with the phone code of the session's default
                        // country.
                        phoneCodeTextView.text = WalletSessionState.getOrCreateInstance().getDefaultCountry(applicationContext).phoneCode
                        customMobileCodeEditText.setCustomClearableEditTextUI(ResourcesCompat.getDrawable(customMobileCodeEditText.resources, R.drawable.icn_clear_grey, null))
                        customMobileCodeEditText.setCustomClearableEditTextOnFocusChangeListener(this)
                        customMobileCodeEditText.setCustomClearableEditTextOnTextChangeListener(this)
                        customMobileCodeEditText.setCustomFontWithTypeFace(customMobileCodeEditText.resources.getFont(R.font.sf_pro_text_medium))
                        attachPhoneKeyListener()
                    } else {
                        val fieldName: SSBillPaymentInputFieldVO? = billPaymentFieldList[i]
                        // fieldName and inputType name the same list element. The field is created
                        // first, so size - 1 points at it when attachFieldListeners runs.
                        fieldName?.let { inputField -> addRequiredField(inputField) }
                        val inputType: SSBillPaymentInputFieldVO? = billPaymentFieldList[i]
                        inputType?.let {
                            val fieldInputType = it.billPaymentFieldInputType
                            attachFieldListeners(createdCustomEditTextViewList.size - 1, fieldInputType)
                        }
                    }
                    // For a favourite, each saved value is put back and the latest created layout
                    // is made read-only.
                    if(isFromFavouriteList == true) {
                        if (billPaymentFieldList[i].billPaymentFieldInputType == SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric) {
                            if (billPaymentFieldList[i].billPaymentFieldValue != null) {
                                // Prefill saved phone number
                                reloadDetailsVb.layoutDropdownMobile.lblPhoneCode.text =
                                    selectedPhoneCountryVO?.phoneCode
                                // The saved value is kept as the raw number. The phone code is
                                // stripped, the rest is formatted with the country's alpha-2 code,
                                // its plus is removed and the code is stripped again, and the
                                // field shows that clean number.
                                rawPhoneNumber = billPaymentFieldList[i].billPaymentFieldValue
                                val phoneNumberWithoutPhoneCode =
                                    StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                                        selectedPhoneCountryVO?.phoneCode,
                                        rawPhoneNumber
                                    )
                                cleanPhoneNumber =
                                    StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                                        selectedPhoneCountryVO?.phoneCode,
                                        SSPhoneNumberUtil.removePlusSymbol(
                                            SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(
                                                phoneNumberWithoutPhoneCode,
                                                selectedPhoneCountryVO?.alpha2Code
                                            )
                                        )
                                    )
                                reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.setText(
                                    cleanPhoneNumber)
                            }
                        } else if (billPaymentFieldList[i].billPaymentFieldInputType == SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC) {
                            if (billPaymentFieldList[i].billPaymentFieldValue != null) {
                                // The saved NRIC becomes cleanIC, so formatIcField rebuilds the
                                // dashes from it.
                                cleanIC = billPaymentFieldList[i].billPaymentFieldValue
                                requiredFieldTextInputLayout?.setText(cleanIC)
                                // The index given is that of the most recently created layout,
                                // built for this field.
                                formatIcField(createdTextInputLayoutList.size - 1)
                                // Moves the cursor to the end of the formatted text.
                                requiredFieldTextInputLayout?.let { textInputLayout ->
                                    textInputLayout.text?.let {
                                        val textToEdit = it
                                        val selectedPosition = textToEdit.length
                                        requiredFieldEditText?.setSelection(selectedPosition)
                                    }
                                }
                            }
                        } else {
                            billPaymentFieldList[i].billPaymentFieldValue?.let {
                                requiredFieldTextInputLayout?.setText(it)
                            }
                        }
                        // Locks whichever layout addRequiredField made most recently.
                        requiredFieldTextInputLayout?.setEditable(false)
                    } else {
                        requiredFieldTextInputLayout?.let {
                            // Outside a favourite, each pass requests focus on the newest layout,
                            // so focus ends on the last one made.
                            it.customEditText?.requestFocus()
                        }
                    }
                }
            }
        }
    }

    // Builds a fresh dialog on each call. requiredAmount is split on '|', each part is formatted
    // for display from its EMV form with the session currency format, and the resulting strings
    // become rows. A row click writes the ISO code and the display string into the amount field,
    // and in drop-down mode it also sets rawAmount. Nothing is shown when requiredAmount is null.
    private fun showAmountSelectionDialog() {
        val requiredAmounts         = selectedBillPaymentVO?.requiredAmount?.split(Regex("\\|"))?.toTypedArray()
        val sessionState            = WalletSessionState.getOrCreateInstance()
        val checkCurrencyFormat     = sessionState.currencyFormat
        amountSelectionList         = ArrayList()
        if (requiredAmounts != null) {
            for (i in requiredAmounts.indices) {
                // Index-aligned with requiredAmounts, which the click handler relies on.
                amountSelectionList?.add(AmountFormatter.formatCurrencyFromEmvFormat(requiredAmounts[i], checkCurrencyFormat))
            }
            amountSelectionDialog = SingleRowSelectionDialogFragment.newInstance(getString(R.string.BILLPAYMENT_AMOUNT_LIST_TITLE))
            if (amountSelectionList != null && amountSelectionDialog != null) {
                amountSelectionDialog?.setDataList(buildSingleRowModels(amountSelectionList as MutableList<String>))
            }
            if (amountSelectionDialog != null) {
                amountSelectionDialog!!.setDelegate(object :
                                                        SingleRowSelectionDialogFragment.SingleRowSelectionDialogFragmentDelegate {
                    // Cancelling leaves the amount field and rawAmount as they were.
                    override fun singleRowSelectionDialogFragmentDelegateDidCancelled() {
                    }

                    override fun onItemClickRowIndex(
                        selectedRow: SingleRowModelVO?,
                        rowIndexClicked: Int
                    ) {
                        val selectedCurrencyFormat = WalletSessionState.getOrCreateInstance().currencyFormat
                        val isoCurrencyCode = selectedCurrencyFormat?.isoCurrencyCode
                        if (isoCurrencyCode != null) {
                            // The field text is set only when the currency format has an ISO code.
                            reloadDetailsVb.tilAmount.setText(isoCurrencyCode + " " + amountSelectionList?.get(rowIndexClicked))
                        }
                        // Only in drop-down mode does a row click change rawAmount, taking the raw
                        // part at the clicked index; in button mode rawAmount stays as the buttons
                        // set it.
                        if (useAmountSelectionDropDownList) {
                            rawAmount = requiredAmounts[rowIndexClicked]
                        } else {
                            // The converted amount is computed but not stored
                            amountSelectionList?.get(rowIndexClicked)?.let { it.toDouble() * 100 }
                        }
                        // Revalidates and recomputes the Next button state, since the amount field
                        // feeds validateInputs in drop-down mode and rawAmount feeds isFormValid.
                        validateInputs()
                        reloadDetailsVb.btnNext.isEnabled = isFormValid()
                    }
                })
            }
            if (amountSelectionDialog != null) {
                amountSelectionDialog!!.show(supportFragmentManager, "AmountSelectionDialog")
            }
        }
    }
    // Handler for the drop-down button; it opens the same dialog as touching the amount field.
    private fun onAmountSelectorClicked() {
        showAmountSelectionDialog()
    }

    // Highlights every button whose tag equals selectedTag and resets the others. On a match,
    // rawAmount becomes that tag, which is the raw amount string, and the Next button state is
    // refreshed. When no button matches, rawAmount and the button state are left unchanged.
    private fun selectAmountButton(selectedTag: Any?) {
        for (i in createdButtons.indices) {
            val foundTagId = createdButtons[i].tag == selectedTag
            if (foundTagId) {
                createdButtons[i].isSelected = true
                createdButtons[i].setTextColor(
                    resources.getColor(
                        R.color.button_title_denominator_highlighted,
                        null
                    )
                )
                rawAmount = createdButtons[i].tag.toString()
                reloadDetailsVb.btnNext.isEnabled = isFormValid()
            } else {
                createdButtons[i].isSelected = false
                createdButtons[i].setTextColor(resources.getColor(R.color.button_title_denominator, null))
            }
        }
    }
    // Decides whether Next is enabled, without showing new errors. It returns true only when every
    // created field has text, rawAmount is not "0", and the phone number field has text with no
    // error shown. An empty created field has its error cleared and ends the check at once. The
    // phone error flag it reads is the one left by the last validateInputs run.
    private fun isFormValid(): Boolean {
        val phoneLayoutVb = reloadDetailsVb.layoutDropdownMobile
        val tilMobileNumber : CustomClearableTextInputLayout = phoneLayoutVb.tilMobileNumber
        var isPhoneInputValid = false
        for (tilNo in createdTextInputLayoutList.indices) {
            // get each created input field value
            val nonRequiredTextField = createdTextInputLayoutList[tilNo]
            if (StringFormatUtil.isEmptyString(nonRequiredTextField.text)) {
                nonRequiredTextField.removeCustomError()
                return false
            }
        }
        if (rawAmount != "0" && !tilMobileNumber.isErrorEnabled) {
            val tilMobileNumberText = tilMobileNumber.text
            if (tilMobileNumberText != null && tilMobileNumberText.isNotEmpty()) {
                isPhoneInputValid = true
            }
        }
        return isPhoneInputValid
    }
    // Shows or clears field errors and returns whether the phone number, the NRIC fields and, in
    // drop-down mode, the amount field pass. The phone checks run only while the phone container
    // is visible. A valid number updates cleanPhoneNumber and a failed one empties it. An amount
    // chosen through the buttons is not checked here; isFormValid covers that.
    private fun validateInputs() : Boolean {
        val tilMobileNumber: CustomClearableTextInputLayout = reloadDetailsVb.layoutDropdownMobile.tilMobileNumber
        // The phone error is cleared first, so a corrected number shows none.
        tilMobileNumber.removeCustomError()
        var isPhoneInputValid = true
        // Covers the created fields and the amount field.
        var isFortInputValid       = true

        // Phone number validation
        if(reloadDetailsVb.layoutPhoneContainer.visibility == View.VISIBLE) {
            // An empty number is invalid but shows no error.
            if (!StringFormatUtil.isEmptyString(rawPhoneNumber)) {
                // Passes the raw text with 8 and 14 to the helper's format check; failing it shows
                // the invalid phone message.
                if (StringFormatUtil.checkPhoneNumberFormat(
                        rawPhoneNumber,
                        8,
                        14
                    )
                ) {
                    // The partner constant can skip the country-specific format check.
                    if (PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK || SSPhoneNumberUtil.checkMobileNumberFormat(
                            rawPhoneNumber, selectedPhoneCountryVO?.alpha2Code)
                    ) {
                        // Further check if the number are numeric without special char such as " ", "(", ")",etc
                        if (!StringFormatUtil.checkNumericFormat(rawPhoneNumber)) {
                            // Text containing non-digit characters is accepted only if it equals
                            // the number reformatted to international style for the chosen
                            // country, with the plus and the code removed.
                            if (rawPhoneNumber != StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                                    selectedPhoneCountryVO?.phoneCode,
                                    SSPhoneNumberUtil.removePlusSymbol(
                                        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                                            rawPhoneNumber, selectedPhoneCountryVO?.alpha2Code
                                        )
                                    )
                                )
                            ) {
                                isPhoneInputValid = false
                                // Emptied so that no clean number is kept for a failed input.
                                cleanPhoneNumber = ""

                                //Invalid Format
                                tilMobileNumber.setCustomError(getString(R.string.BILLPAYMENT_ET_ERR_INVALID_PHONE_NO))
                            } else {
                                //Convert phone number to E164 standard
                                val strE164Standard = SSPhoneNumberUtil.removePlusSymbol(
                                    SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(
                                        rawPhoneNumber,
                                        selectedPhoneCountryVO?.alpha2Code
                                    )
                                )
                                cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                                    selectedPhoneCountryVO?.phoneCode,
                                    strE164Standard
                                )
                                //Valid Format
                                isPhoneInputValid = true
                            }
                        } else {
                            //Convert phone number to international standard for display
                            val phoneNumberStr = SSPhoneNumberUtil.removePlusSymbol(
                                SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                                    rawPhoneNumber, selectedPhoneCountryVO?.alpha2Code
                                )
                            )
                            // The field then shows this display form, and its length filter is set
                            // to exactly that length, so no more characters fit.
                            val displayNumberStr = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                                selectedPhoneCountryVO?.phoneCode,
                                phoneNumberStr
                            )

                            //Convert phone number to E164 standard
                            val strE164Standard = SSPhoneNumberUtil.removePlusSymbol(
                                SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(
                                    rawPhoneNumber,
                                    selectedPhoneCountryVO?.alpha2Code
                                )
                            )
                            cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                                selectedPhoneCountryVO?.phoneCode,
                                strE164Standard
                            )
                            reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.customEditText
                                .filters = arrayOf(
                                InputFilter.LengthFilter(
                                    displayNumberStr.length
                                )
                            )
                            // Setting the text here replaces what was typed with the display form.
                            reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.setText(
                                displayNumberStr)


                            //Valid Format
                            isPhoneInputValid = true
                        }
                    } else {
                        isPhoneInputValid = false
                        cleanPhoneNumber = ""
                        //Invalid Format
                        tilMobileNumber.setCustomError(getString(R.string.BILLPAYMENT_ET_ERR_INVALID_PHONE_NO))
                    }
                } else {
                    isPhoneInputValid = false
                    cleanPhoneNumber = ""
                    //Invalid length
                    tilMobileNumber.setCustomError(getString(R.string.BILLPAYMENT_ET_ERR_INVALID_PHONE_NO))
                }
            } else {
                // Phone number is required
                isPhoneInputValid = false
            }
        }

        // Required input field validation
        for (tilNo in createdTextInputLayoutList.indices) {
            // Only NRIC fields, matched by tag, can get an error here. An empty cleanIC passes
            // this check and is caught by isFormValid through the empty field text.
            createdTextInputLayoutList[tilNo].removeCustomError()
            if (createdTextInputLayoutList[tilNo].customEditText.tag.toString() == SSMobileWalletCoreEnumType.BillPaymentFieldInputType.fromId(SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.id).toString()) {
                if (!StringFormatUtil.isEmptyString(cleanIC) && !CardUtils.isValidIcFormat(cleanIC)) {
                    createdTextInputLayoutList[tilNo].setCustomError(getString(R.string.BILLPAYMENT_ET_ERR_INVALID_IC_NO))
                    isFortInputValid = false
                }
            }
        }
        // Amount Validation
        if (useAmountSelectionDropDownList) {
            // In drop-down mode, an empty amount field fails the form.
            if (StringFormatUtil.isEmptyString(reloadDetailsVb.tilAmount.text)) {
                isFortInputValid = false
            }
        }
        return isPhoneInputValid && isFortInputValid
    }
    // Wraps each string in an unselected row model with no button, keeping the order so a row
    // index maps back to the source list, and logs each string at debug level.
    private fun buildSingleRowModels(passedDataList: List<String>): List<SingleRowModelVO>? {
        singleRowDataList = ArrayList()
        for (i in passedDataList.indices) {
            SSPoshAppAPI.getLogger().debug(passedDataList[i])
            if (singleRowDataList != null) {
                singleRowDataList!!.add(
                    SingleRowModelVO(
                        false,
                        Enums.RecyclerViewSingleRowShowButton.NoButton,
                        null,
                        passedDataList[i],
                        0
                    )
                )
            }
        }
        return singleRowDataList
    }

    private fun createAmountButton(buttonName: String): Button {
        val button = Button(
            this, null, 0,
            R.style.CustomButtonStyle_Denominator_Amount
        )
        button.text = formatAmount(buttonName.toDouble())
        button.setSingleLine(true)
        button.tag = buttonName
        button.setOnClickListener(amountButtonListener)
        createdButtons.add(button)
        return button
    }

    // Creates one labelled input for a non-phone biller field. The hint is the field name, the tag
    // holds the input type, and the keyboard and filters follow that type. Each layout is wrapped
    // in its own vertical LinearLayout, added to the required field container and appended to both
    // created lists, which keeps their indexes in creation order.
    private fun addRequiredField (ssBillPaymentFieldVO: SSBillPaymentInputFieldVO) {
        val inputText             = ssBillPaymentFieldVO.billPaymentFieldLength
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and a height that fits the
        // content, with a 15dp top margin.
        val marginNameLayoutParams = LinearLayout.LayoutParams(-1, -2)
        marginNameLayoutParams.setMargins(0, UIUtil.dpToPixels(this, 15F).toInt(), 0, 0)
        requiredFieldTextInputLayout = CustomClearableTextInputLayout(this).apply {
            setHintTextAppearance(R.style.TextAppearance_App_TextInputLayout)
            layoutParams = marginNameLayoutParams
        }

        requiredFieldEditText = CustomClearableEditText(this, true).apply {
            setTextAppearance(R.style.CustomTextStyle_TextField_Text_Grey)
            hint = ssBillPaymentFieldVO.billPaymentFieldName
            setSingleLine()
        }
        requiredFieldEditText?.let { requiredFieldTextInputLayout?.addView(it) }
        // This tag is what later code compares against input type names to find NRIC, alphanumeric
        // and mobile fields.
        requiredFieldEditText?.tag = ssBillPaymentFieldVO.billPaymentFieldInputType
        requiredFieldEditText?.setCustomClearableEditTextUI(ResourcesCompat.getDrawable(resources, R.drawable.icn_clear_grey, null))
        requiredFieldEditText?.measure(-1, -2)
        requiredFieldEditText?.setEms(10)
        when(ssBillPaymentFieldVO.billPaymentFieldInputType) {
            SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric -> {
                requiredFieldEditText?.inputType = InputType.TYPE_CLASS_PHONE
            }
            SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeAlphaNumeric -> {
                requiredFieldEditText?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                // billPaymentFieldLength caps the length, and special characters are filtered out.
                requiredFieldTextInputLayout?.customEditText?.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(inputText),
                    SSEditTextInputFilter.NoSpecialCharacter()
                )
            }
            SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC -> {
                // NRIC accepts digits and dashes up to 14 characters and gets the delete key
                // listener that the reformatting needs.
                requiredFieldEditText?.inputType = InputType.TYPE_CLASS_NUMBER
                requiredFieldEditText?.keyListener = DigitsKeyListener.getInstance("0123456789-")
                requiredFieldEditText?.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(14),
                    SSEditTextInputFilter.ICNumbersFilter()
                )
                requiredFieldEditText?.let { attachDeleteKeyListener(it) }
            }
            else -> {
                // Any other type gets a number keyboard, the field's length cap and the special
                // character filter.
                requiredFieldEditText?.inputType = InputType.TYPE_CLASS_NUMBER
                requiredFieldTextInputLayout?.customEditText?.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(inputText),
                    SSEditTextInputFilter.NoSpecialCharacter()
                )
            }
        }

        val displayMetrics: DisplayMetrics?
        displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        requiredFieldTextInputLayout?.let { linearLayout.addView(it) }
        reloadDetailsVb.layoutRequiredFieldContainer.addView(linearLayout)
        // Added last, so size - 1 now points at this field in both lists.
        requiredFieldTextInputLayout?.let { createdTextInputLayoutList.add(it) }
        requiredFieldEditText?.let { createdCustomEditTextViewList.add(it) }
    }

    // ================================================================================================================
    // Super Class Overrides
    // ================================================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reloadDetailsVb = ActivityBillpaymentReloadDetailsBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(reloadDetailsVb.root, false)
        super.setTitle(resources.getString(R.string.BILLPAYMENT_PREPAID_DETAIL_TITLE))
        super.setNavBackButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(true, true)

        // The order matters. The biller is loaded before setupUi and populateRequiredFields read
        // it, and the created fields exist before attachLastFieldKeyListener and validateInputs
        // walk them.
        loadSelectedBillerFromIntent()
        setupUi(isFromFavouriteList)
        // Touches on the scroll view dismiss the keyboard and clear focus; returning true consumes
        // them.
        reloadDetailsVb.scrollViewMainDetails.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            reloadDetailsVb.scrollViewMainDetails.clearFocus()
            true
        }

        populateRequiredFields()
        attachLastFieldKeyListener()
        // This first run marks invalid prefilled values; its result is not used here.
        validateInputs()
    }

    // Handles only the country list result. An OK result with a known alpha-2 code applies that
    // country. The returned index is kept for the next opening even when the code is missing.
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            2018 -> {
                // Get country code if valid
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedAlpha2Code =
                        data.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg")
                    if (selectedAlpha2Code != null) {
                        // An unknown code leaves the current country unchanged.
                        WalletSessionState.getOrCreateInstance().findCountryByCode(selectedAlpha2Code, SSPoshApp.getCurrentActiveContext())?.let {
                            applyPhoneCountry(
                                it
                            )
                        }
                    }
                    selectedCountryIndex = data.getIntExtra("Country_List_Selected_Index_Arg", 0)
                }
            }
        }
    }

    // Closes the screen without setting a result.
    override fun btnBackOnClicked(v: View?) {
        //If user click on back button, return directly
        finish()
    }
    // Cancel behaves exactly like Back.
    override fun btnCancelOnClicked(v: View?) {
        btnBackOnClicked(null)
    }
    // Runs the full validation first, so errors show after a failed press. On success, focus is
    // cleared from the phone field and from every created field before submitPayment reads their
    // values.
    fun btnNextOnClicked() {
        if (validateInputs()) {
            reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.customEditText.clearFocus()
            for (tilNo in createdTextInputLayoutList.indices) {
                val nonRequiredTextField = createdTextInputLayoutList[tilNo]
                nonRequiredTextField.customEditText.clearFocus()
            }
            submitPayment()
        }
    }
    // Skip background handling while routed to CDCVM
    override fun handleGoingToBackground() {
        if (!isRoutedToCDCVM) {
            super.handleGoingToBackground()
        }
    }

    // Skip background handling while routed to CDCVM
    override fun handleReturnFromBackground() {
        if (!isRoutedToCDCVM) {
            super.handleReturnFromBackground()
        }
        // Cleared on every return, so the skip covers a single trip to the background and back.
        isRoutedToCDCVM = false
    }

    override fun onResume() {
        super.onResume()
        // The banner theme is reset each time the screen returns to the front.
        super.setBannerTheme(Enums.BannerUITheme.Normal)
    }

    // Shared focus callback for the phone field and every created field. The phone part runs on
    // every callback and uses the phone field's own focus: losing focus revalidates and may drop
    // the hint prefix, and gaining focus shows an example hint when empty or swaps in the clean or
    // raw number. The loop then handles the created fields, adding type-specific hints on focus
    // and revalidating on blur.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Phone number field
        val tilMobileNumber = reloadDetailsVb.layoutDropdownMobile.tilMobileNumber
        val tilMobileNumberET = tilMobileNumber.editText
        if (tilMobileNumberET != null && !tilMobileNumberET.hasFocus()) {
            val tilMobileNumberText = tilMobileNumber.text
            // An empty number loses the prefix and hint that were added when it gained focus.
            if (tilMobileNumberText.isEmpty()) {
                //Remove prefix
                tilMobileNumber.removePrefixWithExtraHint(R.color.textfield_hint, this)
            }
            validateInputs()
            reloadDetailsVb.btnNext.isEnabled = isFormValid()
        } else if (tilMobileNumberET != null && tilMobileNumberET.hasFocus()) {
            val tilMobileNumberText = tilMobileNumber.text
            if (tilMobileNumberText.isEmpty()) {
                tilMobileNumber.addPrefixWithExtraHint(
                    "",
                    R.color.textfield_text,
                    "129990000",
                    R.color.textfield_hint,
                    200,
                    0,
                    this
                )
            } else {
                // Gaining focus brings back cleanPhoneNumber when validation produced one, and the
                // raw typed text otherwise.
                if (cleanPhoneNumber.isNotEmpty()) {
                    tilMobileNumber.setText(cleanPhoneNumber)
                } else {
                    tilMobileNumber.setText(rawPhoneNumber)
                }
            }
        }
        reloadDetailsVb.btnNext.isEnabled = isFormValid()
        // Handling created inputfields
        for (index in createdTextInputLayoutList.indices) {
            // validateInputs runs once per created field here, so a blur revalidates every field.
            if (!hasFocus) {
                validateInputs()
                if (view === createdTextInputLayoutList[index].customEditText) {
                    val inputValue = createdTextInputLayoutList[index].text
                    if (inputValue.isEmpty()) {
                        // Remove prefix
                        createdTextInputLayoutList[index].removePrefixWithExtraHint(R.color.textfield_hint, this)
                        createdTextInputLayoutList[index].customEditText.clearFocus()
                    }
                }
                reloadDetailsVb.btnNext.isEnabled = isFormValid()
            } else {
                // Alphanumeric fields get an empty extra hint and NRIC fields an example hint;
                // other types get none.
                if (view === createdTextInputLayoutList[index].customEditText && createdTextInputLayoutList[index].text.isEmpty()) {
                    if (createdTextInputLayoutList[index].customEditText.tag.toString() == BillPaymentFieldInputType.fromId(
                            BillPaymentFieldInputType.BillPaymentFieldInputTypeAlphaNumeric.id
                        ).toString()
                    ) {
                        createdTextInputLayoutList[index].addPrefixWithExtraHint("", 0, "", R.color.textfield_hint, 200, 0, this)
                    } else if (createdTextInputLayoutList[index].customEditText.tag.toString() == BillPaymentFieldInputType.fromId(
                            BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.id
                        ).toString()) {
                        createdTextInputLayoutList[index].addPrefixWithExtraHint("", 0, "870126-00-9999", R.color.textfield_hint, 200, 0, this)
                    }
                } else {
                    // On focus, any created field that has text, not only the one that changed,
                    // has its cursor moved to the end.
                    if (createdTextInputLayoutList[index].text.isNotEmpty()) {
                        createdTextInputLayoutList[index].setSelection(createdTextInputLayoutList[index].text.length)
                    }
                }
            }
        }
    }

    // While the phone field has focus, the typed text becomes rawPhoneNumber and the length cap is
    // recomputed from it together with the asterisk, hash and digit filter. Otherwise the focused
    // created field is handled by its tag. A mobile field gets the same treatment, and an NRIC
    // field refreshes cleanIC and passes the editable to UIUtil.reformatValue with the dash and
    // the values 7 and 10.
    override fun afterTextChanged(view: View, editable: Editable) {
        // Adjust phone number max length while typing
        if (reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.hasFocus()) {
            rawPhoneNumber = reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.text
            val maxLength = SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(rawPhoneNumber)
            // The filters are replaced on every change, so the cap follows the number as it grows.
            reloadDetailsVb.layoutDropdownMobile.tilMobileNumber.customEditText.filters =
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(maxLength),
                    SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly()
                )
        } else {
            // Check all created input vb
            for (tilNo in createdTextInputLayoutList.indices) {
                if (createdTextInputLayoutList[tilNo].customEditText.tag.toString() == BillPaymentFieldInputType.fromId(
                        BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric.id
                    ).toString() && createdTextInputLayoutList[tilNo].hasFocus()
                ) {
                    rawPhoneNumber = createdTextInputLayoutList[tilNo].text
                    val maxLength =
                        SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(rawPhoneNumber)
                    createdTextInputLayoutList[tilNo].customEditText.filters =
                        arrayOf<InputFilter>(
                            InputFilter.LengthFilter(maxLength),
                            SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly()
                        )
                } else if (createdTextInputLayoutList[tilNo].customEditText.tag.toString() == BillPaymentFieldInputType.fromId(
                        BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.id
                    ).toString() && createdTextInputLayoutList[tilNo].hasFocus()
                ) {
                    val inputValue = createdTextInputLayoutList[tilNo].text
                    cleanIC = inputValue.replace("\\D+".toRegex(), "") // remove non-digits
                    UIUtil.reformatValue(editable , dash, intArrayOf(7,10))
                }
            }
        }
    }
    // Records the length of an NRIC field's text before each change, and with several NRIC fields
    // the last one in the list wins. textOnChanged compares against this length to spot inserts of
    // several characters.
    override fun beforeTextChanged(view: View, charSequence: CharSequence) {
        for (index in createdTextInputLayoutList.indices) {
            if (createdTextInputLayoutList[index].customEditText.tag.toString() == BillPaymentFieldInputType.fromId(
                    BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.id
                ).toString()
            ) {
                beforeICLength = createdTextInputLayoutList[index].text.length
            }
        }
    }
    // Reformats the focused NRIC field as it changes. With the cursor at the end, growth of more
    // than one character since beforeTextChanged, such as a paste, is regrouped with the cursor
    // placed at the end, while single keystrokes stay as typed. In the middle of the text, a
    // deletion drops the digit before a removed dash and regroups, and any other edit regroups
    // when the text contains a dash. The Next button state is refreshed after every change.
    override fun textOnChanged(str: String) {
        for (index in createdTextInputLayoutList.indices) {
            if (createdTextInputLayoutList[index].customEditText.tag.toString() == BillPaymentFieldInputType.fromId(
                    BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.id
                ).toString() && createdTextInputLayoutList[index].customEditText.hasFocus()) {
                val inputValue = createdTextInputLayoutList[index].text
                cleanIC = inputValue.replace("\\D+".toRegex(), "") // remove non-digits
                cursorPosition = createdTextInputLayoutList[index].customEditText.selectionStart
                // Example: pasting twelve digits into an empty field gives a length jump of 12,
                // which is above 1, so formatting runs.
                if (cursorPosition == str.length) {
                    if (createdTextInputLayoutList[index].text.length - beforeICLength > 1) {
                        setSelection = false
                        formatIcField(index)
                        createdTextInputLayoutList[index].setSelection(createdTextInputLayoutList[index].text.length)
                    }
                    mKeyDel = 0
                    // Both flags are reset so the next change starts clean.
                    setSelection = true
                } else {
                    if (mKeyDel == 1) {
                        if (cleanIC != null ) {
                            // Example: with cleanIC 123456789012 and the cursor at 6, substring(0,
                            // 5) plus substring(6) gives 12345789012, removing the digit at index
                            // 5. With the cursor at 9, the digit at index 7 is removed instead.
                            if (cursorPosition == 6) {
                                cleanIC = cleanIC?.substring(0, 5) + cleanIC?.substring(6, cleanIC!!.length)
                            } else if (cursorPosition == 9) {
                                cleanIC = cleanIC?.substring(0, 7) + cleanIC?.substring(8, cleanIC!!.length)
                            }
                            formatIcField(index)
                        }
                        // The delete flag is consumed here whether or not cleanIC was set.
                        mKeyDel = 0
                    } else if (str.contains("-")) {
                        formatIcField(index)
                        mKeyDel = 0
                    }
                }
            }
        }
        // Enable Next btn when text changes and valid
        reloadDetailsVb.btnNext.isEnabled =  isFormValid()
    }
}
