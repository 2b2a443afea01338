/*
 * Modal dialog where the user types a referral code to redeem; back press and outside touches
 * don't close it, only its close button does. The redeem button stays disabled until the field
 * holds non-blank text. Tapping it passes the text to the listener set through setListener; with
 * no listener set, the tap does nothing. The dialog does not dismiss itself after redeeming, which
 * leaves that to the listener.
 */
package my.com.elnefen.posh.ui.rewards.referral

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.ViewReferralGiftsClaimDialogBinding

class ReferralGiftsClaimDialogFragment : DialogFragment() {
    private lateinit var vb: ViewReferralGiftsClaimDialogBinding
    private var mListener: ReferralGiftsClaimDialogFragmentListener? = null
    private var enteredReferralCode = ""

    interface ReferralGiftsClaimDialogFragmentListener {
        fun referralCodeRedeemOnClicked(referralCode: String)
    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off dismissal by back press and by touching outside the dialog.
        isCancelable = false
    }

    private fun onRedeemClicked() {
        enteredReferralCode = vb.textInputDialogClaimGiftReferralCode.text.toString()
        mListener?.referralCodeRedeemOnClicked(enteredReferralCode)
    }

    private fun setupDialogWindow() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature has to run before the dialog's content is installed, so this is done
            // from onCreateView.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Disabled at start; the text watcher enables it once there is input.
        vb.btnDialogClaimGiftRedeem.isEnabled = false
        vb.tilDialogClaimGiftReferralCode.customEditText.setCustomClearableEditTextUI(resources.getDrawable(R.drawable.icn_clear_grey, null))
        // Blocks spaces and caps input at 30 characters.
        vb.tilDialogClaimGiftReferralCode.customEditText.filters = arrayOf<InputFilter>(SSEditTextInputFilter.NoSpaceInputFilter(), InputFilter.LengthFilter(30))
    }

    private fun setupListeners() {
        vb.btnDialogClaimGiftRedeem.setOnClickListener { onRedeemClicked() }
        vb.btnClose.setOnClickListener { dismiss() }
        vb.textInputDialogClaimGiftReferralCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = vb.textInputDialogClaimGiftReferralCode.text.toString()
                // Characters up to and including space are stripped from both ends, so a field
                // holding only a tab keeps the button disabled.
                vb.btnDialogClaimGiftRedeem.isEnabled = input.trim { it <= ' ' }.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = ViewReferralGiftsClaimDialogBinding.inflate(layoutInflater, container, false)
        setupDialogWindow()
        setupListeners()
        return vb.root
    }

    /**
     * The listener is kept only in this field, so the host must set it before showing the dialog.
     */
    fun setListener(mListener: ReferralGiftsClaimDialogFragmentListener) {
        this.mListener = mListener
    }
}
