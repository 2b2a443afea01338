package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sink that appends each message as one line to a log file in the app's private files directory.
 */
final class FileLogger implements LogWriter {

	private static final String LOG_FILE_NAME = "SSMobileAndroidUtilEngine.log";
	private static FileLogger instance;

	private final File logFile;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	private FileLogger(Context context) {
		this.logFile = new File(context.getFilesDir(), LOG_FILE_NAME);
	}

	static synchronized FileLogger getInstance(Context context) {
		if (instance == null) {
			instance = new FileLogger(context);
		}
		return instance;
	}

	@Override
	public synchronized void write(String tag, String loggerTag, String msg, @Nullable Throwable tr) {
		StringBuilder line = new StringBuilder();
		line.append(dateFormat.format(new Date())).append(' ')
				.append(tag.toUpperCase(Locale.US)).append('/').append(loggerTag).append(": ").append(msg).append('\n');
		if (tr != null) {
			line.append(Log.getStackTraceString(tr)).append('\n');
		}
		try (FileWriter writer = new FileWriter(logFile, true)) {
			writer.write(line.toString());
		} catch (IOException e) {
			// A log line that cannot be stored is dropped; logging never fails the caller.
		}
	}
}
