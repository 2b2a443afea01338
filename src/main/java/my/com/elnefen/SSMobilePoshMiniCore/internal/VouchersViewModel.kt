package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the vouchers screen and each of its lists. The screen uses the CRM config and the tab
 * titles (active, redeemed, expired); each list fragment loads the user's coupons of its tab's
 * status page by page.
 */
class VouchersViewModel : ViewModel() {
    private val crmConfigLiveData = MutableLiveData<CrmConfigVO?>()
    private val voucherTabsLiveData = MutableLiveData<ArrayList<String>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val refreshingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val vouchersLiveData = MutableLiveData<List<SSSuperksCouponDetailVO>>()

    val loading: LiveData<Boolean> get() = loadingLiveData
    val refreshing: LiveData<Boolean> get() = refreshingLiveData
    val error: LiveData<SSError?> get() = errorLiveData
    val vouchers: LiveData<List<SSSuperksCouponDetailVO>> get() = vouchersLiveData

    /** The last page received. */
    var redemption: SSSuperksCouponRedemptionModelVO? = null
        private set
    var loadingType: LoadingType? = null
        private set

    private val coupons = ArrayList<SSSuperksCouponDetailVO>()
    private var pageNo = 1

    /** Tabs are published once; the screen rebuilds its pager on every emission. */
    init {
        crmConfigLiveData.value = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        val context = SSPoshApp.getCurrentActiveContext()
        voucherTabsLiveData.value = arrayListOf(
            context.getString(R.string.VOUCHERS_TAB_ACTIVE),
            context.getString(R.string.VOUCHERS_TAB_REDEEMED),
            context.getString(R.string.VOUCHERS_TAB_EXPIRED)
        )
    }

    fun getCrmConfig(): LiveData<CrmConfigVO?> = crmConfigLiveData

    fun getVoucherTabs(): LiveData<ArrayList<String>> = voucherTabsLiveData

    /**
     * The coupons themselves are loaded by each tab's fragment; a pull-to-refresh here re-reads
     * the CRM config that decides the screen's buttons.
     */
    fun fetchVouchers(actionType: Enums.SSPullEndlessActionType) {
        if (actionType == Enums.SSPullEndlessActionType.onPullRefresh) {
            crmConfigLiveData.value = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        }
    }

    /**
     * A pull-to-refresh starts again from page 1, a load-more asks for the next page; the list
     * published holds every page loaded so far.
     */
    fun load(tagId: String?, type: LoadingType, showLoading: Boolean = false) {
        loadingType = type
        val requestPage = if (type == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (showLoading) {
            loadingLiveData.value = true
        }
        val request = SSSuperksCouponRedemptionModelVO().also {
            it.itemsPerPage = 10
            it.pagingNo = requestPage
            it.filterList = listOf(SSSuperksFilterVO().apply {
                filterType = SSMobileSuperksEnumType.FilterType.FilterTypeCouponStatus
                filterValues = listOf(statusOf(tagId).id)
            })
        }
        CouponRedemptionService.getInstance().fetchCouponList(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val model = result as? SSSuperksCouponRedemptionModelVO
                    redemption = model
                    pageNo = requestPage
                    if (requestPage == 1) {
                        coupons.clear()
                    }
                    model?.couponDetailList?.let { coupons.addAll(it) }
                    vouchersLiveData.value = coupons
                    refreshingLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    private fun statusOf(tagId: String?): SSMobileSuperksEnumType.CouponStatus = when (tagId) {
        "Voucher_Redeemed_Tab_Tag" -> SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed
        "Voucher_Expired_Tab_Tag" -> SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired
        else -> SSMobileSuperksEnumType.CouponStatus.CouponStatusActive
    }

    /** The voucher tabs: pages and titles appended in step. */
    class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
