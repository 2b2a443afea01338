/*
 * Hosts the landing screen, which is one LandingFragment inside this activity's layout. Most later
 * events are forwarded to that fragment, or to base-class helpers: new intents, activity results,
 * nav-bar taps, routing requests and background/foreground changes. onCreate sets the home-page
 * flag before the base class runs, then sets the content view, then adds the fragment. On Android
 * 13 and later, if notifications are not yet allowed, it posts a one-off permission request to run
 * a second after creation. onDestroy withdraws that request if it has not yet run.
 */
package my.com.elnefen.posh.ui.landing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicReference
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ActivityLandingBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

class LandingActivity : CustomUIAppBaseActivity(), LandingFragment.LandingListener {

    /**
     * Inflated on first access, which happens in setupActionBar. The same root view later queues
     * and removes the delayed permission request.
     */
    private val binding: ActivityLandingBinding by lazy { ActivityLandingBinding.inflate(layoutInflater) }

    /**
     * Set by showLandingFragment. Every forwarder uses a safe call, so while this is null those
     * calls do nothing.
     */
    private var landingFragment: LandingFragment? = null

    /**
     * Holds the queued permission request so onDestroy can remove it from the root view's queue.
     * It stays null when no request was posted.
     */
    private var permissionRequestRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the home-page flag is already in place when the base
        // class's onCreate runs.
        setHomePage(true)
        super.onCreate(savedInstanceState)

        // The content view goes in first, because showLandingFragment places the fragment into a
        // container from this same layout.
        setupActionBar()
        showLandingFragment()

        // Notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only asks when the permission is not already granted. On older versions the request
            // is skipped entirely.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                val isGranted = AtomicReference<Boolean?>(false)
                    // Registered here in onCreate because result launchers must be registered
                    // before the activity is started. The callback stores the user's answer in
                    // isGranted.
                    val requestPermissionLauncher = registerForActivityResult(
                        ActivityResultContracts.RequestPermission()
                    ) { isGranted.set(it) }

                if (isGranted.get() != true) {
                    // Launched one second later on the main thread, after the landing
                    // content has been set up.
                    val runnable = Runnable { requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
                    // Kept so that, if the activity is destroyed within the delay, onDestroy can
                    // cancel the launch.
                    permissionRequestRunnable = runnable
                    binding.root.postDelayed(runnable, 1000)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the request before super.onDestroy. Clearing the field makes a second pass do
        // nothing.
        permissionRequestRunnable?.let { binding.root.removeCallbacks(it) }
        permissionRequestRunnable = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The base class handles the intent first, then the fragment sees it.
        landingFragment?.onNewIntent(intent)
    }

    override fun activitySetIntent(intent: Intent?) {
        // Replaces the stored intent, so later getIntent calls return this one rather than the
        // intent that started the activity.
        setIntent(intent)
    }

    override fun handleGoingToBackground() {
        // The base background handling runs only when the fragment reports it is not initializing.
        // With no fragment the check gives null, and null == false is false, so the handling is
        // skipped then too.
        if (landingFragment?.checkIsLandingInitializing() == false) {
            super.handleGoingToBackground()
        }
    }

    override fun handleReturnFromBackground() {
        // Same gate as handleGoingToBackground: returning from background is ignored while the
        // fragment is initializing or missing.
        if (landingFragment?.checkIsLandingInitializing() == false) {
            super.handleReturnFromBackground()
        }
    }

    @Suppress("DEPRECATION")
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // The base class sees the result first, then the fragment.
        landingFragment?.onHandleActivityResult(requestCode, resultCode, data)
    }

    private fun setupActionBar() {
        setContentViewWithAnimation(binding.root, false)
        setActionBarTransparentWithButtons(true)
        setTitle(getString(R.string.LANDING_NAV_TITLE))
    }

    private fun showLandingFragment() {
        // The field is assigned before the transaction so that forwarders reach the fragment from
        // here on.
        landingFragment = LandingFragment.newInstance(true)
        replaceFragment(
            landingFragment!!,
            binding.layoutLandingFragmentContainer.id,
            true,
            null,
            true
        )
    }

    /**
     * Left nav-bar title requests are ignored on this screen.
     */
    override fun activitySetLeftNavBarTitle(title: String) {
    }

    override fun activitySetNavLeftOtherButtonHidden(isHidden: Boolean, drawableId: Int, color: Int) {
        setNavLeftOtherButtonHidden(isHidden, drawableId, color)
    }

    override fun activitySetNavNotificationButtonHidden(isHidden: Boolean, isWithNewContent: Boolean) {
        setNavNotificationButtonHidden(isHidden, isWithNewContent)
    }

    override fun activityAlertDialogHandlerButtonDidClicked(dialogId: Int, buttonIndex: Int) {
        // Passes dialog button taps on to the base class's dialog handler.
        super.alertDialogHandlerButtonDidClicked(dialogId, buttonIndex)
    }

    override fun activityRouteToScreen(routingVO: RoutingVO?) {
        routingVO?.let {
            // A null routingVO skips the block. A null activityCode makes the elvis return from
            // activityRouteToScreen itself, so nothing is routed.
            landingFragment?.routeToScreen(it.activityCode?.toInt() ?: return, it.intent)
        }
    }

    override fun btnLeftOtherClicked(v: View?) {
        super.btnLeftOtherClicked(v)
        // The base class reacts first, then the fragment.
        landingFragment?.btnLeftOtherClicked()
    }

    override fun btnNotificationClicked(v: View?) {
        // Only the fragment handles this; the base class's btnNotificationClicked is not called.
        landingFragment?.btnNotificationClicked()
    }
}
