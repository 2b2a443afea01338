/*
 * Shows a rewards acknowledgement screen whose texts, button labels, divider and detail rows all
 * come from a ViewModel built from the launching intent. onCreate sets the layout, subscribes to
 * each of the ViewModel's LiveData values, fills a read-only list of detail rows and starts a
 * Lottie animation. Button taps are forwarded to the ViewModel. A routing value the ViewModel
 * emits is turned into navigation: either to LandingActivity with a route code extra, or to a home
 * module, or back to the caller.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsAcknowledgementViewModels
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewRewardsAcknowledgementSuccessBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextHorizontalViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.landing.LandingActivity

class RewardsAcknowledgementActivity : CustomUIAppBaseActivity() {

    /**
     * Inflated on first use, which is the setContentViewWithAnimation call in onCreate, so every
     * later access works on the views actually on screen.
     */
    private val vb by lazy {
        ViewRewardsAcknowledgementSuccessBinding.inflate(layoutInflater)
    }

    /**
     * The factory receives the launching intent; ViewModelProvider keeps one instance per
     * ViewModel store, so the factory runs only when no instance exists yet for this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            RewardsAcknowledgementViewModels.RewardsAcknowledgementViewModelFactory(intent)
        )[RewardsAcknowledgementViewModels.RewardsAcknowledgementViewModel::class.java]
    }

    fun btnPrimaryOnClicked(view: View) {
        // Handle primary button click
        viewModel.handleButtonClick()
    }

    fun btnSecondaryOnClicked(view: View?) {
        // Handle secondary button click
        viewModel.backToHomeAndReset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(vb.root, false)
        super.setActionBarTransparentWithButtons(false)

        // Observers are registered here but LiveData only delivers once the lifecycle is at least
        // STARTED, so the views below are filled after onCreate returns.
        observeViewModel()
        initRecyclerView()
        SharedHandler.runOnUiThread { playLottieAnimation(this) }
    }

    private fun initRecyclerView() {
        // The rows are read once, so later changes in the ViewModel do not reach this list unless
        // the adapter is rebuilt.
        val detailRows = viewModel.buildDetailRows()
        val detailsAdapter =
            object :
                SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(detailRows) {
                // Every view type gets the same two-text horizontal holder.
                override fun getViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): SSViewHolder<*> {
                    return SimpleTwoTextHorizontalViewHolder(
                        this, parent, false
                    )
                }

                // Left empty, so rows react to neither toggles nor taps and the list is
                // display-only.
                override fun onToggleClick(vo: SingleRowModelVO?, checked: Boolean) {
                }

                override fun onItemClick(vo: SingleRowModelVO) {
                }
            }
        vb.recyclerviewDetails.layoutManager = LinearLayoutManager(this)
        vb.recyclerviewDetails.itemAnimator = DefaultItemAnimator()
        vb.recyclerviewDetails.adapter = detailsAdapter
    }

    //------------------------------------------------------------------------
    // Private Functions
    //------------------------------------------------------------------------

    private fun playLottieAnimation(activity: RewardsAcknowledgementActivity) {
        // Since the activity passed in is this one, vb here is the same binding used elsewhere.
        with(activity){
            vb.lottieAnimationView.playAnimation()
        }
    }

    private fun observeViewModel() {

        // A null title is ignored and the label keeps whatever text it had before.
        viewModel.getTitleText().observe(this) { title ->
            title?.let {
                vb.lblTitle.text = it
            }
        }
        viewModel.getMessageText().observe(this) { description ->
            description?.let {
                vb.lblSubtitle.text = it
            }
        }

        // Unlike title and message, a null here hides the label instead of leaving it unchanged.
        viewModel.getSubtitle().observe(this) { voucherDescription ->
            if (voucherDescription != null) {
                vb.lblVoucherDescription.text = voucherDescription
                vb.lblVoucherDescription.visibility = View.VISIBLE
            } else {
                vb.lblVoucherDescription.visibility = View.GONE
            }
        }

        viewModel.getTypeText().observe(this) { voucher ->
            if (voucher != null) {
                vb.lblVoucher.text = voucher
                vb.lblVoucher.visibility = View.VISIBLE
            } else {
                vb.lblVoucher.visibility = View.GONE
            }
        }

        // This observer only ever shows the footer; a null value leaves its visibility as it
        // already is.
        viewModel.getFooterText().observe(this) { footerDesc ->
            footerDesc?.let {
                vb.lblFooterDesc.text = it
                vb.lblFooterDesc.visibility = View.VISIBLE
            }
        }

        viewModel.getPrimaryButtonText().observe(this) { primaryButtonText ->
            if (primaryButtonText != null) {
                vb.btnPrimary.text = primaryButtonText
                vb.btnPrimary.visibility = View.VISIBLE
            } else {
                vb.btnPrimary.visibility = View.GONE
            }
        }

        viewModel.getSecondaryButtonText().observe(this) { secondaryButtonText ->
            if (secondaryButtonText != null) {
                vb.btnSecondary.text = secondaryButtonText
                vb.btnSecondary.visibility = View.VISIBLE
            } else {
                vb.btnSecondary.visibility = View.GONE
            }
        }

        // Only an explicit false hides the divider; both true and null show it, so a ViewModel
        // that never sets this value still gets a visible divider.
        viewModel.getDetailsVisible().observe(this) { detailsVisible ->
            detailsVisible?.let {
                if (!it) {
                    vb.dividerBorder.visibility = View.GONE
                } else {
                    vb.dividerBorder.visibility = View.VISIBLE
                }
            } ?: run {
                vb.dividerBorder.visibility = View.VISIBLE
            }
        }

        // A null routing value or a null activity code means no navigation; otherwise the code is
        // converted with toInt and passed along with the optional intent.
        viewModel.getRouting().observe(this) { routingVO ->
            routingVO?.let { vo ->
                vo.activityCode?.toInt()?.let { activityCode ->

                    routeToScreen(activityCode, vo.intent)
                }
            }
        }
    }

    /**
     * Codes not listed below fall through the when and do nothing. For the LandingActivity cases,
     * the routing intent's extras are copied first and the route code is put afterwards, so it
     * wins over any extra with the same key: an intent carrying code 1 under that key still
     * arrives with 2203 in the 2203 case.
     */
    private fun routeToScreen(activityCode: Int, intent: Intent? = null) {
        when (activityCode) {
            2203 -> {
                val mIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
                // CLEAR_TOP alone, in a standard launch mode, finishes an existing LandingActivity
                // above which the stack is cleared and creates a new one; the 2202, 2214 and 2216
                // cases add SINGLE_TOP so an existing instance receives the intent instead.
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent?.let {
                    mIntent.putExtras(it)
                }
                mIntent.putExtra(
                    "Main_intent_routeToActivityCode",
                    2203
                )
                // The intent is started from the app's current active context, not from this
                // activity.
                SSPoshApp.getCurrentActiveContext().startActivity(mIntent)
            }

            2202 -> {
                val mIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent?.let {
                    mIntent.putExtras(it)
                }
                mIntent.putExtra(
                    "Main_intent_routeToActivityCode",
                    2202
                )
                SSPoshApp.getCurrentActiveContext().startActivity(mIntent)
            }

            2209 -> {
                val mIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent?.let {
                    mIntent.putExtras(it)
                }
                mIntent.putExtra(
                    "Main_intent_routeToActivityCode",
                    2209
                )
                SSPoshApp.getCurrentActiveContext().startActivity(mIntent)
            }

            2214 -> {
                val mIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent?.let {
                    mIntent.putExtras(it)
                }
                mIntent.putExtra(
                    "Main_intent_routeToActivityCode",
                    2214
                )
                SSPoshApp.getCurrentActiveContext().startActivity(mIntent)
            }

            2216 -> {
                val mIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent?.let {
                    mIntent.putExtras(it)
                }
                mIntent.putExtra(
                    "Main_intent_routeToActivityCode",
                    2216
                )
                SSPoshApp.getCurrentActiveContext().startActivity(mIntent)
            }

            2215 -> {
                // 2215 and 2301 skip LandingActivity intents and go through the view control
                // manager to the membership home, passing their own code and false.
                SSPoshViewControlManager.routeToHomeModule(
                    SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome,
                    2215,
                    false
                )
            }

            2301 -> {
                SSPoshViewControlManager.routeToHomeModule(
                    SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome,
                    2301,
                    false
                )
            }

            -2 ->
                if (intent == null) {
                    // Without an intent the activity finishes with no result set here, so the
                    // caller sees the default result, RESULT_CANCELED, unless one was set earlier.
                    finish()
                } else {
                    // The routing intent becomes the result data, so the caller receives it with
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }


        }
    }
}
