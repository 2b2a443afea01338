package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Patterns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class LandingActivityViewModels {
    /**
     * Every ViewModel this factory creates is a LandingViewModel built around the launching
     * Intent, whatever modelClass is requested.
     */
    class LandingViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LandingViewModel(intent) as T
        }
    }

    /**
     * The home tab. Wallet features (top-up, pay, P2P, card refresh) run through a
     * WalletLandingViewModel held here, whose results are handed on to the landing LiveData.
     */
    class LandingViewModel(intent: Intent) : ViewModel() {
        private val notificationHidden = MutableLiveData<Boolean>()
        private val loading = MutableLiveData<Boolean>()
        private val error = MutableLiveData<SSError?>()
        private val walletConfig = MutableLiveData<WalletConfigVO?>()
        private val crmConfig = MutableLiveData<CrmConfigVO?>()
        private val walletCard = MutableLiveData<SSWalletCardVO?>()
        private val userProfile = MutableLiveData<SSUserProfileVO?>()
        private val homeFeatures = MutableLiveData<List<SingleRowModelVO?>?>()
        private val newsBanners = MutableLiveData<List<SSNewsDetailVO>?>()
        private val orders = MutableLiveData<List<SSPosOrderDetailVO>?>()
        private val shops = MutableLiveData<List<Any?>?>()
        private val rewards = MutableLiveData<List<SSSuperksCampaignDetailVO>?>()
        private val upgradeDialog = MutableLiveData<Boolean>()
        private val insufficientAmount = MutableLiveData<Boolean>()
        private val maxAmount = MutableLiveData<Boolean>()
        private val paidMembershipPopup = MutableLiveData<Enums.PaidMembershipPopupStatus?>()
        private val bottomSheet = MutableLiveData<List<SectionModelVO>?>()
        private val routing = MutableLiveData<RoutingVO?>()
        private val pushState = MutableLiveData<Boolean>()
        private val syncData = MutableLiveData<SSSyncDataModelVO?>()
        private val superksHome = MutableLiveData<SSSuperksHomeModelVO?>()
        private val navOtherButton = MutableLiveData<Boolean?>()

        private val walletViewModel = WalletLandingViewModels.WalletLandingViewModel(Intent())
        private val forwarders = ArrayList<Pair<LiveData<*>, Observer<*>>>()

        var currentIntent: Intent = intent

        /** True until the first refresh has been asked for. */
        var initializing = true
            private set

        private var pushNotificationEnabled = false

        val selectedCardId: String?
            get() = walletViewModel.selectedCardId

        fun getNotificationHiddenLiveData(): LiveData<Boolean> = notificationHidden
        fun getLoadingLiveData(): LiveData<Boolean> = loading
        fun getErrorLiveData(): LiveData<SSError?> = error
        fun getWalletConfigLiveData(): LiveData<WalletConfigVO?> = walletConfig
        fun getCrmConfigLiveData(): LiveData<CrmConfigVO?> = crmConfig
        fun getWalletCardLiveData(): LiveData<SSWalletCardVO?> = walletCard
        fun getUserProfileLiveData(): LiveData<SSUserProfileVO?> = userProfile
        fun getHomeFeatureLiveData(): LiveData<List<SingleRowModelVO?>?> = homeFeatures
        fun getNewsBannerList(): LiveData<List<SSNewsDetailVO>?> = newsBanners
        fun getOrderList(): LiveData<List<SSPosOrderDetailVO>?> = orders
        fun getShopListLiveData(): LiveData<List<Any?>?> = shops
        fun getRewardListLiveData(): LiveData<List<SSSuperksCampaignDetailVO>?> = rewards
        fun getUpgradeDialogLiveData(): LiveData<Boolean> = upgradeDialog
        fun getInsufficientAmountLiveData(): LiveData<Boolean> = insufficientAmount
        fun getMaxAmountLiveData(): LiveData<Boolean> = maxAmount
        fun getPaidMembershipPopupLiveData(): LiveData<Enums.PaidMembershipPopupStatus?> = paidMembershipPopup
        fun getBottomSheetLiveData(): LiveData<List<SectionModelVO>?> = bottomSheet
        fun getRoutingLiveData(): LiveData<RoutingVO?> = routing
        fun getPushStateLiveData(): LiveData<Boolean> = pushState
        fun getSyncData(): LiveData<SSSyncDataModelVO?> = syncData
        fun getSuperksHomeLiveData(): LiveData<SSSuperksHomeModelVO?> = superksHome
        fun getNavOtherButtonLiveData(): LiveData<Boolean?> = navOtherButton

        /**
         * The wallet view model's outcomes are shown by the landing screen: a zero balance as the
         * insufficient-amount alert, the top-up limit (business error 80200) as the max-amount
         * alert, a feature the user may not use as the upgrade dialog, and the More sheet as the
         * bottom sheet.
         */
        init {
            forward(walletViewModel.routingLiveData) { routing.setValue(it) }
            forward(walletViewModel.selectedCardLiveData) { walletCard.setValue(it) }
            forward(walletViewModel.errorLiveData) { error.setValue(it) }
            forward(walletViewModel.loadingLiveData) { loading.setValue(it) }
            forward(walletViewModel.walletConfigLiveData) { walletConfig.setValue(it) }
            forward(walletViewModel.zeroBalanceLiveData) { if (it == true) insufficientAmount.setValue(true) }
            forward(walletViewModel.topUpLiveData) { if (it == true) maxAmount.setValue(true) }
            forward(walletViewModel.featureDisabledLiveData) { if (it == true) upgradeDialog.setValue(true) }
            forward(walletViewModel.moreSectionsLiveData) { bottomSheet.setValue(it) }
            pushState.setValue(true)
            handleIntentRouting(currentIntent)
        }

        private fun <T> forward(source: LiveData<T>, onChanged: (T) -> Unit) {
            val observer = Observer<T> { onChanged(it) }
            source.observeForever(observer)
            forwarders.add(Pair(source, observer))
        }

        override fun onCleared() {
            for ((source, observer) in forwarders) {
                @Suppress("UNCHECKED_CAST")
                (source as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
            }
            forwarders.clear()
            super.onCleared()
        }

        /**
         * A route code in the intent ("Main_intent_routeToActivityCode", set by
         * SSPoshViewControlManager.routeToHomeModule) is taken once and removed. Wallet features go
         * through navigateToHomeFeature so their checks run; any other code is routed as is.
         * Returns true when the intent asked for a route.
         */
        private fun handleIntentRouting(intent: Intent?): Boolean {
            val code = intent?.getIntExtra("Main_intent_routeToActivityCode", 0) ?: 0
            if (code <= 0) return false
            intent!!.removeExtra("Main_intent_routeToActivityCode")
            when (code) {
                2004 -> refreshData(false)
                2010 -> navigateToHomeFeature(
                    Enums.HomeFeatureType.Pay,
                    intent.getBooleanExtra("Main_intent_bypass_amount_checking", false)
                )
                2012 -> navigateToHomeFeature(Enums.HomeFeatureType.TopUp)
                else -> routing.setValue(RoutingVO(code, intent))
            }
            return true
        }

        fun handleNewIntent(intent: Intent?): Boolean {
            if (intent == null) return false
            currentIntent = intent
            return handleIntentRouting(intent)
        }

        fun setLandingModuleType(type: SSPoshViewControlManager.SSPoshLandingModuleType) {
            SSPoshViewControlManager.getInstance().currentPoshLandingModuleType = type
        }

        /**
         * Configs, profile and home features come from the SDK's cached user data; the cards go
         * through the wallet view model's refresh; sync data, CRM home, orders, shops and rewards
         * are fetched.
         */
        fun refreshData(showLoading: Boolean) {
            initializing = false
            val userHandler = SSMobileWalletSdkUserDataHandler.getInstance()
            val config = userHandler.walletConfig
            walletConfig.setValue(config)
            crmConfig.setValue(userHandler.crmConfig)
            userProfile.setValue(WalletSessionState.getOrCreateInstance().userProfile ?: userHandler.userProfile)
            notificationHidden.setValue(userHandler.hasNewNotification)
            navOtherButton.setValue(navOtherButtonState(config))
            homeFeatures.setValue(buildHomeFeatures(config, userHandler.crmConfig))
            if (config?.partnerTrxFeatureConfig != null) {
                // Selects the card, publishes the wallet config the dispatch reads, and refreshes
                // the cards when the session asks for it.
                walletViewModel.refreshAll()
            }
            if (showLoading) loading.setValue(true)
            loadSyncData()
            val partnerCrm = userHandler.crmConfig?.partnerCRMFeatureConfig
            if (partnerCrm != null) {
                loadSuperksHome()
                loadShops()
                loadRewards()
            }
            loadOrders()
        }

        fun onResumeRefresh() {
            setLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding)
            walletViewModel.resetHomeModule()
            if (initializing) {
                refreshData(true)
            } else if (WalletSessionState.getOrCreateInstance().isWalletCardRefreshRequired()) {
                walletViewModel.refreshWalletCardsNow()
            }
            notificationHidden.setValue(SSMobileWalletSdkUserDataHandler.getInstance().hasNewNotification)
            openDynamicLink()
        }

        /**
         * A link kept in the session (a dynamic link the app was opened with, or an in-app link,
         * DeepLinkHelper.openScreen) is opened once the landing screen shows: its screen type
         * names the home feature to open.
         */
        fun openDynamicLink() {
            val link = WalletSessionState.getOrCreateInstance().messageInfo ?: return
            WalletSessionState.getOrCreateInstance().messageInfo = null
            Enums.HomeFeatureType.values().firstOrNull { it.name == link.screenType }?.let { navigateToHomeFeature(it) }
        }

        /**
         * A screen that ends with RESULT_OK may have moved money or points, so the data is
         * reloaded; every return puts the landing module back. data is not read.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            SSPoshAppAPI.getLogger().debug("LandingViewModel :: onActivityResult() requestCode: $requestCode resultCode: $resultCode")
            setLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding)
            if (resultCode == Activity.RESULT_OK) refreshData(false)
        }

        /** Called from the push message handler, which may run off the main thread. */
        fun refreshPushState() {
            pushState.postValue(true)
        }

        /**
         * The screen answers refreshPushState with the system setting; the answer is kept and
         * the notification button state is read again, since a push may have brought news.
         */
        fun setPushNotificationEnabled(enabled: Boolean) {
            pushNotificationEnabled = enabled
            pushState.setValue(false)
            notificationHidden.setValue(SSMobileWalletSdkUserDataHandler.getInstance().hasNewNotification)
        }

        /** Dialog 1016 is the push-permission prompt of SSPoshApp; its positive button opens the app's notification settings. */
        fun onAlertDialogButtonClicked(buttonType: Int, buttonIndex: Int) {
            if (buttonIndex == 1016 && buttonType == DialogInterface.BUTTON_POSITIVE) {
                val context: Context = SSPoshApp.getCurrentActiveContext()
                val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                context.startActivity(settingsIntent)
            } else if (buttonIndex == 1016) {
                SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
            }
        }

        /** The left nav button is the show-QR button (true) or the scan-QR button (false); it opens the matching QR screen. */
        fun onLeftOtherClicked() {
            navigateToHomeFeature(Enums.HomeFeatureType.Pay)
        }

        fun onInsufficientAmountTopUp() {
            navigateToHomeFeature(Enums.HomeFeatureType.TopUp)
        }

        /** A route code the screen does not know leaves the landing module in place. */
        fun onDefaultRoute() {
            setLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding)
            walletViewModel.resetHomeModule()
        }

        /**
         * Wallet features run through WalletLandingViewModel.dispatchHomeFeature (permission,
         * location and balance checks). Bill, prepaid and CRM features route straight to their
         * screens; All opens every feature in the bottom sheet.
         */
        @JvmOverloads
        fun navigateToHomeFeature(type: Enums.HomeFeatureType, bypassAmountChecking: Boolean = false) {
            when (type) {
                Enums.HomeFeatureType.All -> bottomSheet.setValue(buildAllFeatureSections())
                Enums.HomeFeatureType.Prepaid -> routing.setValue(RoutingVO(2045, null))
                Enums.HomeFeatureType.Bill -> routing.setValue(RoutingVO(2047, null))
                Enums.HomeFeatureType.ManagePayment -> routing.setValue(RoutingVO(2084, null))
                Enums.HomeFeatureType.CrmRewards -> routing.setValue(RoutingVO(2200, null))
                Enums.HomeFeatureType.CrmMyVouchers -> routing.setValue(RoutingVO(2202, null))
                Enums.HomeFeatureType.CrmStamp -> routing.setValue(RoutingVO(2207, null))
                Enums.HomeFeatureType.PosFoodOrdering -> routing.setValue(RoutingVO(2501, null))
                else -> {
                    if (walletViewModel.walletConfigLiveData.value == null &&
                        SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.partnerTrxFeatureConfig != null
                    ) {
                        walletViewModel.refreshAll()
                    }
                    walletViewModel.setRefreshPending(true)
                    walletViewModel.dispatchHomeFeature(type, bypassAmountChecking)
                }
            }
        }

        fun isValidUrl(url: String): Boolean = url.isNotEmpty() && Patterns.WEB_URL.matcher(url).matches()

        /** A web address, or an app deep link naming its screen. */
        fun isSupportedUrl(url: String): Boolean {
            if (isValidUrl(url)) return true
            val uri = Uri.parse(url)
            return uri.isHierarchical && uri.getQueryParameter("screenType") != null
        }

        /** Scan QR (false) is offered when the partner allows merchant-presented QR or P2P; show QR (true) for customer-presented only; null hides the button. */
        private fun navOtherButtonState(config: WalletConfigVO?): Boolean? {
            val trx = config?.partnerTrxFeatureConfig ?: return null
            return when {
                trx.isSpendingQRMerchantPresentedEnabled || trx.isP2PEnabled -> false
                trx.isSpendingQRCustomerPresentedEnabled -> true
                else -> null
            }
        }

        /**
         * Rows carry the HomeFeatureType ordinal as rowId, which the screen maps back. Wallet
         * rows follow the partner transaction config, CRM rows the partner CRM config.
         */
        private fun buildHomeFeatures(config: WalletConfigVO?, crm: CrmConfigVO?): List<SingleRowModelVO?> {
            val context = SSPoshApp.getCurrentActiveContext()
            val rows = ArrayList<SingleRowModelVO?>()
            fun add(type: Enums.HomeFeatureType, title: Int, icon: Int) {
                val row = SingleRowModelVO()
                row.rowId = type.ordinal
                row.rowTitle = context.getString(title)
                row.iconID = icon
                rows.add(row)
            }
            config?.partnerTrxFeatureConfig?.let { trx ->
                if (trx.isTopUpEnabled) add(Enums.HomeFeatureType.TopUp, R.string.CARD_FEATURE_TOPUP, R.drawable.icn_wallet_topup_adaptable)
                if (trx.isSpendingQRMerchantPresentedEnabled || trx.isSpendingQRCustomerPresentedEnabled)
                    add(Enums.HomeFeatureType.Pay, R.string.CARD_FEATURE_PAY, R.drawable.icn_wallet_pay_adaptable)
                if (trx.isP2PEnabled) {
                    add(Enums.HomeFeatureType.Send, R.string.CARD_FEATURE_SEND_MONEY, R.drawable.icn_wallet_send_adaptable)
                    add(Enums.HomeFeatureType.Receive, R.string.CARD_FEATURE_RECEIVE, R.drawable.icn_wallet_receive_adaptable)
                }
                if (trx.isSplitBillEnabled) add(Enums.HomeFeatureType.SplitBill, R.string.CARD_FEATURE_SPLIT_BILL, R.drawable.icn_wallet_splitbill_adaptable)
            }
            // The membership group (rewards, vouchers, and stamps when the partner offers stamp
            // rewards) of the home feature groups, when the partner has a CRM config; the food group when the ordering config offers dine-in
            // or pick-up; the utilities group (prepaid, bills) when the partner offers bill payment.
            val groups = CardUtils.getHomeFeatureGroups(context)
            crm?.partnerCRMFeatureConfig?.let { partner ->
                groups[context.getString(R.string.LANDING_FEATURE_GROUPING_MEMBERSHIP)]?.forEach {
                    if (it == Enums.HomeFeatureType.CrmRewards) add(it, R.string.LANDING_REWARD_LIST_TITLE, R.drawable.icn_tier_default)
                    else if (it == Enums.HomeFeatureType.CrmMyVouchers) add(it, R.string.REWARDS_TITLE_MY_VOUCHERS, R.drawable.icn_membership_voucher_collection)
                    else if (partner.isStampRewardEnabled) add(it, R.string.STAMP_MAIN_TITLE, R.drawable.icn_membership_stamp_collection)
                }
            }
            val pos = SSMobileWalletSdkUserDataHandler.getInstance().posOrderingConfig
            if (pos != null && (pos.isContactlessOrderDineInEnabled || pos.isContactlessOrderPickUpEnabled)) {
                groups[context.getString(R.string.LANDING_FEATURE_GROUPING_FOOD)]?.forEach {
                    add(it, R.string.LANDING_FEATURE_GROUPING_FOOD, R.drawable.icn_food_dinein)
                }
            }
            if (config?.partnerTrxFeatureConfig?.isBillPaymentEnabled == true) {
                groups[context.getString(R.string.LANDING_FEATURE_UTILITIES)]?.forEach {
                    if (it == Enums.HomeFeatureType.Prepaid) add(it, R.string.CARD_FEATURE_PREPAID, R.drawable.icn_service_mobileprepaid)
                    else add(it, R.string.BILLPAYMENT_BILLPAY_TITLE, R.drawable.icn_service_bill)
                }
            }
            return rows
        }

        /** The All sheet lists the same feature rows; rows without a URL open by rowId. */
        private fun buildAllFeatureSections(): List<SectionModelVO> {
            val rows = ArrayList<SingleRowModelVO>()
            homeFeatures.value?.filterNotNull()?.let { rows.addAll(it) }
            val header = SingleRowModelVO(null, SSPoshApp.getCurrentActiveContext().getString(R.string.LANDING_FEATURE_ALL))
            return listOf(SectionModelVO(header, rows))
        }

        /**
         * News and banners come from the UAM sync. Profiles still to upgrade get the upgrade
         * banner first, rejected eKYC the rejected banner; the screen acts on those titles.
         */
        private fun loadSyncData() {
            val model = SSSyncDataModelVO()
            UamSyncService.syncData(SSPoshApp.getCurrentActiveContext(), model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loading.setValue(false)
                        this@LandingViewModel.error.setValue(error)
                        newsBanners.setValue(statusBanners())
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        loading.setValue(false)
                        val data = result as? SSSyncDataModelVO
                        syncData.setValue(data)
                        data?.userProfile?.let { userProfile.setValue(it) }
                        val banners = ArrayList<SSNewsDetailVO>(statusBanners())
                        data?.bannerList?.let { banners.addAll(it) }
                        newsBanners.setValue(banners)
                    }
                })
        }

        private fun statusBanners(): List<SSNewsDetailVO> {
            val context = SSPoshApp.getCurrentActiveContext()
            val profile = SSMobileWalletSdkUserDataHandler.getInstance().userProfile ?: return emptyList()
            val banners = ArrayList<SSNewsDetailVO>()
            if (profile.eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusAdminRejected) {
                banners.add(SSNewsDetailVO().apply { newsTitle = context.getString(R.string.LANDING_BANNER_UPGRADE_ACCOUNT_EKYC_REJECTED_TITLE) })
            } else if (profile.walletProfileList?.firstOrNull()?.profileType ==
                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified) {
                banners.add(SSNewsDetailVO().apply { newsTitle = context.getString(R.string.LANDING_BANNER_UPGRADE_ACCOUNT_TITLE) })
            }
            return banners
        }

        /**
         * The CRM home gives tier and points (kept in RewardPointsService) and the paid
         * membership (kept in SuperksPreferences), whose state chooses the subscription popup.
         */
        private fun loadSuperksHome() {
            SuperksSdkService.shared.getInstance().syncCrmData(
                SSPoshApp.getCurrentActiveContext(),
                SSSuperksHomeModelVO(),
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        this@LandingViewModel.error.setValue(error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        val home = result as? SSSuperksHomeModelVO ?: return
                        RewardPointsService.getInstance().saveRewardPoints(home.rewardPointsDetail)
                        SuperksPreferences.getInstance().savePaidMembership(home.paidMembershipDetail)
                        superksHome.setValue(home)
                        if (crmConfig.value?.partnerCRMFeatureConfig?.isPaidMembershipEnabled == true) {
                            paidMembershipPopup.setValue(
                                when (home.paidMembershipDetail?.membershipSubscriptionStatus) {
                                    SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpiring ->
                                        Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpiring
                                    SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpired ->
                                        Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpired
                                    SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusSubscribing -> null
                                    else -> Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusSubscribeNow
                                }
                            )
                        }
                    }
                })
        }

        private fun loadOrders() {
            val request = SSPosOrderModelVO().apply {
                itemsPerPage = 10
                pagingNo = 1
            }
            PosOrderSessionManager.getInstance().fetchOrderHistory(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        orders.setValue(null)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        orders.setValue((result as? SSPosOrderModelVO)?.orderDetailList)
                    }
                })
        }

        /** Merchant groups when the account lists groups, single merchants otherwise. */
        private fun loadShops() {
            val request = SSMerchantModelVO().apply {
                itemsPerPage = 10
                pagingNo = 1
            }
            val listener = object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    shops.setValue(null)
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    val response = result as? SSMerchantModelVO
                    shops.setValue(
                        if (SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled)
                            response?.merchantGroupList else response?.merchantDetailList
                    )
                }
            }
            if (SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled) {
                WalletService.getSharedInstance().getMerchantGroupList(SSPoshApp.getCurrentActiveContext(), request, listener)
            } else {
                WalletService.getSharedInstance().getMerchantList(SSPoshApp.getCurrentActiveContext(), request, listener)
            }
        }

        private fun loadRewards() {
            val request = SSSuperksCampaignModelVO().apply {
                itemsPerPage = 10
                pagingNo = 1
            }
            CampaignService.getInstance().fetchAllCampaigns(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        rewards.setValue(null)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        rewards.setValue((result as? SSSuperksCampaignModelVO)?.campaignDetailList)
                    }
                })
        }
    }

    /**
     * The UAM sync (news, banners, profile) through the wallet SDK, answered the way the other
     * SDK calls of SharedModelService are.
     */
    private object UamSyncService : SharedModelService() {
        fun syncData(context: Context?, modelVO: SSSyncDataModelVO, listener: SharedModelServiceListener) {
            setContext(context)
            try {
                SSMobileWalletSdkInHouse.performUamSyncData((context as Activity?)!!, modelVO, object : SSWalletSdkListener {
                    override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                    }

                    override fun onError(error: SSError) {
                        notifyError(error, listener)
                    }

                    override fun onResponseCompleted(mapper: SSResponseVO) {
                        cacheResponse(mapper)
                        notifySuccess(mapper, listener)
                    }
                })
            } catch (loEx: NullArgumentException) {
                SSPoshAppAPI.getLogger().error("performUamSyncData - " + loEx.message)
            }
        }
    }
}
