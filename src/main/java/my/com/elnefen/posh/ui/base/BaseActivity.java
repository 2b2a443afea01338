/*
 * Gives the app's activities shared permission handling, screen flags and back-press behaviour.
 * Permission requests go out through `PermissionUtil`, and their results come back two ways.
 * `onRequestPermissionsResult` handles request code 10007 from the batched request. A local
 * broadcast receiver, once a subclass calls `registerPermissionReceiver`, reads a status and
 * request code from the intent and dispatches to one of the overridable per-permission hooks.
 * Subclasses override those empty hooks and `onInitializeAppPermissionsResult` to continue once
 * permissions are settled.
 */
package my.com.elnefen.posh.ui.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.EnumSet;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.posh.common.SSPoshAppAPI;

public class BaseActivity extends AppCompatActivity {

  // Receives permission result broadcasts
  private BroadcastReceiver permissionBroadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Goes through the static helper to reach the private handler of the outer activity. The
          // receiver is a single instance for the activity's life, so register and unregister
          // always act on the same object.
          forwardPermissionIntent(BaseActivity.this, intent);
        }
      };

  static void forwardPermissionIntent(BaseActivity baseAct, Intent intent) {
    baseAct.handlePermissionResult(intent);
  }

  /**
   * Collects the runtime permissions that are named in `permContainer` but not yet granted, then
   * asks for all of them in one request under code 10007. Returns true only when something was
   * missing and `showPermissionRequirement` returned false; otherwise it returns false. For
   * example, with location granted and camera denied, only CAMERA is listed and sent.
   */
  private boolean requestMissingPermissions(EnumSet<SSMobileWalletCoreEnumType.AppPermissionType> permContainer) {
    ArrayList<String> permRequestList = new ArrayList<>();
    boolean hasPermRequest = false;

    // Location permission
    if (permContainer.contains(SSMobileWalletCoreEnumType.AppPermissionType.AppPermissionTypeLocation)) {
      if (!PermissionUtil.isGrant(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
        // request permission
        permRequestList.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        hasPermRequest = true;
      }
    }

    // Read storage permission
    if (permContainer.contains(SSMobileWalletCoreEnumType.AppPermissionType.AppPermissionTypeWriteExternalStorage)) {
      // The storage type maps to READ_MEDIA_IMAGES from Android 13 (TIRAMISU) on and to
      // WRITE_EXTERNAL_STORAGE below it, so only one of the two is ever requested.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (!PermissionUtil.isGrant(this, android.Manifest.permission.READ_MEDIA_IMAGES)) {
          permRequestList.add(android.Manifest.permission.READ_MEDIA_IMAGES);
          hasPermRequest = true;
        }
      } else if (!PermissionUtil.isGrant(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        permRequestList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasPermRequest = true;
      }
    }

    // Camera permission
    if (permContainer.contains(SSMobileWalletCoreEnumType.AppPermissionType.AppPermissionTypeCamera)) {
      if (!PermissionUtil.isGrant(this, android.Manifest.permission.CAMERA)) {
        // request permission
        permRequestList.add(android.Manifest.permission.CAMERA);
        hasPermRequest = true;
      }
    }

    // Read contact permission
    if (permContainer.contains(SSMobileWalletCoreEnumType.AppPermissionType.AppPermissionTypeReadContacts)) {
      if (!PermissionUtil.isGrant(this, android.Manifest.permission.READ_CONTACTS)) {
        permRequestList.add(android.Manifest.permission.READ_CONTACTS);
        hasPermRequest = true;
      }
    }

    // Post Notification permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (permContainer.contains(SSMobileWalletCoreEnumType.AppPermissionType.AppPermissionTypePostNotifications)) {
        if (!PermissionUtil.isGrant(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
          permRequestList.add(android.Manifest.permission.POST_NOTIFICATIONS);
          hasPermRequest = true;
        }
      }
    }

    if (hasPermRequest) {
      // Perform permission request
      hasPermRequest = !PermissionUtil.showPermissionRequirement(this, permRequestList.toArray((new String[0])),
          10007);
    }

    return hasPermRequest;
  }

  /**
   * Handles a permission result that arrived by broadcast. The status extra defaults to 1, and the
   * request code extra "data" defaults to 0, which matches no case, so an intent without it
   * triggers no hook. Only the GRANT state counts as granted.
   */
  private void handlePermissionResult(Intent passedIntent) {
    int statusVal = passedIntent.getIntExtra("status", 1);
    PermissionUtil.PermissionState status = PermissionUtil.PermissionState.fromValue(statusVal);
    int requestCode = passedIntent.getIntExtra("data", 0);

    // Check if permission has been granted.
    // Trigger the necessary call back with the permission state.
    boolean isGranted = (status == PermissionUtil.PermissionState.GRANT);

    // Each request code maps to exactly one hook. Codes not listed, including 10007 used by the
    // batched request, are ignored on this path.
    switch (requestCode) {
      case 10000:
        // Request Location Permission
        permissionRequestLocationResult(isGranted);
        break;
      case 10001:
        // Request Storage Permission
        permissionRequestWriteExtStorageResult(isGranted);
        break;
      case 10003:
        // Request Storage Permission for camera
        permissionRequestWriteExtStorageForCameraResult(isGranted);
        break;
      case 10005:
        // Request Camera Permission
        permissionRequestCameraResult(isGranted);
        break;
      case 10012:
        // Request Read Media Images Permission
        permissionRequestReadMediaImages(isGranted);
        break;
      case 10009:
        // Read Contact Permission
        permissionRequestReadContacts(isGranted);
      default:
        break;
    }
  }

  protected void registerPermissionReceiver() {
    SSPoshAppAPI.getLogger().info("Register Permission");

    // Only intents sent through LocalBroadcastManager in this process with this action reach
    // `handlePermissionResult`; system-wide broadcasts do not.
    LocalBroadcastManager.getInstance(this).registerReceiver(
        permissionBroadcastReceiver,
        new IntentFilter("my.com.elnefen.location.PERMISSION")
    );
  }

  public void permissionRequestReadContacts(boolean isGranted) {
    // Overridden by subclasses
  }

  public void permissionRequestReadMediaImages(boolean isGranted) {
    // Overridden by subclasses
  }

  public void permissionRequestCameraResult(boolean isGranted) {
    // Overridden by subclasses
  }

  public void permissionRequestWriteExtStorageForCameraResult(boolean isGranted) {
    // Overridden by subclasses
  }

  public void permissionRequestLocationResult(boolean isGranted) {
    // Overridden by subclasses
  }

  public void permissionRequestWriteExtStorageResult(boolean isGranted) {
    // Overridden by subclasses
  }

  protected void unregisterPermissionReceiver() {
    SSPoshAppAPI.getLogger().info("Unregister Permission");
    LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionBroadcastReceiver);
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    SSPoshAppAPI.getLogger().info("onRequestPermissionsResult - requestCode :: " + requestCode);
    switch (requestCode) {
      case 10007:
        if (grantResults.length > 0 && permissions.length > 0) {
          for (int permIndex = 0; permIndex < permissions.length; permIndex++) {
            SSPoshAppAPI.getLogger().info("Permission :: " + permissions[permIndex] + " granted?  " + grantResults[permIndex]);
          }
          onInitializeAppPermissionsResult();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The back action, reached through the dispatcher callback registered in `onCreate`, moves the
   * whole task to the background instead of finishing the activity. Subclasses override this
   * method to change what back does.
   */
  public void ssOnBackPressed() {
    moveTaskToBack(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (SSPoshAppAPI.getLogger() != null) {
      SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.getComponentName().getClassName() + " [ onCreate ]");
    }

    // Block screen capture unless it is enabled in the configuration
    if (SSPoshAppAPI.getConfiguration() != null
        && !SSPoshAppAPI.getConfiguration().CAPTURE_SCREEN_BACKGROUND_ENABLED()) {
      // FLAG_SECURE also keeps the window content out of screenshots and the recent-apps preview.
      // When no configuration is available yet, the flag is left unset.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    // The callback is enabled from the start and tied to this activity's lifecycle, so every back
    // press goes to `ssOnBackPressed` rather than the default finish.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        BaseActivity.this.ssOnBackPressed();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.getComponentName().getClassName() + " [ onDestroy ]");
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.getComponentName().getClassName() + " [ onNewIntent ]");
  }

  @Override
  public void onResume() {
    super.onResume();
    SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.getComponentName().getClassName() + " [ onResume ]");

    // Keep the screen on
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * Reached directly from `initializeAppPermission` or `initializeAppPermissionCamera` when no
   * wait is needed, or from `onRequestPermissionsResult` for code 10007.
   */
  protected void onInitializeAppPermissionsResult() {
    // To be implement in child method
  }

  @Override
  public void onPause() {
    super.onPause();
    SSPoshAppAPI.getLogger().debug("Activity LifeCycle --" + this.getComponentName().getClassName() + " [ onPause ]");
  }

  /**
   * Requests CAMERA alone under code 10005. If the permission is already granted, or
   * `showPermissionRequirement` returns true, the hook runs at once. If that call returns false,
   * the method returns without calling the hook.
   */
  protected void initializeAppPermissionCamera() {
    SSPoshAppAPI.getLogger().info("initializeAppPermissionCamera");

    ArrayList<String> permRequestList = new ArrayList<>();
    if (!PermissionUtil.isGrant(this, android.Manifest.permission.CAMERA)) {
      permRequestList.add(android.Manifest.permission.CAMERA);
      if (!PermissionUtil.showPermissionRequirement(this, permRequestList.toArray(new String[0]), 10005)) {
        return;
      }
    }
    onInitializeAppPermissionsResult();
  }

  /**
   * Permissions are checked only when `isSupportBG` is true, using the set from
   * `AppPermissionTypeAll`; with false, `isReady` stays false and no hook is called. When
   * `requestMissingPermissions` returns false the hook runs immediately; otherwise the
   * continuation comes later through `onRequestPermissionsResult` with code 10007.
   */
  protected void initializeAppPermission(boolean isSupportBG) {
    SSPoshAppAPI.getLogger().info("initializeAppPermission");

    boolean isReady = false;
    if (isSupportBG) {
      EnumSet<SSMobileWalletCoreEnumType.AppPermissionType> permContainer = SSMobileWalletCoreEnumType.AppPermissionType.AppPermissionTypeAll();
      isReady = !requestMissingPermissions(permContainer);
    }

    if (isReady) {
      // No permission request is pending
      onInitializeAppPermissionsResult();
    }
  }
}
