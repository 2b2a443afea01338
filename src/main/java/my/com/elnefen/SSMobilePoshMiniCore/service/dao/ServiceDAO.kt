package my.com.elnefen.SSMobilePoshMiniCore.service.dao

import android.content.pm.PackageManager
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceDAO

open class ServiceDAO : BaseServiceDAO() {
    /** app id  */
    var appId: String? = null

    /** payload  */
    var payload: String? = null

    /** ha id  */
    var haId: String? = null

    /** not serialized  */
    @Transient
    var currentSessionLoginId: String? = null

    /** the engine's URL path of the service, which the request is posted to; not serialized  */
    @Transient
    var serviceURL: String? = null

    var targetProductServerTypeId = 0

    /**
     * Fills in the platform, app version, language, device and app id.
     */
    open fun initHeader() {
        platform = "android"

        // A missing package leaves versionNo unchanged rather than failing the header.
        try {
            // With no context available, versionNo is left unset.
            MiniCoreContextProvider.getContext()?.let {
                versionNo = it.packageManager
                    .getPackageInfo(it.packageName, 0).versionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        language = AndroidDeviceUtil.getDeviceLanguage()
        device = AndroidDeviceUtil.getDeviceModel()

        // Null when no configuration is available.
        appId = MiniCoreContextProvider.getConfiguration()?.WALLET_APP_ID()
    }
}
