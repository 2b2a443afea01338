/*
 * Shows a card's history screen as tabbed pages, driven by LiveData from a view model that
 * supplies the title, tab titles, date-filter state and loading state. Each tab title is matched
 * against two localized strings to pair it with the transactions or requests fragment, and the
 * pairs feed a pager adapter that the TabLayout mirrors. Tapping the date label opens a date
 * filter screen seeded with the view model's range, and its result comes back through
 * ssOnActivityResult to the view model. Cancel clears the shared session's transaction history
 * model before finishing.
 */
package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import my.com.elnefen.SSMobilePoshMiniCore.internal.HistoryViewModels
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityHistoryBinding
import my.com.elnefen.posh.model.vo.TabVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.DateFilterActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class HistoryActivity : CustomUIAppBaseActivity() {
    private val binding by lazy {
        ActivityHistoryBinding.inflate(layoutInflater)
    }
    /**
     * Created once per activity instance and reused as the page for the matching tab entry.
     */
    private var transactionsFragment: TransactionHistoryFragment = TransactionHistoryFragment()
    private var requestsFragment: RequestHistoryFragment = RequestHistoryFragment()
    /**
     * Filled only from mainTabTitles emissions; each entry pairs a tab title with the fragment
     * shown for it.
     */
    private val mTabList = ArrayList<TabVO>()

    private val viewModel by lazy {
        // The factory receives the launching intent, so the view model is built from this
        // activity's extras.
        ViewModelProvider(this, HistoryViewModels.HistoryViewModelFactory(intent))[HistoryViewModels.HistoryViewModel::class.java]
    }

    private fun setupViewModelObservers() {

        viewModel.cardName.observe(this) { title ->
            super.setTitle(title, false)
            super.setTitleTextAppearance(R.style.CustomTextStyle_Caption1_Adaptable_High)
        }

        viewModel.mainTabTitles.observe(this) { tabs ->
            tabs?.let {
                // A title that matches neither localized string adds no entry, so only recognised
                // tabs get a page.
                it.forEachIndexed { i, title ->
                    when (title) {
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.TRANSACTION_HISTORY_TAB_TRANSACTIONS) -> {
                            mTabList.add(TabVO(it[i], null, null, transactionsFragment))
                        }
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.TRANSACTION_HISTORY_TAB_REQUESTS) -> {
                            mTabList.add(TabVO(it[i], null, null, requestsFragment))
                        }
                    }
                }

                // Only entries with both a fragment and a title are added, in mTabList order, so
                // adapter position i is the page for tab i.
                val viewPagerAdapter = TabPagerAdapter(supportFragmentManager)
                for (i: Int in mTabList.indices) {
                    (mTabList[i].tabFragment)?.let { tabFragment ->
                        mTabList[i].tabTitle?.let { tabTitle ->
                            viewPagerAdapter.addFragments(tabFragment, tabTitle)
                        }
                    }
                }

                binding.let { binding ->
                    binding.historyViewPager.adapter = viewPagerAdapter
                    // Pager swipes move the tab indicator here, and the listener below moves the
                    // pager on tab taps, keeping the two in sync both ways.
                    binding.historyViewPager.addOnPageChangeListener(
                        TabLayout.TabLayoutOnPageChangeListener(
                            binding.tablayout
                        )
                    )
                    binding.tablayout.addOnTabSelectedListener(TabSelectionListener(binding, this))

                    for (i: Int in tabs.indices) {
                        // Each tab's text is read back from the adapter's page title at the same
                        // index.
                        binding.tablayout.addTab(
                            binding.tablayout
                                .newTab()
                                .setText(binding.historyViewPager.adapter?.getPageTitle(i))
                        )
                    }

                    // Selecting the stored tab fires onTabSelected, which moves the pager and sets
                    // the date label's visibility; getTabAt gives null for an index out of range,
                    // so then nothing is selected.
                    binding.tablayout.getTabAt(viewModel.historyTabIndex)?.select()

                    // Keep every tab's fragment alive off screen
                    binding.historyViewPager.offscreenPageLimit = tabs.size - 1
                }
            }
        }

        viewModel.dateFilterApplied.observe(this) { isEnabled ->
            // Add drawable to 'lblDateFilter'
            val drawable = ContextCompat.getDrawable(
                this, if (isEnabled == true) {
                    R.drawable.icn_tick_dark_adaptable
                } else {
                    R.drawable.icn_filter_txn_adaptable
                }
            )
            binding.lblDateFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable, null, null, null
            )
        }

        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        // The shared session's model is cleared before the result of -2 is set and the screen
        // closes.
        WalletSessionState.getInstance().transactionHistoryModel = null
        setResult(-2)
        finish()
    }

    fun dateOnClicked(view: View?) {
        val intent = Intent(this, DateFilterActivity::class.java)
        intent.putExtra("Date_Filter_From", viewModel.fromDate)
        intent.putExtra("Date_Filter_To", viewModel.toDate)
        // The same request code comes back through ssOnActivityResult and is handed to
        // handleDateFilterResult with the result data.
        callForActivityResultLauncher(intent, 2077)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentViewWithAnimation(binding.root, false)
        super.setActionBarTransparentWithButtons(true)
        super.setBannerTheme(Enums.BannerUITheme.Colored)
        super.setNavCancelButtonHidden(false, true)

        // Observers are registered after the content view is set, so their first emissions update
        // views already on screen.
        setupViewModelObservers()
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        viewModel.handleDateFilterResult(requestCode, resultCode, data)
    }

    private class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragments: ArrayList<Fragment> = ArrayList()
        var tabTitles: ArrayList<String> = ArrayList()

        /**
         * Fragment and title go into parallel lists at the same index, which getItem and
         * getPageTitle rely on.
         */
        fun addFragments(fragments: Fragment, titles: String) {
            this.fragments.add(fragments)
            this.tabTitles.add(titles)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }

    /**
     * Inner class, so it can reach the activity's private binding as well as the binding passed
     * in.
     */
    private inner class TabSelectionListener(
        private val binding: ActivityHistoryBinding,
        private val activity: HistoryActivity
    ) :
        TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.historyViewPager.currentItem = tab.position
            // The date filter label shows only on the first tab, position 0, and is removed from
            // layout on any other.
            activity.binding.lblDateFilter.visibility =
                if (tab.position == 0) View.VISIBLE else View.GONE
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }
    }
}
