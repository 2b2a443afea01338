package my.com.elnefen.SSMobilePoshMiniCore.internal

/**
 * Collection helpers shared by the screens.
 */
object CollectionUtils {

    /** A new list that the caller may change, holding the given items in order. */
    @JvmStatic
    fun <T> asList(vararg items: T): MutableList<T> = mutableListOf(*items)
}
