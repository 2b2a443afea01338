/*
 * Lets the user view or edit one profile field (profile name, nickname, full name, email or
 * residential address), picked by the view model's entryMode, which the factory builds from the
 * launching intent. onCreate sets up the nav bar, subscribes to the view model's loading and
 * result LiveData, configures the single text field for the mode, then wires keyboard dismissal.
 * Text modes validate on focus change and on the Update tap, and a valid entry is packed by
 * submitProfileUpdate into an SSUpdateProfileModelVO for viewModel.updateProfile. Address mode
 * hides the text field and hosts an address fragment whose callbacks reach the same submit path,
 * and a true resultState closes the screen with RESULT_OK.
 */
package my.com.elnefen.posh.ui.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ProfileEditModule.ProfileEditViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.ProfileEditModule.ProfileEditViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.ActivityProfileEditEntryBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class ProfileEditEntryActivity: CustomUIAppBaseActivity(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener,
    ProfileEditChangeAddressFragment.ProfileEditChangeAddressListener, ProfileConfirmAddressFragment.ProfileConfirmAddressListener {
    /**
     * Built on first access through ViewModelProvider, so the same instance is reused while this
     * activity's ViewModelStore lives; entryMode, isEditMode and the stored address are all read
     * from it.
     */
    private val viewModel: ProfileEditViewModel by lazy {
        ViewModelProvider(this, ProfileEditViewModelFactory(intent))[ProfileEditViewModel::class.java]
    }

    /**
     * Inflated on first use, which is the setContentViewWithAnimation call in onCreate; every
     * later binding access reuses that one view tree.
     */
    private val binding: ActivityProfileEditEntryBinding by lazy {
        ActivityProfileEditEntryBinding.inflate(layoutInflater)
    }

    /**
     * Each is reassigned whenever the matching fragment is shown, so it refers to the newest
     * instance.
     */
    private var profileConfirmAddressFragment: ProfileConfirmAddressFragment? = null
    private var profileEditChangeAddressFragment: ProfileEditChangeAddressFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)

        super.setNavCancelButtonHidden(true, false)
        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setActionBarTransparentWithButtons(true)

        // initViews reads entryMode and isEditMode from the view model and may show the address
        // fragment, so it runs after the observers are registered and before setupListeners
        // attaches key and touch handlers to the configured views.
        observeViewModel()
        initViews()
        setupListeners()
    }

    private fun observeViewModel() {
        // A true value starts the dialog; false or null stops it.
        viewModel.loadingState.observe(this) { loading ->
            if (loading == true) LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            else LoadingViewDialog.stopLoadingView()
        }

        viewModel.errorState.observe(this) { }

        // Only a true result ends the screen; false or null leaves it open with the current entry.
        viewModel.resultState.observe(this) {
            if (it == true) {
                this.setResult(RESULT_OK)
                this.finish()
            }
        }
    }

    private fun initViews() {
        // Registering this activity as focus and text listener routes those field events to
        // onFocusChange and afterTextChanged below.
        binding.tilEntryTextLayout.let {
            it.customEditText.setCustomClearableEditTextUI(this.getDrawable(R.drawable.icn_clear_grey))
            it.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            it.customEditText.setCustomClearableEditTextOnTextChangeListener(this)

            // Each text mode sets the title, hint, prefilled value, cursor position, input filters
            // and visibility; any mode not listed changes nothing.
            when (viewModel.entryMode) {
                Enums.ProfileEntryMode.ProfileName -> {
                    super.setTitle(getString(R.string.PROFILE_ENTRY_PROFILE_NAME))

                    it.hint = getString(R.string.PROFILE_ENTRY_PROFILE_NAME)
                    // Prefilled from the wallet profile, not the user profile; a null profile
                    // passes null to setText.
                    it.setText(viewModel.getWalletProfileVO()?.let { profile -> profile.profileName })
                    // Puts the cursor after the prefilled text, e.g. a prefilled "Ali" gives
                    // selection index 3.
                    binding.tilEntryTextLayout.text?.let { text -> binding.tilEntryEditText.setSelection(text.length) }

                    binding.tilEntryEditText.let { editText ->
                        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    }
                    toggleEditVisibility()
                    updateUpdateButton()
                }

                Enums.ProfileEntryMode.Nickname -> {
                    super.setTitle(getString(R.string.PROFILE_ENTRY_NICKNAME))

                    it.hint = getString(R.string.PROFILE_ENTRY_NICKNAME)
                    // Falls back to an empty string when there is no user profile.
                    it.setText(viewModel.getUserProfileVO()?.let { profile -> profile.nickName } ?: "")
                    binding.tilEntryTextLayout.text?.let { text -> binding.tilEntryEditText.setSelection(text.length) }
                    binding.tilEntryEditText.let { editText ->
                        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    }

                    // tilView is the read-only display that toggleEditVisibility shows when the
                    // screen is not in edit mode.
                    binding.tilViewTitle.text = getString(R.string.PROFILE_ENTRY_NICKNAME)
                    binding.tilViewText.text = viewModel.getUserProfileVO()?.nickName ?: ""

                    // toggleEditVisibility shows or hides the button by mode, then
                    // updateUpdateButton sets its enabled state from validateEntry in edit mode.
                    toggleEditVisibility()
                    updateUpdateButton()
                }

                Enums.ProfileEntryMode.FullName -> {
                    super.setTitle(getString(R.string.PROFILE_HOME_FULLNAME_TITLE))

                    it.hint = getString(R.string.PROFILE_HOME_FULLNAME_TITLE)
                    it.setText(viewModel.getUserProfileVO()?.let { profile -> profile.fullName })
                    binding.tilEntryTextLayout.text?.let { text -> binding.tilEntryEditText.setSelection(text.length) }

                    // Filters run in array order, so digit-only chunks are dropped before the
                    // 50-character limit is applied.
                    binding.tilEntryEditText.let { editText ->
                        editText.filters = arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
                            rejectDigitsFilter(source, start, end, dest, dstart, dend)
                        }, InputFilter.LengthFilter(50))
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    }

                    binding.tilViewTitle.text = getString(R.string.PROFILE_HOME_FULLNAME_TITLE)
                    binding.tilViewText.text = viewModel.getUserProfileVO()?.fullName
                    toggleEditVisibility()
                }

                Enums.ProfileEntryMode.Email -> {
                    super.setTitle(getString(R.string.PROFILE_ENTRY_EMAIL))

                    it.hint = getString(R.string.PROFILE_ENTRY_EMAIL)
                    it.setText(viewModel.getUserProfileVO()?.email)
                    binding.tilEntryTextLayout.text?.let { text -> binding.tilEntryEditText.setSelection(text.length) }

                    // Spaces are filtered out as typed and the length is capped at 50; the input
                    // type is not changed in this branch.
                    binding.tilEntryEditText.filters = arrayOf(
                        SSEditTextInputFilter.NoSpaceInputFilter(),
                        InputFilter.LengthFilter(50)
                    )

                    binding.tilViewTitle.text = getString(R.string.PROFILE_ENTRY_EMAIL)
                    binding.tilViewText.text = viewModel.getUserProfileVO()?.email

                    // Both calls derive the button's visibility from the same isEditMode, so their
                    // order does not change the result.
                    updateUpdateButton()
                    toggleEditVisibility()
                }

                // The address form is hosted by a fragment, so the text field and Update button
                // are hidden and submission comes through the fragment callbacks.
                Enums.ProfileEntryMode.Address -> {
                    super.setTitle(getString(R.string.PROFILE_ENTRY_ADDRESS))

                    it.clearFocus()
                    it.setOnClickListener(null)
                    showEditAddress(viewModel.getUserProfileVO()?.residentialAddressObj, viewModel.isEditMode)
                    binding.btnUpdate.visibility = View.GONE
                    it.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Visible only in edit mode, and enabled only when the current text passes every check in
     * validateEntry.
     */
    private fun updateUpdateButton() {
        if (viewModel.isEditMode) {
            binding.btnUpdate.visibility = View.VISIBLE
            binding.btnUpdate.isEnabled = validateEntry()
        } else {
            binding.btnUpdate.visibility = View.GONE
        }
    }

    /**
     * Trims before checking, so "   " counts as empty; in that case any shown error is cleared and
     * false is returned, while non-blank text keeps the existing error.
     */
    private fun hasNonBlankText(): Boolean {
        val textInput = binding.tilEntryTextLayout.text?.trim()
        if (StringFormatUtil.isEmptyString(textInput)) {
            binding.tilEntryTextLayout.removeCustomError()
            return false
        }
        return true
    }

    /**
     * To reject digits
     *
     * Return null to accept the original input
     * Return '' to reject the original input
     *
     */
    private fun rejectDigitsFilter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // The filter sees one inserted chunk at a time; a chunk of digits only is dropped, while
        // a chunk that mixes in other characters passes here and is caught only by validateEntry.
        if (source != null && source.subSequence(start, end).let { it.isNotEmpty() && it.all { c -> c.isDigit() } }) {
            return ""
        }
        return null     // keep original
    }

    /**
     * The Enter key on release dismisses the keyboard and clears focus, which fires onFocusChange
     * and so re-runs validation; the key listener returns false so the event still gets its
     * default handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.tilEntryTextLayout.let {
            it.customEditText?.setOnKeyListener { _, keyCode, event ->
                val result = false
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    UIUtil.dismissKeyboard(this)
                    it.clearFocus()
                }
                result
            }
        }

        // Tapping the background dismisses the keyboard and requests focus for the main layout;
        // returning true consumes the touch.
        binding.layoutProfileEntryMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            binding.layoutProfileEntryMain.requestFocus()
            true
        }
    }

    /**
     * Clears any error first, so only a failing check leaves a message; the first failing check
     * returns false and later checks are skipped.
     */
    @Suppress("RedundantIf")
    private fun validateEntry(): Boolean {
        var valid = true
        binding.tilEntryTextLayout.removeCustomError()

        // An empty field fails without any error message.
        if (StringFormatUtil.isEmptyString(binding.tilEntryTextLayout.text)) { // required field
            return false
        }

        if (viewModel.entryMode == Enums.ProfileEntryMode.Email) {
            if (!StringFormatUtil.checkEmailFormat(binding.tilEntryTextLayout.text)) {    // check email format
                binding.tilEntryTextLayout.setCustomError(getString(R.string.PROFILE_ENTRY_INVALID_EMAIL))
                return false
            }
        }

        if (viewModel.entryMode == Enums.ProfileEntryMode.FullName) {
            if (!StringFormatUtil.checkEmailFormat(binding.tilEntryTextLayout.text)) {
                // Matches text with a digit anywhere, e.g. "Ali2 Abu", which catches mixed chunks
                // that rejectDigitsFilter lets through.
                if (binding.tilEntryTextLayout.text.matches(Regex(".*\\d+.*"))) {
                    binding.tilEntryTextLayout.setCustomError(getString(R.string.PROFILE_ENTRY_INVALID_FULL_NAME_ERROR_FORMAT))
                    return false
                }
                // Splits the trimmed text on single whitespace characters, so "Ali" gives 1 part
                // and fails, while "Ali Abu" gives 2 and passes; a trailing space is trimmed, so
                // "Ali " counts as 1.
                if (binding.tilEntryTextLayout.text.trim().split(Regex("\\s")).size < 2) {
                    binding.tilEntryTextLayout.setCustomError(getString(R.string.PROFILE_ENTRY_INVALID_FULL_NAME_LENGTH_ERROR_FORMAT))
                    return false
                }
            }
        }

        return valid
    }

    /**
     * Builds a fresh SSUserProfileVO that carries only the edited value, plus a rebuilt wallet
     * profile list when the session has one; the view model then sends it.
     */
    private fun submitProfileUpdate(refreshAll: Boolean) {
        // update new name on profile list as well
        val userProfile = SSUserProfileVO()
        userProfile.let { ui ->
            // if the name change is for a wallet profile, it have to recreate a new WalletProfileList and
            // override the existing one.
            WalletSessionState.getInstance().userProfile2?.walletProfileList?.let { upl ->
                val newProfileList = mutableListOf<SSWalletProfileVO>()
                // Each copy gets only profileId, plus the new value when its id equals the edited
                // wallet profile's id; the session's list itself is not modified.
                upl.forEach {
                    SSWalletProfileVO().apply {
                        profileId = it.profileId
                        if (profileId == viewModel.getWalletProfileVO()?.profileId) {
                            when (viewModel.entryMode) {
                                Enums.ProfileEntryMode.ProfileName -> profileName = binding.tilEntryTextLayout.text
                                Enums.ProfileEntryMode.Email -> email = binding.tilEntryTextLayout.text
                                Enums.ProfileEntryMode.Address -> addressObj = viewModel.residentialAddress

                                Enums.ProfileEntryMode.Nickname,
                                Enums.ProfileEntryMode.FullName -> {}
                                else -> {}
                            }
                        }
                        newProfileList.add(this)
                    }
                }
                // Set only when the session holds a wallet profile list; otherwise the new user
                // profile keeps its default list.
                ui.walletProfileList = newProfileList
            }

            // Full name and email are trimmed, e.g. " Ali Abu " is sent as "Ali Abu", while a
            // nickname is sent as typed; address mode uses the value stored earlier by
            // viewModel.updateAddress.
            when (viewModel.entryMode) {
                Enums.ProfileEntryMode.Nickname -> { ui.nickName = binding.tilEntryTextLayout.text }
                Enums.ProfileEntryMode.FullName -> { ui.fullName = binding.tilEntryTextLayout.text.trim().toString() }
                Enums.ProfileEntryMode.Email -> { ui.email = binding.tilEntryTextLayout.text.trim().toString() }
                Enums.ProfileEntryMode.Address -> { ui.residentialAddressObj = viewModel.residentialAddress }
                Enums.ProfileEntryMode.ProfileName -> {}
                else -> {}
            }
        }

        // Every caller in this class passes refreshAll as false; the wallet id comes from the
        // SDK's user data singleton, and the outcome comes back through resultState.
        val model = SSUpdateProfileModelVO()
        model.isRefreshAll = refreshAll
        model.userProfile = userProfile
        model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        viewModel.updateProfile(model)
    }

    /**
     * Shows back and hides cancel, dismisses the keyboard, then swaps the confirm fragment into
     * the shared address container, passing the FromEditProfile mode as its ordinal and the
     * address lines as given.
     */
    private fun showConfirmAddress(addrOne: String?, addrTwo: String?, addrThree: String?, city: String?, postCodeWithState: String?) {
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)

        UIUtil.dismissKeyboard(this)

        profileConfirmAddressFragment = ProfileConfirmAddressFragment.newInstance(
            Enums.ChangeEditAddressEntryMode.FromEditProfile.ordinal,
            addrOne, addrTwo, addrThree, city, postCodeWithState)
        this.replaceFragment(profileConfirmAddressFragment,
            binding.layoutChangeAddressFragmentContainer.id,
            true,
            ProfileConfirmAddressFragment::class.java.name,
            true)
    }

    /**
     * Swaps the edit-address fragment into the same container used by showConfirmAddress, passing
     * the stored address and the edit flag through.
     */
    private fun showEditAddress(address: SSAddressVO?, isEditMode: Boolean) {
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)

        profileEditChangeAddressFragment = ProfileEditChangeAddressFragment.newInstance(
            Enums.ChangeEditAddressEntryMode.FromEditProfile.ordinal,
            address, 0, false, isEditMode)
        this.replaceFragment(profileEditChangeAddressFragment, binding.layoutChangeAddressFragmentContainer.id, true, ProfileEditChangeAddressFragment::class.java.name, true)
    }

    /**
     * Edit mode shows the entry field and Update button and hides the read-only view; view mode
     * does the reverse.
     */
    private fun toggleEditVisibility() {
        if (viewModel.isEditMode) {
            binding.btnUpdate.visibility = View.VISIBLE
            binding.tilView.visibility = View.GONE
            binding.tilEntryTextLayout.visibility = View.VISIBLE

        } else {
            binding.btnUpdate.visibility = View.GONE
            binding.tilView.visibility = View.VISIBLE
            binding.tilEntryTextLayout.visibility = View.GONE
        }
    }

//--------------------------------------------------------------------------------------------------------------------------
// CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener
//--------------------------------------------------------------------------------------------------------------------------
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Any focus change on a clearable field re-runs the full validation, which also sets or
        // clears the error message shown under the field.
        if (v is CustomClearableEditText) {
            binding.btnUpdate.isEnabled = validateEntry()

            binding.tilEntryTextLayout.let {
                // When this field's own editor changes focus while empty,
                // removePrefixWithExtraHint is called with the textfield_hint colour.
                if (v == it.customEditText) {    // to handle the label
                    it.text?.let { inputText ->
                        if (inputText.isEmpty()) { it.removePrefixWithExtraHint(R.color.textfield_hint, this) }
                    }
                }
            }
        }
    }

//--------------------------------------------------------------------------------------------------------------------------
// CustomClearableEditText.CustomClearableEditTextOnTextChangeListener
//--------------------------------------------------------------------------------------------------------------------------
    override fun beforeTextChanged(v: View, s: CharSequence) { }

    /**
     * Only checks for non-blank text while typing; format and name checks wait for focus loss or
     * the Update tap.
     */
    override fun afterTextChanged(v: View, s: Editable) {
        binding.btnUpdate.isEnabled = hasNonBlankText()
    }

    override fun textOnChanged(s: String) { }

//--------------------------------------------------------------------------------------------------------------------------
// Event handler
//--------------------------------------------------------------------------------------------------------------------------
    override fun btnBackOnClicked(view: View?) {
        // The result is not set here, so the caller receives the activity's default
        // RESULT_CANCELED unless a result was set earlier.
        super.btnBackOnClicked(view)
        UIUtil.dismissKeyboard(this)
        this.finish()
    }

//--------------------------------------------------------------------------------------------------------------------------
// ProfileEditChangeAddressListener
//--------------------------------------------------------------------------------------------------------------------------
    override fun AddressDidProceed(
        line1: String?,
        line2: String?,
        line3: String?,
        city: String?,
        postcodeState: String?,
        address1: SSMobileWalletCoreEnumType.ProfileType?,
        address2: Boolean,
        isEditMode: Boolean) {
            // The address must be stored in the view model first, because submitProfileUpdate
            // reads viewModel.residentialAddress for address mode.
            viewModel.updateAddress(line1.toString(), line2.toString(), line3.toString(), city.toString(), postcodeState.toString())
            this.submitProfileUpdate(false)
    }

//--------------------------------------------------------------------------------------------------------------------------
// ProfileConfirmAddressListener
//--------------------------------------------------------------------------------------------------------------------------
    override fun AddressOnConfirmClicked() {
        // Submits whatever address the view model already holds.
        this.submitProfileUpdate(false)
    }

//--------------------------------------------------------------------------------------------------------------------------
// Update Click
//--------------------------------------------------------------------------------------------------------------------------
    fun btnUpdateProfileEntry(view: View?) {
        // Focus leaves the field and the keyboard closes before validation; an invalid entry shows
        // its error from validateEntry and nothing is submitted.
        binding.layoutProfileEntryMain.requestFocus()
        UIUtil.dismissKeyboard(this)
        if (validateEntry()) submitProfileUpdate(false)
    }
}
