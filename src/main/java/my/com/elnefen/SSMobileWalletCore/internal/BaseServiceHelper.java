/*
 * Turns service errors into user-facing messages and routes the outcome of a service call back to
 * a ServiceCallback. Subclasses launch a request. On failure they pass the error through
 * handleError, which rewrites its message and may raise an alert, and then call notifyError. On
 * success they call onResultOnMainThread. The busy and showAlert flags are shared across these
 * steps: showAlert decides whether onError fires at once or only after the alert is dismissed, and
 * both result paths clear busy. context must be set before handleError runs, because titles and
 * messages are read from its resources.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;

public class BaseServiceHelper {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object;
     * ProfileBarcodeService keeps its own separate instance field.
     */
    private static volatile BaseServiceHelper instance = null;
    protected Context context;
    /**
     * Holds the error returned by the latest handleError call in subclasses; handleError itself
     * resets it to null when it starts.
     */
    protected SSError lastError;
    /**
     * While true, canStartService refuses every type; notifyError and onResultOnMainThread set it
     * back to false.
     */
    protected boolean busy;
    /**
     * Read by notifyError: while true, onError is held back until the alert listener clears it.
     */
    protected boolean showAlert;
    private SSMobileWalletCoreEnumType.ServiceType serviceType;
    private boolean serviceUnavailable;

    public static BaseServiceHelper getInstance() {
        if (instance == null) {
            synchronized (BaseServiceHelper.class) {
                if (instance == null) {
                    instance = new BaseServiceHelper();
                }
            }
        }
        return instance;
    }

    public BaseServiceHelper() {
        this.lastError = null;
        this.context = null;
        this.serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnknown;
        this.serviceUnavailable = false;
        this.busy = false;
        this.showAlert = false;
    }

    /**
     * Hook called before success results are mapped; it does nothing here, so subclasses may
     * override it.
     */
    protected void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
    }

    /**
     * Returns false only while busy; otherwise the answer is true for any type.
     */
    private boolean canStartService(SSMobileWalletCoreEnumType.ServiceType type) {
        if (this.busy) {
            return false;
        }
        // every service type is currently allowed
        boolean allow = true;
        switch (type) {
            default:
                break;
        }
        return allow;
    }

    public final void cancelRequests() {
        ServiceLauncher.stopService();
    }

    /**
     * Application errors get a rewritten message and, unless the service is reported unavailable,
     * an alert; other errors get no alert. The error object is changed in place and returned.
     */
    protected SSError handleError(SSMobileWalletCoreEnumType.ServiceType type, final SSError error,
            final ServiceCallback callback) {
        this.serviceType = type;
        this.lastError = null;
        this.serviceUnavailable = false;
        this.showAlert = true;

        final String title = context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE);
        String message = null;

        final String button = context.getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK);

        int eventId = 0;
        AlertDialogType alertType = AlertDialogType.AlertDialogTypeSingleAction;

        //append error message
        if (error.getType() == SSErrorType.SSErrorTypeApplication) {
            // Codes are compared ignoring case; each branch may set eventId, which later decides
            // whether dismissing the alert ends the session.
            if (error.getCode().equalsIgnoreCase("2002")) {
                // session timeout
                eventId = 1002;
                message = context.getResources().getString(R.string.SSMOBILEWALLETSDK_SERVICE_ERROR_SESSION_TIMEOUT);
                error.setMessage(message);

            } else if (error.getCode().equalsIgnoreCase("5020")) {
                // message is left unchanged for this code

            } else if (error.getCode().equalsIgnoreCase("1002")) {
                // For example, an empty message with inner message "Invalid PIN" and inner code
                // "E12" becomes "Invalid PIN (E12)".
                if (StringFormatUtil.isEmptyString(error.getMessage())
                        && !StringFormatUtil.isEmptyString(error.getInnerMessage()))
                    error.setMessage(error.getInnerMessage());

                if (!StringFormatUtil.isEmptyString(error.getMessage())
                        && !StringFormatUtil.isEmptyString(error.getInnerCode()))
                    error.setMessage(String.format("%s (%s)", error.getMessage(), error.getInnerCode()));

                eventId = 1003;

            } else {
                // message is still null here unless the service is unavailable, so the setMessage
                // call below clears the message and the fallback block then supplies one.
                if (!canStartService(type)) {
                    this.showAlert = false;
                    this.serviceUnavailable = true;

                    message = context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG);
                }
                error.setMessage(message);
            }
            // The fallback uses the not-available text plus the inner code, or else the code; for
            // example, an empty inner code and code "4001" give "<not-available text> (4001)".
            if (this.showAlert && StringFormatUtil.isEmptyString(error.getMessage())) {
                if (!StringFormatUtil.isEmptyString(error.getInnerCode())) {
                    message = String.format("%s (%s)", context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG), error.getInnerCode());
                } else if (!StringFormatUtil.isEmptyString(error.getCode())) {
                    message = String.format("%s (%s)", context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG), error.getCode());
                } else {
                    message = context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG);
                }
                error.setMessage(message);
            }
        } else {
            // Non-application errors never show an alert, so notifyError delivers them straight
            // away; only business errors with an empty message get the not-available text.
            this.showAlert = false;
            if ((error.getType() == SSErrorType.SSErrorTypeBusiness) && StringFormatUtil.isEmptyString(error.getMessage())) {
                message = context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG);
                error.setMessage(message);
            }
        }

        if (this.showAlert) {
            final SSMobileWalletCoreEnumType.ServiceType finalType = type;
            // The dialog uses the session manager's context, not the context stored in this
            // helper.
            AlertDialogManager.show(SessionManager.getInstance().getContext(), new ProgressListener() {
                @Override
                public void onProgress(int progress, int eventId) {
                    // The eventId compared here is the listener's parameter, which shadows the
                    // local variable; logout, event 1002 or event 1003 triggers session-timeout
                    // handling.
                    if (finalType == SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLogout
                            || eventId == 1002
                            || eventId == 1003) {
                        UamSdkImpl.getInstance().handleSessionTimeout();
                    }

                    // Cleared before notifyError so that the held-back onError is now delivered to
                    // the caller.
                    showAlert = false;
                    notifyError(finalType, error, callback);
                }
            }, alertType, eventId, title, error.getMessage(), button, null);
        }
        // Returns while the alert may still be open; the caller's own notifyError then only clears
        // busy.
        return error;
    }

    protected void notifyError(SSMobileWalletCoreEnumType.ServiceType type, SSError error, ServiceCallback callback) {
        this.busy = false;
        // While an alert is pending, the callback is skipped here and fired later from the dialog
        // listener, so onError fires once, either now or after the alert.
        if (!this.showAlert)
            callback.onError(type, error);
    }

    protected String dispatchString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload,
            ServiceCallback callback) {
        // Passes path and payload lookups straight to the caller's resolveString and returns its
        // answer.
        return callback.resolveString(type, path, payload);
    }

    protected void onResultOnMainThread(SSMobileWalletCoreEnumType.ServiceType type, Object result, ServiceCallback callback) {
        SdkRuntime.getLogger().verbose("sharedModelServiceOnResultOnMainThread 1" );
        // busy is cleared before the callback, so the callback may start another request.
        this.busy = false;
        SdkRuntime.getLogger().verbose("sharedModelServiceOnResultOnMainThread 2" );
        callback.onResult(type, result);
    }


    /**
     * True when the last application error was reported as the service being unavailable; each
     * handleError call resets it.
     */
    public boolean getServiceUnavailable() {
        return this.serviceUnavailable;
    }

    /**
     * Implemented by callers: resolveString answers string lookups during the request, and
     * onResult or onError reports its outcome.
     */
    public interface ServiceCallback {
        String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload);

        void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result);

        void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error);
    }
}
