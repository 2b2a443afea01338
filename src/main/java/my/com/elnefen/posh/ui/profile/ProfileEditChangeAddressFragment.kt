/*
 * Collects and checks a postal address (two lines, postal code, town and state) and hands it to
 * the host activity, which must implement the nested listener interface. The companion newInstance
 * functions put the entry mode, profile type, mail flag and editable flag into the arguments
 * Bundle, and keep any prefill address in a shared companion field. onCreate reads the arguments
 * and the default country. onCreateView then builds the views, prefills them and registers this
 * fragment as the focus and text listener of every field. Text edits only toggle the Next button;
 * focus loss and state selection run full validation; a valid Next tap calls AddressDidProceed.
 */
package my.com.elnefen.posh.ui.profile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentProfileEditChangeAddressBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.SingleRowSelectionDialogFragment

class ProfileEditChangeAddressFragment :
    Fragment(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    /**
     * Stays FromRegister when the fragment has no arguments; otherwise it is overwritten in
     * onCreate and again in onCreateView.
     */
    private var entryMode: Enums.ChangeEditAddressEntryMode = Enums.ChangeEditAddressEntryMode.FromRegister
    /**
     * Null only when there are no arguments; with arguments it comes from ProfileType.fromId, and
     * setupViews picks the registration title by it.
     */
    private var profileType: ProfileType? = null
    private var isMailAddress: Boolean = false
    private var mListener: ProfileEditChangeAddressListener? = null
    private var profileEditable: Boolean = true
    private lateinit var viewBinding: FragmentProfileEditChangeAddressBinding
    private var singleRowDataList: List<SingleRowModelVO>? = null
    private var stateListDialog: SingleRowSelectionDialogFragment? = null
    private var stateList: List<String>? = null
    private var index: Int = 0
    private var defaultCountryVO: CountryVO? = null
    private var isSameMailResidentialAddress = false

    /**
     * Holds all five address layouts in screen order, filled in onCreateView; used to attach
     * listeners and to clear focus before the state dialog opens, so it must be set before any
     * field is touched.
     */
    private var arrMandatoryTextField: ArrayList<CustomClearableTextInputLayout>? = null

    // ----------------------------------------------------------------------------------------------
    // UI Event
    // ----------------------------------------------------------------------------------------------
    private fun btnStateDropDownOnClicked(v: View) {
        /**
         * Show the state single row dialog.
         */
        showStateDialog()
    }

    /**
     * Clear EditText's Focus
     */
    private fun clearEditTextFocus() {
        // Clearing focus on each field raises its focus-loss callback, which can run
        // validateInputs before the dialog appears.
        for (textInputLayout in arrMandatoryTextField!!) {
            textInputLayout.customEditText.clearFocus()
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Address Processing
    // ----------------------------------------------------------------------------------------------
    private fun proceedWithAddress(v: View) {
        if (validateInputs()) {
            // Fields are read as shown, without trimming; isSameMailResidentialAddress is passed
            // as held in this fragment.
            mListener!!.AddressDidProceed(viewBinding.tilAddressOne.text, viewBinding.tilAddressTwo.text, viewBinding.tilAddressPostal.text, viewBinding.tilAddressTown.text, viewBinding.tilAddressState.text, profileType, isSameMailResidentialAddress, isMailAddress)
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Data Validation
    // ----------------------------------------------------------------------------------------------
    private fun areMandatoryFieldsFilled(): Boolean {
        // The rule set depends on the session's default country, so defaultCountryVO must already
        // be loaded by onCreate before any check runs.
        val Vietnam = defaultCountryVO!!.alpha2Code.equals("VN", true)
        if (Vietnam) {
            // For VN, line one, line two and town are required and postal code and state are not;
            // e.g. "12 Ly St", "Ward 3", "Hue" with no state passes.
            return (!StringFormatUtil.isEmptyString(viewBinding.tilAddressOne.text)) && (!StringFormatUtil.isEmptyString(viewBinding.tilAddressTwo.text)) && (!StringFormatUtil.isEmptyString(viewBinding.tilAddressTown.text))
        } else if (!StringFormatUtil.isEmptyString(viewBinding.tilAddressOne.text)) {
            // Elsewhere, line one, postal code, town and state are required and line two is
            // optional; e.g. a filled line one with an empty state returns false.
            return (!StringFormatUtil.isEmptyString(viewBinding.tilAddressPostal.text)) && (!StringFormatUtil.isEmptyString(viewBinding.tilAddressTown.text)) && (!StringFormatUtil.isEmptyString(viewBinding.tilAddressState.text))
        }
        // Reached when line one is empty outside VN.
        return false
    }

    private fun validateInputs(): Boolean {
        // Old errors are removed first, so only errors found in this pass stay on screen.
        viewBinding.tilAddressOne.removeCustomError()
        viewBinding.tilAddressTwo.removeCustomError()
        viewBinding.tilAddressPostal.removeCustomError()
        viewBinding.tilAddressTown.removeCustomError()
        viewBinding.tilAddressState.removeCustomError()
        var isPostalCodeValid = true
        // An empty postal code is not flagged here; whether it is required is left to
        // areMandatoryFieldsFilled.
        if (!StringFormatUtil.isEmptyString(viewBinding.tilAddressPostal.text)) {
            val postalCode = viewBinding.tilAddressPostal.text
            // The field's filter caps input at 5 characters, so only 1 to 4 characters can fail;
            // "4300" gets the error, "43000" passes.
            isPostalCodeValid = isValidPostalCode(postalCode)
            if (!isPostalCodeValid) {
                viewBinding.tilAddressPostal.setCustomError(getString(R.string.PROFILE_EDIT_INVALID_POSTAL_CODE))
            }
        }

        val areMandatoryFieldsNotEmpty = areMandatoryFieldsFilled()
        // Validation also refreshes the Next button, so it is disabled whenever required fields
        // are missing, even if the postal code is valid.
        viewBinding.btnNext.setEnabled(areMandatoryFieldsNotEmpty)

        // Return true only if both mandatory fields are filled and postal code is valid
        return areMandatoryFieldsNotEmpty && isPostalCodeValid
    }

    private fun isValidPostalCode(postalCode: String): Boolean {
        // Only the length is checked; the characters themselves are not.
        return postalCode.length == 5
    }


    // ----------------------------------------------------------------------------------------------
    // Data Processing
    // ----------------------------------------------------------------------------------------------
    private fun toSingleRowModels(passedDataList: List<String>): List<SingleRowModelVO> {
        val dataList: MutableList<SingleRowModelVO> = ArrayList()
        // The same list object is kept in singleRowDataList as well as returned, so later edits to
        // either are seen by both.
        singleRowDataList = dataList

        for (i in passedDataList.indices) {
            SSPoshAppAPI.getLogger().debug("" + passedDataList[i])
            // Each state name becomes an unselected row with no button, with the name as its
            // description.
            val singleRowVO = SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.NoButton, null, passedDataList[i], 0)
            dataList.add(singleRowVO)
        }

        return dataList
    }

    private fun readEntryModeArgument() {
        arguments?.apply {
            // Check back profile entry mode
            val entryModeInt = requireArguments().getInt("Address_Entry_Mode_Arg")
            // The stored int is used as an index into the enum's declaration order; a value
            // outside that range throws.
            entryMode = Enums.ChangeEditAddressEntryMode.values()[entryModeInt]
        }
    }

    private fun setupViews() {

        // The edit-profile flow hides both titles and relabels Next as an update button;
        // registration shows a title chosen by mail flag or profile type.
        if (entryMode == Enums.ChangeEditAddressEntryMode.FromEditProfile) {
            viewBinding.topTitle.visibility = View.GONE
            viewBinding.topSubTitle.visibility = View.GONE
            viewBinding.btnNext.text = getString(R.string.PROFILE_EDIT_NUMBER_UPDATE_BTN)
        } else {
            viewBinding.topTitle.visibility = View.VISIBLE
            viewBinding.topSubTitle.visibility = View.GONE
            if (isMailAddress) {
                viewBinding.topTitle.text = getString(R.string.PROFILE_EDIT_MAIL_ADDRESS_PREMIUM_REG_TITLE)
                // getDimension returns pixels as a float, which toInt truncates; the top padding
                // equals the toolbar height.
                val horizontalPadding = SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.layout_general_side_padding).toInt()
                val topPadding = SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.toolbar_height).toInt()
                val bottomPadding = 0
                viewBinding.layoutAddressContainer.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
                viewBinding.btnNext.text = getString(R.string.REGISTER_BTN_SUBMIT)
            } else {
                // Profile types other than the two listed keep the layout's default title and
                // button text.
                when (profileType) {
                    ProfileType.ProfileTypePersonalAdvance -> {
                        viewBinding.topTitle.text = getString(R.string.PROFILE_EDIT_RESIDENTIAL_ADDRESS_REG_TITLE)
                        viewBinding.btnNext.text = getString(R.string.REGISTER_BTN_NEXT)
                    }

                    ProfileType.ProfileTypePersonalPremium -> {
                        viewBinding.topTitle.text = getString(R.string.PROFILE_EDIT_RESIDENTIAL_ADDRESS_PREMIUM_REG_TITLE)
                        viewBinding.btnNext.text = getString(R.string.REGISTER_BTN_NEXT)
                    }

                    else -> {}
                }
            }
        }

        viewBinding.btnNext.setOnClickListener { v: View -> proceedWithAddress(v) }
        viewBinding.dropDownBtn.setOnClickListener { v: View -> this.btnStateDropDownOnClicked(v) }
        // Returning true consumes every touch on the state field, so it cannot be typed into and
        // acts as a picker; the dialog opens on ACTION_DOWN only.
        viewBinding.tilAddressState.customEditText.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showStateDialog()
            }
            true
        }
        // Tapping the background hides the keyboard and moves focus to the layout, so the focused
        // field loses focus and its validation runs.
        viewBinding.mainLayout.setOnTouchListener { _: View?, _: MotionEvent? ->
            UIUtil.dismissKeyboard(activity)
            viewBinding.mainLayout.requestFocus()
            true
        }
        // The prefill comes from the companion field, so it is whatever the latest newInstance
        // call stored, not necessarily this instance's address.
        if (passedInAddress != null) {
            // These setText calls run before the text listeners are attached in onCreateView, so
            // the button state is computed explicitly below.
            viewBinding.tilAddressOne.setText(passedInAddress!!.addressLine1)
            viewBinding.tilAddressTwo.setText(passedInAddress!!.addressLine2)
            viewBinding.tilAddressPostal.setText(passedInAddress!!.postalCode)
            viewBinding.tilAddressTown.setText(passedInAddress!!.city)
            viewBinding.tilAddressState.setText(passedInAddress!!.state)
            viewBinding.btnNext.setEnabled(areMandatoryFieldsFilled())

            val formattedAddress = CardUtils.formatAddress(passedInAddress!!)
            // The read-only summary is set only when the formatted text is non-empty; otherwise
            // that view keeps its layout text.
            if (formattedAddress.isNotEmpty()) {
                viewBinding.tilAddressViewText.setText(formattedAddress)
            }
        }
        // Runs whether or not an address was prefilled, so a non-editable fragment shows the
        // summary view and hides the form and Next button.
        updateEditableState()
    }

    private fun applyInputFilters() {
        // setFilters replaces any filters the field already had, so each array must list every
        // filter the field needs.
        val addressInput50CharFilter: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(50))
        viewBinding.tilAddressOne.customEditText.setFilters(addressInput50CharFilter)
        viewBinding.tilAddressTwo.customEditText.setFilters(addressInput50CharFilter)

        val addressInput5CharFilter: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(5))
        viewBinding.tilAddressPostal.customEditText.setFilters(addressInput5CharFilter)

        // 25 character + latinAlphabet
        val filtersTown: Array<InputFilter> = arrayOf(SSEditTextInputFilter.OnlyAlphabet(), InputFilter.LengthFilter(25))
        // Town accepts only letters from SSEditTextInputFilter.OnlyAlphabet, up to 25 characters.
        viewBinding.tilAddressTown.customEditText.setFilters(filtersTown)
    }

    /**
     * Editable mode shows the input layout and Next; read-only mode shows only the formatted
     * address view.
     */
    private fun updateEditableState() {
        if (profileEditable) {
            viewBinding.btnNext.visibility = View.VISIBLE
            viewBinding.tilAddressView.visibility = View.GONE
            viewBinding.layoutAddress.visibility = View.VISIBLE

        } else {
            viewBinding.btnNext.visibility = View.GONE
            viewBinding.tilAddressView.visibility = View.VISIBLE
            viewBinding.layoutAddress.visibility = View.GONE
        }
    }

    private fun onStateSelected(vo: SingleRowModelVO, index: Int) {
        // The tapped row index is stored, and the state names are read again only for the debug
        // log.
        this.index = index
        stateList = WalletSessionState.getInstance().stateNames
        SSPoshAppAPI.getLogger().debug("" + stateList?.get(index))
        // The row's description, not the index, becomes the state text, so the saved value is the
        // displayed name.
        viewBinding.tilAddressState.setText("" + vo.rowDescription)
    }

    /**
     * Every open creates a new dialog and rebuilds its rows from the session's current state
     * names.
     */
    private fun showStateDialog() {
        clearEditTextFocus()
        stateListDialog = SingleRowSelectionDialogFragment.newInstance(getString(R.string.PROFILE_ENTRY_STATE_LIST_TITLE))
        stateList = WalletSessionState.getInstance().stateNames
        stateListDialog?.setDataList(toSingleRowModels(stateList!!))
        stateListDialog?.setDelegate(object : SingleRowSelectionDialogFragment.SingleRowSelectionDialogFragmentDelegate {
            override fun onItemClickRowIndex(vo: SingleRowModelVO?, index: Int) {
                onStateSelected(vo!!, index)
                // Validation is rerun after selection so the error and the Next button reflect the
                // new state.
                validateInputs()
            }

            // Cancelling leaves the state field unchanged.
            override fun singleRowSelectionDialogFragmentDelegateDidCancelled() {
            }
        }
        )
        stateListDialog?.show(parentFragmentManager, "StateFListDialog")
    }

    // ----------------------------------------------------------------------------------------------
    // CustomClearableEditText Listener
    // ----------------------------------------------------------------------------------------------
    override fun beforeTextChanged(v: View, s: CharSequence) {
    }

    /**
     * Only the Next button is refreshed while typing; errors show only when validateInputs runs on
     * focus loss or state selection.
     */
    override fun afterTextChanged(v: View, editable: Editable) {
        // check edit text field not empty and update btn state
        viewBinding.btnNext.setEnabled(areMandatoryFieldsFilled())

    }

    /**
     * Registered on all five fields in onCreateView; views that are not CustomClearableEditText
     * are ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is CustomClearableEditText) {
            // Check if the current view is tilAddressState and hasFocus is true
            if (v == viewBinding.tilAddressState.customEditText && hasFocus) {
                // The state field does not keep focus, so no keyboard stays up for it; the dialog
                // is opened in the focus-loss branch below.
                viewBinding.tilAddressState.clearFocus()
            }
            // It handles 2 different scenarios
            // 1. losing focus for state edit field -> show dialog
            // 2. Validation not focused custom editfield
            if (!hasFocus) {

                if (v == viewBinding.tilAddressState.customEditText) {
                    showStateDialog()
                }
                // Runs for every field that loses focus, so leaving any field re-checks all of
                // them at once.
                validateInputs()
            }
        }
    }

    override fun textOnChanged(str: String) {
    }

    // ----------------------------------------------------------------------------------------------
    // Life Cycle
    // ----------------------------------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener; attaching elsewhere throws at once, so
        // proceedWithAddress can assume a listener while attached.
        if (context is ProfileEditChangeAddressListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ProfileEditChangeAddressListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshAppAPI.getLogger().debug("ProfileEditChangeAddressFragment -- onCreate()")
        // Bundles made by the one-argument newInstance have only the entry mode. Their profile
        // type becomes fromId(0), isMailAddress becomes false, and profileEditable stays true so
        // the Next button is shown.
        arguments?.apply {
            // Check back profile entry mode
            val entryModeInt = getInt("Address_Entry_Mode_Arg")
            // Missing keys read as 0 and false, so a Bundle with only the entry mode gives default
            // values.
            val profileTypeInt = getInt("Address_Profile_Type_Arg")
            val isMail = getBoolean("Is_Mail_Address_Arg")
            // Defaults to true when the key is absent, keeping the form editable.
            profileEditable = getBoolean("Is_Editable_Arg", true)
            entryMode = Enums.ChangeEditAddressEntryMode.values()[entryModeInt]
            profileType = ProfileType.fromId(profileTypeInt)
            isMailAddress = isMail
        }
        // Loaded here so that areMandatoryFieldsFilled has its country before any view event can
        // call it.
        defaultCountryVO = WalletSessionState.getInstance().getDefaultCountry(SSPoshApp.getAppContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentProfileEditChangeAddressBinding.inflate(layoutInflater, container, false)

        // Disabled first; setupViews re-enables it only when a prefilled address already meets the
        // mandatory rules.
        viewBinding.btnNext.setEnabled(false)

        // Read arguments and setup UI view.
        readEntryModeArgument()
        // setupViews runs before arrMandatoryTextField is built, which is fine because its
        // handlers that use that list fire only on later touches.
        setupViews()
        applyInputFilters()

        arrMandatoryTextField = ArrayList()
        arrMandatoryTextField!!.apply {
            add(viewBinding.tilAddressOne)
            add(viewBinding.tilAddressTwo)
            add(viewBinding.tilAddressPostal)
            add(viewBinding.tilAddressTown)
            add(viewBinding.tilAddressState)
        }
        for (customClearableTextInputLayout in arrMandatoryTextField!!) {
            // The state field gets no clear icon, since its value comes only from the dialog.
            if (customClearableTextInputLayout != viewBinding.tilAddressState) {
                customClearableTextInputLayout.customEditText.setCustomClearableEditTextUI(ResourcesCompat.getDrawable(this.resources, R.drawable.icn_clear_grey, null))
            }
            customClearableTextInputLayout.customEditText.setCustomFontWithTypeFace(this.resources.getFont(R.font.sf_pro_text_medium))
            // This fragment listens to every field, so the callbacks above must tell fields apart
            // by comparing the view.
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            customClearableTextInputLayout.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }
        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // After detaching, the listener is null, so a Next tap without a host would fail at the !!
        // call in proceedWithAddress.
        mListener = null
    }

    // ---------------------------------
    // Interface
    // ---------------------------------
    interface ProfileEditChangeAddressListener {
        /**
         * Receives the five field texts in screen order, then the profile type and the two address
         * flags held by the fragment.
         */
        fun AddressDidProceed(
            addressOne: String?, addressTwo: String?, postalCode: String?, town: String?, state: String?, profileType: ProfileType?,
            isSameMailResidentialAddress: Boolean, isMailAddress: Boolean
        )
    }

    companion object {
        /**
         * Only the entry mode goes into the Bundle; onCreate fills the rest with defaults.
         */
        fun newInstance(addressEntryMode: Int): ProfileEditChangeAddressFragment {
            val profileEditChangeAddressFragment = ProfileEditChangeAddressFragment()
            val args = Bundle()
            args.putInt("Address_Entry_Mode_Arg", addressEntryMode)
            profileEditChangeAddressFragment.arguments = args
            // No address is passed here, so none left by an earlier call is prefilled.
            passedInAddress = null
            return profileEditChangeAddressFragment
        }

        @JvmStatic
        fun newInstance(
            addressEntryMode: Int, currentDeliveryAddress: SSAddressVO?, profileType: Int, isMailAddress: Boolean, editable: Boolean
        ): ProfileEditChangeAddressFragment {
            val profileEditChangeAddressFragment = ProfileEditChangeAddressFragment()
            val args = Bundle()
            args.putInt("Address_Entry_Mode_Arg", addressEntryMode)
            // Stored as a raw int and turned back into a ProfileType by fromId in onCreate.
            args.putInt("Address_Profile_Type_Arg", profileType)
            args.putBoolean("Is_Mail_Address_Arg", isMailAddress)
            args.putBoolean("Is_Editable_Arg", editable)
            profileEditChangeAddressFragment.arguments = args
            // The address is held in a companion-object field, not in the arguments Bundle, so
            // every instance shares it and the latest newInstance call replaces it (the
            // one-argument call clears it). It does not survive process death, and a fragment that
            // Android recreates from its arguments gets whatever value is left here.
            passedInAddress = currentDeliveryAddress
            return profileEditChangeAddressFragment
        }

        private var passedInAddress: SSAddressVO? = null
    }
}
