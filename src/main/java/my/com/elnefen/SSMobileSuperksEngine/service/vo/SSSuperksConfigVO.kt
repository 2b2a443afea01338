package my.com.elnefen.SSMobileSuperksEngine.service.vo

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType

/**
 * The configuration the app starts the engine with; it holds only what the caller passes in.
 */
class SSSuperksConfigVO {
    var applicationContext: Context? = null
    var appUniqueName: String? = null
    var logLevel: Int = 0
    var enableCoreLog: Boolean = false
    var isEnablePerformanceLog: Boolean = false
    var simulateMode: Boolean = false
    var superksAppType: SSMobileSuperksEnumType.SuperksAppType = SSMobileSuperksEnumType.SuperksAppType.SuperksAppTypeUnknown
}
