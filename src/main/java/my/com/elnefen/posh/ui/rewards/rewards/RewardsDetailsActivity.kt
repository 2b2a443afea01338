/*
 * Shows one rewards campaign and lets the user get its voucher. The campaign id from the launching
 * intent is passed to RewardsDetailViewModel, and the screen then reacts to that view model's
 * LiveData streams for loading, errors, insufficient points, campaign detail and routing.
 * applyCampaignDetail fills the title, validity date, image, description, redeem value, header
 * logo, bottom button and terms list. The bottom button starts a purchase in the view model.
 * routeToScreen maps numeric codes to activities, and only code 2023 is opened for a result, which
 * ssOnActivityResult handles.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsDetailViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityRewardsDetailsBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout
import my.com.elnefen.posh.ui.merchant.MerchantDetailActivity
import my.com.elnefen.posh.ui.merchant.MerchantGroupListActivity
import my.com.elnefen.posh.ui.merchant.MerchantListActivity
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

class RewardsDetailsActivity : CustomFlexiImageUIAppBaseActivity() {
  /**
   * ViewModelProvider scoped to this activity, so the same view model instance and its LiveData
   * survive configuration changes.
   */
  private val viewModel: RewardsDetailViewModel by lazy {
    ViewModelProvider(this)[RewardsDetailViewModel::class.java]
  }

  /**
   * Inflated on first access, which is the setContentViewWithAnimation call in onCreate, so every
   * later binding use sees the same view tree.
   */
  private val binding: ActivityRewardsDetailsBinding by lazy {
    ActivityRewardsDetailsBinding.inflate(layoutInflater)
  }

  private var merchantListAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksMerchantDetailVO>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentViewWithAnimation(binding.root, true)
    setNavBackButtonHidden(false, Enums.NavItemType.Transparent)

    // Observers are attached and the merchant list is laid out before the load is triggered, so
    // the views that applyCampaignDetail fills exist when detail arrives.
    setupViewModelObservers()
    initRewardListRecyclerView()
    loadCampaignFromIntent()
  }

  private fun loadCampaignFromIntent() {
    // Without extras nothing is loaded, and the screen stays as laid out with the detail section
    // not yet made visible.
    intent.extras?.let { extras ->
      val campaignId = extras.getString("Campaign_Id_VO_Intent")
      extras.getString("Coupon_Id_VO_Intent")
      // The campaign id may be null here, because getString returns null for a missing key.
      viewModel.loadCampaignDetail(campaignId)
    }
  }

  override fun btnBackOnClicked(view: View?) {
    super.btnBackOnClicked(view)
    finish()
  }

  override fun btnBottomViewOnClicked(view: View?) {
    super.btnBottomViewOnClicked(view)
    // Only starts the purchase and reads no result here; what follows depends on what the view
    // model posts to the observed streams.
    viewModel.purchase()
  }

  private fun initRewardListRecyclerView() {
    // The adapter is built from a fixed list of two default-constructed merchant objects, and
    // nothing in this file replaces that list.
    val merchant1 = SSSuperksMerchantDetailVO()
    val merchant2 = SSSuperksMerchantDetailVO()
    val sampleData = listOf(merchant1, merchant2)

    merchantListAdapter = RewardsDetailsActivityInitRewardListRecyclerViewClosure(
      sampleData,
      this
    )
    // The first dimension is read through the app-wide current context, while the shadow dimension
    // comes from this activity's resources.
    binding.layoutMerchantListRecyclerView.setUpLayout(
      merchantListAdapter!!,
      SSPoshApp.getCurrentActiveContext().resources.getDimension(R.dimen.recycler_view_layout_left_margin),
      resources.getString(R.string.REWARDS_DETAIL_PARTICIPATING_SHOPS),
      resources.getString(R.string.REWARDS_DETAIL_VOUCHER_USE_IN_FOLLOWING_MERCHANTS),
      false,
      false,
      false,
      resources.getDimension(R.dimen.recycle_view_holder_left_shadow),
      object : SSHorizontalRecyclerViewLayout.SSHorizontalRecyclerViewLayoutListener {
        override fun viewAllOnClicked() {
          // View All button is clicked
          if (SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled) {
            routeToScreen(2103, null)
          } else {
            val intent = Intent()
            intent.putExtra(
              "Merchant_List_Type_Intent",
              Enums.MerchantListType.MerchantListTypeRewards
            )
            intent.putExtra(
              "Merchant_List_Title_Intent",
              getString(R.string.REWARDS_DETAIL_PARTICIPATING_SHOPS)
            )
            routeToScreen(2104, intent)
          }
        }
      }
    )
  }

  private fun populateTermsList(terms: List<String>?) {
    val layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.setMargins(0, 0, 0, 0)

    // A null or empty list produces a single "-" row, so the terms section is never left blank.
    if (!terms.isNullOrEmpty()) {
      // Rows are appended to layoutRewardsDetailTnc without clearing it, so each call adds to the
      // rows already there.
      terms.forEach { term ->
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.layoutParams = layoutParams

        val bullet = TextView(this)
        // The bullet text comes from a format string filled with a bullet followed by three
        // spaces, placed in its own TextView so wrapped term lines stay aligned beside it.
        bullet.text = SSPoshApp.getCurrentActiveContext().getString(R.string.VOUCHERS_BULLET_TEXT, "•   ")
        bullet.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
        linearLayout.addView(bullet)

        val termText = TextView(this)
        // The trailing newline after each term adds an extra blank line between consecutive terms.
        termText.text = SSPoshApp.getCurrentActiveContext().getString(R.string.VOUCHERS_TERMS_AND_CONDITION_TEXT, "$term \n")
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the extra spacing
        // is 16 raw pixels and does not scale with screen density.
        val lineSpacingPx = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_PX,
          16f,
          resources.displayMetrics
        )
        val multiplier = 1f
        termText.setLineSpacing(lineSpacingPx, multiplier)
        termText.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
        linearLayout.addView(termText)

        binding.layoutRewardsDetailTnc.addView(linearLayout)
      }
    } else {
      val linearLayout = LinearLayout(this)
      linearLayout.orientation = LinearLayout.HORIZONTAL
      linearLayout.layoutParams = layoutParams

      val defaultText = TextView(this)
      defaultText.text = "-"
      val lineSpacingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        16f,
        resources.displayMetrics
      )
      val multiplier = 1f
      defaultText.setLineSpacing(lineSpacingPx, multiplier)
      defaultText.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
      linearLayout.addView(defaultText)

      binding.layoutRewardsDetailTnc.addView(linearLayout)
    }
  }

  private fun setupViewModelObservers() {
    // A null or false loading value hides the loading dialog, and only true shows it.
    viewModel.loadingState.observe(this) { showLoadingState(it) }
    viewModel.errorState.observe(this) { showErrorAlert(it) }
    viewModel.insufficientPointsState.observe(this) { showInsufficientPointsAlert(it) }
    viewModel.campaignDetail.observe(this) { applyCampaignDetail(it) }
    viewModel.routing.observe(this) { handleRouting(it) }
  }

  private fun showLoadingState(isLoading: Boolean?) {
    if (isLoading == true) LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
    else LoadingViewDialog.stopLoadingView()
  }

  private fun showErrorAlert(error: SSError?) {
    error?.let {
      // Only business, application and input-validation errors raise a dialog, and any other error
      // type is silently ignored. Pressing OK finishes the activity.
      if (it.type == SSErrorType.SSErrorTypeBusiness || it.type == SSErrorType.SSErrorTypeApplication || it.type == SSErrorType.SSErrorTypeInputValidationAlert) {
        MaterialAlertDialogHandler.showAlert(
          SSPoshApp.getCurrentActiveContext(),
          { _: Int, _: Int -> finish() },
          AlertDialogType.AlertDialogTypeSingleAction,
          0,
          getString(R.string.app_name),
          SuperksUtil.formatErrorMessage(it.code, it.message),
          getString(R.string.ALERT_BTN_OK),
          null
        )
      }
    }
  }

  private fun showInsufficientPointsAlert(show: Boolean?) {
    show?.let {
      if (it) {
        val message = getString(R.string.REWARDS_DETAIL_PURCHASE_ERROR_INSUFFICIENT_PTS_MSG)
        // This uses plain let, not ?.let, so a null channel type also reaches the comparison and
        // falls through to the bare message. Despite its name, msgHeader holds the whole dialog
        // body, not a header.
        val msgHeader = viewModel.campaignModel?.campaignDetail?.membershipPaymentDetail?.membershipChannelTypeId
          .let { membershipType ->
            if (membershipType == SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount) {
              "${getString(R.string.REWARDS_DETAIL_PURCHASE_ERROR_PAYMENT_METHOD_NO_SUPPORTED)} $message"
            } else message
          }

        // The button callback is empty, so dismissing this dialog leaves the user on the screen.
        MaterialAlertDialogHandler.showAlert(
          SSPoshApp.getCurrentActiveContext(),
          { _: Int, _: Int -> },
          AlertDialogType.AlertDialogTypeSingleAction,
          0,
          getString(R.string.REWARDS_DETAIL_PURCHASE_ERROR_INSUFFICIENT_PTS_TITLE),
          msgHeader,
          getString(R.string.REWARDS_DETAIL_PURCHASE_ERROR_INSUFFICIENT_PTS_BTN_GOTIT),
          null
        )
      }
    }
  }

  private fun applyCampaignDetail(campaignDetail: SSSuperksCampaignDetailVO?) {
    // The detail section is made visible even when campaignDetail is null, in which case all
    // fields keep their layout defaults.
    binding.layoutRewardsDetail.visibility = View.VISIBLE
    campaignDetail?.let { detail ->
      if (!StringFormatUtil.isEmptyString(detail.campaignName)) {
        detail.campaignName?.let { campaignName ->
          title = campaignName
          binding.lblRewardsDetailTitle.text = campaignName
        }
      }

      if (!StringFormatUtil.isEmptyString(detail.endDateTime)) {
        val validUntil = SSPoshApp.getCurrentActiveContext().resources.getString(R.string.REWARDS_DETAIL_VALID_UNTIL)
        // endDateTime must be a numeric string, because toLong() throws NumberFormatException on
        // anything else. The formatted result looks like the valid-until label, a space, then a
        // date such as 05 Mar 2025.
        val dateStr = "$validUntil ${DateUtil.format(detail.endDateTime.toLong(), "dd MMM yyyy")}"
        binding.lblRewardsDetailValidDate.text = dateStr
      }

      setImageUrl(detail.campaignImageUrl, R.drawable.img_illustration_voucher_default)

      if (!StringFormatUtil.isEmptyString(detail.campaignDescription)) {
        binding.lblRewardsDetailDescription.text = detail.campaignDescription
      }

      detail.membershipPaymentDetail?.let { payment ->
        binding.lblRewardsDetailRedeemValue.text = CardUtils.getMembershipPaymentText(payment)
        // Only the points-or-amount channel gets the "/" separator highlighted, and other channels
        // keep the plain text.
        when (payment.membershipChannelTypeId) {
          SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount -> {
            CardUtils.highlightWord(binding.lblRewardsDetailRedeemValue, "/", getColor(R.color.text_dark_high))
          }

          else -> {}
        }
      }

      val merchantDetailList = detail.merchantDetailList
      // A campaign with exactly one merchant shows that merchant's logo. With two or more, the
      // partner logo from the user config is shown. With none, the header logo is left untouched.
      if (!merchantDetailList.isNullOrEmpty()) {
        if (merchantDetailList.size == 1) {
          setHeaderLogoUrl(merchantDetailList[0].merchantLogoUrl, R.drawable.icn_shop_empty)
        } else {
          setHeaderLogoUrl(
            SSMobileWalletSdkUserDataHandler.getInstance().uamConfig?.partnerInfo?.partnerLogoUrl,
            R.drawable.icn_shop_empty
          )
        }
      }

      setBottomViewEnabled(
        true,
        false,
        SSPoshApp.getCurrentActiveContext().resources.getString(R.string.REWARDS_DETAIL_BTN_GET_VOUCHER)
      )
      setBottomViewTextOne(
        SSPoshApp.getCurrentActiveContext().resources.getString(R.string.REWARDS_DETAIL_GET_WITH)
      )
      // Reuses the redeem text set above and breaks it after each "/ ", so text such as "100 pts /
      // RM 5" becomes two lines, "100 pts /" and "RM 5".
      setBottomViewTextTwo(binding.lblRewardsDetailRedeemValue.text.toString().replace("/ ", "/ \n"))

      populateTermsList(detail.issuanceTnc)
    }
  }

  private fun handleRouting(routing: RoutingVO?) {
    routing?.let {
      // A null activityCode skips routing. Otherwise the code is converted with toInt() and passed
      // on together with the routing intent.
      routeToScreen(it.activityCode?.toInt() ?: return@let, it.intent)
    }
  }

  /**
   * The extras of the given intent, if any, are copied into a new explicit intent. Codes other
   * than the four handled here do nothing.
   */
  fun routeToScreen(activityCode: Int, intent: Intent?) {
    when (activityCode) {
      2104 -> {
        val targetIntent = Intent(this, MerchantListActivity::class.java)
        intent?.let { targetIntent.putExtras(it) }
        startActivity(targetIntent)
      }

      2103 -> {
        val targetIntent = Intent(this, MerchantGroupListActivity::class.java)
        intent?.let { targetIntent.putExtras(it) }
        startActivity(targetIntent)
      }

      2105 -> {
        val targetIntent = Intent(this, MerchantDetailActivity::class.java)
        intent?.let { targetIntent.putExtras(it) }
        startActivity(targetIntent)
      }

      2023 -> {
        val targetIntent = Intent(this, SpendingConfirmationActivity::class.java)
        intent?.let { targetIntent.putExtras(it) }
        // This is the only route opened for a result, so its outcome comes back through
        // ssOnActivityResult with request code 2023.
        callForActivityResultLauncher(targetIntent, activityCode)
      }
    }
  }

  override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.ssOnActivityResult(requestCode, resultCode, data)
    // A result code of -2 is passed up unchanged with its data, and this screen closes, but only
    // while the user is still logged in. Any other result leaves the screen open.
    if (SSMobileWalletSdkUserDataHandler.getInstance().isLoggedIn() && resultCode == -2) {
      setResult(-2, data)
      finish()
    }
  }
}
