// Stand-in for an outside library's completion action, run when a countdown reaches zero.
package countdown

fun interface CompletionTask {
    fun run()
}
