/*
 * Shows a reward's QR code to scan, filled from a coupon or campaign detail that the view model
 * loads from the launching intent. onCreate builds the screen, then subscribes to five LiveData
 * streams: loading state, errors, routing, coupon detail and campaign detail. A valid detail
 * replaces the QR content and fills the title and code or amount labels. Missing QR data opens an
 * alert whose OK button closes the screen. Push notifications go to the view model, and any
 * routing data it posts opens the acknowledgement screen.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsShowQrViewModels.RewardsShowQrViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsShowQrViewModels.RewardsShowQrViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityRewardsShowQrBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.customViews.SSShowQRViewLayout
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class RewardsShowQRActivity : CustomUIAppBaseActivity(), SSShowQRViewLayout.SSShowQRViewLayoutDelegate, SSPoshViewControlManager.PushNotificationListener {

    /**
     * Inflated on first access, which is the setContentViewWithAnimation call in onCreate, so
     * views exist before initViews runs.
     */
    private val binding: ActivityRewardsShowQrBinding by lazy {
        ActivityRewardsShowQrBinding.inflate(layoutInflater)
    }
    private val viewModel : RewardsShowQrViewModel by lazy {
        // The factory gets the launching intent, so the view model works from that intent's
        // extras.
        val factory = RewardsShowQrViewModelFactory(intent)
        ViewModelProvider(this, factory)[RewardsShowQrViewModel::class.java]
    }


    // MARK - Private
    private fun initViews() {
        binding.layoutShowQr.setDelegate(this)
        // The QR view starts with a fixed string until a coupon or campaign detail arrives with
        // real data.
        binding.layoutShowQr.setUpLayout("INVALID_QR", 0, 0)
    }

    private fun observeViewModel(){
        // Only true shows the loading dialog; false or null stops it.
        viewModel.resultFlag.observe(this) { result ->
            if (result==true){
                LoadingViewDialog.startLoadingView(this,R.style.fade_in_out_animation)
            }
            else{
                LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.errorData.observe(this) { errorData ->
            errorData?.let {
                // Alerts are shown only for business, application and input-validation errors;
                // other error types are observed but ignored.
                if (it.type== SSErrorType.SSErrorTypeBusiness||
                    (it.type== SSErrorType.SSErrorTypeApplication)||
                    (it.type== SSErrorType.SSErrorTypeInputValidationAlert))
                {
                    // This alert has no action listener, so closing it leaves the screen open,
                    // unlike showErrorAlert.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        getString(R.string.app_name),
                        errorData.message.let { SuperksUtil.formatErrorMessage(errorData.code, it) },
                        getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }

        viewModel.routingData.observe(this) { routingData ->
            routingData?.let {
                // Routing needs both non-null routing data and a non-null activity code; the
                // intent may be null.
                routingData.activityCode?.let { code ->
                    SSPoshAppAPI.getLogger().info("RewardsShowQRActivity routeToScreen")
                    routeToScreen(code,routingData.intent)
                }
            }
        }

        viewModel.couponDetail.observe(this){
                result ->
            if (result != null) {
                // Either field empty counts as an invalid coupon, and the screen shows no QR.
                if(result.couponQrBarcodeData.isNullOrEmpty() || result.couponCode.isNullOrEmpty()) {
                    showErrorAlert()
                }
                else{
                    binding.layoutShowQr.setUpLayout(result.couponQrBarcodeData, 0, 0)
                    binding.lblTitle.text = resources.getString(R.string.REWARDS_SHOW_QR_REWARD_CODE)
                    // The label shows couponNo, while the validity check above uses couponCode.
                    binding.lblCouponCode.text =result.couponNo
                    binding.lblCouponCode.visibility = View.VISIBLE
                }
            }
        }
        viewModel.campaignDetail.observe(this){
                result ->
            if (result != null) {
                // A campaign needs both QR data and a discount value, otherwise the error alert is
                // shown.
                if(result.campaignQrBarcodeData.isNullOrEmpty() ||
                    result.discountDetail?.couponValue.isNullOrEmpty()) {
                    showErrorAlert()
                }
                else{
                    binding.layoutShowQr.setUpLayout(result.campaignQrBarcodeData, 0, 0)
                    binding.lblTitle.text = resources.getString(R.string.REWARDS_SHOW_QR_DISCOUNT_AMOUNT)
                    // A zero value (for example "0.00") leaves the discount label text unchanged
                    if (!(result.discountDetail?.couponValue.isNullOrEmpty()) && (result.discountDetail?.couponValue?.startsWith("0") != true ||
                            (result.discountDetail?.couponValue?.toBigDecimalOrNull()?.signum() ?: 0) > 0)){
                        // Runs for "12.00", which does not start with "0", and for "0.50", whose
                        // positive sign passes the second test.
                        binding.lblDiscountAmount.text = AmountFormatter.formatAmount(result.discountDetail?.couponValue ?: "", WalletSessionState.getInstance().currencyFormat,true)
                    }
                    // The label becomes visible even when the amount was skipped, so it keeps
                    // whatever text it already had.
                    binding.lblDiscountAmount.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun showErrorAlert(){
        // OK finishes the activity, so an invalid detail never leaves an empty QR screen open.
        MaterialAlertDialogHandler.showAlert(
            SSPoshApp.getCurrentActiveContext(),
            { _, _ -> finish() },
            AlertDialogType.AlertDialogTypeSingleAction,
            0,
            getString(R.string.app_name),
            getString(R.string.REWARDS_SHOW_QR_ERROR_MESSAGE),
            getString(R.string.ALERT_BTN_OK),
            null)
    }
    // MARK - Abstract Implementation
    override fun btnCancelOnClicked(view: View?) {
        // The cancel button only closes this screen.
        finish()
    }

    // MARK - Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        // The cancel button is shown and the back button hidden, so the nav bar offers only cancel
        // as a way out.
        super.setNavCancelButtonHidden( false,true)
        super.setNavBackButtonHidden(true, false)
        super.setActionBarTransparentWithButtons(false)
        initViews()
        // Observers are attached after initViews so that a detail arriving later overwrites the
        // first QR content.
        observeViewModel()
        // Sets screen brightness to 1.0f, the top of the 0–1 range, while the code is on screen.
        AndroidDeviceUtil.overwriteScreenBrightness(this, 1.0f)
        // From now on this activity receives push events and passes them to the view model.
        SSPoshViewControlManager.getInstance().setPushNotificationDelegate(this)
    }
    override fun onPushNotificationReceived(event: String?, extra: Any?) {
        // The view model may answer by posting routing data, which the observer hands to
        // routeToScreen.
        viewModel.onPushNotification(event,extra)
    }

    // MARK - SSShowQRViewLayoutDelegate
    override fun onRefreshButtonClicked() {
    }

    // MARK - Activity Result Dispatching.
    fun routeToScreen(activityRequestCode: Int, intent: Intent?){
        // 2205: rewards acknowledgement request code
        if(activityRequestCode== 2205){
            // Any request code other than 2205 is ignored.
            SSPoshAppAPI.getLogger().info("RewardsShowQRActivity routeToScreen ACTIVITY_REQUEST_CODE_REWARDS_ACKNOWLEDGEMENT")
            val targetIntent = Intent(this, RewardsAcknowledgementActivity::class.java)
            if (intent != null) {
                // Extras from the routed intent are copied so the acknowledgement screen gets the
                // same data.
                targetIntent.putExtras(intent)
            }

            // Started from the current active context, not from this activity.
            SSPoshApp.getCurrentActiveContext().startActivity(targetIntent)

        }
    }
}
