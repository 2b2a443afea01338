package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p>This class serves as a utility to retrieve a pool of handlers and handler threads that get easy access across multiple classes.</p>
 *
 * <p>Having a single instance of this class provides a convenient method to return common handlers to the ui thread, background worker
 * thread and other thread needs.</p>
 *
 * <p>In addition it also provides convenient methods to start new threads on either the UI or a worker thread without having the need
 * to create individual instances of thread pools.</p>
 *
 */
public class SharedHandler {

	//--------------------------------------------------------
	// Private Variables
	//--------------------------------------------------------
	private static SharedHandler instance         = new SharedHandler();
	
	private Handler           backgroundHandler   = null;
	private Handler           mainHandler         = null;
	
	/**
	 * The thread is started in the constructor so its looper exists before backgroundHandler is
	 * built.
	 */
	private HandlerThread     handlerThread       = new HandlerThread("SSSharedHandler");
	
	private ExecutorService   executorService     = null;
	private ScheduledExecutorService schedExecutor = null;
	
	//--------------------------------------------------------
	// Static Methods
	//--------------------------------------------------------
	/**
	 * Convenience method to run a runnable on a worker thread.
	 * 
	 * @param runnable THe runnable to run
	 */
	public static void runBgThread(Runnable runnable) {

		if (runnable != null) {
			// Runs on the cached pool; a null runnable is ignored.
			instance.executorService.submit(runnable);
		}
	}

	/**
	 * Convenience method to run a runnable on the UI thread.
	 * 
	 * @param runnable THe runnable to run
	 */
	public static void runOnUiThread(Runnable runnable) {

		if (runnable != null) {
			instance.mainHandler.post(runnable);
		}
	}

	/**
	 * Convenience method to run a runnable on a worker thread after the specified 
	 * number of milliseconds.
	 * 
	 * @param runnable THe runnable to run
	 * @param delay THe delay in millis
	 */
	public static synchronized void runBgThread(Runnable runnable, long delay) {

		if (runnable != null) {
			
			// Each delayed call shuts the executor down afterwards, so a fresh one is needed here.
			if (instance.schedExecutor.isShutdown()) {
				/* The executor is shut down after each scheduling, so recreate it
				 * to allow subsequent usage.
				 */
				instance.schedExecutor = Executors.newSingleThreadScheduledExecutor();
			}
			
			instance.schedExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
			// Shutdown still lets the task already scheduled run, but the executor takes no new
			// work.
			instance.schedExecutor.shutdown();
		}
	}

	/**
	 * Convenience method to run a runnable on the UI thread after the specified 
	 * number of milliseconds.
	 * 
	 * @param runnable THe runnable to run
	 * @param delay THe delay in millis
	 */
	public static void runOnUiThread(Runnable runnable, long delay) {

		if (runnable != null) {
			// Posts on the main looper; delay is in milliseconds.
			instance.mainHandler.postDelayed(runnable, delay);
		}
	}

	//--------------------------------------------------------
	// Instantiation
	//--------------------------------------------------------
	private SharedHandler() {
		super();
		
		// Must come before getLooper, which needs a started thread.
		this.handlerThread.start();
		
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.backgroundHandler = new Handler(this.handlerThread.getLooper());
		this.executorService = Executors.newCachedThreadPool();
		this.schedExecutor   = Executors.newSingleThreadScheduledExecutor();
	}
	
	//--------------------------------------------------------
	// Getters
	//--------------------------------------------------------

	/**
	 * Get a handler that is running on a background worker thread.
	 * 
	 * @return Will return the background handler for other classes to handle.
	 */
	public static Handler getBackgroundHandler() {
		return instance.backgroundHandler;
	}
	
	/**
	 * Get the executor service that is being managed by this instance.
	 * 
	 * @return Will return the executor service for other classes to use.
	 */
	public static ExecutorService getExecutorService() {
		return instance.executorService;
	}

	/**
	 * Get a handler that is running on the main UI thread.
	 * 
	 * @return Will return the main handler for other classes to handle.
	 */
	public static Handler getMainHandler() {
		return instance.mainHandler;
	}

	/**
	 * Get the scheduled executor service that is being managed by this instance.
	 * 
	 * @return Will return the scheduled executor service for other classes to use.
	 */
	public static synchronized ScheduledExecutorService getScheduledExecutorService() {
		// runBgThread with a delay shuts the executor down, so a fresh one is handed out then.
		if (instance.schedExecutor.isShutdown()) {
			instance.schedExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		return instance.schedExecutor;
	}
}
