/*
 * Shows one point-of-sale order item so the user can set its quantity and a note, then returns the
 * item to the caller. onCreate runs readIntentExtras, setupViews, setupNoteLimit and
 * setupListeners in that order. That order matters because later steps read the item, update flag
 * and unit price that readIntentExtras stores in fields. Each quantity change goes through
 * refreshQuantityUi, which recomputes the subtotal and the bottom buttons. Holding a stepper
 * button sets the autoIncrement or autoDecrement flag, and RepetitiveUpdater keeps stepping on the
 * main-thread handler while that flag stays set.
 */
package my.com.elnefen.posh.ui.pos.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityOrderItemDetailsBinding
import my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class OrderItemDetailsActivity : CustomFlexiImageUIAppBaseActivity(),
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener {
    //Instance Variables
    private val vb by lazy {
        ActivityOrderItemDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Starts at 1 for a new item; readIntentExtras replaces it with the item's existing quantity
     * when there is one.
     */
    private var totalQuantity: Int = 1
    /**
     * True only when the passed-in item had a non-null, non-zero quantity; it picks the bottom
     * button labels and the price source.
     */
    private var isUpdateItem: Boolean = false
    /**
     * The autoIncrement and autoDecrement flags are read on every RepetitiveUpdater tick; they are
     * cleared on release, on a tap, or when a bound is hit.
     */
    private var autoIncrement: Boolean = false
    private var autoDecrement: Boolean = false
    private var passedInItemDetailVO: SSPosItemDetailVO? = null
    /**
     * This initial empty object is never sent, because setResultAndFinish overwrites the field
     * with passedInItemDetailVO.
     */
    private var passOutItemDetailVO: SSPosItemDetailVO? = SSPosItemDetailVO()
    private var subTotal: String = ""
    /**
     * Unit price as a string, taken from the item in readIntentExtras; it stays empty for a new
     * item whose receival type is neither pick-up nor dine-in.
     */
    private var shownPrice: String = ""
    /**
     * Quantity may drop to 0: for an existing item this swaps in the remove button, and for a new
     * item it disables the add button.
     */
    private var MIN_ITEM_QTY = 0
    private val MAX_ITEM_QTY = 99

    /**
     * Bound to the main looper, so repeated steps run on the UI thread, where the views are
     * updated.
     */
    private val repeatUpdateHandler: Handler = Handler(Looper.getMainLooper())

    //---------------------------------- Bottom View ---------------------------------------------//
    override fun btnBottomViewOnClicked(v: View?) {
        super.btnBottomViewOnClicked(v)
        // Add, update and remove all return the same result; a removal shows up only as a quantity
        // of 0 in the returned item.
        setResultAndFinish()
    }

    override fun btnBottomViewDeleteOnClicked(v: View?) {
        super.btnBottomViewDeleteOnClicked(v)
        setResultAndFinish()
    }

    /** Function to set result based on passed in values and Intents **/
    private fun setResultAndFinish(){
        val resultIntent = Intent()
        // The caller's item object is reused and mutated. If no item was passed in, the result is
        // still RESULT_OK, but with no extra attached.
        passOutItemDetailVO = passedInItemDetailVO

        passOutItemDetailVO?.let{ posItemDetailVO ->
            passOutItemDetailVO!!.itemQuantity = totalQuantity
            posItemDetailVO.itemRemark = vb.tilOrderItemDetailsNote.customEditText.text.toString()
            resultIntent.putExtra("Order_Menu_Item_Detail_Intent", passOutItemDetailVO)
        }

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    //------------------------------------ Buttons ------------------------------------------------//
    /** Function to trigger when edit text (note) text is changed **/
    override fun beforeTextChanged(view: View?, s: CharSequence?) {}
    override fun afterTextChanged(view: View?, s: Editable?) {
        // Keeps the counter in step with the 40-character filter set in setupNoteLimit.
        val limit = "${s?.length}/40"
        vb.lblOrderItemNoteLimit.text = limit
    }

    /** Function to trigger when increment button is click **/
    fun increment(){
        // Clearing autoIncrement at 99 makes the next RepetitiveUpdater tick post nothing, which
        // ends the repeat chain.
        if (totalQuantity < MAX_ITEM_QTY){
            totalQuantity++
            refreshQuantityUi()
        }else{
            autoIncrement = false
        }
    }

    /** Function to trigger when decrement button is click **/
    fun decrement(){
        // Clearing autoDecrement at 0 ends the repeat chain in the same way as at the upper bound.
        if (totalQuantity > MIN_ITEM_QTY){
            totalQuantity--
            refreshQuantityUi()
        }else{
            autoDecrement = false
        }
    }

    //-------------------------------- Update UI --------------------------------------------//

    /** Function to update UI based on total quantity **/
    private fun refreshQuantityUi(){
        vb.lblOrderItemQty.text = totalQuantity.toString()

        passedInItemDetailVO?.let {
            // This runs whenever an item was passed in. shownPrice is normalized to minor units
            // first, so an empty or "null" shownPrice (an unmatched receival type or a missing
            // price) counts as 0 and a price with a fraction keeps it.
            val value = AmountFormatter.normalize(
                shownPrice,
                WalletSessionState.getOrCreateInstance().currencyFormat
            ).toBigDecimal() * totalQuantity.toBigDecimal()
            // The subtotal is a whole number of minor units, which normalize reads as is.
            subTotal = value.toPlainString()
            // Example: if the unit price normalizes to 250 and the quantity is 3, subTotal is
            // "750", and that value is formatted for the bottom total.
            val sub = AmountFormatter.normalize(
                subTotal,
                WalletSessionState.getOrCreateInstance().currencyFormat
            )

            var formattedSubtotal = AmountFormatter.format(
                sub,
                WalletSessionState.getOrCreateInstance().currencyFormat, true
            )
            super.setBottomViewTextTwo(formattedSubtotal)
        }

        // At quantity 0, an existing item shows only the delete button, labelled as a remove
        // action, so confirming returns quantity 0.
        if (isUpdateItem && totalQuantity == MIN_ITEM_QTY) {
            super.setBtnBottomViewVisibility(false)
            super.setBtnBottomViewDeleteVisibility(true)

            super.setBtnBottomViewDeleteValues(R.string.ORDER_ITEM_DETAILS_BTN_REMOVE_ORDER)
        }

        // Above 0, an existing item switches back to the update button; these two checks are
        // exclusive, so only one set of calls runs per refresh.
        if (isUpdateItem && totalQuantity > MIN_ITEM_QTY) {
            super.setBtnBottomViewDeleteVisibility(false)
            super.setBtnBottomViewVisibility(true)

            super.setBtnBottomViewValues(R.string.ORDER_ITEM_DETAILS_BTN_UPDATE_ORDER)
        }

        // A new item never offers delete, and its add button is enabled only while the quantity is
        // above 0.
        if (!isUpdateItem) {
            super.setBtnBottomViewDeleteVisibility(false)
            if (totalQuantity > MIN_ITEM_QTY) {
                super.setBtnBottomViewIsEnabled(true)
            } else {
                super.setBtnBottomViewIsEnabled(false)
            }
        }

        // At each bound the matching stepper is disabled and dimmed to 0.2 alpha; for example, at
        // 99 the increase button goes grey.
        vb.btnDecrease.isEnabled = (totalQuantity > MIN_ITEM_QTY)
        vb.btnIncrease.isEnabled = (totalQuantity < MAX_ITEM_QTY)

        vb.btnDecrease.alpha = if (totalQuantity>MIN_ITEM_QTY) 1f else 0.2f
        vb.btnIncrease.alpha = if (totalQuantity<MAX_ITEM_QTY) 1f else 0.2f
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupViews(){
        //----- Bottom View----------//
        super.setBottomViewEnabled(true, false, getString(R.string.ORDER_ITEM_DETAILS_BTN_ADD_ORDER))

        super.setBottomViewTextOne(getString(R.string.ORDER_ITEM_DETAILS_TOTAL))

        //----- Item Details----------//
        passedInItemDetailVO?.let{ posItemDetailVO->
            super.setImageUrl(posItemDetailVO.itemImageUrl, R.drawable.img_illustration_voucher_default)
            super.setImageHeight(174)

            if (!posItemDetailVO.itemName.isNullOrEmpty()){
                super.setTitle(posItemDetailVO.itemName!!)
                vb.lblOrderItemName.text = posItemDetailVO.itemName!!
            }

            // The description is hidden by default and shown only when the item has non-empty
            // text.
            vb.lblOrderItemDesc.visibility = View.GONE
            if (!posItemDetailVO.itemDescription.isNullOrEmpty()) {
                vb.lblOrderItemDesc.visibility = View.VISIBLE
                vb.lblOrderItemDesc.text = posItemDetailVO.itemDescription!!
            }

            // The unit price label uses format with false, while the subtotal uses true; the label
            // is left unset when shownPrice is empty.
            if (shownPrice.isNotEmpty()) {
                val orderNormPrice: String = AmountFormatter.normalize(
                    shownPrice,
                    WalletSessionState.getOrCreateInstance().currencyFormat
                )
                val orderForPrice: String = AmountFormatter.format(
                    orderNormPrice,
                    WalletSessionState.getOrCreateInstance().currencyFormat, false
                )
                vb.lblOrderItemPrice.text = orderForPrice
            }

            if (!posItemDetailVO.itemRemark.isNullOrEmpty()) {
                // Pre-fills the note with the item's existing remark, so an update keeps it unless
                // the user edits it.
                vb.tilOrderItemDetailsNote.customEditText.setText(posItemDetailVO.itemRemark!!)
            }
        }

        //------- Edit Text Clear Button----------//
        vb.tilOrderItemDetailsNote.customEditText.setCustomClearableEditTextUI(getDrawable(R.drawable.icn_clear_grey))

        //------- Edit Text hide keyboard when not in focus-----------//
        vb.tilOrderItemDetailsNote.customEditText.setCustomClearableEditTextOnFocusChangeListener { view, hasFocus ->
            if (hasFocus.not()) {
                // When the note loses focus, the keyboard is hidden before the event is forwarded
                // to onFocusChange.
                view.clearFocus()
                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            onFocusChange(view, hasFocus)
        }

        //------- Quantity-----------------//
        refreshQuantityUi()
    }

    /** Function to read passed values from previous Activity **/
    private fun readIntentExtras(){
        // This loading view stays up until the end of onCreate, where it is stopped.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        val dataIntent = intent.extras
        dataIntent?.let{
            // API 33 and above use the typed getSerializable; older versions cast with as?, which
            // yields null when the extra is missing or has another type.
            passedInItemDetailVO = if (Build.VERSION.SDK_INT >= 33){
                dataIntent.getSerializable("Order_Menu_Item_Detail_Intent", SSPosItemDetailVO::class.java)
            }else{
                dataIntent.getSerializable("Order_Menu_Item_Detail_Intent") as? SSPosItemDetailVO
            }

            // getInt returns 0 when the receival type extra is absent.
            val receivalType = SSMobilePosEnumType.OrderReceivalType
                .fromId(dataIntent.getInt("Order_Menu_Item_Receival_Type_Intent"))

            val existingQty = passedInItemDetailVO?.itemQuantity

            // A quantity of 0 or null means a new item, and totalQuantity keeps its starting value
            // of 1.
            if (existingQty != 0 && existingQty != null) {
                isUpdateItem = true
                totalQuantity = existingQty
            }

            // New items priced by receival type use the take-away or dine-in price; an existing
            // item always uses itemPrice, whatever its type.
            if(!isUpdateItem) {
                when(receivalType){
                    SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp -> shownPrice = passedInItemDetailVO?.itemTakeAwayPrice.toString()
                    SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn -> shownPrice = passedInItemDetailVO?.itemPrice.toString()
                    else -> {}
                }

            } else {
                shownPrice = passedInItemDetailVO?.itemPrice.toString()
            }
        }
    }

    private fun setupNoteLimit(){
        vb.tilOrderItemDetailsNote.customEditText.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(40))
        // setupViews may already have filled the note with an existing remark, and the counter
        // shows its current length.
        vb.lblOrderItemNoteLimit.text = "${vb.tilOrderItemDetailsNote.customEditText.text?.length ?: 0}/40"
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners(){
        // Touching the background hides the keyboard and clears focus; returning true consumes the
        // touch.
        vb.layoutItemDetailsMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            vb.layoutItemDetailsMain.clearFocus()
            true
        }

        // Enter on key-up closes the keyboard; returning false still lets the edit text process
        // the key.
        vb.tilOrderItemDetailsNote.customEditText.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                UIUtil.dismissKeyboard(this)
                vb.tilOrderItemDetailsNote.clearFocus()
            }
            false
        }

        vb.tilOrderItemDetailsNote.customEditText.setCustomClearableEditTextOnTextChangeListener(this)

        vb.btnIncrease.setRippleColorResource(R.color.background_neutral)
        vb.btnDecrease.setRippleColorResource(R.color.background_neutral)

        // A plain tap cancels any running repeat and then steps once.
        vb.btnDecrease.setOnClickListener {
            autoIncrement = false
            autoDecrement = false
            decrement()
        }
        // A long press starts the repeat chain; returning true marks the long press as handled, so
        // no extra click step fires after it.
        vb.btnDecrease.setOnLongClickListener {
            autoIncrement = false
            autoDecrement = true
            repeatUpdateHandler.post(RepetitiveUpdater())
            return@setOnLongClickListener true
        }
        // On release or cancel, an active repeat is stopped and the event consumed; otherwise
        // false passes the event on, so a normal tap still reaches the click listener.
        vb.btnDecrease.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (autoDecrement) {
                    vb.btnDecrease.setRippleColorResource(R.color.background_normal)
                    autoDecrement = false
                    return@setOnTouchListener true
                }
            }
            false
        }

        vb.btnIncrease.setOnClickListener {
            autoIncrement = false
            autoDecrement = false
            increment()
        }
        vb.btnIncrease.setOnLongClickListener {
            autoIncrement = true
            autoDecrement = false
            repeatUpdateHandler.post(RepetitiveUpdater())
            return@setOnLongClickListener true
        }

        vb.btnIncrease.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (autoIncrement) {
                    vb.btnIncrease.setRippleColorResource(R.color.background_normal)
                    autoIncrement = false
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * Each run steps once and, while the flag is still set, posts a fresh instance 50 ms later.
     * For example, holding increase from 1 reaches 99 after 98 steps, about 4.9 seconds.
     */
    inner class RepetitiveUpdater : Runnable {
        override fun run() {
            if (autoIncrement) {
                increment()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            } else if (autoDecrement) {
                decrement()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            }
        }
    }

    override fun textOnChanged(s: String?) {}
    /**
     * Finishing here without setResult leaves the caller with the default RESULT_CANCELED, so the
     * item is left unchanged.
     */
    override fun btnBackOnClicked(v: View?) {
        super.btnBackOnClicked(v)
        finish()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v is CustomClearableEditText) {
            val noteLayout = vb.tilOrderItemDetailsNote
            // Handles only focus events from the note field; when its text is empty, it calls
            // removePrefixWithExtraHint with the hint colour.
            if (v == noteLayout.customEditText) {
                val text = noteLayout.text
                if (text != null) {
                    if (text.isEmpty()) {
                        vb.tilOrderItemDetailsNote.removePrefixWithExtraHint(R.color.textfield_hint, this)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(vb.root, false)
        super.setNavBackButtonHidden(false, Enums.NavItemType.Transparent)
        // Pan mode moves the window to show the focused note field instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // readIntentExtras must come first, because setupViews and refreshQuantityUi read the
        // item, the update flag and shownPrice it sets.
        readIntentExtras()
        setupViews()
        setupNoteLimit()
        setupListeners()

        LoadingViewDialog.stopLoadingView()
    }
}
