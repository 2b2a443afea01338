/*
 * Hosts the settings menu. onCreate first sets up the window: transparent action bar, visible back
 * button, the settings title and a coloured banner theme. It then places a new
 * MenuSettingsFragment into the layout's fragment container. Back runs the base handler and then
 * finishes the activity.
 */
package my.com.elnefen.posh.ui.more.settings

import android.os.Bundle
import android.view.View

import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityMenuSettingsBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

class MenuSettingsActivity : CustomUIAppBaseActivity() {
    private val binding by lazy { ActivityMenuSettingsBinding.inflate(layoutInflater) }

    /**
     * Kept so the instance can be passed to replaceFragment. It is replaced by a new instance each
     * time showSettingsFragment runs.
     */
    private var menuSettingsFragment: MenuSettingsFragment? = null

    // --------------------------------------------------------
    // setupWindow
    // --------------------------------------------------------
    private fun setupWindow() {
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, true)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(getString(R.string.MENU_SETTING_NAV_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Colored)
    }

    // --------------------------------------------------------
    // showSettingsFragment
    // --------------------------------------------------------
    private fun showSettingsFragment() {
        // A fresh fragment instance is created on each call rather than reusing an existing one.
        menuSettingsFragment = MenuSettingsFragment.newInstance()

        replaceFragment(
            menuSettingsFragment!!,
            binding.layoutMenuSettingsFragmentContainer.id,
            true,
            null,
            true
        )
    }

    // --------------------------------------------------------
    // onClickListener
    // --------------------------------------------------------

    // 'Back' button
    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        // Return to the prev screen
        finish()
    }

    // --------------------------------------------------------
    // Activity Method
    // --------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is set up before the fragment is shown, so the container view from
        // binding.root is already in the content view when the fragment is placed.
        super.onCreate(savedInstanceState)

        // Setup window
        setupWindow()

        // Show settings fragment
        showSettingsFragment()
    }
}
