package my.com.elnefen.posh.ui.wallet.p2p

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.util.Scanner
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletTransferServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferRequestDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityP2pRequestHistoryDetailBinding
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * One money request. A request made to the user can be paid or rejected; a request the user made
 * can be sent again or removed. Paying and sending again are confirmed with the user PIN first.
 * Removing or rejecting closes this screen with the updated transfers as its result.
 */
class P2PRequestHistoryDetailActivity : CustomUIAppBaseActivity(), P2PRejectPaymentDialogFragment.P2PRejectPaymentDialogFragmentListener {

    private val binding by lazy { ActivityP2pRequestHistoryDetailBinding.inflate(layoutInflater) }
    var localTransferRequestId: String? = null
    private var selectedCardId: String? = null
    private var transferDetail: SSWalletTransferDetailVO? = null
    private var rejectReason: String? = null
    private var rejectDialog: P2PRejectPaymentDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(binding.root, false)
        setNavCancelButtonHidden(false, false)
        setBannerTheme(Enums.BannerUITheme.Normal)

        localTransferRequestId = intent.getStringExtra("P2P_Wallet_Transfer_Detail_Request_Id_Intent")
        selectedCardId = intent.getStringExtra("Card_List_Card_Id_Arg")

        binding.requestHistoryButtonLayout.visibility = View.GONE
        binding.btnSendNow.setOnClickListener { requestCDCVMValidation(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PSendMoney, false, false) }
        binding.btnRequestHistoryRejectPaymentBtn.setOnClickListener { showRejectDialog() }
        binding.btnRequestHistoryRemovePaymentBtn.setOnClickListener { submitTransferResponse(true, false) }
        binding.btnResendRequest.setOnClickListener { requestCDCVMValidation(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PRequestMoney, false, false) }

        fetchRequestDetail()
    }

    private fun fetchRequestDetail() {
        val requestDetail = SSWalletTransferRequestDetailVO()
        requestDetail.transferRequestId = localTransferRequestId
        val detail = SSWalletTransferDetailVO()
        detail.transferRequestDetail = requestDetail
        val model = SSWalletTransferModelVO()
        model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        model.p2pDetail = detail

        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        WalletTransferServiceProvider.getService()!!.loadTransferRequestDetail(this, model, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                val transferModel = result as? SSWalletTransferModelVO
                transferDetail = transferModel?.p2pDetail ?: transferModel?.p2pList?.firstOrNull()
                showDetail()
            }

            override fun sharedModelServiceOnError(error: SSError?) {
                LoadingViewDialog.stopLoadingView()
                error?.let { showError(it) }
            }
        })
    }

    private fun showDetail() {
        val detail = transferDetail ?: return
        val userProfile = detail.userProfile

        // The picture shows the initials of the first two parts of the name.
        val scan = Scanner(userProfile?.fullName ?: "")
        var initials = ""
        for (i in 0..1) {
            if (scan.hasNext()) {
                initials += scan.next().substring(0, 1)
            }
        }
        binding.roundName.text = initials
        binding.nameText.text = userProfile?.fullName
        val defaultCountry = WalletSessionState.getInstance().getDefaultCountry(applicationContext)
        binding.phoneText.text = SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(userProfile?.mobileNo, defaultCountry.alpha2Code)

        binding.requestHistoryDetailPaymentAmountDetail.text = AmountFormatter.formatEmvWithSign(detail.amount, WalletSessionState.getInstance().currencyFormat, true)
        binding.requestHistoryDetailPaymentReferenceDetail.text = detail.transferDesc
        binding.requestHistoryDetailDetailRequestIdDetail.text = detail.transferRequestDetail?.transferRequestId

        val requestStatus = detail.transferRequestDetail?.transferRequestStatus
        binding.statusLbl.text = getString(
            when (requestStatus) {
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove -> R.string.TRANSACTION_HISTORY_STATUS_SUCCESS
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline -> R.string.TRANSACTION_HISTORY_STATUS_DECLINED
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusVoid -> R.string.TRANSACTION_HISTORY_STATUS_VOIDED
                else -> R.string.TRANSACTION_HISTORY_STATUS_PENDING
            }
        )

        // A decline reason is shown only for a declined request that has one.
        val reason = detail.transferRequestDetail?.transferRequestReason
        val showReason = requestStatus == SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline && !reason.isNullOrEmpty()
        binding.requestHistoryDetailRejectReasonLbl.visibility = if (showReason) View.VISIBLE else View.GONE
        binding.requestHistoryDetailDetailRejectReason.visibility = if (showReason) View.VISIBLE else View.GONE
        binding.requestHistoryDetailDetailRejectReason.text = reason

        // Only a pending request can still be acted on. The payer may pay or reject it; the one
        // who asked may send it again or remove it.
        val isPending = requestStatus == SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusPending
        val isPayer = detail.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayer
        binding.requestHistoryButtonLayout.visibility = if (isPending) View.VISIBLE else View.GONE
        binding.btnSendNow.visibility = if (isPayer) View.VISIBLE else View.GONE
        binding.btnRequestHistoryRejectPaymentBtn.visibility = if (isPayer) View.VISIBLE else View.GONE
        binding.btnResendRequest.visibility = if (isPayer) View.GONE else View.VISIBLE
        binding.btnRequestHistoryRemovePaymentBtn.visibility = if (isPayer) View.GONE else View.VISIBLE
    }

    private fun showRejectDialog() {
        rejectDialog = RejectDialogFragmentFactory()
        rejectDialog?.setListener(this)
        rejectDialog?.show(supportFragmentManager, "P2PRejectPaymentDialogFragment")
    }

    override fun p2pRejectPaymentOnClicked(rejectReason: String) {
        this.rejectReason = rejectReason
        rejectDialog?.dismiss()
        submitTransferResponse(false, true)
    }

    private fun requestCDCVMValidation(transactionType: SSMobileWalletSdkEnum.CdcvmTransactionType, isRemoveRequest: Boolean, isRejectRequest: Boolean) {
        if (SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMBlocked) {
            MaterialAlertDialogHandler.showAlert(this, null, AlertDialogType.AlertDialogTypeSingleAction, 1011,
                getString(R.string.ALERT_CDCVM_BLOCKED_TITLE), getString(R.string.ALERT_CDCVM_BLOCKED_MSG), getString(R.string.ALERT_BTN_OK), null)
            return
        }
        val walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID ?: return
        CdcvmController.getInstance().validateCdcvm(this, walletId,
            SSPoshViewControlManager.getInstance().getCdcvmDesignVO(this), transactionType,
            P2PRequestHistoryDetailActivityRequestCDCVMValidationResultClosure(transactionType, this, isRemoveRequest, isRejectRequest),
            P2PRequestHistoryDetailActivityRequestCDCVMValidationCancelClosure())
    }

    /**
     * Answers the request: pays it, or with the flags rejects it (with the reason given) or removes
     * it.
     */
    fun submitTransferResponse(isRemoveRequest: Boolean, isRejectRequest: Boolean) {
        val detail = transferDetail ?: return
        val requestDetail = SSWalletTransferRequestDetailVO()
        requestDetail.transferRequestId = localTransferRequestId
        requestDetail.transferRequestStatus = when {
            isRemoveRequest -> SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusVoid
            isRejectRequest -> SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline
            else -> SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove
        }
        if (isRejectRequest) {
            requestDetail.transferRequestReason = rejectReason
        }

        val transferDetailVO = SSWalletTransferDetailVO()
        transferDetailVO.amount = detail.amount
        transferDetailVO.transferDesc = detail.transferDesc
        transferDetailVO.userProfile = recipientProfile(detail)
        transferDetailVO.transferRequestDetail = requestDetail

        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        WalletTransferServiceProvider.getService()!!.sendWalletTransfer(this, buildTransferModel(transferDetailVO),
            P2PRequestHistoryDetailActivityRequestTransferP2PClosure(isRemoveRequest, isRejectRequest, this))
    }

    /**
     * Sends the same request again, to the same person for the same amount.
     */
    fun sendMoney() {
        val detail = transferDetail ?: return
        val transferDetailVO = SSWalletTransferDetailVO()
        transferDetailVO.amount = detail.amount
        transferDetailVO.transferDesc = detail.transferDesc
        transferDetailVO.userProfile = recipientProfile(detail)

        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        WalletTransferServiceProvider.getService()!!.sendMoneyRequest(this, buildTransferModel(transferDetailVO), object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                WalletSessionState.getInstance().walletTransferModel = result as SSWalletTransferModelVO
                val intent = Intent(this@P2PRequestHistoryDetailActivity, AcknowledgementActivity::class.java)
                intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.RequestMoney)
                startActivity(intent)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun sharedModelServiceOnError(error: SSError?) {
                LoadingViewDialog.stopLoadingView()
                error?.let { showError(it) }
            }
        })
    }

    private fun recipientProfile(detail: SSWalletTransferDetailVO): SSUserProfileVO {
        val profileSettingsVO = SSProfileSettingsVO()
        profileSettingsVO.walletId = detail.userProfile?.profileSettings?.walletId
        val userProfileVO = SSUserProfileVO()
        userProfileVO.profileSettings = profileSettingsVO
        return userProfileVO
    }

    private fun buildTransferModel(transferDetailVO: SSWalletTransferDetailVO): SSWalletTransferModelVO {
        val walletCard = SSWalletCardVO()
        walletCard.cardId = selectedCardId
        val model = SSWalletTransferModelVO()
        model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        model.selectedWalletCard = walletCard
        model.p2pList = arrayListOf(transferDetailVO)
        return model
    }

    fun openAcknowledgement() {
        val intent = Intent(this, AcknowledgementActivity::class.java)
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.SendMoney)
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun openTransactionStatus(errorCode: String?, message: String?) {
        val intent = Intent(this, TransactionStatusActivity::class.java)
        intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.SendMoney)
        intent.putExtra("Acknowledgement_Fail_Error_Code", errorCode)
        intent.putExtra("Acknowledgement_Fail_Error_Message", message)
        startActivity(intent)
    }

    fun showError(error: SSError) {
        MaterialAlertDialogHandler.showAlert(this, null, AlertDialogType.AlertDialogTypeNoAction, 0,
            getString(R.string.app_name), error.message, getString(R.string.ALERT_BTN_OK), null)
    }

    override fun btnCancelOnClicked(view: View?) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
