package app.collections

import java.util.LinkedHashSet

public operator fun <T> Set<T>.plus(elements: Set<T>): LinkedHashSet<T> {
    // The initial capacity is the two sizes' sum, with no room for the load factor, so a large
    // result may still grow once. The result keeps this set's order first.
    val result = LinkedHashSet<T>(size + elements.size)
    result.addAll(this)
    result.addAll(elements)
    return result
}
