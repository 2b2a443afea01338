package my.com.elnefen.posh.ui.rewards.membership

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.MonthlyPassDetailViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ActivityMembershipDetailsBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.base.CustomFlexiCardUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

/**
 * Shows one monthly pass as a card, with its validity, description, T&C bullets and payment
 * details. Opened with the pass id, the purchase id of a bought pass and the pass status: a pass
 * with an unknown status is one on sale, and the bottom button buys it.
 */
class MonthlyPassDetailActivity : CustomFlexiCardUIAppBaseActivity() {
    private val viewBinding: ActivityMembershipDetailsBinding by lazy {
        ActivityMembershipDetailsBinding.inflate(layoutInflater)
    }

    private val viewModel: MonthlyPassDetailViewModel by lazy {
        ViewModelProvider(this)[MonthlyPassDetailViewModel::class.java]
    }

    private var monthlyPassStatus: SSMobileSuperksEnumType.CouponStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(viewBinding.root, false)
        super.setNavCancelButtonHidden(false, true)

        observeViewModel()
        loadMonthlyPassDetail()
    }

    private fun loadMonthlyPassDetail() {
        val bundle = intent.extras ?: return
        monthlyPassStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("MONTHLY_PASS_STATUS_INTENT", SSMobileSuperksEnumType.CouponStatus::class.java)
        } else {
            bundle.getSerializable("MONTHLY_PASS_STATUS_INTENT") as? SSMobileSuperksEnumType.CouponStatus
        }
        viewModel.loadMonthlyPassDetail(
            bundle.getString("MONTHLY_PASS_DETAIL_INTENT"),
            bundle.getString("MONTHLY_PASS_PURCHASE_DETAIL_INTENT")
        )
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this@MonthlyPassDetailActivity, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Confirming the alert closes the screen, because there is no pass to show.
        viewModel.errorState.observe(this) {
            if (it != null && (it.type == SSErrorType.SSErrorTypeApplication || it.type == SSErrorType.SSErrorTypeBusiness)) {
                AlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(), { result, _ ->
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            finish()
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction, 0, getString(R.string.app_name),
                    SuperksUtil.formatErrorMessage(it.code, it.message), resources.getString(R.string.ALERT_BTN_OK), null
                )
            }
        }

        viewModel.monthlyPass.observe(this) { bindMonthlyPass(it) }

        viewModel.routing.observe(this) { routing: RoutingVO? ->
            routing?.activityCode?.let { routeToScreen(it, routing.intent) }
        }
    }

    private fun bindMonthlyPass(monthlyPassModel: SSSuperksMonthlyPassModelVO?) {
        if (monthlyPassModel == null) return
        val detail = monthlyPassModel.monthlyPassDetail ?: return
        viewBinding.apply {
            super.setTitle(detail.monthlyPassName)
            setupCardDetails(null, detail.monthlyPassName, null, null, detail.monthlyPassImageUrl, true)

            // Only a pass on sale can be bought; a bought pass shows its validity instead.
            val validUntil = detail.monthlyPassValidUntilDateTime
            layoutDetailsHeader.visibility = View.GONE
            when (monthlyPassStatus) {
                SSMobileSuperksEnumType.CouponStatus.CouponStatusActive -> {
                    layoutDetailsHeader.visibility = View.VISIBLE
                    lblValidityStatus.text = getString(R.string.VOUCHERS_STATUS_ACTIVE)
                    lblValidityStatus.setTextColor(getColor(R.color.text_positive))
                    bgValidityStatus.setCardBackgroundColor(ContextCompat.getColor(this@MonthlyPassDetailActivity, R.color.status_bg_approved))
                    lblValidityPeriod.text = validUntil?.let {
                        "${getString(R.string.MONTHLY_PASS_VALID_UNTIL_TITLE)} ${DateUtil.format(it.toLong(), "dd MMM yyyy", Constants.DEFAULT_LOCALE)}"
                    }
                }

                SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired -> {
                    layoutDetailsHeader.visibility = View.VISIBLE
                    lblValidityStatus.text = getString(R.string.VOUCHERS_STATUS_EXPIRED)
                    lblValidityStatus.setTextColor(getColor(R.color.text_negative))
                    bgValidityStatus.setCardBackgroundColor(ContextCompat.getColor(this@MonthlyPassDetailActivity, R.color.status_bg_expired))
                    lblValidityPeriod.text = validUntil?.let {
                        "${getString(R.string.MONTHLY_PASS_EXPIRED_ON_TITLE)} ${DateUtil.format(it.toLong(), "dd MMM yyyy", Constants.DEFAULT_LOCALE)}"
                    }
                }

                else -> setBottomViewEnabled(true, false, getString(R.string.MEMBERSHIP_GET_MEMBERSHIP))
            }

            layoutAboutMembership.visibility = View.VISIBLE
            lblMembershipBenefit.text = detail.monthlyPassDescription ?: getString(R.string.TXT_DEFAULT_DASH)
            layoutTierBenefits.visibility = View.GONE

            layoutMembershipDetailTnc.removeAllViews()
            layoutMembershipTnc.visibility = View.VISIBLE
            val tncList = detail.monthlyPassTnc
            if (tncList.isNullOrEmpty()) {
                addBullet(null, "-")
            } else {
                tncList.forEach { addBullet("•    ", "$it \n") }
            }

            lblPrice.text = CardUtils.getMembershipPaymentText(detail.membershipPaymentDetail)
            val transactionDetail = monthlyPassModel.transactionDetail
            transactionIdLayout.visibility = if (transactionDetail?.transactionId != null) View.VISIBLE else View.GONE
            lblTransactionId.text = transactionDetail?.transactionId
            val paymentMethod = when {
                transactionDetail?.paymentType == SSMobileSuperksEnumType.PaymentType.PaymentTypePoints ->
                    getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE)
                transactionDetail?.paymentDetail?.cardNumber != null -> "${transactionDetail.paymentDetail.cardName ?: ""}\n" +
                        CardUtils.maskCardNumber(transactionDetail.paymentDetail.cardNumber, true)
                else -> null
            }
            paymentMethodLayout.visibility = if (paymentMethod != null) View.VISIBLE else View.GONE
            lblPaymentMethod.text = paymentMethod
        }
    }

    private fun addBullet(bullet: String?, text: String) {
        val linearBullet = LinearLayout(this)
        linearBullet.orientation = LinearLayout.HORIZONTAL
        bullet?.let {
            val textView = TextView(this)
            textView.text = it
            textView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            linearBullet.addView(textView)
        }
        val textViewBullet = TextView(this)
        textViewBullet.text = text
        textViewBullet.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
        linearBullet.addView(textViewBullet)
        viewBinding.layoutMembershipDetailTnc.addView(linearBullet)
    }

    private fun routeToScreen(activityCode: Int, intent: Intent?) {
        if (activityCode == 2023) {
            val targetIntent = Intent(this, SpendingConfirmationActivity::class.java)
            intent?.let { targetIntent.putExtras(it) }
            callForActivityResultLauncher(targetIntent, activityCode)
        }
    }

    override fun btnBottomViewOnClicked(view: View?) {
        super.btnBottomViewOnClicked(view)
        viewModel.purchase()
    }

    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        finish()
    }

    /**
     * A result code of -2 from the purchase is passed up with its data, and this screen closes.
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        if (resultCode == -2) {
            setResult(-2, data)
            finish()
        }
    }
}
