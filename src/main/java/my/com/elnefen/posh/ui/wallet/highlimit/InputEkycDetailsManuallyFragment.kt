/*
 * Collects identity details for a profile by hand (document type, IC or passport number, full
 * name, date of birth, address and issued date), checks them, and passes the result to the hosting
 * activity through InputEkycDetailsManuallyDelegate. An optional SSUserProfileVO travels from
 * newInstance through the arguments bundle into passedInUserProfileVO in onCreate. onCreateView
 * then wires the fields and, if the profile carries a type, preselects it. The shared
 * identificationType field decides which hint, filters and format check the number field gets.
 * Focus loss runs full validation, each text change refreshes the Next button, and Next either
 * fills the passed profile or builds a new one before calling ekycDetailsDidProceed.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.AllCaps
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.Calendar
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentEkycDetailsBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.SingleRowSelectionDialogFragment

/**
 * Implements both clearable edit text listener interfaces so that onCreateView can register this
 * fragment on every input field: leaving a field runs validateFields, and every text change
 * re-evaluates whether Next is enabled.
 */
class InputEkycDetailsManuallyFragment
    :
    Fragment(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener
{
   //region Companion object container
    companion object {
        /**
         * The bundle is always attached, even when empty, so onCreate always finds arguments but
         * only finds a profile when one was passed here.
         */
        @JvmStatic
        fun newInstance(userProfileVO: SSUserProfileVO?) : InputEkycDetailsManuallyFragment{
            val fragment = InputEkycDetailsManuallyFragment()
            val args = Bundle()

            // With a null profile the key is never written, and the fragment later builds a fresh
            // SSUserProfileVO in proceedWithDetails instead of updating one.
            if(userProfileVO != null){
                args.putSerializable(
                    "Register_Unverified_User_Profile_VO_Arg",
                    userProfileVO
                )
            }
            fragment.arguments = args
            return fragment
        }
    }

    //endregion

    //region class variables
    private lateinit var viewBinding : FragmentEkycDetailsBinding
    // The host activity, set in onAttach and cleared in onDetach; the click handlers dereference
    // it with !!, so they rely on the fragment being attached.
    private var mListener : InputEkycDetailsManuallyDelegate? = null
    // Defaults to NRIC and is overwritten by the passed profile's type or by a selection in the
    // paper type dialog; it picks the branch in updateIdentificationInputs and validateFields and
    // is written into the profile on proceed.
    private var identificationType: SSMobileWalletCoreEnumType.IdentificationType = SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC
    // Holds the digit-rejecting filter built in setupFields for the full name field.
    private var filter: InputFilter? = null
    // Null until setupFields runs; holds all six fields, including the paper type field, and is
    // what areMandatoryFieldsFilled scans in order.
    private var arrMandatoryTextField: ArrayList<CustomClearableTextInputLayout>? = null
    // Same fields as the mandatory list minus the paper type field; these get the clear icon, font
    // and listeners, and their errors are reset in validateFields.
    private var arrInputTextField: ArrayList<CustomClearableTextInputLayout>? = null
    // Set in onCreate only when the arguments hold an SSUserProfileVO; read again in onCreateView
    // and proceedWithDetails.
    private var passedInUserProfileVO: SSUserProfileVO? = null

    //endregion

    //region LifeCycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than at the first button tap if the host cannot receive the
        // callbacks.
        if (context is InputEkycDetailsManuallyDelegate) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement InputEkycDetailsManuallyDelegate")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /* Service Steps */
        SSPoshAppAPI.getLogger().debug("InputEkycDetailsManuallyFragment -- onCreate()")
        arguments?.apply {
            // API 33 and up uses the typed getSerializable; older versions cast with as?, so a
            // value of another type becomes null instead of throwing.
            val argUserProfileVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    "Register_Unverified_User_Profile_VO_Arg",
                    SSUserProfileVO::class.java
                )
            } else {
                getSerializable("Register_Unverified_User_Profile_VO_Arg") as? SSUserProfileVO
            }
            // The first read only decides whether a profile exists; the value actually stored is
            // read again from the same bundle via requireArguments().
            if (argUserProfileVO != null) {
                requireArguments().apply {
                    passedInUserProfileVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializable(
                            "Register_Unverified_User_Profile_VO_Arg",
                            SSUserProfileVO::class.java
                        )
                    } else {
                        getSerializable("Register_Unverified_User_Profile_VO_Arg") as? SSUserProfileVO
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /* UI Steps */
        // Inflate the layout for this fragment

        viewBinding = FragmentEkycDetailsBinding.inflate(layoutInflater,container,false)
        // Must run before the loop below, because setupFields is what creates arrInputTextField;
        // without it the loop would see null and skip every field.
        setupFields(viewBinding.root)
        arrInputTextField?.forEach {
            // Each editable field gets the grey clear icon, the medium font and this fragment as
            // its focus and text listener.
            it.customEditText .setCustomClearableEditTextUI(
                resources.getDrawable(
                    R.drawable.icn_clear_grey,
                    null
                )
            )
            it.customEditText.setCustomFontWithTypeFace(
                resources.getFont(R.font.sf_pro_text_medium)
            )
            it.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            it.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }

        // Inside apply the unqualified identificationType is the profile's own property, so the
        // this@ qualifier is needed to write the fragment's field; a profile without a type leaves
        // the NRIC default and skips the input setup.
        passedInUserProfileVO?.apply {
            identificationType?.let {
                this@InputEkycDetailsManuallyFragment.identificationType = it
                // Only NRIC and passport set a label; any other type keeps the field blank but
                // still goes through updateIdentificationInputs.
                if (identificationType == SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC) {
                    viewBinding.tilEkycDetailPaperType.setText(
                        getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_IC)
                    )
                }

                if (identificationType == SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport) {
                    viewBinding.tilEkycDetailPaperType.setText(
                        getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_PASSPORT)
                    )
                }
                // Applies the hint and filters for the chosen type and then runs validateFields,
                // which also sets the Next button state.
                updateIdentificationInputs()
            }
        }
        return viewBinding.root
    }

    override fun onDetach() {
        // Dropping the host reference avoids keeping the activity after the fragment leaves it.
        super.onDetach()
        /* Service Steps */
        mListener = null
    }
    //endregion

    //region Delegate Callback implementation
    interface InputEkycDetailsManuallyDelegate {
        /**
         * Receives either the passed profile updated in place or a newly built one; see
         * proceedWithDetails.
         */
        fun ekycDetailsDidProceed(view: View?, userProfileVO: SSUserProfileVO?)
        /**
         * Called from this fragment only with isValidatedUser set to false.
         */
        fun ekycDetailsDoLater(view: View?, isValidatedUser : Boolean?)
    }
    //endregion

    //region Class Logic
    private fun setupFields(view: View) {
        // The touch listeners open a dialog on ACTION_DOWN and return false, so the edit text
        // still handles the touch itself; the lambda's view is the touched edit text, which
        // showDatePicker compares to pick the target field.
        viewBinding.tilEkycDetailPaperType.customEditText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                showPaperTypeDialog(view)
            }
            false
        }
        viewBinding.tilEkycDetailDob.customEditText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                showDatePicker(view)
            }
            false
        }
        viewBinding.tilEkycDetailIssuedDate.customEditText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                showDatePicker(view)
            }
            false
        }

        viewBinding.btnEkycDetailNext.setOnClickListener{ v->
            proceedWithDetails(v)
        }
        // The button is nullable in the binding, so the safe call simply leaves it unwired when
        // the layout lacks it.
        viewBinding.btnEkycDetailDoLater?.setOnClickListener{ v ->
            notifyDoLater(v)
        }
        // Starts disabled; afterTextChanged and validateFields enable it once every mandatory
        // field has text.
        viewBinding.btnEkycDetailNext.setEnabled(false)

        // Rejects input that consists only of digits
        filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source != null && source.subSequence(start, end).let { it.isNotEmpty() && it.all { c -> c.isDigit() } }) "" else null
        }
        // The filter drops an inserted chunk only when every character in it is a digit: typing
        // "5" is dropped, but pasting "Ali5" is kept, which is why validateFields also checks the
        // name for digits. Assigning filters replaces any filters the field already had.
        viewBinding.tilEkycDetailFullName.customEditText.filters = arrayOf(filter!!)

        // Order matters only for which empty field areMandatoryFieldsFilled stops at.
        arrMandatoryTextField = ArrayList()
        arrMandatoryTextField?.apply {
            add(viewBinding.tilEkycDetailPaperType)
            add(viewBinding.tilEkycDetailIcPassport)
            add(viewBinding.tilEkycDetailFullName)
            add(viewBinding.tilEkycDetailDob)
            add(viewBinding.tilEkycDetailAddress)
            add(viewBinding.tilEkycDetailIssuedDate)
        }

        // The paper type field is left out because it is filled only through the dialog, not by
        // typing.
        arrInputTextField = ArrayList()
        arrInputTextField?.apply {
            add(viewBinding.tilEkycDetailIcPassport)
            add(viewBinding.tilEkycDetailFullName)
            add(viewBinding.tilEkycDetailDob)
            add(viewBinding.tilEkycDetailAddress)
            add(viewBinding.tilEkycDetailIssuedDate)
        }
    }

    private fun notifyDoLater(view: View){
        mListener!!.ekycDetailsDoLater(view,false)
    }
    // Runs validateFields again, so a tap with bad input only refreshes the error messages. When a
    // passed profile has at least one wallet profile, that profile is updated in place and
    // returned; otherwise a new profile with one wallet profile is built.
    private fun proceedWithDetails(view: View) {
        var isValidateFields: Boolean
        isValidateFields = this.validateFields()
        if (isValidateFields) {
            passedInUserProfileVO?.apply {
                val walletProfileVOs: List<SSWalletProfileVO> = walletProfileList
                // An empty wallet list falls through to the new-profile branch below, so nothing
                // else from the passed profile is carried over.
                if (!walletProfileVOs.isEmpty()) {
                    fullName = viewBinding.tilEkycDetailFullName.text
                    setIdentificationType(this@InputEkycDetailsManuallyFragment.identificationType)
                    identificationNo = viewBinding.tilEkycDetailIcPassport.text
                    dateOfBirth = viewBinding.tilEkycDetailDob.text
                    identificationIssuedDate = viewBinding.tilEkycDetailIssuedDate.text
                    // Every wallet profile gets its own new SSAddressVO holding only the first
                    // address line from the form.
                    for (walletProfileVO in walletProfileList) {
                        val ssAddressVO = SSAddressVO()
                        ssAddressVO.addressLine1 = viewBinding.tilEkycDetailAddress.text
                        walletProfileVO.setAddressObj(ssAddressVO)
                    }
                    mListener!!.ekycDetailsDidProceed(view, passedInUserProfileVO)
                    return
                }
            }
            // Reached when no profile was passed or its wallet list was empty; the form's address
            // becomes the single wallet profile's address.
            val userProfileVO = SSUserProfileVO()
            userProfileVO.fullName = viewBinding.tilEkycDetailFullName.text
            userProfileVO.setIdentificationType(identificationType)
            userProfileVO.identificationNo = viewBinding.tilEkycDetailIcPassport.text
            userProfileVO.dateOfBirth = viewBinding.tilEkycDetailDob.text
            userProfileVO.identificationIssuedDate =
                viewBinding.tilEkycDetailIssuedDate?.text
            val ssAddressVO = SSAddressVO()
            ssAddressVO.addressLine1 = viewBinding.tilEkycDetailAddress.text
            val walletProfileVO = SSWalletProfileVO()
            walletProfileVO.setAddressObj(ssAddressVO)
            val walletProfileVOs: MutableList<SSWalletProfileVO> =
                ArrayList<SSWalletProfileVO>()
            walletProfileVOs.add(walletProfileVO)
            userProfileVO.walletProfileList = walletProfileVOs
            mListener!!.ekycDetailsDidProceed(view, userProfileVO)
        }
    }

    // Combines two results: isMandatoryFilled (every required field has text) and isInputFilled
    // (format checks). Format checks run only on non-empty fields, so an empty number field
    // produces no format error, only a disabled button.
    private fun validateFields(): Boolean {
        var isMandatoryFilled: Boolean
        var isInputFilled = true
        isMandatoryFilled = areMandatoryFieldsFilled()

        //Remove all previous attached Error Message
        for (customClearableEditTextInputLayout in arrInputTextField!!) {
            // Clearing all errors first means a field the user has corrected loses its stale
            // message before the checks below set new ones.
            customClearableEditTextInputLayout.removeCustomError()
        }
        if (!StringFormatUtil.isEmptyString(viewBinding.tilEkycDetailIcPassport.text)) {
            // Types other than NRIC and passport get no format check and leave isInputFilled true.
            when (identificationType) {
                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC -> {
                    isInputFilled = if (!CardUtils.isValidIcFormat(viewBinding.tilEkycDetailIcPassport.text)) {
                        viewBinding.tilEkycDetailIcPassport.setCustomError(
                            getString(R.string.REGISTER_ET_IC_ERROR_FORMAT)
                        )
                        false
                    } else {
                        true
                    }
                }

                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport -> {
                    val enteredPassport = viewBinding.tilEkycDetailIcPassport.text
                    if (!isPassportLengthValid(enteredPassport)) {
                        viewBinding.tilEkycDetailIcPassport.setCustomError(
                            getString(R.string.REGISTER_ET_PASSPORT_ERROR_FORMAT)
                        )
                        isInputFilled = false
                    } else {
                        isInputFilled = true
                    }
                }

                else -> {
                }
            }
        }
        if (!StringFormatUtil.isEmptyString(viewBinding.tilEkycDetailFullName.text)) {
            val regex = ".*\\d+.*"
            // matches needs the whole string to fit, and ".*\d+.*" fits whenever any digit
            // appears: "Ali5" fails, "Ali" passes.
            if (viewBinding.tilEkycDetailFullName.text.matches(regex.toRegex())) {
                viewBinding.tilEkycDetailFullName.setCustomError(
                    getString(R.string.REGISTER_ET_FULL_NAME_ERROR_FORMAT)
                )
                isInputFilled = false
            }
        }
        // The button follows only the mandatory check, so it can be enabled while a format error
        // is showing; proceedWithDetails still refuses to continue in that case.
        viewBinding.btnEkycDetailNext.setEnabled(isMandatoryFilled)
        return isMandatoryFilled && isInputFilled
    }

    // Inclusive bounds: 7 to 13 characters pass, so "A1234567" (8) passes and "A12345" (6) fails;
    // the upper bound matches the LengthFilter(13) set for passports.
    private fun isPassportLengthValid(enteredPassport: String): Boolean {
        val minLength = 7
        val maxLength = 13
        return enteredPassport.length >= minLength && enteredPassport.length <= maxLength
    }

    private fun areMandatoryFieldsFilled(): Boolean {
        // Returns at the first empty field after clearing its error, so fields after it are not
        // inspected; requires setupFields to have run.
        for (customClearableEditTextInputLayout in arrMandatoryTextField!!) {
            if (StringFormatUtil.isEmptyString(customClearableEditTextInputLayout.text)) {
                customClearableEditTextInputLayout.removeCustomError()
                return false
            }
        }
        return true
    }
    private fun showDatePicker(view: View) {
        // Defaults to today; when the touched field already holds a date, it is parsed as
        // day-month-year separated by dashes, the format the callback below writes.
        val now = Calendar.getInstance()
        var year = now[Calendar.YEAR]
        var month = now[Calendar.MONTH]
        var date = now[Calendar.DAY_OF_MONTH]
        if (view is CustomClearableEditText) {
            if (view == viewBinding.tilEkycDetailDob.customEditText) {
                if (!StringFormatUtil.isEmptyString(viewBinding.tilEkycDetailDob.text)) {
                    val tokenizedDate = viewBinding.tilEkycDetailDob.text.split("-".toRegex()).toTypedArray()
                    // The picker uses zero-based months, hence the minus one: "05-03-1990" opens
                    // at day 5, month index 2, year 1990.
                    date = tokenizedDate[0].toInt()
                    month = tokenizedDate[1].toInt() - 1
                    year = tokenizedDate[2].toInt()
                }
            } else if (view == viewBinding.tilEkycDetailIssuedDate.customEditText) {
                if (!StringFormatUtil.isEmptyString(viewBinding.tilEkycDetailIssuedDate.text)) {
                    val tokenizedDate = viewBinding.tilEkycDetailIssuedDate.text.split("-".toRegex()).toTypedArray()
                    date = tokenizedDate[0].toInt()
                    month = tokenizedDate[1].toInt() - 1
                    year = tokenizedDate[2].toInt()
                }
            }
        }
        // One callback serves both fields and writes to whichever field was touched; any other
        // view opens the picker on today and writes nothing.
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { datePicker, pickedYear, pickedMonth, pickedDay -> //Format the picked date as dd-MM-yyyy
                var dayText = ""
                var monthText = ""
                dayText = if (pickedDay < 10) "0$pickedDay" else pickedDay.toString()
                // Adds back the one from the zero-based month and pads to two digits: picking 7
                // February 2001 arrives as day 7, month 1 and becomes "07-02-2001".
                monthText = if (pickedMonth + 1 < 10) "0" + (pickedMonth + 1) else (pickedMonth + 1).toString()
                val dob = "$dayText-$monthText-$pickedYear"
                if (view == viewBinding.tilEkycDetailDob.customEditText) {
                    viewBinding.tilEkycDetailDob.setText(dob)
                } else if (view == viewBinding.tilEkycDetailIssuedDate.customEditText) {
                    viewBinding.tilEkycDetailIssuedDate.setText(dob)
                }
            },
            year,
            month,
            date
        )
        // Disable future dates in the date picker
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun showPaperTypeDialog(view: View) {
        // Rows are added IC first and passport second, and the selected index is passed to
        // IdentificationType.fromId, so the row order must line up with the ids fromId accepts;
        // reordering or adding rows changes which type is chosen.
        val listData: ArrayList<SingleRowModelVO> = ArrayList()
        val type = Enums.RecyclerViewSingleRowShowButton.NoButton
        val icRow = SingleRowModelVO(
            false,
            type,
            null,
            getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_IC),
            0
        )
        listData.add(icRow)
        val passportRow = SingleRowModelVO(
            false,
            type,
            null,
            getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_PASSPORT),
            0
        )
        listData.add(passportRow)
        val fragment =
            SingleRowSelectionDialogFragment.newInstance(getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_TITLE))
        fragment.setDataList(listData)
        fragment.setDelegate(object :
            SingleRowSelectionDialogFragment.SingleRowSelectionDialogFragmentDelegate {
            override fun onItemClickRowIndex(
                vo: SingleRowModelVO?,
                selectedRowIndex: Int
            ) {
                // Shows the chosen row's label, stores the matching type, then reconfigures and
                // revalidates the number field for it.
                viewBinding.tilEkycDetailPaperType.setText(vo?.rowDescription)
                identificationType =
                    SSMobileWalletCoreEnumType.IdentificationType.fromId(selectedRowIndex)
                updateIdentificationInputs()
            }

            // Cancelling keeps the previous label and identificationType.
            override fun singleRowSelectionDialogFragmentDelegateDidCancelled() {
            }
        }
        )
        fragment.show(
            parentFragmentManager,
            "PaperTypeDialog"
        )
    }

    private fun updateIdentificationInputs() {
        // Called first with empty prefix and extra hint for either type; the sample value is
        // passed again below only while the field is empty and focused.
        viewBinding.tilEkycDetailIcPassport.addPrefixWithExtraHint(
            "",
            0,
            "",
            R.color.textfield_hint,
            200,
            0,
            context
        )
        when (identificationType) {
            SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC -> {
                viewBinding.tilEkycDetailIcPassport.setHint(getString(R.string.EKYC_DETAILS_IC_NUMBER))
                viewBinding.tilEkycDetailIcPassport.customEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
                // Switching to NRIC makes the field numeric, caps it at 14 characters and adds
                // ICNumbersFilter; any existing text is reduced to digits, e.g. "12-34" becomes
                // "1234", and the cursor is moved to the end.
                viewBinding.tilEkycDetailIcPassport.customEditText.filters = arrayOf<InputFilter>(
                    LengthFilter(14), SSEditTextInputFilter.ICNumbersFilter()
                )
                if (viewBinding.tilEkycDetailIcPassport.text.length > 0) {
                    val formattedInput: String = viewBinding.tilEkycDetailIcPassport.text.replace("[^\\d]".toRegex(), "")
                    viewBinding.tilEkycDetailIcPassport.setText(formattedInput)
                    viewBinding.tilEkycDetailIcPassport.setSelection(viewBinding.tilEkycDetailIcPassport.text.length)
                }
                if (viewBinding.tilEkycDetailIcPassport.text.length == 0) {
                    if (viewBinding.tilEkycDetailIcPassport.hasFocus()) {
                        viewBinding.tilEkycDetailIcPassport.addPrefixWithExtraHint(
                            "",
                            0,
                            "870126-00-9999",
                            R.color.textfield_hint,
                            200,
                            0,
                            context
                        )
                    }
                }
            }
            SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport -> {
                viewBinding.tilEkycDetailIcPassport.setHint(getString(R.string.EKYC_DETAILS_PASSPORT_NUMBER))
                viewBinding.tilEkycDetailIcPassport.customEditText.setInputType(InputType.TYPE_CLASS_TEXT)
                // Passport input is plain text capped at 13 characters, with special characters
                // rejected and letters forced to upper case; existing text is kept as it is.
                viewBinding.tilEkycDetailIcPassport.customEditText.filters = arrayOf<InputFilter>(
                    LengthFilter(13),
                            SSEditTextInputFilter.NoSpecialCharacter(),
                    AllCaps())
                if (viewBinding.tilEkycDetailIcPassport.text.length == 0) {
                    if (viewBinding.tilEkycDetailIcPassport.hasFocus()) {
                        viewBinding.tilEkycDetailIcPassport.addPrefixWithExtraHint(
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
            else -> {
            }
        }
        // Refreshes errors and the Next button for the new type, since a number valid under one
        // type may fail under the other.
        validateFields()
    }
    //endregion

    //region CustomClearableEditTextOnFocusChangeListener implementation

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Full validation, with its error messages, runs only when a field loses focus, not on
        // every keystroke.
        if (view is CustomClearableEditText) {
            if (!hasFocus) {
                validateFields()
            }
        }
    }
    //endregion

    //region CustomClearableEditTextOnTextChangeListener implementation
    override fun beforeTextChanged(view: View, charSequence: CharSequence) {
    }

    override fun afterTextChanged(view: View, editable: Editable) {
        // Only the mandatory check runs while typing, so the button updates live without showing
        // format errors mid-entry.
        viewBinding.btnEkycDetailNext.setEnabled(areMandatoryFieldsFilled())
    }

    // Intentionally empty; the button state is already handled in afterTextChanged.
    override fun textOnChanged(s: String) {

    }
    //endregion
}
