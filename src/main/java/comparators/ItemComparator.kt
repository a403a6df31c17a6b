package comparators

import app.content2.ThemeItem

/**
 * Orders the recommendations of the "my stuff" list by their kind, which the data uses as
 * their place in the list; [kind] names the caller (19 the "my stuff" tab).
 */
class ItemComparator(val kind: Int) : Comparator<ThemeItem> {
    override fun compare(a: ThemeItem, b: ThemeItem): Int = a.kind.compareTo(b.kind)
}
