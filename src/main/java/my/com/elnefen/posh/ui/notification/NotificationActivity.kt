/*
 * Shows the user's notifications in a filter-list fragment and lets them delete one notification
 * or all of them after a confirmation dialog. onCreate sets up the screen chrome, subscribes to
 * the view model's LiveData, then creates the fragment and its adapter. The fragment reports
 * lifecycle, refresh, load-more and button events through the listener methods here, and those
 * call into the view model. Results come back through the observed LiveData: the sorted map is
 * posted to the RecyclerView and applied by loading type, while loading, error and clear-all
 * states drive the spinner dialog, error view and right nav button.
 */
package my.com.elnefen.posh.ui.notification

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.NotificationViewModel
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSNotificationVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityNotificationBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.NotificationViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder
import my.com.elnefen.posh.R

class NotificationActivity : CustomUIAppBaseActivity(),
    SSFilterListFragment.SSFilterListFragmentListener {
    private lateinit var binding: ActivityNotificationBinding
    /**
     * Created on first access, which is observeViewModel in onCreate; ViewModelProvider scopes it
     * to this activity, so it outlives configuration changes.
     */
    private val viewModel: NotificationViewModel by lazy { ViewModelProvider(this)[NotificationViewModel::class.java] }
    /**
     * Null until initViews runs; every use goes through a safe call, so events before then do
     * nothing.
     */
    private var notificationListFragment: SSFilterListFragment<SSHeaderLoadingRecyclerViewAdapter<SSNotificationVO>>? =
        null

    /**
     * Built in initAdapter and handed to the fragment only in filterListFragmentOnActivityCreated,
     * which skips setup while this is still null.
     */
    private var notificationViewAdapter: SSHeaderLoadingRecyclerViewAdapter<SSNotificationVO>? =
        null

    /** override fun functions */
    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavCancelButtonHidden(false, false)
        super.setTitle(getString(R.string.NOTIFICATION_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setActionBarTransparentWithButtons(true)
        setNavRightTextStyle(R.style.CustomTextStyle_Subtitle2_Primary)
        // Observers are registered before the fragment exists, but LiveData delivers only once the
        // activity is started, by which time initViews has run.
        observeViewModel()
        initViews()
    }

    /** button action */
    override fun btnCancelOnClicked(view: View?) {
        finish()
    }

    /**
     * The right text button is the clear-all action; clearAllButtonState controls whether it is
     * shown.
     */
    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)

        // Confirmation result goes to onDeleteAllConfirmed; the single-delete dialog uses the same
        // alert id.
        MaterialAlertDialogHandler.showAlert(
            SSPoshApp.getCurrentActiveContext(),
            this::onDeleteAllConfirmed,
            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
            1026,
            getString(R.string.app_name),
            getString(R.string.NOTIFICATION_DELETE_ALL_CONFIRM_MESSAGE),
            getString(R.string.ALERT_BTN_OK),
            getString(R.string.ALERT_BTN_CANCEL)
        )
    }

    /** list fragment delegate functions */
    override fun filterListFragmentOnActivityCreated(tag: String?) {
        // Binds the adapter and a divider drawable to the fragment's list; skipped if the adapter
        // is not built yet.
        notificationViewAdapter?.let {
            notificationListFragment?.setUpFilterListFragment(
                it,
                ContextCompat.getDrawable(
                    SSPoshApp.getCurrentActiveContext(),
                    R.drawable.shape_trans_history_divider
                )
            )
        }
    }

    /**
     * The first resume starts the initial load as a pull-to-refresh, so its result takes the
     * refresh path in applyListUpdate.
     */
    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        viewModel.loadNotifications(
            SSFilterListFragment.LoadingType.OnPullToRefresh,
            true
        )
    }

    /**
     * The type passed here matters because applyListUpdate and showListError branch on
     * viewModel.currentLoadingType() when results or errors arrive.
     */
    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.fetchNotifications(SSFilterListFragment.LoadingType.OnPullToRefresh)
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {
        viewModel.fetchNotifications(SSFilterListFragment.LoadingType.OnLoadMore)
    }


    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: SSFilterListFragment.CustomViewType?,
        tag: String?
    ) {
        // Only the error view's button retries; the same reload is used as on first resume.
        // Buttons on other custom views, such as the empty view, do nothing.
        if (customViewType == SSFilterListFragment.CustomViewType.Error) {
            viewModel.loadNotifications(
                SSFilterListFragment.LoadingType.OnPullToRefresh,
                true
            )
        }
    }

    /**
     * Resume, scroll and filter-button events need no action on this screen.
     */
    override fun filterListFragmentOnResume(tag: String?) {
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?,
        firstVisibleIndex: Int?,
        lastVisibleIndex: Int?
    ) {
    }

    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {
    }

    /** my own functions */
    private fun initAdapter() {
        // Starts empty; real content is assigned through sortedContentsList in applyListUpdate.
        val map = mutableMapOf<String, List<SSNotificationVO>>()

        notificationViewAdapter = object : SSHeaderLoadingRecyclerViewAdapter<SSNotificationVO>(
            map, false
        ) {
            override fun onItemClick(vo: SSNotificationVO?) {
            }

            override fun onItemLongClick(vo: SSNotificationVO?) {
            }

            // Tapping a row's toggle asks for confirmation before deleting that notification;
            // isFavourite is not used.
            override fun onToggleClickFromViewHolder(vo: SSNotificationVO?, isFavourite: Boolean) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { btnType, _ -> onDeleteConfirmed(vo, btnType) },
                    AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                    1026,
                    getString(R.string.app_name),
                    getString(R.string.NOTIFICATION_DELETE_CONFIRM_MESSAGE),
                    getString(R.string.ALERT_BTN_OK),
                    getString(R.string.ALERT_BTN_CANCEL)
                )

            }

            private fun onDeleteConfirmed(vo: SSNotificationVO?, btnType: Int) {
                // Deletes only on the positive button with a non-null row; cancel or dismissal
                // leaves the list unchanged.
                if (btnType == DialogInterface.BUTTON_POSITIVE && vo != null) {
                    viewModel.deleteNotification(vo.notificationId)
                }
            }

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*>? {
                // Maps the adapter's row types to view holders; an unknown type yields null.
                return when (viewType) {
                    UIComponentConstant.ROW_TYPE_HEADER ->
                        NotificationViewHolder.NotificationHeaderViewHolder(
                            this, parent, false
                        )
                    UIComponentConstant.ROW_TYPE_LOADING ->
                        RowListLoadingViewHolder(this, parent, false)
                    UIComponentConstant.ROW_TYPE_CONTENT ->
                        NotificationViewHolder.NotificationViewHolder(
                            this, parent, true
                        )
                    else -> null
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // A null value counts as not loading and stops the dialog.
        viewModel.loadingDialogState().observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.clearAllButtonState().observe(this) {
            // Null is ignored; true shows the clear-all button and false hides it, because the
            // flag is inverted into the hidden argument.
            if (it != null) {
                super.setNavRightWithTextButtonHidden(it.not(),
                    getString(R.string.NOTIFICATION_BTN_CLEAR_ALL))
            }
        }

        viewModel.listLoadingState().observe(this) {
            // Null hides the list's loading view.
            notificationListFragment?.showLoadingView(it == true)
        }

        // Rebinds every row from the adapter's current data without assigning new content.
        viewModel.listChangedState().observe(this) {
            notificationViewAdapter?.notifyDataSetChanged()
        }

        viewModel.errorState().observe(this) {
            showListError(viewModel.currentLoadingType(), it)
        }

        viewModel.sortedNotificationMap()
            .observe(this) {
                // Load-more counts as available only if the model says exactly true; a null model
                // gives false.
                postListUpdate(
                    viewModel.notificationModel(),
                    it,
                    viewModel.notificationModel()?.isLoadMoreAvailable == true,
                    viewModel.currentLoadingType()
                )
            }
    }

    private fun onDeleteAllConfirmed(btnType: Int, alertId: Int) {
        // alertId is not checked because this callback serves only the clear-all dialog.
        if (btnType == DialogInterface.BUTTON_POSITIVE) {
            viewModel.deleteAllNotifications()
        }
    }

    private fun initViews() {
        // Registers this activity as the fragment's listener, so the filterListFragment callbacks
        // above fire.
        notificationListFragment = SSFilterListFragment
            .newInstance(null, 3, null, true, 0.0f, this)

        replaceFragment(
            notificationListFragment!!,
            binding.fragmentFilterView.id,
            false,
            null,
            false
        )

        // Built after the fragment is added because filterListFragmentOnActivityCreated needs the
        // adapter.
        initAdapter()
    }

    private fun postListUpdate(
        notificationModelVO: SSNotificationModelVO?,
        sortedMap: Map<String, List<SSNotificationVO>>,
        bLoadMoreAvailable: Boolean,
        loadingType: SSFilterListFragment.LoadingType
    ) {
        // Runs the update later on the RecyclerView's message queue instead of inside the
        // observer; if the fragment or its RecyclerView is null, the update is dropped.
        notificationListFragment?.recyclerView?.post {
            applyListUpdate(
                loadingType, sortedMap,
                bLoadMoreAvailable, notificationModelVO
            )
        }
    }

    private fun applyListUpdate(
        loadingType: SSFilterListFragment.LoadingType,
        sortedMap: Map<String, List<SSNotificationVO>>,
        bLoadMoreAvailable: Boolean,
        notificationModelVO: SSNotificationModelVO?
    ) {
        // Load-more replaces the whole map, redraws all rows and tells the fragment whether
        // another page exists.
        if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
            notificationViewAdapter?.sortedContentsList = sortedMap
            notificationViewAdapter?.notifyDataSetChanged()
            notificationListFragment?.onFinishedLoadMore(bLoadMoreAvailable)
        } else if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh) {
            // A null model or null list fails this test, so it shows the empty view just like an
            // empty list.
            if (notificationModelVO?.notificationList?.isNotEmpty() == true) {
                notificationViewAdapter?.sortedContentsList = sortedMap
                // Reassigning the adapter makes the RecyclerView rebind from scratch rather than
                // calling notifyDataSetChanged.
                notificationListFragment?.recyclerView?.adapter = notificationViewAdapter
            } else {
                notificationViewAdapter?.sortedContentsList = sortedMap
                notificationViewAdapter?.notifyDataSetChanged()
                notificationListFragment?.showEmptyView(
                    ContextCompat.getDrawable(
                        SSPoshApp.getCurrentActiveContext(),
                        R.drawable.img_illustration_empty
                    ),
                    getString(R.string.NOTIFICATION_EMPTY_VIEW_TITLE),
                    getString(R.string.NOTIFICATION_EMPTY_VIEW_DESCRIPTION),
                    null,
                    true
                )
            }
            // Runs in both branches so the refresh indicator ends whether the list has rows or
            // not.
            notificationListFragment?.onFinishedPullToRefresh(bLoadMoreAvailable)
        }
    }

    private fun showListError(
        loadingType: SSFilterListFragment.LoadingType,
        ssError: SSError?
    ) {
        // A refresh error replaces the list with an error view whose message is built from the
        // error's code and text, plus a try-again button; a null error shows nothing.
        if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh) {
            ssError?.let {
                notificationListFragment?.onFinishedPullToRefreshError(
                    true,
                    ContextCompat.getDrawable(
                        SSPoshApp.getCurrentActiveContext(),
                        R.drawable.img_illustration_empty
                    ),
                    getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                    SuperksUtil.formatErrorMessage(
                        ssError.code,
                        ssError.message
                    ),
                    getString(
                        R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE
                    ),
                    true,
                )
            }
        } else if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
            // A load-more failure only tells the fragment that load-more failed; other loading
            // types are ignored.
            notificationListFragment?.onFinishedLoadMoreError()
        }
    }
}
