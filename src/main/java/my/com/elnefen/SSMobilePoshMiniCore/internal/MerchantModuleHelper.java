package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO;
import my.com.elnefen.SSMobilePosEngine.util.PosUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

/**
 * Runs the merchant service calls of the POS engine on one background thread and hands results and
 * errors to the listener on the UI thread.
 */
public class MerchantModuleHelper {

    private final static String logPrefix = "MerchantModuleHelper :: ";
    private static volatile MerchantModuleHelper instance;

    private ExecutorService executor;
    private Future<?> pendingTask;

    public MerchantModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public final static MerchantModuleHelper getInstance() {
        if (instance == null) {
            synchronized (MerchantModuleHelper.class) {
                if (instance == null) {
                    instance = new MerchantModuleHelper();
                }
            }
        }
        return instance;
    }

    private void notifyResponse(final SSPosResponseVO response, final SSMobilePosListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    private void notifyError(final SSError error, final SSMobilePosListener listener) {
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isErrorEnabled()) {
            PosEngine.getCoreLogger().error(PosUtil.formatErrorMessage(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Looks up the merchant, its group, table and order receival type from scanned QR data.
     */
    public final void getMerchantDetailByQR(final Activity activity,
                                            final SSPosMerchantModelVO merchantModelVO,
                                            final SSMobilePosListener listener) {
        pendingTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
                    PosEngine.getCoreLogger().info(logPrefix + "===== performGetMerchantDetailByQR =====");
                }
                MerchantDetailService.getInstance().fetchMerchantDetailByQr(activity, merchantModelVO, new PosServiceBase.ServiceCallback() {
                    @Override
                    public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object result) {
                        notifyResponse((SSPosMerchantModelVO) result, listener);
                    }

                    @Override
                    public void onError(SSMobilePosEnumType.ServiceType serviceType, SSError error) {
                        notifyError(error, listener);
                    }

                    @Override
                    public String mapValue(SSMobilePosEnumType.ServiceType serviceType, String type, String value) {
                        return listener.onSubmitRequest(value, type);
                    }
                });
            }
        });
    }
}
