package my.com.elnefen.SSMobilePoshMiniCore.internal

/**
 * List checks shared by the screens.
 */
object ListUtil {

    /** True when the list exists and holds at least one item. */
    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
