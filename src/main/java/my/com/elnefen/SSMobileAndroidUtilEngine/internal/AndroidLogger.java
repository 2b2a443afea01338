package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Sink that writes to the Android log; the one-letter tag picks the priority.
 */
final class AndroidLogger implements LogWriter {

	private static final AndroidLogger instance = new AndroidLogger();

	private AndroidLogger() {
	}

	static AndroidLogger getInstance() {
		return instance;
	}

	@Override
	public void write(String tag, String loggerTag, String msg, @Nullable Throwable tr) {
		int priority;
		if (EngineLogger.TAG_ERROR.equals(tag)) {
			priority = Log.ERROR;
		} else if (EngineLogger.TAG_WARNING.equals(tag)) {
			priority = Log.WARN;
		} else if (EngineLogger.TAG_INFO.equals(tag)) {
			priority = Log.INFO;
		} else if (EngineLogger.TAG_DEBUG.equals(tag)) {
			priority = Log.DEBUG;
		} else {
			priority = Log.VERBOSE;
		}
		String text = (tr == null) ? msg : msg + "\n" + Log.getStackTraceString(tr);
		Log.println(priority, loggerTag, String.valueOf(text));
	}
}
