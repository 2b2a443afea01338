/*
 * Keeps the transaction history for one wallet card, filters it by tab and date range, and
 * publishes it to the screen through LiveData. On creation, the card id, date range and
 * filter-change map are read from the Intent, and the grouped history is seeded from the session's
 * stored history model. loadTransactions then asks the history service for pages of ten items.
 * Each response is grouped by day, stored per card, and merged into an unfiltered or a
 * date-filtered accumulated map, sorted newest day first. The loading type set in loadTransactions
 * drives the page counter, whether earlier results are discarded, and which progress LiveData is
 * switched.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Comparator
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.wallet.transactionHistory.TransactionSortedCardVO

/**
 * Has no members of its own; the nested VM and its factory hold all the behaviour.
 */
class TransactionHistoryInnerFragmentViewModel : ViewModel() {


    /**
     * Construction is not lazy: init reads the Intent and seeds the cached history at once, so the
     * Intent extras must be in place before the factory creates this.
     */
    class VM(val intent: Intent) : ViewModel() {
        var cardId: String? = null
        private var tabTitle: String? = null
        private var transactionType: SSMobileWalletCoreEnumType.TransactionType? = null
        private var fromDate: String? = null
        private var toDate: String? = null
        /**
         * Keyed by walletCardId and rebuilt from scratch on every applyHistoryModel call, so it
         * only ever holds the most recently applied model.
         */
        var sortedCardMap: MutableMap<String, TransactionSortedCardVO>? = null
        var loadingType: SSFilterListFragment.LoadingType? = null
            /**
             * Only loadTransactions writes it; startLoading, stopLoading and updateTransactions
             * all read the value from the latest call.
             */
            private set
        private var selectedCard: TransactionSortedCardVO? = null
        /**
         * Pages accumulated while no date range is set; filteredTransactions does the same while a
         * range is set, so clearing the filter shows the earlier unfiltered list again.
         */
        private var dateGroupedTransactions: MutableMap<String, MutableList<SSTransactionVO>>? = null
        private var filteredTransactions: MutableMap<String, MutableList<SSTransactionVO>>? = null

        private val loadingLiveData = MutableLiveData<Boolean>()
        private val refreshingLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError>()
        private val transactionsLiveData = MutableLiveData<MutableMap<String, MutableList<SSTransactionVO>>?>()

        val loadingState: LiveData<Boolean> get() = loadingLiveData
        val refreshingState: LiveData<Boolean> get() = refreshingLiveData
        val error: LiveData<SSError> get() = errorLiveData
        val transactions: LiveData<MutableMap<String, MutableList<SSTransactionVO>>?> get() = transactionsLiveData

        /**
         * 1-based page requested from the service; it is moved only by loadTransactions and by a
         * failed load-more.
         */
        private var pageNo = 1
        var dateFilterChanged: Boolean? = false
        /**
         * readIntentExtras replaces this with null when the extra is absent or not a HashMap, and
         * later writes through ?. are then skipped without notice.
         */
        var dateFilterIsChangedMap: HashMap<String, Boolean>? = HashMap()

        init {
            readIntentExtras()
            loadInitialHistory()
        }

        /**
         * Only pull-to-refresh and load-more have their own progress LiveData; any other loading
         * type leaves both untouched.
         */
        private fun startLoading() {
            when (loadingType) {
                SSFilterListFragment.LoadingType.OnLoadMore -> loadingLiveData.value = true
                SSFilterListFragment.LoadingType.OnPullToRefresh -> refreshingLiveData.value = true
                else -> Unit
            }
        }

        private fun stopLoading() {
            when (loadingType) {
                SSFilterListFragment.LoadingType.OnLoadMore -> loadingLiveData.value = false
                SSFilterListFragment.LoadingType.OnPullToRefresh -> refreshingLiveData.value = false
                else -> Unit
            }
        }

        private fun updateTransactions(vo: TransactionSortedCardVO?) {
            // Both dates empty means the unfiltered list is shown. A pull-to-refresh discards the
            // accumulated map before merging, so the fresh first page replaces it, while load-more
            // appends to it.
            if (fromDate.isNullOrEmpty() && toDate.isNullOrEmpty()) {
                if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh)
                    dateGroupedTransactions = null
                dateGroupedTransactions = mergeTransactionMaps(dateGroupedTransactions, vo?.sortedTransactionVOMap)
                transactionsLiveData.value = dateGroupedTransactions
            } else {
                if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh)
                    filteredTransactions = null
                filteredTransactions = mergeTransactionMaps(filteredTransactions, vo?.sortedTransactionVOMap)
                transactionsLiveData.value = filteredTransactions
            }
        }

        private fun mergeSortedTransactions(trnxVO: Map<String, MutableList<SSTransactionVO>>?, cardId: String) {

            // If the card is not in sortedCardMap, every put below goes through a null receiver
            // and the incoming groups are dropped.
            val sortedCardVO: TransactionSortedCardVO? = sortedCardMap?.get(cardId)

            if (sortedCardVO?.sortedTransactionVOMap == null && sortedCardVO != null) {
                sortedCardVO.sortedTransactionVOMap = LinkedHashMap()
            }

            trnxVO?.let { trnxVOMap ->
                for (key in trnxVOMap.keys) {
                    val newList = trnxVOMap[key]
                    newList?.let { newTransactions ->
                        if (sortedCardVO != null &&
                            sortedCardVO.sortedTransactionVOMap?.containsKey(key) == true) {
                            val existingList = sortedCardVO.sortedTransactionVOMap?.get(key)
                            existingList?.let {
                                // Appends in place, so a card id that appears twice in one
                                // response has its second list added to the first card's groups.
                                existingList.addAll(newTransactions)
                                sortedCardVO.sortedTransactionVOMap?.put(key, existingList)
                            }
                        } else {
                            sortedCardVO?.sortedTransactionVOMap?.put(key, newTransactions)
                        }
                    }
                }
            }
        }

        private fun mergeTransactionMaps(
            existing: MutableMap<String, MutableList<SSTransactionVO>>?,
            incoming: MutableMap<String, MutableList<SSTransactionVO>>?
        ): MutableMap<String, MutableList<SSTransactionVO>>? {
            // Example: existing is null and incoming is empty; the loop adds nothing, mergedMap
            // stays null, and null is returned.
            if (incoming == null) return existing
            var mergedMap = existing
            incoming.forEach { (date, transactionsToAdd) ->
                if (mergedMap?.containsKey(date) == true) {
                    // plus builds a new list, so the caller's list for that day is not changed.
                    val mergedList = mergedMap?.get(date)?.plus(transactionsToAdd)?.toMutableList() ?: ArrayList()
                    // Each insertion works on a fresh copy, so the map passed in as existing is
                    // never mutated.
                    mergedMap = mergedMap?.toMutableMap()
                    mergedMap?.put(date, mergedList)
                } else {
                    if (mergedMap == null) mergedMap = HashMap()
                    mergedMap = mergedMap?.toMutableMap()
                    mergedMap?.put(date, transactionsToAdd)
                }
            }
            mergedMap?.let { map ->
                // newest date group first, judged by the first transaction of each group
                val sorted = map.toList().sortedWith(Comparator { p1, p2 ->
                    val firstTransaction = p1.second.first()
                    // first() needs non-empty groups; groupTransactionsByDate only creates a key
                    // when it adds a transaction to it.
                    val secondTransaction = p2.second.first()
                    return@Comparator compareValues(secondTransaction.transactionDateTime, firstTransaction.transactionDateTime)
                })
                // toMap keeps the sorted order of the pairs, which is the order the screen
                // receives.
                return sorted.toMap() as MutableMap<String, MutableList<SSTransactionVO>>
            }
            return null
        }

        private fun groupTransactionsByDate(trnxVOList: List<SSTransactionVO>?): MutableMap<String, MutableList<SSTransactionVO>>? {

            // Set to true as soon as any transaction has a non-null type other than Unknown; if
            // none has, the method returns null.
            var isNoTrnxFound = false

            trnxVOList?.let {
                for (vo in it) {
                    if (vo.transactionType != null && vo.transactionType != SSMobileWalletCoreEnumType.TransactionType.TransactionTypeUnknown) {
                        isNoTrnxFound = true
                    }
                }
            }

            if (trnxVOList.isNullOrEmpty() || !isNoTrnxFound) return null

            val groupedMap = LinkedHashMap<String, MutableList<SSTransactionVO>>()
            // sorts the given list in place, newest first
            Collections.sort(trnxVOList) { vo1: SSTransactionVO, vo2: SSTransactionVO ->
                compareTransactionDates(vo1, vo2)
            }

            trnxVOList.forEach { vo ->
                try {
                    // The date and time texts are stored on each transaction. The part before ';'
                    // is the day text and the part after it is the time, with AM/PM lowercased,
                    // for example 2:05PM becomes 2:05pm.
                    val rawDate = DateUtil.format(vo.transactionDateTime.toLong(),
                        "EEEE, dd MMMM yyyy;h:mma", Constants.DEFAULT_LOCALE)
                        .replace("AM", "am")
                        .replace("PM", "pm")
                    val dateTimeParts = rawDate.split(";".toRegex()).toTypedArray()
                    vo.transactionDateFormatted = dateTimeParts[0]
                    vo.transactionTimeFormatted = dateTimeParts[1]
                } catch (e: NumberFormatException) {
                    // transactions with an unparsable date are skipped
                    return@forEach
                }

                // The grouping key uses DateUtil's default locale, while the stored display text
                // uses Constants.DEFAULT_LOCALE.
                val rawDate = DateUtil.format(vo.transactionDateTime.toLong(), "EEEE, dd MMMM yyyy")
                val dateKey = rawDate
                val dateList = groupedMap[dateKey] ?: mutableListOf()
                // Transactions of Unknown or null type still get formatted text above but are left
                // out of every group.
                if (vo.transactionType != null && vo.transactionType != SSMobileWalletCoreEnumType.TransactionType.TransactionTypeUnknown) {
                    dateList.add(vo)
                    groupedMap[dateKey] = dateList
                }
            }
            return groupedMap
        }

        private fun compareTransactionDates(vo: SSTransactionVO, vo1: SSTransactionVO): Int {
            try {
                val firstDate = Date(vo.transactionDateTime.toLong())
                val secondDate = Date(vo1.transactionDateTime.toLong())
                // Negating the comparison puts later timestamps first; a value that does not parse
                // compares as equal and keeps its relative place.
                return firstDate.compareTo(secondDate) * -1
            } catch (e: NumberFormatException) {
                return 0
            }
        }

        private fun loadInitialHistory() {
            // Seeds the cache from history already held in the session, so the screen can show
            // data before any request completes.
            val historyModel = WalletSessionState.getInstance().transactionHistoryModel
            historyModel?.let {
                applyHistoryModel(it)
            }
            selectedCard = sortedCardMap?.get(cardId)
        }

        private fun applyHistoryModel(vo: SSTransactionHistoryModelVO) {
            // Replaces any earlier map, so cards missing from this model are forgotten.
            sortedCardMap = LinkedHashMap()
            vo.transactionCardList?.forEach { cardVO ->
                val sortedCardVO = TransactionSortedCardVO()
                sortedCardVO.walletCardId = cardVO.walletCardId
                sortedCardVO.isLoadMoreAvailable = cardVO.isLoadMoreAvailable
                sortedCardVO.itemsPerPage = vo.itemsPerPage
                sortedCardVO.pagingNo = vo.pagingNo
                // For a card id repeated in the list, the first entry's paging fields are kept and
                // only the transactions are merged.
                if (sortedCardMap?.get(cardVO.walletCardId) == null) {
                    sortedCardMap?.put(cardVO.walletCardId, sortedCardVO)
                }
                cardVO.transactionList?.let {
                    val txHashMap = groupTransactionsByDate(cardVO.transactionList)
                    mergeSortedTransactions(txHashMap, cardVO.walletCardId)
                }
            }
        }

        fun loadTransactions(tabTag: String?, loadingType: SSFilterListFragment.LoadingType, showLoading: Boolean = false) {
            this.loadingType = loadingType
            when {
                // Example: pageNo 1 becomes 2 on load-more. If that request fails, the error
                // callback moves it back to 1, so the next load-more asks for page 2 again.
                loadingType == SSFilterListFragment.LoadingType.OnLoadMore -> pageNo++
                loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh ->
                {
                    if (showLoading)
                        startLoading()
                    pageNo = 1
                }
            }

            // A tag not listed here keeps the previous tab title and transaction type.
            when (tabTag) {
                "Transaction_History_SpendingTab_Tag" -> {
                    tabTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_SPENDING)
                    transactionType = SSMobileWalletCoreEnumType.TransactionType.TransactionTypeSpending
                }
                "Transaction_History_TopUp_Tab_Tag" -> {
                    tabTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_TOP_UP)
                    transactionType = SSMobileWalletCoreEnumType.TransactionType.TransactionTypeTopUp
                }
                "Transaction_History_Withdrawal_Tab_Tag" -> {
                    tabTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_WITHDRAWAL)
                    transactionType = SSMobileWalletCoreEnumType.TransactionType.TransactionTypeWithdrawal
                }
                "Transaction_History_All_Tab_Tag" -> {
                    tabTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_ALL)
                    transactionType = null
                }
            }

            // Marks this tab's filter change as handled by storing false under the tab title, then
            // writes the map back into the Intent so it is kept with the screen's extras.
            if (this.dateFilterChanged == true) {
                this.dateFilterChanged = false
                tabTitle?.let { dateFilterIsChangedMap?.set(it, false) }
                intent.putExtra("Date_Filter_Is_Changed_Map", dateFilterIsChangedMap)
            }

            val requestRequestVO = SSTransactionHistoryModelVO()
            with(requestRequestVO) {
                itemsPerPage = 10
                this.transactionType = this@VM.transactionType
                pagingNo = pageNo
                searchWalletCardId = cardId
                setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().walletID)
                searchFromDateTime = fromDate
                searchToDateTime = toDate
            }

            // The !! throws if no service is registered. Results come back through the listener,
            // which sets LiveData values directly, so the callbacks are expected on the main
            // thread.
            TransactionHistoryServiceProvider.getService()!!.loadTransactionHistory(
                SSPoshApp.getCurrentActiveContext(), requestRequestVO, object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) pageNo--
                        errorLiveData.value = error
                        stopLoading()
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        // The cast throws if the service returns anything other than a history
                        // model.
                        val historyModelVO = result as SSTransactionHistoryModelVO
                        applyHistoryModel(historyModelVO)
                        // Looks the card up by the id echoed back in the response, not by this
                        // VM's cardId.
                        val tempGroupedCard: TransactionSortedCardVO? = sortedCardMap?.get(historyModelVO.searchWalletCardId)
                        updateTransactions(tempGroupedCard)
                        stopLoading()
                    }
                }
            )
        }

        /**
         * Public and called from init; calling it again overwrites cardId, the date range and the
         * change map from the current Intent.
         */
        fun readIntentExtras() {
            intent.extras?.let { bundle ->
                cardId = bundle.getString("Card_List_Card_Id_Arg")
                fromDate = bundle.getString("Date_Filter_From")
                toDate = bundle.getString("Date_Filter_To")
                // On Android 13 and later the typed getSerializable overload is used; older
                // versions fall back to the untyped call with a HashMap type check.
                dateFilterIsChangedMap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("Date_Filter_Is_Changed_Map", HashMap::class.java) as HashMap<String, Boolean>?
                } else {
                    val value = bundle.getSerializable("Date_Filter_Is_Changed_Map")
                    if (value is HashMap<*, *>) value as HashMap<String, Boolean> else null
                }
            }
        }
    }

    class IntentViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so every request through this factory yields a VM built from the
         * stored Intent.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VM(intent) as T
        }
    }
}
