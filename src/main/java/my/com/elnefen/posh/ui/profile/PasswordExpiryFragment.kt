package my.com.elnefen.posh.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.posh.databinding.FragmentPasswordExpiryBinding
import my.com.elnefen.posh.ui.base.BaseFragment

/**
 * Tells the user that the password has expired; its button starts the password reset in the
 * host activity.
 */
class PasswordExpiryFragment : BaseFragment() {
    private var mListener: PasswordExpiryFragmentListener? = null

    interface PasswordExpiryFragmentListener {
        fun resetPasswordFragmentDidSelect()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener.
        if (context is PasswordExpiryFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement PasswordExpiryFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPasswordExpiryBinding.inflate(inflater, container, false)
        binding.btnResetPassword.setOnClickListener { mListener?.resetPasswordFragmentDidSelect() }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
}
