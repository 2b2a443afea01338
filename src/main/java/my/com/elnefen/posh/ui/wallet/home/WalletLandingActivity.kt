/*
 * Hosts the wallet landing fragment under a transparent, colored top bar with a visible back
 * button. onCreate sets up the bar and then shows the fragment. After that, the activity forwards
 * activity results and title taps to the fragment and lets it change the title through the
 * listener interface.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.content.Intent
import android.os.Bundle
import android.view.View

import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityWalletLandingBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

class WalletLandingActivity: CustomUIAppBaseActivity(),
    WalletLandingFragment.WalletLandingListener {

    /**
     * Inflated on first access, which is the setContentViewWithAnimation call in configureToolbar.
     */
    private val binding: ActivityWalletLandingBinding by lazy {
        ActivityWalletLandingBinding.inflate(layoutInflater)
    }

    /**
     * Null until showLandingFragment runs; forwarding uses ?. so calls made before then are
     * skipped.
     */
    private var walletLandingFragment: WalletLandingFragment? = null

    /***
     * Set the content view and configure the transparent top app bar with its title and back button
     */
    private fun configureToolbar() {

        super.setContentViewWithAnimation(binding.root, false)
        super.setActionBarTransparentWithButtons(true)
        super.setBannerTheme(Enums.BannerUITheme.Colored)
        super.setTitleTextAppearance(R.style.CustomTextStyle_Caption1_Adaptable_High)
        super.setNavBackButtonHidden(false, true)
    }

    /***
     * Show the main landing fragment
     */
    private fun showLandingFragment() {

        walletLandingFragment = WalletLandingFragment.newInstance()
        replaceFragment(walletLandingFragment, binding.layoutWalletLandingFragmentContainer.id, true, null, true)
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)

        // The back button always closes this activity after the base handling runs.
        finish()
    }

    // OVERRIDE LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        configureToolbar()

        // The fragment is added only after the content view exists, since its container id comes
        // from the inflated binding.
        showLandingFragment()
    }

    // CUSTOM Interface
    override fun setWalletLandingTitle(title: CharSequence, animated: Boolean) {

        super.setTitle(title, animated)
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // Base handling runs first, then the fragment receives the same result.
        walletLandingFragment?.onHandleActivityResult(requestCode, resultCode, data)
    }

    override fun toolBarTitleOnClicked(view: View?) {
        super.toolBarTitleOnClicked(view)

        walletLandingFragment?.toolBarTitleOnCLicked()
    }
}
