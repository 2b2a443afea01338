/*
 * Collects the details for paying one biller and then hands them to the spending confirmation
 * screen. The details are the amount, a mobile number when the biller asks for one, and one
 * generated text row for each other field the biller defines. onCreate reads the biller, card and
 * favourite flag from the intent, binds labels and limits, builds the rows and validates once.
 * Typing flows through the text and focus callbacks into shared state (rawAmount,
 * previousFilteredText, cleanIC, rawPhoneNumber, cleanPhoneNumber), which validateInputs and
 * isFormValid read to show errors and enable Next. On Next, submitBillPayment turns that state
 * into value objects and stores them in WalletSessionState before the confirmation activity
 * starts.
 */
package my.com.elnefen.posh.ui.wallet.billPayment

import android.annotation.SuppressLint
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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil.formatMobileNumberIntoE164Standard
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil.removePlusSymbol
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
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil.getPhoneNumberWithPhoneCode
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil.getPhoneNumberWithoutPhoneCode
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil.isEmptyString
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentFieldInputType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentTypeId
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly
import my.com.elnefen.posh.common.SSEditTextInputFilter.ICNumbersFilter
import my.com.elnefen.posh.common.SSEditTextInputFilter.NoSpecialCharacter
import my.com.elnefen.posh.common.SSPoshAppAPI.getLogger
import my.com.elnefen.posh.databinding.ActivityBillpaymentPaymentDetailsBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

/**
 * Registers itself as the focus and text listener of the amount field, the mobile number field and
 * every generated row. Each callback therefore first works out which field fired, either by
 * comparing the view or by reading the row's tag, which holds its BillPaymentFieldInputType.
 */
class BillPaymentPaymentDetailsActivity : CustomUIAppBaseActivity(), CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener, CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {

    /**
     * Assigned in onCreate; because it is lateinit, any callback or helper that touches it before
     * onCreate has run throws.
     */
    private lateinit var vb: ActivityBillpaymentPaymentDetailsBinding
    /**
     * Card id taken from the intent; submitBillPayment sends only this id, inside a freshly
     * created SSWalletCardVO.
     */
    private var selectedCardId: String? = null
    /**
     * Nullable, and every check compares it with true, so null behaves exactly like false.
     */
    private var isFromFavouriteList: Boolean? = null
    /**
     * ISO currency code used as the amount field's prefix; bindBillerDetails sets it from the
     * session currency format.
     */
    private var defaultCurrency: String? = null
    /**
     * The entered amount as bare digits without separators, in the same units as
     * EMONEY_MAX_AMOUNT; "0" means nothing entered. For example, with a two-decimal currency,
     * typing 1, 2, 3, 4 gives "1234" while the field shows formattedAmount. isFormValid treats "0"
     * as no amount, and submitBillPayment sends this string as is.
     */
    private var rawAmount: String = "0"
    /**
     * Display text that updateAmountDisplay produces from rawAmount. Validation strips its commas
     * and parses it as a Double to compare it with minAmount and maxAmount.
     */
    private var formattedAmount: String = "0.00"
    private val amountHintText: String = "0.00"
    /**
     * Digits-only text from the previous filterAmountInput pass. A new pass with fewer digits
     * counts as a deletion. null means there is no baseline, so the next pass can never count as a
     * deletion. "0" has the same effect, because a pass never produces fewer than one digit.
     */
    private var previousFilteredText: String? = null
    /**
     * Cap on rawAmount, in the same digit units. It stays 0 until bindBillerDetails parses it.
     * While it is 0, filterAmountInput rejects every amount above zero: typing 5 gives "5" > 0,
     * and the fallback candidate "05" is also > 0.
     */
    private var EMONEY_MAX_AMOUNT: Long = 0
    /**
     * Whole-unit strings built by updateAmountRangeLabel, together with maxAmount; each is null
     * when the biller's range does not supply it.
     */
    private var minAmount: String? = null
    private var maxAmount: String? = null
    /**
     * Position of the chosen entry in the country list. It is sent back to that list when it
     * reopens and is overwritten from its result.
     */
    private var selectedCountryIndex: Int = 0
    /**
     * Set to 1 when the delete key goes down on an NRIC row (see setDeleteKeyListener).
     * textOnChanged resets it to 0 after handling the change, so one delete press only affects the
     * next text change.
     */
    private var mKeyDel = 0
    /**
     * Selection start of the focused NRIC row, captured in textOnChanged before formatting and
     * passed to cursorLocationForIC by formatIcNumber.
     */
    private var cursorPosition = 0
    /**
     * Length of an NRIC row before the current edit, recorded in beforeTextChanged. textOnChanged
     * treats growth of more than one character as a paste and reformats the whole number.
     */
    private var beforeICLength: Int = 0
    /**
     * Digits of the NRIC row with every non-digit stripped. This one value is shared by all NRIC
     * rows and is read by formatIcNumber and validateInputs.
     */
    private var cleanIC: String? = null

    /**
     * Generated rows in creation order, one for each non-mobile biller field. addInputField
     * appends to this list and to createdCustomEditTextViewList together, so index i names the
     * same row in both. submitBillPayment maps biller fields to rows by this order.
     */
    private val createdTextInputLayoutList: MutableList<CustomClearableTextInputLayout> = ArrayList<CustomClearableTextInputLayout>()
    private val createdCustomEditTextViewList: MutableList<CustomClearableEditText> = ArrayList<CustomClearableEditText>()

    /**
     * Always the row most recently built by addInputField, together with requiredFieldEditText.
     * setupInputFields reads these right after each call to prefill, lock or focus that row; both
     * stay null until the first row exists.
     */
    private var requiredFieldTextInputLayout: CustomClearableTextInputLayout? = null
    private var requiredFieldEditText: CustomClearableEditText? = null

    private var selectedCountryVO: CountryVO? = null
    /**
     * Looked up from ActivityPreferences by selectedCardId in readIntentExtras; stays null when
     * there is no card id.
     */
    private var selectedWalletCardVO: SSWalletCardVO? = null
    /**
     * True while amountRangeLbl has been faded out in favour of an amount error. validateInputs
     * reads it to choose between fading the label out, setting the error directly, or fading the
     * label back in.
     */
    private var isFadeOutAnimated = false
    /**
     * Gates the country picker click listener in bindBillerDetails. While false, the picker is
     * disabled and its label dimmed.
     */
    private var isMobilePhoneCodeDropDownListEnabled: Boolean = false
    /**
     * Mobile number in E.164 digits without the phone code. validateInputs or the favourite
     * prefill fill it, and any phone error empties it. submitBillPayment builds the sent number
     * from it, and on focus gain it replaces the formatted display text in the field.
     */
    private var cleanPhoneNumber: String = ""
    /**
     * Text exactly as typed in the mobile field, captured in afterTextChanged or taken from a
     * favourite. validateInputs checks this value, and it is put back into the field on focus gain
     * when cleanPhoneNumber is empty.
     */
    private var rawPhoneNumber: String? = null
    /**
     * While true, the base class background and return handling is skipped.
     */
    private var isRoutedToCDCVM: Boolean = false

    /**
     * When true, formatIcNumber places the cursor itself. textOnChanged turns it off around a
     * paste so that it can put the cursor at the end instead.
     */
    private var setSelection: Boolean = true

    // Bill Payment values
    private var selectedBillPaymentVO: SSBillPaymentDetailVO? = null

    /**
     * Read once, when the activity object is constructed, and used by updateAmountDisplay. Error
     * messages and range labels read the session currency format again each time instead.
     */
    private var currencyFormatVO: SSCurrencyFormatVO? = WalletSessionState.getOrCreateInstance().currencyFormat

    companion object {
        /**
         * Separator inserted between NRIC digit groups by formatIcNumber and passed to
         * UIUtil.reformatValue.
         */
        private const val dash: Char = '-'
    }

    override fun afterTextChanged(editText: View, s: Editable) {

        // Amount edits are handled first and return early, so none of the phone or NRIC handling
        // runs for them. An emptied field resets the digits to "0". Whenever rawAmount is zero,
        // the text is cleared with the listener detached, so the clearing does not call back into
        // textOnChanged. previousFilteredText is then nulled, so the next digit can never be read
        // as a deletion.
        if (vb.tilPaymentAmount.getCustomEditText() == editText) {
            if (vb.tilPaymentAmount.getCustomEditText().hasFocus()) {
                if (vb.tilPaymentAmount.getText().isEmpty()) {
                    previousFilteredText = "0"
                    rawAmount = "0"
                }

                if (rawAmount.toLong() == 0L) {
                    vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(
                        null
                    )

                    vb.tilPaymentAmount.getCustomEditText().setText(null)

                    previousFilteredText = null

                    vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(
                        this
                    )
                }

                return
            }
        }

        // The mobile field's length limit is recomputed from its current text on every change.
        // AcceptAsteriskHashNumbersOnly is set again with it, because assigning filters replaces
        // the whole array. rawPhoneNumber keeps the latest typed text for validation.
        if (vb.layoutDropdownMobile.tilMobileNumber.hasFocus()) {
            val mobileNumberText = vb.layoutDropdownMobile.tilMobileNumber.getText()
            rawPhoneNumber = mobileNumberText

            val maxLengthForPhoneNumber: Int =
                SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(
                    mobileNumberText
                )
            vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                .filters = arrayOf<InputFilter?>(
                InputFilter.LengthFilter(maxLengthForPhoneNumber),
                AcceptAsteriskHashNumbersOnly()
            )
        } else {
            // Only the focused row of each tag is touched, so unfocused rows keep their filters
            // and text.
            for (inc in createdTextInputLayoutList.indices) {
                if (createdTextInputLayoutList.get(inc).getCustomEditText().getTag().toString()
                    == BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric.getId()).toString()
                ) {
                    if (createdTextInputLayoutList.get(inc).getCustomEditText().hasFocus()) {
                        val fieldText = createdTextInputLayoutList.get(inc).getText()
                        rawPhoneNumber = fieldText

                        val maxLengthForPhoneNumber: Int =
                            SSMobilePoshMiniCoreUtil
                                .changeMaxLengthForPhoneNumber(
                                    fieldText
                                )

                        createdTextInputLayoutList.get(inc).getCustomEditText()
                            .setFilters(
                                arrayOf<InputFilter?>(
                                    InputFilter.LengthFilter(
                                        maxLengthForPhoneNumber
                                    ),
                                    AcceptAsteriskHashNumbersOnly()
                                )
                            )
                    }
                } else {
                    if (createdTextInputLayoutList.get(inc).getCustomEditText().getTag().toString()
                        == BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.getId()).toString()
                    ) {
                        if (createdTextInputLayoutList.get(inc).getCustomEditText().hasFocus()) {
                            val editText: String = createdTextInputLayoutList.get(inc).getText()
                            // cleanIC is refreshed from the row's text before the editable goes to
                            // UIUtil.reformatValue with positions 7 and 10. formatIcNumber instead
                            // works on the dash-free cleanIC with 6 and 8.
                            cleanIC = "\\D+".toRegex().replace(editText, "")
                            UIUtil.reformatValue(
                                s,
                                dash,
                                intArrayOf(
                                    7,
                                    10,
                                )
                            )
                        }
                    }
                }

            }
        }


    }

    /**
     * Visits every NRIC row in turn. With more than one NRIC row, the last row's length is kept,
     * whichever row is being edited.
     */
    override fun beforeTextChanged(editText: View, s: CharSequence) {
        for (inc in createdTextInputLayoutList.indices) {
            if (createdTextInputLayoutList.get(inc).getCustomEditText().getTag().toString()
                == BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.getId()).toString()
            ) {
                beforeICLength = createdTextInputLayoutList.get(inc).getText().length

            }
        }

    }

    override fun btnBackOnClicked(backButton: View?) {
        finish()
    }

    override fun btnCancelOnClicked(cancelButton: View?) {
        // Cancel takes the same path as Back and closes the screen without storing anything in the
        // session.
        btnBackOnClicked(null)
    }

    /**
     * Validates with isMobile false, so the mobile text is not rewritten. On failure, the errors
     * set by validateInputs stay visible and nothing is stored. Otherwise focus is cleared from
     * every generated row before submitBillPayment reads their text.
     */
    fun btnNextOnClicked() {
        if (validateInputs(false) === false) {
            return
        } else {
            for (inc in createdTextInputLayoutList.indices) {
                createdTextInputLayoutList.get(inc).getCustomEditText().clearFocus()
            }
            submitBillPayment()
        }
    }

    override fun handleGoingToBackground() {
        // The base class handling runs only while isRoutedToCDCVM is false. The return handler
        // clears the flag unconditionally, so any skip lasts for a single background-and-return
        // cycle.
        if (isRoutedToCDCVM == false) {
            super.handleGoingToBackground()
        }
    }

    override fun handleReturnFromBackground() {
        if (isRoutedToCDCVM == false) {
            super.handleReturnFromBackground()
        }

        isRoutedToCDCVM = false
    }

    /**
     * Call order matters. readIntentExtras sets the biller and the favourite flag that the later
     * steps read. bindBillerDetails sets selectedCountryVO, EMONEY_MAX_AMOUNT and the amount
     * range. setupAmountKeyListeners must follow setupInputFields because it attaches to the last
     * created row. The final validateInputs(true) shows the initial error state and may reformat a
     * prefilled mobile number.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityBillpaymentPaymentDetailsBinding.inflate(
            getLayoutInflater()
        )
        super.setContentViewWithAnimation(vb.getRoot(), false)
        super.setTitle(this.getResources().getString(R.string.BILLPAYMENT_DETAIL_TITLE))
        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setActionBarFixedWithScrollableContent(true, true)

        // read Intent Extras
        readIntentExtras()

        // Bind data to each UI controls
        bindBillerDetails(isFromFavouriteList)

        // setup fields for use
        setupInputFields()
        setupAmountKeyListeners()

        resetAmountTextColor()

        validateInputs(true)
    }

    override fun onFocusChange(editText: View, hasFocus: Boolean) {
        // When the amount field loses focus, range errors are shown or cleared, an empty field
        // drops its currency prefix, and Next is updated. When it gains focus, it gets the
        // currency prefix with the "0.00" hint. The cursor move is posted, so it runs after the
        // current focus handling has finished.
        if (vb.tilPaymentAmount.getCustomEditText() == editText) {
            if (!hasFocus) {
                validateInputs(false)

                if (vb.tilPaymentAmount.getCustomEditText() == editText) {
                    if (vb.tilPaymentAmount.getText().isEmpty()) {
                        vb.tilPaymentAmount.removePrefixWithExtraHint(
                            R.color.textfield_hint,
                            this
                        )
                    }
                }
                vb.btnNext.setEnabled(isFormValid())
            } else {
                vb.tilPaymentAmount.post(
                    Runnable { vb.tilPaymentAmount.setSelection(vb.tilPaymentAmount.getText().length) })
                vb.tilPaymentAmount.addPrefixWithExtraHint(
                    defaultCurrency + " ",
                    R.color.textfield_hint,
                    amountHintText,
                    R.color.textfield_hint,
                    200,
                    6,
                    getApplicationContext()
                )
            }
        } else {
            // When the mobile field loses focus, validateInputs(true) may replace the typed text
            // with its international display form and shrink the length filter to that form. When
            // it regains focus, the text is swapped back to cleanPhoneNumber, or to rawPhoneNumber
            // when validation emptied it, so editing happens on unformatted digits.
            if (vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText() == editText) {
                if (!hasFocus) {
                    if (vb.layoutDropdownMobile.tilMobileNumber.getText().isEmpty()) {
                        vb.layoutDropdownMobile.tilMobileNumber.removePrefixWithExtraHint(
                            R.color.textfield_hint,
                            this
                        )
                    }
                    validateInputs(true)
                    vb.btnNext.setEnabled(isFormValid())
                } else {
                    if (vb.layoutDropdownMobile.tilMobileNumber.getText().isEmpty()) {
                        vb.layoutDropdownMobile.tilMobileNumber.addPrefixWithExtraHint(
                            "",
                            R.color.textfield_text,
                            "129990000",
                            R.color.textfield_hint,
                            200,
                            0,
                            this
                        )
                    } else {
                        if (cleanPhoneNumber.isNotEmpty()) {
                            vb.layoutDropdownMobile.tilMobileNumber.setText(cleanPhoneNumber)
                        } else {
                            vb.layoutDropdownMobile.tilMobileNumber.setText(
                                rawPhoneNumber
                            )
                        }
                    }
                }
            }
        }

        // Runs for every focus event, including those of the amount and mobile fields, and once
        // per generated row. On focus loss it validates once per row and drops the prefix of an
        // empty row that lost focus. On focus gain, an empty focused row gets a hint chosen by its
        // tag, and the rest of the loop body is skipped for that row.
        for (i in createdTextInputLayoutList.indices) {
            if (!hasFocus) {
                validateInputs(false)

                if (createdTextInputLayoutList.get(i).getCustomEditText() == editText) {
                    if (createdTextInputLayoutList.get(i).getText().isEmpty()) {
                        createdTextInputLayoutList.get(i).removePrefixWithExtraHint(R.color.textfield_hint, this)
                        createdTextInputLayoutList.get(i).getCustomEditText().clearFocus()
                    }
                }
                vb.btnNext.setEnabled(isFormValid())
            } else {
                if (createdTextInputLayoutList.get(i).getCustomEditText() == editText) {
                    if (createdTextInputLayoutList.get(i).getText().isEmpty()) {
                        when (createdTextInputLayoutList.get(i).getCustomEditText().getTag().toString()) {
                            BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric.getId()).toString() -> {
                                createdTextInputLayoutList.get(i).addPrefixWithExtraHint(
                                    selectedCountryVO?.getPhoneCode(),
                                    R.color.textfield_text,
                                    "129990000",
                                    R.color.textfield_hint,
                                    200,
                                    6,
                                    this
                                )
                            }

                            AlphaNumericTag() -> {
                                createdTextInputLayoutList.get(i).addPrefixWithExtraHint(
                                    "",
                                    0,
                                    "",
                                    R.color.textfield_hint,
                                    200,
                                    0,
                                    this
                                )
                            }

                            NricTag() -> {
                                createdTextInputLayoutList.get(i).addPrefixWithExtraHint(
                                    "",
                                    0,
                                    "870126-00-9999",
                                    R.color.textfield_hint,
                                    200,
                                    0,
                                    this
                                )
                            }
                        }
                        continue
                    }
                }

                // A focused mobile-tagged row gets its text restored the same way as the mobile
                // field above. Every non-empty row, focused or not, then has its cursor moved to
                // the end.
                if (createdTextInputLayoutList.get(i).getCustomEditText().getTag().toString()
                    == BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric.getId()).toString()
                ) {
                    if (createdTextInputLayoutList.get(i).getCustomEditText().hasFocus()) {
                        if (cleanPhoneNumber.isNotEmpty()) {
                            createdTextInputLayoutList.get(i).getCustomEditText().setText(cleanPhoneNumber)
                        } else {
                            createdTextInputLayoutList.get(i).getCustomEditText().setText(rawPhoneNumber)
                        }
                    }
                }

                if (createdTextInputLayoutList.get(i).getText().isNotEmpty()) {
                    createdTextInputLayoutList.get(i).setSelection(
                        createdTextInputLayoutList.get(i).getText().length
                    )
                }
            }
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // 2018 is the request code used by openCountryList. The returned index is stored whenever
        // the result is OK, even when the returned code is null or matches no country; in that
        // case selectedCountryVO stays unchanged.
        if (requestCode == 2018) {
            if (resultCode == RESULT_OK && data != null) {
                val selectionApiAlpha2Code: String? =
                    data.getStringExtra(
                        "Country_List_Selected_Alpha_2_Code_Arg"
                    )

                if (selectionApiAlpha2Code != null) {
                    val currentActiveContext = SSPoshApp.getCurrentActiveContext()
                    val countryVO: CountryVO? =
                        WalletSessionState.getOrCreateInstance().findCountryByCode(
                            selectionApiAlpha2Code,
                            currentActiveContext
                        )

                    if (countryVO != null) {
                        setSelectedCountry(countryVO)
                    }
                }

                this.selectedCountryIndex =
                    data.getIntExtra(
                        "Country_List_Selected_Index_Arg",
                        0
                    )
            }
        }
    }

    override fun textOnChanged(s: String) {
        // Any amount edit that shortens the digits drops the last digit of rawAmount, wherever in
        // the text the deletion happened, and then rewrites the field. For example, rawAmount
        // "1234" shown as "12.34": deleting the "1" leaves digits "234", which is shorter, so
        // rawAmount becomes "123". A non-deleting edit is rewritten here only when the text
        // reaches the max_length resource.
        if (vb.tilPaymentAmount.getCustomEditText().hasFocus() && !vb.layoutDropdownMobile.tilMobileNumber.hasFocus()) {
            val shouldStripLastDigit: Boolean = filterAmountInput(s)

            if (shouldStripLastDigit == true) {
                if (rawAmount.length > 0) {
                    rawAmount = rawAmount.substring(0, rawAmount.length - 1)
                }

                refreshAmountField()
            } else {
                if (s.length == getResources().getInteger(R.integer.max_length)) {
                    refreshAmountField()
                }
            }
        } else {
            // With the cursor at the end, a growth of more than one character since
            // beforeTextChanged, such as a paste, reformats the whole number and puts the cursor
            // at the end. setSelection is off during that call so formatIcNumber does not move the
            // cursor. Single-character typing at the end is left as typed.
            for (inc in createdTextInputLayoutList.indices) {
                if (createdTextInputLayoutList.get(inc).getCustomEditText().getTag().toString()
                    == BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.getId()).toString()
                ) {
                    if (createdTextInputLayoutList.get(inc).getCustomEditText().hasFocus()) {
                        val editText: String = createdTextInputLayoutList.get(inc).getText()
                        cleanIC = "\\D+".toRegex().replace(editText, "")
                        cursorPosition = createdTextInputLayoutList.get(inc).getCustomEditText().getSelectionStart()

                        if (cursorPosition == s.length) {
                            if (createdTextInputLayoutList.get(inc).getText().length - beforeICLength > 1) {
                                setSelection = false
                                formatIcNumber(inc)
                                createdTextInputLayoutList.get(inc).setSelection(
                                    createdTextInputLayoutList.get(inc).getText().length
                                )
                            }
                            mKeyDel = 0
                            setSelection = true
                        } else if (mKeyDel == 1) {
                            cleanIC?.let {
                                if (cursorPosition == 6)
                                    cleanIC = it.substring(
                                        0,
                                        5
                                    ) + cleanIC?.substring(6, cleanIC!!.length)
                                else if (
                                    cursorPosition == 9
                                )
                                    cleanIC = it.substring(
                                        0,
                                        7
                                    ) + cleanIC?.substring(8, cleanIC!!.length)
                                formatIcNumber(inc)
                            }
                            mKeyDel = 0
                        } else if (s.contains("-")) {
                            formatIcNumber(inc)
                            mKeyDel = 0
                        }
                    }
                }
            }
        }

        // Next is re-evaluated after every text change, whichever field fired.
        vb.btnNext.setEnabled(isFormValid())
    }

    /**
     * Builds two lists over the biller's fields, in order. The first holds each value with its
     * input type, and the mobile number prefixed with "+". It goes into datamodelNewVO, stored as
     * the session billPaymentDetail with product code, biller name, platform type and bill payment
     * type. The second holds values without type or "+". It goes into datamodelVO with product
     * code, favourite flag and transaction type, inside the spending detail of the session
     * spendingModel.
     */
    private fun submitBillPayment() {
        val billPaymentInputFieldVOs: MutableList<SSBillPaymentInputFieldVO> =
            ArrayList<SSBillPaymentInputFieldVO>()
        val billPaymentInputFieldNewVOs: MutableList<SSBillPaymentInputFieldVO> =
            ArrayList<SSBillPaymentInputFieldVO>()
        val datamodelVO: SSBillPaymentDetailVO = SSBillPaymentDetailVO()
        val datamodelNewVO: SSBillPaymentDetailVO = SSBillPaymentDetailVO()

        // Create CardVO without performing deep copy
        val cardVO: SSWalletCardVO = SSWalletCardVO()
        cardVO.setCardId(selectedCardId)

        // Create SpendingModelVO
        val spendingModelVO: SSSpendingModelVO = SSSpendingModelVO()
        spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
        spendingModelVO.setSelectedWalletCard(cardVO)

        // Create SpendingDetailVO
        val spendingDetailVO: SSSpendingDetailVO = SSSpendingDetailVO()
        // The amount goes out as the rawAmount digits, not the formatted display text.
        spendingDetailVO.setAmount(rawAmount)

        var billPaymentInputFieldVO: SSBillPaymentInputFieldVO
        var billPaymentInputFieldNewVO: SSBillPaymentInputFieldVO

        if (selectedBillPaymentVO != null) {
            selectedBillPaymentVO?.getBillPaymentInputFieldList()?.let {
                // Mobile fields create no entry in createdTextInputLayoutList, so fieldIndex
                // counts only the other fields to index that list.
                var fieldIndex = 0
                for (j in it.indices) {
                    billPaymentInputFieldVO = SSBillPaymentInputFieldVO()
                    billPaymentInputFieldNewVO = SSBillPaymentInputFieldVO()
                    billPaymentInputFieldNewVO.setBillPaymentFieldName(it.get(j).getBillPaymentFieldName())
                    billPaymentInputFieldVO.setBillPaymentFieldName(it.get(j).getBillPaymentFieldName())

                    if (it.get(j)
                            .getBillPaymentFieldInputType() == BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric
                    ) {
                        // The mobile value is built from cleanPhoneNumber, which validateInputs
                        // fills, joined to the selected country's phone code; the field text
                        // itself is not read here.
                        val phoneNumberWithPhoneCode = getPhoneNumberWithPhoneCode(
                            selectedCountryVO?.getPhoneCode(),
                            cleanPhoneNumber
                        )

                        billPaymentInputFieldVO.setBillPaymentFieldValue("+$phoneNumberWithPhoneCode")
                        billPaymentInputFieldVO.setBillPaymentFieldInputType(
                            BillPaymentFieldInputType.valueOf(
                                BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric.toString()
                            )
                        )

                        billPaymentInputFieldNewVO.setBillPaymentFieldValue(phoneNumberWithPhoneCode)
                    } else {
                        // Both the value and the type come from the row at fieldIndex. The type is
                        // recovered from the row's tag by name, and valueOf throws
                        // IllegalArgumentException if the tag's text is not a constant name.
                        billPaymentInputFieldVO.setBillPaymentFieldValue(
                            createdTextInputLayoutList.get(fieldIndex)
                                .getText()
                        )
                        billPaymentInputFieldVO.setBillPaymentFieldInputType(
                            BillPaymentFieldInputType.valueOf(
                                createdTextInputLayoutList.get(fieldIndex)
                                    .getCustomEditText()
                                    .getTag()
                                    .toString()
                            )
                        )

                        billPaymentInputFieldNewVO.setBillPaymentFieldValue(
                            createdTextInputLayoutList.get(fieldIndex)
                                .getText()
                        )
                        fieldIndex++
                    }

                    billPaymentInputFieldNewVOs.add(billPaymentInputFieldNewVO)
                    billPaymentInputFieldVOs.add(billPaymentInputFieldVO)
                }
            }
        }

        datamodelNewVO.setBillPaymentInputFieldList(billPaymentInputFieldVOs)
        datamodelNewVO.setProductCode(selectedBillPaymentVO?.getProductCode())
        datamodelNewVO.setBillerName(selectedBillPaymentVO?.getBillerName())
        datamodelNewVO.setBillerPlatformType(selectedBillPaymentVO?.getBillerPlatformType())
        datamodelNewVO.setBillPaymentTypeId(BillPaymentTypeId.billPaymentTypeBillPayment)

        datamodelVO.setBillPaymentInputFieldList(billPaymentInputFieldNewVOs)
        datamodelVO.setProductCode(selectedBillPaymentVO?.getProductCode())
        datamodelVO.setFavouriteBiller(vb.favouriteCheckBox.isChecked())
        datamodelVO.setBillTransactionType(selectedBillPaymentVO?.getBillTransactionType())

        spendingDetailVO.setBillPaymentModelVO(datamodelVO)
        spendingModelVO.setSpendingDetail(spendingDetailVO)

        WalletSessionState.getOrCreateInstance()
            .billPaymentDetail = datamodelNewVO

        WalletSessionState.getOrCreateInstance()
            .spendingModel = spendingModelVO

        openSpendingConfirmation()
    }

    /**
     * Registers this activity as focus and text listener of the row at index, but only when that
     * row's EditText tag equals TAG. setupInputFields passes the same input type that
     * addInputField stored as the tag, so a freshly created row matches.
     */
    private fun attachFieldListeners(
        index: Int,
        TAG: Any
    ) {
        if (createdCustomEditTextViewList.get(index).getTag() == TAG) {
            createdTextInputLayoutList.get(index).getCustomEditText().setCustomClearableEditTextOnFocusChangeListener(
                this
            )
            createdTextInputLayoutList.get(index).getCustomEditText().setCustomClearableEditTextOnTextChangeListener(
                this
            )
        }
    } // Set Listener as this activity

    /**
     * Builds one row for a biller field: an input layout whose EditText shows the field name as
     * hint and carries the field's input type as tag, which the callbacks use to tell row kinds
     * apart. NRIC rows take digits and dashes up to 14 characters, which is 12 digits plus the two
     * dashes of the hint format, and get delete tracking. Alphanumeric and any other kind use the
     * biller's field length with NoSpecialCharacter. The row is then added to the container and to
     * both lists.
     */
    private fun addInputField(billPaymentInputFieldVO: SSBillPaymentInputFieldVO) {
        val inputLength = billPaymentInputFieldVO.getBillPaymentFieldLength()

        val linearLayoutParam: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Gives each row a 15 dp top margin, converted to pixels for this device.
        linearLayoutParam.setMargins(0, UIUtil.dpToPixels(this, 15f).toInt(),0,0)

        this.requiredFieldTextInputLayout = CustomClearableTextInputLayout(this)
        this.requiredFieldTextInputLayout?.setHintTextAppearance(
            R.style
                .TextAppearance_App_TextInputLayout
        )
        this.requiredFieldTextInputLayout?.setLayoutParams(linearLayoutParam)

        this.requiredFieldEditText = CustomClearableEditText(this, true)
        this.requiredFieldEditText?.setTextAppearance(R.style
            .CustomTextStyle_TextField_Text_Grey
        )
        this.requiredFieldEditText?.setHint(billPaymentInputFieldVO.getBillPaymentFieldName())
        this.requiredFieldEditText?.setSingleLine()
        this.requiredFieldEditText?.setEms(10)

        this.requiredFieldTextInputLayout?.addView(this.requiredFieldEditText)
        this.requiredFieldEditText?.setTag(billPaymentInputFieldVO.getBillPaymentFieldInputType())
        requiredFieldEditText?.setCustomClearableEditTextUI(ContextCompat.getDrawable(this, R.drawable.icn_clear_grey))
        requiredFieldEditText?.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        when (billPaymentInputFieldVO.getBillPaymentFieldInputType()) {
            BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric -> {
                this.requiredFieldEditText?.setInputType(InputType.TYPE_CLASS_PHONE)
            }

            BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC -> {
                this.requiredFieldEditText?.setInputType(InputType.TYPE_CLASS_NUMBER)
                // Restricts key input on NRIC rows to the digits and the dash.
                this.requiredFieldEditText?.keyListener = DigitsKeyListener.getInstance("0123456789-")
                this.requiredFieldEditText?.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(14),
                        ICNumbersFilter()
                    )
                )
                requiredFieldEditText?.let { setDeleteKeyListener(it) }
            }

            BillPaymentFieldInputType.BillPaymentFieldInputTypeAlphaNumeric -> {
                this.requiredFieldEditText?.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                this.requiredFieldTextInputLayout?.getCustomEditText()?.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(inputLength),
                        NoSpecialCharacter()
                    )
                )
            }

            else -> {
                this.requiredFieldEditText?.setInputType(InputType.TYPE_CLASS_NUMBER)
                this.requiredFieldTextInputLayout?.getCustomEditText()?.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(inputLength),
                        NoSpecialCharacter()
                    )
                )
            }
        }

        val displayMetrics: DisplayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = this.display

            if (display != null) {
                display.getRealMetrics(displayMetrics)
            }
        } else {
            @Suppress("DEPRECATION")
            this.windowManager.defaultDisplay.getMetrics(
                displayMetrics
            )
        }

        val linearLayoutForTil: LinearLayout = LinearLayout(this)
        linearLayoutForTil.setOrientation(LinearLayout.VERTICAL)
        linearLayoutForTil.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayoutForTil.addView(this.requiredFieldTextInputLayout)

        vb.layoutRequiredFieldContainer.addView(linearLayoutForTil)

        requiredFieldTextInputLayout?.let { createdTextInputLayoutList.add(it) }
        requiredFieldEditText?.let { createdCustomEditTextViewList.add(it) }
    }

    /**
     * Reduces the amount text to digits, decides whether the edit was a deletion, and updates
     * rawAmount only for non-deletions that stay within EMONEY_MAX_AMOUNT. It returns true for a
     * deletion, and the caller then trims rawAmount itself.
     */
    private fun filterAmountInput(editTextInput: String): Boolean {
        // Remove invalid characters (in case pasted/dragged in)
        var filteredEmptyText: String =
            "\\D+".toRegex().replace(editTextInput, "")

        // Remove any leading zero
        filteredEmptyText = "^0+(?!$)".toRegex().replace(filteredEmptyText, "")

        // The leading-zero pattern keeps a final lone zero, so "000" becomes "0" and "0012"
        // becomes "12". Only input with no digits at all arrives here empty.
        if (filteredEmptyText == "") {
            filteredEmptyText = "0"
        }

        // Check if the new text is 'deleting' previous text.
        var isDelKeyPressed: Boolean
        // A deletion means fewer digits than on the last pass. For example, previous "1234" and
        // new "123" gives true. With no baseline it is always false.
        isDelKeyPressed = previousFilteredText != null
                && previousFilteredText!!.length > filteredEmptyText.length

        // Final check and amount processing
        if (isDelKeyPressed == false) {
            // Within the cap, the digits replace rawAmount directly. For example, with a cap of
            // 500000, "1234" is stored as is.
            if (filteredEmptyText.toLong() <= EMONEY_MAX_AMOUNT) {
                rawAmount = filteredEmptyText
            } else {
                // Over the limit: append only the last typed digit if it still fits.
                if (filteredEmptyText.length > 0) {
                    // Example: cap 500000, rawAmount "12", and a paste makes the digits
                    // "1299999999". That is over the cap, but the candidate "129" fits, so
                    // rawAmount becomes "129" and updateAmountDisplay rewrites the field.
                    val newAmount: String =
                        rawAmount + filteredEmptyText.get(filteredEmptyText.length - 1)
                    if (newAmount.toLong() <= EMONEY_MAX_AMOUNT) {
                        rawAmount = newAmount
                    }
                }
            }
        }


        // For Debug purpose ONLY.
        getLogger().debug("===================================================================")
        getLogger().debug("rawAmount : $rawAmount")

        if (previousFilteredText != null) {
            getLogger().debug("previousFilteredText : $previousFilteredText")
        } else {
            getLogger().debug("previousFilteredText : null")
        }

        getLogger().debug("filteredEmptyText : $filteredEmptyText")
        getLogger().debug("editText : " + vb.tilPaymentAmount.getText())
        getLogger().debug("isDelKeyPressed : $isDelKeyPressed")
        getLogger().debug("===================================================================")

        // Stored before the display update. updateAmountDisplay may set it to "0" again when the
        // amount is zero.
        previousFilteredText = filteredEmptyText

        // For a deletion, the display is left alone here, because textOnChanged trims rawAmount
        // and then calls refreshAmountField, which updates it.
        if (isDelKeyPressed == false) {
            updateAmountDisplay()
        }

        return isDelKeyPressed
    }

    private fun setupAmountField() {
        // Accepts digit keys only and hides the cursor, and every tap moves the caret to the end.
        // Edits therefore happen at the end of the amount, which matches the append-one-digit
        // model in filterAmountInput.
        vb.tilPaymentAmount.getCustomEditText().setKeyListener(
            DigitsKeyListener.getInstance("0123456789")
        )
        vb.tilPaymentAmount.getCustomEditText().setCursorVisible(false)
        vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextUI(
            ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.icn_clear_grey,
                null
            )
        )
        vb.tilPaymentAmount.getCustomEditText().setOnClickListener(View.OnClickListener { v: View? ->
            val cursorPosition: Editable? =
                vb.tilPaymentAmount.getCustomEditText().getText()
            if (cursorPosition != null) {
                val cursorPositionValue: Int =
                    cursorPosition.length
                vb.tilPaymentAmount.getCustomEditText().setSelection(cursorPositionValue)
            }
        })

        vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(
            this
        )
        vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextOnFocusChangeListener(
            this
        )
    }

    private fun setupAmountKeyListeners() {
        // Releasing Enter on the amount field, or on the last generated row, dismisses the
        // keyboard and clears that field's focus. Returning false leaves the key to normal
        // handling as well.
        vb.tilPaymentAmount.getCustomEditText()
            .setOnKeyListener(View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.getAction() == KeyEvent.ACTION_UP) {
                    UIUtil.dismissKeyboard(this)
                    vb.tilPaymentAmount.getCustomEditText().clearFocus()
                }

                false
            })

        if (createdCustomEditTextViewList.size > 0) {
            // The size of createdCustomEditTextViewList indexes createdTextInputLayoutList; this
            // is correct only because both lists are appended together in addInputField.
            val lastField = createdTextInputLayoutList[createdCustomEditTextViewList.size - 1].getCustomEditText()

            lastField.setOnKeyListener(View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.getAction() == KeyEvent.ACTION_UP) {
                        UIUtil.dismissKeyboard(this)
                        lastField.clearFocus()
                    }

                    false
                })
        }
    }

    /**
     * Walks the biller's fields in order. A mobile field reuses the prebuilt phone layout and
     * wires it to this activity. Every other field gets a generated row with listeners attached.
     * For a favourite, the stored values are prefilled and locked; otherwise the first field's row
     * is focused.
     */
    private fun setupInputFields() {
        setupAmountField()

        selectedBillPaymentVO?.getBillPaymentInputFieldList()?.let {
            for (i in it.indices) {

                if (it.get(i)
                        .getBillPaymentFieldInputType() == BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric
                ) {
                    // Removes the container's first child and appends the phone layout at the end
                    // of the container.
                    vb.layoutRequiredFieldContainer.removeViewAt(0)
                    vb.layoutRequiredFieldContainer.addView(vb.layoutPhoneContainer)
                    vb.layoutPhoneContainer.setVisibility(View.VISIBLE)

                    vb.editPaymentAmount.setTag(it.get(i).getBillPaymentFieldInputType())
                    // The phone code label starts from the session's default country, the same
                    // default that bindBillerDetails stored in selectedCountryVO for validation
                    // and submission.
                    vb.layoutDropdownMobile.lblPhoneCode.setText(
                        WalletSessionState.getOrCreateInstance().getDefaultCountry(this.getApplicationContext())
                            .getPhoneCode()
                    )

                    vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                        .setCustomClearableEditTextUI(
                            ResourcesCompat.getDrawable(
                                vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText().getResources(),
                                R.drawable.icn_clear_grey,
                                null
                            )
                        )

                    vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                        .setCustomClearableEditTextOnFocusChangeListener(this)
                    vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                        .setCustomClearableEditTextOnTextChangeListener(this)
                    vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText().setCustomFontWithTypeFace(
                        vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                            .getResources()
                            .getFont(R.font.sf_pro_text_medium)
                    )

                    setMobileKeyListener()
                } else {
                    addInputField(it.get(i))
                    attachFieldListeners(
                        createdTextInputLayoutList.size - 1,
                        it.get(i).getBillPaymentFieldInputType()
                    )
                }

                if (isFromFavouriteList == true) {
                    if (it.get(i)
                            .getBillPaymentFieldInputType() == BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric
                    ) {
                        // A stored favourite number has its phone code stripped, is formatted to
                        // E.164 for the selected country, loses its "+", and has the code stripped
                        // again. The result goes into cleanPhoneNumber and the field.
                        // rawPhoneNumber keeps the stored value for validation.
                        if (isEmptyString(it.get(i).getBillPaymentFieldValue()) === false) {
                            vb.layoutDropdownMobile.lblPhoneCode.setText(selectedCountryVO?.getPhoneCode())

                            rawPhoneNumber = it.get(i).getBillPaymentFieldValue()
                            val formatPhoneCodeValue = getPhoneNumberWithoutPhoneCode(
                                selectedCountryVO?.getPhoneCode(),
                                rawPhoneNumber
                            )

                            val removePlusSymbol = removePlusSymbol(
                                formatMobileNumberIntoE164Standard(
                                    formatPhoneCodeValue,
                                    selectedCountryVO?.getAlpha2Code()
                                )
                            )

                            cleanPhoneNumber =
                                getPhoneNumberWithoutPhoneCode(
                                    selectedCountryVO?.getPhoneCode(),
                                    removePlusSymbol
                                )

                            vb.layoutDropdownMobile.tilMobileNumber.setText(cleanPhoneNumber)
                            requiredFieldTextInputLayout?.setEditable(false)
                        }
                    } else {
                        if (it.get(i)
                                .getBillPaymentFieldInputType() == BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC
                        ) {
                            if (isEmptyString(it.get(i).getBillPaymentFieldValue()) === false) {
                                // cleanIC is filled first because formatIcNumber builds the dashed
                                // text from cleanIC, not from the field. After formatting, the
                                // cursor goes to the end and the row is locked.
                                cleanIC = it.get(i).getBillPaymentFieldValue()

                                requiredFieldTextInputLayout?.setText(cleanIC)

                                // The row just created for this field is the last one in
                                // createdTextInputLayoutList.
                                formatIcNumber(createdTextInputLayoutList.size - 1)

                                val requiredFieldText = requiredFieldTextInputLayout?.getText()
                                if (requiredFieldText != null) {
                                    requiredFieldEditText?.setSelection(
                                        requiredFieldText
                                            .length
                                    )
                                }
                                requiredFieldTextInputLayout?.setEditable(false)
                            }
                        } else {
                            if (isEmptyString(it.get(i).getBillPaymentFieldValue()) === false) {
                                requiredFieldTextInputLayout?.setText(it.get(i).getBillPaymentFieldValue())
                                requiredFieldTextInputLayout?.setEditable(false)
                            }
                        }
                    }
                } else {
                    // Outside the favourite flow, only field 0 requests focus, on the latest row.
                    // At that point this is the field's own row. If field 0 is a mobile field, no
                    // row exists yet, so nothing is focused.
                    if (i == 0) {
                        requiredFieldTextInputLayout?.getCustomEditText()?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Releasing Enter on the mobile field dismisses the keyboard and clears its focus, which leads
     * to validateInputs(true) in onFocusChange.
     */
    private fun setMobileKeyListener() {
        vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
            .setOnKeyListener(View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.getAction() == KeyEvent.ACTION_UP) {
                    UIUtil.dismissKeyboard(this)
                    vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText().clearFocus()
                }

                false
            })
    }

    /**
     * Only marks that delete was pressed. Returning false lets the deletion go ahead, so the
     * following textOnChanged sees both the shorter text and mKeyDel at 1.
     */
    private fun setDeleteKeyListener(editText: CustomClearableEditText) {
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DEL -> mKeyDel = 1
                    }
                }
                return false
            }
        })
    }

    /**
     * Rebuilds the row text from cleanIC, with dashes placed at digit counts 6 and 8, replacing
     * whatever the row held. When setSelection is true, cursorLocationForIC computes the new
     * cursor from the text before formatting, cursorPosition and mKeyDel. Callers must therefore
     * set cleanIC, and cursorPosition for cursor placement, before calling.
     */
    private fun formatIcNumber(index: Int) {
        val ssMobilePoshMiniCoreUtil = SSMobilePoshMiniCoreUtil
        var cleanDash: String? = null

        cleanDash = StringFormatUtil.formatValue(cleanIC, dash, intArrayOf(6, 8), false)

        val beforePosition = createdTextInputLayoutList.get(index).getText()

        createdTextInputLayoutList.get(index).setText(cleanDash)

        if (setSelection === true) {
            val setPosition =
                ssMobilePoshMiniCoreUtil.cursorLocationForIC(beforePosition, cursorPosition ,mKeyDel)

            createdTextInputLayoutList.get(index).setSelection(setPosition)
        }
    }


    /**
     * Decides whether Next is enabled, without setting errors; the only change it makes is to
     * clear the error of the first empty row it meets. Every row must be non-empty and error-free,
     * a visible mobile field must be filled and error-free, and the amount must be non-zero and
     * within min and max inclusive. Example with two decimals: minAmount "10" and rawAmount "999"
     * shown as "9.99" gives 9.99 < 10, so false.
     */
    private fun isFormValid(): Boolean {
        val formatAmount = formattedAmount.replace(",", "")
        val formAmount = formatAmount.toDouble()

        for (i in createdTextInputLayoutList.indices) {
            if (isEmptyString(createdTextInputLayoutList.get(i).getText())) {
                createdTextInputLayoutList.get(i).removeCustomError()
                return false
            } else {
                if (createdTextInputLayoutList.get(i).isErrorEnabled()) {
                    return false
                }
            }
        }

        if (vb.layoutPhoneContainer.getVisibility() == View.VISIBLE) {
            if (vb.layoutDropdownMobile.tilMobileNumber.getText().isNullOrEmpty() ||
                vb.layoutDropdownMobile.tilMobileNumber.isErrorEnabled()
            ) {
                return false
            }
        }

        if (rawAmount != "0" && rawAmount.length > 0) {
            if (minAmount != null) {
                if (formAmount < minAmount!!.toDouble()) {
                    return false
                }
            }

            if (maxAmount != null) {
                if (formAmount > maxAmount!!.toDouble()) {
                    return false
                }
            }
        }

        if (!rawAmount.equals("0")) {
            return true
        }

        return false
    }

    /**
     * Sets or clears the visible errors on NRIC rows, the amount and the mobile field, and returns
     * whether everything passed. Unlike isFormValid, it can change state: it rewrites
     * cleanPhoneNumber and previousFilteredText, and with isMobile true also the mobile text. An
     * empty amount or an empty mobile number fails without any message.
     */
    private fun validateInputs(isMobile: Boolean? = false): Boolean {
        var validation = true

        // Validate NRIC fields
        for (i in createdTextInputLayoutList.indices) {
            createdTextInputLayoutList.get(i).removeCustomError()

            if (createdTextInputLayoutList.get(i).getCustomEditText().getTag().toString()
                == BillPaymentFieldInputType.fromId(BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.getId()).toString()
            ) {
                // Every NRIC row is checked against the shared cleanIC. An empty value fails
                // silently; a badly formatted value shows an error.
                if (isEmptyString(cleanIC) === false) {
                    if (CardUtils.isValidIcFormat(cleanIC) === false) {
                        createdTextInputLayoutList.get(i).setCustomError(this.getString(R.string.BILLPAYMENT_ET_ERR_INVALID_IC_NO))
                        validation = false
                    }
                } else {
                    validation = false
                }
            }
        }

        vb.tilPaymentAmount.removeCustomError()

        // Range errors are considered only while the amount field has text. An out-of-range amount
        // sets previousFilteredText to "0", so the next amount edit is never read as a deletion.
        if (isEmptyString("" + vb.tilPaymentAmount.getCustomEditText().getText()) == false) {
            if (isEmptyString(minAmount) == false) {
                if (minAmount != null) {
                    // Compares formattedAmount, a decimal in whole currency units with commas
                    // removed, against the whole-unit minAmount. The "0" guard only skips a
                    // display of exactly "0".
                    val minErrorMsg: String?
                    if (formattedAmount.replace(",", "").toDouble() <
                        minAmount!!.toDouble() && formattedAmount != "0"
                    ) {
                        previousFilteredText = "0"

                        if (minAmount != null) {
                            val currencyFormat: SSCurrencyFormatVO? =
                                WalletSessionState.getOrCreateInstance().currencyFormat
                            minErrorMsg = this.getResources().getString(
                                R.string.BILLPAYMENT_ET_ERR_INVALID_MIN_AMOUNT, "${currencyFormat?.getIsoCurrencyCode()} ${minAmount}"
                            )
                        } else {
                            minErrorMsg = null
                        }

                        // For the first error, the range label fades out and the error is set only
                        // when the fade ends. While the label is already hidden, later errors are
                        // set immediately.
                        if (isFadeOutAnimated == false) {
                            val fadeOutAnimation: Animation =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_anim)
                            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    vb.amountRangeLbl.setVisibility(View.GONE)
                                    vb.tilPaymentAmount.setCustomError(minErrorMsg)
                                    isFadeOutAnimated = true
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })

                            vb.amountRangeLbl.startAnimation(fadeOutAnimation)
                        } else {
                            vb.tilPaymentAmount.setCustomError(minErrorMsg)
                        }

                        validation = false
                    }
                }
            }

            // Mirrors the minimum check, using maxAmount; the out-of-range amount again resets
            // previousFilteredText and shows the error with the same fade handling.
            if (isEmptyString(maxAmount) == false) {
                if (maxAmount != null) {
                    val maxErrorMsg: String?
                    if (formattedAmount.replace(",", "").toDouble() >
                        maxAmount!!.toDouble() && formattedAmount != "0"
                    ) {
                        previousFilteredText = "0"

                        if (maxAmount != null) {
                            val currencyFormat: SSCurrencyFormatVO? =
                                WalletSessionState.getOrCreateInstance().currencyFormat
                            maxErrorMsg = this.getResources().getString(
                                R.string.BILLPAYMENT_ET_ERR_INVALID_MAX_AMOUNT, "${currencyFormat?.getIsoCurrencyCode()} ${maxAmount}"
                            )
                        } else {
                            maxErrorMsg = null
                        }

                        if (isFadeOutAnimated == false) {
                            val fadeOutAnimation: Animation =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_anim)
                            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    vb.amountRangeLbl.setVisibility(View.GONE)
                                    vb.tilPaymentAmount.setCustomError(maxErrorMsg)
                                    isFadeOutAnimated = true
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })

                            vb.amountRangeLbl.startAnimation(fadeOutAnimation)
                        } else {
                            vb.tilPaymentAmount.setCustomError(maxErrorMsg)
                        }

                        validation = false
                    }
                }
            }

            // Once no amount error remains, the range label comes back, fading in if it had faded
            // out. The flag is cleared immediately as well as when the animation ends, so a second
            // call during the fade shows the label directly instead of starting another fade-in.
            if (vb.tilPaymentAmount.getError().isNullOrEmpty()) {
                if (isFadeOutAnimated) {
                    val fadeInAnimation: Animation =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_anim)
                    fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            vb.amountRangeLbl.setVisibility(View.VISIBLE)
                            isFadeOutAnimated = false
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })

                    vb.amountRangeLbl.startAnimation(fadeInAnimation)
                    isFadeOutAnimated = false
                } else {
                    vb.amountRangeLbl.setVisibility(View.VISIBLE)
                    isFadeOutAnimated = false
                }
            }
        } else {
            // With an empty amount, the label is restored in the same way and validation fails
            // without an error message.
            if (isFadeOutAnimated) {
                val fadeInAnimation: Animation =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_anim)
                fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        vb.amountRangeLbl.setVisibility(View.VISIBLE)
                        isFadeOutAnimated = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })

                vb.amountRangeLbl.startAnimation(fadeInAnimation)
                isFadeOutAnimated = false
            } else {
                vb.amountRangeLbl.setVisibility(View.VISIBLE)
                isFadeOutAnimated = false
            }

            validation = false
        }

        vb.layoutDropdownMobile.tilMobileNumber.removeCustomError()

        // Phone checks run only while the phone layout is visible, which is when the biller has a
        // mobile field. rawPhoneNumber must pass the 8 to 14 length check, then the
        // country-specific mobile check unless the partner bypass constant is set. Each failure
        // shows an error and empties cleanPhoneNumber, so submission cannot reuse an earlier
        // number.
        if (vb.layoutPhoneContainer.getVisibility() == View.VISIBLE) {
            if (isEmptyString(rawPhoneNumber) === false) {
                if (StringFormatUtil.checkPhoneNumberFormat(rawPhoneNumber, 8, 14) === false) {
                    vb.layoutDropdownMobile.tilMobileNumber.setCustomError(this.getString(R.string.BILLPAYMENT_ET_ERR_INVALID_PHONE_NO))
                    validation = false
                    cleanPhoneNumber = ""
                } else {
                    if (PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK || SSPhoneNumberUtil.checkMobileNumberFormat(
                            rawPhoneNumber,
                            selectedCountryVO?.getAlpha2Code()
                        )
                    ) {
                        // Input that is not purely numeric, such as text already in display form,
                        // is accepted only if it equals the international format of itself without
                        // the phone code. In that case cleanPhoneNumber is recomputed from the
                        // E.164 form.
                        if (StringFormatUtil.checkNumericFormat(rawPhoneNumber) === false) {
                            if (getPhoneNumberWithoutPhoneCode(
                                    selectedCountryVO?.getPhoneCode(),
                                    removePlusSymbol(
                                        formatMobileNumberIntoIntlStandard(
                                            rawPhoneNumber, selectedCountryVO?.getAlpha2Code()
                                        )
                                    )
                                ) != rawPhoneNumber
                            ) {
                                vb.layoutDropdownMobile.tilMobileNumber.setCustomError(this.getString(R.string.BILLPAYMENT_ET_ERR_INVALID_PHONE_NO))
                                validation = false
                                cleanPhoneNumber = ""
                            } else {
                                cleanPhoneNumber =
                                    getPhoneNumberWithoutPhoneCode(
                                        selectedCountryVO?.getPhoneCode(),
                                        removePlusSymbol(
                                            formatMobileNumberIntoE164Standard(
                                                rawPhoneNumber, selectedCountryVO?.getAlpha2Code()
                                            )
                                        )
                                    )
                            }
                        } else {
                            // Purely numeric input is converted only when isMobile is true (mobile
                            // focus loss and onCreate). cleanPhoneNumber gets the E.164 digits,
                            // the field shows the international form, and the length filter is set
                            // to exactly that form's length. With isMobile false, the digits pass
                            // and cleanPhoneNumber is left as it was.
                            if (isMobile == true) {
                                // Get non-strict and strict mobilePhone format for displaying rawPhoneNumber later.
                                val formatAndRemovedPlusPhoneCode =
                                    getPhoneNumberWithoutPhoneCode(
                                        selectedCountryVO?.getPhoneCode(),
                                        removePlusSymbol(
                                            formatMobileNumberIntoIntlStandard(
                                                rawPhoneNumber, selectedCountryVO?.getAlpha2Code()
                                            )
                                        )
                                    )

                                cleanPhoneNumber =
                                    getPhoneNumberWithoutPhoneCode(
                                        selectedCountryVO?.getPhoneCode(),
                                        removePlusSymbol(
                                            formatMobileNumberIntoE164Standard(
                                                rawPhoneNumber, selectedCountryVO?.getAlpha2Code()
                                            )
                                        )
                                    )

                                vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                                    .setFilters(
                                        arrayOf<InputFilter>(
                                            InputFilter.LengthFilter(
                                                formatAndRemovedPlusPhoneCode.length
                                            )
                                        )
                                    )
                                vb.layoutDropdownMobile.tilMobileNumber.setText(
                                    formatAndRemovedPlusPhoneCode
                                )

                                vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText()
                                    .setSelection(vb.layoutDropdownMobile.tilMobileNumber.getCustomEditText().length())
                            }
                        }
                    } else {
                        vb.layoutDropdownMobile.tilMobileNumber.setCustomError(this.getString(R.string.BILLPAYMENT_ET_ERR_INVALID_PHONE_NO))
                        validation = false
                        cleanPhoneNumber = ""
                    }
                }
            } else {
                validation = false
            }
        }

        return validation
    }

    /**
     * Together with NricTag, returns the enum's text so that onFocusChange can match it against a
     * row tag's toString in its when branches.
     */
    private fun AlphaNumericTag(): String? {
        return BillPaymentFieldInputType.BillPaymentFieldInputTypeAlphaNumeric.toString()
    }
    private fun NricTag(): String? {
        return BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC.toString()
    }

    private fun resetAmountTextColor() {
        // The amount starts empty, so it starts in the hint colour; updateAmountDisplay switches
        // colours from then on.
        vb.tilPaymentAmount.getCustomEditText().setTextColor(
            this.getResources().getColor(R.color.textfield_hint, null)
        )
    }

    /**
     * Rewrites the amount with the text listener detached, so that setText does not re-enter
     * textOnChanged and filterAmountInput. The baseline then becomes rawAmount's digits, the
     * cursor goes to the end, and the listener is reattached.
     */
    private fun refreshAmountField() {
        vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(
            null
        )

        updateAmountDisplay()

        previousFilteredText = rawAmount

        val cursorPosition: Int = vb.tilPaymentAmount.getText().length
        vb.tilPaymentAmount.getCustomEditText().setSelection(cursorPosition)
        vb.tilPaymentAmount.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(
            this
        )
    }

    /**
     * requiredAmount is "min|max" or just "min", in hundredths, and becomes whole-unit strings;
     * "1000|50000" gives "10" and "500". A pair is used only when the first value is smaller,
     * otherwise both stay null. Three or more parts, or no minimum, hides the label. Non-numeric
     * parts throw NumberFormatException. This must run after EMONEY_MAX_AMOUNT is set.
     */
    private fun updateAmountRangeLabel() {
        var minAmountLabel = this.getResources().getString(R.string.BILLPAYMENT_PAYMENT_MIN_AMOUNT_ONLY_DETAIL)
        if (isEmptyString(selectedBillPaymentVO?.getRequiredAmount()) == false) {
            val amount: Array<String>? = selectedBillPaymentVO?.getRequiredAmount()
                ?.split("\\|".toRegex(), 0)
                ?.toTypedArray()

            if (amount != null) {
                if (amount.size == 2) {
                    if (amount.get(0).toInt() < amount.get(1).toInt()) {
                        minAmount = formatWholeAmount(amount.get(0).toDouble())
                        maxAmount = formatWholeAmount(amount.get(1).toDouble())
                    }
                } else if (amount.size == 1) {
                    minAmount = formatWholeAmount(amount.get(0).toDouble())
                }

                var amountRange: String = ""
                if (isEmptyString(minAmount) == false) {
                    if (minAmount != null) {
                        amountRange =
                            "${WalletSessionState.getOrCreateInstance().currencyFormat?.getIsoCurrencyCode()} ${minAmount}"
                        minAmountLabel = getResources().getString(
                            R.string.BILLPAYMENT_PAYMENT_MIN_AMOUNT_ONLY_DETAIL, amountRange
                        )
                    }

                    vb.amountRangeLbl.setText(minAmountLabel)

                    // Set max label text
                    if (isEmptyString(maxAmount) == false) {
                        if (maxAmount != null) {
                            // maxAmount is multiplied by 100 to compare it in EMONEY_MAX_AMOUNT's
                            // units. For example, with a cap of 20000, max "500" gives 50000 >
                            // 20000, so max becomes "200".
                            if (maxAmount!!.toLong() * 100 > EMONEY_MAX_AMOUNT) {
                                maxAmount = formatWholeAmount(EMONEY_MAX_AMOUNT.toDouble())

                                val amountRangeMax = getResources().getString(
                                    R.string.BILLPAYMENT_PAYMENT_AMOUNT_RANGE_DETAIL, amountRange,
                                    "${WalletSessionState.getOrCreateInstance().currencyFormat?.getIsoCurrencyCode()} ${maxAmount}"
                                )

                                vb.amountRangeLbl.setText(amountRangeMax)
                            } else {
                                val amountRangeMax =  this.getResources().getString(
                                    R.string.BILLPAYMENT_PAYMENT_AMOUNT_RANGE_DETAIL, amountRange,
                                    "${WalletSessionState.getOrCreateInstance().currencyFormat?.getIsoCurrencyCode()} ${maxAmount}"
                                )

                                vb.amountRangeLbl.setText(amountRangeMax)
                            }
                        }
                    }
                } else {
                    vb.amountRangeLbl.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Divides by 100 and formats with no fraction digits and US symbols. DecimalFormat rounds
     * half-even by default, so 1050 gives "10", 1150 gives "12" and 999 gives "10".
     */
    private fun formatWholeAmount(amount: Double): String {
        val formatter: DecimalFormat = DecimalFormat("#", DecimalFormatSymbols(Locale.US))

        return formatter.format(amount / 100)
    }

    /**
     * Nothing is read unless the card id extra is present. Without it, the biller stays null and
     * setupInputFields builds no rows. The biller is read with the typed getSerializable on API 33
     * and later, and with a deprecated cast below that. The wallet card is looked up only when an
     * id exists, and the favourite flag defaults to false.
     */
    private fun readIntentExtras() {
        // read Intent Extras
        if (this.getIntent().getStringExtra("BillPayment_Selected_Card_Intent") != null) {
            val extras: Bundle? = this.getIntent().getExtras()

            // Accept Biller object from previous Activity.
            val billerVO: SSBillPaymentDetailVO? = if (extras != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("BillPayment_Selected_Biller_Object_Intent", SSBillPaymentDetailVO::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("BillPayment_Selected_Biller_Object_Intent") as? SSBillPaymentDetailVO
                }
            } else null

            if (billerVO != null) {
                selectedCardId = this.getIntent().getStringExtra("BillPayment_Selected_Card_Intent")

                val currentExtras: Bundle? = this.getIntent().getExtras()
                val selectedBillPaymentVO: SSBillPaymentDetailVO? = if (currentExtras != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        currentExtras.getSerializable("BillPayment_Selected_Biller_Object_Intent", SSBillPaymentDetailVO::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        currentExtras.getSerializable("BillPayment_Selected_Biller_Object_Intent") as? SSBillPaymentDetailVO
                    }
                } else null

                this.selectedBillPaymentVO = selectedBillPaymentVO

                selectedWalletCardVO = null
                if (selectedCardId != null) {
                    selectedWalletCardVO = ActivityPreferences.getInstance().findWalletCardById(
                        selectedCardId!!
                    )
                }

                isFromFavouriteList =
                    this.getIntent().getBooleanExtra("BillPayment_Selected_From_Favourite_Intent", false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindBillerDetails(isFromFavouriteList: Boolean?) {
        selectedCountryVO = WalletSessionState.getOrCreateInstance().getDefaultCountry(this)

        defaultCurrency =
            WalletSessionState.getOrCreateInstance().currencyFormat?.getIsoCurrencyCode()

        // Initialize onClickListener for controls
        vb.btnNext.setOnClickListener { v: View? -> btnNextOnClicked() }

        // Logo
        val biller_logo = Glide.with(this).load(selectedBillPaymentVO?.getLogoURL())
            .placeholder(R.drawable.icn_sendmsg_empty)
            .error(R.drawable.icn_sendmsg_empty)
            .fallback(R.drawable.icn_sendmsg_empty)

        biller_logo.into(vb.billerLogoView)

        val eMoneyMaxAmount: String? = ActivityPreferences.getInstance().getSelectedProfileId()
        val billerName: String? = selectedBillPaymentVO?.getBillerName()

        vb.billerLbl.setText(billerName)

        // Parsed from eMoneyMaxAmount only when that value is not empty, otherwise the cap keeps
        // 0. A non-numeric value throws NumberFormatException. The parse comes before
        // updateAmountRangeLabel, which compares against the cap.
        if (isEmptyString(eMoneyMaxAmount) === false) {
            EMONEY_MAX_AMOUNT = (eMoneyMaxAmount ?: "0").toLong()
        }

        val billerRemark: String? = selectedBillPaymentVO?.getBillPaymentRemark()

        // Remark
        if (isEmptyString(billerRemark) === false) {
            vb.remarkLbl.setText(billerRemark)
        } else {
            vb.remarkLbl.setVisibility(View.GONE)
        }

        // Set amountRangeLbl label
        updateAmountRangeLabel()

        // Favourite payments hide the favourite checkbox and lock both the mobile number and the
        // country picker. Otherwise the picker opens the country list only while
        // isMobilePhoneCodeDropDownListEnabled is true, and the checkbox is shown.
        if (isFromFavouriteList == true) {
            vb.favouriteCheckBox.setVisibility(View.GONE)
            vb.layoutDropdownMobile.tilMobileNumber.setEditable(false)
            vb.layoutDropdownMobile.layoutCountryPhoneCode.setEnabled(false)
            vb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style
                    .CustomTextStyle_Subtitle1_Dark_Low
            )
        } else {
            val layoutCountryPhoneCode = vb.layoutDropdownMobile.layoutCountryPhoneCode

            if (isMobilePhoneCodeDropDownListEnabled) {
                layoutCountryPhoneCode
                    .setOnClickListener {
                        openCountryList()
                    }
            } else {
                vb.layoutDropdownMobile.layoutCountryPhoneCode.setEnabled(false)
                vb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style
                        .CustomTextStyle_Subtitle1_Dark_Low
                )
            }

            vb.favouriteCheckBox.setVisibility(View.VISIBLE)
        }

        // A touch anywhere on the scroll view dismisses the keyboard and clears focus from the
        // scroll view, amount and mobile fields. Returning true consumes the event, so the scroll
        // view's own onTouchEvent does not receive it.
        vb.scrollViewMainDetails.setOnTouchListener { v: View?, event: MotionEvent? ->
            UIUtil.dismissKeyboard(this)
            vb.scrollViewMainDetails.clearFocus()
            vb.tilPaymentAmount.clearFocus()
            vb.layoutDropdownMobile.tilMobileNumber.clearFocus()

            true
        }
    }

    /**
     * Converts rawAmount through the EMV non-decimal format into a decimal display string using
     * currencyFormatVO. A zero amount shows an empty field with the currency prefix and hint, and
     * resets the baseline to "0". Any other amount is shown with the cursor at the end, in the
     * normal text colour. It ends with validateInputs(), so range errors follow every amount
     * change.
     */
    private fun updateAmountDisplay() {
        formattedAmount =
            AmountFormatter.formatAmountWithDecimal(
                AmountFormatter.formatToEmvFormatForNonDecimal(
                    rawAmount,
                    currencyFormatVO
                ), currencyFormatVO
            )

        if (formattedAmount == "0.00" || formattedAmount == "0") {
            previousFilteredText = "0"
            vb.tilPaymentAmount.setText(null)
            vb.tilPaymentAmount.addPrefixWithExtraHint(
                defaultCurrency + " ",
                R.color.textfield_hint,
                amountHintText,
                R.color.textfield_hint,
                200,
                6,
                getApplicationContext()
            )

            vb.tilPaymentAmount.getCustomEditText().setTextColor(
                this.getResources().getColor(R.color.textfield_hint, null)
            )
        } else {
            vb.tilPaymentAmount.setText(formattedAmount)
            vb.tilPaymentAmount.getCustomEditText().setSelection(formattedAmount.length)

            vb.tilPaymentAmount.getCustomEditText().setTextColor(
                this.getResources().getColor(R.color.textfield_text, null)
            )
        }

        validateInputs()
    }

    private fun openCountryList() {
        // Sends the list mode, the current alpha-2 code and index, so the list can show the
        // current choice. Request code 2018 ties the result to ssOnActivityResult.
        val countryListIntent: Intent = Intent(this, CountryListActivity::class.java)
        countryListIntent.putExtra(
            "Country_List_Mode_Arg",
            Enums.CountryListModeType.WithPhoneCode.ordinal
        )
        countryListIntent.putExtra(
            "Country_List_Selected_Alpha_2_Code_Arg",
            selectedCountryVO?.getAlpha2Code()
        )
        countryListIntent.putExtra(
            "Country_List_Selected_Index_Arg",
            selectedCountryIndex
        )

        this.callForActivityResultLauncher(
            countryListIntent,
            2018
        )
    }

    /**
     * Updates the code label and the selected country, then revalidates, because the mobile number
     * checks depend on the country.
     */
    private fun setSelectedCountry(countryVO: CountryVO) {
        vb.layoutDropdownMobile.lblPhoneCode.setText(countryVO.getPhoneCode())

        selectedCountryVO = countryVO

        validateInputs()
    }

    private fun openSpendingConfirmation() {
        // Copies the extras built by the helper for the bill payment flow onto an explicit intent.
        // The payment data is not in the intent: submitBillPayment has already stored it in
        // WalletSessionState. Request code 2023 identifies the result.
        val spendingConfirmationIntent: Intent =
            Intent(this, SpendingConfirmationActivity::class.java)
        val spendingConfirmationIntentBuilder =
            SpendingConfirmationActivityHelper.createIntent(
                Enums.SpendingConfirmationFlowType.BillPayment,
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment
            )

        val extra: Bundle? = spendingConfirmationIntentBuilder.getExtras()

        if (extra != null) {
            spendingConfirmationIntent.putExtras(extra)
        }

        this.callForActivityResultLauncher(
            spendingConfirmationIntent,
            2023
        )
    }
}
