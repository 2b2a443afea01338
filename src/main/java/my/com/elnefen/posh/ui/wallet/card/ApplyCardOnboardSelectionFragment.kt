package my.com.elnefen.posh.ui.wallet.card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import my.com.elnefen.posh.databinding.FragmentApplyCardOnboardSelectionBinding

/**
 * A simple [Fragment] subclass.
 * Use the [ApplyCardOnboardSelectionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ApplyCardOnboardSelectionFragment : Fragment() {
    private lateinit var viewBinding: FragmentApplyCardOnboardSelectionBinding
    private var mListener: ApplyCardOnboardSelectionFragmentListener? = null

    interface ApplyCardOnboardSelectionFragmentListener {
        fun addPrepaidCardOnClicked()

        fun applyNewCardOnClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        viewBinding = FragmentApplyCardOnboardSelectionBinding.inflate(layoutInflater, container, false)
        // Listeners are bound on every view inflation, because a recreated view gets fresh button
        // instances.
        bindClickListeners()
        return viewBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener. Any other host fails as soon as the
        // fragment is attached, not later on a click.
        if (context is ApplyCardOnboardSelectionFragmentListener) {
            mListener = context
        } else {
            throw java.lang.RuntimeException(
                context.toString() +
                    " must implement UpgradeAccountIdentificationTypeListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops clicks that arrive after detach from reaching a host that
        // is gone, and keeps the activity from being held.
        mListener = null
    }

    /* Internal method for UI setting */
    /* Apply Card Button on click */
    private fun onApplyNewCardClicked(view: View) {
        // Taps with no attached host are dropped silently.
        if (mListener != null) {
            mListener!!.applyNewCardOnClicked()
        }
    }

    /* Add Prepaid Card Button on click */
    private fun onAddPrepaidCardClicked(view: View) {
        if (mListener != null) {
            mListener!!.addPrepaidCardOnClicked()
        }
    }

    /* Internal method for ui-listeners' configurations */
    private fun bindClickListeners() {
        viewBinding.cardViewApplyNewCard.setOnClickListener { view: View -> onApplyNewCardClicked(view) }
        viewBinding.cardViewAddPrepaidCard.setOnClickListener { view: View -> onAddPrepaidCardClicked(view) }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment ApplyCardOnboardSelectionFragment.
         */
        @JvmStatic
        fun newInstance(): ApplyCardOnboardSelectionFragment {
            // No arguments are set, so the fragment depends only on the attached host.
            return ApplyCardOnboardSelectionFragment()
        }
    }
}
