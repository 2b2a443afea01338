package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the merchant group list: the merchant groups matching the search text, page by page. The
 * screen's adapter wraps getMerchantGroups(), which keeps every page loaded so far.
 */
class MerchantGroupViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val listChangedLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val modelLiveData = MutableLiveData<SSMerchantModelVO?>()

    private val merchantGroups: MutableList<SSMerchantGroupVO> = ArrayList()
    private var loadingType: LoadingType = LoadingType.OnPullToRefresh
    private var loadMoreAvailable = false
    private var pageNo = 1

    fun loadingLiveData(): LiveData<Boolean> = loadingLiveData
    fun listChangedLiveData(): LiveData<Boolean> = listChangedLiveData
    fun errorLiveData(): LiveData<SSError?> = errorLiveData
    fun modelLiveData(): LiveData<SSMerchantModelVO?> = modelLiveData
    fun getMerchantGroups(): MutableList<SSMerchantGroupVO> = merchantGroups
    fun hasMore(): Boolean = loadMoreAvailable
    fun currentLoadingType(): LoadingType = loadingType

    fun loadMerchantGroups(searchText: String?, type: LoadingType, showLoading: Boolean = false) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (showLoading) {
            loadingLiveData.value = true
        }
        val request = SSMerchantModelVO().apply {
            itemsPerPage = 10
            pagingNo = requestPage
            this.searchText = searchText
        }
        WalletService.getSharedInstance().getMerchantGroupList(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val response = result as? SSMerchantModelVO
                    pageNo = requestPage
                    if (requestPage == 1) {
                        merchantGroups.clear()
                    }
                    response?.merchantGroupList?.let { merchantGroups.addAll(it) }
                    loadMoreAvailable = response?.isLoadMoreAvailable == true
                    modelLiveData.value = response
                    listChangedLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
