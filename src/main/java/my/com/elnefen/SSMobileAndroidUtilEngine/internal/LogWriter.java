/*
 * Sink contract: each EngineLogger message arrives through write; the throwable may be null.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import androidx.annotation.Nullable;

interface LogWriter {
	void write(String tag, String loggerTag, String msg, @Nullable Throwable tr);
}
