/*
 * Collects the destination bank, account number and account holder name for a withdrawal to the
 * user's own bank account, then submits it and opens either a confirmation screen or a failure
 * acknowledgement. onCreate reads the intent extras, prefills the form and wires up the listeners.
 * The bank choice comes back from BankListActivity through ssOnActivityResult under request code
 * 2089, which stores both the chosen SSBankVO and its list position. That position, index, is
 * state shared across the class: btnNextOnClicked uses it to pick the bankId from dataList, so it
 * must match the list order returned by WithdrawalServiceHub. Text changes and focus loss keep
 * Next enabled only while all three mandatory fields hold text.
 */
package my.com.elnefen.posh.ui.wallet.withdraw

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WithdrawalServiceHub
import my.com.elnefen.SSMobileUIComponent.image.ImageHandler
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityWithdrawBankDetailsBinding
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.bankList.BankListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Covers the single-argument getSerializable calls, which are deprecated from API 33 and used here
 * below that level.
 */
@Suppress("DEPRECATION")
class WithdrawBankDetailsActivity: CustomUIAppBaseActivity(), CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener, CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    private lateinit var vb: ActivityWithdrawBankDetailsBinding

    private var a4ImageWidth = 1080
    private var a4ImageHeight = 1527

    // Intent arguments
    private var selectedCardId: String? = null
    /**
     * Looked up by card id through ActivityPreferences; stays null when the card id extra is
     * missing. It is passed into the withdrawal model on submit.
     */
    private var selectedWalletCardVO: SSWalletCardVO? = null
    /**
     * Kept as the string received and copied onto the withdrawal detail at submit time without
     * parsing.
     */
    private var withdrawalAmount: String? = null
    /**
     * Saved details from the previous screen; the form is prefilled from them only when
     * isSaveDetailForFuture is true.
     */
    private var selectedWithdrawalDetailsVO: SSWithdrawalDetailVO? = null

    private var dataList: List<SSBankVO>? = null
    /**
     * Position in dataList of the chosen bank, defaulting to 0; it is updated by the bank list
     * result and by a saved-details match.
     */
    private var index: Int = 0

    // Form fields
    private var selectedBankVO: SSBankVO? = null
    /**
     * Set in this class only from saved details, then copied onto the new withdrawal detail.
     */
    private var localBankStatementImg: String? = null

    /**
     * Holds bank name, account number and account name in that order; null until initFormFields
     * runs.
     */
    private var arrMandatoryTextField: ArrayList<CustomClearableTextInputLayout>? = null

    /**
     * While true, the background and foreground hooks skip the base class handling.
     */
    private var isScreenRouteForImagePicker: Boolean = false
    /**
     * When this emits true, the observer in onCreate deletes the URI created by ImageHandler.
     */
    private val _isContentResolverDeleteEnabled = MutableLiveData<Boolean>()
    private val contentResolverDeleteEnabled: LiveData<Boolean>
        get() = _isContentResolverDeleteEnabled


    // Models
    private var withdrawalDetailVO: SSWithdrawalDetailVO? = null

    /**
     * The touch listeners below return true without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityWithdrawBankDetailsBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(true, true)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle(getString(R.string.WITHDRAW_WITHDRAWAL_DETAILS_TITLE))

        // Load intent arguments
        loadIntentArguments()

        // Starts disabled; applySavedDetails may enable it again when prefilled fields are
        // complete.
        vb.btnNext.isEnabled = false

        // Initialize Form Fields
        initFormFields()

        vb.btnBankList.setOnClickListener{ view ->
            onBankSelectClicked(view)
        }

        // Continue button
        vb.btnNext.setOnClickListener {   view ->
            btnNextOnClicked()
        }

        // Consumes the touch and moves focus to the container, so a focused field loses focus and
        // onFocusChange runs validateFields.
        vb.layoutWithdrawMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            vb.layoutWithdrawMain.requestFocus()
            true
        }

        // Must come after initFormFields, because the list is null before it is built.
        arrMandatoryTextField?.forEach {
            it?.customEditText?.setCustomClearableEditTextUI(ResourcesCompat.getDrawable(this.resources, R.drawable.icn_clear_grey, null))
            it?.customEditText?.setCustomFontWithTypeFace(this.resources.getFont(R.font.sf_pro_text_medium))
            it?.customEditText?.setCustomClearableEditTextOnFocusChangeListener(this)
            it?.customEditText?.setCustomClearableEditTextOnTextChangeListener(this)
        }
        // Makes the bank name field act as a button: ACTION_DOWN opens the bank list, and
        // returning true consumes every touch so the field never takes text input directly.
        vb.tilWithdrawBankName.customEditText.setOnTouchListener{ view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                onBankSelectClicked(view)
            }
            true
        }
        // On Enter key-up the keyboard closes and all fields lose focus, which triggers
        // validation; returning false leaves the key for default handling.
        vb.tilWithdrawBankNumber.customEditText.setOnKeyListener { view, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                UIUtil.dismissKeyboard(this)
                SSPoshAppAPI.getLogger().debug("CURRENT FOCUS: " + currentFocus)
                clearAllFocus()
            }
            false
        }
        // The observer is bound to this activity's lifecycle, so it stops after destruction.
        contentResolverDeleteEnabled.observe(this) { b ->
            if (b == true) {
                contentResolver.delete(ImageHandler.getInstance().createdURI, null, null)
            }
        }
        // Clears focus on the account number and account name fields only; the bank name field is
        // not touched here.
        vb.layoutScroll.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            vb.tilWithdrawBankAccountName.clearFocus()
            vb.tilWithdrawBankNumber.clearFocus()
            true
        }
    }

    /**
     * Each missing extra leaves its field null; the card lookup runs only when the card id extra
     * is present.
     */
    private fun loadIntentArguments() {
        // Fetch selected wallet card from previous page
        if (intent.getStringExtra("Withdraw_Bank_Details_Selected_Card_Id") != null) {
            selectedCardId = intent.getStringExtra("Withdraw_Bank_Details_Selected_Card_Id")
            selectedWalletCardVO = selectedCardId?.let { ActivityPreferences.shared.instance.getWalletCardById(it) }
        }

        // Fetch the withdrawal amount thats entered in previous page
        if (intent.getStringExtra("Withdraw_Bank_Details_Withdrawal_Amount") != null) {
            withdrawalAmount =  intent.getStringExtra("Withdraw_Bank_Details_Withdrawal_Amount")
        }

        // From API 33 the class-typed getSerializable is used; below that, the as? cast yields
        // null for a value of another type instead of throwing.
        selectedWithdrawalDetailsVO = if (intent.extras != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.extras?.getSerializable("Withdraw_Details_Intent", SSWithdrawalDetailVO::class.java)
            } else {
                intent?.extras?.getSerializable("Withdraw_Details_Intent") as? SSWithdrawalDetailVO
            }
        } else {
            null
        }
    }

    /**
     * Needs loadIntentArguments to have run first, because applySavedDetails reads
     * selectedWithdrawalDetailsVO.
     */
    private fun initFormFields() {
        // If the last account has already been set up and prefilled
        vb.tilWithdrawBankAccountName.setText(WalletSessionState.getInstance().userProfile2?.fullName)
        vb.tilWithdrawBankAccountName.setEditable(false)
        arrMandatoryTextField = ArrayList()
        arrMandatoryTextField?.add(vb.tilWithdrawBankName)
        arrMandatoryTextField?.add(vb.tilWithdrawBankNumber)
        arrMandatoryTextField?.add(vb.tilWithdrawBankAccountName)

        dataList = WithdrawalServiceHub.getInstance().getBanks()
            // Both outcomes go through applySavedDetails; only true fills the bank and account
            // number.
            if (selectedWithdrawalDetailsVO?.isSaveDetailForFuture == true) {
            applySavedDetails(true)
        } else {
            applySavedDetails(false)
        }
        onDetailsPrefilled()
    }

//<editor-fold desc="">
    override fun afterTextChanged(v: View, s: Editable) {
        // Recomputed on every text change, so clearing any mandatory field disables Next at once.
        vb.btnNext.isEnabled = areMandatoryFieldsFilled()
    }

    override fun beforeTextChanged(v: View, s: CharSequence) {
    }

    override fun btnBackOnClicked(view: View?) {
        UIUtil.dismissKeyboard(this)
        // Result code -2 tells the caller that the user backed out.
        setResult(-2)
        finish()
    }

    override fun textOnChanged(s: String) {

    }

    /**
     * Validation runs only when a field loses focus, not when it gains it.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is CustomClearableEditText) {
            if (!hasFocus) {
                validateFields()
            }
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // 2089 matches the request code used in openBankList.
        if (requestCode == 2089) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Falls back to 0 when the result carries no index.
                    index = data.getIntExtra("Bank_List_Selected_Index_Arg",0)
                }
                val bankVO = if (data != null && data.extras != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.extras?.getSerializable("Bank_List_Details_Arg", SSBankVO::class.java)
                    } else {
                        data.extras?.getSerializable("Bank_List_Details_Arg") as? SSBankVO
                    }
                } else {
                    null
                }
                // A missing bank keeps the earlier selection, and the name field is rewritten from
                // that earlier selection.
                if (bankVO != null) {
                    selectedBankVO = bankVO
                }
                vb.tilWithdrawBankName.setText(selectedBankVO?.bankShortName)
            }
            // Runs for every result code on this request, including a cancelled pick.
            validateFields()
        }
    }

    fun btnNextOnClicked() {
        // Checks again, because Next can be enabled by afterTextChanged without a focus change.
        if (validateFields()) {
            val withdrawalDetail = SSWithdrawalDetailVO().also {
                // The bankId comes from the list position, not from selectedBankVO; with the third
                // bank picked, index is 2 and list[2].bankId is used. If dataList is null, bankId
                // stays unset.
                dataList?.let { list -> it.bankId = list[index].bankId }
                it.accountNo = vb.tilWithdrawBankNumber.text
                it.accountName = vb.tilWithdrawBankAccountName.text
                it.bankStatementImg = localBankStatementImg
                it.isSaveDetailForFuture = vb.saveBankDetailsCheckBox.isChecked
            }
            // The submission completes asynchronously, so withdrawalDetailVO is stored after the
            // request has started.
            submitWithdrawal(withdrawalDetail)
            withdrawalDetailVO = withdrawalDetail
        }
    }
    fun btnUploadOnClicked(view: View?) {
    }

    override fun handleGoingToBackground() {
        // Skipped while the image picker flag is set.
        if (!isScreenRouteForImagePicker) {
            super.handleGoingToBackground()
        }
    }

    override fun handleReturnFromBackground() {
        if (!isScreenRouteForImagePicker) {
            super.handleReturnFromBackground()
        }
        // Reset on every return, so the skip lasts for one background trip only.
        isScreenRouteForImagePicker = false
    }
//</editor-fold>

//<editor-fold desc="Data refresh methods">
    private fun submitWithdrawal(withdrawalDetailVO: SSWithdrawalDetailVO) {
        // Shown here and stopped in both service callbacks.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        // Fixed channel for withdrawal to the user's own account, whatever the caller passed in.
        withdrawalDetailVO.channelType = SSMobileWalletCoreEnumType.ChannelType.ChannelTypeWithdrawalOwnCASA
        withdrawalDetailVO.amount = withdrawalAmount

        val inputModelVO = SSWithdrawalModelVO()
        inputModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        inputModelVO.selectedWalletCard = selectedWalletCardVO
        inputModelVO.withdrawalDetail = withdrawalDetailVO

        WithdrawalServiceHub.getInstance().startWithdrawal(this,inputModelVO, object :
            SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                // The result is stored in the session state before the confirmation screen opens.
                val resultModelVO = result as SSWithdrawalModelVO
                WalletSessionState.getInstance().withdrawalModel = resultModelVO
                openConfirmation(resultModelVO)
                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnError(apiError: SSError?) {
                LoadingViewDialog.stopLoadingView()
                // Code 20055 puts an inline error on the account number field and keeps the user
                // on this screen.
                if (apiError?.code.equals("20055", ignoreCase = true)) {
                    //Invalid Account Number (20055)
                    vb.tilWithdrawBankNumber.setCustomError(getString(R.string.WITHDRAW_VALID_BANK_NUMBER_ERROR))
                } else {
                    // Because && binds tighter than ||, the failure screen opens for an
                    // application error when the hub reports it retryable, for any business error,
                    // or for code 80104; any other error only closes the loading dialog.
                    if (apiError?.type == SSErrorType.SSErrorTypeApplication && WithdrawalServiceHub.getInstance().isRetryable() || apiError?.type == SSErrorType.SSErrorTypeBusiness || apiError?.code.equals("80104")) {
                        openFailureAcknowledgement(apiError!!.code, apiError.message)
                    }
                }
            }
        })
    }

    /**
     * The true path checks the box, re-fetches the banks, and finds the entry whose bankId equals
     * the saved one; for a match at position 4 it sets index to 4 and shows that bank's short
     * name. It then fills the account number and statement image and recomputes Next. The false
     * path also checks the box.
     */
    private fun applySavedDetails(isSavedDetailsOnFile: Boolean) {
        if (isSavedDetailsOnFile) {
            vb.saveBankDetailsCheckBox.isChecked = true
            dataList = WithdrawalServiceHub.getInstance().getBanks()
            // The loop does not stop at a match, so if several entries share the bankId, the last
            // one sets index and the name.
            dataList.let { data ->
                data?.forEachIndexed { index, item ->
                    if (selectedWithdrawalDetailsVO != null && item.bankId == selectedWithdrawalDetailsVO?.bankId) {
                        selectedWithdrawalDetailsVO?.bankId?.let { withdrawalDetailVO?.setBankId(it) }
                        this.index = index
                        vb.tilWithdrawBankName.setText(item.bankShortName)
                    }
                }
            }

            vb.tilWithdrawBankNumber.setText(selectedWithdrawalDetailsVO?.accountNo)
            localBankStatementImg = selectedWithdrawalDetailsVO?.bankStatementImg
            vb.btnNext.isEnabled = areMandatoryFieldsFilled()
        } else {
            vb.saveBankDetailsCheckBox.isChecked = true
        }
    }
//</editor-fold>

//<editor-fold desc="Form field check methods">
    private fun onDetailsPrefilled() {
    }

    private fun onBankSelectClicked(view: View) {
        clearAllFocus()
        openBankList()
    }

    /**
     * Returns false at the first empty field in list order, clearing that field's error first;
     * returns true only when all three hold text.
     */
    private fun areMandatoryFieldsFilled(): Boolean {
        arrMandatoryTextField?.forEach { editText ->
            if (StringFormatUtil.isEmptyString(editText?.text)) {
                editText?.removeCustomError()
                return false
            }
        }
        return true
    }

    /**
     * Clears the errors on the number and account name fields first, so an inline 20055 error
     * disappears on the next validation. It then enables Next only when all three fields have text
     * and returns the same value.
     */
    private fun validateFields(): Boolean {
        vb.tilWithdrawBankNumber.removeCustomError()
        vb.tilWithdrawBankAccountName.removeCustomError()
        val bankName = !StringFormatUtil.isEmptyString(vb.tilWithdrawBankName.text)
        val bankNumber = !StringFormatUtil.isEmptyString(vb.tilWithdrawBankNumber.text)
        val bankAcctName = !StringFormatUtil.isEmptyString(vb.tilWithdrawBankAccountName.text)
        val enableNext = bankName && bankNumber && bankAcctName
        vb.btnNext.isEnabled = enableNext
        return enableNext
    }

    /**
     * Clearing focus fires onFocusChange for each focused field, which runs validateFields.
     */
    private fun clearAllFocus() {
        arrMandatoryTextField?.forEach { item ->
            item?.customEditText?.clearFocus()
        }
    }
//</editor-fold>

//<editor-fold desc="Navigation Methods">
    private fun openBankList() {
        // Sends the current bank and index so the list can show the existing choice; the pick
        // returns through ssOnActivityResult.
        val intent = Intent(this, BankListActivity::class.java)
        intent.putExtra("Bank_List_Details_Arg", this.selectedBankVO)
        intent.putExtra("Bank_List_Selected_Index_Arg", this.index)
        callForActivityResultLauncher(intent, 2089)
    }

    private fun openConfirmation(withdrawalModel: SSWithdrawalModelVO) {
        val intent = Intent(this, WithdrawConfirmationActivity::class.java)
        // Uses the same card id key this screen reads, so the confirmation screen receives the
        // card the same way.
        intent.putExtra("Withdraw_Bank_Details_Selected_Card_Id", selectedCardId)
        intent.putExtra("Withdraw_Details_Intent", withdrawalModel.withdrawalDetail)
        startActivity(intent)
    }

    /**
     * Sends the error code and message with the Withdraw acknowledgement type to
     * TransactionStatusActivity.
     */
    private fun openFailureAcknowledgement(code: String, message: String?) {
        val intent = Intent(this, TransactionStatusActivity::class.java)
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Withdraw)
        intent.putExtra("Acknowledgement_Fail_Error_Code", code)
        intent.putExtra("Acknowledgement_Fail_Error_Message", message)
        startActivity(intent)
    }
//</editor-fold>

}
