/*
 * Shows a payment code screen that can hold a QR code, a barcode, or both, plus an enlarged view
 * of each. PartnerConstants.SHOW_QR_LAYOUT_TYPE decides which codes appear and how much height
 * they get. A ShowQRViewModels.VM drives the screen and is built from the launching intent. The
 * activity observes its LiveData for loading, errors, routing, the selected wallet row, feature
 * sections, countdown text and code content. It sends lifecycle changes, clicks, activity results
 * and push messages back to the view model, and the countdown is cancelled on pause and ticked
 * again on resume. routeToScreen turns numeric screen codes into the next screen, and
 * generateQRBitmap turns text into a bitmap with ZXing.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Calendar
import java.util.EnumMap
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.ShowQRViewModels
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.animation.SSAnimationUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.ActivityShowQrBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSBottomSheetFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.customViews.SSShowQRViewLayout
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity

class ShowQRActivity: CustomUIAppBaseActivity(), SSBottomSheetFragment.SSBottomSheetFragmentListener, SSShowQRViewLayout.SSShowQRViewLayoutDelegate, SSPoshViewControlManager.PushNotificationListener {
    /**
     * Inflated on first access, which is the setContentViewWithAnimation call in onCreate. Every
     * later binding reference reuses that one view hierarchy.
     */
    private val binding: ActivityShowQrBinding by lazy {
        ActivityShowQrBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider uses the factory only when no VM is stored yet for this activity. A VM
     * kept across a configuration change therefore keeps the inputs taken from the intent it was
     * first built with.
     */
    val viewModel: ShowQRViewModels.VM by lazy {
        // Use the Factory to get an instance of ShowQRViewModel
        val factory = ShowQRViewModels.Factory(intent)
        ViewModelProvider(this, factory)[ShowQRViewModels.VM::class.java]
    }

    /**
     * Sizes of the small and enlarged QR views, captured on the first barcode emission. Later
     * emissions redraw at these stored sizes and do not read the views again.
     */
    private var originalLayoutQRCodeWidth = 0
    private var originalLayoutQRCodeHeight = 0
    private var originalLayoutEnlargeQRCodeWidth = 0
    private var originalLayoutEnlargeQRCodeHeight = 0
    /**
     * Stays true until the first QR content arrives. The barcode observer clears it in the same
     * step that captures the four sizes above.
     */
    private var initGetQRCodeLayoutSize: Boolean = true

    /**
     * Null until the first sections emission. It is created then and reused afterwards.
     */
    private var bottomSheetFragment: SSBottomSheetFragment? = null
    /**
     * Replaced by doAnimateQRStatusMsg on every run, so the click handlers and the error alert
     * always end the latest sequence.
     */
    private var animation: AnimatorSet = AnimatorSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root,false)
        super.setNavCancelButtonHidden(false, true)
        super.setNavBackButtonHidden(true, false)
        super.setNavRightWithTextButtonHidden(
            false,
            getString(R.string.SPENDING_BTN_ICON_INFO_TEXT)
        )
        super.setActionBarTransparentWithButtons(false)

        // Heights are set before visibility, and both read the same layout type. Observers are
        // registered before initViews, but LiveData delivers nothing until the activity is
        // started, so the placeholders from initViews are drawn before any observed content.
        applyLayoutTypeHeights()
        hideUnusedLayouts()
        setupViewModelObservers()
        initViews()

        // Set screen brightness to maximum
        AndroidDeviceUtil.overwriteScreenBrightness(this, 1f)

        // Registers this activity so push messages reach onPushNotificationReceived, which
        // forwards them to the view model.
        SSPoshViewControlManager.getInstance().setPushNotificationDelegate(this)
    }

    override fun onResume() {
        super.onResume()
        // Closes any open feature sheet when the screen comes back to the foreground.
        bottomSheetFragment?.dismiss()

        // Barcode-only layouts run no countdown. endTime is stamped with the resume time before
        // onTimerTick runs, so the tick sees it next to the startTime stored in onPause.
        if (viewModel.isQrLayoutNotBarcodeOnly()) {
            viewModel.endTime = Calendar.getInstance().timeInMillis
            viewModel.onTimerTick()
        }
    }

    override fun onPause() {
        super.onPause()
        // The countdown is stopped while the screen is in the background. onResume ticks it again.
        viewModel.cancelCountdown()
        // Record the time when the app moves to the background.
        viewModel.startTime = Calendar.getInstance().timeInMillis
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled here as well, so no countdown outlives the activity.
        viewModel.cancelCountdown()
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // Every result that reaches this activity goes to the view model with its request code.
        // The 2087 launch in routeToScreen uses its screen code as that request code.
        viewModel.onPaymentMethodResult(this, requestCode, resultCode, data)

    }

    /**
     * The back button is shown only while an enlarged view is open, and it returns to the combined
     * view. For the enlarged QR it just swaps visibility; for the enlarged barcode it may also
     * reload the code.
     */
    override fun btnBackOnClicked(view: View?) {
        if (binding.viewShowEnlargeQr.layoutQr.visibility == View.VISIBLE) {
            binding.layoutQrAndBarcode.visibility = View.VISIBLE
            binding.viewShowEnlargeQr.layoutQr.visibility = View.GONE
        } else if (binding.viewShowEnlargeBarcode.layoutBarcode.visibility == View.VISIBLE) {
            binding.layoutQrAndBarcode.visibility = View.VISIBLE
            binding.viewShowEnlargeBarcode.layoutBarcode.visibility = View.GONE
            // Restart the payload timer and reload the code
            if (!viewModel.countdownIsActive && viewModel.isQrLayoutNotBarcodeOnly()) {
                viewModel.remaining = 0
                viewModel.cancelCountdown()
                viewModel.requestBarcodeOrQr()
            }
            // Undoes the autoRefresh = true set when the enlarged barcode opened.
            // countdownIsActive becomes true whether or not a reload was requested.
            viewModel.autoRefresh = false
            viewModel.countdownIsActive = true
        }
        // Restores the nav bar of the combined view: back hidden, cancel and info button shown.
        // This reverses what the two show...LayoutOnClicked handlers set.
        super.setNavBackButtonHidden(true, false)
        super.setNavCancelButtonHidden(false, true)
        super.setNavRightWithTextButtonHidden(
            false,
            getString(R.string.SPENDING_BTN_ICON_INFO_TEXT)
        )

    }

    override fun btnCancelOnClicked(view: View?) {
        // Cancel closes the screen outright. It is visible only on the combined view.
        finish()
    }

    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)

        // Rows are rebuilt when there is no fragment or dialog yet (isShowing is null) or the
        // dialog is closed. Tapping info while the sheet is open therefore does nothing. The sheet
        // itself is shown by the sections observer.
        if (bottomSheetFragment?.dialog?.isShowing == false || bottomSheetFragment?.dialog?.isShowing == null) {
            viewModel.buildFeatureRows()
        }
    }

    private fun applyLayoutTypeHeights() {
        // Sets percent heights per layout type. The LayoutParams casts require these views to sit
        // inside a ConstraintLayout. Reassigning layoutParams, rather than only mutating them,
        // makes the view request a new layout. Example: QR-only gives the container 0.7 of the
        // parent, the QR box all of the container and the barcode box 0. Any other layout type
        // keeps the XML heights.
        when (PartnerConstants.SHOW_QR_LAYOUT_TYPE) {
            Enums.ShowQRLayout.ShowQRLayoutQROnly -> {
                setQrContainerHeightPercent(0.7f)

                binding.layoutShowBarcode.layoutParams = (binding.layoutShowBarcode.layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintPercentHeight = 0f
                }
                binding.layoutShowQr.layoutParams = (binding.layoutShowQr.layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintPercentHeight = 1f
                }
            }
            Enums.ShowQRLayout.ShowQRLayoutBarcodeOnly -> {
                setQrContainerHeightPercent(0.4f)

                binding.layoutShowBarcode.layoutParams = (binding.layoutShowBarcode.layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintPercentHeight = 1f
                }
                binding.layoutShowQr.layoutParams = (binding.layoutShowQr.layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintPercentHeight = 0f
                }
            }
            else -> {}
        }
    }

    /**
     * Uses the same cast-and-reassign pattern. The multipleFeatures observer calls it again and
     * overrides the value set by applyLayoutTypeHeights.
     */
    private fun setQrContainerHeightPercent(percent: Float) {
        binding.layoutQrAndBarcodeContainer.layoutParams = (binding.layoutQrAndBarcodeContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentHeight = percent
        }
    }

    private fun hideUnusedLayouts() {
        // Visibility counterpart of applyLayoutTypeHeights. Both single-code layouts hide the
        // countdown row, and the enlarged view of the absent code is hidden as well.
        when (PartnerConstants.SHOW_QR_LAYOUT_TYPE) {
            Enums.ShowQRLayout.ShowQRLayoutQROnly -> {
                binding.layoutShowBarcode.visibility = View.GONE
                binding.layoutRefreshCountdown.visibility = View.GONE
                binding.viewShowEnlargeBarcode.layoutBarcode.visibility = View.GONE
            }
            Enums.ShowQRLayout.ShowQRLayoutBarcodeOnly -> {
                binding.layoutQrLabel.visibility = View.GONE
                binding.layoutRefreshCountdown.visibility = View.GONE
                binding.layoutShowQr.visibility = View.GONE
                binding.viewShowEnlargeQr.layoutQr.visibility = View.GONE
            }
            else -> {
                // leave both visible
            }
        }
    }

    /**
     * A null view skips the listener, but the wallet-id label is still filled. Each call registers
     * a new global-layout listener that holds the view, the content and this activity; that
     * listener class decides what is drawn.
     */
    private fun setupBarcodeLayout(barcodeContent: String, imageView: ImageView?) {
        imageView?.viewTreeObserver?.addOnGlobalLayoutListener(
            ShowQRActivitySetupBarcodeLayoutGlobalLayoutClosure(imageView, barcodeContent, this)
        )
        // The walletId observer calls this twice, and both calls write the same text here.
        binding.viewShowEnlargeBarcode.walletId.text =
            StringFormatUtil.formatCardNumberIntoSection(barcodeContent, 4)
    }

    /**
     * Every observer is tied to this activity's lifecycle. It receives values only while the
     * activity is started and is removed on destroy. In the boolean streams below, null is handled
     * like false.
     */
    private fun setupViewModelObservers() {
        // True shows the shared loading dialog; false or null stops it.
        viewModel.busy.observe(this) {
            if (it == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Shows a single-button alert on whichever context is currently active. Pressing OK ends
        // the status-message animation if it has started, which jumps it to its final values.
        viewModel.errorEvents.observe(this) { error: SSError? ->
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                { _, _ ->
                    if (animation.isStarted) {
                        animation.end()
                    }
                },
                AlertDialogType.AlertDialogTypeSingleAction,
                0,
                resources.getString(R.string.app_name),
                error?.message,
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        }

        // Routing values without an activityCode are dropped. The intent may be null, and
        // routeToScreen checks for that per code.
        viewModel.routing.observe(this) { routingVO: RoutingVO? ->
            if (routingVO != null) {
                routingVO.activityCode?.let { activityCode ->
                    routeToScreen(activityCode, routingVO.intent)
                }
            }
        }

        viewModel.selectedRow.observe(this) { rowModel: SingleRowModelVO? ->
            if (rowModel != null) {
                // The same default wallet icon covers loading, a failed load and a null URL.
                Glide.with(this)
                    .load(rowModel.iconURL)
                    .placeholder(R.drawable.icn_payment_wallet_default)
                    .error(R.drawable.icn_payment_wallet_default)
                    .fallback(R.drawable.icn_payment_wallet_default)
                    .centerCrop()
                    .into(binding.imgSelectedWalletIcon)

                // The stored card list is read again on every selected-row emission.
                val walletCardList: List<SSWalletCardVO>? = ActivityPreferences.getInstance().getWalletCardList()
                // A missing stored card list counts as no cards. The primary indicator is only set
                // when more than one card exists.
                if ((walletCardList?.size ?: 0) > 1) {
                    // With zero or one card the indicator keeps whatever image it already had.
                    binding.imgPrimaryCardIndicator.setImageResource(rowModel.iconCoverID)
                }

                // Only the down-arrow button type makes the wallet card tappable and shows the
                // chevron. Any other value, null included, makes it not clickable and hides the
                // chevron.
                when (rowModel.rightButton) {
                    Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton -> {
                        binding.layoutSelectedWalletCard.isClickable = true
                        binding.imgPaymentMethodRight.visibility = View.VISIBLE
                        binding.imgPaymentMethodRight.setImageResource(R.drawable.icn_chevron_down)
                    }
                    else -> {
                        binding.layoutSelectedWalletCard.isClickable = false
                        binding.imgPaymentMethodRight.visibility = View.GONE
                    }
                }

                // A null or empty title or description leaves the previous text in place instead
                // of clearing it.
                if (!rowModel.rowTitle.isNullOrEmpty()) {
                    binding.lblSelectedWalletName.text = rowModel.rowTitle
                }
                if (!rowModel.rowDescription.isNullOrEmpty()) {
                    binding.lblSelectedWalletBalance.text = rowModel.rowDescription
                }
            }
        }

        viewModel.sections.observe(this) { sections: List<SectionModelVO>? ->
            if (sections != null) {
                // The fragment is built from the first non-null list and reused. Later emissions
                // show that same instance again.
                if (bottomSheetFragment == null) {
                    bottomSheetFragment = SSBottomSheetFragment.newInstance(this, sections, false)
                }
                bottomSheetFragment?.show(supportFragmentManager, "BottomSheetFragment")
            }
        }

        // This icon's visibility also matters to setQrRefreshState, which shows the check-status
        // row only while the icon is visible.
        viewModel.spendingVisible.observe(this) {
            binding.imgScanPay.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.p2pVisible.observe(this) {
            binding.imgScanRecieve.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.rewardsVisible.observe(this) {
            binding.imgScanRewardsCollect.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.scanQrEnabled.observe(this) {
            binding.btnScanQR.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.multipleFeatures.observe(this) {
            binding.layoutSelectedWalletCard.visibility = if (it == true) View.VISIBLE else View.GONE
            // Give the freed space to the code container
            if (binding.layoutSelectedWalletCard.visibility == View.GONE) {
                // QR-only drops the container from 0.7 to 0.6 of the parent, and barcode-only
                // drops it from 0.4 to 0.3. The combined layout is untouched, and showing the card
                // again does not restore the earlier percentage.
                when (PartnerConstants.SHOW_QR_LAYOUT_TYPE) {
                    Enums.ShowQRLayout.ShowQRLayoutBarcodeOnly -> setQrContainerHeightPercent(0.3f)
                    Enums.ShowQRLayout.ShowQRLayoutQROnly -> setQrContainerHeightPercent(0.6f)
                    else -> {}
                }
            }
        }

        viewModel.countdownText.observe(this) { countdown: String? ->
            if (!countdown.isNullOrEmpty()) {
                // The leading space separates the value from the label text before it. Null or
                // empty values keep the last text. The small and enlarged labels get the same
                // string.
                val countdownText = " $countdown"
                binding.lblRefreshCountdown.text = countdownText
                binding.viewShowEnlargeQr.lblRefreshCountdown.text = countdownText
            }
        }

        // Only true starts the status animation. False does not stop a sequence that is already
        // running.
        viewModel.loading.observe(this) {
            if (it == true) {
                animateQRStatusMsg()
            }
        }

        // True puts both QR views into the error and refresh state. False or null puts them into
        // the countdown state.
        viewModel.dismiss.observe(this) {
            if (it == true) {
                setQrRefreshState(true)
            } else {
                setQrRefreshState(false)
            }
        }

        viewModel.spendingModel.observe(this) { ShowQRActivityStatusEventObserver.invoke(it) }

        // Content is drawn only in layouts that show a QR, and null emissions are ignored.
        viewModel.barcode.observe(this) { qrContent: String? ->
            if (qrContent != null && viewModel.isQrLayoutNotBarcodeOnly()) {
                // Example: if the small view measures 600 x 600 on the first emission, those
                // numbers are stored. Every later refresh redraws at 600 x 600, even if the view's
                // size has changed since.
                if (initGetQRCodeLayoutSize) {
                    // First layout pass: remember the measured sizes for later refreshes
                    val layoutShowQr = binding.layoutShowQr
                    layoutShowQr.setUpLayout(qrContent, layoutShowQr.width, binding.layoutShowQr.height)
                    val enlargeLayoutShowQr = binding.viewShowEnlargeQr.layoutShowQr
                    enlargeLayoutShowQr.setUpLayout(
                        qrContent,
                        enlargeLayoutShowQr.width,
                        binding.viewShowEnlargeQr.layoutShowQr.height
                    )
                    initGetQRCodeLayoutSize = false
                    originalLayoutQRCodeWidth = binding.layoutShowQr.width
                    originalLayoutQRCodeHeight = binding.layoutShowQr.height
                    originalLayoutEnlargeQRCodeWidth = binding.viewShowEnlargeQr.layoutShowQr.width
                    originalLayoutEnlargeQRCodeHeight = binding.viewShowEnlargeQr.layoutShowQr.height
                } else {
                    // Uses the cached sizes, not the views' current ones.
                    binding.layoutShowQr.setUpLayout(
                        qrContent,
                        originalLayoutQRCodeWidth,
                        originalLayoutQRCodeHeight
                    )
                    binding.viewShowEnlargeQr.layoutShowQr.setUpLayout(
                        qrContent,
                        originalLayoutEnlargeQRCodeWidth,
                        originalLayoutEnlargeQRCodeHeight
                    )
                }
            }
        }

        viewModel.walletId.observe(this) { barcodeContent: String? ->
            if (barcodeContent != null) {
                // QR-only layouts skip the barcode views. Other layouts fill both the small and
                // the enlarged barcode.
                if (PartnerConstants.SHOW_QR_LAYOUT_TYPE != Enums.ShowQRLayout.ShowQRLayoutQROnly) {
                    setupBarcodeLayout(barcodeContent, binding.layoutShowBarcode)
                    setupBarcodeLayout(barcodeContent, binding.viewShowEnlargeBarcode.layoutShowBarcode)
                }
            }
        }
    }

    private fun initViews() {
        // The delegate lets the QR views call onRefreshButtonClicked. Placeholder content at 0 x 0
        // is set before any real content arrives.
        binding.layoutShowQr.setDelegate(this)
        binding.layoutShowQr.setUpLayout("INVALID_QR", 0, 0)
        binding.viewShowEnlargeQr.layoutShowQr.setDelegate(this)
        binding.viewShowEnlargeQr.layoutShowQr.setUpLayout("INVALID_QR", 0, 0)
    }

    private fun setQrRefreshState(isError: Boolean) {
        // An error shows the refresh control and error label on both QR views and hides their
        // countdowns. layoutCheckStatus becomes INVISIBLE, so it keeps its space in the layout.
        if (isError) {
            binding.layoutShowQr.setRefreshVisible(true)
            binding.layoutRefreshCountdown.visibility = View.GONE
            binding.lblQrError.visibility = View.VISIBLE
            binding.layoutCheckStatus.visibility = View.INVISIBLE

            binding.viewShowEnlargeQr.layoutShowQr.setRefreshVisible(true)
            binding.viewShowEnlargeQr.layoutRefreshCountdown.visibility = View.GONE
            binding.viewShowEnlargeQr.lblQrError.visibility = View.VISIBLE

            binding.layoutCheckStatus.visibility = View.INVISIBLE
        } else {
            binding.layoutRefreshCountdown.visibility = View.VISIBLE
            binding.lblQrError.visibility = View.INVISIBLE
            // In the normal state the check-status row appears only where the scan-pay icon is
            // visible.
            if (binding.imgScanPay.visibility == View.VISIBLE) binding.layoutCheckStatus.visibility = View.VISIBLE else binding.layoutCheckStatus.visibility = View.INVISIBLE

            binding.viewShowEnlargeQr.layoutRefreshCountdown.visibility = View.VISIBLE
            binding.viewShowEnlargeQr.lblQrError.visibility = View.INVISIBLE
        }
    }

    private fun animateQRStatusMsg() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so calls
        // from the loading observer run inline.
        runOnUiThread { doAnimateQRStatusMsg() }
    }

    private fun doAnimateQRStatusMsg() {
        // Four alpha steps play one after another, with durations of 0 ms, 0 ms, 500 ms and 500
        // ms. Counting the delay on action2, one run takes about 0 + 0 + 5000 + 500 + 500 = 6000
        // ms.
        val action0 = SSAnimationUtil.getAlphaAnimation(
            binding.layoutCheckStatus,
            0,
            LinearInterpolator(),
            false
        )
        val action1 = SSAnimationUtil.getAlphaAnimation(
            binding.lblCheckingStatus,
            0,
            LinearInterpolator(),
            true
        )
        val action2 = SSAnimationUtil.getAlphaAnimation(
            binding.lblCheckingStatus,
            500,
            LinearInterpolator(),
            false
        )
        // Because playSequentially starts each step after the previous one ends, this delay is
        // counted from the end of action1.
        action2.startDelay = 5000L
        val action3 = SSAnimationUtil.getAlphaAnimation(
            binding.layoutCheckStatus,
            500,
            LinearInterpolator(),
            true
        )
        // Listeners are removed before cancel, so cancelling the old set does not run the previous
        // run's end closure.
        animation.removeAllListeners()
        animation.cancel()
        animation = AnimatorSet()
        animation.playSequentially(action0, action1, action2, action3)
        // Each call stops the previous sequence and uses a new AnimatorSet, so only one listener
        // is attached.
        animation.addListener(ShowQRActivityAnimateQRStatusMsgAnimationEndClosure(this))
        animation.start()
    }

    fun generateQRBitmap(
        contentsToEncode: String?,
        bundle: Bundle?,
        message: String?,
        format: BarcodeFormat,
        imageWidth: Int,
        imageHeight: Int
    ): Bitmap? {
        // Returns null only for null content. Failures thrown by ZXing's encode are not caught
        // here and reach the caller.
        if (contentsToEncode == null) {
            return null
        }
        // Fully opaque ARGB values for set and unset modules.
        val BLACK = 0xFF000000.toInt()

        val WHITE = 0xFFFFFFFF.toInt()

        val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
        // The highest error-correction level is requested on every call.
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        val encoding = getEncodingForContents(contentsToEncode)
        // Character set and a zero margin are added only when some char is above 255; otherwise
        // the writer's defaults apply. Example: "PAY123" gets only error correction. "PAY€"
        // (U+20AC = 8364) gets UTF-8 and margin 0.
        if (encoding != null) {
            hints[EncodeHintType.CHARACTER_SET] = encoding
            hints[EncodeHintType.MARGIN] = 0
        }
        val writer = MultiFormatWriter()
        val result: BitMatrix = writer.encode(contentsToEncode, format, imageWidth, imageHeight, hints)

        // Dimensions are read from the returned matrix, not from the request, so the pixel array
        // matches what the writer produced.
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        // Fills pixels row by row with offset = y * width. For example, with width 4, row 2 starts
        // at index 8.
        var offset = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[offset + x] = if (result.get(x, y)) BLACK else WHITE
            }
            offset += width
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A stride equal to width matches the packing in the loop above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun getEncodingForContents(contents: CharSequence): String? {
        // Checks each char. Text that is empty or has only chars up to 255 returns null.
        for (i in 0 until contents.length) {
            if (contents[i].code > 255) {
                return "UTF-8"
            }
        }
        return null
    }

    override fun bottomSheetFragmentListenerOnRowSelected(singleRowModelVO: SingleRowModelVO) {
        // Only closes the sheet; the chosen row is not passed on from here.
        bottomSheetFragment?.dismiss()
    }

    fun btnScanQROnClicked(view: View) {
        //end animation
        this.animation.end()

        // When the view model reports fromScan, this screen closes. Otherwise the scanner is
        // opened through code 2021.
        if (viewModel.fromScan) {
            finish()
        } else {
            routeToScreen(2021, null)
        }
    }

    fun checkStatusOnClicked(view: View) {
        // Lets the user ask the view model for the payment status on demand.
        viewModel.pollQrStatus()
    }

    fun selectWalletOnClicked(view: View) {
        //end animation
        this.animation.end()

        // The status sequence is ended first, as on the scan button.
        viewModel.openPaymentMethod()
    }

    fun showBarcodeLayoutOnClicked(view: View) {
        // Opens the enlarged barcode and swaps the nav bar to back only.
        binding.viewShowEnlargeBarcode.layoutBarcode.visibility = View.VISIBLE
        binding.layoutQrAndBarcode.visibility = View.GONE
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)
        super.setNavRightWithTextButtonHidden(
            true,
            getString(R.string.SPENDING_BTN_ICON_INFO_TEXT)
        )
        // Set only for the enlarged barcode. btnBackOnClicked clears it again.
        viewModel.autoRefresh = true
    }

    fun showQRLayoutOnClicked(view: View) {
        // Unlike the barcode variant, this leaves autoRefresh unchanged.
        binding.viewShowEnlargeQr.layoutQr.visibility = View.VISIBLE
        binding.layoutQrAndBarcode.visibility = View.GONE
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)
        super.setNavRightWithTextButtonHidden(
            true,
            getString(R.string.SPENDING_BTN_ICON_INFO_TEXT)
        )
    }

    override fun onRefreshButtonClicked() {
        // Called by the QR view delegate and ignored in barcode-only layouts. The running
        // countdown is cancelled before new content is requested.
        if (viewModel.isQrLayoutNotBarcodeOnly()) {
            viewModel.cancelCountdown()
            viewModel.requestBarcodeOrQr()
        }
    }

    override fun onPushNotificationReceived(fcmToken: String?, msgDataObj: Any?) {
        viewModel.onSharedModelMessage(fcmToken, msgDataObj)
    }

    /**
     * The suppression covers the pre-API-33 getSerializable overload used below.
     */
    @Suppress("DEPRECATION")
    fun routeToScreen(screenCode: Int, extras: Intent?) {
        var intent: Intent
        // 2021 opens the scanner, 2087 opens the payment method for a result, 2032 opens
        // transaction status, 2202 switches to vouchers, 2030 opens the acknowledgement and 2205
        // opens the rewards acknowledgement. Any other code does nothing.
        when (screenCode) {
            2021 -> {
                intent = Intent(this, ScanQRActivity::class.java)
                // Passes both feature type lists to the scanner, plus a flag marking that it was
                // opened from this screen.
                intent.putIntegerArrayListExtra(
                    "Scan_QR_Feature_Type_Intent",
                    viewModel.scanQrTypes
                )
                intent.putIntegerArrayListExtra(
                    "Show_QR_Feature_Type_Intent",
                    viewModel.showQrTypes
                )
                intent.putExtra("Scan_QR_Is_From_Show_QR", true)
                startActivity(intent)
            }

            2087 -> {
                intent = Intent(this, PaymentMethodActivity::class.java)
                if (extras != null) {
                    intent.putExtras(extras)
                }
                // Only this code launches for a result, and screenCode becomes the request code
                // seen in ssOnActivityResult.
                callForActivityResultLauncher(intent, screenCode)
            }

            2032 -> {
                intent = Intent(this, TransactionStatusActivity::class.java)
                if (extras != null) {
                    // Copies three named extras from the source intent's Bundle. On API 33+ the
                    // typed getSerializable is used; older versions cast with as?, so a wrong type
                    // becomes null. Missing keys are written as null.
                    intent.putExtra(
                        "Acknowledgement_Type_Mode",
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.extras?.getSerializable(
                                "Acknowledgement_Type_Mode",
                                Enums.AcknowledgementType::class.java
                            )
                        } else {
                            extras.extras?.getSerializable(
                                "Acknowledgement_Type_Mode"
                            ) as? Enums.AcknowledgementType
                        }
                    )
                    intent.putExtra(
                        "Acknowledgement_Fail_Error_Code",
                        extras.extras?.getString(
                            "Acknowledgement_Fail_Error_Code"
                        )
                    )
                    intent.putExtra(
                        "Acknowledgement_Fail_Error_Message",
                        extras.extras?.getString(
                            "Acknowledgement_Fail_Error_Message"
                        )
                    )
                }
                startActivity(intent)
            }

            2202 -> {
                // Switches the home module to vouchers; no activity is started here.
                SSPoshViewControlManager.routeToHomeModule(
                    SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeVouchers
                )
            }

            2030 -> {
                intent = Intent(this, AcknowledgementActivity::class.java)
                if (extras != null) {
                    // Only the type mode is copied for the plain acknowledgement.
                    intent.putExtra(
                        "Acknowledgement_Type_Mode",
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.extras?.getSerializable(
                                "Acknowledgement_Type_Mode",
                                Enums.AcknowledgementType::class.java
                            )
                        } else {
                            extras.extras?.getSerializable(
                                "Acknowledgement_Type_Mode"
                            ) as? Enums.AcknowledgementType
                        }
                    )
                }
                startActivity(intent)
            }

            2205 -> {
                intent = Intent(this, RewardsAcknowledgementActivity::class.java)
                if (extras != null) {
                    intent.putExtras(extras)
                }
                // Copies all extras and sets the landing module to vouchers before the rewards
                // screen starts.
                SSPoshViewControlManager.getInstance()
                    .currentPoshLandingModuleType = SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeVouchers
                startActivity(intent)
            }

            else -> {}
        }
    }
}
