/*
 * Shows a pending withdrawal for review and, after a device check, confirms it with the withdrawal
 * service. onCreate first reads the chosen card id and the serialized withdrawal details from the
 * intent, and then builds the screen and a read-only list of rows from them. Confirm checks
 * whether CDCVM is blocked, runs CDCVM validation and then confirmWithdrawal. That call opens the
 * OTP screen under request 2015, the acknowledgement screen, or on certain errors a failed status
 * screen. The withdrawal model in WalletSessionState is shared: it is read at start, replaced on a
 * confirm result and cleared on cancel or resubmit.
 */
package my.com.elnefen.posh.ui.wallet.withdraw

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WithdrawalServiceHub
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityWithdrawConfirmationBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.login.OTPActivity

class WithdrawConfirmationActivity : CustomUIAppBaseActivity() {
    private lateinit var viewBinding: ActivityWithdrawConfirmationBinding

    /**
     * Loaded from the session in initViews; confirmWithdrawal and openOtpScreen read its
     * transactionRequestId. submitWithdrawalRequest replaces it with a new model. The confirm
     * result is held in a local of the same name, so it is not written here.
     */
    private var withdrawalModelVO: SSWithdrawalModelVO? = null
    /**
     * Set only when the intent carries the card id extra; otherwise it stays null and
     * submitWithdrawalRequest sends a card with a null id.
     */
    private var selectedCardId: String? = null

    /**
     * Resolved from ActivityPreferences by selectedCardId. It is null when the extra is absent and
     * otherwise holds whatever findCard returns. The confirm request and the OTP model both use
     * it.
     */
    private var selectedWalletCardVO: SSWalletCardVO? = null
    /**
     * Null when the details extra is missing or is not an SSWithdrawalDetailVO. Every row in the
     * list then falls back to "-".
     */
    private var selectedWithdrawalDetailsVO: SSWithdrawalDetailVO? = null

    /**
     * Must run after loadIntentData, because the saved-details label depends on
     * selectedWithdrawalDetailsVO.
     */
    private fun initViews() {
        val walletSession = WalletSessionState.getInstance()
        withdrawalModelVO = walletSession.withdrawalModel

        viewBinding.btnConfirm.setOnClickListener {
            btnConfirmOnClicked(it)
        }
        viewBinding.btnCancel.setOnClickListener {
            btnCancelOnClicked(it)
        }

        // default text hidden
        selectedWithdrawalDetailsVO?.let {
            // The flag is nullable, so the label is shown only when it is exactly true; false or
            // null hides it.
            if (it.isSaveDetailForFuture == true)
                viewBinding.lblWithdrawBankDetailsSaved.visibility = View.VISIBLE
            else
                viewBinding.lblWithdrawBankDetailsSaved.visibility = View.GONE
        } ?: run {
            viewBinding.lblWithdrawBankDetailsSaved.visibility = View.GONE
        }
    }

    /**
     * Posts a return to the home screen through SharedHandler with a delay value of 300. It is the
     * callback of the CDCVM-blocked alert, which has a single OK button.
     */
    private fun navigateHomeDelayed(alertId: Int, action: Int) {
        SharedHandler.runOnUiThread(Runnable {
            // back to home page
            SSPoshViewControlManager.backToHome()
        }, 300)
    }

    /**
     * Formats with the session's currency format, so "-" and other non-numeric input come out
     * however AmountFormatter handles them.
     */
    private fun formatCurrency(amountStr: String): String {
        return AmountFormatter.formatAmount(
            amountStr,
            WalletSessionState.getInstance().currencyFormat,
            true
        )
    }

    /**
     * The card id is looked up only when its extra is present, so a missing id leaves both card
     * fields null.
     */
    private fun loadIntentData() {
        intent.let { intent ->
            intent.getStringExtra("Withdraw_Bank_Details_Selected_Card_Id")?.let {
                selectedCardId = intent.getStringExtra("Withdraw_Bank_Details_Selected_Card_Id")
                selectedWalletCardVO = selectedCardId?.let { s -> ActivityPreferences.getInstance().findCard(s) }
            }

            // On API 33 and above the typed getSerializable is used. Older versions use the
            // untyped call with a safe cast, so a value of another type becomes null instead of
            // throwing.
            selectedWithdrawalDetailsVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getSerializable(
                    "Withdraw_Details_Intent",
                    SSWithdrawalDetailVO::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.extras
                    ?.getSerializable("Withdraw_Details_Intent")
                        as? SSWithdrawalDetailVO
            }
        }
    }

    /**
     * The adapter gets its rows once, when the screen is built, from the intent data loaded before
     * it. Both click handlers are empty, so the rows only display.
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerViewWithdrawalConfirmationList.layoutManager = layoutManager
        viewBinding.recyclerViewWithdrawalConfirmationList.itemAnimator = DefaultItemAnimator()

        val recyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO> =
            object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(getWithdrawalConfirmationList()) {
                override fun getViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): SSViewHolder<SingleRowModelVO> {
                    return SimpleTwoTextViewHolder(this, parent, false)
                }

                override fun onItemClick(row: SingleRowModelVO) {}
                override fun onToggleClick(row: SingleRowModelVO, state: Boolean) {}
            }
        viewBinding.recyclerViewWithdrawalConfirmationList.adapter = recyclerViewAdapter
    }

    /**
     * Builds a new request that holds only the wallet id and a card object carrying just
     * selectedCardId, and it overwrites withdrawalModelVO. Both callbacks stop the loader, clear
     * the session model and finish, so the screen closes whether the request succeeds or fails.
     */
    private fun submitWithdrawalRequest() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        withdrawalModelVO = SSWithdrawalModelVO()
        withdrawalModelVO!!.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID

        // assign wallet card
        val walletCardVO = SSWalletCardVO()
        walletCardVO.cardId = selectedCardId
        withdrawalModelVO?.selectedWalletCard = walletCardVO

        // withdrawalModelVO was assigned just above, so this block always runs.
        withdrawalModelVO?.let { model ->
            WithdrawalServiceHub.getInstance().requestWithdrawal(
                this, model, object :
                    SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        LoadingViewDialog.stopLoadingView()
                        // clean WalletSession withdrawalModel
                        WalletSessionState.getInstance().withdrawalModel = null
                        finish() // just go back
                    }

                    override fun sharedModelServiceOnResult(resultObject: Any?) {
                        LoadingViewDialog.stopLoadingView()
                        // clean WalletSession withdrawalModel
                        WalletSessionState.getInstance().withdrawalModel = null
                        finish()
                    }
                })
        }
    }

    /**
     * The request combines the wallet id, the resolved card and the parsed details with the
     * transactionRequestId from withdrawalModelVO. If the session had no model, that id is null.
     */
    private fun confirmWithdrawal() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val confirmWithdrawModel = SSWithdrawalModelVO()
        confirmWithdrawModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        confirmWithdrawModel.selectedWalletCard = selectedWalletCardVO
        confirmWithdrawModel.transactionRequestId = withdrawalModelVO?.transactionRequestId
        confirmWithdrawModel.withdrawalDetail = selectedWithdrawalDetailsVO

        WithdrawalServiceHub.getInstance().confirmWithdrawal(
            this, confirmWithdrawModel, object :
                SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    LoadingViewDialog.stopLoadingView()

                    // && binds before ||, so this reads (application error and shouldRetry) or
                    // business error or code "80104". Any other error only hides the loader and
                    // leaves the user on this screen. Each branch requires a non-null error, which
                    // the !! below depends on.
                    if (error?.type == SSErrorType.SSErrorTypeApplication && WithdrawalServiceHub.getInstance().shouldRetry()
                        || error?.type == SSErrorType.SSErrorTypeBusiness
                        || error?.code == "80104"
                    ) {
                        // show failed transaction status
                        openTransactionStatus(error!!.code, error.message)
                    }
                }

                override fun sharedModelServiceOnResult(resultObject: Any?) {
                    // This is an unchecked cast: a null result or any other type throws here,
                    // before the loader is stopped.
                    val withdrawalModelVO = resultObject as SSWithdrawalModelVO
                    // store
                    WalletSessionState.getInstance().withdrawalModel = withdrawalModelVO
                    // If the result carries an OTP, the OTP screen is opened. Otherwise the
                    // withdrawal is treated as done: both reprompt counters are raised and the
                    // acknowledgement screen is opened.
                    val transactionRequestOtpVO: SSOtpVO? = withdrawalModelVO.otp

                    transactionRequestOtpVO?.let {
                        openOtpScreen(it)
                    } ?: run {
                        // update RePrompt Counter
                        SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                        SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()

                        // open AcknowledgementActivity
                        openAcknowledgement()
                    }
                    // The loader is stopped only after the next screen has been started, on both
                    // branches.
                    LoadingViewDialog.stopLoadingView()
                }
            })
    }

    /**
     * The OTP login id is built from the OTP's country code and mobile number, with login type
     * mobile number. The result comes back to ssOnActivityResult under request code 2015.
     */
    private fun openOtpScreen(otpVO: SSOtpVO) {
        val otpIntent = Intent(this, OTPActivity::class.java)
        // Read from the field, so this is the id taken from the session in initViews, not the id
        // in the confirm result.
        otpIntent.putExtra(
            "Otp_Transaction_Request_Id", withdrawalModelVO?.transactionRequestId
        )

        // create SSOtpModelVO
        val otpModelVO = SSOtpModelVO()
        otpModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        otpModelVO.loginId = StringFormatUtil.getPhoneNumberWithPhoneCode(
            otpVO.otpMobileNoCountryCode, otpVO.otpMobileNo
        )
        otpModelVO.loginType = SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo
        otpModelVO.otp = otpVO
        otpModelVO.selectedWalletCard = selectedWalletCardVO

        otpIntent.putExtra("Otp_Model_Vo_Intent", otpModelVO)

        callForActivityResultLauncher(
            otpIntent,
            2015
        )
    }

    /**
     * Opens the failed-status screen in Withdraw mode and passes it the error code and message.
     */
    private fun openTransactionStatus(code: String, message: String?) {
        val intent = Intent(this, TransactionStatusActivity::class.java)
        // pass code and message to showAlert in transactionStatus
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Withdraw)
        intent.putExtra("Acknowledgement_Fail_Error_Code", code)
        intent.putExtra("Acknowledgement_Fail_Error_Message", message)
        startActivity(intent)
    }

    private fun openAcknowledgement() {
        val intent = Intent(this, AcknowledgementActivity::class.java)
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Withdraw)
        startActivity(intent)
    }

    /**
     * Back does not simply leave. It resubmits the request, and submitWithdrawalRequest finishes
     * this screen when its callback fires.
     */
    override fun btnBackOnClicked(view: View?) {
        // Just resubmit again
        submitWithdrawalRequest()
    }

    /**
     * Clears the shared withdrawal model before going home, so no stale request id is left in the
     * session.
     */
    override fun btnCancelOnClicked(view: View?) {
        // clean WalletSession withdrawalModel
        WalletSessionState.getInstance().withdrawalModel = null
        SSPoshViewControlManager.backToHome()
    }

    fun btnConfirmOnClicked(view: View?) {
        // When CDCVM is blocked, only the alert with id 1011 is shown; its OK action sends the
        // user home and validation never starts.
        if (SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMBlocked) {
            // CDCVM Blocked - user not allow to navigate to withdrawal transaction
            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), { alertId, action ->
                navigateHomeDelayed(alertId, action)
            }, AlertDialogType.AlertDialogTypeSingleAction, 1011,
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_MSG),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                null
            )
            return
        }
        requestCDCVMValidation(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal)
    }

    /**
     * Rows appear in this order: amount, an optional processing fee, account holder, bank name,
     * account number. Each text field falls back to "-" when the details are missing.
     */
    fun getWithdrawalConfirmationList(): ArrayList<SingleRowModelVO> {
        val mainList = ArrayList<SingleRowModelVO>()

        var rowVO = SingleRowModelVO()
        rowVO.rowTitle = resources.getString(R.string.WITHDRAWAL_AMOUNT_TITLE)
        rowVO.rowDescription = formatCurrency(selectedWithdrawalDetailsVO?.amount ?: "-")
        mainList.add(rowVO)

        selectedWithdrawalDetailsVO?.withdrawalCharges?.let {
            // toLong accepts only whole-number strings. For example, "150" adds a fee row and "0"
            // adds none, while "1.50" throws NumberFormatException.
            if (it.toLong() > 0){
                rowVO = SingleRowModelVO()
                rowVO.rowTitle = resources.getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE)
                rowVO.rowDescription = formatCurrency(it)
                mainList.add(rowVO)
            }
        }

        rowVO = SingleRowModelVO()
        rowVO.rowTitle = resources.getString(R.string.WITHDRAWAL_ACCOUNT_HOLDER_NAME_TITLE)
        rowVO.rowDescription = selectedWithdrawalDetailsVO?.accountName ?: "-"
        mainList.add(rowVO)

        rowVO = SingleRowModelVO()
        rowVO.rowTitle = resources.getString(R.string.WITHDRAWAL_BANK_NAME_TITLE)
        rowVO.rowDescription = selectedWithdrawalDetailsVO?.bankName ?: "-"
        mainList.add(rowVO)

        rowVO = SingleRowModelVO()
        rowVO.rowTitle = resources.getString(R.string.WITHDRAWAL_ACCOUNT_NUMBER_TITLE)
        rowVO.rowDescription = selectedWithdrawalDetailsVO?.accountNo ?: "-"
        mainList.add(rowVO)

        return mainList
    }

    /**
     * loadIntentData must come before initViews and initRecyclerView, since both read the fields
     * it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init ViewBinding
        viewBinding = ActivityWithdrawConfirmationBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(viewBinding.root, false)

        // In withdrawal process
        // back button will perform submit again
        super.setNavBackButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(true, true)
        super.setTitle(resources.getString(R.string.WITHDRAWAL_CONFIRMATION_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        loadIntentData()
        initViews()
        initRecyclerView()
    }

    /**
     * A null type does nothing. On success, control moves to routeAfterCDCVMValidated with the
     * same type.
     */
    fun requestCDCVMValidation(cdcvmTransactionType: SSMobileWalletSdkEnum.CdcvmTransactionType?) {
        cdcvmTransactionType?.let { type ->
            CdcvmController.getInstance().validateCdcvm(
                this,
                SSMobileWalletSdkUserDataHandler.getInstance().walletID,
                SSPoshViewControlManager.getInstance().getCdcvmDesignVO(this),
                type,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        LoadingViewDialog.stopLoadingView()

                        // Uses the same error rule as confirmWithdrawal, including
                        // WithdrawalServiceHub.shouldRetry, even though this failure comes from
                        // the CDCVM check.
                        if (error?.type == SSErrorType.SSErrorTypeApplication && WithdrawalServiceHub.getInstance().shouldRetry()
                            || error?.type == SSErrorType.SSErrorTypeBusiness
                            || error?.code == "80104"
                        ) {
                            // show failed transaction status
                            openTransactionStatus(error!!.code, error.message)
                        }
                    }

                    override fun sharedModelServiceOnResult(resultObject: Any?) {
                        routeAfterCDCVMValidated(type)
                    }
                },
                object : CdcvmController.CdcvmCancelListener {
                    override fun onCancelledCdcvm() {
                        // Cancelling the CDCVM prompt goes straight home without clearing the
                        // session withdrawal model.
                        SSPoshViewControlManager.backToHome()
                    }
                })
        }
    }

    /**
     * Only the withdrawal type leads on to confirmWithdrawal; any other type, or null, does
     * nothing.
     */
    fun routeAfterCDCVMValidated(type: SSMobileWalletSdkEnum.CdcvmTransactionType?) {
        type?.let {
            when (it) {
                SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal -> confirmWithdrawal()
                else -> {}
            }
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // Handles the OTP screen opened by openOtpScreen.
        if (requestCode == 2015) {
            // result from OTP confirm activity
            val isSuccess = data?.getBooleanExtra("Otp_Is_Success_Intent", false)

            // With RESULT_OK, the acknowledgement opens only when the success extra is true; a
            // false or missing extra, or null data, does nothing. Any other result code resubmits
            // the request, which then finishes this screen.
            if (resultCode == RESULT_OK) {
                isSuccess?.let {
                    if (it) {
                        // update RePrompt Counter
                        SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                        SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()

                        // open AcknowledgementActivity
                        openAcknowledgement()
                    }
                }
            } else {
                // Resend request
                submitWithdrawalRequest()
            }
        }
    }
}
