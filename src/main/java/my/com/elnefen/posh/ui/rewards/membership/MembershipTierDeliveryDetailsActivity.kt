/*
 * Collects the name, mobile number and delivery address for a paid membership tier purchase, then
 * hands off to spending confirmation. onCreate sets the content view and reads the membership
 * detail from the intent. It then wires the fields and prefills them, from that detail's profile
 * or, when the detail is absent, from the session's user profile. Focus loss on a wired field runs
 * validateInputs, which normalises the number into cleanPhoneNumber, sets field errors and enables
 * Next; the phone country comes back from CountryListActivity through ssOnActivityResult, and the
 * state comes from a selection dialog. Next rebuilds the detail's profile from the fields, stores
 * the detail in WalletSessionState and opens SpendingConfirmationActivity.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksAddressVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksUserProfileVO
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityMembershipTierDeliveryDetailsBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SingleRowSelectionDialogFragment
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

class MembershipTierDeliveryDetailsActivity : CustomUIAppBaseActivity(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    /**
     * Mandatory inputs, filled once by setupMandatoryFields in the order the emptiness check walks
     * them. validateInputs and clearAllFocus iterate it too, so a field left out here is not
     * required, not cleared of errors and not unfocused by the state dialog.
     */
    private var arrMandatoryTextField = mutableListOf<CustomClearableTextInputLayout>()
    private var mKeyDel = 0
    /**
     * Together with countryVO, sent to the country list only in the mode where isPhoneCountryInput
     * is false.
     */
    private var selectedCountryIndex = 0
    private var countryVO: CountryVO? = null
    /**
     * First accessed by setupToolbar's setContentViewWithAnimation call, which inflates the
     * layout, so every later step in onCreate works on the views that are on screen.
     */
    private val viewBinding: ActivityMembershipTierDeliveryDetailsBinding by lazy {
        ActivityMembershipTierDeliveryDetailsBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Set by openCountryList before the list opens and read again when the result comes back, so
     * ssOnActivityResult knows whether the picked country is for the phone code.
     */
    private var isPhoneCountryInput = false
    /**
     * Passed to the country list as the preselected row and replaced by the index the list
     * returns.
     */
    private var selectedPhoneCountryIndex = 0
    /**
     * Starts as the session's default country and is replaced by applyPhoneCountry. Its phone code
     * and alpha-2 code drive number validation, normalisation and the number saved on Next.
     */
    private var selectedPhoneCountryVO: CountryVO? = null
    /**
     * National number without phone code or plus sign. populateFields and validateInputs set it,
     * and a rejected number resets it to an empty string. It is shown again when the field regains
     * focus and is joined with the phone code on Next.
     */
    private var cleanPhoneNumber = ""
    /**
     * Text of the mobile field as typed. Only afterTextChanged assigns it, and only while that
     * field has focus, so it stays null until the user edits the number.
     */
    private var rawPhoneNumber: String? = null
    /**
     * Detail passed in through the intent, or null when the extra is missing or of another type.
     * It picks the prefill source and is the object Next edits and stores.
     */
    private var mMembershipDetail: SSSuperksPaidMembershipDetailVO? = null

    /**
     * Reread from the session's state names whenever the dialog opens or a state is picked.
     */
    private var stateList : List<String>? = null
    /**
     * A new dialog is created for each showStateDialog call.
     */
    private var stateListDialog: SingleRowSelectionDialogFragment? = null

    private var singleRowDataList: List<SingleRowModelVO>? = null

    /**
     * Index of the last picked state; only the debug log in onStateSelected reads it.
     */
    private var index: Int = 0

    /**
     * Order matters: setupToolbar sets the content view, and readIntentExtras must fill
     * mMembershipDetail before initViews prefills the form from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        readIntentExtras()
        initViews()
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        finish()
    }

    /**
     * Implemented Methods from [CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener]
     */

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Only custom edit texts that registered this activity are handled. For them, focus
        // changes drive validation, the state dialog and the mobile field's prefix hint.
        if (view is CustomClearableEditText) {
            // The state is picked from a dialog, not typed, so focus that lands on the state field
            // is dropped at once.
            if (view == viewBinding.tilAddressState.getCustomEditText() && hasFocus) {
                viewBinding.tilAddressState.clearFocus()
            }
            if (!hasFocus) {
                // Each focus loss revalidates the whole form, which also refreshes the errors and
                // the Next button.
                validateInputs()

                if (view == viewBinding.layoutDropdownMobile.tilMobileNumber.getCustomEditText()) {
                    // An empty mobile field loses the prefix and extra hint that it gets on focus
                    // gain below.
                    if (viewBinding.layoutDropdownMobile.tilMobileNumber.getText().isEmpty()) {
                        viewBinding.layoutDropdownMobile.tilMobileNumber.removePrefixWithExtraHint(R.color.textfield_hint, this)
                    }
                }
                // Leaving the state field opens the state picker.
                if (view == viewBinding.tilAddressState.getCustomEditText()) showStateDialog()
            } else {
                if (view == viewBinding.layoutDropdownMobile.tilMobileNumber.getCustomEditText()) {
                    // On focus gain, an empty mobile field shows a prefix with a sample number as
                    // its hint.
                    if (viewBinding.layoutDropdownMobile.tilMobileNumber.getText().isEmpty()) viewBinding.layoutDropdownMobile.tilMobileNumber.addPrefixWithExtraHint("",
                        R.color.textfield_text, "129990000", R.color.textfield_hint, 200, 0, this)
                    else
                        if (cleanPhoneNumber.length > 0)
                            // A non-empty field is refilled with the normalised number. If the
                            // last validation rejected the number and cleared cleanPhoneNumber,
                            // the raw typed text is restored instead, so the entry can be
                            // corrected.
                            viewBinding.layoutDropdownMobile.tilMobileNumber.setText(cleanPhoneNumber)
                        else
                            viewBinding.layoutDropdownMobile.tilMobileNumber.setText(rawPhoneNumber)
                }
            }
        }
    }

    /**
     * Implemented Methods from [CustomClearableEditText.CustomClearableEditTextOnTextChangeListener]
     */

    override fun afterTextChanged(view: View, s: Editable) {
        // Runs for every wired field, but acts only while the mobile field has focus. It records
        // the typed text and rebuilds the filters: a length cap computed from the current text by
        // changeMaxLengthForPhoneNumber, plus the asterisk, hash and digit filter. This replaces
        // the fixed length limit that validateInputs sets after formatting.
        if (viewBinding.layoutDropdownMobile.tilMobileNumber.hasFocus()) {
            rawPhoneNumber = viewBinding.layoutDropdownMobile.tilMobileNumber.getText()
            viewBinding.layoutDropdownMobile.tilMobileNumber.getCustomEditText().filters = arrayOf(InputFilter.LengthFilter(
                SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(rawPhoneNumber)),
                SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly()
            )
        }
    }

    override fun beforeTextChanged(view: View, s: CharSequence) {}

    override fun textOnChanged(s: String) {}


    /**
     * Wires every input and prefills it. setupPhoneCodeDropdown runs before populateFields, so the
     * prefilled phone code label replaces the default one. The suppression covers the state
     * field's touch listener, which never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        viewBinding.apply {

            setupPhoneCodeDropdown()
            setupMobileKeyListener()
            populateFields()
            setAddressFilters()
            setupMandatoryFields()
            // The name field uses digitsOnlyFilter to reject digit-only input.
            tilRegisterName.getCustomEditText().filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    digitsOnlyFilter(
                        source,
                        start,
                        end,
                        dest,
                        dstart,
                        dend
                    )
                }
            )
            // Next goes through onNextClicked to btnNextOnClicked, which validates again before
            // leaving.
            btnNext.setOnClickListener { onNextClicked(it) }

            // State dropdown
            dropDownBtn.setOnClickListener{ onStateDropDownClicked(it) }
            // Touches on the state field go to onStateFieldTouch instead of the edit text's own
            // handling.
            tilAddressState.getCustomEditText().setOnTouchListener(View.OnTouchListener { view, event ->
                onStateFieldTouch(view, event)
            })

            // Address line two is optional and is not in arrMandatoryTextField. It therefore gets
            // the clear icon, the font and both listeners here rather than in
            // setupMandatoryFields.
            tilAddressTwo.getCustomEditText().setCustomClearableEditTextUI(
                this@MembershipTierDeliveryDetailsActivity.resources?.getDrawable(
                    R.drawable.icn_clear_grey, null))
            tilAddressTwo.getCustomEditText().setCustomFontWithTypeFace(
                this@MembershipTierDeliveryDetailsActivity.resources?.getFont(R.font.sf_pro_text_medium))
            tilAddressTwo.getCustomEditText().setCustomClearableEditTextOnFocusChangeListener(this@MembershipTierDeliveryDetailsActivity)
            tilAddressTwo.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(this@MembershipTierDeliveryDetailsActivity)
        }
    }

    private fun setupPhoneCodeDropdown() {
        viewBinding.apply {
            // With no application context the default country is null, which leaves the label
            // empty and selectedPhoneCountryVO null.
            val defaultCountry = applicationContext?.let {
                WalletSessionState.getOrCreateInstance().getDefaultCountry(it)
            }
            selectedPhoneCountryVO = defaultCountry
            layoutDropdownMobile.lblPhoneCode.text = defaultCountry?.getPhoneCode()

            layoutDropdownMobile.tilMobileNumber.getCustomEditText().apply {
                setCustomClearableEditTextOnFocusChangeListener(this@MembershipTierDeliveryDetailsActivity)
                setCustomClearableEditTextOnTextChangeListener(this@MembershipTierDeliveryDetailsActivity)
            }
            // Only the character filter at first; afterTextChanged adds the length cap once the
            // user types into the focused field.
            layoutDropdownMobile.tilMobileNumber.getCustomEditText().filters =
                arrayOf(SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())

            // With the dropdown disabled the code cannot be changed, so the phone country stays
            // the session default.
            if (PartnerConstants.MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED) {
                layoutDropdownMobile.layoutCountryPhoneCode.setOnClickListener { onPhoneCodeClicked(it) }
            } else {
                layoutDropdownMobile.layoutCountryPhoneCode.isEnabled = false
                layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
            }
        }
    }


    private fun onStateFieldTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        // Only the press opens the picker, so a single tap does not open it a second time on
        // release.
        if (event.action == MotionEvent.ACTION_DOWN) {
            showStateDialog()
        }
        // Returning true for every event keeps the edit text itself from reacting to touches.
        return true
    }

    /**
     * Prefills from the intent detail's profile when present, and from the session's userProfile2
     * otherwise. Both paths normalise the stored number the same way: drop the phone code, format
     * to E.164 for the country's alpha-2 code, remove the plus, then drop the phone code again.
     * For a stored number carrying the country's phone code, only the national part is shown and
     * kept in cleanPhoneNumber.
     */
    private fun populateFields() {
        viewBinding.apply {
            mMembershipDetail?.getUserProfile()?.let { profile ->
                tilRegisterName.setText(profile.getFullName() ?: "")

                val countryCodeStr = profile.getMobileNoCountryCode()
                // The stored country code is looked up in the session's country list, falling back
                // to the default country when it is not found. This local shadows the countryVO
                // field and only sets the label and formats the number.
                val countryVO = WalletSessionState.getOrCreateInstance()
                    .findCountryByCode(countryCodeStr, applicationContext)
                    ?: WalletSessionState.getOrCreateInstance().getDefaultCountry(
                        applicationContext
                    )
                layoutDropdownMobile.lblPhoneCode.text = countryVO?.getPhoneCode()

                val rawPhone = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                    countryVO?.getPhoneCode(),
                    profile.getMobileNo()
                )
                // E.164 output begins with a plus and the phone code, which this step and the next
                // one remove.
                val formattedPhone = SSPhoneNumberUtil.removePlusSymbol(
                    SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(
                        rawPhone,
                        countryVO.getAlpha2Code()
                    )
                )
                val displayPhone =
                    StringFormatUtil.getPhoneNumberWithoutPhoneCode(countryVO?.getPhoneCode(), formattedPhone)
                cleanPhoneNumber = displayPhone
                layoutDropdownMobile.tilMobileNumber.setText(displayPhone)

                tilAddressOne.setText(profile.getDeliveryAddress()?.getAddressLine1() ?: "")
                tilAddressTwo.setText(profile.getDeliveryAddress()?.getAddressLine2() ?: "")
                tilAddressPostal.setText(profile.getDeliveryAddress()?.getPostalCode() ?: "")
                tilAddressTownCity.setText(profile.getDeliveryAddress()?.getCity() ?: "")
                tilAddressState.setText(profile.getDeliveryAddress()?.getState() ?: "")

                // Revalidates so the errors and the Next button match the prefilled text.
                validateInputs()
            } ?: run {
                // Same steps as above, but every value comes from the session profile, and any of
                // them may be null.
                tilRegisterName.setText(
                    WalletSessionState.getOrCreateInstance().userProfile2?.getFullName()
                        ?: ""
                )
                val countryCodeObj = WalletSessionState.getOrCreateInstance().findCountryByCode(
                    WalletSessionState.getOrCreateInstance().userProfile2
                        ?.getMobileNoCountryCode(), applicationContext
                )
                    ?: WalletSessionState.getOrCreateInstance().getDefaultCountry(
                        applicationContext
                    )
                layoutDropdownMobile.lblPhoneCode.text = countryCodeObj?.getPhoneCode()

                val rawPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                    countryCodeObj?.getPhoneCode(),
                    WalletSessionState.getOrCreateInstance().userProfile2?.getMobileNo()
                )
                var formattedPhoneNumber = SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(
                    rawPhoneNumber,
                    countryCodeObj.getAlpha2Code()
                )
                formattedPhoneNumber = SSPhoneNumberUtil.removePlusSymbol(formattedPhoneNumber)
                formattedPhoneNumber =
                    StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                        countryCodeObj?.getPhoneCode(),
                        formattedPhoneNumber
                    )
                cleanPhoneNumber = formattedPhoneNumber
                layoutDropdownMobile.tilMobileNumber.setText(formattedPhoneNumber)
            }
        }
    }

    private fun btnStateDropDownOnClicked(view: View) {
            showStateDialog()
    }

    private fun onPhoneCodeClicked(view: View) {
        openCountryList(true)
    }

    /**
     * The mode is stored before routing, because both routeToScreen and the later result handling
     * read it.
     */
    private fun openCountryList(isPhoneCountryInput: Boolean) {
        this.isPhoneCountryInput = isPhoneCountryInput
        routeToScreen(2018, null)
    }

    /**
     * Revalidates because the number checks depend on the chosen country.
     */
    private fun applyPhoneCountry(selectedPhoneCountryVO: CountryVO) {
        this.selectedPhoneCountryVO = selectedPhoneCountryVO
        viewBinding.layoutDropdownMobile.lblPhoneCode.setText(selectedPhoneCountryVO.getPhoneCode())
        validateInputs()
    }

    private fun btnNextOnClicked() {
        // The button can be enabled while a format error shows, so validation runs again here, and
        // nothing happens when it fails.
        if (validateInputs()) {

            // The apply edits mMembershipDetail itself, replacing its user profile with a new one
            // built from the current fields. When mMembershipDetail is null nothing is built, and
            // null is what reaches the session.
            val membershipDetail = mMembershipDetail?.apply {
                // 1. Create the Profile VO
                val profileVO = SSSuperksUserProfileVO().apply {
                    // Basic Info
                    setFullName(viewBinding.tilRegisterName.getText())

                    // Phone Logic
                    setMobileNoCountryCode(selectedPhoneCountryVO?.getAlpha2Code())

                    // The saved number is cleanPhoneNumber joined with the chosen country's phone
                    // code, while the country code field gets the alpha-2 code.
                    val formattedPhone = StringFormatUtil.getPhoneNumberWithPhoneCode(
                        selectedPhoneCountryVO?.getPhoneCode(),
                        cleanPhoneNumber
                    )
                    setMobileNo(formattedPhone)

                    // 2. Create the Address VO
                    val addressVO = SSSuperksAddressVO().apply {
                        setAddressLine1(viewBinding.tilAddressOne.getText())
                        setAddressLine2(viewBinding.tilAddressTwo.getText())
                        setPostalCode(viewBinding.tilAddressPostal.getText())
                        setCity(viewBinding.tilAddressTownCity.getText())
                        setState(viewBinding.tilAddressState.getText())
                    }

                    setDeliveryAddress(addressVO)
                }

                // 3. Assign the Profile to the Detail object
                setUserProfile(profileVO)
            }

            // 4. Update the Session State with the newly built object
            WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail = membershipDetail

            // 5. Route to next screen
            routeToScreen(2023, null)
        }
    }

    /**
     * @param resultCode     code of the screen to open, also used as the request code
     */
    private fun routeToScreen(resultCode: Int, intent: Intent?) {
        // Codes 2018 and 2023 each open a screen for a result, using the same value as the request
        // code; any other code does nothing.
        when (resultCode) {
            2018 -> {
                // Both modes open the same list. The mode argument picks whether phone codes are
                // listed, and the current alpha-2 code and index let the list mark the current
                // choice.
                if (isPhoneCountryInput) {
                    val countryListIntent = Intent(this, CountryListActivity::class.java).apply {
                        putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithPhoneCode.ordinal)
                        putExtra(
                            "Country_List_Selected_Alpha_2_Code_Arg",
                            selectedPhoneCountryVO?.getAlpha2Code()
                        )
                        putExtra("Country_List_Selected_Index_Arg", selectedPhoneCountryIndex)
                    }
                    callForActivityResultLauncher(countryListIntent, resultCode)
                } else {
                    val countryListIntent = Intent(this, CountryListActivity::class.java).also {
                        it.putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithoutPhoneCode.ordinal)
                        it.putExtra(
                            "Country_List_Selected_Alpha_2_Code_Arg",
                            countryVO?.getAlpha2Code()
                        )
                        it.putExtra("Country_List_Selected_Index_Arg", selectedCountryIndex)
                    }
                    callForActivityResultLauncher(countryListIntent, resultCode)
                }
            }

            2023 -> {
                val paymentMethodScreenUIType = Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment
                val spendingConfirmationIntent = Intent(this, SpendingConfirmationActivity::class.java)
                // The helper's intent only carries the extras for the tier subscription flow.
                // Those extras are copied onto an intent aimed at SpendingConfirmationActivity; if
                // there are none, the screen opens without extras.
                val spendingIntentExtra = SpendingConfirmationActivityHelper.createIntent(
                    Enums.SpendingConfirmationFlowType.TierSubscription,
                    paymentMethodScreenUIType
                ).extras
                spendingIntentExtra?.let { spendingConfirmationIntent.putExtras(it) }
                callForActivityResultLauncher(spendingConfirmationIntent, resultCode)
            }
        }
    }



    private fun setupToolbar() {
        // First access to viewBinding, which inflates the layout.
        setContentViewWithAnimation(viewBinding.root, false)
        setNavBackButtonHidden(false, true)
        setActionBarTransparentWithButtons(true)
        setTitle("")
        setBannerTheme(Enums.BannerUITheme.Normal)
        setNavBackButtonHidden(false, false)
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // API 33 and later use the typed lookup; older versions use the untyped one with a
            // safe cast. On both paths a value of another type gives null.
            mMembershipDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) extras.getSerializable(
                "Paid_Tier_Subscription_Detail_Intent",
                SSSuperksPaidMembershipDetailVO::class.java
            ) else extras.getSerializable("Paid_Tier_Subscription_Detail_Intent")
                    as? SSSuperksPaidMembershipDetailVO

        }
    }

    private fun setAddressFilters() {
        // These filters cap length only. The postal cap of 5 matches isValidPostalCode, so a
        // postal code can be too short but never too long. Town or city also passes through the
        // OnlyAlphabet filter.
        viewBinding.tilAddressOne.getCustomEditText().filters = arrayOf(InputFilter.LengthFilter(50))
        viewBinding.tilAddressTwo.getCustomEditText().filters = arrayOf(InputFilter.LengthFilter(50))
        viewBinding.tilAddressPostal.getCustomEditText().filters = arrayOf(InputFilter.LengthFilter(5))
        viewBinding.tilAddressTownCity.getCustomEditText().filters = arrayOf(
            SSEditTextInputFilter.OnlyAlphabet(),
            InputFilter.LengthFilter(25)
        )
    }

    /**
     * Handles the 'Next' button click event.
     * Validates the input fields and routes to the next screen if validation passes.
     */
    private fun onNextClicked(view: View?) {
        btnNextOnClicked()
    }

    private fun onStateDropDownClicked(view: View?) {
        btnStateDropDownOnClicked(view!!)
    }

    private fun setupMobileKeyListener() {
        viewBinding.layoutDropdownMobile.tilMobileNumber.getCustomEditText().setOnKeyListener { v, keyCode, event ->
            onMobileKeyEvent(v, keyCode, event)
        }
    }

    /**
     * Records a delete press in mKeyDel and returns false, so the key is still handled as usual
     * and the text changes.
     */
    private fun onMobileKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            mKeyDel = 1
        }
        return false
    }

    private fun setupMandatoryFields() {
        // This order is the order in which areMandatoryFieldsFilled checks the fields.
        arrMandatoryTextField.add(viewBinding.tilRegisterName)
        arrMandatoryTextField.add(viewBinding.layoutDropdownMobile.tilMobileNumber)
        arrMandatoryTextField.add(viewBinding.tilAddressOne)
        arrMandatoryTextField.add(viewBinding.tilAddressPostal)
        arrMandatoryTextField.add(viewBinding.tilAddressTownCity)
        arrMandatoryTextField.add(viewBinding.tilAddressState)


        for (customClearableInputField in arrMandatoryTextField) {
            // The state field gets no clear icon, since its text comes from the picker. Every
            // field gets the font and this activity as focus and text listener, which is what
            // makes focus loss revalidate.
            if (!customClearableInputField.equals(viewBinding.tilAddressState)) {
                customClearableInputField.getCustomEditText().setCustomClearableEditTextUI(this.resources?.getDrawable(R.drawable.icn_clear_grey, null))
            }
            customClearableInputField.getCustomEditText().setCustomFontWithTypeFace(this.resources?.getFont(R.font.sf_pro_text_medium))
            customClearableInputField.getCustomEditText().setCustomClearableEditTextOnFocusChangeListener(this@MembershipTierDeliveryDetailsActivity)
            customClearableInputField.getCustomEditText().setCustomClearableEditTextOnTextChangeListener(this@MembershipTierDeliveryDetailsActivity)
        }

    }

    /**
     * Checks length only, so "4300" fails and "43000" passes; the characters themselves are not
     * checked here.
     */
    private fun isValidPostalCode(postalCode: String): Boolean {
        return postalCode.length == 5
    }

    private fun areMandatoryFieldsFilled(): Boolean {
        for (tilCustomEditText in arrMandatoryTextField) {
            // Stops at the first empty field, clears that field's error and returns false; an
            // empty list gives true.
            if (StringFormatUtil.isEmptyString(tilCustomEditText.getText())) {
                tilCustomEditText.removeCustomError()
                return false
            }
        }
        return true
    }

    /**
     * Validates the current state of all input fields in the delivery details form.
     *
     * This method orchestrates several validation steps:
     * 1. Checks if all mandatory fields are filled using `areMandatoryFieldsFilled()`.
     * 2. Validates the phone number format using `SSPhoneNumberUtil` and `StringFormatUtil`.
     * 3. Checks the number against the selected country's format unless
     *    `PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK` is true.
     * 4. Cleans the phone number (removing country code) and updates the UI if necessary.
     * 5. Validates the postal code format using `isValidPostalCode()`.
     * 6. Updates the error messages (e.g., `setCustomError`) on the corresponding text input layouts.
     * 7. Enables or disables the 'Next' button based on whether the mandatory fields are filled.
     *
     * @return `true` if all fields are valid according to the defined rules, `false` otherwise.
     */
    private fun validateInputs(): Boolean {

        var isMandatoryValid = false
        var isFormatValid = true

        // The mandatory result is taken first. Errors are then cleared from every mandatory field,
        // so only errors found in this pass are shown.
        isMandatoryValid = areMandatoryFieldsFilled()
        for (tilCustomEditText in arrMandatoryTextField) {
            tilCustomEditText.removeCustomError()
        }
        /**
         * Verify Phone Number Format Validity
         */
        if (StringFormatUtil.isEmptyString(rawPhoneNumber)) {
            isFormatValid = true
        } else {
            // Phone Number Check digit range 8 to 14 restrictions
            if (!StringFormatUtil.checkPhoneNumberFormat(rawPhoneNumber, 8, 14)) {
                // Each rejecting branch also clears cleanPhoneNumber, which makes onFocusChange
                // restore the raw text when the field regains focus.
                viewBinding.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.DELIVERY_DETAILS_INVALID_PHONE_NO))
                cleanPhoneNumber = ""
                isFormatValid = false
            }
            // Client's specific checks
            else if (!PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK &&
                !SSPhoneNumberUtil.checkMobileNumberFormat(rawPhoneNumber, selectedPhoneCountryVO?.getAlpha2Code())) {
                // This branch is skipped entirely when BYPASS_MOBILE_NUMBER_FORMAT_CHECK is true.
                viewBinding.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.DELIVERY_DETAILS_INVALID_PHONE_NO))
                cleanPhoneNumber = ""
                isFormatValid = false
            }
            // Non-numeric input must stay unchanged by the international formatting
            else if (!StringFormatUtil.checkNumericFormat(rawPhoneNumber)) {
                // Reached when checkNumericFormat rejects the raw text. The input is accepted only
                // if formatting it for the country, stripping the plus and stripping the phone
                // code gives back exactly the raw text.
                if (StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                        selectedPhoneCountryVO?.getPhoneCode(),
                        SSPhoneNumberUtil.removePlusSymbol(
                            SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                                rawPhoneNumber,
                                selectedPhoneCountryVO?.getAlpha2Code()
                            )
                        )
                    ) != rawPhoneNumber
                ) {
                    viewBinding.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.DELIVERY_DETAILS_INVALID_PHONE_NO))
                    cleanPhoneNumber = ""
                    isFormatValid = false
                } else {
                    // On a match, the number is normalised the same way as in populateFields.
                    cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                        selectedPhoneCountryVO?.getPhoneCode(),
                        SSPhoneNumberUtil.removePlusSymbol(
                            SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(rawPhoneNumber, selectedPhoneCountryVO?.getAlpha2Code())
                        )
                    )
                }
            } else {
                // For text that checkNumericFormat accepts, the field shows the international form
                // without the plus or phone code. cleanPhoneNumber instead keeps the E.164 form
                // without them.
                val updated = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                    selectedPhoneCountryVO?.getPhoneCode(),
                    SSPhoneNumberUtil.removePlusSymbol(
                        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                            rawPhoneNumber,
                            selectedPhoneCountryVO?.getAlpha2Code()
                        )
                    )
                )
                cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                    selectedPhoneCountryVO?.getPhoneCode(),
                    SSPhoneNumberUtil.removePlusSymbol(
                        SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(rawPhoneNumber, selectedPhoneCountryVO?.getAlpha2Code())
                    )
                )
                // The filter is set before the text. It caps the field at exactly the shown length
                // and replaces the character filter; afterTextChanged installs both filters again
                // on the next edit made while the field has focus.
                viewBinding.layoutDropdownMobile.tilMobileNumber.getCustomEditText().filters = arrayOf(InputFilter.LengthFilter(updated.length))
                viewBinding.layoutDropdownMobile.tilMobileNumber.setText(updated)
            }
        }

        /**
         * Verify Postal Code validity and show respective error if it is invalid
         */
        if (!StringFormatUtil.isEmptyString(viewBinding.tilAddressPostal.getText())) {
            val postalCode: String = viewBinding.tilAddressPostal.getText()

            if (!isValidPostalCode(postalCode)) {
                viewBinding.tilAddressPostal.setCustomError(getString(R.string.DELIVERY_DETAILS_INVALID_POSTAL_CODE))
                isFormatValid = false
            }
        }

        // Next follows the mandatory check alone, so it can be enabled while a format error shows;
        // btnNextOnClicked's own call to this method stops that case.
        viewBinding.btnNext.setEnabled(isMandatoryValid)

        return isMandatoryValid && isFormatValid
    }


    /**
     * Follows the InputFilter contract: null keeps the incoming chunk and an empty string discards
     * it. A null source is kept.
     */
    private fun digitsOnlyFilter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A typed chunk is dropped when it holds digits only. For example, "7" or "73" is removed,
        // while "a" or "a7" passes, because the test is on the whole chunk and not per character.
        return if (source != null && source.subSequence(start, end).let { it.isNotEmpty() && it.all { c -> c.isDigit() } }) "" else null
    }

    private fun showStateDialog() {
        // Focus is cleared from every mandatory field first, which also runs each field's
        // focus-loss handling.
        clearAllFocus()

        // Create new instance of dialog
        stateListDialog = SingleRowSelectionDialogFragment.newInstance(getString(R.string.PROFILE_ENTRY_STATE_LIST_TITLE))
        // The state names and the dialog are both created afresh on each call.
        stateList = WalletSessionState.getOrCreateInstance().stateNames
        stateListDialog?.setDataList(buildStateRows(stateList!!))
        stateListDialog?.setDelegate(object : SingleRowSelectionDialogFragment.SingleRowSelectionDialogFragmentDelegate {
            // A pick fills the state field and revalidates; cancelling leaves the field as it was.
            override fun onItemClickRowIndex(vo: SingleRowModelVO?, atIndex: Int) {
                this@MembershipTierDeliveryDetailsActivity.onStateSelected(vo!!, atIndex)
                validateInputs()
            }
            override fun singleRowSelectionDialogFragmentDelegateDidCancelled() {
            }
        })
        stateListDialog?.show(supportFragmentManager, "StateFListDialog")
    }

    private fun buildStateRows(passedDataList: List<String>): List<SingleRowModelVO> {
        // Rebuilds the field's list on each call: one unselected row without a button per name,
        // with the name as the row description. Each name is logged at debug level.
        singleRowDataList = ArrayList<SingleRowModelVO>()
        for(i in passedDataList.indices) {
            SSPoshAppAPI.getLogger().debug("" + passedDataList[i])
            (singleRowDataList as ArrayList<SingleRowModelVO>).add(
                SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.NoButton, null, passedDataList[i], 0))
        }
        return singleRowDataList!!
    }

    /**
     * @param vo                    the selected state row
     *
     * Shows the selected state in the state field
     */
    private fun onStateSelected(vo: SingleRowModelVO, selectedStateIndex: Int) {
         // The field text comes from the row description; the stored index and the reread list
         // serve only the debug log.
         this.index = selectedStateIndex
         stateList = WalletSessionState.getOrCreateInstance().stateNames
         SSPoshAppAPI.getLogger().debug("" + stateList?.get(index))
         viewBinding.tilAddressState.setText("" + vo.getRowDescription())
     }

     /**
      * Called before the state dialog opens.
      */
     private fun clearAllFocus() {
         for (input in arrMandatoryTextField) {
             input.getCustomEditText()?.clearFocus()
         }
     }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, intent)
        // Only a successful country pick that returns data is handled, and only while the delivery
        // details container is visible.
        if ((requestCode == 2018) && (resultCode == RESULT_OK) && (intent != null)) {
            val selectedCountryCode = intent.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg")
            if (viewBinding.layoutDeliveryDetailsContainer.visibility == View.VISIBLE) {
                if (isPhoneCountryInput) {
                    // In phone mode, the returned alpha-2 code is looked up in the session's
                    // countries. An unknown code leaves the current phone country unchanged,
                    // although the returned index is still stored.
                    selectedPhoneCountryIndex = intent.getIntExtra("Country_List_Selected_Index_Arg", 0)
                    WalletSessionState.getOrCreateInstance().findCountryByCode(
                        selectedCountryCode,
                        SSPoshApp.getCurrentActiveContext()
                    )?.let { applyPhoneCountry(it) }
                }
                // Runs in whichever mode the list was opened.
                validateInputs()
            }
        }
    }
}
