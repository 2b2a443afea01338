package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

import org.junit.Assert;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * Runs the user check status request (performUserCheckStatus) on its own thread and hands the
 * refreshed profile, or the error, to the listener on the UI thread.
 */
public class UserProfileModuleHelper {

    private static final String LOG_PREFIX = "UserProfileModuleHelper :: ";

    private static volatile UserProfileModuleHelper instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> checkTask;

    public UserProfileModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", (instance == null));
    }

    public static final UserProfileModuleHelper getInstance() {
        if (instance == null) {
            synchronized (UserProfileModuleHelper.class) {
                if (instance == null) {
                    instance = new UserProfileModuleHelper();
                }
            }
        }
        return instance;
    }

    public final void reset() {
        if (checkTask != null) {
            checkTask.cancel(true);
        }
    }

    public final void checkUserStatus(final Activity activity, final String walletId, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUserCheckStatus =====");

        checkTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                UserProfileHelper.getInstance14().refreshUserProfile(activity, walletId, new BaseServiceHelper.ServiceCallback() {
                    @Override
                    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return listener.onSubmitRequest(payload, path);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
                        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponseCompleted((SSResponseVO) result);
                            }
                        });
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        WalletSdkImpl.getInstance().handleError(error, listener);
                    }
                });
            }
        });
    }
}
