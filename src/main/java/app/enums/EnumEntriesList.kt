package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

/**
 * Read-only list over enum constants whose index equals the ordinal; contains and indexOf depend
 * on that.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<out E>) :
    AbstractList<E>(),
    EnumEntries<E>,
    Serializable {
    /**
     * Returns `true` if the [element] is present in this enum entry list.
     */
    override operator fun contains(element: E): Boolean {
        // Check by identity
        val ordinal = element.ordinal
        // Constant-time lookup. An ordinal out of range yields null. A constant of another enum
        // with an in-range ordinal fails the identity check.
        return entries.getOrNull(ordinal) === element
    }

    override val size: Int
        get() = entries.size

    override operator fun get(index: Int): E {
        // Gives a message with both the index and the size.
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Returns the index of the given enum entry [element] in this list, or `-1` if there is no such entry in this list.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Returns the index of the given enum entry [element] in this list, or `-1` if there is no such entry in this list.
     */
    override fun lastIndexOf(element: E): Int {
        // Enum constants are unique, so the last index always equals the first.
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }
}
