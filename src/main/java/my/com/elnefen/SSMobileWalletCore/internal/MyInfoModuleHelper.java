/*
 * Drives a two-stage flow on one single-thread executor. logout runs initialMyInfo in the
 * background, then opens a web view at the returned gateway URL on the UI thread. When that web
 * view reports a register result, retrieveMyInfo fetches the data and hands it, or a cancel, to
 * the host listener on the UI thread. The running and completed flags make any later retrieval
 * call return early while one runs or after one has finished; resetProcess clears them and
 * interrupts the last submitted task. Errors are logged and delivered on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

import org.junit.Assert;

public class MyInfoModuleHelper {

	private static final String TAG = "MyInfoModuleHelper :: ";
	private static final String SEPARATOR = ", ";

	/**
	 * A single thread, so logout and retrieval tasks run one at a time in submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Holds only the most recently submitted task, which is the only one resetProcess can cancel.
	 */
	private Future<?> task;

	/**
	 * Reached from the web view's register result in logout. returnModel is the model the web view
	 * produced, and isUserCancel decides which listener method ends the flow.
	 */
	private final void retrieveMyInfo(final Activity activity,
								final SSRegisterModelVO returnModel,
								final boolean isUserCancel,
								final SSWalletSdkMyInfoListener listener) {

		// Example: a second register result arriving after the first retrieval finished finds
		// completed true and is dropped until resetProcess clears the flags.
		if (isRunning() || isCompleted()) {
			return;
		}

		if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
			SdkRuntime.getLogger().info(TAG + "===== performRetrieveMyInfoFromWebView =====");
		}

		// Shown before submission and hidden by either service outcome or by cancelMyInfo.
		LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);

		// Set before submit, so a call arriving before the task starts already sees running as true.
		running = true;

		task = executor.submit(new Runnable() {
			@Override
			public void run() {

				MyInfoService.getInstance().retrieveMyInfo(activity, returnModel, new BaseServiceHelper.ServiceCallback() {
					@Override
					public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
						LoadingViewDialog2.hideLoading();
						// Both outcomes clear running and set completed, so an error also blocks
						// later retrieval until resetProcess.
						running = false;
						completed = true;
						MyInfoModuleHelper.this.reportError(error, listener);
					}

					@Override
					public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
						// Hands the request to the host app; the listener receives payload and path
						// in reversed order from this callback's parameters.
						return listener.onSubmitRetrieveMyInfo(payload, path);
					}

					@Override
					public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

						LoadingViewDialog2.hideLoading();
						running = false;
						completed = true;

						// The cast assumes the service result is an SSRegisterModelVO.
						final SSRegisterModelVO returnVO = (SSRegisterModelVO) result;

						// the service done, update the apiType to current
						SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());

						// The service call runs even when the user cancelled. isUserCancel only
						// picks whether the listener hears a cancel or receives the retrieved
						// model, and either way the top-up web view is closed first.
						Runnable taskInUiThread = isUserCancel
								? new Runnable() {
									@Override
									public void run() {
										CardStore.getInstance().closeTopUpWebView();
										listener.onCancelledRetrieveMyInfo();
									}
								}
								: new Runnable() {
									@Override
									public void run() {
										CardStore.getInstance().closeTopUpWebView();
										listener.onResponseCompleted(returnVO);
									}
								};

						// Web view and listener calls are posted to the UI thread instead of
						// running on the thread that delivered onResult.
						SharedHandler.runOnUiThread(taskInUiThread);
					}
				});
			}
		});
	}

	/**
	 * Shared by both flows: logs the message with its error code appended, then posts onError to
	 * the UI thread.
	 */
	private void reportError(SSError error, SSWalletSdkListener listener) {

		if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
			SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
		}

		SharedHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onError(error);
			}
		});
	}

	/**
	 * Only hides the loading dialog and closes the web view. It leaves the flags and the submitted
	 * task alone, so resetProcess is still needed before another retrieval can run.
	 */
	public final void cancelMyInfo() {

		if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
			SdkRuntime.getLogger().info(TAG + "===== performCancelMyInfo =====");
		}

		LoadingViewDialog2.hideLoading();
		CardStore.getInstance().closeTopUpWebView();
	}

	public MyInfoModuleHelper() {
		// JUnit's assertTrue throws AssertionError, so a direct construction after the singleton
		// exists fails.
		Assert.assertTrue("Duplication of singleton instance", instance == null);
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once, even with concurrent
	 * first callers.
	 */
	public static final MyInfoModuleHelper getInstance() {

		if (instance == null) {
			synchronized (MyInfoModuleHelper.class) {
				if (instance == null) {
					instance = new MyInfoModuleHelper();
				}
			}
		}
		return instance;
	}

	private static volatile MyInfoModuleHelper instance;

	public boolean isCompleted() {
		return completed;
	}

	/**
	 * Set from the executor's callbacks and read on entry to retrieveMyInfo; also writable through
	 * the public setters.
	 */
	public boolean completed = false;
	public boolean running = false;

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setCompleted(boolean done) {
		this.completed = done;
	}

	public boolean isRunning() {
		return this.running;
	}

	/**
	 * Called only from resetProcess.
	 */
	private void resetFlags() {
		completed = false;
		running = false;
	}

	/**
	 * Stores the design in the session before starting the init service. Unlike retrieval, there
	 * is no flag guard and no loading dialog.
	 */
	public final void logout(@NonNull final Activity activity,
							 @NonNull final SSDesignVO design,
							 @NonNull final SSWalletSdkMyInfoListener listener) {

		task = executor.submit(new Runnable() {
			@Override
			public void run() {

				if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
					SdkRuntime.getLogger().info(TAG + "===== performLogout =====");
				}

				SessionManager.getInstance().setDesign(design);
				MyInfoService.getInstance().initialMyInfo(activity, new BaseServiceHelper.ServiceCallback() {
					@Override
					public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

						reportError(error, listener);
					}

					@Override
					public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
						// Same reversed order here: payload first, then path.
						return listener.onSubmitRequest(payload, path);
					}

					@Override
					public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

						final SSRegisterModelVO returnVO = (SSRegisterModelVO) result;

						Runnable taskInMainThread = new Runnable() {
							@Override
							public void run() {

								// The web view's register result feeds retrieveMyInfo with the
								// same activity and listener, which chains the two stages.
								CardStore.getInstance().openWebView(returnVO.getGatewayRequestUrl(),
										returnVO.getGatewayBaseUrl(),
										new RegisterResultListener() {
											@Override
											public void onRegisterResult(SSRegisterModelVO returnModel, boolean isUserCancel) {
												retrieveMyInfo(activity, returnModel, isUserCancel, listener);
											}
										});

								// The bind-card activity is closed after the web view has been
								// opened.
								CardStore.getInstance().closeBindCardActivity();
							}
						};

						SharedHandler.runOnUiThread(taskInMainThread);
					}
				});

			}
		});
	}

	/**
	 * cancel(true) interrupts the last task if it is still in progress, and the flags are then
	 * cleared so retrieveMyInfo can run again.
	 */
	public final void resetProcess() {

		if (SdkRuntime.getLogger() != null) {
			SdkRuntime.getLogger().verbose(TAG + "resetProcess");
		}

		if (task != null) {
			task.cancel(true);
		}

		resetFlags();
	}
}
