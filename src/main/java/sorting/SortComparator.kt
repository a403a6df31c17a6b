package sorting

import app.content2.Blog

/**
 * Orders catalogue items; [kind] selects the order. 9: by id, ascending (FAQ entries).
 * 13, 14, 15 (top theme and lite lists): newest first, by day.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        val a = first as Blog
        val b = second as Blog
        return when (kind) {
            9 -> a.id.compareTo(b.id)
            else -> b.day.compareTo(a.day)
        }
    }
}
