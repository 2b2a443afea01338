/*
 * Shows the order confirmation screen and drives it from two view models:
 * OrderConfirmationViewModel is built from the launching intent and holds the merchant, the order,
 * totals, errors and routing, while SpendingConfirmationViewModel builds the payment rows and
 * confirms payment. The activity observes their LiveData, draws the views and sends taps, note
 * text and screen results back to them. The first order-detail emission builds the payment list
 * and its observers, and the summary-rows observer then clears the first-load flag. Navigation
 * turns numeric activity codes into screens, and ssOnActivityResult handles the results by the
 * same codes. Back, an emptied cart and application errors all finish with result code -2, putting
 * the enriched cart and the collection period in the intent.
 */
package my.com.elnefen.posh.ui.pos.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosCouponDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderConfirmationViewModels.OrderConfirmationViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderConfirmationViewModels.OrderConfirmationViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.PosOrderSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper.SpendingConfirmationViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper.SpendingConfirmationViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityOrderConfirmationBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.adapters.SSMultiActionRowRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.PaymentMethodViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.merchant.MerchantSummaryBottomSheetFragment
import my.com.elnefen.posh.ui.rewards.rewards.RedeemRewardsActivity
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity

/**
 * Screens opened through callForActivityResultLauncher report back through ssOnActivityResult,
 * which this class overrides to act on the request code.
 */
class OrderConfirmationActivity : CustomUIAppBaseActivity() {
    /**
     * True until the summary-rows observer first fires. The order-detail observer uses it to do
     * its one-time setup and to tell an initially empty cart from one emptied later. The pick-up
     * time error dialog also reads it, at the moment OK is pressed rather than when the error
     * arrived.
     */
    private var isFirstTimeLoad = true
    /**
     * Null until the first merchant emission, so tapping the shop status area before then does
     * nothing. Each merchant emission replaces it with a new fragment.
     */
    private var bottomSheetFragment: MerchantSummaryBottomSheetFragment? = null
    private var poshAppInstance = SSPoshApp.getInstance()

    //common data
    var editItemPos: Int? = null

    //Adapters
    private var itemDetailListRecyclerViewAdapter: SSMultiActionRowRecyclerViewAdapter<SSPosItemDetailVO>? = null
    /**
     * Null until the first order-detail emission builds it. The payment-rows observer uses a safe
     * call, so rows that arrive earlier are not applied.
     */
    private var paymentOptionsRecyclerViewAdapter: SSMultiActionRowRecyclerViewAdapter<SingleRowModelVO>? = null

    /**
     * Lazily created from the launching intent, so the intent's extras seed the order state.
     * Internal visibility lets other classes in the module, such as the adapter closures that
     * receive this activity, reach it.
     */
    internal val viewModel: OrderConfirmationViewModel by lazy {
        ViewModelProvider(this, OrderConfirmationViewModelFactory(intent))[OrderConfirmationViewModel::class.java]
    }

    /**
     * The factory gets an intent built by the helper for the contactless-order flow and the in-app
     * purchase payment screen, not this activity's intent. Being lazy, it is first created when
     * the payment list or its observers are set up.
     */
    private val spendViewModel: SpendingConfirmationViewModel by lazy {
        val factory = SpendingConfirmationViewModelFactory(SpendingConfirmationActivityHelper.createIntent(Enums.SpendingConfirmationFlowType.ContactlessOrder, Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment))
        ViewModelProvider(this, factory)[SpendingConfirmationViewModel::class.java]
    }

    /**
     * Inflated on first access, which happens in onCreate when the root is passed to
     * setContentViewWithAnimation.
     */
    private val vb: ActivityOrderConfirmationBinding by lazy {
        ActivityOrderConfirmationBinding.inflate(layoutInflater)
    }


    /**
     * The length filter caps the note at 40 characters, and the counter label starts at 0 of 40 to
     * match an empty field.
     */
    private fun setupNoteField() {
        vb.tilOrderItemDetailsNote.customEditText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(40)
        )
        vb.lblOrderItemNoteLimit.text = "0/40"
    }

    /**
     * Runs on every non-empty order-detail emission and creates a new layout manager and adapter
     * each time, so the item list is rebuilt rather than updated in place.
     */
    private fun initItemDetailRecyclerViewAdapter(orderList: List<SSPosItemDetailVO>) {
        val layoutManager = LinearLayoutManager(this)
        vb.recyclerViewOrder.layoutManager = layoutManager
        vb.recyclerViewOrder.itemAnimator = DefaultItemAnimator()
        itemDetailListRecyclerViewAdapter = OrderConfirmationActivityInitItemDetailRecyclerViewAdapterClosure(
            orderList, this
        )
        vb.recyclerViewOrder.adapter = itemDetailListRecyclerViewAdapter
    }

    /**
     * The adapter starts with an empty row list. Its rows are later replaced by the
     * getPaymentRowsLive observer. Row taps go to the spending view model, and the per-row buttons
     * are dispatched in onButtonClickFromViewHolder.
     */
    private fun initPaymentOptionsRecyclerView() {
        val rowModels = ArrayList<SingleRowModelVO>()
        paymentOptionsRecyclerViewAdapter = object : SSMultiActionRowRecyclerViewAdapter<SingleRowModelVO>(rowModels) {
            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSMultiActionViewHolder<*> {
                // Every view type uses the same payment method holder.
                return PaymentMethodViewHolder(this, parent, true)
            }

            override fun onToggleClick(rowModelVO: SingleRowModelVO?, isToggleOn: Boolean) {
                /* not used */
            }

            override fun onItemClick(rowModelVO: SingleRowModelVO) {
                spendViewModel.onRowClicked(rowModelVO)
            }

            override fun onButtonClickFromViewHolder(rowModelVO: SingleRowModelVO, buttonTag: Int, adapterPosition: Int) {
                SSPoshAppAPI.getLogger()
                    .debug("onButtonClickFromViewHolder :: " + rowModelVO.rowTitle + " , buttonTag : " + buttonTag + ", position : " + adapterPosition)
                // Button tags and row ids are compared against enum ordinals. A right-label tap on
                // the row whose id is the SelectRewards ordinal opens rewards through the order
                // view model, and a tap on any other row goes to the spending view model.
                if (buttonTag == Enums.RecyclerViewSingleRowShowButton.RightLabel.ordinal) {
                    if (rowModelVO.rowId == Enums.PaymentMethodOutputType.SelectRewards.ordinal) {
                        viewModel.openRewards()
                    } else {
                        spendViewModel.onRowRightButtonClicked(rowModelVO)
                    }
                } else if (buttonTag == Enums.RecyclerViewSingleRowShowButton.DeleteButton.ordinal) {
                    // Deleting a reward first removes it from the spending model and then opens
                    // the rewards screen again, so a new one can be picked.
                    spendViewModel.onRewardsRemoved(rowModelVO)
                    viewModel.openRewards()
                }
            }
        }
        val recyclerView = vb.recyclerViewPayment
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = paymentOptionsRecyclerViewAdapter
    }

    /**
     * Runs again on each non-empty summary emission and replaces the adapter with one built from
     * the new list.
     */
    private fun initSubtotalRecyclerView(subtotalList: List<SingleRowModelVO>) {
        val layoutManager = LinearLayoutManager(this)
        vb.recyclerViewSubtotals.layoutManager = layoutManager
        vb.recyclerViewSubtotals.itemAnimator = DefaultItemAnimator()
        val subtotalRecyclerViewAdapter: RecyclerView.Adapter<*> = OrderConfirmationActivityInitSubtotalRecyclerViewSubtotalRecyclerViewAdapterClosure(
            subtotalList
        )
        vb.recyclerViewSubtotals.adapter = subtotalRecyclerViewAdapter
    }

    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    private fun setupListeners() {
        vb.btnPickUpTime.setOnClickListener { viewModel.openTimeSelection() }
        vb.layoutTopPartShopStatus.setOnClickListener {
            // Skipped while the fragment is already added, so repeated taps do not try to show it
            // twice.
            bottomSheetFragment?.takeIf { !it.isAdded }?.showNow(
                supportFragmentManager, "BottomSheetFragment"
            )
        }
        vb.btnBottomView.setOnClickListener {
            // The note is stored before validation, so checkout uses the current text even if
            // Enter was never pressed.
            viewModel.setOrderDescription(vb.tilOrderItemDetailsNote.customEditText.text.toString())
            viewModel.validateAndCheckout()
        }
        // Touching the scroll view closes the keyboard and drops focus. It returns false, so the
        // scroll view still handles the touch event.
        vb.layoutScrollView.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            vb.layoutScrollView.clearFocus()
            false
        }
        // Returns true for every key, so all key events delivered to this view stop here. Only the
        // release of Enter dismisses the keyboard and stores the note.
        vb.tilOrderItemDetailsNote.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                UIUtil.dismissKeyboard(this)
                viewModel.setOrderDescription(vb.tilOrderItemDetailsNote.customEditText.text.toString())
            }
            true
        }
        vb.tilOrderItemDetailsNote.customEditText.setCustomClearableEditTextOnTextChangeListener(
            OrderConfirmationActivitySetupListenersOrderNoteClosure(vb, this)
        )
        // When the note field loses focus, the keyboard is hidden. If the field is empty, its
        // prefix is swapped back to the hint look in the hint color.
        vb.tilOrderItemDetailsNote.customEditText.setCustomClearableEditTextOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (v is CustomClearableEditText && !hasFocus) {
                v.clearFocus()
                val inputMgr = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMgr.hideSoftInputFromWindow(v.windowToken, 0)
                if (v == vb.tilOrderItemDetailsNote.customEditText) {
                    val text = vb.tilOrderItemDetailsNote.text
                    if (text != null && text.length == 0) {
                        vb.tilOrderItemDetailsNote.removePrefixWithExtraHint(
                            R.color.textfield_hint, this
                        )
                    }
                }
            }
        }
        //UI Customizations Start Here.
        vb.tilOrderItemDetailsNote.customEditText.setCustomClearableEditTextUI(
            this.getDrawable(R.drawable.icn_clear_grey)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupSpendingViewModelObservers() {
        //Sync to model
        val currentSpendingModelVO = WalletSessionState.instance.spendingModel
        if(currentSpendingModelVO != null) {
            val selectedWalletCardVO = SSWalletCardVO()
            selectedWalletCardVO.cardId =
                PosOrderSessionManager.getInstance().cardId
            currentSpendingModelVO.selectedWalletCard = selectedWalletCardVO
        }

        // Payment rows flow from the spending view model into setPaymentOptions, come back through
        // getPaymentRowsLive and are then applied to the adapter. An empty list hides the payment
        // section, and a null list changes nothing.
        spendViewModel.getRowsData().observe(this) { rowModels ->
            if (rowModels != null) {
                if (rowModels.size == 0) {
                    vb.recyclerViewPayment.visibility = View.GONE
                } else {
                    vb.recyclerViewPayment.visibility = View.VISIBLE
                }
                viewModel.setPaymentOptions(rowModels)
            }
        }

        // When getCdcvmBlockedData() becomes true, a blocking alert with id 1011 is shown. Pressing OK returns
        // to home after a 300 ms delay on the UI thread.
        spendViewModel.getCdcvmBlockedData().observe(this) {
            if (it == true) {
                AlertDialogHandlerDelegate { _, _ ->
                    SharedHandler.runOnUiThread(
                        { SSPoshViewControlManager.backToHome() },
                        300
                    )
                }.let { delegate ->
                    MaterialAlertDialogHandler.showAlert(
                        this, delegate,
                        AlertDialogType.AlertDialogTypeSingleAction,
                        1011,
                        this.getResources().getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                        this.getResources().getString(R.string.ALERT_CDCVM_BLOCKED_MSG),
                        this.getResources().getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }

        // Spending errors are shown on the current active context with no callback and dialog id
        // 0. The text comes from the shared model service's lookup by code and message.
        spendViewModel.getErrorData().observe(this) { error ->
            if (error != null) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(), null,
                    AlertDialogType.AlertDialogTypeNoAction, 0,
                    this.getString(
                        R.string.app_name
                    ),
                    SharedModelService.getSharedInstance()?.resolveErrorMessage(
                        error.code,
                        error.message
                    ),
                    this.getString(R.string.ALERT_BTN_OK), null
                )
            }
        }

        // Lets the spending view model enable or disable the checkout button. A null value leaves
        // the button as it is.
        spendViewModel.getConfirmEnabledData().observe(this) { enable ->
            if (enable != null) {
                vb.btnBottomView.isEnabled = enable
            }
        }

        // Spending routes go through the order view model's routeTo, so every navigation request
        // ends up at routeToScreen.
        spendViewModel.getRoutingData().observe(this) { routingVO: RoutingVO? ->
            if (routingVO != null) {
                viewModel.routeTo(routingVO)
            }
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    private fun setupViewModelObservers() {
        viewModel.getMerchantLive().observe(this) { merchantModelVO ->
            val posMerchantDetail = merchantModelVO?.getMerchantDetail()
            // Safe calls leave the header labels empty when the merchant model or its detail is
            // null.
            vb.lblTopShopName.text = posMerchantDetail?.merchantName
            vb.lblTopShopDesc.text = posMerchantDetail?.merchantSubtitle

            //order type
            val receivalTypeId = merchantModelVO?.getOrderReceivalTypeId()
            // Pick-up shows the pick-up settings block and hides the dine-in block. Dine-in sets
            // only the labels and icon and leaves visibility to the table-id check below.
            if (receivalTypeId != null && receivalTypeId == SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp.id) {
                vb.lblTopShopType.text = poshAppInstance.getString(R.string.ORDER_DETAIL_LBL_PICK_UP)
                vb.imgOrderType.setImageResource(R.drawable.icn_food_pickup)
                vb.lblOrderType.text = poshAppInstance.getString(R.string.ORDER_RECEIVAL_TYPE_PICKUP)
                vb.layoutTopOrderPickupSettings.visibility = View.VISIBLE
                vb.layoutTopOrderDineInDetail.visibility = View.GONE
            } else if (receivalTypeId != null && receivalTypeId == SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn.id) {
                vb.lblTopShopType.text = poshAppInstance.getString(R.string.ORDER_DETAIL_LBL_DINE_IN)
                vb.imgOrderType.setImageResource(R.drawable.icn_food_dinein)
                vb.lblOrderType.text = poshAppInstance.getString(R.string.ORDER_RECEIVAL_TYPE_DINE_IN)
            }
            val tableId = merchantModelVO?.getTableId()
            // A non-empty table id always shows the dine-in table block and hides pick-up
            // settings, whatever the receival type.
            if (tableId != null && tableId.isNotEmpty()) {
                vb.layoutTopOrderPickupSettings.visibility = View.GONE
                vb.layoutTopOrderDineInDetail.visibility = View.VISIBLE
                vb.lblDineInInnerTableNo.text = merchantModelVO?.getTableId() ?: poshAppInstance.getString(R.string.TXT_DEFAULT_DASH)
            }

            // Rebuilt from the latest merchant detail on each emission, so the bottom sheet shows
            // current data.
            bottomSheetFragment = MerchantSummaryBottomSheetFragment.newInstance(this, posMerchantDetail, false)

        }


        viewModel.getOrderDetailLive().observe(this) { v ->
            //Build Model + set default values
            if (isFirstTimeLoad) {
                // One-time setup: the payment adapter and the spending observers are created only
                // while the first-load flag is still true.
                initPaymentOptionsRecyclerView()
                setupSpendingViewModelObservers()
            }

            if (v?.getOrderReceivalTypeId() == SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp) {
                if (v != null && !StringFormatUtil.isEmptyString(v.getCollectionTime())) {
                    // The collection time string is parsed to Long and formatted as a 12-hour
                    // time, for example 3:05 PM. toLong throws if the string is not numeric.
                    val pickUpTime = DateUtil.format(
                        v.getCollectionTime().toLong(), "h:mm a", Constants.DEFAULT_LOCALE
                    )
                    vb.lblPickUpTime.text = pickUpTime
                }
            }

            val itemDetail = v?.getOrderItemDetailList()
            if (itemDetail?.isNotEmpty() == true) {
                initItemDetailRecyclerViewAdapter(itemDetail)
                vb.layoutMiddleOrderDetails.visibility = View.VISIBLE
                vb.tilOrderItemDetailsNote.visibility = View.VISIBLE
            } else {
                // An empty item list after the first load means the cart was emptied on this
                // screen. The screen then returns -2 with the enriched cart and closes. On the
                // first load, an empty list does nothing.
                if (!isFirstTimeLoad) {//Cart was cleared
                    val modifiedVO = viewModel.enrichCartItems()
                    intent.putExtra("Order_Detail_Intent", modifiedVO as Serializable)
                    setResult(-2, intent)
                    finish()
                }
            }


            val totalAmount = v?.getTotalAmount()
            if (totalAmount?.isNotEmpty() == true) {

                // The total goes through two steps: it is first formatted with the session
                // currency format, then turned into display text.
                vb.lblBottomViewLower.text = AmountFormatter.formatDisplay(
                    AmountFormatter.format(
                        v?.getTotalAmount(), WalletSessionState.getInstance().currencyFormat),
                    WalletSessionState.getInstance().currencyFormat,true)
                if (v != null) {
                    val totalAmount1 = v.getTotalAmount()
                    if (totalAmount1 != null) {
                        // The spending view model gets the same raw total, so payment rows can
                        // reflect the amount to pay.
                        spendViewModel.updateAmount(totalAmount1)
                    }
                }
            }
        }

        viewModel.getItemCountLive().observe(this) { count ->
            vb.lblMiddleQty.text = count.toString()
        }

        viewModel.getSummaryRowsLive().observe(this) {
            // An empty summary list leaves the section in its current state, hidden or shown, and
            // keeps the old rows.
            if (it.isNotEmpty()) {
                vb.recyclerViewSubtotals.visibility = View.VISIBLE
                initSubtotalRecyclerView(it)
            }

            // Cleared on every emission. After the first one, later order updates skip the
            // one-time setup and treat an empty cart as cleared.
            isFirstTimeLoad = false
        }

        viewModel.getPaymentRowsLive()
            .observe(this) { paymentOptionsRecyclerViewAdapter?.sortedDataList = it
                vb.recyclerViewPayment.adapter?.notifyDataSetChanged()
            }

        viewModel.getOrderDescriptionLive()
            .observe(this) { vb.tilOrderItemDetailsNote.setText(it) }

        viewModel.getFinishRequiredLiveData()
            .observe(this) { finish -> if (finish) spendViewModel.confirmPayment(this) }

        viewModel.getErrorLiveData().observe(this) { error ->
            if (error != null) {
                // Error code 94001 gets its own dialog. Its OK action clears the collection
                // period. During the first load it then finishes with RESULT_CANCELED, carrying
                // whatever getCollectionPeriod returns after the clear. Otherwise it resets the
                // pick-up label to the default prompt and hides the fixed-time label.
                val isPickUpTimeChanged = error.code == "94001"
                if (isPickUpTimeChanged) {
                    //Time slot update
                    AlertDialogHandlerDelegate { _, _ ->
                        viewModel.setCollectionPeriod(null)
                        if (isFirstTimeLoad) {
                            intent.putExtra("Order_Menu_Item_Time_Selected_Vo_Intent", viewModel.getCollectionPeriod())
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }
                        vb.lblPickUpTime.text = getString(R.string.ORDER_MENU_PICK_UP_BTN_LBL)
                        vb.lblPickUpTimeFixed.visibility = View.GONE
                    }.let { delegate ->
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(), delegate,
                            AlertDialogType.AlertDialogTypeSingleAction, 0,
                            this.getString(R.string.app_name),
                            SharedModelService.getSharedInstance()?.resolveErrorMessage(error.code, error.message),
                            this.getString(R.string.ALERT_BTN_OK), null
                        )
                    }
                } else if (viewModel.getPendingRedirect()
                    == true
                ) {
                    // With a redirect pending, the error is only shown and the screen stays open.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(), null,
                        AlertDialogType.AlertDialogTypeSingleAction, 0,
                        this.getString(
                            R.string.app_name
                        ),
                        SharedModelService.getSharedInstance()?.resolveErrorMessage(
                            error.code,
                            error.message
                        ),
                        this.getString(R.string.ALERT_BTN_OK), null
                    )
                } else if (error.type == SSErrorType.SSErrorTypeApplication) {
                    // Application errors send the enriched cart and collection period back with
                    // result -2. Any other error type finishes with no result set.
                    val modifiedVO = viewModel.enrichCartItems()
                    intent.putExtra("Order_Detail_Intent", modifiedVO as Serializable)
                    intent.putExtra(
                        "Order_Menu_Item_Time_Selected_Vo_Intent",
                        viewModel.getCollectionPeriod()
                    )
                    setResult(-2, intent)
                    finish()
                } else {
                    finish()
                }
            }
        }

        viewModel.getAlertDialogLive().observe(this) { dialogVO ->
            if (dialogVO != null) {
                // Generic alerts use the dialog type, title and description from the view model,
                // with an OK button and no callback.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(), null, dialogVO.alertDialogType, 0,
                    dialogVO.title, dialogVO.description,
                    getString(R.string.ALERT_BTN_OK), null
                )
            }
        }

        viewModel.getLoadingLiveData().observe(this) { enable ->
            if (enable == true) {
                // Any value other than true, null included, stops the loading view.
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.getRoutingLiveData()
            .observe(this) { routingVO: RoutingVO? ->
                if (routingVO != null) {
                    val activityCode = routingVO.activityCode
                    // The activity code is converted to Int. The routing intent, if any, is passed
                    // along as extras.
                    activityCode?.let { routeToScreen(it.toInt(), routingVO.intent) }
                }
            }
    }

    /**
     * Maps activity codes to screens: 2506 item details, 2206 rewards, 2032 transaction status,
     * 2030 acknowledgement, 2508 pick-up time, 2087 payment method. The code also serves as the
     * request code, so ssOnActivityResult can tell which screen replied.
     */
    private fun routeToScreen(activityCode: Int, extras: Intent?) {
        var targetIntent = Intent()
        when (activityCode) {
            2506 -> targetIntent = Intent(this, OrderItemDetailsActivity::class.java)
            2206 -> targetIntent = Intent(this, RedeemRewardsActivity::class.java)
            2032 -> targetIntent = Intent(this, TransactionStatusActivity::class.java)
            2030 -> targetIntent = Intent(this, AcknowledgementActivity::class.java)
            2508 -> targetIntent = Intent(this, OrderPickUpTimeActivity::class.java)
            2087 -> targetIntent = Intent(this, PaymentMethodActivity::class.java)
        }

        // All extras from the routing intent are copied onto the target, so the view model decides
        // what the next screen receives.
        if (extras != null) targetIntent.putExtras(extras)

        // acknowledgement and transaction status screens are started without waiting for a result
        if ((activityCode == 2030) ||
            (activityCode == 2032)
        ) startActivity(targetIntent) else callForActivityResultLauncher(targetIntent, activityCode)
    }


    /* view life-cycle */
    override fun btnBackOnClicked(v: View?) {
        // Back returns -2 with the enriched cart and the selected collection period, as the
        // cleared-cart path and application errors do.
        super.btnBackOnClicked(v)
        val modifiedVO = viewModel.enrichCartItems()
        intent.putExtra("Order_Detail_Intent", modifiedVO as Serializable)
        intent.putExtra(
            "Order_Menu_Item_Time_Selected_Vo_Intent",
            viewModel.getCollectionPeriod()
        )

        setResult(-2, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root becomes the content view first, because every later step works on its
        // views.
        super.setContentViewWithAnimation(vb.root, true)
        super.setNavBackButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(true, true)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitleTextAppearance(R.style.CustomTextStyle_H3_Dark_High)
        title = SSPoshApp.getInstance().getString(R.string.ORDER_DETAIL_CONFIRMATION_TITLE)

        //Reset Views
        vb.recyclerViewPayment.visibility = View.GONE
        vb.recyclerViewSubtotals.visibility = View.GONE
        vb.tilOrderItemDetailsNote.visibility = View.GONE
        //Setup Others
        setupNoteField()
        // Observers are registered before the listeners. LiveData delivers to them once the
        // activity is started, and the first-load setup depends on the order in which those
        // emissions arrive.
        setupViewModelObservers()

        //Setup Listeners
        setupListeners()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        if (requestCode == 2087) {
            spendViewModel.onActivityResult(this, requestCode, resultCode, data)
            // After the payment-method result reaches the spending view model, the order view
            // model is called with a null item at position 0, whatever the result code.
            viewModel.updateItemQuantity(null,0)
        }else if(requestCode == 2206){
            if(data != null && resultCode == Activity.RESULT_OK){
                // The coupon extra is read first, and the campaign extra only if no coupon came
                // back. API 33 and above use the typed getSerializable, and older versions cast
                // the result.
                val rewardsObj: SSSuperksResponseVO? = data.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Rewards_Show_QR_Voucher_Object_Intent",
                        SSSuperksCouponDetailVO::class.java)
                    else extras.getSerializable("Rewards_Show_QR_Voucher_Object_Intent") as? SSSuperksCouponDetailVO
                } ?: data.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Rewards_Show_QR_Campaign_Object_Intent",
                        SSSuperksCampaignDetailVO::class.java)
                    else extras.getSerializable("Rewards_Show_QR_Campaign_Object_Intent") as? SSSuperksCampaignDetailVO
                }
                val couponObj = rewardsObj as? SSSuperksCouponDetailVO
                if (couponObj != null){
                    val posCoupon = SSPosCouponDetailVO()
                    posCoupon.couponNo = couponObj.couponNo
                    posCoupon.couponName = couponObj.couponName
                    viewModel.updateSelectedCoupon(posCoupon)
                }else{
                    val campaignObj = rewardsObj as? SSSuperksCampaignDetailVO
                    if (campaignObj != null) {
                        val posCoupon = SSPosCouponDetailVO()
                        // A campaign is turned into a POS coupon whose number is the campaign's QR
                        // or barcode data and whose name is the campaign name.
                        posCoupon.couponNo = campaignObj.campaignQrBarcodeData
                        posCoupon.couponName = campaignObj.campaignName
                        viewModel.updateSelectedCoupon(posCoupon)
                    }
                }
            }
        }else if (requestCode == 2506) {
            // Item edits are applied for any result code, as long as data and an item are present.
            // The item is applied at editItemPos, which is then reset.
            if (data != null) {
                val originalOrderMenuItem = data.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Order_Menu_Item_Detail_Intent",
                        SSPosItemDetailVO::class.java)
                    else extras.getSerializable("Order_Menu_Item_Detail_Intent") as? SSPosItemDetailVO
                }
                if (originalOrderMenuItem != null) {
                    val modifiedOrderMenuItem = data.extras?.let { extras ->
                        if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Order_Menu_Item_Detail_Intent",
                            SSPosItemDetailVO::class.java)
                        else extras.getSerializable("Order_Menu_Item_Detail_Intent") as? SSPosItemDetailVO
                    }
                    editItemPos?.let { viewModel.updateItemQuantity(modifiedOrderMenuItem,it) }
                    editItemPos = null
                }
            }
        } else if (requestCode == 2508) {
            // Only an OK result carrying a period updates the pick-up time. The label is set, the
            // view model stores the period, and the fixed-time label is shown.
            if (data != null && resultCode == Activity.RESULT_OK) {
                val collectionObjInitial = data.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent",
                        SSPosPeriodDetailVO::class.java)
                    else extras.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                }
                if (collectionObjInitial != null) {
                    val updatedCollectionperiodVO = data.extras?.let { extras ->
                        if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent",
                            SSPosPeriodDetailVO::class.java)
                        else extras.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
                    }
                    if (updatedCollectionperiodVO != null) {
                        val pickUpTime = DateUtil.format(
                            updatedCollectionperiodVO.collectionTime.toLong(), "h:mm a",
                                Constants.DEFAULT_LOCALE
                        )
                        vb.lblPickUpTime.text = pickUpTime
                        viewModel.setCollectionPeriod(updatedCollectionperiodVO)
                    }
                    vb.lblPickUpTimeFixed.visibility = View.VISIBLE
                }
            }
        }
    }
}
