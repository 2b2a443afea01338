/*
 * Runs the forgot-password flow: the user fills in a mobile number, an IC or passport number and
 * an email, requests an OTP, verifies it in OTPActivity, then sets a new password in a reset-mode
 * PasswordFragment. applyFieldVisibility reads the form config from
 * SSMobileWalletSdkUserDataHandler and decides which fields show and which are mandatory. The two
 * resulting lists drive styling, listener wiring, the send button's enabled state and validation.
 * Focus, key and text callbacks keep rawPhoneNumber, cleanPhoneNumber and cleanIC in step with the
 * fields, and regroup the MY IC while it is edited. createUserProfileVO and getFullPhoneNumber
 * read these cleaned values when the OTP and reset requests are built. Child screens open through
 * routeToScreen with request codes that ssOnActivityResult matches, and the reset fragment hides
 * the form until the back stack is popped.
 */
package my.com.elnefen.posh.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.ActivityForgotPasswordBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.register.PasswordFragment

/**
 * Acts as its own focus and text-change listener for the clearable fields and as the
 * PasswordFragment listener. Every field callback therefore lands in onFocusChange,
 * beforeTextChanged, textOnChanged or afterTextChanged below, which tell fields apart by view
 * identity or by which field has focus.
 */
class ForgotPasswordActivity : CustomUIAppBaseActivity(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener, PasswordFragment.PasswordFragmentListener {
    private lateinit var vb: ActivityForgotPasswordBinding

    /**
     * Variable for phone number, IC/Passport Number, Prefix Code
     */
    private val arrMandatoryTextField = ArrayList<CustomClearableTextInputLayout>()
    /**
     * Every field the form config shows, mandatory or optional, so it always contains each
     * mandatory field. Styling, listener attach and detach, error clearing and clearAllFocus all
     * loop over it, so a field left out gets none of these.
     */
    private var arrVisibleTextField = ArrayList<CustomClearableTextInputLayout>()

    /**
     * Country behind the phone-code label. It starts as the session's default country in
     * setupViews and changes only through the phone country picker; its phoneCode and alpha2Code
     * drive phone parsing and getFullPhoneNumber.
     */
    private var selectedPhoneCountryVO: CountryVO? = null
    /**
     * Phone text exactly as typed. afterTextChanged captures it only while the phone field has
     * focus, validateInputs parses it, and it stays null until the user types there.
     */
    private var rawPhoneNumber: String? = null
    /**
     * Phone digits without the country code, taken from the E.164 form in validateInputs and reset
     * to empty whenever validation rejects the number; getFullPhoneNumber prefixes it with the
     * phone code.
     */
    private var cleanPhoneNumber = ""
    /**
     * Set by openCountryList so routeToScreen and ssOnActivityResult know whether the picker
     * serves the phone code (true) or the IC/passport country (false).
     */
    private var isPhoneCountryInput = false

    //ic
    private var countryVO: CountryVO? = null
    /**
     * IC or passport text with separators stripped: digits only for MY, letters and digits
     * otherwise. The text and focus handlers and applyCountry set it; validation and
     * createUserProfileVO read it.
     */
    private var cleanIC: String? = null
    /**
     * The IC field's input type as first laid out, captured in setupViews so applyCountry can
     * restore it when switching back to MY after passport mode set TYPE_CLASS_TEXT.
     */
    private var icInputType = 0
    /**
     * Length of the IC text before each edit, recorded in beforeTextChanged; textOnChanged
     * compares it with the new length to detect a multi-character insert.
     */
    private var beforeICLength = 0
    /**
     * Cursor offset in the IC field right after an edit, captured in textOnChanged and handed to
     * cursorLocationForIC in formatIcNumber.
     */
    private var cursorPosition = 0
    /**
     * Set to 1 by the key listeners when delete is pressed in the IC or phone field, and reset to
     * 0 by textOnChanged; it selects the deletion branch there.
     */
    private var mKeyDel = 0
    /**
     * When false, formatIcNumber leaves the cursor alone. textOnChanged clears it around a
     * multi-character insert so it can move the cursor to the end itself, then sets it back to
     * true.
     */
    private var setSelection = true
    /**
     * Picker row last chosen for the IC/passport country; it is sent to CountryListActivity and
     * updated from its result.
     */
    private var selectedCountryIndex = 0
    /**
     * Picker row last chosen for the phone country; it is sent to CountryListActivity and updated
     * from its result.
     */
    private var selectedPhoneCountryIndex = 0
    /**
     * Reset-mode fragment created by showResetPasswordFragment; resetPassword's error path clears
     * its fields and focus.
     */
    private var changePasswordFragment: PasswordFragment? = null
    private var succeedOTP : SSOtpVO?= null
    /**
     * Form config list. onCreate replaces this empty list with the SDK's config, which may be
     * null.
     */
    private var arrUiConfig : ArrayList<FormDAO>?= ArrayList()

    companion object {
        // Separator handed to UIUtil.reformatValue while a MY IC is typed.
        private const val dash = '-'
    }

    /**
     * Builds the lookup profile for the OTP request from the cleaned state rather than the raw
     * fields: the mobile number is the phone code plus cleanPhoneNumber, and identificationNo is
     * cleanIC.
     */
    private fun createUserProfileVO(): SSUserProfileVO {
        val userProfileVO = SSUserProfileVO()
        userProfileVO.mobileNo = this.getFullPhoneNumber()
        userProfileVO.mobileNoCountryCode = selectedPhoneCountryVO?.alpha2Code
        userProfileVO.email = vb.tilForgotpasswordEmail.text
        userProfileVO.identificationNo = this.cleanIC
        userProfileVO.nationalityCountryCode = countryVO?.alpha2Code
        // Only a country whose alpha2Code is MY gives NRIC; any other country, or a null
        // countryVO, gives passport.
        userProfileVO.identificationType = if (countryVO?.alpha2Code == "MY") SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC else SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport

        return userProfileVO
    }


    /**
     * function to get full phone number (country phone code followed by the clean phone number)
     */
    private fun getFullPhoneNumber(): String {
        // The same value serves as the profile's mobile number, as loginId for the password change
        // and as loginId in the OTP model, so all three agree for one cleanPhoneNumber.
        return StringFormatUtil.getPhoneNumberWithPhoneCode(selectedPhoneCountryVO?.phoneCode, this.cleanPhoneNumber)
    }

    /**
     * Must run after applyFieldVisibility, because it styles only fields already in
     * arrVisibleTextField. It must also run before applyCountry, which restores the icInputType
     * captured here.
     */
    private fun setupViews() {
        // The phone code starts from the session's default country; the picker may change it later
        // through applySelectedPhoneCountry.
        selectedPhoneCountryVO = WalletSessionState.getInstance().getDefaultCountry(applicationContext)
        vb.layoutDropdownMobile.lblPhoneCode.text = selectedPhoneCountryVO?.phoneCode

        val tilMobileNumber = vb.layoutDropdownMobile.tilMobileNumber
        val tilMobileNumberEditText = tilMobileNumber.customEditText
        // The phone field is wired here directly, whether or not the form config put it in
        // arrVisibleTextField.
        tilMobileNumberEditText.setCustomClearableEditTextOnFocusChangeListener(this@ForgotPasswordActivity)
        tilMobileNumberEditText.setCustomClearableEditTextOnTextChangeListener(this@ForgotPasswordActivity)
        // afterTextChanged and validateInputs later replace this filter array wholesale; only
        // afterTextChanged adds this filter back.
        tilMobileNumberEditText.filters = arrayOf(SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())

        val tilEmail = vb.tilForgotpasswordEmail
        val tilEmailEditText = tilEmail.customEditText
        tilEmailEditText.filters = arrayOf(SSEditTextInputFilter.NoSpaceInputFilter(), InputFilter.LengthFilter(50))

        val tilIcpassportContainer = vb.tilIcpassportContainer
        // Read before any applyCountry call changes the input type.
        this.icInputType = tilIcpassportContainer.tilIcPassportFixed.customEditText.inputType

        for (customClearableTextInputLayout in arrVisibleTextField) {
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextUI(resources.getDrawable(R.drawable.icn_clear_grey, null))
            customClearableTextInputLayout.customEditText.setCustomFontWithTypeFace(resources.getFont(R.font.sf_pro_text_medium))
        }

        // With the dropdown flag off, the phone code stays at the default country. The row is
        // disabled, styled as low-emphasis text and gets no click listener.
        if (PartnerConstants.MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED) {
            val layoutCountryPhoneCode = vb.layoutDropdownMobile.layoutCountryPhoneCode
            layoutCountryPhoneCode.setOnClickListener {
                openCountryList(true)
            }
        } else {
            vb.layoutDropdownMobile.layoutCountryPhoneCode.isEnabled = false
            vb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
        }

        // Flag, arrow and button all open the picker in IC/passport mode.
        tilIcpassportContainer.imageviewCountryFlag.setOnClickListener {
            openCountryList(false)
        }
        tilIcpassportContainer.imageViewArrow.setOnClickListener {
            openCountryList(false)
        }
        tilIcpassportContainer.btnCountryList.setOnClickListener {
            openCountryList(false)
        }
    }

    /**
     * Paired with detachTextFieldListeners through setFormVisible, so these field callbacks are
     * wired only while the form, not the reset fragment, is showing.
     */
    private fun attachTextFieldListeners() {
        for (customClearableTextInputLayout in arrVisibleTextField) {
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextOnFocusChangeListener(this@ForgotPasswordActivity)
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextOnTextChangeListener(this@ForgotPasswordActivity)
        }
    }

    /**
     * btnBackOnClicked uses this to tell the plain form (no entries) from the reset fragment.
     */
    private fun isBackStackEmpty(): Boolean {
        return supportFragmentManager.backStackEntryCount == 0
    }

    /**
     * Runs validateInputs at once, because both the phone number's parsing and cleanPhoneNumber
     * depend on the selected country.
     */
    private fun applySelectedPhoneCountry(selectedPhoneCountryVO: CountryVO) {
        vb.layoutDropdownMobile.lblPhoneCode.text = selectedPhoneCountryVO.phoneCode
        this.selectedPhoneCountryVO = selectedPhoneCountryVO
        this.validateInputs()
    }

    /**
     * Switches the IC field between MY IC mode and passport mode for the given alpha-2 code,
     * converting any text already there. An unknown code leaves countryVO null; then only the
     * extra hint is cleared, and hint, type, filters, text and flag stay as they were.
     */
    private fun applyCountry(countryCode: String?) {
        this.countryVO = WalletSessionState.getInstance().findCountryByCode(countryCode, this.applicationContext)

        val tilIcPassportFixed = vb.tilIcpassportContainer.tilIcPassportFixed
        // Clears any earlier placeholder; one is put back below only if the field is empty and
        // focused.
        tilIcPassportFixed.addPrefixWithExtraHint("", 0, "", R.color.textfield_hint, 200, 0, this)

        if (this.countryVO != null) {
            if (this.countryVO?.alpha2Code == "MY") {
                tilIcPassportFixed.hint = getString(R.string.FORGOT_PASSWORD_ET_IC)
                tilIcPassportFixed.customEditText.inputType = this.icInputType
                tilIcPassportFixed.customEditText.filters = arrayOf(InputFilter.LengthFilter(14), SSEditTextInputFilter.ICNumbersFilter())
                // This block only runs when the field has text. Non-digits are stripped into
                // cleanIC and the field, and formatIcNumber then regroups any remaining digits.
                if (tilIcPassportFixed.text?.isNotEmpty() == true) {
                    this.cleanIC = tilIcPassportFixed.text?.replace(Regex("[^\\d]"), "")
                    tilIcPassportFixed.setText(this.cleanIC)
                    if (this.cleanIC?.isNotEmpty() == true) {
                        this.formatIcNumber()
                    }
                    tilIcPassportFixed.text?.let { tilIcPassportFixed.setSelection(it.length) }
                }

                if (tilIcPassportFixed.text?.isEmpty() == true && tilIcPassportFixed.hasFocus()) {
                    // The sample placeholder appears only for an empty, focused field;
                    // onFocusChange handles the same case on later focus changes.
                    tilIcPassportFixed.addPrefixWithExtraHint("", 0, "870126-00-9999", R.color.textfield_hint, 200, 0, this)
                }
            } else {
                tilIcPassportFixed.hint = getString(R.string.FORGOT_PASSWORD_ET_PASSPORT)
                tilIcPassportFixed.customEditText.inputType = InputType.TYPE_CLASS_TEXT
                tilIcPassportFixed.customEditText.filters = arrayOf(InputFilter.LengthFilter(13), SSEditTextInputFilter.NoSpecialCharacter())
                if (tilIcPassportFixed.text.isNotEmpty()) {
                    // Only hyphens left from IC formatting are removed here; the passport filters
                    // set above govern later typing.
                    tilIcPassportFixed.setText(tilIcPassportFixed.text.replace(Regex("-"), ""))
                    tilIcPassportFixed.setSelection(tilIcPassportFixed.text.length)
                }

                if (tilIcPassportFixed.text.isEmpty() && tilIcPassportFixed.hasFocus()) {
                    tilIcPassportFixed.addPrefixWithExtraHint("", 0, "A12345678", R.color.textfield_hint, 200, 0, this)
                }
            }

            // The flag drawable is looked up by the country's imageName at runtime; getIdentifier
            // returns 0 when no drawable has that name.
            val imageResource = resources.getIdentifier(this.countryVO?.imageName, "drawable", packageName)
            vb.tilIcpassportContainer.imageviewCountryFlag.setImageResource(imageResource)
        }
    }

    /**
     * Rewrites the IC field from cleanIC with StringFormatUtil.formatValue and the divider offsets
     * 6 and 8, but only while the field has focus, so calls on an unfocused field do nothing.
     * Unless setSelection is false, cursorLocationForIC places the cursor from the old text,
     * cursorPosition and mKeyDel.
     */
    private fun formatIcNumber() {
        if (vb.tilIcpassportContainer.tilIcPassportFixed.hasFocus()) {
            val divider = intArrayOf(6, 8)
            val strIcNumber = StringFormatUtil.formatValue(this.cleanIC, 45.toChar(), divider, false)
            // Captured before setText so the cursor calculation sees the text as it was before the
            // rewrite.
            val prevText = vb.tilIcpassportContainer.tilIcPassportFixed.text

            vb.tilIcpassportContainer.tilIcPassportFixed.setText(strIcNumber)
            if (setSelection) {
                val newPosition: Int = SSMobilePoshMiniCoreUtil.cursorLocationForIC(prevText, cursorPosition, mKeyDel)
                vb.tilIcpassportContainer.tilIcPassportFixed.setSelection(newPosition)
            }
        }
    }

    /**
     * Clears both custom listeners on every visible field while the form is hidden.
     */
    private fun detachTextFieldListeners() {
        for (customClearableTextInputLayout in arrVisibleTextField) {
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextOnFocusChangeListener(null)
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextOnTextChangeListener(null)
        }
    }

    /**
     * Sends a reset-mode password change keyed by the full phone number as a mobile-number login.
     * Success ends the activity with RESULT_OK through routeToScreen. Failure clears the
     * fragment's entries and focus and shows the server message only for business errors. Both
     * callbacks stop the loading view.
     */
    private fun resetPassword(password: String?) {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        val changePasswordModelVO = SSChangePasswordModelVO()
        changePasswordModelVO.loginId = this.getFullPhoneNumber()
        changePasswordModelVO.loginType = SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo
        changePasswordModelVO.loginPasswordNew = password
        changePasswordModelVO.isResetPassword = true
        WalletSessionManager.getInstance().performChangePassword(this, changePasswordModelVO,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(modelVO: Any?) {
                    routeToScreen(2003, null)
                    LoadingViewDialog.stopLoadingView()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    // The password fields are cleared on any error, including ones that show no
                    // alert.
                    changePasswordFragment?.clearAllEditText()
                    changePasswordFragment?.clearEditTextFocus()

                    if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(), null,
                            AlertDialogType.AlertDialogTypeNoAction,
                            0, resources.getString(R.string.app_name),
                            error.message, resources.getString(R.string.ALERT_BTN_OK),
                            null
                        )
                    }
                    LoadingViewDialog.stopLoadingView()
                }
            })
    }

    /**
     * Sends the forgot-password request with a profile built from the current cleaned state, so
     * callers validate first, as btnSendOnClicked does.
     */
    private fun requestOtp() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val forgotPasswordModelVO = SSForgotPasswordModelVO()
        forgotPasswordModelVO.userProfile = createUserProfileVO()

        WalletSessionManager.getInstance().forgotPassword(this, forgotPasswordModelVO,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(modelVO: Any?) {
                    // The result is cast straight to SSOtpModelVO. A result without an OTP only
                    // closes the loading view, with no navigation and no message.
                    val ssOtpModelVo = modelVO as SSOtpModelVO

                    if (ssOtpModelVo.otp != null) {
                        val data = Intent()
                        // The OTP travels under this key to routeToScreen, which reads it back
                        // from the extras to build the OTP screen's model.
                        data.putExtra("Forgot_Password_Rsp_Otp_Vo_Intent", ssOtpModelVo.otp)
                        routeToScreen(2015, data)
                    }

                    LoadingViewDialog.stopLoadingView()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(), null,
                            AlertDialogType.AlertDialogTypeNoAction,
                            0, resources.getString(R.string.app_name),
                            error.message, resources.getString(R.string.ALERT_BTN_OK),
                            null)
                    }

                    LoadingViewDialog.stopLoadingView()
                }
            })
    }

    /**
     * Shows the password fragment in reset mode over the form, with back shown and cancel hidden,
     * so back pops to the form. replaceFragment below also hides the form and detaches its
     * listeners.
     */
    private fun showResetPasswordFragment() {
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)

        changePasswordFragment = PasswordFragment.newInstance(Enums.PasswordEntryMode.Reset.ordinal)

        if (changePasswordFragment != null) {
            replaceFragment(changePasswordFragment, 0, true, null, allowStateLoss = true)
        }
    }

    /**
     * Reads the forgot-password form from the config and, for each field, shows or hides its view
     * and enrolls it in the lists. A null list changes nothing, but a list without a
     * forgot-password form makes first throw NoSuchElementException. Mandatory puts a field in
     * both lists, optional only in the visible list, and any other visibility id hides it.
     */
    private fun applyFieldVisibility(uiConfigList: ArrayList<FormDAO>?) {
        uiConfigList?.let {
            val formForgotPassword = it.first { formDAO -> formDAO.formId == SSMobileWalletCoreEnumType.FormType.FormTypeForgotPassword.id }

            for (fieldDAO in formForgotPassword.fieldList) {
                // Country code and number share one view, so either id controls it. The contains
                // check keeps that view from entering the lists twice when both ids appear.
                if (fieldDAO.fieldId == SSMobileWalletCoreEnumType.FieldType.FieldTypeMobileNoCountryCode.id
                    || fieldDAO.fieldId == SSMobileWalletCoreEnumType.FieldType.FieldTypeMobileNo.id) {
                    if (fieldDAO.fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.id) {
                        vb.layoutDropdownMobileParent.visibility = View.VISIBLE

                        if (!this.arrVisibleTextField.contains(vb.layoutDropdownMobile.tilMobileNumber)) {
                            this.arrMandatoryTextField.add(vb.layoutDropdownMobile.tilMobileNumber)
                            this.arrVisibleTextField.add(vb.layoutDropdownMobile.tilMobileNumber)
                        }
                    } else if (fieldDAO.fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.id) {
                        vb.layoutDropdownMobileParent.visibility = View.VISIBLE

                        if (!this.arrVisibleTextField.contains(vb.layoutDropdownMobile.tilMobileNumber)) {
                            this.arrVisibleTextField.add(vb.layoutDropdownMobile.tilMobileNumber)
                        }
                    } else {
                        // The inner field is hidden as well because validateInputs tests the inner
                        // field's visibility, not the parent's.
                        vb.layoutDropdownMobileParent.visibility = View.GONE
                        vb.layoutDropdownMobile.tilMobileNumber.visibility = View.GONE
                    }
                } else if (fieldDAO.fieldId == SSMobileWalletCoreEnumType.FieldType.FieldTypeIdentificationTypeId.id
                    || fieldDAO.fieldId == SSMobileWalletCoreEnumType.FieldType.FieldTypeIdentificationNo.id) {
                    if (fieldDAO.fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.id) {
                        vb.layoutIcPassport.visibility = View.VISIBLE

                        if (!this.arrVisibleTextField.contains(vb.tilIcpassportContainer.tilIcPassportFixed)) {
                            this.arrMandatoryTextField.add(vb.tilIcpassportContainer.tilIcPassportFixed)
                            this.arrVisibleTextField.add(vb.tilIcpassportContainer.tilIcPassportFixed)
                        }
                    } else if (fieldDAO.fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.id) {
                        vb.layoutIcPassport.visibility = View.VISIBLE

                        if (!this.arrVisibleTextField.contains(vb.tilIcpassportContainer.tilIcPassportFixed)) {
                            this.arrVisibleTextField.add(vb.tilIcpassportContainer.tilIcPassportFixed)
                        }
                    } else {
                        vb.layoutIcPassport.visibility = View.GONE
                        vb.tilIcpassportContainer.tilIcPassportFixed.visibility = View.GONE
                    }
                } else if (fieldDAO.fieldId == SSMobileWalletCoreEnumType.FieldType.FieldTypeEmail.id) {
                    if (fieldDAO.fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.id) {
                        vb.tilForgotpasswordEmail.visibility = View.VISIBLE

                        this.arrMandatoryTextField.add(vb.tilForgotpasswordEmail)
                        this.arrVisibleTextField.add(vb.tilForgotpasswordEmail)
                    } else if (fieldDAO.fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.id) {
                        vb.tilForgotpasswordEmail.visibility = View.VISIBLE

                        this.arrVisibleTextField.add(vb.tilForgotpasswordEmail)
                    } else {
                        vb.tilForgotpasswordEmail.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Flags a delete key press in mKeyDel before textOnChanged sees the edit. Returning false
     * leaves the key unconsumed, so the character is still deleted.
     */
    private fun setIcKeyListener() {
        vb.tilIcpassportContainer.tilIcPassportFixed.customEditText.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                this.mKeyDel = 1
            }

            false
        }
    }

    /**
     * Sets the same shared mKeyDel flag, but textOnChanged resets it only while the MY IC field
     * has focus.
     */
    private fun setPhoneKeyListener() {
        vb.layoutDropdownMobile.tilMobileNumber.customEditText.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                this.mKeyDel = 1
            }

            false
        }
    }

    /**
     * Toggles between the form and the fragment container. Showing disables send before
     * validateInputs sets it from the mandatory fields, reattaches field listeners and handles
     * enter on the email field. Hiding makes the form INVISIBLE, not GONE, and removes those
     * listeners.
     */
    private fun setFormVisible(visible: Boolean) {
        if (visible) {
            super.setNavCancelButtonHidden(true, false)
            super.setNavBackButtonHidden(false, false)
            vb.layoutForgotpassword.visibility = View.VISIBLE

            // Each time the form reappears, the IC country returns to MY, whatever was picked
            // before.
            this.applyCountry("MY")
            vb.tilIcpassportContainer.tilIcPassportFixed.hint = getString(R.string.FORGOT_PASSWORD_ET_IC)
            vb.btnSendForgotPassword.isEnabled = false
            this.validateInputs()

            this.attachTextFieldListeners()

            vb.tilForgotpasswordEmail.customEditText.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    UIUtil.dismissKeyboard(this@ForgotPasswordActivity)
                    this.clearAllFocus()
                }

                false
            }
        } else {
            vb.layoutForgotpassword.visibility = View.INVISIBLE

            this.detachTextFieldListeners()

            vb.tilForgotpasswordEmail.customEditText.setOnKeyListener(null)
        }
    }

    /**
     * The flag must be set before routeToScreen, which reads it to choose the picker mode.
     */
    private fun openCountryList(phoneCountry: Boolean) {
        isPhoneCountryInput = phoneCountry
        routeToScreen(2018, null)
    }

    /**
     * True when no mandatory field is empty, so an empty mandatory list gives true. It stops at
     * the first empty field and clears that field's error, so an emptied field shows no format
     * error.
     */
    private fun areMandatoryFieldsFilled(): Boolean {
        for (customClearableTextInputLayout in this.arrMandatoryTextField) {
            if (StringFormatUtil.isEmptyString(customClearableTextInputLayout.text)) {
                customClearableTextInputLayout.removeCustomError()
                return false
            }
        }

        return true
    }

    /**
     * Clears every visible field's error, then checks each visible, non-empty field's format,
     * setting errors and, for the phone, rewriting its text and cleanPhoneNumber. The send button
     * follows only whether mandatory fields are filled. The return value also needs every format
     * check to pass, and btnSendOnClicked relies on it. Empty optional fields pass.
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        val areMandatoryFieldsFilled = this.areMandatoryFieldsFilled()

        for (customClearableTextInputLayout in arrVisibleTextField) {
            customClearableTextInputLayout.removeCustomError()
        }

        // rawPhoneNumber is checked, not the field text, so a number never typed while the phone
        // field had focus is skipped.
        if (vb.layoutDropdownMobile.tilMobileNumber.visibility == View.VISIBLE) {
            if (!StringFormatUtil.isEmptyString(this.rawPhoneNumber)) {
                val isValidPhoneNumberFormat: Boolean =
                    StringFormatUtil.checkPhoneNumberFormat(this.rawPhoneNumber, 8, 14)
                // The country-wise check only runs once the generic format check has passed
                val isValidMobileNumberCountryWise: Boolean =
                    isValidPhoneNumberFormat && (if (PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK) true else SSPhoneNumberUtil.checkMobileNumberFormat(rawPhoneNumber,
                        selectedPhoneCountryVO?.alpha2Code))

                if (isValidPhoneNumberFormat && isValidMobileNumberCountryWise) {
                    // A numeric entry is shown in the international style, while cleanPhoneNumber
                    // comes from the E.164 form; both drop the plus sign and the phone code.
                    if (StringFormatUtil.checkNumericFormat(this.rawPhoneNumber)) {
                        val formattedPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedPhoneCountryVO?.phoneCode,
                            SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(rawPhoneNumber,
                                selectedPhoneCountryVO?.alpha2Code)))

                        this.cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedPhoneCountryVO?.phoneCode,
                            SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(rawPhoneNumber,
                                selectedPhoneCountryVO?.alpha2Code)))

                        // This replaces the whole filter array with a length cap equal to the
                        // displayed text's length, until afterTextChanged rebuilds it.
                        vb.layoutDropdownMobile.tilMobileNumber.customEditText.filters = arrayOf(InputFilter.LengthFilter(formattedPhoneNumber.length))
                        vb.layoutDropdownMobile.tilMobileNumber.setText(formattedPhoneNumber)
                    } else {
                        // A non-numeric entry passes only when formatting it again gives exactly
                        // the same text. Otherwise it is marked invalid, and cleanPhoneNumber
                        // stays empty either way until a match.
                        val formattedPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedPhoneCountryVO?.phoneCode,
                            SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(rawPhoneNumber,
                                selectedPhoneCountryVO?.alpha2Code)))

                        this.cleanPhoneNumber = ""

                        if (formattedPhoneNumber == rawPhoneNumber) {
                            this.cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedPhoneCountryVO?.phoneCode,
                                SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(rawPhoneNumber,
                                    selectedPhoneCountryVO?.alpha2Code)))
                        } else {
                            isValid = false
                            vb.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))
                        }
                    }
                } else {
                    isValid = false
                    this.cleanPhoneNumber = ""
                    vb.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))
                }
            }
        }

        // For MY the digits go through CardUtils.isValidIcFormat; for any other country, or none,
        // isValidPassport applies.
        if (vb.tilIcpassportContainer.tilIcPassportFixed.visibility == View.VISIBLE) {
            if (!StringFormatUtil.isEmptyString(this.cleanIC)) {
                if (this.countryVO?.alpha2Code.equals("MY")) {
                    if (!CardUtils.isValidIcFormat(this.cleanIC)) {
                        isValid = false
                        vb.tilIcpassportContainer.tilIcPassportFixed.setCustomError(getString(R.string.FORGOT_PASSWORD_IC_ERROR_FORMAT))
                    }
                } else {
                    if (!isValidPassport(this.cleanIC)) {
                        isValid = false
                        vb.tilIcpassportContainer.tilIcPassportFixed.setCustomError(getString(R.string.FORGOT_PASSWORD_PASSPORT_ERROR_FORMAT))
                    }
                }
            }
        }

        if (vb.tilForgotpasswordEmail.visibility == View.VISIBLE) {
            if (!StringFormatUtil.isEmptyString(vb.tilForgotpasswordEmail.text)) {
                if (!StringFormatUtil.checkEmailFormat(vb.tilForgotpasswordEmail.text)) {
                    isValid = false
                    vb.tilForgotpasswordEmail.setCustomError(getString(R.string.FORGOT_PASSWORD_EMAIL_ERROR_FORMAT))
                }
            }
        }

        vb.btnSendForgotPassword.isEnabled = areMandatoryFieldsFilled

        return areMandatoryFieldsFilled && isValid
    }

    /**
     * Only length is checked, 7 to 13 characters, and 13 is also the passport LengthFilter in
     * applyCountry. A 6-character cleanIC such as A12345 fails.
     */
    private fun isValidPassport(enteredPassport: String?): Boolean {
        return enteredPassport != null && enteredPassport.length >= 7 && enteredPassport.length <= 13
    }

    /**
     * Clearing focus runs each field's blur handling in onFocusChange before btnSendOnClicked
     * validates.
     */
    private fun clearAllFocus() {
        for (customClearableTextInputLayout in arrVisibleTextField) {
            customClearableTextInputLayout.customEditText.clearFocus()
        }
    }


    /**
     * Routes by which field has focus, since one listener serves every field. The IC field
     * refreshes cleanIC (digits only for MY, letters and digits otherwise), and the phone field
     * refreshes rawPhoneNumber and its length cap. In every case the send button then follows
     * areMandatoryFieldsFilled, without format checks.
     */
    override fun afterTextChanged(view: View, s: Editable) {
        if (vb.tilIcpassportContainer.tilIcPassportFixed.hasFocus()) {
            if (this.countryVO?.alpha2Code.equals("MY")) {
                this.cleanIC = vb.tilIcpassportContainer.tilIcPassportFixed.text.replace("\\D+".toRegex(), "")
                UIUtil.reformatValue(s, dash, intArrayOf(7, 10))
            } else {
                this.cleanIC = vb.tilIcpassportContainer.tilIcPassportFixed.text.replace("[\\W_]".toRegex(), "")
            }
        } else if (vb.layoutDropdownMobile.tilMobileNumber.hasFocus()) {
            this.rawPhoneNumber = vb.layoutDropdownMobile.tilMobileNumber.text
            // The cap depends on the typed number and is recomputed on each change. The digit
            // filter is listed again because assigning filters replaces all of them.
            val maxLength: Int = SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(this.rawPhoneNumber)

            vb.layoutDropdownMobile.tilMobileNumber.customEditText.filters = arrayOf(
                InputFilter.LengthFilter(maxLength),
                SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())
        }

        vb.btnSendForgotPassword.isEnabled = this.areMandatoryFieldsFilled()
    }

    /**
     * Records the IC field's length whenever any listened field changes; textOnChanged reads it
     * only while the IC field has focus.
     */
    override fun beforeTextChanged(v: View, s: CharSequence) {
        this.beforeICLength = vb.tilIcpassportContainer.tilIcPassportFixed.text.length
    }

    /**
     * With nothing on the back stack, back acts as cancel. With exactly one entry, the form, back
     * and cancel buttons are restored before that entry is popped.
     */
    override fun btnBackOnClicked(view: View?) {
        UIUtil.dismissKeyboard(this)

        if (isBackStackEmpty()) {
            this.btnCancelOnClicked(null)
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                if (supportFragmentManager.backStackEntryCount == 1) {
                    super.setNavBackButtonHidden(true, false)
                    super.setNavCancelButtonHidden(false, false)

                    this.setFormVisible(true)
                }

                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Ends the flow with RESULT_CANCELED and no password change.
     */
    override fun btnCancelOnClicked(view: View?) {
        UIUtil.dismissKeyboard(this)
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Focus is cleared first, so blur validation and reformatting happen before the final
     * validateInputs. The OTP request goes out only when all mandatory fields are filled and every
     * format check passes.
     */
    fun btnSendOnClicked(view: View?) {
        this.clearAllFocus()

        if (this.validateInputs()) {
            this.requestOtp()
        }
    }

    /**
     * Called by the reset-mode PasswordFragment with the new password.
     */
    override fun changePasswordFragmentDidProceed(view: View?, password: String?) {
        this.resetPassword(password)
    }

    /**
     * Order matters here. applyFieldVisibility must fill the field lists before setupViews styles
     * them, and setupViews must capture icInputType before setFormVisible calls applyCountry.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityForgotPasswordBinding.inflate(layoutInflater).also {
            super.setContentViewWithAnimation(it.root, false)
            super.setActionBarTransparentWithButtons(false)
        }

        //Gets UI config from the Sdk user data handler
        val uiConfigList: ArrayList<FormDAO>? = SSMobileWalletSdkUserDataHandler.getInstance()?.ssUiConfigList as? ArrayList<FormDAO>
        // A config of another type becomes null through the safe cast. applyFieldVisibility then
        // changes nothing, so every field keeps its layout visibility and both lists stay empty.
        this.arrUiConfig = uiConfigList

        this.applyFieldVisibility(this.arrUiConfig)
        this.setupViews()
        this.setIcKeyListener()
        this.setPhoneKeyListener()

        // A touch on the background closes the keyboard and moves focus to the container, so the
        // focused field's blur validation runs; returning true consumes the touch.
        vb.layoutForgotpasswordMain.setOnTouchListener { v, event ->
            UIUtil.dismissKeyboard(this@ForgotPasswordActivity)

            vb.layoutForgotpasswordMain.requestFocus()

            true
        }

        this.setFormVisible(true)
    }

    /**
     * On focus, an empty phone or IC field gets a sample placeholder, and a filled phone field
     * swaps its display text for digits to edit. On blur, validateInputs runs for every field, and
     * an empty phone or IC field drops its placeholder.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is CustomClearableEditText) {
            if (hasFocus) {
                if (v == vb.layoutDropdownMobile.tilMobileNumber.customEditText) {
                    val rawPhoneNumber: String = vb.layoutDropdownMobile.tilMobileNumber.text

                    if (rawPhoneNumber.isEmpty()) {
                        vb.layoutDropdownMobile.tilMobileNumber.addPrefixWithExtraHint("", R.color.textfield_text,
                            "129990000", R.color.textfield_hint, 200, 0, this@ForgotPasswordActivity)
                    } else if (cleanPhoneNumber.isNotEmpty()) {
                        // Showing cleanPhoneNumber rather than the display format gives plain
                        // digits to edit; validateInputs reformats them on the next blur.
                        vb.layoutDropdownMobile.tilMobileNumber.setText(cleanPhoneNumber)
                    } else {
                        // this.rawPhoneNumber is the field, not the local of the same name
                        // declared above.
                        vb.layoutDropdownMobile.tilMobileNumber.setText(this.rawPhoneNumber)
                    }
                }

                if (v == vb.tilIcpassportContainer.tilIcPassportFixed.customEditText) {
                    val ic: String = vb.tilIcpassportContainer.tilIcPassportFixed.text

                    if (ic.isEmpty()) {
                        if (this.countryVO?.alpha2Code.equals("MY")) {
                            vb.tilIcpassportContainer.tilIcPassportFixed.addPrefixWithExtraHint("", 0, "870126-00-9999",
                                R.color.textfield_hint, 200, 0, this@ForgotPasswordActivity)
                        } else {
                            vb.tilIcpassportContainer.tilIcPassportFixed.addPrefixWithExtraHint("", 0, "A12345678",
                                R.color.textfield_hint, 200, 0, this@ForgotPasswordActivity)
                        }
                    }
                }
            } else {
                this.validateInputs()

                if (v == vb.layoutDropdownMobile.tilMobileNumber.customEditText) {
                    val rawPhoneNumber: String = vb.layoutDropdownMobile.tilMobileNumber.text

                    if (rawPhoneNumber.isEmpty()) {
                        vb.layoutDropdownMobile.tilMobileNumber.removePrefixWithExtraHint(R.color.textfield_hint, this@ForgotPasswordActivity)
                    }
                }

                if (v == vb.tilIcpassportContainer.tilIcPassportFixed.customEditText) {
                    val ic: String = vb.tilIcpassportContainer.tilIcPassportFixed.text

                    if (ic.isEmpty()) {
                        vb.tilIcpassportContainer.tilIcPassportFixed.removePrefixWithExtraHint(0, this@ForgotPasswordActivity)
                    }
                }
            }
        }
    }

    override fun createPasswordFragmentDidProceed(view: View?, password: String?) {
        //Unused
    }

    override fun existingPasswordFragmentDidProceed(view: View?, password: String?) {
        //Unused
    }

    /**
     * Removing every fragment also brings the form back with its listeners.
     */
    override fun removeAllFragments() {
        super.removeAllFragments()
        this.setFormVisible(true)
    }

    /**
     * The index argument is ignored. Every fragment goes into the forgot-password fragment
     * container, and the form is hidden with its listeners detached.
     */
    override fun replaceFragment(fragment: Fragment?, index: Int, addToBackStack: Boolean, tag: String?, allowStateLoss: Boolean) {
        super.replaceFragment(fragment, R.id.layout_forgotpassword_fragment_container, addToBackStack, tag, allowStateLoss)
        this.setFormVisible(false)
    }

    /**
     * A null intent is ignored for both codes, even with RESULT_OK. Country results apply only
     * while the form is visible, routed by isPhoneCountryInput. A successful OTP result stores the
     * returned OTP and opens the reset fragment.
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, intent)

        if (intent != null) {
            when (requestCode) {
                // Country list
                2018 -> {
                    if (resultCode == RESULT_OK) {
                        val selectedAlpha2Code = intent.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg")

                        if (vb.layoutForgotpassword.visibility == View.VISIBLE) {
                            if (this.isPhoneCountryInput) {
                                selectedPhoneCountryIndex = intent.getIntExtra("Country_List_Selected_Index_Arg", 0)

                                // An unknown code gives null, and the current phone country is
                                // kept.
                                val countryVO = WalletSessionState.getInstance().findCountryByCode(selectedAlpha2Code,
                                    SSPoshApp.getCurrentActiveContext())

                                if (countryVO != null) {
                                    applySelectedPhoneCountry(countryVO)
                                }
                            } else {
                                val tilIcPassportFixed = vb.tilIcpassportContainer.tilIcPassportFixed

                                // The field is refocused before applyCountry because
                                // formatIcNumber and the placeholder logic there act only on a
                                // focused field. The keyboard is requested 100 ms later, after the
                                // focus change.
                                tilIcPassportFixed.customEditText.clearFocus()
                                tilIcPassportFixed.customEditText.showSoftInputOnFocus = true
                                tilIcPassportFixed.customEditText.requestFocus()

                                tilIcPassportFixed.customEditText.postDelayed({
                                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.showSoftInput(tilIcPassportFixed.customEditText, InputMethodManager.SHOW_IMPLICIT)
                                }, 100)

                                selectedCountryIndex = intent.getIntExtra("Country_List_Selected_Index_Arg", 0)

                                applyCountry(selectedAlpha2Code)
                                tilIcPassportFixed.removeCustomError()
                                this.validateInputs()
                            }
                        }
                    }
                }

                // OTP verification
                2015 -> {
                    if (resultCode == RESULT_OK) {
                        val isOtpSuccess = intent.getBooleanExtra("Otp_Is_Success_Intent", false)

                        if (isOtpSuccess) {
                            val extras = intent.extras
                            val otpModelVo: SSOtpModelVO? = if (extras != null) {
                                // From API 33 the typed getSerializable overload is used; below
                                // it, the untyped one with a safe cast, which gives null for a
                                // mismatched type.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    extras.getSerializable("Otp_Model_Vo_Intent", SSOtpModelVO::class.java)
                                } else {
                                    extras.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO
                                }
                            } else {
                                null
                            }

                            if (otpModelVo != null) {
                                succeedOTP =  otpModelVo.otp
                            }

                            // The reset fragment opens on OTP success even if no model came back;
                            // succeedOTP then keeps its earlier value.
                            showResetPasswordFragment()
                        }
                    }
                }

            }
       }
    }

    /**
     * Keeps the MY IC formatted while it is edited, and only while the IC field has focus; other
     * countries and fields are ignored. At the end of the text, only a multi-character insert is
     * regrouped. In mid-text, a delete drops a digit at two cursor offsets before regrouping, and
     * any other edit regroups when the text holds a dash.
     */
    override fun textOnChanged(s: String) {
        if (this.countryVO?.alpha2Code.equals("MY")) {
            if (vb.tilIcpassportContainer.tilIcPassportFixed.hasFocus()) {
                this.cleanIC = vb.tilIcpassportContainer.tilIcPassportFixed.text.replace("\\D+".toRegex(), "")
                this.cursorPosition = vb.tilIcpassportContainer.tilIcPassportFixed.customEditText.selectionStart

                // cursorPosition equal to s.length means the edit happened at the end of the text.
                if (this.cursorPosition == s.length) {
                    val afterICLength = vb.tilIcpassportContainer.tilIcPassportFixed.text.length

                    // Growth of more than one character in one change is treated as a paste. For
                    // example, a length of 0 before and 12 after gives 12 > 1, and the cursor then
                    // goes to the end.
                    if (afterICLength - this.beforeICLength > 1) {
                        this.setSelection = false
                        this.formatIcNumber()

                        vb.tilIcpassportContainer.tilIcPassportFixed.setSelection(vb.tilIcpassportContainer.tilIcPassportFixed.text.length)
                    }

                    this.mKeyDel = 0
                    this.setSelection = true
                } else {
                    if (this.mKeyDel == 1) {
                        if (this.cleanIC != null) {
                            // With the cursor at 6 after a delete, the sixth digit is dropped:
                            // cleanIC 123456789012 becomes 12345789012.
                            if (this.cursorPosition == 6) {
                                this.cleanIC = this.cleanIC?.substring(0, 5) + this.cleanIC?.substring(6)
                            } else if (this.cursorPosition == 9) {
                                this.cleanIC = this.cleanIC?.substring(0, 7) + this.cleanIC?.substring(8)
                            }

                            this.formatIcNumber()
                        }

                        this.mKeyDel = 0
                    } else {
                        // Other mid-text edits regroup only when the text already contains a dash.
                        if (s.contains("-")) {
                            this.formatIcNumber()
                            this.mKeyDel = 0
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a request code to its next step. 2003 finishes with RESULT_OK, while 2015 and 2018
     * launch OTPActivity or CountryListActivity through callForActivityResultLauncher, and
     * ssOnActivityResult handles results for those same codes. Any other code does nothing.
     */
    private fun routeToScreen(requestCode: Int, intent: Intent?) {
        when (requestCode) {
            // Password reset done
            2003 -> {
                setResult(RESULT_OK)
                finish()
            }

            // OTP verification
            2015 -> {
                val otpIntent = Intent(this, OTPActivity::class.java)
                otpIntent.putExtra("Left_Menu_Item_Type_Extra", Enums.LeftMenuItemType.Back.ordinal)

                if (intent != null) {
                    // The OTP model carries the full phone number as a mobile-number login and the
                    // OTP read back from the intent extras. Without an intent, OTPActivity gets no
                    // model.
                    val otpModelVo = SSOtpModelVO()
                    otpModelVo.loginId = this.getFullPhoneNumber()
                    otpModelVo.loginType = SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo
                    val extras = intent.extras
                    otpModelVo.otp = if (extras != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            extras.getSerializable("Forgot_Password_Rsp_Otp_Vo_Intent", SSOtpVO::class.java)
                        } else {
                            extras.getSerializable("Forgot_Password_Rsp_Otp_Vo_Intent") as? SSOtpVO
                        }
                    } else {
                        null
                    }

                    otpIntent.putExtra("Otp_Model_Vo_Intent", otpModelVo)
                }

                callForActivityResultLauncher(otpIntent, requestCode)
            }

            // Country list
            2018 -> {
                // Each mode sends its own current country and row, so the picker receives the
                // selection that belongs to that mode; phone mode asks for the list with phone
                // codes.
                if (isPhoneCountryInput) {
                    val countryIntent = Intent(this, CountryListActivity::class.java)
                    countryIntent.putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithPhoneCode.ordinal)
                    countryIntent.putExtra("Country_List_Selected_Alpha_2_Code_Arg", this.selectedPhoneCountryVO?.alpha2Code)
                    countryIntent.putExtra("Country_List_Selected_Index_Arg", selectedPhoneCountryIndex)

                    callForActivityResultLauncher(countryIntent, requestCode)
                } else {
                    val countryIntent = Intent(this, CountryListActivity::class.java)
                    countryIntent.putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithoutPhoneCode.ordinal)
                    countryIntent.putExtra("Country_List_Selected_Alpha_2_Code_Arg", this.countryVO?.alpha2Code)
                    countryIntent.putExtra("Country_List_Selected_Index_Arg", selectedCountryIndex)

                    callForActivityResultLauncher(countryIntent, requestCode)
                }
            }
        }
    }
}
