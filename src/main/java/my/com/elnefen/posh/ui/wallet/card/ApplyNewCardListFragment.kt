/*
 * Shows the cards a user can apply for as a list that does not scroll on its own, and passes the
 * issue id of the tapped card to the host activity. The host must implement
 * ApplyNewCardListFragmentListener: onAttach checks this and onDetach clears the reference. When
 * the view is created, one row is built per card in WalletCardManager's issue list, and that list
 * is kept in a field. A click is traced back to its card by comparing the row text with each
 * card's name.
 */
package my.com.elnefen.posh.ui.wallet.card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletCardManager
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.FragmentApplyNewCardListBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.ApplyCardViewHolder

class ApplyNewCardListFragment : Fragment() {

    // region :: init
    private lateinit var viewBinding: FragmentApplyNewCardListBinding
    /**
     * Filled by createCardRows so that onItemClick searches the same list the rows came from; it
     * stays null until the view is first created.
     */
    private var issueNewCardList: List<SSWalletCardVO>? = null
    private var mListener: ApplyNewCardListFragmentListener? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(): ApplyNewCardListFragment {
            return ApplyNewCardListFragment()
        }
    }
    // endregion

    // region :: override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host without the listener fail at attach time, not at the first
        // tap.
        mListener = if (context is ApplyNewCardListFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement ApplyNewCardFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        // inflate()ではなくbindingクラスを使う
        viewBinding = FragmentApplyNewCardListBinding.inflate(layoutInflater, container, false)
        // Must run after viewBinding is assigned, since initRecyclerView reads it.
        initRecyclerView()
        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps no link to the detached activity; the null check in
        // onItemClick then ignores any later clicks.
        mListener = null
    }
    // endregion

    // region :: interface
    interface ApplyNewCardListFragmentListener {
        fun issueCardSelected(issueCardId: Int)
    }
    // endregion

    // region :: private method
    private fun createCardRows(): MutableList<SingleRowModelVO> {
        val singleRowModelVOList = mutableListOf<SingleRowModelVO>()

        // The list is read again on every view creation, so recreating the view shows the
        // manager's current cards.
        val manager = WalletCardManager.getInstance()
        issueNewCardList = manager.issueNewCardList
        val list = issueNewCardList
        // Rows follow the card order one to one; a null list yields no rows and an empty recycler.
        list?.forEach {
            val singleRowModelVO = SingleRowModelVO()
            singleRowModelVO.rowDescription = it.cardName
            singleRowModelVO.iconURL = it.cardImgSmallUrl
            singleRowModelVO.fallbackIconID = R.drawable.img_card_default
            singleRowModelVO.isShowIconImage = true
            singleRowModelVO.rightButton = Enums.RecyclerViewSingleRowShowButton.RightArrowButton
            singleRowModelVOList.add(singleRowModelVO)
        }
        return singleRowModelVOList
    }

    /**
     * set recycleView
     */
    private fun initRecyclerView() {
        val context = SSPoshApp.getCurrentActiveContext()
        viewBinding.issueNewCardListRecycleView.layoutManager =
            object : LinearLayoutManager(context) {
                // Returning false stops the list from scrolling vertically by itself.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        viewBinding.issueNewCardListRecycleView.itemAnimator = DefaultItemAnimator()
        val adapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(createCardRows()) {
            override fun onToggleClick(item: SingleRowModelVO?, isToggleOn: Boolean) {}
            override fun onToggleClickFromViewHolder(item: SingleRowModelVO?, isToggleOn: Boolean) {
            }

            // Every card whose name equals the row text is reported. If two cards share a name,
            // the listener is called twice, once for each issueCardId.
            override fun onItemClick(item: SingleRowModelVO) {
                if (null != issueNewCardList) {
                    for (localWalletCardVO in issueNewCardList!!) {
                        if (localWalletCardVO.cardName.equals(item.rowDescription)) {

                            if (null != mListener) {
                                mListener!!.issueCardSelected(localWalletCardVO.issueCardId)
                            }
                        }
                    }
                }
            }

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                // Each row is drawn by ApplyCardViewHolder, which gets this adapter and the
                // parent.
                return ApplyCardViewHolder(this, parent, true);
            }
        }
        viewBinding.issueNewCardListRecycleView.adapter = adapter
    }
    // endregion
}
