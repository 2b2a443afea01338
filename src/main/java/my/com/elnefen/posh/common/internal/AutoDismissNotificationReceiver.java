/*
 * Broadcast receiver whose onReceive has an empty body, so any broadcast delivered to it does
 * nothing.
 */
package my.com.elnefen.posh.common.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoDismissNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
