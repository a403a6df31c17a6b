package app.collections

import java.util.LinkedHashSet

public operator fun <T> Set<T>.plus(elements: Set<T>): LinkedHashSet<T> {
    // Capacity covers both sizes up front. The result keeps this set's order first.
    val result = LinkedHashSet<T>(size + elements.size)
    result.addAll(this)
    result.addAll(elements)
    return result
}
