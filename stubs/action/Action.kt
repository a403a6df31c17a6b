// Stand-in for an ad SDK's action interface.
package action

fun interface Action {
    fun run()
}
