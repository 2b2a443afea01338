package my.com.elnefen.posh.ui.corporateTag

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SuperksCorporateTagService
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ViewPopupCorporateTagBinding
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Popup to link a corporate tag by its code (LinkNow), or to unlink the tag already linked
 * (Unlink). LinkNow verifies the entered code; Unlink confirms the tag with no link. Either
 * result reaches the listener with the tag's detail.
 */
class CorporateTagDialogFragment : DialogFragment() {
    private lateinit var vb: ViewPopupCorporateTagBinding
    private var mListener: CorporateTagDialogFragmentListener? = null
    private var dialogType = Enums.CorporateTaggingDialogType.LinkNow
    private var corporateTagCode: String? = null

    interface CorporateTagDialogFragmentListener {
        fun onCorporateTagDialogButtonClicked(corporateTagDetail: SSSuperksCorporateTagDetailVO?)

        fun onLblLearnMoreClicked()
    }

    companion object {
        @JvmStatic
        fun newInstance(dialogType: Enums.CorporateTaggingDialogType, corporateTagCode: String?): CorporateTagDialogFragment {
            val fragment = CorporateTagDialogFragment()
            fragment.dialogType = dialogType
            fragment.corporateTagCode = corporateTagCode
            return fragment
        }
    }

    fun setListener(mListener: CorporateTagDialogFragmentListener) {
        this.mListener = mListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = ViewPopupCorporateTagBinding.inflate(layoutInflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        setupViews()
        setupListeners()
        return vb.root
    }

    private fun setupViews() {
        vb.lblDialogErrorMsg.visibility = View.GONE
        if (dialogType == Enums.CorporateTaggingDialogType.LinkNow) {
            vb.lblDialogTitle.text = getString(R.string.CORPORATE_TAGGING_LINK_DIALOG_LBL_TITLE)
            vb.lblDialogSubtitle.visibility = View.GONE
            vb.tilEnterCode.visibility = View.VISIBLE
            vb.tilEnterCode.hint = getString(R.string.CORPORATE_TAGGING_LINK_DIALOG_ENTER_CODE_HINT)
            vb.btnDialogContinue.text = getString(R.string.CORPORATE_TAGGING_LBL_LINK_NOW)
            // Continue is enabled once a code is entered.
            vb.btnDialogContinue.isEnabled = false
        } else {
            vb.lblDialogTitle.text = getString(R.string.CORPORATE_TAGGING_UNLINK_DIALOG_LBL_TITLE)
            vb.lblDialogSubtitle.visibility = View.VISIBLE
            vb.lblDialogSubtitle.text = getString(R.string.CORPORATE_TAGGING_UNLINK_DIALOG_LBL_SUBTITLE)
            vb.tilEnterCode.visibility = View.GONE
            vb.btnDialogContinue.text = getString(R.string.CORPORATE_TAGGING_UNLINK_DIALOG_BTN_UNLINK_NOW)
            vb.btnDialogContinue.isEnabled = true
        }
    }

    private fun setupListeners() {
        vb.btnClose.setOnClickListener { dismiss() }
        vb.lblDialogTncLearnMore.setOnClickListener { mListener?.onLblLearnMoreClicked() }
        vb.btnDialogContinue.setOnClickListener { onContinueClicked() }
        vb.textInputEnterCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vb.lblDialogErrorMsg.visibility = View.GONE
                vb.btnDialogContinue.isEnabled = !s.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun onContinueClicked() {
        val activity: Activity = activity ?: return
        val requestDetail = SSSuperksCorporateTagDetailVO()
        val requestModel = SSSuperksCorporateTagModelVO()
        requestModel.corporateTagDetail = requestDetail

        LoadingViewDialog.startLoadingView(activity, R.style.fade_in_out_animation)
        if (dialogType == Enums.CorporateTaggingDialogType.LinkNow) {
            requestDetail.corporateTagCode = vb.textInputEnterCode.text.toString().trim()
            SuperksCorporateTagService.getInstance().verifyCorporateTag(activity, requestModel, corporateTagListener)
        } else {
            requestDetail.corporateTagCode = corporateTagCode
            // Confirming without the link flag removes the link.
            requestDetail.isPerformLink = false
            SuperksCorporateTagService.getInstance().submitCorporateTag(activity, requestModel, corporateTagListener)
        }
    }

    private val corporateTagListener = object : SharedModelService.SharedModelServiceListener {
        override fun sharedModelServiceOnResult(result: Any?) {
            LoadingViewDialog.stopLoadingView()
            mListener?.onCorporateTagDialogButtonClicked((result as? SSSuperksCorporateTagModelVO)?.corporateTagDetail)
        }

        override fun sharedModelServiceOnError(error: SSError?) {
            LoadingViewDialog.stopLoadingView()
            vb.lblDialogErrorMsg.visibility = View.VISIBLE
            vb.lblDialogErrorMsg.text = if (dialogType == Enums.CorporateTaggingDialogType.LinkNow) {
                getString(R.string.CORPORATE_TAGGING_LINK_DIALOG_ERROR_INVALID)
            } else {
                error?.message
            }
        }
    }
}
