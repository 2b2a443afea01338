package my.com.elnefen.SSMobileSuperksEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSMobileSuperksTest {

    private static final class Recorder implements SSMobileSuperksListener {
        String submittedUrl;
        boolean completed;
        SSSuperksResponseVO response;
        SSError error;

        @Override
        public String onSubmitRequest(String requestPayload, String payloadUrl) {
            submittedUrl = payloadUrl;
            return "{}";
        }

        @Override
        public void onResponseCompleted(SSSuperksResponseVO response) {
            this.response = response;
            completed = true;
        }

        @Override
        public void onError(SSError error) {
            this.error = error;
            completed = true;
        }
    }

    @Test
    public void crmSyncInSimulateModeComesBackWithTheHomeModel() throws Exception {
        SSSuperksConfigVO config = new SSSuperksConfigVO();
        config.setApplicationContext(RuntimeEnvironment.getApplication());
        config.setSimulateMode(true);
        Recorder init = new Recorder();
        SSMobileSuperks.initializeSuperksEngine(config, init);
        assertTrue(init.completed);

        SSMobileSuperks.INSTANCE.performInitSession("application-key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder sync = new Recorder();
        SSMobileSuperks.INSTANCE.performCrmSyncData(activity, new SSSuperksHomeModelVO(), sync);
        for (int i = 0; i < 500 && !sync.completed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(sync.error == null ? null : sync.error.getCode() + " " + sync.error.getMessage(), sync.error);
        assertEquals("/v3/posh/superks/crm/syncData", sync.submittedUrl);
        SSSuperksHomeModelVO home = (SSSuperksHomeModelVO) sync.response;
        assertNotNull(home.getUserTierDetail().getTierTypeId());
        assertNotNull(home.getRewardPointsDetail().getUserRewardAmount());
    }
}
