/*
 * Adapts a list of SingleRowModelVO rows for a recycler view, building each row with
 * P2PNoteListHorizontalViewHolder. A click copies the row's unescaped title into the activity's
 * note field and puts the cursor at its end. It then moves the one active-row marker: the activity
 * holds p2pNoteLastIndex, this adapter flips isInactive on the old and new rows, and the
 * activity's adapter is told to redraw.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.view.ViewGroup

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.P2PNoteListHorizontalViewHolder

class P2PSendMoneyActivitySetUpUINoteListAdapterClosure internal constructor(list: MutableList<SingleRowModelVO>?, activity: P2PSendMoneyActivity) :
    SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(list) {
    private val activity: P2PSendMoneyActivity

    init {
        this.activity = activity
    }

    override fun onToggleClick(vo: SingleRowModelVO?, isChecked: Boolean) {
    }

    override fun onItemClick(vo: SingleRowModelVO?) {
        activity.vb.editTextAddNote.setText(CardUtils.unescapeUnicode(vo?.rowTitle.toString()))
        activity.vb.editTextAddNote.text?.let { text -> activity.vb.editTextAddNote.setSelection(text.length) }
        activity.p2pNoteRowVoList?.let { noteList ->
            vo?.apply {
                // Assumes p2pNoteLastIndex and rowIndex are valid positions in noteList. The old
                // row is cleared first, so clicking the already active row leaves it active.
                noteList[activity.p2pNoteLastIndex].isInactive = true
                noteList[vo.rowIndex].isInactive = false
                activity.p2pNoteLastIndex = vo.rowIndex
                activity.p2pNoteListAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SSViewHolder<SingleRowModelVO> {
        return P2PNoteListHorizontalViewHolder(this, parent, true)
    }
}
