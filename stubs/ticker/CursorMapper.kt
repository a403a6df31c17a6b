// Stand-in for a library's value supplier interface (a lazily made value, such as a log message),
// as the app's code names it.
package ticker

fun interface CursorMapper {
    fun get(): Any?
}
