package my.com.elnefen.SSMobileUtilEngine.logging;

/**
 * Logger that drops every message; every level reports itself as disabled.
 */
public class DiscardLogger implements Logger {

    @Override
    public void debug(String msg, Object... args) {
    }

    @Override
    public void error(String msg, Object... args) {
    }

    @Override
    public void error(Throwable tr, String msg, Object... args) {
    }

    @Override
    public void info(String msg, Object... args) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public boolean isVerboseEnabled() {
        return false;
    }

    @Override
    public boolean isWarningEnabled() {
        return false;
    }

    @Override
    public void verbose(String msg, Object... args) {
    }

    @Override
    public void warning(String msg, Object... args) {
    }
}
