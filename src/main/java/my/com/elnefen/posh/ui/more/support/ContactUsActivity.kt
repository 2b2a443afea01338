/*
 * Shows support contact options in a sectioned list and turns the view model's output into
 * launched intents or alert dialogs. Taps on list rows go to viewModel.onItemClicked. The view
 * model answers through routingLiveData, which carries an intent to start, or through
 * alertLiveData, which carries an alert to show. When no app can take a routed intent, the
 * activity's code is matched against the social URL types and a one-button alert explains the
 * failure. A two-button alert passes its tag back to alertDialogHandlerButtonDidClicked, where a
 * positive press on tag 1012 opens the dialer with the view model's lastWebsiteUrl.
 */
package my.com.elnefen.posh.ui.more.support

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.SupportViewModels
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivitySupportContactUsBinding
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.adapters.SSSectionRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.SectionHeaderViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SupportContactSelectionViewHolder

class ContactUsActivity : CustomUIAppBaseActivity(), AlertDialogHandlerDelegate {

    // View binding
    private val binding: ActivitySupportContactUsBinding by lazy {
        // Inflated on first access, which is the binding.root call in onCreate, so the binding
        // exists before the list or labels are touched.
        ActivitySupportContactUsBinding.inflate(layoutInflater)
    }

    // View models
    private val viewModel: SupportViewModels.SupportViewModel by lazy {
        // The factory gets the launching intent, and ViewModelProvider scoped to this activity
        // returns the same instance after a configuration change instead of building a new one.
        ViewModelProvider(this, SupportViewModels.SupportViewModelFactory(intent)).get(SupportViewModels.SupportViewModel::class.java)
    }

    // Private methods
    /**
     * Builds the contact list adapter; view type 1 is a section header.
     */
    private fun setupRecyclerView() {
        // The adapter reads its rows from viewModel.supportSections, and only a plain row tap
        // reaches the view model.
        val itemRecyclerViewAdapter = object : SSSectionRecyclerViewAdapter<SingleRowModelVO>(viewModel.supportSections) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return if (viewType == 1) {
                    SectionHeaderViewHolder(this, parent, false)
                } else {
                    // Every view type other than 1 gets a contact row, so an unexpected type is
                    // drawn as a contact row and not a header.
                    SupportContactSelectionViewHolder(this, parent, true)
                }
            }

            // Toggle changes and long presses have empty bodies, so they have no effect on this
            // screen.
            override fun onToggleClickFromViewHolder(item: SingleRowModelVO, isChecked: Boolean) {
            }

            override fun onItemClick(item: SingleRowModelVO) {
                viewModel.onItemClicked(item)
            }
            override fun onItemLongClick(item: SingleRowModelVO) {
            }
        }

        binding.contactRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ContactUsActivity)
            itemAnimator = DefaultItemAnimator()

            adapter = itemRecyclerViewAdapter
        }
    }

    /**
     * Shows the given alert; two-button alerts are only shown when they carry a tag.
     */
    private fun showAlertDialog(alertDialogVO: AlertDialogVO)
    {
        // Only these two alert types are handled, and any other type shows nothing.
        if (alertDialogVO.alertDialogType == AlertDialogType.AlertDialogTypeNoAction) {
            // A null delegate and tag 0 mean button presses from this alert never reach
            // alertDialogHandlerButtonDidClicked.
            MaterialAlertDialogHandler.showAlert(
                this@ContactUsActivity, // context
                null, // delegate
                alertDialogVO.alertDialogType, // AlertDialogType
                0, // alertTag
                alertDialogVO.title, // Title
                alertDialogVO.description, //Description
                getString(R.string.ALERT_BTN_OK), // Button B Title
                null) // Right Action Button Text
        } else if (alertDialogVO.alertDialogType == AlertDialogType.AlertDialogTypeTwoButtonsTwoActions)
        {
            // When alertTag is null no dialog appears at all, because the tag is what lets the
            // button press be matched in alertDialogHandlerButtonDidClicked.
            alertDialogVO.alertTag?.apply {
                MaterialAlertDialogHandler.showAlert(
                    this@ContactUsActivity, //Context
                    this@ContactUsActivity, //Delegate
                    alertDialogVO.alertDialogType, //Alert Dialog Type
                    this.toInt(), //tag
                    alertDialogVO.title, //Title
                    alertDialogVO.description, //Description
                    getString(R.string.ALERT_BTN_OK), //Button B Title
                    getString(R.string.ALERT_BTN_CANCEL)) //Right Action Button Text
            }
        }
    }

    /**
     * setupViewModelObservers - ViewModels Obeservers
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupViewModelObservers()
    {
        // Route to screen; shows an alert when no app can handle the intent
        viewModel.routingLiveData.observe(this) {
            SSPoshAppAPI.getLogger().debug("viewModel.routeToScreen.observe")

            // A null route or a route without an intent is ignored.
            it?.apply {
                this.intent?.let { intent ->
                    try {
                        // ActivityNotFoundException is caught so that a missing app shows an alert
                        // instead of crashing the screen.
                        startActivity(intent)
                    }
                    catch(ex: ActivityNotFoundException) {
                        // A null activityCode becomes -1. Any code that does not resolve to one of
                        // the three handled types falls to else, and the failure is dropped
                        // without a message.
                        when (SSMobileWalletCoreEnumType.SocialUrlType.fromId(this.activityCode?.toInt() ?: -1)) {
                            SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFBMessenger -> {
                                // The three branches build the same no-action alert titled with
                                // the app name, and only the description string differs.
                                var alertDialogVO = AlertDialogVO()
                                alertDialogVO.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                                alertDialogVO.title = this@ContactUsActivity.getString(R.string.app_name)
                                alertDialogVO.description = this@ContactUsActivity.getString(R.string.SUPPORT_FB_MESSENGER_NOT_FOUND)
                                this@ContactUsActivity.showAlertDialog(alertDialogVO)
                            }

                            SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeWhatsapp -> {
                                var alertDialogVO = AlertDialogVO()
                                alertDialogVO.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                                alertDialogVO.title = this@ContactUsActivity.getString(R.string.app_name)
                                alertDialogVO.description = this@ContactUsActivity.getString(R.string.SUPPORT_WHATSAPP_NOT_FOUND)
                                this@ContactUsActivity.showAlertDialog(alertDialogVO)
                            }
                            SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeEmail -> {
                                var alertDialogVO = AlertDialogVO()
                                alertDialogVO.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                                alertDialogVO.title = this@ContactUsActivity.getString(R.string.app_name)
                                alertDialogVO.description = this@ContactUsActivity.getString(R.string.SUPPORT_NO_EMAIL_APP_ERROR)
                                this@ContactUsActivity.showAlertDialog(alertDialogVO)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // The view model's alerts go straight to showAlertDialog, so the same rules apply: a
        // two-button alert needs a tag, and a null value is skipped.
        viewModel.alertLiveData.observe(this) {
            SSPoshAppAPI.getLogger().debug("viewModel.alertDialog.observe")
            it?.apply {
                this@ContactUsActivity.showAlertDialog(this)
            }
        }
    }

    /**
     * AlertDialogHandler Delegates method - alertDialogHandlerButtonDidClicked
     */
    override fun alertDialogHandlerButtonDidClicked(which: Int, tag: Int) {
        // Tag 1012: confirmation to dial the support number
        if (tag == 1012 && which == DialogInterface.BUTTON_POSITIVE)
        {
            // With a null or empty lastWebsiteUrl a positive press does nothing.
            if (viewModel.lastWebsiteUrl?.isNotEmpty() == true) {

                // Dashes and spaces are removed before the URI is built. For example, "03-1234
                // 5678" becomes "0312345678", which gives "tel:0312345678".
                val rectifiedTel = viewModel.lastWebsiteUrl?.replace("-", "")
                    ?.replace(" ", "")

                // ACTION_DIAL only fills in the number in the dialer, and the user still has to
                // place the call.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$rectifiedTel")
                }
                try {
                    startActivity(intent)
                }
                catch (ex: ActivityNotFoundException) {
                    // If no dialer is present the failure is only logged, and the user sees
                    // nothing.
                    SSPoshAppAPI.getLogger().debug("No activity found to handle dial intent")
                }
            }
        }
    }

    /**
     * Actionbar - btnCancelOnClicked
     */
    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        // After the base handler runs, the activity closes itself.
        this@ContactUsActivity.finish()
    }

    // Override base activity functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access to binding, so it triggers the inflation. The observers and the
        // list are set up after this call, once the views exist.
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavCancelButtonHidden(false, true)
        super.setTitle(null)
        super.setActionBarTransparentWithButtons(true)

        //Initialize view models observers
        this.setupViewModelObservers()

        //Initilaize and setup recyclerview
        this.setupRecyclerView()

        // The root layout takes focus ahead of its children, so no child view is focused when the
        // screen first opens.
        binding.layoutMain.isFocusableInTouchMode = true
        binding.layoutMain.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

        // The label's text is checked once, right after inflation. If it is empty the label is set
        // to GONE, so it takes up no space in the layout.
        if (binding.lblOperationTime.text.isNullOrEmpty())
            binding.lblOperationTime.visibility = View.GONE
    }
}
