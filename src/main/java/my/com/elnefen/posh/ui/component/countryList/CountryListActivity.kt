/*
 * Lets the user pick a country from a list held in CountryListFragment, filters that list with the
 * search field, and hands the pick back to the calling screen as result extras. The launch extras
 * carry a mode (used both for the label and for the fragment) and a preselection given either as
 * an index or as an alpha-2 code. When the code is present, it decides how the fragment is built.
 * Search text reaches the fragment's performSearch either from the SearchView listener or from an
 * ACTION_SEARCH intent. The fragment reports a pick through returnObjectFromCountryFragment, which
 * ends with RESULT_OK; every other exit ends with RESULT_CANCELED.
 */
package my.com.elnefen.posh.ui.component.countryList

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import java.io.Serializable
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityCountryListBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

class CountryListActivity : CustomUIAppBaseActivity(), SearchView.OnQueryTextListener,
    CountryListFragment.CountryListFragmentListener {

    private lateinit var vb: ActivityCountryListBinding

    public fun interface CountryListActivityListener {
        fun returnObjectFromActivity(object01: CountryVO?)
    }


    /**
     * Falls back to 0 when the index extra is absent or does not hold an Int.
     */
    private var selectedCountryIndex = 0
    /**
     * Set only when the launch extras carry a non-null alpha-2 code.
     */
    private var selectedCountryAlpha2Code: String? = null

    private var countryListFragment: CountryListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        //binding
        vb = ActivityCountryListBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)
        super.setNavCancelButtonHidden(false, false)
        super.setActionBarTransparentWithButtons(false)
        vb.layoutCountryListFragmentContainer

        // Defaults to 0. The value is used as an ordinal into Enums.CountryListModeType, so it
        // must be below the number of enum constants or updateLabelForMode throws.
        val type = intent.getIntExtra("Country_List_Mode_Arg", 0)
        updateLabelForMode(type)

        // On restore the fragment manager re-adds the existing fragment, so adding another here
        // would stack a duplicate; the existing fragment is looked up instead.
        if (savedInstanceState != null) {
            countryListFragment = supportFragmentManager
                .findFragmentById(R.id.layout_country_list_fragment_container) as? CountryListFragment
        }

        val bundle = intent.extras
        if (bundle != null && savedInstanceState == null) {
            bundle.getInt("Country_List_Selected_Index_Arg")

            // for api 33
            val storedIndex: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "Country_List_Selected_Index_Arg",
                    java.lang.Integer::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                val temp = bundle.getSerializable("Country_List_Selected_Index_Arg")
                if (temp is Int) temp else null
            }

            selectedCountryIndex = (storedIndex as Int?) ?: 0
            countryListFragment = CountryListFragment.newInstance(
                intent.getIntExtra(
                    "Country_List_Mode_Arg",
                    0
                ), selectedCountryIndex
            )

            // The code takes precedence over the index. With an index of 5 and a code of "MY", the
            // index-based fragment built just above is replaced by one built from "MY".
            if (bundle.getString("Country_List_Selected_Alpha_2_Code_Arg") != null) {
                selectedCountryAlpha2Code =
                    bundle.getString("Country_List_Selected_Alpha_2_Code_Arg")
                countryListFragment = CountryListFragment.newInstance(
                    intent.getIntExtra(
                        "Country_List_Mode_Arg", 0
                    ), selectedCountryAlpha2Code
                )
            }
        }

        // Adds the fragment only on first creation. Without any extras, countryListFragment is
        // still null here.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_country_list_fragment_container, countryListFragment!!).commit()
        }

        vb.searchView.onActionViewExpanded()
        if (!vb.searchView.isFocused) {
            vb.searchView.clearFocus()
        }

        // Returning false leaves the touch unconsumed, so views underneath still get it while the
        // keyboard is dismissed.
        vb.layoutCountryList.setOnTouchListener { view, motionEvent ->
            onLayoutTouched(this, view, motionEvent)
            return@setOnTouchListener false
        }
    }

    /**
     * The query listener is registered here rather than in onCreate, so typing only filters once
     * the options menu has been created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Associate searchable configuration with the SearchView
        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        vb.searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        vb.searchView.setOnQueryTextListener(this)//activity

        return true
    }

    /**
     * setIntent makes later intent reads, including the result written in
     * returnObjectFromCountryFragment, use this new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleSearchIntent(intent)
    }

    /**
     * handle the query from search view
     */
    private fun handleSearchIntent(intent: Intent?) {
        // Forwards the query only for ACTION_SEARCH intents; any other action is ignored.
        if (Intent.ACTION_SEARCH == intent!!.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            countryListFragment!!.performSearch(query)
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering already happens on every
     * change.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // return true if event is consumed
        return false
    }

    /**
     * Filters on every keystroke, including when the text becomes empty.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        countryListFragment!!.performSearch(newText)
        // return true if event is consumed
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button is treated as a cancel.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onLayoutTouched(activity: CountryListActivity, view: View?, event: MotionEvent?): Boolean {
        UIUtil.dismissKeyboard(activity)
        vb.searchView.clearFocus()
        return false
    }

    /**
     * Only WithPhoneCode selects the country-code label; every other mode gets the plain country
     * label.
     */
    private fun updateLabelForMode(mode: Int) {
        val countryListModeType = Enums.CountryListModeType.values()[mode]
        if (countryListModeType == Enums.CountryListModeType.WithPhoneCode) {
            vb.lblCountryList.setText(R.string.SEARCH_LABEL_COUNTRY_CODE_LIST)
        } else {
            vb.lblCountryList.setText(R.string.SEARCH_LABEL_COUNTRY_LIST)
        }
    }

    /**
     * The extras are written into the intent this activity was started with, so the caller gets
     * back the original launch extras (such as the mode) alongside the new code and index.
     */
    override fun returnObjectFromCountryFragment(
        selectedIndex: Int,
        selectedCountryAlpha2Code: String
    ) {
        intent.putExtra("Country_List_Selected_Alpha_2_Code_Arg", selectedCountryAlpha2Code)
        intent.putExtra("Country_List_Selected_Index_Arg", selectedIndex)
        setResult(RESULT_OK, intent)

        // Finish this activity, it will go back to the previous activity and call onActivityResult
        finish()
    }

    /**
     * Hides the keyboard before leaving so it does not stay over the previous screen.
     */
    override fun btnCancelOnClicked(view: View?) {
        UIUtil.dismissKeyboard(this)
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun ssOnBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

}
