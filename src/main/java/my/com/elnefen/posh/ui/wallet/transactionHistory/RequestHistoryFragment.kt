package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.HistoryViewModels
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.FragmentRequestHistoryBinding
import my.com.elnefen.posh.ui.base.BaseFragment

/**
 * Requests tab of the history screen: requests sent, requests received and split bills, each in
 * its own tab.
 */
class RequestHistoryFragment : BaseFragment(), RequestHistoryInnerFragment.RequestHistoryListInnerFragmentListener {

    private lateinit var binding: FragmentRequestHistoryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRequestHistoryBinding.inflate(inflater, container, false)

        // The history screen creates this view model before its tabs are built.
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModels.HistoryViewModel::class.java]
        viewModel.requestTabTitles.observe(viewLifecycleOwner) { titles ->
            titles?.let { setUpTabs(it) }
        }
        return binding.root
    }

    private fun setUpTabs(titles: List<String>) {
        val pagerAdapter = HistoryViewModels.HistoryViewModel.HistoryPagerAdapter(childFragmentManager)
        // The tags follow the order of the request titles: sent, requested from, split bill.
        val tags = listOf("P2P_Request_Sent_Tab_Tag", "P2P_Requested_From_Tab_Tag", "P2P_Split_Bill_Tab_Tag")
        for (i in titles.indices) {
            if (i >= tags.size) {
                break
            }
            val fragment = RequestHistoryInnerFragment.newInstance(
                null,
                null,
                getString(R.string.P2P_REQUEST_HISTORY_EMPTY_VIEW_DESCRIPTION),
                5,
                tags[i],
                true,
                0f,
                this
            )
            pagerAdapter.addFragments(fragment, titles[i])
        }

        binding.requestHistoryViewPager.adapter = pagerAdapter
        binding.requestHistoryViewPager.offscreenPageLimit = pagerAdapter.count
        binding.requestHistoryTablayout.setupWithViewPager(binding.requestHistoryViewPager)
    }

    override fun passRequestHistoryPendingBadgeNo(badgeNo: Int) {}
}
