/*
 * Copies a collection into an object array the way Collection.toArray does, either into a new
 * array or into a caller-supplied one when it has room. Both entry points pass lambdas for the
 * empty, allocate and trim steps to toArrayImpl. toArrayImpl iterates instead of trusting size
 * alone, so the result holds exactly the elements the iterator returned, even if the count changes
 * during the copy.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import java.util.Arrays

private val EMPTY = emptyArray<Any?>()

private const val MAX_SIZE = Int.MAX_VALUE - 2

@JvmName("toArray")
fun toArray(collection: Collection<*>): Array<Any?> =
    toArrayImpl(
        collection,
        empty = { EMPTY },
        alloc = { size -> arrayOfNulls<Any?>(size) },
        trim = { result, size -> Arrays.copyOf(result, size) },
    )

@JvmName("toArray")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    return toArrayImpl(
        collection,
        empty = {
            if (array.size > 0) array[0] = null
            array
        },
        alloc = { size ->
            if (size <= array.size) {
                array
            } else {
                // The supplied array is too small, so a new array of the same component type is
                // created by reflection, which keeps the caller's array type.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
        },
        trim = { result, size ->
            if (result === array) {
                // the caller's array is reused: mark the end with null
                array[size] = null
                array
            } else {
                Arrays.copyOf(result, size)
            }
        },
    )
}

private inline fun toArrayImpl(
    collection: Collection<*>,
    empty: () -> Array<Any?>,
    alloc: (Int) -> Array<Any?>,
    trim: (Array<Any?>, Int) -> Array<Any?>,
): Array<Any?> {
    val size = collection.size
    // A size of zero, or an iterator that is already empty, returns the empty result without
    // allocating.
    if (size == 0) return empty()
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return empty()
    var result = alloc(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about 1.5x, capped at MAX_SIZE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = Arrays.copyOf(result, newSize)
        } else {
            // Fewer elements than the allocated length, so the array is cut to the i slots that
            // were filled.
            if (!iterator.hasNext()) return trim(result, i)
        }
    }
}
