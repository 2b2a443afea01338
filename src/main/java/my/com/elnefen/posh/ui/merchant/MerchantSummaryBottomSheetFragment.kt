package my.com.elnefen.posh.ui.merchant

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDate
import java.util.ArrayList
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.GeoLocationInfoVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOperatingHoursDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.LayoutBottomSheetMerchantBinding
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.ui.component.viewHolders.OperatingHoursDetailViewHolder

/**
 * bottom sheet that shows a merchant summary
 */

class MerchantSummaryBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var vb: LayoutBottomSheetMerchantBinding

    private var mContext: Context? = null
    private var merchantDetail: SSMerchantDetailVO? = null

    /** State of the list: true while only the hours of the current day are shown, false while the whole week is shown */
    private var stateOfList: Boolean = false

    /** Adapter that manages SSOperatingHoursDetailVO items */
    private var hoursListAdapter: SSSingleRowRecyclerViewAdapter<SSOperatingHoursDetailVO>? = null

    // Store Contact Number of the merchant
    private var storedContactNo: String? = null

    // Store operation hours list of the merchant, whole week
    private var storedOperationHoursList: List<SSOperatingHoursDetailVO> = ArrayList()

    /** toggles the list of operating hours */
    private fun toggleOperatingHours(): List<SSOperatingHoursDetailVO> {
        // first check if the list is full
        if (!stateOfList) { // if the list is full i.e. the whole week is shown
            // show the only operation hours that matches the current day of the week
            for (operatingHoursDetailVO in storedOperationHoursList) {
                val day = operatingHoursDetailVO.let {
                    // Takes the enum's toString and drops its first 16 characters, leaving the day
                    // name to compare with LocalDate's day name; both sides are lowercased so case
                    // never decides the match.
                    SSMobileWalletCoreEnumType.DayOfTheWeekType.fromId(it.dayId).toString().substring(16).lowercase()
                }
                val dayNow = LocalDate.now().dayOfWeek.name.lowercase()

                // If no entry matches today, the loop ends without a return and the whole week is
                // returned with stateOfList still false, so the next tap tries the collapse again.
                if (day == dayNow) { // check the list to see which is the current day
                    // return current day only
                    val currentDayOfTheWeekMutableList = mutableListOf<SSOperatingHoursDetailVO>()
                    currentDayOfTheWeekMutableList.add(operatingHoursDetailVO)
                    stateOfList = true
                    vb.icnChevronHours.setImageResource(R.drawable.icn_chevron_downsmall) // updates the arrow current upward, change it to downward
                    return currentDayOfTheWeekMutableList
                }
            }
        }
        else { // this is executed if the list is already shrunk down
            stateOfList = false // sets the list configuration from shrunk down to the full hours used
            vb.icnChevronHours.setImageResource(R.drawable.icn_chevron_upsmall) // change the arrow upward
        }
        return storedOperationHoursList
    }

    /** Setup Operating Hours RecyclerView */
    private fun initBusinessHoursRecyclerView() {
        val layoutManager = LinearLayoutManager(SSPoshApp.getCurrentActiveContext())
        vb.recyclerViewBusinessHours.layoutManager = layoutManager
        vb.recyclerViewBusinessHours.itemAnimator = DefaultItemAnimator()
        // Each call flips stateOfList, so building the adapter also decides which view is shown;
        // calling this twice in a row returns to the starting view.
        val list = toggleOperatingHours()
        hoursListAdapter = object: SSSingleRowRecyclerViewAdapter<SSOperatingHoursDetailVO>(list) {
            override fun onItemClick(vo: SSOperatingHoursDetailVO?) {}
            override fun onToggleClick(vo: SSOperatingHoursDetailVO?, isChecked: Boolean) {}
            override fun getViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): SSViewHolder<*> {
                // A list of one or fewer rows is the collapsed, today-only view, and the view
                // holder is told so through the last argument.
                return OperatingHoursDetailViewHolder(this, parent, false, list.size <= 1)
            }
        }
        vb.recyclerViewBusinessHours.adapter = hoursListAdapter
    }

    /** bind the data of every merchant into the bottomsheet */
    private fun bindMerchantDetails() {
        val detailVO = merchantDetail

        storedContactNo = detailVO?.merchantContactNo

        vb.lblMerchantAddress.text = detailVO?.merchantAddress
        vb.lblMerchantNumber.text = storedContactNo
        // When detailVO or its operatingHoursList is null, an empty list is used so the merchant
        // is shown without hours.
        storedOperationHoursList = (detailVO?.operatingHoursList as? MutableList<SSOperatingHoursDetailVO>) ?: ArrayList()
        // Resetting to false here means the first toggle in initBusinessHoursRecyclerView
        // collapses the list to today, overriding the state passed to newInstance.
        stateOfList = false

        // update recycler view hours layout
        initBusinessHoursRecyclerView()

        // bind each functions of the map, view merchant and operating hour toggle to the buttons depending by the which item was used to create the bottomsheet
        val coordinatesVO = detailVO?.geoLocation
        val latitude = coordinatesVO?.latitude
        val longitude = coordinatesVO?.longitude
        if (coordinatesVO == null || latitude.isNullOrEmpty() || longitude.isNullOrEmpty() || latitude.toDoubleOrNull() == null || longitude.toDoubleOrNull() == null) {
            vb.btnRedirectMap.visibility = View.GONE
        } else {
            vb.btnRedirectMap.setOnClickListener {
                openMap(coordinatesVO)
            }
        }

        vb.btnViewMerchant.setOnClickListener {
            openMerchantDetail(detailVO)
        }
        vb.btnLayoutHours.setOnClickListener {
            onHoursLayoutClick()
        }
        vb.lblMerchantNumber.setOnClickListener {
            onContactNumberClick()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Details are bound here, before onViewCreated, so the root has its content when the
        // layout listener measures its height.
        vb = LayoutBottomSheetMerchantBinding.inflate(layoutInflater, container, false)
        val view = vb.root
        bindMerchantDetails() // Bind function to call the initial details of the starting item clicked
        return view
    }

    // expands the bottom sheet once it has been laid out
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed on its first call, so the sheet is expanded once and
                // later layout passes leave the user's drag state alone.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet =
                    dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Setting the peek height to the content's full height keeps a collapse from
                    // showing only part of the sheet.
                    behavior.peekHeight = vb.root.height
                }
            }
        })
    }
    /** opens a map application at the merchant's coordinates */
    private fun openMap(inCoordinatesVO: GeoLocationInfoVO) {
        if (!LocationServiceHandler.openMapWithCoordinates(
                activity,
                inCoordinatesVO.latitude.toDouble(),
                inCoordinatesVO.longitude.toDouble()
            )
        ) {
            // no map application is installed on the mobile
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction,
                0, SSPoshApp.getCurrentActiveContext().resources.getString(R.string.app_name),
                SSPoshApp.getCurrentActiveContext().getString(R.string.SUPPORT_NO_MAP_APP_ERROR),
                SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                null
            )
        }
    }

    /** opens the Merchant Details screen for the given merchant */
    private fun openMerchantDetail(detailVO: SSMerchantDetailVO?) {
        val intent = Intent(context, MerchantDetailActivity::class.java)
        intent.putExtra("Merchant_Detail_Intent", detailVO)
        // Calling onStop dismisses the sheet through dismissAllowingStateLoss before the detail
        // screen starts.
        onStop()
        startActivity(intent)
    }

    private fun onHoursLayoutClick() {
        // Rebuilding the adapter is how the list toggles between today and the whole week; the
        // chevron icon is updated inside toggleOperatingHours.
        initBusinessHoursRecyclerView()
    }

    /**
     *  Contact Number button click
     */
    private fun onContactNumberClick() {
        // contact merchant button

        val alertVO = CardUtils.createCallAlert(storedContactNo)
        showAlert(alertVO)
    }

    /**
     * Show alert function
     */
    private fun showAlert(inAlertVO: AlertDialogVO) {
        if (inAlertVO.alertDialogType == AlertDialogType.AlertDialogTypeNoAction) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(), null, inAlertVO.alertDialogType,
                0, inAlertVO.title, inAlertVO.description,
                SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                null
            )
        } else if (inAlertVO.alertDialogType == AlertDialogType.AlertDialogTypeTwoButtonsTwoActions) {
            inAlertVO.alertTag?.let {
                // The alert tag is a string that must parse as an integer, or toInt throws; a null
                // tag shows no dialog at all.
                val tag = it.toInt()
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { whichButton, alertTag -> dialContactNumber(whichButton, alertTag) },
                    inAlertVO.alertDialogType,
                    tag,
                    inAlertVO.title, inAlertVO.description,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                    SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_CANCEL)
                )
            }
        }
    }

    /**
     * Dial the Contact Number
     *
     */
    private fun dialContactNumber(whichButton: Int, alertTag: Int) {
        // Only the alert tagged 1012 dials, and only when the dialog reports -1, the button value
        // of the positive OK choice.
        if (alertTag == 1012) {
            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                if (!storedContactNo.isNullOrEmpty()) {
                    // Dashes and spaces are removed so the number forms a single unbroken tel URI,
                    // for example "60 12-345" becomes "tel:+6012345".
                    val contact: String? = storedContactNo?.replace(
                        "-",
                        ""
                    )?.replace(" ", "")
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    // A "+" is always prefixed, so the stored number is expected to already begin
                    // with its country code.
                    val uri = "tel:+$contact"
                    callIntent.data = Uri.parse(uri)
                    // ACTION_DIAL only opens the dialler with the number filled in; it never
                    // places the call itself.
                    try {
                        SSPoshApp.getCurrentActiveContext().startActivity(callIntent)
                    } catch (e: ActivityNotFoundException) {
                        SSPoshAppAPI.getLogger().debug("No activity found to handle dial intent")
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Any stop, including the app going to the background, closes the sheet; allowing state
        // loss avoids an exception when this runs after state has been saved.
        dismissAllowingStateLoss()

    }

    companion object {
        /**companion object function that creates a new instance of the bottom sheet when you press a merchant item*/
        fun newInstance(context: Context?, merchantDetail: SSMerchantDetailVO?, mState: Boolean): MerchantSummaryBottomSheetFragment {
            val fragment =
                MerchantSummaryBottomSheetFragment()
            // Values are set on fields rather than in arguments, so they are lost if the system
            // recreates the fragment.
            fragment.mContext = context
            fragment.merchantDetail = merchantDetail
            fragment.stateOfList = mState
            return fragment
        }
    }
}
