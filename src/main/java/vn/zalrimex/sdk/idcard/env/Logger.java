package vn.zalrimex.sdk.idcard.env;

import android.util.Log;

/**
 * android.util.Log with a fixed tag and String.format messages.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "eKYC";

    private final String tag;

    public Logger() {
        this(DEFAULT_TAG);
    }

    public Logger(final String tag) {
        this.tag = tag;
    }

    private static String toMessage(final String format, final Object... args) {
        return args.length > 0 ? String.format(format, args) : format;
    }

    public void debug(final String format, final Object... args) {
        Log.d(tag, toMessage(format, args));
    }

    public void info(final String format, final Object... args) {
        Log.i(tag, toMessage(format, args));
    }

    public void warn(final String format, final Object... args) {
        Log.w(tag, toMessage(format, args));
    }

    public void error(final String format, final Object... args) {
        Log.e(tag, toMessage(format, args));
    }

    public void error(final Throwable t, final String format, final Object... args) {
        Log.e(tag, toMessage(format, args), t);
    }
}
