/*
 * Shows a spending confirmation screen driven by a view model built from the launching intent. The
 * activity only renders the LiveData it observes and passes taps, results and new intents back to
 * the view model. It shows two lists: a detail list of two-text rows and a payment method list
 * whose rows carry action buttons. Routing requests from the view model arrive as numeric codes,
 * and routeToScreen either finishes with a result or launches another activity for a result. Those
 * results come back to the view model through ssOnActivityResult. Two observers write the final
 * amount label, so whichever of the price and discount data arrives last is what shows.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivitySpendingConfirmationBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.adapters.SSMultiActionRowRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.PaymentMethodViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.rewards.rewards.RedeemRewardsActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity

class SpendingConfirmationActivity : CustomUIAppBaseActivity() {
    /**
     * Adapter for the payment method list. It stays null until initRecyclerView runs, which is why
     * every use of it goes through ?.
     */
    private var recyclerViewAdapter : SSMultiActionRowRecyclerViewAdapter<SingleRowModelVO>? = null
    private var spendingDetailsRecyclerViewAdapter : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null

    private val binding by lazy { ActivitySpendingConfirmationBinding.inflate(layoutInflater) }
    /**
     * Created on first access with a factory that holds the activity's intent at that moment, and
     * the first access is in observeViewModel during onCreate. When a retained instance already
     * exists for this activity, ViewModelProvider returns it. A later setIntent does not rebuild
     * it.
     */
    private val viewModel: SpendingConfirmationActivityHelper.SpendingConfirmationViewModel by lazy {
        val factory = SpendingConfirmationActivityHelper.SpendingConfirmationViewModelFactory(intent)
        ViewModelProvider(this, factory)[SpendingConfirmationActivityHelper.SpendingConfirmationViewModel::class.java]
    }

    @Suppress("SameParameterValue")
    private fun routeToScreen(requestCode: Int, intent: Intent? = null) {
        when (requestCode) {
            -2 -> {
                // Pass the result up and close this screen
                setResult(-2)
                finish()
            }
            2012 -> {
                val nextIntent = Intent(this, TopUpActivity::class.java)
                // When no intent is given, the next screen starts with no extras.
                intent?.let {
                    nextIntent.putExtras(it)
                }
                super.callForActivityResultLauncher(nextIntent, requestCode)
            }
            2030 -> {
                val nextIntent = Intent(this, AcknowledgementActivity::class.java)
                intent?.let {
                    nextIntent.putExtras(it)
                }
                super.callForActivityResultLauncher(nextIntent, requestCode)
            }
        2032 -> {
            val nextIntent = Intent(this, TransactionStatusActivity::class.java)
            intent?.let {
                nextIntent.putExtras(it)
            }
                super.callForActivityResultLauncher(nextIntent, requestCode)
            }
            2087 -> {
                val nextIntent = Intent(this, PaymentMethodActivity::class.java)
                intent?.let {
                    nextIntent.putExtras(it)
                }

                super.callForActivityResultLauncher(nextIntent, requestCode)
            }
            2206 -> {
                val nextIntent = Intent(this, RedeemRewardsActivity::class.java)
                intent?.let {
                    nextIntent.putExtras(it)
                }

                super.callForActivityResultLauncher(nextIntent, requestCode)
            }
            2205 -> {
                val nextIntent = Intent(this, RewardsAcknowledgementActivity::class.java)
                intent?.let {
                    nextIntent.putExtras(it)
                }

                super.callForActivityResultLauncher(nextIntent, requestCode)
            }
        }
    }

    private fun initRecyclerView() {
        // The detail list starts with one empty row until the view model sends detail rows, while
        // the payment list starts empty.
        val recyclerViewData = listOf(SingleRowModelVO())
        spendingDetailsRecyclerViewAdapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(recyclerViewData) {
                // Taps and toggles on detail rows are ignored.
                override fun onItemClick(rowModelVO: SingleRowModelVO) {

                }

                override fun onToggleClick(rowModelVO: SingleRowModelVO?, isToggledOn: Boolean) {

                }

                override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
                    return SimpleTwoTextViewHolder(this, parent, false)
                }
            }

        binding.spendingDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.spendingDetailsRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.spendingDetailsRecyclerView.adapter = spendingDetailsRecyclerViewAdapter

        val recyclerViewPaymentMethodData = ArrayList<SingleRowModelVO>()
        recyclerViewAdapter = object : SSMultiActionRowRecyclerViewAdapter<SingleRowModelVO>(recyclerViewPaymentMethodData) {
            override fun onItemClick(rowModelVO: SingleRowModelVO) {
                // A tap on the row body goes to onRowClicked, separately from the row's buttons
                // below.
                viewModel.onRowClicked(rowModelVO)
            }

            override fun onButtonClickFromViewHolder(obj: SingleRowModelVO, buttonTag: Int, position: Int) {
                SSPoshAppAPI.getLogger().debug("onButtonClickFromViewHolder :: " + obj.rowTitle + " , buttonTag : " + buttonTag + ", position : " + position)

                // buttonTag carries an enum ordinal. RightLabel goes to onRowRightButtonClicked
                // and DeleteButton to onRewardsRemoved, while any other tag is only logged.
                if (buttonTag == Enums.RecyclerViewSingleRowShowButton.RightLabel.ordinal) {
                    viewModel.onRowRightButtonClicked(obj)
                } else if (buttonTag == Enums.RecyclerViewSingleRowShowButton.DeleteButton.ordinal) {
                    viewModel.onRewardsRemoved(obj)
                }
            }

            override fun onToggleClick(rowModelVO: SingleRowModelVO?, isToggledOn: Boolean) {
            }

            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSMultiActionViewHolder<*> {
                return PaymentMethodViewHolder(
                    this,
                    parent,
                    true
                )
            }
        }

        binding.spendingConfirmationRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.spendingConfirmationRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.spendingConfirmationRecyclerView.adapter = recyclerViewAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.getLoadingData().observe(this) {
            // Any value other than true, including null, closes the loading view.
            if (it == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.getCdcvmBlockedData().observe(this) {
            // Only true shows the alert. When it is confirmed, the return to home is posted
            // through SharedHandler with a delay of 300.
            if (it == true) {
                MaterialAlertDialogHandler.showAlert(this@SpendingConfirmationActivity, { _, _ ->
                    val delayRunnable = Runnable {
                        SSPoshViewControlManager.backToHome()
                    }
                    SharedHandler.runOnUiThread(delayRunnable, 300)
                }, AlertDialogType.AlertDialogTypeSingleAction, 1011,
                    resources.getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                    resources.getString(R.string.ALERT_CDCVM_BLOCKED_MSG),
                    resources.getString(R.string.ALERT_BTN_OK), null)
            }
        }

        viewModel.getErrorData().observe(this) {
            // This alert has no action and uses the app name as its title and the error's message
            // as its body. Null shows nothing.
            if (it != null) {
                MaterialAlertDialogHandler.showAlert(
                    this,
                    null,
                    AlertDialogType.AlertDialogTypeNoAction,
                    0,
                    getString(R.string.app_name),
                    it.message,
                    getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }

        viewModel.getRoutingData().observe(this) {
            if (it != null) {
                val activityCode = it.activityCode
                // Routing data without an activity code is ignored.
                if (activityCode != null) {
                    routeToScreen(activityCode.toInt(), it.intent)
                }
            }
        }

        viewModel.getTitleData().observe(this) {
            if (it != null) {
                // Replaces the fixed title set in onCreate.
                super.setTitle(it)
            }
        }

        // Writes the same label as the discount observer, so the later of the two updates wins.
        viewModel.getPriceData().observe(this) {
            if (it != null) {
                binding.lblFinalAmount.text = it
            }
        }

        viewModel.getConfirmButtonData().observe(this) {
            if (it != null) {
                // Null leaves the button text as it was, and the enabled state below follows the
                // same rule.
                binding.btnPayNow.text = it
            }
        }

        viewModel.getConfirmEnabledData().observe(this) {
            if (it != null) {
                binding.btnPayNow.isEnabled = it
            }
        }

        viewModel.getRowsData().observe(this) {
            if (it != null) {
                // An empty list hides the payment method section. A later non-empty list shows it
                // again.
                if (it.size == 0) {
                    binding.layoutPaymentMethod.visibility = View.GONE
                } else {
                    binding.layoutPaymentMethod.visibility = View.VISIBLE
                }

                recyclerViewAdapter?.setSortedDataList(it)
                // The whole list is redrawn after each update, which is why the lint check on
                // notifyDataSetChanged is suppressed for this method.
                binding.spendingConfirmationRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

        viewModel.getDetailRowsData().observe(this) {
            if (it != null) {
                // The single placeholder row from initRecyclerView is replaced here by the view
                // model's detail rows.
                spendingDetailsRecyclerViewAdapter?.setSortedDataList(it)
                binding.spendingDetailsRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

        viewModel.getDiscountData().observe(this) {
            // A non-null discount shows the rewards block with the subtotal, discount and net
            // amount in the session's currency format. It also puts the net amount into the final
            // amount label, with the last flag set to true. Null hides the block but leaves the
            // final amount label as it was.
            it?.let {
                binding.layoutRewardsDetails.visibility = View.VISIBLE
                binding.lblRewardsSubtotal.text = AmountFormatter.format(it.amount, WalletSessionState.getInstance().currencyFormat, false)
                binding.lblRewardsDiscount.text = AmountFormatter.format(it.discountAmount, WalletSessionState.getInstance().currencyFormat, false)
                binding.lblRewardsTotal.text = AmountFormatter.format(it.netAmount, WalletSessionState.getInstance().currencyFormat, false)
                binding.lblFinalAmount.text = AmountFormatter.format(it.netAmount, WalletSessionState.getInstance().currencyFormat, true)
            } ?: run {
                binding.layoutRewardsDetails.visibility = View.GONE
            }
        }

        viewModel.getNavigatingData().observe(this) {
            // Null counts as false.
            setIsRoutingToSDKScreen(it == true)
        }
    }

    /**
     * Finishes without setting a result, unlike the -2 route, which passes -2 back up.
     */
    override fun btnBackOnClicked(view: View?) {
        finish()
    }

    fun btnPayNowOnClicked(view: View) {
        // Payment confirmation is left to the view model, which receives this activity.
        viewModel.confirmPayment(this)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @Suppress("DEPRECATION")
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(resources.getString(R.string.SPENDING_CONFIRM_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        // Observers are attached before the adapters exist; observeViewModel describes why that
        // order still works.
        observeViewModel()
        initRecyclerView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent runs before onResume so that getIntent returns the new intent from then on.
        // The view model itself is not rebuilt and keeps the intent its factory captured.
        setIntent(intent)

        viewModel.onResume()
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first. The view model then gets the same request code
        // that routeToScreen launched with.
        super.ssOnActivityResult(requestCode, resultCode, data)

        viewModel.onActivityResult(this, requestCode, resultCode, data)
    }
}
