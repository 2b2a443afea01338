package my.com.elnefen.posh.ui.profile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.FragmentProfileEditChangeNumberBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.BaseFragment

/**
 * Shows the current mobile number and takes the new one, checked against the selected country as
 * at registration. The host activity, which must implement
 * ProfileEditChangeNumberFragmentListener, gets the new number with its phone code and the
 * country's alpha-2 code.
 */
class ProfileEditChangeNumberFragment : BaseFragment(), CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {

    private lateinit var vb: FragmentProfileEditChangeNumberBinding
    private var mListener: ProfileEditChangeNumberFragmentListener? = null
    private var selectedCountryVO: CountryVO? = null
    private var rawPhoneNumber: String? = null
    private var cleanPhoneNumber: String = ""
    /**
     * Set by the host when the app returns from the background, so the keyboard is not raised
     * again on that resume.
     */
    private var isOnBackground = false

    interface ProfileEditChangeNumberFragmentListener {
        fun profileEditChangeNumberFragmentDidProceed(pNumber: String?, pCode: String?)
        fun profileEditPhoneCodeOnClicked(countryAlpha2Code: String)
    }

    companion object {
        @JvmStatic fun newInstance() = ProfileEditChangeNumberFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProfileEditChangeNumberFragmentListener) {
            this.mListener = context
        } else {
            throw RuntimeException("$context must implement ProfileEditChangeNumberFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.mListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.selectedCountryVO = WalletSessionState.getOrCreateInstance().getDefaultCountry(SSPoshApp.getAppContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vb = FragmentProfileEditChangeNumberBinding.inflate(inflater, container, false)

        val userProfile = SSMobileWalletSdkUserDataHandler.getInstance().userProfile
        vb.lblExistingNumber.text = userProfile?.mobileNo

        vb.layoutDropdownMobile.lblPhoneCode.text = selectedCountryVO?.phoneCode
        val editText = vb.layoutDropdownMobile.tilMobileNumber.customEditText
        editText.setCustomClearableEditTextUI(editText.resources.getDrawable(R.drawable.icn_clear_grey, null))
        editText.setCustomFontWithTypeFace(editText.resources.getFont(R.font.sf_pro_text_medium))
        editText.filters = arrayOf<InputFilter>(SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())
        editText.setCustomClearableEditTextOnFocusChangeListener(this)
        editText.setCustomClearableEditTextOnTextChangeListener(this)

        vb.btnUpdate.isEnabled = false
        vb.btnUpdate.setOnClickListener {
            if (validatePhoneNumber()) {
                vb.layoutDropdownMobile.tilMobileNumber.clearFocus()
                mListener?.profileEditChangeNumberFragmentDidProceed(
                    StringFormatUtil.getPhoneNumberWithPhoneCode(selectedCountryVO?.phoneCode, cleanPhoneNumber),
                    selectedCountryVO?.alpha2Code
                )
            }
        }

        if (PartnerConstants.MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED) {
            vb.layoutDropdownMobile.layoutCountryPhoneCode.setOnClickListener {
                selectedCountryVO?.alpha2Code?.let { alpha2Code -> mListener?.profileEditPhoneCodeOnClicked(alpha2Code) }
            }
        } else {
            vb.layoutDropdownMobile.layoutCountryPhoneCode.isEnabled = false
            vb.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
        }
        return vb.root
    }

    /**
     * Valid when the number is 8 to 14 characters and matches the selected country; the digits
     * sent on are taken from its E.164 form without the plus sign or phone code.
     */
    private fun validatePhoneNumber(): Boolean {
        vb.layoutDropdownMobile.tilMobileNumber.removeCustomError()
        if (rawPhoneNumber.isNullOrEmpty()) {
            cleanPhoneNumber = ""
            return false
        }
        val isValidPhoneNumber = StringFormatUtil.checkPhoneNumberFormat(rawPhoneNumber, 8, 14) &&
                (PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK || SSPhoneNumberUtil.checkMobileNumberFormat(rawPhoneNumber, selectedCountryVO?.alpha2Code))
        if (isValidPhoneNumber) {
            cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedCountryVO?.phoneCode,
                SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(rawPhoneNumber, selectedCountryVO?.alpha2Code)))
        } else {
            vb.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))
            cleanPhoneNumber = ""
        }
        return isValidPhoneNumber
    }

    override fun onFocusChange(v: View, isFocused: Boolean) {
        if (!isFocused) {
            validatePhoneNumber()
        }
    }

    override fun beforeTextChanged(v: View, s: CharSequence) {}

    override fun afterTextChanged(v: View, s: Editable) {
        rawPhoneNumber = vb.layoutDropdownMobile.tilMobileNumber.text
        val maxLength = SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(rawPhoneNumber)
        vb.layoutDropdownMobile.tilMobileNumber.customEditText.filters =
            arrayOf(InputFilter.LengthFilter(maxLength), SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())
        vb.btnUpdate.isEnabled = !rawPhoneNumber.isNullOrEmpty()
    }

    override fun textOnChanged(s: String) {}

    override fun onResume() {
        super.onResume()
        if (!isOnBackground) {
            vb.layoutDropdownMobile.tilMobileNumber.requestFocus()
            vb.layoutDropdownMobile.tilMobileNumber.postDelayed({ UIUtil.showKeyboard(activity) }, 100)
        }
        isOnBackground = false
    }

    fun setOnBackground(isOnBackground: Boolean) {
        this.isOnBackground = isOnBackground
    }

    /**
     * Called with the country chosen in the country list; the number is checked again against it.
     */
    fun populateSelectedPhoneCode(selectedCountryVO: CountryVO) {
        this.selectedCountryVO = selectedCountryVO
        vb.layoutDropdownMobile.lblPhoneCode.text = selectedCountryVO.phoneCode
        validatePhoneNumber()
    }
}
