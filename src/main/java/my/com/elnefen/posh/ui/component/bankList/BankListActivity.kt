/*
 * Hosts BankListFragment below a search view and returns the bank the user picks to the launching
 * screen as an activity result. onCreate reads the launch extras (a preselected bank, its index
 * and a gateway filter list), creates the fragment only on a fresh start, and makes any touch on
 * the list area hide the keyboard. Every search text change is passed straight to the fragment's
 * performSearch. The fragment reports a choice through returnObjectFromBankFragment, which
 * finishes with RESULT_OK, while the cancel button finishes with RESULT_CANCELED.
 */
package my.com.elnefen.posh.ui.component.bankList

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ActivityBankListBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

public class BankListActivity: CustomUIAppBaseActivity(), SearchView.OnQueryTextListener, BankListFragment.BankListFragmentListener {
    private lateinit var vb: ActivityBankListBinding
    private var bankListFragment: BankListFragment? = null
    private var selectedBankVO :SSBankVO? = null

    private var gatewayTypeList: ArrayList<Int>? = null
    /**
     * Stays 0 unless the launch extras carry an index.
     */
    private var selectedBankIndex:Int = 0

    public interface BankListActivityListener {
        fun returnObjectFromActivity(bankVO: SSBankVO?)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityBankListBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)

        super.setNavCancelButtonHidden(false, false)

        super.setActionBarTransparentWithButtons(false)

        // When recreated from a saved state, reuse the fragment that was restored
        if (null != savedInstanceState) {
            // The fragment manager restores the fragment itself after recreation, so the existing
            // instance is looked up instead of creating a second one.
            bankListFragment = supportFragmentManager.findFragmentById(R.id.layout_bank_list_fragment_container) as? BankListFragment
        }

        // Normal start
        val intentExtras = intent.extras
        if (intentExtras != null) {
            // API 33 and later use the type-checked getSerializable; older versions cast the
            // untyped result, and a value of the wrong type becomes null.
            val countryVO: SSBankVO? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intentExtras.getSerializable("Country_List_Selected_Index_Arg", SSBankVO::class.java)
            } else {
                intentExtras.getSerializable("Country_List_Selected_Index_Arg") as? SSBankVO
            }
            // The preselected bank is read only when the country extra is present.
            if (countryVO != null) {
                selectedBankVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intentExtras.getSerializable("Bank_List_Details_Arg", SSBankVO::class.java)
                } else {
                    intentExtras.getSerializable("Bank_List_Details_Arg") as? SSBankVO
                }
            }

            if (intentExtras.containsKey("Bank_List_Selected_Index_Arg")) {
                selectedBankIndex = intentExtras.getInt("Bank_List_Selected_Index_Arg")
            }
            if (intentExtras.getIntegerArrayList("Bank_List_Gateway_Filter_List_Arg") != null) {
                gatewayTypeList = intentExtras.getIntegerArrayList("Bank_List_Gateway_Filter_List_Arg")
            }
        }

        // A new fragment is created and added only on a fresh start; adding it again after
        // recreation would stack a duplicate in the container.
        if (null == savedInstanceState) {
            bankListFragment = BankListFragment.newInstance(gatewayTypeList)
        }
        if(null == savedInstanceState && bankListFragment != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_bank_list_fragment_container, bankListFragment!!).commit()
        }



        // Expand the search view
        vb.searchView.onActionViewExpanded()
        if (!vb.searchView.isFocused) {
            vb.searchView.clearFocus()
        }


        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps
        // after the keyboard is dismissed.
        vb.layoutBankListFragmentContainer.setOnTouchListener{ view: View, motionEvent: MotionEvent ->
            UIUtil.dismissKeyboard(this)
            vb.searchView.clearFocus()
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Get the SearchView and set the searchable configuration
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager

        vb.searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // Set up the listener for text changes in the SearchView
        vb.searchView.setOnQueryTextListener(this)

        return true
    }

    /**
     * setIntent makes later getIntent calls return the new search intent rather than the original
     * launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleSearchIntent(intent)
    }

    private fun handleSearchIntent(intent: Intent?) {
        // Only ACTION_SEARCH intents that carry a non-null query reach the fragment.
        if (Intent.ACTION_SEARCH == intent?.action) {
            intent.getStringExtra(SearchManager.QUERY)?.also { query ->
                bankListFragment?.performSearch(query)
            }
        }
    }

    /**
     * Filtering already happens on every text change, so submit returns false and leaves the
     * SearchView's default handling in place.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        bankListFragment?.performSearch(newText)
        return false
    }


    override fun returnObjectFromBankFragment(selectedIndex: Int?, bankVO: SSBankVO?) {
        // The result reuses the activity's own launch intent, so the caller gets back its original
        // extras with the chosen bank and index written over them.
        intent.putExtra("Bank_List_Details_Arg",bankVO)
        intent.putExtra("Bank_List_Selected_Index_Arg",selectedIndex)
        setResult(RESULT_OK,intent)
        finish()
    }

    override fun btnCancelOnClicked(view: View?) {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        UIUtil.dismissKeyboard(this)
        setResult(RESULT_CANCELED)
        finish()
    }
}
