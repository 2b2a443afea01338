/*
 * Application subclass that, on creation, sets up the app API, the wallet session state, a
 * background check of the Firebase notification token, and Crashlytics and Analytics. It keeps a
 * static singleton so static helpers can reach the current (or previous) live activity context,
 * which they use to show location, push-notification and contacts alerts. Location errors go from
 * the location handler's delegate into handleLocationServiceError, which picks a message by error
 * code, decides whether to prompt, and reports to the one registered
 * LocationServiceValidationListener. It also times background periods, resets wallet singletons on
 * logout or timeout, and keeps reminder counters in the wallet SDK user data handler.
 */
package my.com.elnefen.posh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationProviderType;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandlerListener;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardPointsService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.TierDetailStore;
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SuperksPreferences;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WithdrawalServiceHub;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletCardManager;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.base.AppBaseActivity;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;
import my.com.elnefen.posh.ui.landing.LandingActivity;

/**
 * Application class. Initializes the app API and Firebase, and keeps track of the currently active context.
 */
public class SSPoshApp extends MultiDexApplication {
    /**
     * Set in onCreate. Every static helper reads through it, so calling one before onCreate runs
     * throws NullPointerException.
     */
    private static SSPoshApp instance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseCrashlytics mFirebaseCrashlytics;

    /**
     * Wall-clock milliseconds written only by startEnterBackgroundTimestamp. Zero means nothing
     * was recorded, and isEnterBackgroundTimestampExceeded then returns false.
     */
    private long enterBackgroundTimestamp = 0;
    /**
     * Holds the prompt flag of the last getLocationInBackground call. postLocationPermissionCheck
     * reuses it instead of its own argument.
     */
    private boolean isLocationAllowPromptError = false;

    public static boolean isAppInForeground;
    /**
     * Cleared by resetData, so both logout and session timeout set it back to false.
     */
    public static boolean isInitSuccess;
    public static boolean isMainSessionTimeout;
    public static boolean isAppReset;

    public static boolean skipBackgroundCheck;


    /**
     * Static and single-valued: setLocationServiceDelegate replaces any earlier listener. It
     * receives onError or onResult from handleLocationServiceError, and onResult when the location
     * handler waits for an update.
     */
    private static LocationServiceValidationListener validationListener;
    /**
     * Both this field and previousActiveContext are cast to AppBaseActivity in the getter and
     * setter, so any non-null context stored here must be an AppBaseActivity or a
     * ClassCastException follows.
     */
    private Context currentActiveContext;
    private Context previousActiveContext;

    /**
     * Package-private bridges that let the anonymous location delegate in getLocationInBackground
     * reach the private error handler and the static listener.
     */
    static LocationServiceValidationListener getValidationListener() {
        return validationListener;
    }

    static void dispatchLocationError(SSError error, boolean isAllowPromptError) {
        handleLocationServiceError(error, isAllowPromptError);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs before anything below calls SSPoshAppAPI.getLogger or getConfiguration.
        SSPoshAppAPI.init();

        WalletSessionState.getOrCreateInstance();

        SSPoshAppAPI.getLogger().debug("SSPoshApp :: onCreate Finished");

        /**
         * Fetches the Firebase token if none is stored locally.
         */
        refreshNotificationToken();

        FirebaseApp.initializeApp(this);

        /**
         * Initialize FirebaseCrashlytics, FirebaseAnalytics.
         */
        getFirebaseCrashlytics();
        // Both getters create their object on first call and turn collection on, so calling them
        // here enables collection at startup rather than on first use.
        getFirebaseAnalytics();

    }

    /**
     * Reads the stored token on a background thread and asks Firebase only when it is null or
     * empty. The chain is getToken, then onTokenFetched, which either stores the token or calls
     * deleteToken, then requestNewToken, getToken again, and onRefreshTokenComplete. Any exception
     * thrown inside run is swallowed.
     */
    private static void refreshNotificationToken() {

        Runnable postTaskRunnable = new Runnable() {

            // Second-round handler. It stores the token only on success with a non-null result;
            // otherwise it does nothing, so the chain ends after one delete-and-refetch.
            private static void onRefreshTokenComplete(Task<String> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    String token = task.getResult();
                    if (token != null) {
                        SSPoshAppAPI.getLogger().warning("SSPoshApp :: Yes we got refreshedToken2.");
                        SSMobileWalletSdkUserDataHandler.getInstance().setNotificationToken(token);
                    }
                }
            }

            // The delete task is not inspected, so a new token is requested whether or not
            // deleteToken succeeded.
            private static void requestNewToken(Task<Void> task) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(tokenTask -> onRefreshTokenComplete(tokenTask));
            }

            private static void onTokenFetched(Task<String> task) {
                // A successful result with a non-null value is stored. A failed fetch or a null
                // result deletes the token and fetches a new one.
                String token = task.isSuccessful() ? task.getResult() : null;
                if (token != null) {
                    SSPoshAppAPI.getLogger().warning("SSPoshApp :: Yes we got it.");
                    SSMobileWalletSdkUserDataHandler.getInstance().setNotificationToken(token);
                } else {
                    SSPoshAppAPI.getLogger().warning("SSPoshApp :: No luck! Manually deleteInstanceId to trigger token update!!");
                    FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(deleteTask -> requestNewToken(deleteTask));
                }
            }

            @Override
            public void run() {
                try {
                    String storedToken = SSMobileWalletSdkUserDataHandler.getInstance().getNotificationToken();

                    if (storedToken == null || storedToken.isEmpty()) {
                        SSPoshAppAPI.getLogger().warning("SSPoshApp :: Local getNotificationToken() is NULL!! Try to manually get Firebase token");
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenFetched(task));
                    }
                } catch (Exception e) {}
            }
        };

        // The stored-token read and the Firebase request start off the calling thread, so onCreate
        // does not wait for them.
        SharedHandler.runBgThread(postTaskRunnable);
    }


    /**
     * Performs logout.
     */
    public static void performLogout(Activity activity) {
        // When not logged in, it goes straight to the login screen without a server call and
        // without resetData.
        if (getIsLoggedIn()) {
            instance.requestLogout(activity);
        } else {
            SSPoshViewControlManager.backToLogin();
        }
    }

    /**
     * An instance method that writes the static listener; the latest call wins.
     */
    public final void setLocationServiceDelegate(LocationServiceValidationListener delegate) {
        validationListener = delegate;
    }

    /**
     * Acts only when isAllowPromptError is false and a listener is set. It builds an
     * application-type error with code 9950 but passes the stored isLocationAllowPromptError.
     * Example: after getLocationInBackground(true), a call to postLocationPermissionCheck(false)
     * handles the error with true, so the denied-permission alert can still show.
     */
    public static final void postLocationPermissionCheck(boolean isAllowPromptError) {
        if (!isAllowPromptError && validationListener != null) {
            SSError permissionError = new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, "9950", null, null, null, null);
            handleLocationServiceError(permissionError, getInstance().isLocationAllowPromptError);
        }
    }

    /**
     * Logs out the wallet, resets the data and redirects to the login page.
     */
    private void requestLogout(Activity activity) {
        // The loading view is stopped in both callbacks below, so it never stays up after the
        // logout call answers.
        LoadingViewDialog.startLoadingView(getCurrentActiveContext(), R.style.fade_in_out_animation);
        WalletSessionManager.getInstance().logout(activity, SSMobileWalletSdkUserDataHandler.getInstance().getWalletID(), new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(SSError sharedModelError) {
                // Only business errors get an alert. Every error path keeps the user logged in and
                // leaves the session data as it is.
                if (sharedModelError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction, 0, SSPoshApp.this.getResources().getString(R.string.app_name), sharedModelError.getMessage(), SSPoshApp.this.getResources().getString(R.string.ALERT_BTN_OK), null);
                }
                LoadingViewDialog.stopLoadingView();
            }

            @Override
            public void sharedModelServiceOnResult(Object resultObject) {
                // Only the success path clears the wallet singletons. Unlike sessionTimeout, it
                // does not call setLoggedIn(false) itself.
                resetData();
                SSPoshViewControlManager.backToLogin();
                LoadingViewDialog.stopLoadingView();
            }
        });
    }

    // ------------------------------------------------------------------------------------------------------ //
    // Instance
    // ------------------------------------------------------------------------------------------------------ //

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getCurrentActiveContext() {
        // If the stored activity is destroyed, previousActiveContext replaces it, and that
        // replacement is written back. The previous context itself is not checked. Example: A
        // opens B and B is destroyed, so this returns A from then on.
        if (instance.currentActiveContext != null && ((AppBaseActivity) instance.currentActiveContext).isDestroy) {
            // current context is destroyed, fall back to the previous context
            instance.currentActiveContext = instance.previousActiveContext;
        }
        return instance.currentActiveContext;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        // Created once with the application context and collection enabled; later calls return the
        // same object.
        if (instance.mFirebaseAnalytics == null) {
            instance.mFirebaseAnalytics = FirebaseAnalytics.getInstance(SSPoshApp.getAppContext());
            instance.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
        return instance.mFirebaseAnalytics;
    }

    /**
     * Same lazy pattern as the analytics getter: created on first call, with collection enabled
     * once.
     */
    public static FirebaseCrashlytics getFirebaseCrashlytics() {
        if (instance.mFirebaseCrashlytics == null) {
            instance.mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
            instance.mFirebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
        }
        return instance.mFirebaseCrashlytics;
    }

    public static SSPoshApp getInstance() {
        return instance;
    }

    /**
     * Checks if wallet is logged in.
     *
     * @return Returns true if logged in, and false otherwise.
     */
    public static boolean getIsLoggedIn() {
        return SSMobileWalletSdkUserDataHandler.getInstance().isLoggedIn();
    }

    /**
     * Each call installs a fresh delegate on the handler, replacing any earlier one, then records
     * the prompt flag and starts updates.
     */
    public static void getLocationInBackground(boolean isAllowPromptError) {
        SSPoshAppAPI.getLogger().debug("SSWalletApp - getLocationInBackground");

        SSPoshApp.getLocationServiceHandler().setDelegate(new LocationServiceHandlerListener() {
            @Override
            public void locationServiceHandlerDidReceiveError(SSError error, boolean isAllowPrompt) {
                // Errors are forwarded only when a validation listener is registered; otherwise
                // they are just logged.
                SSPoshAppAPI.getLogger().debug("Location error received : " + error.getCode());

                if (SSPoshApp.getValidationListener() != null) {
                    SSPoshApp.dispatchLocationError(error, isAllowPrompt);
                }
            }

            @Override
            public void locationServiceHandlerDidReceiveLocation(String latitude, String longitude, String altitude) {
                // Received coordinates are only logged here and are not stored or passed on.
                SSPoshAppAPI.getLogger().verbose("Location received : latitude = " + latitude + " longitude = " + longitude);
            }

            @Override
            public void locationServiceHandlerWaitLocationUpdate() {
                SSPoshAppAPI.getLogger().debug("Location wait for update");

                // Waiting for an update counts as success for the validation listener, which gets
                // onResult and not an error.
                if (SSPoshApp.getValidationListener() != null) {
                    SSPoshApp.getValidationListener().onResult();
                }
            }

            @Override
            public void locationServiceHandlerDidResetLocation() {
                SSPoshAppAPI.getLogger().debug("Location reset");
            }
        });

        // Kept for later postLocationPermissionCheck calls, which use this value rather than their
        // own argument.
        SSPoshApp.getInstance().isLocationAllowPromptError = isAllowPromptError;
        SSPoshApp.getLocationServiceHandler().startLocationUpdates(isAllowPromptError);
    }

    /**
     * Sets the message by error code, then chooses between prompting (onError plus an alert) and
     * passing quietly (onResult). Code 9952 returns early after onError and skips that choice. A
     * null error or null code sets no message and goes straight to the prompt decision.
     */
    private static void handleLocationServiceError(SSError error, boolean isAllowPromptError) {
        /**
         * True when the error reports that mock locations are allowed.
         */
        boolean isMockLocationsAllowed = false;

        // Codes are compared ignoring case. Codes not listed here keep whatever message they
        // already carry.
        if (error != null && error.getCode() != null) {
            if (error.getCode().equalsIgnoreCase("9951")) {
                error.setMessage(SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_LOCATION_SERVICE_ANDROID_MSG));
            } else if (error.getCode().equalsIgnoreCase("9950")) {
                error.setMessage(SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_PERMISSION_LOCATION_DENIED_MSG));
            } else if (error.getCode().equalsIgnoreCase("9952")) {
                // Passes true and a cancel listener with an empty body, so cancelling that dialog
                // has no further effect.
                AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(SSPoshApp.getCurrentActiveContext(), true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                error.setMessage(SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_LOCATION_SERVICE_LOCATION_GOOGLE_PLAY_SERVICES_UPDATE_MSG));

                // This branch always reports onError, whatever the prompt flag or reminder state.
                SSPoshApp.getValidationListener().onError(error);
                return;
            } else if (error.getCode().equalsIgnoreCase("9953")) {
                error.setMessage(SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_LOCATION_SERVICE_MOCK_LOCATIONS_ALLOWED_MSG));
                isMockLocationsAllowed = true;
            }
        }

        SSPoshAppAPI.getLogger().debug("isAllowPromptError : " + isAllowPromptError);
        // Prompting needs both the caller's flag and shouldAppPromptLocationServiceAlert. Example
        // in optional mode: the first error sets the reminder flag and shows an alert. Later
        // errors go to onResult silently until increaseLocationServiceOptionalRepromptCounter
        // reaches 10 and clears the flag.
        if (isAllowPromptError && SSPoshApp.getInstance().shouldAppPromptLocationServiceAlert()) {
            SSMobileWalletSdkUserDataHandler.getInstance().setHasLocationServiceHandlerReminderShown(true);

            SSPoshApp.getValidationListener().onError(error);

            // For the mock-location error, the handler is marked as prompted. Outside
            // LandingActivity the keyboard is dismissed and the mock alert shown. On
            // LandingActivity, showLocationErrorAlert is used, and for this code it falls to its
            // plain OK alert.
            if (isMockLocationsAllowed) {
                SSPoshApp.getLocationServiceHandler().setMockErrorPrompted(true);

                if (!(SSPoshApp.getCurrentActiveContext() instanceof LandingActivity)) {
                    UIUtil.dismissKeyboard((Activity) SSPoshApp.getCurrentActiveContext());

                    showMockLocationsAlert(error);
                } else {
                    showLocationErrorAlert(error);
                }
            } else {
                showLocationErrorAlert(error);
            }
        } else {
            // When not prompting, the error is reported as a success, so the listener carries on
            // as if location were fine.
            SSPoshApp.getValidationListener().onResult();
        }
    }

    /**
     * Single-action alert whose OK button finishes whichever activity is current at the moment of
     * the click.
     */
    private static void showMockLocationsAlert(SSError error) {
        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), new AlertDialogHandlerDelegate() {
            @Override
            public void alertDialogHandlerButtonDidClicked(int buttonTag, int buttonIndex) {
                if (buttonTag == DialogInterface.BUTTON_POSITIVE) {
                    ((Activity) SSPoshApp.getCurrentActiveContext()).finish();
                }
            }
        }, AlertDialogType.AlertDialogTypeSingleAction, 0, SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_LOCATION_SERVICE_MOCK_LOCATIONS_ALLOWED_TITLE), error.getMessage(), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_BTN_OK), null);
    }

    /**
     * Codes 9951 and 9950 get Settings and Cancel buttons. On Settings, 9951 opens the device
     * location service settings and 9950 opens device settings. Any other code gets a plain OK
     * alert with no delegate.
     */
    private static void showLocationErrorAlert(SSError error) {
        if (error.getCode().equalsIgnoreCase("9951") || error.getCode().equalsIgnoreCase("9950")) {
            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), new AlertDialogHandlerDelegate() {
                @Override
                public void alertDialogHandlerButtonDidClicked(int buttonTag, int buttonIndex) {
                    if (buttonTag == DialogInterface.BUTTON_POSITIVE) {
                        if (error.getCode().equalsIgnoreCase("9951")) {
                            AndroidDeviceUtil.routeToDeviceLocationServiceSettings(SSPoshApp.getCurrentActiveContext());
                        } else {
                            AndroidDeviceUtil.routeToDeviceSettings(SSPoshApp.getCurrentActiveContext());
                        }
                    }
                }
            }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 1010, SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.app_name), error.getMessage(), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.BTN_SETTINGS), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_BTN_CANCEL));
        } else {
            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction, 0, SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.app_name), error.getMessage(), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_BTN_OK), null);
        }
    }

    /**
     * The configuration flag chooses the simulated provider over the Google one. Both come from
     * LocationServiceHandler.getInstance keyed by provider type.
     */
    public static final LocationServiceHandler getLocationServiceHandler() {
        if (SSPoshAppAPI.getConfiguration().DEFAULT_LOCATION_SERVICE()) {
            return LocationServiceHandler.getInstance(LocationProviderType.LocationProviderTypeSimulate);
        }
        return LocationServiceHandler.getInstance(LocationProviderType.LocationProviderTypeGoogle);
    }

    public static void startEnterBackgroundTimestamp() {
        instance.enterBackgroundTimestamp = Calendar.getInstance().getTimeInMillis();

        SSPoshAppAPI.getLogger().debug("SSPoshApp :: startEnterBackgroundTimestamp - " + String.valueOf(instance.enterBackgroundTimestamp));
    }

    /**
     * The elapsed time must be strictly greater than 600000 ms. Example: recorded at 1,000,000; at
     * 1,600,001 it returns true, at 1,600,000 it returns false. Nothing here clears the timestamp,
     * so once exceeded it keeps returning true until startEnterBackgroundTimestamp runs again.
     */
    public static boolean isEnterBackgroundTimestampExceeded() {
        if (instance.enterBackgroundTimestamp > 0) {
            long currentSystemTimestamp = Calendar.getInstance().getTimeInMillis();

            SSPoshAppAPI.getLogger().debug("SSPoshApp :: isEnterBackgroundTimestampExceeded - " + String.valueOf(currentSystemTimestamp));

            // more than 10 minutes in the background
            if ((currentSystemTimestamp - instance.enterBackgroundTimestamp) > 600000L) {
                SSPoshAppAPI.getLogger().debug("SSPoshApp :: isEnterBackgroundTimestampExceeded - " + "YES!");
                return true;
            }
        }

        SSPoshAppAPI.getLogger().debug("SSPoshApp :: isEnterBackgroundTimestampExceeded - " + "NOT YET!");
        return false;
    }

    /**
     * These four helpers pass straight through to the wallet SDK user data handler, which holds
     * the push reminder count and shown flag.
     */
    private static void setPushNotificationReminderCount(int reminderCount) {
        SSMobileWalletSdkUserDataHandler.getInstance().setPushNotificationReminderCount(reminderCount);
    }

    private static int getPushNotificationReminderCount() {
        return SSMobileWalletSdkUserDataHandler.getInstance().getPushNotificationReminderCount();
    }

    private static void setHasPushNotificationReminderShown(boolean isShown) {
        SSMobileWalletSdkUserDataHandler.getInstance().setHasPushNotificationReminderShown(isShown);
    }

    private static boolean hasPushNotificationReminderShown() {
        return SSMobileWalletSdkUserDataHandler.getInstance().getHasPushNotificationReminderShown();
    }

    /**
     * In mandatory mode this is always true. In optional mode it is true only until the location
     * reminder flag is set.
     */
    public boolean shouldAppPromptLocationServiceAlert() {
        if (SSPoshAppAPI.getConfiguration().ENABLE_LOCATION_SERVICE_MANDATORY()) {
            return true;
        }

        if (SSMobileWalletSdkUserDataHandler.getInstance().getHasLocationServiceHandlerReminderShown()) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing in mandatory mode. Example: a stored count of 9 becomes 10, which clears the
     * reminder flag and stores 0, so the next location error can prompt again. Counts 0 to 8 are
     * just incremented and saved.
     */
    public void increaseLocationServiceOptionalRepromptCounter() {
        if (!SSPoshAppAPI.getConfiguration().ENABLE_LOCATION_SERVICE_MANDATORY()) {
            int reminderCount = SSMobileWalletSdkUserDataHandler.getInstance().getLocationServiceReminderCount();

            if (reminderCount < 10) {
                reminderCount += 1;
                if (reminderCount >= 10) {
                    SSMobileWalletSdkUserDataHandler.getInstance().setHasLocationServiceHandlerReminderShown(false);
                    SSMobileWalletSdkUserDataHandler.getInstance().setLocationServiceReminderCount(0);
                } else {
                    SSMobileWalletSdkUserDataHandler.getInstance().setLocationServiceReminderCount(reminderCount);
                }
            }
        }
    }

    /**
     * Same scheme with a limit of 5: the fifth increment clears the push reminder flag and resets
     * the count to 0.
     */
    public void increasePushNotificationRepromptCounter() {
        if (getPushNotificationReminderCount() < 5) {
            int reminderCount = getPushNotificationReminderCount();
            reminderCount += 1;
            if (reminderCount >= 5) {
                setHasPushNotificationReminderShown(false);
                setPushNotificationReminderCount(0);
            } else {
                setPushNotificationReminderCount(reminderCount);
            }
        }
    }

    /**
     * Returns false only when it shows the alert: reminder not yet shown and notifications
     * disabled. The flag is set first, so later calls return true without an alert until the push
     * counter clears it. A true result therefore does not mean notifications are enabled.
     */
    public static boolean checkIsAppPushNotificationEnabled(AlertDialogHandlerDelegate delegate) {
        if (!hasPushNotificationReminderShown() && !AndroidDeviceUtil.checkPushNotificationsEnabled(getCurrentActiveContext())) {
            setHasPushNotificationReminderShown(true);

            int tag = 1016;
            String alertTitle = getCurrentActiveContext().getResources().getString(R.string.app_name);
            String alertButtonTitle1 = getCurrentActiveContext().getResources().getString(R.string.BTN_SETTINGS);
            String alertButtonTitle2 = getCurrentActiveContext().getResources().getString(R.string.ALERT_BTN_MAYBE_LATER);

            MaterialAlertDialogHandler.showAlert(getCurrentActiveContext(), delegate, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, tag, alertTitle, getCurrentActiveContext().getResources().getString(R.string.ALERT_PERMISSION_PUSH_NOTIFICATIONS_DENIED_MSG), alertButtonTitle1, alertButtonTitle2);

            return false;
        }

        return true;
    }

    /**
     * Marks the location reminder as shown, switches the landing module type to Landing, then
     * shows an OK-only denied-permission alert.
     */
    public static void handleLocationError() {
        SSMobileWalletSdkUserDataHandler.getInstance().setHasLocationServiceHandlerReminderShown(true);

        SSPoshViewControlManager.getInstance().setCurrentPoshLandingModuleType(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding);

        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction, 1018, SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.app_name), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_PERMISSION_LOCATION_DENIED_MSG), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_BTN_OK), null);
    }

    public static void setCurrentActiveContext(Context context) {
        // A destroyed activity never becomes previousActiveContext. Example: with current B alive,
        // setting C makes B the previous. If B was already destroyed, the previous stays as it
        // was.
        if (instance.currentActiveContext != null && !((AppBaseActivity) instance.currentActiveContext).isDestroy) {
            instance.previousActiveContext = instance.currentActiveContext;
        }
        instance.currentActiveContext = context;
    }

    /**
     * Clears the init flag and resets the wallet-related singletons. It does not touch the login
     * flag or the notification token.
     */
    public static void resetData() {
        isInitSuccess = false;

        WalletSessionState.resetInstance();
        WalletSessionManager.resetInstance();
        RewardPointsService.resetInstance();
        SuperksPreferences.resetInstance();
        WithdrawalServiceHub.resetInstance();
        WalletCardManager.destroyInstance();
        ActivityPreferences.resetInstance();
        TierDetailStore.resetInstance();
    }

    public static void sessionTimeout() {
        // Data is reset and navigation to login happens before the login flag is cleared.
        resetData();
        SSPoshViewControlManager.backToLogin();
        SSMobileWalletSdkUserDataHandler.getInstance().setLoggedIn(false);
    }

    public static void setCaughtExceptions(Throwable throwable) {
        // Records the throwable and asks Crashlytics to send pending reports at once instead of
        // waiting for the next launch.
        getFirebaseCrashlytics().recordException(throwable);
        getFirebaseCrashlytics().sendUnsentReports();
    }

    /**
     * Skipped when the configuration allows any signature. Otherwise it checks against the fixed
     * value passed below, and whatever checkAppSigning throws propagates to the caller.
     */
    public static void isValidAppSign() throws Exception {
        if (!SSPoshAppAPI.getConfiguration().ALLOW_ANY_SIGNATURE()) {
            AndroidDeviceUtil.checkAppSigning(getCurrentActiveContext(), "6a9ca783018462af9a0ae5457e06615cbb477eeb03c56020c052626992e4da86");
        }
    }

    /**
     * Runs only when the configuration makes the device check mandatory; exceptions from
     * checkDeviceRooted propagate.
     */
    public static void isDeviceRooted() throws Exception {
        if (SSPoshAppAPI.getConfiguration().CHECK_DEVICE_MANDATORY()) {
            AndroidDeviceUtil.checkDeviceRooted(SSPoshApp.getCurrentActiveContext());
        }
    }

    /**
     * onError is used when an error is prompted and for code 9952. onResult is used when a
     * location update is awaited or an error is let through without a prompt.
     */
    public interface LocationServiceValidationListener {
        void onError(SSError error);

        void onResult();
    }

    /**
     * The alert type allows two actions, but only the OK title is given. The click result goes to
     * the caller's delegate with tag 1020.
     */
    public static void handleReadContactsPermission(AlertDialogHandlerDelegate delegate) {
        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), delegate, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 1020, SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.app_name), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_PERMISSION_READ_CONTACTS_MSG), SSPoshApp.getCurrentActiveContext().getResources().getString(R.string.ALERT_BTN_OK), null);
    }
}
