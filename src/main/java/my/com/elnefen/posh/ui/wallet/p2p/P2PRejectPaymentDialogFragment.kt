/*
 * Shows a dialog, which the user cannot cancel, where the user types a reason for rejecting a
 * request and passes that text to a registered listener when submit is pressed. onCreateView
 * inflates the binding, styles the window, attaches the input filter and wires both buttons; the
 * close button only dismisses. The caller must call setListener before the user submits; otherwise
 * the reason is read but nothing receives it.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewP2pRejectPaymentDialogBinding

/**
 * Reject request money dialog.
 */
class P2PRejectPaymentDialogFragment : DialogFragment() {
    private lateinit var vb: ViewP2pRejectPaymentDialogBinding
    private var mListener: P2PRejectPaymentDialogFragmentListener? = null

    /**
     * Holds the text from the most recent submit. It starts empty and is overwritten on every
     * press of the button.
     */
    private var rejectReason = ""

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and taps outside do not close the dialog, so the close button or the caller
        // must dismiss it.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vb = ViewP2pRejectPaymentDialogBinding.inflate(layoutInflater, container, false)
        // Init
        setupDialog()
        bindClickListeners()
        return vb.root
    }

    private fun submitRejectReason() {
        rejectReason = vb.textInputP2pRejectPaymentReason.text.toString()
        // Submitting does not dismiss the dialog. The listener gets the text as it is, which may
        // be empty.
        mListener?.p2pRejectPaymentOnClicked(rejectReason);
    }

    private fun setupDialog() {
        dialog?.window?.apply {
            // A transparent window background lets the layout draw its own shape instead of the
            // default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Enable button by default
        vb.btnP2pRejectPaymentSubmit.isEnabled = true

        // Initialize text input layout.
        vb.textInputP2pRejectPayment.customEditText.apply {
            setCustomClearableEditTextUI(this@P2PRejectPaymentDialogFragment.resources.getDrawable(R.drawable.icn_clear_grey, null))
            setCustomClearableEditTextOnTextChangeListener(object : CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
                override fun beforeTextChanged(view: View, text: CharSequence) {
                }

                override fun afterTextChanged(view: View, s: Editable) {
                }

                override fun textOnChanged(text: String) {
                    // Strip symbol characters (e.g. emoji) from the input
                    vb.textInputP2pRejectPayment.customEditText.apply {
                        // \p{So} matches Unicode "Symbol, other" characters, so typing "ok😀"
                        // leaves "ok". Rewriting the text resets the caret, so the next line puts
                        // it back at the end.
                        setText(getText()?.replace(Regex("\\p{So}+"), ""))
                        setSelection(length())
                    }
                }
            })
        }
    }

    private fun bindClickListeners() {
        vb.btnP2pRejectPaymentSubmit.setOnClickListener {
            // submit
            submitRejectReason()
        }
        vb.btnClose.setOnClickListener {
            dismiss()
        }
    }

    fun setListener(mListener: P2PRejectPaymentDialogFragmentListener) {
        this.mListener = mListener
    }

    interface P2PRejectPaymentDialogFragmentListener {
        fun p2pRejectPaymentOnClicked(rejectReason: String)
    }
}
