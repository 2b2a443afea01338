/*
 * Shows a password screen in one of several entry modes, chosen by an integer argument that
 * onCreate maps onto PasswordEntryMode. onCreateView inflates the binding, registers both text
 * fields as mandatory, styles and filters them, lays out the screen for the mode, and then
 * attaches focus, text and key listeners. Typing enables the button once every visible field has
 * text. Losing focus or tapping the button runs validateInputs, which sets field errors. A valid
 * tap hands the confirm field's text to the host activity through PasswordFragmentListener, and
 * onPause wipes both fields.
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
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.Enums.PasswordEntryMode
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.FragmentPasswordBinding

class PasswordFragment : Fragment(), CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {

    /**
     * Set in onAttach and cleared in onDetach; while it is null, button taps validate but send
     * nothing.
     */
    private var mListener: PasswordFragmentListener? = null
    /**
     * Assigned in onCreateView, so any method that touches the views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vb: FragmentPasswordBinding
    /**
     * Stays null when the fragment has no arguments; configureForEntryMode and
     * btnPasswordOnClicked then both fall to their empty else branches.
     */
    private var passwordEntryMode: PasswordEntryMode? = null

    /**
     * Holds tilPassword and then tilConfirmPassword, and is rebuilt on each onCreateView.
     */
    private val arrMandatoryTextField =
        arrayListOf<CustomClearableTextInputLayout>()

    /**
     * Stops at the first visible field with empty text and clears any error on it. Hidden fields,
     * such as tilPassword in Existing and Current modes, are skipped, and an empty list yields
     * true.
     */
    private fun areMandatoryFieldsFilled(): Boolean {
        for (textField in this.arrMandatoryTextField) {
            if (textField.visibility == View.VISIBLE && StringFormatUtil.isEmptyString(
                    textField.text
                )
            ) {
                textField.removeCustomError()
                return false
            }
        }
        return true
    }

    /**
     * The confirm field is checked in every mode, while the password field is checked only in
     * Create, Change and Reset. An empty field marks the form incomplete without showing an error.
     * The equality check runs only when both fields are filled and well formed; for example,
     * "abcd1234!" against "abcd1234?" passes both format checks and then fails on the match.
     */
    private fun validateInputs(): Boolean {
        var isCorrectInput = true
        var isAllFilled = true

        // Clears the old message first, so a corrected entry loses its error on the next pass.
        vb.tilConfirmPassword.removeCustomError()

        if (!StringFormatUtil.isEmptyString(vb.tilConfirmPassword.text)) {

            // The format check is given 8 and 14 as its bounds, and the same 14 caps input through
            // the LengthFilter set in onCreateView.
            if (!StringFormatUtil.checkStringFormatWithLettersNumberSymbol(vb.tilConfirmPassword.text, 8, 14)) {
                vb.tilConfirmPassword.setCustomError(getString(R.string.PASSWORD_ERROR_FORMAT_INVALID))
                isCorrectInput = false
            }

        } else {
            isAllFilled = false
        }

        if (passwordEntryMode == PasswordEntryMode.Create || passwordEntryMode == PasswordEntryMode.Change || passwordEntryMode == PasswordEntryMode.Reset) {
            vb.tilPassword.removeCustomError()

            if (!StringFormatUtil.isEmptyString(vb.tilPassword.text)) {

                if (!StringFormatUtil.checkStringFormatWithLettersNumberSymbol(vb.tilPassword.text, 8, 14)) {
                    vb.tilPassword.setCustomError(getString(R.string.PASSWORD_ERROR_FORMAT_INVALID))
                    isCorrectInput = false
                }

            } else {
                isAllFilled = false
            }

            if (isAllFilled && isCorrectInput) {

                // Kotlin's != compares the two texts by content. A mismatch is reported on the
                // confirm field.
                if (vb.tilPassword.text != vb.tilConfirmPassword.text) {
                    vb.tilConfirmPassword.setCustomError(getString(R.string.PASSWORD_ERROR_DO_NOT_MATCH))
                    isCorrectInput = false
                }
            }
        }

        // The button is enabled from completeness alone, so it stays tappable despite format
        // errors; a tap then fails at validateInputs.
        vb.btnPassword.isEnabled = isAllFilled

        return isAllFilled && isCorrectInput
    }

    private fun isValidPassword(password: String): Boolean {

        val regex = "[A-Za-z0-9]*".toRegex()
        return regex.matches(password) && password.length >= 8 && password.length <= 12
    }

    /**
     * The password field gets listeners only in the modes where it is shown, while the confirm
     * field always does.
     */
    private fun setupTextChangeListeners() {
        if (passwordEntryMode == PasswordEntryMode.Create || passwordEntryMode == PasswordEntryMode.Change || passwordEntryMode == PasswordEntryMode.Reset) {
            vb.tilPassword.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            vb.tilPassword.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }
        vb.tilConfirmPassword.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
        vb.tilConfirmPassword.customEditText.setCustomClearableEditTextOnTextChangeListener(this)

    }

    private fun setupKeyListener() {

        // Releasing Enter hides the keyboard and clears focus, and losing focus runs
        // validateInputs through onFocusChange. Returning false leaves the key event to normal
        // handling.
        vb.tilConfirmPassword.customEditText.setOnKeyListener { _view: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                UIUtil.dismissKeyboard(activity)
                clearEditTextFocus()
            }
            false
        }
    }

    /**
     * Existing and Current differ in one respect: only Existing sets the text of
     * lblExistingPasswordHeaderTitle. In Create, Change and Reset that label is hidden. Any
     * unlisted value, including null, leaves the layout's defaults.
     */
    private fun configureForEntryMode() {

        when (passwordEntryMode) {

            Enums.PasswordEntryMode.Create -> {
                vb.tilPassword.visibility = View.VISIBLE
                vb.tilConfirmPassword.visibility = View.VISIBLE
                vb.lblPasswordSubheaderTitle.visibility = View.VISIBLE
                vb.lblExistingPasswordHeaderTitle.visibility = View.GONE

                vb.tilPassword.hint =
                    getString(R.string.PASSWORD_HINT_CREATE_PASSWORD)
                vb.tilConfirmPassword.hint =
                    getString(R.string.PASSWORD_HINT_CREATE_CONFIRM_PASSWORD)
                vb.lblPasswordSubheaderTitle.setText(R.string.PASSWORD_CREATE_SUBHEADER_TITLE)
                vb.btnPassword.setText(R.string.PASSWORD_CREATE_BTN)
                vb.lblPasswordHeaderTitle.setText(R.string.PASSWORD_CREATE_HEADER_TITLE)
            }

            Enums.PasswordEntryMode.Change -> {
                vb.tilPassword.visibility = View.VISIBLE
                vb.tilConfirmPassword.visibility = View.VISIBLE
                vb.lblPasswordSubheaderTitle.visibility = View.VISIBLE
                vb.lblExistingPasswordHeaderTitle.visibility = View.GONE
                vb.lblPasswordHeaderTitle.visibility = View.GONE

                vb.tilPassword.hint =
                    getString(R.string.PASSWORD_HINT_CHANGE_PASSWORD)
                vb.tilConfirmPassword.hint =
                    getString(R.string.PASSWORD_HINT_CHANGE_CONFIRM_PASSWORD)
                vb.btnPassword.setText(R.string.PASSWORD_CHANGE_BTN)
            }

            Enums.PasswordEntryMode.Reset -> {
                vb.tilPassword.visibility = View.VISIBLE
                vb.tilConfirmPassword.visibility = View.VISIBLE
                vb.lblPasswordSubheaderTitle.visibility = View.VISIBLE
                vb.lblExistingPasswordHeaderTitle.visibility = View.GONE
                vb.tilPassword.hint =
                    getString(R.string.PASSWORD_HINT_RESET_PASSWORD)
                vb.tilConfirmPassword.hint =
                    getString(R.string.PASSWORD_HINT_RESET_CONFIRM_PASSWORD)
                vb.lblPasswordHeaderTitle.setText(R.string.PASSWORD_RESET_HEADER_TITLE)
                vb.btnPassword.setText(R.string.PASSWORD_RESET_BTN)
            }

            Enums.PasswordEntryMode.Existing -> {
                vb.tilPassword.visibility = View.GONE
                vb.tilConfirmPassword.visibility = View.VISIBLE
                vb.lblPasswordHeaderTitle.visibility = View.GONE
                vb.lblPasswordSubheaderTitle.visibility = View.GONE
                vb.tilConfirmPassword.hint =
                    getString(R.string.PASSWORD_HINT_EXISTING_PASSWORD)
                vb.lblExistingPasswordHeaderTitle.setText(R.string.PASSWORD_EXISTING_HEADER_TITLE)
                vb.btnPassword.setText(R.string.PASSWORD_EXISTING_BTN)

                // The keyboard is shown 100 ms after the field asks for focus, through a post on
                // the field's own message queue.
                vb.tilConfirmPassword.requestFocus()
                vb.tilConfirmPassword.postDelayed({
                    UIUtil.showKeyboard(activity)
                }, 100)
            }

            Enums.PasswordEntryMode.Current -> {
                vb.tilPassword.visibility = View.GONE
                vb.tilConfirmPassword.visibility = View.VISIBLE
                vb.lblPasswordHeaderTitle.visibility = View.GONE
                vb.lblPasswordSubheaderTitle.visibility = View.GONE
                vb.tilConfirmPassword.hint =
                    getString(R.string.PASSWORD_HINT_EXISTING_PASSWORD)
                vb.btnPassword.setText(R.string.PASSWORD_EXISTING_BTN)

                vb.tilConfirmPassword.requestFocus()
                vb.tilConfirmPassword.postDelayed({
                    UIUtil.showKeyboard(activity)
                }, 100)
            }

            else -> {

            }
        }
    }

    fun clearAllEditText() {
        vb.tilPassword.setText("")
        vb.tilConfirmPassword.setText("")
    }

    /**
     * Goes through every mandatory field, hidden ones included.
     */
    fun clearEditTextFocus() {
        for (textField in this.arrMandatoryTextField) {
            textField.customEditText.clearFocus()
        }
    }

    /**
     * Clearing focus first can fire onFocusChange, which validates once; the call below validates
     * again and uses that result. The confirm field's text is sent in every mode, because Existing
     * and Current show only that field and the other modes require it to match the password.
     */
    fun btnPasswordOnClicked(view: View?) {
        clearEditTextFocus()

        if (validateInputs()) {

            mListener?.let {
                when (passwordEntryMode) {

                    Enums.PasswordEntryMode.Create -> it.createPasswordFragmentDidProceed(
                        view, vb.tilConfirmPassword.text
                    )

                    Enums.PasswordEntryMode.Change, Enums.PasswordEntryMode.Reset -> it.changePasswordFragmentDidProceed(
                        view, vb.tilConfirmPassword.text
                    )

                    Enums.PasswordEntryMode.Existing, Enums.PasswordEntryMode.Current -> it.existingPasswordFragmentDidProceed(
                        view, vb.tilConfirmPassword.text
                    )

                    else -> {}
                }

            }

        }

    }

    // CustomClearableEditTextOnFocusChangeListener Implementations.
    override fun onFocusChange(
        v: View, hasFocus: Boolean
    ) {

        // Only focus loss triggers validation, so errors appear after the user leaves a field, not
        // on every keystroke.
        if (v is CustomClearableEditText) {
            if (!hasFocus) {
                validateInputs()
            }
        }
    }

    // CustomClearableEditTextOnTextChangeListener Implementations.
    override fun textOnChanged(s: String) {
    }

    override fun beforeTextChanged(v: View, s: CharSequence) {
    }

    override fun afterTextChanged(
        view: View, s: Editable
    ) {
        // Checks only whether fields are empty; format and match errors wait for focus loss or a
        // tap.
        vb.btnPassword.isEnabled = areMandatoryFieldsFilled()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement the listener makes attaching fail with a
        // RuntimeException.
        if (context is PasswordFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement PasswordFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, which picks the first enum constant.
            // An integer outside the range of values() throws ArrayIndexOutOfBoundsException.
            it.getInt("Password_Entry_Mode_Arg")
                .run { passwordEntryMode = PasswordEntryMode.values()[this] }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        vb = FragmentPasswordBinding.inflate(inflater, container, false)
        val rootView = vb.root

        // Clearing first stops a recreated view from adding the fields a second time.
        arrMandatoryTextField.clear()
        arrMandatoryTextField.add(vb.tilPassword)
        arrMandatoryTextField.add(vb.tilConfirmPassword)

        for (textField in this@PasswordFragment.arrMandatoryTextField) {
            textField.customEditText.setCustomFontWithTypeFace(
                resources.getFont(
                    R.font.sf_pro_text_medium
                )
            )
            // Replaces any existing filters with two: one that rejects spaces and one that allows
            // at most 14 characters.
            textField.customEditText.filters = arrayOf<InputFilter>(
                SSEditTextInputFilter.NoSpaceInputFilter(), InputFilter.LengthFilter(14)
            )
        }

        // Starts disabled, because both fields are empty when the view is created.
        vb.btnPassword.isEnabled = false
        vb.btnPassword.setOnClickListener { view -> btnPasswordOnClicked(view) }

        // These calls rely on passwordEntryMode, which onCreate has already set, to decide what to
        // show and which fields get listeners.
        configureForEntryMode()
        setupTextChangeListeners()
        setupKeyListener()

        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference means no callback reaches an activity the fragment has left.
        mListener = null
    }

    override fun onPause() {
        // Entered passwords are wiped whenever the fragment pauses, so the user must retype them
        // on return.
        clearAllEditText()
        clearEditTextFocus()
        super.onPause()
    }

    /**
     * Each callback receives the tapped view and the confirm field's text.
     */
    interface PasswordFragmentListener {
        fun createPasswordFragmentDidProceed(view: View?, password: String?)
        fun changePasswordFragmentDidProceed(view: View?, password: String?)
        fun existingPasswordFragmentDidProceed(view: View?, password: String?)
    }

    companion object {
        @JvmStatic
        fun newInstance(passwordEntryMode: Int): PasswordFragment {
            return PasswordFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        "Password_Entry_Mode_Arg", passwordEntryMode
                    )
                }
            }
        }
    }
}
