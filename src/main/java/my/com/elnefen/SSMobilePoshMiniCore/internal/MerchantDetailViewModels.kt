/*
 * Holds the screen state for a merchant detail page. The view model gets the merchant in one of
 * two ways: by id from the intent, which it fetches through WalletService, or as a serialized
 * SSMerchantDetailVO. Either way, loadMerchantDetail publishes the detail, merges its URL and
 * third-party service lists into one parameter list, shows operating hours, and then requests
 * campaigns for that outlet through CampaignService. The UI observes read-only LiveData views of
 * private MutableLiveData fields, and routeSocialUrl turns a tapped link into either a RoutingVO
 * or an alert for the view to act on.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.time.LocalDate
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOperatingHoursDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.CustomWebView

class MerchantDetailViewModels {

    /**
     * Ignores modelClass and always returns a MerchantDetailViewModel built with the stored
     * intent, so the unchecked cast only holds when that class is requested.
     */
    class MerchantDetailViewModelFactory (val intent: Intent): ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MerchantDetailViewModel(intent) as T
        }
    }

    class MerchantDetailViewModel(val intent: Intent): ViewModel() {

        /**
         * Loading and error are set with value in the callbacks, which requires the main thread.
         * The other screen data uses postValue, which delivers later on the main thread and keeps
         * only the last value posted before delivery.
         */
        private val _loadingLiveData = MutableLiveData<Boolean>()
        private val _errorLiveData = MutableLiveData<SSError?>()
        private val _campaignLiveData = MutableLiveData<List<SSSuperksCampaignDetailVO>?>()
        private val _paramListLiveData = MutableLiveData<List<SSParameterVO>>()
        private val _operatingHoursLiveData = MutableLiveData<List<SSOperatingHoursDetailVO>>()

        private val _merchantDetailLiveData = MutableLiveData<SSMerchantDetailVO>()
        private val _toggleLiveData = MutableLiveData<Boolean>()
        private val _routingLiveData = MutableLiveData<RoutingVO?>()
        private val _alertLiveData = MutableLiveData<AlertDialogVO?>()

        val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData
        val errorLiveData: LiveData<SSError?> get() = _errorLiveData
        val campaignLiveData: LiveData<List<SSSuperksCampaignDetailVO>?> get() = _campaignLiveData
        val paramListLiveData: LiveData<List<SSParameterVO>> get() = _paramListLiveData
        val operatingHoursLiveData: LiveData<List<SSOperatingHoursDetailVO>> get() = _operatingHoursLiveData

        val merchantDetailLiveData: LiveData<SSMerchantDetailVO> get() = _merchantDetailLiveData
        val toggleLiveData: LiveData<Boolean> get() = _toggleLiveData
        val routingLiveData: LiveData<RoutingVO?> get() = _routingLiveData
        val alertLiveData: LiveData<AlertDialogVO?> get() = _alertLiveData

        /**
         * contactNumber is read by the WhatsApp route but is not assigned anywhere in this class.
         * hotlineNumber keeps the last hotline value that was routed.
         */
        var contactNumber: String? = null
        var hotlineNumber: String? = null
        private var merchantId: String? = null
        private var storedMerchantDetail: SSMerchantDetailVO? = null
        /**
         * paramList only grows: each loadMerchantDetail call appends to it, and the same list
         * object is posted every time.
         */
        private var operatingHours: List<SSOperatingHoursDetailVO> = ArrayList()
        private var paramList: ArrayList<SSParameterVO> = arrayListOf()

        /**
         * False means the next toggle collapses to today's hours, and true means it expands to the
         * full list. It starts false, so the toggle run by loadMerchantDetail on the first load
         * shows only today.
         */
        private var operatingHoursShown = false

        /**
         * An id extra takes priority over a detail extra. With no extras, or with neither key
         * present, nothing is loaded and no LiveData is set.
         */
        init {
            intent.extras?.run {

                if (getString("Merchant_Id_Intent") != null) {
                    merchantId = getString("Merchant_Id_Intent")
                    merchantId?.let { fetchMerchantDetail(it) }
                } else {
                    // API 33 and above use the typed getSerializable. Older versions use the
                    // untyped call with a safe cast, so a value of another type gives null and is
                    // skipped.
                    val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializable("Merchant_Detail_Intent", SSMerchantDetailVO::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getSerializable("Merchant_Detail_Intent") as? SSMerchantDetailVO
                    }

                    serializable?.run {
                        loadMerchantDetail(this)
                    }
                }
            }
        }

        /**
         * Sends a model that carries only the merchant id. On success the returned detail goes to
         * loadMerchantDetail, and on error the error is published. Loading is cleared in both
         * cases.
         */
        private fun fetchMerchantDetail(merchantId: String) {
            _loadingLiveData.value = true
            val merchantModel = SSMerchantModelVO().apply {
                merchantDetail = SSMerchantDetailVO().apply {
                    this.merchantId = merchantId
                }
            }

            WalletService.getSharedInstance().getMerchantDetail(SSPoshApp.getCurrentActiveContext(), merchantModel, object: SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    _loadingLiveData.value = false
                    // A null result, or one that is not an SSMerchantModelVO, makes this cast
                    // throw.
                    val rspMerchantModel = result as SSMerchantModelVO
                    val merchantDetail = rspMerchantModel.merchantDetail
                    loadMerchantDetail(merchantDetail)
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    _loadingLiveData.value = false
                    _errorLiveData.value = error
                }
            })
        }

        private fun loadMerchantDetail(merchantDetail: SSMerchantDetailVO) {
            // Stored so that loadCampaigns can use its merchantId for the outlet filter.
            storedMerchantDetail = merchantDetail
            _merchantDetailLiveData.postValue(merchantDetail)

            // URLs are added first, then supported third-party services. A null or empty list adds
            // nothing.
            if (!merchantDetail.merchantUrlList.isNullOrEmpty()) {
                paramList.addAll(merchantDetail.merchantUrlList)
            }
            if (!merchantDetail.supported3rdPartyServiceList.isNullOrEmpty()) {
                paramList.addAll(merchantDetail.supported3rdPartyServiceList)
            }
            _paramListLiveData.postValue(paramList)

            this.operatingHours = merchantDetail.operatingHoursList
            // Toggles from the current flag rather than forcing the collapsed view. On a later
            // load, if the flag is already true, this call shows the full list.
            toggleOperatingHours()

            loadCampaigns(true)
        }

        /**
         * Requests page 1 with 5 items per page. Three filters apply together: trade-coupon
         * issuance, campaign type, and this outlet's merchant id.
         */
        private fun loadCampaigns(firstTime: Boolean, onLoad: Runnable? = null) {
            if (firstTime) {
                _loadingLiveData.value = true
            }
            val superksRequestModel = SSSuperksCampaignModelVO().also {
                it.itemsPerPage = 5
                it.pagingNo = 1
                val filterByOutlet = SSSuperksFilterVO().apply {
                    filterType = SSMobileSuperksEnumType.FilterType.FilterTypeOutletId
                    filterValues = listOf(storedMerchantDetail?.merchantId ?: "")
                }
                val filterByCampaign = SSSuperksFilterVO().apply {
                    filterType = SSMobileSuperksEnumType.FilterType.FilterTypeCouponIssuanceType
                    filterValues = listOf(SSMobileSuperksEnumType.CouponIssuanceType.CouponIssuanceTypeTradeCoupon.id)
                }
                val filterByType = SSSuperksFilterVO().apply {
                    filterType = SSMobileSuperksEnumType.FilterType.FilterTypeCampaignType
                    filterValues = listOf(SSMobileSuperksEnumType.CampaignType.CampaignTypeCampaign.id)
                }
                val filters = mutableListOf<SSSuperksFilterVO>()
                filters.add(filterByCampaign)
                filters.add(filterByType)
                filters.add(filterByOutlet)
                it.filterList = filters
            }

            CampaignService.getInstance().fetchAllCampaigns(
                SSPoshApp.getCurrentActiveContext(),
                superksRequestModel,
                object: SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(model: Any?) {
                        // Loading is cleared on both result and error, even when firstTime was
                        // false and loading was never set.
                        _loadingLiveData.value = false
                        // The safe cast posts null when the result is not an
                        // SSSuperksCampaignModelVO, and null is also posted when the campaign list
                        // is missing.
                        val superksModelVO = model as? SSSuperksCampaignModelVO
                        _campaignLiveData.postValue(superksModelVO?.campaignDetailList)
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        _loadingLiveData.value = false
                        _errorLiveData.value = error
                    }
                })
        }

        // Switches between showing only today's operating hours and the full list
        fun toggleOperatingHours() {
            // The collapsed view posts a one-item list for each entry whose dayId matches today's
            // CardUtils.getDayOfWeekIndex; if several match, each is posted in turn and the last
            // remains, and if none match the previous value stays.
            if (!operatingHoursShown) {
                for (ophd in operatingHours) {
                    if (ophd.dayId == CardUtils.getDayOfWeekIndex(LocalDate.now())) {
                        val dayHours = mutableListOf<SSOperatingHoursDetailVO>()
                        dayHours.add(ophd)
                        _operatingHoursLiveData.postValue(dayHours)
                    }
                }
                // The flag and the toggle value flip whether or not any day matched.
                operatingHoursShown = true
                _toggleLiveData.postValue(true)
            } else {
                operatingHoursShown = false
                // The expanded view posts the whole list taken from the most recent
                // loadMerchantDetail call.
                _operatingHoursLiveData.postValue(operatingHours)
                _toggleLiveData.postValue(operatingHoursShown)
            }
        }

        // Routes a merchant link to a browser, web view, social app, call alert or mail app
        fun routeSocialUrl(typeId: Int, paramValue3: String, paramName: String, external: Boolean) {

            var dest: Intent
            // The four web-style types share one path. If external is true, the URL opens with
            // ACTION_VIEW; otherwise the in-app web view receives the URL, with paramName as its
            // title. Both post routing type 0. A typeId that matches none of the branches below
            // posts nothing.
            if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeOther.id ||
                typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeWebsite.id ||
                typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeCatalogue.id ||
                typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeMarketing.id) {

                if (external) {
                    dest = Intent(Intent.ACTION_VIEW, Uri.parse(paramValue3))
                    _routingLiveData.postValue(RoutingVO(0, dest))
                } else {
                    dest = Intent(SSPoshApp.getCurrentActiveContext(), CustomWebView.CustomWebViewActivity::class.java)
                    dest.putExtra("Webview_Url_Intent", paramValue3)
                    dest.putExtra("Webview_Title_Intent", paramName)
                    _routingLiveData.postValue(RoutingVO(0, dest))
                }
            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFacebook.id) {
                // If the builder returns a null intent, the method returns without posting. When
                // the app is reported as available, the RoutingVO carries typeId; otherwise it
                // carries 0, the same value the web paths use.
                val (appAvailable, deepLinkIntent) = CardUtils.buildFacebookIntent(paramValue3)
                deepLinkIntent ?: return
                when (appAvailable) {
                    true -> _routingLiveData.postValue(RoutingVO(typeId, deepLinkIntent))
                    else -> _routingLiveData.postValue(RoutingVO(0, deepLinkIntent))
                }

            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeInstagram.id) {
                // Follows the same rule as the Facebook branch: a null intent posts nothing, and
                // availability chooses between typeId and 0.
                val (appAvailable, deepLinkIntent) = CardUtils.buildInstagramIntent(paramValue3)
                deepLinkIntent ?: return
                when (appAvailable) {
                    true -> _routingLiveData.postValue(RoutingVO(typeId, deepLinkIntent))
                    else -> _routingLiveData.postValue(RoutingVO(0, deepLinkIntent))
                }

            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeTwitter.id) {
                // Follows the same rule as the Facebook branch for availability and null intents.
                val (appAvailable, deepLinkIntent) = CardUtils.buildTwitterIntent(paramValue3)
                deepLinkIntent ?: return
                when (appAvailable) {
                    true -> _routingLiveData.postValue(RoutingVO(typeId, deepLinkIntent))
                    else -> _routingLiveData.postValue(RoutingVO(0, deepLinkIntent))
                }

            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeWhatsapp.id) {
                // Builds the intent from the contactNumber property together with paramValue3. A
                // null intent posts nothing.
                val deepLinkIntent = CardUtils.buildWhatsappIntent(contactNumber, paramValue3) ?: return
                _routingLiveData.postValue(RoutingVO(typeId, deepLinkIntent))

            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeHotline.id) {
                // Stores the hotline number and posts an alert instead of a routing value.
                this.hotlineNumber = paramValue3
                val alert = CardUtils.createCallAlert(paramValue3)
                _alertLiveData.postValue(alert)

            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFBMessenger.id) {
                // The Messenger and email branches both post their intent with typeId directly,
                // with no availability choice.
                val deepLinkIntent = CardUtils.buildMessengerIntent(paramValue3)
                _routingLiveData.postValue(RoutingVO(typeId, deepLinkIntent))

            } else if (typeId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeEmail.id) {
                val deepLinkIntent = CardUtils.buildEmailIntent(paramValue3)
                _routingLiveData.postValue(RoutingVO(typeId, deepLinkIntent))
            }
        }
    }
}
