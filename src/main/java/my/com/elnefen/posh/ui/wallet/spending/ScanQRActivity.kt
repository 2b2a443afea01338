/*
 * Runs a QR scanner screen whose behaviour is driven almost entirely by ScanQrViewModel LiveData.
 * Once layout is done, it sizes the scanner viewport to a cursor image. Camera state follows the
 * view model's progress value: the permission result calls showProgress, onPause calls
 * hideProgress, onDestroy calls resetProgress, and the progress observer starts, pauses or
 * destroys the camera source. A decoded 2D QR string goes to the view model. In response it emits
 * loading, error, info-section, feature-visibility, finish or routing values. The activity turns
 * each into a dialog, a view change, finish(), or a launch through routeToScreen.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.ScanQrViewModels.ScanQrViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.ScanQrViewModels.ScanQrViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.barcodescanner.SSBarcodeScannerViewDelegate
import my.com.elnefen.SSMobileUIComponent.barcodescanner.SSBarcodeScannerViewFormatType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityScanQrBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSBottomSheetFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.merchant.MerchantListActivity
import my.com.elnefen.posh.ui.pos.order.OrderInstructionActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PSendMoneyActivity

class ScanQRActivity : CustomUIAppBaseActivity(), SSBarcodeScannerViewDelegate, SSBottomSheetFragment.SSBottomSheetFragmentListener {

    /**
     * Inflated lazily on first access, which happens in onCreate when the content view is set, so
     * every later binding use sees the same view tree.
     */
    private val binding by lazy {
        ActivityScanQrBinding.inflate(layoutInflater)
    }

    /**
     * Created on the first non-null sections emission and then reused. It is dismissed on every
     * resume and whenever a row is selected.
     */
    private var bottomSheetFragment: SSBottomSheetFragment? = null

    // ViewModel
    private val viewModel: ScanQrViewModel by lazy {
        // The factory receives the launching intent, so the view model can read its extras.
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        val intent = this.intent
        ViewModelProvider(this, ScanQrViewModelFactory(intent))[ScanQrViewModel::class.java]
    }

    // ============================================================================================
    // region OVERRIDE METHODS
    // ============================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize Layout
        setContentViewWithAnimation(binding.root, false)

        // Initialize Navigation Bar
        setNavCancelButtonHidden(false, false)
        // The left button shows a close icon, and its click finishes the activity in
        // btnLeftOtherClicked.
        setNavLeftOtherButtonHidden(false, R.drawable.icn_navi_close_white, 0)
        setNavBackButtonHidden(true, false)
        // The right text button opens the info bottom sheet via btnRightWithTextClicked.
        setNavRightWithTextButtonHidden(
            false,
            getString(R.string.SPENDING_BTN_ICON_INFO_TEXT)
        )
        setNavRightTextStyle(R.style.CustomTextStyle_Subtitle2_Light_High)
        setActionBarTransparentWithButtons(false)

        // Initialize LiveData
        this.observeViewModel()

        // Set Up Scanner View Port
        this.setUpScannerViewport()
    }

    /**
     * Runs on every destroy, including configuration changes where the retained view model
     * survives, so the progress state is reset whichever way the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Reset Progress
        viewModel.resetProgress()
    }

    /**
     * The permission check repeats on every resume, so returning from another screen or a settings
     * prompt restarts the flow that ends in onInitializeAppPermissionsResult.
     */
    override fun onResume() {
        super.onResume()

        // Dismiss Any Active Bottom Sheet Fragments
        bottomSheetFragment?.dismiss()

        // Check App Permissions
        initializeAppPermissionCamera()
    }

    /**
     * Pairs with the showProgress issued after the permission check on resume. The progress
     * observer pauses the camera when this emits false.
     */
    override fun onPause() {
        super.onPause()

        // Hide Progress
        viewModel.hideProgress()
    }

    override fun onInitializeAppPermissionsResult() {
        // checkGooglePlayServicesNeedUpdate returns true when it had to show the Play Services
        // dialog, and then scanning is not started. Cancelling that dialog finishes the activity
        // through onPlayServicesDialogCancelled.
        val isEnabled: Boolean = if (
            AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(
                this,
                true
            ) { dialog: DialogInterface? ->
                onPlayServicesDialogCancelled(dialog)
            }
        ) {
            // Prompted Google Play Services Dialog
            false
        } else {
            true
        }
        if (isEnabled) {
            // Posted through SharedHandler so the view model is updated on the UI thread, whatever
            // thread the result arrives on.
            SharedHandler.runOnUiThread { this.startBarcodeScanning() }
        }
    }

    // AlertDialogEvent
    override fun alertDialogHandlerButtonDidClicked(buttonIndex: Int, dialogType: Int) {
        // The base class handles the dialog first, then the view model gets the button index and
        // dialog type to decide the next step.
        super.alertDialogHandlerButtonDidClicked(buttonIndex, dialogType)

        // Process Dialog Result
        viewModel.handleDialogResult(buttonIndex, dialogType)
    }

    // endregion

    // ============================================================================================
    // region PRIVATE METHODS
    // ============================================================================================

    private fun setUpScannerViewport() {
        // Measured size and screen position exist only after layout, so the work waits for the
        // first global layout pass. The listener removes itself at once so the viewport is
        // configured only once.
        binding.imgBarcodeScannerCursor.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove listener
                binding.imgBarcodeScannerCursor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val cursorWidth = binding.imgBarcodeScannerCursor.measuredWidth
                val cursorHeight = binding.imgBarcodeScannerCursor.measuredHeight
                val locationXY = IntArray(2)
                binding.imgBarcodeScannerCursor.getLocationOnScreen(locationXY)
                val cursorPositionX = locationXY[0]
                // getLocationOnScreen includes the status bar, so its height is subtracted. For
                // example, a cursor at screen y 600 under a 72px status bar gives a viewport y of
                // 528.
                val cursorPositionY = locationXY[1] - this@ScanQRActivity.getStatusBarHeight()
                binding.viewportScanQr.setViewPortFrame(
                    cursorPositionX,
                    cursorPositionY,
                    cursorWidth,
                    cursorHeight
                )
                binding.viewportScanQr.setViewPortFrameBorderRadius(15)
                // Unlike the viewport, the scan rectangle uses the cursor's own top, bottom, left
                // and right, which are relative to its parent rather than the screen.
                binding.barcodeScanner.setRectPosition(
                    binding.imgBarcodeScannerCursor.top,
                    binding.imgBarcodeScannerCursor.bottom,
                    binding.imgBarcodeScannerCursor.left,
                    binding.imgBarcodeScannerCursor.right
                )

                // Set Scanner Progress
                viewModel.updateProgress(true)

                // Set Delegate
                binding.barcodeScanner.setDelegate(this@ScanQRActivity)
            }
        })
    }

    private fun onPlayServicesDialogCancelled(dialog: DialogInterface?) {
        SSPoshAppAPI.getLogger().debug("makeGooglePlayServicesAvailable - onCancel")
        finish()
    }

    /**
     * This does not touch the camera directly. The camera starts when the progress observer sees
     * true while viewModel.inProgress is set.
     */
    private fun startBarcodeScanning() {
        // Show Progress
        viewModel.showProgress()
    }

    private fun observeViewModel() {
        // A null or false loading value both close the loading dialog.
        viewModel.loading.observe(this) { isShowing ->
            if (isShowing == true) {
                LoadingViewDialog.startLoadingView(
                    this,
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.error.observe(this) { error ->
            if (error != null) {
                // The alert is attached to the app's current active context, which may not be this
                // activity. The text comes from resolving the error code and message through the
                // shared model service.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    resources.getString(R.string.app_name),
                    SharedModelService.getSharedInstance()?.resolveErrorMessage(error.code, error.message),
                    SSPoshApp.getCurrentActiveContext().resources
                        .getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }

        viewModel.routing.observe(this) { routing ->
            if (routing != null) {
                // A routing value with no activityCode is ignored, so nothing is launched.
                routing.activityCode?.let {
                    // Route To Screen
                    routeToScreen(it, routing.intent)
                }
            }
        }

        // The fragment keeps the sections from the first emission. Later emissions show that same
        // instance again without passing the new sections.
        viewModel.sections.observe(this) { sections ->
            if (sections != null) {
                // Initialize Bottom Sheet Fragment
                if (bottomSheetFragment == null) {
                    bottomSheetFragment = SSBottomSheetFragment.newInstance(this, sections, false)
                }

                // Show Fragment
                bottomSheetFragment?.show(
                    supportFragmentManager,
                    "BottomSheetFragment"
                )
            }
        }

        // Progress acts as a three-state value: null destroys the camera source, true starts it
        // only while viewModel.inProgress is set, and false pauses it.
        viewModel.progress.observe(this) { isShowing: Boolean? ->
            if (isShowing == null) {
                binding.barcodeScanner.destroyCameraSource()
            } else if (isShowing) {
                if (viewModel.inProgress) {
                    binding.barcodeScanner.startCameraSource()
                }
            } else {
                binding.barcodeScanner.pauseCameraSource()
            }
        }

        // Each feature icon observer treats null the same as false and hides the icon with GONE.
        viewModel.spending.observe(this) { enabled ->
            binding.imgScanPay.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        viewModel.p2p.observe(this) { enabled ->
            binding.imgScanSend.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        viewModel.voucherCollect.observe(this) { enabled ->
            binding.imgScanVoucherCollect.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        viewModel.stampCollect.observe(this) { enabled ->
            binding.imgScanStampCollect.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        viewModel.dineIn.observe(this) { enabled ->
            binding.imgScanDineIn.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        viewModel.voucherRedeem.observe(this) { enabled ->
            binding.imgScanVoucherRedeem.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        viewModel.showQr.observe(this) { available ->
            binding.btnShowQR.visibility = if (available == true) View.VISIBLE else View.GONE
        }

        // The view model asks for a return home by emitting true, and this screen responds by
        // finishing itself.
        viewModel.homeRequired.observe(this) {
            if (it == true) {
                finish()
            }
        }
    }

    /**
     * Returns the top of the window's visible display frame, which is the status bar height when
     * one is shown and 0 when the frame starts at the screen top.
     */
    private fun getStatusBarHeight(): Int {
        val rectangle = Rect()
        val window = window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)

        return rectangle.top
    }

    // endregion

    // ============================================================================================
    // region onCLICK EVENT
    // ============================================================================================

    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)

        // Check if BottomSheetFragment is showing
        if (bottomSheetFragment != null) {
            // Taps are ignored while the sheet's dialog is showing, so a second sheet is never
            // requested on top of it.
            val dialog = bottomSheetFragment!!.dialog

            if (dialog != null && dialog.isShowing) {
                return
            }
        }

        // Build Dialog
        viewModel.buildSections()
    }

    override fun btnLeftOtherClicked(view: View?) {
        super.btnLeftOtherClicked(view)

        // Close Activity
        finish()
    }

    fun btnToggleFlashOnClick(view: View) {
        // The icon follows the boolean returned by the toggle: true shows the torch-on image,
        // false shows the torch-off image.
        if (binding.barcodeScanner.toggleTorchlightOnOff()) {
            binding.fabTouchLight.setImageResource(R.drawable.icn_torch_on)
        } else {
            binding.fabTouchLight.setImageResource(R.drawable.icn_torch_off)
        }
    }

    fun btnShowQROnClicked(view: View) {
        // Handle Show QR Routing
        viewModel.routeToSpending()
    }

    // endregion

    // ============================================================================================
    // region SSABARCODESCANNERVIEWDELEGATE IMPLEMENTATION
    // ============================================================================================

    override fun captureCompletedForQRCode2D(qrcodeData: String) {
        // Logs the raw decoded payload before handing it to the view model.
        SSPoshAppAPI.getLogger().debug("captureCompletedForQRCode2D :: $qrcodeData")

        viewModel.onQrScanned(qrcodeData)
    }

    /**
     * Only 2D QR captures are acted on. Morphing QR and the 39, 128 and whitelisted barcode
     * callbacks are left empty.
     */
    override fun captureCompletedForQRCodeMorphing(arrQR: ArrayList<String>) {
        // Do nothing
    }

    override fun captureCompletedForBarCode39(barcodeData: String) {
        // Do nothing
    }

    override fun captureCompletedForBarCode128(barcodeData: String) {
        // Do nothing
    }

    override fun captureCompletedForBarCodeOtherWhiteList(barcodeData: String, barcodeFormatType: SSBarcodeScannerViewFormatType) {
        // Do nothing
    }

    override fun captureCancelled() {
        // Treat As Cancel Button Click
        this.btnCancelOnClicked(null as View?)
    }

    // endregion

    // ============================================================================================
    // region SSBOTTOMSHEETFRAGMENTLISTENER IMPLEMENTATION
    // ============================================================================================

    // Implement SSBottomSheetFragmentListener
    override fun bottomSheetFragmentListenerOnRowSelected(singleRowModelVO: SingleRowModelVO) {
        // The selected row is not used here. Selecting it only closes the sheet.
        if (bottomSheetFragment != null) {
            bottomSheetFragment!!.dismiss()
        }
    }

    // endregion

    // ============================================================================================
    // region SUPPORT METHODS
    // ============================================================================================

    fun routeToScreen(targetACID: Int, sender: Intent? = null) {
        // Maps a numeric activity code to a target screen. A code with no matching branch launches
        // nothing.
        when (targetACID) {
            2022 -> {
                val intent = Intent(this, SpendingAmountActivity::class.java)
                startActivity(intent)
            }
            2061 -> {
                val intent = Intent(this, P2PSendMoneyActivity::class.java)
                if (sender != null) {
                    // The sender's extras are copied wholesale into the next screen's intent. The
                    // same applies for 2504 and 2205.
                    intent.putExtras(sender)
                }
                startActivity(intent)
            }
            2104 -> {
                val posMerchantListIntent = Intent(this, MerchantListActivity::class.java)
                    .putExtra(
                        "Merchant_List_Type_Intent",
                        Enums.MerchantListType.MerchantListTypeContactless
                    )
                    .putExtra(
                        "Merchant_List_Order_Receival_Type_Intent",
                        SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeDineIn
                    )
                    .putExtra("Merchant_List_Group_Id_Intent", viewModel.merchant.value?.merchantGroup?.merchantGroupId)
                startActivity(posMerchantListIntent)
            }
            2504 -> {
                val intent = Intent(this, OrderInstructionActivity::class.java)
                if (sender != null) {
                    intent.putExtras(sender)
                }
                startActivity(intent)
            }
            2205 -> {
                val intent = Intent(this, RewardsAcknowledgementActivity::class.java)
                if (sender != null) {
                    intent.putExtras(sender)
                }
                startActivity(intent)
            }
            2023 -> {
                val intent = Intent(this, SpendingConfirmationActivity::class.java)
                SpendingConfirmationActivityHelper.createIntent(
                    Enums.SpendingConfirmationFlowType.QRPayment,
                    Enums.PaymentMethodScreenUIType.PureWalletSpending
                ).extras?.let {
                    intent.putExtras(it)
                }
                // Launched for a result with request code 2023. This activity also sets RESULT_OK
                // with the sender as result data, so the screen that opened it receives that
                // intent once this one finishes.
                callForActivityResultLauncher(intent, 2023)
                setResult(RESULT_OK, sender)
            }
            2032 -> {
                val intent = Intent(this, TransactionStatusActivity::class.java)
                intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Spending)
                // Only the two failure extras are copied from the sender, not its full extras.
                if (sender != null) {
                    // Include Error Code and Error Message
                    intent.putExtra("Acknowledgement_Fail_Error_Code", sender.extras?.getString("Acknowledgement_Fail_Error_Code"))
                    intent.putExtra("Acknowledgement_Fail_Error_Message", sender.extras?.getString("Acknowledgement_Fail_Error_Message"))
                }
                startActivity(intent)
            }
            2085 -> {
                val intent = Intent(this, ShowQRActivity::class.java)
                // Forwards both feature type lists and marks the launch as coming from Scan QR, so
                // the Show QR screen can use the same feature set.
                intent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", viewModel.qrFeatureTypes)
                intent.putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", viewModel.showQrFeatureTypes)
                intent.putExtra("Show_QR_Is_From_Scan_QR", true)
                startActivity(intent)
            }
        }
    }

    // endregion
}
