/*
 * Shows upgrade instructions and a Get Started button whose click is passed to the hosting context
 * through the listener captured in onAttach. The profile type arrives as an enum index in the
 * fragment arguments and is resolved in onCreate. onCreateView then uses it to decide whether the
 * step 3 section and its divider are shown.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI

class UpgradeAccountInstructionFragment : Fragment() {

    interface UpgradeAccountInstructionFragmentListener {
        fun getStartedOnClicked()
    }

    /**
     * This default is used when the fragment is created without arguments, for example directly
     * rather than through newInstance.
     */
    private var selectedProfileType: ProfileType = PartnerConstants.DEFAULT_PROFILE_TYPE
    private var mListener: UpgradeAccountInstructionFragmentListener? = null

    private fun notifyGetStartedClicked() {
        mListener!!.getStartedOnClicked()
    }

    private fun onGetStartedButtonClick(view: View) {
        notifyGetStartedClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UpgradeAccountInstructionFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement UpgradeAccountInstructionFragmentListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshAppAPI.getLogger().debug("UpgradeAccountInstructionFragment -- onCreate()")
        arguments?.let {
            // The stored int is an ordinal into ProfileType.values(), read under the same key that
            // newInstance writes. An index of 0 picks the first declared constant, and an index
            // outside the array throws ArrayIndexOutOfBoundsException.
            selectedProfileType = ProfileType.values()[it.getInt("Upgrade_Account_Instruction_Selected_Profile_Type_Intent")]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_upgrade_account_detail, container, false)

        val getStartedButton = view.findViewById<Button>(R.id.btn_get_started)!!
        val step3layoutView = view.findViewById<LinearLayout>(R.id.step_3_layout_view)!!
        val step3View = view.findViewById<View>(R.id.step_3_divider)!!

        // Only the personal verified profile type keeps step 3 visible; every other type hides
        // both its layout and its divider.
        if (selectedProfileType != ProfileType.ProfileTypePersonalVerified) {
            step3layoutView.visibility = View.GONE
            step3View.visibility = View.GONE
        }

        getStartedButton.setOnClickListener { v: View -> onGetStartedButtonClick(v) }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedProfileTypeIndex: Int): UpgradeAccountInstructionFragment {
            val fragment = UpgradeAccountInstructionFragment()
            val bundle = Bundle()
            bundle.putInt("Upgrade_Account_Instruction_Selected_Profile_Type_Intent", selectedProfileTypeIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
