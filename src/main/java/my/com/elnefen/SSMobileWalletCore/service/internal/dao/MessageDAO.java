/*
 * Fills the header fields of an outgoing message, on top of the base message type, and also
 * carries an app id and a wallet id. initHeader takes the device model, language and time zone
 * from the device helper. It takes the app id from the SDK config held by WalletCoreManager. It
 * then adds an optional notification token and app unique name from the SDK config holder, and the
 * app version from the package manager.
 */
package my.com.elnefen.SSMobileWalletCore.service.internal.dao;

import android.content.pm.PackageManager;

import java.util.Calendar;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;

public class MessageDAO extends BaseMessageDAO {
    private String appId;
    private String walletId;

    public String getAppId() {
        return appId;
    }

    public String getWalletId() {
        return walletId;
    }

    /**
     * Call only after WalletCoreManager holds an SDK config and a context, since both are
     * dereferenced without a null check.
     */
    public void initHeader() {

        //Mandatory header
        setPlatform("sdk_android");
        setDevice(AndroidDeviceUtil.getDeviceModel());
        setLanguage(AndroidDeviceUtil.getDeviceLanguage());
        setTimeZone(AndroidDeviceUtil.getDeviceTimeZoneName());
        // A timestamp already set on the message is kept. Only an empty one is replaced, with the
        // current time in epoch milliseconds as a decimal string.
        if (StringFormatUtil.isEmptyString(getTimestamp())) {
            setTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }

        //App id header from the SDK config
        setAppId(WalletCoreManager.getSdkConfig().getWalletAppId());

        //Additional Optional header
        try {
            // If the token lookup throws, the app unique name on the next line is skipped as well,
            // because both share one try block.
            setNotificationToken(SdkConfigHolder.getInstance().getNotificationToken());
            setAppUniqueName(SdkConfigHolder.getInstance().getAppUniqueName());
        } catch (SSError ssError) {
            //Optional, ignored on error
        }

        try {
            // The integer versionCode becomes its decimal string, so 12 becomes "12". If the
            // package name is not found, the version is left unset.
            setVersionNo(Integer.valueOf(WalletCoreManager.getContext().getPackageManager().getPackageInfo(WalletCoreManager.getContext().getPackageName(), 0).versionCode).toString());
        } catch (PackageManager.NameNotFoundException ex) {
            //Version number is left unset
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
