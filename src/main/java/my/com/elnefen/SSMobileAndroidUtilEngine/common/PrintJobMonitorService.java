/*
 * Keeps a started print-monitoring service alive only while print jobs are in progress. A single
 * scheduler thread calls run every 3 seconds. Each call asks PrintManager for its jobs and
 * refreshes lastActivityTime whenever any job is active, then stops the service once no job has
 * been active for more than two intervals. onDestroy then shuts the scheduler down so polling ends
 * with the service.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Service that periodically checks the print jobs and stops itself once none of them is active.
 */

//================================================================================
// Class Implementation
//================================================================================
public class PrintJobMonitorService extends Service implements Runnable {

    //================================================================================
    // Static Variables
    //================================================================================
    private static final int INTERVAL_SECONDS = 3;

    //================================================================================
    // Private Variables and Inner Class
    //================================================================================

    /**
     * Member variable for the PrintManager.
     */
    private PrintManager printManager = null;

    /**
     * Scheduled executor service.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Set at construction, so the idle window starts at once; with no jobs, polls at about 3 and 6
     * seconds see gaps of 3 and 6 seconds (not over 6), and the poll at about 9 seconds stops the
     * service.
     */
    private long lastActivityTime = SystemClock.elapsedRealtime();

    //================================================================================
    // Lifecycle Methods
    //================================================================================

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before scheduling, because every run dereferences it.
        this.printManager     = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        // Fixed rate on one thread: the first poll comes after 3 seconds, and polls never overlap.
        this.scheduler.scheduleAtFixedRate(this, INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {

        // Without this, the executor thread would keep polling after the service is destroyed.
        this.scheduler.shutdown();
        super.onDestroy();
    }

    /**
     * @see android.app.Service#onStartCommand(Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {

        final List<PrintJob> printJobList = this.printManager.getPrintJobs();

        for (PrintJob printJob : printJobList) {
            // Only created, queued or started jobs count as active; any other state leaves the
            // timestamp unchanged.
            if (printJob.getInfo().getState() == PrintJobInfo.STATE_CREATED
                    || printJob.isQueued()
                    || printJob.isStarted()) {

                lastActivityTime = SystemClock.elapsedRealtime();
            }
        }

        // The limit is 3 * 2 = 6 seconds, converted to 6000 ms, and the comparison is strict.
        if (SystemClock.elapsedRealtime() - lastActivityTime > TimeUnit.SECONDS.toMillis(INTERVAL_SECONDS * 2)) {
            stopSelf();
        }
    }
}
