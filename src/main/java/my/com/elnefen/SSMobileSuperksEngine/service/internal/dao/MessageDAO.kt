/*
 * Fills the request header inherited from BaseMessageDAO with platform, device details, timestamp,
 * app name and version, and adds app and user ids.
 */
package my.com.elnefen.SSMobileSuperksEngine.service.internal.dao

import java.util.Calendar
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil

internal class MessageDAO : BaseMessageDAO() {
    var appId: String? = null
    var userId: String? = null

    fun initHeader() {
        this.platform = "android"
        this.device = AndroidDeviceUtil.getDeviceModel()
        this.language = AndroidDeviceUtil.getDeviceLanguage()
        this.timeZone = AndroidDeviceUtil.getDeviceTimeZoneName()
        // A timestamp that is already set is kept; an empty one becomes the current time in epoch
        // milliseconds as a string.
        if (StringFormatUtil.isEmptyString(timestamp))
            this.timestamp = Calendar.getInstance().timeInMillis.toString()
        var config = SuperksEngineManager.getConfig()
        // Uses an empty string when there is no config or the config has no app unique name.
        this.appUniqueName = if (config?.appUniqueName != null) config.appUniqueName else ""
        this.versionNo = 40601.toString()
    }
}
