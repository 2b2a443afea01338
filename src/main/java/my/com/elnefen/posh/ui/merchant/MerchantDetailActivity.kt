/*
 * Shows one merchant's details, rewards, social links and operating hours, all driven by LiveData
 * from a MerchantDetailViewModel built from the launching intent. onCreate sets up the base
 * screen, registers every observer, then builds the reward and social list adapters. Observers
 * fill those adapters and rebuild the hours adapter as data arrives. Taps on the phone number,
 * social items and hours row go back to the view model, which answers through routing, alert and
 * toggle LiveData. A confirmed two-button alert with tag 1012 returns through
 * alertDialogHandlerButtonDidClicked to open the dialer.
 */
package my.com.elnefen.posh.ui.merchant

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.MerchantDetailViewModels.MerchantDetailViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.MerchantDetailViewModels.MerchantDetailViewModelFactory
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOperatingHoursDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityMerchantDetailBinding
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.OperatingHoursDetailViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SocialsHorizontalViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.RewardsDetailsActivity
import android.os.Bundle

/**
 * Implements AlertDialogHandlerDelegate so that two-button alerts shown with this activity as
 * delegate report their button clicks to alertDialogHandlerButtonDidClicked.
 */
class MerchantDetailActivity : CustomFlexiImageUIAppBaseActivity(), AlertDialogHandlerDelegate {

    /**
     * Lazy, so the factory is built on first access in observeViewModel, when the launching intent
     * is available. ViewModelProvider returns the same instance for this activity while the view
     * model is retained.
     */
    private val viewModel: MerchantDetailViewModel by lazy {
        ViewModelProvider(this, MerchantDetailViewModelFactory(this@MerchantDetailActivity.intent)).get(
            MerchantDetailViewModel::class.java)
    }
    private val binding by lazy { ActivityMerchantDetailBinding.inflate(layoutInflater) }
    /**
     * Stays null until the first operating-hours emission, because setupOperatingHoursRecyclerView
     * creates it. It is replaced on every later emission.
     */
    private var hoursListAdapter: SSSingleRowRecyclerViewAdapter<SSOperatingHoursDetailVO>? = null
    /**
     * Read when each view holder is created. A size of 0 or 1 makes the hours rows one-line.
     */
    private var operatingHoursList: List<SSOperatingHoursDetailVO> = mutableListOf()
    private var rewardListAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>? = null
    private var bottomSheetFragment: MerchantSummaryBottomSheetFragment? = null
    private var merchantDetailVO: SSMerchantDetailVO? = null
    private var socialsListAdapter: SSSingleRowRecyclerViewAdapter<SSParameterVO>? = null
    /**
     * Still null when initSocialListRecyclerView builds its adapter. It is only assigned later by
     * the paramList observer.
     */
    private var socialList: List<SSParameterVO>? = null
    /**
     * Observers are registered before the adapters exist. LiveData only delivers to an owner that
     * is at least started, so by the first delivery both list adapters are already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, true)
        super.setNavBackButtonHidden(false, Enums.NavItemType.Transparent)
        super.setBottomViewEnabled(false, false, String())
        observeViewModel()
        initRewardListRecyclerView()
        initSocialListRecyclerView()
    }

    /**
     * Only two alert types are handled, and any other type shows nothing. The no-action alert
     * passes a null delegate and tag 0, so its button is not reported back.
     */
    private fun showAlertDialog(alertVO: AlertDialogVO) {
        if (alertVO.alertDialogType == AlertDialogType.AlertDialogTypeNoAction) {
            val buttonCaption = getString(R.string.ALERT_BTN_OK).orEmpty()
            MaterialAlertDialogHandler.showAlert(
                this,
                null,
                alertVO.alertDialogType,
                0,
                alertVO.title,
                alertVO.description,
                buttonCaption,
                null
            )
        } else if (alertVO.alertDialogType == AlertDialogType.AlertDialogTypeTwoButtonsTwoActions) {
            // A two-button alert needs a tag, and without one nothing is shown. The tag becomes
            // the int that alertDialogHandlerButtonDidClicked later receives, such as 1012 for the
            // dial confirmation.
            alertVO.alertTag?.let { alertTag ->
                val okButtonCaption = getString(R.string.ALERT_BTN_OK).orEmpty()
                val cancelButtonCaption = getString(R.string.ALERT_BTN_CANCEL).orEmpty()
                MaterialAlertDialogHandler.showAlert(
                    this,
                    this,
                    alertVO.alertDialogType,
                    alertTag.toInt(),
                    alertVO.title,
                    alertVO.description,
                    okButtonCaption,
                    cancelButtonCaption
                )
            }
        }
    }

    /**
     * Only activity code 2201 is handled, and other codes do nothing. The campaign id extra is
     * copied under the same key. If intent is null, RewardsDetailsActivity still starts, just
     * without that extra.
     */
    internal fun routeToScreen(activityCode: Int, intent: Intent?) {
        when (activityCode) {
            2201 -> {
                val activityIntent = Intent(this, RewardsDetailsActivity::class.java)
                intent?.let {
                    activityIntent.putExtra(
                        "Campaign_Id_VO_Intent",
                        it.getStringExtra("Campaign_Id_VO_Intent")
                    )
                }
                startActivity(activityIntent)
            }
        }
    }

    /**
     * Suppressed because every list observer refreshes with notifyDataSetChanged after replacing
     * the adapter's data.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Handles the main merchant emission. It shows the detail layout, passes the title, image
        // and logo to the base class, and sets up the map, phone and hours click handlers.
        viewModel.merchantDetailLiveData.observe(this) { data ->
            val currentLayout = binding
            currentLayout.layoutMerchantDetailMain.visibility = View.VISIBLE
            super.setTitle(data.merchantName)
            super.setImageUrl(data.merchantImageUrl, R.drawable.img_illustration_voucher_default)
            super.setMerchantDetails(
                outletName = data.merchantName,
                operationStatus = data.merchantSubtitle,
                outletLogoUrl = data.merchantLogoUrl,
                defaultLogoId = R.drawable.icn_sendmsg_empty
            )
            // An about text that is null or empty is shown as the default dash string.
            if (data.merchantAboutInfo.isNullOrEmpty()) {
                currentLayout.lblTopAboutContent.text = getString(R.string.TXT_DEFAULT_DASH)
            } else {
                currentLayout.lblTopAboutContent.text = data.merchantAboutInfo
            }
            currentLayout.lblMerchantAddress.text = data.merchantAddress
            merchantDetailVO = data
            // The map button is hidden when geoLocation is null or either coordinate does not
            // parse as a double. For example, latitude "3.15" with longitude "abc" hides it.
            data.geoLocation?.let { geoVO ->
                if (geoVO.latitude.isNullOrEmpty() ||
                    geoVO.longitude.isNullOrEmpty() ||
                    geoVO.latitude.toDoubleOrNull() == null ||
                    geoVO.longitude.toDoubleOrNull() == null
                ) {
                    binding.btnRedirectMap.visibility = View.GONE
                } else {
                    binding.btnRedirectMap.setOnClickListener {
                        if (!LocationServiceHandler.openMapWithCoordinates(
                                this@MerchantDetailActivity,
                                geoVO.latitude.toDouble(),
                                geoVO.longitude.toDouble()
                            )
                        ) {
                            MaterialAlertDialogHandler.showAlert(
                                SSPoshApp.getCurrentActiveContext(),
                                null,
                                AlertDialogType.AlertDialogTypeNoAction,
                                0,
                                resources.getString(R.string.app_name).orEmpty(),
                                getString(R.string.SUPPORT_NO_MAP_APP_ERROR).orEmpty(),
                                resources.getString(R.string.ALERT_BTN_OK)
                                    .orEmpty(),
                                null
                            )
                        }
                    }
                }
            } ?: run {
                binding.btnRedirectMap.visibility = View.GONE
            }
            // The hotline value is captured for this emission, so the click handler uses the
            // number shown, not a later one.
            val hotline = data.merchantContactNo
            currentLayout.lblMerchantNumber.text = hotline
            currentLayout.lblMerchantNumber.setOnClickListener {
                // Sends the hotline social type id with an empty name and a false flag. Any
                // dialing only happens later, through the tag 1012 confirmation.
                viewModel.routeSocialUrl(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeHotline.id, hotline,"", false
                )
            }
            // Only asks the view model to flip the state. The chevron icon changes in the
            // toggleLiveData observer.
            currentLayout.btnLayoutHours.setOnClickListener {
                viewModel.toggleOperatingHours()
            }
        }
        viewModel.campaignLiveData.observe(this) { data ->
            val currentLayout = binding
            // An empty or null campaign list shows the empty view and leaves the adapter's current
            // data untouched.
            if (data.isNullOrEmpty()) {
                currentLayout.rewardListLayout.showEmptyView(
                    drawable = ContextCompat.getDrawable(
                        SSPoshApp.getCurrentActiveContext(),
                        R.drawable.img_bg_empty
                    ),
                    emptyTitleLabel = getString(R.string.LANDING_REWARDS_EMPTY_LIST_TITLE).orEmpty(),
                    emptyDescriptionLabel = getString(R.string.LANDING_REWARDS_EMPTY_LIST_DESCRIPTION),
                    emptyButtonLabel = null
                )
            } else {
                rewardListAdapter?.setSortedDataList(data)
                rewardListAdapter?.notifyDataSetChanged()
            }
        }
        viewModel.paramListLiveData.observe(this) { data ->
            val currentLayout = binding
            // With no social parameters, both the divider and the list are hidden.
            if (data.isNullOrEmpty()) {
                currentLayout.socialsDivider.visibility = View.GONE
                currentLayout.socialsListLayout.setVisibility(View.GONE)
            } else {
                socialsListAdapter?.setSortedDataList(data)
                socialsListAdapter?.notifyDataSetChanged()
            }

            this.socialList = data
        }
        // On the first emission hoursListAdapter is still null, so the let block does nothing. The
        // list is then stored and a fresh adapter is built from operatingHoursList.
        viewModel.operatingHoursLiveData.observe(this) { data ->
            binding
            data?.let {
                hoursListAdapter?.setSortedDataList(it)
                hoursListAdapter?.notifyDataSetChanged()
            }
            this.operatingHoursList = data
            setupOperatingHoursRecyclerView()
        }
        // A true value shows the down chevron and a false value shows the up chevron.
        viewModel.toggleLiveData.observe(this) { data ->
            if (data) {
                binding.icnChevronHours.setImageResource(R.drawable.icn_chevron_downsmall)
            } else {
                binding.icnChevronHours.setImageResource(R.drawable.icn_chevron_upsmall)
            }
        }
        viewModel.loadingLiveData.observe(this) { data ->
            if (data == true) {
                LoadingViewDialog.startLoadingView(
                    this,
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        // Any error shows a single-action alert whose button closes this activity.
        viewModel.errorLiveData.observe(this) { data ->
            data?.let {
                var message = data.message
                // Appends the code in brackets when both parts are present and the message lacks
                // the code. For example, "Timeout" with code "E01" becomes "Timeout[E01]", while
                // "Timeout E01" is left unchanged.
                if (!it.message.isNullOrEmpty() &&
                    !it.code.isNullOrEmpty() &&
                    it.message?.contains(it.code) == false
                ) {
                    message = "${message}[${it.code}]"
                }
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { _, _ ->
                        this.finish()
                    },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    getString(R.string.app_name).orEmpty(),
                    message.orEmpty(),
                    getString(R.string.ALERT_BTN_OK).orEmpty(),
                    null
                )
            }
        }
        // Starts whatever intent the view model prepared. Only a missing handler app is caught
        // here.
        viewModel.routingLiveData.observe(this) { data ->
            data?.intent?.let { intent ->
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A null activityCode maps to -1. Only the Messenger, WhatsApp and email types
                    // get a not-found alert, and any other type fails silently.
                    val type = SSMobileWalletCoreEnumType.SocialUrlType.fromId(data.activityCode?.toInt() ?: -1)
                    when (type) {
                        SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFBMessenger -> {
                            val alertVO = AlertDialogVO()
                            alertVO.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                            alertVO.title = getString(R.string.app_name)
                            alertVO.description =
                                getString(R.string.SUPPORT_FB_MESSENGER_NOT_FOUND)
                            showAlertDialog(alertVO)
                        }
                        SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeWhatsapp -> {
                            val alertVO = AlertDialogVO()
                            alertVO.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                            alertVO.title = getString(R.string.app_name)
                            alertVO.description =
                                getString(R.string.SUPPORT_WHATSAPP_NOT_FOUND)
                            showAlertDialog(alertVO)
                        }
                        SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeEmail -> {
                            val alertVO = AlertDialogVO()
                            alertVO.alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                            alertVO.title = getString(R.string.app_name)
                            alertVO.description =
                                getString(R.string.SUPPORT_NO_EMAIL_APP_ERROR)
                            showAlertDialog(alertVO)
                        }
                        else -> {}
                    }
                }
            }
        }
        // Alerts from the view model go through showAlertDialog, so only the no-action and
        // two-button types appear.
        viewModel.alertLiveData.observe(this) { data ->
            SSPoshAppAPI.getLogger().debug("viewModel.alertDialog.observe")
            data?.let {
                showAlertDialog(it)
            }
        }
    }

    /**
     * Each call builds a new layout manager, animator and adapter around the current
     * operatingHoursList and replaces whatever the RecyclerView held.
     */
    private fun setupOperatingHoursRecyclerView() {
        val layoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerViewBusinessHours.layoutManager = layoutManager
        binding.recyclerViewBusinessHours.itemAnimator = DefaultItemAnimator()
        hoursListAdapter = object : SSSingleRowRecyclerViewAdapter<SSOperatingHoursDetailVO>(
            this.operatingHoursList) {
            // Hours rows have no click or toggle behaviour, so both callbacks are empty.
            override fun onItemClick(txnHistoryVO: SSOperatingHoursDetailVO?) {
            }

            override fun onToggleClick(txnHistoryVO: SSOperatingHoursDetailVO?, isToggleEnabled: Boolean) {
            }

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                // This reads the activity field at view-holder creation time, not the list passed
                // to the adapter constructor.
                val isOneLine = this@MerchantDetailActivity.operatingHoursList.size <= 1
                return OperatingHoursDetailViewHolder(this, parent, false, isOneLine)
            }
        }

        binding.recyclerViewBusinessHours.adapter = hoursListAdapter
    }

    /**
     * Two blank campaign objects fill the adapter until campaignLiveData delivers real data
     * through setSortedDataList.
     */
    private fun initRewardListRecyclerView() {
        val mockList =
            arrayListOf(SSSuperksCampaignDetailVO(), SSSuperksCampaignDetailVO())
        rewardListAdapter = MerchantDetailActivityInitRewardListRecyclerViewClosure(mockList, this)
        binding.rewardListLayout.setUpLayout(
            adapter = rewardListAdapter!!,
            paddingInDp = SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
            titleText = getString(R.string.MERCHANT_DETAIL_REWARDS).orEmpty(),
            descriptionText = null,
            isTitleHide = false,
            isDescriptionHide = true,
            isViewAllHidden = true,
            minusLeftShadowPaddingInDP = resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
            listener = MerchantDetailActivityInitRewardListRecyclerViewViewAllClosure()
        )
    }

    /**
     * Built while socialList is still null. The paramList observer fills it through
     * setSortedDataList.
     */
    private fun initSocialListRecyclerView() {
        socialsListAdapter =
            object : SSSingleRowRecyclerViewAdapter<SSParameterVO>(
                socialList
            ) {

                override fun onToggleClick(vo: SSParameterVO?, isToggleEnabled: Boolean) {
                }

                // paramValue3 is passed as the link value and paramName as the name. paramValue4
                // is converted with toBoolean for the flag.
                override fun onItemClick(vo: SSParameterVO?) {
                    vo?.let {
                        viewModel.routeSocialUrl(it.paramId, it.paramValue3,it.paramName, it.paramValue4.toBoolean())
                    }
                }

                override fun getViewHolder(
                    parent: ViewGroup?,
                    viewType: Int
                ): SSViewHolder<*> {
                    return SocialsHorizontalViewHolder(this, parent, true)
                }
            }

        binding.socialsListLayout.setUpLayout(
            adapter = socialsListAdapter!!,
            paddingInDp = SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
            titleText = null,
            descriptionText = null,
            isTitleHide = true,
            isDescriptionHide = true,
            isViewAllHidden = true,
            minusLeftShadowPaddingInDP = resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
            listener = MerchantDetailActivityInitSocialListRecyclerViewViewAllClosure()
        )
    }

    /**
     * Only a positive click on the alert tagged 1012 opens the dialer. All other buttons and tags
     * are ignored.
     */
    override fun alertDialogHandlerButtonDidClicked(btnType: Int, alertTag: Int) {
        // Positive button (-1) on the dial confirmation alert (tag 1012)
        if (btnType == DialogInterface.BUTTON_POSITIVE) {
            if (alertTag == 1012) {
                // The hotline comes from the view model, not the number label, so it reflects
                // whatever the view model currently holds.
                val hotline = viewModel.hotlineNumber
                if (!hotline.isNullOrEmpty()) {
                    val rawHotlineNumber = if (viewModel.hotlineNumber != null) {
                        viewModel.hotlineNumber.orEmpty().replace("-", "")
                    } else {
                        null
                    }
                    // Dashes and spaces are stripped. For example, "03-1234 5678" becomes
                    // "0312345678".
                    val hotlineNumber = if (rawHotlineNumber != null) {
                        rawHotlineNumber.replace(" ", "")
                    } else {
                        null
                    }
                    val intent = Intent(Intent.ACTION_DIAL)
                    // A "+" is always put before the number, giving "tel:+0312345678" for the
                    // example above. ACTION_DIAL only opens the dialer with the number filled in.
                    intent.data = Uri.parse("tel:+$hotlineNumber")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // A device without a dialer only logs this, and the user gets no alert.
                        SSPoshAppAPI.getLogger().debug("No activity found to handle dial intent")
                    }
                }
            }
        }
    }


    /**
     * Runs the base back handling, then always closes this activity.
     */
    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        finish()
    }
}
