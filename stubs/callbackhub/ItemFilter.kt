// Stand-in for a library's predicate interface (whether an item matches), as the app's code names it.
package callbackhub

fun interface ItemFilter {
    fun test(item: Any?): Boolean
}
