/*
 * Shows the membership home screen. onCreate sets the content view and a transparent toolbar with
 * a visible back button and the membership title, then places a new MembershipHomeFragment into
 * the binding's container. The toolbar step runs first, so binding.root is already the content
 * view when the fragment goes into its container. A back press and the delegate's error callback
 * both close the activity.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.os.Bundle
import android.view.View
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ActivityMembershipHomeBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.landing.SimulateActivityFlowDelegate

class MembershipHomeActivity : CustomUIAppBaseActivity(),
    SimulateActivityFlowDelegate {

    /**
     * Inflated on first access, which is configureToolbar's content-view call; later reads reuse
     * the same instance, so showHomeFragment's container id belongs to the layout on screen.
     */
    private val binding: ActivityMembershipHomeBinding by lazy {
        ActivityMembershipHomeBinding.inflate(layoutInflater)
    }

    private var membershipHomeFragment: MembershipHomeFragment? = null

    //Private Methods
    private fun configureToolbar() {
        // Content View
        super.setContentViewWithAnimation(
            binding.root,
            false)
        super.setNavBackButtonHidden(
            false,
            true)
        super.setActionBarTransparentWithButtons(
            true)
        super.setTitle(
            super.getString(R.string.MEMBERSHIP_MAIN_TITLE))
        super.setTitleTextAppearance(R.style.CustomTextStyle_Caption1_Adaptable_High)
    }

    private fun showHomeFragment() {
        // Home Fragment
        membershipHomeFragment = MembershipHomeFragment.newInstance(
            false
        )
        replaceFragment(
            membershipHomeFragment,
            binding.layoutMembershipHomeFragmentContainer.id,
            true,
            null,
            true)
    }

    //Delegate and Listeners
    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        this.finish()
    }

    // Delegate
    override fun handleFragmentServiceOnError() {
        // A service failure reported through the delegate ends the screen; no error is shown here.
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureToolbar()
        showHomeFragment()
    }
}
