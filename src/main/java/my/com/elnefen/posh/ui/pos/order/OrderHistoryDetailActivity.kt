/*
 * Shows the details of one past order. The view model is built from the launching intent and
 * publishes LiveData for several things: the order, its item, subtotal, transaction and extra
 * rows, the merchant, the item count, loading state, errors, routing codes and alerts. This
 * activity renders each value as it arrives. onCreate hides the optional sections first, then
 * registers observers and click listeners, so each section appears only once data for it arrives.
 * The merchant observer stores the phone number and builds the bottom sheet that the click
 * listeners use later. A two-button alert passes this activity as its listener, and a confirmed
 * call alert ends in the dialer.
 */
package my.com.elnefen.posh.ui.pos.order

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.OrderReceivalType
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.OrderStatusType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.AppSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderHistoryDetailActivityViewModels
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityOrderHistoryDetailBinding
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.merchant.MerchantSummaryBottomSheetFragment

/**
 * Extends the app's base activity, whose setters for the navigation bar, status card, banner and
 * title are called from onCreate and from the order observer.
 */
class OrderHistoryDetailActivity : CustomUIAppBaseActivity() {

    /**
     * Used to resolve string resources inside the observers, where `this` is the view model or
     * binding rather than the activity.
     */
    private var poshAppInstance: SSPoshApp = SSPoshApp.getInstance()

    // ViewModel
    private val viewModel: OrderHistoryDetailActivityViewModels.VM by lazy {
        // The factory is given the launching intent, so what the view model loads depends on that
        // intent. The first access happens in setupViewModelObservers. Because ViewModelProvider
        // is keyed to this activity, a recreated activity gets back the same view model and its
        // current LiveData values.
        val factory = OrderHistoryDetailActivityViewModels.Factory(intent)
        ViewModelProvider(this, factory)[OrderHistoryDetailActivityViewModels.VM::class.java]
    }

    //ViewBinding
    private val binding: ActivityOrderHistoryDetailBinding by lazy {
        // Inflated on first use, which is setContentViewWithAnimation(binding.root) in onCreate,
        // so every view reference below points at the views actually on screen.
        ActivityOrderHistoryDetailBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until merchantDetail emits, so tapping the shop status area before then does
     * nothing.
     */
    private var bottomSheetFragment: MerchantSummaryBottomSheetFragment? = null

    /**
     * Filled from the merchant's contact number and read only when the call confirmation dialog is
     * accepted.
     */
    private var phoneNumber: String? = null

    /**
     * Called each time transactionRows emits a non-empty list. It installs a new layout manager,
     * animator and adapter every time instead of updating the old adapter, so the list is rebuilt
     * from scratch.
     */
    private fun initTransactionRecyclerView(transactions: List<SingleRowModelVO>) {
        // Layout manager
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewTransaction.layoutManager = layoutManager

        // Set animator
        binding.recyclerViewTransaction.itemAnimator = DefaultItemAnimator()

        // Adapter and assign to recycler view
        val transactionRecyclerViewAdapter =
            OrderHistoryDetailActivityInitTransactionRecyclerViewTransactionRecyclerViewAdapterClosure(transactions)
        binding.recyclerViewTransaction.adapter = transactionRecyclerViewAdapter
    }


    /**
     * Only two dialog types are handled, and any other type published by the view model shows
     * nothing. The no-action dialog gets no listener and a single OK button. The two-button dialog
     * needs a tag and passes this activity, which overrides alertDialogHandlerButtonDidClicked, as
     * its listener.
     */
    private fun showAlertDialog(alertDialogVO: AlertDialogVO) {
        if (alertDialogVO.alertDialogType == AlertDialogType.AlertDialogTypeNoAction) {
            MaterialAlertDialogHandler.showAlert(
                this,
                null,
                alertDialogVO.alertDialogType,
                0,
                alertDialogVO.title,
                alertDialogVO.description,
                getString(R.string.ALERT_BTN_OK),
                null
            )
        } else if (alertDialogVO.alertDialogType == AlertDialogType.AlertDialogTypeTwoButtonsTwoActions) {
            // Without a tag the two-button dialog is skipped entirely. The tag's toInt value must
            // match a case in alertDialogHandlerButtonDidClicked, e.g. 1012 for the call
            // confirmation; otherwise OK does nothing.
            val tag = alertDialogVO.alertTag?.let { it } ?: return

            MaterialAlertDialogHandler.showAlert(
                this,
                this,
                alertDialogVO.alertDialogType,
                tag.toInt(),
                alertDialogVO.title,
                alertDialogVO.description,
                getString(R.string.ALERT_BTN_OK),
                getString(R.string.ALERT_BTN_CANCEL)
            )
        }
    }


    /**
     * Registered in onCreate after the observers. The shop-status tap depends on
     * bottomSheetFragment, which only the merchant observer fills in.
     */
    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    private fun setupClickListeners() {
        binding.apply {
            // The bottom sheet is shown on a tap, when not already added, under the same fragment tag.
            layoutTopPartShopStatus.setOnClickListener { btn ->
                bottomSheetFragment?.takeIf { !it.isAdded }
                    ?.showNow(supportFragmentManager, "BottomSheetFragment")
            }

            // The button itself does not dial. It goes through the view model, and dialing happens
            // only after a positive answer reaches alertDialogHandlerButtonDidClicked.
            btnContactCall.setOnClickListener {
                viewModel.showContactAlert()
            }
        }
    }

    /**
     * Every observer uses this activity as its lifecycle owner, so callbacks run only while it is
     * started and stop when it is destroyed. Each observer also receives the latest value on
     * registration.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupViewModelObservers() {
        // Inside the viewModel.apply and binding.apply blocks, `this` is the receiver, so the
        // activity is captured first for use as owner and context.
        val thisContext = this

        viewModel.apply {
            binding.apply {
                // Each field is read null-safely, so a null detail clears the order id and leaves
                // the status as a dash. The total and note are revealed only for non-empty values,
                // and nothing here hides them again on a later emission.
                orderDetail.observe(thisContext) { orderDetail ->
                    binding.lblTopOrderId.text = orderDetail?.orderId

                    // Totals
                    if (!orderDetail?.totalAmount.isNullOrEmpty()) {
                        lblBottomTotal.visibility = View.VISIBLE
                        // Formats the raw total string with the currency format held in the
                        // session state.
                        lblBottomTotal.text = AmountFormatter.format(
                            orderDetail?.totalAmount,
                            AppSessionState.getInstance().currencyFormat,
                            true
                        )
                    }

                    // Order Description
                    if (!orderDetail?.orderDescription.isNullOrEmpty()) {
                        layoutMiddleNote.visibility = View.VISIBLE
                        lblMiddleNote.text = orderDetail?.orderDescription
                    }

                    // These defaults, a dash with the positive text color and approved background,
                    // are kept for any status not matched below, including a null detail.
                    var statusType = R.string.TXT_DEFAULT_DASH
                    var statusTextColor = R.color.text_positive
                    var statusColor = R.color.status_bg_approved

                    // Example: Cancelled gives the cancelled label, the dark-low text color and a
                    // neutral background. It also reveals the contact section that initViews hid;
                    // no other status shows it.
                    when (orderDetail?.orderStatusTypeId) {
                        OrderStatusType.OrderStatusTypeFailed -> {
                            statusType = R.string.ORDER_STATUS_TYPE_FAILED
                            statusTextColor = R.color.text_negative
                            statusColor = R.color.status_bg_voided
                        }

                        OrderStatusType.OrderStatusTypePaid -> {
                            statusType = R.string.ORDER_STATUS_TYPE_PAID
                            statusTextColor = R.color.text_positive
                            statusColor = R.color.status_bg_approved
                        }

                        OrderStatusType.OrderStatusTypeDelivering -> {
                            statusType = -1
                            statusTextColor = -1
                            statusColor = -1
                        }

                        OrderStatusType.OrderStatusTypeExpired -> {
                            statusType = R.string.ORDER_STATUS_TYPE_EXPIRED
                            statusTextColor = R.color.text_dark_low
                            statusColor = R.color.std_neutral_1
                        }

                        OrderStatusType.OrderStatusTypeCompleted -> {
                            statusType = R.string.ORDER_STATUS_TYPE_COMPLETED
                            statusTextColor = R.color.text_positive
                            statusColor = R.color.status_bg_approved
                        }

                        OrderStatusType.OrderStatusTypeCancelled -> {
                            statusType = R.string.ORDER_STATUS_TYPE_CANCELLED
                            statusTextColor = R.color.text_dark_low
                            statusColor = R.color.std_neutral_1
                            layoutContact.visibility = View.VISIBLE
                        }

                        else -> {}
                    }

                    // The status card hidden in initViews is shown once order detail arrives, then
                    // styled with the three resource IDs picked above.
                    super.setNavLeftStatusCardHidden(false)
                    super.setStatusCardStatusStyles(statusType, statusTextColor, statusColor)

                    // The order type and top info blocks hidden in initViews become visible on the
                    // first order detail, whatever the receival type.
                    layoutTopOrderType.visibility = View.VISIBLE
                    layoutTopInfo.visibility = View.VISIBLE

                    // The receival type decides which of the pickup and dine-in blocks shows. Any
                    // other value leaves both in their previous visibility.
                    when (orderDetail?.orderReceivalTypeId) {
                        OrderReceivalType.OrderReceivalTypePickUp -> {
                            lblTopShopType.text =
                                poshAppInstance.getString(R.string.ORDER_DETAIL_LBL_PICK_UP)

                            imgOrderType.setImageResource(R.drawable.icn_food_pickup)
                            lblOrderType.text =
                                poshAppInstance.getString(R.string.ORDER_RECEIVAL_TYPE_PICKUP)
                            // collectionTime is read as epoch milliseconds and printed as a
                            // 12-hour time with AM/PM in the app's default locale. For example,
                            // 15:05 in the device's time zone becomes "3:05 PM".
                            val simpleDateFormat =
                                SimpleDateFormat("h:mm a", Constants.DEFAULT_LOCALE)
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = orderDetail.collectionTime.toLong()
                            val pickUpTime = simpleDateFormat.format(calendar.time)

                            binding.lblPickUpTime.text =
                                pickUpTime
                                    ?: poshAppInstance.getString(R.string.TXT_DEFAULT_DASH)
                            // Pickup shows the pickup settings and hides the dine-in block; the
                            // dine-in branch does the reverse.
                            binding.layoutTopOrderPickupSettings.visibility = View.VISIBLE
                            binding.layoutTopOrderDineInDetail.visibility = View.GONE
                        }

                        OrderReceivalType.OrderReceivalTypeDineIn -> {
                            lblTopShopType.text =
                                poshAppInstance.getString(R.string.ORDER_DETAIL_LBL_DINE_IN)

                            imgOrderType.setImageResource(R.drawable.icn_food_dinein)
                            lblOrderType.text =
                                poshAppInstance.getString(R.string.ORDER_RECEIVAL_TYPE_DINE_IN)

                            // A null table id falls back to the dash string.
                            binding.lblDineInInnerTableNo.text =
                                orderDetail.tableId
                                    ?: poshAppInstance.getString(R.string.TXT_DEFAULT_DASH)

                            binding.layoutTopOrderPickupSettings.visibility = View.GONE
                            binding.layoutTopOrderDineInDetail.visibility = View.VISIBLE
                        }

                        else -> {}
                    }
                }

                // An empty list leaves the item section hidden. A later non-empty list makes it
                // visible and rebuilds its adapter.
                itemDetails.observe(thisContext) { itemDetails ->
                    if (itemDetails.isNotEmpty()) {
                        binding.recyclerViewOrder.visibility = View.VISIBLE
                        initItemDetailRecyclerView(itemDetails)
                    }
                }

                // Subtotal rows follow the same rule: an empty list leaves the section hidden.
                orderDetailRows.observe(thisContext) { subtotals ->
                    if (subtotals.isNotEmpty()) {
                        binding.recyclerViewSubtotals.visibility = View.VISIBLE
                        initSubtotalRecyclerView(subtotals)
                    }
                }

                // An empty list keeps the transaction section hidden, as set in initViews.
                transactionRows.observe(thisContext) { transactions ->
                    if (transactions.isNotEmpty()) {
                        binding.recyclerViewTransaction.visibility = View.VISIBLE
                        initTransactionRecyclerView(transactions)
                    }
                }

                // Unlike the other row lists, the extras section is shown and rebuilt even for an
                // empty list.
                orderInfoRows.observe(thisContext) { extras ->
                    binding.recyclerViewOrderExtra.visibility = View.VISIBLE
                    initOrderExtraRecyclerView(extras)
                }

                // Each emission replaces the shop labels, the stored phone number and the bottom
                // sheet. A null merchant is passed as-is to newInstance.
                merchantDetail.observe(thisContext) { merchant ->
                    binding.lblTopShopName.text = merchant?.merchantName
                    binding.lblTopShopDesc.text = merchant?.merchantSubtitle
                    phoneNumber = merchant?.merchantContactNo

                    // Add BottomSheetMerchant Detail
                    bottomSheetFragment =
                        MerchantSummaryBottomSheetFragment.newInstance(thisContext, merchant, false)
                }

                // Shows the total quantity as plain text.
                itemCount.observe(thisContext) { quantity ->
                    binding.lblMiddleQty.text = quantity.toString()
                }

                // Any non-null error shows a single-action dialog whose callback finishes this
                // activity, so an error always closes the screen after OK. The dialog is attached
                // to the app's current active context, while its strings come from this activity.
                // The message is resolved from the error's code and message; if there is no shared
                // service instance, the description is null.
                error.observe(thisContext) { error ->
                    error?.let {
                        val activity = thisContext
                        val context =
                            SSPoshApp.getCurrentActiveContext()
                        MaterialAlertDialogHandler.showAlert(
                            context, { itemId, alertTag ->
                                activity.finish()
                            },
                            AlertDialogType.AlertDialogTypeSingleAction,
                            0,
                            activity.getString(R.string.app_name),
                            SharedModelService.getSharedInstance()?.resolveErrorMessage(
                                error.code,
                                error.message
                            ), activity.getString(R.string.ALERT_BTN_OK), null
                        )
                    }
                }

                // True shows the loading overlay; false or null stops it.
                isLoading.observe(thisContext) { loading ->
                    if (loading == true) {
                        LoadingViewDialog.startLoadingView(
                            thisContext,
                            R.style.fade_in_out_animation
                        )
                    } else {
                        LoadingViewDialog.stopLoadingView()
                    }
                }

                // Each routing code is handed straight to ActivityCodeHandler; nothing else here
                // reacts to it.
                routing.observe(thisContext) { code ->
                    ActivityCodeHandler(code)
                }

                // Null alert values are logged but not shown.
                alertDialog.observe(thisContext) { alertDialogVO ->
                    SSPoshAppAPI.getLogger().debug("viewModel.alertDialog.observe")
                    alertDialogVO?.let { showAlertDialog(it) }
                }
            }
        }
    }


    /**
     * Runs in onCreate before any observer callback, because LiveData delivers only once the
     * activity is started. Every optional section starts hidden and appears only when its data
     * arrives.
     */
    private fun initViews() {
        binding.apply {
            recyclerViewOrder.visibility = View.GONE
            layoutTopOrderType.visibility = View.GONE
            layoutTopInfo.visibility = View.GONE
            recyclerViewSubtotals.visibility = View.GONE
            recyclerViewTransaction.visibility = View.GONE
            recyclerViewOrderExtra.visibility = View.GONE
            layoutContact.visibility = View.GONE

            // Also hides the status card that onCreate showed just before, until order detail
            // arrives.
            super.setNavLeftStatusCardHidden(true)
        }
    }

    // Item Detail Section
    private fun initItemDetailRecyclerView(itemDetails: List<SSPosItemDetailVO>) {
        // Activity
        val thisContext = this

        // Like the transaction list, this installs a new layout manager, animator and adapter on
        // each non-empty itemDetails emission.
        binding.apply {
            // Layout manager
            val layoutManager = LinearLayoutManager(thisContext)
            recyclerViewOrder.layoutManager = layoutManager

            // Set animator
            recyclerViewOrder.itemAnimator = DefaultItemAnimator()

            // Adapter and assign to recycler view
            val itemDetailListRecyclerViewAdapter =
                OrderHistoryDetailActivityInitItemDetailRecyclerViewItemDetailListRecyclerViewAdapterClosure(itemDetails)
            recyclerViewOrder.adapter = itemDetailListRecyclerViewAdapter
        }
    }

    /**
     * Called on every orderInfoRows emission, including empty lists, each time with a new adapter.
     */
    private fun initOrderExtraRecyclerView(orderExtras: List<SingleRowModelVO>) {
        // Activity
        val thisContext = this

        binding.apply {
            // Layout manager
            val layoutManager = LinearLayoutManager(thisContext)
            recyclerViewOrderExtra.layoutManager = layoutManager

            // Set animator
            recyclerViewOrderExtra.itemAnimator = DefaultItemAnimator()

            // Adapter and assign to recycler view
            val orderExtraRecyclerViewAdapter =
                OrderHistoryDetailActivityInitOrderExtraRecyclerViewOrderExtraRecyclerViewAdapterClosure(orderExtras)
            recyclerViewOrderExtra.adapter = orderExtraRecyclerViewAdapter
        }
    }

    // Subtotal Section
    private fun initSubtotalRecyclerView(subtotals: List<SingleRowModelVO>) {
        // Activity
        val thisContext = this

        // Called only for non-empty subtotal lists; each call rebuilds the adapter.
        binding.apply {
            // Layout manager
            val layoutManager = LinearLayoutManager(thisContext)
            recyclerViewSubtotals.layoutManager = layoutManager

            // Set animator
            recyclerViewSubtotals.itemAnimator = DefaultItemAnimator()

            // Adapter and assign to recycler view
            val subtotalRecyclerViewAdapter =
                OrderHistoryDetailActivityInitSubtotalRecyclerViewSubtotalRecyclerViewAdapterClosure(subtotals)
            recyclerViewSubtotals.adapter = subtotalRecyclerViewAdapter
        }
    }

    /**
     * Only tag 1012 is handled, and only for the positive button. Other tags, and cancel on the
     * call dialog, do nothing.
     */
    override fun alertDialogHandlerButtonDidClicked(buttonId: Int, alertTag: Int) {
        when (alertTag) {
            // Call confirmation dialog
            1012 -> {
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    // A null or empty phone number returns silently, so confirming opens no
                    // dialer.
                    val phoneNumberValue =
                        phoneNumber?.let { if (it.isEmpty()) return else it }
                            ?: return

                    // Dashes and spaces are removed, then a plus is prefixed. For example, "12-345
                    // 678" becomes "12345678" and the URI "tel:+12345678".
                    val formattedPhoneNumber =
                        phoneNumberValue.replace("-", "")
                            .replace(" ", "")

                    // Intent to call phone number
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:+${formattedPhoneNumber}")
                    try {
                        startActivity(callIntent)
                    } catch (e: ActivityNotFoundException) {
                        SSPoshAppAPI.getLogger().debug("No activity found to handle dial intent")
                    }
                }
            }
        }
    }

    /**
     * Finishes this activity after the base class handles the back tap.
     */
    override fun btnBackOnClicked(button: View?) {
        super.btnBackOnClicked(button)
        finish()
    }

    /**
     * The content view must be set from binding.root before any view is touched. The navigation
     * setup follows, then initViews, observers and click listeners, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, true)
        super.setNavBackButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(
            true,
            true,
        )
        // initViews, called below, hides the status card again, so it shows only after orderDetail
        // emits.
        super.setNavLeftStatusCardHidden(false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitleTextAppearance(R.style.CustomTextStyle_H3_Dark_High)
        title = poshAppInstance.getString(R.string.ORDER_HISTORY_DETAIL_TITLE)

        initViews()
        setupViewModelObservers()
        setupClickListeners()
    }
}
