/*
 * Holds the SDK configuration values, which are an app name string, an Android Context, a locale
 * string and a logging flag. Each field has one getter and one setter and nothing is validated, so
 * any field left unset stays null or false.
 */
package my.com.elnefen.SSMobileWalletSDK.vo;

import android.content.Context;

public class SSConfigVO {

    private String appUniqueName;

    private Context applicationContext;

    private String applicationLocale;

    /**
     * Defaults to false until setEnableLogging(true) is called; the getter shares the field's
     * name.
     */
    private boolean isEnableLogging;

    public String getAppUniqueName() {
        return appUniqueName;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getApplicationLocale() {
        return applicationLocale;
    }

    public boolean isEnableLogging() {
        return isEnableLogging;
    }

    public void setAppUniqueName(String appUniqueName) {
        this.appUniqueName = appUniqueName;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setApplicationLocale(String applicationLocale) {
        this.applicationLocale = applicationLocale;
    }

    public void setEnableLogging(boolean enableLogging) {
        isEnableLogging = enableLogging;
    }
}
