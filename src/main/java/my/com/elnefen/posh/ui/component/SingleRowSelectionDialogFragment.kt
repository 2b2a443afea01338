/*
 * A full-screen dialog that lists SingleRowModelVO rows under a title and an optional subheader.
 * Callers create it with newInstance, then call setDataList and setDelegate before showing it.
 * onCreateView inflates the layout, fills the labels and builds the adapter from dataList. A row
 * tap sends the row and its rowIndex to the delegate and then dismisses. The close button reports
 * a cancel and then dismisses.
 */
package my.com.elnefen.posh.ui.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView
import my.com.elnefen.posh.ui.component.viewHolders.SingleRowSelectionViewHolder

class SingleRowSelectionDialogFragment : DialogFragment() {
    /**
     * Must be set before a row is tapped or the close button is pressed, because both paths
     * dereference it with !!.
     */
    private var delegate: SingleRowSelectionDialogFragmentDelegate? = null

    private var viewPopupBox: View? = null
    /**
     * Passed to the adapter when the view is created; a later setDataList call replaces this field
     * but does not reach that adapter.
     */
    private var dataList: List<SingleRowModelVO>? = null
    private var recyclerView: RecyclerView? = null
    private var lblSingleRowHeader: CustomFontTextView? = null
    private var lblSingleRowSubHeader: CustomFontTextView? = null
    private var btnClose: ImageButton? = null

    private var header: String? = null
    private var title: String? = null
    private var subHeaderTitle: String? = null

    /**
     * Title and subheader are held on each instance, so every dialog keeps the values it was
     * created with.
     */
    companion object {
        fun newInstance(title: String?): SingleRowSelectionDialogFragment {
            val fragment = SingleRowSelectionDialogFragment()
            fragment.title = title
            // No subheader for the one-argument form.
            fragment.subHeaderTitle = null
            return fragment
        }
        fun newInstance(title: String?, subHeaderTitle: String?): SingleRowSelectionDialogFragment {
            val fragment = SingleRowSelectionDialogFragment()
            fragment.title = title
            fragment.subHeaderTitle = subHeaderTitle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so the plain fields (title, list, delegate)
        // are kept even though they are never saved in arguments.
        retainInstance = true
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        // Back press and outside taps do not dismiss, so the dialog closes only through a row tap
        // or the close button.
        isCancelable = false
    }

    private fun setupRecyclerView(view: View?) {
        var adapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>
        val layoutManager = LinearLayoutManager(activity)
        // Relies on inflateView having already assigned recyclerView, which is why onCreateView
        // calls it first.
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        adapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(dataList) {
            override fun onItemClick(rowData: SingleRowModelVO) {
                // Passes the index stored in the model, not the adapter position, and notifies the
                // delegate before dismissing.
                onItemClickRowIndex(rowData, rowData.rowIndex)
                dismiss()
            }

            override fun onToggleClick(rowData: SingleRowModelVO, toggleState: Boolean) {

            }

            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
                return SingleRowSelectionViewHolder(this, parent, true)
            }
        }
        recyclerView!!.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflateView(inflater, container)
        setupRecyclerView(v)
        return v
    }

    private fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val v = inflater.inflate(R.layout.view_popup_single_row_selection_list, container, false)
        recyclerView = v.findViewById(R.id.single_row_list_recycler_view)
        lblSingleRowHeader = v.findViewById(R.id.lbl_popup_single_row_header)
        lblSingleRowSubHeader = v.findViewById(R.id.lbl_popup_single_row_sub_header)
        lblSingleRowHeader!!.text = title
        // Only a null subheader hides the label; GONE also removes the space it would take.
        if (subHeaderTitle!=null) {
            lblSingleRowSubHeader!!.text = subHeaderTitle
        } else {
            lblSingleRowSubHeader!!.visibility = View.GONE
        }
        btnClose = v.findViewById(R.id.btnClose)
        btnClose!!.setOnClickListener { view: View -> onCancelClicked(view) }
        viewPopupBox = v.findViewById(R.id.layout_popup_fingerprint)

        return v
    }

    private fun onCancelClicked(view: View) {
        // The delegate hears the cancel before the dialog is dismissed.
        delegate!!.singleRowSelectionDialogFragmentDelegateDidCancelled()
        dismiss()
    }

    fun onItemClickRowIndex(rowData: SingleRowModelVO?, rowIndexItem: Int) {
        delegate!!.onItemClickRowIndex(rowData, rowIndexItem)
    }

    public fun setDataList(dataList: List<SingleRowModelVO>?) {
        this.dataList = dataList
    }

    public fun setDelegate(delegate: SingleRowSelectionDialogFragmentDelegate?) {
        this.delegate = delegate
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from the transaction is ignored
        try {
            manager.let {
                // Builds the transaction directly instead of calling the superclass show; commit
                // schedules the add, so the dialog appears on a later main-thread pass.
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commit()
            }
        } catch (ex: IllegalStateException) {

        }
    }

    /**
     * Implemented by the caller: onItemClickRowIndex receives the tapped row and its stored
     * rowIndex, and the cancel callback comes only from the close button.
     */
    interface SingleRowSelectionDialogFragmentDelegate {
        fun onItemClickRowIndex(rowData: SingleRowModelVO?, rowIndexItem: Int)
        fun singleRowSelectionDialogFragmentDelegateDidCancelled()
    }
}
