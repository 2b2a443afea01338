/*
 * Shows and edits one split-bill event: either a new bill whose total is shared among the contacts
 * passed in through the intent, or an existing event that is reloaded by id from the request
 * history. Both paths end in setupSummaryView and setupRecyclerView, which draw the total and a
 * sectioned contact list built by buildSortedContactsMap. For a new bill, item clicks and focus
 * changes from the view holders edit a set of shared lists (adjusted, fixed, readjust) in place.
 * adjustAmountForItem and redistributeRemainingAmount then share the rest of the total among the
 * other contacts and turn the send button on or off. Sending copies the list into a request model
 * and routes to a success or failure screen.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.roundToInt
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.AppSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletTransferServiceProvider
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityP2pSplitBillDetailBinding
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseRightActivity
import my.com.elnefen.posh.ui.component.SSBottomExtraPaddingItemDecoration
import my.com.elnefen.posh.ui.component.adapters.SSSplitBillRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.ContactRequestMoneyViewHolder

/**
 * The send-request bar, back button and title come from the base activity, so this class only
 * toggles them through the super calls.
 */
class P2PSplitBillDetailActivity : CustomUIAppBaseRightActivity() {

    private var lblAmount: CustomFontTextView? = null
    /**
     * Built again on each setupRecyclerView call. adjustAmountForItem refreshes it after amounts
     * are changed in place.
     */
    private var recyclerViewAdapter: SSSplitBillRecyclerViewAdapter<SSWalletTransferDetailVO>? = null
    /**
     * Holds the contacts of the event. Amounts are whole-number strings that
     * buildSortedContactsMap, adjustAmountForItem and redistributeRemainingAmount write into these
     * same objects, so the adapter shows the new values after a refresh.
     */
    private var walletTransferDetailList: List<SSWalletTransferDetailVO>? = ArrayList()
    /**
     * Contacts whose amount the user has typed or fixed. adjustAmountForItem uses it so that the
     * changed flag is set only the first time an item is edited.
     */
    private val splitBillAdjustedList: MutableList<SSWalletTransferDetailVO> = ArrayList();
    /**
     * Must be set before readIntentExtras runs, because setupSummaryView uses it to strip and
     * apply the currency format.
     */
    private var currencyFormatVO: SSCurrencyFormatVO? = null
    private var selectedCardId: String? = null
    private var isFromRequestHistory: Boolean = false
    /**
     * Only set in history mode. fetchEventDetails sends it to load the event.
     */
    private var eventId: String? = null
    private var parentLayout: LinearLayout? = null
    private var eventAmount: String? = null
    private var eventNoteString: String? = null
    /**
     * Maps section title to contacts. The LinkedHashMap keeps insertion order, so the order of the
     * put calls sets the order of the sections on screen.
     */
    private var currentSortedContactsVOMap: MutableMap<String?, List<SSWalletTransferDetailVO>?>? = null
    /**
     * Contacts that still get a share of the rest of the total. It is replaced or refilled on each
     * edit, so items that were edited or fixed drop out of it.
     */
    private var splitBillAmountReadjustList: MutableList<SSWalletTransferDetailVO> = ArrayList()
    /**
     * Contacts whose amount is locked. Their sum is taken off the event total before the rest is
     * shared out.
     */
    private val fixedAmountList: MutableList<SSWalletTransferDetailVO> = ArrayList()

    private
    lateinit var viewBinding: ActivityP2pSplitBillDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before readIntentExtras, because a new bill builds the
        // recycler view at once from it.
        viewBinding = ActivityP2pSplitBillDetailBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(viewBinding.root, false)
        super.setNavBackButtonHidden(false, true)
        super.setBannerTheme(Enums.BannerUITheme.Colored)
        super.setViewBackgroundColor(R.color.background_neutral)
        super.setActionBarFixedWithScrollableContent(true, true)

        currencyFormatVO =
            AppSessionState.getInstance().currencyFormat

        // Sets isFromRequestHistory, so the send-request check below must come after this call.
        readIntentExtras()
        if (isFromRequestHistory) {
            setSendRequestHidden(true)
        } else {
            setSendRequestHidden(false)
        }

        // Adds 100 dp of extra bottom space to the list only when the send-request control is
        // shown, which means only for a new bill.
        if (super.isP2PSendRequestHidden() == false) {
            viewBinding.contactSplitBillRecyclerView.addItemDecoration(
                SSBottomExtraPaddingItemDecoration(
                    UIUtil.dpToPixels(
                        this,
                        100.0f
                    ).toInt()
                )
            )
        }
    }

    /**
     * Builds the message and decides between an alert and closing at once. Example: message
     * "Failed" with code "E1" becomes "Failed[E1]"; when the message already contains "E1" it
     * stays as it is.
     */
    private fun showErrorAlert(error: SSError) {
        var message: String? = if (!StringFormatUtil.isEmptyString(error.message)) {
            var errorMessage = error.message
            if (errorMessage != null && !StringFormatUtil.isEmptyString(error.code)) {
                // Append the error code unless the message already contains it
                if (!errorMessage.contains(error.code, false)) {
                    errorMessage = errorMessage + "[" + error.code + "]"
                }
            }
            errorMessage
        } else {
            ""
        }

        // && binds tighter than ||, so an application error only shows the alert when the service
        // reports itself unavailable. Business and input-validation errors always show it.
        if (error.type == SSErrorType.SSErrorTypeApplication && WalletTransferServiceProvider.getService()!!.isServiceUnavailable() ||
            error.type == SSErrorType.SSErrorTypeBusiness ||
            error.type == SSErrorType.SSErrorTypeInputValidationAlert
        ) {
            // Pressing OK sets RESULT_CANCELED and closes the screen. Other error types close it
            // without setting a result.
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                { _, _ ->
                    setResult(RESULT_CANCELED)
                    finish()
                },
                AlertDialogType.AlertDialogTypeSingleAction,
                0,
                resources.getString(R.string.app_name),
                message,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        } else {
            finish()
        }
    }

    /**
     * Returns the section map for the adapter and stores it in currentSortedContactsVOMap. History
     * mode groups contacts by request status. A new bill gets a single section keyed by "", and
     * its equal shares are written into the items.
     */
    private fun buildSortedContactsMap(walletTransferDetailList: List<SSWalletTransferDetailVO>?): MutableMap<String?, List<SSWalletTransferDetailVO>?>? {

        if (isFromRequestHistory) {
            currentSortedContactsVOMap =
                LinkedHashMap<String?, List<SSWalletTransferDetailVO>?>()
            // 1. Split into groups by status
            val requestedWalletTransferDetailList: MutableList<SSWalletTransferDetailVO> =
                ArrayList()
            val paidWalletTransferDetailList: MutableList<SSWalletTransferDetailVO> =
                ArrayList()
            val declinedWalletTransferDetailList: MutableList<SSWalletTransferDetailVO> =
                ArrayList()

            // Statuses other than pending, decline and approve are dropped, so those contacts
            // appear in no section.
            walletTransferDetailList?.let {
                for (walletTransferDetailVO in walletTransferDetailList) {
                    val transferRequestStatus =
                        walletTransferDetailVO.transferRequestDetail.transferRequestStatus
                    when (transferRequestStatus) {
                        SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusPending -> {
                            requestedWalletTransferDetailList.add(walletTransferDetailVO)
                        }

                        SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline -> {
                            declinedWalletTransferDetailList.add(walletTransferDetailVO)
                        }

                        SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove -> {
                            paidWalletTransferDetailList.add(walletTransferDetailVO)
                        }

                        else -> {
                            // Other statuses are not listed
                        }
                    }
                }
            }

            // The date is taken from the first contact only. When it is null the map stays empty
            // and the list shows nothing.
            val transferRequestDateTimeArg =
                walletTransferDetailList?.get(0)?.transferRequestDetail?.transferRequestDateTime
            transferRequestDateTimeArg?.let {
                val transferRequestDateString = DateUtil.format(java.lang.Long.valueOf(it).toLong(), "MMM d, yyyy")
                // Keys are slash-separated tags read by the header view holder. Only the first
                // section carries the date tag and the date. Example: 2 pending, 0 declined, 1
                // paid gives "[SPLIT_BILL_DATE]/[SPLIT_BILL_PENDING]/<date>/2" and then
                // "[SPLIT_BILL_PAID]/1".
                if (requestedWalletTransferDetailList.size != 0) {
                    val requestSectionTitle = "[SPLIT_BILL_DATE]/[SPLIT_BILL_PENDING]/" + transferRequestDateString + "/" + requestedWalletTransferDetailList.size
                    currentSortedContactsVOMap?.put(requestSectionTitle, requestedWalletTransferDetailList)
                    // In this branch the paid section is always added, even with a count of 0. The
                    // declined section is added only when it has items.
                    if (declinedWalletTransferDetailList.size != 0) {
                        val declinedSectionTitle =
                            "[SPLIT_BILL_DECLINED]/" + declinedWalletTransferDetailList.size
                        currentSortedContactsVOMap?.put(declinedSectionTitle, declinedWalletTransferDetailList)

                        val paidSectionTitle =
                            "[SPLIT_BILL_PAID]/" + paidWalletTransferDetailList.size
                        currentSortedContactsVOMap?.put(paidSectionTitle, paidWalletTransferDetailList)
                    } else {
                        val paidSectionTitle =
                            "[SPLIT_BILL_PAID]/" + paidWalletTransferDetailList.size
                        currentSortedContactsVOMap?.put(paidSectionTitle, paidWalletTransferDetailList)
                    }

                } else if (declinedWalletTransferDetailList.size != 0) {
                    val declinedSectionTitle =
                        "[SPLIT_BILL_DATE]/[SPLIT_BILL_DECLINED]/" + transferRequestDateString + "/" + declinedWalletTransferDetailList.size
                    currentSortedContactsVOMap?.put(declinedSectionTitle, declinedWalletTransferDetailList)

                    val paidSectionTitle =
                        "[SPLIT_BILL_PAID]/" + paidWalletTransferDetailList.size
                    currentSortedContactsVOMap?.put(paidSectionTitle, paidWalletTransferDetailList)
                } else {
                    val paidSectionTitle =
                        "[SPLIT_BILL_DATE]/[SPLIT_BILL_PAID]/" + transferRequestDateString + "/" + paidWalletTransferDetailList.size
                    currentSortedContactsVOMap?.put(paidSectionTitle, paidWalletTransferDetailList)
                }
            }
        } else {
            // Equal share as a double. Example: total 100 over 3 contacts is 33.33.
            val amountAverage = (eventAmount ?: "").toDouble() / (walletTransferDetailList?.size ?: 0)
            // The current user takes the rounded-up leftover of the equal split
            val amountAverageRemainder: Int = if (amountAverage % 1.0 == 0.0) 0 else {
                val remainderTotal = (amountAverage % 1.0) * ((walletTransferDetailList?.size ?: 0) - 1)
                if (remainderTotal % 1.0 == 0.0) remainderTotal.toInt() else remainderTotal.toInt() + 1
            }
            walletTransferDetailList?.let { transferDetailList ->
                for (walletTransferDetail in transferDetailList) {
                    // The current user is found by matching mobile numbers with the session
                    // profile, not by position in the list.
                    if(walletTransferDetail.userProfile.mobileNo == AppSessionState.getInstance().userProfile?.mobileNo){
                        walletTransferDetail.amount = (amountAverage.toInt() + amountAverageRemainder).toString()
                    }else {
                        walletTransferDetail.amount = amountAverage.toInt().toString()
                    }
                }
                // If any share is "0", for example a total of 2 split over 3 contacts, the button
                // is disabled and the loop stops. Otherwise the last pass leaves it enabled. An
                // empty list makes no call.
                for (walletTransferDetail in transferDetailList) {
                    if(walletTransferDetail.amount == "0"){
                        setP2PSendRequestBtnEnabled(false)
                        break
                    }else {
                        setP2PSendRequestBtnEnabled(true)
                    }
                }
            }
            currentSortedContactsVOMap = LinkedHashMap<String?, List<SSWalletTransferDetailVO>?>()
            currentSortedContactsVOMap!!.put("", walletTransferDetailList)
            // Seeds the readjust list with every contact before any edit happens.
            walletTransferDetailList?.let { splitBillAmountReadjustList.addAll(it) }
        }

        return currentSortedContactsVOMap
    }

    /**
     * Without extras nothing is set up. History mode loads its views later, in fetchEventDetails'
     * result. A new bill builds them here, straight from the extras.
     */
    private fun readIntentExtras() {
        intent.getExtras()?.let { args ->
            selectedCardId = args.getString("Card_List_Card_Id_Arg")
            isFromRequestHistory =
                args.getBoolean("P2P_Is_From_Request_History_Intent", false)
            if (isFromRequestHistory) {
                // Get eventId and call API for the latest details
                eventId = args.getString("P2P_Split_Bill_Event_Id_Intent")
                fetchEventDetails()
            } else {
                // On API 33 and later the typed getSerializable overload is used. Older versions
                // use the untyped call with a safe cast, which yields null on a type mismatch.
                walletTransferDetailList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getSerializable(
                        "P2P_Wallet_Transfer_Detail_List_Intent",
                        ArrayList::class.java
                    ) as ArrayList<SSWalletTransferDetailVO>?
                } else {
                    @Suppress("DEPRECATION")
                    args.getSerializable("P2P_Wallet_Transfer_Detail_List_Intent") as? ArrayList<SSWalletTransferDetailVO>
                }
                eventNoteString =
                    args.getString("P2P_Split_Bill_Event_Name_Intent")
                eventAmount = args.getString("P2P_Split_Bill_Amount_Intent")
                setupSummaryView()
                setupRecyclerView()
            }
        }
    }

    /**
     * Inflated with a null parent, then handed to the base activity through setChildView.
     */
    @SuppressLint("InflateParams")
    private fun setupSummaryView() {
        val inflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val summaryView = inflater.inflate(R.layout.view_contact_split_bill_summary, null)

        val eventNoteStringArg = eventNoteString
        // The event name becomes the screen title only when it is present.
        if (eventNoteStringArg != null) {
            super.setTitle(eventNoteStringArg)
            super.setTitleTextAppearance(R.style.CustomTextStyle_Subtitle1_Adaptable_High)
        }

        lblAmount = summaryView.findViewById(R.id.lbl_total_amount)
        parentLayout = viewBinding.splitBillSummaryParentLayout

        // History amounts are passed to formatAmount as they are. A new bill's amount has its
        // currency format stripped first so it is not formatted twice.
        lblAmount?.let {
            it.setText(
                AmountFormatter.formatAmount(
                    if (isFromRequestHistory) eventAmount else AmountFormatter.removeCurrencyFormat(
                        eventAmount,
                        currencyFormatVO
                    ), currencyFormatVO, true
                )
            )
        }

        super.setChildView(summaryView)

        // Only a new bill has editable amounts, so the keyboard listener is only added in that
        // mode. It fires on every global layout pass of the parent layout.
        if (!isFromRequestHistory) {
            parentLayout?.viewTreeObserver?.let {
                it.addOnGlobalLayoutListener {
                    onKeyboardVisibilityChanged(this)
                }
            }
        }
    }

    /**
     * Compares the root view height with the visible window frame. The gap is taken as the
     * on-screen keyboard when it exceeds 200 dp.
     */
    private fun onKeyboardVisibilityChanged(activity: P2PSplitBillDetailActivity) {
        val visibleFrame = Rect()
        activity.parentLayout?.getWindowVisibleDisplayFrame(visibleFrame)
        val heightDiff =
            activity.parentLayout?.rootView?.height?.minus(visibleFrame.bottom - visibleFrame.top)
        heightDiff?.let {
            if (heightDiff > UIUtil.dpToPixels(
                    activity,
                    200.0f
                )
            ) { // if more than ~200 dp, it's probably a keyboard...
                activity.setSendRequestHidden(true)
            } else {
                // Showing the bar again is posted 1 ms later through the layout's handler. If the
                // layout is null or has no handler, the bar stays hidden.
                activity.returnSendRequestLayout()?.let { rv ->
                    rv.handler?.postDelayed({
                        restoreSendRequestVisibility(activity)
                    }, 1)
                }
            }
        }
    }

    /**
     * Only the 2030 case is handled. Any other id starts nothing.
     */
    private fun routeToScreen(screenId: Int) {
        val intent: Intent
        when (screenId) {
            2030 -> {
                // P2PSplitAcknowledgement
                intent = Intent(this, AcknowledgementActivity::class.java)
                intent.putExtra(
                    "Acknowledgement_Type_Mode",
                    Enums.AcknowledgementType.SplitBill
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Kept separate so that the delayed runnable in onKeyboardVisibilityChanged can call it.
     */
    private fun restoreSendRequestVisibility(activity: P2PSplitBillDetailActivity) {
        activity.setSendRequestHidden(false)

    }

    /**
     * Shows the loading view, then asks the transfer service for the event by eventId and
     * walletId. The result fills the same fields the intent fills for a new bill, then builds the
     * views.
     */
    private fun fetchEventDetails() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val listener: SharedModelService.SharedModelServiceListener =
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(ssError: SSError?) {
                    ssError?.let {
                        // Other error types only stop the loading view and leave the screen empty.
                        // An application error passed to showErrorAlert still closes the screen
                        // unless the service is unavailable.
                        if (ssError.type == SSErrorType.SSErrorTypeApplication ||
                            ssError.type == SSErrorType.SSErrorTypeBusiness ||
                            ssError.type == SSErrorType.SSErrorTypeInputValidationAlert
                        ) {
                            showErrorAlert(ssError)
                        }
                    }

                    LoadingViewDialog.stopLoadingView()
                }

                // The response's event replaces the list, amount and name, then both views are
                // built.
                override fun sharedModelServiceOnResult(responseObject: Any?) {
                    responseObject as SSWalletTransferModelVO
                    walletTransferDetailList =
                        responseObject.eventDetail.p2pList
                    eventAmount =
                        responseObject.eventDetail.eventAmount
                    eventNoteString =
                        responseObject.eventDetail.eventName
                    setupSummaryView()
                    setupRecyclerView()

                    LoadingViewDialog.stopLoadingView()
                }
            }

        val modelVO = SSWalletTransferModelVO()
        val eventDetailVO = SSWalletTransferEventDetailVO()
        eventDetailVO.eventId = eventId
        modelVO.eventDetail = eventDetailVO
        modelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID

        WalletTransferServiceProvider.getService()!!.loadTransferRequestDetail(
            this,
            modelVO,
            listener
        )
    }

    /**
     * Copies each contact into a new transfer detail with its amount stripped of currency
     * formatting, and sends the list as one event with the selected card and wallet id.
     */
    private fun submitSplitBill() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val modelVO = SSWalletTransferModelVO()
        val eventDetailVO = SSWalletTransferEventDetailVO()
        val walletTransferDetailList: MutableList<SSWalletTransferDetailVO> =
            ArrayList<SSWalletTransferDetailVO>()
        val eventDetailList: MutableList<SSWalletTransferEventDetailVO> =
            ArrayList<SSWalletTransferEventDetailVO>()
        val walletCardVO = SSWalletCardVO()
        walletCardVO.cardId = selectedCardId
        modelVO.selectedWalletCard = walletCardVO
        modelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        eventDetailVO.eventName = eventNoteString

        // Must remove currency format when sending to SDK
        walletTransferDetailList.let {
            // Reads the activity's field through this. The local list of the same name is the one
            // being filled for the request.
            for (transferDetailVO in this.walletTransferDetailList ?: emptyList()) {
                val transferDetail = SSWalletTransferDetailVO()
                transferDetail.amount =
                    AmountFormatter.removeCurrencyFormat(transferDetailVO.amount, currencyFormatVO)
                transferDetail.transferDesc = transferDetailVO.transferDesc
                transferDetail.userProfile = transferDetailVO.userProfile
                // Only the current user's profile gets profile settings, and those settings carry
                // just the wallet id.
                if(transferDetailVO.userProfile.mobileNo == AppSessionState.getInstance().userProfile?.mobileNo){
                    val settings = SSProfileSettingsVO()
                    settings.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                    transferDetail.userProfile.profileSettings = settings
                }
                walletTransferDetailList.add(transferDetail)
            }
        }

        eventDetailVO.p2pList = walletTransferDetailList
        eventDetailList.add(eventDetailVO)
        modelVO.eventList = eventDetailList

        val listener: SharedModelService.SharedModelServiceListener =
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(ssError: SSError?) {
                    LoadingViewDialog.stopLoadingView()

                    ssError?.let {
                        // As in showErrorAlert, an application error counts only when the service
                        // is unavailable. Business errors always open the failure screen. Any
                        // other type only stops the loading view.
                        if (ssError.type == SSErrorType.SSErrorTypeApplication &&
                            WalletTransferServiceProvider.getService()!!.isServiceUnavailable() ||
                            ssError.type == SSErrorType.SSErrorTypeBusiness
                        ) {
                            openFailureScreen(ssError.code, ssError.message)
                        }
                    }
                }

                override fun sharedModelServiceOnResult(responseObject: Any?) {
                    responseObject as SSWalletTransferModelVO

                    // The response is stored in the session model before routing, to be read by
                    // the acknowledgement screen.
                    AppSessionState.getInstance().walletTransferModel =
                        responseObject

                    routeToScreen(2030)

                    LoadingViewDialog.stopLoadingView()
                }
            }

        WalletTransferServiceProvider.getService()!!.sendMoneyRequest(
            this,
            modelVO,
            listener
        )
    }

    /**
     * Passes the split-bill mode and the error code and message to the status screen. This
     * activity stays open underneath it.
     */
    private fun openFailureScreen(errorCode: String?, errorMessage: String?) {
        val intent = Intent(this, TransactionStatusActivity::class.java)
        intent.putExtra(
            "Acknowledgement_Type_Mode",
            Enums.AcknowledgementType.SplitBill
        )
        intent.putExtra(
            "Acknowledgement_Fail_Error_Code",
            errorCode
        )
        intent.putExtra(
            "Acknowledgement_Fail_Error_Message",
            errorMessage
        )
        startActivity(intent)
    }

    /**
     * Shares what is left of the event total, after the edited amount and the fixed amounts,
     * across the contacts still in the readjust list. Leftover units go one by one to the first
     * contacts. All amounts are cut down to whole numbers with toInt.
     */
    private fun redistributeRemainingAmount(changedAmountWalletTransferDetail: SSWalletTransferDetailVO) {
        var amountTotalEntered = changedAmountWalletTransferDetail.amount.toDouble().toInt()
        var fixedAmountTotal = 0
        for (fixedWalletTransferDetail in fixedAmountList) {
            fixedAmountTotal += fixedWalletTransferDetail.amount.toDouble().toInt()
        }

        // When calculated total amount is higher than event amount,
        // the entered amount is not deducted
        if (amountTotalEntered + fixedAmountTotal > (eventAmount?.toDouble()?.toInt() ?: 0)) {
            amountTotalEntered = 0
        }

        // Exclude the edited item and the fixed items from the readjustment
        for (transferDetail in splitBillAmountReadjustList.toList()) {
            if (transferDetail.isChangedAmount) {
                splitBillAmountReadjustList.remove(transferDetail)
            }
        }
        for (fixedTransferDetail in fixedAmountList) {
            if (splitBillAmountReadjustList.contains(fixedTransferDetail)) {
                splitBillAmountReadjustList.remove(fixedTransferDetail)
            }
        }

        // check if we have reset during the current active editing in the list.
        if (splitBillAmountReadjustList.size == 0) {
            walletTransferDetailList?.let { wtdl ->
                for (transferDetail in wtdl) {
                    if (!transferDetail.isFixAmount) {
                        transferDetail.setIsChangedAmount(false)
                        splitBillAmountReadjustList.add(transferDetail)
                    }
                }
            }
        }

        // Example: total 100, edited 50, nothing fixed, 3 contacts left: 50 / 3 = 16.67 each.
        val amountPerOneForRemaining =
            ((eventAmount?.toDouble()?.minus(amountTotalEntered) ?: 0.0) - fixedAmountTotal) / splitBillAmountReadjustList.size
        val amountPerOneForRemainingRemainder = amountPerOneForRemaining % 1
        // Number of contacts that get one extra unit. For 16.67 × 3 this is 2.0, rounded to 2, so
        // the amounts become 17, 17 and 16, and 50 + 50 = 100.
        var amountPerOneForRemainingNumberToControlReminder: Int =
            if (amountPerOneForRemainingRemainder == 0.0) 0
            else (amountPerOneForRemainingRemainder * splitBillAmountReadjustList.size).roundToInt()

        // Spread the leftover units one by one over the remaining items
        for (transferDetail in splitBillAmountReadjustList) {
            // When fixed items exist, a contact gets the extra unit only while units are left and
            // the first fixed item with a different mobile number is reached. Otherwise it gets
            // the base share.
            if (fixedAmountList.size > 0) {
                for (fixedTransferDetail in fixedAmountList) {
                    if(amountPerOneForRemainingNumberToControlReminder != 0 && fixedTransferDetail.userProfile.mobileNo != transferDetail.userProfile.mobileNo){
                        transferDetail.amount = (amountPerOneForRemaining.toInt() + (if(amountPerOneForRemainingNumberToControlReminder > 0) { amountPerOneForRemainingNumberToControlReminder--; 1 } else 0)).toString()
                        break
                    }else {
                        transferDetail.amount = amountPerOneForRemaining.toInt().toString()
                    }
                }
            } else if (!transferDetail.isChangedAmount ||
                !transferDetail.isFixAmount
            ) {
                if(amountPerOneForRemainingNumberToControlReminder != 0){
                    transferDetail.amount = (amountPerOneForRemaining.toInt() + (if(amountPerOneForRemainingNumberToControlReminder > 0) { amountPerOneForRemainingNumberToControlReminder--; 1 } else 0)).toString()
                } else {
                    transferDetail.amount = amountPerOneForRemaining.toInt().toString()
                }
            }
        }
    }

    /**
     * Called when an amount is entered for one contact. It marks that contact as changed, shares
     * the rest of the total through redistributeRemainingAmount, updates the send button and
     * refreshes the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun adjustAmountForItem(transferDetailVO: SSWalletTransferDetailVO) {

        // Starts each edit from the full contact list. redistributeRemainingAmount then removes
        // the changed and fixed items from it.
        splitBillAmountReadjustList.clear()
        this.walletTransferDetailList?.let {
            splitBillAmountReadjustList.addAll(it)
        }

        if(!splitBillAdjustedList.contains(transferDetailVO)){
            transferDetailVO.setIsChangedAmount(true)
            splitBillAdjustedList.add(transferDetailVO)
        }

        // The entered amount is cut to a whole number, so 12.9 counts as 12.
        val amountTotalEntered = transferDetailVO.amount.toDouble().toInt()
        var fixedAmountTotal = 0
        for (fixedTransferDetail in fixedAmountList) {
            fixedAmountTotal += fixedTransferDetail.amount.toDouble().toInt()
        }

        if (!(amountTotalEntered + fixedAmountTotal > (eventAmount?.toDouble() ?: 0.0)) && amountTotalEntered != 0) {
            // When the entry matches the whole total, every contact not marked changed is set to
            // "0" and nothing is shared out.
            if (amountTotalEntered.toDouble() == eventAmount?.toDouble()) {
                // The entered amount covers the whole event, the others get 0
                splitBillAmountReadjustList = ArrayList()
                this.walletTransferDetailList?.let { wtdl ->
                    for (transferDetail in wtdl) {
                        if (!transferDetail.isChangedAmount) {
                            transferDetail.amount = "0"
                            splitBillAmountReadjustList.add(transferDetail)
                        }
                    }
                }
            } else {
                redistributeRemainingAmount(transferDetailVO)
            }
        } else {
            splitBillAmountReadjustList = ArrayList()
            for (transferDetail in splitBillAmountReadjustList) {
                if (transferDetail.userProfile.mobileNo == transferDetailVO.userProfile.mobileNo) {
                    transferDetail.amount = eventAmount?.toDouble()?.minus(fixedAmountTotal).toString()
                    splitBillAmountReadjustList.add(transferDetail)
                    transferDetail.setIsChangedAmount(false)
                    continue
                }
                if (!transferDetail.isFixAmount) {
                    transferDetail.amount = "0"
                    splitBillAmountReadjustList.add(transferDetail)
                    transferDetail.setIsChangedAmount(false)
                }
            }
            // When the entry is 0 or goes over the total, the adjusted list is cut back to the
            // fixed contacts before the rest is shared out again.
            splitBillAdjustedList.clear()
            splitBillAdjustedList.addAll(fixedAmountList)
            redistributeRemainingAmount(transferDetailVO)
        }

        // Disable sending when any other contact is left with an empty amount
        run enableCheck@{
            walletTransferDetailList?.let { wtdl ->
                for (transferDetail in wtdl) {
                    if (transferDetail.amount == "0" || transferDetail.amount == null) {
                        if(transferDetail.userProfile.mobileNo != AppSessionState.getInstance().userProfile?.mobileNo){
                            setP2PSendRequestBtnEnabled(false)
                            return@enableCheck
                        }
                    }
                }
            }
            setP2PSendRequestBtnEnabled(true)
        }

        // Refreshes the whole adapter once the edited contact's mobile number is found in the
        // list. When no contact matches, the list is not refreshed.
        this.walletTransferDetailList?.let {
            for (index in 1..it.size) {
                if ((this.walletTransferDetailList?.get(index.minus(1))?.userProfile?.mobileNo
                        ?: "") == transferDetailVO.userProfile.mobileNo
                ) {
                    // refresh the list once the edited contact is found
                    recyclerViewAdapter?.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    private fun setSendRequestHidden(isHidden: Boolean) {
        super.setP2PSendRequestHidden(isHidden)
    }

    /**
     * Sets the layout manager and animator, builds the section map and attaches an adapter whose
     * view holders depend on the mode. It must run after the list, amount and mode are set,
     * because buildSortedContactsMap reads them.
     */
    private fun setupRecyclerView() {

        viewBinding.contactSplitBillRecyclerView.setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        viewBinding.contactSplitBillRecyclerView.setItemAnimator(
            DefaultItemAnimator()
        )

        val sortedContactsMap =
            buildSortedContactsMap(walletTransferDetailList)

        recyclerViewAdapter = object :
            SSSplitBillRecyclerViewAdapter<SSWalletTransferDetailVO>(
                sortedContactsMap
            ) {
            override fun getViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): SSViewHolder<*>? {
                when (viewType) {
                    // Section header
                    UIComponentConstant.ROW_TYPE_HEADER -> {
                        // Both header holders differ only in the last flag: false in history mode,
                        // true for a new bill.
                        return if (isFromRequestHistory) {
                            ContactRequestMoneyViewHolder.ContactRequestHeaderViewHolder(
                                this,
                                parent,
                                false,
                                false
                            )
                        } else {
                            ContactRequestMoneyViewHolder.ContactRequestHeaderViewHolder(
                                this,
                                parent,
                                false,
                                true
                            )
                        }
                    }
                    // Contact item
                    UIComponentConstant.ROW_TYPE_CONTENT -> {
                        // History rows use the read-only history holder. A new bill uses the money
                        // content holder, which gets this activity as an extra argument.
                        return if (isFromRequestHistory) {
                            ContactRequestMoneyViewHolder.RequestHistorySplitBillContentViewHolder(
                                this,
                                parent,
                                true
                            )
                        } else {
                            ContactRequestMoneyViewHolder.ContactRequestMoneyContentViewHolder(
                                this,
                                parent,
                                true,
                                this@P2PSplitBillDetailActivity,
                                true
                            )
                        }
                    }
                }
                // View types other than header and content get no holder.
                return null
            }

            override fun onItemLongClick(transferDetailVO: SSWalletTransferDetailVO) {
            }

            // The content holder reports amount entry through this callback, which starts the
            // redistribution.
            override fun onItemClick(transferDetailVO: SSWalletTransferDetailVO) {
                adjustAmountForItem(transferDetailVO)
            }

            override fun onToggleClickFromViewHolder(
                transferDetailVO: SSWalletTransferDetailVO,
                isChecked: Boolean
            ) {
            }

            // Each call flips the contact's fixed state. Fixing it moves it out of the readjust
            // list and into the adjusted and fixed lists; unfixing does the reverse. The contains
            // checks keep the lists free of duplicates.
            override fun onFocusChangeFromViewHolder(item: SSWalletTransferDetailVO) {
                if(item.isFixAmount){
                    item.isFixAmount = false
                    if(!splitBillAmountReadjustList.contains(item)){
                        splitBillAmountReadjustList.add(item)
                    }
                    splitBillAdjustedList.remove(item)
                    fixedAmountList.remove(item)
                } else {
                    item.isFixAmount = true
                    splitBillAmountReadjustList.remove(item)
                    if(!splitBillAdjustedList.contains(item)){
                        splitBillAdjustedList.add(item)
                    }
                    if(!fixedAmountList.contains(item)){
                        fixedAmountList.add(item)
                    }
                }


            }
        }

        viewBinding.contactSplitBillRecyclerView.setAdapter(recyclerViewAdapter)
    }

    override fun btnBackOnClicked(sender: View?) {
        super.btnBackOnClicked(sender)
        // Closes this screen after the base handling, with no result set.
        finish()
    }

    override fun sendRequestBtnOnClick(sender: View?) {
        super.sendRequestBtnOnClick(sender)
        // Sends the request with the amounts the list shows at that moment.
        submitSplitBill()
    }
}
