/*
 * Drives a registration entry screen. It shows only the profile fields that the form configuration
 * marks as mandatory or optional, formats and checks the identification number according to the
 * selected country, and hands a built SSRegisterModelVO to the host activity. setupViews loads the
 * configuration into arrVisibleTextField and arrMandatoryTextField, and every later check, error
 * reset and model copy walks those lists. The text, key and focus callbacks from the clearable
 * fields share cleanIC, cursorPosition, mKeyDel and setSelection, which keep the IC text dashed
 * while the user types, pastes or deletes. The host must implement RegisterEntryFragmentListener,
 * and it reports country changes back through populateUIForSelectedCountry.
 */
package my.com.elnefen.posh.ui.register

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.Calendar
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.FieldType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.FieldTypeVisibility
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.FormType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GenderType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.IdentificationType
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentRegisterEntryBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.GenderSelectionDialogFragment

/**
 * Registers itself as the focus and text-change listener on each visible clearable field. One set
 * of callbacks therefore serves all of them, and each callback must check which view fired or
 * which field has focus.
 */
class RegisterEntryFragment : Fragment(), CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener, CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    // --------------------------------------------------------------------------------------------
    // Constants
    // --------------------------------------------------------------------------------------------
    companion object {
        /**
         * Separator placed between IC digit groups by both formatting calls. It is counted in the
         * 14-character IC length filter.
         */
        private const val dash = '-'
        /**
         * Builds the fragment and stores the saved profile, if any, under the key that onCreate
         * reads back. With a null profile the key is absent, so onCreateView starts from the
         * session default country.
         */
        fun newInstance(isAutoFillSelected: Boolean, userProfileVO: SSUserProfileVO?): RegisterEntryFragment {
            val registerEntryFragment = RegisterEntryFragment()
            val arguments = Bundle()
            if (userProfileVO != null) {
                arguments.putSerializable(
                    "Register_Personal_User_Profile_VO_Arg",
                    userProfileVO
                )
            }
            registerEntryFragment.arguments = arguments
            return registerEntryFragment
        }
    }

    // --------------------------------------------------------------------------------------------
    // Listener
    // --------------------------------------------------------------------------------------------
    private var mListener: RegisterEntryFragmentListener? = null
    /**
     * Contract the host activity must implement, since onAttach rejects any other host. The
     * proceed callback fires only after validateInputs passes. The country list callback leaves
     * the picking to the host, which reports back through populateUIForSelectedCountry.
     */
    interface RegisterEntryFragmentListener {
        fun registerEntryFragmentDidProceed(view: View?, registerModel: SSRegisterModelVO)
        fun btnCountryListOnClicked()
    }

    // --------------------------------------------------------------------------------------------
    // Properties
    // --------------------------------------------------------------------------------------------

    // IC formatting state
    private var beforeICLength = 0
    /**
     * IC or passport text with separators stripped: digits only for the MY country, letters and
     * digits for any other. Validation and the built model read this value, not the field text.
     */
    private var cleanIC: String? = null
    /**
     * Caret index in the IC field. textOnChanged reads it before a reformat, and reformatIcNumber
     * passes it to the cursor helper.
     */
    private var cursorPosition = 0
    private var countryVO: CountryVO? = null
    private var genderSelectionDialogFragment: GenderSelectionDialogFragment? = null
    /**
     * Input type the IC field had in the layout. It is captured in setupViews so that switching
     * back to MY after a passport country can restore it.
     */
    private var icInputType = 0
    /**
     * These only seed the date picker with today's date and are overwritten each time it opens.
     */
    private var mDay = 0

    // Check for deleting IC key
    private var mKeyDel = 0
    private var mMonth = 0
    private var mYear = 0
    /**
     * Bound in onCreateView. Any method that touches it, including the public ones called by the
     * host, must run after the view exists.
     */
    private lateinit var vb: FragmentRegisterEntryBinding

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the fragment's only listener. A host without the interface fails here at
        // attach time instead of silently losing callbacks.
        if (context !is RegisterEntryFragmentListener) {
            throw RuntimeException("$context must implement RegisterEntryFragmentListener")
        }
        mListener = context
    }

    // onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshAppAPI.getLogger().debug("RegisterEntryFragment -- onCreate()")
        // Restores the profile passed to newInstance. A missing key, or a value of another type,
        // leaves it null.
        userProfileVO = arguments?.getSerializable("Register_Personal_User_Profile_VO_Arg") as? SSUserProfileVO
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vb = FragmentRegisterEntryBinding.inflate(inflater, container, false)
        val view: View = vb.root
        setupViews(view)

        // With a saved profile the country layout is applied first, so the IC field gets its
        // filters and input type before the fields are filled. populateSavedProfile then applies
        // the country again after setting the IC text, so the stored digits get dashed.
        if (userProfileVO != null) {
            // populate UI for selected country before populating user's entered data
            populateUIForSelectedCountry(userProfileVO?.nationalityCountryCode)
            populateSavedProfile()
        } else {
            // populate UI for session default country
            val defaultCountry = WalletSessionState.getInstance().getDefaultCountry(SSPoshApp.getAppContext())
            populateUIForSelectedCountry(defaultCountry.alpha2Code)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // validate if profile details were filed in before
        if (userProfileVO != null) {
            // Runs once the restored values are in place, so format errors on saved data show at
            // once and the Next button reflects them.
            validateInputs()
        }
    }

    // onResume
    override fun onResume() {
        super.onResume()
    }

    // onDetach
    override fun onDetach() {
        // Clearing the host reference makes every later mListener?. call do nothing once the
        // fragment is detached.
        super.onDetach()

        // clean up
        mListener = null
    }

    /**
     * Called after a country is picked. It drops any error on the IC field and moves focus off the
     * field and back onto it, so onFocusChange runs again and can add the sample hint for the new
     * country. It then asks for the keyboard.
     */
    fun requireFocusAfterSelectedCountry() {
        val visibleIC = vb.tilIcpassportContainer.tilIcPassportFixed
        visibleIC.removeCustomError()
        visibleIC.customEditText.clearFocus()
        visibleIC.customEditText.showSoftInputOnFocus = true
        visibleIC.customEditText.requestFocus()
        // The keyboard request is posted to the field's queue to run 100 ms later, rather than
        // inline with requestFocus.
        visibleIC.customEditText.postDelayed({
            // show the keyboard for the IC field
            val keyboard = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            keyboard?.showSoftInput(visibleIC.customEditText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /**
     * Gaining focus on an empty IC field adds a sample hint chosen by country, and gaining focus
     * on DOB opens the picker. Any loss of focus re-runs validateInputs and removes the hint from
     * an empty IC field.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // check if the view is CustomClearableEditText (hide/show clear button)
        if (v is CustomClearableEditText) {
            if (hasFocus) {
                if (v == vb.tilIcpassportContainer.tilIcPassportFixed.customEditText) {
                    if (vb.tilIcpassportContainer.tilIcPassportFixed.text.length == 0) {
                        // With countryVO null the comparison is false, so the non-MY sample is
                        // used. The MY sample shows the dashed IC layout; the other shows letters
                        // followed by digits.
                        if (countryVO?.getAlpha2Code().equals("MY")) {
                            vb.tilIcpassportContainer.tilIcPassportFixed.addPrefixWithExtraHint(
                                "",
                                0,
                                "870126-00-9999",
                                R.color.textfield_hint,
                                200,
                                0,
                                context
                            )
                        } else {
                            vb.tilIcpassportContainer.tilIcPassportFixed.addPrefixWithExtraHint(
                                "",
                                0,
                                "A12345678",
                                R.color.textfield_hint,
                                200,
                                0,
                                context
                            )
                        }
                    }
                }

                // user focuses on DOB -> open date picker and hide keyboard
                if (v == vb.tilDob.customEditText) {
                    // An empty DOB field opens the picker instead of the keyboard. A filled field
                    // passes focus to the next field down, so moving through the form does not
                    // reopen the picker; tapping still opens it through the touch listener in
                    // setupViews.
                    if (vb.tilDob.text.length == 0) {
                        UIUtil.dismissKeyboard(activity)
                        vb.tilDob.clearFocus()
                        showDatePickerDialog()
                    } else {
                        val nextTextfield = vb.tilDob.focusSearch(View.FOCUS_DOWN)
                        nextTextfield?.requestFocus()
                    }
                }
            } else {
                // user loses focus -> validate inputs
                validateInputs()
                if (v == vb.tilIcpassportContainer.tilIcPassportFixed.customEditText) {
                    if (vb.tilIcpassportContainer.tilIcPassportFixed.text.length == 0) {
                        vb.tilIcpassportContainer.tilIcPassportFixed.removePrefixWithExtraHint(0, context)
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(v: View, s: CharSequence) {
        // Records the IC field length before each edit, whichever field fired. textOnChanged uses
        // it to tell a paste, which grows the text by more than one character, from a single
        // keystroke.
        beforeICLength = vb.tilIcpassportContainer.tilIcPassportFixed.text.length
    }

    override fun afterTextChanged(view: View, s: Editable) {
        // When countryVO is null nothing is cleaned and cleanIC keeps its last value. The Next
        // button state is still refreshed for every field.
        if (countryVO != null) {
            if (countryVO?.getAlpha2Code().equals("MY") && vb.tilIcpassportContainer.tilIcPassportFixed.hasFocus()) {
                // \D+ keeps digits only, so 123456-7 gives 1234567. The editable itself is then
                // handed to UIUtil.reformatValue with the dash and positions 7 and 10.
                cleanIC = vb.tilIcpassportContainer.tilIcPassportFixed.text.replace("\\D+".toRegex(), "")
                UIUtil.reformatValue(s, dash, intArrayOf(7, 10))
            } else if (vb.tilIcpassportContainer.tilIcPassportFixed.hasFocus()) {
                // [\W_] removes every character that is not a letter or digit, so A1234-567
                // becomes A1234567.
                cleanIC = vb.tilIcpassportContainer.tilIcPassportFixed.text.replace("[\\W_]".toRegex(), "")
            }
        }
        // Refreshing here keeps the Next button in step with each keystroke. Format errors are
        // only shown when a field loses focus.
        vb.btnNextPersonalDetail.isEnabled = areMandatoryFieldsFilled()
    }

    /**
     * Only the focused IC field under the MY country is reworked. Three cases follow: the caret is
     * at the end, a delete happened in the middle, or the edit was elsewhere in text that still
     * holds dashes.
     */
    override fun textOnChanged(s: String) {
        if (countryVO != null) {
            if (countryVO?.getAlpha2Code().equals("MY")) {
                if (vb.tilIcpassportContainer.tilIcPassportFixed.hasFocus()) {
                    cleanIC = vb.tilIcpassportContainer.tilIcPassportFixed.text.replace("\\D+".toRegex(), "")
                    cursorPosition = vb.tilIcpassportContainer.tilIcPassportFixed.customEditText.selectionStart
                    // Caret at the end means the text was typed or pasted after the last
                    // character.
                    if (cursorPosition == s.length) {
                        // Only add dash when user is pasting input after last character
                        val afterICLength = vb.tilIcpassportContainer.tilIcPassportFixed.text.length
                        // Growth of more than one character marks a paste. Pasting 12 digits into
                        // an empty field gives 12 − 0 = 12, so the text is reformatted with
                        // setSelection off and the caret is put at the end. A single typed digit
                        // gives 1 and skips this step.
                        if (afterICLength - beforeICLength > 1) {
                            // Add dash
                            // The indicator for adding dash(-)
                            setSelection = false
                            reformatIcNumber()
                            vb.tilIcpassportContainer.tilIcPassportFixed.setSelection(vb.tilIcpassportContainer.tilIcPassportFixed.text.length)
                        }

                        //Reset indicator
                        mKeyDel = 0
                        // Restores the default, so later reformats place the caret through the
                        // cursor helper.
                        setSelection = true
                    } else if (mKeyDel == 1) {
                        var cleaned_IC = cleanIC
                        if (cleaned_IC != null) {
                            // Example: 123456-78-9012 with the caret just after the first dash.
                            // Backspace leaves the caret at 6, cleanIC 123456789012 loses index 5
                            // and becomes 12345789012, and reformatIcNumber dashes it again.
                            if (cursorPosition == 6) {
                                cleaned_IC = cleaned_IC.substring(0, 5) + cleaned_IC.substring(
                                    5 + 0 + 1,
                                    cleaned_IC.length
                                )
                            } else if (cursorPosition == 9) {
                                // At caret 9 the removed dash is the second one. Clean index 7 is
                                // the last digit of the middle pair, so 123456789012 becomes
                                // 12345679012.
                                cleaned_IC = cleaned_IC.substring(0, 7) + cleaned_IC.substring(
                                    7 + 0 + 1,
                                    cleaned_IC.length
                                )
                            }
                            cleanIC = cleaned_IC
                            reformatIcNumber()
                        }

                        // Reset indicator
                        mKeyDel = 0
                    } else if (s.contains("-")) {
                        // Any other edit inside dashed text, such as typing a digit into the first
                        // group, shifts digits across the group edges. The whole value is
                        // therefore dashed again from cleanIC.
                        reformatIcNumber()
                        mKeyDel = 0 //Reset indicator
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews(view: View) {

        // FORM: REGISTER_CONTINUE
        val formRegister = SSMobileWalletSdkUserDataHandler.getInstance()?.ssUiConfigList as? ArrayList<FormDAO>
        arrUiConfig = formRegister
        // Must run before the loop below, which wires listeners only on the fields this call put
        // into arrVisibleTextField.
        applyFormFieldConfig(formRegister)

        // for all custom clearable textfield
        for (tilContainer in arrVisibleTextField) {
            // Setup Clearable Text Feild
            tilContainer.customEditText.setCustomClearableEditTextUI(resources.getDrawable(R.drawable.icn_clear_grey, null))
            tilContainer.customEditText.setCustomFontWithTypeFace(resources.getFont(R.font.sf_pro_text_medium))
            tilContainer.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            tilContainer.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }
        // setup customEditText filter (email address)
        vb.tilRegisterEmail.customEditText.filters = arrayOf<InputFilter>(SSEditTextInputFilter.NoSpaceInputFilter(), InputFilter.LengthFilter(50))

        // setup customEditText filter (name field)
        vb.tilRegisterFirstname.customEditText.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // Blocks input whose whole inserted text is digits, such as "5" or "8701". Mixed
                // input such as "ab1" passes here and is caught later by validateInputs.
                return if (source != null && source.subSequence(start, end).let { it.isNotEmpty() && it.all { c -> c.isDigit() } }) "" else null
            }
        })

        // setup customEditText filter for ic/passport field
        icInputType = vb.tilIcpassportContainer.tilIcPassportFixed.customEditText.inputType
        // Installs the backspace flag read by textOnChanged and the Enter handling on the email
        // field.
        setupKeyListeners()

        // DOB - Added click listener in onTouch
        vb.tilDob.customEditText.setOnTouchListener( object : View.OnTouchListener {
            // Returning true consumes every touch, so the field's own touch handling is skipped.
            // The picker opens only when the finger lifts.
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // open a datepicker
                    showDatePickerDialog()
                }
                return true
            }
        })

        // country list
        val visibleCountryFragment = vb.tilIcpassportContainer

        // The flag, the arrow and the button all forward to the host's country list.
        visibleCountryFragment.imageviewCountryFlag.setOnClickListener { view ->
            btnCountryListOnClicked(view)
        }
        visibleCountryFragment.imageViewArrow.setOnClickListener { view ->
            btnCountryListOnClicked(view)
        }
        visibleCountryFragment.btnCountryList.setOnClickListener { view ->
            btnCountryListOnClicked(view)
        }

        // Gender
        // Gender - Added click listener in onTouch
        vb.tilRegisterGender.customEditText.setOnTouchListener(object : View.OnTouchListener {

            // Same consumed-touch pattern as DOB: the gender field acts as a dropdown that only
            // opens the dialog.
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    showGenderSelectionDialog(view)
                }
                return true
            }
        })

        // Nationality - Added click listener in onTouch
        vb.tilRegisterNationality.customEditText.setOnTouchListener( object : View.OnTouchListener {
            // The nationality field also opens the host's country list instead of accepting typed
            // text.
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    btnCountryListOnClicked(view)
                }
                return true
            }
        })

        // Term and Condition Checkbox
        vb.agreeTermAndConditionsCheckbox.isChecked = true
        // The checkbox starts ticked. Each click swaps the radio drawable and re-runs validation,
        // because areMandatoryFieldsFilled requires the box to be ticked while it is visible.
        vb.agreeTermAndConditionsCheckbox.setOnClickListener{ view ->
            // handle input and checkbox selection, button enable
            btnAgreeTermAndConditionsOnClicked(view)
        }

        // Register Button
        vb.btnNextPersonalDetail.isEnabled = false

        // put action for next button if btn is enabled
        vb.btnNextPersonalDetail.setOnClickListener{ view ->
            btnNextPersonalDetailOnClicked(view)
        }

        // Terms and Policy
        // setup terms and Privacy
        setupTermsAndPrivacyText()
    }

    /**
     * Walks the mandatory fields in configuration order and stops at the first empty one, clearing
     * that field's error. A visible terms checkbox must also be ticked. With no mandatory fields
     * and a hidden checkbox it returns true.
     */
    private fun areMandatoryFieldsFilled(): Boolean {
        for (tilRegisterTextInputLayout: CustomClearableTextInputLayout in arrMandatoryTextField) {
            if (StringFormatUtil.isEmptyString(tilRegisterTextInputLayout.text)) {
                tilRegisterTextInputLayout.removeCustomError()
                return false
            }
        }
        if (vb.agreeTermAndConditionsCheckbox.visibility == View.VISIBLE) {
            if (!vb.agreeTermAndConditionsCheckbox.isChecked) {
                return false
            }
        }
        return true
    }

    /**
     * Combines two checks. The first is that all mandatory fields are filled. The second is the
     * format rules on the name, IC or passport, and email, each applied only when that field is
     * visible and not empty. The Next button follows the mandatory result alone, so it can be
     * enabled while a format error shows; a click then calls this method again and refuses to
     * proceed.
     */
    private fun validateInputs(): Boolean {
        var valid = true
        val mandatoryFilled = areMandatoryFieldsFilled()

        // clear previous errors
        for (tilRegisterTextInputLayout: CustomClearableTextInputLayout in arrVisibleTextField) {
            tilRegisterTextInputLayout.removeCustomError()
        }

        //// FulLName special cases
        if (vb.tilRegisterFirstname.visibility == View.VISIBLE) {
            // full name must not contain digits
            if (!StringFormatUtil.isEmptyString(vb.tilRegisterFirstname.text)) {
                // Matches any text holding at least one digit, so ab1 is flagged. The input filter
                // only blocks insertions made entirely of digits.
                val p = Regex(".*\\d+.*")
                if (p.matches(vb.tilRegisterFirstname.text)) {
                    vb.tilRegisterFirstname.setCustomError(getString(R.string.REGISTER_ET_FULL_NAME_ERROR_FORMAT))
                    valid = false
                }
            }
        }

        //// IC number special cases
        if (vb.tilIcpassportContainer.tilIcPassportFixed.visibility == View.VISIBLE) {
            // check IC format
            if (!StringFormatUtil.isEmptyString(vb.tilIcpassportContainer.tilIcPassportFixed.text)) {
                if (countryVO?.getAlpha2Code().equals("MY")) {
                    // Checks cleanIC, the dash-free digits, rather than the text shown in the
                    // field.
                    if (!CardUtils.isValidIcFormat(cleanIC)) {
                        vb.tilIcpassportContainer.tilIcPassportFixed
                            .setCustomError(getString(R.string.REGISTER_ET_IC_ERROR_FORMAT))
                        valid = false
                    }
                } else {
                    // check Passport format

                    // validate length instead of malay specific Ic
                    if (!isPassportValid(cleanIC)) {
                        vb.tilIcpassportContainer.tilIcPassportFixed
                            .setCustomError(getString(R.string.REGISTER_ET_PASSPORT_ERROR_FORMAT))
                        valid = false
                    }
                }
            }
        }

        //// Email address special cases
        if (vb.tilRegisterEmail.visibility == View.VISIBLE) {
            // check email format
            if (!StringFormatUtil.isEmptyString(vb.tilRegisterEmail.text)) {
                if (!StringFormatUtil.checkEmailFormat(vb.tilRegisterEmail.text)) {
                    vb.tilRegisterEmail.setCustomError(getString(R.string.REGISTER_ET_EMAIL_ERROR_FORMAT))
                    valid = false
                }
            }
        }

        // Validate mandatory fields and optional fields
        vb.btnNextPersonalDetail.isEnabled = mandatoryFilled
        return mandatoryFilled && valid
    }

    /**
     * Accepts lengths 7 through 13 inclusive, so 6 fails and 13 passes. The caller only reaches it
     * when the field text is not empty.
     */
    private fun isPassportValid(enteredPassport: String?): Boolean {

        // passport can have min 7 max 13 chars
        return enteredPassport!!.length >= 7 && enteredPassport.length <= 13
    }

    /**
     * Copies only the fields listed in arrVisibleTextField into a fresh profile, so hidden fields
     * keep the profile's defaults. Nationality comes from countryVO through whichever of the IC
     * container or the nationality dropdown is visible. The new profile replaces userProfileVO on
     * this instance.
     */
    private fun buildRegisterModel(): SSRegisterModelVO {
        val userProfileVO = SSUserProfileVO()
        for (i in arrVisibleTextField.indices) {
            if (arrVisibleTextField[i] == vb.tilRegisterFirstname) {
                // Name and email are trimmed, and an empty result becomes null. The nickname is
                // sent exactly as typed.
                val name = vb.tilRegisterFirstname.text.trim { it <= ' ' }
                userProfileVO.fullName = if (StringFormatUtil.isEmptyString(name)) null else name
            }
            else if (arrVisibleTextField[i] == vb.tilRegisterNickname) {
                val nickname = vb.tilRegisterNickname.text
                userProfileVO.nickName = nickname
            }
            else if (arrVisibleTextField[i] == vb.tilIcpassportContainer.tilIcPassportFixed) {
                userProfileVO.nationalityCountryCode = countryVO?.getAlpha2Code()
                // A null cleanIC, for example when the field was never edited, is sent as an empty
                // string.
                userProfileVO.identificationNo = if (cleanIC == null) "" else cleanIC!!.trim { it <= ' ' }
                // MY uses NRIC, any other country uses passport
                userProfileVO.setIdentificationType(
                    if (countryVO?.getAlpha2Code()
                            .equals("MY")
                    ) IdentificationType.IdentificationTypeNRIC else IdentificationType.IdentificationTypePassport
                )
            } else if (arrVisibleTextField[i] == vb.tilRegisterNationality) {
                userProfileVO.nationalityCountryCode = countryVO?.getAlpha2Code()
            } else if (arrVisibleTextField[i] == vb.tilRegisterEmail) {
                val email = vb.tilRegisterEmail.text.trim { it <= ' ' }
                userProfileVO.email = if (StringFormatUtil.isEmptyString(email)) null else email
            } else if (arrVisibleTextField[i] == vb.tilDob) {
                // Sent in the day-month-year form built by the date picker, or as restored from
                // the saved profile.
                userProfileVO.dateOfBirth = vb.tilDob.text
            } else if (arrVisibleTextField[i] == vb.tilRegisterGender) {
                userProfileVO.genderType = mGenderType
            }
        }
        this.userProfileVO = userProfileVO
        // create model with user profile and agreeTc property
        val registerModelVO = SSRegisterModelVO()
        registerModelVO.setUserProfile(this.userProfileVO)
        // The flag is only set when the checkbox is shown. In that case validateInputs has already
        // required it to be ticked.
        if (vb.agreeTermAndConditionsCheckbox.visibility == View.VISIBLE) {
            registerModelVO.setAgreeTermAndConditions(true)
        }
        val sessionState = WalletSessionState.getInstance()
        // The session id, when present, is passed as the referral merchant code.
        if (sessionState.sessionId != null) {
            registerModelVO.setReferralMerchantCode(sessionState.sessionId)
        }
        return registerModelVO
    }

    /**
     * Colours the first occurrence of each clickable phrase and attaches a touch span over it,
     * pairing phrases and spans by index. The span array must be at least as long as the phrase
     * array.
     */
    private fun buildClickableSpannable(
        wholeSentence: String,
        clickableStringArray: Array<String>,
        clickableSpans: Array<SSCustomClickableTextViewSpan.SSTouchableSpan>
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(wholeSentence)
        val clickableLength = clickableStringArray.size
        for (i in 0 until clickableLength) {
            val touchableSpan: SSCustomClickableTextViewSpan.SSTouchableSpan = clickableSpans[i]
            val clickable: String = clickableStringArray[i]
            // indexOf returns -1 when the phrase is not in the sentence. setSpan then throws
            // IndexOutOfBoundsException, which the catch absorbs, so that phrase stays plain and
            // the remaining phrases are still processed.
            val wholeIndexPosition = wholeSentence.indexOf(clickable)
            try {
                ssb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.button_text_primary)), wholeIndexPosition, wholeIndexPosition + clickable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.setSpan(
                    touchableSpan, wholeIndexPosition, wholeIndexPosition + clickable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (iobe: IndexOutOfBoundsException) {
                // catch error
                // When touchbale span data cause index out of bound
            }
        }
        return ssb
    }

    /**
     * Builds the terms and privacy sentence with two tappable phrases. Each phrase opens
     * CustomWebView.CustomWebViewActivity with a URL extra and a title extra.
     */
    private fun setupTermsAndPrivacyText() {

        val clickableTermsString = resources.getString(R.string.REGISTER_TERMS_CLICKABLE)
        val clickablePolicyString = resources.getString(R.string.REGISTER_PRIVACY_POLICY_CLICKABLE)
        val clickableStrings =
            arrayOf(
                clickableTermsString,
                clickablePolicyString
            )

        // Clickable option 1
        val colorActive: Int = ContextCompat.getColor(requireContext(), R.color.button_text_primary)
        val colorHighLighted: Int = ContextCompat.getColor(requireContext(), R.color.button_text_primary_highlighted)
        val colorNoHighlighted: Int = ContextCompat.getColor(requireContext(), R.color.transparent)

        // A tap opens the web view activity with the terms URL, using the clickable phrase itself
        // as the title.
        val clicksTermsSpan: SSCustomClickableTextViewSpan.SSTouchableSpan = object : SSCustomClickableTextViewSpan.SSTouchableSpan(colorActive, colorHighLighted, colorNoHighlighted) {
            override fun onClick(view: View) {
                val i = Intent(this@RegisterEntryFragment.context, CustomWebView.CustomWebViewActivity::class.java)
                i.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
                i.putExtra("Webview_Title_Intent", this@RegisterEntryFragment.resources.getString(R.string.REGISTER_TERMS_CLICKABLE))
                this@RegisterEntryFragment.startActivity(i)
            }

            // The touchable span applies the normal and pressed colours; only the underline is
            // switched off here.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // Clickable option 2
        val colorActive2: Int = ContextCompat.getColor(requireContext(), R.color.button_text_primary)
        val colorHighLighted2: Int = ContextCompat.getColor(requireContext(), R.color.button_text_primary_highlighted)
        val colorNoHighlighted2: Int = ContextCompat.getColor(requireContext(), R.color.transparent)

        // Same as the terms span, but with the privacy policy URL and title.
        val clicksPolicySpan: SSCustomClickableTextViewSpan.SSTouchableSpan = object : SSCustomClickableTextViewSpan.SSTouchableSpan(colorActive2, colorHighLighted2, colorNoHighlighted2) {
            override fun onClick(view: View) {
                val i = Intent(this@RegisterEntryFragment.context, CustomWebView.CustomWebViewActivity::class.java)
                i.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_PRIVACYPOLICY_EN())
                i.putExtra("Webview_Title_Intent", this@RegisterEntryFragment.resources.getString(R.string.REGISTER_PRIVACY_POLICY_CLICKABLE))
                this@RegisterEntryFragment.startActivity(i)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val clicksSpans: Array<SSCustomClickableTextViewSpan.SSTouchableSpan> = arrayOf(
            clicksTermsSpan,
            clicksPolicySpan
        )
        val wholeSentence: String = resources.getString(R.string.REGISTER_TERMS_AND_POLICY)
        val ssb: SpannableStringBuilder = buildClickableSpannable(wholeSentence, clickableStrings, clicksSpans)
        ssb.append(" ")
        vb.lblRegisterTerms.text = ssb
        // The custom movement method routes touches to the touchable spans, so the phrases respond
        // to taps.
        vb.lblRegisterTerms.setMovementMethod(SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod())
    }

    /**
     * Tells reformatIcNumber whether to place the caret with the cursor helper. textOnChanged
     * turns it off only around the paste reformat, where the caret is sent to the end instead.
     */
    private var setSelection = true
    private fun setupKeyListeners() {

        // Check key delete
        vb.tilIcpassportContainer.tilIcPassportFixed.customEditText.setOnKeyListener(object : View.OnKeyListener {
            // Only flags a delete. Returning false lets the key be handled normally, so the
            // character is still removed; textOnChanged reads the flag and resets it.
            override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {

                // Checking key delete
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Set indicator
                        mKeyDel = 1
                    }
                }
                return false
            }
        })

        // Check key return
        vb.tilRegisterEmail.customEditText.setOnKeyListener(object : View.OnKeyListener {
            // Enter on the email field hides the keyboard and clears focus on every visible field.
            // That fires each field's focus-loss callback, which runs validation.
            override fun onKey(view: View, keyCode: Int, keyObject: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyObject.action == KeyEvent.ACTION_UP) {
                    UIUtil.dismissKeyboard(activity)
                    clearEditTextFocus()
                }
                return false
            }
        })
    }

    /**
     * Rebuilds the IC text from cleanIC by passing break points 6 and 8 to
     * StringFormatUtil.formatValue. The old text is captured before setText, so the cursor helper
     * can compare it with cursorPosition and the delete flag.
     */
    private fun reformatIcNumber() {
        val ref = intArrayOf(6, 8)
        val reformat = StringFormatUtil.formatValue(cleanIC, dash, ref, false)
        val currentString = vb.tilIcpassportContainer.tilIcPassportFixed.text
        vb.tilIcpassportContainer.tilIcPassportFixed.setText(reformat)

        // The indicator when just editing, the cursor must set position fit
        if (setSelection) {
            val selectionPosition = SSMobilePoshMiniCoreUtil.cursorLocationForIC(currentString, cursorPosition, mKeyDel)
            vb.tilIcpassportContainer.tilIcPassportFixed.setSelection(selectionPosition)
        }
    }

    /**
     * Validates again on click because the button tracks only the mandatory fields. The model is
     * built and sent only when every rule passes.
     */
    fun btnNextPersonalDetailOnClicked(view: View?) {
        if (validateInputs()) {
            mListener?.registerEntryFragmentDidProceed(view, buildRegisterModel())
        }
    }

    fun btnAgreeTermAndConditionsOnClicked(view: View?) {
        // changer radio button drawable icon
        if (vb.agreeTermAndConditionsCheckbox.isChecked) {
            vb.agreeTermAndConditionsCheckbox.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icn_radio_selected)
        } else {
            vb.agreeTermAndConditionsCheckbox.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icn_radio_unselected)
        }
        validateInputs()
    }

    fun btnCountryListOnClicked(view: View?) {
        mListener?.btnCountryListOnClicked()
    }

    /**
     * Looks up the country by alpha-2 code and reconfigures the IC field for it: hint, input type,
     * filters, existing text and sample hint, then the flag and nationality text. When no country
     * is found, countryVO becomes null and only the hint reset below runs.
     */
    fun populateUIForSelectedCountry(countryCodeA2: String?) {
        countryVO = WalletSessionState.getInstance().findCountryByCode(countryCodeA2, SSPoshApp.getAppContext())

        val nestedScrollView = vb.tilIcpassportContainer

        // setup UI country layout
        val tilIcPassport = nestedScrollView.tilIcPassportFixed
        // Clears any sample hint left from the previous country before the new one is chosen.
        tilIcPassport.addPrefixWithExtraHint("", 0, "", R.color.textfield_hint, 200, 0, context)
        if (countryVO != null) {
            if (countryVO?.getAlpha2Code().equals("MY")) {
                tilIcPassport.hint = getString(R.string.REGISTER_ET_IC)
                tilIcPassport.customEditText.inputType = icInputType
                // The 14-character limit matches the length of the MY sample hint, including its
                // two dashes.
                tilIcPassport.customEditText.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(14),
                    SSEditTextInputFilter.ICNumbersFilter()
                )
                if (tilIcPassport.text.isNotEmpty()) {
                    // Text left over from a passport country is reduced to digits, so A12-34
                    // becomes 1234. It is then dashed if any digits remain, and the caret moves to
                    // the end.
                    cleanIC = tilIcPassport.text.replace("[^\\d]".toRegex(), "")
                    tilIcPassport.setText(cleanIC)
                    if (cleanIC != null && cleanIC!!.isNotEmpty()) {
                        reformatIcNumber()
                    }
                    tilIcPassport.setSelection(tilIcPassport.text.length)
                }
                if (tilIcPassport.text.isEmpty() && tilIcPassport.hasFocus()) {
                    tilIcPassport.addPrefixWithExtraHint("", 0, "870126-00-9999", R.color.textfield_hint, 200, 0, context)
                }
            } else {
                tilIcPassport.hint = getString(R.string.REGISTER_ET_PASSPORT)
                tilIcPassport.customEditText.inputType = InputType.TYPE_CLASS_TEXT
                tilIcPassport.customEditText.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(13), SSEditTextInputFilter.NoSpecialCharacter()
                )
                if (tilIcPassport.text.isNotEmpty()) {
                    // Dashes from an earlier IC entry are removed so the text fits the passport
                    // filter.
                    tilIcPassport.setText(tilIcPassport.text.replace("-".toRegex(), ""))
                    tilIcPassport.setSelection(tilIcPassport.text.length)
                }
                if (tilIcPassport.text.isEmpty() && tilIcPassport.hasFocus()) {
                    tilIcPassport.addPrefixWithExtraHint("", 0, "A12345678", R.color.textfield_hint, 200, 0, context)
                }
            }

            val resources: Resources = requireContext().getResources()
            // Resolves the flag drawable from the country's image name. getIdentifier returns 0
            // when no drawable has that name.
            val resId = resources.getIdentifier(
                countryVO?.getImageName(),
                "drawable",
                requireContext().getPackageName()
            )
            nestedScrollView.imageviewCountryFlag.setImageResource(resId)
            vb.tilRegisterNationality.setText(countryVO?.getName())
            // Re-checked because switching country swaps the IC and passport rules applied to the
            // same text.
            validateInputs()
        }
    }

    // date picker
    private fun showDatePickerDialog() {
        // Get Current Date
        val c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog =
            DatePickerDialog(requireContext(), { _, year, monthOfYear, dayOfMonth ->
                val date = "$dayOfMonth-${(monthOfYear + 1)}-$year"
                vb.tilDob.setText(date)
                vb.tilDob.clearFocus()
            }, mYear, mMonth, mDay)
        val cal = Calendar.getInstance()
        datePickerDialog.datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Clearing focus on each visible field fires its focus-loss callback, so validation runs
     * before the gender dialog opens and after Enter on the email field.
     */
    private fun clearEditTextFocus() {
        for (tilRegisterTextInputLayout in arrVisibleTextField) {
            tilRegisterTextInputLayout.customEditText.clearFocus()
        }
    }

    // Gender
    private var mGenderType: GenderType = GenderType.GenderTypeUnknown
    /**
     * Opens the gender dialog with the current choice preselected. A pick stores the enum, shows
     * its label (a dash for any value other than male or female) and refreshes the Next button.
     */
    private fun showGenderSelectionDialog(view: View) {
        clearEditTextFocus()
        genderSelectionDialogFragment = GenderSelectionDialogFragment.newInstance(mGenderType)
        if (genderSelectionDialogFragment != null) {
            genderSelectionDialogFragment?.setListener(object : GenderSelectionDialogFragment.GenderSelectionDialogFragmentListener {
                override fun onGenderSelected(gender: GenderType) {
                    mGenderType = gender
                    val display: String?
                    if (gender == GenderType.GenderTypeMale) {
                        display = context?.getString(R.string.REGISTER_ET_GENDER_MALE)
                    } else if (gender == GenderType.GenderTypeFemale) {
                        display = context?.getString(R.string.REGISTER_ET_GENDER_FEMALE)
                    } else {
                        display = context?.getString(R.string.TXT_DEFAULT_DASH)
                    }
                    vb.tilRegisterGender.setText(display)
                    vb.btnNextPersonalDetail.isEnabled = areMandatoryFieldsFilled()
                }

                override fun dialogFragmentOnDismissed() {
                }
            })
        }
        genderSelectionDialogFragment?.show(parentFragmentManager, "GenderSelectionDialogFragment")
    }

    // Populate registration profile
    private var userProfileVO: SSUserProfileVO? = null
    /**
     * Fills the fields from the restored profile. The IC text is set raw, and
     * populateUIForSelectedCountry then reapplies the country so the digits are filtered and
     * dashed. A missing or unknown gender leaves the gender field empty while mGenderType falls
     * back to unknown.
     */
    private fun populateSavedProfile() {
        if (userProfileVO != null) {
            vb.tilRegisterFirstname.setText(userProfileVO?.fullName)
            vb.tilRegisterNickname.setText(userProfileVO?.nickName ?: "")
            cleanIC = userProfileVO?.identificationNo
            vb.tilIcpassportContainer.tilIcPassportFixed.setText(cleanIC)
            vb.tilRegisterEmail.setText(userProfileVO?.email)
            vb.tilDob.setText(userProfileVO?.dateOfBirth)
            populateUIForSelectedCountry(userProfileVO?.nationalityCountryCode)
            mGenderType = userProfileVO?.genderType ?: GenderType.GenderTypeUnknown
            val gender = userProfileVO?.genderType
            when (gender) {
                GenderType.GenderTypeFemale -> {
                    vb.tilRegisterGender.setText(getString(R.string.REGISTER_ET_GENDER_FEMALE))
                }
                GenderType.GenderTypeMale -> {
                    vb.tilRegisterGender.setText(getString(R.string.REGISTER_ET_GENDER_MALE))
                }
                else -> {}
            }
        }
    }

    /**
     * Set up text field based on Config
     */

    private var arrMandatoryTextField: ArrayList<CustomClearableTextInputLayout> = ArrayList()
    /**
     * Fields shown on screen, in configuration order. arrMandatoryTextField above holds the subset
     * of these that must be non-empty.
     */
    private var arrVisibleTextField: ArrayList<CustomClearableTextInputLayout> = ArrayList()
    /**
     * Holds the configuration list read in setupViews.
     */
    private var arrUiConfig: ArrayList<FormDAO>? = ArrayList()

    /**
     * Applies each field's visibility id from the continue form. Mandatory shows the field and
     * adds it to both lists, optional shows it and adds it only to the visible list, and any other
     * id hides it. Field ids not handled here leave their views as laid out.
     */
    private fun applyFormFieldConfig(formRegister: ArrayList<FormDAO>?) {
        if (formRegister != null) {
            // first throws NoSuchElementException when no form has the continue id, so the
            // configuration must include that form.
            val formData = formRegister.first { it.getFormId() == FormType.FormTypeRegisterContinue.id }
            val listFieldDAO = formData.fieldList
            listFieldDAO.forEach {
                when (it.fieldId) {
                    FieldType.FieldTypeNickName.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.tilRegisterNickname.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterNickname)
                                arrMandatoryTextField.add(vb.tilRegisterNickname)
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.tilRegisterNickname.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterNickname)
                            }
                            else -> {
                                vb.tilRegisterNickname.visibility = View.GONE
                            }
                        }
                    }

                    FieldType.FieldTypeFullName.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.tilRegisterFirstname.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterFirstname)
                                arrMandatoryTextField.add(vb.tilRegisterFirstname)
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.tilRegisterFirstname.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterFirstname)
                            }
                            else -> {
                                vb.tilRegisterFirstname.visibility = View.GONE
                            }
                        }
                    }

                    // Identification type and identification number drive one shared field. The
                    // contains checks stop the second entry from adding it twice, so whichever
                    // entry comes first decides whether the field is mandatory.
                    FieldType.FieldTypeIdentificationTypeId.id,
                    FieldType.FieldTypeIdentificationNo.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.tilIcpassportContainerParent.visibility = View.VISIBLE
                                if (!arrVisibleTextField.contains(vb.tilIcpassportContainer.tilIcPassportFixed)) {
                                    arrMandatoryTextField.add(vb.tilIcpassportContainer.tilIcPassportFixed)
                                    arrVisibleTextField.add(vb.tilIcpassportContainer.tilIcPassportFixed)
                                }
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.tilIcpassportContainerParent.visibility = View.VISIBLE
                                if (!arrVisibleTextField.contains(vb.tilIcpassportContainer.tilIcPassportFixed)) {
                                    arrVisibleTextField.add(vb.tilIcpassportContainer.tilIcPassportFixed)
                                }
                            }
                            else -> {
                                vb.tilIcpassportContainerParent.visibility = View.GONE
                                vb.tilIcpassportContainer.tilIcPassportFixed.visibility = View.GONE
                            }
                        }
                    }

                    FieldType.FieldTypeNationalityCountryCode.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.layoutRegisterDropdownNationality.visibility = View.VISIBLE
                                arrMandatoryTextField.add(vb.tilRegisterNationality)
                                arrVisibleTextField.add(vb.tilRegisterNationality)
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.layoutRegisterDropdownNationality.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterNationality)
                            }
                            else -> {
                                vb.layoutRegisterDropdownNationality.visibility = View.GONE
                            }
                        }
                    }

                    FieldType.FieldTypeEmail.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.tilRegisterEmail.visibility = View.VISIBLE
                                arrMandatoryTextField.add(vb.tilRegisterEmail)
                                arrVisibleTextField.add(vb.tilRegisterEmail)
                                vb.tilRegisterEmail.hint = resources.getString(R.string.REGISTER_ET_EMAIL)
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.tilRegisterEmail.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterEmail)
                                vb.tilRegisterEmail.hint = resources.getString(R.string.REGISTER_ET_EMAIL_OPTIONAL)
                            }
                            else -> {
                                vb.tilRegisterEmail.visibility = View.GONE
                            }
                        }
                    }

                    FieldType.FieldTypeGender.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.layoutRegisterDropdownGender.visibility = View.VISIBLE
                                arrMandatoryTextField.add(vb.tilRegisterGender)
                                arrVisibleTextField.add(vb.tilRegisterGender)
                                vb.tilRegisterGender.hint = resources.getString(R.string.REGISTER_ET_GENDER)
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.layoutRegisterDropdownGender.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilRegisterGender)
                                vb.tilRegisterGender.hint = resources.getString(R.string.REGISTER_ET_GENDER_OPTIONAL)
                            }
                            else -> {
                                vb.layoutRegisterDropdownGender.visibility = View.GONE
                            }
                        }
                    }
                    FieldType.FieldTypeDateOfBirth.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.tilDob.visibility = View.VISIBLE
                                arrMandatoryTextField.add(vb.tilDob)
                                arrVisibleTextField.add(vb.tilDob)
                            }
                            FieldTypeVisibility.FieldTypeVisibilityOptional.id -> {
                                vb.tilDob.visibility = View.VISIBLE
                                arrVisibleTextField.add(vb.tilDob)
                            }
                            else -> {
                                vb.tilDob.visibility = View.GONE
                            }
                        }
                    }
                    // The terms checkbox has no optional state. Any id other than mandatory hides
                    // it, and a hidden checkbox is skipped by areMandatoryFieldsFilled.
                    FieldType.FieldTypeAgreeTermAndConditions.id -> {
                        when (it.fieldVisibilityTypeId) {
                            FieldTypeVisibility.FieldTypeVisibilityMandatory.id -> {
                                vb.agreeTermAndConditionsCheckbox.visibility = View.VISIBLE
                            }
                            else -> {
                                vb.agreeTermAndConditionsCheckbox.visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }

        // Removing the dropdown from the visible list keeps buildRegisterModel and the error reset
        // away from it. A mandatory entry stays in arrMandatoryTextField and still passes, because
        // populateUIForSelectedCountry writes the country name into the hidden field.
        if (vb.layoutRegisterDropdownNationality.visibility == View.VISIBLE) {
            if (vb.tilIcpassportContainerParent.visibility == View.VISIBLE) {
                // Nationality comes from the IC/passport country selector when that one is shown
                vb.layoutRegisterDropdownNationality.visibility = View.GONE
                arrVisibleTextField.remove(vb.tilRegisterNationality)
            }
        }
    }

}
