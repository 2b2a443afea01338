/*
 * Loads a wallet card's transfer requests through the transfer service and publishes them grouped
 * under date headings, together with loading, error, pending-count and routing LiveData. A caller
 * starts a fetch with loadTransferModel and a tab tag. The service callback stores the response,
 * then groupTransfers filters and sorts either the request list or the event list for that tab and
 * posts a date-keyed map to result. The route methods build intents that carry cardId and an item
 * id and post them as RoutingVO for the observer to act on.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import java.util.Locale

internal class RequestHistoryViewModels {
    /**
     * Ignores modelClass and always returns a RequestHistoryViewModel built from the intent, so
     * requesting any other class yields this instance under an unchecked cast.
     */
    internal class Factory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RequestHistoryViewModel(intent) as T
        }
    }

    internal class RequestHistoryViewModel(val intent: Intent) : ViewModel() {
        /**
         * Stays null until the first fetch that shows the loader. Each service callback sets it
         * back to false.
         */
        private val loadingLiveData = MutableLiveData<Boolean?>()
        val loading: LiveData<Boolean?> get() = loadingLiveData

        private fun showLoading() {
            loadingLiveData.value = true
        }

        private fun hideLoading() {
            loadingLiveData.value = false
        }

        private val errorLiveData = MutableLiveData<SSError>()
        val error: LiveData<SSError> get() = errorLiveData
        private val resultData = MutableLiveData<Map<String, List<Any>>?>()
        val result: LiveData<Map<String, List<Any>>?> get() = resultData
        /**
         * Filled from the launch intent in init, and stays null if there are no extras or the key
         * is absent. It is sent as the selected card of each fetch and copied into every routing
         * intent.
         */
        var cardId: String? = null
        private val pendingCountLiveData = MutableLiveData<Int?>()

        val pendingRequestFromCount: LiveData<Int?> get() = pendingCountLiveData
        /**
         * Holds the last successful service response, so getTransferModel returns null until the
         * first result arrives.
         */
        private var transferModel: SSWalletTransferModelVO? = null

        fun getTransferModel(): SSWalletTransferModelVO? {
            return transferModel
        }

        init {
            readCardIdFromExtras()
        }

        private fun readCardIdFromExtras() {
            intent.extras?.let {
                cardId = it.getString("Card_List_Card_Id_Arg")
            }
        }

        // Groups the tab's transfers by the date part of their request time
        private fun groupTransfers(transferModelVO: SSWalletTransferModelVO, tabTag: String?) {
            // Insertion order is kept, so headings follow the order in which the sorted list first
            // reaches each date. Keys are never null, because only a non-null date is inserted.
            val resultHolder = LinkedHashMap<String?, MutableList<Any>?>()
            val locale = Locale.getDefault()
            // Both request tabs read p2pList. Any other tag, including null, falls through to the
            // event list.
            val isRequestHistory = tabTag == "P2P_Request_Sent_Tab_Tag" || tabTag == "P2P_Requested_From_Tab_Tag"
            if (isRequestHistory) {
                transferModelVO.p2pList?.let { p2pList ->
                    val p2pListFiltered = ArrayList<SSWalletTransferDetailVO>()
                    p2pList.forEach {
                        // Requests sent keep Payee-type entries and requests received keep
                        // Payer-type ones. Null entries match neither.
                        if (tabTag == "P2P_Request_Sent_Tab_Tag") {
                            if (it?.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayee) {
                                p2pListFiltered.add(it)
                            }
                        } else if (tabTag == "P2P_Requested_From_Tab_Tag") {
                            if (it?.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayer) {
                                p2pListFiltered.add(it)
                            }
                        }
                    }
                    if (p2pListFiltered.isNotEmpty()) {
                        // The first filtered entry alone decides whether to sort. Sorting this
                        // copy never reorders the model's own p2pList.
                        if (p2pListFiltered[0].transferRequestDetail.transferRequestDateTime != null) {
                            p2pListFiltered.sortWith(
                                Comparator { o1, o2 -> TransferDetailDateComparator(o1, o2) }
                            )
                        }
                        for (i in p2pListFiltered.indices) {
                            var splittedDateFull: Array<String>?
                            try {
                                // The pattern puts a ';' between date and time, so element 0 after
                                // the split is the weekday-and-date heading in the default locale
                                // and the time is dropped. A time string that doesn't parse as a
                                // long throws NumberFormatException and leaves the entry out of
                                // every group.
                                splittedDateFull = DateUtil.format(
                                    java.lang.Long.valueOf(p2pListFiltered[i].transferRequestDetail.transferRequestDateTime),
                                    "EEEE, dd MMMM yyyy;h:mma",
                                    locale
                                ).replace("AM", "am").replace("PM", "pm")
                                    .split(";".toRegex())
                                    .toTypedArray()
                            } catch (e: NumberFormatException) {
                                splittedDateFull = null
                            }
                            val date = splittedDateFull?.get(0)
                            if (date != null && !resultHolder.containsKey(date)) {
                                resultHolder[date] = ArrayList()
                            }
                            date?.let {
                                resultHolder.get(it)?.add(p2pListFiltered[i])
                            }
                        }
                    }
                }
            } else {
                transferModelVO.eventList?.let {
                    val eventList = transferModelVO.eventList
                    if (eventList.isNotEmpty()) {
                        // This reads the first event's first p2p entry, if any; sorting is skipped
                        // when the event at index 0 has no p2p entries.
                        if (eventList[0]?.p2pList?.firstOrNull()?.transferRequestDetail?.transferRequestDateTime != null) {
                            // Sorts the model's own eventList in place, so the stored
                            // transferModel is reordered too.
                            eventList.sortWith(
                                Comparator { o1, o2 -> EventDetailDateComparator(o1, o2) }
                            )
                        }
                        for (i in eventList.indices) {
                            // An event with no p2p entries has no time to group by and is left out
                            // of the result.
                            if (eventList[i]?.p2pList != null && eventList[i]!!.p2pList.isNotEmpty()) {
                                var splittedDate: Array<String>?
                                try {
                                    splittedDate = DateUtil.format(
                                        java.lang.Long.valueOf(eventList[i].p2pList[0].transferRequestDetail.transferRequestDateTime),
                                        "EEEE, dd MMMM yyyy;h:mma",
                                        locale
                                    ).replace("AM", "am").replace("PM", "pm")
                                        .split(";".toRegex())
                                        .toTypedArray()
                                } catch (e: NumberFormatException) {
                                    splittedDate = null
                                }
                                val date = splittedDate?.get(0)
                                if (date != null && !resultHolder.containsKey(date)) {
                                    resultHolder[date] = ArrayList()
                                }
                                date?.let {
                                    resultHolder.get(it)?.add(eventList[i])
                                }
                            }
                        }
                    }
                }
            }
            // The unchecked cast relies on every key and list being non-null, which the inserts
            // above ensure. An empty map is posted when nothing matched or the list was null.
            resultData.value = resultHolder as MutableMap<String, List<Any>>
        }

        /**
         * Only an SSWalletTransferEventDetailVO supplies an event id. Anything else, or null, puts
         * a null id in the intent.
         */
        fun routeToSplitBillEvent(item: Any?) {
            val intent = Intent()
            intent.putExtra("P2P_Is_From_Request_History_Intent", true)
            val transferEventDetail = item as? SSWalletTransferEventDetailVO
            intent.putExtra("P2P_Split_Bill_Event_Id_Intent", transferEventDetail?.eventId)
            intent.putExtra("Card_List_Card_Id_Arg", cardId)
            routingLiveData.value = RoutingVO(2066, intent)
        }

        private val routingLiveData = MutableLiveData<RoutingVO>()
        val routing: LiveData<RoutingVO> get() = routingLiveData

        /**
         * A null or differently typed item sends a null request id. cardId is copied as well.
         */
        fun routeToRequestDetail(item: Any?, isFromEventDetail: Boolean? = false, isFromRequestsReceived: Boolean? = false) {
            val intent = Intent()
            val transferDetail = item as? SSWalletTransferDetailVO
            intent.putExtra("P2P_Wallet_Transfer_Detail_Request_Id_Intent", transferDetail?.transferRequestDetail?.transferRequestId)
            intent.putExtra("Card_List_Card_Id_Arg", cardId)
            routingLiveData.value = RoutingVO(2068, intent)
        }

        /**
         * Starts as OnPullToRefresh, and the property below only reads and writes this value.
         */
        private var _loadingType: SSFilterListFragment.LoadingType?  = SSFilterListFragment.LoadingType.OnPullToRefresh
        var loadingType:SSFilterListFragment.LoadingType?
            set(value) { _loadingType = value }
            get() = _loadingType

        /**
         * Builds a request holding the wallet id from the user data handler and a card carrying
         * cardId. Results come back only through the listener below.
         */
        fun loadTransferModel(tabTag: String?, showLoader: Boolean) {
            if(showLoader)
                showLoading()
            val transferModel = SSWalletTransferModelVO()
            val walletCard = SSWalletCardVO()
            transferModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            walletCard.cardId = cardId
            transferModel.selectedWalletCard = walletCard
            // If getService() returns null, the !! throws NullPointerException before any callback
            // runs.
            WalletTransferServiceProvider.getService()!!.loadTransferRequests(SSPoshApp.getCurrentActiveContext(), transferModel, object : SharedModelService.SharedModelServiceListener {
                // LiveData.value may only be set on the main thread, so the service must call this
                // listener there.
                override fun sharedModelServiceOnError(e: SSError?) {
                    errorLiveData.value = e
                    hideLoading()
                }

                override fun sharedModelServiceOnResult(response: Any?) {
                    // The response must be an SSWalletTransferModelVO or the cast throws. It is
                    // stored before grouping, so getTransferModel returns the same object whose
                    // eventList groupTransfers may sort.
                    this@RequestHistoryViewModel.transferModel = response as SSWalletTransferModelVO
                    pendingCountLiveData.value = this@RequestHistoryViewModel.transferModel?.pendingRequestFromCount
                    groupTransfers(this@RequestHistoryViewModel.transferModel!!, tabTag)
                    hideLoading()
                }
            })
        }
    }
}
