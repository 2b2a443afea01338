/*
 * Collects a full name and an NRIC or passport number, checks them, and hands a new
 * SSUserProfileVO to the host activity before popping itself off the back stack. newInstance
 * stores an optional profile in the arguments, and onCreate reads it back. onAttach requires the
 * host to implement EditProfileDelegate, and onCreateView wires the two mandatory fields,
 * pre-fills them and applies the rules for the identification type. While the user types, the key
 * listener marks deletions in mKeyDel, and the text callbacks keep cleanIC as the IC without
 * separators and reformat NRIC input with dashes. validateInputs drives both the error messages
 * and whether the upgrade button is enabled.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.IdentificationType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentEditProfileInfoBinding

/**
 * Registered in onCreateView as the focus and text-change listener of both mandatory fields, so
 * the overrides below also fire for full name edits; their IC branches check focus or the
 * identification type before acting.
 */
class EditProfileFragment : Fragment(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    //region Variables
    private var mListener: EditProfileDelegate? = null
    /**
     * Profile passed in through the arguments; when present it pre-fills the fields and sets the
     * identification type, and it is never written back, as the upgrade click builds a fresh VO.
     */
    private var userProfileVO: SSUserProfileVO? = null
    private lateinit var viewBinding : FragmentEditProfileInfoBinding
    /**
     * Caret position read in textOnChanged and handed to the cursor helper in formatIc.
     */
    private var cursorPosition: Int = 0
    /**
     * When false, formatIc leaves the caret alone so the caller can place it; the paste path sets
     * it false and restores true right after.
     */
    private var setSelection = true
    /**
     * The IC as entered without separators: digits only in NRIC mode, letters and digits only in
     * passport mode once typed; validation checks this value and it is what the delegate receives.
     */
    private var cleanIC: String? = null
    private var beforeICLength: Int = 0
    /**
     * 1 after a delete key press on the IC field, set by onKeyPressed and reset to 0 by
     * textOnChanged once it has handled the change.
     */
    private var mKeyDel = 0
    /**
     * Input type the layout gives the IC field, saved in setupViews so NRIC mode can restore it
     * after passport mode switches to plain text.
     */
    private var icInputType = 0
    /**
     * Full name and IC layouts; created in setupViews, which must run before onCreateView's loop
     * or areMandatoryFieldsFilled, since both dereference it with !!.
     */
    private var arrMandatoryTextField : ArrayList<CustomClearableTextInputLayout> ? = null
    /**
     * Stays NRIC when no profile is supplied; otherwise onCreateView takes it from the profile.
     */
    private var identificationType : IdentificationType = IdentificationType.IdentificationTypeNRIC
    private var filter : InputFilter ?=null
    //endregion

    //region Interfaces
    interface EditProfileDelegate {
        fun editProfileOnCancel()
        fun profileDetailsDidProceed(view: View?, vo: SSUserProfileVO? )
    }
    //endregion

    //region Validation and comparison methods
    private fun areMandatoryFieldsFilled () : Boolean {
        // Stops at the first empty field and clears its error rather than showing one; only
        // emptiness matters here, while format is left to validateInputs.
        for (textFieldToCheck in arrMandatoryTextField!!) {
            if (StringFormatUtil.isEmptyString(textFieldToCheck.text)) {
                textFieldToCheck.removeCustomError()
                return false
            }
        }
        return true
    }

    /**
     * Two separate outcomes: enableData is false when either field is empty and alone controls the
     * button, while valid is false when a filled field has a bad format and sets an inline error;
     * only both true lets the upgrade proceed.
     */
    private fun validateInputs(): Boolean {
        // Old errors are cleared first so a field that is now correct or empty loses its message.
        viewBinding.tilFullName.removeCustomError()
        viewBinding.tilIcPassport.removeCustomError()

        var valid = true
        var enableData = true

        if (StringFormatUtil.isEmptyString(viewBinding.tilFullName.text)) {
            enableData = false
        } else {
            val fullName: String = viewBinding.tilFullName.text
            // Any digit anywhere rejects the name, e.g. "Ali 2" fails while "Ali" passes.
            if (fullName.matches(".*\\d+.*".toRegex())) {
                viewBinding.tilFullName.setCustomError(getString(R.string.REGISTER_ET_FULL_NAME_ERROR_FORMAT))
                valid = false
            }
        }
        if (StringFormatUtil.isEmptyString(viewBinding.tilIcPassport.text)) {
            enableData = false
        } else {
            if (identificationType == IdentificationType.IdentificationTypeNRIC) {
                // Checks cleanIC, not the dashed text shown in the field.
                if (!CardUtils.isValidIcFormat(cleanIC)) {
                    viewBinding.tilIcPassport.setCustomError(getString(R.string.REGISTER_ET_IC_ERROR_FORMAT))
                    valid = false
                }
            } else {
                if (!isValidPassport(cleanIC)) {
                    viewBinding.tilIcPassport.setCustomError(getString(R.string.REGISTER_ET_PASSPORT_ERROR_FORMAT))
                    valid = false
                }
            }
        }
        viewBinding.btnUpgrade.isEnabled = enableData
        return enableData && valid
    }
    //endregion

    private fun isValidPassport(enteredPassport: String?): Boolean {
        // Length only, 7 to 13 inclusive: "A123456" (7) passes, "A12345" (6) fails; 13 matches the
        // passport LengthFilter set in setupIdentificationType.
        return enteredPassport != null &&
                enteredPassport.length >= 7 && enteredPassport.length <= 13
    }

    private fun setupViews() {
        // The companion helpers take the fragment as instance, so the lambdas pass this
        // explicitly.
        viewBinding.btnUpgrade.setOnClickListener { onUpgradeClicked(this, it) }
        setupKeyListener()
        filter = InputFilter { source, start, end, dest, dstart, dend ->
            filterDigits(
                source,
                start, end, dest, dstart, dend
            )
        }
        // Replaces any filters the layout set on the full name field.
        viewBinding.tilFullName.customEditText.filters = arrayOf<InputFilter?>(filter)
        icInputType = viewBinding.tilIcPassport.customEditText.inputType
        arrMandatoryTextField = ArrayList()
        arrMandatoryTextField?.add(viewBinding.tilFullName)
        arrMandatoryTextField?.add(viewBinding.tilIcPassport)
    }

    /**
     * Reconfigures the IC field for the chosen type and converts whatever it holds, then validates
     * so a pre-filled profile shows its errors at once.
     */
    private fun setupIdentificationType(identificationTypeIndex: IdentificationType) {
        // Clears any sample hint from the previous type before the new one is set.
        viewBinding.tilIcPassport.addPrefixWithExtraHint("", 0, "", R.color.textfield_hint, 200, 0, context);
        if (identificationTypeIndex == IdentificationType.IdentificationTypeNRIC) {
            viewBinding.tilIcPassport.setHint(getString(R.string.REGISTER_ET_IC))
            viewBinding.tilIcPassport.customEditText.inputType = icInputType
            // 14 characters leaves room for 12 digits plus two dashes, as in the sample
            // 870126-00-9999.
            viewBinding.tilIcPassport.customEditText.filters = arrayOf(InputFilter.LengthFilter(14), SSEditTextInputFilter.ICNumbersFilter())
            if (viewBinding.tilIcPassport.text.length > 0) {
                // Strips separators and rebuilds cleanIC from the field, so formatIc starts from
                // digits only.
                cleanIC = viewBinding.tilIcPassport.text.replace("[^\\d]".toRegex(), "")
                viewBinding.tilIcPassport.setText(cleanIC)
                if (cleanIC != null && cleanIC!!.isNotEmpty()) {
                    this.formatIc()
                }
                viewBinding.tilIcPassport.setSelection(viewBinding.tilIcPassport.text.length)
            }
            // The sample is shown only while the field is empty and focused; onFocusChange adds
            // and removes it on later focus changes.
            if (viewBinding.tilIcPassport.text.length == 0) {
                if (viewBinding.tilIcPassport.hasFocus()) {
                    viewBinding.tilIcPassport.addPrefixWithExtraHint("", 0, "870126-00-9999", R.color.textfield_hint, 200, 0, context);
                }
            }
        } else {
            viewBinding.tilFullName.setHint(getString(R.string.REGISTER_ET_FULL_NAME_PASSPORT))
            viewBinding.tilIcPassport.setHint(getString(R.string.REGISTER_ET_PASSPORT))
            // Plain text so letters can be typed; the 13-character limit and the
            // NoSpecialCharacter filter follow.
            viewBinding.tilIcPassport.customEditText.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.tilIcPassport.customEditText.filters = arrayOf(InputFilter.LengthFilter(13), SSEditTextInputFilter.NoSpecialCharacter())
            if (viewBinding.tilIcPassport.text.length > 0) {
                // Only dashes are removed, e.g. "A123-456" becomes "A123456".
                val passport = viewBinding.tilIcPassport.text.replace("-".toRegex(), "")
                viewBinding.tilIcPassport.setText(passport)
                viewBinding.tilIcPassport.setSelection(viewBinding.tilIcPassport.text.length)
            }
            if (viewBinding.tilIcPassport.text.length == 0) {
                if (viewBinding.tilIcPassport.hasFocus()) {
                    viewBinding.tilIcPassport.addPrefixWithExtraHint("", 0, "A12345678", R.color.textfield_hint, 200, 0, context);
                }
            }
        }
        validateInputs()
    }

    private fun formatIc() {
        // Passes cleanIC, the dash and positions 6 and 8 to StringFormatUtil; the old text is read
        // before setText so the cursor helper can compare against the text as it was before
        // formatting.
        val dashSeparatedValue = StringFormatUtil.formatValue(cleanIC, dash, intArrayOf(6, 8), false)
        val ic = viewBinding.tilIcPassport.text
        viewBinding.tilIcPassport.setText(dashSeparatedValue)
        if (setSelection) {
            // Combines the pre-format text, the caret from textOnChanged and the delete flag to
            // place the caret after the dashes have moved.
            val finalCursorLocation = SSMobilePoshMiniCoreUtil.cursorLocationForIC(ic, cursorPosition, mKeyDel)
            viewBinding.tilIcPassport.setSelection(finalCursorLocation)
        }
    }

    private fun setupKeyListener() {
        // onKeyPressed returns false, so keys are only observed and still reach the field.
        viewBinding.tilIcPassport.customEditText.setOnKeyListener { view, keyCode, event -> onKeyPressed(this, view, keyCode, event) }
    }

    //region TextWatchers
    override fun afterTextChanged(view: View, editable: Editable) {
        when (identificationType) {
            IdentificationType.IdentificationTypeNRIC -> {
                if (viewBinding.tilIcPassport.hasFocus()) {
                    // Recomputed on every change made while the field is focused, so cleanIC
                    // follows the typed digits.
                    cleanIC = viewBinding.tilIcPassport.text.replace("\\D+".toRegex(), "")
                    UIUtil.reformatValue(editable, dash , intArrayOf(7, 10))
                }
            }
            else -> {
                if (viewBinding.tilIcPassport.hasFocus()) {
                    cleanIC = viewBinding.tilIcPassport.text.replace("[\\W_]".toRegex(), "")
                }
            }
        }
        // On each keystroke the button follows emptiness only; format errors wait for focus loss
        // or the upgrade click.
        viewBinding.btnUpgrade.isEnabled = areMandatoryFieldsFilled()
    }

    override fun beforeTextChanged(view: View, charSequence: CharSequence) {
        // remember the IC length before the change to detect multi-character input
        beforeICLength = viewBinding.tilIcPassport.text.length
    }
    /**
     * Does caret and dash bookkeeping only in NRIC mode while the IC field is focused; passport
     * input gets no formatting.
     */
    override fun textOnChanged(text: String) {
        when (identificationType) {
            IdentificationType.IdentificationTypeNRIC -> {
                if (viewBinding.tilIcPassport.hasFocus()) {
                    cleanIC = viewBinding.tilIcPassport.text.replace("\\D+".toRegex(), "")
                    cursorPosition = viewBinding.tilIcPassport.customEditText.selectionStart
                    // A caret at the end means typing or deleting at the tail, which needs no
                    // caret correction.
                    if (cursorPosition == text.length) {
                        //avoiding delete issue
                        // check whether IC length is more than 1 digit to skip key deleting and auto - key press
                        if (viewBinding.tilIcPassport.text.length - beforeICLength > 1) {
                            // E.g. pasting 870126009999 into an empty field raises the length by
                            // 12, so the whole value is formatted and the caret goes to the end
                            // instead of through the cursor helper.
                            setSelection = false
                            formatIc()
                            viewBinding.tilIcPassport.setSelection(viewBinding.tilIcPassport.text.length)
                        }
                        // Both flags are reset for the next change, whether or not the paste
                        // branch ran.
                        mKeyDel = 0
                        setSelection = true
                    }
                    // deleting -
                    else if (mKeyDel == 1) {
                        // A delete inside the text at caret 6 or 9, the indexes of the two dashes
                        // in the formatted text, drops the digit before that dash from cleanIC:
                        // 870126009999 at caret 6 loses index 5, giving 87012009999, and at caret
                        // 9 it loses index 7, giving 87012609999; the value is then reformatted.
                        if (cleanIC != null) {
                            if (cursorPosition == 6) {
                                cleanIC = cleanIC!!.substring(0,5) + cleanIC!!.substring(6, cleanIC!!.length)
                            } else if (cursorPosition == 9) {
                                cleanIC = cleanIC!!.substring(0,7) + cleanIC!!.substring(8, cleanIC!!.length)
                            }
                            formatIc()
                        }
                        mKeyDel = 0
                    }
                    else if (text.contains("-")) {
                        // Other edits in the middle of the text have their dashes rebuilt from
                        // cleanIC.
                        formatIc()
                        mKeyDel = 0
                    }
                }
            }
            else -> {}
        }
    }
    //endregion

    //region Fragment overriden methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshAppAPI.getLogger().debug("RegisterEntryFragment -- onCreate()")
        if ( arguments != null ) {
            if ( requireArguments().getSerializable(REGISTER_PERSONAL_USER_PROFILE_VO_ARG) != null ) {
                userProfileVO =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireArguments().getSerializable(
                            REGISTER_PERSONAL_USER_PROFILE_VO_ARG,
                            SSUserProfileVO::class.java
                        )
                    } else {
                        requireArguments().getSerializable(REGISTER_PERSONAL_USER_PROFILE_VO_ARG) as? SSUserProfileVO
                    }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the delegate; any other host fails at attach time with a
        // RuntimeException.
        if (context is EditProfileDelegate) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement EditProfileDelegate"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentEditProfileInfoBinding.inflate(
            layoutInflater,
            container,
            false
        )

        // Must come first: it creates arrMandatoryTextField, which the loop below dereferences.
        this.setupViews()

        // Gives each mandatory field the clear icon and font, and routes its focus and text
        // callbacks to this fragment.
        for (textChange in arrMandatoryTextField!!) {
            textChange.customEditText.setCustomClearableEditTextUI(
                resources.let { ResourcesCompat.getDrawable(it, R.drawable.icn_clear_grey, null) }
            )
            textChange.customEditText.setCustomFontWithTypeFace(resources.getFont(R.font.sf_pro_text_medium))
            textChange.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            textChange.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }

        if(this.userProfileVO != null) {
            // The !! requires a supplied profile to carry an identification type; a null there
            // throws.
            identificationType = (this.userProfileVO!!.identificationType)!!
            viewBinding.tilFullName.setText(this.userProfileVO!!.fullName)
            viewBinding.tilIcPassport.setText(this.userProfileVO!!.identificationNo)
            // Seeds cleanIC with the stored number so validation works before any typing; NRIC
            // mode recomputes it from the field in setupIdentificationType.
            cleanIC = this.userProfileVO!!.identificationNo
        }

        // Runs after the pre-fill so the stored number is converted to the format of the chosen
        // type.
        setupIdentificationType(identificationType)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Validates again once the view exists, so a pre-filled profile shows its errors and
        // button state.
        if(this.userProfileVO != null) this.validateInputs()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDetach() {
        super.onDetach()
        // With the host cleared, onUpgradeClicked skips the callback if it runs after detach.
        mListener = null
    }
    //endregion
    companion object {
        //region Constants
        private const val REGISTER_PERSONAL_USER_PROFILE_VO_ARG =
            "Register_Personal_User_Profile_VO_Arg"

        private const val dash = '-'
        //endregion

        //region Companion object methods
        @JvmStatic
        fun newInstance(userProfileVO: SSUserProfileVO?): EditProfileFragment {
            // Arguments are set even when no profile is given, so onCreate then simply finds none.
            val fragment = EditProfileFragment()
            val args = Bundle()
            userProfileVO?.let { args.putSerializable(REGISTER_PERSONAL_USER_PROFILE_VO_ARG, it) }
            fragment.arguments = args
            return fragment
        }

        private fun onUpgradeClicked(instance: EditProfileFragment ,view: View) {
            // Proceeds only when both fields are filled and well formed; it sends a new VO holding
            // the name, cleanIC without dashes and the current type, then pops this fragment from
            // the back stack.
            if(instance.validateInputs()) {
                val userProfileVO = SSUserProfileVO()
                userProfileVO.fullName = instance.viewBinding.tilFullName.text
                userProfileVO.identificationNo = instance.cleanIC
                userProfileVO.identificationType = instance.identificationType

                if (instance.mListener != null) instance.mListener!!.profileDetailsDidProceed(view, userProfileVO )

                instance.fragmentManager
                instance.requireFragmentManager().popBackStack()
            }
        }

        private fun onKeyPressed(instance: EditProfileFragment, view: View, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the key-down of the delete key marks the flag; every other key and action
            // leaves it unchanged.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        instance.mKeyDel = 1
                    }
                }
            }
            // Returning false lets the field still handle the key, so the deletion itself takes
            // place.
            return false
        }

        private fun filterDigits(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Rejects a typed or pasted chunk of digits only by returning an empty replacement, so
            // the full name cannot contain digits; a pasted source that mixes digits with other
            // characters is let through, which is why validateInputs still checks for digits.
            return if (source != null && source.subSequence(start, end).let { it.isNotEmpty() && it.all { c -> c.isDigit() } }) "" else null
        }
        //endregion
    }

    //region override OnFocusChangedListener methods
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Leaving any field validates the whole form; entering an empty IC field shows the sample
        // for the current type, which is removed again when the field is left empty.
        if (v is CustomClearableEditText) {
            if (!hasFocus) {
                validateInputs()
                if (v == viewBinding.tilIcPassport.customEditText) {
                    if (viewBinding.tilIcPassport.text.length == 0) {
                        viewBinding.tilIcPassport.removePrefixWithExtraHint(0, context)
                    }
                }
            }
            else {
                if (v == viewBinding.tilIcPassport.customEditText) {
                    if (viewBinding.tilIcPassport.text.isEmpty()) {
                        if (identificationType == IdentificationType.IdentificationTypeNRIC) {
                            viewBinding.tilIcPassport.addPrefixWithExtraHint("", 0, "870126-00-9999", R.color.textfield_hint, 200, 0, context)
                        } else {
                            viewBinding.tilIcPassport.addPrefixWithExtraHint("", 0, "A12345678", R.color.textfield_hint, 200, 0, context)
                        }
                    }
                }
            }
        }
    }
}
//endregion
