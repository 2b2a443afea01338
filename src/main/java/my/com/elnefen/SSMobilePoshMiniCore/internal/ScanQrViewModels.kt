/*
 * Drives a QR scan screen. The launch intent supplies an ordered list of feature type ids, and a
 * scanned code is sent to the service for the first handled type in that list. init reads the
 * extras and sets one LiveData flag per enabled type, and buildSections turns the same list into
 * help rows. onQrScanned locks further scans, records the tried index in currentFeatureIndex and
 * starts one request; if the service rejects the code's format, the error dispatchers resume from
 * the next index. Outcomes reach the screen only through LiveData: routing codes with optional
 * intents, errors, loading state and a home-required flag.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * Holds only the view model and its factory as nested classes and has no state of its own.
 */
class ScanQrViewModels {
    /**
     * The intent is read once, in init, so extras changed after construction are not seen. Service
     * callbacks write LiveData with setValue, which LiveData allows only on the main thread, so
     * those callbacks have to arrive there.
     */
    class ScanQrViewModel(val intent: Intent) : ViewModel() {
        /**
         * Card chosen before scanning. It goes into spending requests, the P2P result extras and
         * routeToSpending, and is null when the extra is absent.
         */
        private var selectedCardId: String? = null
        /**
         * Optional stamp id. When it is null, requestStampCollect sends the barcode without a
         * stamp object.
         */
        private var collectStampId: String? = null
        /**
         * Coupon from the launch intent. requestVoucherRedeem takes its number and currency from
         * it, and acknowledgeReward copies its name onto the redemption result.
         */
        private var couponDetail: SSSuperksCouponDetailVO? = null
        /**
         * Ordered feature type ids. The order sets both the row order in buildSections and the
         * order in which a scanned code is tried against the services.
         */
        var qrFeatureTypes: ArrayList<Int>? = null
        /**
         * Only its size is used here, to decide showQrAvailable.
         */
        var showQrFeatureTypes: ArrayList<Int>? = null
        var isFromShowQr: Boolean = false
            private set

        /**
         * Set only by updateProgress. The show, hide and reset helpers change progressData without
         * touching it.
         */
        var inProgress = false
        /**
         * Guards onQrScanned against overlapping scans. Only the error dialog's button and the
         * error branches that post to errorData clear it; routing outcomes leave it set.
         */
        private var scanInProgress = false

        /**
         * Nullable so that resetProgress can post null, which observers can tell apart from an
         * explicit true or false.
         */
        private val progressData = MutableLiveData<Boolean?>()

        /**
         * Each capability flag is only ever set to true. A type missing from qrFeatureTypes leaves
         * its LiveData without a value, so observers of that flag are never called.
         */
        private val spendingEnabled = MutableLiveData<Boolean>()
        private val p2pEnabled = MutableLiveData<Boolean>()
        private val voucherCollectEnabled = MutableLiveData<Boolean>()
        private val stampCollectEnabled = MutableLiveData<Boolean>()
        private val dineInEnabled = MutableLiveData<Boolean>()
        private val voucherRedeemEnabled = MutableLiveData<Boolean>()
        private val showQrAvailable = MutableLiveData<Boolean>()
        private val errorData = MutableLiveData<SSError?>()
        private val loadingData = MutableLiveData<Boolean>()
        private val sectionsData = MutableLiveData<List<SectionModelVO>>()
        /**
         * Carries a numeric route code and an optional intent of extras for the screen to act on.
         */
        private val routingData = MutableLiveData<RoutingVO>()
        /**
         * Set to true after a merchant lookup, a P2P result, a spending result with an amount,
         * error 80104, and routeToSpending from the show QR flow. Nothing here sets it to false.
         */
        private val homeRequiredData = MutableLiveData<Boolean>()
        private val merchantData = MutableLiveData<SSPosMerchantModelVO?>()

        /**
         * Index into qrFeatureTypes of the request now in flight, or -1 when there is none. The
         * error dispatchers resume from the index after it.
         */
        private var currentFeatureIndex: Int = -1

        /**
         * Deprecation is suppressed for the untyped getSerializable call used below API 33.
         */
        @Suppress("DEPRECATION")
        private fun loadExtras() {
            // --- Common extras ---
            selectedCardId = intent.extras?.getString("Spending_Selected_Card_Intent")
            // Each read yields null when the intent has no extras bundle or lacks the key.
            qrFeatureTypes = intent.extras?.getIntegerArrayList("Scan_QR_Feature_Type_Intent")
            showQrFeatureTypes = intent.extras?.getIntegerArrayList("Show_QR_Feature_Type_Intent")
            // getBoolean returns false for a missing key, and the elvis covers an intent with no
            // extras bundle at all.
            isFromShowQr = intent.extras?.getBoolean("Scan_QR_Is_From_Show_QR") ?: false

            // --- API 33+ must use the new getSerializable signature ---
            couponDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed overload returns a value only when the stored object matches the given
                // class, and null otherwise.
                intent.extras?.getSerializable(
                    "Coupon_Id_VO_Intent",
                    SSSuperksCouponDetailVO::class.java
                )
            } else {
                // For API < 33 use the old API and cast safely
                val obj = intent.extras?.getSerializable("Coupon_Id_VO_Intent")
                // The safe cast gives null, not a ClassCastException, when the stored object is of
                // another type.
                obj as? SSSuperksCouponDetailVO
            }

            collectStampId = intent.extras?.getString("Scan_Collect_Stamp_Id_Intent")
        }

        /**
         * Reads the extras first because the flags below depend on qrFeatureTypes.
         */
        init {
            loadExtras()
            // Capability flags based on qrFeatureTypes
            qrFeatureTypes?.let { list ->
                if (list.size > 0) {
                    for (qrFeatureType in list) {
                        // Duplicate ids just set the same flag again. Ids that map to none of the
                        // six handled types are skipped.
                        when (Enums.QRFeatureType.fromId(qrFeatureType)) {
                            Enums.QRFeatureType.QRSpending -> spendingEnabled.value = true
                            Enums.QRFeatureType.QRP2P -> p2pEnabled.value = true
                            Enums.QRFeatureType.QRScanVoucherCollect -> voucherCollectEnabled.value = true
                            Enums.QRFeatureType.QRScanStampCollect -> stampCollectEnabled.value = true
                            Enums.QRFeatureType.QRScanDineIn -> dineInEnabled.value = true
                            Enums.QRFeatureType.QRScanVoucherRedeem -> voucherRedeemEnabled.value = true
                            else -> {} // no-op
                        }
                    }
                }
            }

            // True only for a non-null, non-empty list. A null list falls through the elvis to
            // false, and a size of 0 also gives false.
            showQrAvailable.value =
                showQrFeatureTypes?.size?.let { it > 0 } ?: false
        }

        /**
         * Read-only views over the private MutableLiveData fields, so only this class can change
         * their values.
         */
        val progress: LiveData<Boolean?> get() = progressData
        val spending: LiveData<Boolean> get() = spendingEnabled
        val p2p: LiveData<Boolean> get() = p2pEnabled
        val voucherCollect: LiveData<Boolean> get() = voucherCollectEnabled
        val stampCollect: LiveData<Boolean> get() = stampCollectEnabled
        val dineIn: LiveData<Boolean> get() = dineInEnabled
        val voucherRedeem: LiveData<Boolean> get() = voucherRedeemEnabled
        val showQr: LiveData<Boolean> get() = showQrAvailable
        val error: LiveData<SSError?> get() = errorData
        val loading: LiveData<Boolean> get() = loadingData
        val sections: LiveData<List<SectionModelVO>> get() = sectionsData
        val routing: LiveData<RoutingVO> get() = routingData
        val homeRequired: LiveData<Boolean> get() = homeRequiredData
        val merchant: LiveData<SSPosMerchantModelVO?> get() = merchantData

        /**
         * Rebuilds the whole list on each call and posts it with setValue, so it must run on the
         * main thread. The result always holds exactly one section with a fixed header row, even
         * when qrFeatureTypes is null or empty and the section has no rows.
         */
        fun buildSections() {
            val sections = arrayListOf<SectionModelVO>()
            val rows = arrayListOf<SingleRowModelVO>()

            qrFeatureTypes?.let { featureTypes ->
                if (featureTypes.size > 0) {
                    // Adds one row per listed id, in list order. For ids [QRSpending,
                    // QRScanDineIn] the section shows the spending row and then the dine-in row;
                    // an id listed twice yields two identical rows.
                    for (qrFeatureType in featureTypes) {
                        when (Enums.QRFeatureType.fromId(qrFeatureType)) {
                            Enums.QRFeatureType.QRSpending -> {
                                // Every handled type gets the same row shape: the icon is shown,
                                // with its own drawable, title and description strings.
                                val single = SingleRowModelVO()
                                single.isShowIconImage = true
                                single.iconID = R.drawable.icn_wallet_pay
                                single.rowTitle = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_IN_STORE_PAYMENT_TITLE)
                                single.rowDescription = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_IN_STORE_PAYMENT_DESCRIPTION)
                                rows.add(single)
                            }
                            Enums.QRFeatureType.QRP2P -> {
                                val single = SingleRowModelVO()
                                single.isShowIconImage = true
                                single.iconID = R.drawable.icn_wallet_send
                                single.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_SEND_MONEY_TITLE)
                                single.rowDescription = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_SEND_MONEY_DESCRIPTION)
                                rows.add(single)
                            }
                            Enums.QRFeatureType.QRScanVoucherCollect -> {
                                val single = SingleRowModelVO()
                                single.isShowIconImage = true
                                single.iconID = R.drawable.icn_membership_voucher_collection
                                single.rowTitle = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_VOUCHER_COLLECTION_TITLE)
                                single.rowDescription = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_VOUCHER_COLLECTION_DESCRIPTION)
                                rows.add(single)
                            }
                            Enums.QRFeatureType.QRScanStampCollect -> {
                                val single = SingleRowModelVO()
                                single.isShowIconImage = true
                                single.iconID = R.drawable.icn_membership_stamp_collection
                                single.rowTitle = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_STAMP_COLLECTION_TITLE)
                                single.rowDescription = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_STAMP_COLLECTION_DESCRIPTION)
                                rows.add(single)
                            }
                            Enums.QRFeatureType.QRScanDineIn -> {
                                val single = SingleRowModelVO()
                                single.isShowIconImage = true
                                single.iconID = R.drawable.icn_membership_dinein
                                single.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_DINE_IN_TITLE)
                                single.rowDescription = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_DINE_IN_DESCRIPTION)
                                rows.add(single)
                            }
                            Enums.QRFeatureType.QRScanVoucherRedeem -> {
                                val single = SingleRowModelVO()
                                single.isShowIconImage = true
                                single.iconID = R.drawable.icn_membership_voucher_redemption
                                single.rowTitle = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_VOUCHER_REDEMPTION_TITLE)
                                single.rowDescription = SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_VOUCHER_REDEMPTION_DESCRIPTION)
                                rows.add(single)
                            }
                            else -> {}
                        }
                    }
                }
            }

            val section = SectionModelVO(SingleRowModelVO(
                SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_SCAN_QR_ICON_INFO_TITLE),
                ""
            ), rows)
            sections.add(section)
            // Replaces any earlier list, so calling this twice does not duplicate sections.
            sectionsData.value = sections
        }

        /**
         * Validates a scanned code against the first handled type in qrFeatureTypes. The vibration
         * marks that a request was sent, not that it succeeded; the outcome arrives later through
         * the service callback.
         */
        @SuppressLint("MissingPermission")
        fun onQrScanned(qrcodeString: String) {

            // A second scan while one is being handled is dropped without any feedback.
            if (scanInProgress) {
                return
            }

            // Set before the loop, so every path below, including the error dialog at the end,
            // runs with the lock held.
            scanInProgress = true

            currentFeatureIndex = -1

            // forEachIndexed is inline, so the return inside the lambda leaves onQrScanned itself.
            // validateFeatureAt returns true for the first handled type, so at most one request
            // starts per scan. For ids [QRP2P, QRSpending], only P2P is tried now; spending is
            // tried only if P2P fails with a format error.
            qrFeatureTypes?.asIterable()?.forEachIndexed { index, _ ->
                if (validateFeatureAt(index, qrcodeString)) {
                    // A single 200 ms vibration.
                    AndroidDeviceUtil.vibrateDeviceOnce(SSPoshApp.getCurrentActiveContext(), 200L)
                    return
                }
            }
            // Reached when qrFeatureTypes is null, empty or holds no handled type. The dialog's
            // button is then the only thing that clears scanInProgress.
            showErrorDialog()
        }

        /**
         * Vibrates with a pattern and shows a single-button alert. Only code 80002 changes the
         * text; any other value, including null, keeps the generic title and message.
         */
        @SuppressLint("MissingPermission")
        private fun showErrorDialog(errorCode: String? = null) {
            val vibrationPattern = longArrayOf(0, 200, 100, 200)

            var alertTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_SCAN_QR_ERROR_TITLE)
            var message = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_SCAN_QR_ERROR_MSG)
            AndroidDeviceUtil.vibrateDeviceWithPattern(SSPoshApp.getCurrentActiveContext(), vibrationPattern, -1)

            // The check compares exactly and is case-sensitive, unlike the ignoreCase matching in
            // the dispatchers.
            if (errorCode == "80002") {
                alertTitle = SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.SPENDING_SCAN_QR_OWN_QR_CODE_DETECTED_ERROR_TITLE)
                message = SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.SPENDING_SCAN_QR_OWN_QR_CODE_DETECTED_ERROR_MSG)
            }

            // Pressing the button clears scanInProgress, which lets the next scan through after
            // any error shown here.
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                { _, _ -> scanInProgress = false },
                AlertDialogType.AlertDialogTypeSingleAction,
                0,
                alertTitle,
                message,
                SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                null
            )
        }

        /**
         * Only this setter keeps inProgress in step with the LiveData.
         */
        fun updateProgress(progress: Boolean) {
            inProgress = progress
            progressData.value = progress
        }

        /**
         * Posts null so observers can tell a reset from a hide.
         */
        fun resetProgress() {
            progressData.value = null
        }

        fun hideProgress() {
            progressData.value = false
        }

        fun showProgress() {
            progressData.value = true
        }

        /**
         * Acts only when request code 1010 is answered with the negative button; every other
         * combination is ignored.
         */
        fun handleDialogResult(which: Int, requestCode: Int) {
            if (requestCode == 1010 && which == DialogInterface.BUTTON_NEGATIVE) {
                SSPoshViewControlManager.backToHome()
            }
        }

        /**
         * From the show QR flow, only homeRequired is posted. Otherwise route 2085 is posted with
         * the selected card id as an extra, and that id may be null.
         */
        fun routeToSpending() {
            val i = Intent()
            i.putExtra("Spending_Selected_Card_Intent", selectedCardId)
            if (isFromShowQr) {
                homeRequiredData.value = true
            } else {
                routingData.value = RoutingVO(2085, i)
            }
        }

        /**
         * Starts the request for the type at the given index and returns true. It returns false
         * for an index out of range or an id that maps to no handled type. currentFeatureIndex is
         * set before the request so that an asynchronous error can resume from the next index.
         */
        private fun validateFeatureAt(index: Int, code: String): Boolean {
            val featureTypes = qrFeatureTypes
            if (featureTypes != null && featureTypes.size > 0 && index >= 0 && index < featureTypes.size) {
                currentFeatureIndex = index
                when (Enums.QRFeatureType.fromId(featureTypes[index])) {
                    Enums.QRFeatureType.QRSpending -> {
                        requestSpending(code)
                        return true
                    }
                    Enums.QRFeatureType.QRP2P -> {
                        requestP2p(code)
                        return true
                    }
                    Enums.QRFeatureType.QRScanVoucherCollect -> {
                        requestVoucherCollect(code)
                        return true
                    }
                    Enums.QRFeatureType.QRScanStampCollect -> {
                        requestStampCollect(code)
                        return true
                    }
                    Enums.QRFeatureType.QRScanDineIn -> {
                        requestPosMerchant(code)
                        return true
                    }
                    Enums.QRFeatureType.QRScanVoucherRedeem -> {
                        requestVoucherRedeem(code)
                        return true
                    }
                    else -> {}
                }
            }
            // On a miss, no request is in flight, so the recorded index goes back to -1.
            currentFeatureIndex = -1
            return false
        }

        /**
         * Looks up the merchant for the scanned code. Its error path clears loading and
         * scanInProgress itself instead of calling dispatchScanError, so a format error here never
         * moves on to the next feature type.
         */
        private fun requestPosMerchant(qrcodeString: String) {
            loadingData.value = true
            val current = SSPosMerchantModelVO()
            current.setBarcodeData(qrcodeString)
            PosOrderSessionManager.getInstance().fetchMerchantDetail(
                SSPoshApp.getCurrentActiveContext(),
                current,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingData.value = false
                        errorData.value = error
                        scanInProgress = false
                    }

                    override fun sharedModelServiceOnResult(modelObject: Any?) {
                        loadingData.value = false
                        // The cast is unchecked: a result of another type, or null, throws here.
                        val responseModel = modelObject as SSPosMerchantModelVO
                        merchantData.value = responseModel
                        // Copies the order receival type and table id from the response into the
                        // shared merchant model.
                        val updatedModel = WalletService.getSharedInstance().getMerchantModel()
                        updatedModel.orderReceivalTypeId = responseModel.orderReceivalTypeId
                        updatedModel.tableId = responseModel.tableId
                        // Replaces the shared merchant detail with a new one that holds only the
                        // merchant id from the response.
                        if (merchantData.value?.merchantDetail != null) {
                            WalletService.getSharedInstance().getMerchantModel().setMerchantDetail(
                                SSMerchantDetailVO().apply {
                                    merchantId = responseModel.merchantDetail.merchantId
                                })
                            // postValue defers delivery to a later main-thread pass, while
                            // homeRequired below uses setValue. On the main thread, observers
                            // therefore see homeRequired before these routes.
                            routingData.postValue(RoutingVO(2504, null))
                        }
                        if (merchantData.value?.merchantGroup != null) {
                            routingData.postValue(RoutingVO(2104, null))
                        }
                        homeRequiredData.value = true
                    }
                }
            )
        }

        /**
         * Sends a wallet transfer under the user's wallet id. The request holds a single detail
         * whose profile barcode is the scanned code.
         */
        private fun requestP2p(qrcodeString: String) {
            loadingData.value = true
            val modelVO = SSWalletTransferModelVO()
            modelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
            modelVO.setP2pList(arrayListOf())

            // transfer detail
            modelVO.getP2pList().add(SSWalletTransferDetailVO().apply {
                setUserProfile(SSUserProfileVO().apply {
                    profileSettings = SSProfileSettingsVO().apply {
                        profileBarcodeData = qrcodeString
                    }
                })
            })

            // The !! throws if getService returns null.
            WalletTransferServiceProvider.getService()!!.submitTransfer(
                SSPoshApp.getCurrentActiveContext(),
                modelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        // Errors go through dispatchScanError, which also clears loading.
                        dispatchScanError(error, qrcodeString)
                    }

                    override fun sharedModelServiceOnResult(modelObject: Any?) {
                        loadingData.value = false
                        val responseModel = modelObject as SSWalletTransferModelVO
                        val listP2P = responseModel.getP2pList()
                        val i = Intent().apply {
                            // The list is cast to Serializable for the extra, and the cast throws
                            // if the returned list type is not Serializable.
                            putExtra("P2P_Wallet_Transfer_Detail_List_Intent", listP2P as Serializable)
                            putExtra("Card_List_Card_Id_Arg", selectedCardId)
                        }

                        // Both values use setValue, so route 2061 is delivered before
                        // homeRequired.
                        routingData.value = RoutingVO(2061, i)
                        homeRequiredData.value = true
                    }
                }
            )
        }

        /**
         * Submits the scanned code as the spending barcode, together with the selected card and
         * the wallet id. Loading stays on until the callback.
         */
        private fun requestSpending(qrcodeString: String) {
            loadingData.value = true
            val selectedCard = SSWalletCardVO()
            selectedCard.cardId = selectedCardId
            val modelVO = SSSpendingModelVO()
            modelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID()
            modelVO.selectedWalletCard = selectedCard
            modelVO.setSpendingDetail(SSSpendingDetailVO().apply {
                setBarcodeData(qrcodeString)
            })
            SpendingManager.sharedInstance().spend(
                SSPoshApp.getCurrentActiveContext(),
                modelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        dispatchScanError(error, qrcodeString)
                    }

                    // Stores a new spending model in the session. Only the amount, merchant name,
                    // tid and mid are copied from the response, and the scanned code is used as
                    // the barcode.
                    override fun sharedModelServiceOnResult(modelObject: Any?) {
                        val responseModel = modelObject as SSSpendingModelVO
                        val spendingDetail = SSSpendingDetailVO().apply {
                            amount = responseModel.spendingDetail.amount
                            merchantName = responseModel.spendingDetail.merchantName
                            barcodeData = qrcodeString
                            tid = responseModel.spendingDetail.tid
                            mid = responseModel.spendingDetail.mid
                        }
                        WalletSessionState.getInstance()
                            .spendingModel = SSSpendingModelVO().apply {
                                setSpendingDetail(spendingDetail)
                                setSelectedWalletCard(selectedCard)
                            }
                        // An empty amount selects the static channel and route 2022, with no
                        // homeRequired. A non-empty amount, such as "10.00", selects the dynamic
                        // channel, route 2023 and homeRequired.
                        if (StringFormatUtil.isEmptyString(spendingDetail.amount)) {
                            spendingDetail.channelType = SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedStatic
                            loadingData.value = false
                            routingData.value = RoutingVO(2022, null)
                        } else {
                            spendingDetail.channelType = SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedDynamic
                            loadingData.value = false
                            routingData.value = RoutingVO(2023, null)
                            homeRequiredData.value = true
                        }
                    }
                }
            )
        }

        /**
         * Handles service errors from spending and P2P. Kotlin's nullable equals returns false for
         * a null receiver, so a null error or code falls to the last branch. Loading is cleared
         * after every branch except a retry that started a new request.
         */
        private fun dispatchScanError(error: SSError?, qrcodeString: String) {
            when {
                // Route 2032 carries the code and message as extras, and scanInProgress stays set.
                error?.code.equals("80104", true) -> {
                    val i = Intent().apply {
                        putExtra("Acknowledgement_Fail_Error_Code", error?.code)
                        putExtra("Acknowledgement_Fail_Error_Message", error?.message)
                    }
                    routingData.value = RoutingVO(2032, i)
                    homeRequiredData.value = true
                }
                // Retries the remaining feature types in order. With three ids and a failure at
                // index 0, the range 1..2 is walked, and any stops at the first index whose
                // request starts. If index 1 maps to no handled type, index 2 is tried next.
                error?.code.equals("80004", true) -> {
                    val lastIndex = qrFeatureTypes?.lastIndex ?: -1
                    if (currentFeatureIndex < lastIndex) {
                        SSPoshAppAPI.getLogger().info("Invalid QR Format! Next QR Type validation available! Proceed next validation... ")
                        if ((currentFeatureIndex + 1..lastIndex).any { validateFeatureAt(it, qrcodeString) }) {
                            // Returning here skips clearing loading, which the retried request has
                            // just set to true.
                            return
                        }
                        showErrorDialog()
                    } else {
                        // The failed index is the last one, so nothing is left to try.
                        showErrorDialog()
                    }
                }
                // Shows the dialog with the alternate title and message tied to this code.
                error?.code.equals("80002", true) -> {
                    showErrorDialog(error?.code)
                }
                else -> {
                    // Leaves showing the error to the screen and unlocks scanning.
                    errorData.value = error
                    scanInProgress = false
                }
            }

            loadingData.value = false
        }

        /**
         * Counterpart of dispatchScanError for the rewards paths. Only code 90050 moves on to the
         * next feature type; if no later type starts a request, or the failure was at the last
         * index, the error dialog is shown. Any other code, or a null error, goes to errorData and
         * unlocks scanning.
         */
        private fun dispatchRewardsScanError(error: SSError?, qrcodeString: String) {
            if (error?.code.equals("90050", true)) {
                val lastIndex = qrFeatureTypes?.lastIndex ?: -1
                if (currentFeatureIndex < lastIndex) {
                    SSPoshAppAPI.getLogger().info("Invalid QR Format! Next QR Type validation available! Proceed next validation... ")
                    if ((currentFeatureIndex + 1..lastIndex).any { validateFeatureAt(it, qrcodeString) }) {
                        return
                    }
                }
                showErrorDialog()
            } else {
                errorData.value = error
                scanInProgress = false
            }

            loadingData.value = false
        }

        /**
         * Collects a voucher with the scanned code. Unlike the stamp and redeem paths, its error
         * callback clears loading before dispatching, and a retry may set loading to true again.
         */
        private fun requestVoucherCollect(qrcodeString: String) {
            loadingData.value = true
            val modelVO = SSSuperksCouponRedemptionModelVO()
            modelVO.barcodeData = qrcodeString
            CouponRedemptionService.getInstance().collectCoupon(
                SSPoshApp.getCurrentActiveContext(),
                modelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingData.value = false
                        dispatchRewardsScanError(error, qrcodeString)
                    }

                    override fun sharedModelServiceOnResult(modelObject: Any?) {
                        loadingData.value = false
                        acknowledgeReward(Enums.RewardsAcknowledgementType.collectVoucher, modelObject)
                    }
                }
            )
        }

        /**
         * Sends the scanned barcode, plus a stamp object only when collectStampId is set.
         */
        private fun requestStampCollect(qrcodeString: String) {
            loadingData.value = true
            val m = SSSuperksStampModelVO().apply {
                collectStampId?.let {
                    setStamp(SSSuperksStampVO().apply {
                        setStampId(it)
                    })
                }
                setBarcodeData(qrcodeString)
            }
            SuperksStampManager.getInstance().submitStamp(
                SSPoshApp.getCurrentActiveContext(),
                m,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        dispatchRewardsScanError(error, qrcodeString)
                    }

                    override fun sharedModelServiceOnResult(modelObject: Any?) {
                        // Loading is cleared inside acknowledgeReward, since this callback does
                        // not clear it.
                        acknowledgeReward(Enums.RewardsAcknowledgementType.collectStamp, modelObject)
                    }
                }
            )
        }

        /**
         * Stores the reward result in the session state, then routes to the acknowledgement screen
         * (2205) with the type as an extra. A redeemed coupon is named as in the launch intent; a
         * collected one keeps the server's name. Types other than these three return without routing.
         */
        private fun acknowledgeReward(type: Enums.RewardsAcknowledgementType, modelObject: Any?) {
            // Because the casts are safe, a result of the wrong type stores null in the session
            // and still routes to the acknowledgement.
            when (type) {
                Enums.RewardsAcknowledgementType.collectVoucher -> {
                    val redemptionModel = modelObject as? SSSuperksCouponRedemptionModelVO
                    WalletSessionState.getInstance().superksCouponRedemptionModel = redemptionModel
                }
                Enums.RewardsAcknowledgementType.redeemVoucher -> {
                    val redemptionModel = modelObject as? SSSuperksCouponRedemptionModelVO
                    // The name copy is skipped if the result or its coupon detail is null. A null
                    // launch coupon sets the name to null.
                    redemptionModel?.couponDetail?.couponName = couponDetail?.couponName
                    WalletSessionState.getInstance().superksCouponRedemptionModel = redemptionModel
                }
                Enums.RewardsAcknowledgementType.collectStamp -> {
                    val stampModel = modelObject as? SSSuperksStampModelVO
                    WalletSessionState.getInstance().superksStamp = stampModel?.stamp
                }
                else -> return
            }

            val i = Intent().apply {
                putExtra("Rewards_Acknowledgement_Type_Mode", type)
            }
            // Routing is posted for later delivery, while loading is cleared at once below.
            routingData.postValue(RoutingVO(2205, i))
            loadingData.value = false
        }

        /**
         * Builds a redemption request from the launch coupon's number and currency plus the
         * scanned code. With no coupon in the intent, both fields are null.
         */
        private fun requestVoucherRedeem(qrcodeString: String) {
            loadingData.value = true
            val modelVO = SSSuperksCouponRedemptionModelVO()
            modelVO.couponDetail = SSSuperksCouponDetailVO().apply {
                couponNo = couponDetail?.couponNo
                discountDetail = SSSuperksDiscountDetailVO().apply {
                    currencyCode = couponDetail?.discountDetail?.currencyCode
                }
            }
            modelVO.barcodeData = qrcodeString
            CouponRedemptionService.getInstance().redeemCoupon(
                SSPoshApp.getCurrentActiveContext(),
                modelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        dispatchRewardsScanError(error, qrcodeString)
                    }

                    override fun sharedModelServiceOnResult(modelObject: Any?) {
                        acknowledgeReward(Enums.RewardsAcknowledgementType.redeemVoucher, modelObject)
                    }
                }
            )
        }
    }

    /**
     * modelClass is not consulted. Every call builds a new ScanQrViewModel with the same intent,
     * so the factory only serves requests for that class.
     */
    class ScanQrViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast fails at the caller if T is any other ViewModel type.
            return ScanQrViewModel(intent) as T
        }
    }
}
