package my.com.elnefen.posh.ui.rewards.membership

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import my.com.elnefen.SSMobilePoshMiniCore.internal.PointHistoryViewModel
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ActivityPointHistoryBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class PointHistoryActivity : CustomUIAppBaseActivity(),
    PointHistoryFragment.PointHistoryFragmentListener {
    private val binding by lazy { ActivityPointHistoryBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity through ViewModelProvider, so the same PointHistoryViewModel
     * instance is returned across configuration changes of this activity.
     */
    private val viewModel: PointHistoryViewModel by lazy { ViewModelProvider(this)[PointHistoryViewModel::class.java] }
    private var receivedPointsFragment: PointHistoryFragment? = null
    private var redeemedPointsFragment: PointHistoryFragment? = null
    private var viewPagerAdapter: PointHistoryViewPagerAdapter? = null
    private var pointsTabPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, true)
        super.setActionBarTransparentWithButtons(true)
        super.setTitleTextAppearance(R.style.CustomTextStyle_H3_Adaptable_High)

        super.setTitle(getString(R.string.POINT_HISTORY_TITLE))

        // Retrieve the integer variable from the intent
        readTabPositionFromIntent()

        // Initialize Fragments
        createFragments()

        // Setup ViewModel Observers
        setupViewModelObservers()
    }

    /**
     * Pressing the alert button closes this screen.
     */
    override fun onAlertButtonPressed() {
        this.finish()
    }

    /**
     * Retrieves the selected tab position from the intent extras.
     */
    private fun readTabPositionFromIntent() {
        intent.extras?.let {
            // getInt returns 0 when the key is absent, so a missing extra selects the first tab.
            // With no extras at all, the field keeps its initial 0.
            pointsTabPosition = it.getInt("Points_Tab_Position_Tag")
        }
    }

    /**
     * Called when a fragment resumes; nothing to do here.
     *
     * @param fragTag
     */
    override fun fragmentOnResume(fragTag: String?) {

    }

    /**
     * override button back to close current activity
     * @param view Back button view
     */
    override fun btnBackOnClicked(view : View?) {
        // The base class cancel handling runs first, then the activity is finished.
        super.btnCancelOnClicked(view)
        this.finish()
    }

    /**
     * Custom view pager adapter
     */
    class PointHistoryViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * fragments and tabTitles are only appended together in addFragments, so the same index
         * gives a page and its title.
         */
        private val fragments = ArrayList<Fragment>()
        private val tabTitles = ArrayList<String>()

        /**
         * Adds a new fragment and its corresponding title to the adapter.
         *
         * @param fragment The fragment to be added.
         * @param title The title of the tab.
         */
        fun addFragments(fragment: Fragment, title: String) {
            fragments.add(fragment)
            tabTitles.add(title)
        }

        /**
         * Returns the total number of fragments managed by the adapter.
         *
         * @return The number of fragments.
         */
        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Retrieves the fragment at the specified position.
         *
         * @param position The position of the desired fragment.
         * @return The fragment at the specified position.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Returns the page title for the tab at the specified position.
         *
         * @param position The position of the desired tab.
         * @return The title of the tab.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }

    /**
     * Creates the two fragments
     */
    private fun createFragments() {
        // Fragment 1: Points Received
        receivedPointsFragment = PointHistoryFragment.newInstance(
            null,
            3,
            "Points_Recieved_Tab_Tag",
            true,
            0.0f,
            this
        )
        // Fragment 2: Points Redeemed
        redeemedPointsFragment = PointHistoryFragment.newInstance(
            null,
            3,
            "Points_Redeemed_Tab_Tag",
            true,
            0.0f,
            this
        )
    }

    /**
     * A null value is treated the same as false and hides the loading view.
     */
    private fun handleLoadingState(isLoading: Boolean?) {
        if (isLoading == true) {
            LoadingViewDialog.startLoadingView(
                this@PointHistoryActivity,
                R.style.fade_in_out_animation
            )
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    private fun handleErrorMessage(message: SSError?) {
        // A null error shows no alert.
        if (message != null) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                this.getString(R.string.app_name),
                SuperksUtil.formatErrorMessage(message.getCode(), message.message),
                this.getString(R.string.ALERT_BTN_OK),
                null,
            )
        }
    }

    /**
     * Sets up observers for the ViewModel's LiveData properties.
     */
    private fun setupViewModelObservers() {
        val pointHistoryHeaderTabs = viewModel.headerTabsLiveData()
        viewModel.loadingLiveData().observe(this) { handleLoadingState(it) }
        viewModel.errorLiveData().observe(this) { handleErrorMessage(it) }
        pointHistoryHeaderTabs.observe(this) { tabMenuList ->
            tabMenuList?.let {
                // A fresh adapter is built on every emission of the header tab list. The page
                // order follows the order of titles in that list.
                viewPagerAdapter = PointHistoryViewPagerAdapter(supportFragmentManager)
                tabMenuList.forEachIndexed { index, tabTitle ->
                    // Add tab title to adapter
                    when (tabTitle) {
                        // Titles are matched against the localized label strings. A title equal to
                        // neither label adds no page to the adapter.
                        this.getString(R.string.POINT_HISTORY_TAB_RECEIVED_LABEL) -> {
                            // createFragments runs before setupViewModelObservers in onCreate, so
                            // both fragments already exist when this observer fires.
                            receivedPointsFragment?.let { fragment ->
                                if (viewPagerAdapter != null) {
                                    viewPagerAdapter?.addFragments(fragment, tabMenuList[index])
                                }
                            }
                        }

                        this.getString(R.string.POINT_HISTORY_TAB_REDEEMED_LABEL) -> {
                            redeemedPointsFragment?.let { fragment ->
                                if (viewPagerAdapter != null) {
                                    viewPagerAdapter?.addFragments(fragment, tabMenuList[index])
                                }
                            }
                        }
                    }
                }

                binding.pointHistoryViewPager.adapter = viewPagerAdapter
                // This listener moves the tab indicator when the pager is swiped.
                binding.pointHistoryViewPager.addOnPageChangeListener(
                    TabLayout.TabLayoutOnPageChangeListener(
                        binding.tabLayoutPointHistory
                    )
                )
                // Set View Pager and Tab Layout for selection
                binding.tabLayoutPointHistory.addOnTabSelectedListener(
                    TabLayout.ViewPagerOnTabSelectedListener(binding.pointHistoryViewPager)
                )
                // Keeps every page but the current one alive offscreen. For example, 2 tabs give a
                // limit of 1, so both pages stay loaded. ViewPager raises any value below 1 to 1,
                // so an empty list still yields a valid limit.
                binding.pointHistoryViewPager.offscreenPageLimit = it.size - 1
                binding.pointHistoryViewPager.adapter = viewPagerAdapter
                binding.pointHistoryViewPager.addOnPageChangeListener(
                    TabLayout.TabLayoutOnPageChangeListener(
                        binding.tabLayoutPointHistory
                    )
                )
                for (index in tabMenuList.indices) {
                    // The tab text is read back from the adapter's titles, so tab i shows the same
                    // title as page i.
                    binding.tabLayoutPointHistory.addTab(
                        binding.tabLayoutPointHistory.newTab().setText(
                            binding.pointHistoryViewPager.adapter?.getPageTitle(
                                index
                            )
                        )
                    )
                }
                binding.pointHistoryViewPager.offscreenPageLimit = tabMenuList.size - 1

                // Select the requested tab after a 100 ms delay
                if (pointsTabPosition > 0) {
                    // Position 0 is applied at once. Any other position is posted on the pager's
                    // queue and applied 100 ms later, after the adapter and tabs set up above are
                    // attached. The change is animated.
                    binding.pointHistoryViewPager.postDelayed({
                        binding.pointHistoryViewPager.setCurrentItem(pointsTabPosition, true)
                    }, 100)
                } else {
                    binding.pointHistoryViewPager.setCurrentItem(0, true)
                }
            }
        }
    }
}
