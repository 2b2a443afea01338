package my.com.elnefen.posh.ui.component.bankList

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.posh.databinding.FragmentBankListBinding

/**
 * The enabled banks of the wallet configuration, limited to the given gateway types when a list
 * of them is passed, and searchable by short name. A picked bank goes to the host activity with
 * its index in the full list.
 */
class BankListFragment : Fragment() {

    private lateinit var vb: FragmentBankListBinding
    private var mListener: BankListFragmentListener? = null
    private var gatewayTypeList: ArrayList<Int>? = null
    private var bankList: List<SSBankVO> = emptyList()
    private var adapter: SSSingleRowRecyclerViewAdapter<SSBankVO>? = null

    interface BankListFragmentListener {
        fun returnObjectFromBankFragment(selectedIndex: Int?, bankVO: SSBankVO?)
    }

    companion object {
        @JvmStatic
        fun newInstance(gatewayTypeList: ArrayList<Int>?): BankListFragment {
            val fragment = BankListFragment()
            fragment.arguments = Bundle().apply { putIntegerArrayList("Bank_List_Gateway_Filter_List_Arg", gatewayTypeList) }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BankListFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement BankListFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gatewayTypeList = arguments?.getIntegerArrayList("Bank_List_Gateway_Filter_List_Arg")

        val gatewayBankList = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.gatewayBankList ?: emptyList()
        bankList = gatewayBankList.filter { bankVO ->
            bankVO.enabled != false &&
                    (gatewayTypeList == null || gatewayTypeList!!.contains(bankVO.gatewayType?.id))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vb = FragmentBankListBinding.inflate(inflater, container, false)

        adapter = object : SSSingleRowRecyclerViewAdapter<SSBankVO>(bankList) {
            override fun getViewHolder(group: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return BankListContentViewHolder(this, group, true)
            }

            override fun onItemClick(bankVO: SSBankVO?) {
                mListener?.returnObjectFromBankFragment(bankList.indexOf(bankVO), bankVO)
            }

            override fun onToggleClick(bankVO: SSBankVO?, enable: Boolean) {}
        }
        vb.recyclerViewBankList.layoutManager = LinearLayoutManager(context)
        vb.recyclerViewBankList.adapter = adapter
        vb.noResultTextView.visibility = if (bankList.isEmpty()) View.VISIBLE else View.GONE
        return vb.root
    }

    /**
     * Shows the banks whose short name contains the query, ignoring case; an empty query shows
     * them all.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun performSearch(query: String?) {
        val filter = query?.trim()?.lowercase(Locale.getDefault()) ?: ""
        val filteredList = if (filter.isEmpty()) {
            bankList
        } else {
            bankList.filter { it.bankShortName?.lowercase(Locale.getDefault())?.contains(filter) == true }
        }
        adapter?.sortedDataList = filteredList
        adapter?.notifyDataSetChanged()
        if (this::vb.isInitialized) {
            vb.noResultTextView.visibility = if (filteredList.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
