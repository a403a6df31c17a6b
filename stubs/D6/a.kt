package D6

// Stands in for a library-internal comparator that app.util.MiscUtils names D6.a; it ranks all
// items equal, so a stable sort keeps their order.
class a(selector: Any?, kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = 0
}
