// Stand-in for an ad SDK's logging helpers as the app's code names them: a message with a value
// appended, and the severity of a load state.
package app.ads

object ErrorLogger {
    @JvmStatic
    fun format(value: Int, message: String): String = message + value

    /** States count up from 1 (idle) with growing severity, so a state is its own severity. */
    @JvmStatic
    fun severity(state: Int): Int = state
}
