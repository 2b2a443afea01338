/*
 * Collects an occupation and a business (industry) type as one step of an account upgrade, then
 * passes them back to the hosting activity. The host must implement the nested listener interface,
 * which onAttach checks. Ids chosen earlier can arrive as fragment arguments; each id is turned
 * into a display name by a lookup in the session's occupation or industry list. Tapping a field or
 * its drop-down button opens a single-row selection dialog built from that same session list. The
 * chosen row index is mapped back to a paramId, and the Next button is re-evaluated. Next sends a
 * new profile VO holding only the occupation.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOccupationVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentUpgradeAccountOccupationBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.SingleRowSelectionDialogFragment

/**
 * Registers itself as the focus and text listener of both mandatory fields, so the overrides at
 * the bottom react to either field.
 */
class UpgradeOccupationDetailFragment : Fragment(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {

    /**
     * Set in onAttach and cleared in onDetach; every call goes through ?., so a tap after detach
     * sends nothing.
     */
    private var mListener: UpgradeOccupationDetailFragmentListener? = null

    private lateinit var viewBinding: FragmentUpgradeAccountOccupationBinding
    /**
     * Built in onCreateView, so hasMandatoryFieldsFilled and clearEditTextFocus must not run
     * before the view exists.
     */
    private lateinit var arrMandatoryTextField:ArrayList<CustomClearableTextInputLayout>
    private var occupationListDialog: SingleRowSelectionDialogFragment? = null
    private var businessListDialog: SingleRowSelectionDialogFragment? = null

    /**
     * Zero means nothing selected; otherwise each holds the paramId of the chosen SSParameterVO.
     */
    private var occupationTypeId = 0
    private var industryTypeId = 0

    /**
     * Replaced with a new list every time a selection dialog is built.
     */
    private var singleRowDataList:ArrayList<SingleRowModelVO>? = null
    private var businessList: List<SSParameterVO>? = null
    private var occupationList:List<SSParameterVO>? = null

    private var userProfileVO: SSUserProfileVO? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast if the host does not implement the listener, because the result of this step
        // has nowhere else to go.
        if (context is UpgradeOccupationDetailFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement UpgradeOccupationDetailFragmentListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshAppAPI.getLogger().debug("UpgradeOccupationDetailFragment -- onCreate()")

        // Bundle.getInt returns 0 for a missing key, so both ids stay 0 when newInstance() or a
        // null occupationVO was used.
        arguments?.let {
            val passInOccupationId = it.getInt(PASSED_IN_OCCUPATION_ID_ARG)
            val passInIndustryId = it.getInt(PASSED_IN_INDUSTRY_ID_ARG)
            occupationTypeId = passInOccupationId
            industryTypeId = passInIndustryId
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentUpgradeAccountOccupationBinding.inflate(layoutInflater, container, false)
        arrMandatoryTextField =  ArrayList()
        arrMandatoryTextField.add(viewBinding.tilOccupation)
        arrMandatoryTextField.add(viewBinding.tilBusiness)


        // Also disables Next before any prefill below runs.
        setupDropDownListeners()

        for ((_, mandatoryField) in arrMandatoryTextField.withIndex()) {
            mandatoryField.customEditText.setCustomFontWithTypeFace(resources.getFont(R.font.sf_pro_text_medium))
            mandatoryField.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
            mandatoryField.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        }

        // Prefill runs only when both ids are nonzero. A field gets text only if some list entry
        // has a matching paramId; for example, occupationTypeId 5 shows the paramName of the entry
        // whose paramId is 5. With no match, that field stays empty.
        if (occupationTypeId != 0 && industryTypeId != 0) {
            businessList = WalletSessionState.getInstance().getIndustryList()
            occupationList = WalletSessionState.getInstance().getOccupationList()
            // The !! throws if the session has no occupation list loaded.
            for (occupationParam in occupationList!!){
                if (occupationParam.paramId == occupationTypeId){
                    viewBinding.tilOccupation.setText(occupationParam.paramName)
                    break
                }
            }
            for (businessParam in businessList!!){
                if (businessParam.paramId == industryTypeId){
                    viewBinding.tilBusiness.setText(businessParam.paramName)
                    break
                }
            }
        }

        viewBinding.btnNext.setOnClickListener { btnNextOnClicked() }
        viewBinding.occupationDropDownBtn.setOnClickListener {openOccupationListDialog()}
        viewBinding.businessDropDownBtn.setOnClickListener { openBusinessListDialog() }

        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /* ------------------------ Private Methods --------------------- */
    private fun btnNextOnClicked() {
        // Re-checks both fields, updates the button, and builds a result only when both hold text.
        if (updateNextButtonState()) {
            val occupationVO = SSOccupationVO()
            val cardVO = SSWalletCardVO()
            // A new profile is created on every tap, replacing any previous one.
            userProfileVO = SSUserProfileVO()
            // The enum types are set only when both ids are nonzero; otherwise the occupation VO
            // is sent as constructed.
            if (occupationTypeId != 0 && industryTypeId != 0) {
                occupationVO.industryType = SSMobileWalletCoreEnumType.IndustryType.fromId(industryTypeId)
                occupationVO.occupationType = SSMobileWalletCoreEnumType.OccupationType.fromId((occupationTypeId))
            }

            userProfileVO?.occupation = occupationVO

            // The card VO is sent exactly as constructed; this fragment sets none of its fields.
            mListener?.returnOccupationDetails(userProfileVO, cardVO)
        }
    }

    private fun clearEditTextFocus() {
        for (textInputLayout in arrMandatoryTextField) {
            textInputLayout.customEditText.clearFocus()
        }
    }

    private fun openOccupationListDialog() {
        showOccupationListDialog()
    }

    private fun openBusinessListDialog() {
        showBusinessListDialog()
    }

    /* ------------------------ Private Methods --------------------- */
    private fun hasMandatoryFieldsFilled(): Boolean {
        // Stops at the first empty field, after removing its error; fields after it are not
        // checked.
        for (textInputLayout in arrMandatoryTextField) {
            if (StringFormatUtil.isEmptyString(textInputLayout.text)) {
                // Clear the error if any before reporting no
                textInputLayout.removeCustomError()
                return false
            }
        }
        return true
    }

    /**
     * Unlike hasMandatoryFieldsFilled, this removes errors from both fields before checking, then
     * both sets the button state and returns it.
     */
    private fun updateNextButtonState(): Boolean {
        viewBinding.tilOccupation.removeCustomError()
        viewBinding.tilBusiness.removeCustomError()

        // Check edit text on mandatory fields
        val hasOccupationBeenSelected =
            !StringFormatUtil.isEmptyString(viewBinding.tilOccupation.text)
        val hasBusinessBeenSelected = !StringFormatUtil.isEmptyString(viewBinding.tilBusiness.text)
        val hasDataValid = hasOccupationBeenSelected && hasBusinessBeenSelected
        viewBinding.btnNext.isEnabled = hasDataValid
        return hasDataValid
    }

    /**
     * Rows keep the order of passedDataList, so dialog row i stands for passedDataList[i]. The
     * item-selected handlers rely on this index alignment. Each row shows paramName with no
     * button; an empty input gives an empty dialog.
     */
    private fun buildSingleRowList(passedDataList:List< SSParameterVO>): List<SingleRowModelVO>{
        singleRowDataList = ArrayList()
        for (data in 0 until passedDataList.size){
            SSPoshAppAPI.getLogger().debug(passedDataList[data].paramId.toString()+"")
            singleRowDataList?.add(SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.NoButton,null,passedDataList[data].paramName,0))
        }
        return singleRowDataList!!
    }

    private fun setupDropDownListeners() {

        occupationList = WalletSessionState.getInstance().getOccupationList()
        businessList = WalletSessionState.getInstance().getIndustryList()

        // Next stays disabled until a selection or a text change re-enables it.
        viewBinding.btnNext.isEnabled = false

        // setup the listener on occupation dropdown
        viewBinding.tilOccupation.customEditText.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> openOccupationListDialog()
            }
            true
        }

        // Setup the listener on business dropdown
        viewBinding.tilBusiness.customEditText.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> openBusinessListDialog()
            }
            true
        }
    }

    private fun onBusinessItemSelected(rowModelVO: SingleRowModelVO, itemIndex:Int){
        // The id is read from the same index of the freshly fetched session list, matching the row
        // order built by buildSingleRowList.
        businessList = WalletSessionState.getInstance().getIndustryList()
        SSPoshAppAPI.getLogger().debug(businessList?.get(itemIndex)?.paramId.toString() + businessList?.get(itemIndex)?.paramName)
        // The row description is the paramName put there by buildSingleRowList.
        viewBinding.tilBusiness.setText(""+rowModelVO.rowDescription)
        // The !! throws if the session industry list is null.
        industryTypeId = businessList?.get(itemIndex)?.paramId!!

    }

    private fun onOccupationItemSelected(rowModelVO: SingleRowModelVO, itemIndex: Int) {
        // Same index lookup as onBusinessItemSelected, against the occupation list.
        occupationList = WalletSessionState.getInstance().getOccupationList()
        SSPoshAppAPI.getLogger().debug(occupationList?.get(itemIndex)?.paramId.toString() + occupationList?.get(itemIndex)?.paramName)
        viewBinding.tilOccupation.setText(""+rowModelVO.rowDescription)
        occupationTypeId = occupationList?.get(itemIndex)?.paramId!!
    }

    private fun showBusinessListDialog() {
        // clear the focus on other textfield
        clearEditTextFocus()
        // A new dialog instance is created on each call, and the field keeps only the latest one.
        businessListDialog = SingleRowSelectionDialogFragment.newInstance(getString(R.string.PROFILE_ENTRY_BUSINESS_LIST_TITLE))
        businessList = WalletSessionState.getInstance().getIndustryList()
        businessListDialog?.setDataList(buildSingleRowList(businessList!!))
        businessListDialog?.setDelegate(object :
            SingleRowSelectionDialogFragment.SingleRowSelectionDialogFragmentDelegate {
            override fun onItemClickRowIndex(rowModelVO: SingleRowModelVO?, itemIndex: Int) {
                onBusinessItemSelected(rowModelVO!!,itemIndex)
                // Runs after the text and id are set, so the button reflects the new selection.
                updateNextButtonState()
            }

            override fun singleRowSelectionDialogFragmentDelegateDidCancelled() {
            }

        })
        // Shown through the parent fragment manager.
        businessListDialog?.show(parentFragmentManager, "BusinessListDialog")
    }

    private fun showOccupationListDialog() {
        clearEditTextFocus()
        // Mirrors showBusinessListDialog with the occupation list and title.
        occupationListDialog = SingleRowSelectionDialogFragment.newInstance(getString(R.string.PROFILE_ENTRY_OCCUPATION_LIST_TITLE))
        occupationList = WalletSessionState.getInstance().getOccupationList()
        occupationListDialog?.setDataList(buildSingleRowList(occupationList!!))
        occupationListDialog?.setDelegate(object :
            SingleRowSelectionDialogFragment.SingleRowSelectionDialogFragmentDelegate {
            override fun onItemClickRowIndex(rowModelVO: SingleRowModelVO?, itemIndex: Int) {
                onOccupationItemSelected(rowModelVO!!,itemIndex)
                updateNextButtonState()
            }

            override fun singleRowSelectionDialogFragmentDelegateDidCancelled() {
            }
        })
        occupationListDialog?.show(parentFragmentManager, "OccupationListDialog")
    }

    /**
     * When an inner edit text gains focus, focus is cleared from its layout. When it loses focus,
     * the matching selection dialog opens and Next is re-evaluated.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view is CustomClearableEditText) {
            if (view == viewBinding.tilOccupation.customEditText && hasFocus) {
                viewBinding.tilOccupation.clearFocus()
            }
            if (view == viewBinding.tilBusiness.customEditText && hasFocus) {
                viewBinding.tilBusiness.clearFocus()
            }
            if (!hasFocus) {
                if (view == viewBinding.tilOccupation.customEditText) {
                    // show occupation dialog
                    showOccupationListDialog()
                }
                if (view == viewBinding.tilBusiness.customEditText) {
                    // show business dialog
                    showBusinessListDialog()
                }
                // Runs for any focus loss, even when the view is neither field.
                updateNextButtonState()
            }
        }
    }

    override fun beforeTextChanged(view: View, s: CharSequence) {
        // Nothing to do
    }

    override fun textOnChanged(s: String) {
        // Nothing to do
    }

    /**
     * Any text change in either field sets Next from hasMandatoryFieldsFilled, so clearing a field
     * disables it.
     */
    override fun afterTextChanged(view: View, editable: Editable) {
        // Check mandatory fields
        viewBinding.btnNext.isEnabled = hasMandatoryFieldsFilled()
    }

    /* -------------------- UpgradeOccupationDetailFragmentListener -------------------- */
    interface UpgradeOccupationDetailFragmentListener {
        /**
         * Called only from btnNextOnClicked, and only when both fields hold text.
         */
        fun returnOccupationDetails(userProfileVO: SSUserProfileVO?, cardVO: SSWalletCardVO?)
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onCreate.
         */
        private const val PASSED_IN_OCCUPATION_ID_ARG = "Passed_In_Occupation_Id_Arg"
        private const val PASSED_IN_INDUSTRY_ID_ARG = "Passed_In_Industry_Id_Arg"
        /**
         * Written by newInstance; onCreate reads only the two id keys.
         */
        private const val PASSED_IN_CARD_NAME_ARG = "Passed_In_Card_Name_Arg"

        /**
         * Sets no arguments, so the let block in onCreate is skipped and both ids stay 0.
         */
        fun newInstance(): UpgradeOccupationDetailFragment {
            return UpgradeOccupationDetailFragment()
        }

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of fragment UpgradeOccupationDetailFragment.
         */
        @JvmStatic
        fun newInstance(occupationVO: SSOccupationVO?, walletCardVO : SSWalletCardVO?): UpgradeOccupationDetailFragment {
            val fragment = UpgradeOccupationDetailFragment()
            val args = Bundle()
            // A null occupationVO leaves both id keys absent, which onCreate reads as 0 and so
            // skips the prefill.
            if (occupationVO != null){
                args.putInt(PASSED_IN_OCCUPATION_ID_ARG,occupationVO.occupationType.id)
                args.putInt(PASSED_IN_INDUSTRY_ID_ARG,occupationVO.industryType.id)
            }
            if (walletCardVO != null){
                args.putString(PASSED_IN_CARD_NAME_ARG,walletCardVO.cardName)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
