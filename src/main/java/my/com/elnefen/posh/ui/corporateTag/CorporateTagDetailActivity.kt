/*
 * Shows the detail of one corporate tag, driven by a CorporateTagViewModel built from the
 * launching intent. onCreate sets up the screen chrome, then subscribes to the view model's
 * loading, error, routing and detail LiveData. Only after that does it ask for a pending load, so
 * the observers are in place before any result arrives. Detail updates fill in the header image,
 * the texts and two bulleted lists. Routing updates open a success, web view or QR screen chosen
 * by activity code. The unlink dialog reports back through the listener interface.
 */
package my.com.elnefen.posh.ui.corporateTag

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobilePoshMiniCore.internal.CorporateTagDetailComponents.CorporateTagViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.CorporateTagDetailComponents.CorporateTagViewModelFactory
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.ActivityCorporateTagDetailBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity

class CorporateTagDetailActivity : CustomUIAppBaseActivity(),
    CorporateTagDialogFragment.CorporateTagDialogFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lazy, so reading it here is the first access and inflates the layout.
        super.setContentViewWithAnimation(binding.getRoot(), false)
        super.setNavCancelButtonHidden(false, true)
        super.setActionBarFixedWithScrollableContent(true, true)
        super.setBannerTheme(Enums.BannerUITheme.Colored)
        super.setTitle(resources.getString(R.string.CORPORATE_TAGGING_LBL_TITLE))

        observeViewModel()
        initViews()
    }

    private val binding: ActivityCorporateTagDetailBinding by lazy {
        ActivityCorporateTagDetailBinding.inflate(
            layoutInflater
        )
    }
    /**
     * ViewModelProvider returns the instance already held for this activity across configuration
     * changes, so the factory and intent are only used when none exists yet.
     */
    private val viewModel: CorporateTagViewModel by lazy {
        ViewModelProvider(
            this,
            CorporateTagViewModelFactory(intent)
        )[CorporateTagViewModel::class.java]
    }
    /**
     * Kept so that onCorporateTagDialogButtonClicked can dismiss the dialog opened by
     * btnDetailOnClicked. It is null until the first tap on that button.
     */
    private var corporateTagDialogFragment: CorporateTagDialogFragment? = null

    // MARK - Private Methods

    private fun initViews() {
        // The right-side QR button is shown only in the manual CRM flow. Taps on it reach
        // btnRightOtherClicked.
        if (PartnerConstants.IS_CRM_MANUAL_FLOW) {
            super.setNavRightOtherButtonHidden(false, R.drawable.icn_navi_showqr_adaptable, 0)
        } else {
            super.setNavRightOtherButtonHidden(true, R.drawable.icn_navi_showqr_adaptable, 0)
        }

        // Comparing with true makes a null pendingLoad count as no load. This runs after
        // observeViewModel, so the loading state and the result are both observed.
        if (viewModel.pendingLoad == true) {
            viewModel.loadDetail(true)
        }
    }

    private fun loadHeaderImage(url: String?, placeholder: Int) {
        // The same placeholder is used while loading, on a failed load and for a null url, so a
        // missing URL shows the default illustration.
        Glide.with(this)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .fallback(placeholder)
            .centerCrop()
            .into(binding.layoutCorporateTagHeader)
    }

    private fun observeViewModel() {
        // A null loading value is handled like false and stops the loading dialog.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.error.observe(
            this
        ) { error ->
            if (error != null) {
                // Only these three error types raise an alert. Any other type, and a null error,
                // is ignored here.
                if (error.type == SSErrorType.SSErrorTypeBusiness
                    || error.type == SSErrorType.SSErrorTypeApplication
                    || error.type == SSErrorType.SSErrorTypeInputValidationAlert
                ) {
                    val type = AlertDialogType.AlertDialogTypeSingleAction
                    val context: Context = this
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        type,
                        0,
                        context.getString(R.string.app_name),
                        SuperksUtil.formatErrorMessage(error.code, error.message),
                        context.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }
        // A routing value with a null activityCode is dropped. Otherwise the code is converted to
        // Int and passed along with the routing intent.
        viewModel.routing.observe(
            this
        ) { routing ->
            if (routing != null) {
                val activityCode = routing.activityCode
                if (activityCode != null) {
                    routeToScreen(activityCode.toInt(), routing.getIntent())
                }
            }
        }
        viewModel.detail.observe(this) { detail ->
            if (detail != null) {
                bindDetail(detail)
            }
        }
    }

    private fun routeToScreen(activityCode: Int, extras: Intent? = null) {
        // Any code other than 2037, 2038 or 2085 falls through, and no screen is started.
        when (activityCode) {
            2037 -> {
                val intent = Intent(this, SuccessfulScreenActivity::class.java)
                if (extras != null) {
                    // Only the extras of the routing intent are copied onto the new intent. Its
                    // component and action are not used.
                    intent.putExtras(extras)
                }
                startActivity(intent)
            }

            2038 -> {
                val webViewIntent = Intent(this, CustomWebView.CustomWebViewActivity::class.java)
                if (extras != null) {
                    webViewIntent.putExtras(extras)
                }
                startActivity(webViewIntent)
            }

            2085 -> {
                val qrIntent = Intent(this, ShowQRActivity::class.java)
                if (extras != null) {
                    qrIntent.putExtras(extras)
                }
                startActivity(qrIntent)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateList(list: List<String>?, layout: LinearLayout) {
        // A single params object is shared by every row this call adds.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            0,
            0,
            0,
            0
        )

        layout.removeAllViews()

        // A null or empty list shows one row holding "-" in place of bullets.
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                val horizontalLayout = LinearLayout(this)
                horizontalLayout.orientation = LinearLayout.HORIZONTAL
                horizontalLayout.layoutParams = layoutParams

                val bulletedTextView = TextView(this)
                bulletedTextView.text = "•    "
                bulletedTextView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                horizontalLayout.addView(bulletedTextView)

                val descriptionTextView = TextView(this)
                // The trailing newline adds a blank line after each item, spacing the bullets
                // apart.
                descriptionTextView.text = "$item \n"
                // With COMPLEX_UNIT_PX, applyDimension returns 16 unchanged. Lines therefore get
                // 16 px of extra spacing with a multiplier of 1, regardless of screen density.
                descriptionTextView.setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        16f,
                        resources.displayMetrics
                    ), 1f
                )
                descriptionTextView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                horizontalLayout.addView(descriptionTextView)

                // Rows are appended after the layout is cleared above, so binding the detail again
                // replaces each list.
                layout.addView(horizontalLayout)
            }
        } else {
            val horizontalLayout = LinearLayout(this)
            horizontalLayout.orientation = LinearLayout.HORIZONTAL
            horizontalLayout.layoutParams = layoutParams

            val descriptionTextView = TextView(this)
            descriptionTextView.text = "-"
            descriptionTextView.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            horizontalLayout.addView(descriptionTextView)

            layout.addView(horizontalLayout)
        }
    }

    private fun bindDetail(detail: SSSuperksCorporateTagDetailVO) {
        loadHeaderImage(detail.corporateTagImageUrl, R.drawable.img_illustration_corporate_tagging)

        // Each missing text field is shown as "-".
        binding.lblCorporateTagDetailTitle.text = detail.corporateTagName ?: "-"
        binding.lblCorporateTagDetailSubtitle.text = detail.corporateTagCode ?: "-"
        binding.lblCorporateTagDescription.text = detail.corporateTagDescription ?: "-"

        // Benefits and terms go through the same clear-and-fill path, each into its own container.
        populateList(detail.benefits, binding.layoutCorporateTagBenefitsList)
        populateList(detail.tnc, binding.layoutCorporateTagTncList)
    }

    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)

        // RESULT_OK is set even though the user cancelled, so the caller cannot tell a cancel
        // apart from a normal close by the result code.
        setResult(RESULT_OK)
        finish()
    }

    fun btnDetailOnClicked(view: View) {
        // Opens the dialog in Unlink mode with the code of the detail shown now. The code is null
        // if no detail has loaded yet.
        corporateTagDialogFragment = CorporateTagDialogFragment.newInstance(
            Enums.CorporateTaggingDialogType.Unlink,
            viewModel.detail.value?.corporateTagCode
        )
        // Setting the listener sends the dialog's button and learn-more taps back to this
        // activity.
        corporateTagDialogFragment?.setListener(this)
        corporateTagDialogFragment?.show(
            supportFragmentManager,
            "CorporateTagDialogFragment"
        )
    }

    override fun btnRightOtherClicked(view: View?) {
        super.btnRightOtherClicked(view)
        // After the base handling, the right button asks the view model to refresh.
        viewModel.refresh()
    }

    fun lblLearnMoreOnClicked(view: View?) {
        // The screen's learn-more label and the dialog's learn-more label both call onLearnMore,
        // so they act the same.
        viewModel.onLearnMore()
    }

    // CorporateTagDialogFragmentListener

    override fun onCorporateTagDialogButtonClicked(detail: SSSuperksCorporateTagDetailVO?) {
        // The selection is reset before the dialog closes. If no dialog was ever created, the
        // null-safe call does nothing.
        viewModel.resetSelection()
        corporateTagDialogFragment?.dismiss()
    }

    override fun onLblLearnMoreClicked() {
        viewModel.onLearnMore()
    }
}
