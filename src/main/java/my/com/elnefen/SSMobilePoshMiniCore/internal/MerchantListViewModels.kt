/*
 * Drives a merchant list screen: the constructor reads the list type, group id, order receival
 * type and title from the launching Intent's extras. loadMerchants builds a paged request with
 * filters chosen by the list type and sends it through the WalletService singleton. Its callbacks
 * merge each page into merchantDetails and publish it through LiveData. fetchMerchantDetail and
 * openMerchantDetail write the detail into the singleton's shared merchantModel before posting a
 * routing value, so that shared object changes as a side effect. loadMerchants must set
 * loadingType before the indicator helpers run, because they read it.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSFilterVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.SSFilterListFragment

class MerchantListViewModels {

    /**
     * Every call returns a MerchantListViewModel built from the stored Intent, whatever modelClass
     * is asked for.
     */
    class MerchantListViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast works only when T is MerchantListViewModel; for any other
            // requested class it fails where the caller uses the result.
            return MerchantListViewModel(intent) as T
        }
    }

    class MerchantListViewModel(val intent: Intent) : ViewModel() {

        // ----------------------------------------------
        // MERCHANT LIST
        // ----------------------------------------------
        var loadingType: SSFilterListFragment.LoadingType? = null
            /**
             * Only loadMerchants writes this, and the show and hide helpers read it to pick which
             * indicator LiveData to toggle.
             */
            private set
        /**
         * Overwritten from each successful list response and left unchanged when a request fails.
         */
        var isLoadMoreAvailable: Boolean = false

        private val _isLoadingMore = MutableLiveData<Boolean>()
        val isLoadingMore: LiveData<Boolean> = _isLoadingMore
        private val _isRefreshing = MutableLiveData<Boolean>()
        val isRefreshing: LiveData<Boolean> = _isRefreshing
        private val _isLoadingDetail = MutableLiveData<Boolean>()
        val isLoadingDetail: LiveData<Boolean> = _isLoadingDetail
        private val _error = MutableLiveData<SSError>()
        val errorLiveData: LiveData<SSError> = _error
        /**
         * Each post carries only the latest page response, while merchantDetails holds every row
         * merged so far.
         */
        private val _merchantListLiveData = MutableLiveData<SSMerchantModelVO>()
        val merchantListLiveData: LiveData<SSMerchantModelVO> = _merchantListLiveData
        private val _merchantDetailLiveData = MutableLiveData<SSMerchantDetailVO>()
        val merchantDetailLiveData: LiveData<SSMerchantDetailVO> = _merchantDetailLiveData
        private val _routingLiveData = MutableLiveData<RoutingVO>()
        val routingLiveData: LiveData<RoutingVO> = _routingLiveData

        /**
         * Starts at 1. Load-more requests increment it, refresh requests reset it, and a failed
         * load-more steps it back.
         */
        private var pageNo: Int = 1
        /**
         * Accumulated rows across pages. A load-more result is appended, and any other loading
         * type clears the list first.
         */
        var merchantDetails: MutableList<SSMerchantDetailVO> = ArrayList()
        var listType: Enums.MerchantListType
        /**
         * An empty value means no group filter is sent, because the filter is added only when
         * StringFormatUtil.isEmptyString says it is non-empty.
         */
        private var groupId: String? = ""
        var orderReceivalType: SSMobileWalletCoreEnumType.OrderReceivalType
        var title: String
        /**
         * Stays empty unless the Intent carries a title, and an empty value leaves the computed
         * title in place.
         */
        private var customTitle: String? = ""

        init {
            listType = Enums.MerchantListType.MerchantListTypeRewards
            groupId = ""
            orderReceivalType = SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeUnknown
            title =
                SSPoshApp.getCurrentActiveContext().getString(R.string.MERCHANT_LIST_TITLE) // default

            val extras = intent.extras
            if (extras != null) {
                // On API 33 and later the typed getSerializable is used. Older releases use the
                // deprecated untyped call with a safe cast, so a missing or wrongly typed extra
                // falls back to the rewards type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listType =
                        extras.getSerializable(
                            "Merchant_List_Type_Intent",
                            Enums.MerchantListType::class.java,
                        ) ?: Enums.MerchantListType.MerchantListTypeRewards
                } else {
                    @Suppress("DEPRECATION")
                    listType =
                        extras.getSerializable("Merchant_List_Type_Intent")
                                as? Enums.MerchantListType
                            ?: Enums.MerchantListType.MerchantListTypeRewards
                }

                // The field is overwritten only when the extra is present, so a missing key keeps
                // the empty default and no group filter is sent.
                if (extras.getString("Merchant_List_Group_Id_Intent") != null) {
                    groupId = extras.getString("Merchant_List_Group_Id_Intent")
                }

                // This follows the same split as the list type, and a missing or mismatched extra
                // leaves the type Unknown, which later suppresses the receival-type filter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    orderReceivalType =
                        extras.getSerializable(
                            "Merchant_List_Order_Receival_Type_Intent",
                            SSMobileWalletCoreEnumType.OrderReceivalType::class.java,
                        ) ?: SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeUnknown
                } else {
                    @Suppress("DEPRECATION")
                    orderReceivalType =
                        extras.getSerializable("Merchant_List_Order_Receival_Type_Intent")
                                as? SSMobileWalletCoreEnumType.OrderReceivalType
                            ?: SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeUnknown
                }

                if (extras.getString("Merchant_List_Title_Intent") != null) {
                    customTitle = extras.getString("Merchant_List_Title_Intent")
                }
            }

            // Every list type except rewards switches to the other title string, and a custom
            // title from the Intent then overrides either one.
            if (listType != Enums.MerchantListType.MerchantListTypeRewards) {
                title =
                    SSPoshApp.getCurrentActiveContext().getString(R.string.MERCHANT_LIST_OTHER_TITLE)
            }
            // Example: an Intent title of "Cafes" replaces both built-in titles, while no title
            // extra keeps customTitle empty and skips this step.
            if (customTitle != "") {
                title = customTitle.toString()
            }
        }

        /**
         * Only OnLoadMore and OnPullToRefresh have indicators, so any other loading type shows
         * nothing.
         */
        private fun showLoadingIndicator() {
            if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
                _isLoadingMore.value = true
            } else if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh) {
                _isRefreshing.value = true
            }
        }

        /**
         * This mirrors showLoadingIndicator and reads the current property, which a later
         * loadMerchants call may already have replaced.
         */
        private fun hideLoadingIndicator() {
            if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
                _isLoadingMore.value = false
            } else if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh) {
                _isRefreshing.value = false
            }
        }

        /**
         * The shared detail becomes a fresh object that holds only the id, and route 2504 is
         * posted. postValue lets this run from any thread.
         */
        fun openMerchantDetail(merchantId: String) {
            WalletService.getSharedInstance().merchantModel.merchantDetail = SSMerchantDetailVO()
            WalletService.getSharedInstance().merchantModel.merchantDetail.merchantId = merchantId
            _routingLiveData.postValue(RoutingVO(2504, null))
        }

        /**
         * Each call builds a fresh request from pageNo and listType. The anonymous listener then
         * applies the reply to pageNo, merchantDetails and the LiveData.
         */
        fun loadMerchants(
            searchText: String?,
            loadingType: SSFilterListFragment.LoadingType,
            showLoading: Boolean = false,
        ) {
            // loading type
            this.loadingType = loadingType

            // paging no
            if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
                // Load-more asks for the next page before the request is sent. Example: with page
                // 3 shown this requests page 4, and a failure steps pageNo back to 3.
                pageNo++
            } else if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh) {
                // Only a refresh with showLoading set shows an indicator. Load-more never shows
                // one here, but the callbacks still set isLoadingMore to false.
                if (showLoading) {
                    showLoadingIndicator()
                }
                // Loading types other than load-more and refresh leave pageNo unchanged and reuse
                // the current page number.
                pageNo = 1
            }

            val merchantModel =
                SSMerchantModelVO().apply {
                    // Ten rows per page, so page n covers rows 10(n-1)+1 to 10n.
                    itemsPerPage = 10
                    pagingNo = pageNo
                }

            // filters
            val filterList = ArrayList<SSFilterVO>()
            when (listType) {
                // Rewards lists filter by the rewards product type, and add a group-id filter only
                // when a group id is set.
                Enums.MerchantListType.MerchantListTypeRewards -> {
                    val filter1 =
                        SSFilterVO().apply {
                            filterTypeId =
                                SSMobileWalletCoreEnumType.FilterType.FilterTypeMerchantSupportedProductType.id
                            filterValues =
                                listOf(
                                    SSMobileWalletCoreEnumType.MerchantSupportedProductType
                                        .MerchantSupportedProductTypeRewards
                                        .id
                                )
                        }
                    filterList.add(filter1)
                    // group ID
                    if (!StringFormatUtil.isEmptyString(groupId)) {
                        val filter2 =
                            SSFilterVO().apply {
                                filterTypeId =
                                    SSMobileWalletCoreEnumType.FilterType.FilterTypeMerchantGroupId
                                        .id
                                filterValues = listOf(groupId)
                            }
                        filterList.add(filter2)
                    }
                }

                // Contactless lists filter by the contactless product type. They add a
                // receival-type filter unless the type is Unknown, and a group-id filter when a
                // group id is set.
                Enums.MerchantListType.MerchantListTypeContactless -> {
                    val filter1 =
                        SSFilterVO().apply {
                            filterTypeId =
                                SSMobileWalletCoreEnumType.FilterType.FilterTypeMerchantSupportedProductType.id
                            filterValues =
                                listOf(
                                    SSMobileWalletCoreEnumType.MerchantSupportedProductType
                                        .MerchantSupportedProductTypePosContactlessOrder
                                        .id
                                )
                        }
                    filterList.add(filter1)

                    // order receival type
                    if (
                        orderReceivalType !=
                            SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeUnknown
                    ) {
                        val filter2 =
                            SSFilterVO().apply {
                                filterTypeId =
                                    SSMobileWalletCoreEnumType.FilterType.FilterTypeOrderReceivalType
                                        .id
                                // The receival type's numeric id is sent as a string value.
                                filterValues =
                                    listOf(orderReceivalType.id.toString())
                            }
                        filterList.add(filter2)
                    }
                    // group ID
                    if (!StringFormatUtil.isEmptyString(groupId)) {
                        val filter3 =
                            SSFilterVO().apply {
                                filterTypeId =
                                    SSMobileWalletCoreEnumType.FilterType.FilterTypeMerchantGroupId
                                        .id
                                filterValues = listOf(groupId)
                            }
                        filterList.add(filter3)
                    }
                }

                // Delivery lists send only the product-type filter and ignore groupId and
                // orderReceivalType.
                Enums.MerchantListType.MerchantListTypeDelivery -> {
                    val filter1 =
                        SSFilterVO().apply {
                            filterTypeId =
                                SSMobileWalletCoreEnumType.FilterType.FilterTypeMerchantSupportedProductType.id
                            filterValues =
                                listOf(
                                    SSMobileWalletCoreEnumType.MerchantSupportedProductType
                                        .MerchantSupportedProductTypeMerchant3rdPartyDeliveryService
                                        .id
                                )
                        }
                    filterList.add(filter1)
                }

                else -> {
                    // Any other list type sends a single filter that uses the Unknown filter type
                    // and the Unknown product type.
                    val filter1 =
                        SSFilterVO().apply {
                            filterTypeId =
                                SSMobileWalletCoreEnumType.FilterType.FilterTypeUnknown.id
                            filterValues =
                                listOf(
                                    SSMobileWalletCoreEnumType.MerchantSupportedProductType
                                        .MerchantSupportedProductTypeUnknown
                                        .id
                                )
                        }
                    filterList.add(filter1)
                }
            }
            merchantModel.filterList = filterList
            // The search text is passed through as given, including null.
            merchantModel.searchText = searchText

            WalletService.getSharedInstance()
                .getMerchantList(
                    SSPoshApp.getCurrentActiveContext(),
                    merchantModel,
                    object : SharedModelService.SharedModelServiceListener {
                        // Inside this listener, loadingType is the parameter captured for this
                        // call, so the page rollback follows the request that failed.
                        // hideLoadingIndicator instead reads the property.
                        override fun sharedModelServiceOnError(error: SSError?) {
                            hideLoadingIndicator()
                            if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
                                pageNo--
                            }
                            // Assigning value calls setValue, which LiveData requires on the main
                            // thread, while the success path uses postValue.
                            _error.value = error
                        }

                        override fun sharedModelServiceOnResult(result: Any?) {
                            hideLoadingIndicator()
                            // A null result or one of another type makes this cast throw.
                            val response = result as SSMerchantModelVO
                            if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
                                // Load-more appends the new page. Every other loading type
                                // replaces the whole list with this page.
                                merchantDetails.addAll(response.merchantDetailList)
                            } else {
                                merchantDetails.clear()
                                merchantDetails.addAll(response.merchantDetailList)
                            }
                            isLoadMoreAvailable = response.isLoadMoreAvailable
                            // Observers get this page's response, so they need merchantDetails for
                            // the full accumulated list.
                            _merchantListLiveData.postValue(response)
                        }
                    },
                )
        }

        fun fetchMerchantDetail(merchantId: String) {
            // The detail indicator is set with value, so this method must run on the main thread.
            _isLoadingDetail.value = true

            val merchantModel = SSMerchantModelVO()
            val merchantDetail = SSMerchantDetailVO().apply { this.merchantId = merchantId }
            merchantModel.merchantDetail = merchantDetail

            WalletService.getSharedInstance()
                .getMerchantDetail(
                    SSPoshApp.getCurrentActiveContext(),
                    merchantModel,
                    object : SharedModelService.SharedModelServiceListener {
                        override fun sharedModelServiceOnError(error: SSError?) {
                            _isLoadingDetail.value = false
                            _error.value = error
                        }

                        override fun sharedModelServiceOnResult(result: Any?) {
                            _isLoadingDetail.value = false
                            val response = result as SSMerchantModelVO

                            // The shared detail is reset first, so for receival types other than
                            // pick-up and dine-in it stays an empty object after a successful
                            // fetch.
                            WalletService.getSharedInstance().merchantModel.merchantDetail =
                                SSMerchantDetailVO()

                            // Pick-up stores the fetched detail and the receival type id in the
                            // shared model. It then posts route 2505 with a new Intent whose
                            // pick-up flag is true.
                            if (orderReceivalType ==
                                    SSMobileWalletCoreEnumType.OrderReceivalType
                                        .OrderReceivalTypePickUp
                            ) {
                                WalletService.getSharedInstance().merchantModel.merchantDetail =
                                    response.merchantDetail
                                WalletService.getSharedInstance()
                                    .merchantModel
                                    .orderReceivalTypeId = orderReceivalType.id

                                val routeIntent = Intent()
                                routeIntent.putExtra("Order_Menu_Is_Pickup_Intent", true)

                                _routingLiveData.postValue(
                                    RoutingVO(2505, routeIntent)
                                )
                            } else if (orderReceivalType ==
                                    SSMobileWalletCoreEnumType.OrderReceivalType
                                        .OrderReceivalTypeDineIn
                            ) {
                                // Dine-in stores the fetched detail in the shared model, then
                                // routes on isOpenForOrder.
                                WalletService.getSharedInstance().merchantModel.merchantDetail =
                                    response.merchantDetail

                                // An open merchant posts route 2504 with no Intent, and a closed
                                // one posts route 2505 with this ViewModel's original launching
                                // Intent.
                                if (response.merchantDetail.isOpenForOrder) { // dine-in
                                    _routingLiveData.postValue(
                                        RoutingVO(2504, null)
                                    )
                                } else {
                                    _routingLiveData.postValue(
                                        RoutingVO(2505, intent)
                                    )
                                }
                            } else {
                                // For any other receival type nothing is routed, and the fetched
                                // detail is handed to merchantDetailLiveData observers.
                                _merchantDetailLiveData.postValue(response.merchantDetail)
                            }
                        }
                    },
                )
        }
    }
}
