/*
 * Base activity that detects when the app moves to or returns from the background and routes the
 * user accordingly, shows the permission-denied alerts, forwards activity results, and records
 * itself as the app's active context. Navigation calls such as startActivity, finish and
 * callForActivityResultLauncher set isOnPauseDueToRouteScreen, so the next onPause is not treated
 * as backgrounding. isHandleGoingToBackgroundCalled makes the going and returning handlers
 * alternate instead of repeating. A local broadcast receiver registered in onResume feeds focus
 * changes into the same handlers, and a service binding is held between onStart and onStop.
 */
package my.com.elnefen.posh.ui.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Menu

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationProviderType
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.common.internal.BackgroundHandlerService
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * AppBaseActivity
 * intended to be used as the base activity for activities in the Posh Mobile App
 */
open class AppBaseActivity: BaseActivity(), AlertDialogHandlerDelegate {
    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult
     * before the activity is started. The contract carries no request code, so the callback passes
     * the stored onActivityResultRequestCode to ssOnActivityResult.
     */
    var onActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this@AppBaseActivity.ssOnActivityResult(onActivityResultRequestCode, result.resultCode, result.data)
    }
    /**
     * Holds the code of the most recent callForActivityResultLauncher call. A second launch before
     * the first result arrives overwrites it. It is saved and restored across recreation so the
     * result still reports the right code.
     */
    protected var onActivityResultRequestCode:Int = 0

    /**
     * Exposed to Java as a plain field. It is set only after super.onDestroy() has run.
     */
    @JvmField var isDestroy:Boolean = false

    /**
     * While true, onPause skips background handling. This class never resets it; only
     * setIsRoutingToSDKScreen changes it.
     */
    protected var isRoutingToSDKScreen = false

    /**
     * Set in onCreate when this activity triggered an app restart, and cleared otherwise.
     */
    protected var isForceBackToLogin = false

    /**
     * Marks only the next onPause as caused by navigation; onPause clears it every time.
     */
    protected var isOnPauseDueToRouteScreen:Boolean = false
    /**
     * True between a handled going-to-background and its matching return, so each handler runs at
     * most once per cycle.
     */
    protected var isHandleGoingToBackgroundCalled:Boolean = false

    open var isAnimated: Boolean = true

    /**
     * Request code 1010 is shared by every permission-denied alert below, so the positive button
     * of any of them opens the device settings. Other buttons and codes do nothing.
     */
    override fun alertDialogHandlerButtonDidClicked(which: Int, requestCode: Int) {
        when (requestCode) {
            1010 -> {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        AndroidDeviceUtil.routeToDeviceSettings(SSPoshApp.getCurrentActiveContext())
                    }
                }
            }
        }
    }

    /**
     * The overridable return path clears nothing itself. It asks the view control manager to route
     * the screen, then marks the app as in the foreground.
     */
    open fun handleReturnFromBackground() {
        SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.componentName.className + " [ handleReturnFromBackground ]")
        SSPoshViewControlManager.routeScreenAfterReturnFromBackground(false)
        SSPoshApp.isAppInForeground = true
    }

    /**
     * Teardown for backgrounding: it records the entry timestamp, dismisses any alert and the
     * loading view, releases the shared model service, stops Google location updates and marks the
     * app as in the background.
     */
    open fun handleGoingToBackground() {
        SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.componentName.className + " [ handleGoingToBackground ]")
        SSPoshApp.startEnterBackgroundTimestamp()
        MaterialAlertDialogHandler.forceDismissAlertDialog()
        // clear loading view
        LoadingViewDialog.stopLoadingView()
        // release the shared singleton instance
        val sharedModelService = SharedModelService.getSharedInstance()!!
        // The shared instance is asserted non-null on the line above, so a null instance throws
        // NullPointerException before location updates stop and before the foreground flag is
        // cleared.
        sharedModelService.release()
        // stop location update
        val locationHandler = LocationServiceHandler.getInstance(LocationProviderType.LocationProviderTypeGoogle)
        locationHandler.stopLocationUpdates()
        SSPoshApp.isAppInForeground = false
    }

    /**
     * Guarded entry point: the first call runs handleGoingToBackground and sets the flag. Later
     * calls do nothing until a return resets it.
     */
    fun  broadcastHandleGoingToBackground() {
        SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.componentName.className + " [ broadcastHandleGoingToBackground ]")
        if (!isHandleGoingToBackgroundCalled) {
            handleGoingToBackground()
            isHandleGoingToBackgroundCalled = true
        }
    }
    /**
     * Runs the return handler only if a going-to-background was handled first. The flag is cleared
     * afterwards, so repeated calls are ignored.
     */
    fun  broadcastHandleReturnFromBackground() {
        SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.componentName.className + " [ broadcastHandleReturnFromBackground ]")
        if (isHandleGoingToBackgroundCalled) {
            handleReturnFromBackground()
            isHandleGoingToBackgroundCalled = false
        }

    }
    /**
     * Only a denial is acted on. It is passed to SSPoshApp instead of showing an alert here, and a
     * grant is just logged.
     */
    override fun permissionRequestLocationResult(granted: Boolean) {
        SSPoshAppAPI.getLogger().info("permissionRequestLocationResult ::" + granted)
        if (!granted) {
            SSPoshApp.postLocationPermissionCheck(granted)

        }
    }
    /**
     * On denial, shows a two-button alert with this activity as the delegate, so a tap on the
     * settings button comes back through alertDialogHandlerButtonDidClicked with code 1010. The
     * storage, contacts and media-image callbacks below follow the same pattern with their own
     * message.
     */
    override fun permissionRequestCameraResult(granted: Boolean) {
        SSPoshAppAPI.getLogger().info("permissionRequestCameraResult ::" + granted)
        if (!granted) {
            MaterialAlertDialogHandler.showAlert(
                this,
                this,
                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                1010,
                resources.getString(R.string.app_name),
                resources.getString(R.string.ALERT_PERMISSION_CAMERA_DENIED_MSG),
                resources.getString(R.string.BTN_SETTINGS),
                resources.getString(R.string.ALERT_BTN_CANCEL))

        }
    }
    override fun permissionRequestWriteExtStorageForCameraResult(granted: Boolean) {
        SSPoshAppAPI.getLogger().info("permissionRequestWriteExtStorageForCameraResult ::" + granted)
        if (!granted) {
            MaterialAlertDialogHandler.showAlert(
                this,
                this,
                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                1010,
                resources.getString(R.string.app_name),
                resources.getString(R.string.ALERT_PERMISSION_WRITE_EXT_STORAGE_FOR_CAMERA_DENIED_MSG),
                resources.getString(R.string.BTN_SETTINGS),
                resources.getString(R.string.ALERT_BTN_CANCEL))

        }
    }
    override fun permissionRequestWriteExtStorageResult(granted: Boolean) {
        SSPoshAppAPI.getLogger().info("permissionRequestWriteExtStorageResult ::" + granted)
        if (!granted) {
            MaterialAlertDialogHandler.showAlert(
                this,
                this,
                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                1010,
                resources.getString(R.string.app_name),
                resources.getString(R.string.ALERT_PERMISSION_WRITE_EXT_STORAGE_DENIED_MSG),
                resources.getString(R.string.BTN_SETTINGS),
                resources.getString(R.string.ALERT_BTN_CANCEL))
        }
    }
    override fun permissionRequestReadContacts(granted: Boolean) {
        SSPoshAppAPI.getLogger().info("permissionRequestReadContactsResult ::" + granted)
        if (!granted) {
            MaterialAlertDialogHandler.showAlert(
                this,
                this,
                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                1010,
                resources.getString(R.string.app_name),
                resources.getString(R.string.ALERT_PERMISSION_READ_CONTACTS_MSG),
                resources.getString(R.string.BTN_SETTINGS),
                resources.getString(R.string.ALERT_BTN_CANCEL))
        }
    }
    override fun permissionRequestReadMediaImages(granted: Boolean) {
        SSPoshAppAPI.getLogger().info("permissionRequestReadMediaImages ::" + granted)
        if (!granted) {
            MaterialAlertDialogHandler.showAlert(
                this,
                this,
                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                1010,
                resources.getString(R.string.app_name),
                resources.getString(R.string.ALERT_PERMISSION_READ_MEDIA_IMAGES_DENIED_MSG),
                resources.getString(R.string.BTN_SETTINGS),
                resources.getString(R.string.ALERT_BTN_CANCEL))
        }
    }

    /**
     * The hook subclasses override to receive results launched through
     * callForActivityResultLauncher. The base version only logs.
     */
    open fun ssOnActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.componentName.className + " [ onActivityResult ]")
    }

    /**
     * Open so subclasses can hook in. onPause still clears the flag after each pause.
     */
    open fun setIsOnPauseDueToRouteScreen(isPause:Boolean) {
        isOnPauseDueToRouteScreen = isPause
    }

    fun setIsRoutingToSDKScreen(isRoutingToSDKScreen: Boolean) {
        this.isRoutingToSDKScreen = isRoutingToSDKScreen
    }

    /**
     * Flags the coming pause as navigation and stores the code before launching. For example, a
     * call with 5 leads later to ssOnActivityResult(5, resultCode, data).
     */
    fun callForActivityResultLauncher(intent:Intent?, requestCode:Int) {
        isOnPauseDueToRouteScreen = true
        SSPoshAppAPI.getLogger().debug("============================================================================================")
        SSPoshAppAPI.getLogger().debug("[ AppBaseActivity - callForActivityResultLauncher ] is called")
        onActivityResultRequestCode = requestCode
        SSPoshAppAPI.getLogger().debug("[ AppBaseActivity - onActivityResultRequestCode ] is: $onActivityResultRequestCode")
        onActivityResult.launch(intent)
    }
    /**
     * This method, startActivity, finish and finishActivity each set the route flag before
     * delegating, so the pause they cause does not trigger background teardown.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        isOnPauseDueToRouteScreen = true
        super.startActivityForResult(intent, requestCode)
    }
    override fun startActivity(intent: Intent?) {
        isOnPauseDueToRouteScreen = true
        super.startActivity(intent)
    }


    override fun finish() {
        isOnPauseDueToRouteScreen = true
        super.finish()
    }
    override fun finishActivity(requestCode: Int) {
        isOnPauseDueToRouteScreen = true
        super.finishActivity(requestCode)
    }

    /**
     * Returning false keeps the options menu from being displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * The receiver is unregistered before super.onDestroy() so no broadcast reaches a destroyed
     * activity.
     */
    override fun onDestroy() {
        unregisterBackgroundHandlerReceiver()
        super.onDestroy()
        isDestroy = true
        // When the activity is destroyed without finish() having been called, the app data is
        // reset, a restart is requested and the process is killed, rather than rebuilding this
        // screen.
        if (!isFinishing) {
            // Clear all data and force close the app
            SSPoshApp.resetData()
            SSPoshViewControlManager.restartApp(false)
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(2)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.componentName.className + " [ onConfigurationChanged ]")
    }

    /**
     * On API 34 and above the close transition is registered on the activity. Older versions use
     * overridePendingTransition, which affects only the transition that is pending, so call it
     * right after finish().
     */
    fun setFinishActivityTransition(enterAnim:Int, exitAnim:Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    /**
     * Open-transition counterpart. On older APIs, call it right after startActivity().
     */
    fun setStartActivityTransition(enterAnim:Int, exitAnim:Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(enterAnim, exitAnim)
        }
    }
    /**
     * Persists the pending request code so a result delivered after recreation keeps its code.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("onActivityResultRequestCode", onActivityResultRequestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no saved state or no saved key, the current value is kept, which starts at
        // 0.
        savedInstanceState?.let { onActivityResultRequestCode = it.getInt("onActivityResultRequestCode", onActivityResultRequestCode) }
        // The first activity created while isAppReset is false sets the flag, marks a forced
        // return to login and requests a restart. Every later creation only records itself as the
        // active context.
        if (!SSPoshApp.isAppReset) {
            // force back to login
            isForceBackToLogin = true
            // set app is reset to true
            SSPoshApp.isAppReset = true
            // update new current active context
            SSPoshApp.setCurrentActiveContext(this)
            SSPoshViewControlManager.restartApp(false)
        } else {
            isForceBackToLogin = false
            SSPoshApp.setCurrentActiveContext(this)
        }
        // force portrait mode
        if (resources.getBoolean(R.bool.portrait_only)) {
            // Orientation is locked only when the boolean resource is true, so it can vary per
            // resource configuration.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Called from onResume, so the receiver is registered again on every resume.
     */
    protected fun registerBackgroundHandlerReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(backgroundHandlerBroadcastReceiver, IntentFilter("PoshBackground_Handler_Focus_Changed_Intent"))
    }
    /**
     * Any IllegalArgumentException from unregistering is swallowed so onDestroy can continue.
     */
    protected fun unregisterBackgroundHandlerReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(backgroundHandlerBroadcastReceiver)
        } catch (exception:IllegalArgumentException) {

        }
    }

    /**
     * Its callbacks are empty; it exists only to hold the binding to BackgroundHandlerService from
     * onStart to onStop.
     */
    private val mBackgroundHandlerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(cn: ComponentName, service: IBinder) {
        }
        override fun onServiceDisconnected(cn: ComponentName) {
        }
    }
    private val backgroundHandlerBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // only update UI if this is the top most / active context
            val hasFocusIntent = intent.getBooleanExtra("Background_Handler_Extra_Has_Focus_Intent", false)
            // Acts only when the context delivered with the broadcast equals the recorded active
            // context, so other registered activities ignore it.
            if (SSPoshApp.getCurrentActiveContext() == context) {
                // A missing extra reads as false. Both a missing extra and skipBackgroundCheck
                // being true route to the going-to-background path.
                if (hasFocusIntent && !SSPoshApp.skipBackgroundCheck) {
                    broadcastHandleReturnFromBackground()
                } else {
                    broadcastHandleGoingToBackground()
                }
            }
        }
    }

    /**
     * The permission receiver is unregistered on every pause, matching its registration in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        unregisterPermissionReceiver()
        // Reset before the check so that a user-initiated pause, such as pressing Home, always
        // reaches handleGoingToBackground even if a previous cycle left the flag set.
        isHandleGoingToBackgroundCalled = false
        // For example, pressing Home leaves both flags false, so the teardown runs and sets
        // isHandleGoingToBackgroundCalled. After startActivity, the route flag skips it.
        if (!isOnPauseDueToRouteScreen && !isRoutingToSDKScreen) {
            broadcastHandleGoingToBackground()
        }
        // Cleared so that only the pause directly after a navigation call is exempted.
        isOnPauseDueToRouteScreen = false
    }

    /**
     * Unbinds the connection bound in onStart, keeping the two calls paired for each start and
     * stop.
     */
    override fun onStop() {
        super.onStop()
        unbindService(mBackgroundHandlerConnection)
    }

    /**
     * BIND_AUTO_CREATE creates BackgroundHandlerService if it is not already running when bound.
     */
    override fun onStart() {
        super.onStart()
        bindService(Intent(this@AppBaseActivity, BackgroundHandlerService::class.java), mBackgroundHandlerConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * A reused activity receiving a new intent becomes the active context again without going
     * through onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        SSPoshApp.setCurrentActiveContext(this)
    }

    /**
     * The ordering matters: the active context must be set before the receiver is registered,
     * because the receiver compares against it when a broadcast arrives.
     */
    override fun onResume() {
        super.onResume()
        // update current active context to this
        SSPoshApp.setCurrentActiveContext(this)
        // hand the active screen to the shared model service, which resolves error texts with it
        SharedModelService.getSharedInstance()?.setServiceContext(this)
        // reset
        SSPoshApp.skipBackgroundCheck = false
        // this is resume activity
        SSPoshApp.isAppInForeground = true
        // register background handling receiver
        registerBackgroundHandlerReceiver()
        registerPermissionReceiver()
        if (WalletSessionState.getOrCreateInstance().messageDataAlt != null) {
            // The == true comparison treats a null flag as false. When a pending return is marked,
            // both it and the background flag are cleared, so this resume skips
            // handleReturnFromBackground once.
            if (WalletSessionState.getOrCreateInstance().messageDataAlt!!.isPendingReturn == true) {
                isHandleGoingToBackgroundCalled = false
                WalletSessionState.getOrCreateInstance().messageDataAlt!!.isPendingReturn = false
            }
        }
        // This is true only if the pause ran the background teardown and no pending return was
        // marked, so resuming after plain navigation does not re-route the screen.
        if (isHandleGoingToBackgroundCalled) {
            broadcastHandleReturnFromBackground()
        }
    }
}
