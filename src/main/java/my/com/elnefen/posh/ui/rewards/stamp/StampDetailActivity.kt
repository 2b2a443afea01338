/*
 * Shows the detail screen for one stamp card and lets the user open a collapsible
 * terms-and-conditions bottom sheet. Everything is driven by the view model: `onCreate` starts a
 * loading dialog and registers observers. When stamp data arrives, the observer fills the labels
 * and status. It stores the stamp, sets up the sheet and draws the stamp grid, and that order
 * matters because drawing reads the stored stamp and the dimming flag set by the status. The
 * sheet's expanded or collapsed state is shared with the navigation bar through `isNaviShow`,
 * which dims the bar and blocks the back and right buttons while the sheet is open.
 */
package my.com.elnefen.posh.ui.rewards.stamp

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.StampCardView
import my.com.elnefen.SSMobilePoshMiniCore.internal.StampDetailViewModels.StampDetailViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.StampDetailViewModels.StampDetailViewModelFactory
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.ActivityStampDetailBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity

class StampDetailActivity : CustomUIAppBaseActivity() {

    /**
     * Stays null until the stamp-detail observer stores the received value, and `renderStampCards`
     * draws nothing while it is null.
     */
    private var stampVO: SSSuperksStampVO? = null;
    private val customStampCardViewList: MutableList<StampCardView> = mutableListOf<StampCardView>();

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null;

    /**
     * Set to true for redeemed or expired stamps before the grid is drawn, and passed to every
     * card created afterwards.
     */
    private var isAlpha: Boolean = false;

    /**
     * Used both as the grid's column count and as the divisor for each card's width.
     */
    private val STAMP_PER_LINE: Int = 5;
    /**
     * Converted to pixels once per card to give its fixed height.
     */
    private val STAMP_CARD_LAYOUT_HEIGHT_DP: Int = 50;

    /**
     * False while the sheet is expanded; it gates the back and right navigation handlers and picks
     * the navigation bar alpha.
     */
    private var isNaviShow: Boolean = true;
    /**
     * Holds null if the navigation view's background is not a `GradientDrawable`, in which case
     * the colour and stroke updates are skipped.
     */
    private var bottomSheetBackground: GradientDrawable? = null
    /**
     * Turned off for redeemed or expired stamps so that `updateNavigation` no longer re-shows the
     * scan button.
     */
    private var isNaviRightButtonShow: Boolean = true;

    /**
     * The factory receives the launching intent, so the view model reads its input from the extras
     * this activity was started with.
     */
    private val viewModel: StampDetailViewModel by lazy {
        ViewModelProvider(
            this,
            StampDetailViewModelFactory(intent)
        ).get(StampDetailViewModel::class.java)
    }

    private val binding: ActivityStampDetailBinding by lazy {
        ActivityStampDetailBinding.inflate(layoutInflater)
    }

    /**
     * A null state is ignored; otherwise the visuals are updated first and then the behaviour is
     * moved to the same state.
     */
    private fun setBottomSheetState(state: Int?) {
        state?.let {
            onBottomSheetStateChanged(state)
            bottomSheetBehavior?.apply {
                this.state = state
            }

        }

    }
    /**
     * Only the expanded and collapsed states change the look, and dragging, settling or any other
     * state leaves the current styling unchanged.
     */
    internal fun onBottomSheetStateChanged(state: Int?) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.layoutBottomSheetTncBgOverlay.visibility = View.VISIBLE // Show overlay
                bottomSheetBackground?.apply {
                    setColor(ContextCompat.getColor(this@StampDetailActivity, R.color.background_normal))
                }
                bottomSheetBackground?.setStroke(1,  getColor(R.color.white))
                binding.layoutBottomSheetTnc.layoutBottomNavigationTitle.setTextColor(getColor(R.color.text_dark_high))
                binding.layoutBottomSheetTnc.layoutBottomNavigationTapLine.background = ContextCompat.getDrawable(this, R.drawable.shape_bottom_navigation_tap_line_expanded)
                // Hiding the navigation here makes back and right taps no-ops until the sheet
                // collapses again.
                isNaviShow = false;
                updateNavigation();
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                binding.layoutBottomSheetTncBgOverlay.visibility = View.GONE // Hide overlay
                bottomSheetBackground?.apply {
                    setColor(ContextCompat.getColor(this@StampDetailActivity, R.color.std_neutral_1))
                }
                bottomSheetBackground?.setStroke(2, this.getColor(R.color.stamp_collapsable_bottom_sheet_border))
                binding.layoutBottomSheetTnc.layoutBottomNavigationTitle.setTextColor(getColor(R.color.text_dark_medium))
                binding.layoutBottomSheetTnc.layoutBottomNavigationTapLine.background = ContextCompat.getDrawable(this, R.drawable.shape_bottom_navigation_tap_line_collapsed)
                isNaviShow = true;
                updateNavigation();
            }
            else -> {

            }
        }
    }
    private fun setupBottomSheet() {
        // The behaviour is looked up from the sheet's main layout, so it must be called after the
        // content view is set and before any state change.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetTnc.layoutBottomSheetMain);
        bottomSheetBackground = findViewById<View>(R.id.layout_bottom_navigation)!!.background as? GradientDrawable
    }

    private fun renderStampCards() {

        binding.layoutCollectionStamp.columnCount = STAMP_PER_LINE;
        // For example, a width of 1080 and 50dp equal to 150 px give (1080 − 150) / 5 = 186 px per
        // card.
        val stampCardViewWidth: Float =
            (AndroidDeviceUtil.getDeviceScreenInfo(this.applicationContext, AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_WIDTH) -  AndroidDeviceUtil.dpToPixels(applicationContext, 50f)) / STAMP_PER_LINE;

        stampVO?.apply {
            // Draws one card per stamp needed for a coupon, and a count of zero gives an empty
            // range and no cards. Card i is highlighted with its merchant logo only if the
            // collection list has an entry at index i, so with 10 needed and 3 collected, cards 0
            // to 2 are highlighted and 3 to 9 are plain.
            for (i in 0..this.noOfStampsForCouponIssuance - 1) {

                var stampCardImageUrl: String? = null
                var isHighLight = false
                this.stampCollectionList?.apply {
                    if (!this.isEmpty() && this.getOrNull(i) != null ) {
                        stampCardImageUrl = this[i].merchantDetail?.merchantLogoUrl
                        isHighLight = true
                    }
                }
                val customStampCardView = StampCardView(this@StampDetailActivity, stampCardImageUrl, isHighLight, isAlpha);

                val layoutParams = ConstraintLayout.LayoutParams (
                    stampCardViewWidth.toInt(),
                    AndroidDeviceUtil.dpToPixels(this@StampDetailActivity, STAMP_CARD_LAYOUT_HEIGHT_DP.toFloat()).toInt()
                )

                // Every card from index 5 onward starts the second or a later row and gets a
                // 50-pixel top gap; the first row gets none.
                if (i > (STAMP_PER_LINE - 1)) {
                    layoutParams.setMargins(0, 50, 0, 0);
                }
                customStampCardView.layoutParams = layoutParams
                binding.layoutCollectionStamp.addView(customStampCardView)
                customStampCardViewList.add(customStampCardView)
            }
        }

    }

    /**
     * Each known code opens its screen and copies any extras across, and unknown codes do nothing.
     */
    private fun routeToScreen(activityCode: Int, extras: Intent?) {
        when(activityCode) {
            2205 -> {
                val acknowledgementIntent = Intent(this, RewardsAcknowledgementActivity::class.java);
                if (extras != null) {
                    acknowledgementIntent.putExtras(extras);
                }
                startActivity(acknowledgementIntent);
            }
            2021 -> {
                val scanIntent = Intent(this, ScanQRActivity::class.java);
                if (extras != null) {
                    scanIntent.putExtras(extras);
                }
                startActivity(scanIntent);
            }
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState);
        // `binding.root` is the first access to the lazy binding, so the layout is inflated here.
        super.setContentViewWithAnimation(binding.root, false)
        super.setActionBarTransparentWithButtons(true);
        // Runs before any data arrives, with the right button allowed and the bar fully opaque.
        updateNavigation();
        // The dialog stays up until the loading state reports false or the stamp data has been
        // bound.
        LoadingViewDialog.startLoadingView(this@StampDetailActivity, R.style.fade_in_out_animation)
        setupViewModelObservers();

        binding.btnStampCardGet.setOnClickListener {
            this@StampDetailActivity.viewModel.onStampCardGetClicked()
        }
    }

    /**
     * Setup all needed observers for the view model
     * */
    @SuppressLint("SetTextI18n")
    private fun setupViewModelObservers() {
        viewModel.loadingState().observe(this) { loading ->
            if (loading == true)  {
                LoadingViewDialog.startLoadingView(this@StampDetailActivity, R.style.fade_in_out_animation);
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Title rule: more than one merchant uses the partner branding name, exactly one uses its
        // merchant name, and an empty or null list or a null name falls back to the dash string.
        viewModel.stampDetail().observe(this) { stampVO ->
            stampVO?.apply {
                this.merchantDetailList?.let {merchantDetailList ->
                    this@StampDetailActivity.setTitle((if (merchantDetailList.count() > 1) { SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.partnerInfo.partnerBrandingName } else { merchantDetailList.firstOrNull()?.merchantName }) ?: this@StampDetailActivity.getString(R.string.TXT_DEFAULT_DASH))
                } ?: run {
                    this@StampDetailActivity.setTitle(this@StampDetailActivity.getString(R.string.TXT_DEFAULT_DASH))
                }

                var prefix = this@StampDetailActivity.getString(R.string.STAMP_DETAIL_COLLECTION_DATETIME_PREFIX);
                // The end time is converted with `java.lang.Long.valueOf` and shown as day, short
                // month and year; a null value shows the dash string.
                var dateTime = if (stampCollectionEndDateTime != null) {
                    DateUtil.format(java.lang.Long.valueOf(stampCollectionEndDateTime), "dd MMM yyyy")
                } else {
                    this@StampDetailActivity.getString(R.string.TXT_DEFAULT_DASH)
                }
                binding.lblStampTopTitle.text = if (stampName != null) { stampName } else { this@StampDetailActivity.getString(R.string.TXT_DEFAULT_DASH)  }
                binding.lblStampCardTitle.text =  if (couponDetail?.couponName != null) { couponDetail?.couponName } else { this@StampDetailActivity.getString(R.string.TXT_DEFAULT_DASH)  }


                // The collected count is hidden by default and shown only in the final else branch
                // for statuses other than completed, redeemed and expired.
                binding.lblStampCardCollectedNumber.visibility = View.GONE
                if (stampStatusType == SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCompleted.id) {
                    binding.lblStampCardCollectedTitle.text = this@StampDetailActivity.getString(R.string.STAMP_LBL_CONGRATS)
                    binding.btnStampCardGet.visibility = View.VISIBLE
                } else if (stampStatusType == SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.id) {
                    binding.lblStampCardCollectedTitle.text = this@StampDetailActivity.getString(R.string.STAMP_LBL_CONGRATS)
                    binding.lblStampCardCollectedStatus.visibility = View.VISIBLE;
                    binding.lblStampCardCollectedStatus.text =  this@StampDetailActivity.getString(R.string.STAMP_LBL_REDEEMED)
                    // For redeemed stamps the period label switches to the redeemed wording and
                    // date, and keeps the earlier end date or dash when the redeemed time is null.
                    prefix = "${this@StampDetailActivity.getString(R.string.STAMP_LBL_REDEEMED)} ${this@StampDetailActivity.getString(R.string.STAMP_LBL_ON) }"
                    if (redeemedDateTime != null) {
                        dateTime = DateUtil.format(java.lang.Long.valueOf(redeemedDateTime), "dd MMM yyyy")
                    }

                    // These flags must be set before `renderStampCards` and `updateNavigation` run
                    // later so that the cards are dimmed and the scan button stays hidden.
                    isAlpha = true;
                    isNaviRightButtonShow = false;
                    setNavRightOtherButtonHidden(true, 0, 0);

                }  else if (stampStatusType == SSMobileSuperksEnumType.StampStatusType.StampStatusTypeExpired.id) {
                    binding.lblStampCardCollectedStatus.visibility = View.VISIBLE;
                    binding.lblStampCardCollectedStatus.text =  this@StampDetailActivity.getString(R.string.STAMP_LBL_EXPIRED)
                    prefix = "${this@StampDetailActivity.getString(R.string.STAMP_LBL_EXPIRED)} ${this@StampDetailActivity.getString(R.string.STAMP_LBL_ON) }"
                    if (expiryDateTime != null) {
                        dateTime = DateUtil.format(java.lang.Long.valueOf(expiryDateTime), "dd MMM yyyy")
                    }
                    isAlpha = true;
                    isNaviRightButtonShow = false;
                    setNavRightOtherButtonHidden(true, 0, 0);

                } else {
                    // Other StampStatusTypes
                    binding.lblStampCardCollectedNumber.visibility = View.VISIBLE
                }

                // Combines the chosen prefix with the chosen date, for example the collection
                // prefix followed by a formatted end date.
                binding.lblStampTopPeriod.text =  "$prefix $dateTime";
                // For example, 3 collected of 10 needed gives "3/10".
                binding.lblStampCardCollectedNumber.text =  "${noOfStampsCollected.toString()}/${noOfStampsForCouponIssuance.toString()}";

                // Stored before rendering because `renderStampCards` reads this field rather than
                // the lambda value.
                this@StampDetailActivity.stampVO = stampVO
                this@StampDetailActivity.setupBottomSheet();
                // Collapsing after `setupBottomSheet` ensures the background drawable and
                // behaviour exist when the collapsed styling is applied.
                this@StampDetailActivity.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                this@StampDetailActivity.renderStampCards();
                // Posted so that the height is read after layout. The sheet is capped at 90% of
                // the display height, so on a 2000-pixel display a taller sheet is limited to 1800
                // px.
                binding.layoutBottomSheetTnc.layoutBottomSheetMain.post {
                    val bottomSheetHeight = binding.layoutBottomSheetTnc.layoutBottomSheetMain.height
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val maxHeight = displayMetrics.heightPixels * 90 / 100

                    if (bottomSheetHeight > maxHeight) {
                        val layoutParams = binding.layoutBottomSheetTnc.layoutBottomSheetMain.layoutParams
                        layoutParams.height = maxHeight
                        binding.layoutBottomSheetTnc.layoutBottomSheetMain.layoutParams = layoutParams
                    }
                }
                // Each tap scrolls the terms back to the top and then toggles between collapsed
                // and expanded; other states ignore the tap.
                binding.layoutBottomSheetTnc.layoutBottomSheetMain.setOnClickListener {
                    binding.layoutBottomSheetTnc.bottomSheetScrollView.smoothScrollTo(0,0);
                    when(this@StampDetailActivity.bottomSheetBehavior?.state) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            this@StampDetailActivity.setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            this@StampDetailActivity.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                        }
                    }
                }

                // Registers a callback object built with this activity on the behaviour; it is
                // only attached once data has been received.
                this@StampDetailActivity.bottomSheetBehavior?.setBottomSheetCallback(StampDetailActivitySetupViewModelObserversBottomSheetClosure(this@StampDetailActivity))

                // Each terms entry becomes a table row holding a bullet view and a multi-line text
                // view. The trailing newline adds spacing between entries, and a null list adds no
                // rows.
                this.issuanceTnc?.forEach { tnc ->
                    val tableRow = TableRow(SSPoshApp.getCurrentActiveContext())
                    tableRow.layoutParams =
                        TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT
                        )

                    val startTv = CustomFontTextView(SSPoshApp.getCurrentActiveContext(), null)
                    startTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    startTv.text = "\u2022  "
                    startTv.layoutParams =
                        TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT
                        )
                    tableRow.addView(startTv)

                    val textlayout = CustomFontTextView(SSPoshApp.getCurrentActiveContext(), null)
                    textlayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    textlayout.text = "$tnc\n"
                    textlayout.isSingleLine = false

                    textlayout.layoutParams =
                        TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT
                        )
                    tableRow.addView(textlayout)

                    binding.layoutBottomSheetTnc.tblTnc.addView(
                        tableRow,
                        TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

                // The placeholder text is hidden once the terms have been bound, even if the list
                // was null or empty.
                binding.layoutBottomSheetTnc.bottomSheetDefaultText.visibility  = View.GONE
                LoadingViewDialog.stopLoadingView()

            }
        }

        // Null errors are ignored, and any other error opens a dialog that finishes the activity
        // when dismissed.
        viewModel.errorState().observe(this) { error ->
            error?.apply {
                showError(this);
            }
        }

        // Routing only happens when the routing value carries an activity code; its intent is
        // passed as extras.
        viewModel.routing().observe(this) { routingVO ->
            routingVO?.apply {
                this.activityCode?.let { activityCode ->
                    routeToScreen(activityCode, this.intent);
                }
            }
        }
    }

    override fun btnBackOnClicked(v: View?) {
        // Ignored while the sheet is expanded, so back cannot leave the screen with the terms
        // open.
        if (isNaviShow) {
            super.btnBackOnClicked(v)
            finish()
        }
    }

    override fun btnRightOtherClicked(v: View?) {
        if (isNaviShow) {
            super.btnRightOtherClicked(v)
            this.viewModel.onNavRightButtonClicked()
        }
    }

    /**
     * The overlay is visible only while the sheet is expanded, so forwarding the tap to the
     * sheet's click listener collapses it.
     */
    fun layoutBottomSheetTncBgOverlayOnClicked(view: View?){
        binding.layoutBottomSheetTnc.layoutBottomSheetMain.callOnClick();
    }

    private fun updateNavigation() {
        super.setNavBackButtonHidden(false, true);
        // The order matters because the later calls win: the scan button is shown only when
        // allowed, and then hidden again whenever the manual CRM flow flag is off.
        if (isNaviRightButtonShow) {
            super.setNavRightOtherButtonHidden(false,  R.drawable.icn_navi_scanqr_adaptable,0)
        }
        if (isNaviShow) {
            super.setNavBarAlpha(1f);
        } else {
            // The bar is dimmed to 20% opacity while the sheet is expanded.
            super.setNavBarAlpha(0.2f);
        }
        if (! PartnerConstants.IS_CRM_MANUAL_FLOW) {
            super.setNavRightOtherButtonHidden(true,  0,0);
        }
        super.setTitleTextAppearance(R.style.CustomTextStyle_Caption1_Adaptable_High);
    }

    private fun showError(error: SSError?) {
        // The message stays empty when the error has no message, and the dialog is still shown.
        var message = ""
        error?.apply {
            if (!this.message.isNullOrEmpty()) {
                message = (this.message)!!
                if (!this.code.isNullOrEmpty()) {
                    // The code is appended in brackets only if it isn't already in the text, so
                    // "Failed" with code "E01" becomes "Failed[E01]".
                    if (!(message.contains(this.code!!))) {
                        message += "[" + this.code + "]"
                    }
                }
            }
            // The single action finishes the activity, so any reported error ends this screen.
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                { d, id -> finish() }, AlertDialogType.AlertDialogTypeSingleAction, 0,
                this@StampDetailActivity.getString(R.string.app_name), message, this@StampDetailActivity.getString(
                    R.string.ALERT_BTN_OK), null)
        }
    }


}
