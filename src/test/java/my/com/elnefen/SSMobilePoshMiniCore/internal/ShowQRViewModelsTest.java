package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowQRViewModelsTest {

    /** The show-QR countdown as ShowQRActivity drives it: resume, time away, and expiry. */
    @Test
    public void countdownResumesFromTimeLeftAndExpiryBehindEnlargedBarcodeOnlyStopsIt() {
        ShowQRViewModels.VM vm = new ShowQRViewModels.VM(new Intent());

        // First resume: no time away, so the full 59 s countdown starts.
        vm.onTimerTick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0:57", vm.getCountdownText().getValue());

        // Paused, 10 s in the background (less the one second onTimerTick allows).
        vm.cancelCountdown();
        vm.setStartTime(1000L);
        vm.setEndTime(11000L);
        vm.onTimerTick();
        ShadowLooper.idleMainLooper();
        assertEquals("0:48", vm.getCountdownText().getValue());

        // Expiry while the barcode is enlarged fetches no new QR; the countdown is only stopped.
        vm.setAutoRefresh(true);
        ShadowLooper.idleMainLooper(49, TimeUnit.SECONDS);
        assertFalse(vm.getCountdownIsActive());
    }
}
