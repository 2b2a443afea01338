package my.com.elnefen.posh.ui.wallet.highlimit

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import my.com.elnefen.posh.databinding.ViewPopupUpgradeAccountBinding

/**
 * Popup offering to upgrade the wallet account; its button reports to the listener, which opens
 * the upgrade screen.
 */
class UpgradeAccountDialogFragment : DialogFragment() {
    private lateinit var vb: ViewPopupUpgradeAccountBinding
    private var mListener: UpgradeAccountDialogFragmentListener? = null

    interface UpgradeAccountDialogFragmentListener {
        fun onUpgradeAccountButtonClicked()
    }

    fun setListener(mListener: UpgradeAccountDialogFragmentListener) {
        this.mListener = mListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = ViewPopupUpgradeAccountBinding.inflate(layoutInflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        vb.btnClose.setOnClickListener { dismiss() }
        vb.btnChooseWalletType.setOnClickListener {
            dismiss()
            mListener?.onUpgradeAccountButtonClicked()
        }
        return vb.root
    }
}
