package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums

/**
 * Builds the intent that a tapped push notification opens. Like an intent without a message
 * type, it routes to the notification list (2076); it also carries the message data, and the
 * message parsed from that data is kept in the session as messageDataAlt, to be routed once the
 * screen is reached.
 */
object NotificationIntentFactory {

    /**
     * @param isRelaunch true when the app has to be entered again through the welcome back screen
     * as a relaunch, rather than as a return from the background.
     */
    @JvmStatic
    fun buildIntent(routeToActivityCls: Class<*>, msgType: String, dataMap: Map<String, String>?, isRelaunch: Boolean): Intent {
        val intent = Intent(SSPoshApp.getCurrentActiveContext(), routeToActivityCls)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        dataMap?.forEach { (key, value) -> intent.putExtra(key, value) }
        intent.putExtra("MSG_TYPE", msgType)
        intent.putExtra("Main_intent_routeToActivityCode", 2076)
        if (isRelaunch) {
            intent.putExtra("WelcomeBack_View_Type_Intent", Enums.WelcomeBackViewType.WelcomeBackViewTypeRelaunchApp.ordinal)
        }

        val sessionState = WalletSessionState.getOrCreateInstance()
        val messageData = sessionState.parseMessageData(dataMap) ?: MembershipNotification()
        messageData.setShouldRoute(true)
        messageData.activityCode = 2076
        // This replaces any messageDataAlt already held in the session state.
        sessionState.messageDataAlt = messageData
        return intent
    }
}
