/*
 * Shows a list of food-service options and routes a tapped option to the next screen. Dine-in,
 * pick-up and delivery rows each appear only when the matching flag in the wallet SDK's POS
 * ordering config is on. onCreate inflates the binding and configures the nav bar, then
 * setupRecyclerView builds the rows and attaches an adapter whose click handler maps each row's
 * tag to a route code. routeToScreen turns that code into an explicit Intent, and the nav bar's
 * right text button reaches order history through the same method. vb is lateinit, so it must be
 * assigned in onCreate before setupRecyclerView runs.
 */
package my.com.elnefen.posh.ui.pos

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.Enums.FoodServiceType
import my.com.elnefen.posh.databinding.ActivityPosLandingBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.viewHolders.PosLandingViewHolder
import my.com.elnefen.posh.ui.merchant.MerchantListActivity
import my.com.elnefen.posh.ui.pos.order.OrderHistoryActivity
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity

class PosLandingActivity: CustomUIAppBaseActivity() {

    private lateinit var vb: ActivityPosLandingBinding

    /**
     * Nullable until setupRecyclerView assigns the anonymous adapter subclass that owns the click
     * routing.
     */
    private var recyclerListAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null

    /**
     * Rows are added in a fixed order (dine-in, pick-up, delivery), and the SDK singleton's config
     * is read fresh for each flag. When all three flags are off, the result is an empty list and
     * the recycler has no rows.
     */
    private fun buildLandingOptions(): MutableList<SingleRowModelVO> {

        val rowList = mutableListOf<SingleRowModelVO>()

        if (SSMobileWalletSdkUserDataHandler.getInstance().posOrderingConfig.isContactlessOrderDineInEnabled) {
            SingleRowModelVO().apply {
                // The FoodServiceType id stored as rowTag is what onItemClick compares against, so
                // the tag set here and the branch taken on tap must use the same enum id.
                rowTag = FoodServiceType.FoodServiceTypeDineIn.id
                setShowIconImage(true)
                iconID = R.drawable.icn_food_dinein
                rowTitle = getString(R.string.POS_LANDING_LIST_DINE_IN_TITLE)
                rowDescription = getString(R.string.POS_LANDING_LIST_DINE_IN_DESC)

                // The row is added from inside apply, so `this` is the row with every field
                // already set.
                rowList.add(this)
            }

        }

        if (SSMobileWalletSdkUserDataHandler.getInstance().posOrderingConfig.isContactlessOrderPickUpEnabled) {
            SingleRowModelVO().apply {
                rowTag = FoodServiceType.FoodServiceTypePickUp.id
                setShowIconImage(true)
                iconID = R.drawable.icn_food_pickup
                rowTitle = getString(R.string.POS_LANDING_LIST_PICK_UP_TITLE)
                rowDescription = getString(R.string.POS_LANDING_LIST_PICK_UP_DESC)

                rowList.add(this)
            }
        }

        if (SSMobileWalletSdkUserDataHandler.getInstance().posOrderingConfig.isMerchant3rdPartyDeliveryEnabled) {
            SingleRowModelVO().apply {
                rowTag = FoodServiceType.FoodServiceTypeDelivery.id
                setShowIconImage(true)
                iconID = R.drawable.icn_food_delivery
                rowTitle = getString(R.string.POS_LANDING_LIST_DELIVER_TITLE)
                rowDescription = getString(R.string.POS_LANDING_LIST_DELIVER_DESC)

                rowList.add(this)
            }
        }

        return rowList
    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(applicationContext)
        vb.recyclerView.layoutManager = layoutManager
        vb.recyclerView.itemAnimator = DefaultItemAnimator()

        val rowList = buildLandingOptions()
        recyclerListAdapter = object: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(rowList) {

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return PosLandingViewHolder(this, parent, true)
            }

            // Toggle events are ignored; rows react only to taps.
            override fun onToggleClick(vo: SingleRowModelVO?, status: Boolean) { }

            override fun onItemClick(vo: SingleRowModelVO?) {

                // Route
                val intent = Intent()

                // Delivery opens the merchant list with the delivery list type and a title, but no
                // order receival type extra, unlike pick-up.
                if (vo?.rowTag == FoodServiceType.FoodServiceTypeDelivery.id) {
                    intent.putExtra("Merchant_List_Type_Intent", Enums.MerchantListType.MerchantListTypeDelivery)
                    intent.putExtra("Merchant_List_Title_Intent", getString(R.string.MERCHANT_LIST_OTHER_TITLE))
                    routeToScreen(2104, intent)
                    return
                }

                if (vo?.rowTag == FoodServiceType.FoodServiceTypePickUp.id) {
                    // Pick-up uses the contactless list type and additionally passes
                    // OrderReceivalTypePickUp, so the merchant list can tell it apart from other
                    // contactless flows.
                    intent.putExtra("Merchant_List_Type_Intent", Enums.MerchantListType.MerchantListTypeContactless)
                    intent.putExtra("Merchant_List_Order_Receival_Type_Intent", SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypePickUp)
                    intent.putExtra("Merchant_List_Title_Intent", getString(R.string.MERCHANT_LIST_OTHER_TITLE))
                    routeToScreen(2104, intent)
                    return
                }

                // Dine-in skips the merchant list and goes to route 2021 with no extras. A null vo
                // or a tag matching none of the three ids falls through every branch, and nothing
                // starts.
                if (vo?.rowTag == FoodServiceType.FoodServiceTypeDineIn.id) {
                    routeToScreen(2021, null)
                    return
                }

            }
        }
        vb.recyclerView.adapter = recyclerListAdapter
    }

    /**
     * Maps route codes to screens: 2021 goes to ScanQRActivity, 2104 to MerchantListActivity and
     * 2503 to OrderHistoryActivity. Any other code does nothing. dataIntent is only read by the
     * 2104 branch.
     */
    private fun routeToScreen(routeCode: Int, dataIntent: Intent?) {

        when (routeCode) {

            2021 -> {
                val intent = Intent(this@PosLandingActivity, ScanQRActivity::class.java)
                // The scanner receives a one-element list containing only the dine-in QR feature
                // id, under "Scan_QR_Feature_Type_Intent".
                val enabledEvents = ArrayList<Int>()
                enabledEvents.add(Enums.QRFeatureType.QRScanDineIn.id)
                intent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", enabledEvents)
                startActivity(intent)
                return
            }

            2104 -> {
                val intent = Intent(this@PosLandingActivity, MerchantListActivity::class.java)
                if (dataIntent != null) {
                    // putExtras copies every extra from dataIntent onto the explicit intent. This
                    // is why onItemClick builds a target-less Intent: it serves only as an extras
                    // carrier.
                    intent.putExtras(dataIntent)
                }
                startActivity(intent)
                return
            }

            2503 -> {
                val intent = Intent(this@PosLandingActivity, OrderHistoryActivity::class.java)
                startActivity(intent)
                return
            }

            else -> { }
        }
    }

    // Nav events
    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        // Finishing after the base handler runs closes this screen and returns to the previous one
        // in the back stack.
        finish()
    }

    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)
        val intent = Intent()
        // Route 2503 never reads dataIntent, so this empty Intent has no effect on the order
        // history launch.
        routeToScreen(2503, intent)
    }

    // Base Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityPosLandingBinding.inflate(layoutInflater)
        setContentViewWithAnimation(vb.root, false)

        setActionBarTransparentWithButtons(false)
        setNavCancelButtonHidden(false, false)
        // The right text button is labelled with the order history title, and its tap is handled
        // by btnRightWithTextClicked.
        setNavRightWithTextButtonHidden(false, getString(R.string.ORDER_HISTORY_TITLE))
        setNavRightTextStyle(R.style.CustomTextButtonStyle_Subtitle2_Primary)

        setupRecyclerView()
    }
}
