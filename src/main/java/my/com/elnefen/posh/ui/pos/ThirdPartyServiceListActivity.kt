/*
 * Lists the third-party services a merchant supports and opens a tapped service's website in an
 * external app. onCreate first calls loadSupportedServices, which reads an SSMerchantDetailVO from
 * the launching intent's extras and keeps its supported service list. initViews then converts that
 * list to rows and either shows the no-list layout or sets up the recycler. The order matters:
 * initViews reads supportedServicesList, so calling it before loading would always show the empty
 * layout.
 */
package my.com.elnefen.posh.ui.pos

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ActivityThirdPartyServiceListBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.viewHolders.ThirdPartyServiceListViewHolder

class ThirdPartyServiceListActivity: CustomUIAppBaseActivity() {

    private lateinit var vb: ActivityThirdPartyServiceListBinding

    private var recyclerListAdapter: SSSingleRowRecyclerViewAdapter<*>? = null

    /**
     * Stays null when the intent has no extras, lacks the key, or holds an object that is not an
     * SSMerchantDetailVO.
     */
    private var supportedServicesList: List<SSParameterVO>? = null

    private var enabledServicesList = mutableListOf<SingleRowModelVO>()

    /**
     * With zero rows the no-list layout is shown and the recycler never receives an adapter.
     */
    private fun initViews() {
        enabledServicesList = buildRowList()
        if (enabledServicesList.isEmpty()) {
            vb.noListLayout.visibility = View.VISIBLE
        } else {
            vb.noListLayout.visibility = View.GONE
            setupRecyclerView()
        }
    }

    /**
     * Each SSParameterVO maps as follows: paramId to rowId, paramName to title, paramValue2 to
     * icon URL and paramValue3 to website URL. A null source list yields an empty list.
     */
    private fun buildRowList(): MutableList<SingleRowModelVO> {
        val rowList = mutableListOf<SingleRowModelVO>()

        supportedServicesList?.forEach { supportedService ->
            SingleRowModelVO().apply {
                rowId = supportedService.paramId
                rowTitle = supportedService.paramName
                iconURL = supportedService.paramValue2
                websiteURL = supportedService.paramValue3

                rowList.add(this)
            }
        }

        return rowList
    }

    private fun loadSupportedServices(): Unit {

        intent.extras?.let { extras ->

            @Suppress("DEPRECATION")
            val merchantDetail =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(
                        "Pos_3rd_Party_Services_Intent",
                        SSMerchantDetailVO::class.java
                    )
                } else {
                    extras.getSerializable("Pos_3rd_Party_Services_Intent") as? SSMerchantDetailVO
                }

            // The list is assigned only when a merchant detail was found. Because let is inline,
            // the return exits loadSupportedServices itself.
            merchantDetail?.let {
                @Suppress("DEPRECATION")
                val detail =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable(
                            "Pos_3rd_Party_Services_Intent",
                            SSMerchantDetailVO::class.java
                        )
                    } else {
                        extras.getSerializable("Pos_3rd_Party_Services_Intent") as? SSMerchantDetailVO
                    }
                supportedServicesList = detail?.supported3rdPartyServiceList
                return
            }

        }
    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(applicationContext)
        vb.recyclerView.layoutManager = layoutManager
        vb.recyclerView.itemAnimator = DefaultItemAnimator()

        val rowList = buildRowList()
        // Every row is bound by ThirdPartyServiceListViewHolder, and taps are handled in
        // onItemClick below.
        recyclerListAdapter = object: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(rowList) {

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return ThirdPartyServiceListViewHolder(this, parent, true)
            }

            override fun onToggleClick(vo: SingleRowModelVO?, status: Boolean) { }

            override fun onItemClick(vo: SingleRowModelVO?) {

                // Route
                val url = vo?.websiteURL ?: return
                // ACTION_VIEW with the parsed URI is an implicit intent, so the system picks an
                // installed app that can handle the link.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
        vb.recyclerView.adapter = recyclerListAdapter
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        // Finishing after the base handler closes the list and returns to the screen that launched
        // it.
        finish()
    }

    // Base Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityThirdPartyServiceListBinding.inflate(layoutInflater)
        setContentViewWithAnimation(vb.root, false)

        // Unlike the landing screen, this shows a back button and a title instead of a cancel
        // button.
        setActionBarTransparentWithButtons(true)
        setTitleTextAppearance(R.style.CustomTextStyle_H3_Dark_High)
        setNavBackButtonHidden(false, false)
        setTitle(getString(R.string.POS_3RD_PARTY_DELIVERY_TITLE))

        loadSupportedServices()
        initViews()
    }
}
