package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;

/**
 * <h2>PeriodicLocationHandler</h2>
 *
 * <p>Simulated location provider: while started, it reports the preset location of the country
 * code given at creation every 5 seconds, the same period the other providers ask for. A code
 * with no preset reports Malaysia.</p>
 */
public final class PeriodicLocationHandler extends LocationServiceHandler {

    private static final long UPDATE_PERIOD_MS = 5 * 1000;

    private final SimulatedLocation location;
    private ScheduledExecutorService scheduler;

    public PeriodicLocationHandler(int countryCode) {
        SimulatedLocation found = SimulatedLocation.getMalaysia();
        for (SimulatedLocation preset : SimulatedLocation.getPresets()) {
            if (preset.getCountryCode() == countryCode) {
                found = preset;
                break;
            }
        }
        this.location = found;
    }

    @Override
    protected synchronized void performStartLocationUpdates() {
        mockErrorPrompted = false;

        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                locationServiceDidLocationChanged(location, false);
            }
        }, 0, UPDATE_PERIOD_MS, TimeUnit.MILLISECONDS);

        waitForLocationUpdate();
    }

    @Override
    protected synchronized void performStopLocationUpdate() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
