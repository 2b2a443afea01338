/*
 * Shows a two-row list for choosing an identification type, identity card or passport, and reports
 * the choice to the hosting context. The host is captured as the listener in onAttach and released
 * in onDetach. onCreateView inflates the binding first and then builds the list, whose rows come
 * from createRowModels. Tapping a row maps its rowId through IdentificationType.fromId and
 * forwards the result to the listener straight away, so there is no separate confirm step.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.IdentificationType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.FragmentUpgradeAccountIdentificationTypeBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.IdentificationTypeViewHolder

class UpgradeAccountIdentificationTypeFragment : Fragment() {

    interface UpgradeAccountIdentificationTypeListener {
        fun upgradeAccountIdentificationTypeDidProceed(identificationType: IdentificationType?)
    }

    private lateinit var viewBinding: FragmentUpgradeAccountIdentificationTypeBinding
    private var mListener: UpgradeAccountIdentificationTypeListener? = null
    private var recyclerListAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null
    /**
     * Holds the type that was tapped most recently; it is written only in onItemClick and is not
     * read anywhere else in this class.
     */
    private var selectedIdentificationType: IdentificationType? = null

    /**
     * The row ids are also the keys passed to IdentificationType.fromId, so the identity card row
     * uses 0 and the passport row uses 1; changing an id changes which type a tap reports.
     */
    private fun createRowModels() : List<SingleRowModelVO> {
        var rowModels = mutableListOf<SingleRowModelVO>()

        var rowModel = SingleRowModelVO()
        rowModel.rowId = 0
        rowModel.isShowIconImage = true
        rowModel.iconID = R.drawable.icn_ekyc_ic
        rowModel.rowTitle = getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_IDENTIFICATION_CARD)
        rowModel.rowDescription = getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_IDENTIFICATION_CARD_DESCRIPTION)
        rowModels.add(rowModel)

        rowModel = SingleRowModelVO()
        rowModel.rowId = 1
        rowModel.isShowIconImage = true
        rowModel.iconID = R.drawable.icn_ekyc_passport
        rowModel.rowTitle = getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_PASSPORT)
        rowModel.rowDescription = getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_PASSPORT_DESCRIPTION)
        rowModels.add(rowModel)

        return rowModels
    }

    private fun setupRecyclerView() {
        val recyclerViewLayoutManager = LinearLayoutManager(this.context)
        viewBinding.recyclerView.layoutManager = recyclerViewLayoutManager
        viewBinding.recyclerView.itemAnimator = DefaultItemAnimator()
        val items = createRowModels()
        recyclerListAdapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(items) {
            // The rows have no toggles here, so toggle events are ignored.
            override fun onToggleClick(vo: SingleRowModelVO?, isOn: Boolean) {}
            override fun onItemClick(vo: SingleRowModelVO?) {
                 selectedIdentificationType = IdentificationType.fromId(vo?.rowId!!)
                // This relies on mListener having been set in onAttach before any row can be
                // tapped.
                mListener!!.upgradeAccountIdentificationTypeDidProceed(selectedIdentificationType)
            }
            override fun getViewHolder(parent: ViewGroup?, type: Int): SSViewHolder<*> {
                return IdentificationTypeViewHolder(this, parent, true)
            }
        }
        viewBinding.recyclerView.adapter = recyclerListAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement the listener interface; any other host fails fast
        // with a RuntimeException when the fragment attaches.
        if (context is UpgradeAccountIdentificationTypeListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement UpgradeAccountIdentificationTypeListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before setupRecyclerView runs, because that method configures
        // viewBinding.recyclerView, and reading a lateinit property before it is assigned throws.
        viewBinding = FragmentUpgradeAccountIdentificationTypeBinding.inflate(layoutInflater, container, false)
        setupRecyclerView()
        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from holding on to a host it is no longer
        // attached to.
        mListener = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): UpgradeAccountIdentificationTypeFragment {
            return UpgradeAccountIdentificationTypeFragment()
        }
    }
}
