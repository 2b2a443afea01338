package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import my.com.elnefen.posh.NotificationTrampolineActivity

/**
 * Builds the pending intent of a system notification: a tap opens NotificationTrampolineActivity
 * with the message data under "DATA_MAP", which routes to the screen the message names.
 */
object NotificationIntentBuilder {

    @JvmStatic
    fun buildPendingIntent(context: Context, dataPayLoad: Map<String, String>): PendingIntent {
        val intent = Intent(context, NotificationTrampolineActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("DATA_MAP", HashMap(dataPayLoad))
        // Each notification takes its own request code, so an earlier notification keeps its own
        // data instead of being updated with the latest one.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
