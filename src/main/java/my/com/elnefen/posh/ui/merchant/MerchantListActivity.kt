/*
 * Shows a searchable list of merchants inside an SSFilterListFragment, loads pages through
 * MerchantListViewModel, and sends row taps on to detail, third-party service or order screens.
 * onCreate sets the content view, wires the search and touch listeners, registers LiveData
 * observers, and then calls initViews, which creates the fragment and the adapter. The fragment
 * calls back into this activity to trigger first loads, refreshes, load-more and retries. Typed
 * text and submitted queries both go through searchMerchants, which stores searchString so later
 * refreshes and pages reuse the same query. Results come back through merchantListLiveData and are
 * applied by updateMerchantList according to the view model's loadingType.
 */
package my.com.elnefen.posh.ui.merchant

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.util.Timer
import java.util.TimerTask
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.MerchantListViewModels.MerchantListViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.MerchantListViewModels.MerchantListViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletService
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityMerchantBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.SSFilterListFragmentListener
import my.com.elnefen.posh.ui.component.viewHolders.MerchantListRowViewHolder
import my.com.elnefen.posh.ui.pos.ThirdPartyServiceListActivity
import my.com.elnefen.posh.ui.pos.order.OrderInstructionActivity
import my.com.elnefen.posh.ui.pos.order.OrderMenuActivity

class MerchantListActivity : CustomUIAppBaseActivity(), SSFilterListFragmentListener, SearchView.OnQueryTextListener {
    //------------------------------------------------------
    // Private Properties
    //------------------------------------------------------
    private val viewModel: MerchantListViewModel by lazy {
        // The factory is built from the launching intent, and ViewModelProvider returns the same
        // instance for this activity across configuration changes.
        ViewModelProvider(this, MerchantListViewModelFactory(intent)).get(MerchantListViewModel::class.java)
    }

    private val binding: ActivityMerchantBinding by lazy {
        // The first access happens in onCreate through setContentViewWithAnimation, so every later
        // binding use refers to the same inflated layout.
        ActivityMerchantBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until initViews runs, and every use goes through ?. so calls made before then do
     * nothing.
     */
    private var merchantFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<*>>? = null

    private var merchantListViewAdapter: SSSingleRowRecyclerViewAdapter<SSMerchantDetailVO>? = null

    /**
     * A new Timer is created for each text change because a java.util.Timer cannot schedule tasks
     * after cancel() has been called on it.
     */
    private var searchTimer = Timer()
    /**
     * Holds the last query passed to searchMerchants and stays null before the first search.
     * Pull-to-refresh, load-more and retry all reuse it, and updateMerchantList uses it to choose
     * between the no-result view and the plain empty view.
     */
    private var searchString: String? = null

    /**
     * Search Merchant
     */
    private val AUTO_SEARCH_DELAY_IN_MILLIS: Long = 500
    /**
     * Set to true only while onQueryTextSubmit runs its search branch, and reset before that
     * method returns.
     */
    private var searchQuerySubmitted = false

    //------------------------------------------------------
    // UI Initialization
    //------------------------------------------------------

    /**
     * initViews
     */
    private fun initViews() {
        /**
         * SearchView hint
         */
        val searchHint = if (viewModel.listType == Enums.MerchantListType.MerchantListTypeRewards) {
            getString(R.string.MERCHANT_LIST_SEARCH_HINT)
        } else {
            getString(R.string.MERCHANT_LIST_OTHER_SEARCH_HINT)
        }
        // Rewards lists get one hint, and every other list type shares the second one.
        binding.searchView.queryHint = searchHint

        /**
         * handle MerchantList
         */
        merchantFilterListFragment = SSFilterListFragment.newInstance(null, 3, null, true, 0f, this)
        // The fragment goes into the fragmentFilterView container. This activity was passed to
        // newInstance as its listener, so the fragment's lifecycle callbacks drive all loading.
        this.replaceFragment(merchantFilterListFragment, binding.fragmentFilterView.id, false, null, false)
        // Setup adapter
        setupAdapter()
    }

    /**
     * updateMerchantList - controls merchant list UI
     * @param merchants
     * @param isLoadedAllData
     * @param loadingType
     */
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun updateMerchantList(merchants: List<SSMerchantDetailVO>, isLoadedAllData: Boolean, loadingType: LoadingType?) {
        // The work is posted to the RecyclerView's queue. When the fragment or its RecyclerView is
        // null, nothing runs, and a loadingType other than the two handled below changes nothing.
        merchantFilterListFragment?.recyclerView?.post {
            // Load-more replaces the whole list with the full merchants list it receives rather
            // than appending to it, and then passes isLoadedAllData to the fragment unchanged.
            if (loadingType == LoadingType.OnLoadMore) {
                merchantListViewAdapter?.sortedDataList = merchants
                merchantListViewAdapter?.notifyDataSetChanged()
                merchantFilterListFragment?.onFinishedLoadMore(isLoadedAllData)
            } else if (loadingType == LoadingType.OnPullToRefresh) {
                // With an empty result and a non-empty query, for example the query "abc", the
                // no-result title is formatted with "abc" and the adapter is given the empty list
                // so old rows disappear. With no query, only the empty view is shown and the
                // adapter keeps its previous data.
                if (merchants.isEmpty()) {
                    if (!searchString.isNullOrEmpty()) {
                        merchantFilterListFragment?.showEmptyView(
                            ContextCompat.getDrawable(this, R.drawable.img_illustration_empty),
                            resources.getString(R.string.MERCHANT_LIST_NO_RESULT_TITLE, searchString),
                            if (viewModel.listType == Enums.MerchantListType.MerchantListTypeRewards) {
                                resources.getString(R.string.MERCHANT_LIST_NO_RESULT_DESCRIPTION)
                            } else {
                                resources.getString(R.string.MERCHANT_LIST_OTHER_NO_RESULT_DESCRIPTION)
                            }, null, true)
                        merchantListViewAdapter?.sortedDataList = merchants
                        merchantFilterListFragment?.recyclerView?.adapter = merchantListViewAdapter
                    } else {
                        merchantFilterListFragment?.showEmptyView(
                            getDrawable(R.drawable.img_illustration_empty),
                            if (viewModel.listType == Enums.MerchantListType.MerchantListTypeRewards) {
                                getString(R.string.MERCHANT_LIST_EMPTY_LIST_TITLE)
                            } else {
                                getString(R.string.MERCHANT_LIST_OTHER_EMPTY_LIST_TITLE)
                            },
                            if (viewModel.listType == Enums.MerchantListType.MerchantListTypeRewards) {
                                getString(R.string.MERCHANT_LIST_EMPTY_LIST_SUBTITLE)
                            } else {
                                getString(R.string.MERCHANT_LIST_OTHER_EMPTY_LIST_SUBTITLE)
                            }, null, true)
                    }
                } else {
                    // Setting the adapter again after replacing the list makes the RecyclerView
                    // bind every row from scratch.
                    merchantListViewAdapter?.sortedDataList = merchants
                    merchantFilterListFragment?.recyclerView?.adapter = merchantListViewAdapter
                }
                // Runs after every pull-to-refresh outcome, whether empty or not, so the fragment
                // always leaves its refreshing state.
                merchantFilterListFragment?.onFinishedPullToRefresh(isLoadedAllData)
            }
        }
    }

    //------------------------------------------------------
    // Class Extension
    //------------------------------------------------------

    /**
     * Starts the screen that matches the given activity code, passing on the extras of [data]
     * @param requestCode
     * @param data
     */
    private fun routeToScreen(requestCode: Int, data: Intent?) {
        // Maps each code to one screen: 2105 to MerchantDetailActivity, 2502 to
        // ThirdPartyServiceListActivity, 2505 to OrderMenuActivity and 2504 to
        // OrderInstructionActivity. Any other code starts nothing, and a null data starts the
        // target without extras.
        when (requestCode) {
            2105 -> {
                val intent = Intent(this, MerchantDetailActivity::class.java)
                if (data != null) {
                    intent.putExtras(data)
                }
                startActivity(intent)
            }

            2502 -> {
                val intent = Intent(this, ThirdPartyServiceListActivity::class.java)
                if (data != null) {
                    intent.putExtras(data)
                }
                startActivity(intent)
            }

            2505 -> {
                val intent = Intent(this, OrderMenuActivity::class.java)
                if (data != null) {
                    intent.putExtras(data)
                }
                startActivity(intent)
            }

            2504 -> {
                val intent = Intent(this, OrderInstructionActivity::class.java)
                if (data != null) {
                    intent.putExtras(data)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * A touch that reaches the list container hides the keyboard and takes focus off the search
     * field. Returning true marks the event as handled.
     */
    private fun handleFilterTouch(v: View?, event: MotionEvent?): Boolean {
        UIUtil.dismissKeyboard(this)
        binding.searchView.clearFocus()
        return true
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showLoadError(loadingType: LoadingType?, error: SSError?) {
        // A failed refresh shows an error view with a retry button, which leads to
        // filterListFragmentOnCustomViewButtonClicked. A failed load-more only tells the fragment
        // to stop loading. Any other loading type is ignored.
        if (loadingType == LoadingType.OnPullToRefresh) {
            merchantFilterListFragment?.onFinishedPullToRefreshError(
                true,
                getDrawable(R.drawable.img_illustration_empty),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                SuperksUtil.formatErrorMessage(error?.code, error?.message),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                true
            )
        } else if (loadingType == LoadingType.OnLoadMore) {
            merchantFilterListFragment?.onFinishedLoadMoreError()
        }
    }

    /**
     * searchMerchants
     * @param searchString
     */
    private fun searchMerchants(searchString: String) {
        // The query is stored before loading so that the pages that follow use the same text.
        this.searchString = searchString
        viewModel.loadMerchants(searchString, LoadingType.OnPullToRefresh, true)
        searchString.length
    }

    //------------------------------------------------------
    // Public Methods - SSFilterListFragment listener
    //------------------------------------------------------
    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {
        // NO IMPLEMENT
    }

    /**
     * The adapter must already exist, because the !! dereference throws if setupAdapter has not
     * run yet.
     */
    override fun filterListFragmentOnActivityCreated(tag: String?) {
        merchantFilterListFragment?.setUpFilterListFragment(
            merchantListViewAdapter!!,
            ContextCompat.getDrawable(
                this,
                R.drawable.shape_trans_history_divider
            )
        )
    }

    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: CustomViewType?,
        tag: String?
    ) {
        if (customViewType == CustomViewType.Error) {
            // Retry reloads with the current query, so an error during a search repeats that same
            // search.
            viewModel.loadMerchants(searchString, LoadingType.OnPullToRefresh, true)
        }
    }

    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        // The first load always uses a null query, whatever searchString holds at that moment.
        viewModel.loadMerchants(null, LoadingType.OnPullToRefresh, true)
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {
        // Load-more and pull-to-refresh pass the current query but omit the third argument that
        // the first load, searches and retries pass as true.
        viewModel.loadMerchants(searchString, LoadingType.OnLoadMore)
    }

    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.loadMerchants(searchString, LoadingType.OnPullToRefresh)
    }

    override fun filterListFragmentOnResume(tag: String?) {
        // NO IMPLEMENT
    }

    override fun filterListFragmentOnScrollToIndex(scrollOffsetY: Int?, firstVisibleIndex: Int?, lastVisibleIndex: Int?) {
        // NO IMPLEMENT
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any use of binding views below, since it attaches the inflated layout.
        setContentViewWithAnimation(binding.getRoot(), false)
        /**
         * UI and Navigation
         */
        setTitleTextAppearance(R.style.CustomTextStyle_H3_Dark_High)
        setActionBarTransparentWithButtons(true)
        setNavCancelButtonHidden(false, false)
        // The title comes from the view model, which builds it from the launching intent.
        setTitle(this.viewModel.title)
        // Expands the SearchView so its text field shows at once, then clears focus only when the
        // view reports it is not focused.
        binding.searchView.onActionViewExpanded()
        if (!binding.searchView.isFocused) {
            binding.searchView.clearFocus()
        }
        /**
         * Search Merchants
         */
        binding.searchView.setOnQueryTextListener(this)
        /**
         * handle merchantList UI
         */
        binding.fragmentFilterView.setOnTouchListener { v: View?, event: MotionEvent? -> handleFilterTouch(v, event) }
        // Registering observers before initViews causes no trouble, because LiveData delivers
        // values only once the activity is started, and by then the fragment and adapter exist.
        observeViewModel() // observer livedata

        initViews()
    }

    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        UIUtil.dismissKeyboard(this)
        // The shared merchant model is cleared before the screen closes.
        WalletService.companion.resetMerchantModel()
        finish()
    }

    /**
     * Cancels any pending debounced search so the submitted query is not followed by a delayed
     * duplicate. Focus moves to the list container, the keyboard is hidden, and the search runs at
     * once.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        searchTimer.cancel()
        if (!searchQuerySubmitted) {
            searchQuerySubmitted = true
            binding.fragmentFilterView.requestFocus()
            UIUtil.dismissKeyboard(this)
            searchMerchants(query.toString())
        }
        searchQuerySubmitted = false
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Each change cancels the previous timer and schedules a new one. Typing three letters
        // within 500 ms therefore triggers only one search, 500 ms after the last letter. Clearing
        // the field searches with an empty string, which later selects the plain empty view.
        searchTimer.cancel() // avoid search too fast
        searchTimer = Timer()
        searchTimer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the search is handed to the
                // UI thread before it touches the view model and views.
                SharedHandler.runOnUiThread { searchMerchants(newText.toString()) }
            }
        }, AUTO_SEARCH_DELAY_IN_MILLIS)
        return true
    }

    //------------------------------------------------------
// RecyclerView Setup
//------------------------------------------------------
    /**
     * setupAdapter
     */
    private fun setupAdapter() {
        // The adapter is built on viewModel.merchantDetails. updateMerchantList later replaces its
        // sortedDataList.
        merchantListViewAdapter = object : SSSingleRowRecyclerViewAdapter<SSMerchantDetailVO>(viewModel.merchantDetails) {
            override fun onItemClick(model: SSMerchantDetailVO?) {
                // Rewards lists open merchant details directly. Delivery and contactless lists
                // hand the merchant id to the view model, which reports where to go next through
                // routingLiveData or merchantDetailLiveData.
                if (viewModel.listType == Enums.MerchantListType.MerchantListTypeRewards) {
                    val intent = Intent()
                    intent.putExtra("Merchant_Id_Intent", model?.merchantId)
                    // Rewards taps pass the merchant id under "Merchant_Id_Intent" to code 2105,
                    // which opens MerchantDetailActivity.
                    routeToScreen(2105, intent)
                } else if (viewModel.listType == Enums.MerchantListType.MerchantListTypeDelivery) {
                    viewModel.fetchMerchantDetail(model?.merchantId.toString())
                } else if (viewModel.listType === Enums.MerchantListType.MerchantListTypeContactless) {
                    // Contactless merchants are split by receival type: dine-in goes through
                    // openMerchantDetail, and every other type goes through fetchMerchantDetail.
                    if (viewModel.orderReceivalType === SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeDineIn) {
                        viewModel.openMerchantDetail(model?.merchantId.toString())
                    } else {
                        viewModel.fetchMerchantDetail(model?.merchantId.toString())
                    }
                }
            }

            override fun onToggleClick(model: SSMerchantDetailVO?, oldToggleValue: Boolean) {
                // NO IMPLEMENT
            }

            // Both branches build the same row type, and the last constructor argument is false
            // only for rewards lists.
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return if (viewModel.listType == Enums.MerchantListType.MerchantListTypeRewards) {
                    MerchantListRowViewHolder(this, parent, true, false)
                } else {
                    MerchantListRowViewHolder(this, parent, true, true)
                }
            }
        }
    }

    //------------------------------------------------------
// Observe View model
//------------------------------------------------------
    /**
     * observeViewModel
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        //Handle Loading
        viewModel.isRefreshing.observe(this) { isLoading ->
            merchantFilterListFragment?.showLoadingView(isLoading == true)
        }
        //Handle adapter refresh
        viewModel.isLoadingMore.observe(this) {
            // Any new value, true or false, causes all rows to be redrawn.
            merchantListViewAdapter?.notifyDataSetChanged()
        }
        // Handle Error
        viewModel.errorLiveData.observe(this) { error ->
            showLoadError(viewModel.loadingType, error)
        }
        // Handle model data
        viewModel.merchantListLiveData.observe(this) {
            // The emitted value is ignored, and the update reads the view model's current list,
            // load-more flag and loading type instead.
            updateMerchantList(viewModel.merchantDetails, viewModel.isLoadMoreAvailable, viewModel.loadingType)

        }
        // Handle third party service selection
        viewModel.merchantDetailLiveData.observe(this) { selectedThirdPartyServicesVO ->
            val intent = Intent()
            // The selected third-party services object is forwarded as an extra to
            // ThirdPartyServiceListActivity through code 2502.
            intent.putExtra("Pos_3rd_Party_Services_Intent", selectedThirdPartyServicesVO)
            routeToScreen(2502, intent)
        }

        //Handle Routing model
        viewModel.routingLiveData.observe(this) { routingVO: RoutingVO? ->
            if (routingVO != null && routingVO.getActivityCode() != null) {
                // Routing happens only when an activity code is present. The code is parsed as an
                // Int and dispatched through routeToScreen, which ignores codes it does not list.
                routeToScreen(routingVO.getActivityCode()!!.toInt(), routingVO.getIntent())
            }
        }
    }
}
