/*
 * Bound service that tracks whether the screen is on and publishes that state two ways: a boolean
 * in the default shared preferences and a local broadcast carrying the same boolean as an extra.
 * onCreate marks focus gained and registers a screen-state receiver. The receiver maps screen on
 * and off to focus gained and lost. onUnbind marks focus lost and unregisters the receiver. Both
 * notify methods depend on editor and focusIntent, which exist only after onCreate has run.
 */
package my.com.elnefen.posh.common.internal;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BackgroundHandlerService extends Service {

    private final IBinder binder = new LocalBinder();

    /**
     * Returned from onBind so that in-process clients can reach the service instance directly.
     */
    public class LocalBinder extends Binder {
        BackgroundHandlerService getService() {
            return BackgroundHandlerService.this;
        }
    }

    protected Intent focusIntent;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    static void handleScreenOn(BackgroundHandlerService service) {
        service.notifyFocusGained();
    }

    static void handleScreenOff(BackgroundHandlerService service) {
        service.notifyFocusLost();
    }

    private void notifyFocusGained() {

        // commit writes synchronously, so the preference already holds the new value when
        // listeners receive the broadcast and read it.
        editor.putBoolean("Background_Handler_Has_Focus_Intent", true);
        editor.commit();
        // The same Intent object is reused for every broadcast, and putExtra overwrites the
        // previous value each time.
        this.focusIntent.putExtra("Background_Handler_Extra_Has_Focus_Intent", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(this.focusIntent);

    }

    private void notifyFocusLost() {

        editor.putBoolean("Background_Handler_Has_Focus_Intent", false);
        editor.commit();
        this.focusIntent.putExtra("Background_Handler_Extra_Has_Focus_Intent", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(this.focusIntent);

    }

    private BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON))
                handleScreenOn(BackgroundHandlerService.this);
            else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
                handleScreenOff(BackgroundHandlerService.this);

        }

    };

    @Override
    public IBinder onBind( Intent intent ) {

        return binder;

    }

    @Override
    public void onCreate() {

        super.onCreate();

        this.focusIntent = new Intent("PoshBackground_Handler_Focus_Changed_Intent");
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.editor = preferences.edit();
        notifyFocusGained();

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off actions are delivered only to receivers registered at runtime, which
        // is why this is registered in code.
        registerReceiver(screenStateReceiver, screenStateFilter);

    }

    @Override
    public boolean onUnbind( Intent intent ) {

        notifyFocusLost();
        unregisterReceiver(screenStateReceiver);
        // Returning false means onRebind will not be called when clients bind again.
        return false;

    }

}
