/*
 * Shows the detail of one membership tier. It reads a detail ID from the launching intent, asks
 * MembershipDetailViewModel to fetch it, and fills the card, description, benefits and terms from
 * the LiveData the view model publishes. observeViewModel runs before loadMembershipDetail, so the
 * loading, error and tier observers are registered before the fetch starts. The bound tier name is
 * kept as the selected card ID and handed to ShowQRActivity from the QR button, which is shown
 * only in the CRM manual flow. Application and business errors show an alert whose OK button
 * closes the screen.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.MembershipDetailViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.ActivityMembershipDetailsBinding
import my.com.elnefen.posh.ui.base.CustomFlexiCardUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity

class MembershipDetailActivity : CustomFlexiCardUIAppBaseActivity() {
    /**
     * Lazy, so the layout is inflated on first access, which is when onCreate reads root.
     */
    private val viewBinding: ActivityMembershipDetailsBinding by lazy {
        ActivityMembershipDetailsBinding.inflate(layoutInflater)
    }

    private val viewModel: MembershipDetailViewModel by lazy {
        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so new observers get the latest LiveData values again after
        // recreation.
        ViewModelProvider(this)[MembershipDetailViewModel::class.java]
    }

    /**
     * Null until a tier detail is bound; a QR tap before that sends a null card extra.
     */
    private var selectedCardId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(viewBinding.root, false)
        super.setNavCancelButtonHidden(false, true)

        observeViewModel()
        loadMembershipDetail()
        initViews()
    }

    private fun initViews() {
        // The QR navigation button is visible only when the manual CRM flow flag is set.
        if (PartnerConstants.IS_CRM_MANUAL_FLOW) {
            super.setNavQrButtonHidden(false, true)
        } else {
            super.setNavQrButtonHidden(true, true)
        }
    }


    private fun loadMembershipDetail() {
        val bundle = intent.extras
        if (bundle != null) {
            // Without extras no fetch happens and the inflated layout stays as it is; a missing
            // key passes a null ID to fetchDetail.
            val membershipDetailId = bundle.getString("MEMBERSHIP_DETAIL_INTENT")

            viewModel.fetchDetail(membershipDetailId)
        }
    }

    private fun observeViewModel() {
        // A null loading value is treated as false and hides the dialog.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this@MembershipDetailActivity, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.error.observe(this) {
            if (it != null) {
                // Other error types are ignored here; the message combines the error code and text
                // through SuperksUtil.
                if (it.type == SSErrorType.SSErrorTypeApplication || it.type == SSErrorType.SSErrorTypeBusiness) {
                    val title = getString(R.string.app_name)
                    val message = SuperksUtil.formatErrorMessage(it.code, it.message)
                    val okButtonTitle = resources.getString(R.string.ALERT_BTN_OK)

                    AlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(), { result, _ ->
                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                // Only the positive button closes the activity, which returns the
                                // user to the previous screen after a failed load.
                                finish()
                            }
                        }, AlertDialogType.AlertDialogTypeSingleAction, 0, title, message, okButtonTitle, null
                    )
                }
            }
        }

        viewModel.tierDetail.observe(this) { tierDetail ->
            bindTierDetails(tierDetail)
        }
    }

    /**
     * Each benefit becomes one horizontal row made of a bullet TextView and a text TextView. The
     * text ends with a space and a newline, which leaves a blank line under each row. Rows are
     * appended to the benefits container without removing earlier ones.
     */
    private fun addBenefitBullets(benefitsList: List<String>) {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        for (benefit in benefitsList) {
            val linearBullet = LinearLayout(this)
            linearBullet.orientation = LinearLayout.HORIZONTAL

            val textView = TextView(this)
            textView.text = "•    "
            textView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            linearBullet.addView(textView)

            val textViewBullet = TextView(this)
            textViewBullet.text = "$benefit \n"
            textViewBullet.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            linearBullet.addView(textViewBullet)

            viewBinding.layoutMembershipDetailBenefits.addView(linearBullet)
        }
    }

    /**
     * Builds the same row layout as addBenefitBullets and appends each row to the terms container.
     */
    private fun addTncBullets(tnCList: List<String>) {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        for (benefit in tnCList) {
            val linearBullet = LinearLayout(this)
            linearBullet.orientation = LinearLayout.HORIZONTAL

            val textView = TextView(this)
            textView.text = "•    "
            textView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            linearBullet.addView(textView)

            val textViewBullet = TextView(this)
            textViewBullet.text = "$benefit \n"
            textViewBullet.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            linearBullet.addView(textViewBullet)

            viewBinding.layoutMembershipDetailTnc.addView(linearBullet)
        }
    }

    /**
     * A null detail binds nothing. Any SSError thrown during binding is reported in an alert, and
     * the screen may stay partly filled.
     */
    private fun bindTierDetails(membershipDetailsVO: SSSuperksTierDetailVO?) {
        // Inside the nested apply blocks, unqualified names resolve to the detail object first,
        // then to the binding, then to the activity, so tier fields and layout views are used side
        // by side without prefixes.
        viewBinding.apply {
            membershipDetailsVO?.apply {
                try {
                    // Falls back to an empty string when there is no profile or no nickname, so
                    // the card never receives a null name.
                    var nickName = ""
                    val userProfile2 = WalletSessionState.getInstance().userProfile2
                    if (userProfile2 != null && userProfile2.nickName != null) {
                        nickName = userProfile2.nickName
                    }

                    membershipName
                    super.setTitle(this.membershipName)
                    setupCardDetails(resources.getString(R.string.MEMBERSHIP_HOME_CARD), null, nickName, this.tierName, this.tierImageUrl, false)
                    setBottomViewEnabled(false, true, SSPoshApp.getCurrentActiveContext().resources.getString(R.string.MEMBERSHIP_GET_MEMBERSHIP))
                    // The tier name both labels the card and becomes the card ID sent to the QR
                    // screen.
                    selectedCardId = this.tierName

                    // Hides the transaction and payment sections of the shared layout, which this
                    // screen does not fill.
                    layoutDetailsHeader.visibility = View.GONE
                    viewDividerTransaction.visibility = View.GONE
                    layoutPaymentDetails.visibility = View.GONE
                    lblMembershipBenefit.visibility = View.GONE
                    lblMembershipBenefit.text = this.tierDescription
                    lblMembershipBenefit.visibility = View.VISIBLE
                    layoutMembershipTnc.visibility = View.GONE
                    // A null terms list keeps the section hidden. An empty list shows the section
                    // with a single "-" row instead of bullets.
                    tierTnc?.let {
                        layoutMembershipTnc.visibility = View.VISIBLE
                        if (it.isNotEmpty()) {
                            addTncBullets(it)
                        } else {
                            val linearBullet = LinearLayout(this@MembershipDetailActivity)
                            linearBullet.orientation = LinearLayout.HORIZONTAL
                            val textView = TextView(this@MembershipDetailActivity)
                            textView.text = "-"
                            textView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                            linearBullet.addView(textView)
                            layoutMembershipDetailTnc.addView(linearBullet)
                        }
                    }

                    layoutTierBenefits.visibility = View.GONE
                    // Follows the terms rule: a null list keeps the benefits section hidden, and
                    // an empty one shows a single "-" row.
                    tierBenefits?.let {
                        layoutTierBenefits.visibility = View.VISIBLE
                        // The benefits title is formatted with the tier name.
                        txtMembershipDetailBenefitsTitle.text = resources.getString(R.string.TIER_BENEFITS, this.tierName)
                        if (it.isNotEmpty()) {
                            addBenefitBullets(it)
                        } else {
                            val linearBullet = LinearLayout(this@MembershipDetailActivity)
                            linearBullet.orientation = LinearLayout.HORIZONTAL
                            val textView = TextView(this@MembershipDetailActivity)
                            textView.text = "-"
                            textView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                            linearBullet.addView(textView)
                            layoutMembershipDetailBenefits.addView(linearBullet)
                        }
                    }
                } catch (e: SSError) {
                    // Only SSError is caught. The alert's handler does nothing, so the screen
                    // stays open with whatever was bound before the error.
                    AlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(), { _, _ -> }, AlertDialogType.AlertDialogTypeSingleAction, 0,
                        this@MembershipDetailActivity.getString(R.string.app_name), SuperksUtil.formatErrorMessage(e.code, e.message),
                        this@MembershipDetailActivity.getString(R.string.ALERT_BTN_OK), null
                    )
                }
            }
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        // The base handler runs first, then the activity closes.
        super.btnCancelOnClicked(view)
        finish()
    }

    override fun btnQrOnClicked(view: View?) {
        super.btnQrOnClicked(view)
        val showQRIntent = Intent(this@MembershipDetailActivity, ShowQRActivity::class.java)

        val showFeatureTypeList = ArrayList<Int>()
        // Asks ShowQRActivity to show only the rewards-collect QR type and passes no scan types.
        showFeatureTypeList.add(Enums.QRFeatureType.QRShowRewardsCollect.getId())
        showQRIntent.putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", showFeatureTypeList)
        showQRIntent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", null)
        // Sends the tier name saved in bindTierDetails, or null if no detail has been bound yet.
        showQRIntent.putExtra("Spending_Selected_Card_Intent", selectedCardId)
        startActivity(showQRIntent)
    }
}
