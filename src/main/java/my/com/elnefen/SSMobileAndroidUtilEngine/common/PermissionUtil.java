package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.PermissionHelper;

/**
 * Util class to handle the permission request to cater to Android M's Runtime Permission model.
 */
public final class PermissionUtil {

    //================================================================================
    // Constants and ENUMs
    //================================================================================
    public enum PermissionState {
        /**
         * The int values are the mapping used by fromValue and value().
         */
        GRANT(0), NOT_GRANT(1), DENIED(-1);

        private final int value;

        PermissionState(int value) {
            this.value = value;
        }

        /**
         * Any value that is not known maps to NOT_GRANT instead of failing.
         */
        public static PermissionState fromValue(int value) {
            for (PermissionState e : PermissionState.values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return PermissionState.NOT_GRANT;
        }

        public int value() {
            return value;
        }
    }

    //================================================================================
    // Constructor
    //================================================================================
    private PermissionUtil() {
        super();
    }

    //================================================================================
    // Public Static Methods
    //================================================================================
    /**
     * Trigger an permission request for the specified permission async.
     *
     * @param activity
     *      Context is required in order for the AppCompatActivity workflow
     * @param permission
     *      The permission to be requested
     */
    public static void asyncRequestPermission(@NonNull final Activity activity, @NonNull final String[] permission, final int requestCode) {
        // The result arrives asynchronously and is matched by requestCode.
        PermissionHelper.requestPermissions(activity, permission, requestCode);
    }

    /**
     * Package internal usage only, for broadcasting the permission grant result.
     *
     * Do not use this in your code.
     */
    public static final void broadcastPermissionState(@NonNull Context context, @NonNull final int requestCode, @NonNull final PermissionState state) {
        // For the library's own use in passing a grant result on to listeners.
        PermissionHelper.broadcastPermissionState(context, requestCode, state);
    }

    /**
     * Perform a comparison on the specified package name against the permission list specified
     * in the application's AndroidManifest.
     *
     * @param context
     *      Context of the activity
     * @param permission
     *      The permission to be checked.
     * @return PermissionState
     *      Return the appropriate PermEnum value.
     */
    public static final PermissionState check(@NonNull Context context, @NonNull String permission) {
        return PermissionHelper.checkPermission(context, permission);
    }

    /**
     * To check if the grant status of the specified permission.
     *
     * @param context
     *      Context of the activity
     * @param permission
     *      The requested permission to be checked
     *
     * @return boolean
     *      Return true if the specified permission is granted, false otherwise
     */
    public static final boolean isGrant(@NonNull Context context, @NonNull String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    /**
     * To show the appropriate message to prompt user to grant the permission that has being manually
     * revoked before.
     *
     * @param activity
     *      Context is required in order for the AppCompatActivity workflow
     * @param permission
     *      The permission to be requested
     * @param requestCode
     *      The Activity specified requestCode, required for side effect
     *
     * @return boolean
     *      Return true if permission can be showing a permission rationale, otherwise false.
     */
    public static boolean showPermissionRequirement(@NonNull final Activity activity,
                                                    @NonNull final String permission,
                                                    final int requestCode) {

        // Wraps the single permission so the array overload's logic is used.
        final String[] permissions = {permission};

        return PermissionHelper.requestPermissionsWithRationale(activity, permissions, requestCode);
    }

    /**
     * To check if the grant status of the specified permission.
     *
     * @param context
     *      Context of the activity
     * @param permission
     *      The requested permission list to be checked
     *
     * @return boolean
     *      Return true if the specified permission is granted, false otherwise
     */
    public static final boolean isGrant(@NonNull Context context, @NonNull String[] permission) {
        // True only when every permission in the array is granted.
        return PermissionHelper.areAllGranted(context, permission);
    }

    /**
     * To show the appropriate message to prompt user to grant the permission that has being manually
     * revoked before.
     *
     * @param activity
     *      Context is required in order for the AppCompatActivity workflow
     * @param permissions
     *      The permission list to be requested
     * @param requestCode
     *      The Activity specified requestCode, required for side effect
     *
     * @return boolean
     *      Return true if permission can be showing a permission rationale, otherwise false.
     */
    public static boolean showPermissionRequirement(@NonNull final Activity activity,
                                                    @NonNull final String[] permissions,
                                                    final int requestCode) {

        return PermissionHelper.requestPermissionsWithRationale(activity, permissions, requestCode);
    }

    /**
     * To check if that current platform support runtime permission request.
     *
     * @return boolean
     *      Returns true if the current platform support runtime permission, otherwise false.
     */
    public static final boolean checkPermissionRequired() {
        // False means the platform has no runtime permission model.
        return PermissionHelper.isEnabled();
    }
}
