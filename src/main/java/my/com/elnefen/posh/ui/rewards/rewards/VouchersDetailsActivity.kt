/*
 * Shows one voucher's details. It reads a coupon id from the launching intent, asks
 * RewardsDetailViewModel to load that coupon, and fills the title, image, description, status
 * badge, date line, redemption cost, header logo and terms whenever the view model's live data
 * emits. onCreate sets the content view, registers the observers, builds the merchant carousel and
 * only then starts the load, so every emission finds its observers already in place. Taps on the
 * carousel and its "view all" action go through routeToScreen, which maps integer codes to
 * merchant screens and copies any extras across.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.CollectionUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsDetail.RewardsDetailParcelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsDetail.RewardsDetailViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityVoucherDetailBinding
import my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout
import my.com.elnefen.posh.ui.merchant.MerchantDetailActivity
import my.com.elnefen.posh.ui.merchant.MerchantGroupListActivity
import my.com.elnefen.posh.ui.merchant.MerchantListActivity
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.MerchantHorizontalViewHolder

class VouchersDetailsActivity: CustomFlexiImageUIAppBaseActivity() {

    /**
     * Built lazily through RewardsDetailParcelFactory from the launching intent and scoped to this
     * activity by ViewModelProvider. The first access is in setupViewModelObservers during
     * onCreate. The trailing !! turns a null chain into a NullPointerException instead of a null
     * view model.
     */
    private val viewModel: RewardsDetailViewModel by lazy {
        intent?.let { RewardsDetailParcelFactory(it) }
            ?.let { ViewModelProvider(this, it) }
            ?.get(RewardsDetailViewModel::class.java)!!
    }

    /**
     * Inflated on first access. That first access is the setContentViewWithAnimation call in
     * onCreate, so every later binding reference reaches the hierarchy that is actually on screen.
     */
    private val binding: ActivityVoucherDetailBinding by lazy {
        ActivityVoucherDetailBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initRewardListRecyclerView before setUpLayout reads it with !!, so the carousel
     * setup must run after that assignment.
     */
    private var merchantListAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksMerchantDetailVO>? = null


    /**
     * Does nothing when the intent has no extras, in which case no coupon is requested and the
     * coupon observer never fires from here.
     */
    private fun loadVoucherDetail() {

        val extras = intent?.extras

        extras?.let { bundle ->
            bundle.getString("Campaign_Id_VO_Intent")
            // A missing key gives null, and that null is passed unchanged to loadCoupon.
            val couponId = bundle.getString("Coupon_Id_VO_Intent")

            //load reward
            viewModel.loadCoupon(couponId = couponId)
        }
    }

    /**
     * Builds the carousel adapter over a fixed list of two default-constructed merchant objects,
     * so the rows show no data taken from the loaded coupon.
     */
    private fun initRewardListRecyclerView() {


        //tmp list
        val merchantDetailList: MutableList<SSSuperksMerchantDetailVO> =  CollectionUtils.asList(SSSuperksMerchantDetailVO(), SSSuperksMerchantDetailVO())

        merchantListAdapter = object :
            SSSingleRowRecyclerViewAdapter<SSSuperksMerchantDetailVO>(merchantDetailList) {

            // Every row, whatever the viewType, uses MerchantHorizontalViewHolder tied to this
            // adapter and parent.
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return MerchantHorizontalViewHolder(
                    this, parent, true,
                )
            }

            // Null items are ignored. Otherwise the merchant id goes into a bare Intent that
            // serves only as a carrier for extras, and code 2105 routes it to
            // MerchantDetailActivity.
            override fun onItemClick(vo: SSSuperksMerchantDetailVO?) {
                vo?.let {
                    val bundle = Intent().apply {
                        putExtra("Merchant_Id_Intent", it.merchantId)
                    }
                    this@VouchersDetailsActivity.routeToScreen(2105, bundle)
                }
            }

            override fun onToggleClick(vo: SSSuperksMerchantDetailVO?, isSelection: Boolean) {

            }
        }

        // The left margin is read through SSPoshApp's current active context, while the two titles
        // and the shadow dimension come from this activity's resources.
        binding.layoutMerchantListRecyclerView.setUpLayout(
            merchantListAdapter!!,
            SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
            resources.getString(R.string.REWARDS_DETAIL_PARTICIPATING_SHOPS),
            resources.getString(R.string.REWARDS_DETAIL_VOUCHER_USE_IN_FOLLOWING_MERCHANTS),
            false, false, false, resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
            object :
                SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
                override fun viewAllOnClicked() {

                    // Read at tap time, not at creation, so the config value current when the user
                    // taps decides which screen opens.
                    val merchantGroupSupported = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled

                    if (merchantGroupSupported) {
                        // Code 2103 opens MerchantGroupListActivity with no extras.
                        this@VouchersDetailsActivity.routeToScreen(2103, null)
                    } else {

                        val bundle = Intent().apply {
                            // Both the list type and the title are passed so MerchantListActivity
                            // can show the rewards variant under the same heading this carousel
                            // uses.
                            putExtra("Merchant_List_Type_Intent", Enums.MerchantListType.MerchantListTypeRewards)
                            putExtra("Merchant_List_Title_Intent", getString(R.string.REWARDS_DETAIL_PARTICIPATING_SHOPS))
                        }
                        // Code 2104 opens MerchantListActivity with the list type and title
                        // extras.
                        this@VouchersDetailsActivity.routeToScreen(2104, bundle)
                    }
                }

            })

    }

    /**
     * Adds one horizontal row per term to layoutVoucherDetailTnc, each row a bullet TextView
     * followed by the term TextView. A null or empty list gives a single row showing "-". For
     * example, ["A", "B"] produces two bullet rows, while an empty list produces one "-" row.
     */
    private fun addTermsAndConditions(tncList: List<String>?) {

        // One LayoutParams instance is shared by every row created in this call.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.setMargins(0, 0, 0, 0)

        if (tncList.isNullOrEmpty().not()) {

            tncList?.forEach {

                val llTnC= LinearLayout(this)

                llTnC.orientation = LinearLayout.HORIZONTAL
                llTnC.layoutParams = layoutParams

                val bulletText = TextView(this).apply {
                    // The bullet character plus three spaces is formatted into a string resource,
                    // so the resource decides how the bullet is framed.
                    text = SSPoshApp.getCurrentActiveContext().getString(R.string.VOUCHERS_BULLET_TEXT, "\u2022   ")

                    setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                }

                llTnC.addView(bulletText)

                val tncText = TextView(this).apply {
                    // Each term gets a space and a newline appended before being formatted into
                    // the resource, which leaves an empty line under every term.
                    text = SSPoshApp.getCurrentActiveContext().getString(R.string.VOUCHERS_TERMS_AND_CONDITION_TEXT,"$it \n")

                    // With COMPLEX_UNIT_PX applyDimension returns 16 unchanged, so each line gets
                    // 16 pixels of extra spacing and a multiplier of 1.
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics ), 1f)
                    setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                }

                llTnC.addView(tncText)

                binding.layoutVoucherDetailTnc.addView(llTnC)

            }

        } else {

            // Placeholder row used when there are no terms. It carries no bullet, only "-", and
            // the same spacing and style as a term row.
            val llTnC= LinearLayout(this)

            llTnC.orientation = LinearLayout.HORIZONTAL
            llTnC.layoutParams = layoutParams

            val tncText = TextView(this).apply {
                text = "-"

                setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics ), 1f)
                setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            }

            llTnC.addView(tncText)

            binding.layoutVoucherDetailTnc.addView(llTnC)
        }

    }

    /**
     * Registers the loading, error and coupon observers against this activity's lifecycle, so
     * updates are delivered only while the activity is at least started.
     */
    private fun setupViewModelObservers() {

        // Only an explicit true shows the loading dialog; false or null both stop it.
        viewModel.loading.observe(this) { loading ->
            if (loading == true) {
                LoadingViewDialog.startLoadingView(
                    this, R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.error.observe(this) { ssError ->
            ssError?.let {
                // Only business, application and input-validation errors raise an alert. Any other
                // error type is not handled by this observer.
                if (it.type == SSErrorType.SSErrorTypeBusiness
                    || it.type == SSErrorType.SSErrorTypeApplication
                    || it.type == SSErrorType.SSErrorTypeInputValidationAlert){

                    // The single OK action finishes the activity, so such an error always leaves
                    // this screen. The message is built from the error's code and message by
                    // SuperksUtil.formatErrorMessage.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(), { _, _ ->
                            this.finish()
                        },
                        AlertDialogType.AlertDialogTypeSingleAction, 0,
                        getString(R.string.app_name),
                        SuperksUtil.formatErrorMessage(it.code, it.message),
                        getString(R.string.ALERT_BTN_OK), null
                    )

                }
            }
        }

        //reward detail Page
        viewModel.coupon.observe(this@VouchersDetailsActivity) { rewardInfo ->

            binding.layoutVoucherDetail.visibility = View.VISIBLE

            // The detail layout is made visible even when the emitted coupon is null, but fields
            // are filled only for a non-null coupon.
            rewardInfo?.let {
                // An empty name leaves both the activity title and the title label as they were.
                // Otherwise the same string is set on both, because inside apply, this is the
                // title string.
                if (!StringFormatUtil.isEmptyString(it.couponName)) {
                    it.couponName?.let { title ->

                        title.also { title ->
                            this.title = title
                        }.apply {
                            binding.lblVoucherDetailTitle.text = this
                        }
                    }
                }

                // The default voucher illustration is passed alongside the coupon's image URL.
                setImageUrl(it.couponImageUrl, R.drawable.img_illustration_voucher_default)

                if (!StringFormatUtil.isEmptyString(it.couponDescription)) {
                    binding.lblVoucherDetailDescription.text = it.couponDescription
                }

                // The status card becomes visible for any non-null status, even one whose id
                // matches none of the three branches. In that case the label text, colour and card
                // background keep whatever values the layout gives them.
                it.couponStatus?.let { _ ->

                    binding.bgTransactionStatus.visibility = View.VISIBLE

                    // Each matched status sets the date line, the label text, the label colour and
                    // the card background. The date line is left untouched when its timestamp
                    // string is empty.
                    when (it.couponStatus?.id) {
                        SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id -> {


                            // The timestamp string is parsed with Long.valueOf, so it must hold a
                            // decimal integer, otherwise a NumberFormatException is thrown. It is
                            // then shown as a two-digit day, abbreviated month and four-digit year
                            // after the prefix text.
                            if (!StringFormatUtil.isEmptyString(it.validUntilDateTime)) {
                                binding.lblVoucherDetailValidDate.text =
                                    "${getString(R.string.VOUCHERS_VALID_TILL)} ${
                                        DateUtil.format( 
                                            java.lang.Long.valueOf(it.validUntilDateTime),
                                            "dd MMM yyyy"
                                        )
                                    }"
                            }

                            binding.statusLbl.text = resources.getString(R.string.VOUCHERS_STATUS_ACTIVE)
                            // Label colours use getColor with a null theme, while card backgrounds
                            // are resolved through the current active context.
                            binding.statusLbl.setTextColor(
                                resources.getColor(
                                    R.color.text_positive,
                                    null
                                )
                            )

                            binding.bgTransactionStatus.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    SSPoshApp.getCurrentActiveContext(),
                                    R.color.status_bg_approved
                                )
                            )
                        }

                        SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed.id -> {

                            // Redeemed coupons show the redemption time, parsed and formatted the
                            // same way as the active case.
                            if (!StringFormatUtil.isEmptyString(it.redeemedDateTime)) { // redeemed date only
                                binding.lblVoucherDetailValidDate.text =
                                    "${getString(R.string.VOUCHERS_REDEEMED_ON)} ${
                                        DateUtil.format( java.lang.Long.valueOf(it.redeemedDateTime), "dd MMM yyyy")
                                    }"
                            }

                            binding.statusLbl.text = resources.getString(R.string.VOUCHERS_STATUS_REDEEMED)
                            binding.statusLbl.setTextColor(
                                resources.getColor(
                                    R.color.text_dark_low,
                                    null
                                )
                            )
                            binding.bgTransactionStatus.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    SSPoshApp.getCurrentActiveContext(),
                                    R.color.status_bg_fully_redeemed
                                )
                            )
                        }

                        SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id -> {

                            // Expired coupons show the expiry time with the same parsing rule.
                            if (!StringFormatUtil.isEmptyString(it.expiryDateTime)) {
                                binding.lblVoucherDetailValidDate.text =
                                    "${getString(R.string.VOUCHERS_EXPIRED_ON)} ${
                                        DateUtil.format( java.lang.Long.valueOf(it.expiryDateTime),"dd MMM yyyy")
                                    }"
                            }

                            binding.statusLbl.text = resources.getString(R.string.VOUCHERS_STATUS_EXPIRED)
                            binding.statusLbl.setTextColor(
                                resources.getColor(
                                    R.color.text_negative,
                                    null
                                )
                            )
                            binding.bgTransactionStatus.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    SSPoshApp.getCurrentActiveContext(),
                                    R.color.status_bg_expired
                                )
                            )
                        }
                    }
                }

                // Inside this block, it is the merchant list, not the coupon. A non-empty list
                // shows the divider and hides the merchant list layout. One merchant supplies its
                // own logo for the header; any other count uses the partner logo from the user
                // config, and both fall back to the empty shop icon. For example, a list of 1
                // shows that merchant's logo, while a list of 3 shows the partner logo.
                it.merchantDetailList?.let {
                    if (it.isNullOrEmpty().not()) {

                        binding.tncDivider.visibility = View.VISIBLE
                        binding.layoutMerchantList.visibility = View.GONE
                        if (it.count() == 1) {
                            setHeaderLogoUrl(it[0].merchantLogoUrl, R.drawable.icn_shop_empty)
                        } else {
                            setHeaderLogoUrl(SSMobileWalletSdkUserDataHandler.getInstance().uamConfig?.partnerInfo?.partnerLogoUrl, R.drawable.icn_shop_empty)
                        }

                    }
                }

                // The else branch of the when still yields Unit, so the let never returns null.
                // The run block therefore executes only when the coupon has no membership payment
                // detail, and then hides the redeem label.
                it.campaignDetail?.membershipPaymentDetail?.let { vo ->
                    binding.lblVoucherDetailRedeemValue.text = CardUtils.getMembershipPaymentText(vo)

                    when (vo.membershipChannelTypeId){
                        // For the points-or-amount channel, the "/" inside the payment text is
                        // recoloured with the high-emphasis text colour; other channels keep the
                        // text as CardUtils built it.
                        SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount->{
                            CardUtils.highlightWord(binding.lblVoucherDetailRedeemValue,"/",getColor(
                                R.color.text_dark_high
                            ))
                        }
                        else ->{

                        }
                    }


                }?: run{
                    binding.lblVoucherDetailRedeemValue.visibility = View.GONE
                }



                // Terms are added last, after all other fields of this coupon emission have been
                // set.
                addTermsAndConditions(tncList = it.redemptionTnc)
            }
        }


    }

    /**
     * The base class handles the cancel first, then this screen closes.
     */
    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        this@VouchersDetailsActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access of binding, so the lazy inflation happens here.
        super.setContentViewWithAnimation(binding.root, true)

        super.setNavCancelButtonHidden(hidden = false, rewardBack = true)
        // The bottom view is hidden, so the empty button text is never shown.
        super.setBottomViewEnabled(show = false, isOpaque = false, buttonTxt = "")

        // Observers are registered before loadVoucherDetail runs, so no loading, error or coupon
        // emission from the request is missed.
        setupViewModelObservers()

        initRewardListRecyclerView()

        loadVoucherDetail()

    }

    /**
     * Maps 2103 to MerchantGroupListActivity, 2104 to MerchantListActivity and 2105 to
     * MerchantDetailActivity, starting each with a fresh explicit Intent. Any other code does
     * nothing. When extras is given, only its extras are copied across with putExtras; its own
     * action or component is not used.
     */
    fun routeToScreen(toScreen: Int, extras: Intent?) {
        when (toScreen) {
            2103 -> {
                val routeIntent = Intent(
                    this, MerchantGroupListActivity::class.java
                )
                extras?.let {
                    routeIntent.putExtras(extras)
                }
                this.startActivity(routeIntent)
            }
            2104 -> {
                val routeIntent = Intent(
                    this, MerchantListActivity::class.java
                )
                extras?.let {
                    routeIntent.putExtras(extras)
                }
                this.startActivity(routeIntent)
            }
            2105 -> {
                val routeIntent = Intent(
                    this, MerchantDetailActivity::class.java
                )
                extras?.let {
                    routeIntent.putExtras(extras)
                }
                this.startActivity(routeIntent)
            }
        }
    }


}
