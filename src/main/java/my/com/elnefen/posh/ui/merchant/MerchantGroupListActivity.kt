/*
 * Shows a searchable, paged list of merchant groups and opens a merchant list for the group the
 * user taps. The activity hosts an SSFilterListFragment. Its pull-to-refresh, load-more, retry and
 * first-resume callbacks all call viewModel.loadMerchantGroups. The view model's LiveData streams
 * then drive the loading indicator, the error views and the list updates. Typing restarts a timer
 * so that a search runs 500 ms after the last change, while submitting cancels that timer and
 * searches at once. onCreate registers the observers before initViews creates the fragment and the
 * adapter.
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
import my.com.elnefen.SSMobilePoshMiniCore.internal.MerchantGroupViewModel
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityMerchantBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.viewHolders.MerchantGroupRowViewHolder

class MerchantGroupListActivity : CustomUIAppBaseActivity(), SSFilterListFragment.SSFilterListFragmentListener, SearchView.OnQueryTextListener {

    /**
     * Inflated lazily on first access, which happens when onCreate passes vb.root to
     * setContentViewWithAnimation.
     */
    private val vb: ActivityMerchantBinding by lazy {
        ActivityMerchantBinding.inflate(layoutInflater)
    }
    /**
     * ViewModelProvider scopes the view model to this activity, so the same instance and its
     * loaded groups survive configuration changes.
     */
    private val viewModel by lazy {
       ViewModelProvider(this).get(MerchantGroupViewModel::class.java)
    }
    /**
     * Stays null until initViews runs, which is why most uses go through safe calls.
     */
    private var merchantFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<*>>? = null
    private var merchantListViewAdapter: SSSingleRowRecyclerViewAdapter<*>? = null
    /**
     * A new Timer is created on every text change because a cancelled java.util.Timer cannot
     * schedule further tasks.
     */
    private var searchTimer: Timer = Timer()
    /**
     * Reset to false at the end of every onQueryTextSubmit, so it only blocks a nested submit
     * while that call is still running.
     */
    private var searchQuerySubmitted = false
    private val AUTO_SEARCH_DELAY_IN_MILLIS: Long = 500
    /**
     * Holds the last query passed to search, and is null before the first search. Refresh,
     * load-more and retry reuse it so that paging stays within the current filter.
     */
    private var searchString: String? = null

    private fun initViews() {
        vb.searchView.queryHint = getString(R.string.MERCHANT_GROUP_LIST_SEARCH_HINT)
        merchantFilterListFragment = SSFilterListFragment.newInstance(null, 3, null, true, 0f, this)
        this@MerchantGroupListActivity.replaceFragment(merchantFilterListFragment, vb.fragmentFilterView.id, false, null, false)
        createListAdapter()
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun updateMerchantList(
        merchantList: List<SSMerchantGroupVO>,
        hasMore: Boolean,
        loadingType: LoadingType
    ) {
        // Posting to the RecyclerView queues the update on the UI thread, behind any layout pass
        // already pending. Loading types other than these two are ignored.
        this.merchantFilterListFragment?.recyclerView?.post {

            if (loadingType == LoadingType.OnLoadMore) {
                // On load-more, the adapter's whole list is replaced with the view model's list
                // and redrawn.
                this.merchantListViewAdapter?.sortedDataList = merchantList
                this.merchantListViewAdapter?.notifyDataSetChanged()
                this.merchantFilterListFragment?.onFinishedLoadMore(hasMore)
            } else if (loadingType == LoadingType.OnPullToRefresh) {

                // An empty result with an active query shows a "no result" view whose title
                // includes the query. It also hands the empty list to the adapter so that rows
                // from the previous search are cleared. With no query, only the generic empty view
                // is shown.
                if (merchantList.isEmpty()) {
                    if (!this.searchString.isNullOrEmpty()) {
                        this.merchantFilterListFragment?.showEmptyView(
                            this@MerchantGroupListActivity.getDrawable(R.drawable.img_illustration_empty),
                            this@MerchantGroupListActivity.getString(
                                R.string.MERCHANT_GROUP_LIST_NO_RESULT_TITLE,
                                this@MerchantGroupListActivity.searchString
                            ),
                            getString(R.string.MERCHANT_GROUP_LIST_NO_RESULT_DESCRIPTION), null, true
                        )
                        this.merchantListViewAdapter?.sortedDataList = merchantList
                        this.merchantFilterListFragment?.recyclerView?.adapter = this.merchantListViewAdapter
                    } else {
                        this.merchantFilterListFragment?.showEmptyView(
                            this@MerchantGroupListActivity.getDrawable(R.drawable.img_illustration_empty),
                            getString(R.string.MERCHANT_GROUP_LIST_EMPTY_LIST_TITLE),
                            getString(R.string.MERCHANT_GROUP_LIST_EMPTY_LIST_SUBTITLE), null, true
                        )
                    }
                } else {
                    this.merchantListViewAdapter?.sortedDataList = merchantList
                    this.merchantFilterListFragment?.recyclerView?.adapter = this.merchantListViewAdapter
                }
                // Called on every refresh path, including the empty ones, so the fragment's
                // refresh state always ends.
                this.merchantFilterListFragment?.onFinishedPullToRefresh(hasMore)
            }
        }
    }


    /**
     * Returning true reports the touch as consumed by this listener.
     */
    private fun hideKeyboardOnTouch(activity: MerchantGroupListActivity, view: View, motionEvent: MotionEvent): Boolean {
        UIUtil.dismissKeyboard(activity)
        activity.vb.searchView.clearFocus()

        return true

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showLoadError(loadingType: LoadingType, error: SSError?) {

        // A failed refresh shows a full error view with a try-again button, and that button comes
        // back through filterListFragmentOnCustomViewButtonClicked. A failed load-more only ends
        // the paging state. The error's code and message may be null because error is nullable.
        if (loadingType == LoadingType.OnPullToRefresh) {
            this.merchantFilterListFragment?.onFinishedPullToRefreshError(
                true,
                this.getDrawable(R.drawable.img_illustration_empty),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                SuperksUtil.formatErrorMessage(error?.code, error?.message),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                true
            )
        } else if (loadingType == LoadingType.OnLoadMore) {
            this.merchantFilterListFragment?.onFinishedLoadMoreError()
        }
    }

    private fun search(searchString: String) {
        // Stored before loading so that later refresh and load-more requests keep the same filter.
        // An empty string still triggers a reload.
        this.searchString = searchString
        this.viewModel.loadMerchantGroups(searchString, LoadingType.OnPullToRefresh, true)

        if (searchString.isNotEmpty()) {
        }
    }

    private fun createListAdapter() {
        this.merchantListViewAdapter =
                object : SSSingleRowRecyclerViewAdapter<SSMerchantGroupVO>(viewModel.getMerchantGroups()) {
                    override fun onToggleClick(vo: SSMerchantGroupVO?, checked: Boolean) {

                    }

                    // Opens MerchantListActivity in rewards mode, passing the group id (null when
                    // vo is null) and a fixed title.
                    override fun onItemClick(vo: SSMerchantGroupVO?) {

                        val openMerchantList = Intent(
                            this@MerchantGroupListActivity,
                            MerchantListActivity::class.java
                        )
                        openMerchantList.putExtra(
                            "Merchant_List_Type_Intent",
                            Enums.MerchantListType.MerchantListTypeRewards
                        )
                        openMerchantList.putExtra(
                            "Merchant_List_Group_Id_Intent",
                            vo?.merchantGroupId
                        )
                        openMerchantList.putExtra(
                            "Merchant_List_Title_Intent",
                            getString(R.string.MERCHANT_LIST_TITLE)
                        )
                        startActivity(openMerchantList)


                    }

                    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                        // Each row is built by a MerchantGroupRowViewHolder, with the adapter
                        // passed as its first argument.
                        return MerchantGroupRowViewHolder(
                            this,
                            parent,
                            true
                        )
                    }

                }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        this.viewModel.loadingLiveData().observe(
            this
        ) { isLoading ->
            this.merchantFilterListFragment?.showLoadingView(
                isLoading == true
            )
        }
        this.viewModel.listChangedLiveData().observe(this) {
                // This only redraws the adapter's current rows; it does not replace its data.
                merchantListViewAdapter?.notifyDataSetChanged()

        }
        this.viewModel.errorLiveData().observe(
            this
        ) { error -> showLoadError(this.viewModel.currentLoadingType(), error) }
        this.viewModel.modelLiveData().observe(
            this
        ) {
                // The emitted value is ignored; the list, the hasMore flag and the loading type
                // are all read back from the view model.
                this.updateMerchantList(
                    this.viewModel.getMerchantGroups(),
                    this.viewModel.hasMore(),
                    this.viewModel.currentLoadingType()
                )
            }
    }

    // SSFilterListFragmentListener
    override fun filterListFragmentOnActivityCreated(dataKey: String?) {
        // Uses !! on the adapter, relying on createListAdapter having run. initViews calls it
        // right after replaceFragment.
        this.merchantFilterListFragment?.setUpFilterListFragment(
            this.merchantListViewAdapter!!,
            ContextCompat.getDrawable(this, R.drawable.shape_trans_history_divider)
        )
    }

    override fun filterListFragmentBtnFilterOnClicked(dataKey: String?) {
    }

    override fun filterListFragmentOnPullToRefresh(dataKey: String?) {
        this@MerchantGroupListActivity.viewModel.loadMerchantGroups(
            this@MerchantGroupListActivity.searchString, LoadingType.OnPullToRefresh)
    }

    override fun filterListFragmentOnLoadMore(dataKey: String?) {
        this@MerchantGroupListActivity.viewModel.loadMerchantGroups(
            this@MerchantGroupListActivity.searchString, LoadingType.OnLoadMore)
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?,
        firstVisibleIndex: Int?,
        lastVisibleIndex: Int?
    ) {

    }

    override fun filterListFragmentOnResume(dataKey: String?) {

    }

    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: SSFilterListFragment.CustomViewType?,
        dataKey: String?
    ) {
        if (customViewType == SSFilterListFragment.CustomViewType.Error) {
            this@MerchantGroupListActivity.viewModel.loadMerchantGroups(
                this@MerchantGroupListActivity.searchString, LoadingType.OnPullToRefresh, true)
        }
    }

    override fun filterListFragmentOnFirstTimeOnResume(dataKey: String?) {
        // The first load passes a null query, so it is unfiltered even if searchString has already
        // been set.
        this@MerchantGroupListActivity.viewModel.loadMerchantGroups(
            null, LoadingType.OnPullToRefresh, true)
    }

    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        // The keyboard is dismissed before finish so that it does not stay over the closing
        // screen.
        UIUtil.dismissKeyboard(this@MerchantGroupListActivity)
        finish()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to vb, which triggers the lazy inflation.
        super.setContentViewWithAnimation(this.vb.root, false)
        super.setTitleTextAppearance(R.style.CustomTextStyle_H3_Dark_High)

        // Following will make the action bar title to transparent and only the 2 buttons are shown
        super.setActionBarTransparentWithButtons(true)

        // Cancel button show
        super.setNavCancelButtonHidden(false,false)
        super.setTitle(getString(R.string.MERCHANT_GROUP_LIST_TITLE))

        // Expand the SearchView without leaving it focused
        this@MerchantGroupListActivity.vb.searchView.onActionViewExpanded()
        if (!this@MerchantGroupListActivity.vb.searchView.isFocused) {
            this@MerchantGroupListActivity.vb.searchView.clearFocus()
        }

        this@MerchantGroupListActivity.vb.searchView.setOnQueryTextListener(this)

        // Touching the list area dismisses the keyboard and takes focus away from the search view.
        vb.fragmentFilterView.setOnTouchListener { view, motionEvent ->
            hideKeyboardOnTouch(this@MerchantGroupListActivity, view, motionEvent)
        }

        // Observers are registered before initViews creates the fragment and the adapter they
        // update.
        this.observeViewModel()
        this.initViews()
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // Debounce: if the user types "ca" and then "caf" within 500 ms, the first timer is
        // cancelled with its task, so only "caf" is searched.
        this.searchTimer.cancel()
        this.searchTimer = Timer()
        this.searchTimer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's background thread, so the search is posted back to
                // the UI thread.
                SharedHandler.runOnUiThread { this@MerchantGroupListActivity.search(query.toString()) }
            }
        }, AUTO_SEARCH_DELAY_IN_MILLIS)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Cancels any pending debounced search so that the submitted query is not loaded twice.
        this.searchTimer.cancel()
        if (!this.searchQuerySubmitted) {
            this.searchQuerySubmitted = true
            // Moves focus from the search view to the list container before the keyboard is
            // dismissed.
            vb.fragmentFilterView.requestFocus()

            UIUtil.dismissKeyboard(this@MerchantGroupListActivity)
            search(query.toString())
        }
        searchQuerySubmitted = false
        return true
    }

}
