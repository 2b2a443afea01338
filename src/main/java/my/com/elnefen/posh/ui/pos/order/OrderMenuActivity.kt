/*
 * Shows one merchant's menu as a list of category sections with a tab strip that follows the
 * scroll, and lets the user open items, pick a pick-up time and go on to order confirmation. The
 * view model, built from the launching intent, drives the screen through LiveData. Merchant
 * details fill the header, and the category list rebuilds the section maps, tabs and rows. The
 * cart count shows or hides the bottom order button, and routing events launch child screens by
 * request code. Those screens answer through ssOnActivityResult under the same codes, and the
 * results go back to the view model. Tabs and scroll position are linked through
 * sectionTriggersList, the row where each category header starts, which must be rebuilt before the
 * tabs whenever the categories change.
 */
package my.com.elnefen.posh.ui.pos.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemCategoryVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.ListUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderMenuModel
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityOrderMenuBinding
import my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.GridBottomOffsetItemDecoration
import my.com.elnefen.posh.ui.component.viewHolders.OrderRowViewHolder
import my.com.elnefen.posh.ui.merchant.MerchantSummaryBottomSheetFragment

/**
 * Acts as its own SSFilterListFragment listener: the fragment owns the RecyclerView and reports
 * its lifecycle and scroll events here, while the tab callbacks below override the base
 * activity's.
 */
class OrderMenuActivity : CustomFlexiImageUIAppBaseActivity(),
    SSFilterListFragment.SSFilterListFragmentListener {

    /**
     * Created lazily on first access by a factory that receives this activity's intent.
     */
    private val viewModel: OrderMenuModel.OrderMenuViewModel by lazy {
        ViewModelProvider(this, OrderMenuModel.OrderMenuViewModelFactory(intent))[OrderMenuModel.OrderMenuViewModel::class.java]
    }

    /**
     * Inflated on first access; onCreate reads vb.root before anything else touches the views.
     */
    private val vb by lazy {
        ActivityOrderMenuBinding.inflate(layoutInflater)
    }

    /**
     * Built in setupRecyclerViewAdapter and handed to the fragment in
     * filterListFragmentOnActivityCreated, which dereferences it with !!.
     */
    private var orderMenuListRecyclerViewAdapter: SSHeaderRecyclerViewAdapter<*>? = null
    private var orderMenuFilterListFragment: SSFilterListFragment<SSHeaderRecyclerViewAdapter<*>>? = null
    private var bottomSheetFragment: MerchantSummaryBottomSheetFragment? = null
    /**
     * Category name to its items, kept in insertion order by mutableMapOf. The adapter's sections
     * and the tab names both come from this map, so sections and tabs share one order. A category
     * with no items maps to null.
     */
    private val itemDetailHashMap = mutableMapOf<String, List<SSPosItemDetailVO>?>()
    private var storedMerchantCategoryVOList: List<SSPosItemCategoryVO> = ArrayList()
    private val tabList = mutableListOf<String>()
    /**
     * Starts false, so setupTabs marks every item unavailable unless a merchant detail with
     * isOpenForOrder true was observed first; null leaves items untouched.
     */
    private var isOpenForOrder: Boolean? = false
    private val sectionRowsHashMap = mutableMapOf<String, Int>()
    /**
     * Adapter position of each category header, in category order; entry i serves tab i and
     * category i in scroll lookups.
     */
    private var sectionTriggersList = mutableListOf<Int>()

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    private fun setupRecyclerViewAdapter() {
        // The activity's own map is passed by reference; buildSectionTriggers later clears and
        // refills this same object before the list is told to redraw.
        val sections: MutableMap<String, List<SSPosItemDetailVO>?> = itemDetailHashMap
        orderMenuListRecyclerViewAdapter = object : SSHeaderRecyclerViewAdapter<SSPosItemDetailVO>(sections) {
            override fun onItemClick(posItemDetailVO: SSPosItemDetailVO?) {
                // Null taps are ignored; a tapped item is passed to the view model.
                posItemDetailVO?.let {
                    viewModel.onItemSelected(posItemDetailVO)
                }
            }
            override fun onItemLongClick(posItemDetailVO: SSPosItemDetailVO?) {}
            override fun onToggleClickFromViewHolder(posItemDetailVO: SSPosItemDetailVO?, open: Boolean) {}

            override fun getViewHolder(parent: ViewGroup?, type: Int): SSViewHolder<*>? {
                // Content rows also get whether pick-up time is enabled, header rows do not; any
                // other row type yields null.
                return when (type) {
                    // item row
                    UIComponentConstant.ROW_TYPE_CONTENT -> {
                        OrderRowViewHolder.OrderMenuListContentViewHolder(this,
                            parent,
                            true,
                            viewModel.isPickUpTimeEnabled())
                    }
                    // category header
                    UIComponentConstant.ROW_TYPE_HEADER -> {
                        OrderRowViewHolder.OrderMenuListHeaderViewHolder(this,
                            parent,
                            false)
                    }
                    else -> {
                        null
                    }
                }
            }

        }
    }
    /**
     * Marks items unavailable when the merchant is closed, writes the item lists into
     * itemDetailHashMap, then rebuilds the tab strip from its keys and selects the first tab. It
     * must run after buildSectionTriggers, which has just refilled the map.
     */
    private fun setupTabs() {
        for (posItemCategoryVO in storedMerchantCategoryVOList.iterator()) {
            val items = posItemCategoryVO.itemDetailList

            // Only an explicit false does this; the VOs are changed in place, so the same objects
            // already held in the map render as unavailable.
            if (isOpenForOrder == false) {
                for (item in items) {
                    item.itemStatusTypeId = SSMobilePosEnumType.ItemStatusType.ItemStatusTypeUnavailableForever
                }
            }

            // Entries are keyed by categoryName; unless some key equals the categoryId, the entry
            // is rewritten with the item list, which replaces the null stored for an empty
            // category with its empty list.
            if (!this.itemDetailHashMap.keys.contains(posItemCategoryVO.categoryId)) {
                this.itemDetailHashMap[posItemCategoryVO.categoryName] = items
            }
        }

        // Add Tabs
        tabList.clear()
        // Cleared before refilling so a second category emission doesn't append duplicate tabs.
        super.getTabLayout().removeAllTabs()
        for ((key, _) in itemDetailHashMap) {
            tabList.add(key)
        }
        super.setTabLayout(tabList, 10)
        super.isTabLayoutAlwaysVisible(true)
        setSelectedTabLayout(0)
    }
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun observeViewModel(){
        // Each emission refreshes the header; a null detail gives a dash title and the default
        // image.
        viewModel.getMerchantDetail().observe(this) {
            super.setTitle(it?.merchantName ?: getString(R.string.TXT_DEFAULT_DASH))
            super.setImageUrl(it?.merchantImageUrl, R.drawable.img_illustration_voucher_default)

            super.setMerchantDetails(
                outletName = it?.merchantName,
                operationStatus = it?.merchantSubtitle,
                outletLogoUrl = it?.merchantLogoUrl,
                defaultLogoId = R.drawable.icn_sendmsg_empty
            )

            super.setMerchantStatus(it?.isOpenForOrder)

            // Pick-up time is only switched on here; the empty-category branch below is what
            // switches it off.
            if (it != null && it.isOpenForOrder && viewModel.isPickUpTimeEnabled()) {
                super.enablePickUpTime(true)
            }

            // A new sheet per emission; btnMerchantMoreInfoOnClicked shows whichever one is
            // current.
            bottomSheetFragment = MerchantSummaryBottomSheetFragment.newInstance(this, it, false)
            // Stored after the header updates; setupTabs reads it when categories arrive, so which
            // LiveData emits first decides whether items get marked unavailable.
            isOpenForOrder = it?.isOpenForOrder
        }
        viewModel.getItemCategoryList().observe(this) { posItemCategoryList ->
            storedMerchantCategoryVOList = posItemCategoryList
            // The maps and triggers must be rebuilt before setupTabs reads the map keys, and both
            // must happen before the adapter is notified.
            if (storedMerchantCategoryVOList.isNotEmpty()) {
                buildSectionTriggers()
                setupTabs()
                orderMenuFilterListFragment?.recyclerView?.adapter?.notifyDataSetChanged()
            } else {
                // Empty menu: no tabs, no pick-up time, and the fragment's empty view in place of
                // rows.
                super.hideTabLayout()
                super.enablePickUpTime(false)
                orderMenuFilterListFragment?.showEmptyView(
                    emptyImageDrawable = getDrawable(R.drawable.img_illustration_empty),
                    emptyTitle = getString(R.string.ORDER_MENU_ORDER_EMPTY_LIST),
                    emptyDescription = null,
                    emptyButtonTitle = null,
                    isHideBottomButtons = true,
                )
            }
        }
        viewModel.getCartItemCount().observe(this) {
            // A zero count hides the order button; any other count shows it with the count and the
            // order label.
            if (it == 0) {
                super.setBtnSingleBottomRight(
                    visibility = View.GONE,
                    currentAmount = it.toString(),
                    buttonTxt = getString(R.string.TXT_DEFAULT_DASH)
                )
            } else {
                super.setBtnSingleBottomRight(
                    visibility = View.VISIBLE,
                    currentAmount = it.toString(),
                    buttonTxt = getString(R.string.ORDER_MENU_ORDER_BTN_LBL)
                )
            }
        }
        // Any non-null error ends the screen: through an alert whose OK finishes the activity when
        // the view model asks for one, otherwise at once.
        viewModel.getError().observe(this) {
            if(it != null) {
                if(viewModel.isShowErrorAlert() == true){
                    AlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        { _, _ ->
                            finish()
                        },
                        AlertDialogType.AlertDialogTypeSingleAction,
                        0,
                        resources.getString(R.string.app_name),
                        it.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                } else {
                    finish()
                }
            }
        }
        // Only true shows the loading dialog; false and null both stop it.
        viewModel.getLoading().observe(this) { isLoading ->
            when (isLoading) {
                true -> LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
                else -> LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.getRouting().observe(this) { routeVo ->
            routeVo?.activityCode?.let {
                routeToScreen(it, routeVo.intent)
            }
        }
        viewModel.getAlertDialog().observe(this) { alertVo ->
            alertVo?.let {
                // These alerts only dismiss; no action is attached to the button.
                MaterialAlertDialogHandler.showAlert(
                    this,
                    null,
                    it.alertDialogType,
                    0,
                    it.title,
                    it.description,
                    this.getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }
    }
    /**
     * Maps a request code to a child screen, copies the extras from the view model's intent onto
     * it and launches it for a result under the same code, which ssOnActivityResult then branches
     * on. An unknown code yields an Intent with no target.
     */
    private fun routeToScreen(requestCode: Int, intent: Intent?) {

        val newIntent: Intent = when(requestCode) {
            2506 -> {
                Intent(this, OrderItemDetailsActivity::class.java)
            }
            2507 -> {
                Intent(this, OrderConfirmationActivity::class.java)
            }
            2508 -> {
                Intent(this, OrderPickUpTimeActivity::class.java)
            }
            else -> { Intent() }
        }
        // putExtras copies extras only; the incoming intent's component and action are not carried
        // over.
        intent?.let { newIntent.putExtras(it) }
        super.callForActivityResultLauncher(newIntent, requestCode)
    }
    /**
     * Returns the last category whose header position is strictly below the last visible row when
     * scrolling down, or at or above the first visible row when scrolling up. Without
     * scrolling, or if no trigger matches, it returns a fresh empty VO, and indexOf on that gives
     * -1.
     */
    private fun getCategoryAtScroll(offset: Int, firstIndex: Int, lastIndex: Int): SSPosItemCategoryVO {
        var selectedCategory = SSPosItemCategoryVO()
        if(orderMenuFilterListFragment?.getIsScrolling() == true) {
            // With triggers [0, 4, 7] and lastIndex 8 while scrolling down, every trigger is below
            // 8, so the third category wins. Scrolling up with firstIndex 4 matches 0 and 4, so
            // the second wins. Later matches overwrite earlier ones, which relies on the triggers
            // rising. An offset of 0 takes the scrolling-up branch.
            val cachedListSize = sectionTriggersList.size
            if (offset > 0) {
                //Scrolling down
                for(i in 0 until cachedListSize) {
                    if (lastIndex > sectionTriggersList[i]) {
                        selectedCategory = storedMerchantCategoryVOList[i]
                    }
                }
            } else {
                //Scrolling up
                for(i in 0 until cachedListSize) {
                    if (firstIndex >= sectionTriggersList[i]) {
                        selectedCategory = storedMerchantCategoryVOList[i]
                    }
                }
            }
        }
        return selectedCategory
    }
    /**
     * Creates the list fragment with this activity as listener and places it, then builds the
     * adapter; the fragment's onActivityCreated callback uses that adapter with !!, so it must
     * exist by then.
     */
    private fun setupFilterListFragment() {
        orderMenuFilterListFragment = SSFilterListFragment.newInstance(
            filterButtonTitle = null,
            visibleThreshold = 3,
            tagId = null,
            isPullToRefreshEnabled = false,
            leftRightPadding = 0f,
            listener = this
        )
        super.replaceFragmentIntoFrameView(orderMenuFilterListFragment)
        setupRecyclerViewAdapter()
    }

    /**
     * Called from onCreate after a 100 ms delay; if no tab exists yet, nothing is selected.
     */
    private fun selectFirstTab() {
        val tabLayout: TabLayout = super.getTabLayout()
        val firstTab: TabLayout.Tab? = tabLayout.getTabAt(0)
        firstTab?.select()
    }

    /**
     * Rebuilds both maps from storedMerchantCategoryVOList, then the header positions. Example:
     * categories with 3, 2 and 4 items give row counts 4, 3 and 5 and running sums 0, 4, 7 and 12.
     * Dropping the last sum leaves the triggers [0, 4, 7].
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun buildSectionTriggers() {

        // Both maps are cleared first, so each category list rebuilds them from scratch.
        itemDetailHashMap.clear()
        sectionRowsHashMap.clear()
        if (itemDetailHashMap.isEmpty()) {
            for (category in storedMerchantCategoryVOList) {
                // A repeated category name overwrites the earlier entry, so both maps hold one
                // entry per distinct name; an empty category still counts its header row below.
                itemDetailHashMap[category.categoryName] = if(ListUtil.isNotEmpty(category.itemDetailList)) category.itemDetailList else null
                sectionRowsHashMap[category.categoryName] = category.itemDetailList.size + 1 //item rows + header row
            }
        }

        var index = 0
        // The list is cleared first, so each emission of the category list builds a fresh set of
        // triggers.
        sectionTriggersList.clear()
        // Inserts 0 at position 0, since the first header is always row 0.
        sectionTriggersList.add(index, 0)
        for (key in sectionRowsHashMap.keys) {
            // The !! holds because the key comes from the map's own key set; iteration follows
            // insertion order, so the sums follow category order.
            index += sectionRowsHashMap[key]!!
            sectionTriggersList.add(index)
        }
        // The final sum is one past the last row, not a header, so it is dropped.
        sectionTriggersList.removeAt(sectionTriggersList.size - 1)

    }
    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        finish()
    }
    override fun btnMerchantMoreInfoOnClicked(view: View?) {
        super.btnMerchantMoreInfoOnClicked(view)
        // takeIf skips the call while this sheet instance is already added, so the same fragment
        // isn't shown twice; before any merchant detail arrives the sheet is null and nothing
        // shows.
        bottomSheetFragment?.takeIf { !it.isAdded }?.showNow(supportFragmentManager, "BottomSheetFragment")
    }
    override fun btnSelectPickUpTimeOnClicked(view: View?) {
        super.btnSelectPickUpTimeOnClicked(view)
        viewModel.selectPickUpTime()
    }
    override fun btnSingleBottomRightOnClicked(view: View?) {
        super.btnSingleBottomRightOnClicked(view)
        viewModel.onOrderButtonClicked()
    }
    /**
     * Left empty; nothing on this screen reacts to filter, load-more, refresh or resume callbacks.
     */
    override fun filterListFragmentBtnFilterOnClicked(filterId: String?) {

    }
    /**
     * Attaches the adapter, marks load-more finished and turns off swipe refresh, then adds a
     * decoration with a 90 dp bottom offset and the header positions.
     */
    override fun filterListFragmentOnActivityCreated(filterId: String?) {
        orderMenuFilterListFragment?.setUpFilterListFragment(
            adapter = orderMenuListRecyclerViewAdapter!!,
            itemDecoration = ContextCompat.getDrawable(SSPoshApp.getCurrentActiveContext(), R.drawable.drawable_empty_rect)
        )

        orderMenuFilterListFragment?.onFinishedLoadMore(false)

        orderMenuFilterListFragment?.disableSwipeRefreshLayout()

        // Built from the categories stored when this callback runs, and empty if none have been
        // observed yet. The running sums match sectionTriggersList: 3, 2 and 4 items give [0, 4,
        // 7], because the last category adds no further index.
        val stickyHeaderIndexes = mutableListOf<Int>()
        var cumulativeIndex = 0
        for(category in storedMerchantCategoryVOList) {
            if(cumulativeIndex == 0){
                stickyHeaderIndexes.add(cumulativeIndex)
            }
            if(category != storedMerchantCategoryVOList[storedMerchantCategoryVOList.size - 1]) {
                cumulativeIndex += category.itemDetailList.size + 1
                stickyHeaderIndexes.add(cumulativeIndex)
            }
        }

        val recyclerView = orderMenuFilterListFragment?.recyclerView
        recyclerView?.apply {
            val bottomOffset = UIUtil.dpToPixels(orderMenuFilterListFragment?.recyclerView?.context, 90f).toInt()
            val itemDecoration = GridBottomOffsetItemDecoration(bottomOffset, 0,1, stickyHeaderIndexes)
            this.addItemDecoration(itemDecoration)
        }
    }
    override fun filterListFragmentOnScrollToIndex(offset: Int?, firstIndex: Int?, lastIndex: Int?) {
        // Null arguments become 0; getTabAt returns null for the -1 that a missed lookup gives, so
        // no tab changes.
        val context = getCategoryAtScroll(offset ?: 0, firstIndex ?: 0, lastIndex ?: 0)
        val tabIndex = storedMerchantCategoryVOList.indexOf(context)
        val tabLayout: TabLayout = super.getTabLayout()
        val tab: TabLayout.Tab? = tabLayout.getTabAt(tabIndex)
        // Selecting here calls onTabSelected, which does nothing while the list is scrolling, so a
        // scroll-driven selection doesn't jump the list back.
        tab?.select()

    }
    override fun filterListFragmentOnCustomViewButtonClicked(type: SSFilterListFragment.CustomViewType?, filterId: String?) {
        when (type) {
            SSFilterListFragment.CustomViewType.Error -> {}
            else -> {}
        }
    }
    override fun filterListFragmentOnFirstTimeOnResume(filterId: String?) {

    }
    override fun filterListFragmentOnLoadMore(filterId: String?) {

    }

    override fun filterListFragmentOnPullToRefresh(filterId: String?) {

    }
    override fun filterListFragmentOnResume(filterId: String?) {

    }
    /**
     * Order matters: the fragment and adapter must exist before observers refresh them, and the
     * first tab is selected on the UI thread after a 100 ms delay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = vb.root
        super.setContentViewWithAnimation(view, true)
        super.setNavBackButtonHidden(false, Enums.NavItemType.Transparent)

        setupFilterListFragment()
        observeViewModel()

        SharedHandler.runOnUiThread({ selectFirstTab() }, 100L)
    }

    /**
     * Branches on the same request codes routeToScreen used. Each extra is read with the typed
     * getSerializable on API 33 and up, or with an as? cast below that, so a missing or wrongly
     * typed extra becomes null.
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            2506 -> {
                if(data != null) {
                    // Only RESULT_OK with an item detail extra updates the item; a cancel or
                    // missing data leaves the menu as it is.
                    if(resultCode == RESULT_OK){

                        val mSerializable = if (Build.VERSION.SDK_INT >= 33) {
                            data.extras?.getSerializable("Order_Menu_Item_Detail_Intent", SSPosItemDetailVO::class.java)
                        } else {
                            data.extras?.getSerializable("Order_Menu_Item_Detail_Intent") as? SSPosItemDetailVO
                        }

                        if (mSerializable != null) {
                            val orderItemDetailVO = (if (Build.VERSION.SDK_INT >= 33) {
                                data.extras?.getSerializable("Order_Menu_Item_Detail_Intent", SSPosItemDetailVO::class.java)
                            } else {
                                data.extras?.getSerializable("Order_Menu_Item_Detail_Intent") as? SSPosItemDetailVO
                            }) ?: SSPosItemDetailVO()

                            viewModel.updateItemDetail(orderItemDetailVO)
                        }
                    }
                }
            }
            2507 -> {
                if(data != null) {
                    when(resultCode) {
                        -2 -> {
                            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                                data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                            } else {
                                data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                            }

                            // A returned time sets the button text to collectionTime formatted as
                            // h:mm a and stores the time; without one, the label and the stored
                            // time are reset.
                            if (serializable != null) {
                                val selectedCollectionTimeVO =
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                                    } else {
                                        data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                                    }
                                if (selectedCollectionTimeVO != null) {
                                    val time = DateUtil.format(
                                        selectedCollectionTimeVO.collectionTime.toLong(),
                                        "h:mm a",
                                        Constants.DEFAULT_LOCALE
                                    )
                                    super.setPickUpTimeText(time)
                                    viewModel.setSelectedCollectionTime(selectedCollectionTimeVO)
                                }
                            } else {
                                super.setPickUpTimeText(getString(R.string.ORDER_MENU_PICK_UP_BTN_LBL))
                                viewModel.setSelectedCollectionTime(null)
                            }

                            // Whatever happened to the time, an order detail extra updates the
                            // view model's order.
                            val mSerializable = if (Build.VERSION.SDK_INT >= 33) {
                                data.extras?.getSerializable("Order_Detail_Intent", SSPosOrderDetailVO::class.java)
                            } else {
                                data.extras?.getSerializable("Order_Detail_Intent") as? SSPosOrderDetailVO
                            }

                            if (mSerializable != null) {
                                val orderDetailVO = if (Build.VERSION.SDK_INT >= 33) {
                                    data.extras?.getSerializable("Order_Detail_Intent", SSPosOrderDetailVO::class.java)
                                } else {
                                    data.extras?.getSerializable("Order_Detail_Intent") as? SSPosOrderDetailVO
                                } ?: SSPosOrderDetailVO()

                                viewModel.updateOrderDetail(orderDetailVO)
                            }
                        }
                        RESULT_CANCELED -> {
                            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                                data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                            } else {
                                data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                            }

                            // On cancel, the time is cleared only when no time came back; a
                            // returned time leaves the current label as it is.
                            if (serializable == null) {
                                super.setPickUpTimeText(getString(R.string.ORDER_MENU_PICK_UP_BTN_LBL))
                                viewModel.setSelectedCollectionTime(null)
                            }
                        }

                    }
                }
            }
            2508 -> {
                if(data != null) {
                    when(resultCode) {
                        // Only RESULT_OK with a time updates the label and the stored time;
                        // nothing is reset otherwise.
                        RESULT_OK -> {
                            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                                data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                            } else {
                                data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                            }

                            if (serializable != null) {
                                val selectedCollectionTimeVO =
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
                                    } else {
                                        data.extras?.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                                    }
                                if (selectedCollectionTimeVO != null) {
                                    val time = DateUtil.format(
                                        selectedCollectionTimeVO.collectionTime.toLong(),
                                        "h:mm a",
                                        Constants.DEFAULT_LOCALE
                                    )
                                    super.setPickUpTimeText(time)
                                    viewModel.setSelectedCollectionTime(selectedCollectionTimeVO)
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Ignored while the list is scrolling, so scroll-driven tab changes don't scroll back; a
        // user tap brings that category's header to the top. Tab i needs trigger i, and both come
        // from the same category names in the same order.
        if(orderMenuFilterListFragment?.getIsScrolling() == false) {
            val index = tab?.position

            val layoutManager = orderMenuFilterListFragment!!.recyclerView?.layoutManager
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(sectionTriggersList[index!!], 0)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
