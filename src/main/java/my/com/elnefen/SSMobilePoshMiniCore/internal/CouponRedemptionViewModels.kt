/*
 * Runs the coupon redemption screen's state. It submits a redemption request for a coupon code and
 * campaign purchase id, and can first refresh membership and wallet data when paid membership is
 * enabled. It then turns the stored result into routing events. Errors, loading, the redemption
 * result, routing and the CRM config are exposed as read-only LiveData backed by private mutable
 * holders. The config is read once in init and drives both the redeem flow and which QR route
 * onRedeemClicked takes. The nested factory builds the ViewModel around the screen's Intent.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import java.util.Calendar

object CouponRedemptionViewModels {

    class CouponRedemptionViewModel(val intent: Intent): ViewModel() {

        /**
         * Each private MutableLiveData is written only inside this class, and the paired public
         * getter exposes it to observers as read-only LiveData.
         */
        private val errorData = MutableLiveData<SSError>()
        val error: LiveData<SSError> get() = errorData

        private val loadingData = MutableLiveData<Boolean>()
        val loading: LiveData<Boolean> get() = loadingData

        private val redemptionData: MutableLiveData<SSSuperksCouponRedemptionModelVO> =
            MutableLiveData<SSSuperksCouponRedemptionModelVO>()
        val redemption: LiveData<SSSuperksCouponRedemptionModelVO> get() = redemptionData

        private val routingData = MutableLiveData<RoutingVO>()
        val routing: LiveData<RoutingVO> get() = routingData

        private val crmConfigData = MutableLiveData<CrmConfigVO>()
        val crmConfig: LiveData<CrmConfigVO> get() = crmConfigData

        /**
         * These flags are nullable and are only ever compared with == true. apiErrorHandled
         * becomes true for three kinds of error: application errors while the session is invalid,
         * business errors, and input-validation alerts. Nothing shown here sets it back to false.
         */
        var paidMembershipEnabled: Boolean? = false
        var membershipExpired: Boolean? = false
        var membershipActive: Boolean? = false
        var apiErrorHandled: Boolean? = false

        init {
            // Runs at construction, so crmConfig is already filled before any redeem or routing
            // call reads it.
            loadCrmConfig()
        }

        private fun loadCrmConfig() {
            // Uses setValue rather than postValue, so the next line can read the config at once.
            // LiveData requires this call on the main thread. If the handler returns null,
            // paidMembershipEnabled stays false.
            crmConfigData.value = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
            crmConfig.value?.let { config ->
                paidMembershipEnabled = config.partnerCRMFeatureConfig.isPaidMembershipEnabled
            }
        }

        private fun routeToScanRedeem() {
            val routingIntent = Intent()
            val qrFeatureTypeArray = ArrayList<Int>()
            // The scan list holds exactly one entry, the voucher-redeem scan type, and the show-QR
            // list is set to null.
            qrFeatureTypeArray.add(Enums.QRFeatureType.QRScanVoucherRedeem.id)
            routingIntent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", qrFeatureTypeArray)
            routingIntent.putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", null)

            // Without a redemption result, the intent carries only the QR type extras. With one,
            // session state gets a fresh model that holds only the coupon detail.
            if (redemptionData.value?.couponDetail != null) {
                routingIntent.putExtra("Coupon_Id_VO_Intent", redemptionData.value?.couponDetail)
                val redemptionObj = SSSuperksCouponRedemptionModelVO()
                redemptionObj.couponDetail = redemptionData.value?.couponDetail ?: null
                WalletSessionState.getInstance().superksCouponRedemptionModel = redemptionObj
            }
            routingData.value = RoutingVO(2021, routingIntent)
        }

        private fun routeToShowQr() {
            val routingIntent = Intent()

            if (redemptionData.value?.couponDetail != null) {
                routingIntent.putExtra("Rewards_Show_QR_Voucher_Object_Intent", redemptionData.value?.couponDetail)
                val redemptionObj = SSSuperksCouponRedemptionModelVO()
                redemptionObj.couponDetail = redemptionData.value?.couponDetail ?: null
                WalletSessionState.getInstance().superksCouponRedemptionModel = redemptionObj
            }

            // MSG_TYPE is added even when there is no coupon detail.
            routingIntent.putExtra("MSG_TYPE", "MEMBERSHIP_REDEEMED_COUPON_SUCCESS")
            routingData.value = RoutingVO(2219, routingIntent)
        }

        fun onRedeemClicked() {
            // Scan takes priority: if both flags are true, only the scan route fires. If neither
            // is true, no routing event is emitted.
            if (crmConfig.value?.couponFeatureConfig?.isRedeemScanQREnabled == true) {
                routeToScanRedeem()
            } else if (crmConfig.value?.couponFeatureConfig?.isRedeemShowQREnabled == true) {
                routeToShowQr()
            }
        }

        fun isRedeemFeatureEnabled(): Boolean {
            // Returns false when the config or its coupon feature config is null.
            return crmConfig.value?.couponFeatureConfig?.isRedeemScanQREnabled == true ||
                    crmConfig.value?.couponFeatureConfig?.isRedeemShowQREnabled == true
        }

        fun redeemCoupon(couponCode: String?, campaignPurchaseId: String?) {
            // Loading stays true until one of the listener callbacks clears it. The request
            // carries only the code and campaign purchase id.
            loadingData.value = true
            var redemptionVo = SSSuperksCouponRedemptionModelVO()
            val couponDetailVO = SSSuperksCouponDetailVO()
            couponDetailVO.couponCode = couponCode
            couponDetailVO.campaignPurchaseId = campaignPurchaseId
            redemptionVo.couponDetail = couponDetailVO
            val sharedModelServiceListener = object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingData.value = false
                    // The error is posted in every case, and apiErrorHandled only tells observers
                    // whether it falls into one of the three handled categories.
                    if ((error?.type == SSErrorType.SSErrorTypeApplication && SuperksSdkService.shared.getInstance().isSessionInvalid) || (error?.type == SSErrorType.SSErrorTypeBusiness) || (error?.type == SSErrorType.SSErrorTypeInputValidationAlert)) {
                        apiErrorHandled = true
                    }
                    errorData.value = error
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // This is a safe cast, so a result of another type posts null as the
                    // redemption.
                    val redemption = result as? SSSuperksCouponRedemptionModelVO
                    loadingData.value = false
                    // postValue delivers the result asynchronously, so observers see loading turn
                    // false before the redemption arrives.
                    redemptionData.postValue(redemption)
                }
            }
            CouponRedemptionService.getInstance().submitRedemption(SSPoshApp.getCurrentActiveContext(), redemptionVo, sharedModelServiceListener)
        }

        fun redeem(couponCode: String?, campaignPurchaseId: String?) {
            // If paid membership is off or null, the coupon is redeemed straight away with no
            // membership checks.
            if (paidMembershipEnabled == true){
                if (!WalletSessionState.getInstance().isBankLoaded){
                    // When isBankLoaded is false, the membership state comes from cached
                    // preferences. membershipActive is set true only if there is an access token
                    // and the access flag is false, and is otherwise left as it was.
                    membershipExpired = SuperksPreferences.shared.getInstance().getSuperksAccessFlag()
                    if (SuperksPreferences.shared.getInstance().getAccessToken() != null && membershipExpired == false) {
                        membershipActive = true
                    }
                    redeemCoupon(couponCode, campaignPurchaseId)
                }else{
                    // Refresh the membership and the wallet before redeeming
                    val wrapUp = Runnable { redeemCoupon(couponCode, campaignPurchaseId) }
                    // The chain runs as home sync, then wallet refresh, then submission. If either
                    // fetch errors, its onCompletion never runs, so no redemption is submitted and
                    // only the error is posted.
                    fetchSuperksHome(onCompletion = {
                        fetchWalletCards(onCompletion = {
                            wrapUp.run()
                        })
                    })
                }
            }else{
                redeemCoupon(couponCode,campaignPurchaseId)
            }
        }

        private fun fetchSuperksHome(onCompletion: Runnable?) {
            // When crmConfig is null, this does nothing at all, and onCompletion never runs.
            crmConfig.value?.let { crmConfig ->
                loadingData.value = true
                val superksHomeVO =  SSSuperksHomeModelVO()
                val superksHomeService = SuperksSdkService.shared.getInstance()
                val listener = object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingData.value = false
                        if ((error?.type == SSErrorType.SSErrorTypeApplication && superksHomeService.isSessionInvalid) || (error?.type == SSErrorType.SSErrorTypeBusiness) || (error?.type == SSErrorType.SSErrorTypeInputValidationAlert)) {
                            apiErrorHandled = true
                        }
                        errorData.value = error
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        val homeModel = result as? SSSuperksHomeModelVO
                        crmConfig.let {crmConfig ->
                            paidMembershipEnabled =  crmConfig.partnerCRMFeatureConfig.isPaidMembershipEnabled
                            homeModel?.paidMembershipDetail?.let { detail ->
                                membershipActive = true
                                // A -1 value in either validForPeriod or validUntilDateTime skips
                                // the expiry comparison, which leaves membershipActive true.
                                if (detail.validForPeriod == -1 || detail.validUntilDateTime.equals("-1", ignoreCase = false)) {
                                    // "-1" values: no expiry date to check
                                } else if (detail.validUntilDateTime.isNullOrEmpty().not()) {
                                    // validUntilDateTime is read as epoch milliseconds. For
                                    // example, with a value of 1000 and a current time of 2000,
                                    // the membership is marked inactive and expired. A non-numeric
                                    // string makes toLong throw NumberFormatException.
                                    val validUntilTimestamp = detail.validUntilDateTime?.toLong()
                                    val currentTimeStamp = Calendar.getInstance().timeInMillis
                                    if (currentTimeStamp > validUntilTimestamp!!) {
                                        membershipActive = false
                                        membershipExpired = true
                                    }
                                }
                            }
                        }
                        loadingData.value = false
                        var walletSessionState = WalletSessionState.getInstance()
                        // isBankLoaded is set before onCompletion runs, so the wallet refresh and
                        // the redemption run after it is already true.
                        walletSessionState.isBankLoaded = true
                        onCompletion?.run()
                    }
                }
                superksHomeService.syncCrmData(SSPoshApp.getCurrentActiveContext(), superksHomeVO, listener)
            }
        }

        private fun fetchWalletCards(onCompletion: Runnable?) {
            loadingData.value = true
            val refreshWalletModelVO = SSWalletCardModelVO()
            refreshWalletModelVO.walletId =  SSMobileWalletSdkUserDataHandler.getInstance().walletID
            // Asks for a refresh of every card under the user's current wallet id.
            refreshWalletModelVO.isRefreshAll = true
            val activityPreferences = ActivityPreferences.shared.getInstance()
            val listener = object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingData.value = false
                    if ((error?.type == SSErrorType.SSErrorTypeApplication && activityPreferences.isSessionInvalid) ||
                        (error?.type == SSErrorType.SSErrorTypeBusiness) ||
                        (error?.type == SSErrorType.SSErrorTypeInputValidationAlert)
                    ) {
                        apiErrorHandled = true
                    }
                    errorData.value = error
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // This is a hard cast, so a null result or one of any other type throws
                    // ClassCastException, and the redemption is never submitted.
                    val walletCardModelVO = result as SSWalletCardModelVO
                    loadingData.value = false
                    var walletSessionState = WalletSessionState.getInstance()
                    // Superks access is granted before the chained redemption runs.
                    walletSessionState.setSuperksAccess(true)
                    onCompletion?.run()
                }
            }
            activityPreferences.updateWalletCardList(SSPoshApp.getCurrentActiveContext(),refreshWalletModelVO!!,false,listener)
        }

        fun routeToVoucherDetail() {
            val routingIntent = Intent()
            if (redemptionData.value?.couponDetail != null) {
                // The full coupon detail object goes under this key, and the routing event is
                // emitted even without it.
                routingIntent.putExtra("Rewards_Show_QR_Voucher_Object_Intent", redemptionData.value?.couponDetail ?: null)
            }
            routingData.value = RoutingVO(2206, routingIntent)
        }

        fun routeToCouponCode() {
            val routingIntent = Intent()
            if (redemptionData.value?.couponDetail != null) {
                // Only the coupon code string is sent here, not the detail object.
                routingIntent.putExtra("Coupon_Id_VO_Intent", redemptionData.value?.couponDetail?.couponCode)
            }
            routingData.value = RoutingVO(2204, routingIntent)
        }

        fun openTermsAndConditions() {
            // Emits a routing event with no intent extras.
            routingData.value = RoutingVO(2038, null)
        }
    }

    class CouponRedemptionViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        /**
         * NewInstanceFactory alone cannot pass constructor arguments, so this factory supplies the
         * Intent itself. It casts unchecked and returns this ViewModel whatever modelClass is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CouponRedemptionViewModel(intent) as T
        }
    }
}
