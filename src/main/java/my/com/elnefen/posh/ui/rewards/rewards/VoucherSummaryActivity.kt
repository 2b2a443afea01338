/*
 * Shows the summary of one voucher and lets the user redeem it, driven by a
 * CouponRedemptionViewModel built from the launching intent. onCreate sets the layout, registers
 * observers on the view model's loading, error, redemption and routing data, and only then reads
 * the intent extras and posts the redeem request. The redemption result fills the image, merchant,
 * code, name and date labels. From the coupon status it decides whether the redeem slider, the
 * use-now button or an error label is shown. Routing events and clicks funnel into routeToScreen,
 * while a locked or expired membership opens a subscription dialog instead of redeeming.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.CouponRedemptionViewModels
import my.com.elnefen.SSMobilePoshMiniCore.internal.SuperksPreferences
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.view.loadingView.LoadingViewDialog
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityVoucherSummaryBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.paidMembership.SubscriptionDialogFragment
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity

/**
 * Registers itself as the subscription dialog's listener in showSubscriptionDialog, so the
 * dialog's callbacks arrive in the overrides near the end of this class.
 */
class VoucherSummaryActivity: CustomUIAppBaseActivity(), AlertDialogHandlerDelegate, SubscriptionDialogFragment.SubscriptionDialogFragmentListener  {

    /**
     * Picks which control appears when the slider is asked to show: the redeem slider when true,
     * the use-now button when false. It stays true when the intent has no extras at all. If extras
     * exist but lack the key, Bundle.getBoolean yields false.
     */
    private var isRedeemVoucher: Boolean = true

    /**
     * Created on first access from the launching intent. ViewModelProvider scopes it to this
     * activity, so the same instance comes back after a configuration change.
     */
    internal val viewModel by lazy {
        val factory = CouponRedemptionViewModels.CouponRedemptionViewModelFactory(this.intent)
        ViewModelProvider(this, factory).get(CouponRedemptionViewModels.CouponRedemptionViewModel::class.java)
    }

    /**
     * Inflated once, on first use. onCreate first reaches it through setContentViewWithAnimation,
     * so every later access refers to the attached views.
     */
    private val binding by lazy {
        ActivityVoucherSummaryBinding.inflate(layoutInflater)
    }

    /**
     * A single fragment instance that every call of showSubscriptionDialog reuses.
     */
    private val subscriptionDialogFragment by lazy {
        SubscriptionDialogFragment()
    }

    /**
     * Rebuilt on each setUpCustomSlider call to position the slider's overlay image.
     */
    private var params : FrameLayout.LayoutParams? = null

    /**
     * This function is used to intialize all views and objects required
     **/
    private fun initViews() {
        // Children are clipped to the layout's outline. Both the slider and the use-now button
        // start hidden until a redemption result decides otherwise.
        binding.layoutCouponSummaryMain.clipToOutline = true
        updateSliderVisibility(false)
    }

    private fun requestVoucher(activity: VoucherSummaryActivity, couponId: String?, cpId: String?) {
        activity.viewModel.redeem(couponId, cpId)
    }

    /**
     * This function is used to load all the required data passed in the intent
     **/
    private fun loadIntentExtras() {
        intent.extras?.apply {
            val couponId = getString("Coupon_Id_VO_Intent")
            val campaignPurchaseId = getString("Campaign_Purchase_Id_VO_Intent")
            isRedeemVoucher = getBoolean("Voucher_Redeem_Voucher_Intent")
            val activity = this@VoucherSummaryActivity
            // The redeem call is posted to the main looper 100 ms later, so it runs after onCreate
            // has returned. couponId and campaignPurchaseId are null when their keys are absent
            // and are passed on unchanged.
            Handler(Looper.getMainLooper()).postDelayed({
                requestVoucher(activity, couponId, campaignPurchaseId)
            }, 100)
        }
    }

    /**
     * Used to route the app to appropriate screen based on the provided user action or other events
     *
     * @param screenCode
     * @param data
     */
    private fun routeToScreen(screenCode : Int, data : Intent?) {
        // An unknown code matches no branch and does nothing. Every branch except 2038 copies the
        // extras of data when data is non-null.
        if (screenCode == 2204) {
            val redeemVoucherActivity = Intent(this, VouchersDetailsActivity::class.java)
            data?.let { redeemVoucherActivity.putExtras(it) }
            startActivity(redeemVoucherActivity)
        } else if (screenCode == 2219) {
            val redeemVoucherActivity = Intent(this, RewardsShowQRActivity::class.java)
            data?.let { redeemVoucherActivity.putExtras(it) }
            startActivity(redeemVoucherActivity)
        } else if (screenCode == 2206) {
            // Unlike the other branches, 2206 goes back to the caller: the extras become the
            // RESULT_OK data and this activity finishes.
            val mainActivityIntent = Intent(this, RedeemRewardsActivity::class.java)

            data?.let { mainActivityIntent.putExtras(it) }
            setResult(RESULT_OK, mainActivityIntent)
            finish()
        } else if (screenCode == 2021) {
            val scanQRActivity = Intent(this, ScanQRActivity::class.java)

            data?.let { scanQRActivity.putExtras(it) }
            startActivity(scanQRActivity)
        } else if (screenCode == 2038) {
            // data is ignored here. The URL and the title always come from the configuration and
            // from string resources.
            val redeemVoucherActivity = Intent(this, CustomWebView.CustomWebViewActivity::class.java)
            redeemVoucherActivity.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
            redeemVoucherActivity.putExtra("Webview_Title_Intent", resources.getString(R.string.MENU_TERMS_AND_CONDITIONS))
            startActivity(redeemVoucherActivity)
        }
        else if (screenCode == 2300) {
            val subscriptionIntroIntent = Intent(this, SubscriptionIntroActivity::class.java)
            data?.let {
                subscriptionIntroIntent.putExtras(it)
            }
            startActivity(subscriptionIntroIntent)
        }
    }

    /**
     * false hides both controls. true with isRedeemVoucher false shows only the use-now button.
     * true with isRedeemVoucher true shows the slider only if the redeem feature is enabled, and
     * otherwise recurses with false. Example: showState true, isRedeemVoucher true and the feature
     * disabled leave both controls GONE.
     */
    private fun updateSliderVisibility(showState: Boolean) {
        if (showState) {
            if (isRedeemVoucher) {
                if (viewModel.isRedeemFeatureEnabled()) {
                    binding.layoutCustomSlider.visibility = View.VISIBLE
                    binding.btnUseNow.visibility = View.GONE
                    setUpCustomSlider()
                } else {
                    updateSliderVisibility(false)
                }
            } else {
                binding.layoutCustomSlider.visibility = View.GONE

                binding.btnUseNow.visibility = View.VISIBLE
            }

        } else {
            binding.layoutCustomSlider.visibility = View.GONE
            binding.btnUseNow.visibility = View.GONE
        }
    }

    private fun setUpCustomSlider() {
        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        val binding = this.binding

        // The overlay image is placed at the thumb's bounds as they are at the moment of this
        // call.
        params?.leftMargin = binding.viewCustomSlider.thumb.bounds.left

        params?.topMargin = binding.viewCustomSlider.thumb.bounds.top

        binding.imgCustomSlider.setLayoutParams(params)

        // The listener receives both the binding and this activity, so drag handling lives in that
        // closure.
        binding.viewCustomSlider.setOnSeekBarChangeListener(VoucherSummaryActivitySetUpCustomSliderSeekBarClosure(binding, this))
    }

    /**
     * This function is used to observe viewModel object
     **/
    private fun observeViewModel() {
        // true shows the loading dialog; false or null stops it.
        viewModel.loading.observe(this@VoucherSummaryActivity) {
            if (it == true) {
                LoadingViewDialog.startLoadingView(
                    this@VoucherSummaryActivity,
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Any emission, null included, first hides the main summary layout. A non-null error with
        // apiErrorHandled true shows a single-action alert on the current active context and
        // finishes when OK is pressed. A false or null flag finishes at once without a message.
        viewModel.error.observe(this@VoucherSummaryActivity) {
            binding.layoutCouponSummaryMain.visibility = View.GONE
            it?.let {
                if (viewModel.apiErrorHandled == true) {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), { _, _ ->
                        finish()
                    },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    getString(R.string.app_name),
                    SuperksUtil.formatErrorMessage(it.code, it.message),
                    getString(R.string.ALERT_BTN_OK),
                    null)
                }
                else {
                    finish()
                }
            }
        }

        // A null redemption or a null couponDetail leaves every view as it was.
        viewModel.redemption.observe(this@VoucherSummaryActivity) {
            binding.let { binding ->
                it?.let {
                    it.couponDetail?.let { coupon ->

                        binding.imgCouponSummary.let {
                            // The default illustration covers loading, a failed load and a null
                            // URL alike.
                            Glide.with(this@VoucherSummaryActivity)
                                .load(coupon.couponImageUrl)
                                .centerCrop()
                                .placeholder(R.drawable.img_illustration_voucher_default)
                                .error(R.drawable.img_illustration_voucher_default)
                                .fallback(R.drawable.img_illustration_voucher_default)
                                .into(it)
                        }

                        // A null or empty list is skipped, so merchants[0] is always present.
                        coupon.merchantDetailList?.takeIf { it.isNotEmpty() }?.let { merchants ->
                            binding.lblCouponSummaryMerchantName.visibility = View.VISIBLE
                            // With one merchant its name is shown. With more than one, the partner
                            // branding name from the wallet user data replaces it, and that name
                            // may be null.
                            binding.lblCouponSummaryMerchantName.text = merchants[0].merchantName
                            if (merchants.size > 1) {
                                binding.lblCouponSummaryMerchantName.text = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig?.partnerInfo?.partnerBrandingName
                            }
                            else {
                                binding.lblCouponSummaryMerchantName.text = merchants[0].merchantName

                            }
                        }

                        binding.lblCouponCode.text = coupon.couponNo

                        binding.lblCouponSummaryName.text = coupon.couponName

                        // This is the same lock test as in btnUseNowOnClicked. Each flag is
                        // nullable and compared with true or false, so null never matches: enabled
                        // true with active null is not locked unless expired is true.
                        if ((viewModel.paidMembershipEnabled == true && viewModel.membershipActive == false) || viewModel.membershipExpired == true) {
                            // A coupon without a number masks an empty code, as the unmasked
                            // label above shows none.
                            binding.lblCouponCode.text = CardUtils.maskWord(coupon.couponNo ?: "")
                        }

                        // A status other than active, used, expired or closed leaves the slider,
                        // the labels and the layouts as earlier code or emissions left them.
                        if (coupon.couponStatus != null) {
                            if (coupon.couponStatus?.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id) {
                                binding.lblCouponError.visibility = View.GONE
                                // An active coupon whose redeem queue is push or consumed hides
                                // both controls and shows the push/consume error instead.
                                if (coupon.redeemQueue == SSMobileSuperksEnumType.CouponRedeemQueue.CouponRedeemQueuePush ||
                                    coupon.redeemQueue == SSMobileSuperksEnumType.CouponRedeemQueue.CouponRedeemQueueConsumed) {
                                    updateSliderVisibility(false)
                                    binding.lblCouponError.visibility = View.VISIBLE
                                    binding.lblCouponError.setText(R.string.VOUCHERS_ERROR_ACTIVE_PUSH_CONSUME)
                                }
                                else {
                                    updateSliderVisibility(true)
                                }
                                // validUntilDateTime must hold a numeric string, because it is
                                // converted to Long before being formatted as day, short month and
                                // year.
                                if (!StringFormatUtil.isEmptyString(coupon.validUntilDateTime)) {
                                    binding.lblValidUntil.text =
                                        getString(R.string.VOUCHERS_VALID_TILL).plus(" ").plus(
                                            DateUtil.format(
                                                coupon.validUntilDateTime!!.toLong(),
                                                "dd MMM yyyy"
                                            )
                                        )
                                }
                            } else if (coupon.couponStatus?.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed.id) {
                                // A used coupon drops the bottom section, swaps in the top shadow
                                // background and shows the redeemed date instead of a validity
                                // date.
                                binding.layoutCouponSummaryBottom.visibility = View.GONE
                                binding.layoutCouponSummaryTop.background =
                                    getDrawable(R.drawable.img_bg_perks_top_shadow)
                                if (!StringFormatUtil.isEmptyString(coupon.redeemedDateTime)) {
                                    binding.lblValidUntil.text = getString(R.string.VOUCHERS_REDEEMED_ON).plus(" ").plus(
                                            DateUtil.format(
                                                coupon.redeemedDateTime!!.toLong(),
                                                "dd MMM yyyy"
                                            )
                                        )
                                }
                                // it here is the redemption, not the coupon, so the approval code
                                // comes from the redemption result.
                                if (!StringFormatUtil.isEmptyString(it.approvalCode)) {
                                    binding.layoutApprovalCode.visibility = View.VISIBLE
                                    binding.lblCouponApprovalCode.text = it.approvalCode
                                }
                            } else if (coupon.couponStatus?.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id) {
                                // An expired coupon hides the redeem area and the controls, and
                                // the date label switches to the expiry date.
                                updateSliderVisibility(false)
                                binding.layoutCouponSummaryBottomRedeem.visibility = View.GONE
                                binding.lblCouponError.visibility = View.VISIBLE
                                binding.lblCouponError.setText(R.string.VOUCHERS_ERROR_EXPIRED)
                                if (!StringFormatUtil.isEmptyString(coupon.expiryDateTime)) {
                                    binding.lblValidUntil.text = getString(R.string.VOUCHERS_EXPIRED_ON).plus(" ").plus(
                                            DateUtil.format(
                                                coupon.expiryDateTime!!.toLong(),
                                                "dd MMM yyyy"
                                            )
                                        )
                                }
                            } else if (coupon.couponStatus?.id == SSMobileSuperksEnumType.CouponStatus.CouponStatusClosed.id) {
                                // A closed coupon is handled like an expired one, except that the
                                // label keeps the valid-until date.
                                updateSliderVisibility(false)
                                binding.layoutCouponSummaryBottomRedeem.visibility = View.GONE
                                binding.lblCouponError.visibility = View.VISIBLE
                                binding.lblCouponError.setText(R.string.VOUCHERS_ERROR_CLOSED)
                                if (!StringFormatUtil.isEmptyString(coupon.validUntilDateTime)) {
                                    binding.lblValidUntil.text =
                                        getString(R.string.VOUCHERS_VALID_TILL).plus(" ").plus(
                                            DateUtil.format(
                                                coupon.validUntilDateTime!!.toLong(),
                                                "dd MMM yyyy"
                                            )
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each routing event with a non-null activityCode goes through routeToScreen; an event
        // with a null code is dropped.
        viewModel.routing.observe(this@VoucherSummaryActivity) {
            it?.apply {
                activityCode?.let {
                    routeToScreen(it, intent)
                }
            }
        }
    }

    internal fun showSubscriptionDialog() {
        // The status defaults to feature-locked; an expired membership overrides it so the dialog
        // shows the expired variant.
        var status = Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusFeatureLocked
        if (viewModel.membershipExpired == true) {
            status = Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpired
        }
        subscriptionDialogFragment.newInstance(status, SuperksPreferences.shared.getInstance().getSubscriptionDetails())
        val fragmentManager: FragmentManager = getSupportFragmentManager()
        // The listener is set before show, so button callbacks from the dialog reach this
        // activity.
        subscriptionDialogFragment.setListener(this)
        subscriptionDialogFragment.show(fragmentManager, "SubscriptionDialogFragment")
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)

        finish()
    }

    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)

        finish()
    }

    fun btnTermsAndConditionsOnClicked(view: View?) {
        viewModel.openTermsAndConditions()
    }

    fun btnUseNowOnClicked(view: View?) {
        // A locked or expired membership opens the subscription dialog; otherwise the view model
        // handles the redemption.
        if ((viewModel.paidMembershipEnabled == true && viewModel.membershipActive == false) || viewModel.membershipExpired == true) {
            showSubscriptionDialog()
        }
        else {
            viewModel.onRedeemClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initViews because initViews and the observers touch the
        // bound views.
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, true)
        super.setActionBarTransparentWithButtons(false)
        initViews()
        observeViewModel()
        // Extras are read last, after the observers are registered. isRedeemVoucher is set
        // synchronously here, before the posted redeem request runs.
        loadIntentExtras()
    }

    override fun onLblLearnMoreClicked() {
        // null is acceptable because the 2038 branch ignores data.
        routeToScreen(2038, null)
    }

    override fun onSubscriptionDialogButtonClicked(paidMembershipPopupStatus: Enums.PaidMembershipPopupStatus) {
        // The intent only carries extras: the 2300 branch copies them into the
        // SubscriptionIntroActivity intent.
        val subscriptionIntroIntent = Intent()
        subscriptionIntroIntent.putExtra("Subscrption_Now_Intent", true)
        subscriptionIntroIntent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
        routeToScreen(2300, subscriptionIntroIntent)
    }

    override fun onResume() {
        super.onResume()

        // Each time the activity returns to the foreground, the slider is re-enabled and reset to
        // zero. A slider left dragged or disabled therefore starts fresh.
        binding.let {
            it.viewCustomSlider.isEnabled = true
            it.viewCustomSlider.progress = 0
        }
    }
}
