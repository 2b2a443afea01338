/*
 * Shows a sectioned list of payment methods. Its title, rows, Apply button state, loading overlay,
 * errors and navigation are all driven by a view model built from the launching intent. Row taps
 * and row button taps go to the view model. The view model answers through LiveData, which this
 * screen observes. A routing value either opens a child screen for a result or ends this screen
 * with the supplied intent. Each child result is handed back to the view model through
 * ssOnActivityResult, which closes the round trip.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.PaymentMethodRouter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityPaymentMethodBinding
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.adapters.SSSectionRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.bankList.BankListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.PaymentMethodViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SectionHeaderViewHolder
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.wallet.topup.RegisterOnlinePaymentActivity
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity

class PaymentMethodActivity : CustomUIAppBaseActivity() {

    /**
     * Inflated lazily on first use in onCreate, and the same instance then backs every view the
     * observers change.
     */
    private val binding : ActivityPaymentMethodBinding by lazy { ActivityPaymentMethodBinding.inflate(layoutInflater) }

    /**
     * The ViewModelProvider keeps the instance scoped to this activity across configuration
     * changes. The factory reads this.intent, so the screen's starting mode comes from the
     * launching intent.
     */
    private val viewModel : PaymentMethodRouter.PaymentMethodViewModel by lazy { ViewModelProvider(this, PaymentMethodRouter.PaymentMethodViewModelFactory(this.intent))[PaymentMethodRouter.PaymentMethodViewModel::class.java] }

    /**
     * Nullable because it is only assigned in initRecyclerView, and every observer reaches it
     * through safe calls.
     */
    private var recyclerViewAdapter: SSSectionRecyclerViewAdapter<SingleRowModelVO>? = null

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // Every request code is forwarded after the base class handling, including codes that
        // routeToScreen did not start.
        viewModel.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavCancelButtonHidden(false, false)
        super.setActionBarFixedWithScrollableContent(true, false)
        super.setBannerTheme(Enums.BannerUITheme.Neutral)
        // Observers are registered before the adapter exists. LiveData only delivers once the
        // activity is started, and by then initRecyclerView has set recyclerViewAdapter.
        setupViewModelObservers()
        initRecyclerView()
    }

    /**
     * Each known code opens its screen, and the same code is reused as the request code so the
     * result comes back tagged. For example, 2012 opens TopUpActivity with request code 2012. Any
     * other code ends this screen instead.
     */
    private fun routeToScreen(activityCode: Int, intent: Intent?) {
        when (activityCode) {
            2012 -> {
                val nIntent = Intent(this, TopUpActivity::class.java)
                // Only the routed intent's extras are copied, so its action, data and flags do not
                // reach the child screen.
                intent?.let { nIntent.putExtras(it) }
                callForActivityResultLauncher(nIntent, activityCode)
            }
            2015 -> {
                val nIntent = Intent(this, OTPActivity::class.java)
                intent?.let { nIntent.putExtras(it) }
                callForActivityResultLauncher(nIntent, activityCode)
            }
            2089 -> {
                val nIntent = Intent(this, BankListActivity::class.java)
                intent?.let { nIntent.putExtras(it) }
                callForActivityResultLauncher(nIntent, activityCode)
            }
            2037 -> {
                val nIntent = Intent(this, SuccessfulScreenActivity::class.java)
                intent?.let { nIntent.putExtras(it) }
                callForActivityResultLauncher(nIntent, activityCode)
            }
            2091 -> {
                val nIntent = Intent(this, PaymentMethodDetailActivity::class.java)
                intent?.let { nIntent.putExtras(it) }
                callForActivityResultLauncher(nIntent, activityCode)
            }
            2081 -> {
                val nIntent = Intent(this, RegisterOnlinePaymentActivity::class.java)
                intent?.let { nIntent.putExtras(it) }
                callForActivityResultLauncher(nIntent, activityCode)
            }
            else -> {
                // With a non-null intent, the caller gets RESULT_OK plus that intent. With a null
                // intent, the activity finishes without setting a result, so the caller sees the
                // activity's default result.
                intent?.let {
                    setResult(Activity.RESULT_OK, it)
                }
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        // The adapter starts with one section that holds an empty header row and one empty row.
        // The first sectionsLiveData value replaces this list.
        var sampleHeaderRowModelVO = SingleRowModelVO()
        var sampleSectionModelVO = SectionModelVO(sampleHeaderRowModelVO, listOf(SingleRowModelVO()) as MutableList<SingleRowModelVO>)
        val sectionsVO = listOf(sampleSectionModelVO)

        // create and setup the adapter.
        recyclerViewAdapter = object : SSSectionRecyclerViewAdapter<SingleRowModelVO>(sectionsVO) {

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return when (viewType) {
                    // View type 1 builds a section header. Every other type builds a payment
                    // method row, and the two holders get different boolean flags.
                    1 -> SectionHeaderViewHolder(this, parent, false)
                    else -> PaymentMethodViewHolder(this, parent, true)
                }
            }

            override fun onItemClick(item: SingleRowModelVO) {
                SSPoshAppAPI.getLogger().debug("onItemClick :: ${item.rowTitle}" +
                        " , rowIndex : ${item.rowIndex}"
                )
                // Selection rules live in the view model, which reports back through
                // selectionChangedLiveData and routingLiveData.
                viewModel.onRowSelected(item)
            }

            override fun onItemLongClick(item: SingleRowModelVO) {
            }

            override fun onButtonClickFromViewHolder(
                obj: SingleRowModelVO,
                buttonTag: Int,
                position: Int
            ) {
                SSPoshAppAPI.getLogger().debug(
                    "onButtonClickFromViewHolder :: ${obj.rowTitle}" +
                            " , buttonTag : $buttonTag, position : $position"
                )
                // The tag is compared with enum ordinals, so reordering
                // Enums.RecyclerViewSingleRowShowButton changes which action runs. Tags that match
                // neither ordinal are ignored.
                when (buttonTag) {
                    Enums.RecyclerViewSingleRowShowButton.RightLabel.ordinal -> {
                        viewModel.onWalletAccountSelected(obj)
                    }
                    Enums.RecyclerViewSingleRowShowButton.RightArrowButton.ordinal -> {
                        viewModel.onFavouriteCardSelected(obj)
                    }
                }
            }

            // Toggle changes are not handled on this screen.
            override fun onToggleClickFromViewHolder(rowModelVO: SingleRowModelVO, enabled: Boolean) {}
        }

        // Get a handle to the RecyclerView.
        val paymentMethodRecyclerView = binding.paymentMethodRecyclerView

        // Use a linear layout manager.
        paymentMethodRecyclerView?.layoutManager = LinearLayoutManager(this)

        // Specify a DefaultItemAnimator
        paymentMethodRecyclerView?.itemAnimator = DefaultItemAnimator()

        // Specify an adapter.
        paymentMethodRecyclerView?.adapter = recyclerViewAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupViewModelObservers() {
        viewModel.screenUiTypeLiveData.observe(this) { screenType ->
            screenType?.let {
                // Both views are reset on every emission, so switching screen type does not leave
                // a hidden button or a stale disclaimer behind. For example, Withdrawal after
                // ManagePaymentMethod shows the button again and adds the disclaimer.
                binding.layoutBottomButton.visibility = View.VISIBLE
                binding.lblBottomDisclaimer.visibility = View.GONE
                super.setTitle(when (it) {
                    Enums.PaymentMethodScreenUIType.TopUp -> {
                        SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_TITLE_TOPUP)
                    }
                    Enums.PaymentMethodScreenUIType.Withdrawal -> {
                        binding.lblBottomDisclaimer.visibility = View.VISIBLE
                        binding.lblBottomDisclaimer.text = SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_BOTTOM_DISCLAIMER_WITHDRAWAL)
                        SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_TITLE_WITHDRAWAL)
                    }
                    Enums.PaymentMethodScreenUIType.ManagePaymentMethod -> {
                        binding.layoutBottomButton.visibility = View.GONE
                        SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_TITLE_MANAGE)
                    }
                    Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard -> {
                        binding.layoutBottomButton.visibility = View.GONE
                        SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_TITLE_UPGRADE_PROFILE_LINK_CARD)
                    }
                    else -> {
                        // Any other screen type gets the generic payment title, read from this
                        // activity's resources rather than the current active context.
                        this.resources.getString(R.string.PAYMENT_METHOD_TITLE_PAYMENT)
                    }
                })
            }
        }

        // A null emission leaves the Apply button in its current state.
        viewModel.selectionChangedLiveData.observe(this) { enable ->
            enable?.let {
                binding.btnApply.isEnabled = it
            }
        }

        viewModel.sectionsLiveData.observe(this) { sections ->
            sections?.let {
                // The whole data list is replaced and fully redrawn instead of being diffed, which
                // is why the NotifyDataSetChanged lint warning is suppressed.
                recyclerViewAdapter?.setDataList(it)
                recyclerViewAdapter?.notifyDataSetChanged()
            }
        }

        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading == true)
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            else
                LoadingViewDialog.stopLoadingView()
        }

        // Each error value, including null, goes to ErrorAlertHandler, which decides whether to
        // show an alert.
        viewModel.errorLiveData.observe(this) { ErrorAlertHandler(it) }

        // Nothing happens unless both the routing value and its activityCode are non-null.
        viewModel.routingLiveData.observe(this) { vo ->
            vo?.activityCode?.let { activityCode ->
                routeToScreen(activityCode, vo.intent)
            }
        }

        viewModel.bindCardLoadingLiveData.observe(this) { routingToSdk: Boolean? ->
            setIsRoutingToSDKScreen(routingToSdk == true)
        }

        viewModel.hideNavLeftBtnLiveData.observe(this) { hideNavLeftBtn: Boolean? ->
            if (hideNavLeftBtn == true) {
                super.setNavCancelButtonHidden(true, false)
            }
        }
    }

    /**
     * Apply only asks the view model to finish the selection. Any navigation or result that
     * follows comes back through routingLiveData.
     */
    fun btnApplyOnClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.completeSelection()
    }

    override fun btnCancelOnClicked(view: View?) {
        // Cancelling returns RESULT_CANCELED with no data and does not go through the view model.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
