/*
 * Filters messages by a numeric level and fans each accepted one out to an Android log sink, a
 * file sink, or both. Each level check compares the configured logLevel with a fixed threshold,
 * and every accepted call funnels through dispatch. dispatch records the caller's thread and
 * process ids, then on a background thread formats the message and writes it to each sink with a
 * one-letter level tag, the logger tag and any throwable.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

public class EngineLogger implements Logger {

	/**
	 * Constants
	 */
	final static int LEVEL_ERROR = 1;
	/**
	 * Higher numbers enable more output: a level is on when logLevel is at least its number.
	 */
	final static int LEVEL_WARNING = 2;
	final static int LEVEL_INFO = 3;
	final static int LEVEL_DEBUG = 4;
	final static int LEVEL_VERBOSE = 5;

	/**
	 * One-letter level codes passed as the first argument to every LogWriter.write call.
	 */
	final static String TAG_ERROR = "e";
	final static String TAG_WARNING = "w";
	final static String TAG_INFO = "i";
	final static String TAG_DEBUG = "d";
	final static String TAG_VERBOSE = "v";

	/**
	 * Members
	 */
	private final String loggerTag;
	/**
	 * Example: logLevel 3 enables error, warning and info (3 >= 1, 2, 3) but not debug or verbose
	 * (3 < 4, 5).
	 */
	private final int logLevel;

	/**
	 * Filled once in the constructor and never changed after; holds one or two writers, Android
	 * sink before file sink.
	 */
	private final List<LogWriter> sinks;

	/**
	 * Constructor
	 */
	public EngineLogger(int logLevel, String loggerTag, boolean writeLog, boolean storeLog, Context context) {
		super();
		this.loggerTag = loggerTag;
		this.logLevel = logLevel;
		this.sinks = new ArrayList<LogWriter>();
		// A logger with no sink is rejected before any sink is added.
		if (!writeLog && !storeLog) {
			throw new IllegalStateException();
		}
		if (writeLog) {
			this.sinks.add(AndroidLogger.getInstance());
		}
		if (storeLog) {
			this.sinks.add(FileLogger.getInstance(context));
		}
	}

	/**
	 * @return the loggerTag
	 */
	private String getLoggerTag() {
		return this.loggerTag;
	}

	/**
	 * @return the sinks
	 */
	private List<LogWriter> getSinks() {
		return this.sinks;
	}

	/**
	 * Logger implementations
	 */
	@Override
	public void debug(String msg, Object... args) {
		if (isDebugEnabled()) {
			this.log(TAG_DEBUG, msg, args);
		}
	}

	@Override
	public void error(String msg, Object... args) {
		if (isErrorEnabled()) {
			this.log(TAG_ERROR, msg, args);
		}
	}

	@Override
	public void error(Throwable tr, String msg, Object... args) {
		if (isErrorEnabled()) {
			this.dispatch(TAG_ERROR, tr, msg, args);
		}
	}

	@Override
	public void info(String msg, Object... args) {
		if (isInfoEnabled()) {
			this.log(TAG_INFO, msg, args);
		}
	}

	@Override
	public boolean isDebugEnabled() {
		return this.logLevel >= LEVEL_DEBUG;
	}

	@Override
	public boolean isErrorEnabled() {
		return this.logLevel >= LEVEL_ERROR;
	}

	@Override
	public boolean isInfoEnabled() {
		return this.logLevel >= LEVEL_INFO;
	}

	@Override
	public boolean isVerboseEnabled() {
		return this.logLevel >= LEVEL_VERBOSE;
	}

	@Override
	public boolean isWarningEnabled() {
		return this.logLevel >= LEVEL_WARNING;
	}

	@Override
	public void verbose(String msg, Object... args) {
		if (isVerboseEnabled()) {
			this.log(TAG_VERBOSE, msg, args);
		}
	}

	@Override
	public void warning(String msg, Object... args) {
		if (isWarningEnabled()) {
			this.log(TAG_WARNING, msg, args);
		}
	}

	/**
	 * Private implementations
	 */
	private void log(String tag, String msg, Object... args) {
		this.dispatch(tag, null, msg, args);
	}

	private void dispatch(final String tag, final Throwable tr, final String msg, final Object... args) {
		// Ids are read on the calling thread, since inside the Runnable they would describe the
		// background thread instead.
		final int tid = android.os.Process.myTid();
		final int pid = android.os.Process.myPid();
		SharedHandler.runBgThread(new Runnable() {
			public void run() {
				String msgFinal;
				try {
					// Without args the message is used as is, so text like "50%" survives; with
					// args, the same text would make String.format throw and land in the catch
					// below.
					if (args != null && args.length > 0) {
						msgFinal = String.format(msg, args);
					} else {
						msgFinal = msg;
					}
				} catch (Exception e) {
					// A bad format string never reaches the caller; the error text replaces the
					// message.
					msgFinal = "Failed to log message :: " + e.getMessage();
				}
				for (LogWriter logWriter : EngineLogger.this.getSinks()) {
					String tagFinal;
					// On Android the main thread's id equals the process id, so only calls from
					// other threads get a prefix, e.g. "[4312] " before the logger tag.
					if (pid == tid) {
						tagFinal = EngineLogger.this.getLoggerTag();
					} else {
						tagFinal = "[" + tid + "] " + EngineLogger.this.getLoggerTag();
					}
					logWriter.write(tag, tagFinal, msgFinal, tr);
				}
			}
		});
	}
}
