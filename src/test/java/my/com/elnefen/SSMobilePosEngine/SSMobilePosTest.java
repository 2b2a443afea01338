package my.com.elnefen.SSMobilePosEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosOrderingConfigVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosFilterVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSMobilePosTest {

    private static final class Recorder implements SSMobilePosListener {
        String submittedUrl;
        boolean completed;
        SSPosResponseVO response;
        SSError error;

        @Override
        public String onSubmitRequest(String requestPayload, String payloadUrl) {
            submittedUrl = payloadUrl;
            return "{}";
        }

        @Override
        public void onResponseCompleted(SSPosResponseVO response) {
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
    public void orderHistoryInSimulateModeComesBackAfterStartUp() throws Exception {
        SSPosOrderingConfigVO config = new SSPosOrderingConfigVO();
        config.setApplicationContext(RuntimeEnvironment.getApplication());
        config.setSimulateMode(true);
        Recorder init = new Recorder();
        SSMobilePos.initializePosEngine(config, init);
        assertTrue(init.completed);

        SSMobilePos.performInitSession("application-key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SSPosOrderModelVO request = new SSPosOrderModelVO();
        request.setItemsPerPage(5);
        request.setPagingNo(1);
        SSPosFilterVO byStatus = new SSPosFilterVO();
        byStatus.setFilterTypeId(SSMobilePosEnumType.FilterType.FilterTypeOrderStatus.getId());
        byStatus.setFilterValues(new ArrayList<>(Collections.singletonList(
                SSMobilePosEnumType.OrderStatusType.OrderStatusTypeCreated.getId())));
        request.setFilterList(new ArrayList<>(Collections.singletonList(byStatus)));
        Recorder history = new Recorder();
        SSMobilePos.performGetOrderHistory(activity, request, history);
        for (int i = 0; i < 500 && !history.completed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(history.error == null ? null : history.error.getCode(), history.error);
        assertEquals("/v3/posh/pos/order/history", history.submittedUrl);
        assertFalse(((SSPosOrderModelVO) history.response).getOrderDetailList().isEmpty());
    }
}
