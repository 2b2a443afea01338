/*
 * Hosts the top-up flow, where a view model built from the launching intent drives the screen
 * through observable states. The activity reacts to those states by showing loading, placing the
 * amount fragment, forwarding payment selections to that fragment and showing error alerts. Screen
 * changes go through routeToScreen, and results from launched activities go back to the view model
 * through ssOnActivityResult. When the amount fragment asks for tooltips, a tutorial fragment is
 * laid over it in its own container and removed when the tutorial stops. Back and cancel both
 * decide between popping a fragment and finishing by the depth of the fragment back stack.
 */
package my.com.elnefen.posh.ui.wallet.topup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import java.util.Timer
import java.util.TimerTask
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpViewModels
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityTopUpBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.TutorialFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity

class TopUpActivity : CustomUIAppBaseActivity(),
    TopUpAmountFragment.TopUpAmountFragmentListener,
    TutorialFragment.TutorialFragmentListener {

    private val binding by lazy { ActivityTopUpBinding.inflate(layoutInflater) }
    /**
     * The factory receives the launching intent, so the view model is built from its extras; later
     * intents are handed to it in onNewIntent before reload().
     */
    private val viewModel: TopUpViewModels.TopUpViewModel by lazy { ViewModelProvider(this, TopUpViewModels.Factory(intent)).get(TopUpViewModels.TopUpViewModel::class.java) }

    /**
     * Held so the delayed start and the stop callback reach the same tutorial; it is null whenever
     * no tutorial is showing.
     */
    private var tutorialFragment: TutorialFragment? = null
    /**
     * Stays null until navBarState first emits true, and is replaced by a new instance on each
     * later true.
     */
    private var topUpAmountFragment: TopUpAmountFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)

        super.setActionBarTransparentWithButtons(true)
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        // Setup view model observers
        observeViewModel()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        // Always keep the latest intent
        intent = newIntent
        // The view model keeps the intent it was built from, so it is given the new one before
        // reload() reads the new extras rather than the ones from the first launch.
        viewModel.intent = intent
        viewModel.reload()
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) {
            if (it == true) {
                LoadingViewDialog.startLoadingView(this@TopUpActivity, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        // The code is converted with toInt() and routed together with the intent; a null routing
        // value or null code is ignored, and codes that routeToScreen does not list do nothing.
        viewModel.routingState.observe(this) { routingVO ->
            routingVO?.activityCode?.let { route ->
                routeToScreen(route.toInt(), routingVO.intent)
            }
        }
        // Each true builds a new amount fragment for the currently selected card id and swaps it
        // into the container; false changes nothing.
        viewModel.navBarState.observe(this) {
            if (it == true) {
                super.setNavBackButtonHidden(true, false)
                super.setNavCancelButtonHidden(false, false)

                super.setTitle(getString(R.string.TOPUP_AMOUNT_TITLE))

                topUpAmountFragment = TopUpAmountFragment.newInstance(viewModel.getSelectedCardId())
                replaceFragment(topUpAmountFragment, binding.layoutTopupFragmentContainer.id, true, null, true)
            }
        }
        // Switches to back-only navigation while the tutorial is up; false leaves the buttons as
        // they are.
        viewModel.tutorialNavBarState.observe(this) {
            if (it == true) {
                super.setNavBackButtonHidden(false, false)
                super.setNavCancelButtonHidden(true, false)
            }
        }
        viewModel.paymentSelectionState.observe(this) {
            // The safe call drops a selection that arrives before any amount fragment has been
            // created.
            if (it == true) {
                topUpAmountFragment?.paymentMethodDoneSelected(
                    viewModel.getPaymentMethod(),
                    viewModel.getPaymentCardId(),
                    viewModel.getPaymentCardType()
                )
            }
        }
        // Every emission, null included, is passed on, and ErrorAlertHandler ignores null.
        viewModel.errorState.observe(this) {
            ErrorAlertHandler.showErrorAlert(it)
        }
    }

    override fun btnBackOnClicked(view: View?) {
        // One entry is treated as cancel, which finishes the activity; more entries pop one
        // fragment; zero entries do nothing.
        if (supportFragmentManager.backStackEntryCount == 1) {
            btnCancelOnClicked(null)
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        // Only a single back stack entry finishes with RESULT_CANCELED. At zero entries, cancel
        // calls back once and back does nothing, so the two methods never loop.
        if (supportFragmentManager.backStackEntryCount == 1) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            btnBackOnClicked(null)
        }
    }

    // Top up amount fragment delegate
    override fun btnTooltipsOnClicked(view: View?, topUpMethodType: SSMobileWalletCoreEnumType.TopUpMethodType) {
        // The container is made visible before the fragment is placed in it;
        // tutorialFragmentOnStopped hides it again.
        setLayoutTutorialVisibility(true)

        tutorialFragment = TutorialFragment.newInstance(Enums.TutorialScreenType.TopUpLimit)
        tutorialFragment?.setTopUpMethodType(topUpMethodType)
        replaceFragment(tutorialFragment, R.id.layout_tutorial_container, false, null, false)

        // The 50 ms delay gives the fragment time to attach before the tutorial starts. run()
        // executes on the timer's background thread, so the tutorial start is posted to the main thread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling here ends the timer's thread once this one-shot task has fired.
                timer.cancel()
                runOnUiThread {
                    tutorialFragment?.startTutorialWithViewAndDelay(view, null, 0)
                }
            }
        }, 50)
    }

    override fun topUpAmountFragmentDidProceed(topUpModel: SSTopUpModelVO) {
        val intent = Intent()
        // Uses the same key that routeToScreen reads back for code 2079.
        intent.putExtra("TopUp_ModelVO_Intent", topUpModel)
        routeToScreen(2079, intent)
    }

    override fun topUpAmountFragmentDidProceed(message: String?) {}

    fun routeToScreen(activityCode: Int, data: Intent?) {
        when (activityCode) {
            // Payment method selection
            2087 -> {
                val intent = Intent(this, PaymentMethodActivity::class.java)
                // Every extra of the routed intent is copied onto the payment method intent.
                data?.let { intent.putExtras(it) }

                callForActivityResultLauncher(intent, activityCode)
            }

            // Top up confirmation
            2079 -> {
                val intent = Intent(this, TopUpConfirmationActivity::class.java)
                // The model is read back with the typed getSerializable on API 33 and later and
                // with a safe cast on older versions, so a missing or mistyped value is put as
                // null. When data is null, none of the three extras are set.
                data?.let { intent.putExtra(
                    "TopUp_ModelVO_Intent",
                    data.extras?.let { extras ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable("TopUp_ModelVO_Intent", SSTopUpModelVO::class.java)
                        } else {
                            extras.getSerializable("TopUp_ModelVO_Intent") as? SSTopUpModelVO
                        }
                    }
                )
                    intent.putExtra("Top_Up_Should_Route_Back_Origin_Intent", viewModel.shouldRouteBackOrigin)
                    intent.putExtra("Top_Up_Selected_Card_Id_Arg", viewModel.getSelectedCardId())
                }
                callForActivityResultLauncher(intent, activityCode)
            }

            // Back to the wallet page
            2004 -> {
                setResult(RESULT_OK)
                finish()
            }

            // Close and pass the result back, if any
            -2 -> {
                // Without data, setResult is not called here, so the caller gets any result set
                // earlier, or RESULT_CANCELED by default.
                if (data != null) {
                    setResult(RESULT_OK, data)
                }
                finish()
            }
        }
    }

    // ssOnActivityResult
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delegate for tutorial fragment
     */
    override fun tutorialFragmentSecondViewOnClicked(type: Enums.TutorialScreenType?) {
    }

    override fun tutorialFragmentOnClicked(type: Enums.TutorialScreenType?) {
    }

    override fun tutorialFragmentOnStopped(type: Enums.TutorialScreenType?) {
        // Only acts while a tutorial is showing. Clearing the reference lets a later tooltip tap
        // build a new tutorial, and the container is hidden last.
        tutorialFragment?.let {
            it.setHasTutorialBeenDismissed(true)
            removeFragment(tutorialFragment, false)
            tutorialFragment = null
            setLayoutTutorialVisibility(false)
        }
    }
}
