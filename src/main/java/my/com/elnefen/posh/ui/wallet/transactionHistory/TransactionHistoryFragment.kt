package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import my.com.elnefen.SSMobilePoshMiniCore.internal.HistoryViewModels
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.FragmentTransactionHistoryBinding
import my.com.elnefen.posh.ui.base.BaseFragment

/**
 * Transactions tab of the history screen: one list per filter (all, spending, top-up,
 * withdrawal), chosen from its own tab strip. A selected transaction opens its details.
 */
class TransactionHistoryFragment : BaseFragment(), TransactionHistoryInnerFragment.TransactionHistoryListInnerFragmentListener {

    private lateinit var binding: FragmentTransactionHistoryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionHistoryBinding.inflate(inflater, container, false)

        // The history screen creates this view model before its tabs are built.
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModels.HistoryViewModel::class.java]
        viewModel.historyFilterTitles.observe(viewLifecycleOwner) { titles ->
            titles?.let { setUpTabs(it) }
        }
        return binding.root
    }

    private fun setUpTabs(titles: List<String>) {
        val pagerAdapter = HistoryViewModels.HistoryViewModel.HistoryPagerAdapter(childFragmentManager)
        // The tags follow the order of the filter titles: all, spending, top-up, withdrawal.
        val tags = listOf(
            "Transaction_History_All_Tab_Tag",
            "Transaction_History_SpendingTab_Tag",
            "Transaction_History_TopUp_Tab_Tag",
            "Transaction_History_Withdrawal_Tab_Tag"
        )
        for (i in titles.indices) {
            if (i >= tags.size) {
                break
            }
            val fragment = TransactionHistoryInnerFragment.newInstance(
                null,
                null,
                getString(R.string.TRANSACTION_HISTORY_EMPTY_LIST_DESCRIPTION),
                5,
                tags[i],
                true,
                0f,
                this
            )
            pagerAdapter.addFragments(fragment, titles[i])
        }

        binding.transactionHistoryViewPager.adapter = pagerAdapter
        binding.transactionHistoryViewPager.offscreenPageLimit = pagerAdapter.count
        binding.transactionTopTablayout.setupWithViewPager(binding.transactionHistoryViewPager)
        binding.transactionTopTablayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    override fun onAlertButtonPressed() {}

    override fun onListItemClicked(superksTransactionVO: SSTransactionVO?) {
        val intent = Intent(requireContext(), TransactionHistoryDetailsActivity::class.java)
        superksTransactionVO?.let {
            intent.putExtra("Transaction_History_Transaction_Id", it.transactionId)
            intent.putExtra("Transaction_History_Transaction_Type", it.transactionType)
        }
        startActivity(intent)
    }
}
