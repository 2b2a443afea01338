package my.com.elnefen.posh.ui.paidMembership

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ViewPopupSubscriptionBinding

/**
 * Paid-membership popup: a locked feature, an offer to subscribe, or a subscription that is
 * expiring or has expired. Its button reports the popup's status to the listener; "learn more"
 * asks the listener for the terms.
 */
class SubscriptionDialogFragment : DialogFragment() {
    private lateinit var vb: ViewPopupSubscriptionBinding
    private var mListener: SubscriptionDialogFragmentListener? = null
    private var status = Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusSubscribeNow
    private var paidMembershipDetail: SSSuperksPaidMembershipDetailVO? = null

    interface SubscriptionDialogFragmentListener {
        fun onSubscriptionDialogButtonClicked(status: Enums.PaidMembershipPopupStatus)

        fun onLblLearnMoreClicked()
    }

    /**
     * Sets the status and the membership detail that the popup shows the next time it is shown.
     */
    fun newInstance(status: Enums.PaidMembershipPopupStatus, paidMembershipDetail: SSSuperksPaidMembershipDetailVO?) {
        this.status = status
        this.paidMembershipDetail = paidMembershipDetail
    }

    fun setListener(mListener: SubscriptionDialogFragmentListener) {
        this.mListener = mListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = ViewPopupSubscriptionBinding.inflate(layoutInflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        // The membership's own name and description replace the layout's texts when given.
        paidMembershipDetail?.paidMembershipName?.let { vb.lblSubscriptionDialogTitle.text = it }
        paidMembershipDetail?.paidMembershipDesc?.let { vb.lblSubscriptionDialogSubtitle.text = it }

        // A subscription that is expiring or has expired is renewed; otherwise it is new.
        vb.btnSubscribe.text = when (status) {
            Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpiring,
            Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpired -> getString(R.string.SUBSCRIPTION_BUTTON_RENEW_NOW)
            else -> getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBE_NOW)
        }

        vb.btnClose.setOnClickListener { dismiss() }
        vb.lblSubscriptionTncLearnMore.setOnClickListener { mListener?.onLblLearnMoreClicked() }
        vb.btnSubscribe.setOnClickListener {
            dismiss()
            mListener?.onSubscriptionDialogButtonClicked(status)
        }
        return vb.root
    }
}
