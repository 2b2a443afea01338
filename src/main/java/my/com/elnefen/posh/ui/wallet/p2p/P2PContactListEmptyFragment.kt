package my.com.elnefen.posh.ui.wallet.p2p

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import my.com.elnefen.posh.databinding.FragmentP2pContactListEmptyBinding

/**
 * A simple [Fragment] subclass.
 * Use the [P2PContactListEmptyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class P2PContactListEmptyFragment : Fragment() {

    interface P2pContactListEmptyFragmentDelegate {
        fun onAllowAccessButtonSelected()
    }

    /**
     * getInstance keeps one shared fragment, while newInstance always builds a new one.
     */
    companion object {
        private var instance: P2PContactListEmptyFragment? = null
        fun getInstance(): P2PContactListEmptyFragment {
            if (null == instance) {
                instance = P2PContactListEmptyFragment()
            }
            // Non-null here because the branch above assigns it when it was null.
            return instance!!
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         *
         * @return A new instance of fragment P2PContactListEmptyFragment.
         */

        fun newInstance(): P2PContactListEmptyFragment {
            return P2PContactListEmptyFragment()
        }
    }

    //region Private Properties
    private lateinit var vb: FragmentP2pContactListEmptyBinding

    /**
     * Set in onAttach and cleared in onDetach, so clicks made while detached are dropped.
     */
    private var delegate: P2pContactListEmptyFragmentDelegate? = null

    //endregion

    //region Fragment LifeCycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding is rebuilt on each onCreateView, and initUi wires listeners to the new views.
        vb = FragmentP2pContactListEmptyBinding.inflate(inflater, container, false)
        val view = vb.root
        initUi()
        return view
    }

    //endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the delegate; attaching to any other host throws at
        // once.
        if (context is P2pContactListEmptyFragmentDelegate) {
            delegate = context
        } else {
            throw RuntimeException("$context must implement P2pContactListEmptyFragmentDelegate")
        }
    }

    override fun onDetach() {
        super.onDetach()
        delegate = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
    }

    //region Private Methods
    private fun getDefaultConfig() {
    }
    //endregion

    //region Public Methods
    fun initUi() {
        vb.btnAllowAccess.setOnClickListener(this::handleAllowAccessClick)
    }
    //endregion

    //region Private Methods
    private fun handleAllowAccessClick(view: View) {
        delegate?.onAllowAccessButtonSelected()
    }

    //endregion
}
