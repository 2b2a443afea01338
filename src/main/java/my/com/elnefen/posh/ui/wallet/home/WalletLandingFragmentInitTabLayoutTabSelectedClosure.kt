/*
 * Keeps the wallet landing tabs and WalletLandingFragment in step. Selecting a tab highlights its
 * custom view, and its title text decides which list the fragment shows. A title matching the
 * transactions string selects the transaction list (index 0); any other title selects the request
 * list (index 1). Each branch also sets the matching empty-state text. Unselecting a tab only
 * removes the highlight.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp

class WalletLandingFragmentInitTabLayoutTabSelectedClosure(
    private val layout: TabLayout,
    private val fragment: WalletLandingFragment
) :
    TabLayout.OnTabSelectedListener {
    //region Public Methods

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // NA
    }//End of onTabReselected

    /**
     * Any tab whose title is not the transactions string falls through to the request branch and
     * sets index 1. This includes a null tab or one with no custom view, since its title is then
     * null.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val txtTitle = tab?.customView?.findViewById<TextView>(R.id.lbl_tab_title)
        val imgBackground = tab?.customView?.findViewById<ImageView>(R.id.img_background)
        imgBackground?.visibility = View.VISIBLE

        tab?.customView?.findViewById<TextView>(R.id.lbl_tab_title)?.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_dark_high))
        if (txtTitle?.text == layout.resources.getString(R.string.WALLET_LANDING_TAB_TRANSACTIONS)) {
            fragment.selectedTabIndex = 0
            fragment.setUpTransactionRecyclerViewAdapter()
            fragment.binding.emptyTransactionDesc.text = fragment.getString(R.string.TRANSACTION_HISTORY_EMPTY_LIST_DESCRIPTION)
        } else {
            fragment.selectedTabIndex = 1
            fragment.setUpRequestList()
            fragment.binding.emptyTransactionDesc.text = fragment.getString(R.string.P2P_REQUEST_HISTORY_EMPTY_VIEW_DESCRIPTION)
        }
    }//End of onTabSelected

    /**
     * Reverses the styling from onTabSelected by hiding the background and dimming the title; the
     * fragment's index and list stay as they are.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val imgBackground = tab?.customView?.findViewById<ImageView>(R.id.img_background)
        imgBackground?.visibility = View.GONE
        tab?.customView?.findViewById<TextView>(R.id.lbl_tab_title)?.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_dark_low))
    }//End of onTabUnselected

    //endregion
}
