/*
 * Screen that shows a table number and a merchant name and logo from an InstructionViewModel, and
 * lets the user continue. The continue button only calls proceed() on the view model, and every
 * result comes back through LiveData observers. These observers drive a loading dialog,
 * business-error alerts, routing to OrderMenuActivity and the validity check. onStart and the
 * validity observer both react to invalid order info.
 */
package my.com.elnefen.posh.ui.pos.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderInstructionModule
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ActivityOrderInstructionBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class OrderInstructionActivity : CustomUIAppBaseActivity() {
    // variables
    private val binding by lazy {
        ActivityOrderInstructionBinding.inflate(layoutInflater)
    }

    private val viewModel: OrderInstructionModule.InstructionViewModel by lazy {
        // The factory receives this activity's launching intent, and ViewModelProvider keeps the
        // same instance across configuration changes.
        ViewModelProvider(this, OrderInstructionModule.InstructionViewModelFactory(intent))[OrderInstructionModule.InstructionViewModel::class.java]
    }

    override fun btnCancelOnClicked(view: View?) {
        // Cancel runs the base back-button handling and then closes this screen.
        super.btnBackOnClicked(view)
        finish()
    }

    /**
     * onCreate
     *
     * onCreate() is called when content activity first time created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to the lazy binding inflates the layout here.
        super.setContentViewWithAnimation(binding.root, false)
        super.setActionBarTransparentWithButtons(false)
        // The calls below register observers before the button listener is set, so updates caused
        // by a click find observers already in place.
        super.setNavCancelButtonHidden(false, false)

        //Observe the view model, so that any changes
        //to that will be updated here.
        this.observeViewModel()

        //initialize views
        this.initViews()

        //setup listeners
        this.setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Close the screen when the order info is not valid
        if (viewModel.isOrderInfoValid().value == false) {
            // Comparing with false treats a null, not-yet-set validity as valid, so only an
            // explicit false closes the screen at start.
            finish()
        }
    }
    private fun initViews() {

    }

    private fun setupListeners() {
        binding.btnPrimary.setOnClickListener { onContinueClicked(it) }
    }

    private fun routeToScreen(activityCode: Int, intent: Intent?) {
        // Only code 2505 is handled, and any other code is ignored without feedback.
        when (activityCode) {
            2505 -> {
                val menuIntent = Intent(this, OrderMenuActivity::class.java)
                intent?.let {
                    // Extras from the routing intent are copied onto a new explicit intent. A null
                    // intent starts the menu with no extras.
                    menuIntent.putExtras(it)
                }
                startActivity(menuIntent)
            }
        }
    }

    private fun onContinueClicked(view: View) {
        // The outcome arrives only through the routing, loading and error observers.
        viewModel.proceed()
    }

    private fun observeViewModel() {
        //Observe table no.
        this.viewModel.tableNo().observe(this) {
            binding.lblTableNo.text = it
        }

        //Observe merchant detail
        this.viewModel.merchantDetail().observe(this) {
            binding.lblMerchantName.text = it.merchantName
            // Glide follows this activity's lifecycle. The same icon is shown while loading, on
            // failure and for a null URL, and the image is center-cropped and then circle-cropped.
            Glide.with(this)
                .load(it.merchantLogoUrl)
                .placeholder(R.drawable.icn_service_empty)
                .error(R.drawable.icn_service_empty)
                .fallback(R.drawable.icn_service_empty)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.imgMerchantLogo)
        }

        viewModel.isLoading().observe(this) {
            if (it) {
                LoadingViewDialog.startLoadingView(
                    this,
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.error().observe(this) {
            if (it != null) {
                // Only business-type errors show an alert here. Null errors and other types are
                // ignored.
                if (it.type === SSErrorType.SSErrorTypeBusiness) {
                    // The alert shows the app name as title, the error message and a single OK
                    // button on the app's current active context.
                    AlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        it.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }

        // A value with a null activityCode is dropped. One whose code converts to 2505 opens the
        // menu through routeToScreen.
        this.viewModel.routing().observe(this) {
            it?.let { vo ->
                vo.activityCode?.toInt()?.let { activityCode ->
                    this.routeToScreen(activityCode, it.intent)
                }
            }
        }

        viewModel.isOrderInfoValid().observe(this) {
            // An explicit false is handed to the view model. True or null reveals the scroll view.
            if (it == false) {
                viewModel.handleInvalidOrderInfo()
            } else {
                binding.scrollview.visibility = View.VISIBLE
            }
        }
    }
}
