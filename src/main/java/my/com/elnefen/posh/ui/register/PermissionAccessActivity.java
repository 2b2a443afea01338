/*
 * Asks the user whether to grant app permissions and returns the choice to the activity that
 * launched it. Skip finishes at once with false. Allow hands over to the base class permission
 * flow. The overridden onInitializeAppPermissionsResult then checks Google Play services: it
 * finishes with true when no update is needed, and with false if the user cancels the Play
 * services dialog. Each finish path goes through finishWithResult, which marks the prompt as shown
 * and returns RESULT_OK with a boolean extra.
 */
package my.com.elnefen.posh.ui.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity;

public class PermissionAccessActivity extends CustomUIAppBaseActivity {

    private Button btnAllowAccess;
    private Button btnSkipAccess;
    /*--------------------------------------------------------------------------------
        Finalize result
     ---------------------------------------------------------------------------------*/
    private void finishWithResult(boolean result) {
        // Record that we had already prompted this
        SSMobileWalletSdkUserDataHandler.getInstance().setPermissionAccessPrompted(true);
        // The result code is always RESULT_OK; callers tell allow from skip only by this boolean
        // extra, carried on the launching intent that is reused as result data.
        getIntent().putExtra("Permission_Access_Is_Allowed_Intent", result);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }
    /*--------------------------------------------------------------------------------
        Finalize result
     ---------------------------------------------------------------------------------*/
    static void finishWithResultFromDialog(PermissionAccessActivity activity, boolean result) {
        activity.finishWithResult(result);
    }
    /*--------------------------------------------------------------------------------
        Btn UI Action
     ---------------------------------------------------------------------------------*/
    @SuppressWarnings("UnnecessaryLambda")
    public void btnAllowAccessOnClicked(View v) {

        // Proceed with asking for app permissions
        super.initializeAppPermission(true);

    }
    /**
     * Finishing here records the prompt as shown even though no permission was requested.
     */
    @SuppressWarnings("UnnecessaryLambda")
    public void btnSkipAccessOnClicked(View v) {
        // User choose not to give access.
        finishWithResult(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_access);

        btnAllowAccess = findViewById(R.id.btnAllowAccess);
        btnSkipAccess = findViewById(R.id.btnSkipAccess);

        // Setup button UI Actions
        this.btnAllowAccess.setOnClickListener(this::btnAllowAccessOnClicked);
        this.btnSkipAccess.setOnClickListener(this::btnSkipAccessOnClicked);
    }
    @Override
    public void onDestroy() {
        // An IllegalStateException thrown from the base onDestroy is swallowed so teardown does
        // not crash.
        try {
            super.onDestroy();
        } catch (java.lang.IllegalStateException ignore) {}
    }

    @Override
    public void onInitializeAppPermissionsResult() {
        // Ensure the Google Play Services are installed
        boolean mNeedsUpdate = AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(this,
                true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        SSPoshAppAPI.getLogger().debug("makeGooglePlayServicesAvailable - onCancel");

                        // Cancelling the Play services dialog counts as not allowed.
                        finishWithResultFromDialog(PermissionAccessActivity.this, false);

                    }
                });

        if (!mNeedsUpdate) {
            finishWithResult(true);
        }
    }
}
