/*
 * Shows the top-up confirmation screen: label/value rows and the amount, both from
 * TopUpConfirmationViewModel. The confirm button hands control to the view model's proceed. The
 * activity observes the view model's LiveData for loading, CDCVM block, errors, amount, processing
 * state and routing. It turns each routing object into a launch of the bank-list, OTP,
 * acknowledgement or transaction-status screen, or into finishing with a result. Results from
 * launched screens come back through ssOnActivityResult and go to the view model, which can emit
 * new routing.
 */
package my.com.elnefen.posh.ui.wallet.topup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList

import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpConfirmationViewModels.TopUpConfirmationViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpConfirmationViewModels.TopUpConfirmationViewModelFactory
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityTopUpConfirmationBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.bankList.BankListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder
import my.com.elnefen.posh.ui.login.OTPActivity

class TopUpConfirmationActivity : CustomUIAppBaseActivity() {

    /*************************************************************************************************/
    // [S] ViewBinding

    private val binding: ActivityTopUpConfirmationBinding by lazy {
        // The binding is created on first access, which happens in onCreate when
        // setContentViewWithAnimation reads binding.root.
        ActivityTopUpConfirmationBinding.inflate(layoutInflater)
    }

    // [E] ViewBinding
    /*************************************************************************************************/

    /*************************************************************************************************/
    // ViewModel
    private val viewModel: TopUpConfirmationViewModel by lazy {
        // The factory gets this activity's launching intent, so the view model is built from the
        // extras this screen was started with. ViewModelProvider returns the same instance for
        // this activity while the activity's ViewModel store lives.
        ViewModelProvider(this, TopUpConfirmationViewModelFactory(intent))[TopUpConfirmationViewModel::class.java]
    }
    // [E] ViewModel
    /*************************************************************************************************/

    /*************************************************************************************************/
    // Method
    private fun initRecyclerView() {
        // Rows are read once here; no observer in this activity rebuilds or refreshes the list.
        val singleRowModelVOList: ArrayList<SingleRowModelVO> = viewModel.buildRows()
        val singleRowRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO> = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(singleRowModelVOList) {

            // Tapping a row does nothing on this screen.
            override fun onItemClick(contentModelVO: SingleRowModelVO) {
            }

            override fun onToggleClick(contentModelVO: SingleRowModelVO?, toggle: Boolean) {
                //Do nothing
            }

            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
                // Every row uses SimpleTwoTextViewHolder, whatever the viewType.
                return SimpleTwoTextViewHolder(this, parent, false)
            }
        }
        val recyclerView = binding.topupConfirmationRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = singleRowRecyclerViewAdapter
    }

    private fun routeToScreen(resultCode: Int, intent: Intent? = null) {
        // The codes come from RoutingVO.activityCode. Any code not listed here is ignored. For
        // example, 2015 opens OTPActivity.
        when (resultCode) {
            -2 -> {
                if (intent != null) {
                    // RESULT_OK is set only when a routing intent exists. Without one, the
                    // activity finishes with whatever result was set before, or the platform
                    // default.
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }

            2089 -> {
                // routing to bankList
                val bankListIntent = Intent(this, BankListActivity::class.java)
                if (intent != null) {
                    // Extras from the routing intent are copied into the new intent, so the next
                    // screen gets the data the view model prepared.
                    bankListIntent.putExtras(intent)
                }
                // The routing code doubles as the request code, so the result arrives in
                // ssOnActivityResult tagged 2089, and likewise 2015, 2030 and 2032 below.
                callForActivityResultLauncher(bankListIntent, resultCode)
            }

            2015  // routing to OTP
            -> {
                val otpIntent = Intent(this, OTPActivity::class.java)
                if (intent != null) {
                    otpIntent.putExtras(intent)
                }
                callForActivityResultLauncher(otpIntent, resultCode)
            }

            2030  // routing to acknowledgement
            -> {
                val acknowledgementIntent = Intent(this, AcknowledgementActivity::class.java)
                if (intent != null) {
                    acknowledgementIntent.putExtras(intent)
                }
                callForActivityResultLauncher(acknowledgementIntent, resultCode)
            }

            2032  // routing to TransactionStatus
            -> {
                val transactionStatusActivity = Intent(this, TransactionStatusActivity::class.java)
                if (intent != null) {
                    transactionStatusActivity.putExtras(intent)
                }
                callForActivityResultLauncher(transactionStatusActivity, resultCode)
            }
        }
    }

    // [E] Method
    /*************************************************************************************************/

    /*************************************************************************************************/
    // Observe
    private fun observeViewModel() {
        // Observers are bound to this activity's lifecycle, so each callback runs only while the
        // activity is active, receiving the latest value.
        viewModel.loading.observe(this) { isLoading: Boolean? -> handleLoading(isLoading) }
        viewModel.cdcvmBlocked.observe(this) { isCdcvmBlocked: Boolean? -> CdcvmBlockedAlert.showCdcvmBlockedAlert(isCdcvmBlocked) }
        viewModel.error.observe(this) { sse: SSError? -> ErrorAlert.showErrorAlert(sse) }
        viewModel.routing.observe(this) { routingVO: RoutingVO? -> routeFromVo(routingVO) }
        viewModel.amount.observe(this) { amount: String? -> showTopupAmount(amount) }
        viewModel.processing.observe(this) { isRoutingToSDK: Boolean? -> setRoutingToSdk(isRoutingToSDK) }
    }

    private fun handleLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            // The else branch also covers null, so a null loading value hides the loading view.
            LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    private fun routeFromVo(routingVO: RoutingVO?) {
        // A null RoutingVO or a null activityCode routes nowhere.
        routingVO?.activityCode?.let {
            routeToScreen(it.toInt(), routingVO.intent)
        }
    }

    private fun showTopupAmount(amount: String?) {
        amount?.let {
            // A null amount keeps whatever text the label already shows.
            binding.lblTopupAmount.text = it
        }
    }

    private fun setRoutingToSdk(isRoutingToSDK: Boolean?) {
        // Null counts as not routing to the SDK.
        setIsRoutingToSDKScreen(isRoutingToSDK == true)
    }

    // Observe Close
    /*************************************************************************************************/

    /*************************************************************************************************/
    // OnClick Listener

    override fun btnBackOnClicked(view: View?) {
        // Back closes the screen without setting a result here.
        finish()
    }

    fun btnConfirmOnClicked(view: View) {
        // This screen reacts to the outcome of proceed only through the observers in
        // observeViewModel.
        viewModel.proceed(this)
    }

    // OnClick Listener
    /*************************************************************************************************/

    /*************************************************************************************************/
    // LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(getString(R.string.TOPUP_CONFIRMATION_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        // Observers are attached before the list is built; both run after the content view is set,
        // which gives binding its views.
        observeViewModel()
        initRecyclerView()
    }

    /*
     * Forwards activity results to the view model
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The base class sees the result first; then the view model gets the same request code
        // that routeToScreen used to launch the screen.
        super.ssOnActivityResult(requestCode, resultCode, intent)
        viewModel.onActivityResult(requestCode, resultCode, intent)
    }

    // [E] LifeCycle
    /*************************************************************************************************/
}
