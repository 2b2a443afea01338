/*
 * Handles a notification tap: reads the tap's data map, asks SSPoshViewControlManager for a target
 * intent, then uses login state, the background timeout, the front screen and WalletSessionState
 * flags to choose one path. It either opens that intent from the current active context, starts
 * SSPoshMainActivity with clear-top flags, or finishes.
 */
package my.com.elnefen.posh

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.login.WelcomeBackActivity

class NotificationTrampolineActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        SSPoshAppAPI.getLogger().info("NotificationTrampolineActivity - onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_trampoline)

        routeNotification()
    }

    private fun routeNotification() {
        // extract the dataMap from the intent
        val dataMap: HashMap<*, *>? = intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getSerializable("DATA_MAP", HashMap::class.java)
            } else {
                extras.getSerializable("DATA_MAP") as? HashMap<*, *>
            }
        }
        SSPoshAppAPI.getLogger().info("NotificationTrampolineActivity - dataMap: ${ dataMap }")
        // route screen
        val intentToRoute = SSPoshViewControlManager.routeScreenOnNotificationPressed(dataMap as Map<String, String>?);
        (WalletSessionState.getOrCreateInstance().messageDataAlt)?.setFlag(true)
        // The active context's string form is compared by prefix with WelcomeBackActivity's class
        // name to tell whether that screen is in front.
        val token = if (SSPoshApp.getCurrentActiveContext() != null)  SSPoshApp.getCurrentActiveContext().toString() else ""
        if (intentToRoute != null) {
            // Only a logged-in user within the background time limit gets the routed screen;
            // otherwise the main activity starts.
            if (SSPoshApp.getIsLoggedIn() && !SSPoshApp.isEnterBackgroundTimestampExceeded()) {
                if(token.startsWith(WelcomeBackActivity::class.java.name) && WalletSessionState.getOrCreateInstance().boolFlag == true) {
                    SSPoshAppAPI.getLogger().info( "NotificationTrampolineActivity - At WelcomeBack, Timeout start SSPoshMainActivity" )
                    startMainActivity()
                    // Clearing boolFlag lets later taps at the welcome-back screen follow the
                    // routed intent.
                    WalletSessionState.getOrCreateInstance().boolFlag = false
                    return
                }
                SSPoshAppAPI.getLogger().info( "NotificationTrampolineActivity - startActivity intentToRoute: $intentToRoute" )
                SSPoshApp.getCurrentActiveContext().startActivity(intentToRoute)
            }
            else {
                SSPoshAppAPI.getLogger().info( "NotificationTrampolineActivity - Timeout start SSPoshMainActivity" )
                startMainActivity()
            }
        }
        else if((WalletSessionState.getOrCreateInstance().messageDataAlt)?.flag == true) {
            SSPoshAppAPI.getLogger().info( "NotificationTrampolineActivity - open SSPoshMainActivity" )
            startMainActivity()
        }
        else {
            // With no routed intent and no message data, the main activity starts unless
            // isAppReset is set, in which case the trampoline just finishes.
            if(!SSPoshApp.isAppReset){
                SSPoshAppAPI.getLogger().info( "NotificationTrampolineActivity - no valid message type - app is killed, start app" )
                startMainActivity()
            }
            else {
                SSPoshAppAPI.getLogger().info( "NotificationTrampolineActivity - no valid message type - do nothing" )
                finish()
            }
        }
    }

    private fun startMainActivity() {
        val intentToStart = Intent(this@NotificationTrampolineActivity, SSPoshMainActivity::class.java).apply {
           flags = UIUtil.clearTopActivitiesFlag()
        }
        startActivity(intentToStart)
    }
}
