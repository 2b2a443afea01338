/*
 * Receives Firebase Cloud Messaging messages and token refreshes. onMessageReceived flags a new
 * notification, picks the title, body and data map according to which payload parts the message
 * carries, and hands them to sendNotification. sendNotification first routes the app's screens
 * from the data, then ensures a notification channel exists, builds a tap intent from the data and
 * posts a notification. onNewToken stores each refreshed token in the wallet SDK user data.
 */
package my.com.elnefen.posh.common.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobilePoshMiniCore.internal.NotificationIntentBuilder;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService - ";

    private void sendNotification(String messageTitle, String messageBody, Map<String, String> dataPayLoad) {

        SSPoshAppAPI.getLogger().info("sendNotification dataMap: " + dataPayLoad);

        // Routing receives the raw payload, which is null for notification-only messages; the
        // empty-map substitution below does not apply to it.
        SSPoshViewControlManager.routeScreenOnNotificationReceived(dataPayLoad);

        // The intent builder always receives a map, which is empty when the message had no data.
        Map<String, String> mapDataPayLoad = dataPayLoad == null ? new HashMap<>() : dataPayLoad;

        PendingIntent pendingIntent = NotificationIntentBuilder.buildPendingIntent(this, mapDataPayLoad);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Use NotificationCompat.Builder to create the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_channel_id");

        // Must equal the id passed to the builder above, or the notification would target a
        // channel that was never created.
        String defaultChannelId = "default_channel_id";

        // Check if the default notification channel exists
        NotificationChannel defaultChannel = notificationManager.getNotificationChannel(defaultChannelId);

        // If it doesn't exist, create it
        if (defaultChannel == null) {
            CharSequence channelName = "Default Channel";

            // Importance and vibration take effect only when the channel is first created. Once a
            // channel with this id exists the block is skipped, so changing these values here does
            // not alter it.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(defaultChannelId, channelName, importance);
            channel.enableVibration(true);
            // Create the channel
            notificationManager.createNotificationChannel(channel);
        }

        // A null or empty title both fall back to the app name; the body is used as given, even if
        // null.
        if (messageTitle == null) {
            messageTitle = getString(R.string.app_name);
        }else {
            if(messageTitle.isEmpty()){
                messageTitle = getString(R.string.app_name);
            }
        }


        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setSmallIcon(R.drawable.img_logo_noti);

        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.notification_tint));
        notificationBuilder.setContentTitle(messageTitle);
        // BigTextStyle shows the full body when expanded, while setContentText gives the collapsed
        // one-line view.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        notificationBuilder.setContentText(messageBody); // Single-line message
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);

        // The id is the current time in milliseconds cast to int, which keeps the low 32 bits.
        // Each message therefore usually gets a new id and posts a separate notification rather
        // than replacing the last one.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }


    private void saveNotificationToken(String token) {
        SSMobileWalletSdkUserDataHandler.getInstance().setNotificationToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        SSPoshAppAPI.getLogger().info(TAG + "From: " + remoteMessage.getFrom());

        // Set before the payload checks, so it is set even when a message has neither notification
        // nor data and no notification is shown.
        SSMobileWalletSdkUserDataHandler.getInstance().setHasNewNotification(true);

        // Missing custom keys yield a null title or body; a null title then becomes the app name
        // in sendNotification.
        if (remoteMessage.getNotification() == null && remoteMessage.getData().size() > 0) {

            SSPoshAppAPI.getLogger().info("Message data payload: " + remoteMessage.getData());

            // Data payload only: title and body come from custom data keys
            sendNotification(remoteMessage.getData().get("NOTIFICATION_CUSTOM_TITLE"), remoteMessage.getData().get("NOTIFICATION_CUSTOM_BODY"), remoteMessage.getData());
        }else if(remoteMessage.getNotification() != null && remoteMessage.getData().size() > 0){

            // Data payload + Notification payload
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }else if(remoteMessage.getNotification() != null && remoteMessage.getData().size() == 0){

            // Notification payload only
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), null);
        }

    }

    @Override
    public void onNewToken(String token) {
        // This callback is triggered any time a new token is generated.

        SSPoshAppAPI.getLogger().info(TAG + " - Refreshed token received");

        saveNotificationToken(token);

    }
}
