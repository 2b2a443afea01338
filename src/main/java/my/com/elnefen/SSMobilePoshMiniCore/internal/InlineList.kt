/*
 * Collects elements without allocating a list until a second one arrives. addElement returns a new
 * wrapper each time, so callers must keep the returned value, and forEachElement then walks what
 * was gathered.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

// Holds no element (null), a single element, or an ArrayList of elements.
@JvmInline
internal value class InlineList<E>(private val holder: Any? = null) {

    @Suppress("UNCHECKED_CAST")
    fun addElement(element: E): InlineList<E> {
        return when (holder) {
            null -> InlineList<E>(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                // The ArrayList is changed in place, so the old wrapper and the returned one share
                // it and both see the element.
                InlineList<E>(holder)
            }
            else -> {
                // Second element: the held value moves into a list with room for four.
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                InlineList<E>(list)
            }
        }
    }

    // Visits the elements from last to first
    @Suppress("UNCHECKED_CAST")
    inline fun forEachElement(action: (E) -> Unit) {
        when (holder) {
            null -> return
            !is ArrayList<*> -> action(holder as E)
            else -> {
                val list = holder as ArrayList<E>
                for (i in list.size - 1 downTo 0) {
                    action(list[i])
                }
            }
        }
    }
}
