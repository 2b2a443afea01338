/*
 * Shows an acknowledgement result screen whose content comes from an AcknowledgementViewModel
 * created from the launching Intent. onCreate sets the lazily inflated binding as the content
 * view. observeLiveData then subscribes to the view model's LiveData, filling labels and showing
 * or hiding sections. initRecyclerView fills a details list from buildDetailRows. Button clicks go
 * to the view model. The view model answers through the routing LiveData, which finishes the
 * activity for code -2, and the prompt LiveData, which shows a two-button dialog that clears the
 * wallet session models before navigating.
 */
package my.com.elnefen.posh.ui.acknowledgement

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.AcknowledgementViewModels.AcknowledgementViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.AcknowledgementViewModels.AcknowledgementViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewAcknowledgementSuccessBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextHorizontalViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class AcknowledgementActivity : CustomUIAppBaseActivity() {

    /**
     * Inflation is deferred until first access, which happens in onCreate when
     * setContentViewWithAnimation reads vb.root.
     */
    private val vb: ViewAcknowledgementSuccessBinding by lazy { ViewAcknowledgementSuccessBinding.inflate(layoutInflater) }

    /**
     * The factory is built from the activity's intent, so the view model is set up from the launch
     * extras. ViewModelProvider keeps one instance per activity scope, and the lazy block first
     * runs from observeLiveData.
     */
    private val viewModel: AcknowledgementViewModel by lazy {
        val factory = AcknowledgementViewModelFactory(intent)
        ViewModelProvider(this, factory)[AcknowledgementViewModel::class.java]
    }

    /**
     * Only request code -2 is handled; any other code does nothing. With a null resultIntent the
     * activity finishes without calling setResult, so the caller gets Android's default
     * RESULT_CANCELED.
     */
    private fun routeToScreen(requestCode: Int, resultIntent: Intent? = null) {
        when (requestCode) {
            -2 -> {

                resultIntent?.let {
                    setResult(Activity.RESULT_OK, resultIntent)
                }

                finish()
            }
        }
    }

    private fun initRecyclerView() {
        // The rows are read once here rather than observed, so later changes in the view model do
        // not reach this list.
        val detailRows = viewModel.buildDetailRows()
        val adapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(detailRows) {
            override fun onItemClick(singleRowModelVO: SingleRowModelVO) { /* no op */ }
            override fun onToggleClick(singleRowModelVO: SingleRowModelVO?, isChecked: Boolean) { /* no op */
            }

            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {

                return SimpleTwoTextHorizontalViewHolder(this, parent, false)
            }
        }

        vb.recyclerviewDetails.apply {
            layoutManager = LinearLayoutManager(this@AcknowledgementActivity)
            itemAnimator = DefaultItemAnimator()
            this.adapter = adapter
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so values arrive only while it is
     * started. A null title, message, currency or footer leaves the view as it was; a null amount,
     * detail or button text hides the matching view.
     */
    private fun observeLiveData() {
        viewModel.getTitleLiveData().observe(this) { title ->
            title?.let { vb.lblTitle.text = it }
        }
        viewModel.getMessageLiveData().observe(this) { message ->
            message?.let { vb.lblSubtitle.text = it }
        }

        viewModel.getCurrencyCodeLiveData().observe(this) { currencyCode ->
            currencyCode?.let { vb.lblCurrency.text = it }
        }

        viewModel.getAmountLiveData().observe(this) { amount ->
            amount?.let {
                vb.lblAmount.text = it
                vb.layoutAmt.visibility = View.VISIBLE
            } ?: run { vb.layoutAmt.visibility = View.GONE }
        }

        viewModel.getDetailLiveData().observe(this) { detail ->
            detail?.let {
                vb.lblEventTitle.text = it
                vb.layoutEvent.visibility = View.VISIBLE
            } ?: run { vb.layoutEvent.visibility = View.GONE }
        }

        // Once shown, the footer label is never hidden again by this code.
        viewModel.getFooterLiveData().observe(this) { footer ->
            footer?.let {
                vb.lblFooterDesc.text = it
                vb.lblFooterDesc.visibility = View.VISIBLE
            }
        }

        viewModel.getPrimaryButtonText().observe(this) { txt ->
            txt?.let {
                vb.btnPrimary.text = it
                vb.btnPrimary.visibility = View.VISIBLE
            } ?: run { vb.btnPrimary.visibility = View.GONE }
        }

        viewModel.getSecondaryButtonText().observe(this) { txt ->
            txt?.let {
                vb.btnSecondary.text = it
                vb.btnSecondary.visibility = View.VISIBLE
            } ?: run { vb.btnSecondary.visibility = View.GONE }
        }

        // Both null and false hide the failure label; only true shows it.
        viewModel.getBindCardFailedLiveData().observe(this) { isFailed ->
            isFailed?.let {
                if (it) {
                    vb.lblBindCardFailed.visibility = View.VISIBLE
                } else {
                    vb.lblBindCardFailed.visibility = View.GONE
                }
            } ?: run { vb.lblBindCardFailed.visibility = View.GONE }
        }

        viewModel.getRoutingLiveData().observe(this) { dest ->
            dest?.let {
                // If the destination or its activityCode is null, the routing event is ignored.
                it.activityCode?.let { code -> routeToScreen(code, it.intent) }
            }
        }

        viewModel.getPromptLiveData().observe(this) { shouldPrompt ->
            if (shouldPrompt != null && shouldPrompt) {
                // Whichever button is pressed, WalletSessionState.clearAllModels runs before any
                // navigation.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { buttonType, _ ->
                        WalletSessionState.clearAllModels()
                        // The positive button (-1) takes the first branch and routes to the account menu
                        // module; any other value goes home and then hands control back to the
                        // third party.
                        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                            SSPoshViewControlManager.routeToHomeModule(
                                SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeAccountMenu,
                                2025,
                                false
                            )
                        } else {
                            // On this path, returning home comes before handing control back
                            // through the view model.
                            SSPoshViewControlManager.backToHome()
                            viewModel.returnToThirdParty()
                        }
                    },
                    AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                    0,
                    resources.getString(R.string.ALERT_SPENDING_1ST_FINGERPRINT_REMINDER_TITLE),
                    resources.getString(R.string.ALERT_SPENDING_1ST_FINGERPRINT_REMINDER_MSG),
                    resources.getString(R.string.ALERT_SPENDING_1ST_FINGERPRINT_REMINDER_BTN),
                    resources.getString(R.string.ALERT_BTN_NO_THANKS)
                )
            }
        }
    }

    // Button actions
    @Suppress("UNUSED_PARAMETER")
    fun btnPrimaryOnClicked(view: View) {
        // The click is only forwarded; any resulting navigation or prompt comes back through the
        // LiveData observed above.
        viewModel.onPrimaryButtonClicked()
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnSecondaryOnClicked(view: View?) {
        // The secondary button calls the view model's onBackPressed rather than the activity's own
        // back handling.
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set before the observers are attached, so the first LiveData values
        // land on attached views.
        super.setContentViewWithAnimation(vb.root, false)
        super.setActionBarTransparentWithButtons(false)

        // The observers and the details list are set up only after the content view exists,
        // because both write into views of vb.
        observeLiveData()
        initRecyclerView()

        // The Lottie animation is started through SharedHandler.runOnUiThread once the layout is
        // in place.
        SharedHandler.runOnUiThread { vb.lottieAnimationView.playAnimation() }
    }
}
