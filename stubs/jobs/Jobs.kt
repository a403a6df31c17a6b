// Stand-in for an outside library's job queue, which accepts entries handed to it.
package jobs

class JobEntry

fun interface JobQueue {
    fun accept(entry: JobEntry)
}
