package my.com.elnefen.posh.ui.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.databinding.FragmentSsbottomSheetBinding
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.adapters.SSSectionRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.SectionChildViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SectionHeaderViewHolder

/**
 * Bottom sheet listing sections of rows, each section a header followed by its rows. When the
 * rows are clickable, a selected row is reported to the listener.
 */
class SSBottomSheetFragment : BottomSheetDialogFragment() {

    interface SSBottomSheetFragmentListener {
        fun bottomSheetFragmentListenerOnRowSelected(singleRowModelVO: SingleRowModelVO)
    }

    private var listener: SSBottomSheetFragmentListener? = null
    private var sectionList: List<SectionModelVO> = emptyList()
    private var isRowClickable = false

    fun setListener(listener: SSBottomSheetFragmentListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSsbottomSheetBinding.inflate(inflater, container, false)

        binding.ssbottomSheetRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.ssbottomSheetRecyclerView.adapter = object : SSSectionRecyclerViewAdapter<SingleRowModelVO>(sectionList) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                // View type 1 is a section header, any other a content row.
                return if (viewType == 1) {
                    SectionHeaderViewHolder(this, parent, false)
                } else {
                    SectionChildViewHolder(this, parent, isRowClickable)
                }
            }

            override fun onItemClick(item: SingleRowModelVO) {
                // Child rows may report from a timer thread, so the listener is called on the UI
                // thread.
                binding.root.post { listener?.bottomSheetFragmentListenerOnRowSelected(item) }
            }

            override fun onItemLongClick(item: SingleRowModelVO) {}

            override fun onToggleClickFromViewHolder(item: SingleRowModelVO, enable: Boolean) {}

            override fun onButtonClickFromViewHolder(item: SingleRowModelVO, buttonTag: Int, position: Int) {}
        }

        return binding.root
    }

    companion object {
        /**
         * The context is taken as the listener when it implements SSBottomSheetFragmentListener;
         * setListener replaces it.
         */
        @JvmStatic
        fun newInstance(context: Context, sectionList: List<SectionModelVO>, isRowClickable: Boolean): SSBottomSheetFragment {
            val fragment = SSBottomSheetFragment()
            fragment.sectionList = sectionList
            fragment.isRowClickable = isRowClickable
            if (context is SSBottomSheetFragmentListener) {
                fragment.listener = context
            }
            return fragment
        }
    }
}
