// Stand-in for a library's listener event interface (an action run on each registered listener),
// as the app's code names it.
package EventSink

fun interface ViewPaddingSetter {
    fun invoke(target: Any?)
}
