/*
 * Static helpers for Android runtime permissions. checkPermission turns
 * ContextCompat.checkSelfPermission into a PermissionUtil.PermissionState, and isGranted and
 * areAllGranted build on it. requestPermissionsWithRationale decides whether to ask the system
 * directly or leave the request to the caller. broadcastPermissionState reports a result to local
 * receivers on the UI thread.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

public final class PermissionHelper {

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private PermissionHelper() {
    }

    /**
     * Returns true unconditionally, so checkPermission always performs the real check.
     */
    public static final boolean isEnabled() {
        return true;
    }

    public static final boolean isGranted(@NonNull final Context context, @NonNull final String permission) {
        return checkPermission(context, permission) == PermissionUtil.PermissionState.GRANT;
    }

    /**
     * A null activity or array returns silently. Otherwise the result arrives later through the
     * activity's permission-result callback, tagged with requestCode.
     */
    public static final void requestPermissions(@NonNull final Activity activity, @NonNull final String[] permissions, final int requestCode) {
        if (activity == null || permissions == null) {
            return;
        }

        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Returns true when at least one permission should show a rationale, and then makes no
     * request, leaving that to the caller. Otherwise it requests all the permissions here and
     * returns false. An empty array yields false and a request with no permissions.
     */
    public static boolean requestPermissionsWithRationale(
            @NonNull final Activity activity,
            @NonNull final String[] permissions,
            final int requestCode)
    {
        if (activity == null || permissions == null){
            return false;
        }

        // fromArray emits synchronously, so blockingGet returns on the calling thread as soon as
        // any() sees a true value or reaches the end of the array.
        boolean atLeastOneShowRationale = Observable.fromArray(permissions)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String permission) {
                        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    }
                })
                .any(
                        new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean showRationale) {
                                return showRationale.booleanValue();
                            }
                        }
                )
                .blockingGet();

        if (!atLeastOneShowRationale) {
            requestPermissions(activity, permissions, requestCode);
        }
        return atLeastOneShowRationale;
    }

    /**
     * A null context or state returns silently, and a context that is not a ContextWrapper throws
     * IllegalArgumentException. The broadcast, posted through SharedHandler.runOnUiThread, carries
     * the request code under "data" and state.value() under "status".
     */
    public static final void broadcastPermissionState(@NonNull final Context context, @NonNull final int requestCode, @NonNull final PermissionUtil.PermissionState state) {
        if (context == null || state == null) {
            return;
        }
        if (!(context instanceof ContextWrapper)) {
            throw new IllegalArgumentException();
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("my.com.elnefen.location.PERMISSION");
                intent.putExtra("data", requestCode);
                intent.putExtra("status", state.value());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    /**
     * Null arguments give NOT_GRANT. PERMISSION_GRANTED maps to GRANT, PERMISSION_DENIED maps to
     * DENIED, and any other result maps to NOT_GRANT.
     */
    public static final PermissionUtil.PermissionState checkPermission(@NonNull final Context context, @NonNull final String permission) {
        if (!isEnabled()) {
            return PermissionUtil.PermissionState.GRANT;
        }
        if (context == null || permission == null) {
            return PermissionUtil.PermissionState.NOT_GRANT;
        }
        int granted = ContextCompat.checkSelfPermission(context, permission);
        if (granted == PackageManager.PERMISSION_GRANTED) {
            return PermissionUtil.PermissionState.GRANT;
        }
        if (granted == PackageManager.PERMISSION_DENIED) {
            return PermissionUtil.PermissionState.DENIED;
        }
        return PermissionUtil.PermissionState.NOT_GRANT;
    }

    /**
     * Stops at the first permission not in the GRANT state, DENIED included; an empty array
     * returns true.
     */
    public static final boolean areAllGranted(@NonNull final Context context, @NonNull final String[] permissions) {
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PermissionUtil.PermissionState.GRANT) {
                return false;
            }
        }
        return true;
    }
}
