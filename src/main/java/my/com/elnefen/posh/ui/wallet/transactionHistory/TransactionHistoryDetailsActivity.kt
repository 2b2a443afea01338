/*
 * Shows the details of one wallet transaction, picked by an id and a type passed in the launching
 * Intent. onCreate reads those extras, then loadTransactionDetails asks the transaction-history
 * service for the record. The service's result callback stores the transaction and its card id,
 * then calls setUpRecyclerView. That method builds the rows through
 * getTransactionHistoryDetailList, which picks rows by transaction type. While doing so it also
 * fills the header labels for type, status and signed amount, and it may set up a second list of
 * purchased cards. Service errors go to handleError, which either shows an alert that closes the
 * screen or closes it at once.
 */
package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.TransactionHistoryServiceProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType.SSErrorTypeApplication
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType.SSErrorTypeBusiness
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType.SSErrorTypeInputValidationAlert
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentMethod
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentTypeId
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeOpen
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeSettled
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeVoided
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferInputType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityTransactionHistoryDetailsBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Screen state lives in the nullable fields below. They are filled in a fixed order: Intent extras
 * first, then the service result, then row building. Each reader must therefore run after its
 * writer.
 */
class TransactionHistoryDetailsActivity : CustomUIAppBaseActivity() {
    /**
     * View binding for the layout. It is lateinit, so nothing may touch it before onCreate
     * inflates it, including the row builders that run later from the service callback.
     */
    private lateinit var vb: ActivityTransactionHistoryDetailsBinding

    /**
     * Written only by getTransactionHistoryDetailList, from the card found for selectedCardId. It
     * stays null when no card id came back or no stored card matches it, and then the wallet id
     * stands in for the card number.
     */
    private var selectedWalletCardVO: SSWalletCardVO? = null
    /**
     * Adapter for the main detail rows. A new one replaces it on every call to setUpRecyclerView.
     */
    private var requestRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null
    /**
     * Adapter for the card list of a mobile top-up purchase. It is created only when a top-up with
     * a product code and a positive quantity is built. Otherwise it stays null and the code list
     * is never given an adapter or made visible here.
     */
    private var requestCodeRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SSCardListVO>? = null
    /**
     * Id read from the Intent extra. It is null when the extra is missing, and is then sent to the
     * service as a null filter id.
     */
    private var selectedTransactionId: String? = null
    /**
     * Type read from the Intent extra. It is used only in the service filter; the rows follow the
     * type of the returned transaction, not this value.
     */
    private var selectedTransactionType: TransactionType? = null

    /**
     * The transaction returned by the service. It is null until the result callback runs, and
     * every row builder reads it through ?., falling back to the dash text.
     */
    private var transactionModelVO: SSTransactionVO? = null
    /**
     * Card id of the wallet card the result model reports. getTransactionHistoryDetailList reads
     * it to find the card name and number shown as the paying or receiving side.
     */
    private var selectedCardId: String? = null
    private fun initViews() {
    }

    /**
     * Turns a service error into one of two outcomes. Either a single-button alert is shown, whose
     * button sets RESULT_CANCELED and finishes, or the screen finishes at once. Either way the
     * screen ends, so a half-loaded detail view is never left for the user.
     */
    private fun handleError(ssError: SSError) {
        // Worked cases: message "Failed" with code "E1" gives "Failed[E1]". Message "Failed E1"
        // already contains "E1" and stays as is. An empty code leaves the message unchanged, and
        // an empty message yields "" whatever the code is.
        val errorMsg: String? = if (StringFormatUtil.isEmptyString(ssError.message)) "" else {
            val message = ssError.message
            // Append the error code unless the message already contains it
            if (message != null && !StringFormatUtil.isEmptyString(ssError.code) && !message.contains(ssError.code)) {
                // The code is joined straight after the message, with no space before the bracket.
                message + "[" + ssError.code + "]"
            } else message
        }

        // handle errors
        if ((ssError.type == SSErrorTypeApplication && TransactionHistoryServiceProvider.getService()!!.isServiceUnavailable()) || ssError.type == SSErrorTypeBusiness || ssError.type == SSErrorTypeInputValidationAlert) {
            // Alert is shown for application errors only when the service held back its own, and always for
            // business and input-validation errors. Any other case falls through to a silent
            // finish.
            MaterialAlertDialogHandler.showAlert(
                this,
                { _, _ ->
                    setResult(RESULT_CANCELED)
                    // Finishing inside the dialog callback, not right after showAlert, keeps the
                    // screen and its message open until the user taps the button.
                    finish()
                },
                AlertDialogType.AlertDialogTypeSingleAction,
                0,
                resources.getString(R.string.app_name),
                errorMsg,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        } else {
            // Silent path: no result is set here, so the caller gets the activity's default
            // result.
            finish()
        }
    }

    /**
     * Copies the two extras into fields. It must run before loadTransactionDetails, because the
     * request filter is built from them.
     */
    private fun readIntentExtras() {
        val intent: Intent? = getIntent()
        // The check only matters if no Intent is available; in that case both fields stay null.
        if (intent != null) {
            // A missing extra leaves the id null.
            selectedTransactionId =
                intent.getStringExtra("Transaction_History_Transaction_Id")

            // When the extras bundle is null, the whole let is skipped and the type becomes null.
            selectedTransactionType =
                intent.extras?.let {
                    // From Android 13 (TIRAMISU) the typed getSerializable returns null instead of
                    // a value of the wrong class. Older releases use the untyped call, where the
                    // as? cast likewise turns a missing or mismatched value into null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        it.getSerializable(
                            "Transaction_History_Transaction_Type",
                            TransactionType::class.java
                        )
                    else it.getSerializable("Transaction_History_Transaction_Type") as? TransactionType
                }
        }
    }

    /**
     * Styles the status chip and returns its label; callers assign the label to
     * lblTransactionStatus themselves. Statuses come in pairs that share one color set and one
     * label. For example, Processing and Open both give the pending colors and the pending text.
     */
    private fun bindTransactionStatus(ssTransactionStatusType: TransactionStatusType): String {
        // Each branch sets the text color, then the card background, before yielding the label, so
        // the chip's look and its text always change together.
        val label = when (ssTransactionStatusType) {
            // Pending group. The text color comes from resources.getColor with no theme, and the
            // background from ContextCompat.getColor; both read plain color resources.
            TransactionStatusTypeProcessing, TransactionStatusTypeOpen -> {
                vb.lblTransactionStatus.setTextColor(
                    resources.getColor(
                        R.color.text_pending,
                        null
                    )
                )
                vb.bgTransactionStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.status_bg_pending
                    )
                )
                getString(R.string.TRANSACTION_HISTORY_STATUS_PENDING)
            }

            // Approved and Settled share the positive text color, the approved background and the
            // success label.
            TransactionStatusTypeApproved, TransactionStatusTypeSettled -> {
                vb.lblTransactionStatus.setTextColor(
                    resources.getColor(
                        R.color.text_positive,
                        null
                    )
                )

                vb.bgTransactionStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.status_bg_approved
                    )
                )
                getString(R.string.TRANSACTION_HISTORY_STATUS_SUCCESS)
            }

            // Declined and Cancelled share the negative text color and the voided background, but
            // show the declined label.
            TransactionStatusTypeDeclined, TransactionStatusTypeCancelled -> {
                vb.lblTransactionStatus.setTextColor(resources.getColor(R.color.text_negative, null))
                vb.bgTransactionStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.status_bg_voided
                    )
                )
                getString(R.string.TRANSACTION_HISTORY_STATUS_DECLINED)
            }

            // Voided uses the same colors as the declined group and differs only in its label.
            TransactionStatusTypeVoided -> {
                vb.lblTransactionStatus.setTextColor(resources.getColor(R.color.text_negative, null))
                vb.bgTransactionStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.status_bg_voided
                    )
                )
                getString(R.string.TRANSACTION_HISTORY_STATUS_VOIDED)
            }

            else -> {
                // Any other status hides both the label and its background instead of coloring
                // them. The dash returned here is still assigned to the hidden label by the
                // caller.
                vb.lblTransactionStatus.visibility = GONE
                vb.bgTransactionStatus.visibility = GONE
                getString(R.string.TXT_DEFAULT_DASH)
            }
        }
        // The label is returned after the chip has been styled or hidden.
        return label
    }

    /**
     * Starts the single service request for this screen. The callbacks undo the loader and the
     * hidden layout in different ways. The result path shows the layout. The error path only stops
     * the loader, leaving the layout invisible while handleError closes the screen.
     */
    private fun loadTransactionDetails() {

        // The loader starts before the call so it covers the whole wait; both callbacks stop it.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        // INVISIBLE rather than GONE keeps the layout's space reserved, so it can be shown in
        // place once the rows are ready.
        vb.transactionHistoryDetailsParentLayout.visibility = INVISIBLE

        // The filter carries only the id and type from the Intent; both may be null if the extras
        // were absent.
        val transactionToFilter = SSTransactionVO()
        transactionToFilter.transactionId = selectedTransactionId
        transactionToFilter.transactionType = selectedTransactionType

        // The request object pairs the filter transaction with the current wallet id from the SDK
        // user data.
        val fetchTransactionHistoryIntent = SSTransactionHistoryModelVO()
        fetchTransactionHistoryIntent.transaction = transactionToFilter
        // The wallet id is read at request time, so it reflects whichever wallet the SDK holds
        // when the screen loads.
        fetchTransactionHistoryIntent.walletId =
            SSMobileWalletSdkUserDataHandler.getInstance().walletID

        // getService() is asserted non-null with !!, so the provider must hold a service before
        // this screen opens, or this line throws.
        TransactionHistoryServiceProvider.getService()!!.loadTransactionHistoryDetail(
            this,
            fetchTransactionHistoryIntent,
            object : SharedModelService.SharedModelServiceListener {
                // Error callback. It may be called with a null error, in which case only the
                // loader is stopped.
                override fun sharedModelServiceOnError(ssError: SSError?) {


                    if (ssError != null) {
                        // Every error goes to handleError, which either shows an alert or closes
                        // the screen. The loader is still stopped below.
                        handleError(ssError)
                    }
                    LoadingViewDialog.stopLoadingView()
                }

                // Success callback. The transaction and card id are stored first because
                // setUpRecyclerView reads both while building rows.
                override fun sharedModelServiceOnResult(resultObj: Any?) {
                    // The cast assumes the service returns an SSTransactionHistoryModelVO for this
                    // request.
                    val transactionHistoryModel = resultObj as SSTransactionHistoryModelVO
                    // Only the transaction part of the result is kept; the rest of the model is
                    // used just for the card id below.
                    transactionModelVO = transactionHistoryModel.transaction


                    // getSelectedWalletCard() is dereferenced directly, so the result model must
                    // carry a selected card; only its cardId is kept.
                    selectedCardId = transactionHistoryModel.getSelectedWalletCard().cardId
                    // Reverses the INVISIBLE set before the request.
                    vb.transactionHistoryDetailsParentLayout.visibility = VISIBLE
                    // Builds the rows now that transactionModelVO and selectedCardId are set.
                    setUpRecyclerView()
                    LoadingViewDialog.stopLoadingView()
                }

            })
    }

    /**
     * Builds the full row list first, then attaches a new adapter. Building the list also updates
     * the header labels and may attach the code list, so a second call would redo all of that.
     */
    private fun setUpRecyclerView() {
        val singleRowModelVOList: List<SingleRowModelVO> = getTransactionHistoryDetailList()
        // The adapter is created from the finished list; no rows are added to it afterwards.
        requestRecyclerViewAdapter = TransactionHistoryDetailsActivitySetUpRecyclerViewAdapterClosure(singleRowModelVOList)
        vb.transactionHistoryDetailsRecyclerView.apply {
            // A new layout manager and item animator are set on every call, replacing any earlier
            // ones.
            layoutManager = LinearLayoutManager(this@TransactionHistoryDetailsActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = requestRecyclerViewAdapter
        }
    }

    /**
     * Creates the adapter for the card list of the bill payment, sets up the code recycler view and shows it.
     * @param requestCodeList The bill payment detail holding the card list
     */
    private fun setUpCodeRecyclerView(requestCodeList: SSBillPaymentDetailVO) {
        // The card list may be null. It is passed unchanged to the adapter factory together with
        // this activity.
        val cardListResList: List<SSCardListVO>? = requestCodeList.cardListVOList
        requestCodeRecyclerViewAdapter = TransactionHistoryDetailsActivitySetUpRecyclerViewAdapterForCodeClosure(cardListResList, this)

        vb.transactionHistoryDetailsCodeRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@TransactionHistoryDetailsActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = requestCodeRecyclerViewAdapter
            // The code list is made visible only here, so it appears only for top-up purchases
            // that reach this call.
            visibility = VISIBLE
        }
    }

    /**
     * Back closes the screen without setting a result, so the caller gets the activity default,
     * RESULT_CANCELED.
     */
    override fun btnBackOnClicked(button: View?) {
        finish()
    }

    /**
     * Returns the rows for the current transaction. As side effects it sets the type label, the
     * status chip and the signed amount in the header, and may set up the code list. The date row
     * always comes first; the rest depends on the transaction type. For spending, the method
     * returns early from inside the detail blocks. It reads selectedCardId and transactionModelVO,
     * so it must run after the service result is stored.
     */
    fun getTransactionHistoryDetailList(): List<SingleRowModelVO> {

        val singleRowModelVOList: MutableList<SingleRowModelVO> = mutableListOf()
        // Looks the card up in the stored preferences by id. When the id is null the lookup is
        // skipped and the field is reset to null.
        selectedWalletCardVO = selectedCardId?.let {
            ActivityPreferences.getInstance().findCardById(
                it
            )
        }

        // The card's name, or null when no card was found. With a single card this alone becomes
        // paidVia, so the rows that use it may show no text.
        val cardNickName = if (selectedWalletCardVO != null) selectedWalletCardVO!!.cardName else {
            null
        }

        // With more than one card, append the masked card number or wallet id
        var paidVia = cardNickName
        // With one card or none, paidVia is just the nickname. With two or more cards and a
        // nickname such as "Main", it becomes "Main" followed by a space and the masked number.
        // With no nickname it is the masked number alone.
        if (SSMobileWalletSdkUserDataHandler.getInstance().cardList.size > 1) {
            // The value masked is the found card's number, or the wallet id when no card was found
            // or the card has no number. The true flag is passed through to CardUtils as given.
            val maskedCardNo = CardUtils.maskCardNumber(
                selectedWalletCardVO?.cardNumber
                    ?: SSMobileWalletSdkUserDataHandler.getInstance().walletID, true
            )
            // paidVia is reused as the description of the "from", "to" or "via" row in every
            // transaction type below.
            paidVia = if (cardNickName != null) "${cardNickName} ${maskedCardNo}" else maskedCardNo
        }

        val dateAndTimeTitle: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_DATE_AND_TIME)
        // The dash stays when parsing fails. For example, a null transactionDateTime becomes "",
        // parseLong throws NumberFormatException, and the dash is kept.
        var dateAndTime: String = getString(R.string.TXT_DEFAULT_DASH)
        try {
            // The stored value must be a whole-number string; it is parsed to a Long and passed to
            // DateUtil.format with the pattern and app locale below. Only NumberFormatException is
            // caught, so any other exception from format propagates.
            dateAndTime = DateUtil.format(
                java.lang.Long.parseLong(transactionModelVO?.transactionDateTime ?: ""),
                "d MMM yyyy, h:mm aa",
                Constants.DEFAULT_LOCALE
            )
        } catch (e: NumberFormatException) {
            // keep the default dash
        }

        // The date row is added before any branch, so every type, including unlisted ones, shows
        // at least this row.
        val dateAndTimeObject = SingleRowModelVO()
        dateAndTimeObject.rowTitle = dateAndTimeTitle
        dateAndTimeObject.rowDescription = dateAndTime
        singleRowModelVOList.add(dateAndTimeObject)



        // Branches on the type of the returned transaction, not the type from the Intent. A null
        // transaction or an unlisted type adds nothing more and leaves the header labels
        // unchanged.
        when (transactionModelVO?.transactionType) {
            // Spending has two detail sources that never both apply. spendingDetail is handled
            // first, and its block always returns. spendingPassthroughDetail is read only when
            // spendingDetail is null.
            TransactionType.TransactionTypeSpending -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_TYPE_PAYMENT)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    // bindTransactionStatus colors the chip. A null status skips it and shows the
                    // dash with the chip's current colors.
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                // Each type sets the status text the same way before reading its own detail
                // object.
                vb.lblTransactionStatus.text = status

                // Inside this let, a return leaves getTransactionHistoryDetailList itself, because
                // let is inline. So once spendingDetail exists, the passthrough block below never
                // runs.
                transactionModelVO?.spendingDetail?.let { spendingDetailsObject ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "- " + AmountFormatter.formatAmount(
                            spendingDetailsObject.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )

                    // Bill payment made through a web view
                    if (spendingDetailsObject.billPaymentModelVO != null) {
                        // Only web-view bill payments get the bill layout and return early. Any
                        // other method with bill data falls through to the generic rows below,
                        // where the bill data only changes where the note row goes.
                        if (spendingDetailsObject.billPaymentModelVO.billPaymentMethod == BillPaymentMethod.billPaymentMethodWebView) {
                            //  Key: SERVICE PROVIDER, Description: SERVICE NAME
                            val keyObjectPaymentMethodBillPaymentTitle =
                                getString(R.string.TRANSACTION_HISTORY_SERVICE_PROVIDER_TITLE)
                            // The service-provider and provider-name rows are added for every
                            // web-view bill payment, with the dash for a null name.
                            val serviceName =
                                spendingDetailsObject.billPaymentModelVO.serviceName

                            val descriptionObjectPaymentMethodBillPaymentTitle =
                                serviceName ?: getString(R.string.TXT_DEFAULT_DASH)

                            val paymentMethodBillPaymentObject = SingleRowModelVO()
                            paymentMethodBillPaymentObject.rowTitle =
                                keyObjectPaymentMethodBillPaymentTitle
                            paymentMethodBillPaymentObject.rowDescription =
                                descriptionObjectPaymentMethodBillPaymentTitle
                            singleRowModelVOList.add(paymentMethodBillPaymentObject)

                            // Key: SERVICES PROVIDER NAME, Description: optional
                            val keyObjectServicesProviderNameTitle =
                                getString(R.string.TRANSACTION_HISTORY_PROVIDER_TITLE)

                            val providerName =
                                spendingDetailsObject.billPaymentModelVO.providerName

                            val descriptionObjectServicesProviderNameTitle =
                                providerName ?: getString(R.string.TXT_DEFAULT_DASH)

                            val servicesProviderNameObject = SingleRowModelVO()
                            servicesProviderNameObject.rowTitle = keyObjectServicesProviderNameTitle
                            servicesProviderNameObject.rowDescription =
                                descriptionObjectServicesProviderNameTitle
                            singleRowModelVOList.add(servicesProviderNameObject)

                            // Top-up and bill payment are the two bill types handled. Any other
                            // type id adds no type rows and goes straight to the payment method
                            // and transaction id.
                            if (spendingDetailsObject.billPaymentModelVO.billPaymentTypeId == BillPaymentTypeId.billPaymentTypeMobileTopup) {
                                // A null or empty product code skips every top-up row, including
                                // discount and denomination.
                                if (spendingDetailsObject.billPaymentModelVO.productCode != null && spendingDetailsObject.billPaymentModelVO.productCode.isNotEmpty()) {
                                    //  Key: MOBILE NO, Description: MOBILE NO, Hide if mobile no returns empty/null
                                    if (spendingDetailsObject.billPaymentModelVO.topupPhone != null && spendingDetailsObject.billPaymentModelVO.topupPhone.isNotEmpty()) {
                                        val keyObjectMobileNumberTitle =
                                            getString(R.string.TRANSACTION_HISTORY_MOBILE_NUMBER_TITLE)

                                        val mobileNo =
                                            spendingDetailsObject.billPaymentModelVO.topupPhone

                                        val descriptionObjectMobileNumberTitle =
                                            mobileNo ?: getString(R.string.TXT_DEFAULT_DASH)

                                        val mobileNumberObject = SingleRowModelVO()
                                        mobileNumberObject.rowTitle = keyObjectMobileNumberTitle
                                        mobileNumberObject.rowDescription =
                                            descriptionObjectMobileNumberTitle
                                        singleRowModelVOList.add(mobileNumberObject)
                                    }

                                    //  Key: QUANTITY,Description: QUANTITY
                                    // Shown only when the quantity is greater than zero
                                    if (spendingDetailsObject.billPaymentModelVO.quantity != null && spendingDetailsObject.billPaymentModelVO.quantity.isNotEmpty()
                                        && spendingDetailsObject.billPaymentModelVO.quantity.toInt() > 0
                                    ) {

                                        // Reached only when quantity parses to more than zero. "2"
                                        // adds the row and sets up the code list; "0" adds
                                        // neither. The check calls toInt on the raw string, so the
                                        // value must be a plain integer.
                                        val keyObjectQuantityTitle =
                                            getString(R.string.TRANSACTION_HISTORY_QUANTITY_TITLE)

                                        val quantity =
                                            spendingDetailsObject.billPaymentModelVO.quantity

                                        val descriptionObjectQuantityTitle =
                                            quantity ?: getString(R.string.TXT_DEFAULT_DASH)

                                        val quantityObject = SingleRowModelVO()
                                        quantityObject.rowTitle = keyObjectQuantityTitle
                                        quantityObject.rowDescription =
                                            descriptionObjectQuantityTitle
                                        // The code list is built after the quantity row is queued;
                                        // it appears in its own view, not among these rows.
                                        singleRowModelVOList.add(quantityObject)

                                        // List the cards of the purchase

                                        setUpCodeRecyclerView(spendingDetailsObject.billPaymentModelVO)
                                    }

                                    //  Key: DISCOUNT, Description: DISCOUNT
                                    val keyObjectDiscountTitle =
                                        getString(R.string.TRANSACTION_HISTORY_DISCOUNT_TITLE)

                                    // The discount and denomination rows are added whenever the
                                    // product code is present, even with no quantity row. The
                                    // formatter gets the session currency format and true, and a
                                    // null result falls back to the dash.
                                    val totalDiscount = AmountFormatter.formatAmount(
                                        spendingDetailsObject.billPaymentModelVO.totalDiscount,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                    val descriptionObjectDiscountTitle =
                                        totalDiscount ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val discountObject = SingleRowModelVO()
                                    discountObject.rowTitle = keyObjectDiscountTitle
                                    discountObject.rowDescription = descriptionObjectDiscountTitle
                                    singleRowModelVOList.add(discountObject)

                                    //  Key: DENOMINATION, Description: DENOM
                                    val keyObjectDenominationTitle =
                                        getString(R.string.TRANSACTION_HISTORY_DENOMINATION_TITLE)

                                    // Same formatting as the discount above, applied to the
                                    // denomination.
                                    val denom = AmountFormatter.formatAmount(
                                        spendingDetailsObject.billPaymentModelVO.denom,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                    val descriptionObjectDenominationTitle =
                                        denom ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val denominationObject = SingleRowModelVO()
                                    denominationObject.rowTitle = keyObjectDenominationTitle
                                    denominationObject.rowDescription =
                                        descriptionObjectDenominationTitle
                                    singleRowModelVOList.add(denominationObject)
                                }

                            } else if (spendingDetailsObject.billPaymentModelVO.billPaymentTypeId == BillPaymentTypeId.billPaymentTypeBillPayment) {
                                //  Key: BILL NUMBER, Description: BILL NO
                                //  Key: BILL NAME, Description: BILL NAME
                                //  Key: ADDRESS, Description: ADDRESS
                                //  Key: BILL PERIOD, Description: BILL CYCLE
                                if (spendingDetailsObject.billPaymentModelVO.billNo != null && spendingDetailsObject.billPaymentModelVO.billNo.isNotEmpty()) {
                                    // All four bill rows share one gate on billNo, so a null or
                                    // empty bill number also hides the name, address and period
                                    // rows.
                                    val keyObjectBillNumberTitle =
                                        getString(R.string.TRANSACTION_HISTORY_BILL_NUMBER_TITLE)

                                    val billNo = spendingDetailsObject.billPaymentModelVO.billNo

                                    val descriptionObjectBillNumberTitle =
                                        billNo ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billNumberObject = SingleRowModelVO()
                                    billNumberObject.rowTitle = keyObjectBillNumberTitle
                                    billNumberObject.rowDescription = descriptionObjectBillNumberTitle
                                    singleRowModelVOList.add(billNumberObject)

                                    val keyObjectBillNameTitle =
                                        getString(R.string.TRANSACTION_HISTORY_BILL_NAME_TITLE)

                                    val billName = spendingDetailsObject.billPaymentModelVO.billName

                                    val descriptionObjectBillNameTitle =
                                        billName ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billNameObject = SingleRowModelVO()
                                    billNameObject.rowTitle = keyObjectBillNameTitle
                                    billNameObject.rowDescription = descriptionObjectBillNameTitle
                                    singleRowModelVOList.add(billNameObject)

                                    val keyObjectBillAddressTitle =
                                        getString(R.string.TRANSACTION_HISTORY_ADDRESS_TITLE)

                                    val billAddress =
                                        spendingDetailsObject.billPaymentModelVO.billAddress

                                    val descriptionObjectBillAddressTitle =
                                        billAddress ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billAddressObject = SingleRowModelVO()
                                    billAddressObject.rowTitle = keyObjectBillAddressTitle
                                    billAddressObject.rowDescription =
                                        descriptionObjectBillAddressTitle
                                    singleRowModelVOList.add(billAddressObject)

                                    val keyObjectBillPeriodTitle =
                                        getString(R.string.TRANSACTION_HISTORY_BILL_PERIOD_TITLE)

                                    val billCycle = spendingDetailsObject.billPaymentModelVO.billCycle

                                    val descriptionObjectBillPeriodTitle =
                                        billCycle ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billPeriodObject = SingleRowModelVO()
                                    billPeriodObject.rowTitle = keyObjectBillPeriodTitle
                                    billPeriodObject.rowDescription =
                                        descriptionObjectBillPeriodTitle
                                    singleRowModelVOList.add(billPeriodObject)
                                }
                            }

                            //  Key: Payment method
                            //  Description: Payment Card / Wallet Id

                            val keyObjectPaymentMethodTitle =
                                getString(R.string.TRANSACTION_HISTORY_PAYMENT_METHOD_TITLE)
                            // paidVia may be null here, leaving this row without a description.
                            val descriptionObjectPaymentMethodTitle = paidVia

                            val paymentMethodObject = SingleRowModelVO()
                            paymentMethodObject.rowTitle = keyObjectPaymentMethodTitle
                            paymentMethodObject.rowDescription = descriptionObjectPaymentMethodTitle
                            singleRowModelVOList.add(paymentMethodObject)

                            val keyTransactionIdTitle: String =
                                getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)

                            val descriptionTransactionIdTitle =
                                transactionModelVO?.transactionId
                                    ?: getString(R.string.TXT_DEFAULT_DASH)

                            // TRANSACTION ID
                            val transactionIdObject = SingleRowModelVO()
                            transactionIdObject.rowTitle = keyTransactionIdTitle
                            transactionIdObject.rowDescription = descriptionTransactionIdTitle
                            singleRowModelVOList.add(transactionIdObject)

                            // Leaves the method with the web-view layout complete. The paid-to,
                            // approval-code, note and converted-currency rows are never built for
                            // these payments.
                            return singleRowModelVOList
                        }
                    }



                    // Key: PAID VIA, Description: CARD OR WALLET
                    val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_PAID_VIA)
                    // Generic spending rows, built for spendingDetail without a web-view bill
                    // payment. The items are created first and added later in a fixed order: paid
                    // via, paid to, note when there is no bill data, converted currency, note when
                    // there is bill data, transaction id, approval code.
                    val description1 = paidVia

                    val item1 = SingleRowModelVO()
                    item1.rowTitle = key1
                    item1.rowDescription = description1

                    // Key: PAID TO, Description: MERCHANT NAME
                    val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_PAID_TO)
                    // A missing merchant name shows the dash.
                    val description2 =
                        spendingDetailsObject.merchantName ?: getString(R.string.TXT_DEFAULT_DASH)

                    val item2 = SingleRowModelVO()
                    item2.rowTitle = key2
                    item2.rowDescription = description2


                    // Key: TRANSACTION ID, Description : TRANSACTION ID
                    val key5: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)

                    val description5 = transactionModelVO?.transactionId
                        ?: getString(R.string.TXT_DEFAULT_DASH)

                    val item5 = SingleRowModelVO()
                    item5.rowTitle = key5
                    item5.rowDescription = description5

                    // Key: APPROVAL CODE, Description: CODE
                    val key6 = getString(R.string.TRANSACTION_HISTORY_DETAILS_APPROVAL_CODE)
                    val description6 = spendingDetailsObject.approvalCode ?: getString(
                        R.string.TXT_DEFAULT_DASH
                    )

                    val item6 = SingleRowModelVO()
                    item6.rowTitle = key6
                    item6.rowDescription = description6


                    // Key: Note
                    val key7 = getString(R.string.TRANSACTION_HISTORY_NOTE_TITLE)
                    // Null and empty product descriptions both become null, which hasNote then
                    // treats as having no note.
                    val description7 =
                        if (spendingDetailsObject.productDesc == null || spendingDetailsObject.productDesc.isEmpty()
                        ) null else spendingDetailsObject.productDesc

                    val item7 = SingleRowModelVO()
                    item7.rowTitle = key7
                    item7.rowDescription = description7

                    // The note row is added at most once; its position depends on whether bill
                    // data exists.
                    val hasNote = description7 != null


                    // Paid via and paid to always open the generic spending rows, right after the
                    // date.
                    singleRowModelVOList.add(item1)
                    singleRowModelVOList.add(item2)

                    // Without bill payment details the note comes before the converted currency
                    if (spendingDetailsObject.billPaymentModelVO == null && hasNote) {
                        singleRowModelVOList.add(item7)
                    }


                    // Key: currency conversion, Description: Currency conversion
                    val key3 = getString(R.string.TRANSACTION_HISTORY_DETAILS_CONVERTED_CURRENCY)

                    // Both the foreign amount and the foreign currency code must be non-empty; if
                    // either is missing, no conversion row is added.
                    if (spendingDetailsObject.foreignAmountAuthorized != null && spendingDetailsObject.foreignAmountAuthorized.isNotEmpty() && spendingDetailsObject.foreignCurrencyCode != null && spendingDetailsObject.foreignCurrencyCode.isNotEmpty()
                    ) {
                        val foreignCurrencyCode = spendingDetailsObject.foreignCurrencyCode
                        val foreignAmount =
                            spendingDetailsObject.foreignAmountAuthorized

                        // The foreign amount is formatted with a null second argument, unlike the
                        // session-format calls used for local amounts.
                        val formattedAmount = AmountFormatter.formatForeignAmount(
                            foreignAmount, null
                        )

                        // For example, code "USD" gives "- USD" followed by a space and the
                        // formatted amount. The minus matches the spending sign in the header.
                        val description3 = "- $foreignCurrencyCode $formattedAmount"
                        val item3 = SingleRowModelVO()
                        item3.rowTitle = key3
                        item3.rowDescription = description3
                        singleRowModelVOList.add(item3)
                    }

                    // With bill payment details the note follows the converted currency
                    if (spendingDetailsObject.billPaymentModelVO != null && hasNote) {
                        singleRowModelVOList.add(item7)
                    }

                    // Transaction id and approval code close the list, after any note or
                    // conversion row.
                    singleRowModelVOList.add(item5)
                    singleRowModelVOList.add(item6)

                    // This return ends the method for every spendingDetail case that gets this
                    // far.
                    return singleRowModelVOList
                }

                // Reached only when spendingDetail is null. This block mirrors the spending one
                // but reads billPaymentDetail and describes the payment method from channel and
                // card type instead of paidVia. It has no note row, and its generic path falls out
                // of the when instead of returning.
                transactionModelVO?.spendingPassthroughDetail?.let { spendingPassthroughDetail ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "- " + AmountFormatter.formatAmount(
                            spendingPassthroughDetail.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )

                    // Bill payment made through a web view
                    if (spendingPassthroughDetail.billPaymentDetail != null) {
                        // As above, only web-view bill payments take the bill layout and the early
                        // return.
                        if (spendingPassthroughDetail.billPaymentDetail.billPaymentMethod == BillPaymentMethod.billPaymentMethodWebView) {
                            //  Key: SERVICE PROVIDER, Description: SERVICE NAME
                            val keyObjectPaymentMethodBillPaymentTitle =
                                getString(R.string.TRANSACTION_HISTORY_SERVICE_PROVIDER_TITLE)

                            val serviceName =
                                spendingPassthroughDetail.billPaymentDetail.serviceName

                            val descriptionObjectPaymentMethodBillPaymentTitle =
                                serviceName ?: getString(R.string.TXT_DEFAULT_DASH)

                            val paymentMethodBillPaymentObject = SingleRowModelVO()

                            paymentMethodBillPaymentObject.rowTitle =
                                keyObjectPaymentMethodBillPaymentTitle

                            paymentMethodBillPaymentObject.rowDescription =
                                descriptionObjectPaymentMethodBillPaymentTitle

                            singleRowModelVOList.add(paymentMethodBillPaymentObject)


                            // Key: SERVICES PROVIDER NAME, Description: optional
                            val keyObjectServicesProviderNameTitle =
                                getString(R.string.TRANSACTION_HISTORY_PROVIDER_TITLE)

                            val providerName =
                                spendingPassthroughDetail.billPaymentDetail.providerName

                            val descriptionObjectServicesProviderNameTitle =
                                providerName ?: getString(R.string.TXT_DEFAULT_DASH)

                            val servicesProviderNameObject = SingleRowModelVO()
                            servicesProviderNameObject.rowTitle =
                                keyObjectServicesProviderNameTitle

                            servicesProviderNameObject.rowDescription =
                                descriptionObjectServicesProviderNameTitle

                            singleRowModelVOList.add(servicesProviderNameObject)


                            // Same top-up rules as the spendingDetail case: the product code gates
                            // all top-up rows, and a quantity above zero adds its row and the code
                            // list.
                            if (spendingPassthroughDetail.billPaymentDetail.billPaymentTypeId == BillPaymentTypeId.billPaymentTypeMobileTopup) {
                                if (spendingPassthroughDetail.billPaymentDetail.productCode != null && spendingPassthroughDetail.billPaymentDetail.productCode.isNotEmpty()) {
                                    //  Key: MOBILE NO, Description: MOBILE NO, Hide if mobile no returns empty/null
                                    if (spendingPassthroughDetail.billPaymentDetail.topupPhone != null && spendingPassthroughDetail.billPaymentDetail.topupPhone.isNotEmpty()) {
                                        val keyObjectMobileNumberTitle =
                                            getString(R.string.TRANSACTION_HISTORY_MOBILE_NUMBER_TITLE)

                                        val topupPhone =
                                            spendingPassthroughDetail.billPaymentDetail.topupPhone

                                        val descriptionObjectMobileNumberTitle =
                                            topupPhone ?: getString(R.string.TXT_DEFAULT_DASH)

                                        val mobileNumberObject = SingleRowModelVO()
                                        mobileNumberObject.rowTitle = keyObjectMobileNumberTitle
                                        mobileNumberObject.rowDescription =
                                            descriptionObjectMobileNumberTitle
                                        singleRowModelVOList.add(mobileNumberObject)
                                    }


                                    //  Key: QUANTITY,Description: QUANTITY
                                    // Shown only when the quantity is greater than zero
                                    if (spendingPassthroughDetail.billPaymentDetail.quantity != null && spendingPassthroughDetail.billPaymentDetail.quantity.isNotEmpty() &&
                                        spendingPassthroughDetail.billPaymentDetail.quantity.toInt() > 0
                                    ) {
                                        val keyObjectQuantityTitle =
                                            getString(R.string.TRANSACTION_HISTORY_QUANTITY_TITLE)

                                        val quantity =
                                            spendingPassthroughDetail.billPaymentDetail.quantity

                                        val descriptionObjectQuantityTitle =
                                            quantity ?: getString(R.string.TXT_DEFAULT_DASH)

                                        val quantityObject = SingleRowModelVO()
                                        quantityObject.rowTitle = keyObjectQuantityTitle
                                        quantityObject.rowDescription =
                                            descriptionObjectQuantityTitle
                                        singleRowModelVOList.add(quantityObject)

                                        // List the cards of the purchase

                                        setUpCodeRecyclerView(spendingPassthroughDetail.billPaymentDetail)
                                    }

                                    //  Key: DISCOUNT, Description: DISCOUNT
                                    val keyObjectDiscountTitle =
                                        getString(R.string.TRANSACTION_HISTORY_DISCOUNT_TITLE)

                                    val totalDiscount = AmountFormatter.formatAmount(
                                        spendingPassthroughDetail.billPaymentDetail.totalDiscount,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                    val descriptionObjectDiscountTitle =
                                        totalDiscount ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val discountObject = SingleRowModelVO()
                                    discountObject.rowTitle = keyObjectDiscountTitle
                                    discountObject.rowDescription = descriptionObjectDiscountTitle
                                    singleRowModelVOList.add(discountObject)


                                    //  Key: DENOMINATION, Description: DENOM
                                    val keyObjectDenominationTitle =
                                        getString(R.string.TRANSACTION_HISTORY_DENOMINATION_TITLE)

                                    val denom = AmountFormatter.formatAmount(
                                        spendingPassthroughDetail.billPaymentDetail.denom,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                    val descriptionObjectDenominationTitle =
                                        denom ?: getString(R.string.TXT_DEFAULT_DASH)


                                    val denominationObject = SingleRowModelVO()
                                    denominationObject.rowTitle = keyObjectDenominationTitle
                                    denominationObject.rowDescription =
                                        descriptionObjectDenominationTitle
                                    singleRowModelVOList.add(denominationObject)


                                }
                            } else if (spendingPassthroughDetail.billPaymentDetail.billPaymentTypeId == BillPaymentTypeId.billPaymentTypeBillPayment) {

                                //  Key: BILL NUMBER, Description: BILL NO
                                //  Key: BILL NAME, Description: BILL NAME
                                //  Key: ADDRESS, Description: ADDRESS
                                //  Key: BILL PERIOD, Description: BILL CYCLE
                                // Shown only when the bill id is present
                                if (spendingPassthroughDetail.billPaymentDetail.billId != null && spendingPassthroughDetail.billPaymentDetail.billId.isNotEmpty()) {
                                    // Here the gate is billId, while the first row shows billNo. A
                                    // present billId with a null billNo therefore shows the dash
                                    // as the bill number.
                                    val keyObjectBillNumberTitle =
                                        getString(R.string.TRANSACTION_HISTORY_BILL_NUMBER_TITLE)

                                    val billNo =
                                        spendingPassthroughDetail.billPaymentDetail.billNo

                                    val descriptionObjectBillNumberTitle =
                                        billNo ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billNumberObject = SingleRowModelVO()
                                    billNumberObject.rowTitle = keyObjectBillNumberTitle
                                    billNumberObject.rowDescription =
                                        descriptionObjectBillNumberTitle
                                    singleRowModelVOList.add(billNumberObject)


                                    val keyObjectBillNameTitle =
                                        getString(R.string.TRANSACTION_HISTORY_BILL_NAME_TITLE)

                                    val billName =
                                        spendingPassthroughDetail.billPaymentDetail.billName

                                    val descriptionObjectBillNameTitle =
                                        billName ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billNameObject = SingleRowModelVO()
                                    billNameObject.rowTitle = keyObjectBillNameTitle
                                    billNameObject.rowDescription = descriptionObjectBillNameTitle
                                    singleRowModelVOList.add(billNameObject)


                                    val keyObjectBillAddressTitle =
                                        getString(R.string.TRANSACTION_HISTORY_ADDRESS_TITLE)

                                    val billAddress =
                                        spendingPassthroughDetail.billPaymentDetail.billAddress

                                    val descriptionObjectBillAddressTitle =
                                        billAddress ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billAddressObject = SingleRowModelVO()
                                    billAddressObject.rowTitle = keyObjectBillAddressTitle
                                    billAddressObject.rowDescription =
                                        descriptionObjectBillAddressTitle
                                    singleRowModelVOList.add(billAddressObject)


                                    val keyObjectBillPeriodTitle =
                                        getString(R.string.TRANSACTION_HISTORY_BILL_PERIOD_TITLE)

                                    val billCycle =
                                        spendingPassthroughDetail.billPaymentDetail.billCycle

                                    val descriptionObjectBillPeriodTitle =
                                        billCycle ?: getString(R.string.TXT_DEFAULT_DASH)

                                    val billPeriodObject = SingleRowModelVO()
                                    billPeriodObject.rowTitle = keyObjectBillPeriodTitle
                                    billPeriodObject.rowDescription =
                                        descriptionObjectBillPeriodTitle
                                    singleRowModelVOList.add(billPeriodObject)

                                }
                            }

                            //  Key: Payment method
                            //  Description: card type or channel, left unset without a channel type

                            val keyObjectPaymentMethodTitle =
                                getString(R.string.TRANSACTION_HISTORY_PAYMENT_METHOD_TITLE)

                            // The description is set only inside the let below. Without a channel
                            // type the row is still added, with no description.
                            val paymentMethodObject = SingleRowModelVO()
                            paymentMethodObject.rowTitle = keyObjectPaymentMethodTitle
                            spendingPassthroughDetail.channelType?.let { channelType ->
                                paymentMethodObject.rowDescription =
                                    when (channelType) {
                                        ChannelType.ChannelTypeSpendingCreditDebitCard -> {
                                            // A card channel with a null or unknown card type
                                            // shows the ATM card text; otherwise CardUtils
                                            // supplies the card title.
                                            if (spendingPassthroughDetail.cardType == null || spendingPassthroughDetail.cardType == CardType.CardTypeUnknown) {
                                                getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)
                                            } else {
                                                CardUtils.getCardTitle(
                                                    this,
                                                    spendingPassthroughDetail.cardType
                                                )
                                            }
                                        }

                                        // Online-banking channel.
                                        ChannelType.ChannelTypeSpendingCASA -> {
                                            getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                                        }

                                        else -> {
                                            getString(R.string.TXT_DEFAULT_DASH)
                                        }
                                    }
                            }
                            // The payment-method row is added whatever the channel, so this layout
                            // always has it before the transaction id.
                            singleRowModelVOList.add(paymentMethodObject)


                            val keyTransactionIdTitle: String =
                                getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)

                            val descriptionTransactionIdTitle =
                                transactionModelVO?.transactionId
                                    ?: getString(R.string.TXT_DEFAULT_DASH)

                            // TRANSACTION ID
                            val transactionIdObject = SingleRowModelVO()
                            transactionIdObject.rowTitle = keyTransactionIdTitle
                            transactionIdObject.rowDescription = descriptionTransactionIdTitle
                            singleRowModelVOList.add(transactionIdObject)


                            // Leaves the method for web-view bill passthrough payments.
                            return singleRowModelVOList
                        }
                    }


                    // Key: PAID VIA, Description: card type or channel, left unset without a channel type
                    val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_PAID_VIA)

                    // Generic passthrough rows: paid via, paid to, an optional converted currency,
                    // transaction id and approval code. There is no note row here.
                    val item1 = SingleRowModelVO()
                    item1.rowTitle = key1
                    // Same channel mapping as the payment-method row above; without a channel type
                    // the description stays unset.
                    spendingPassthroughDetail.channelType?.let { channelType ->
                        item1.rowDescription = when (channelType) {
                            ChannelType.ChannelTypeSpendingCreditDebitCard -> {
                                if (spendingPassthroughDetail.cardType == null || spendingPassthroughDetail.cardType == CardType.CardTypeUnknown) {
                                    getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)
                                } else {
                                    CardUtils.getCardTitle(this, spendingPassthroughDetail.cardType)
                                }
                            }

                            ChannelType.ChannelTypeSpendingCASA -> {
                                getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                            }

                            else -> {
                                getString(R.string.TXT_DEFAULT_DASH)
                            }
                        }
                    }


                    // Key: PAID TO, Description: MERCHANT NAME
                    val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_PAID_TO)
                    // A null merchant name shows the dash; an empty name is shown as is.
                    val description2 = if (spendingPassthroughDetail.merchantName == null) {
                        getString(R.string.TXT_DEFAULT_DASH)
                    } else {
                        spendingPassthroughDetail.merchantName
                    }

                    val item2 = SingleRowModelVO()
                    item2.rowTitle = key2
                    item2.rowDescription = description2


                    // Key: TRANSACTION ID, Description : TRANSACTION ID
                    val key5: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)

                    val description5 = transactionModelVO?.transactionId
                        ?: getString(R.string.TXT_DEFAULT_DASH)

                    val item5 = SingleRowModelVO()
                    item5.rowTitle = key5
                    item5.rowDescription = description5

                    // Key: APPROVAL CODE, Description: CODE
                    val key6 = getString(R.string.TRANSACTION_HISTORY_DETAILS_APPROVAL_CODE)
                    val description6 =
                        spendingPassthroughDetail.approvalCode ?: getString(R.string.TXT_DEFAULT_DASH)

                    val item6 = SingleRowModelVO()
                    item6.rowTitle = key6
                    item6.rowDescription = description6


                    singleRowModelVOList.add(item1)
                    singleRowModelVOList.add(item2)

                    // Key: currency conversion, Description: Currency conversion
                    val key3 = getString(R.string.TRANSACTION_HISTORY_DETAILS_CONVERTED_CURRENCY)


                    // Same gate and format as the spendingDetail conversion row.
                    if (spendingPassthroughDetail.foreignAmountAuthorized != null && spendingPassthroughDetail.foreignAmountAuthorized.isNotEmpty() && spendingPassthroughDetail.foreignCurrencyCode != null && spendingPassthroughDetail.foreignCurrencyCode.isNotEmpty()
                    ) {
                        val foreignCurrencyCode = spendingPassthroughDetail.foreignCurrencyCode
                        val foreignAmount =
                            spendingPassthroughDetail.foreignAmountAuthorized

                        val formattedAmount = AmountFormatter.formatForeignAmount(
                            foreignAmount, null
                        )

                        val description3 = "- $foreignCurrencyCode $formattedAmount"

                        val item3 = SingleRowModelVO()
                        item3.rowTitle = key3
                        item3.rowDescription = description3
                        singleRowModelVOList.add(item3)


                    }

                    // After these rows the branch ends, and the method returns the list at its
                    // end.
                    singleRowModelVOList.add(item5)
                    singleRowModelVOList.add(item6)
                }
            }

            // Withdrawal: the header amount and the four detail rows come only from
            // withdrawalDetail, while the transaction id row is added in every case.
            TransactionType.TransactionTypeWithdrawal -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_TYPE_WITHDRAWAL)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                vb.lblTransactionStatus.text = status


                // Withdrawals take money out, so the amount gets the "- " sign.
                transactionModelVO?.withdrawalDetail?.let { withdrawalDetailsObject ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "- " + AmountFormatter.formatAmount(
                            withdrawalDetailsObject.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )


                    // Withdraw From
                    val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_WITHDRAW_FROM)
                    // The source of a withdrawal is shown as paidVia, the card or wallet resolved
                    // above.
                    val description1 = paidVia

                    val item1 = SingleRowModelVO()
                    item1.rowTitle = key1
                    item1.rowDescription = description1
                    singleRowModelVOList.add(item1)


                    // Full Name
                    val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_FULL_NAME)
                    val description2 = withdrawalDetailsObject.accountName?: getString(R.string.TXT_DEFAULT_DASH)

                    val item2 = SingleRowModelVO()
                    item2.rowTitle = key2
                    item2.rowDescription = description2
                    singleRowModelVOList.add(item2)


                    // Bank Name
                    val key3 = getString(R.string.TRANSACTION_HISTORY_DETAILS_BANK_NAME)
                    val description3 = withdrawalDetailsObject.bankName?: getString(R.string.TXT_DEFAULT_DASH)

                    val item3 = SingleRowModelVO()
                    item3.rowTitle = key3
                    item3.rowDescription = description3
                    singleRowModelVOList.add(item3)

                    // Account Number
                    val key4 = getString(R.string.TRANSACTION_HISTORY_DETAILS_ACCOUNT_NUMBER)
                    val description4 = withdrawalDetailsObject.accountNo?: getString(R.string.TXT_DEFAULT_DASH)

                    val item4 = SingleRowModelVO()
                    item4.rowTitle = key4
                    item4.rowDescription = description4
                    singleRowModelVOList.add(item4)
                }


                // Transaction Id
                val key5: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)
                // Added after the detail rows, or straight after the date when withdrawalDetail is
                // null.
                val description5 = transactionModelVO?.transactionId ?: getString(R.string.TXT_DEFAULT_DASH)

                val item5 = SingleRowModelVO()
                item5.rowTitle = key5
                item5.rowDescription = description5
                singleRowModelVOList.add(item5)
            }

            // Withdrawal charges use withdrawalDetail only for the amount; the rows below are
            // added even when it is null.
            TransactionType.TransactionTypeWithdrawalCharges -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_TYPE_WITHDRAWAL_CHARGES)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                vb.lblTransactionStatus.text = status


                transactionModelVO?.withdrawalDetail?.let { withdrawalDetailsObject ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "- " + AmountFormatter.formatAmount(
                            withdrawalDetailsObject.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )
                }


                // Withdraw From
                val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_WITHDRAW_FROM)
                // paidVia again names the wallet side and may be null.
                val description1 = paidVia

                val item1 = SingleRowModelVO()
                item1.rowTitle = key1
                item1.rowDescription = description1
                singleRowModelVOList.add(item1)


                // Transaction Id
                val key5: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)
                val description5 = transactionModelVO?.transactionId ?: getString(R.string.TXT_DEFAULT_DASH)

                val item5 = SingleRowModelVO()
                item5.rowTitle = key5
                item5.rowDescription = description5
                singleRowModelVOList.add(item5)
            }


            // Top-up: the header amount and the method row need topUpDetail, while the "top up to"
            // and transaction id rows are always added.
            TransactionType.TransactionTypeTopUp -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_WALLET_TOP_UP)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                vb.lblTransactionStatus.text = status


                // Money comes in, so "+ " is prefixed.
                transactionModelVO?.topUpDetail?.let { topUpDetailObject ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "+ " + AmountFormatter.formatAmount(
                            topUpDetailObject.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )


                    // Top Up Method, left unset without a channel type
                    val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_TOP_UP_METHOD)

                    val item1 = SingleRowModelVO()
                    item1.rowTitle = key1
                    // Without a channel type the method row is still added, with no description.
                    topUpDetailObject.channelType?.let { channelType ->
                        item1.rowDescription = when (channelType) {
                            // For card channels, a known card type gives its title and the unknown
                            // type gives the ATM text. Only a null card type reaches the elvis.
                            // There the debit channel picks the debit-card text, and the other two
                            // card channels pick the credit-card text.
                            ChannelType.ChannelTypeTopUpCreditDebitCard, ChannelType.ChannelTypeTopUpCredit, ChannelType.ChannelTypeTopUpDebit -> {
                                topUpDetailObject.cardType?.let { cardType ->
                                    if (cardType != CardType.CardTypeUnknown) {
                                        CardUtils.getCardTitle(this, cardType)
                                    } else {
                                        getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)
                                    }
                                }
                                    ?: if (channelType == ChannelType.ChannelTypeTopUpDebit) getString(
                                        R.string.TRANSACTION_HISTORY_TOP_UP_BY_DEBIT_CARD
                                    ) else getString(
                                        R.string.TRANSACTION_HISTORY_TOP_UP_BY_CREDIT_CARD
                                    )
                            }

                            // Online-banking top-up.
                            ChannelType.ChannelTypeTopUpCASA -> {
                                getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_DEBIT_ONLINE_BANKING)
                            }

                            else -> {
                                getString(R.string.TXT_DEFAULT_DASH)
                            }
                        }
                    }
                    // Added inside the detail block, so it sits before the "top up to" row when
                    // present.
                    singleRowModelVOList.add(item1)
                }

                // Top Up To
                val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_TOP_UP_TO)
                // The receiving side of a top-up is the wallet or card in paidVia.
                val description2 = paidVia

                val item2 = SingleRowModelVO()
                item2.rowTitle = key2
                item2.rowDescription = description2
                singleRowModelVOList.add(item2)

                // Transaction Id
                val key3: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)
                val description3 = transactionModelVO?.transactionId ?: getString(R.string.TXT_DEFAULT_DASH)

                val item3 = SingleRowModelVO()
                item3.rowTitle = key3
                item3.rowDescription = description3
                singleRowModelVOList.add(item3)
            }

            // Fund transfer: transferDetail is used when present, and the p2p details are read
            // only when it is null. The sign and row titles follow the transfer input type, and
            // the transaction id row is added in all cases.
            TransactionType.TransactionTypeFundTransfer -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_TYPE_TRANSFER)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                vb.lblTransactionStatus.text = status



                // This choice decides between the named-transfer rows and the p2p rows; the two
                // detail objects are never combined.
                if (transactionModelVO?.transferDetail != null) {
                    // Transfer details
                    transactionModelVO?.transferDetail?.let { transferDetailObject ->

                        when (transferDetailObject.transferInputType) {
                            // Credit input gets the "- " sign, with paidVia as the source and
                            // transferName as the recipient.
                            TransferInputType.TransferInputTypeCredit -> {
                                // Amount text
                                vb.lblTransactionAmount.text =
                                    "- " + AmountFormatter.formatAmount(
                                        transferDetailObject.amountAuthorized,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                // Key Transfer From
                                val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSFER_FROM)
                                val description1 = paidVia

                                val item1 = SingleRowModelVO()
                                item1.rowTitle = key1
                                item1.rowDescription = description1
                                singleRowModelVOList.add(item1)


                                // Key Sent to
                                val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_SENT_TO)
                                // A null transfer name shows the dash.
                                val description2 = transferDetailObject.transferName?: getString(R.string.TXT_DEFAULT_DASH)

                                val item2 = SingleRowModelVO()
                                item2.rowTitle = key2
                                item2.rowDescription = description2
                                singleRowModelVOList.add(item2)
                            }

                            // Debit input gets the "+ " sign, with paidVia as the destination and
                            // transferName as the sender.
                            TransferInputType.TransferInputTypeDebit -> {
                                // Amount text
                                vb.lblTransactionAmount.text =
                                    "+ " + AmountFormatter.formatAmount(
                                        transferDetailObject.amountAuthorized,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                // Key Transfer To
                                val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSFER_TO)
                                val description1 = paidVia

                                val item1 = SingleRowModelVO()
                                item1.rowTitle = key1
                                item1.rowDescription = description1
                                singleRowModelVOList.add(item1)


                                // Key SENT FROM
                                val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_SENT_FROM)
                                val description2 = transferDetailObject.transferName?: getString(R.string.TXT_DEFAULT_DASH)

                                val item2 = SingleRowModelVO()
                                item2.rowTitle = key2
                                item2.rowDescription = description2
                                singleRowModelVOList.add(item2)
                            }

                            else -> {}
                        }
                    }
                } else {
                    // P2P by mobile number
                    transactionModelVO?.p2pDetail?.let { p2pDetailsObject ->

                        when (p2pDetailsObject.transferInputType) {
                            // Same sign and title rules as the transfer above, with the other
                            // party's name taken from the p2p user profile.
                            TransferInputType.TransferInputTypeCredit -> {
                                // Amount text
                                vb.lblTransactionAmount.text =
                                    "- " + AmountFormatter.formatAmount(
                                        p2pDetailsObject.amountAuthorized,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                // Key Transfer From
                                val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSFER_FROM)
                                val description1 = paidVia

                                val item1 = SingleRowModelVO()
                                item1.rowTitle = key1
                                item1.rowDescription = description1
                                singleRowModelVOList.add(item1)


                                // Key Sent to
                                val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_SENT_TO)
                                // A null profile or a null name both give the dash.
                                val description2 = p2pDetailsObject.userProfile?.fullName?: getString(R.string.TXT_DEFAULT_DASH)

                                val item2 = SingleRowModelVO()
                                item2.rowTitle = key2
                                item2.rowDescription = description2
                                singleRowModelVOList.add(item2)
                            }

                            TransferInputType.TransferInputTypeDebit -> {
                                // Amount text
                                vb.lblTransactionAmount.text =
                                    "+ " + AmountFormatter.formatAmount(
                                        p2pDetailsObject.amountAuthorized,
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )

                                // Key Transfer To
                                val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSFER_TO)
                                val description1 = paidVia

                                val item1 = SingleRowModelVO()
                                item1.rowTitle = key1
                                item1.rowDescription = description1
                                singleRowModelVOList.add(item1)


                                // Key SENT FROM
                                val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_SENT_FROM)
                                val description2 = p2pDetailsObject.userProfile?.fullName?: getString(R.string.TXT_DEFAULT_DASH)

                                val item2 = SingleRowModelVO()
                                item2.rowTitle = key2
                                item2.rowDescription = description2
                                singleRowModelVOList.add(item2)
                            }

                            else -> {}
                        }

                        // FOR P2P MOBILE NUMBER
                        // Mobile no, Description: mobile no
                        val key3 = getString(R.string.TRANSACTION_HISTORY_DETAILS_FOR_P2P_MOBILE_NUMBER)
                        // The mobile-number row is added for every p2p detail, even when the input
                        // type matched neither case and no amount or name rows were added.
                        val description3 = p2pDetailsObject.userProfile?.mobileNo?: getString(R.string.TXT_DEFAULT_DASH)

                        val item3 = SingleRowModelVO()
                        item3.rowTitle = key3
                        item3.rowDescription = description3
                        singleRowModelVOList.add(item3)


                        // The note row is added only for a non-empty transfer description.
                        if(!p2pDetailsObject.transferDesc.isNullOrEmpty()){
                            val key4 = getString(R.string.TRANSACTION_HISTORY_DETAILS_FOR_P2P_NOTE)

                            val description4 =  if (p2pDetailsObject.transferDesc != null) {
                                // The description passes through unescapeUnicode before display; a
                                // null result shows the dash.
                                val notes = CardUtils.unescapeUnicode(p2pDetailsObject.transferDesc)
                                if (notes == null){
                                    getString(R.string.TXT_DEFAULT_DASH)
                                } else {
                                   notes
                                }
                            } else getString(R.string.TXT_DEFAULT_DASH)

                            val item4 = SingleRowModelVO()
                            item4.rowTitle = key4
                            item4.rowDescription = description4
                            singleRowModelVOList.add(item4)

                        }

                    } // p2pDetail
                }


                // Transaction Id
                val key5: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)
                // Added whether the transfer detail, the p2p detail or neither was present.
                val description5 = transactionModelVO?.transactionId ?: getString(R.string.TXT_DEFAULT_DASH)

                val item5 = SingleRowModelVO()
                item5.rowTitle = key5
                item5.rowDescription = description5
                singleRowModelVOList.add(item5)
            }

            // Cashback: the amount and both rows need cashbackDetail, while the transaction id row
            // is always added.
            TransactionType.TransactionTypeCashback -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_TYPE_CASHBACK)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                vb.lblTransactionStatus.text = status

                // Cashback adds money, so "+ ".
                transactionModelVO?.cashbackDetail?.let { cashbackDetailObject ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "+ " + AmountFormatter.formatAmount(
                            cashbackDetailObject.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )

                    // Cash Back To
                    val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_CASHBACK_TO)
                    val description1 = paidVia

                    val item1 = SingleRowModelVO()
                    item1.rowTitle = key1
                    item1.rowDescription = description1
                    singleRowModelVOList.add(item1)


                    // Cash Back From
                    val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_CASHBACK_FROM)
                    // The campaign name is shown as the source; null shows the dash.
                    val description2 =  cashbackDetailObject.campaignName?: getString(R.string.TXT_DEFAULT_DASH)

                    val item2 = SingleRowModelVO()
                    item2.rowTitle = key2
                    item2.rowDescription = description2
                    singleRowModelVOList.add(item2)
                }


                // Transaction Id
                val key5: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)
                val description5 = transactionModelVO?.transactionId ?: getString(R.string.TXT_DEFAULT_DASH)

                val item5 = SingleRowModelVO()
                item5.rowTitle = key5
                item5.rowDescription = description5
                singleRowModelVOList.add(item5)
            }

            // Refund: every row after the date, including transaction id and approval code, is
            // inside the refundDetail block. Without it only the date row remains, and the amount
            // label is not set.
            TransactionType.TransactionTypeRefund -> {
                // Top Label text
                vb.lblTransactionType.setText(R.string.TRANSACTION_HISTORY_DETAILS_TYPE_REFUND)

                // Status
                val status: String = transactionModelVO?.transactionStatus?.let {
                    bindTransactionStatus(
                        it
                    )
                } ?: getString(R.string.TXT_DEFAULT_DASH)
                vb.lblTransactionStatus.text = status

                // Refunds add money, so "+ ".
                transactionModelVO?.refundDetail?.let { refundDetailObject ->
                    // Amount text
                    vb.lblTransactionAmount.text =
                        "+ " + AmountFormatter.formatAmount(
                            refundDetailObject.amountAuthorized,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )

                    // Refunded To
                    val key1 = getString(R.string.TRANSACTION_HISTORY_DETAILS_REFUNDED_TO)
                    val description1 = paidVia

                    val item1 = SingleRowModelVO()
                    item1.rowTitle = key1
                    item1.rowDescription = description1
                    singleRowModelVOList.add(item1)


                    // Refunded From
                    val key2 = getString(R.string.TRANSACTION_HISTORY_DETAILS_REFUNDED_FROM)
                    val description2 =  refundDetailObject.merchantName?: getString(R.string.TXT_DEFAULT_DASH)

                    val item2 = SingleRowModelVO()
                    item2.rowTitle = key2
                    item2.rowDescription = description2
                    singleRowModelVOList.add(item2)


                    // Transaction Id
                    val key3: String = getString(R.string.TRANSACTION_HISTORY_DETAILS_TRANSACTION_ID)
                    // Unlike the other types, the transaction id here sits inside the detail
                    // block.
                    val description3 = transactionModelVO?.transactionId ?: getString(R.string.TXT_DEFAULT_DASH)

                    val item3 = SingleRowModelVO()
                    item3.rowTitle = key3
                    item3.rowDescription = description3
                    singleRowModelVOList.add(item3)

                    // Key: APPROVAL CODE, Description: CODE
                    val key4 = getString(R.string.TRANSACTION_HISTORY_DETAILS_APPROVAL_CODE)
                    val description4 = refundDetailObject.approvalCode
                        ?: getString(
                            R.string.TXT_DEFAULT_DASH
                        )

                    val item4 = SingleRowModelVO()
                    item4.rowTitle = key4
                    item4.rowDescription = description4
                    singleRowModelVOList.add(item4)

                }
            }

            else -> {

            }
        }
        // Reached by every type except spending with spendingDetail, which returns earlier.
        return singleRowModelVOList
    }

    /**
     * Order matters. The binding must exist before the base-class calls that display it, and the
     * extras must be read before the request that uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before anything else touches vb.
        vb = ActivityTransactionHistoryDetailsBinding.inflate(layoutInflater)
        // The base class receives the root view; the false flag is passed through as given.
        super.setContentViewWithAnimation(vb.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle(R.string.TRANSACTION_HISTORY_DETAILS_TITLE)
        super.setActionBarTransparentWithButtons(true)

        // Fills selectedTransactionId and selectedTransactionType for the request filter.
        readIntentExtras()
        initViews()

        // Starts the load. The rows appear only once the service calls the result callback; an
        // error ends in handleError instead.
        loadTransactionDetails()
    }

}
