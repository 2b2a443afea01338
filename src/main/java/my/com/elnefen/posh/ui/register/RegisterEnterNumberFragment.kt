/*
 * Collects a mobile number for registration, checks it against the selected country and passes the
 * full number, phone code included, to the host activity. onCreate takes a default country from
 * WalletSessionState. onCreateView inflates the binding and wires the field, the buttons and the
 * listeners. Each edit records the raw text and resets the input filters. Losing focus, tapping
 * Next or changing country runs validatePhoneNumber, which reformats the input and stores the
 * national digits in cleanPhoneNumber. The host must implement the listener interface, or onAttach
 * throws; the host sends a newly picked country back through populateSelectedPhoneCode.
 */
package my.com.elnefen.posh.ui.register

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.FragmentRegisterEnterNumberBinding
import my.com.elnefen.posh.model.vo.CountryVO

class RegisterEnterNumberFragment : Fragment(), CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener, CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    /**
     * Written only when Next succeeds, to the cleaned digits. If this same instance gets a new
     * view, restorePhoneNumber puts the value back into the field.
     */
    private var phoneNumberWithoutPhoneCode: String? = null
    /**
     * Set in onAttach and cleared in onDetach, so every callback into the host uses a safe call.
     */
    private var mListener: RegisterEnterNumberFragmentListener? = null
    /**
     * Supplies the phone code, for the label and for stripping the prefix, and the alpha2 code,
     * for parsing by region.
     */
    private var selectedCountryVO: CountryVO? = null
    /**
     * The field text as of the last afterTextChanged. Validation reads this field, not the widget.
     */
    private var rawPhoneNumber: String? = null
    /**
     * National digits taken from the E.164 form. They are reset to empty whenever the input fails
     * validation.
     */
    private var cleanPhoneNumber: String = ""

    /**
     * Assigned in onCreateView, so calling populateSelectedPhoneCode before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vb: FragmentRegisterEnterNumberBinding

    private fun setupPhoneCodeField(view: View) {

        val phoneCode = selectedCountryVO?.phoneCode

        vb.layoutDropdownMobile.lblPhoneCode.text = phoneCode

        val editText: CustomClearableEditText = this.vb.layoutDropdownMobile.tilMobileNumber.customEditText

        editText.setCustomClearableEditTextUI(editText.resources.getDrawable(R.drawable.icn_clear_grey, null))

        editText.setCustomFontWithTypeFace(editText.resources.getFont(R.font.sf_pro_text_medium))

        // Sets only the character filter. afterTextChanged later replaces the whole array with a
        // length filter plus this same filter.
        editText.filters = arrayOf<InputFilter>(
            SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly()
        )
    }

    private fun restorePhoneNumber() {
        if(phoneNumberWithoutPhoneCode != null) {
            val tilMobileNumber = vb.layoutDropdownMobile.tilMobileNumber
            // Shows the prefix and sample hint before writing back the number that was saved on an
            // earlier Next tap.
            tilMobileNumber.addPrefixWithExtraHint("", R.color.textfield_text, "129990000", R.color.textfield_hint, 200, 6, tilMobileNumber.context)
            tilMobileNumber.setText(phoneNumberWithoutPhoneCode)
        }
    }

    // --- Edit Text listeners ----
    private fun setupEditTextListeners() {

        // Next starts disabled. The validation just below may enable it again, because
        // rawPhoneNumber can still hold text from an earlier view of this instance.
        this.vb.btnNextPhoneNum.isEnabled = false

        this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)

        this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.setCustomClearableEditTextOnTextChangeListener(this)

        this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.setCustomClearableEditTextUI(resources.getDrawable(R.drawable.icn_clear_grey, null))

        // validate any current input
        validatePhoneNumber()

        this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.setOnKeyListener { _: View, keyCode: Int, keyEvent: KeyEvent ->

            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                UIUtil.dismissKeyboard(activity)
                this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.clearFocus()
            }

            // Returning false leaves the key event unconsumed, so the widget's default handling
            // still runs.
            false
        }
    }

    private fun setupClickListeners() {
        // --- Next button clicks ---
        this.vb.btnNextPhoneNum.setOnClickListener {
            // Revalidates on each tap, because afterTextChanged enables the button for any
            // non-empty text. The saved digits carry no country code; the code is joined on only
            // for the host.
            if (validatePhoneNumber()) {
                vb.layoutDropdownMobile.tilMobileNumber.clearFocus()

                this.phoneNumberWithoutPhoneCode = cleanPhoneNumber

                this.mListener?.registerEnterNumberFragmentDidProceed(
                    StringFormatUtil.getPhoneNumberWithPhoneCode(this.selectedCountryVO?.phoneCode, this.phoneNumberWithoutPhoneCode)
                )
            }
        }

        // --- Country dropdown clicks ---
        if (PartnerConstants.MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED) {
            // The host is told about the tap only when both the listener and the current alpha2
            // code are non-null.
            this.vb.layoutDropdownMobile.layoutCountryPhoneCode.setOnClickListener {
                this.mListener?.let { fragmentListener ->
                    this.selectedCountryVO?.alpha2Code?.let { alpha2Code -> fragmentListener.registerPhoneCodeOnClicked(alpha2Code)
                    }
                }
            }
        }
        else {
            // With the flag off, the country cannot be changed, and the label is restyled to look
            // inactive.
            this.vb.layoutDropdownMobile.layoutCountryPhoneCode.isEnabled = false
            this.vb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
        }
    }

    private fun initState() {
    }

    // --- Validation ---
    private fun isPhoneNumberEntered(): Boolean {
        if (StringFormatUtil.isEmptyString(this.rawPhoneNumber)) {
            // Clears any stale error once the text is deleted. A non-empty value counts as entered
            // whatever its format.
            this.vb.layoutDropdownMobile.tilMobileNumber.removeCustomError()
            return false
        }
        return true
    }

    private fun validatePhoneNumber(): Boolean {
        vb.layoutDropdownMobile.tilMobileNumber.removeCustomError()

        var isValidPhoneNumber: Boolean
        var isVisibleCleaned: Boolean

        // Empty input shows no error, but it leaves isVisibleCleaned false, so Next is disabled
        // and the method returns false.
        if (rawPhoneNumber.isNullOrEmpty()) {
            isVisibleCleaned = false
            isValidPhoneNumber = true
        } else {
            isVisibleCleaned = true
            // The general format check always runs. The country-aware check runs only when that
            // check passes and the bypass flag is off.
            isValidPhoneNumber = StringFormatUtil.checkPhoneNumberFormat(rawPhoneNumber,8, 14) && ((PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK) || SSPhoneNumberUtil.checkMobileNumberFormat(rawPhoneNumber, selectedCountryVO?.alpha2Code))

            if (isValidPhoneNumber) {
                // Input containing non-digits is accepted only when reformatting it (international
                // form, plus removed, phone code stripped) gives back exactly the same string. Any
                // other spelling is flagged and clears cleanPhoneNumber.
                if (!StringFormatUtil.checkNumericFormat(rawPhoneNumber)) {

                    rawPhoneNumber?.let {
                        val intlPhoneNumberFormat = SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(it, this.selectedCountryVO?.alpha2Code)

                        intlPhoneNumberFormat.let {
                            val intlNationalPhoneNumber = SSPhoneNumberUtil.removePlusSymbol(intlPhoneNumberFormat)
                            val intlNumberForDisplay = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedCountryVO?.phoneCode, intlNationalPhoneNumber)

                            if (intlNumberForDisplay != rawPhoneNumber) {
                                isValidPhoneNumber = false

                                this.vb.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))

                                cleanPhoneNumber = ""
                            }
                            else {
                                // The stored digits come from the E.164 form, not the displayed
                                // international form.
                                cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedCountryVO?.phoneCode, SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(rawPhoneNumber, this.selectedCountryVO?.alpha2Code)))
                                isVisibleCleaned = true
                            }
                        }
                    }
                } else {
                    // Input is numbers only
                    val phoneNumberWithoutPhoneCode = rawPhoneNumber.let {
                        val intlNumberNoPlus = SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(it, this.selectedCountryVO?.alpha2Code))
                        StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedCountryVO?.phoneCode ,intlNumberNoPlus)
                    }

                    val e164PhoneNumberWithoutPhoneCode = rawPhoneNumber.let {
                        val e164NumberNoCC = SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(it, this.selectedCountryVO?.alpha2Code))
                        StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedCountryVO?.phoneCode ,e164NumberNoCC)
                    }

                    // The field shows the international form, while cleanPhoneNumber keeps the
                    // E.164 digits. onFocusChange swaps these digits back in when the field is
                    // focused again.
                    this.cleanPhoneNumber = e164PhoneNumberWithoutPhoneCode

                    // This replaces all filters with one length filter equal to the displayed
                    // text, until afterTextChanged installs its own pair again.
                    this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.filters = arrayOf(InputFilter.LengthFilter(phoneNumberWithoutPhoneCode.length))

                    this.vb.layoutDropdownMobile.tilMobileNumber.setText(phoneNumberWithoutPhoneCode)

                    isVisibleCleaned = true
                }
            }
            else {
                // A failed format check shows the error and clears the stored digits, so a later
                // focus shows the raw text instead.
                this.vb.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))

                this.cleanPhoneNumber = ""
            }
        }

        // Any non-empty input enables Next, even when invalid. Only the returned value, which
        // needs both flags true, lets the click proceed.
        this.vb.btnNextPhoneNum.isEnabled = isVisibleCleaned

        return isVisibleCleaned && isValidPhoneNumber
    }

    private fun showKeyboardDelayed(fragment: RegisterEnterNumberFragment) {
        UIUtil.showKeyboard(fragment.activity)
    }

    // --- Lifecycle / listener wiring ---
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Ties the fragment to its activity: a host without the interface fails at attach time
        // instead of at the first callback.
        if (context is RegisterEnterNumberFragmentListener) {
            this.mListener = context
        } else {
            throw RuntimeException("$context must implement RegisterEnterNumberFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.mListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initState()

        // The instance is used only to read the default country, using the application context.
        WalletSessionState.getInstance()
            .also {
                this.selectedCountryVO = it.getDefaultCountry(SSPoshApp.getAppContext())
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        this.vb = FragmentRegisterEnterNumberBinding.inflate(inflater, container, false)

        setupPhoneCodeField(vb.root)
        setupClickListeners()
        setupEditTextListeners()

        // Validation inside setupEditTextListeners has already run, so the button state it set
        // depends only on rawPhoneNumber, not on the text restored here.
        restorePhoneNumber()

        return vb.root
    }

    // --- EditText callbacks ---
    override fun onFocusChange(v: View, isFocused: Boolean) {
        // Losing focus validates and drops the prefix hint if the field is empty. Gaining focus
        // adds the hint to an empty field, or else shows unformatted digits for editing: the clean
        // digits when present, otherwise the raw text.
        if (v is CustomClearableEditText) {
            if (!isFocused) {
                validatePhoneNumber()
                if(v == vb.layoutDropdownMobile.tilMobileNumber.customEditText) {
                    if(vb.layoutDropdownMobile.tilMobileNumber.text.isEmpty()) {
                        vb.layoutDropdownMobile.tilMobileNumber.removePrefixWithExtraHint(R.color.textfield_hint, context)
                    }
                }
            }
            else {

                if(v == vb.layoutDropdownMobile.tilMobileNumber.customEditText) {
                    val tilMobileNumber = vb.layoutDropdownMobile.tilMobileNumber

                    if (tilMobileNumber.text.isEmpty()) {
                        tilMobileNumber.addPrefixWithExtraHint(
                            "",
                            R.color.textfield_text,
                            "129990000",
                            R.color.textfield_hint,
                            200,
                            0,
                            context
                        )
                    }
                    else {
                        if (this.cleanPhoneNumber.isNotEmpty()) {
                            tilMobileNumber.setText(this.cleanPhoneNumber)
                        }
                        else {
                            tilMobileNumber.setText(this.rawPhoneNumber)
                        }
                    }

                }
            }
        }
    }

    override fun beforeTextChanged(v: View, s: CharSequence) {
    }

    override fun afterTextChanged(v: View, s: Editable) {
        // Reads the text from the widget rather than from s.
        this.rawPhoneNumber = this.vb.layoutDropdownMobile.tilMobileNumber.text

        // The maximum length depends on the current text, so it is recomputed on every edit.
        val maxLength = SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(this.rawPhoneNumber)

        // Assigning filters replaces the whole array, so the character filter must be listed again
        // next to the length filter.
        this.vb.layoutDropdownMobile.tilMobileNumber.customEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength), SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())

        // Only presence is checked here; format errors surface on focus loss or when Next is
        // tapped.
        this.vb.btnNextPhoneNum.isEnabled = isPhoneNumberEntered()
    }

    override fun textOnChanged(s: String) {
    }

    // --- Resume behavior ---
    override fun onResume() {
        super.onResume()

        // Focuses the field with the cursor at the end. The keyboard is requested in a posted
        // callback 100 ms later, so it runs after this focus request.
        vb.layoutDropdownMobile.tilMobileNumber.requestFocus()
        vb.layoutDropdownMobile.tilMobileNumber.setSelection(vb.layoutDropdownMobile.tilMobileNumber.text.length)

        vb.layoutDropdownMobile.tilMobileNumber.postDelayed(
            { showKeyboardDelayed(this) }, 100
        )
    }

    // --- Public helper from host ---
    fun populateSelectedPhoneCode(selectedNationalityCountryVO: CountryVO) {
        // Revalidates the current input against the new country, which can rewrite the field or
        // show an error.
        this.selectedCountryVO = selectedNationalityCountryVO
        this.vb.layoutDropdownMobile.lblPhoneCode.text = selectedNationalityCountryVO.phoneCode
        validatePhoneNumber()
    }

    /**
     * Implemented by the host activity. The proceed callback receives the phone code and the
     * national digits combined by StringFormatUtil.
     */
    interface RegisterEnterNumberFragmentListener {
        fun registerEnterNumberFragmentDidProceed(phoneNumberWithPhoneCode: String?)
        fun registerPhoneCodeOnClicked(alpha2Code: String)
    }

    companion object {
        /**
         * Takes no arguments; the country comes from the session state in onCreate.
         */
        @JvmStatic fun newInstance() = RegisterEnterNumberFragment()
    }
}
